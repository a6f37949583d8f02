package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// Reads CSPage lists from the local database.
public class CSPageDBOpenHelper {

    /**
     * Every method opens its readable database through this helper.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

	/**
	 * Reads pages from tlcspagelist that match both the category and the child category, and tags
	 * each with the Taris region. Returns an empty list when nothing matches and null when a row's
	 * timestamp cannot be parsed. Both names are bound as selection arguments, so neither may be
	 * null.
	 */
	public ArrayList<CSPage> FrontTCSPages(String CategoryName, String ChildCategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		// Rows come back newest Arabic modification first. ArModified is compared as stored, so
		// this matches time order only while values keep the zero-padded yyyy-MM-dd HH:mm:ss form
		// the parser expects.
		Cursor cursor = db.query("tlcspagelist", csArray, "CategoryName=? and ChildCategoryName=?", new String[] {CategoryName, ChildCategoryName}, null, null, "ArModified DESC");

		// Indices are resolved once before the loop. A column missing from the table throws here,
		// before any row is read.
		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);

				// A fixed locale makes parsing independent of the device's default locale. The
				// pattern carries no zone, so the parsed Date uses the device's default time zone.
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",loc);
				// On API level 23 only, the formatter is rebuilt with Locale.US using the same
				// pattern. The other three methods repeat this branch and must be kept in step.
				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",loc);
				}
				Date endis;
				Date aris;
				// A row whose EnModified or ArModified is NULL or does not match the yyyy-MM-dd
				// HH:mm:ss pattern ends the whole read. The cursor is closed and null is returned,
				// which drops the rows already collected. Callers must tell null (a bad timestamp)
				// apart from an empty list (no matching rows).
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				// Any positive stored value counts as having delivery. Zero and negative values
				// mean none.
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}
				// The constructor takes enid before arid, the reverse of the query's column order.
				// Swapping them would silently mix the two ids.
				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				// The region comes from the table queried, not from any column, so it must be kept
				// matched to the table name in the query.
				one.Region = CSPage.RegionEnum.Taris;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Filters mdlcspagelist by CategoryName alone, so pages of every child category are included,
	 * each tagged Maduda. Null and empty results follow the same rules as FrontTCSPages.
	 */
	public ArrayList<CSPage> FrontMDCSPages(String CategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("mdlcspagelist", csArray, "CategoryName=?", new String[] {CategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}
				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Maduda;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Same as FrontTCSPages, but reads mdlcspagelist and tags pages Maduda.
	 */
	public ArrayList<CSPage> FrontMDCSPages(String CategoryName, String ChildCategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("mdlcspagelist", csArray, "CategoryName=? and ChildCategoryName=?", new String[] {CategoryName, ChildCategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}

				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Maduda;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Filters sllcspagelist by CategoryName alone, covering all child categories, and tags pages
	 * Salilah. Null and empty results follow the same rules as FrontTCSPages.
	 */
	public ArrayList<CSPage> FrontSLCSPages(String CategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("sllcspagelist", csArray, "CategoryName=?", new String[] {CategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}

				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Salilah;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Same as FrontTCSPages, but reads sllcspagelist and tags pages Salilah.
	 */
	public ArrayList<CSPage> FrontSLCSPages(String CategoryName, String ChildCategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("sllcspagelist", csArray, "CategoryName=? and ChildCategoryName=?", new String[] {CategoryName, ChildCategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}
				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Salilah;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

}
