package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// Query helpers that read stored page lists for each region,
// returning the category parameters with their earliest and latest modification dates.
public class CSPageDBOpenHelper {

    /**
     * Every query in this class opens its readable database through this helper.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;
    /**
     * Returns {title, start date, end date, Mariamah region value} for the rows of mlcspagelist in
     * the given category, with both dates written as MM/dd/yyyy HH:mm:ss.
     */
    public String[] GetMCSPageParams(String cSPageType, String title) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // The first row of this descending order supplies the end date. This ORDER BY compares
        // ArModified as stored text, whereas the start-date query below orders by
        // datetime(ArModified).
        Cursor c= db.rawQuery("select *  from mlcspagelist where CategoryName=? order by ArModified DESC", new String[]{title});
        Date endDate = null;
        Date startDate = null;
        // Both dates keep this value when the category has no rows, so an empty category still
        // yields a date string in the output format.
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        // dp is the output format and dp1 the stored format. For example, "2021-03-05 14:07:09"
        // read by dp1 is written by dp as "03/05/2021 14:07:09". Both use the default time zone,
        // so the wall-clock value passes through unchanged.
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        // On API level 23 (M) the formatters are built with Locale.US instead of Locale.ENGLISH.
        // The patterns are all digits and separators, so the text produced is the same either way.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // The end date is replaced only when at least one row matches.
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        // This reuses c for a second query. Ordering by datetime() with a limit of "1" returns
        // only the oldest row, and its ArModified becomes the start date.
        c=db.query("mlcspagelist",null, "CategoryName=?", new String[]{title}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                // The stored text is parsed back into a Date so it can be re-emitted in the
                // MM/dd/yyyy form.
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        // Layout: 0 category, 1 start, 2 end, 3 region value as decimal text. The child-category
        // overloads insert the child name at index 1 and shift the rest up by one.
        String[] strings = new String[4];
        strings[0] = title;
        strings[1] = startDate2;
        strings[2] = endDate2;
        strings[3] = String.valueOf(CSPage.RegionEnum.Mariamah.getValue());
        return strings;

    }
    /**
     * This is the same lookup as the two-argument form, filtered on both CategoryName and
     * ChildCategoryName and returning five entries.
     */
    public String[] GetMCSPageParams(String cSPageType, String title, String childCategoryName) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // The end date again comes from the first row of a text-ordered descending result, limited
        // to this category and child pair.
        Cursor c= db.rawQuery("select *  from mlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[]{title, childCategoryName});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        // The start date comes from the oldest row of the same category and child pair, ordered by
        // datetime().
        c=db.query("mlcspagelist",null, "CategoryName=? and ChildCategoryName=?", new String[]{title, childCategoryName}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        // Layout: 0 category, 1 child category, 2 start, 3 end, 4 region value.
        String[] strings = new String[5];
        strings[0] = title;
        strings[1] = childCategoryName;
        strings[2] = startDate2;
        strings[3] = endDate2;
        strings[4] = String.valueOf(CSPage.RegionEnum.Mariamah.getValue());
        return strings;

    }
    /**
     * This is the same start/end lookup against ghlcspagelist, tagged with the Alghurfa region
     * value.
     */
    public String[] GetGHCSPageParams(String cSPageType,String title) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from ghlcspagelist where CategoryName=? order by ArModified DESC", new String[]{title});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        // The oldest ghlcspagelist row for the category gives the start date.
        c=db.query("ghlcspagelist",null, "CategoryName=?", new String[]{title}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[4];
        strings[0] = title;
        strings[1] = startDate2;
        strings[2] = endDate2;
        strings[3] = String.valueOf(CSPage.RegionEnum.Alghurfa.getValue());
        return strings;

    }
    /**
     * This is the Alghurfa lookup narrowed to one child category, returning five entries.
     */
    public String[] GetGHCSPageParams(String cSPageType,String title, String childCategoryName) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from ghlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[]{title, childCategoryName});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        c=db.query("ghlcspagelist",null, "CategoryName=? and ChildCategoryName=?", new String[]{title, childCategoryName}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[5];
        strings[0] = title;
        strings[1] = childCategoryName;
        strings[2] = startDate2;
        strings[3] = endDate2;
        strings[4] = String.valueOf(CSPage.RegionEnum.Alghurfa.getValue());
        return strings;

    }
    /**
     * This is the same start/end lookup against tlcspagelist, tagged with the Taris region value.
     */
    public String[] GetTCSPageParams(String cSPageType,String title) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from tlcspagelist where CategoryName=? order by ArModified DESC", new String[]{title});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        // The oldest tlcspagelist row for the category gives the start date.
        c=db.query("tlcspagelist",null, "CategoryName=?", new String[]{title}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[4];
        strings[0] = title;
        strings[1] = startDate2;
        strings[2] = endDate2;
        strings[3] = String.valueOf(CSPage.RegionEnum.Taris.getValue());
        return strings;

    }
    /**
     * This is the Taris lookup narrowed to one child category, returning five entries.
     */
    public String[] GetTCSPageParams(String cSPageType,String title, String childCategoryName) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from tlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[]{title, childCategoryName});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        c=db.query("tlcspagelist",null, "CategoryName=? and ChildCategoryName=?", new String[]{title, childCategoryName}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[5];
        strings[0] = title;
        strings[1] = childCategoryName;
        strings[2] = startDate2;
        strings[3] = endDate2;
        strings[4] = String.valueOf(CSPage.RegionEnum.Taris.getValue());
        return strings;

    }
    /**
     * This is the same start/end lookup against mdlcspagelist, tagged with the Maduda region
     * value.
     */
    public String[] GetMDCSPageParams(String cSPageType,String title) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from mdlcspagelist where CategoryName=? order by ArModified DESC", new String[]{title});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        // The oldest mdlcspagelist row for the category gives the start date.
        c=db.query("mdlcspagelist",null, "CategoryName=?", new String[]{title}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[4];
        strings[0] = title;
        strings[1] = startDate2;
        strings[2] = endDate2;
        strings[3] = String.valueOf(CSPage.RegionEnum.Maduda.getValue());
        return strings;

    }
    /**
     * This is the Maduda lookup narrowed to one child category, returning five entries.
     */
    public String[] GetMDCSPageParams(String cSPageType,String title, String childCategoryName) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from mdlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[]{title, childCategoryName});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        c=db.query("mdlcspagelist",null, "CategoryName=? and ChildCategoryName=?", new String[]{title, childCategoryName}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[5];
        strings[0] = title;
        strings[1] = childCategoryName;
        strings[2] = startDate2;
        strings[3] = endDate2;
        strings[4] = String.valueOf(CSPage.RegionEnum.Maduda.getValue());
        return strings;

    }
    /**
     * This is the same start/end lookup against sllcspagelist, tagged with the Salilah region
     * value.
     */
    public String[] GetSLCSPageParams(String cSPageType,String title) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from sllcspagelist where CategoryName=? order by ArModified DESC", new String[]{title});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        // The oldest sllcspagelist row for the category gives the start date.
        c=db.query("sllcspagelist",null, "CategoryName=?", new String[]{title}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[4];
        strings[0] = title;
        strings[1] = startDate2;
        strings[2] = endDate2;
        strings[3] = String.valueOf(CSPage.RegionEnum.Salilah.getValue());
        return strings;

    }
    /**
     * This is the Salilah lookup narrowed to one child category, returning five entries.
     */
    public String[] GetSLCSPageParams(String cSPageType,String title, String childCategoryName) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c= db.rawQuery("select *  from sllcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[]{title, childCategoryName});
        Date endDate = null;
        Date startDate = null;
        String startDate2 = "01/01/1990 01:00:00";
        String endDate2 = "01/01/1990 01:00:00";
        SimpleDateFormat dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
            dp1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        if(c.getCount()>0)
            if(c.moveToPosition(0))
            {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                try {
                    endDate = dp1.parse(index);
                } catch (ParseException e) {

                }
                endDate2 = dp.format(endDate);
            }
        c=db.query("sllcspagelist",null, "CategoryName=? and ChildCategoryName=?", new String[]{title, childCategoryName}, null, null, "datetime(ArModified) ASC", "1");
        if(c.getCount()>0) {
            if(c.moveToFirst()) {
                String index = c.getString(c.getColumnIndexOrThrow("ArModified"));
                startDate2 = index;
            }
            try {
                startDate = dp1.parse(startDate2);
            } catch (ParseException e) {
            }
            startDate2 = dp.format(startDate);
        }
        String[] strings = new String[5];
        strings[0] = title;
        strings[1] = childCategoryName;
        strings[2] = startDate2;
        strings[3] = endDate2;
        strings[4] = String.valueOf(CSPage.RegionEnum.Salilah.getValue());
        return strings;

    }
}
