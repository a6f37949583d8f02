/*
 * Carries one requested item, with its page, titles, IDs, price, order, quantity and details, and
 * exposes them to the ksoap2 serializer by index. getProperty, getPropertyInfo and setProperty
 * share one index order from 0 to 8, and getPropertyCount bounds it. That order puts Quantity at 7
 * before MoreDetails at 8, unlike the field order, so a changed field must move in all four places
 * together.
 */
package net.selsatix.selsatix.net;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SRequestItem implements KvmSerializable {
    String PageName;
    String ItemEnTitle;
    String ItemArTitle;
    int ID;
    int ItemID;
    double ItemPrice;
    int ItemOrder;
    String MoreDetails;
    int Quantity;

    public SRequestItem() {
    }
    /**
     * PageName is not among the parameters and stays null until it is set separately or filled
     * from a message.
     */
    public SRequestItem(int id, int itemid, String itemenTitle, String itemarTitle, int quant, double price, int itemorder, String moredetails) {
        this.ItemEnTitle = itemenTitle;
        this.ItemArTitle = itemarTitle;
        this.ID = id;
        this.ItemID = itemid;
        this.ItemPrice = price;
        this.ItemOrder = itemorder;
        this.MoreDetails = moredetails;
        this.Quantity = quant;
    }
    /**
     * Passes the new item with the SOAP message to a Deserialization helper.
     */
    public SRequestItem(SoapObject message){
        Deserialization sdim=new Deserialization();
        sdim.SoapDeserialize(this,message);
    }



    public String getPageName() {
        return PageName;
    }

    public void setPageName(String pageName) {
        this.PageName = pageName;
    }

    public String getItemArTitle() {
        return ItemArTitle;
    }

    public void setItemArTitle(String itemarTitle) {
        this.ItemArTitle = itemarTitle;
    }

    public String getItemEnTitle() {
        return ItemEnTitle;
    }

    public void setItemEnTitle(String itemenTitle) {
        this.ItemEnTitle = itemenTitle;
    }

   public int getID() {
        return ID;
    }

    public void setID(int id) {
        ID = id;
    }

    public int getItemID() {
        return ItemID;
    }

    public void setItemID(int itemid) {
        ItemID = itemid;
    }

    public double getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(double price) {
        ItemPrice = price;
    }

    public int getItemOrder() {
        return ItemOrder;
    }

    public void setItemOrder(int itemorder) {
        this.ItemOrder = itemorder;
    }

    public int getQuantity() {
        return Quantity;
    }

    public void setQuantity(int quantity) {
        this.Quantity = quantity;
    }
    public String getMoreDetails() {
        return MoreDetails;
    }

    public void setMoreDetails(String moredetails) {
        this.MoreDetails = moredetails;
    }
    @Override
    public Object getProperty(int arg0) {
        // ID, item ID, order and quantity come back boxed as Integer and the price as Double; any
        // index outside 0 to 8 gives null.
        switch (arg0) {
            case 0:
                return getPageName();
            case 1:
                return getItemEnTitle();
            case 2:
                return getItemArTitle();
            case 3:
                return getID();
            case 4:
                return getItemID();
            case 5:
                return getItemPrice();
            case 6:
                return getItemOrder();
            case 7:
                return getQuantity();
            case 8:
                return getMoreDetails();

        }
        return null;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1,
                                PropertyInfo info) {
        // These names and types describe each index to the serializer; the price uses
        // MarshalDouble as its type, and an unknown index leaves info untouched.
        switch (index) {
            case 0:
                info.name = "PageName";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 1:
                info.name = "ItemEnTitle";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 2:
                info.name = "ItemArTitle";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            case 3:
                info.name = "ID";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 4:
                info.name = "ItemID";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 5:
                info.name = "ItemPrice";
                info.type = MarshalDouble.class;
                break;
            case 6:
                info.name = "ItemOrder";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 7:
                info.name = "Quantity";
                info.type = PropertyInfo.INTEGER_CLASS;
                break;
            case 8:
                info.name = "MoreDetails";
                info.type = PropertyInfo.STRING_CLASS;
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object arg1) {
        // Every value is read through toString and parsed where needed, so index 3 with "12" sets
        // ID to 12 and index 5 with "2.5" sets the price to 2.5. Text that does not parse throws
        // NumberFormatException, and an index outside 0 to 8 is ignored.
        switch (index) {
            case 0:
                this.setPageName(arg1.toString());
                break;
            case 1:
                this.setItemEnTitle(arg1.toString());
                break;
            case 2:
                this.setItemArTitle(arg1.toString());
                break;
            case 3:
                this.setID(Integer.parseInt(arg1.toString()));
                break;
            case 4:
                this.setItemID(Integer.parseInt(arg1.toString()));
                break;
            case 5:
                this.setItemPrice(Double.parseDouble(arg1.toString()));
                break;
            case 6:
                this.setItemOrder(Integer.parseInt(arg1.toString()));
                break;
            case 7:
                this.setQuantity(Integer.parseInt(arg1.toString()));
                break;
            case 8:
                this.setMoreDetails(arg1.toString());

        }
    }
    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes the three methods above handle, 0 to 8.
        return 9;
    }
}
