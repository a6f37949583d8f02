package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads page rows from three region tables and turns each into a CSPage tagged with its region.
 * All methods share the same column list, row mapping and newest-first ordering. They differ only
 * in table, filter and region tag.
 */
public class CSPageDBOpenHelper {

    /**
     * Every query opens its database through this helper.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    /**
     * Returns rows of ghlcspagelist matching both category names with WAGID above zero, newest
     * ArModified first, each tagged Alghurfa. Returns null if any row's timestamp fails to parse.
     */
    public ArrayList<CSPage> FrontGHCSPagesWWAG(String Cname, String subCName) {
        ArrayList<CSPage> cspages = new ArrayList<CSPage>();

        // Every name listed here is looked up below with getColumnIndexOrThrow, which throws
        // IllegalArgumentException for a name missing from the result. Add or remove names in both
        // places together.
        String[] cspageColumns = {
                "arid",
                "enid",
                "Name",
                "ImagePath",
                "WImagePath",
                "EnTitle",
                "ArTitle",
                "EnModified",
                "ArModified",
                "ADID",
                "WAGID",
                "Longitude",
                "Latitude",
                "HasDelivery"
        };

        // A row whose WAGID is NULL, zero or negative is left out, since in SQL a comparison with
        // NULL is never true.
        String whereClause = "CategoryName=? and ChildCategoryName=? and WAGID>0";
        // The values fill the ? placeholders in order and are bound, not spliced into the SQL
        // text. Android rejects a null bind value, so neither name may be null.
        String whereArgs[] = {Cname,subCName};
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // Rows are sorted on ArModified as stored. For text in the pattern parsed below, string
        // order equals time order because fields are zero-padded with the largest first:
        // "2019-02-01 09:00:00" sorts after "2019-01-31 23:59:59".
        Cursor dataCursor = db.query("ghlcspagelist", cspageColumns, whereClause, whereArgs, null, null, "ArModified DESC");

        int arid,enid;
        String name,enTitle,arTitle,imagePath,wimagePath;
        Date enmodified,armodified;
        int adid, wagid;
        double longitude,latitude;
        boolean hasDelivery;

        // Column indexes are looked up once; only the values change per row
        int aridIndex = dataCursor.getColumnIndexOrThrow("arid");
        int enidIndex = dataCursor.getColumnIndexOrThrow("enid");
        int nameIndex = dataCursor.getColumnIndexOrThrow("Name");
        int imagePathIndex = dataCursor.getColumnIndexOrThrow("ImagePath");
        int wimagePathIndex = dataCursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIndex = dataCursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIndex = dataCursor.getColumnIndexOrThrow("ArTitle");
        int enModifiedIndex = dataCursor.getColumnIndexOrThrow("EnModified");
        int arModifiedIndex = dataCursor.getColumnIndexOrThrow("ArModified");

        // Get Column index for latitude & longitude
        int adidIndex = dataCursor.getColumnIndexOrThrow("ADID");
        int wagidIndex = dataCursor.getColumnIndexOrThrow("WAGID");

        int longitudeIndex = dataCursor.getColumnIndexOrThrow("Longitude");
        int latitudeIndex = dataCursor.getColumnIndexOrThrow("Latitude");
        int hasDeliveryIndex = dataCursor.getColumnIndexOrThrow("HasDelivery");

        // An empty result skips the loop and returns an empty list, not null.
        if (dataCursor.moveToFirst()) {
            do {
                arid = dataCursor.getInt(aridIndex);
                enid = dataCursor.getInt(enidIndex);
                name = dataCursor.getString(nameIndex);
                imagePath = dataCursor.getString(imagePathIndex);
                wimagePath = dataCursor.getString(wimagePathIndex);
                enTitle = dataCursor.getString(enTitleIndex);
                arTitle = dataCursor.getString(arTitleIndex);
                // With no time zone set, the text is read as device-local time. Parsing is
                // lenient, so "2019-13-01 00:00:00" rolls over to January 2020 instead of failing.
                // A fixed locale keeps parsing independent of the device's default locale.
                SimpleDateFormat TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // Only API level 23 exactly takes this branch; later levels keep Locale.ENGLISH.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // API 23 devices use Locale.US
                    TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                // A row whose timestamp is NULL or doesn't match the pattern ends the whole call
                // with null, dropping rows already collected. Callers must handle null as well as
                // an empty list.
                try {
                    enmodified = TSFormater.parse(dataCursor.getString(enModifiedIndex));
                    armodified = TSFormater.parse(dataCursor.getString(arModifiedIndex));

                } catch (Exception e){
                    return null;
                }

                // Get ad ids and Latitude & Longitude
                adid = dataCursor.getInt(adidIndex);
                wagid = dataCursor.getInt(wagidIndex);
                latitude = dataCursor.getDouble(latitudeIndex);
                longitude = dataCursor.getDouble(longitudeIndex);

                // Get Delivery Avalibalaty
                int hasDel = dataCursor.getInt(hasDeliveryIndex);
                hasDelivery = false; // Default no delivery
                // Only values above zero mean delivery; zero and any negative value give false.
                if (hasDel > 0) // if not zero it's true
                    hasDelivery = true;


                // The constructor takes enid before arid and longitude before latitude, the
                // reverse of the order they are read above. Both pairs share a type, so swapping
                // them still compiles and silently mixes up the values.
                CSPage cspage = new CSPage(enid, arid, name, enTitle, arTitle,
                                                imagePath, wimagePath,
                                                enmodified, armodified, adid, wagid,
                                                longitude, latitude,hasDelivery);
                // Region is not a constructor argument. It is set after construction and depends
                // solely on which table was queried.
                cspage.Region = CSPage.RegionEnum.Alghurfa;
                cspages.add(cspage);
            }while(dataCursor.moveToNext());
        }
        dataCursor.close();
        return cspages;
    }

    /**
     * Returns rows of tlcspagelist in the given category with ADID above zero, newest ArModified
     * first, tagged Taris. ChildCategoryName is not filtered, so rows from every child category
     * are included.
     */
    public ArrayList<CSPage> FrontTCSPagesWADS(String Cname) {
        ArrayList<CSPage> tcspages = new ArrayList<CSPage>();

        String[] cspageColumns = {
                "arid",
                "enid",
                "Name",
                "ImagePath",
                "WImagePath",
                "EnTitle",
                "ArTitle",
                "EnModified",
                "ArModified",
                "ADID",
                "WAGID",
                "Longitude",
                "Latitude",
                "HasDelivery"
        };

        // Rows with ADID NULL, zero or negative are excluded.
        String whereClause = "CategoryName=? and ADID>0";
        String whereArgs[] = {Cname};
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor dataCursor = db.query("tlcspagelist", cspageColumns, whereClause, whereArgs, null, null, "ArModified DESC");

        int arid,enid;
        String name,enTitle,arTitle,imagePath,wimagePath;
        Date enmodified,armodified;
        int adid, wagid;
        double longitude,latitude;
        boolean hasDelivery;

        // Column indexes are looked up once; only the values change per row
        int aridIndex = dataCursor.getColumnIndexOrThrow("arid");
        int enidIndex = dataCursor.getColumnIndexOrThrow("enid");
        int nameIndex = dataCursor.getColumnIndexOrThrow("Name");
        int imagePathIndex = dataCursor.getColumnIndexOrThrow("ImagePath");
        int wimagePathIndex = dataCursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIndex = dataCursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIndex = dataCursor.getColumnIndexOrThrow("ArTitle");
        int enModifiedIndex = dataCursor.getColumnIndexOrThrow("EnModified");
        int arModifiedIndex = dataCursor.getColumnIndexOrThrow("ArModified");

        // Get Column index for latitude & longitude
        int longitudeIndex = dataCursor.getColumnIndexOrThrow("Longitude");
        int latitudeIndex = dataCursor.getColumnIndexOrThrow("Latitude");
        int adidIndex = dataCursor.getColumnIndexOrThrow("ADID");
        int wagidIndex = dataCursor.getColumnIndexOrThrow("WAGID");
        int hasDeliveryIndex = dataCursor.getColumnIndexOrThrow("HasDelivery");

        if (dataCursor.moveToFirst()) {
            do {
                arid = dataCursor.getInt(aridIndex);
                enid = dataCursor.getInt(enidIndex);
                name = dataCursor.getString(nameIndex);
                imagePath = dataCursor.getString(imagePathIndex);
                wimagePath = dataCursor.getString(wimagePathIndex);
                enTitle = dataCursor.getString(enTitleIndex);
                arTitle = dataCursor.getString(arTitleIndex);
                SimpleDateFormat TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // API 23 devices use Locale.US
                    TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                try {
                    enmodified = TSFormater.parse(dataCursor.getString(enModifiedIndex));
                    armodified = TSFormater.parse(dataCursor.getString(arModifiedIndex));

                } catch (Exception e){
                    // As above, one unparseable timestamp makes the whole call return null.
                    return null;
                }
                latitude = dataCursor.getDouble(latitudeIndex);
                longitude = dataCursor.getDouble(longitudeIndex);

                adid = dataCursor.getInt(adidIndex);
                wagid = dataCursor.getInt(wagidIndex);
                // Get Delivery Avalibalaty
                int hasDel = dataCursor.getInt(hasDeliveryIndex);
                hasDelivery = false; // Default no delivery
                if (hasDel > 0) // if not zero it's true
                    hasDelivery = true;

                // Argument order is enid, arid and longitude, latitude, opposite to the reads
                // above.
                CSPage tcspage = new CSPage(enid, arid, name, enTitle, arTitle,
                        imagePath, wimagePath,
                        enmodified, armodified, adid, wagid,
                        longitude, latitude,hasDelivery);
                tcspage.Region = CSPage.RegionEnum.Taris;
                tcspages.add(tcspage);
            }while(dataCursor.moveToNext());
        }
        dataCursor.close();
        return tcspages;
    }

    /**
     * Same as the one-argument overload, but CategoryName and ChildCategoryName must both match.
     * Neither argument may be null, since both are bound.
     */
    public ArrayList<CSPage> FrontTCSPagesWADS(String parent, String child ) {
        ArrayList<CSPage> tcspages = new ArrayList<CSPage>();

        String[] cspageColumns = {
                "arid",
                "enid",
                "Name",
                "ImagePath",
                "WImagePath",
                "EnTitle",
                "ArTitle",
                "EnModified",
                "ArModified",
                "ADID",
                "WAGID",
                "Longitude",
                "Latitude",
                "HasDelivery"
        };

        String whereClause = "CategoryName=? and ChildCategoryName=? and ADID>0";
        String whereArgs[] = {parent, child};
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor dataCursor = db.query("tlcspagelist", cspageColumns, whereClause, whereArgs, null, null, "ArModified DESC");

        int arid,enid;
        String name,enTitle,arTitle,imagePath,wimagePath;
        Date enmodified,armodified;
        int adid, wagid;
        double longitude,latitude;
        boolean hasDelivery;

        // Column indexes are looked up once; only the values change per row
        int aridIndex = dataCursor.getColumnIndexOrThrow("arid");
        int enidIndex = dataCursor.getColumnIndexOrThrow("enid");
        int nameIndex = dataCursor.getColumnIndexOrThrow("Name");
        int imagePathIndex = dataCursor.getColumnIndexOrThrow("ImagePath");
        int wimagePathIndex = dataCursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIndex = dataCursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIndex = dataCursor.getColumnIndexOrThrow("ArTitle");
        int enModifiedIndex = dataCursor.getColumnIndexOrThrow("EnModified");
        int arModifiedIndex = dataCursor.getColumnIndexOrThrow("ArModified");

        // Get Column index for latitude & longitude
        int longitudeIndex = dataCursor.getColumnIndexOrThrow("Longitude");
        int latitudeIndex = dataCursor.getColumnIndexOrThrow("Latitude");
        int adidIndex = dataCursor.getColumnIndexOrThrow("ADID");
        int wagidIndex = dataCursor.getColumnIndexOrThrow("WAGID");
        int hasDeliveryIndex = dataCursor.getColumnIndexOrThrow("HasDelivery");

        if (dataCursor.moveToFirst()) {
            do {
                arid = dataCursor.getInt(aridIndex);
                enid = dataCursor.getInt(enidIndex);
                name = dataCursor.getString(nameIndex);
                imagePath = dataCursor.getString(imagePathIndex);
                wimagePath = dataCursor.getString(wimagePathIndex);
                enTitle = dataCursor.getString(enTitleIndex);
                arTitle = dataCursor.getString(arTitleIndex);
                SimpleDateFormat TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // API 23 devices use Locale.US
                    TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                try {
                    enmodified = TSFormater.parse(dataCursor.getString(enModifiedIndex));
                    armodified = TSFormater.parse(dataCursor.getString(arModifiedIndex));

                } catch (Exception e){
                    // One unparseable or NULL timestamp makes the whole call return null rather
                    // than a partial list.
                    return null;
                }

                adid = dataCursor.getInt(adidIndex);
                wagid = dataCursor.getInt(wagidIndex);
                latitude = dataCursor.getDouble(latitudeIndex);
                longitude = dataCursor.getDouble(longitudeIndex);

                // Get Delivery Avalibalaty
                int hasDel = dataCursor.getInt(hasDeliveryIndex);
                hasDelivery = false; // Default no delivery
                if (hasDel > 0) // if not zero it's true
                    hasDelivery = true;

                // Argument order is enid, arid and longitude, latitude, opposite to the reads
                // above.
                CSPage tcspage = new CSPage(enid, arid, name, enTitle, arTitle,
                                                imagePath, wimagePath,
                                                enmodified, armodified, adid, wagid,
                                                longitude, latitude,hasDelivery);
                tcspage.Region = CSPage.RegionEnum.Taris;
                tcspages.add(tcspage);
            }while(dataCursor.moveToNext());
        }
        dataCursor.close();
        return tcspages;
    }

    /**
     * Returns rows of tlcspagelist in the given category with WAGID above zero, across all child
     * categories, newest ArModified first, tagged Taris.
     */
    public ArrayList<CSPage> FrontTCSPagesWWAG(String Cname) {
        ArrayList<CSPage> tcspages = new ArrayList<CSPage>();

        String[] cspageColumns = {
                "arid",
                "enid",
                "Name",
                "ImagePath",
                "WImagePath",
                "EnTitle",
                "ArTitle",
                "EnModified",
                "ArModified",
                "ADID",
                "WAGID",
                "Longitude",
                "Latitude",
                "HasDelivery"
        };

        String whereClause = "CategoryName=? and WAGID>0";
        String whereArgs[] = {Cname};
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor dataCursor = db.query("tlcspagelist", cspageColumns, whereClause, whereArgs, null, null, "ArModified DESC");

        int arid,enid;
        String name,enTitle,arTitle,imagePath,wimagePath;
        Date enmodified,armodified;
        int adid, wagid;
        double longitude,latitude;
        boolean hasDelivery;

        // Column indexes are looked up once; only the values change per row
        int aridIndex = dataCursor.getColumnIndexOrThrow("arid");
        int enidIndex = dataCursor.getColumnIndexOrThrow("enid");
        int nameIndex = dataCursor.getColumnIndexOrThrow("Name");
        int imagePathIndex = dataCursor.getColumnIndexOrThrow("ImagePath");
        int wimagePathIndex = dataCursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIndex = dataCursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIndex = dataCursor.getColumnIndexOrThrow("ArTitle");
        int enModifiedIndex = dataCursor.getColumnIndexOrThrow("EnModified");
        int arModifiedIndex = dataCursor.getColumnIndexOrThrow("ArModified");

        // Get Column index for latitude & longitude
        int longitudeIndex = dataCursor.getColumnIndexOrThrow("Longitude");
        int latitudeIndex = dataCursor.getColumnIndexOrThrow("Latitude");
        int adidIndex = dataCursor.getColumnIndexOrThrow("ADID");
        int wagidIndex = dataCursor.getColumnIndexOrThrow("WAGID");
        int hasDeliveryIndex = dataCursor.getColumnIndexOrThrow("HasDelivery");

        if (dataCursor.moveToFirst()) {
            do {
                arid = dataCursor.getInt(aridIndex);
                enid = dataCursor.getInt(enidIndex);
                name = dataCursor.getString(nameIndex);
                imagePath = dataCursor.getString(imagePathIndex);
                wimagePath = dataCursor.getString(wimagePathIndex);
                enTitle = dataCursor.getString(enTitleIndex);
                arTitle = dataCursor.getString(arTitleIndex);
                SimpleDateFormat TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // API 23 devices use Locale.US
                    TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                try {
                    enmodified = TSFormater.parse(dataCursor.getString(enModifiedIndex));
                    armodified = TSFormater.parse(dataCursor.getString(arModifiedIndex));

                } catch (Exception e){
                    // One unparseable or NULL timestamp makes the whole call return null.
                    return null;
                }
                latitude = dataCursor.getDouble(latitudeIndex);
                longitude = dataCursor.getDouble(longitudeIndex);

                adid = dataCursor.getInt(adidIndex);
                wagid = dataCursor.getInt(wagidIndex);

                // Get Delivery Avalibalaty
                int hasDel = dataCursor.getInt(hasDeliveryIndex);
                hasDelivery = false; // Default no delivery
                if (hasDel > 0) // if not zero it's true
                    hasDelivery = true;

                // Argument order is enid, arid and longitude, latitude; both pairs share a type,
                // so a swap compiles unnoticed.
                CSPage tcspage = new CSPage(enid, arid, name, enTitle, arTitle,
                        imagePath, wimagePath,
                        enmodified, armodified, adid, wagid,
                        longitude, latitude,hasDelivery);
                tcspage.Region = CSPage.RegionEnum.Taris;
                tcspages.add(tcspage);
            }while(dataCursor.moveToNext());
        }
        dataCursor.close();
        return tcspages;
    }

    /**
     * Like the one-argument version, but also limited to one child category. Both arguments are
     * bound, so neither may be null.
     */
    public ArrayList<CSPage> FrontTCSPagesWWAG(String parent, String child) {
        ArrayList<CSPage> tcspages = new ArrayList<CSPage>();

        String[] cspageColumns = {
                "arid",
                "enid",
                "Name",
                "ImagePath",
                "WImagePath",
                "EnTitle",
                "ArTitle",
                "EnModified",
                "ArModified",
                "ADID",
                "WAGID",
                "Longitude",
                "Latitude",
                "HasDelivery"
        };

        String whereClause = "CategoryName=? and ChildCategoryName=? and WAGID>0";
        String whereArgs[] = {parent,child};
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor dataCursor = db.query("tlcspagelist", cspageColumns, whereClause, whereArgs, null, null, "ArModified DESC");

        int arid,enid;
        String name,enTitle,arTitle,imagePath,wimagePath;
        Date enmodified,armodified;
        int adid, wagid;
        double longitude,latitude;
        boolean hasDelivery;

        // Column indexes are looked up once; only the values change per row
        int aridIndex = dataCursor.getColumnIndexOrThrow("arid");
        int enidIndex = dataCursor.getColumnIndexOrThrow("enid");
        int nameIndex = dataCursor.getColumnIndexOrThrow("Name");
        int imagePathIndex = dataCursor.getColumnIndexOrThrow("ImagePath");
        int wimagePathIndex = dataCursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIndex = dataCursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIndex = dataCursor.getColumnIndexOrThrow("ArTitle");
        int enModifiedIndex = dataCursor.getColumnIndexOrThrow("EnModified");
        int arModifiedIndex = dataCursor.getColumnIndexOrThrow("ArModified");

        // Get Column index for latitude & longitude
        int longitudeIndex = dataCursor.getColumnIndexOrThrow("Longitude");
        int latitudeIndex = dataCursor.getColumnIndexOrThrow("Latitude");
        int adidIndex = dataCursor.getColumnIndexOrThrow("ADID");
        int wagidIndex = dataCursor.getColumnIndexOrThrow("WAGID");
        int hasDeliveryIndex = dataCursor.getColumnIndexOrThrow("HasDelivery");

        if (dataCursor.moveToFirst()) {
            do {
                arid = dataCursor.getInt(aridIndex);
                enid = dataCursor.getInt(enidIndex);
                name = dataCursor.getString(nameIndex);
                imagePath = dataCursor.getString(imagePathIndex);
                wimagePath = dataCursor.getString(wimagePathIndex);
                enTitle = dataCursor.getString(enTitleIndex);
                arTitle = dataCursor.getString(arTitleIndex);
                SimpleDateFormat TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // API 23 devices use Locale.US
                    TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                try {
                    enmodified = TSFormater.parse(dataCursor.getString(enModifiedIndex));
                    armodified = TSFormater.parse(dataCursor.getString(arModifiedIndex));

                } catch (Exception e){
                    // One unparseable or NULL timestamp makes the whole call return null.
                    return null;
                }
                latitude = dataCursor.getDouble(latitudeIndex);
                longitude = dataCursor.getDouble(longitudeIndex);

                adid = dataCursor.getInt(adidIndex);
                wagid = dataCursor.getInt(wagidIndex);

                // Get Delivery Avalibalaty
                int hasDel = dataCursor.getInt(hasDeliveryIndex);
                hasDelivery = false; // Default no delivery
                if (hasDel > 0) // if not zero it's true
                    hasDelivery = true;

                // Argument order is enid, arid and longitude, latitude, opposite to the reads
                // above.
                CSPage tcspage = new CSPage(enid, arid, name, enTitle, arTitle,
                        imagePath, wimagePath,
                        enmodified, armodified, adid, wagid,
                        longitude, latitude,hasDelivery);
                tcspage.Region = CSPage.RegionEnum.Taris;
                tcspages.add(tcspage);
            }while(dataCursor.moveToNext());
        }
        dataCursor.close();
        return tcspages;
    }

    /**
     * Returns rows of mdlcspagelist in the given category with ADID above zero, across all child
     * categories, newest ArModified first, tagged Maduda.
     */
    public ArrayList<CSPage> FrontMDCSPagesWADS(String Cname) {
        ArrayList<CSPage> mdcspages = new ArrayList<CSPage>();

        String[] cspageColumns = {
                "arid",
                "enid",
                "Name",
                "ImagePath",
                "WImagePath",
                "EnTitle",
                "ArTitle",
                "EnModified",
                "ArModified",
                "ADID",
                "WAGID",
                "Longitude",
                "Latitude",
                "HasDelivery"
        };

        String whereClause = "CategoryName=? and ADID>0";
        String whereArgs[] = {Cname};
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor dataCursor = db.query("mdlcspagelist", cspageColumns, whereClause, whereArgs, null, null, "ArModified DESC");

        int arid,enid;
        String name,enTitle,arTitle,imagePath,wimagePath;
        Date enmodified,armodified;
        int adid, wagid;
        double longitude,latitude;
        boolean hasDelivery;

        // Column indexes are looked up once; only the values change per row
        int aridIndex = dataCursor.getColumnIndexOrThrow("arid");
        int enidIndex = dataCursor.getColumnIndexOrThrow("enid");
        int nameIndex = dataCursor.getColumnIndexOrThrow("Name");
        int imagePathIndex = dataCursor.getColumnIndexOrThrow("ImagePath");
        int wimagePathIndex = dataCursor.getColumnIndexOrThrow("WImagePath");
        int enTitleIndex = dataCursor.getColumnIndexOrThrow("EnTitle");
        int arTitleIndex = dataCursor.getColumnIndexOrThrow("ArTitle");
        int enModifiedIndex = dataCursor.getColumnIndexOrThrow("EnModified");
        int arModifiedIndex = dataCursor.getColumnIndexOrThrow("ArModified");

        // Get Column index for latitude & longitude
        int longitudeIndex = dataCursor.getColumnIndexOrThrow("Longitude");
        int latitudeIndex = dataCursor.getColumnIndexOrThrow("Latitude");
        int adidIndex = dataCursor.getColumnIndexOrThrow("ADID");
        int wagidIndex = dataCursor.getColumnIndexOrThrow("WAGID");
        int hasDeliveryIndex = dataCursor.getColumnIndexOrThrow("HasDelivery");

        if (dataCursor.moveToFirst()) {
            do {
                arid = dataCursor.getInt(aridIndex);
                enid = dataCursor.getInt(enidIndex);
                name = dataCursor.getString(nameIndex);
                imagePath = dataCursor.getString(imagePathIndex);
                wimagePath = dataCursor.getString(wimagePathIndex);
                enTitle = dataCursor.getString(enTitleIndex);
                arTitle = dataCursor.getString(arTitleIndex);
                SimpleDateFormat TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                    // API 23 devices use Locale.US
                    TSFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                try {
                    enmodified = TSFormater.parse(dataCursor.getString(enModifiedIndex));
                    armodified = TSFormater.parse(dataCursor.getString(arModifiedIndex));

                } catch (Exception e){
                    // One unparseable or NULL timestamp makes the whole call return null rather
                    // than a partial list.
                    return null;
                }
                latitude = dataCursor.getDouble(latitudeIndex);
                longitude = dataCursor.getDouble(longitudeIndex);

                adid = dataCursor.getInt(adidIndex);
                wagid = dataCursor.getInt(wagidIndex);

                // Get Delivery Avalibalaty
                int hasDel = dataCursor.getInt(hasDeliveryIndex);
                hasDelivery = false; // Default no delivery
                if (hasDel > 0) // if not zero it's true
                    hasDelivery = true;

                // Argument order is enid, arid and longitude, latitude, opposite to the reads
                // above.
                CSPage mdcspage = new CSPage(enid, arid, name, enTitle, arTitle,
                        imagePath, wimagePath,
                        enmodified, armodified, adid, wagid,
                        longitude, latitude,hasDelivery);
                // This is the only method that tags rows Maduda, and it reads only mdlcspagelist.
                mdcspage.Region = CSPage.RegionEnum.Maduda;
                mdcspages.add(mdcspage);
            }while(dataCursor.moveToNext());
        }
        dataCursor.close();
        return mdcspages;
    }
}
