package net.selsatix.selsatix.net;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Local SQLite lookups for page lists, page images, map files and advert images, plus the date and
 * arid parameters that go with page-list requests.
 */
public class CSPageDBOpenHelper
{
    /**
     * Handoff slot for CHCSPageLoader. It holds "START" while a load is pending, then the loader's
     * result or an error message.
     */
    public static Object csprslt;
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

    /**
     * Returns "Error" unless exactly one row carries this name, so both a missing name and a
     * duplicated name give "Error". The database is closed on every call.
     */
    public String GetSLPageImage(String PageName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // A null PageName cannot be bound as a selection argument, so SQLite throws rather than
        // returning "Error".
        Cursor c = db.query("sllcspagelist", new String[]{"ImagePath"}, "Name=?", new String[]{PageName}, null, null, null, null);
        String ImagePath = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            ImagePath = c.getString(c.getColumnIndexOrThrow("ImagePath"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return ImagePath;
    }

    /**
     * Rebuilds the sllcspagelist cache table and fetches pages for one category and child category
     * through CHCSPageLoader. Returns null on any failure or for a non-"en" language.
     */
    public ArrayList<CSPage> LoadSLCSPageList(String language,String CategoryName,String ChildCategoryName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();
        // The cache table is dropped and recreated on every call, so rows from earlier calls never
        // survive into this one.
        db.execSQL("drop table if exists sllcspagelist");
        db.execSQL("create table if not exists sllcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);");
        // These defaults, in MM/dd/yyyy HH:mm:ss form, are the bounds sent to the loader when no
        // local row supplies a date.
        String maxDateSL = "01/01/1990 01:00:00";
        String minDateSL = "01/01/1990 01:00:00";
        Cursor c = db.query("sllcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified DESC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                maxDateSL = c.getString(0);
            }
        }
        c = db.query("sllcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified ASC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                minDateSL = c.getString(0);
            }
        }
        // Only the "en" path fetches anything. Every other language returns null without touching
        // csprslt.
        if(language.equals("en"))
        {
            try
            {
                // The sentinel must be set before the loader starts. Otherwise a result stored by
                // an earlier call would end the wait immediately.
                csprslt = "START";
                CHCSPageLoader thread = new CHCSPageLoader();
                thread.categoryname = CategoryName;
                thread.chcategoryname = ChildCategoryName;
                thread.minDate = minDateSL;
                thread.maxDate = maxDateSL;
                thread.join();
                thread.start();
                // csprslt is a single static slot shared by every Load method and the loader
                // thread. The loop ends as soon as it holds any object other than this exact
                // "START" literal, so only one load may be in flight at a time.
                while (csprslt ==  "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        // An interrupt stores "", which ends the wait. The SoapObject cast below
                        // then throws, and the catch turns that into a null return.
                        csprslt = "";
                    }
                }
                Deserialization j = new Deserialization();
                // Only a SoapObject result is deserialised. Any other value left in csprslt, such
                // as a string, fails this cast and reaches the catch.
                ArrayList<CSPage> cspagelist = j.SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                {
                    SimpleDateFormat cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                String imgpaths[] = new String[4];
                for(int i = 0;i<cspagelist.size();i++)
                {
                    imgpaths[i] = cspagelist.get(i).PageImagePath;
                }
                if (cspagelist.size() > 0) //Server has changes
                {
                    CSPage m = cspagelist.get(0);
                    ((ArrayList<CSPage>) null).get(0);
                    throw null;
                }
                return cspagelist;
            }
            catch(Exception ex)
            {
                // On any failure the method returns null and leaves the exception message in
                // csprslt, so callers can tell why the list is missing.
                csprslt = ex.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Same lookup as GetSLPageImage, run against talcspagelist.
     */
    public String GetTAPageImage(String PageName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c = db.query("talcspagelist", new String[]{"ImagePath"}, "Name=?", new String[]{PageName}, null, null, null, null);
        String ImagePath = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            ImagePath = c.getString(c.getColumnIndexOrThrow("ImagePath"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return ImagePath;
    }

    /**
     * Same flow as LoadSLCSPageList, run against talcspagelist.
     */
    public ArrayList<CSPage> LoadTACSPageList(String language,String CategoryName,String ChildCategoryName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();
        db.execSQL("drop table if exists talcspagelist");
        db.execSQL("create table if not exists talcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);");
        String maxDateTA = "01/01/1990 01:00:00";
        String minDateTA = "01/01/1990 01:00:00";
        Cursor c = db.query("talcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified DESC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                maxDateTA = c.getString(0);
            }
        }
        c = db.query("talcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified ASC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                minDateTA = c.getString(0);
            }
        }
        if(language.equals("en"))
        {
            try
            {
                csprslt = "START";
                CHCSPageLoader thread = new CHCSPageLoader();
                thread.categoryname = CategoryName;
                thread.chcategoryname = ChildCategoryName;
                thread.minDate = minDateTA;
                thread.maxDate = maxDateTA;
                thread.join();
                thread.start();
                while (csprslt ==  "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        csprslt = "";
                    }
                }
                Deserialization j = new Deserialization();
                ArrayList<CSPage> cspagelist = j.SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                {
                    SimpleDateFormat cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                String imgpaths[] = new String[4];
                for(int i = 0;i<cspagelist.size();i++)
                {
                    imgpaths[i] = cspagelist.get(i).PageImagePath;
                }
                if (cspagelist.size() > 0) //Server has changes
                {
                    CSPage m = cspagelist.get(0);
                    ((ArrayList<CSPage>) null).get(0);
                    throw null;
                }
                return cspagelist;
            }
            catch(Exception ex)
            {
                csprslt = ex.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Same lookup as GetSLPageImage, run against brlcspagelist.
     */
    public String GetBRPageImage(String PageName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c = db.query("brlcspagelist", new String[]{"ImagePath"}, "Name=?", new String[]{PageName}, null, null, null, null);
        String ImagePath = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            ImagePath = c.getString(c.getColumnIndexOrThrow("ImagePath"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return ImagePath;
    }

    /**
     * Same flow as LoadSLCSPageList, run against brlcspagelist.
     */
    public ArrayList<CSPage> LoadBRCSPageList(String language,String CategoryName,String ChildCategoryName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();
        db.execSQL("drop table if exists brlcspagelist");
        db.execSQL("create table if not exists brlcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);");
        String maxDateBR = "01/01/1990 01:00:00";
        String minDateBR = "01/01/1990 01:00:00";
        Cursor c = db.query("brlcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified DESC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                maxDateBR = c.getString(0);
            }
        }
        c = db.query("brlcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified ASC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                minDateBR = c.getString(0);
            }
        }
        if(language.equals("en"))
        {
            try
            {
                csprslt = "START";
                CHCSPageLoader thread = new CHCSPageLoader();
                thread.categoryname = CategoryName;
                thread.chcategoryname = ChildCategoryName;
                thread.minDate = minDateBR;
                thread.maxDate = maxDateBR;
                thread.join();
                thread.start();
                while (csprslt ==  "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        csprslt = "";
                    }
                }
                Deserialization j = new Deserialization();
                ArrayList<CSPage> cspagelist = j.SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                {
                    SimpleDateFormat cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                String imgpaths[] = new String[4];
                for(int i = 0;i<cspagelist.size();i++)
                {
                    imgpaths[i] = cspagelist.get(i).PageImagePath;
                }
                if (cspagelist.size() > 0) //Server has changes
                {
                    CSPage m = cspagelist.get(0);
                    ((ArrayList<CSPage>) null).get(0);
                    throw null;
                }
                return cspagelist;
            }
            catch(Exception ex)
            {
                csprslt = ex.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Same lookup as GetSLPageImage, run against shlcspagelist.
     */
    public String GetSHPageImage(String PageName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c = db.query("shlcspagelist", new String[]{"ImagePath"}, "Name=?", new String[]{PageName}, null, null, null, null);
        String ImagePath = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            ImagePath = c.getString(c.getColumnIndexOrThrow("ImagePath"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return ImagePath;
    }

    /**
     * Same flow as LoadSLCSPageList, run against shlcspagelist.
     */
    public ArrayList<CSPage> LoadSHCSPageList(String language,String CategoryName,String ChildCategoryName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();
        db.execSQL("drop table if exists shlcspagelist");
        db.execSQL("create table if not exists shlcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);");
        String maxDateSH = "01/01/1990 01:00:00";
        String minDateSH = "01/01/1990 01:00:00";
        Cursor c = db.query("shlcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified DESC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                maxDateSH = c.getString(0);
            }
        }
        c = db.query("shlcspagelist",null,"CategoryName=?&ChildCategoryName=?",new String[]{CategoryName,ChildCategoryName},null,null,"ArModified ASC","1");
        if(c.getCount()>0)
        {
            if(c.moveToFirst())
            {
                minDateSH = c.getString(0);
            }
        }
        if(language.equals("en"))
        {
            try
            {
                csprslt = "START";
                CHCSPageLoader thread = new CHCSPageLoader();
                thread.categoryname = CategoryName;
                thread.chcategoryname = ChildCategoryName;
                thread.minDate = minDateSH;
                thread.maxDate = maxDateSH;
                thread.join();
                thread.start();
                while (csprslt ==  "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        csprslt = "";
                    }
                }
                Deserialization j = new Deserialization();
                ArrayList<CSPage> cspagelist = j.SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                {
                    SimpleDateFormat cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }
                String imgpaths[] = new String[4];
                for(int i = 0;i<cspagelist.size();i++)
                {
                    imgpaths[i] = cspagelist.get(i).PageImagePath;
                }
                if (cspagelist.size() > 0) //Server has changes
                {
                    CSPage m = cspagelist.get(0);
                    ((ArrayList<CSPage>) null).get(0);
                    throw null;
                }
                return cspagelist;
            }
            catch(Exception ex)
            {
                csprslt = ex.getMessage();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns "Error" unless exactly one row matches both the page name and the region.
     */
    public String GetDetailsPageImage(String PageName,int Region)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        // Region is an int, so concatenating it into the selection cannot inject SQL text.
        // String.valueOf turns a null PageName into the text "null", which then matches only a row
        // with that literal name.
        Cursor c = db.query("ldetailslist", new String[]{"ImagePath"}, "PageName=? and Region="+Region, new String[]{String.valueOf(PageName)}, null, null, null, null);
        String ImagePath = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            ImagePath = c.getString(c.getColumnIndexOrThrow("ImagePath"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return ImagePath;
    }

    /**
     * Same single-row rule as GetDetailsPageImage, but reads GPSFileName from ldetailsgpslist. It
     * logs under the same tag as the image lookups.
     */
    public String GetPageMapImage(String PageName,int Region)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c = db.query("ldetailsgpslist", new String[]{"GPSFileName"}, "PageName=? and Region="+Region, new String[]{String.valueOf(PageName)}, null, null, null, null);
        String GPSFileName = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            GPSFileName = c.getString(c.getColumnIndexOrThrow("GPSFileName"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return GPSFileName;
    }

    /**
     * Looks up by advert name, not page name. Returns "Error" when zero or several adverts match.
     */
    public String GetPageADSSingleImage(String ADName,int Region)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c = db.query("ldetailsadslist", new String[]{"ADVImagePath"}, "ADVName=? and Region="+Region, new String[]{String.valueOf(ADName)}, null, null, null, null);
        String ImagePath = "Error";
        if (c.getCount() == 1)
        {
            c.moveToFirst();
            ImagePath = c.getString(c.getColumnIndexOrThrow("ADVImagePath"));
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "ADVName=" + ADName);
        return ImagePath;
    }

    /**
     * Returns null, not an empty list, when the page has no adverts. No order is requested, so the
     * list order is whatever SQLite returns.
     */
    public ArrayList<String> GetPageADSImages(String PageName,int Region)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor c = db.query("ldetailsadslist", new String[]{"ADVImagePath"}, "PageName=? and Region="+Region, new String[]{String.valueOf(PageName)}, null, null, null, null);
        ArrayList<String> ImagePathList = null;
        if (c.moveToFirst())
        {
            ImagePathList = new ArrayList<String>();
            do {
                String ImagePath = c.getString(c.getColumnIndexOrThrow("ADVImagePath"));
                // An empty path becomes "Error" rather than being dropped, so the list keeps one
                // entry per matching row.
                if (ImagePath.isEmpty()) {
                    ImagePath = "Error";
                }
                ImagePathList.add(ImagePath);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        Log.d("Get Image Path", "PageName=" + PageName);
        return ImagePathList;
    }

    /**
     * Returns {CategoryName, arid list}. Each arid gets a ";" suffix and ArrayList.toString then
     * wraps the list, so arids 5 and 9 give "[5;, 9;]" and no rows give "[]".
     */
    public String[] GetRemCSPageParams(String CategoryName)
    {
        ArrayList<String> arids = new ArrayList<String>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String countQuery = "select *  from lcspagelist where CategoryName=? order by ArModified DESC";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(CategoryName)});
        if(cursor.getCount()>0)
        {
            // Rows come newest ArModified first, so the arid list follows that order.
            cursor.moveToPosition(0);
            do
            {
                arids.add(cursor.getInt(cursor.getColumnIndexOrThrow("arid"))+";");
            }while (cursor.moveToNext());
        }
        return new String[]{CategoryName, arids.toString()};
    }

    /**
     * Same as the one-argument form but also filtered by child category. It returns {CategoryName,
     * ChildCategoryName, arid list}.
     */
    public String[] GetRemCSPageParams(String CategoryName, String ChildCategoryName)
    {
        ArrayList<String> arids = new ArrayList<String>();
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String countQuery = "select arid  from lcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(CategoryName), String.valueOf(ChildCategoryName)});
        if(cursor.getCount()>0)
        {
            cursor.moveToPosition(0);
            do
            {
                arids.add(cursor.getInt(cursor.getColumnIndexOrThrow("arid"))+";");
            }while (cursor.moveToNext());
        }
        return new String[]{CategoryName, ChildCategoryName, arids.toString()};
    }

    /**
     * Returns {CategoryName, oldest date, most recent date, region value}. Both dates are in
     * MM/dd/yyyy HH:mm:ss form, and each falls back to the 1990 default when the category has no
     * rows.
     */
    public String[] GetCSPageParams(String language, String CategoryName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String countQuery = "select *  from lcspagelist where CategoryName=? order by ArModified DESC";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(CategoryName)});
        // A fixed locale keeps digits and field order independent of the device locale. On API 23
        // exactly, Locale.US is used instead of Locale.ENGLISH.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
        {
            sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        }
        // ArModified is stored as yyyy-MM-dd HH:mm:ss. Each date is parsed with this pattern and
        // re-emitted with sdf.
        SimpleDateFormat cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
        {
            cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        String mostrecentDate = "01/01/1990 01:00:00";
        Date d1;
        int count = cursor.getCount();
        if (count > 0)
        {
            // The query sorts by ArModified DESC, so row 0 holds the most recent date. Sorting the
            // text works because yyyy-MM-dd HH:mm:ss text sorts in time order.
            if(cursor.moveToPosition(0)){
                try {
                    d1 = cursordf.parse(cursor.getString(cursor.getColumnIndexOrThrow("ArModified")));
                } catch (ParseException e) {
                    d1 = null;
                }
                mostrecentDate = sdf.format(d1);
            }
        }

        String oldestDate = "01/01/1990 01:00:00";
        // datetime() sorts by the parsed time, and limit 1 returns just the oldest row.
        Cursor cminDate = db.query("lcspagelist", null, "CategoryName=?", new String[]{CategoryName},null, null, "datetime(ArModified) ASC", "1");
        if (cminDate.getCount() > 0)
        {
            if (cminDate.moveToFirst())
                oldestDate = cminDate.getString(cminDate.getColumnIndexOrThrow("ArModified"));
            try {
                d1 = cursordf.parse(oldestDate);
            } catch (ParseException e) {
                d1 = null;
            }
            oldestDate = sdf.format(d1);
        }
        // The region is always SelsatixCity, whatever the category.
        return new String[]{CategoryName, oldestDate, mostrecentDate, String.valueOf(CSPage.RegionEnum.SelsatixCity.getValue())};
    }

    /**
     * Same as the two-argument form, also filtered by child category. It returns {CategoryName,
     * ChildCategoryName, oldest, most recent, region value}.
     */
    public String[] GetCSPageParams(String language, String CategoryName, String ChildCategoryName)
    {
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        String countQuery = "select *  from lcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC";
        Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(CategoryName), String.valueOf(ChildCategoryName)});
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
        {
            sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        }
        SimpleDateFormat cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
        {
            cursordf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        String mostrecentDate = "01/01/1990 01:00:00";
        Date d1;
        int count = cursor.getCount();
        if (count > 0)
        {
            if(cursor.moveToPosition(0)){
                try {
                    d1 = cursordf.parse(cursor.getString(cursor.getColumnIndexOrThrow("ArModified")));
                } catch (ParseException e) {
                    d1 = null;
                }
                mostrecentDate = sdf.format(d1);
            }
        }

        String oldestDate = "01/01/1990 01:00:00";
        Cursor cminDate = db.query("lcspagelist", null, "CategoryName=? and ChildCategoryName=?", new String[]{CategoryName, ChildCategoryName}, null, null, "datetime(ArModified) ASC", "1");
        if (cminDate.getCount() > 0)
        {
            if (cminDate.moveToFirst())
                oldestDate = cminDate.getString(cminDate.getColumnIndexOrThrow("ArModified"));
            try {
                d1 = cursordf.parse(oldestDate);
            } catch (ParseException e) {
                d1 = null;
            }
            oldestDate = sdf.format(d1);
        }
        return new String[]{CategoryName, ChildCategoryName, oldestDate, mostrecentDate, String.valueOf(CSPage.RegionEnum.SelsatixCity.getValue())};
    }
}
