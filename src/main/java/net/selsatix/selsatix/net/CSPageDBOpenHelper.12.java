package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// Reads CSPage lists for the front pages from the local database.
public class CSPageDBOpenHelper {

    /**
     * Supplies the readable database for every method here and has to be non-null before any of
     * them is called.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    /**
     * Returns pages from mdlcspagelist that match both the category and the child category and
     * have ADID above zero, newest ArModified first, each tagged Maduda. An empty list means no
     * row matched. Null means one row's dates could not be parsed, and every row already read is
     * then dropped. Category and Child must not be null, because Android rejects a null bind
     * argument.
     */
    public ArrayList<CSPage> FrontMDCSPagesWADS(String Category, String Child) {

        ArrayList<CSPage> poCSPages = new ArrayList<CSPage>();

        String[] loFld = {"arid", "enid", "Name",
                "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Rows whose ADID is NULL are excluded as well, since NULL>0 is not true in SQL. The
        // values are bound through the ? markers, so a category name that contains a quote needs
        // no escaping.
        String loWhr = "CategoryName=? and ChildCategoryName=? and ADID>0";
        String[] loWVal = {Category, Child};

        SQLiteDatabase loSQLDB = sCSPageDBOpenHelper.getReadableDatabase();
        // The sort compares stored text. In the zero-padded yyyy-MM-dd HH:mm:ss form the parser
        // expects, text order matches time order, so "2019-03-05 08:00:00" comes before
        // "2019-02-28 23:59:59".
        Cursor loCsr = loSQLDB.query("mdlcspagelist",
                loFld, loWhr, loWVal, null, null, "ArModified DESC");

        // Every name looked up here is already in loFld, so these calls throw only if a column is
        // dropped from or misspelled in the projection.
        int loArIdIdx = loCsr.getColumnIndexOrThrow("arid");
        int loEnIdIdx = loCsr.getColumnIndexOrThrow("enid");
        int loNameIdx = loCsr.getColumnIndexOrThrow("Name");
        int loImagePathIdx = loCsr.getColumnIndexOrThrow("ImagePath");
        int loWImagePathIdx = loCsr.getColumnIndexOrThrow("WImagePath");
        int loEnTitleIdx = loCsr.getColumnIndexOrThrow("EnTitle");
        int loArTitleIdx = loCsr.getColumnIndexOrThrow("ArTitle");
        int loEnModifiedIdx = loCsr.getColumnIndexOrThrow("EnModified");
        int loArModifiedIdx = loCsr.getColumnIndexOrThrow("ArModified");
        int loADIDIdx = loCsr.getColumnIndexOrThrow("ADID");
        int loWAGIDIdx = loCsr.getColumnIndexOrThrow("WAGID");
        int loLongitudeIdx = loCsr.getColumnIndexOrThrow("Longitude");
        int loLatitudeIdx = loCsr.getColumnIndexOrThrow("Latitude");
        int loHasDeliveryIdx = loCsr.getColumnIndexOrThrow("HasDelivery");

        // moveToFirst returns false on an empty result, so the loop is skipped and the empty list
        // is returned.
        if(loCsr.moveToFirst()) {
            do {
                // getInt and getDouble return 0 for a NULL column, so a missing id, coordinate or
                // flag reads as zero instead of failing.
                int loArId = loCsr.getInt(loArIdIdx);
                int loEnId = loCsr.getInt(loEnIdIdx);
                String loName = loCsr.getString(loNameIdx);
                String loImagePath = loCsr.getString(loImagePathIdx);
                String loWImagePath = loCsr.getString(loWImagePathIdx);
                String loEnTitle = loCsr.getString(loEnTitleIdx);
                String loArTitle = loCsr.getString(loArTitleIdx);

                // A fixed locale keeps parsing independent of the device's default locale. On API
                // level 23 only, Locale.US takes the place of Locale.ENGLISH with the same
                // pattern.
                SimpleDateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if(Build.VERSION.SDK_INT == 23) {
                    loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date loEnModified;
                Date loArModified;
                // A NULL date column reaches parse as null and throws, so it ends in the same null
                // return as malformed text.
                try {
                    loEnModified = loDateFormat.parse(loCsr.getString(loEnModifiedIdx));
                    loArModified = loDateFormat.parse(loCsr.getString(loArModifiedIdx));
                } catch(Exception x) {
                    // The cursor is closed here because the return skips the close after the loop.
                    loCsr.close();
                    return null;
                }

                int loADID = loCsr.getInt(loADIDIdx);
                int loWAGID = loCsr.getInt(loWAGIDIdx);
                double loLongitude = loCsr.getDouble(loLongitudeIdx);
                double loLatitude = loCsr.getDouble(loLatitudeIdx);
                int loHasDeliveryInt = loCsr.getInt(loHasDeliveryIdx);
                // Any positive stored value means delivery. 0, negative values and NULL all give
                // false.
                boolean loHasDelivery = loHasDeliveryInt > 0;

                // The constructor takes loEnId before loArId, and the titles before the image
                // paths, which is not the order the columns were read in. Keep the argument
                // positions aligned when editing.
                CSPage loCSPage = new CSPage(loEnId, loArId, loName, loEnTitle, loArTitle,
                        loImagePath, loWImagePath, loEnModified,
                        loArModified, loADID, loWAGID, loLongitude, loLatitude, loHasDelivery);

                // The region follows from the table queried: rows from mdlcspagelist are Maduda
                // and rows from sllcspagelist are Salilah.
                loCSPage.Region = CSPage.RegionEnum.Maduda;

                poCSPages.add(loCSPage);
            } while (loCsr.moveToNext());
        }

        loCsr.close();

        return poCSPages;
    }

    /**
     * Works like the method above, but filters on CategoryName alone and keeps rows with WAGID
     * above zero. Returns null on an unparsable date and an empty list when no row matches.
     */
    public ArrayList<CSPage> FrontMDCSPagesWWAG(String Category) {

        ArrayList<CSPage> poCSPages = new ArrayList<CSPage>();

        String[] loFld = {"arid", "enid", "Name",
                "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Rows with a NULL WAGID are excluded too.
        String loWhr = "CategoryName=? and WAGID>0";
        String[] loWVal = {Category};

        SQLiteDatabase loSQLDB = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor loCsr = loSQLDB.query("mdlcspagelist",
                loFld, loWhr, loWVal, null, null, "ArModified DESC");

        int loArIdIdx = loCsr.getColumnIndexOrThrow("arid");
        int loEnIdIdx = loCsr.getColumnIndexOrThrow("enid");
        int loNameIdx = loCsr.getColumnIndexOrThrow("Name");
        int loImagePathIdx = loCsr.getColumnIndexOrThrow("ImagePath");
        int loWImagePathIdx = loCsr.getColumnIndexOrThrow("WImagePath");
        int loEnTitleIdx = loCsr.getColumnIndexOrThrow("EnTitle");
        int loArTitleIdx = loCsr.getColumnIndexOrThrow("ArTitle");
        int loEnModifiedIdx = loCsr.getColumnIndexOrThrow("EnModified");
        int loArModifiedIdx = loCsr.getColumnIndexOrThrow("ArModified");
        int loLongitudeIdx = loCsr.getColumnIndexOrThrow("Longitude");
        int loLatitudeIdx = loCsr.getColumnIndexOrThrow("Latitude");
        int loADIDIdx = loCsr.getColumnIndexOrThrow("ADID");
        int loWAGIDIdx = loCsr.getColumnIndexOrThrow("WAGID");
        int loHasDeliveryIdx = loCsr.getColumnIndexOrThrow("HasDelivery");

        if(loCsr.moveToFirst()) {
            do {
                int loArId = loCsr.getInt(loArIdIdx);
                int loEnId = loCsr.getInt(loEnIdIdx);
                String loName = loCsr.getString(loNameIdx);
                String loImagePath = loCsr.getString(loImagePathIdx);
                String loWImagePath = loCsr.getString(loWImagePathIdx);
                String loEnTitle = loCsr.getString(loEnTitleIdx);
                String loArTitle = loCsr.getString(loArTitleIdx);

                SimpleDateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if(Build.VERSION.SDK_INT == 23) {
                    loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date loEnModified;
                Date loArModified;
                try {
                    loEnModified = loDateFormat.parse(loCsr.getString(loEnModifiedIdx));
                    loArModified = loDateFormat.parse(loCsr.getString(loArModifiedIdx));
                } catch(Exception x) {
                    // Closed here because this return skips the close after the loop.
                    loCsr.close();
                    return null;
                }

                double loLongitude = loCsr.getDouble(loLongitudeIdx);
                double loLatitude = loCsr.getDouble(loLatitudeIdx);

                int loADID = loCsr.getInt(loADIDIdx);
                int loWAGID = loCsr.getInt(loWAGIDIdx);
                int loHasDeliveryInt = loCsr.getInt(loHasDeliveryIdx);
                boolean loHasDelivery = loHasDeliveryInt > 0;

                CSPage loCSPage = new CSPage(loEnId, loArId, loName, loEnTitle, loArTitle,
                        loImagePath, loWImagePath, loEnModified,
                        loArModified, loADID, loWAGID, loLongitude, loLatitude, loHasDelivery);

                // Maduda because the rows come from mdlcspagelist.
                loCSPage.Region = CSPage.RegionEnum.Maduda;

                poCSPages.add(loCSPage);
            } while (loCsr.moveToNext());
        }

        loCsr.close();

        return poCSPages;
    }

    /**
     * Filters mdlcspagelist on both category and child category, keeping rows with WAGID above
     * zero. Null is returned on a bad date, the same as in the methods above.
     */
    public ArrayList<CSPage> FrontMDCSPagesWWAG(String Category, String Child) {

        ArrayList<CSPage> poCSPages = new ArrayList<CSPage>();

        String[] loFld = {"arid", "enid", "Name",
                "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String loWhr = "CategoryName=? and ChildCategoryName=? and WAGID>0";
        String[] loWVal = {Category, Child};

        SQLiteDatabase loSQLDB = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor loCsr = loSQLDB.query("mdlcspagelist",
                loFld, loWhr, loWVal, null, null, "ArModified DESC");

        int loArIdIdx = loCsr.getColumnIndexOrThrow("arid");
        int loEnIdIdx = loCsr.getColumnIndexOrThrow("enid");
        int loNameIdx = loCsr.getColumnIndexOrThrow("Name");
        int loImagePathIdx = loCsr.getColumnIndexOrThrow("ImagePath");
        int loWImagePathIdx = loCsr.getColumnIndexOrThrow("WImagePath");
        int loEnTitleIdx = loCsr.getColumnIndexOrThrow("EnTitle");
        int loArTitleIdx = loCsr.getColumnIndexOrThrow("ArTitle");
        int loEnModifiedIdx = loCsr.getColumnIndexOrThrow("EnModified");
        int loArModifiedIdx = loCsr.getColumnIndexOrThrow("ArModified");
        int loADIDIdx = loCsr.getColumnIndexOrThrow("ADID");
        int loWAGIDIdx = loCsr.getColumnIndexOrThrow("WAGID");
        int loLongitudeIdx = loCsr.getColumnIndexOrThrow("Longitude");
        int loLatitudeIdx = loCsr.getColumnIndexOrThrow("Latitude");
        int loHasDeliveryIdx = loCsr.getColumnIndexOrThrow("HasDelivery");

        if(loCsr.moveToFirst()) {
            do {
                int loArId = loCsr.getInt(loArIdIdx);
                int loEnId = loCsr.getInt(loEnIdIdx);
                String loName = loCsr.getString(loNameIdx);
                String loImagePath = loCsr.getString(loImagePathIdx);
                String loWImagePath = loCsr.getString(loWImagePathIdx);
                String loEnTitle = loCsr.getString(loEnTitleIdx);
                String loArTitle = loCsr.getString(loArTitleIdx);

                SimpleDateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if(Build.VERSION.SDK_INT == 23) {
                    loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date loEnModified;
                Date loArModified;
                try {
                    loEnModified = loDateFormat.parse(loCsr.getString(loEnModifiedIdx));
                    loArModified = loDateFormat.parse(loCsr.getString(loArModifiedIdx));
                } catch(Exception x) {
                    loCsr.close();
                    return null;
                }

                int loADID = loCsr.getInt(loADIDIdx);
                int loWAGID = loCsr.getInt(loWAGIDIdx);
                double loLongitude = loCsr.getDouble(loLongitudeIdx);
                double loLatitude = loCsr.getDouble(loLatitudeIdx);
                int loHasDeliveryInt = loCsr.getInt(loHasDeliveryIdx);
                boolean loHasDelivery = loHasDeliveryInt > 0;

                CSPage loCSPage = new CSPage(loEnId, loArId, loName, loEnTitle, loArTitle,
                        loImagePath, loWImagePath, loEnModified,
                        loArModified, loADID, loWAGID, loLongitude, loLatitude, loHasDelivery);

                loCSPage.Region = CSPage.RegionEnum.Maduda;

                poCSPages.add(loCSPage);
            } while (loCsr.moveToNext());
        }

        loCsr.close();

        return poCSPages;
    }

    /**
     * Reads sllcspagelist by CategoryName, keeps rows with ADID above zero and tags each page
     * Salilah. Returns null on an unparsable date and an empty list when no row matches.
     */
    public ArrayList<CSPage> FrontSLCSPagesWADS(String Category) {

        ArrayList<CSPage> poCSPages = new ArrayList<CSPage>();

        String[] loFld = {"arid", "enid", "Name",
                "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String loWhr = "CategoryName=? and ADID>0";
        String[] loWVal = {Category};

        SQLiteDatabase loSQLDB = sCSPageDBOpenHelper.getReadableDatabase();
        // Same projection and newest-first text ordering as the mdlcspagelist queries, so both
        // tables must keep the same column names.
        Cursor loCsr = loSQLDB.query("sllcspagelist",
                loFld, loWhr, loWVal, null, null, "ArModified DESC");

        int loArIdIdx = loCsr.getColumnIndexOrThrow("arid");
        int loEnIdIdx = loCsr.getColumnIndexOrThrow("enid");
        int loNameIdx = loCsr.getColumnIndexOrThrow("Name");
        int loImagePathIdx = loCsr.getColumnIndexOrThrow("ImagePath");
        int loWImagePathIdx = loCsr.getColumnIndexOrThrow("WImagePath");
        int loEnTitleIdx = loCsr.getColumnIndexOrThrow("EnTitle");
        int loArTitleIdx = loCsr.getColumnIndexOrThrow("ArTitle");
        int loEnModifiedIdx = loCsr.getColumnIndexOrThrow("EnModified");
        int loArModifiedIdx = loCsr.getColumnIndexOrThrow("ArModified");
        int loLongitudeIdx = loCsr.getColumnIndexOrThrow("Longitude");
        int loLatitudeIdx = loCsr.getColumnIndexOrThrow("Latitude");
        int loADIDIdx = loCsr.getColumnIndexOrThrow("ADID");
        int loWAGIDIdx = loCsr.getColumnIndexOrThrow("WAGID");
        int loHasDeliveryIdx = loCsr.getColumnIndexOrThrow("HasDelivery");

        if(loCsr.moveToFirst()) {
            do {
                int loArId = loCsr.getInt(loArIdIdx);
                int loEnId = loCsr.getInt(loEnIdIdx);
                String loName = loCsr.getString(loNameIdx);
                String loImagePath = loCsr.getString(loImagePathIdx);
                String loWImagePath = loCsr.getString(loWImagePathIdx);
                String loEnTitle = loCsr.getString(loEnTitleIdx);
                String loArTitle = loCsr.getString(loArTitleIdx);

                SimpleDateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if(Build.VERSION.SDK_INT == 23) {
                    loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date loEnModified;
                Date loArModified;
                try {
                    loEnModified = loDateFormat.parse(loCsr.getString(loEnModifiedIdx));
                    loArModified = loDateFormat.parse(loCsr.getString(loArModifiedIdx));
                } catch(Exception x) {
                    loCsr.close();
                    return null;
                }

                double loLongitude = loCsr.getDouble(loLongitudeIdx);
                double loLatitude = loCsr.getDouble(loLatitudeIdx);

                int loADID = loCsr.getInt(loADIDIdx);
                int loWAGID = loCsr.getInt(loWAGIDIdx);
                int loHasDeliveryInt = loCsr.getInt(loHasDeliveryIdx);
                boolean loHasDelivery = loHasDeliveryInt > 0;

                CSPage loCSPage = new CSPage(loEnId, loArId, loName, loEnTitle, loArTitle,
                        loImagePath, loWImagePath, loEnModified,
                        loArModified, loADID, loWAGID, loLongitude, loLatitude, loHasDelivery);

                // Salilah because the rows come from sllcspagelist.
                loCSPage.Region = CSPage.RegionEnum.Salilah;

                poCSPages.add(loCSPage);
            } while (loCsr.moveToNext());
        }

        loCsr.close();

        return poCSPages;
    }

    /**
     * Filters sllcspagelist on both category and child category, keeping rows with ADID above zero
     * and tagging them Salilah. Returns null on a bad date.
     */
    public ArrayList<CSPage> FrontSLCSPagesWADS(String Category, String Child) {

        ArrayList<CSPage> poCSPages = new ArrayList<CSPage>();

        String[] loFld = {"arid", "enid", "Name",
                "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String loWhr = "CategoryName=? and ChildCategoryName=? and ADID>0";
        String[] loWVal = {Category, Child};

        SQLiteDatabase loSQLDB = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor loCsr = loSQLDB.query("sllcspagelist",
                loFld, loWhr, loWVal, null, null, "ArModified DESC");

        int loArIdIdx = loCsr.getColumnIndexOrThrow("arid");
        int loEnIdIdx = loCsr.getColumnIndexOrThrow("enid");
        int loNameIdx = loCsr.getColumnIndexOrThrow("Name");
        int loImagePathIdx = loCsr.getColumnIndexOrThrow("ImagePath");
        int loWImagePathIdx = loCsr.getColumnIndexOrThrow("WImagePath");
        int loEnTitleIdx = loCsr.getColumnIndexOrThrow("EnTitle");
        int loArTitleIdx = loCsr.getColumnIndexOrThrow("ArTitle");
        int loEnModifiedIdx = loCsr.getColumnIndexOrThrow("EnModified");
        int loArModifiedIdx = loCsr.getColumnIndexOrThrow("ArModified");
        int loADIDIdx = loCsr.getColumnIndexOrThrow("ADID");
        int loWAGIDIdx = loCsr.getColumnIndexOrThrow("WAGID");
        int loLongitudeIdx = loCsr.getColumnIndexOrThrow("Longitude");
        int loLatitudeIdx = loCsr.getColumnIndexOrThrow("Latitude");
        int loHasDeliveryIdx = loCsr.getColumnIndexOrThrow("HasDelivery");

        if(loCsr.moveToFirst()) {
            do {
                int loArId = loCsr.getInt(loArIdIdx);
                int loEnId = loCsr.getInt(loEnIdIdx);
                String loName = loCsr.getString(loNameIdx);
                String loImagePath = loCsr.getString(loImagePathIdx);
                String loWImagePath = loCsr.getString(loWImagePathIdx);
                String loEnTitle = loCsr.getString(loEnTitleIdx);
                String loArTitle = loCsr.getString(loArTitleIdx);

                SimpleDateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if(Build.VERSION.SDK_INT == 23) {
                    loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date loEnModified;
                Date loArModified;
                try {
                    loEnModified = loDateFormat.parse(loCsr.getString(loEnModifiedIdx));
                    loArModified = loDateFormat.parse(loCsr.getString(loArModifiedIdx));
                } catch(Exception x) {
                    // Closed before returning, because the close after the loop is not reached on
                    // this path.
                    loCsr.close();
                    return null;
                }

                int loADID = loCsr.getInt(loADIDIdx);
                int loWAGID = loCsr.getInt(loWAGIDIdx);
                double loLongitude = loCsr.getDouble(loLongitudeIdx);
                double loLatitude = loCsr.getDouble(loLatitudeIdx);
                int loHasDeliveryInt = loCsr.getInt(loHasDeliveryIdx);
                boolean loHasDelivery = loHasDeliveryInt > 0;

                CSPage loCSPage = new CSPage(loEnId, loArId, loName, loEnTitle, loArTitle,
                        loImagePath, loWImagePath, loEnModified,
                        loArModified, loADID, loWAGID, loLongitude, loLatitude, loHasDelivery);

                loCSPage.Region = CSPage.RegionEnum.Salilah;

                poCSPages.add(loCSPage);
            } while (loCsr.moveToNext());
        }

        loCsr.close();

        return poCSPages;
    }

    /**
     * Filters sllcspagelist on category alone, keeping rows with WAGID above zero and tagging them
     * Salilah. Returns null on a bad date and an empty list when nothing matches.
     */
    public ArrayList<CSPage> FrontSLCSPagesWWAG(String Category) {

        ArrayList<CSPage> poCSPages = new ArrayList<CSPage>();

        String[] loFld = {"arid", "enid", "Name",
                "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Rows with a NULL WAGID do not satisfy WAGID>0 and are left out.
        String loWhr = "CategoryName=? and WAGID>0";
        String[] loWVal = {Category};

        SQLiteDatabase loSQLDB = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor loCsr = loSQLDB.query("sllcspagelist",
                loFld, loWhr, loWVal, null, null, "ArModified DESC");

        int loArIdIdx = loCsr.getColumnIndexOrThrow("arid");
        int loEnIdIdx = loCsr.getColumnIndexOrThrow("enid");
        int loNameIdx = loCsr.getColumnIndexOrThrow("Name");
        int loImagePathIdx = loCsr.getColumnIndexOrThrow("ImagePath");
        int loWImagePathIdx = loCsr.getColumnIndexOrThrow("WImagePath");
        int loEnTitleIdx = loCsr.getColumnIndexOrThrow("EnTitle");
        int loArTitleIdx = loCsr.getColumnIndexOrThrow("ArTitle");
        int loEnModifiedIdx = loCsr.getColumnIndexOrThrow("EnModified");
        int loArModifiedIdx = loCsr.getColumnIndexOrThrow("ArModified");
        int loLongitudeIdx = loCsr.getColumnIndexOrThrow("Longitude");
        int loLatitudeIdx = loCsr.getColumnIndexOrThrow("Latitude");
        int loADIDIdx = loCsr.getColumnIndexOrThrow("ADID");
        int loWAGIDIdx = loCsr.getColumnIndexOrThrow("WAGID");
        int loHasDeliveryIdx = loCsr.getColumnIndexOrThrow("HasDelivery");

        if(loCsr.moveToFirst()) {
            do {
                int loArId = loCsr.getInt(loArIdIdx);
                int loEnId = loCsr.getInt(loEnIdIdx);
                String loName = loCsr.getString(loNameIdx);
                String loImagePath = loCsr.getString(loImagePathIdx);
                String loWImagePath = loCsr.getString(loWImagePathIdx);
                String loEnTitle = loCsr.getString(loEnTitleIdx);
                String loArTitle = loCsr.getString(loArTitleIdx);

                SimpleDateFormat loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if(Build.VERSION.SDK_INT == 23) {
                    loDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date loEnModified;
                Date loArModified;
                try {
                    loEnModified = loDateFormat.parse(loCsr.getString(loEnModifiedIdx));
                    loArModified = loDateFormat.parse(loCsr.getString(loArModifiedIdx));
                } catch(Exception x) {
                    loCsr.close();
                    return null;
                }

                double loLongitude = loCsr.getDouble(loLongitudeIdx);
                double loLatitude = loCsr.getDouble(loLatitudeIdx);

                int loADID = loCsr.getInt(loADIDIdx);
                int loWAGID = loCsr.getInt(loWAGIDIdx);
                int loHasDeliveryInt = loCsr.getInt(loHasDeliveryIdx);
                // Only a positive stored value counts as delivery. 0, negative values and NULL
                // read as false.
                boolean loHasDelivery = loHasDeliveryInt > 0;

                // The id and title arguments are in constructor order, not read order, so keep
                // loEnId ahead of loArId.
                CSPage loCSPage = new CSPage(loEnId, loArId, loName, loEnTitle, loArTitle,
                        loImagePath, loWImagePath, loEnModified,
                        loArModified, loADID, loWAGID, loLongitude, loLatitude, loHasDelivery);

                loCSPage.Region = CSPage.RegionEnum.Salilah;

                poCSPages.add(loCSPage);
            } while (loCsr.moveToNext());
        }

        loCsr.close();

        return poCSPages;
    }

}
