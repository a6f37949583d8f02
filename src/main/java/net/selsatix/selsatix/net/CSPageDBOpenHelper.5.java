package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
 * Query methods that read request items, available items, advertisements,
 * WhatsApp groups, map entries, additional info and pages from the local database.
 */
public class CSPageDBOpenHelper {

    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    // <editor-fold desc="public interface front end only">

    public ArrayList<SRequestItem> FrontSRequestItems(int RequestID) {
        try{

            ArrayList<SRequestItem> sRequestItemsList = new ArrayList<SRequestItem>();
            final String[] fromPRequestItems = new String[]{"ID",
                    "ItemID", "ArTitle", "EnTitle", "Quantity", "Price",
                    "ItemOrder", "Note"};
            final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
            // RequestID is bound as a text argument. SQLite still matches it against an integer
            // column because of column affinity.
            final Cursor cursor = db.query("lrqrequestitems", fromPRequestItems, "RequestID=?", new String[] {Integer.toString(RequestID)},
                    null, null, "ItemOrder ASC");


            int csp_item_ID;
            int csp_item_ItemID;
            String csp_item_eTitle;
            String csp_item_aTitle;
            double csp_item_Price;
            int csp_item_Order;
            int csp_item_Quantity;
            String csp_item_Note;


            // getColumnIndexOrThrow throws when a column is absent. Inside this try block, that
            // turns the whole call into a null result.
            final int id = cursor.getColumnIndexOrThrow("ID");
            final int itemid = cursor.getColumnIndexOrThrow("ItemID");
            final int cspitemEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
            final int cspitemArTitle = cursor.getColumnIndexOrThrow("ArTitle");
            final int cspitemPrice = cursor.getColumnIndexOrThrow("Price");
            final int cspitemOrder = cursor.getColumnIndexOrThrow("ItemOrder");
            final int cspitemQuantity = cursor.getColumnIndexOrThrow("Quantity");
            final int cspitemNote= cursor.getColumnIndexOrThrow("Note");

            if (cursor.moveToFirst()) {
                do {
                    csp_item_ID = cursor.getInt(id);
                    csp_item_ItemID = cursor.getInt(itemid);
                    csp_item_eTitle = cursor.getString(cspitemEnTitle);
                    csp_item_aTitle = cursor.getString(cspitemArTitle);
                    csp_item_Price = cursor.getDouble(cspitemPrice);
                    csp_item_Order = cursor.getInt(cspitemOrder);
                    csp_item_Quantity = cursor.getInt(cspitemQuantity);
                    csp_item_Note= cursor.getString(cspitemNote);
                    SRequestItem dataItem = new SRequestItem(csp_item_ID, csp_item_ItemID, csp_item_eTitle, csp_item_aTitle,csp_item_Quantity,csp_item_Price, csp_item_Order, csp_item_Note);

                    sRequestItemsList.add(dataItem);

                } while (cursor.moveToNext());
            }

            cursor.close();
            return sRequestItemsList;
        }catch(Exception ex){
            return null;
        }
    }


    /**
     * Returns the available items of one page. The most recently modified items come first, and
     * ties are broken by ItemOrder with the lowest first. A single Modified value that cannot be
     * parsed makes the whole call return null, and the rows already read are dropped.
     */
    public ArrayList<CSRequestItem> FrontCSRequestItems(String csCSPageName) {
        try{

            ArrayList<CSRequestItem> cSRequestItemsList = new ArrayList<CSRequestItem>();
            final String[] fromPageItems = new String[]{"ID",
                    "ArTitle", "EnTitle", "ItemOrder", "Quantity", "Price",
                    "Note", "Modified", "Selected"};
            final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
            final Cursor cursor = db.query("lrqavailableitems", fromPageItems, "PageName=?", new String[] {csCSPageName},
                    null, null, "Modified DESC,ItemOrder ASC");


            int csp_item_ID;
            String csp_item_eTitle;
            String csp_item_aTitle;
            Boolean csp_item_Selected;
            double csp_item_Price;
            Date csp_item_Modified;
            int csp_item_Order;
            int csp_item_Quantity;


            final int id = cursor.getColumnIndexOrThrow("ID");
            final int cspitemEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
            final int cspitemArTitle = cursor.getColumnIndexOrThrow("ArTitle");
            final int cspitemOrder = cursor.getColumnIndexOrThrow("ItemOrder");
            final int cspitemPrice = cursor.getColumnIndexOrThrow("Price");

            final int cspitemModified = cursor.getColumnIndexOrThrow("Modified");
            final int cspitemSelected = cursor.getColumnIndexOrThrow("Selected");
            final int cspitemQuantity = cursor.getColumnIndexOrThrow("Quantity");


            if (cursor.moveToFirst()) {
                do {
                    csp_item_ID = cursor.getInt(id);
                    csp_item_eTitle = cursor.getString(cspitemEnTitle);
                    csp_item_aTitle = cursor.getString(cspitemArTitle);
                    csp_item_Price = cursor.getDouble(cspitemPrice);
                    csp_item_Order = cursor.getInt(cspitemOrder);
                    // A new formatter is built for every row and never shared, because
                    // SimpleDateFormat keeps mutable state. The locale is fixed so parsing does
                    // not follow the device's default locale. The time zone is not set, so parsed
                    // values use the device's default zone.
                    final SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    SimpleDateFormat dateFormat = formatter;
                    // On API level 23 only, Locale.US is used instead of Locale.ENGLISH. The
                    // pattern is the same.
                    if (Build.VERSION.SDK_INT == 23) {
                        dateFormat
                                = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    }

                    Date dateObj;
                    try {

                        // parse throws when the text does not match the pattern. Because of the
                        // catch below, this exits the method with null rather than skipping the
                        // row.
                        dateObj =  dateFormat.parse(cursor.getString(cspitemModified));

                    } catch (Exception ex){
                        return null;
                    }
                    csp_item_Modified = dateObj;
                    // Any positive stored value counts as selected. Zero and negative values count
                    // as not selected.
                    csp_item_Selected = Boolean.valueOf(cursor.getInt(cspitemSelected) > 0);
                    csp_item_Quantity = cursor.getInt(cspitemQuantity);

                    // The item is built with an empty string in the note position.
                    CSRequestItem cspitems = new CSRequestItem(csCSPageName, csp_item_ID, csp_item_eTitle, csp_item_aTitle, csp_item_Order,csp_item_Quantity,csp_item_Price,"", csp_item_Modified, csp_item_Selected);

                    cSRequestItemsList.add(cspitems);

                } while (cursor.moveToNext());
            }

            cursor.close();
            return cSRequestItemsList;
        }catch(Exception ex){
            return null;
        }
    }


    /**
     * Returns the advertisements for one page and region, with the highest ADVOrder first. This
     * method has no try block, so database and missing-column exceptions reach the caller instead
     * of becoming null. No matching rows gives an empty list.
     */
    public ArrayList<CSDetailsPageADS> FrontCSDetailsADS(String csCSPageName, int csRegionEnum) {

        final String[] FROM = { "ADVName", "PageName", "ADVID", "ChildCategoryID",
                "ADVEnTitle", "ADVArTitle", "ADVImagePath", "ADVThumbImagePath", "OwnerID", "ShowADTitle"};
        final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        ArrayList<CSDetailsPageADS> CSPageADSList = new ArrayList<CSDetailsPageADS>();

        int regionEnum = csRegionEnum;

        String orderBy = "ADVOrder DESC";
        String strArg1 = csCSPageName;
        // The region is an int, so the concatenated text can only be digits and an optional minus
        // sign. The page name is bound through the placeholder.
        String strArg2 = "PageName=? and Region=" + regionEnum;
        final Cursor cursor = db.query("ldetailsadslist", FROM, strArg2, new String[] {String.valueOf(strArg1)},
                null, null, orderBy);

        Boolean csp_mps_Featured = false;

        String csp_advname;
        String csp_pagename;
        int csp_advid;
        int csp_childcategoryid;
        String csp_adven_title;
        String csp_advar_title;
        String csp_ADVImagePath;
        String csp_ADVThumbImagePath;
        int csp_ownerid;
        Boolean csp_showadtitle;

        final int advname = cursor.getColumnIndexOrThrow("ADVName");
        final int pagename = cursor.getColumnIndexOrThrow("PageName");
        final int advid = cursor.getColumnIndexOrThrow("ADVID");
        final int childcategoryid = cursor.getColumnIndexOrThrow("ChildCategoryID");
        final int adven_title = cursor.getColumnIndexOrThrow("ADVEnTitle");
        final int advar_title = cursor.getColumnIndexOrThrow("ADVArTitle");
        final int advImagePath = cursor.getColumnIndexOrThrow("ADVImagePath");
        final int advThumbImagePath = cursor.getColumnIndexOrThrow("ADVThumbImagePath");
        final int ownerid = cursor.getColumnIndexOrThrow("OwnerID");
        final int showadtitle = cursor.getColumnIndexOrThrow("ShowADTitle");

        if (cursor.moveToFirst()) {
            do {
                csp_advname = cursor.getString(advname);
                csp_pagename = cursor.getString(pagename);
                csp_advid = cursor.getInt(advid);
                csp_childcategoryid = cursor.getInt(childcategoryid);
                csp_adven_title = cursor.getString(adven_title);
                csp_advar_title = cursor.getString(advar_title);
                csp_ADVImagePath = cursor.getString(advImagePath);
                csp_ADVThumbImagePath = cursor.getString(advThumbImagePath);
                csp_ownerid = cursor.getInt(ownerid);
                // Any positive ShowADTitle value shows the title.
                csp_showadtitle = cursor.getInt(showadtitle) > 0;

                // The constructor takes the page name first and the ADVName second, which differs
                // from the order of the projection.
                CSDetailsPageADS cspitems = new CSDetailsPageADS(csp_pagename, csp_advid, csp_advname, csp_childcategoryid, csp_adven_title, csp_advar_title, csp_ADVImagePath, csp_ADVThumbImagePath, csp_ownerid, csp_showadtitle);
                CSPageADSList.add(cspitems);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPageADSList;
    }

    /**
     * Returns the WhatsApp groups for one page and region, with the highest WAGOrder first. Like
     * the advertisement query, exceptions propagate and no rows gives an empty list.
     */
    public ArrayList<CSDetailsPageWAG> FrontCSDetailsWAGS(String csCSPageName, int csRegionEnum) {
        final String[] FROM = { "WAGID", "PageName", "WAGEnTitle", "WAGArTitle",
                "WAGLink", "OwnerID"};
        final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        ArrayList<CSDetailsPageWAG> CSPageWAGList = new ArrayList<CSDetailsPageWAG>();

        String orderBy = "WAGOrder DESC";
        String strArg1 = csCSPageName;
        int iRegion = csRegionEnum;


        String strArg2 = "PageName=? and Region=" + iRegion;

        final Cursor cursor = db.query("ldetailswaglist", FROM,
                strArg2, new String[] {String.valueOf(strArg1)},null, null, orderBy);

        int csp_advname;
        String csp_pagename;
        String csp_wag_title;
        String csp_wag_artitle;
        String csp_WAGLink;
        int csp_ownerid;
        final int pagename = cursor.getColumnIndexOrThrow("PageName");
        final int advname = cursor.getColumnIndexOrThrow("WAGID");
        final int wag_title = cursor.getColumnIndexOrThrow("WAGEnTitle");
        final int wag_artitle = cursor.getColumnIndexOrThrow("WAGArTitle");
        final int wagLink = cursor.getColumnIndexOrThrow("WAGLink");
        final int ownerid = cursor.getColumnIndexOrThrow("OwnerID");

        if (cursor.moveToFirst()) {
            do {
                csp_pagename = cursor.getString(pagename);
                // WAGID is read as an int and passed as the second constructor argument.
                csp_advname = cursor.getInt(advname);
                csp_wag_title = cursor.getString(wag_title);
                csp_wag_artitle = cursor.getString(wag_artitle);
                csp_WAGLink = cursor.getString(wagLink);
                csp_ownerid = cursor.getInt(ownerid);

                CSDetailsPageWAG cspitems = new CSDetailsPageWAG(csp_pagename, csp_advname, csp_wag_title, csp_wag_artitle, csp_WAGLink, csp_ownerid);
                CSPageWAGList.add(cspitems);

            } while (cursor.moveToNext());
        }

        cursor.close();
        return CSPageWAGList;
    }



    /**
     * Returns the map entry for one page and region. The result is null both when no row matches
     * and when any exception occurs, so a caller cannot tell the two apart.
     */
    public CSGPSMap FrontCSGPSMap(String csCSPageName, int csRegionEnum){
            final String[] FROM = { "PageName", "ArTitle", "EnTitle", "Longitude",
                    "Latitude", "GPSFileName"};
            final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

            String strArg1 = csCSPageName;

            String iRegion = Integer.toString(csRegionEnum);

            String strArg2 = "PageName=? and Region=" + iRegion;
        try{

            // No sort order is given, so when several rows match, which one comes first is left to
            // SQLite.
            final Cursor cursor = db.query("ldetailsgpslist", FROM,
                    strArg2, new String[] {String.valueOf(strArg1)},
                    null, null, null);

            String csp_gps_filename;
            String csp_cspPageName;
            String csp_gps_artitle;
            String csp_gps_entitle;
            double csp_gps_latitude;
            double csp_gps_longitude;

            final int cspName = cursor.getColumnIndexOrThrow("PageName");
            final int filename = cursor.getColumnIndexOrThrow("GPSFileName");
            final int artitle = cursor.getColumnIndexOrThrow("ArTitle");
            final int entitle = cursor.getColumnIndexOrThrow("EnTitle");
            final int longitude = cursor.getColumnIndexOrThrow("Longitude");
            final int latitude = cursor.getColumnIndexOrThrow("Latitude");

            CSGPSMap cspitems= null;
            // Only the first matching row is used
            if (cursor.moveToFirst()) {
                csp_cspPageName = cursor.getString(cspName);
                csp_gps_filename = cursor.getString(filename);
                csp_gps_artitle = cursor.getString(artitle);
                csp_gps_entitle = cursor.getString(entitle);
                csp_gps_longitude = cursor.getDouble(longitude);
                csp_gps_latitude = cursor.getDouble(latitude);

                // The constructor takes longitude before latitude.
                cspitems = new CSGPSMap(csp_cspPageName, csp_gps_artitle, csp_gps_entitle, csp_gps_longitude,csp_gps_latitude,csp_gps_filename);
            }

            cursor.close();
            return cspitems;
        }catch (Exception ex){
            return null;
        }
    }


    /**
     * Returns the additional info for one page and region. As with the map entry, null means
     * either no matching row or an exception.
     */
    public CSDetailsPageAddi FrontCSAdditionals(String csCSPageName, int csRegionEnum) {
        final String[] FROM = { "PageName", "PageViews", "AddiNO", "AddiText"};
        final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();


        String orderBy = null;
        String strArg1 = csCSPageName;
        String iRegion = Integer.toString(csRegionEnum);

        String strArg2 = "PageName=? and Region =" + iRegion;
        try {

            // No sort order is given, so the row chosen among several matches is not fixed.
            final Cursor cursor = db.query("ldetailsaddilist", FROM,
                    strArg2, new String[] {String.valueOf(strArg1)}, null, null, orderBy);

            CSDetailsPageAddi cspitems = null;

            final int pagename = cursor.getColumnIndexOrThrow("PageName");
            final int pageviews = cursor.getColumnIndexOrThrow("PageViews");
            final int addinumber = cursor.getColumnIndexOrThrow("AddiNO");
            final int addit_text = cursor.getColumnIndexOrThrow("AddiText");

            // Only the first matching row is used
            if (cursor.moveToFirst()) {
                String csp_addi_pagename;
                int csp_addi_pageviews;
                int csp_addi_addinumber;
                String csp_addi_addit_text;

                csp_addi_pagename = cursor.getString(pagename);
                csp_addi_pageviews = cursor.getInt(pageviews);
                csp_addi_addinumber = cursor.getInt(addinumber);
                csp_addi_addit_text = cursor.getString(addit_text);

                cspitems = new CSDetailsPageAddi(csp_addi_pagename, csp_addi_pageviews, csp_addi_addinumber, csp_addi_addit_text);
            }

            cursor.close();
            return cspitems;
        }catch (Exception ex){
            return null;
        }
    }


    /**
     * Returns every page in a category, with the most recent ArModified first, across all regions
     * because the query has no Region filter. Any date that cannot be parsed makes the whole call
     * return null. Other exceptions propagate because there is no outer try block.
     */
    public ArrayList<CSPage> FrontCSPages(String csCSPageCategoryName) {

        ArrayList<CSPage> CSPageList = new ArrayList<CSPage>();
        final String[] FROM = { "arid", "enid", "Name", "ImagePath", "WImagePath",
                "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        final Cursor cursor = db.query("lcspagelist", FROM, "CategoryName=?", new String[] {csCSPageCategoryName},
                null, null, "ArModified DESC");

        Boolean csp_mps_Featured = false;

        int csp_id_ar;
        int csp_id_en;
        String csp_name;
        String csp_image_path;
        String csp_wimage_path;
        String csp_cspENTitle;
        String csp_cspARTitle;
        Date csp_ENModified;
        Date csp_ARModified;
        int csp_cspADID;
        int csp_cspWAGID;
        double csp_longitude;
        double csp_latitude;
        Boolean hasDelivery;

        final int id_ar = cursor.getColumnIndexOrThrow("arid");
        final int id_en = cursor.getColumnIndexOrThrow("enid");


        final int name = cursor.getColumnIndexOrThrow("Name");
        final int image_path = cursor.getColumnIndexOrThrow("ImagePath");
        final int wimage_path = cursor.getColumnIndexOrThrow("WImagePath");
        final int cspENTitle = cursor.getColumnIndexOrThrow("EnTitle");


        final int cspARTitle = cursor.getColumnIndexOrThrow("ArTitle");
        final int ENModified = cursor.getColumnIndexOrThrow("EnModified");
        final int ARModified= cursor.getColumnIndexOrThrow("ArModified");
        int cspLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int cspLatitude = cursor.getColumnIndexOrThrow("Latitude");
        final int cspADID = cursor.getColumnIndexOrThrow("ADID");
        final int cspWAGID = cursor.getColumnIndexOrThrow("WAGID");
        int cspHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");


        if (cursor.moveToFirst()) {
            do {

                // Columns are read in the order arid then enid, but the constructor below takes
                // enid first.
                csp_id_ar = cursor.getInt(id_ar);
                csp_id_en = cursor.getInt(id_en);
                csp_name = cursor.getString(name);
                csp_image_path = cursor.getString(image_path);
                csp_wimage_path=cursor.getString(wimage_path);
                csp_cspENTitle = cursor.getString(cspENTitle);
                csp_cspARTitle = cursor.getString(cspARTitle);

                final SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat dateFormat = formatter;
                if (Build.VERSION.SDK_INT == 23) {
                    dateFormat
                            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                try {

                    // Both dates must parse. A failure on either one ends the method with null.
                    csp_ENModified = dateFormat.parse(cursor.getString(ENModified));
                    csp_ARModified = dateFormat.parse(cursor.getString(ARModified));

                } catch (Exception ex){
                    return null;
                }

                csp_cspADID = cursor.getInt(cspADID);
                csp_cspWAGID = cursor.getInt(cspWAGID);
                csp_longitude = cursor.getDouble(cspLongitude);
                csp_latitude = cursor.getDouble(cspLatitude);
                // Any positive HasDelivery value means delivery is offered.
                hasDelivery = cursor.getInt(cspHasDelivery) > 0;


                CSPage cspagem = new CSPage(csp_id_en, csp_id_ar, csp_name,csp_cspENTitle,csp_cspARTitle,csp_image_path,csp_wimage_path, csp_ENModified,csp_ARModified,
                        csp_cspADID, csp_cspWAGID,csp_longitude,csp_latitude, hasDelivery);
                // Every page built here gets SelsatixCity as its region, whatever row it came from.
                cspagem.Region = CSPage.RegionEnum.SelsatixCity;



                CSPageList.add(cspagem);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return CSPageList;
    }


    /**
     * Like the single-argument overload, but both CategoryName and ChildCategoryName must match
     * exactly. Ordering, date handling, the null result on an unparsable date, and the fixed
     * region are the same.
     */
    public ArrayList<CSPage> FrontCSPages(String csCSPageCategoryName, String csCSPageChildCategoryName) {

        ArrayList<CSPage> CSPageList = new ArrayList<CSPage>();
        final String[] FROM = { "arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};

        final String orderBy = "ArModified DESC";

        final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        final Cursor cursor= db.query("lcspagelist", FROM,
                "CategoryName=? and ChildCategoryName=?",
                new String[] { csCSPageCategoryName, csCSPageChildCategoryName},
                null, null, orderBy);

        Boolean csp_mps_Featured = false;

        final int id_ar = cursor.getColumnIndexOrThrow("arid");
        final int id_en = cursor.getColumnIndexOrThrow("enid");
        final int name = cursor.getColumnIndexOrThrow("Name");
        final int image_path = cursor.getColumnIndexOrThrow("ImagePath");
        final int wimage_path = cursor.getColumnIndexOrThrow("WImagePath");


        int csp_id_ar;
        int csp_id_en;
        String csp_name;
        String csp_image_path;
        String csp_wimage_path;

        final int cspENTitle = cursor.getColumnIndexOrThrow("EnTitle");
        final int cspARTitle = cursor.getColumnIndexOrThrow("ArTitle");
        final int ENModified = cursor.getColumnIndexOrThrow("EnModified");
        final int ARModified= cursor.getColumnIndexOrThrow("ArModified");

        final int cspADID = cursor.getColumnIndexOrThrow("ADID");
        final int cspWAGID = cursor.getColumnIndexOrThrow("WAGID");

        final int cspLongitude = cursor.getColumnIndexOrThrow("Longitude");
        final int cspLatitude = cursor.getColumnIndexOrThrow("Latitude");
        final int cspHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");



        String csp_enTitle;
        String csp_arTitle;



        Date csp_ENModified;
        Date csp_ARModified;


        double csp_longitude;
        double csp_latitude;


        int csp_ADID;
        int csp_WAGID;
        Boolean hasDelivery;


        if (cursor.moveToFirst()) {
            do {

                csp_id_ar = cursor.getInt(id_ar);
                csp_id_en = cursor.getInt(id_en);
                csp_name = cursor.getString(name);
                csp_image_path = cursor.getString(image_path);
                csp_wimage_path=cursor.getString(wimage_path);


                csp_enTitle= cursor.getString(cspENTitle);
                csp_arTitle = cursor.getString(cspARTitle);



                final SimpleDateFormat formatter = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                SimpleDateFormat dateFormat = formatter;
                if (Build.VERSION.SDK_INT == 23) {
                    dateFormat
                            = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                try {

                    // Both dates must parse. A failure on either one ends the method with null,
                    // and the pages already read are dropped.
                    csp_ENModified = dateFormat.parse(cursor.getString(ENModified));
                    csp_ARModified = dateFormat.parse(cursor.getString(ARModified));

                } catch (Exception ex){
                    return null;
                }


                csp_longitude = cursor.getDouble(cspLongitude);
                csp_latitude = cursor.getDouble(cspLatitude);
                csp_ADID = cursor.getInt(cspADID);
                csp_WAGID = cursor.getInt(cspWAGID);
                hasDelivery = cursor.getInt(cspHasDelivery) > 0;



                // The constructor takes enid before arid.
                CSPage cspagem = new CSPage(csp_id_en, csp_id_ar, csp_name,csp_enTitle,csp_arTitle,csp_image_path,csp_wimage_path, csp_ENModified,csp_ARModified,
                        csp_ADID,csp_WAGID,csp_longitude,csp_latitude, hasDelivery);
                // Every page built here gets SelsatixCity as its region.
                cspagem.Region = CSPage.RegionEnum.SelsatixCity;


                CSPageList.add(cspagem);

            } while (cursor.moveToNext());
        }


        cursor.close();
        return CSPageList;
    }
    // </editor-fold>
}
