package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
 * Reads CSPage rows from the local database by category, with or without a
 * child category, and builds lists of those pages.
 */
public class CSPageDBOpenHelper {

    /**
     * Every query obtains its readable database from this helper and does not close that database
     * itself.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    /**
     * Returns pages from brlcspagelist with the given category and child category and a positive
     * ADID, newest ArModified first. Returns an empty list when nothing matches, and null when any
     * matching row has an unparseable timestamp.
     */
    public ArrayList<CSPage> FrontBRCSPagesWADS(String CategoryName, String ChildCategoryName) {
        ArrayList<CSPage> cspages = new ArrayList<>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // A row whose ChildCategoryName is NULL never satisfies "=?". A row whose ADID is zero,
        // negative or NULL is also left out.
        String selection = "CategoryName=? and ChildCategoryName=? and ADID>0";
        // The values are bound as arguments, so category names containing quotes need no escaping.
        // Android's query binding rejects a null argument with IllegalArgumentException.
        String[] selectionArgs = new String[]{CategoryName, ChildCategoryName};
        // Sorting the ArModified text gives chronological order only because the stored pattern is
        // fixed-width with the largest unit first. Changing the stored format would change the
        // order.
        Cursor cursor = db.query("brlcspagelist", columns, selection, selectionArgs, null, null, "ArModified DESC");
        // Each lookup throws IllegalArgumentException if the column is absent, so a schema
        // mismatch fails here before any row is read.
        int arIdIdx = cursor.getColumnIndexOrThrow("arid");
        int enIdIdx = cursor.getColumnIndexOrThrow("enid");
        int nameIdx = cursor.getColumnIndexOrThrow("Name");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("ImagePath");
        int wimageUrlIdx = cursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIdx = cursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIdx = cursor.getColumnIndexOrThrow("ArTitle");
        int enModIdx = cursor.getColumnIndexOrThrow("EnModified");
        int arModIdx = cursor.getColumnIndexOrThrow("ArModified");
        int AdIdIdx = cursor.getColumnIndexOrThrow("ADID");
        int WAGIDIdx = cursor.getColumnIndexOrThrow("WAGID");
        int LongitudeIdx = cursor.getColumnIndexOrThrow("Longitude");
        int LatitudeIdx = cursor.getColumnIndexOrThrow("Latitude");
        int HasDeliveryIdx = cursor.getColumnIndexOrThrow("HasDelivery");
        // An empty result skips the loop and returns an empty list, not null.
        if (cursor.moveToFirst()) {
            do {
                int arId = cursor.getInt(arIdIdx);
                int enId = cursor.getInt(enIdIdx);
                String name = cursor.getString(nameIdx);
                String PUrl = cursor.getString(imageUrlIdx);
                String WPUrl = cursor.getString(wimageUrlIdx);
                String enTitle = cursor.getString(enTitleIdx);
                String arTitle = cursor.getString(arTitleIdx);
                // A fresh formatter per row keeps every instance local to this call.
                // SimpleDateFormat holds mutable state and is not thread-safe.
                SimpleDateFormat mFormatter;
                // Both branches build the same numeric pattern with an English locale, so both
                // accept the same text. Fixing the locale keeps parsing independent of the
                // device's locale.
                if (Build.VERSION.SDK_INT == 23) {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                } else {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                Date enModified;
                Date arModified;
                try {
                    enModified = mFormatter.parse(cursor.getString(enModIdx));
                    arModified = mFormatter.parse(cursor.getString(arModIdx));
                } catch (Exception e) {
                    // If either timestamp is NULL or does not match the pattern, the whole call
                    // returns null instead of a list, and any rows already read are dropped.
                    // Callers must check for null as well as for an empty list.
                    return null;
                }
                int ADID = cursor.getInt(AdIdIdx);
                int WAGID = cursor.getInt(WAGIDIdx);
                double longitude = cursor.getDouble(LongitudeIdx);
                double latitude = cursor.getDouble(LatitudeIdx);
                // Any positive integer counts as delivery, and zero or negative reads as false.
                boolean hasDelivery = (cursor.getInt(HasDeliveryIdx) > 0);
                // The constructor takes enId before arId, which is the reverse of the column order
                // read above. Match the argument order to the constructor, not to the query.
                CSPage cspage = new CSPage(enId, arId, name, enTitle, arTitle, PUrl, WPUrl, enModified, arModified, ADID, WAGID, longitude, latitude, hasDelivery);
                // Region is not read from the row. It follows from the table queried, and
                // brlcspagelist rows are always tagged Bowr.
                cspage.Region = CSPage.RegionEnum.Bowr;
                cspages.add(cspage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cspages;
    }

    /**
     * Returns pages from brlcspagelist in the given category, of any child category, with a
     * positive WAGID, newest ArModified first. Empty and null results follow the same rules as the
     * other brlcspagelist queries.
     */
    public ArrayList<CSPage> FrontBRCSPagesWWAG(String CategoryName) {
        ArrayList<CSPage> cspages = new ArrayList<>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // With no child-category condition, rows of every child category match, including rows
        // whose child category is NULL.
        String selection = "CategoryName=? and WAGID>0";
        String[] selectionArgs = new String[]{CategoryName};
        Cursor cursor = db.query("brlcspagelist", columns, selection, selectionArgs, null, null, "ArModified DESC");
        int arIdIdx = cursor.getColumnIndexOrThrow("arid");
        int enIdIdx = cursor.getColumnIndexOrThrow("enid");
        int nameIdx = cursor.getColumnIndexOrThrow("Name");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("ImagePath");
        int wimageUrlIdx = cursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIdx = cursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIdx = cursor.getColumnIndexOrThrow("ArTitle");
        int enModIdx = cursor.getColumnIndexOrThrow("EnModified");
        int arModIdx = cursor.getColumnIndexOrThrow("ArModified");
        int LongitudeIdx = cursor.getColumnIndexOrThrow("Longitude");
        int LatitudeIdx = cursor.getColumnIndexOrThrow("Latitude");
        int AdIdIdx = cursor.getColumnIndexOrThrow("ADID");
        int WAGIDIdx = cursor.getColumnIndexOrThrow("WAGID");
        int HasDeliveryIdx = cursor.getColumnIndexOrThrow("HasDelivery");
        if (cursor.moveToFirst()) {
            do {
                int arId = cursor.getInt(arIdIdx);
                int enId = cursor.getInt(enIdIdx);
                String name = cursor.getString(nameIdx);
                String PUrl = cursor.getString(imageUrlIdx);
                String WPUrl = cursor.getString(wimageUrlIdx);
                String enTitle = cursor.getString(enTitleIdx);
                String arTitle = cursor.getString(arTitleIdx);
                SimpleDateFormat mFormatter;
                if (Build.VERSION.SDK_INT == 23) {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                } else {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                Date enModified;
                Date arModified;
                try {
                    enModified = mFormatter.parse(cursor.getString(enModIdx));
                    arModified = mFormatter.parse(cursor.getString(arModIdx));
                } catch (Exception e) {
                    // A bad timestamp in any row makes the whole result null, even if the earlier
                    // rows parsed.
                    return null;
                }
                double longitude = cursor.getDouble(LongitudeIdx);
                double latitude = cursor.getDouble(LatitudeIdx);
                int ADID = cursor.getInt(AdIdIdx);
                int WAGID = cursor.getInt(WAGIDIdx);
                boolean hasDelivery = (cursor.getInt(HasDeliveryIdx) > 0);
                CSPage cspage = new CSPage(enId, arId, name, enTitle, arTitle, PUrl, WPUrl, enModified, arModified, ADID, WAGID, longitude, latitude, hasDelivery);
                cspage.Region = CSPage.RegionEnum.Bowr;
                cspages.add(cspage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cspages;
    }

    /**
     * Returns pages from brlcspagelist with the given category and child category and a positive
     * WAGID, newest ArModified first. Returns an empty list when nothing matches, and null on an
     * unparseable timestamp.
     */
    public ArrayList<CSPage> FrontBRCSPagesWWAG(String CategoryName, String ChildCategoryName) {
        ArrayList<CSPage> cspages = new ArrayList<>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // This is the same WAGID filter as the one-argument overload, narrowed to a single child
        // category, and NULL child categories never match.
        String selection = "CategoryName=? and ChildCategoryName=? and WAGID>0";
        String[] selectionArgs = new String[]{CategoryName, ChildCategoryName};
        Cursor cursor = db.query("brlcspagelist", columns, selection, selectionArgs, null, null, "ArModified DESC");
        int arIdIdx = cursor.getColumnIndexOrThrow("arid");
        int enIdIdx = cursor.getColumnIndexOrThrow("enid");
        int nameIdx = cursor.getColumnIndexOrThrow("Name");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("ImagePath");
        int wimageUrlIdx = cursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIdx = cursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIdx = cursor.getColumnIndexOrThrow("ArTitle");
        int enModIdx = cursor.getColumnIndexOrThrow("EnModified");
        int arModIdx = cursor.getColumnIndexOrThrow("ArModified");
        int AdIdIdx = cursor.getColumnIndexOrThrow("ADID");
        int WAGIDIdx = cursor.getColumnIndexOrThrow("WAGID");
        int LongitudeIdx = cursor.getColumnIndexOrThrow("Longitude");
        int LatitudeIdx = cursor.getColumnIndexOrThrow("Latitude");
        int HasDeliveryIdx = cursor.getColumnIndexOrThrow("HasDelivery");
        if (cursor.moveToFirst()) {
            do {
                int arId = cursor.getInt(arIdIdx);
                int enId = cursor.getInt(enIdIdx);
                String name = cursor.getString(nameIdx);
                String PUrl = cursor.getString(imageUrlIdx);
                String WPUrl = cursor.getString(wimageUrlIdx);
                String enTitle = cursor.getString(enTitleIdx);
                String arTitle = cursor.getString(arTitleIdx);
                SimpleDateFormat mFormatter;
                if (Build.VERSION.SDK_INT == 23) {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                } else {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                Date enModified;
                Date arModified;
                try {
                    enModified = mFormatter.parse(cursor.getString(enModIdx));
                    arModified = mFormatter.parse(cursor.getString(arModIdx));
                } catch (Exception e) {
                    return null;
                }
                int ADID = cursor.getInt(AdIdIdx);
                int WAGID = cursor.getInt(WAGIDIdx);
                double longitude = cursor.getDouble(LongitudeIdx);
                double latitude = cursor.getDouble(LatitudeIdx);
                boolean hasDelivery = (cursor.getInt(HasDeliveryIdx) > 0);
                CSPage cspage = new CSPage(enId, arId, name, enTitle, arTitle, PUrl, WPUrl, enModified, arModified, ADID, WAGID, longitude, latitude, hasDelivery);
                cspage.Region = CSPage.RegionEnum.Bowr;
                cspages.add(cspage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cspages;
    }

    /**
     * Returns pages from shlcspagelist in the given category, of any child category, with a
     * positive ADID, newest ArModified first. Returns an empty list when nothing matches, and null
     * on an unparseable timestamp.
     */
    public ArrayList<CSPage> FrontSHCSPagesWADS(String CategoryName) {
        ArrayList<CSPage> cspages = new ArrayList<>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // With no child-category condition, rows of every child category match, including NULL
        // ones. ADID must be strictly positive.
        String selection = "CategoryName=? and ADID>0";
        String[] selectionArgs = new String[]{CategoryName};
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        Cursor cursor = db.query("shlcspagelist", columns, selection, selectionArgs, null, null, "ArModified DESC");
        int arIdIdx = cursor.getColumnIndexOrThrow("arid");
        int enIdIdx = cursor.getColumnIndexOrThrow("enid");
        int nameIdx = cursor.getColumnIndexOrThrow("Name");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("ImagePath");
        int wimageUrlIdx = cursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIdx = cursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIdx = cursor.getColumnIndexOrThrow("ArTitle");
        int enModIdx = cursor.getColumnIndexOrThrow("EnModified");
        int arModIdx = cursor.getColumnIndexOrThrow("ArModified");
        int LongitudeIdx = cursor.getColumnIndexOrThrow("Longitude");
        int LatitudeIdx = cursor.getColumnIndexOrThrow("Latitude");
        int AdIdIdx = cursor.getColumnIndexOrThrow("ADID");
        int WAGIDIdx = cursor.getColumnIndexOrThrow("WAGID");
        int HasDeliveryIdx = cursor.getColumnIndexOrThrow("HasDelivery");
        if (cursor.moveToFirst()) {
            do {
                int arId = cursor.getInt(arIdIdx);
                int enId = cursor.getInt(enIdIdx);
                String name = cursor.getString(nameIdx);
                String PUrl = cursor.getString(imageUrlIdx);
                String WPUrl = cursor.getString(wimageUrlIdx);
                String enTitle = cursor.getString(enTitleIdx);
                String arTitle = cursor.getString(arTitleIdx);
                SimpleDateFormat mFormatter;
                if (Build.VERSION.SDK_INT == 23) {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                } else {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                Date enModified;
                Date arModified;
                try {
                    enModified = mFormatter.parse(cursor.getString(enModIdx));
                    arModified = mFormatter.parse(cursor.getString(arModIdx));
                } catch (Exception e) {
                    return null;
                }
                double longitude = cursor.getDouble(LongitudeIdx);
                double latitude = cursor.getDouble(LatitudeIdx);
                int ADID = cursor.getInt(AdIdIdx);
                int WAGID = cursor.getInt(WAGIDIdx);
                boolean hasDelivery = (cursor.getInt(HasDeliveryIdx) > 0);
                CSPage cspage = new CSPage(enId, arId, name, enTitle, arTitle, PUrl, WPUrl, enModified, arModified, ADID, WAGID, longitude, latitude, hasDelivery);
                // Every page read from shlcspagelist is tagged Shuhooh, whatever the row holds.
                cspage.Region = CSPage.RegionEnum.Shuhooh;
                cspages.add(cspage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cspages;
    }

    /**
     * Returns pages from shlcspagelist with the given category and child category and a positive
     * ADID, newest ArModified first. Returns an empty list when nothing matches, and null on an
     * unparseable timestamp.
     */
    public ArrayList<CSPage> FrontSHCSPagesWADS(String CategoryName, String ChildCategoryName) {
        ArrayList<CSPage> cspages = new ArrayList<>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // A row whose ChildCategoryName is NULL never satisfies "=?", so it cannot be fetched
        // through this overload.
        String selection = "CategoryName=? and ChildCategoryName=? and ADID>0";
        String[] selectionArgs = new String[]{CategoryName, ChildCategoryName};
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        Cursor cursor = db.query("shlcspagelist", columns, selection, selectionArgs, null, null, "ArModified DESC");
        int arIdIdx = cursor.getColumnIndexOrThrow("arid");
        int enIdIdx = cursor.getColumnIndexOrThrow("enid");
        int nameIdx = cursor.getColumnIndexOrThrow("Name");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("ImagePath");
        int wimageUrlIdx = cursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIdx = cursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIdx = cursor.getColumnIndexOrThrow("ArTitle");
        int enModIdx = cursor.getColumnIndexOrThrow("EnModified");
        int arModIdx = cursor.getColumnIndexOrThrow("ArModified");
        int AdIdIdx = cursor.getColumnIndexOrThrow("ADID");
        int WAGIDIdx = cursor.getColumnIndexOrThrow("WAGID");
        int LongitudeIdx = cursor.getColumnIndexOrThrow("Longitude");
        int LatitudeIdx = cursor.getColumnIndexOrThrow("Latitude");
        int HasDeliveryIdx = cursor.getColumnIndexOrThrow("HasDelivery");
        if (cursor.moveToFirst()) {
            do {
                int arId = cursor.getInt(arIdIdx);
                int enId = cursor.getInt(enIdIdx);
                String name = cursor.getString(nameIdx);
                String PUrl = cursor.getString(imageUrlIdx);
                String WPUrl = cursor.getString(wimageUrlIdx);
                String enTitle = cursor.getString(enTitleIdx);
                String arTitle = cursor.getString(arTitleIdx);
                SimpleDateFormat mFormatter;
                if (Build.VERSION.SDK_INT == 23) {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                } else {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                Date enModified;
                Date arModified;
                try {
                    enModified = mFormatter.parse(cursor.getString(enModIdx));
                    arModified = mFormatter.parse(cursor.getString(arModIdx));
                } catch (Exception e) {
                    return null;
                }
                int ADID = cursor.getInt(AdIdIdx);
                int WAGID = cursor.getInt(WAGIDIdx);
                double longitude = cursor.getDouble(LongitudeIdx);
                double latitude = cursor.getDouble(LatitudeIdx);
                boolean hasDelivery = (cursor.getInt(HasDeliveryIdx) > 0);
                CSPage cspage = new CSPage(enId, arId, name, enTitle, arTitle, PUrl, WPUrl, enModified, arModified, ADID, WAGID, longitude, latitude, hasDelivery);
                cspage.Region = CSPage.RegionEnum.Shuhooh;
                cspages.add(cspage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cspages;
    }

    /**
     * Returns pages from shlcspagelist in the given category, of any child category, with a
     * positive WAGID, newest ArModified first. Returns an empty list when nothing matches, and
     * null on an unparseable timestamp.
     */
    public ArrayList<CSPage> FrontSHCSPagesWWAG(String CategoryName) {
        ArrayList<CSPage> cspages = new ArrayList<>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String[] columns = new String[]{"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
                "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Only the WAGID condition applies here, so a row with ADID zero is still returned when
        // its WAGID is positive.
        String selection = "CategoryName=? and WAGID>0";
        String[] selectionArgs = new String[]{CategoryName};
        Cursor cursor = db.query("shlcspagelist", columns, selection, selectionArgs, null, null, "ArModified DESC");
        int arIdIdx = cursor.getColumnIndexOrThrow("arid");
        int enIdIdx = cursor.getColumnIndexOrThrow("enid");
        int nameIdx = cursor.getColumnIndexOrThrow("Name");
        int imageUrlIdx = cursor.getColumnIndexOrThrow("ImagePath");
        int wimageUrlIdx = cursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIdx = cursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIdx = cursor.getColumnIndexOrThrow("ArTitle");
        int enModIdx = cursor.getColumnIndexOrThrow("EnModified");
        int arModIdx = cursor.getColumnIndexOrThrow("ArModified");
        int LongitudeIdx = cursor.getColumnIndexOrThrow("Longitude");
        int LatitudeIdx = cursor.getColumnIndexOrThrow("Latitude");
        int AdIdIdx = cursor.getColumnIndexOrThrow("ADID");
        int WAGIDIdx = cursor.getColumnIndexOrThrow("WAGID");
        int HasDeliveryIdx = cursor.getColumnIndexOrThrow("HasDelivery");
        if (cursor.moveToFirst()) {
            do {
                int arId = cursor.getInt(arIdIdx);
                int enId = cursor.getInt(enIdIdx);
                String name = cursor.getString(nameIdx);
                String PUrl = cursor.getString(imageUrlIdx);
                String WPUrl = cursor.getString(wimageUrlIdx);
                String enTitle = cursor.getString(enTitleIdx);
                String arTitle = cursor.getString(arTitleIdx);
                SimpleDateFormat mFormatter;
                if (Build.VERSION.SDK_INT == 23) {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                } else {
                    mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                Date enModified;
                Date arModified;
                try {
                    enModified = mFormatter.parse(cursor.getString(enModIdx));
                    arModified = mFormatter.parse(cursor.getString(arModIdx));
                } catch (Exception e) {
                    return null;
                }
                double longitude = cursor.getDouble(LongitudeIdx);
                double latitude = cursor.getDouble(LatitudeIdx);
                int ADID = cursor.getInt(AdIdIdx);
                int WAGID = cursor.getInt(WAGIDIdx);
                boolean hasDelivery = (cursor.getInt(HasDeliveryIdx) > 0);
                CSPage cspage = new CSPage(enId, arId, name, enTitle, arTitle, PUrl, WPUrl, enModified, arModified, ADID, WAGID, longitude, latitude, hasDelivery);
                cspage.Region = CSPage.RegionEnum.Shuhooh;
                cspages.add(cspage);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cspages;
    }
}
