package net.selsatix.selsatix.net;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * Class which represent data of Business page
 *
 */
public class CSPage {

	int PageEnID = 0;
	int PageArID = 0;
	String PageName;
	String PageEnTitle;
	String PageArTitle;
	String PageImagePath;
	String WPageImagePath;
	/**
	 * The adapter calls getTime() on the date for the current language and formats PageArModified
	 * on click, so a displayed page needs both dates set.
	 */
	Date PageEnModified = null;
	Date PageArModified = null;
	int ADID = 0;
	int WAGID = 0;
	double Longitude = 0.00;
	double Latitude = 0.00;
	/**
	 * HasDelivery is a Boolean object, so the empty and SoapObject constructors leave it null
	 * unless it is filled; unboxing a null value throws NullPointerException.
	 */
	Boolean HasDelivery;
	/**
	 * Region is not set by the field constructor, so it is null there.
	 */
	RegionEnum Region;

	/**
	 * Class which represent data of Business page
	 * 
	 * 
	 * @param PageEnID
	 *            page ID
	 * @param PageArID
	 *            page Arabic ID
	 * @param PageName
	 *            Page Name
	 * @param PageArTitle
	 *            page Arabic Title
	 * @param PageEnTitle
	 *            page English Title
	 * @param PageImagePath
	 *            Page Image Path
	 * @param WPageImagePath
	 *            W Page Image Path
	 * @param PageEnModified
	 *            English Modified Date
	 * @param PageArModified
	 *            Arabic Modified Date
	 * @param ADID
	 *            Page Adds ID
	 * @param WAGID
	 *            Page WAG ID
	 * @param Longitude
	 *            Page Longitude
	 * @param Latitude
	 *            Page Latitude
	 * @param HasDelivery
	 *            Has Delivery
	 */
	public CSPage(int PageEnID, int PageArID, String PageName,
			String PageEnTitle, String PageArTitle, String PageImagePath,
			String WPageImagePath, Date PageEnModified, Date PageArModified,
			int ADID, int WAGID, double Longitude, double Latitude,
			boolean HasDelivery) {
		this.PageEnID = PageEnID;
		this.PageArID = PageArID;
		this.PageName = PageName;
		this.PageEnTitle = PageEnTitle;
		this.PageArTitle = PageArTitle;
		this.PageImagePath = PageImagePath;
		this.PageEnModified = PageEnModified;
		this.PageArModified = PageArModified;
		this.WPageImagePath = WPageImagePath;
		this.ADID = ADID;
		this.WAGID = WAGID;
		this.Longitude = Longitude;
		this.Latitude = Latitude;
		this.HasDelivery = HasDelivery;

	}

	/**
	 * Empty constructor
	 */
	public CSPage() {

	}

	/**
	 * Deserialization method using SoapObject
	 * @param obj SoapObject
	 */
	public CSPage(SoapObject obj) {

		// Field initializers run before this call, so any value obj does not supply keeps its
		// default: 0, 0.00 or null.
		Deserialization de = new Deserialization();
		de.SoapDeserialize(this, obj);

	}

	/**
	 * Each region carries a fixed int from 1 to 9; valueOf(int) maps that int back to the
	 * constant.
	 */
	public enum RegionEnum {

		SelsatixCity(1),

		Mariamah(2),

		Alghurfa(3),

		Taris(4),

		Maduda(5), Salilah(
				6),

		Taribah(
				7),

		Bowr(
				8),Shuhooh(
				9);

		/**
		 * This map is filled once when the class loads, keyed by value. Values must stay unique,
		 * or a later constant replaces an earlier one.
		 */
		private static Map map = new HashMap<>();

		static {
			for (RegionEnum r : RegionEnum.values()) {
				map.put(r.value, r);
			}
		}

		/**
		 * This overloads the generated valueOf(String). Any int outside 1 to 9, such as 0 or 10,
		 * throws IllegalArgumentException rather than returning null.
		 */
		public static RegionEnum valueOf(int r) {
			RegionEnum ren = (RegionEnum) map.get(r);
			if (ren == null) {
				throw new IllegalArgumentException(
						"Not Enum constant was found for value : " + r);
			}
			return ren;
		}

		private int value;

		private RegionEnum(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

	}

}
