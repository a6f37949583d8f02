package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reads and rewrites the page-list, request-item and detail tables in the database opened through
 * sCSPageDBOpenHelper.
 */
public class CSPageDBOpenHelper {
    /**
     * Must be set before any method runs, since every method opens its database through it.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;
    
    /**
     * Loads pages of the given category and child category whose WAGID is above zero, newest
     * ArModified first. Each page is tagged with the Shuhooh region. Returns an empty list when no
     * row matches.
     */
    public ArrayList<CSPage> FrontSHCSPagesWWAG(String CatName,String ChildCatName) {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
		 ArrayList<CSPage> results = new ArrayList<CSPage>();

		  String columns[] = new String[]{"arid","enid","Name","ImagePath","WImagePath","EnTitle","ArTitle","EnModified","ArModified","ADID","WAGID","Longitude","Latitude","HasDelivery"};
		  String whereclause="CategoryName=? and ChildCategoryName=? and WAGID>0";
		  String[] whereargs=new String[]{CatName,ChildCatName};
		  String sort;
	      Cursor cursor;
	      sort = "ArModified DESC";
	      cursor = db.query("shlcspagelist", columns, whereclause, whereargs,
		            null, null, sort);
	      // Each lookup throws IllegalArgumentException if a listed column is missing, before any
	      // row is read.
	      int iarid = cursor.getColumnIndexOrThrow("arid");
	      int ienid = cursor.getColumnIndexOrThrow("enid");
	      int iName = cursor.getColumnIndexOrThrow("Name");
	      int iImagePath = cursor.getColumnIndexOrThrow("ImagePath");
	      int iWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
	      int iEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
	      int iArTitle = cursor.getColumnIndexOrThrow("ArTitle");
	      int iEnModified = cursor.getColumnIndexOrThrow("EnModified");
	      int iArModified = cursor.getColumnIndexOrThrow("ArModified");
	      int iADID = cursor.getColumnIndexOrThrow("ADID");
	      int iWAGID = cursor.getColumnIndexOrThrow("WAGID"); 
	      int iLongitude = cursor.getColumnIndexOrThrow("Longitude");
	      int iLatitude = cursor.getColumnIndexOrThrow("Latitude");
	      int iDelivery = cursor.getColumnIndexOrThrow("HasDelivery");


		  if (cursor.moveToFirst()) {

		      do {
					int PageArID = cursor.getInt(iarid);
					int PageEnID = cursor.getInt(ienid);
					String PageName=cursor.getString(iName);
			        String ImagePath=cursor.getString(iImagePath);
			        String WImagePath=cursor.getString(iWImagePath);
			        String EnTitle = cursor.getString(iEnTitle);
			        String ArTitle = cursor.getString(iArTitle);
			        // A fixed locale keeps parsing independent of the device locale, whose digits
			        // could otherwise fail to read the stored "yyyy-MM-dd HH:mm:ss" text.
			        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			        // On API level 23 only, the format is rebuilt with Locale.US. The pattern is
			        // the same, so only the locale changes.
			        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
			            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			        }
			        Date EnModified, ArModified ;

			          // If either date of any row fails to parse, the whole method returns null
			          // rather than a partial list. Callers must handle null as well as an empty
			          // list.
			          try {
			 			EnModified = format.parse(cursor.getString(iEnModified));
			 			ArModified = format.parse(cursor.getString(iArModified));
			 		  } catch (Exception e) {
			 			return null;
			 		  }
					int ADID=cursor.getInt(iADID);
					int WAGID=cursor.getInt(iWAGID);
			        double Longitude=cursor.getDouble(iLongitude);
			        double Latitude=cursor.getDouble(iLatitude);
			        // Any positive HasDelivery value counts as true. Zero and negative values
			        // count as false.
			        boolean HasDelivery=cursor.getInt(iDelivery)>0?true:false;
			        CSPage item=new CSPage(PageEnID, PageArID, PageName, EnTitle, ArTitle, ImagePath,
					WImagePath,EnModified, ArModified, ADID,WAGID,Longitude,Latitude,HasDelivery);
			        // Region is not read from the row. This query covers only shlcspagelist, so
			        // the region is set here.
			        item.Region=CSPage.RegionEnum.Shuhooh;
			        results.add(item);
				  } while (cursor.moveToNext());
			      }
			  cursor.close();
			  return results; 
		
}
    public void UpdateSRequestItems(List<SRequestItem> table,int RequestID)
    {
    	// Any exception stops the loop and is only logged. Items written before it stay, since no
    	// transaction wraps the loop.
    	try
    	{
    		SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    		
    		for (int i=0;i<table.size();i++)
			{
    			SRequestItem item=table.get(i);
    			// Deleting by ID and RequestID first makes each call replace the stored row for
    			// that pair instead of adding a second one.
    			db.execSQL("Delete from lrqrequestitems WHERE ID="+item.ID+" and RequestID="+RequestID+";");
    			// Values go in by position with no column list, so their order must match the
    			// column order of lrqrequestitems: ID, ItemID, RequestID, Arabic title, English
    			// title, Quantity, ItemPrice, ItemOrder, MoreDetails. String.valueOf stores a null
    			// title or detail as the text "null", not SQL NULL.
    			db.execSQL("insert into lrqrequestitems SELECT "+item.ID+","+item.ItemID+","+RequestID+",?,?,"+item.Quantity+","+item.ItemPrice+","+item.ItemOrder+",?;",
    					new Object[]{String.valueOf(item.ItemArTitle),String.valueOf(item.ItemEnTitle),String.valueOf(item.MoreDetails)});
			}    		    		
    	}
    	catch (Exception ex)
    	{
    		Log.w("update error1", ex.getMessage());
    	}
    }    
    public void UpdateCSRequestItems(ArrayList<CSRequestItem> table,String RequestID)
    {
    	// As above, a failure is only logged, and the items already replaced stay replaced.
    	try
    	{
    		SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    		
    		for (int i=0;i<table.size();i++)
			{
    			CSRequestItem item=table.get(i);
    			// The old row is matched on ItemID alone, so saving the same item under another
    			// RequestID replaces the earlier row.
    			db.execSQL("Delete from lrqavailableitems WHERE ID="+item.ItemID+";");
    			int selected =(item.selected==true)?1:0;
    			// Positional values: ItemID, RequestID, Arabic title, English title, Order,
    			// Quantity, ItemPrice, Note, ItemModified, selected. They must follow the column
    			// order of lrqavailableitems.
    			db.execSQL("insert into lrqavailableitems SELECT "
    					+item.ItemID+","
    					+"?,"
    					+"?,"
    					+"?,"
    					+item.Order+","
    					+item.Quantity+","
    					+item.ItemPrice+","
    					+"?,"
    					+"?,"
    					+selected
    					+";",
    					new Object[]{String.valueOf(RequestID),String.valueOf(item.ItemArTitle),String.valueOf(item.ItemEnTitle),
    					String.valueOf(item.Note),String.valueOf(item.ItemModified)});
			}    		    		
    	}
    	catch (Exception ex)
    	{
    		Log.w("update error1", ex.getMessage());
    	}
    }
    public void UpdateCSDetailsAddiTable(CSDetailsPageAddi table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	// The delete and the insert together replace the page's row for this region. Exceptions
    	// reach the caller, and if the insert fails the old row is already gone.
    	db.execSQL("Delete from ldetailsaddilist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(table.PageName)});
		db.execSQL("insert into ldetailsaddilist SELECT " 
		        +"?,"
		        +table.PageViews+","
		        +table.AddiNO+","
		        +"?,"
				+Region
				+";",
				new Object[]{String.valueOf(table.PageName),String.valueOf(table.AddiText)});			
    }
    public void UpdateCSDetailsGPSTable(CSGPSMap table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	// Replaces the page's map row for this region. Longitude and latitude are bound as their
    	// String.valueOf text, alongside the other string values.
    	db.execSQL("Delete from ldetailsgpslist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(table.PageName)});
		db.execSQL("insert into ldetailsgpslist SELECT " 
		        +"?,"
		        +"?,"
		        +"?,"
		        +"?,"
		        +"?,"
		        +"?,"
				+Region
				+";",
				new Object[]{String.valueOf(table.PageName),String.valueOf(table.artitle),String.valueOf(table.entitle),
				String.valueOf(table.longitude),String.valueOf(table.latitude),String.valueOf(table.GPSFileName)});			
    }
    public void DeleteOldCSDetailsWAGS(String PageName,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	db.execSQL("Delete from ldetailswaglist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(PageName)});
    	
    }
    public void DeleteOldCSDetailsADS(String PageName,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	db.execSQL("Delete from ldetailsadslist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(PageName)});
    	
    }
    public void UpdateCSDetailsWAGTable(CSDetailsPageWAG table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
		// This insert removes nothing first. DeleteOldCSDetailsWAGS is the call that clears a
		// page's WAG rows for a region. Values go in by position: WAGID, PageName, English title,
		// Arabic title, OwnerID, WAGLink, Region, WAGOrder.
		db.execSQL("insert into ldetailswaglist SELECT " 
        +table.WAGID+","
		+"?,"
        +"?,"
        +"?,"
        +table.OwnerID+","
        +"?,"
		+Region+","
		+table.WAGOrder

		+";",
		new Object[]{String.valueOf(table.PageName),String.valueOf(table.WAGEnTitle),String.valueOf(table.WAGArTitle),
		String.valueOf(table.WAGLink)});			
    }
    public void UpdateCSDetailsADSTable(CSDetailsPageADS table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	// Old rows are matched by ADVName and Region, not by page. An ad name already stored under
    	// another page in this region is therefore replaced. DeleteOldCSDetailsADS clears by page
    	// instead.
    	db.execSQL("Delete from ldetailsadslist WHERE ADVName=? and Region="+Region+";",
    			new Object[]{String.valueOf(table.ADVName)});

		// ShowADTitle is stored as 1 or 0.
		int showtitle= (table.ShowADTitle==true)?1:0;
		db.execSQL("insert into ldetailsadslist SELECT " 
        +"?,"
		+"?,"
        +table.ADVID+","
        +table.ChildCategoryID+","
        +"?,"
        +"?,"
        +"?,"
        +"?,"
        +table.OwnerID+","
        +showtitle+","
		+Region+","
		+table.ADVOrder

		+";",
		new Object[]{String.valueOf(table.ADVName),String.valueOf(table.PageName),String.valueOf(table.ADVEnTitle),
		String.valueOf(table.ADVArTitle),String.valueOf(table.ADVImagePath),String.valueOf(table.ADVThumbImagePath)});			
    }
   public boolean checkInDetailsTable(String ImagePath,int Region)
    {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       // The leading % makes this a suffix match: "x.jpg" matches a stored ImagePath such as
       // "img/x.jpg". SQLite LIKE ignores ASCII case, and a % or _ inside ImagePath also acts as a
       // wildcard.
       Cursor cursor =db.query("ldetailslist", new String[] { "PageName" }, "ImagePath LIKE ? and Region="+Region,
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;   
    }
  /**
   * Same suffix test against lcspagelist. The page-list checks that follow differ only in the
   * table they query, and none of them filters by Region.
   */
  public boolean checkInPagesTable(String ImagePath)
  {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("lcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInMPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("mlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result; 
   }
   public boolean checkInGHPagesTable(String ImagePath)
   {
     SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("ghlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInTPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("tlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInMDPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("mdlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInSLPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("sllcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInTAPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("talcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInBRPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("brlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }

   public boolean checkInSHPagesTable(String ImagePath)
   {
     SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("shlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }

 public boolean checkInADSTable(String ImagePath,int Region)
 {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
        // Same suffix rule, applied to ADVImagePath rather than ImagePath.
        Cursor cursor =db.query("ldetailsadslist", new String[] { "PageName" }, "ADVImagePath LIKE ? and Region="+Region,
                new String[] { "%"+ImagePath }, null, null, null);
       if (cursor == null) {
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
 }  
 public boolean checkInMapsTable(String GPSFileName,int Region)
 {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       // Same suffix rule, applied to GPSFileName.
       Cursor cursor =db.query("ldetailsgpslist", new String[] { "PageName" }, "GPSFileName LIKE ? and Region="+Region,
               new String[] { "%"+GPSFileName }, null, null, null,null);
       if (cursor == null) {
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
 }
 /**
  * Removes the page from lcspagelist in every region, because that delete ignores Region. It then
  * removes the page's detail rows for the given Region only. The other Clean methods differ only
  * in which page-list table they clear first.
  */
 public void CleanTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 // One bound argument serves all five statements because each has exactly one placeholder.
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from lcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	 
 }
 public void CleanMTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from mlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	 
 }
 public void CleanGHTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from ghlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
 }
 public void CleanTTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from tlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 }
 public void CleanMDTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from mdlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 }
 public void CleanSLTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from sllcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 }
 public void CleanTATables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from talcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 } 
 public void CleanBRTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from brlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 } 

 public void CleanSHTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from shlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
       db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
       db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
       db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);

 }
 
 
}
