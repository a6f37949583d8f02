package net.selsatix.selsatix.net;

import java.util.Date;

import org.ksoap2.serialization.SoapObject;

/**
 * class CSRequestItem to represent a request item
 */
public class CSRequestItem {

	/**
	 * business page name of the item
	 */
	String PageName;
	/**
	 * request item ID
	 */
	int ItemID;
	/**
	 * request item English title
	 */
	String ItemEnTitle;
	/**
	 * request item Arabic Title
	 */
	String ItemArTitle;
	/**
	 * request item order
	 */
	int Order;
	/**
	 * request item quantity
	 */
	int Quantity;
	/**
	 * request item Price
	 */
	double ItemPrice;
	/**
	 * request item Note
	 */
	String Note="";
	/**
	 * request item modified DateTime
	 */
	Date ItemModified;
	/**
	 * boolean selected item in the list
	 */
	boolean selected=false;

	/**
	 * class CSRequestItem to represent a request item
	 * @param PageName business page name of the item
	 * @param ItemID request item ID
	 * @param ItemEnTitle request item English title
	 * @param ItemArTitle request item Arabic Title
	 * @param Order request item order
	 * @param Quantity request item quantity
	 * @param ItemPrice request item Price
	 * @param Note request item Note
	 * @param ItemModified request item modified DateTime
	 * @param selected boolean selected item in the list
	 */
    public CSRequestItem(String PageName,
                          int ItemID,
                          String ItemEnTitle,
                          String ItemArTitle,
                          int Order,
                          int Quantity,
                          double ItemPrice,
                          String Note,
                          Date ItemModified,
						 boolean selected) {

		// No argument is checked, so any order, quantity, price or null title is stored as given.
		this.PageName = PageName;
		this.ItemID = ItemID;
		this.ItemEnTitle = ItemEnTitle;
		this.ItemArTitle = ItemArTitle;
		this.Order = Order;
		this.Quantity = Quantity;
		this.ItemPrice = ItemPrice;
		// A null note passed here replaces the "" default.
		this.Note = Note;
		this.ItemModified = ItemModified;
		this.selected = selected;

	}

	/**
	 * class CSRequestItem to represent a request item
	 */
    public CSRequestItem() {
	}

	/**
	 * class CSRequestItem to represent a request item using SoapObject
	 * @param obj SoapObject
	 */
	public CSRequestItem(SoapObject obj) {

		// Field initializers have already run, so Note is "" and selected is false unless obj
		// supplies other values.
		Deserialization de = new Deserialization();
		de.SoapDeserialize(this, obj);

	}
}
