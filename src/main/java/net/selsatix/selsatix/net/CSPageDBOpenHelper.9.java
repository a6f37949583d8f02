package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads CSPage rows from the local SQLite tables shlcspagelist, lcspagelist and mlcspagelist.
 * Every method runs one filtered query, maps each row the same way and tags the result with the
 * region belonging to that table.
 */
public class CSPageDBOpenHelper {

    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    /**
     * Returns all shlcspagelist rows matching both category names, with no ADID or WAGID filter,
     * newest ArModified first. Returns an empty list when nothing matches and null when a date
     * fails to parse.
     */
    public ArrayList<CSPage> FrontSHCSPages(String cat, String childCat) {
        ArrayList<CSPage> cSPages = new ArrayList<>();
        CSPage cSPage;

        String[] columns = {
                "arid", "enid", "Name",
                "ImagePath", "WImagePath",
                "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID",
                "Longitude", "Latitude",
                "HasDelivery"};
        // Both values are bound as arguments, so the category names are matched exactly rather
        // than spliced into the SQL.
        String where  = "CategoryName=? and ChildCategoryName=?";
        String[] whereArgs = {cat, childCat};
        String groupBy = null;
        String having = null;
        // ArModified is compared as text. With the zero-padded "yyyy-MM-dd HH:mm:ss" layout this
        // method parses, text order matches time order, so the newest rows come first.
        String orderBy = "ArModified DESC";

        // shlcspagelist
        Cursor cursor = sCSPageDBOpenHelper.getReadableDatabase().query("shlcspagelist",
                columns,
                where,
                whereArgs, groupBy, having, orderBy);

        Boolean delivery = false;

        // Indices are looked up once before the loop. A missing column throws
        // IllegalArgumentException here, before any row is read.
        int ColumnArID = cursor.getColumnIndexOrThrow("arid");
        int ColumnEnID = cursor.getColumnIndexOrThrow("enid");
        int ColumnName = cursor.getColumnIndexOrThrow("Name");
        int ColumnImagePath = cursor.getColumnIndexOrThrow("ImagePath");
        int ColumnWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
        int ColumnEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
        int ColumnArTitle = cursor.getColumnIndexOrThrow("ArTitle");
        int ColumnEnModified = cursor.getColumnIndexOrThrow("EnModified");
        int ColumnArModified = cursor.getColumnIndexOrThrow("ArModified");
        int ColumnAdID = cursor.getColumnIndexOrThrow("ADID");
        int ColumnWagID = cursor.getColumnIndexOrThrow("WAGID");
        int ColumnLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int ColumnLatitude = cursor.getColumnIndexOrThrow("Latitude");
        int ColumnHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");

        // moveToFirst is false on an empty result, which skips the loop and returns the empty
        // list.
        if (cursor.moveToFirst()){
            do {
                int ArID = cursor.getInt(ColumnArID);
                int EnID = cursor.getInt(ColumnEnID);
                String Name = cursor.getString(ColumnName);
                String ImagePath = cursor.getString(ColumnImagePath);
                String WImagePath = cursor.getString(ColumnWImagePath);
                String EnTitle = cursor.getString(ColumnEnTitle);
                String ArTitle = cursor.getString(ColumnArTitle);

                // A fixed locale keeps parsing independent of the device's default locale. No time
                // zone is set, so the stored text is read as the device's local time.
                Locale localeEn = Locale.ENGLISH;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                // Only on API level 23 is the formatter rebuilt with Locale.US instead of
                // Locale.ENGLISH. The pattern is the same either way.
                if (Build.VERSION.SDK_INT == 23){
                    localeEn = Locale.US;
                    sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                }

                Date EnModified;
                Date ArModified;
                // One unparsable or missing date on any row makes the whole method return null
                // rather than a partial list, so callers must handle null as well as an empty
                // list.
                try {
                    EnModified = sdf.parse(cursor.getString(ColumnEnModified));
                    ArModified = sdf.parse(cursor.getString(ColumnArModified));
                } catch (Exception e){
                    return null;
                }

                double Longitude = cursor.getDouble(ColumnLongitude);
                double Latitutde = cursor.getDouble(ColumnLatitude);
                int AdID = cursor.getInt(ColumnAdID);
                int WagID = cursor.getInt(ColumnWagID);

                // Any positive value counts as delivery. Zero or a negative value gives false.
                // delivery is reset on every row, so one row's value never carries over to the
                // next.
                if (cursor.getInt(ColumnHasDelivery) > 0){
                    delivery = true;
                } else {
                    delivery = false;
                }

                // The constructor takes EnID before ArID and Longitude before Latitude, which
                // differs from the column list order. Keep the argument order when editing.
                cSPage = new CSPage(EnID, ArID, Name, EnTitle, ArTitle, ImagePath, WImagePath, EnModified, ArModified, AdID, WagID, Longitude, Latitutde, delivery);
                // The table queried decides the region; no row column carries it. shlcspagelist
                // rows are always tagged Shuhooh.
                cSPage.Region = CSPage.RegionEnum.Shuhooh;
                cSPages.add(cSPage);

            } while (cursor.moveToNext());
        }

        // Reached only when every row parsed. The early null return leaves this line unrun.
        cursor.close();

        return cSPages;
    }

    /**
     * Same mapping as FrontSHCSPages, but it reads lcspagelist, filters on the parent category
     * only and keeps rows with a positive ADID.
     */
    public ArrayList<CSPage> FrontCSPagesWADS(String cat) {
        ArrayList<CSPage> cSPages = new ArrayList<>();
        CSPage cSPage;

        String[] columns = {
                "arid", "enid", "Name",
                "ImagePath", "WImagePath",
                "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID",
                "Longitude", "Latitude",
                "HasDelivery"};
        // ADID>0 drops rows whose ADID is zero, negative or NULL, because a NULL comparison is not
        // true in SQL.
        String where  = "CategoryName=? and ADID>0";
        String[] whereArgs = {cat};
        String groupBy = null;
        String having = null;
        String orderBy = "ArModified DESC";

        // lcspagelist
        Cursor cursor = sCSPageDBOpenHelper.getReadableDatabase().query("lcspagelist",
                columns,
                where,
                whereArgs, groupBy, having, orderBy);

        Boolean delivery = false;

        int ColumnArID = cursor.getColumnIndexOrThrow("arid");
        int ColumnEnID = cursor.getColumnIndexOrThrow("enid");
        int ColumnName = cursor.getColumnIndexOrThrow("Name");
        int ColumnImagePath = cursor.getColumnIndexOrThrow("ImagePath");
        int ColumnWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
        int ColumnEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
        int ColumnArTitle = cursor.getColumnIndexOrThrow("ArTitle");
        int ColumnEnModified = cursor.getColumnIndexOrThrow("EnModified");
        int ColumnArModified = cursor.getColumnIndexOrThrow("ArModified");
        int ColumnLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int ColumnLatitude = cursor.getColumnIndexOrThrow("Latitude");
        int ColumnAdID = cursor.getColumnIndexOrThrow("ADID");
        int ColumnWagID = cursor.getColumnIndexOrThrow("WAGID");
        int ColumnHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()){
            do {
                int ArID = cursor.getInt(ColumnArID);
                int EnID = cursor.getInt(ColumnEnID);
                String Name = cursor.getString(ColumnName);
                String ImagePath = cursor.getString(ColumnImagePath);
                String WImagePath = cursor.getString(ColumnWImagePath);
                String EnTitle = cursor.getString(ColumnEnTitle);
                String ArTitle = cursor.getString(ColumnArTitle);

                Locale localeEn = Locale.ENGLISH;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                if (Build.VERSION.SDK_INT == 23){
                    localeEn = Locale.US;
                    sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                }

                Date EnModified;
                Date ArModified;
                try {
                    EnModified = sdf.parse(cursor.getString(ColumnEnModified));
                    ArModified = sdf.parse(cursor.getString(ColumnArModified));
                } catch (Exception e){
                    return null;
                }

                double Longitude = cursor.getDouble(ColumnLongitude);
                double Latitutde = cursor.getDouble(ColumnLatitude);
                int AdID = cursor.getInt(ColumnAdID);
                int WagID = cursor.getInt(ColumnWagID);

                if (cursor.getInt(ColumnHasDelivery) > 0){
                    delivery = true;
                } else {
                    delivery = false;
                }

                cSPage = new CSPage(EnID, ArID, Name, EnTitle, ArTitle, ImagePath, WImagePath, EnModified, ArModified, AdID, WagID, Longitude, Latitutde, delivery);
                // Every lcspagelist row is tagged SelsatixCity, whichever filter method produced it.
                cSPage.Region = CSPage.RegionEnum.SelsatixCity;
                cSPages.add(cSPage);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return cSPages;
    }

    /**
     * Narrower overload of FrontCSPagesWADS(String): it adds an exact ChildCategoryName match on
     * top of the positive-ADID filter.
     */
    public ArrayList<CSPage> FrontCSPagesWADS(String cat, String childCat) {

        ArrayList<CSPage> cSPages = new ArrayList<>();
        CSPage cSPage;

        String[] columns = {
                "arid", "enid", "Name",
                "ImagePath", "WImagePath",
                "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID",
                "Longitude", "Latitude",
                "HasDelivery" };

        // All three conditions must hold. A row with ADID 0 is excluded even when both names
        // match.
        String where  = "CategoryName=? and ChildCategoryName=? and ADID>0";
        String[] whereArgs = {cat, childCat};
        String groupBy = null;
        String having = null;
        String orderBy = "ArModified DESC";

        // lcspagelist
        Cursor cursor = sCSPageDBOpenHelper.getReadableDatabase().query("lcspagelist",
                columns,
                where,
                whereArgs, groupBy, having, orderBy);

        Boolean delivery = false;

        int ColumnArID = cursor.getColumnIndexOrThrow("arid");
        int ColumnEnID = cursor.getColumnIndexOrThrow("enid");
        int ColumnName = cursor.getColumnIndexOrThrow("Name");
        int ColumnImagePath = cursor.getColumnIndexOrThrow("ImagePath");
        int ColumnWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
        int ColumnEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
        int ColumnArTitle = cursor.getColumnIndexOrThrow("ArTitle");
        int ColumnEnModified = cursor.getColumnIndexOrThrow("EnModified");
        int ColumnArModified = cursor.getColumnIndexOrThrow("ArModified");
        int ColumnAdID = cursor.getColumnIndexOrThrow("ADID");
        int ColumnWagID = cursor.getColumnIndexOrThrow("WAGID");
        int ColumnLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int ColumnLatitude = cursor.getColumnIndexOrThrow("Latitude");
        int ColumnHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()){
            do {
                int ArID = cursor.getInt(ColumnArID);
                int EnID = cursor.getInt(ColumnEnID);
                String Name = cursor.getString(ColumnName);
                String ImagePath = cursor.getString(ColumnImagePath);
                String WImagePath = cursor.getString(ColumnWImagePath);
                String EnTitle = cursor.getString(ColumnEnTitle);
                String ArTitle = cursor.getString(ColumnArTitle);

                Locale localeEn = Locale.ENGLISH;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                if (Build.VERSION.SDK_INT == 23){
                    localeEn = Locale.US;
                    sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                }

                Date EnModified;
                Date ArModified;
                try {
                    EnModified = sdf.parse(cursor.getString(ColumnEnModified));
                    ArModified = sdf.parse(cursor.getString(ColumnArModified));
                } catch (Exception e){
                    return null;
                }

                // Fields are read in a different order here than in the other methods. Each read
                // uses its own column index, so the order has no effect.
                int AdID = cursor.getInt(ColumnAdID);
                int WagID = cursor.getInt(ColumnWagID);
                double Longitude = cursor.getDouble(ColumnLongitude);
                double Latitutde = cursor.getDouble(ColumnLatitude);

                if (cursor.getInt(ColumnHasDelivery) > 0){
                    delivery = true;
                } else {
                    delivery = false;
                }

                cSPage = new CSPage(EnID, ArID, Name, EnTitle, ArTitle, ImagePath, WImagePath, EnModified, ArModified, AdID, WagID, Longitude, Latitutde, delivery);
                cSPage.Region = CSPage.RegionEnum.SelsatixCity;
                cSPages.add(cSPage);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return cSPages;
    }

    /**
     * Like FrontCSPagesWADS(String) on lcspagelist, but it keeps rows with a positive WAGID
     * instead of a positive ADID. A row with both positive appears in both results.
     */
    public ArrayList<CSPage> FrontCSPagesWWAG(String cat) {
        ArrayList<CSPage> cSPages = new ArrayList<>();
        CSPage cSPage;

        String[] columns = {
                "arid", "enid", "Name",
                "ImagePath", "WImagePath" ,
                "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID",
                "Longitude", "Latitude",
                "HasDelivery"};
        // WAGID>0 excludes zero, negative and NULL values. ADID is not checked here.
        String where  = "CategoryName=? and WAGID>0";
        String[] whereArgs = {cat};
        String groupBy = null;
        String having = null;
        String orderBy = "ArModified DESC";

        // lcspagelist
        Cursor cursor = sCSPageDBOpenHelper.getReadableDatabase().query("lcspagelist",
                columns,
                where,
                whereArgs, groupBy, having, orderBy);

        Boolean delivery = false;

        int ColumnArID = cursor.getColumnIndexOrThrow("arid");
        int ColumnEnID = cursor.getColumnIndexOrThrow("enid");
        int ColumnName = cursor.getColumnIndexOrThrow("Name");
        int ColumnImagePath = cursor.getColumnIndexOrThrow("ImagePath");
        int ColumnWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
        int ColumnEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
        int ColumnArTitle = cursor.getColumnIndexOrThrow("ArTitle");
        int ColumnEnModified = cursor.getColumnIndexOrThrow("EnModified");
        int ColumnArModified = cursor.getColumnIndexOrThrow("ArModified");
        int ColumnLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int ColumnLatitude = cursor.getColumnIndexOrThrow("Latitude");
        int ColumnAdID = cursor.getColumnIndexOrThrow("ADID");
        int ColumnWagID = cursor.getColumnIndexOrThrow("WAGID");
        int ColumnHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()){
            do {
                int ArID = cursor.getInt(ColumnArID);
                int EnID = cursor.getInt(ColumnEnID);
                String Name = cursor.getString(ColumnName);
                String ImagePath = cursor.getString(ColumnImagePath);
                String WImagePath = cursor.getString(ColumnWImagePath);
                String EnTitle = cursor.getString(ColumnEnTitle);
                String ArTitle = cursor.getString(ColumnArTitle);

                Locale localeEn = Locale.ENGLISH;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                if (Build.VERSION.SDK_INT == 23){
                    localeEn = Locale.US;
                    sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                }

                Date EnModified;
                Date ArModified;
                try {
                    EnModified = sdf.parse(cursor.getString(ColumnEnModified));
                    ArModified = sdf.parse(cursor.getString(ColumnArModified));
                } catch (Exception e){
                    return null;
                }

                double Longitude = cursor.getDouble(ColumnLongitude);
                double Latitutde = cursor.getDouble(ColumnLatitude);

                int AdID = cursor.getInt(ColumnAdID);
                int WagID = cursor.getInt(ColumnWagID);

                if (cursor.getInt(ColumnHasDelivery) > 0){
                    delivery = true;
                } else {
                    delivery = false;
                }

                cSPage = new CSPage(EnID, ArID, Name, EnTitle, ArTitle, ImagePath, WImagePath, EnModified, ArModified, AdID, WagID, Longitude, Latitutde, delivery);
                cSPage.Region = CSPage.RegionEnum.SelsatixCity;
                cSPages.add(cSPage);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return cSPages;
    }

    /**
     * Child-category variant of FrontCSPagesWWAG. A row must match both names and have a positive
     * WAGID.
     */
    public ArrayList<CSPage> FrontCSPagesWWAG(String cat, String childCat) {
        ArrayList<CSPage> cSPages = new ArrayList<>();
        CSPage cSPage;

        String[] columns = {
                "arid", "enid", "Name",
                "ImagePath", "WImagePath",
                "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID",
                "Longitude", "Latitude",
                "HasDelivery"};
        // Same two bound arguments as FrontSHCSPages, with the WAGID condition added.
        String where  = "CategoryName=? and ChildCategoryName=? and WAGID>0";
        String[] whereArgs = {cat, childCat};
        String groupBy = null;
        String having = null;
        String orderBy = "ArModified DESC";

        // lcspagelist
        Cursor cursor = sCSPageDBOpenHelper.getReadableDatabase().query("lcspagelist",
                columns,
                where,
                whereArgs, groupBy, having, orderBy);

        Boolean delivery = false;

        int ColumnArID = cursor.getColumnIndexOrThrow("arid");
        int ColumnEnID = cursor.getColumnIndexOrThrow("enid");
        int ColumnName = cursor.getColumnIndexOrThrow("Name");
        int ColumnImagePath = cursor.getColumnIndexOrThrow("ImagePath");
        int ColumnWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
        int ColumnEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
        int ColumnArTitle = cursor.getColumnIndexOrThrow("ArTitle");
        int ColumnEnModified = cursor.getColumnIndexOrThrow("EnModified");
        int ColumnArModified = cursor.getColumnIndexOrThrow("ArModified");
        int ColumnAdID = cursor.getColumnIndexOrThrow("ADID");
        int ColumnWagID = cursor.getColumnIndexOrThrow("WAGID");
        int ColumnLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int ColumnLatitude = cursor.getColumnIndexOrThrow("Latitude");
        int ColumnHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");


        if (cursor.moveToFirst()){
            do {
                int ArID = cursor.getInt(ColumnArID);
                int EnID = cursor.getInt(ColumnEnID);
                String Name = cursor.getString(ColumnName);
                String ImagePath = cursor.getString(ColumnImagePath);
                String WImagePath = cursor.getString(ColumnWImagePath);
                String EnTitle = cursor.getString(ColumnEnTitle);
                String ArTitle = cursor.getString(ColumnArTitle);

                Locale localeEn = Locale.ENGLISH;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                if (Build.VERSION.SDK_INT == 23){
                    localeEn = Locale.US;
                    sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                }

                Date EnModified;
                Date ArModified;
                try {
                    EnModified = sdf.parse(cursor.getString(ColumnEnModified));
                    ArModified = sdf.parse(cursor.getString(ColumnArModified));
                } catch (Exception e){
                    return null;
                }


                int AdID = cursor.getInt(ColumnAdID);
                int WagID = cursor.getInt(ColumnWagID);

                double Longitude = cursor.getDouble(ColumnLongitude);
                double Latitutde = cursor.getDouble(ColumnLatitude);

                if (cursor.getInt(ColumnHasDelivery) > 0){
                    delivery = true;
                } else {
                    delivery = false;
                }

                cSPage = new CSPage(EnID, ArID, Name, EnTitle, ArTitle, ImagePath, WImagePath, EnModified, ArModified, AdID, WagID, Longitude, Latitutde, delivery);
                cSPage.Region = CSPage.RegionEnum.SelsatixCity;
                cSPages.add(cSPage);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return cSPages;
    }

    /**
     * Positive-ADID filter on the parent category, as in FrontCSPagesWADS(String), but it reads
     * mlcspagelist and tags rows Mariamah.
     */
    public ArrayList<CSPage> FrontMCSPagesWADS(String cat) {
        ArrayList<CSPage> cSPages = new ArrayList<>();
        CSPage cSPage;

        String[] columns = {
                "arid", "enid", "Name",
                "ImagePath", "WImagePath",
                "EnTitle", "ArTitle", "EnModified",
                "ArModified", "ADID", "WAGID",
                "Longitude", "Latitude",
                "HasDelivery" };
        // Same condition text as the lcspagelist variant. Only the table name differs, so keep the
        // two in step when changing the filter.
        String where  = "CategoryName=? and ADID>0";
        String[] whereArgs = {cat};
        String groupBy = null;
        String having = null;
        String orderBy = "ArModified DESC";

        // mlcspagelist
        Cursor cursor = sCSPageDBOpenHelper.getReadableDatabase().query("mlcspagelist",
                columns,
                where,
                whereArgs, groupBy, having, orderBy);

        Boolean delivery = false;

        int ColumnArID = cursor.getColumnIndexOrThrow("arid");
        int ColumnEnID = cursor.getColumnIndexOrThrow("enid");
        int ColumnName = cursor.getColumnIndexOrThrow("Name");
        int ColumnImagePath = cursor.getColumnIndexOrThrow("ImagePath");
        int ColumnWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
        int ColumnEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
        int ColumnArTitle = cursor.getColumnIndexOrThrow("ArTitle");
        int ColumnEnModified = cursor.getColumnIndexOrThrow("EnModified");
        int ColumnArModified = cursor.getColumnIndexOrThrow("ArModified");
        int ColumnLongitude = cursor.getColumnIndexOrThrow("Longitude");
        int ColumnLatitude = cursor.getColumnIndexOrThrow("Latitude");
        int ColumnAdID = cursor.getColumnIndexOrThrow("ADID");
        int ColumnWagID = cursor.getColumnIndexOrThrow("WAGID");
        int ColumnHasDelivery = cursor.getColumnIndexOrThrow("HasDelivery");

        if (cursor.moveToFirst()){
            do {
                int ArID = cursor.getInt(ColumnArID);
                int EnID = cursor.getInt(ColumnEnID);
                String Name = cursor.getString(ColumnName);
                String ImagePath = cursor.getString(ColumnImagePath);
                String WImagePath = cursor.getString(ColumnWImagePath);
                String EnTitle = cursor.getString(ColumnEnTitle);
                String ArTitle = cursor.getString(ColumnArTitle);

                Locale localeEn = Locale.ENGLISH;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                if (Build.VERSION.SDK_INT == 23){
                    localeEn = Locale.US;
                    sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", localeEn);
                }

                Date EnModified;
                Date ArModified;
                try {
                    EnModified = sdf.parse(cursor.getString(ColumnEnModified));
                    ArModified = sdf.parse(cursor.getString(ColumnArModified));
                } catch (Exception e){
                    return null;
                }

                double Longitude = cursor.getDouble(ColumnLongitude);
                double Latitutde = cursor.getDouble(ColumnLatitude);
                int AdID = cursor.getInt(ColumnAdID);
                int WagID = cursor.getInt(ColumnWagID);

                if (cursor.getInt(ColumnHasDelivery) > 0){
                    delivery = true;
                } else {
                    delivery = false;
                }

                cSPage = new CSPage(EnID, ArID, Name, EnTitle, ArTitle, ImagePath, WImagePath, EnModified, ArModified, AdID, WagID, Longitude, Latitutde, delivery);
                // mlcspagelist rows always get Mariamah. This region is not taken from any column.
                cSPage.Region = CSPage.RegionEnum.Mariamah;
                cSPages.add(cSPage);

            } while (cursor.moveToNext());
        }

        cursor.close();

        return cSPages;
    }

}
