package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Query methods that read CSPage lists from the local database for each category.
 */
public class CSPageDBOpenHelper {
    /**
     * Source of the readable database for every query in this class; it must be set before any
     * Front method is called.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    /**
     * Returns the pages of one category from mlcspagelist, newest ArModified first, each tagged
     * with the Mariamah region. Returns null if any row has an unparseable date.
     */
    public ArrayList<CSPage> FrontMCSPages(String pCategoryName){

        ArrayList<CSPage> mCSPages =new ArrayList<>();

        String[] columns = {"arid",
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
                "HasDelivery"};

        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        // Sorting is on the ArModified text, not on a date value; with the fixed-width,
        // largest-unit-first pattern that parsing below requires, text order matches time order,
        // so the newest pages come first.
        Cursor c = db.query("mlcspagelist", columns, "CategoryName=?",
                new String[]{pCategoryName}, null, null, "ArModified DESC");
        Boolean result = false;

        // Indexes are looked up once before the loop, and a missing column throws
        // IllegalArgumentException here before any row is read.
        int ARIDIndex = c.getColumnIndexOrThrow("arid");
        int ENIDIndex = c.getColumnIndexOrThrow("enid");
        int NameIndex = c.getColumnIndexOrThrow("Name");
        int ImagePathIndex = c.getColumnIndexOrThrow("ImagePath");
        int WImagePathIndex = c.getColumnIndexOrThrow("WImagePath");
        int EnTitleIndex = c.getColumnIndexOrThrow("EnTitle");
        int ArTitleIndex = c.getColumnIndexOrThrow("ArTitle");
        int EnModifiedIndex = c.getColumnIndexOrThrow("EnModified");
        int ArModifiedIndex = c.getColumnIndexOrThrow("ArModified");
        int LongitudeIndex = c.getColumnIndexOrThrow("Longitude");
        int LatitudeIndex = c.getColumnIndexOrThrow("Latitude");
        int ADIDIndex = c.getColumnIndexOrThrow("ADID");
        int WAGIDiIndex = c.getColumnIndexOrThrow("WAGID");
        int HasDelivery = c.getColumnIndexOrThrow("HasDelivery");

        // An empty result skips the loop, and an empty list, not null, is returned.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()){
                int pARID= c.getInt(ARIDIndex);
                int pENID = c.getInt(ENIDIndex);
                String pName = c.getString(NameIndex);
                String pImagePath = c.getString(ImagePathIndex);
                String pWImagePath = c.getString(WImagePathIndex);
                String pEnTitle = c.getString(EnTitleIndex);
                String pArTitle = c.getString(ArTitleIndex);

                // A new formatter is built for every row, so no SimpleDateFormat instance is
                // shared between rows or between calls.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // On API 23 (M) only, a Locale.US formatter replaces the Locale.ENGLISH one; both
                // read the same all-numeric pattern, and every other level keeps ENGLISH.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date pEnModified;
                Date pArModified ;
                try {
                    pEnModified = dateFormat.parse(c.getString(EnModifiedIndex));
                    pArModified = dateFormat.parse(c.getString(ArModifiedIndex));
                } catch (Exception e) {
                    // Any row whose EnModified or ArModified text fails to parse makes the whole
                    // call return null instead of a list, so rows already read are dropped and
                    // callers must handle null separately from an empty list.
                    return null ;
                }

                int pADID = c.getInt(ADIDIndex);
                int pWAGIDi = c.getInt(WAGIDiIndex);
                double pLongitude = c.getDouble(LongitudeIndex);
                double pLatitude = c.getDouble(LatitudeIndex);
                // Any positive HasDelivery value counts as true; zero or a negative value counts
                // as false.
                result = c.getInt(HasDelivery) > 0;
                Boolean pHasDelivery = result;
                // The constructor takes enid before arid and the two titles before the two image
                // paths, which is not the column order; keep the arguments in this order if CSPage
                // changes.
                CSPage pCSPage = new CSPage(pENID,pARID,pName,pEnTitle,pArTitle,
                        pImagePath,pWImagePath,
                        pEnModified,pArModified,pADID,pWAGIDi,pLongitude,pLatitude,pHasDelivery);
                // Region is not read from the table; it is fixed by which table was queried, here
                // Mariamah for mlcspagelist.
                pCSPage.Region = CSPage.RegionEnum.Mariamah;
                mCSPages.add(pCSPage);
                c.moveToNext();
            }
        }

        c.close();

        return mCSPages;
    }

    /**
     * Same as the one-argument form, but a row must match both the category and the child
     * category.
     */
    public ArrayList<CSPage> FrontMCSPages(String pCategoryName,String pChildCategoryName){

        ArrayList<CSPage> mCSPages =new ArrayList<>();

        String[] columns = {"arid",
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
                "HasDelivery"};

        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        // Both values are bound through placeholders, in the same order as the two conditions, so
        // they are never spliced into the SQL text.
        Cursor c = db.query("mlcspagelist", columns,
                "CategoryName=? and ChildCategoryName=?",
                new String[]{pCategoryName,pChildCategoryName}, null, null,
                                        "ArModified DESC");
        Boolean result = false;

        int ARIDIndex = c.getColumnIndexOrThrow("arid");
        int ENIDIndex = c.getColumnIndexOrThrow("enid");
        int NameIndex = c.getColumnIndexOrThrow("Name");
        int ImagePathIndex = c.getColumnIndexOrThrow("ImagePath");
        int WImagePathIndex = c.getColumnIndexOrThrow("WImagePath");
        int EnTitleIndex = c.getColumnIndexOrThrow("EnTitle");
        int ArTitleIndex = c.getColumnIndexOrThrow("ArTitle");
        int EnModifiedIndex = c.getColumnIndexOrThrow("EnModified");
        int ArModifiedIndex = c.getColumnIndexOrThrow("ArModified");
        int ADIDIndex = c.getColumnIndexOrThrow("ADID");
        int WAGIDiIndex = c.getColumnIndexOrThrow("WAGID");
        int LongitudeIndex = c.getColumnIndexOrThrow("Longitude");
        int LatitudeIndex = c.getColumnIndexOrThrow("Latitude");
        int HasDelivery = c.getColumnIndexOrThrow("HasDelivery");

        if (c.moveToFirst()) {
            while (!c.isAfterLast()){
                int pARID= c.getInt(ARIDIndex);
                int pENID = c.getInt(ENIDIndex);
                String pName = c.getString(NameIndex);
                String pImagePath = c.getString(ImagePathIndex);
                String pWImagePath = c.getString(WImagePathIndex);
                String pEnTitle = c.getString(EnTitleIndex);
                String pArTitle = c.getString(ArTitleIndex);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // Same API 23 (M) formatter switch as in the other methods.
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date pEnModified;
                Date pArModified ;
                try {
                    pEnModified = dateFormat.parse(c.getString(EnModifiedIndex));
                    pArModified = dateFormat.parse(c.getString(ArModifiedIndex));
                } catch (Exception e) {
                    // One bad date in any row discards the list and returns null.
                    return null ;
                }

                double pLongitude = c.getDouble(LongitudeIndex);
                double pLatitude = c.getDouble(LatitudeIndex);
                int pADID = c.getInt(ADIDIndex);
                int pWAGIDi = c.getInt(WAGIDiIndex);
                result = c.getInt(HasDelivery) > 0;
                Boolean pHasDelivery = result;
                // Argument order must match the CSPage constructor: enid before arid, titles
                // before image paths.
                CSPage pCSPage = new CSPage(pENID,pARID,pName,
                        pEnTitle,pArTitle,
                        pImagePath,pWImagePath,
                        pEnModified,pArModified,
                        pADID,pWAGIDi,
                        pLongitude,pLatitude,
                        pHasDelivery);
                // Region comes from the queried table, mlcspagelist, not from a column.
                pCSPage.Region = CSPage.RegionEnum.Mariamah;
                mCSPages.add(pCSPage);
                c.moveToNext();
            }
        }

        c.close();

        return mCSPages;
    }

    /**
     * Returns the pages of one category from ghlcspagelist, newest ArModified first, tagged with
     * the Alghurfa region. Returns null if any row has an unparseable date.
     */
    public ArrayList<CSPage> FrontGHCSPages(String pCategoryName){

        ArrayList<CSPage> mCSPages =new ArrayList<>();

        String[] columns = {"arid",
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
                "HasDelivery"};

        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        // Text sort on ArModified gives newest first only because the stored values follow the
        // fixed-width pattern parsed below.
        Cursor c = db.query("ghlcspagelist", columns, "CategoryName=?",
                new String[]{pCategoryName}, null, null, "ArModified DESC");
        Boolean result = false;

        int ARIDIndex = c.getColumnIndexOrThrow("arid");
        int ENIDIndex = c.getColumnIndexOrThrow("enid");
        int NameIndex = c.getColumnIndexOrThrow("Name");
        int ImagePathIndex = c.getColumnIndexOrThrow("ImagePath");
        int WImagePathIndex = c.getColumnIndexOrThrow("WImagePath");
        int EnTitleIndex = c.getColumnIndexOrThrow("EnTitle");
        int ArTitleIndex = c.getColumnIndexOrThrow("ArTitle");
        int EnModifiedIndex = c.getColumnIndexOrThrow("EnModified");
        int ArModifiedIndex = c.getColumnIndexOrThrow("ArModified");
        int LongitudeIndex = c.getColumnIndexOrThrow("Longitude");
        int LatitudeIndex = c.getColumnIndexOrThrow("Latitude");
        int ADIDIndex = c.getColumnIndexOrThrow("ADID");
        int WAGIDiIndex = c.getColumnIndexOrThrow("WAGID");
        int HasDelivery = c.getColumnIndexOrThrow("HasDelivery");

        if (c.moveToFirst()) {
            while (!c.isAfterLast()){
                int pARID= c.getInt(ARIDIndex);
                int pENID = c.getInt(ENIDIndex);
                String pName = c.getString(NameIndex);
                String pImagePath = c.getString(ImagePathIndex);
                String pWImagePath = c.getString(WImagePathIndex);
                String pEnTitle = c.getString(EnTitleIndex);
                String pArTitle = c.getString(ArTitleIndex);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date pEnModified;
                Date pArModified ;
                try {
                    pEnModified = dateFormat.parse(c.getString(EnModifiedIndex));
                    pArModified = dateFormat.parse(c.getString(ArModifiedIndex));
                } catch (Exception e) {
                    // One bad date in any row discards the whole list and returns null.
                    return null ;
                }

                int pADID = c.getInt(ADIDIndex);
                int pWAGIDi = c.getInt(WAGIDiIndex);
                double pLongitude = c.getDouble(LongitudeIndex);
                double pLatitude = c.getDouble(LatitudeIndex);
                result = c.getInt(HasDelivery) > 0;
                Boolean pHasDelivery = result;
                CSPage pCSPage = new CSPage(pENID,pARID,pName,pEnTitle,pArTitle,
                        pImagePath,pWImagePath,
                        pEnModified,pArModified,pADID,pWAGIDi,pLongitude,pLatitude,pHasDelivery);
                // Region is fixed by the table, ghlcspagelist, not read from the row.
                pCSPage.Region = CSPage.RegionEnum.Alghurfa;
                mCSPages.add(pCSPage);
                c.moveToNext();
            }
        }

        c.close();

        return mCSPages;
    }

    /**
     * Alghurfa counterpart of the two-filter query: both category and child category must match in
     * ghlcspagelist.
     */
    public ArrayList<CSPage> FrontGHCSPages(String pCategoryName,String pChildCategoryName){

        ArrayList<CSPage> mCSPages =new ArrayList<>();

        String[] columns = {"arid",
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
                "HasDelivery"};

        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        // Placeholder values are bound in the order the conditions appear.
        Cursor c = db.query("ghlcspagelist", columns,
                "CategoryName=? and ChildCategoryName=?",
                new String[]{pCategoryName,pChildCategoryName}, null, null,
                                        "ArModified DESC");
        Boolean result = false;

        int ARIDIndex = c.getColumnIndexOrThrow("arid");
        int ENIDIndex = c.getColumnIndexOrThrow("enid");
        int NameIndex = c.getColumnIndexOrThrow("Name");
        int ImagePathIndex = c.getColumnIndexOrThrow("ImagePath");
        int WImagePathIndex = c.getColumnIndexOrThrow("WImagePath");
        int EnTitleIndex = c.getColumnIndexOrThrow("EnTitle");
        int ArTitleIndex = c.getColumnIndexOrThrow("ArTitle");
        int EnModifiedIndex = c.getColumnIndexOrThrow("EnModified");
        int ArModifiedIndex = c.getColumnIndexOrThrow("ArModified");
        int ADIDIndex = c.getColumnIndexOrThrow("ADID");
        int WAGIDiIndex = c.getColumnIndexOrThrow("WAGID");
        int LongitudeIndex = c.getColumnIndexOrThrow("Longitude");
        int LatitudeIndex = c.getColumnIndexOrThrow("Latitude");
        int HasDelivery = c.getColumnIndexOrThrow("HasDelivery");

        if (c.moveToFirst()) {
            while (!c.isAfterLast()){
                int pARID= c.getInt(ARIDIndex);
                int pENID = c.getInt(ENIDIndex);
                String pName = c.getString(NameIndex);
                String pImagePath = c.getString(ImagePathIndex);
                String pWImagePath = c.getString(WImagePathIndex);
                String pEnTitle = c.getString(EnTitleIndex);
                String pArTitle = c.getString(ArTitleIndex);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date pEnModified;
                Date pArModified ;
                try {
                    pEnModified = dateFormat.parse(c.getString(EnModifiedIndex));
                    pArModified = dateFormat.parse(c.getString(ArModifiedIndex));
                } catch (Exception e) {
                    // One bad date in any row discards the whole list and returns null.
                    return null ;
                }

                double pLongitude = c.getDouble(LongitudeIndex);
                double pLatitude = c.getDouble(LatitudeIndex);
                int pADID = c.getInt(ADIDIndex);
                int pWAGIDi = c.getInt(WAGIDiIndex);
                result = c.getInt(HasDelivery) > 0;
                Boolean pHasDelivery = result;
                CSPage pCSPage = new CSPage(pENID,pARID,pName,
                        pEnTitle,pArTitle,
                        pImagePath,pWImagePath,
                        pEnModified,pArModified,
                        pADID,pWAGIDi,
                        pLongitude,pLatitude,
                        pHasDelivery);
                // Region is fixed by the table, ghlcspagelist, not read from the row.
                pCSPage.Region = CSPage.RegionEnum.Alghurfa;
                mCSPages.add(pCSPage);
                c.moveToNext();
            }
        }

        c.close();

        return mCSPages;
    }

    /**
     * Returns the pages of one category from tlcspagelist, newest ArModified first, tagged with
     * the Taris region. Returns null if any row has an unparseable date. There is no
     * child-category form for this table.
     */
    public ArrayList<CSPage> FrontTCSPages(String pCategoryName){

        ArrayList<CSPage> mCSPages =new ArrayList<>();

        String[] columns = {"arid",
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
                "HasDelivery"};

        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

        Cursor c = db.query("tlcspagelist", columns, "CategoryName=?",
                new String[]{pCategoryName}, null, null, "ArModified DESC");
        Boolean result = false;

        int ARIDIndex = c.getColumnIndexOrThrow("arid");
        int ENIDIndex = c.getColumnIndexOrThrow("enid");
        int NameIndex = c.getColumnIndexOrThrow("Name");
        int ImagePathIndex = c.getColumnIndexOrThrow("ImagePath");
        int WImagePathIndex = c.getColumnIndexOrThrow("WImagePath");
        int EnTitleIndex = c.getColumnIndexOrThrow("EnTitle");
        int ArTitleIndex = c.getColumnIndexOrThrow("ArTitle");
        int EnModifiedIndex = c.getColumnIndexOrThrow("EnModified");
        int ArModifiedIndex = c.getColumnIndexOrThrow("ArModified");
        int LongitudeIndex = c.getColumnIndexOrThrow("Longitude");
        int LatitudeIndex = c.getColumnIndexOrThrow("Latitude");
        int ADIDIndex = c.getColumnIndexOrThrow("ADID");
        int WAGIDiIndex = c.getColumnIndexOrThrow("WAGID");
        int HasDelivery = c.getColumnIndexOrThrow("HasDelivery");

        if (c.moveToFirst()) {
            while (!c.isAfterLast()){
                int pARID= c.getInt(ARIDIndex);
                int pENID = c.getInt(ENIDIndex);
                String pName = c.getString(NameIndex);
                String pImagePath = c.getString(ImagePathIndex);
                String pWImagePath = c.getString(WImagePathIndex);
                String pEnTitle = c.getString(EnTitleIndex);
                String pArTitle = c.getString(ArTitleIndex);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.M) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }

                Date pEnModified;
                Date pArModified ;
                try {
                    pEnModified = dateFormat.parse(c.getString(EnModifiedIndex));
                    pArModified = dateFormat.parse(c.getString(ArModifiedIndex));
                } catch (Exception e) {
                    // One bad date in any row discards the whole list and returns null.
                    return null ;
                }

                int pADID = c.getInt(ADIDIndex);
                int pWAGIDi = c.getInt(WAGIDiIndex);
                double pLongitude = c.getDouble(LongitudeIndex);
                double pLatitude = c.getDouble(LatitudeIndex);
                result = c.getInt(HasDelivery) > 0;
                Boolean pHasDelivery = result;
                CSPage pCSPage = new CSPage(pENID,pARID,pName,pEnTitle,pArTitle,
                        pImagePath,pWImagePath,
                        pEnModified,pArModified,pADID,pWAGIDi,pLongitude,pLatitude,pHasDelivery);
                // Region is fixed by the table, tlcspagelist, not read from the row.
                pCSPage.Region = CSPage.RegionEnum.Taris;
                mCSPages.add(pCSPage);
                c.moveToNext();
            }
        }

        c.close();

        return mCSPages;
    }
}
