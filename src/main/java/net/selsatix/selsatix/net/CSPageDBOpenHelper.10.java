package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

// Reads CSPage rows from the local database, mapping cursor columns onto CSPage objects.
public class CSPageDBOpenHelper {
    /**
     * Every query opens its database through this helper. It must be set before any method here is
     * called, or the first call throws NullPointerException.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    //region Front CSPage list

    //region Front CSPage list Mariamah

    public ArrayList<CSPage> FrontMCSPagesWADS(String gategoryName, String circleName) {
        // Returns mlcspagelist pages in one category and one child category whose ADID is above 0,
        // newest first, each tagged Mariamah. Returns null if any row's dates cannot be parsed.
        ArrayList<CSPage> CSPages = new ArrayList<CSPage>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // The query below keeps rows matching both category and child category with ADID above 0,
        // newest ArModified first. SQLite orders on the stored text, not the parsed Date. For
        // zero-padded values in the parsed layout, text order equals time order, e.g. "2021-03-09
        // 23:59:59" comes before "2021-03-09 09:00:00".
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Query
        Cursor cursor = db.query("mlcspagelist", columns, "CategoryName=? and ChildCategoryName=? and ADID>0", new String[]{gategoryName,circleName}, null, null, "ArModified DESC");
        // Indexes are resolved once, before the loop. getColumnIndexOrThrow throws
        // IllegalArgumentException for a name not in the columns array, so any name added here
        // must also be added there.
        int arid_column_index = cursor.getColumnIndexOrThrow("arid");
        int enid_column_index = cursor.getColumnIndexOrThrow("enid");
        int name_column_index = cursor.getColumnIndexOrThrow("Name");
        int imagepath_column_index = cursor.getColumnIndexOrThrow("ImagePath");
        int wimagepath_column_index = cursor.getColumnIndexOrThrow("WImagePath");
        int entitle_column_index = cursor.getColumnIndexOrThrow("EnTitle");
        int artitle_column_index = cursor.getColumnIndexOrThrow("ArTitle");
        int enmodified_column_index = cursor.getColumnIndexOrThrow("EnModified");
        int armodified_column_index = cursor.getColumnIndexOrThrow("ArModified");
        int adid_column_index = cursor.getColumnIndexOrThrow("ADID");
        int wagid_column_index = cursor.getColumnIndexOrThrow("WAGID");
        int longitude_column_index = cursor.getColumnIndexOrThrow("Longitude");
        int latitude_column_index = cursor.getColumnIndexOrThrow("Latitude");
        int hasdelivery_column_index = cursor.getColumnIndexOrThrow("HasDelivery");

        // moveToFirst returns false when no row matches. The method then returns an empty list,
        // not null.
        if (cursor.moveToFirst()) {
            do {
                int CSPageArID = cursor.getInt(arid_column_index);
                int CSPageEnID = cursor.getInt(enid_column_index);
                String CSPageName = cursor.getString(name_column_index);
                String CSPageImagePath = cursor.getString(imagepath_column_index);
                String CSPageWImagePath = cursor.getString(wimagepath_column_index);
                String CSPageEnTitle = cursor.getString(entitle_column_index);
                String CSPageArTitle = cursor.getString(artitle_column_index);

                // A fresh formatter is built for every row, so no SimpleDateFormat instance is
                // shared between calls or threads. The fixed locale keeps the device's language
                // from changing how the text is read.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                int intCurrentVersion = Build.VERSION.SDK_INT;
                // Locale.US replaces Locale.ENGLISH only on API level 23. The pattern is identical
                // in both branches, and every other level keeps ENGLISH.
                if (intCurrentVersion == 23)
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date CSPageEnModified;
                Date CSPageArModified;
                try {
                    // parse reads from the start of the text and ignores anything after the
                    // pattern, so "2021-03-09 14:05:07.250" gives 14:05:07 with the fraction
                    // dropped. The format is lenient by default, so "2021-13-01 00:00:00" does not
                    // fail; it rolls over to January 2022. No time zone is set, so the text is
                    // read in the device's default zone.
                    CSPageEnModified = df.parse(cursor.getString(enmodified_column_index));
                    CSPageArModified = df.parse(cursor.getString(armodified_column_index));
                } catch (Exception e) {
                    // A null or unparsable EnModified or ArModified on any row makes the whole
                    // method return null, throwing away rows already collected. A null string also
                    // ends here, because parse throws NullPointerException for it. Callers must
                    // tell this null apart from the empty list returned when nothing matches. The
                    // cursor is closed here because the close at the end of the method is skipped.
                    cursor.close();
                    return null;
                }

                int CSPageADID = cursor.getInt(adid_column_index);
                int CSPageWAGID = cursor.getInt(wagid_column_index);
                double CSPageLongitude = cursor.getDouble(longitude_column_index);
                double CSPageLatitude = cursor.getDouble(latitude_column_index);

                // Any positive HasDelivery value counts as true; 0 or a negative value is false.
                boolean CSPageHasDelivery = cursor.getInt(hasdelivery_column_index) > 0;

                // CSPage's constructor takes enid before arid, the reverse of the column list.
                // Both are int, so swapping them would still compile and would silently exchange
                // the two ids.
                CSPage CSPageItem = new CSPage(CSPageEnID, CSPageArID, CSPageName, CSPageEnTitle, CSPageArTitle, CSPageImagePath, CSPageWImagePath, CSPageEnModified, CSPageArModified, CSPageADID, CSPageWAGID, CSPageLongitude, CSPageLatitude, CSPageHasDelivery);
                // The constructor has no region argument. The region is set afterwards from the
                // table queried: every mlcspagelist row is tagged Mariamah.
                CSPageItem.Region = CSPage.RegionEnum.Mariamah;
                CSPages.add(CSPageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPages;
    }

    /**
     * Returns mlcspagelist pages in one category, with any child category, whose WAGID is above 0,
     * newest ArModified first, tagged Mariamah. Returns null on a bad date, the same as the ADID
     * list.
     */
    public ArrayList<CSPage> FrontMCSPagesWWAG(String gategoryName) {
        ArrayList<CSPage> CSPages = new ArrayList<CSPage>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Query
        Cursor cursor = db.query("mlcspagelist", columns, "CategoryName=? and WAGID>0", new String[]{gategoryName}, null, null, "ArModified DESC");
        int arid_column_index = cursor.getColumnIndexOrThrow("arid");
        int enid_column_index = cursor.getColumnIndexOrThrow("enid");
        int name_column_index = cursor.getColumnIndexOrThrow("Name");
        int imagepath_column_index = cursor.getColumnIndexOrThrow("ImagePath");
        int wimagepath_column_index = cursor.getColumnIndexOrThrow("WImagePath");
        int entitle_column_index = cursor.getColumnIndexOrThrow("EnTitle");
        int artitle_column_index = cursor.getColumnIndexOrThrow("ArTitle");
        int enmodified_column_index = cursor.getColumnIndexOrThrow("EnModified");
        int armodified_column_index = cursor.getColumnIndexOrThrow("ArModified");
        int longitude_column_index = cursor.getColumnIndexOrThrow("Longitude");
        int latitude_column_index = cursor.getColumnIndexOrThrow("Latitude");
        int adid_column_index = cursor.getColumnIndexOrThrow("ADID");
        int wagid_column_index = cursor.getColumnIndexOrThrow("WAGID");
        int hasdelivery_column_index = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()) {
            do {
                int CSPageArID = cursor.getInt(arid_column_index);
                int CSPageEnID = cursor.getInt(enid_column_index);
                String CSPageName = cursor.getString(name_column_index);
                String CSPageImagePath = cursor.getString(imagepath_column_index);
                String CSPageWImagePath = cursor.getString(wimagepath_column_index);
                String CSPageEnTitle = cursor.getString(entitle_column_index);
                String CSPageArTitle = cursor.getString(artitle_column_index);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                int intCurrentVersion = Build.VERSION.SDK_INT;
                if (intCurrentVersion == 23)
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date CSPageEnModified;
                Date CSPageArModified;
                try {
                    CSPageEnModified = df.parse(cursor.getString(enmodified_column_index));
                    CSPageArModified = df.parse(cursor.getString(armodified_column_index));
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }
                double CSPageLongitude = cursor.getDouble(longitude_column_index);
                double CSPageLatitude = cursor.getDouble(latitude_column_index);
                int CSPageADID = cursor.getInt(adid_column_index);
                int CSPageWAGID = cursor.getInt(wagid_column_index);
                boolean CSPageHasDelivery = cursor.getInt(hasdelivery_column_index) > 0;

                CSPage CSPageItem = new CSPage(CSPageEnID, CSPageArID, CSPageName, CSPageEnTitle, CSPageArTitle, CSPageImagePath, CSPageWImagePath, CSPageEnModified, CSPageArModified, CSPageADID, CSPageWAGID, CSPageLongitude, CSPageLatitude, CSPageHasDelivery);
                // These rows also come from mlcspagelist, so they get the Mariamah tag.
                CSPageItem.Region = CSPage.RegionEnum.Mariamah;
                CSPages.add(CSPageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPages;
    }

    /**
     * Narrows the WAGID list to one child category. Otherwise it behaves the same: newest first,
     * Mariamah tag, null on a bad date.
     */
    public ArrayList<CSPage> FrontMCSPagesWWAG(String gategoryName, String circleName) {
        ArrayList<CSPage> CSPages = new ArrayList<CSPage>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Query
        Cursor cursor = db.query("mlcspagelist", columns, "CategoryName=? and ChildCategoryName=? and WAGID>0", new String[]{gategoryName,circleName}, null, null, "ArModified DESC");
        int arid_column_index = cursor.getColumnIndexOrThrow("arid");
        int enid_column_index = cursor.getColumnIndexOrThrow("enid");
        int name_column_index = cursor.getColumnIndexOrThrow("Name");
        int imagepath_column_index = cursor.getColumnIndexOrThrow("ImagePath");
        int wimagepath_column_index = cursor.getColumnIndexOrThrow("WImagePath");
        int entitle_column_index = cursor.getColumnIndexOrThrow("EnTitle");
        int artitle_column_index = cursor.getColumnIndexOrThrow("ArTitle");
        int enmodified_column_index = cursor.getColumnIndexOrThrow("EnModified");
        int armodified_column_index = cursor.getColumnIndexOrThrow("ArModified");
        int adid_column_index = cursor.getColumnIndexOrThrow("ADID");
        int wagid_column_index = cursor.getColumnIndexOrThrow("WAGID");
        int longitude_column_index = cursor.getColumnIndexOrThrow("Longitude");
        int latitude_column_index = cursor.getColumnIndexOrThrow("Latitude");
        int hasdelivery_column_index = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()) {
            do {
                int CSPageArID = cursor.getInt(arid_column_index);
                int CSPageEnID = cursor.getInt(enid_column_index);
                String CSPageName = cursor.getString(name_column_index);
                String CSPageImagePath = cursor.getString(imagepath_column_index);
                String CSPageWImagePath = cursor.getString(wimagepath_column_index);
                String CSPageEnTitle = cursor.getString(entitle_column_index);
                String CSPageArTitle = cursor.getString(artitle_column_index);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                int intCurrentVersion = Build.VERSION.SDK_INT;
                if (intCurrentVersion == 23)
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date CSPageEnModified;
                Date CSPageArModified;
                try {
                    CSPageEnModified = df.parse(cursor.getString(enmodified_column_index));
                    CSPageArModified = df.parse(cursor.getString(armodified_column_index));
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }
                int CSPageADID = cursor.getInt(adid_column_index);
                int CSPageWAGID = cursor.getInt(wagid_column_index);
                double CSPageLongitude = cursor.getDouble(longitude_column_index);
                double CSPageLatitude = cursor.getDouble(latitude_column_index);

                boolean CSPageHasDelivery = cursor.getInt(hasdelivery_column_index) > 0;

                CSPage CSPageItem = new CSPage(CSPageEnID, CSPageArID, CSPageName, CSPageEnTitle, CSPageArTitle, CSPageImagePath, CSPageWImagePath, CSPageEnModified, CSPageArModified, CSPageADID, CSPageWAGID, CSPageLongitude, CSPageLatitude, CSPageHasDelivery);
                CSPageItem.Region = CSPage.RegionEnum.Mariamah;
                CSPages.add(CSPageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPages;
    }

    //endregion

    //region Front CSPage list Alghurfa

    public ArrayList<CSPage> FrontGHCSPagesWADS(String gategoryName) {
        // Returns ghlcspagelist pages in one category, any child category, whose ADID is above 0,
        // newest ArModified first. Returns null if any row's dates cannot be parsed.
        ArrayList<CSPage> CSPages = new ArrayList<CSPage>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Query
        Cursor cursor = db.query("ghlcspagelist", columns, "CategoryName=? and ADID>0", new String[]{gategoryName}, null, null, "ArModified DESC");
        int arid_column_index = cursor.getColumnIndexOrThrow("arid");
        int enid_column_index = cursor.getColumnIndexOrThrow("enid");
        int name_column_index = cursor.getColumnIndexOrThrow("Name");
        int imagepath_column_index = cursor.getColumnIndexOrThrow("ImagePath");
        int wimagepath_column_index = cursor.getColumnIndexOrThrow("WImagePath");
        int entitle_column_index = cursor.getColumnIndexOrThrow("EnTitle");
        int artitle_column_index = cursor.getColumnIndexOrThrow("ArTitle");
        int enmodified_column_index = cursor.getColumnIndexOrThrow("EnModified");
        int armodified_column_index = cursor.getColumnIndexOrThrow("ArModified");
        int longitude_column_index = cursor.getColumnIndexOrThrow("Longitude");
        int latitude_column_index = cursor.getColumnIndexOrThrow("Latitude");
        int adid_column_index = cursor.getColumnIndexOrThrow("ADID");
        int wagid_column_index = cursor.getColumnIndexOrThrow("WAGID");
        int hasdelivery_column_index = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()) {
            do {
                int CSPageArID = cursor.getInt(arid_column_index);
                int CSPageEnID = cursor.getInt(enid_column_index);
                String CSPageName = cursor.getString(name_column_index);
                String CSPageImagePath = cursor.getString(imagepath_column_index);
                String CSPageWImagePath = cursor.getString(wimagepath_column_index);
                String CSPageEnTitle = cursor.getString(entitle_column_index);
                String CSPageArTitle = cursor.getString(artitle_column_index);

                // Same per-row formatter and API level 23 locale swap as the mlcspagelist lists.
                // The stored dates must use the same layout in both tables.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                int intCurrentVersion = Build.VERSION.SDK_INT;
                if (intCurrentVersion == 23)
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

                Date CSPageEnModified;
                Date CSPageArModified;
                try {
                    // If either date fails for any row, the result becomes null; later rows are
                    // never read.
                    CSPageEnModified = df.parse(cursor.getString(enmodified_column_index));
                    CSPageArModified = df.parse(cursor.getString(armodified_column_index));
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }

                double CSPageLongitude = cursor.getDouble(longitude_column_index);
                double CSPageLatitude = cursor.getDouble(latitude_column_index);

                int CSPageADID = cursor.getInt(adid_column_index);
                int CSPageWAGID = cursor.getInt(wagid_column_index);
                boolean CSPageHasDelivery = cursor.getInt(hasdelivery_column_index) > 0;

                CSPage CSPageItem = new CSPage(CSPageEnID, CSPageArID, CSPageName, CSPageEnTitle, CSPageArTitle, CSPageImagePath, CSPageWImagePath, CSPageEnModified, CSPageArModified, CSPageADID, CSPageWAGID, CSPageLongitude, CSPageLatitude, CSPageHasDelivery);
                // Rows from ghlcspagelist are tagged Alghurfa. The table, not any column, decides
                // the region.
                CSPageItem.Region = CSPage.RegionEnum.Alghurfa;

                CSPages.add(CSPageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPages;
    }

    /**
     * Narrows the ghlcspagelist ADID list to one child category. Rows are tagged Alghurfa, and
     * null is returned on a bad date.
     */
    public ArrayList<CSPage> FrontGHCSPagesWADS(String gategoryName, String circleName) {
        ArrayList<CSPage> CSPages = new ArrayList<CSPage>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Query
        Cursor cursor = db.query("ghlcspagelist", columns, "CategoryName=? and ChildCategoryName=? and ADID>0", new String[]{gategoryName,circleName}, null, null, "ArModified DESC");
        int arid_column_index = cursor.getColumnIndexOrThrow("arid");
        int enid_column_index = cursor.getColumnIndexOrThrow("enid");
        int name_column_index = cursor.getColumnIndexOrThrow("Name");
        int imagepath_column_index = cursor.getColumnIndexOrThrow("ImagePath");
        int wimagepath_column_index = cursor.getColumnIndexOrThrow("WImagePath");
        int entitle_column_index = cursor.getColumnIndexOrThrow("EnTitle");
        int artitle_column_index = cursor.getColumnIndexOrThrow("ArTitle");
        int enmodified_column_index = cursor.getColumnIndexOrThrow("EnModified");
        int armodified_column_index = cursor.getColumnIndexOrThrow("ArModified");
        int adid_column_index = cursor.getColumnIndexOrThrow("ADID");
        int wagid_column_index = cursor.getColumnIndexOrThrow("WAGID");
        int longitude_column_index = cursor.getColumnIndexOrThrow("Longitude");
        int latitude_column_index = cursor.getColumnIndexOrThrow("Latitude");
        int hasdelivery_column_index = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()) {
            do {
                int CSPageArID = cursor.getInt(arid_column_index);
                int CSPageEnID = cursor.getInt(enid_column_index);
                String CSPageName = cursor.getString(name_column_index);
                String CSPageImagePath = cursor.getString(imagepath_column_index);
                String CSPageWImagePath = cursor.getString(wimagepath_column_index);
                String CSPageEnTitle = cursor.getString(entitle_column_index);
                String CSPageArTitle = cursor.getString(artitle_column_index);

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                int intCurrentVersion = Build.VERSION.SDK_INT;
                if (intCurrentVersion == 23)
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date CSPageEnModified;
                Date CSPageArModified;
                try {
                    CSPageEnModified = df.parse(cursor.getString(enmodified_column_index));
                    CSPageArModified = df.parse(cursor.getString(armodified_column_index));
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }
                int CSPageADID = cursor.getInt(adid_column_index);
                int CSPageWAGID = cursor.getInt(wagid_column_index);
                double CSPageLongitude = cursor.getDouble(longitude_column_index);
                double CSPageLatitude = cursor.getDouble(latitude_column_index);

                boolean CSPageHasDelivery = cursor.getInt(hasdelivery_column_index) > 0;

                CSPage CSPageItem = new CSPage(CSPageEnID, CSPageArID, CSPageName, CSPageEnTitle, CSPageArTitle, CSPageImagePath, CSPageWImagePath, CSPageEnModified, CSPageArModified, CSPageADID, CSPageWAGID, CSPageLongitude, CSPageLatitude, CSPageHasDelivery);
                CSPageItem.Region = CSPage.RegionEnum.Alghurfa;

                CSPages.add(CSPageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPages;
    }

    /**
     * Returns ghlcspagelist pages in one category whose WAGID is above 0, newest first, tagged
     * Alghurfa. Returns null on a bad date and an empty list when nothing matches.
     */
    public ArrayList<CSPage> FrontGHCSPagesWWAG(String gategoryName) {
        ArrayList<CSPage> CSPages = new ArrayList<CSPage>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Query
        Cursor cursor = db.query("ghlcspagelist", columns, "CategoryName=? and WAGID>0", new String[]{gategoryName}, null, null, "ArModified DESC");
        int arid_column_index = cursor.getColumnIndexOrThrow("arid");
        int enid_column_index = cursor.getColumnIndexOrThrow("enid");
        int name_column_index = cursor.getColumnIndexOrThrow("Name");
        int imagepath_column_index = cursor.getColumnIndexOrThrow("ImagePath");
        int wimagepath_column_index = cursor.getColumnIndexOrThrow("WImagePath");
        int entitle_column_index = cursor.getColumnIndexOrThrow("EnTitle");
        int artitle_column_index = cursor.getColumnIndexOrThrow("ArTitle");
        int enmodified_column_index = cursor.getColumnIndexOrThrow("EnModified");
        int armodified_column_index = cursor.getColumnIndexOrThrow("ArModified");
        int longitude_column_index = cursor.getColumnIndexOrThrow("Longitude");
        int latitude_column_index = cursor.getColumnIndexOrThrow("Latitude");
        int adid_column_index = cursor.getColumnIndexOrThrow("ADID");
        int wagid_column_index = cursor.getColumnIndexOrThrow("WAGID");
        int hasdelivery_column_index = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()) {
            do {
                int CSPageArID = cursor.getInt(arid_column_index);
                int CSPageEnID = cursor.getInt(enid_column_index);
                String CSPageName = cursor.getString(name_column_index);
                String CSPageImagePath = cursor.getString(imagepath_column_index);
                String CSPageWImagePath = cursor.getString(wimagepath_column_index);
                String CSPageEnTitle = cursor.getString(entitle_column_index);
                String CSPageArTitle = cursor.getString(artitle_column_index);

                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                int intCurrentVersion = Build.VERSION.SDK_INT;
                if (intCurrentVersion == 23)
                    df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                Date CSPageEnModified;
                Date CSPageArModified;
                try {
                    CSPageEnModified = df.parse(cursor.getString(enmodified_column_index));
                    CSPageArModified = df.parse(cursor.getString(armodified_column_index));
                } catch (Exception e) {
                    cursor.close();
                    return null;
                }
                double CSPageLongitude = cursor.getDouble(longitude_column_index);
                double CSPageLatitude = cursor.getDouble(latitude_column_index);
                int CSPageADID = cursor.getInt(adid_column_index);
                int CSPageWAGID = cursor.getInt(wagid_column_index);
                boolean CSPageHasDelivery = cursor.getInt(hasdelivery_column_index) > 0;

                CSPage CSPageItem = new CSPage(CSPageEnID, CSPageArID, CSPageName, CSPageEnTitle, CSPageArTitle, CSPageImagePath, CSPageWImagePath, CSPageEnModified, CSPageArModified, CSPageADID, CSPageWAGID, CSPageLongitude, CSPageLatitude, CSPageHasDelivery);
                // Alghurfa marks rows read from ghlcspagelist.
                CSPageItem.Region = CSPage.RegionEnum.Alghurfa;

                CSPages.add(CSPageItem);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return CSPages;
    }

    //endregion

    //endregion
}
