package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads page parameters, page details and sent requests from the local database.
 */
 public class CSPageDBOpenHelper {
	
	/**
	 * Every query in this class goes through this helper's readable database. No method here
	 * writes.
	 */
	private SCSPageDBOpenHelper sCSPageDBOpenHelper;
	
	/**
	 * Returns the category name, the oldest and the newest modification date of the
	 * category's pages and the region value.
	 */
	public String[] GetTACSPageParams(String LastModified, String CategoryName)
	{
		// The TA, BR and SH variants differ only in the table they read and the region value put
		// last in the result. Keep all six methods in step when one changes.
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

	    // Query for items from the database and get a cursor back
	    Cursor todoCursor = db.rawQuery( "select *  from talcspagelist where CategoryName=? order by ArModified DESC", new String[] {CategoryName});
	    // Both dates start from the same default, which is already in the MM/dd/yyyy output form.
	    // It is returned unchanged when no page matches the category.
	    String SelectedLastModified = "01/01/1990 01:00:00";
	    String SelectedFirstModified = "01/01/1990 01:00:00";
        // Stored dates are read as yyyy-MM-dd HH:mm:ss and returned as MM/dd/yyyy HH:mm:ss, so
        // "2019-03-05 14:02:00" becomes "03/05/2019 14:02:00". A fixed English locale keeps digits
        // and separators ASCII whatever the device language is. The formatters are built on each
        // call because SimpleDateFormat holds mutable state and can't be shared between threads.
        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    	// Only on API 23 is Locale.US used instead of Locale.ENGLISH. Both produce the same text
    	// for this all-numeric pattern.
    	if (Build.VERSION.SDK_INT==23){
        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        }

    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    	
    	if (Build.VERSION.SDK_INT==23){
    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }


        int ListCount = todoCursor.getCount();
        if(ListCount>0)
        {
            int position =  0;
            // The newest date is the first row of a plain text sort on ArModified. That order is
            // chronological only while every stored value has the zero-padded yyyy-MM-dd HH:mm:ss
            // form, e.g. "2019-03-05" sorts after "2018-12-31".
            if (todoCursor.moveToPosition(position)){
                String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                Date lastDate = null;
                try {
                    lastDate = sdfINTLatin.parse(tempDate);
                } catch (ParseException e) {
                }
                SelectedLastModified = sdfOUTLatin.format(lastDate);
            }

        }

        // The oldest date uses datetime(), so SQLite compares normalised timestamps rather than
        // raw text. A value datetime() can't read becomes NULL, and SQLite sorts NULL before every
        // date in ascending order, so such a row would be the one picked. The limit of 1 keeps
        // only the first row.
        Cursor q = db.query("talcspagelist",
                null,
                "CategoryName=?",
                new String [] {CategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }

	    // Callers read the result by position: 0 category, 1 oldest date, 2 newest date, 3 region
	    // value as a decimal string. Changing the order breaks them.
	    String strArray[] = new String[4];
	    strArray[0]= CategoryName;
	    strArray[1] = SelectedFirstModified;
	    strArray[2] = SelectedLastModified;
	    strArray[3]= String.valueOf(CSPage.RegionEnum.Taribah.getValue());

	    return strArray;
	}

	/**
	 * Returns the category and child category names, the oldest and the newest
	 * modification date of their pages and the region value.
	 */
	public String[] GetTACSPageParams(String LastModified, String CategoryName, String ChildCategoryName)
	{
		// This works like the category-only overload, but both CategoryName and ChildCategoryName
		// must match. The result is one slot longer.
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

	    // Query for items from the database and get a cursor back
	    Cursor todoCursor = db.rawQuery( "select *  from talcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[] {CategoryName, ChildCategoryName});
	    String SelectedLastModified = "01/01/1990 01:00:00";
	    String SelectedFirstModified = "01/01/1990 01:00:00";
        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    	if (Build.VERSION.SDK_INT==23){
        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        }

    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    	
    	if (Build.VERSION.SDK_INT==23){
    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }


        int ListCount = todoCursor.getCount();
        if(ListCount>0)
        {
            int position =  0;
            if (todoCursor.moveToPosition(position)){
                String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                Date lastDate = null;
                try {
                    lastDate = sdfINTLatin.parse(tempDate);
                } catch (ParseException e) {
                }
                SelectedLastModified = sdfOUTLatin.format(lastDate);
            }

        }

        Cursor q = db.query("talcspagelist",
                null,
                "CategoryName=? and ChildCategoryName=?",
                new String [] {CategoryName, ChildCategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }

	    // Positions are 0 category, 1 child category, 2 oldest date, 3 newest date, 4 region
	    // value.
	    String strArray[] = new String[5];
	    strArray[0]= CategoryName;
	    strArray[1]= ChildCategoryName;
	    strArray[2] = SelectedFirstModified;
	    strArray[3] = SelectedLastModified;
	    strArray[4]= String.valueOf(CSPage.RegionEnum.Taribah.getValue());

	    return strArray;
	}

	/**
	 * Returns the category name, the oldest and the newest modification date of the
	 * category's pages and the region value.
	 */
	 public String[] GetBRCSPageParams(String LastModified, String CategoryName)
	{
		 // This follows the same steps as GetTACSPageParams, on brlcspagelist. Only the region
		 // value differs.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from brlcspagelist where CategoryName=? order by ArModified DESC", new String[] {CategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position))
                {
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e)
                    {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }


        Cursor q = db.query("brlcspagelist",
                null,
                "CategoryName=?",
                new String [] {CategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }


		    // Positions are 0 category, 1 oldest date, 2 newest date, 3 Bowr region value.
		    String strArray[] = new String[4];
		    strArray[0]= CategoryName;
		    strArray[1] = SelectedFirstModified;
		    strArray[2] = SelectedLastModified;
		    strArray[3]= String.valueOf(CSPage.RegionEnum.Bowr.getValue());

		    return strArray;
	}

	/**
	 * Returns the category and child category names, the oldest and the newest
	 * modification date of their pages and the region value.
	 */
	 public String[] GetBRCSPageParams(String LastModified, String CategoryName, String ChildCategoryName)
	{
		 // This follows the same steps as the two-name GetTACSPageParams, on brlcspagelist.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from brlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[] {CategoryName, ChildCategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position))
                {
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e)
                    {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }


        Cursor q = db.query("brlcspagelist",
                null,
                "CategoryName=? and ChildCategoryName=?",
                new String [] {CategoryName, ChildCategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }


		    // Positions are 0 category, 1 child category, 2 oldest date, 3 newest date, 4 Bowr
		    // region value.
		    String strArray[] = new String[5];
		    strArray[0]= CategoryName;
		    strArray[1]= ChildCategoryName;
		    strArray[2] = SelectedFirstModified;
		    strArray[3] = SelectedLastModified;
		    strArray[4]= String.valueOf(CSPage.RegionEnum.Bowr.getValue());

		    return strArray;
	}

	/**
	 * Returns the category name, the oldest and the newest modification date of the
	 * category's pages and the region value.
	 */
	 public String[] GetSHCSPageParams(String LastModified, String CategoryName)
	{
		 // This follows the same steps as GetTACSPageParams, on shlcspagelist. Only the region
		 // value differs.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from shlcspagelist where CategoryName=? order by ArModified DESC", new String[] {CategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position)){
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e) {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }



                Cursor q = db.query("shlcspagelist",
                        null,
                        "CategoryName=?",
                        new String [] {CategoryName},null ,null ,"datetime(ArModified) ASC", "1");

                if(q.getCount()>0)
                {
                    if (q.moveToFirst()){

                        SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
                    }
                    Date firstDate = null;
                    try {
                        firstDate = sdfINTLatin.parse(SelectedFirstModified);
                    } catch (ParseException e) {
                    }
                    SelectedFirstModified = sdfOUTLatin.format(firstDate);

                }


		    // Positions are 0 category, 1 oldest date, 2 newest date, 3 Shuhooh region value.
		    String strArray[] = new String[4];
		    strArray[0]= CategoryName;
		    strArray[1] = SelectedFirstModified;
		    strArray[2] = SelectedLastModified;
		    strArray[3]= String.valueOf(CSPage.RegionEnum.Shuhooh.getValue());

		    return strArray;
	}

	/**
	 * Returns the category and child category names, the oldest and the newest
	 * modification date of their pages and the region value.
	 */
	 public String[] GetSHCSPageParams(String LastModified, String CategoryName, String ChildCategoryName)
	{
		 // This follows the same steps as the two-name GetTACSPageParams, on shlcspagelist.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from shlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[] {CategoryName, ChildCategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position)){
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e) {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }



                Cursor q = db.query("shlcspagelist",
                        null,
                        "CategoryName=? and ChildCategoryName=?",
                        new String [] {CategoryName, ChildCategoryName},null ,null ,"datetime(ArModified) ASC", "1");

                if(q.getCount()>0)
                {
                    if (q.moveToFirst()){

                        SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
                    }
                    Date firstDate = null;
                    try {
                        firstDate = sdfINTLatin.parse(SelectedFirstModified);
                    } catch (ParseException e) {
                    }
                    SelectedFirstModified = sdfOUTLatin.format(firstDate);

                }


		    // Positions are 0 category, 1 child category, 2 oldest date, 3 newest date, 4 Shuhooh
		    // region value.
		    String strArray[] = new String[5];
		    strArray[0]= CategoryName;
		    strArray[1]= ChildCategoryName;
		    strArray[2] = SelectedFirstModified;
		    strArray[3] = SelectedLastModified;
		    strArray[4]= String.valueOf(CSPage.RegionEnum.Shuhooh.getValue());

		    return strArray;
	}


	/**
	 * Reads the details of a page in the given region.
	 * @return the {@link CSDetailsPage}, or null if there is none or it can't be read
	 */
	public CSDetailsPage FrontCSDetails(String PageName, int Region)
	{
		String[] projection = {
				"PageName",
				"ImagePath",
				"WImagePath",
				"EnTitle",
				"ArTitle",

				"EnModified",
				"ArModified",

				"EnOpenHours",
				"ArOpenHours",

				"EnDescription",
				"ArDescription",

				"EnAddress",
				"ArAddress",

				"Phone",
				"Mobile",
				"Longitude",
				"Latitude",
				"ADID",
				"WAGID",
				"HasDelivery",
				"Region" };
		 
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		CSDetailsPage _cSDetailsPage = null;
		
	    // Query for items from the database and get a cursor back
		try{
	    // Region is an int and is appended as a literal, so 2 gives "PageName=? and Region=2".
	    // Only PageName is bound as an argument.
	    String whereStatement = "PageName=? and Region=" + Region;
	    Cursor todoCursor = db.query("ldetailslist", projection, whereStatement, new String [] {PageName}, null, null, null);
	    
	    Boolean HasDelivery;
	    // getColumnIndexOrThrow throws when a projected column is absent. The outer catch turns
	    // that into a null result.
	    int _ImagePath = todoCursor.getColumnIndexOrThrow("ImagePath");
	    int _WImagePath = todoCursor.getColumnIndexOrThrow("WImagePath");
	    int _PageName = todoCursor.getColumnIndexOrThrow("PageName");
	    int _ArTitle = todoCursor.getColumnIndexOrThrow("ArTitle");
	    int _EnTitle = todoCursor.getColumnIndexOrThrow("EnTitle");
	    int _ArDescription = todoCursor.getColumnIndexOrThrow("ArDescription");
	    int _EnDescription = todoCursor.getColumnIndexOrThrow("EnDescription");
	    int _ArOpenHours = todoCursor.getColumnIndexOrThrow("ArOpenHours");
	    int _EnOpenHours = todoCursor.getColumnIndexOrThrow("EnOpenHours");
	    int _ArAddress = todoCursor.getColumnIndexOrThrow("ArAddress");
	    int _EnAddress = todoCursor.getColumnIndexOrThrow("EnAddress");
	    int _EnModified = todoCursor.getColumnIndexOrThrow("EnModified");
	    int _ArModified = todoCursor.getColumnIndexOrThrow("ArModified");
	    int _Phone = todoCursor.getColumnIndexOrThrow("Phone");
	    int _Mobile = todoCursor.getColumnIndexOrThrow("Mobile");
	    int _longitude = todoCursor.getColumnIndexOrThrow("Longitude");
	    int _latitude = todoCursor.getColumnIndexOrThrow("Latitude");
	    int _AD = todoCursor.getColumnIndexOrThrow("ADID");
	    int _WAG = todoCursor.getColumnIndexOrThrow("WAGID");
	    int _Delivery = todoCursor.getColumnIndexOrThrow("HasDelivery");
	    int _Region = todoCursor.getColumnIndexOrThrow("Region");

	    // Only the first matching row is read. When no row matches, the cursor is closed and null
	    // is returned.
	    if(todoCursor.moveToFirst())
		{
	    	String ImagePath = todoCursor.getString(_ImagePath);
	    	String WImagePath = todoCursor.getString(_WImagePath);
	    	String ArTitle = todoCursor.getString(_ArTitle);
	    	String EnTitle = todoCursor.getString(_EnTitle);

	        // Both modified dates must parse as yyyy-MM-dd HH:mm:ss. If either one fails, the
	        // method returns null rather than a page with missing dates.
	        SimpleDateFormat sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }
	    	Date _ArModifiedFinal;
	    	Date _EnModifiedFinal;
	    	try {
				_EnModifiedFinal = sdfOUTARSA.parse(todoCursor.getString(_EnModified));
				_ArModifiedFinal = sdfOUTARSA.parse(todoCursor.getString(_ArModified));
			} catch (Exception e1) {
				return null;
			} 
	    	
	    	String PageNamePara = todoCursor.getString(_PageName);
	    	String ArDescription = todoCursor.getString(_ArDescription);
	    	String EnDescription = todoCursor.getString(_EnDescription);
	    	String ArOpenHours = todoCursor.getString(_ArOpenHours);
	    	String EnOpenHours = todoCursor.getString(_EnOpenHours);
	    	String ArAddress = todoCursor.getString(_ArAddress);
	    	String EnAddress = todoCursor.getString(_EnAddress);
	    	String Phone = todoCursor.getString(_Phone);
	    	String Mobile = todoCursor.getString(_Mobile);
	    	String Longitude = todoCursor.getString(_longitude);
	    	String Latitude = todoCursor.getString(_latitude);
	    	int ADID = todoCursor.getInt(_AD);
	    	int WAGID = todoCursor.getInt(_WAG);
	    	// Any positive stored HasDelivery value counts as true, and 0 counts as false.
	    	HasDelivery = (todoCursor.getInt(_Delivery) > 0);
	    	int _Regtion_i = todoCursor.getInt(_Region);

	    	// Mobile is passed before Phone here. Keep this argument order matched to the
	    	// CSDetailsPage constructor.
	    	_cSDetailsPage = new CSDetailsPage(PageNamePara, EnTitle, ArTitle, ImagePath, WImagePath, 
					_EnModifiedFinal, _ArModifiedFinal, EnOpenHours, ArOpenHours,
					EnAddress, ArAddress, Mobile, Phone, EnDescription, ArDescription,
					Longitude, Latitude, ADID, WAGID, HasDelivery, _Regtion_i );
		}
		todoCursor.close();
		}
		catch (Exception e)
		{return null;}
	    // Null also stands for any exception thrown while querying or reading, so a caller can't
	    // tell a missing page from a failed read.
	    return _cSDetailsPage;
	}

	/**
	 * Reads the request sent for the given page.
	 * @return the {@link CSSentRequest}, or null if there is none or it can't be read
	 */
	public CSSentRequest FrontCSSentRequest(String PageName)
	{
		String[] projection = {
				"ID",
				"Modified",
				"RequestMobile",
				"TotalCost",
				"RVTransport",
				"RMTransport",
				"Longitude",
				"Latitude",
				"SelectedAccNo",
				"PayMethod",
				"Status",
				"Address",

				"RequestName",
				"AddedDate" };
		 
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        CSSentRequest _cSSentRequest = null;
		
	    // Query for items from the database and get a cursor back
		try{
	    // Requests are looked up by page name alone, with no region filter.
	    String whereStatement = "PageName=?";
	    Cursor todoCursor = db.query("lrqsentrquests", projection, whereStatement, new String [] {PageName}, null, null, null);

	    // Every column lookup below throws if the column is not in the cursor. The catch at the
	    // end then returns null.
	    int _ID = todoCursor.getColumnIndexOrThrow("ID");
	    int _TotalCost = todoCursor.getColumnIndexOrThrow("TotalCost");
	    int _Modified = todoCursor.getColumnIndexOrThrow("Modified");
	    int _RequestDateAdded = todoCursor.getColumnIndexOrThrow("AddedDate");
	    int _RVTransport = todoCursor.getColumnIndexOrThrow("RVTransport");
	    int _RMTransport = todoCursor.getColumnIndexOrThrow("RMTransport");
	    int _longitude = todoCursor.getColumnIndexOrThrow("Longitude");
	    int _latitude = todoCursor.getColumnIndexOrThrow("Latitude");
	    int _SelectedAccNo = todoCursor.getColumnIndexOrThrow("SelectedAccNo");
	    int _PayMethod = todoCursor.getColumnIndexOrThrow("PayMethod");
	    int _Status = todoCursor.getColumnIndexOrThrow("Status");
	    int _FirstName = todoCursor.getColumnIndexOrThrow("FirstName");
	    int _SecondName = todoCursor.getColumnIndexOrThrow("SecondName");
	    int _ThirdName = todoCursor.getColumnIndexOrThrow("ThirdName");
	    int _LastName = todoCursor.getColumnIndexOrThrow("LastName");
	    int _Address = todoCursor.getColumnIndexOrThrow("Address");
	    int _REQUESTMOBILE = todoCursor.getColumnIndexOrThrow("RequestMobile");

	    // Only the first matching request is read. With no ORDER BY, which row comes first is up
	    // to SQLite.
	    if(todoCursor.moveToFirst())
		{
	    	int _ID_i = todoCursor.getInt(_ID);
			double _TC_d = todoCursor.getDouble(_TotalCost);
			// Each transport flag is true for any positive stored value.
			Boolean _RV_b = (todoCursor.getInt(_RVTransport) > 0);
			Boolean _RM_b = (todoCursor.getInt(_RMTransport) > 0);
			String _Longitude = todoCursor.getString(_longitude);
			String _Latitude = todoCursor.getString(_latitude);
			String _Selected = todoCursor.getString(_SelectedAccNo);
			int _PayMethod_i = todoCursor.getInt(_PayMethod);
			int _Status_i = todoCursor.getInt(_Status);
			String _fname = todoCursor.getString(_FirstName);
			String _sname = todoCursor.getString(_SecondName);
			String _tname = todoCursor.getString(_ThirdName);
			String _lname = todoCursor.getString(_LastName);
			String _Address_s = todoCursor.getString(_Address);
			String _reqMobile = todoCursor.getString(_REQUESTMOBILE);

			// Modified and AddedDate use the same yyyy-MM-dd HH:mm:ss form as the page details. If
			// either fails to parse, null is returned.
			SimpleDateFormat sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

			if (Build.VERSION.SDK_INT==23){
				sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			}

	    	Date _ModifiedFinal;
	    	Date _DateAddedFinal;
	    	try {
				_ModifiedFinal = sdfOUTARSA.parse(todoCursor.getString(_Modified));
				_DateAddedFinal = sdfOUTARSA.parse(todoCursor.getString(_RequestDateAdded));
			} catch (Exception e1) {
				return null;
			} 


			// The page name comes from the argument, because PageName is not in the projection.
			_cSSentRequest = new CSSentRequest( _ID_i, PageName, _TC_d, _reqMobile, _fname, _sname, _tname, _lname, _RV_b, _RM_b,_Selected, 
					CSSentRequest.PayMethodEnum.valueOf(_PayMethod_i),
					_ModifiedFinal,_Longitude,_Latitude,CSSentRequest.RequestStatus.valueOf(_Status_i), _Address_s, _DateAddedFinal);
		}
		todoCursor.close();
		}
		catch (Exception e)
		{return null;}
	    return _cSSentRequest;
	}
	
}
