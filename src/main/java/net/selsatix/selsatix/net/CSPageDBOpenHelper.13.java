package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
 * Query methods that read CSPage rows from the local database and turn each row into a CSPage object.
 */
public class CSPageDBOpenHelper {
	private SCSPageDBOpenHelper sCSPageDBOpenHelper;

	/**
	 * Returns the sllcspagelist pages in the given category and child category that have a WAGID
	 * above zero, newest ArModified first, each tagged with the Salilah region.
	 */
	public ArrayList<CSPage> FrontSLCSPagesWWAG(String Category, String ChildCategory) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		// Rows with a WAGID of zero, below zero or NULL are left out, since NULL>0 is never true
		// in SQLite. ArModified is sorted as stored text; with the zero-padded yyyy-MM-dd HH:mm:ss
		// form parsed below, that text order is also newest-first time order.
		cursor = db.query("sllcspagelist",Columns,"CategoryName=? and ChildCategoryName=? and WAGID>0",new String[]{Category,ChildCategory},null,null,
				"ArModified DESC");
		// Indexes are looked up once before the loop. getColumnIndexOrThrow throws
		// IllegalArgumentException if a named column is missing, so a schema mismatch fails here
		// before any row is read.
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int LongitudeColumnIndex = cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex = cursor.getColumnIndexOrThrow("Latitude");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		// With no matching rows moveToFirst returns false and the method returns an empty list,
		// not null.
		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				// A fresh formatter per row means no SimpleDateFormat instance is shared, which
				// matters because that class is not thread-safe. No time zone is set, so the text
				// is read in the device's default zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				// Only API level 23 switches the formatter to Locale.US; every other level keeps
				// Locale.ENGLISH. The pattern is the same either way.
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					// One row whose EnModified or ArModified text does not match the pattern, or
					// is NULL, makes the whole call return null instead of a list, and rows
					// already gathered are dropped. Callers must handle null as well as an empty
					// list.
					return null;
				}

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				// Any stored value above zero reads as true; zero or a negative value reads as
				// false.
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;

				// The constructor takes the English id before the Arabic id, the reverse of the
				// column order read above. Both are ints, so swapping them compiles and silently
				// mixes up the two ids.
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				// The region comes from the table queried, not from the row, so every
				// sllcspagelist page is marked Salilah.
				page.Region = CSPage.RegionEnum.Salilah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;
	}

	/**
	 * Returns the talcspagelist pages in the given category that have an ADID above zero, across
	 * every child category, newest ArModified first, each tagged Taribah.
	 */
	public ArrayList<CSPage> FrontTACSPagesWADS(String Category) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery" };
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;

		// With no ChildCategoryName condition, this result holds every row that the two-argument
		// overload would return for the same category.
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and ADID>0",new String[]{Category},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");

		int LongitudeColumnIndex = cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex = cursor.getColumnIndexOrThrow("Latitude");

		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					// As in the other queries, one unparseable date turns the whole result into
					// null.
					return null;
				}
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;

				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;
	}

	/**
	 * Same rows as the one-argument FrontTACSPagesWADS, further limited to ChildCategory. Both
	 * values are bound as arguments, so each must match the stored name exactly.
	 */
	public ArrayList<CSPage> FrontTACSPagesWADS(String Category, String ChildCategory) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and ChildCategoryName=? and ADID>0",new String[]{Category,ChildCategory},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int LongitudeColumnIndex = cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex = cursor.getColumnIndexOrThrow("Latitude");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}
				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;

	}

	/**
	 * Returns the talcspagelist pages in the given category that have a WAGID above zero, newest
	 * ArModified first, tagged Taribah. A page with both ADID and WAGID above zero appears here
	 * and also in FrontTACSPagesWADS.
	 */
	public ArrayList<CSPage> FrontTACSPagesWWAG(String Category) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;

		// Filters on WAGID where the WADS queries filter on ADID; that condition is the only
		// difference from FrontTACSPagesWADS.
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and WAGID>0",new String[]{Category},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int LongitudeColumnIndex= cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex= cursor.getColumnIndexOrThrow("Latitude");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");
		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return CSPages;
	}

	/**
	 * Like the one-argument FrontTACSPagesWWAG, narrowed to pages whose ChildCategoryName equals
	 * ChildCategory.
	 */
	public ArrayList<CSPage> FrontTACSPagesWWAG(String Category, String ChildCategory) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and ChildCategoryName=? and WAGID>0",new String[]{Category,ChildCategory},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int LongitudeColumnIndex= cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex= cursor.getColumnIndexOrThrow("Latitude");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return CSPages;
	}

	/**
	 * Returns the brlcspagelist pages in the given category that have an ADID above zero, newest
	 * ArModified first, tagged Bowr. The same rule applies: one bad date makes the call return
	 * null.
	 */
	public ArrayList<CSPage> FrontBRCSPagesWADS(String Category) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};

		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;

		cursor = db.query("brlcspagelist",Columns,"CategoryName=? and ADID>0",new String[]{Category},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");

		int LongitudeColumnIndex= cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex= cursor.getColumnIndexOrThrow("Latitude");

		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;

				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				// Every page here is marked Bowr because this query only reads brlcspagelist.
				page.Region = CSPage.RegionEnum.Bowr;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;
	}

}
