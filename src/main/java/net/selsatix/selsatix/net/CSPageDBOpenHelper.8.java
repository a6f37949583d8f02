package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads CSPage rows from three region tables: talcspagelist, brlcspagelist and shlcspagelist. The
 * first two have a category-only reader and a category plus child category reader. Every reader
 * returns rows newest ArModified first. It returns an empty list when nothing matches, and null
 * when any row's modified text fails to parse.
 */
public class CSPageDBOpenHelper {

    /**
     * Every query opens its database through this helper's getReadableDatabase.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    // get CSPage and its all position details, by category name
    public ArrayList<CSPage> FrontTACSPages(String strCatName) {

        // This list is returned empty, never null, when no row has the category.
        ArrayList<CSPage> aCSPage1 = new ArrayList<>();
        CSPage oCSPage;
        // These names must match the getColumnIndexOrThrow lookups below. A name dropped here
        // makes that lookup throw IllegalArgumentException.
        String[] columns = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String whereClause =
                "CategoryName" + "=?";
        // The category is bound as a parameter, so quotes in it need no escaping. With the default
        // collation SQLite compares it exactly, case included.
        String[] whereArgs =
                {
                        strCatName
                };
        SQLiteDatabase db =
                sCSPageDBOpenHelper.getReadableDatabase();

        // ArModified is read as text, so DESC sorts by string order. The pattern zero-pads every
        // field, so string order matches time order; for example, month "09" sorts before "10". A
        // value stored without padding would sort out of place.
        Cursor cursor = db.query("talcspagelist", columns, whereClause, whereArgs, null, null, "ArModified" + " DESC");

        int tmp1;
        int tmp2;
        int tmp5;
        int tmp6;
        try {

            // Indexes are looked up once before the loop. A missing column throws here, and the
            // finally block still closes the cursor.
            int indexColARId = cursor.getColumnIndexOrThrow("arid");
            int indexColENId = cursor.getColumnIndexOrThrow("enid");
            int indexColName = cursor.getColumnIndexOrThrow("Name");
            int indexColImgPath = cursor.getColumnIndexOrThrow("ImagePath");
            int indexColWImgPath = cursor.getColumnIndexOrThrow("WImagePath");
            int indexColENtitle = cursor.getColumnIndexOrThrow("EnTitle");
            int indexColARtitle = cursor.getColumnIndexOrThrow("ArTitle");
            int indexColENmodi = cursor.getColumnIndexOrThrow("EnModified");
            int indexColARmodi = cursor.getColumnIndexOrThrow("ArModified");
            int indexColLong = cursor.getColumnIndexOrThrow("Longitude");
            int indexColLati = cursor.getColumnIndexOrThrow("Latitude");
            int indexColADID = cursor.getColumnIndexOrThrow("ADID");
            int indexColWAGID = cursor.getColumnIndexOrThrow("WAGID");
            int indexColHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");
            // No matching row gives an empty list here, unlike a parse failure, which gives null.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return aCSPage1;
            }

            do {
                tmp1 = cursor.getInt(indexColARId);
                tmp2 = cursor.getInt(indexColENId);
                String tmp3 = cursor.getString(indexColName);
                String tmp4 = cursor.getString(indexColImgPath);
                String strWPhp = cursor.getString(indexColWImgPath);
                String tmp7 = cursor.getString(indexColENtitle);
                String tmp8 = cursor.getString(indexColARtitle);

                Locale local =
                        Locale.ENGLISH;
                // The fixed locale keeps parsing independent of the device default locale, whose
                // digits may differ. No time zone is set, so the text is read as device local
                // time. A new instance per row means the formatter is never shared between
                // threads.
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", local);

                // API 23 parses with the US locale
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) //23
                {
                    Locale locale = Locale.US;
                    sdf = new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                }
                Date enModifiedDate;
                Date arModifiedDate;
                try {
                    // try to parse content string to data. this may exception
                    enModifiedDate = sdf.parse(cursor.getString(indexColENmodi));
                    arModifiedDate = sdf.parse(cursor.getString(indexColARmodi));
                } catch (Exception ex) {
                    // One unparsable date drops the whole result. The list built so far is
                    // discarded and the caller gets null, not a partial or empty list. Callers
                    // must check for null as well as for empty. The finally block still closes the
                    // cursor on this path.
                    return null;
                }

                tmp5 = cursor.getInt(indexColADID);
                tmp6 = cursor.getInt(indexColWAGID);
                // 获取 longitude 和 latitude
                double longitude = cursor.getDouble(indexColLong);
                double latitude = cursor.getDouble(indexColLati);

                // HasDelivery
                boolean hasDelvry = cursor.getInt(indexColHasDelivery) > 0;
                // The CSPage constructor below takes enid (tmp2) before arid (tmp1), the reverse
                // of the read order. After the IDs come name, both titles, both image paths, both
                // dates, ADID, WAGID, the coordinates and this flag. HasDelivery counts only when
                // positive; 0 and negative values give false.
                Boolean hasDelivery = hasDelvry;

                // construct CSPage
                oCSPage = new CSPage(
                        tmp2, tmp1,
                        tmp3,
                        tmp7,
                        tmp8,
                        tmp4,
                        strWPhp,
                        enModifiedDate, arModifiedDate,
                        tmp5, tmp6, longitude, latitude,
                        hasDelivery);

                // Region is not a constructor argument. It is set afterwards to record the source
                // table: Taribah for talcspagelist.
                oCSPage.Region = CSPage.RegionEnum.Taribah;

                // add to array
                aCSPage1.add(oCSPage);
            }
            while (cursor.moveToNext());
        } finally {
            cursor.close();
        }


        return aCSPage1;
    }

    // get CSPage and its all position details, by category and child category name
    public ArrayList<CSPage> FrontTACSPages(String strCatName, String strSubCatName) {

        // Same as FrontTACSPages(String), but both the category and the child category must match.
        ArrayList<CSPage> aCSPage1 = new ArrayList<>();
        CSPage oCSPage;
        int tmp1;
        int tmp2;
        int tmp5;
        int tmp6;
        String[] columns = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        // Both values must match exactly. A row whose ChildCategoryName is NULL never matches,
        // because = with NULL is not true.
        String whereClause =
                "CategoryName" + "=? and " + "ChildCategoryName" + "=?";
        String[] whereArgs =
                {
                        strCatName,
                        strSubCatName
                };
        SQLiteDatabase db =
                sCSPageDBOpenHelper.getReadableDatabase();

        // Same table and the same newest-first order as the single-category reader.
        Cursor cursor = db.query("talcspagelist", columns, whereClause, whereArgs, null, null, "ArModified" + " DESC");

        try {

            int indexColARId = cursor.getColumnIndexOrThrow("arid");
            int indexColENId = cursor.getColumnIndexOrThrow("enid");
            int indexColName = cursor.getColumnIndexOrThrow("Name");
            int indexColImgPath = cursor.getColumnIndexOrThrow("ImagePath");
            int indexColWImgPath = cursor.getColumnIndexOrThrow("WImagePath");
            int indexColENtitle = cursor.getColumnIndexOrThrow("EnTitle");
            int indexColARtitle = cursor.getColumnIndexOrThrow("ArTitle");
            int indexColENmodi = cursor.getColumnIndexOrThrow("EnModified");
            int indexColARmodi = cursor.getColumnIndexOrThrow("ArModified");
            int indexColADID = cursor.getColumnIndexOrThrow("ADID");
            int indexColWAGID = cursor.getColumnIndexOrThrow("WAGID");
            // 获取经纬度列的索引
            int indexColLong = cursor.getColumnIndexOrThrow("Longitude");
            int indexColLati = cursor.getColumnIndexOrThrow("Latitude");
            int indexColHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return aCSPage1;
            }
            do {
                tmp1 = cursor.getInt(indexColARId);
                tmp2 = cursor.getInt(indexColENId);
                String tmp3 = cursor.getString(indexColName);
                String tmp4 = cursor.getString(indexColImgPath);
                String strWPhp = cursor.getString(indexColWImgPath);
                String tmp7 = cursor.getString(indexColENtitle);
                String tmp8 = cursor.getString(indexColARtitle);

                Locale local =
                        Locale.ENGLISH;
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", local);

                // API 23 parses with the US locale
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) //23
                {
                    Locale locale = Locale.US;
                    sdf = new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                }
                Date enModifiedDate;
                Date arModifiedDate;
                try {
                    // try to parse content string to data. this may exception
                    enModifiedDate = sdf.parse(cursor.getString(indexColENmodi));
                    arModifiedDate = sdf.parse(cursor.getString(indexColARmodi));
                } catch (Exception ex) {
                    // As in the single-category reader, one unparsable date returns null for the
                    // whole call.
                    return null;
                }
                // 获取 longitude 和 latitude
                double longitude = cursor.getDouble(indexColLong);
                double latitude = cursor.getDouble(indexColLati);
                tmp5 = cursor.getInt(indexColADID);
                tmp6 = cursor.getInt(indexColWAGID);
                // HasDelivery
                boolean hasDelvry = cursor.getInt(indexColHasDelivery) > 0;
                Boolean hasDelivery = hasDelvry;

                // construct CSPage
                oCSPage = new CSPage(
                        tmp2, tmp1,
                        tmp3,
                        tmp7,
                        tmp8,
                        tmp4,
                        strWPhp,
                        enModifiedDate, arModifiedDate,
                        tmp5, tmp6, longitude, latitude,
                        hasDelivery);

                // Taribah marks rows read from talcspagelist.
                oCSPage.Region = CSPage.RegionEnum.Taribah;

                // add to array
                aCSPage1.add(oCSPage);
            }
            while (cursor.moveToNext());
        } finally {
            cursor.close();
        }


        return aCSPage1;
    }

    // get CSPage and its all position details, by category name
    public ArrayList<CSPage> FrontBRCSPages(String strCatName) {

        // brlcspagelist counterpart of FrontTACSPages(String), with the same columns, filter and
        // order.
        ArrayList<CSPage> aCSPage1 = new ArrayList<>();
        CSPage oCSPage;
        int tmp1;
        int tmp2;
        int tmp5;
        int tmp6;
        String[] columns = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String whereClause =
                "CategoryName" + "=?";
        String[] whereArgs =
                {
                        strCatName
                };
        SQLiteDatabase db =
                sCSPageDBOpenHelper.getReadableDatabase();

        // Only the table name differs from the talcspagelist reader, so the column set must exist
        // in this table too.
        Cursor cursor = db.query("brlcspagelist", columns, whereClause, whereArgs, null, null, "ArModified" + " DESC");

        try {

            int indexColARId = cursor.getColumnIndexOrThrow("arid");
            int indexColENId = cursor.getColumnIndexOrThrow("enid");
            int indexColName = cursor.getColumnIndexOrThrow("Name");
            int indexColImgPath = cursor.getColumnIndexOrThrow("ImagePath");
            int indexColWImgPath = cursor.getColumnIndexOrThrow("WImagePath");
            int indexColENtitle = cursor.getColumnIndexOrThrow("EnTitle");
            int indexColARtitle = cursor.getColumnIndexOrThrow("ArTitle");
            int indexColENmodi = cursor.getColumnIndexOrThrow("EnModified");
            int indexColARmodi = cursor.getColumnIndexOrThrow("ArModified");
            // 获取经纬度列的索引
            int indexColLong = cursor.getColumnIndexOrThrow("Longitude");
            int indexColLati = cursor.getColumnIndexOrThrow("Latitude");
            int indexColADID = cursor.getColumnIndexOrThrow("ADID");
            int indexColWAGID = cursor.getColumnIndexOrThrow("WAGID");
            int indexColHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return aCSPage1;
            }
            do {
                tmp1 = cursor.getInt(indexColARId);
                tmp2 = cursor.getInt(indexColENId);
                String tmp3 = cursor.getString(indexColName);
                String tmp4 = cursor.getString(indexColImgPath);
                String strWPhp = cursor.getString(indexColWImgPath);
                String tmp7 = cursor.getString(indexColENtitle);
                String tmp8 = cursor.getString(indexColARtitle);


                Locale local =
                        Locale.ENGLISH;
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", local);

                // API 23 parses with the US locale
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) //23
                {
                    Locale locale = Locale.US;
                    sdf = new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                }
                Date enModifiedDate;
                Date arModifiedDate;
                try {
                    // try to parse content string to data. this may exception
                    enModifiedDate = sdf.parse(cursor.getString(indexColENmodi));
                    arModifiedDate = sdf.parse(cursor.getString(indexColARmodi));
                } catch (Exception ex) {
                    // Null for the whole call on any unparsable date, as in the other readers.
                    return null;
                }
                tmp5 = cursor.getInt(indexColADID);
                tmp6 = cursor.getInt(indexColWAGID);

                // 获取 longitude 和 latitude
                double longitude = cursor.getDouble(indexColLong);
                double latitude = cursor.getDouble(indexColLati);
                // HasDelivery
                boolean hasDelvry = cursor.getInt(indexColHasDelivery) > 0;
                Boolean hasDelivery = hasDelvry;

                // construct CSPage
                oCSPage = new CSPage(
                        tmp2, tmp1,
                        tmp3,
                        tmp7,
                        tmp8,
                        tmp4,
                        strWPhp,
                        enModifiedDate, arModifiedDate,
                        tmp5, tmp6, longitude, latitude,
                        hasDelivery);

                // Bowr marks rows read from brlcspagelist, whatever category they match.
                oCSPage.Region = CSPage.RegionEnum.Bowr;

                // add to array
                aCSPage1.add(oCSPage);
            }
            while (cursor.moveToNext());
        } finally {
            cursor.close();
        }


        return aCSPage1;
    }

    // get CSPage and its all position details, by category and child category name
    public ArrayList<CSPage> FrontBRCSPages(String strCatName, String strSubCatName) {

        // Category plus child category reader for brlcspagelist. A row is returned only when both
        // match.
        ArrayList<CSPage> aCSPage1 = new ArrayList<>();
        CSPage oCSPage;
        int tmp1;
        int tmp2;
        int tmp5;
        int tmp6;
        String[] columns = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String whereClause =
                "CategoryName" + "=? and " + "ChildCategoryName" + "=?";
        String[] whereArgs =
                {
                        strCatName,
                        strSubCatName
                };
        SQLiteDatabase db =
                sCSPageDBOpenHelper.getReadableDatabase();

        Cursor cursor = db.query("brlcspagelist", columns, whereClause, whereArgs, null, null, "ArModified" + " DESC");

        try {

            int indexColARId = cursor.getColumnIndexOrThrow("arid");
            int indexColENId = cursor.getColumnIndexOrThrow("enid");
            int indexColName = cursor.getColumnIndexOrThrow("Name");
            int indexColImgPath = cursor.getColumnIndexOrThrow("ImagePath");
            int indexColWImgPath = cursor.getColumnIndexOrThrow("WImagePath");
            int indexColENtitle = cursor.getColumnIndexOrThrow("EnTitle");
            int indexColARtitle = cursor.getColumnIndexOrThrow("ArTitle");
            int indexColENmodi = cursor.getColumnIndexOrThrow("EnModified");
            int indexColARmodi = cursor.getColumnIndexOrThrow("ArModified");
            int indexColADID = cursor.getColumnIndexOrThrow("ADID");
            int indexColWAGID = cursor.getColumnIndexOrThrow("WAGID");
            // 获取经纬度列的索引
            int indexColLong = cursor.getColumnIndexOrThrow("Longitude");
            int indexColLati = cursor.getColumnIndexOrThrow("Latitude");
            int indexColHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");
            if (!cursor.moveToFirst()) {
                cursor.close();
                return aCSPage1;
            }
            do {
                tmp1 = cursor.getInt(indexColARId);
                tmp2 = cursor.getInt(indexColENId);
                String tmp3 = cursor.getString(indexColName);
                String tmp4 = cursor.getString(indexColImgPath);
                String strWPhp = cursor.getString(indexColWImgPath);
                String tmp7 = cursor.getString(indexColENtitle);
                String tmp8 = cursor.getString(indexColARtitle);

                Locale local =
                        Locale.ENGLISH;
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", local);

                // API 23 parses with the US locale
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) //23
                {
                    Locale locale = Locale.US;
                    sdf = new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                }
                Date enModifiedDate;
                Date arModifiedDate;
                try {
                    // try to parse content string to data. this may exception
                    enModifiedDate = sdf.parse(cursor.getString(indexColENmodi));
                    arModifiedDate = sdf.parse(cursor.getString(indexColARmodi));
                } catch (Exception ex) {
                    // Null for the whole call on any unparsable date, as above.
                    return null;
                }

                // 获取 longitude 和 latitude
                double longitude = cursor.getDouble(indexColLong);
                double latitude = cursor.getDouble(indexColLati);

                tmp5 = cursor.getInt(indexColADID);
                tmp6 = cursor.getInt(indexColWAGID);

                // HasDelivery
                boolean hasDelvry = cursor.getInt(indexColHasDelivery) > 0;
                Boolean hasDelivery = hasDelvry;

                // construct CSPage
                oCSPage = new CSPage(
                        tmp2, tmp1,
                        tmp3,
                        tmp7,
                        tmp8,
                        tmp4,
                        strWPhp,
                        enModifiedDate, arModifiedDate,
                        tmp5, tmp6, longitude, latitude,
                        hasDelivery);

                // Bowr marks rows read from brlcspagelist.
                oCSPage.Region = CSPage.RegionEnum.Bowr;

                // add to array
                aCSPage1.add(oCSPage);
            }
            while (cursor.moveToNext());
        } finally {
            cursor.close();
        }


        return aCSPage1;
    }

    // get CSPage and its all position details, by category name
    public ArrayList<CSPage> FrontSHCSPages(String strCatName) {

        // Category-only reader for shlcspagelist. This table has no child-category reader.
        ArrayList<CSPage> aCSPage1 = new ArrayList<>();
        CSPage oCSPage;
        String[] columns = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle", "ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
        String whereClause =
                "CategoryName" + "=?";
        String[] whereArgs =
                {
                        strCatName
                };
        SQLiteDatabase db =
                sCSPageDBOpenHelper.getReadableDatabase();

        // The same fourteen columns must exist in shlcspagelist, or a lookup below throws.
        Cursor cursor = db.query("shlcspagelist", columns, whereClause, whereArgs, null, null, "ArModified" + " DESC");

        int tmp1;
        int tmp2;
        int tmp5;
        int tmp6;
        try {

            int indexColARId = cursor.getColumnIndexOrThrow("arid");
            int indexColENId = cursor.getColumnIndexOrThrow("enid");
            int indexColName = cursor.getColumnIndexOrThrow("Name");
            int indexColImgPath = cursor.getColumnIndexOrThrow("ImagePath");
            int indexColWImgPath = cursor.getColumnIndexOrThrow("WImagePath");
            int indexColENtitle = cursor.getColumnIndexOrThrow("EnTitle");
            int indexColARtitle = cursor.getColumnIndexOrThrow("ArTitle");
            int indexColENmodi = cursor.getColumnIndexOrThrow("EnModified");
            int indexColARmodi = cursor.getColumnIndexOrThrow("ArModified");
            // 获取经纬度列的索引
            int indexColLong = cursor.getColumnIndexOrThrow("Longitude");
            int indexColLati = cursor.getColumnIndexOrThrow("Latitude");
            int indexColADID = cursor.getColumnIndexOrThrow("ADID");
            int indexColWAGID = cursor.getColumnIndexOrThrow("WAGID");
            int indexColHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");

            if (!cursor.moveToFirst()) {
                cursor.close();
                return aCSPage1;
            }
            do {
                tmp1 = cursor.getInt(indexColARId);
                tmp2 = cursor.getInt(indexColENId);
                String tmp3 = cursor.getString(indexColName);
                String tmp4 = cursor.getString(indexColImgPath);
                String strWPhp = cursor.getString(indexColWImgPath);
                String tmp7 = cursor.getString(indexColENtitle);
                String tmp8 = cursor.getString(indexColARtitle);

                Locale local =
                        Locale.ENGLISH;
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", local);

                // API 23 parses with the US locale
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) //23
                {
                    Locale locale = Locale.US;
                    sdf = new
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
                }
                Date enModifiedDate;
                Date arModifiedDate;
                try {
                    // try to parse content string to data. this may exception
                    enModifiedDate = sdf.parse(cursor.getString(indexColENmodi));
                    arModifiedDate = sdf.parse(cursor.getString(indexColARmodi));
                } catch (Exception ex) {
                    // Null for the whole call on any unparsable date, as above.
                    return null;
                }

                tmp5 = cursor.getInt(indexColADID);
                tmp6 = cursor.getInt(indexColWAGID);
                // 获取 longitude 和 latitude
                double longitude = cursor.getDouble(indexColLong);
                double latitude = cursor.getDouble(indexColLati);
                // HasDelivery
                boolean hasDelvry = cursor.getInt(indexColHasDelivery) > 0;
                Boolean hasDelivery = hasDelvry;

                // construct CSPage
                oCSPage = new CSPage(
                        tmp2, tmp1,
                        tmp3,
                        tmp7,
                        tmp8,
                        tmp4,
                        strWPhp,
                        enModifiedDate, arModifiedDate,
                        tmp5, tmp6, longitude, latitude,
                        hasDelivery);
                // Shuhooh marks rows read from shlcspagelist.
                oCSPage.Region = CSPage.RegionEnum.Shuhooh;

                // add to array
                aCSPage1.add(oCSPage);
            }
            while (cursor.moveToNext());
        } finally {
            cursor.close();
        }


        return aCSPage1;
    }


}
