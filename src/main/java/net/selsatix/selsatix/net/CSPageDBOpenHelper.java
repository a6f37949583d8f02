package net.selsatix.selsatix.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Local SQLite cache of page lists plus static result slots. Each Load/Get pair works on its own
 * table: LoadCSPageList and GetPageImage on lcspagelist, the M pair on mlcspagelist, GH on
 * ghlcspagelist, T on tlcspagelist and MD on mdlcspagelist. All five tables share one schema.
 */
public class CSPageDBOpenHelper {

    public static final String ArAddress = "ArAddress";
    public static final String ArDescription = "ArDescription";
    public static final String ArModified = "ArModified";
    public static final String ArOpenHours = "ArOpenHours";
    public static final String ArTitle = "ArTitle";
    public static final String CategoryName = "CategoryName";
    public static final String ChildCategoryName = "ChildCategoryName";
    public static final String EnAddress = "EnAddress";
    public static final String EnDescription = "EnDescription";
    public static final String EnKeyID = "enid";
    public static final String EnModified = "EnModified";
    public static final String EnOpenHours = "EnOpenHours";
    public static final String EnTitle = "EnTitle";
    public static final String ImagePath = "ImagePath";
    /**
     * ItemArTitle and ItemEnTitle hold the same column names as ArTitle and EnTitle, and ItemID
     * equals RequestID. Renaming one constant of a pair does not rename the other.
     */
    public static final String ItemArTitle = "ArTitle";
    public static final String ItemEnTitle = "EnTitle";
    public static final String ItemID = "ID";
    public static final String ItemModified = "Modified";
    public static final String ItemNote = "Note";
    public static final String ItemOrder = "ItemOrder";
    public static final String ItemPrice = "Price";
    public static final String ItemQuantity = "Quantity";
    /**
     * KeyID and EnKeyID name the arid and enid columns of the page tables. arid is the primary
     * key.
     */
    public static final String KeyID = "arid";
    public static final String Latitude = "Latitude";
    public static final String Longitude = "Longitude";
    public static final String Mobile = "Mobile";
    public static final String Name = "Name";
    public static final String PageName = "PageName";
    public static final String PayMethod = "PayMethod";
    public static final String Phone = "Phone";
    public static final String RequestID = "ID";
    public static final String RequestMTransport = "RMTransport";
    public static final String RequestModified = "Modified";
    public static final String RequestVTransport = "RVTransport";
    public static final String SelectedAccountNO = "SelectedAccNo";
    public static final String TotalCost = "TotalCost";

    /**
     * These result fields are process-wide and hold whatever the last writer stored. Only csprslt
     * is written in this class.
     */
    public static String advrslt = "";
    public static Object requestexistusersignrslt;
    public static String requestcancelrslt = "";
    public static  String requestsmsaskcoderslt = "";
    public static  String drslt = "";
    public static  String opnrslt = "";
    public static Object dadsrslt = "";
    public static Object  dadssrslt;
    public static Object  rmanageraccsrslt;
    public static Object chcsprslt;
    public static Object  scsprslt;
    static ArrayList<Bitmap> webbitmaps;
    public static Object sreqrslt;
    public static  Object ritemsrslt,ritemsendrslt;
    public static Object requestcontinuerslt;
    public static Object requestauthnewuserrslt;
    public static Object requestdatarslt,csprslt;
    public static Object dwagrslt,csreqsrslt;

    /**
     * Must be set before any method runs, since every method opens its database through it.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper;
    private Context curcontext= null ;


    public CSPageDBOpenHelper(Context context) {
        // All page tables and luserstatics live in the one file cspagelist.db, opened with version
        // 9.
        sCSPageDBOpenHelper = new SCSPageDBOpenHelper(context, SCSPageDBOpenHelper.DATABASE_NAME, null, SCSPageDBOpenHelper.DATABASE_VERSION);
    }

    /**
     * Replaces the whole content of luserstatics. After the call it holds one row, or none when
     * mSIM is empty. A null mSIM throws NullPointerException from isEmpty, after the table has
     * already been cleared.
     */
    public void AddMobileSIM(String mSIM) {
        SQLiteDatabase db;
        db = sCSPageDBOpenHelper.getWritableDatabase();
        String sql;
        // Clear Table
        sql = "Delete from luserstatics;";
        db.execSQL(sql);
        // Populate New Values
        if(!mSIM.isEmpty()) {
            // The SELECT fills columns by position, so it depends on luserstatics having exactly
            // six columns. mSIM goes into the second one and the rest get empty strings. mSIM is
            // bound as a parameter, so quotes in it need no escaping.
            sql = "insert into luserstatics SELECT '',?,'','','','';";
            db.execSQL(sql, new Object[]{mSIM});
        }
    }

    /**
     * Returns null when luserstatics is empty. With several rows, only the first is used. Columns
     * are looked up by name, so a missing column throws IllegalArgumentException.
     */
    public CSUserStatics LoadUserStatics()
    {
        CSUserStatics sCSUserStatics=null;
        SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        Cursor cursor=db.rawQuery("select * from luserstatics",null);
        if(cursor.getCount()>0) {
            cursor.moveToPosition(0);
            sCSUserStatics=new CSUserStatics(
                    cursor.getString(cursor.getColumnIndexOrThrow("VerificationID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("UserMobile")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FirstName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("SecondName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("ThirdName")),
                    cursor.getString(cursor.getColumnIndexOrThrow("FamilyName")));
        }
        return sCSUserStatics;
    }
    public ArrayList<CSPage> LoadCSPageList(String dlang, String categoryname, String chcategoryname) {
        int i;
        ArrayList<CSPage> CSList = null;
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase(); //get database
        String sql;
        // The table is dropped and recreated on every call, so it starts empty. The two queries
        // below then find no rows, and both date bounds keep the 1990 default.
        sql = "drop table if exists lcspagelist";
        db.execSQL(sql);
        sql="create table if not exists lcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);";
        db.execSQL(sql);
        Cursor cursor1;
        cursor1 = db.query("lcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified DESC","1");
        // Fallback bound, used when no stored row matches.
        String maxValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            maxValue1 = cursor1.getString(0);
        }
        cursor1 = db.query("lcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified ASC","1");
        String minValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            minValue1 = cursor1.getString(0);
        }
        // Only "en" starts a fetch. Any other language returns null, and by then the table has
        // already been emptied.
        if (dlang.equals("en")) {

            try {
                CHCSPageLoader fetchThread;
                // csprslt is static and shared by all the Load methods and the loader thread. Two
                // loads running at once overwrite each other's marker and result.
                csprslt = "START";
                String categoryname1 = categoryname;
                String chcategoryname1 = chcategoryname;
                String minDate1 = minValue1;
                String maxDate1 = maxValue1;
                // Category, child category and the two date bounds reach the loader through its
                // fields. They are set before start(), so the new thread sees them.
                fetchThread = new CHCSPageLoader();
                fetchThread.categoryname = categoryname1;
                fetchThread.chcategoryname = chcategoryname1;
                fetchThread.minDate = minDate1;
                fetchThread.maxDate = maxDate1;
                fetchThread.join();
                fetchThread.start();

                // Busy-waits in 5 ms steps while csprslt still holds the "START" literal assigned
                // above. The loop ends as soon as any other object is stored there, and an
                // interrupted sleep stores "" to end it. There is no timeout, so if no result ever
                // arrives the calling thread stays here.
                while (csprslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ignored) {
                        csprslt = "";
                    }
                }
                // The cast expects the loader to leave a SoapObject. A String, such as the "" from
                // an interrupted wait, raises ClassCastException, and the catch below turns that
                // into a null return.
                CSList = new Deserialization().SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat savedArformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == 23 )
                {
                    savedArformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }


                String PageImageURLs []= new String[4];
                ArrayList<Bitmap> newpagebitmaps;
                for (i = 0; i < CSList.size(); i++) {
                    PageImageURLs[i] = CSList.get(i).PageImagePath;
                }
                if(CSList.size()>0) {
                    CSPage sCSPage = CSList.get(0);
                    newpagebitmaps = null;
                    newpagebitmaps.get(0);
                }
                return CSList;
            } catch (Exception e) {
                csprslt = e.getMessage();
            }
        }
        return null;
    }
    /**
     * Returns the ImagePath of the row whose Name equals PageName. It returns "Error" when no row
     * matches and also when more than one does. The database handle is closed before returning.
     */
    public String GetPageImage(String PageName)
    {
        SQLiteDatabase dbcsimage= sCSPageDBOpenHelper.getReadableDatabase();
        Cursor mCursor = dbcsimage.query("lcspagelist", new String[] {ImagePath}, Name+ " =?",
                new String[]{PageName}, null, null, null, null);
        String PageImagePath ="Error";
        if(mCursor!=null)
        {
            if(mCursor.getCount()==1)
            {
                mCursor.moveToFirst();
                PageImagePath = mCursor.getString(mCursor.getColumnIndexOrThrow(ImagePath));
            }
        }
        mCursor.close();
        dbcsimage.close();
        // Only the page name is logged, not the path that was found.
        Log.d("Get Image Path", "PageName="+PageName);
        return PageImagePath;
    }
    /**
     * Same flow as LoadCSPageList, on mlcspagelist. It shares csprslt with the other Load methods.
     */
    public ArrayList<CSPage> LoadMCSPageList(String dlang, String categoryname, String chcategoryname) {
        int i;
        ArrayList<CSPage> CSList = null;
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase(); //get database
        String sql;
        sql = "drop table if exists mlcspagelist";
        db.execSQL(sql);
        sql="create table if not exists mlcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);";
        db.execSQL(sql);
        Cursor cursor1;
        cursor1 = db.query("mlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified DESC","1");
        String maxValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            maxValue1 = cursor1.getString(0);
        }
        cursor1 = db.query("mlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified ASC","1");
        String minValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            minValue1 = cursor1.getString(0);
        }
        if (dlang.equals("en")) {

            try {
                CHCSPageLoader fetchThread;
                csprslt = "START";
                String categoryname1 = categoryname;
                String chcategoryname1 = chcategoryname;
                String minDate1 = minValue1;
                String maxDate1 = maxValue1;
                fetchThread = new CHCSPageLoader();
                fetchThread.categoryname = categoryname1;
                fetchThread.chcategoryname = chcategoryname1;
                fetchThread.minDate = minDate1;
                fetchThread.maxDate = maxDate1;
                fetchThread.join();
                fetchThread.start();

                // Same wait as in LoadCSPageList: it ends when csprslt stops holding the "START"
                // literal, and there is no timeout.
                while (csprslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ignored) {
                        csprslt = "";
                    }
                }
                CSList = new Deserialization().SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat savedArformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == 23 )
                {
                    savedArformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }


                String PageImageURLs []= new String[4];
                ArrayList<Bitmap> newpagebitmaps;
                for (i = 0; i < CSList.size(); i++) {
                    PageImageURLs[i] = CSList.get(i).PageImagePath;
                }
                if(CSList.size()>0) {
                    CSPage sCSPage = CSList.get(0);
                    newpagebitmaps = null;
                    newpagebitmaps.get(0);
                }
                return CSList;
            } catch (Exception e) {
                csprslt = e.getMessage();
            }
        }
        return null;
    }
    /**
     * Same lookup as GetPageImage, against mlcspagelist. It returns "Error" unless exactly one row
     * matches.
     */
    public String GetMPageImage(String PageName)
    {
        SQLiteDatabase dbcsimage= sCSPageDBOpenHelper.getReadableDatabase();
        Cursor mCursor = dbcsimage.query("mlcspagelist", new String[] {ImagePath}, Name+ " =?",
                new String[]{PageName}, null, null, null, null);
        String PageImagePath ="Error";
        if(mCursor!=null)
        {
            if(mCursor.getCount()==1)
            {
                mCursor.moveToFirst();
                PageImagePath = mCursor.getString(mCursor.getColumnIndexOrThrow(ImagePath));
            }
        }
        mCursor.close();
        dbcsimage.close();
        Log.d("Get Image Path", "PageName="+PageName);
        return PageImagePath;
    }
    /**
     * Same flow as LoadCSPageList, on ghlcspagelist. It shares csprslt with the other Load
     * methods.
     */
    public ArrayList<CSPage> LoadGHCSPageList(String dlang, String categoryname, String chcategoryname) {
        int i;
        ArrayList<CSPage> CSList = null;
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase(); //get database
        String sql;
        sql = "drop table if exists ghlcspagelist";
        db.execSQL(sql);
        sql="create table if not exists ghlcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);";
        db.execSQL(sql);
        Cursor cursor1;
        cursor1 = db.query("ghlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified DESC","1");
        String maxValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            maxValue1 = cursor1.getString(0);
        }
        cursor1 = db.query("ghlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified ASC","1");
        String minValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            minValue1 = cursor1.getString(0);
        }
        if (dlang.equals("en")) {

            try {
                CHCSPageLoader fetchThread;
                csprslt = "START";
                String categoryname1 = categoryname;
                String chcategoryname1 = chcategoryname;
                String minDate1 = minValue1;
                String maxDate1 = maxValue1;
                fetchThread = new CHCSPageLoader();
                fetchThread.categoryname = categoryname1;
                fetchThread.chcategoryname = chcategoryname1;
                fetchThread.minDate = minDate1;
                fetchThread.maxDate = maxDate1;
                fetchThread.join();
                fetchThread.start();

                // Same wait as in LoadCSPageList: it ends when csprslt stops holding the "START"
                // literal, and there is no timeout.
                while (csprslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ignored) {
                        csprslt = "";
                    }
                }
                CSList = new Deserialization().SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat savedArformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == 23 )
                {
                    savedArformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }


                String PageImageURLs []= new String[4];
                ArrayList<Bitmap> newpagebitmaps;
                for (i = 0; i < CSList.size(); i++) {
                    PageImageURLs[i] = CSList.get(i).PageImagePath;
                }
                if(CSList.size()>0) {
                    CSPage sCSPage = CSList.get(0);
                    newpagebitmaps = null;
                    newpagebitmaps.get(0);
                }
                return CSList;
            } catch (Exception e) {
                csprslt = e.getMessage();
            }
        }
        return null;
    }
    /**
     * Same lookup as GetPageImage, against ghlcspagelist. It returns "Error" unless exactly one
     * row matches.
     */
    public String GetGHPageImage(String PageName)
    {
        SQLiteDatabase dbcsimage= sCSPageDBOpenHelper.getReadableDatabase();
        Cursor mCursor = dbcsimage.query("ghlcspagelist", new String[] {ImagePath}, Name+ " =?",
                new String[]{PageName}, null, null, null, null);
        String PageImagePath ="Error";
        if(mCursor!=null)
        {
            if(mCursor.getCount()==1)
            {
                mCursor.moveToFirst();
                PageImagePath = mCursor.getString(mCursor.getColumnIndexOrThrow(ImagePath));
            }
        }
        mCursor.close();
        dbcsimage.close();
        Log.d("Get Image Path", "PageName="+PageName);
        return PageImagePath;
    }
    /**
     * Same flow as LoadCSPageList, on tlcspagelist. It shares csprslt with the other Load methods.
     */
    public ArrayList<CSPage> LoadTCSPageList(String dlang, String categoryname, String chcategoryname) {
        int i;
        ArrayList<CSPage> CSList = null;
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase(); //get database
        String sql;
        sql = "drop table if exists tlcspagelist";
        db.execSQL(sql);
        sql="create table if not exists tlcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);";
        db.execSQL(sql);
        Cursor cursor1;
        cursor1 = db.query("tlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified DESC","1");
        // The table was just recreated empty, so this keeps the 1990 default.
        String maxValue1 = "01/01/1990 01:00:00";if(cursor1.getCount()>0){cursor1.moveToFirst();maxValue1 = cursor1.getString(0);}
        cursor1 = db.query("tlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified ASC","1");
        String minValue1 = "01/01/1990 01:00:00";if(cursor1.getCount()>0){cursor1.moveToFirst();minValue1 = cursor1.getString(0);}
        if (dlang.equals("en")) {

            try {
                CHCSPageLoader fetchThread;
                csprslt = "START";
                String categoryname1 = categoryname;
                String chcategoryname1 = chcategoryname;
                String minDate1 = minValue1;
                String maxDate1 = maxValue1;
                fetchThread = new CHCSPageLoader();
                fetchThread.categoryname = categoryname1;
                fetchThread.chcategoryname = chcategoryname1;
                fetchThread.minDate = minDate1;
                fetchThread.maxDate = maxDate1;
                fetchThread.join();
                fetchThread.start();

                // Same wait as in LoadCSPageList: it ends when csprslt stops holding the "START"
                // literal, and there is no timeout.
                while (csprslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ignored) {
                        csprslt = "";
                    }
                }
                CSList = new Deserialization().SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat savedArformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == 23 )
                {
                    savedArformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }


                String PageImageURLs []= new String[4];
                ArrayList<Bitmap> newpagebitmaps;
                for (i = 0; i < CSList.size(); i++) {
                    PageImageURLs[i] = CSList.get(i).PageImagePath;
                }
                if(CSList.size()>0) {
                    CSPage sCSPage = CSList.get(0);
                    newpagebitmaps = null;
                    newpagebitmaps.get(0);
                }
                return CSList;
            } catch (Exception e) {
                csprslt = e.getMessage();
            }
        }
        return null;
    }
    /**
     * Same lookup as GetPageImage, against tlcspagelist. It returns "Error" unless exactly one row
     * matches.
     */
    public String GetTPageImage(String PageName)
    {
        SQLiteDatabase dbcsimage= sCSPageDBOpenHelper.getReadableDatabase();
        Cursor mCursor = dbcsimage.query("tlcspagelist", new String[] {ImagePath}, Name+ " =?",
                new String[]{PageName}, null, null, null, null);
        String PageImagePath ="Error";
        if(mCursor!=null)
        {
            if(mCursor.getCount()==1)
            {
                mCursor.moveToFirst();
                PageImagePath = mCursor.getString(mCursor.getColumnIndexOrThrow(ImagePath));
            }
        }
        mCursor.close();
        dbcsimage.close();
        Log.d("Get Image Path", "PageName="+PageName);
        return PageImagePath;
    }

    /**
     * Same flow as LoadCSPageList, on mdlcspagelist. It shares csprslt with the other Load
     * methods.
     */
    public ArrayList<CSPage> LoadMDCSPageList(String dlang, String categoryname, String chcategoryname) {
        int i;
        ArrayList<CSPage> CSList = null;
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase(); //get database
        String sql;
        sql = "drop table if exists mdlcspagelist";
        db.execSQL(sql);
        sql="create table if not exists mdlcspagelist (arid integer primary key,enid integer,Name nvarchar(100),ImagePath nvarchar(100),WImagePath nvarchar(100),ArTitle nvarchar(100),EnTitle nvarchar(100),ArModified timestamp, EnModified timestamp, CategoryName nvarchar(20),ChildCategoryName nvarchar(20),ADID integer,WAGID integer,Longitude double,Latitude double,HasDelivery integer);";
        db.execSQL(sql);
        Cursor cursor1;
        cursor1 = db.query("mdlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified DESC","1");
        String maxValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            maxValue1 = cursor1.getString(0);
        }
        cursor1 = db.query("mdlcspagelist", null , "CategoryName=?&ChildCategoryName=?", new String[]{categoryname,chcategoryname}, null, null,"ArModified ASC","1");
        String minValue1 = "01/01/1990 01:00:00";
        if(cursor1.getCount()>0)
        {
            cursor1.moveToFirst();
            minValue1 = cursor1.getString(0);
        }
        if (dlang.equals("en")) {

            try {
                CHCSPageLoader fetchThread;
                csprslt = "START";
                String categoryname1 = categoryname;
                String chcategoryname1 = chcategoryname;
                String minDate1 = minValue1;
                String maxDate1 = maxValue1;
                fetchThread = new CHCSPageLoader();
                fetchThread.categoryname = categoryname1;
                fetchThread.chcategoryname = chcategoryname1;
                fetchThread.minDate = minDate1;
                fetchThread.maxDate = maxDate1;
                fetchThread.join();
                fetchThread.start();

                // Same wait as in LoadCSPageList: it ends when csprslt stops holding the "START"
                // literal, and there is no timeout.
                while (csprslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ignored) {
                        csprslt = "";
                    }
                }
                CSList = new Deserialization().SoapDeserializeArray(CSPage.class,(SoapObject)csprslt);
                SimpleDateFormat savedArformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
                if (android.os.Build.VERSION.SDK_INT == 23 )
                {
                    savedArformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                }


                String PageImageURLs []= new String[4];
                ArrayList<Bitmap> newpagebitmaps;
                for (i = 0; i < CSList.size(); i++) {
                    PageImageURLs[i] = CSList.get(i).PageImagePath;
                }
                if(CSList.size()>0) {
                    CSPage sCSPage = CSList.get(0);
                    newpagebitmaps = null;
                    newpagebitmaps.get(0);
                }
                return CSList;
            } catch (Exception e) {
                csprslt = e.getMessage();
            }
        }
        return null;
    }
    /**
     * Same lookup as GetPageImage, against mdlcspagelist. It returns "Error" unless exactly one
     * row matches.
     */
    public String GetMDPageImage(String PageName)
    {
        SQLiteDatabase dbcsimage= sCSPageDBOpenHelper.getReadableDatabase();
        Cursor mCursor = dbcsimage.query("mdlcspagelist", new String[] {ImagePath}, Name+ " =?",
                new String[]{PageName}, null, null, null, null);
        String PageImagePath ="Error";
        if(mCursor!=null)
        {
            if(mCursor.getCount()==1)
            {
                mCursor.moveToFirst();
                PageImagePath = mCursor.getString(mCursor.getColumnIndexOrThrow(ImagePath));
            }
        }
        mCursor.close();
        dbcsimage.close();
        Log.d("Get Image Path", "PageName="+PageName);
        return PageImagePath;
    }

    /**
     * Local SQLite lookups for page lists, page images, map files and advert images, plus the date and
     * arid parameters that go with page-list requests.
     */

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

    // Query helpers that read stored page lists for each region,
    // returning the category parameters with their earliest and latest modification dates.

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

    /**
     * Reads page parameters, page details and sent requests from the local database.
     */

	/**
	 * Returns the category name, the oldest and the newest modification date of the
	 * category's pages and the region value.
	 */
	public String[] GetTACSPageParams(String LastModified, String CategoryName)
	{
		// The TA, BR and SH variants differ only in the table they read and the region value put
		// last in the result. Keep all six methods in step when one changes.
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

	    // Query for items from the database and get a cursor back
	    Cursor todoCursor = db.rawQuery( "select *  from talcspagelist where CategoryName=? order by ArModified DESC", new String[] {CategoryName});
	    // Both dates start from the same default, which is already in the MM/dd/yyyy output form.
	    // It is returned unchanged when no page matches the category.
	    String SelectedLastModified = "01/01/1990 01:00:00";
	    String SelectedFirstModified = "01/01/1990 01:00:00";
        // Stored dates are read as yyyy-MM-dd HH:mm:ss and returned as MM/dd/yyyy HH:mm:ss, so
        // "2019-03-05 14:02:00" becomes "03/05/2019 14:02:00". A fixed English locale keeps digits
        // and separators ASCII whatever the device language is. The formatters are built on each
        // call because SimpleDateFormat holds mutable state and can't be shared between threads.
        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    	// Only on API 23 is Locale.US used instead of Locale.ENGLISH. Both produce the same text
    	// for this all-numeric pattern.
    	if (Build.VERSION.SDK_INT==23){
        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        }

    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    	
    	if (Build.VERSION.SDK_INT==23){
    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }


        int ListCount = todoCursor.getCount();
        if(ListCount>0)
        {
            int position =  0;
            // The newest date is the first row of a plain text sort on ArModified. That order is
            // chronological only while every stored value has the zero-padded yyyy-MM-dd HH:mm:ss
            // form, e.g. "2019-03-05" sorts after "2018-12-31".
            if (todoCursor.moveToPosition(position)){
                String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                Date lastDate = null;
                try {
                    lastDate = sdfINTLatin.parse(tempDate);
                } catch (ParseException e) {
                }
                SelectedLastModified = sdfOUTLatin.format(lastDate);
            }

        }

        // The oldest date uses datetime(), so SQLite compares normalised timestamps rather than
        // raw text. A value datetime() can't read becomes NULL, and SQLite sorts NULL before every
        // date in ascending order, so such a row would be the one picked. The limit of 1 keeps
        // only the first row.
        Cursor q = db.query("talcspagelist",
                null,
                "CategoryName=?",
                new String [] {CategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }

	    // Callers read the result by position: 0 category, 1 oldest date, 2 newest date, 3 region
	    // value as a decimal string. Changing the order breaks them.
	    String strArray[] = new String[4];
	    strArray[0]= CategoryName;
	    strArray[1] = SelectedFirstModified;
	    strArray[2] = SelectedLastModified;
	    strArray[3]= String.valueOf(CSPage.RegionEnum.Taribah.getValue());

	    return strArray;
	}

	/**
	 * Returns the category and child category names, the oldest and the newest
	 * modification date of their pages and the region value.
	 */
	public String[] GetTACSPageParams(String LastModified, String CategoryName, String ChildCategoryName)
	{
		// This works like the category-only overload, but both CategoryName and ChildCategoryName
		// must match. The result is one slot longer.
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

	    // Query for items from the database and get a cursor back
	    Cursor todoCursor = db.rawQuery( "select *  from talcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[] {CategoryName, ChildCategoryName});
	    String SelectedLastModified = "01/01/1990 01:00:00";
	    String SelectedFirstModified = "01/01/1990 01:00:00";
        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

    	if (Build.VERSION.SDK_INT==23){
        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        }

    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    	
    	if (Build.VERSION.SDK_INT==23){
    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }


        int ListCount = todoCursor.getCount();
        if(ListCount>0)
        {
            int position =  0;
            if (todoCursor.moveToPosition(position)){
                String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                Date lastDate = null;
                try {
                    lastDate = sdfINTLatin.parse(tempDate);
                } catch (ParseException e) {
                }
                SelectedLastModified = sdfOUTLatin.format(lastDate);
            }

        }

        Cursor q = db.query("talcspagelist",
                null,
                "CategoryName=? and ChildCategoryName=?",
                new String [] {CategoryName, ChildCategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }

	    // Positions are 0 category, 1 child category, 2 oldest date, 3 newest date, 4 region
	    // value.
	    String strArray[] = new String[5];
	    strArray[0]= CategoryName;
	    strArray[1]= ChildCategoryName;
	    strArray[2] = SelectedFirstModified;
	    strArray[3] = SelectedLastModified;
	    strArray[4]= String.valueOf(CSPage.RegionEnum.Taribah.getValue());

	    return strArray;
	}

	/**
	 * Returns the category name, the oldest and the newest modification date of the
	 * category's pages and the region value.
	 */
	 public String[] GetBRCSPageParams(String LastModified, String CategoryName)
	{
		 // This follows the same steps as GetTACSPageParams, on brlcspagelist. Only the region
		 // value differs.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from brlcspagelist where CategoryName=? order by ArModified DESC", new String[] {CategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position))
                {
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e)
                    {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }


        Cursor q = db.query("brlcspagelist",
                null,
                "CategoryName=?",
                new String [] {CategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }


		    // Positions are 0 category, 1 oldest date, 2 newest date, 3 Bowr region value.
		    String strArray[] = new String[4];
		    strArray[0]= CategoryName;
		    strArray[1] = SelectedFirstModified;
		    strArray[2] = SelectedLastModified;
		    strArray[3]= String.valueOf(CSPage.RegionEnum.Bowr.getValue());

		    return strArray;
	}

	/**
	 * Returns the category and child category names, the oldest and the newest
	 * modification date of their pages and the region value.
	 */
	 public String[] GetBRCSPageParams(String LastModified, String CategoryName, String ChildCategoryName)
	{
		 // This follows the same steps as the two-name GetTACSPageParams, on brlcspagelist.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from brlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[] {CategoryName, ChildCategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position))
                {
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e)
                    {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }


        Cursor q = db.query("brlcspagelist",
                null,
                "CategoryName=? and ChildCategoryName=?",
                new String [] {CategoryName, ChildCategoryName},null ,null ,"datetime(ArModified) ASC", "1");

        if(q.getCount()>0)
        {
            if (q.moveToFirst()){

                SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
            }
            Date firstDate = null;
            try {
                firstDate = sdfINTLatin.parse(SelectedFirstModified);
            } catch (ParseException e) {
            }
            SelectedFirstModified = sdfOUTLatin.format(firstDate);

        }


		    // Positions are 0 category, 1 child category, 2 oldest date, 3 newest date, 4 Bowr
		    // region value.
		    String strArray[] = new String[5];
		    strArray[0]= CategoryName;
		    strArray[1]= ChildCategoryName;
		    strArray[2] = SelectedFirstModified;
		    strArray[3] = SelectedLastModified;
		    strArray[4]= String.valueOf(CSPage.RegionEnum.Bowr.getValue());

		    return strArray;
	}

	/**
	 * Returns the category name, the oldest and the newest modification date of the
	 * category's pages and the region value.
	 */
	 public String[] GetSHCSPageParams(String LastModified, String CategoryName)
	{
		 // This follows the same steps as GetTACSPageParams, on shlcspagelist. Only the region
		 // value differs.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from shlcspagelist where CategoryName=? order by ArModified DESC", new String[] {CategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position)){
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e) {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }



                Cursor q = db.query("shlcspagelist",
                        null,
                        "CategoryName=?",
                        new String [] {CategoryName},null ,null ,"datetime(ArModified) ASC", "1");

                if(q.getCount()>0)
                {
                    if (q.moveToFirst()){

                        SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
                    }
                    Date firstDate = null;
                    try {
                        firstDate = sdfINTLatin.parse(SelectedFirstModified);
                    } catch (ParseException e) {
                    }
                    SelectedFirstModified = sdfOUTLatin.format(firstDate);

                }


		    // Positions are 0 category, 1 oldest date, 2 newest date, 3 Shuhooh region value.
		    String strArray[] = new String[4];
		    strArray[0]= CategoryName;
		    strArray[1] = SelectedFirstModified;
		    strArray[2] = SelectedLastModified;
		    strArray[3]= String.valueOf(CSPage.RegionEnum.Shuhooh.getValue());

		    return strArray;
	}

	/**
	 * Returns the category and child category names, the oldest and the newest
	 * modification date of their pages and the region value.
	 */
	 public String[] GetSHCSPageParams(String LastModified, String CategoryName, String ChildCategoryName)
	{
		 // This follows the same steps as the two-name GetTACSPageParams, on shlcspagelist.
		 final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();

		    // Query for items from the database and get a cursor back
		    Cursor todoCursor = db.rawQuery( "select *  from shlcspagelist where CategoryName=? and ChildCategoryName=? order by ArModified DESC", new String[] {CategoryName, ChildCategoryName});
		    String SelectedLastModified = "01/01/1990 01:00:00";
		    String SelectedFirstModified = "01/01/1990 01:00:00";
	        SimpleDateFormat sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTLatin = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
	        }

	    	SimpleDateFormat sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	    	
	    	if (Build.VERSION.SDK_INT==23){
	    		sdfINTLatin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }


            int ListCount = todoCursor.getCount();
            if(ListCount>0)
            {
                int position =  0;
                if (todoCursor.moveToPosition(position)){
                    String tempDate =  todoCursor.getString(todoCursor.getColumnIndexOrThrow("ArModified"));
                    Date lastDate = null;
                    try {
                        lastDate = sdfINTLatin.parse(tempDate);
                    } catch (ParseException e) {
                    }
                    SelectedLastModified = sdfOUTLatin.format(lastDate);
                }

            }



                Cursor q = db.query("shlcspagelist",
                        null,
                        "CategoryName=? and ChildCategoryName=?",
                        new String [] {CategoryName, ChildCategoryName},null ,null ,"datetime(ArModified) ASC", "1");

                if(q.getCount()>0)
                {
                    if (q.moveToFirst()){

                        SelectedFirstModified = q.getString(q.getColumnIndexOrThrow("ArModified"));
                    }
                    Date firstDate = null;
                    try {
                        firstDate = sdfINTLatin.parse(SelectedFirstModified);
                    } catch (ParseException e) {
                    }
                    SelectedFirstModified = sdfOUTLatin.format(firstDate);

                }


		    // Positions are 0 category, 1 child category, 2 oldest date, 3 newest date, 4 Shuhooh
		    // region value.
		    String strArray[] = new String[5];
		    strArray[0]= CategoryName;
		    strArray[1]= ChildCategoryName;
		    strArray[2] = SelectedFirstModified;
		    strArray[3] = SelectedLastModified;
		    strArray[4]= String.valueOf(CSPage.RegionEnum.Shuhooh.getValue());

		    return strArray;
	}


	/**
	 * Reads the details of a page in the given region.
	 * @return the {@link CSDetailsPage}, or null if there is none or it can't be read
	 */
	public CSDetailsPage FrontCSDetails(String PageName, int Region)
	{
		String[] projection = {
				"PageName",
				"ImagePath",
				"WImagePath",
				"EnTitle",
				"ArTitle",

				"EnModified",
				"ArModified",

				"EnOpenHours",
				"ArOpenHours",

				"EnDescription",
				"ArDescription",

				"EnAddress",
				"ArAddress",

				"Phone",
				"Mobile",
				"Longitude",
				"Latitude",
				"ADID",
				"WAGID",
				"HasDelivery",
				"Region" };
		 
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		CSDetailsPage _cSDetailsPage = null;
		
	    // Query for items from the database and get a cursor back
		try{
	    // Region is an int and is appended as a literal, so 2 gives "PageName=? and Region=2".
	    // Only PageName is bound as an argument.
	    String whereStatement = "PageName=? and Region=" + Region;
	    Cursor todoCursor = db.query("ldetailslist", projection, whereStatement, new String [] {PageName}, null, null, null);
	    
	    Boolean HasDelivery;
	    // getColumnIndexOrThrow throws when a projected column is absent. The outer catch turns
	    // that into a null result.
	    int _ImagePath = todoCursor.getColumnIndexOrThrow("ImagePath");
	    int _WImagePath = todoCursor.getColumnIndexOrThrow("WImagePath");
	    int _PageName = todoCursor.getColumnIndexOrThrow("PageName");
	    int _ArTitle = todoCursor.getColumnIndexOrThrow("ArTitle");
	    int _EnTitle = todoCursor.getColumnIndexOrThrow("EnTitle");
	    int _ArDescription = todoCursor.getColumnIndexOrThrow("ArDescription");
	    int _EnDescription = todoCursor.getColumnIndexOrThrow("EnDescription");
	    int _ArOpenHours = todoCursor.getColumnIndexOrThrow("ArOpenHours");
	    int _EnOpenHours = todoCursor.getColumnIndexOrThrow("EnOpenHours");
	    int _ArAddress = todoCursor.getColumnIndexOrThrow("ArAddress");
	    int _EnAddress = todoCursor.getColumnIndexOrThrow("EnAddress");
	    int _EnModified = todoCursor.getColumnIndexOrThrow("EnModified");
	    int _ArModified = todoCursor.getColumnIndexOrThrow("ArModified");
	    int _Phone = todoCursor.getColumnIndexOrThrow("Phone");
	    int _Mobile = todoCursor.getColumnIndexOrThrow("Mobile");
	    int _longitude = todoCursor.getColumnIndexOrThrow("Longitude");
	    int _latitude = todoCursor.getColumnIndexOrThrow("Latitude");
	    int _AD = todoCursor.getColumnIndexOrThrow("ADID");
	    int _WAG = todoCursor.getColumnIndexOrThrow("WAGID");
	    int _Delivery = todoCursor.getColumnIndexOrThrow("HasDelivery");
	    int _Region = todoCursor.getColumnIndexOrThrow("Region");

	    // Only the first matching row is read. When no row matches, the cursor is closed and null
	    // is returned.
	    if(todoCursor.moveToFirst())
		{
	    	String ImagePath = todoCursor.getString(_ImagePath);
	    	String WImagePath = todoCursor.getString(_WImagePath);
	    	String ArTitle = todoCursor.getString(_ArTitle);
	    	String EnTitle = todoCursor.getString(_EnTitle);

	        // Both modified dates must parse as yyyy-MM-dd HH:mm:ss. If either one fails, the
	        // method returns null rather than a page with missing dates.
	        SimpleDateFormat sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

	    	if (Build.VERSION.SDK_INT==23){
	        	sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
	        }
	    	Date _ArModifiedFinal;
	    	Date _EnModifiedFinal;
	    	try {
				_EnModifiedFinal = sdfOUTARSA.parse(todoCursor.getString(_EnModified));
				_ArModifiedFinal = sdfOUTARSA.parse(todoCursor.getString(_ArModified));
			} catch (Exception e1) {
				return null;
			} 
	    	
	    	String PageNamePara = todoCursor.getString(_PageName);
	    	String ArDescription = todoCursor.getString(_ArDescription);
	    	String EnDescription = todoCursor.getString(_EnDescription);
	    	String ArOpenHours = todoCursor.getString(_ArOpenHours);
	    	String EnOpenHours = todoCursor.getString(_EnOpenHours);
	    	String ArAddress = todoCursor.getString(_ArAddress);
	    	String EnAddress = todoCursor.getString(_EnAddress);
	    	String Phone = todoCursor.getString(_Phone);
	    	String Mobile = todoCursor.getString(_Mobile);
	    	String Longitude = todoCursor.getString(_longitude);
	    	String Latitude = todoCursor.getString(_latitude);
	    	int ADID = todoCursor.getInt(_AD);
	    	int WAGID = todoCursor.getInt(_WAG);
	    	// Any positive stored HasDelivery value counts as true, and 0 counts as false.
	    	HasDelivery = (todoCursor.getInt(_Delivery) > 0);
	    	int _Regtion_i = todoCursor.getInt(_Region);

	    	// Mobile is passed before Phone here. Keep this argument order matched to the
	    	// CSDetailsPage constructor.
	    	_cSDetailsPage = new CSDetailsPage(PageNamePara, EnTitle, ArTitle, ImagePath, WImagePath, 
					_EnModifiedFinal, _ArModifiedFinal, EnOpenHours, ArOpenHours,
					EnAddress, ArAddress, Mobile, Phone, EnDescription, ArDescription,
					Longitude, Latitude, ADID, WAGID, HasDelivery, _Regtion_i );
		}
		todoCursor.close();
		}
		catch (Exception e)
		{return null;}
	    // Null also stands for any exception thrown while querying or reading, so a caller can't
	    // tell a missing page from a failed read.
	    return _cSDetailsPage;
	}

	/**
	 * Reads the request sent for the given page.
	 * @return the {@link CSSentRequest}, or null if there is none or it can't be read
	 */
	public CSSentRequest FrontCSSentRequest(String PageName)
	{
		String[] projection = {
				"ID",
				"Modified",
				"RequestMobile",
				"TotalCost",
				"RVTransport",
				"RMTransport",
				"Longitude",
				"Latitude",
				"SelectedAccNo",
				"PayMethod",
				"Status",
				"Address",

				"RequestName",
				"AddedDate" };
		 
		final SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
        CSSentRequest _cSSentRequest = null;
		
	    // Query for items from the database and get a cursor back
		try{
	    // Requests are looked up by page name alone, with no region filter.
	    String whereStatement = "PageName=?";
	    Cursor todoCursor = db.query("lrqsentrquests", projection, whereStatement, new String [] {PageName}, null, null, null);

	    // Every column lookup below throws if the column is not in the cursor. The catch at the
	    // end then returns null.
	    int _ID = todoCursor.getColumnIndexOrThrow("ID");
	    int _TotalCost = todoCursor.getColumnIndexOrThrow("TotalCost");
	    int _Modified = todoCursor.getColumnIndexOrThrow("Modified");
	    int _RequestDateAdded = todoCursor.getColumnIndexOrThrow("AddedDate");
	    int _RVTransport = todoCursor.getColumnIndexOrThrow("RVTransport");
	    int _RMTransport = todoCursor.getColumnIndexOrThrow("RMTransport");
	    int _longitude = todoCursor.getColumnIndexOrThrow("Longitude");
	    int _latitude = todoCursor.getColumnIndexOrThrow("Latitude");
	    int _SelectedAccNo = todoCursor.getColumnIndexOrThrow("SelectedAccNo");
	    int _PayMethod = todoCursor.getColumnIndexOrThrow("PayMethod");
	    int _Status = todoCursor.getColumnIndexOrThrow("Status");
	    int _FirstName = todoCursor.getColumnIndexOrThrow("FirstName");
	    int _SecondName = todoCursor.getColumnIndexOrThrow("SecondName");
	    int _ThirdName = todoCursor.getColumnIndexOrThrow("ThirdName");
	    int _LastName = todoCursor.getColumnIndexOrThrow("LastName");
	    int _Address = todoCursor.getColumnIndexOrThrow("Address");
	    int _REQUESTMOBILE = todoCursor.getColumnIndexOrThrow("RequestMobile");

	    // Only the first matching request is read. With no ORDER BY, which row comes first is up
	    // to SQLite.
	    if(todoCursor.moveToFirst())
		{
	    	int _ID_i = todoCursor.getInt(_ID);
			double _TC_d = todoCursor.getDouble(_TotalCost);
			// Each transport flag is true for any positive stored value.
			Boolean _RV_b = (todoCursor.getInt(_RVTransport) > 0);
			Boolean _RM_b = (todoCursor.getInt(_RMTransport) > 0);
			String _Longitude = todoCursor.getString(_longitude);
			String _Latitude = todoCursor.getString(_latitude);
			String _Selected = todoCursor.getString(_SelectedAccNo);
			int _PayMethod_i = todoCursor.getInt(_PayMethod);
			int _Status_i = todoCursor.getInt(_Status);
			String _fname = todoCursor.getString(_FirstName);
			String _sname = todoCursor.getString(_SecondName);
			String _tname = todoCursor.getString(_ThirdName);
			String _lname = todoCursor.getString(_LastName);
			String _Address_s = todoCursor.getString(_Address);
			String _reqMobile = todoCursor.getString(_REQUESTMOBILE);

			// Modified and AddedDate use the same yyyy-MM-dd HH:mm:ss form as the page details. If
			// either fails to parse, null is returned.
			SimpleDateFormat sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

			if (Build.VERSION.SDK_INT==23){
				sdfOUTARSA = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			}

	    	Date _ModifiedFinal;
	    	Date _DateAddedFinal;
	    	try {
				_ModifiedFinal = sdfOUTARSA.parse(todoCursor.getString(_Modified));
				_DateAddedFinal = sdfOUTARSA.parse(todoCursor.getString(_RequestDateAdded));
			} catch (Exception e1) {
				return null;
			} 


			// The page name comes from the argument, because PageName is not in the projection.
			_cSSentRequest = new CSSentRequest( _ID_i, PageName, _TC_d, _reqMobile, _fname, _sname, _tname, _lname, _RV_b, _RM_b,_Selected, 
					CSSentRequest.PayMethodEnum.valueOf(_PayMethod_i),
					_ModifiedFinal,_Longitude,_Latitude,CSSentRequest.RequestStatus.valueOf(_Status_i), _Address_s, _DateAddedFinal);
		}
		todoCursor.close();
		}
		catch (Exception e)
		{return null;}
	    return _cSSentRequest;
	}

    /*
     * Query methods that read request items, available items, advertisements,
     * WhatsApp groups, map entries, additional info and pages from the local database.
     */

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

    /**
     * Query methods that read CSPage lists from the local database for each category.
     */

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

    // Reads CSPage lists from the local database.

	/**
	 * Reads pages from tlcspagelist that match both the category and the child category, and tags
	 * each with the Taris region. Returns an empty list when nothing matches and null when a row's
	 * timestamp cannot be parsed. Both names are bound as selection arguments, so neither may be
	 * null.
	 */
	public ArrayList<CSPage> FrontTCSPages(String CategoryName, String ChildCategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		// Rows come back newest Arabic modification first. ArModified is compared as stored, so
		// this matches time order only while values keep the zero-padded yyyy-MM-dd HH:mm:ss form
		// the parser expects.
		Cursor cursor = db.query("tlcspagelist", csArray, "CategoryName=? and ChildCategoryName=?", new String[] {CategoryName, ChildCategoryName}, null, null, "ArModified DESC");

		// Indices are resolved once before the loop. A column missing from the table throws here,
		// before any row is read.
		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);

				// A fixed locale makes parsing independent of the device's default locale. The
				// pattern carries no zone, so the parsed Date uses the device's default time zone.
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",loc);
				// On API level 23 only, the formatter is rebuilt with Locale.US using the same
				// pattern. The other three methods repeat this branch and must be kept in step.
				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",loc);
				}
				Date endis;
				Date aris;
				// A row whose EnModified or ArModified is NULL or does not match the yyyy-MM-dd
				// HH:mm:ss pattern ends the whole read. The cursor is closed and null is returned,
				// which drops the rows already collected. Callers must tell null (a bad timestamp)
				// apart from an empty list (no matching rows).
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				// Any positive stored value counts as having delivery. Zero and negative values
				// mean none.
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}
				// The constructor takes enid before arid, the reverse of the query's column order.
				// Swapping them would silently mix the two ids.
				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				// The region comes from the table queried, not from any column, so it must be kept
				// matched to the table name in the query.
				one.Region = CSPage.RegionEnum.Taris;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Filters mdlcspagelist by CategoryName alone, so pages of every child category are included,
	 * each tagged Maduda. Null and empty results follow the same rules as FrontTCSPages.
	 */
	public ArrayList<CSPage> FrontMDCSPages(String CategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("mdlcspagelist", csArray, "CategoryName=?", new String[] {CategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}
				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Maduda;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Same as FrontTCSPages, but reads mdlcspagelist and tags pages Maduda.
	 */
	public ArrayList<CSPage> FrontMDCSPages(String CategoryName, String ChildCategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("mdlcspagelist", csArray, "CategoryName=? and ChildCategoryName=?", new String[] {CategoryName, ChildCategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}

				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Maduda;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Filters sllcspagelist by CategoryName alone, covering all child categories, and tags pages
	 * Salilah. Null and empty results follow the same rules as FrontTCSPages.
	 */
	public ArrayList<CSPage> FrontSLCSPages(String CategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("sllcspagelist", csArray, "CategoryName=?", new String[] {CategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}

				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Salilah;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

	/**
	 * Same as FrontTCSPages, but reads sllcspagelist and tags pages Salilah.
	 */
	public ArrayList<CSPage> FrontSLCSPages(String CategoryName, String ChildCategoryName) {
		ArrayList<CSPage> myList = new ArrayList<CSPage>();
		String[] csArray = {"arid", "enid", "Name", "ImagePath", "WImagePath", "EnTitle",
				"ArTitle", "EnModified", "ArModified", "ADID", "WAGID", "Longitude", "Latitude", "HasDelivery"};
		SQLiteDatabase db = sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("sllcspagelist", csArray, "CategoryName=? and ChildCategoryName=?", new String[] {CategoryName, ChildCategoryName}, null, null, "ArModified DESC");

		int arId = cursor.getColumnIndexOrThrow("arid");
		int enId = cursor.getColumnIndexOrThrow("enid");
		int pageName = cursor.getColumnIndexOrThrow("Name");
		int imagePath = cursor.getColumnIndexOrThrow("ImagePath");
		int wImagePath = cursor.getColumnIndexOrThrow("WImagePath");
		int enTitle = cursor.getColumnIndexOrThrow("EnTitle");
		int arTitle = cursor.getColumnIndexOrThrow("ArTitle");
		int enModifiedi = cursor.getColumnIndexOrThrow("EnModified");
		int arModifiedi = cursor.getColumnIndexOrThrow("ArModified");
		int aDIDi = cursor.getColumnIndexOrThrow("ADID");
		int wAGIDi = cursor.getColumnIndexOrThrow("WAGID");
		int longitudei = cursor.getColumnIndexOrThrow("Longitude");
		int latitudei = cursor.getColumnIndexOrThrow("Latitude");
		int hasDeliveryi = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arid= cursor.getInt(arId);
				int enid= cursor.getInt(enId);
				String name = cursor.getString(pageName);
				String imagepath = cursor.getString(imagePath);
				String wimagepath = cursor.getString(wImagePath);
				String entitle = cursor.getString(enTitle);
				String artitle = cursor.getString(arTitle);
				Locale loc = Locale.ENGLISH;
				SimpleDateFormat simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				if(Build.VERSION.SDK_INT == 23){
					loc = Locale.US;
					simpleformater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", loc);

				}

				Date endis;
				Date aris;
				try {
					endis = simpleformater.parse(cursor.getString(enModifiedi));
					aris = simpleformater.parse(cursor.getString(arModifiedi));
				} catch (Exception e) {
					cursor.close();
					return null;
				}
				double longs = cursor.getDouble(longitudei);
				double lats = cursor.getDouble(latitudei);
				int adid = cursor.getInt(aDIDi);
				int wagid = cursor.getInt(wAGIDi);
				Boolean hasdelivery = false;
				int hasDelivery = cursor.getInt(hasDeliveryi);
				if( hasDelivery > 0 ) {
					hasdelivery = true;
				}
				CSPage one = new CSPage(enid, arid, name, entitle, artitle, imagepath, wimagepath, endis, aris, adid, wagid, longs, lats, hasdelivery);
				one.Region = CSPage.RegionEnum.Salilah;
				myList.add(one);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return myList;
	}

    /**
     * Reads CSPage rows from three region tables: talcspagelist, brlcspagelist and shlcspagelist. The
     * first two have a category-only reader and a category plus child category reader. Every reader
     * returns rows newest ArModified first. It returns an empty list when nothing matches, and null
     * when any row's modified text fails to parse.
     */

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

    /**
     * Reads CSPage rows from the local SQLite tables shlcspagelist, lcspagelist and mlcspagelist.
     * Every method runs one filtered query, maps each row the same way and tags the result with the
     * region belonging to that table.
     */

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

    // Reads CSPage rows from the local database, mapping cursor columns onto CSPage objects.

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

    /**
     * Reads page rows from three region tables and turns each into a CSPage tagged with its region.
     * All methods share the same column list, row mapping and newest-first ordering. They differ only
     * in table, filter and region tag.
     */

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

    // Reads CSPage lists for the front pages from the local database.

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

    /*
     * Query methods that read CSPage rows from the local database and turn each row into a CSPage object.
     */

	/**
	 * Returns the sllcspagelist pages in the given category and child category that have a WAGID
	 * above zero, newest ArModified first, each tagged with the Salilah region.
	 */
	public ArrayList<CSPage> FrontSLCSPagesWWAG(String Category, String ChildCategory) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		// Rows with a WAGID of zero, below zero or NULL are left out, since NULL>0 is never true
		// in SQLite. ArModified is sorted as stored text; with the zero-padded yyyy-MM-dd HH:mm:ss
		// form parsed below, that text order is also newest-first time order.
		cursor = db.query("sllcspagelist",Columns,"CategoryName=? and ChildCategoryName=? and WAGID>0",new String[]{Category,ChildCategory},null,null,
				"ArModified DESC");
		// Indexes are looked up once before the loop. getColumnIndexOrThrow throws
		// IllegalArgumentException if a named column is missing, so a schema mismatch fails here
		// before any row is read.
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int LongitudeColumnIndex = cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex = cursor.getColumnIndexOrThrow("Latitude");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		// With no matching rows moveToFirst returns false and the method returns an empty list,
		// not null.
		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				// A fresh formatter per row means no SimpleDateFormat instance is shared, which
				// matters because that class is not thread-safe. No time zone is set, so the text
				// is read in the device's default zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				// Only API level 23 switches the formatter to Locale.US; every other level keeps
				// Locale.ENGLISH. The pattern is the same either way.
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					// One row whose EnModified or ArModified text does not match the pattern, or
					// is NULL, makes the whole call return null instead of a list, and rows
					// already gathered are dropped. Callers must handle null as well as an empty
					// list.
					return null;
				}

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				// Any stored value above zero reads as true; zero or a negative value reads as
				// false.
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;

				// The constructor takes the English id before the Arabic id, the reverse of the
				// column order read above. Both are ints, so swapping them compiles and silently
				// mixes up the two ids.
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				// The region comes from the table queried, not from the row, so every
				// sllcspagelist page is marked Salilah.
				page.Region = CSPage.RegionEnum.Salilah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;
	}

	/**
	 * Returns the talcspagelist pages in the given category that have an ADID above zero, across
	 * every child category, newest ArModified first, each tagged Taribah.
	 */
	public ArrayList<CSPage> FrontTACSPagesWADS(String Category) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery" };
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;

		// With no ChildCategoryName condition, this result holds every row that the two-argument
		// overload would return for the same category.
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and ADID>0",new String[]{Category},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");

		int LongitudeColumnIndex = cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex = cursor.getColumnIndexOrThrow("Latitude");

		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					// As in the other queries, one unparseable date turns the whole result into
					// null.
					return null;
				}
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;

				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;
	}

	/**
	 * Same rows as the one-argument FrontTACSPagesWADS, further limited to ChildCategory. Both
	 * values are bound as arguments, so each must match the stored name exactly.
	 */
	public ArrayList<CSPage> FrontTACSPagesWADS(String Category, String ChildCategory) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and ChildCategoryName=? and ADID>0",new String[]{Category,ChildCategory},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int LongitudeColumnIndex = cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex = cursor.getColumnIndexOrThrow("Latitude");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}
				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;

	}

	/**
	 * Returns the talcspagelist pages in the given category that have a WAGID above zero, newest
	 * ArModified first, tagged Taribah. A page with both ADID and WAGID above zero appears here
	 * and also in FrontTACSPagesWADS.
	 */
	public ArrayList<CSPage> FrontTACSPagesWWAG(String Category) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;

		// Filters on WAGID where the WADS queries filter on ADID; that condition is the only
		// difference from FrontTACSPagesWADS.
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and WAGID>0",new String[]{Category},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int LongitudeColumnIndex= cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex= cursor.getColumnIndexOrThrow("Latitude");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");
		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return CSPages;
	}

	/**
	 * Like the one-argument FrontTACSPagesWWAG, narrowed to pages whose ChildCategoryName equals
	 * ChildCategory.
	 */
	public ArrayList<CSPage> FrontTACSPagesWWAG(String Category, String ChildCategory) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};
		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		cursor = db.query("talcspagelist",Columns,"CategoryName=? and ChildCategoryName=? and WAGID>0",new String[]{Category,ChildCategory},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");
		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int LongitudeColumnIndex= cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex= cursor.getColumnIndexOrThrow("Latitude");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;
				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				page.Region = CSPage.RegionEnum.Taribah;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return CSPages;
	}

	/**
	 * Returns the brlcspagelist pages in the given category that have an ADID above zero, newest
	 * ArModified first, tagged Bowr. The same rule applies: one bad date makes the call return
	 * null.
	 */
	public ArrayList<CSPage> FrontBRCSPagesWADS(String Category) {
		ArrayList<CSPage> CSPages = new ArrayList<>();
		String[] Columns = {"arid","enid", "Name", "ImagePath" ,"WImagePath", "EnTitle", "ArTitle", "EnModified" , "ArModified","ADID","WAGID" , "Longitude" , "Latitude" , "HasDelivery"};

		SQLiteDatabase db = this.sCSPageDBOpenHelper.getReadableDatabase();
		Cursor cursor = null;

		cursor = db.query("brlcspagelist",Columns,"CategoryName=? and ADID>0",new String[]{Category},null,null,
				"ArModified DESC");
		int idarColumnIndex = cursor.getColumnIndexOrThrow("arid");
		int ideColumnIndex = cursor.getColumnIndexOrThrow("enid");
		int NameColumnIndex = cursor.getColumnIndexOrThrow("Name");
		int ImagePathActionColumnIndex = cursor.getColumnIndexOrThrow("ImagePath");
		int WImagePathColumnIndex = cursor.getColumnIndexOrThrow("WImagePath");
		int EnColumnIndex = cursor.getColumnIndexOrThrow("EnTitle");
		int ArTitleColumnIndex = cursor.getColumnIndexOrThrow("ArTitle");
		int EnModifiedColumnIndex = cursor.getColumnIndexOrThrow("EnModified");
		int ArModifiedColumnIndex = cursor.getColumnIndexOrThrow("ArModified");

		int LongitudeColumnIndex= cursor.getColumnIndexOrThrow("Longitude");
		int LatitudeColumnIndex= cursor.getColumnIndexOrThrow("Latitude");

		int ADIDColumnIndex = cursor.getColumnIndexOrThrow("ADID");
		int WAGIDColumnIndex = cursor.getColumnIndexOrThrow("WAGID");
		int HasDeliveryColumnIndex = cursor.getColumnIndexOrThrow("HasDelivery");

		if (cursor.moveToFirst()) {
			do {
				int arCSPageID = cursor.getInt(idarColumnIndex);
				int enCSPageID = cursor.getInt(ideColumnIndex);
				String Name = cursor.getString(NameColumnIndex);
				String ImagePathAction = cursor.getString(ImagePathActionColumnIndex);
				String WImagePathAction = cursor.getString(WImagePathColumnIndex);
				String EnTitle = cursor.getString(EnColumnIndex);
				String ArTitle = cursor.getString(ArTitleColumnIndex);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
						Locale.ENGLISH);
				Date EnModified, ArModified;
				if (Build.VERSION.SDK_INT == 23){
					format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
				}
				try {
					EnModified = format.parse(cursor.getString(EnModifiedColumnIndex));
					ArModified = format.parse(cursor.getString(ArModifiedColumnIndex));
				}catch (Exception e){
					return null;
				}
				double Longitude = cursor.getDouble(LongitudeColumnIndex);
				double Latitude = cursor.getDouble(LatitudeColumnIndex);

				int ADID = cursor.getInt(ADIDColumnIndex);
				int WAGID = cursor.getInt(WAGIDColumnIndex);
				boolean HasDelivery = cursor.getInt(HasDeliveryColumnIndex)>0;

				CSPage page = new CSPage(enCSPageID, arCSPageID, Name, EnTitle, ArTitle,
						ImagePathAction, WImagePathAction, EnModified, ArModified,ADID,WAGID,Longitude,Latitude,HasDelivery);
				// Every page here is marked Bowr because this query only reads brlcspagelist.
				page.Region = CSPage.RegionEnum.Bowr;
				CSPages.add(page);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return CSPages;
	}

    /*
     * Reads CSPage rows from the local database by category, with or without a
     * child category, and builds lists of those pages.
     */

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

    /**
     * Reads and rewrites the page-list, request-item and detail tables in the database opened through
     * sCSPageDBOpenHelper.
     */

    /**
     * Loads pages of the given category and child category whose WAGID is above zero, newest
     * ArModified first. Each page is tagged with the Shuhooh region. Returns an empty list when no
     * row matches.
     */
    public ArrayList<CSPage> FrontSHCSPagesWWAG(String CatName,String ChildCatName) {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
		 ArrayList<CSPage> results = new ArrayList<CSPage>();

		  String columns[] = new String[]{"arid","enid","Name","ImagePath","WImagePath","EnTitle","ArTitle","EnModified","ArModified","ADID","WAGID","Longitude","Latitude","HasDelivery"};
		  String whereclause="CategoryName=? and ChildCategoryName=? and WAGID>0";
		  String[] whereargs=new String[]{CatName,ChildCatName};
		  String sort;
	      Cursor cursor;
	      sort = "ArModified DESC";
	      cursor = db.query("shlcspagelist", columns, whereclause, whereargs,
		            null, null, sort);
	      // Each lookup throws IllegalArgumentException if a listed column is missing, before any
	      // row is read.
	      int iarid = cursor.getColumnIndexOrThrow("arid");
	      int ienid = cursor.getColumnIndexOrThrow("enid");
	      int iName = cursor.getColumnIndexOrThrow("Name");
	      int iImagePath = cursor.getColumnIndexOrThrow("ImagePath");
	      int iWImagePath = cursor.getColumnIndexOrThrow("WImagePath");
	      int iEnTitle = cursor.getColumnIndexOrThrow("EnTitle");
	      int iArTitle = cursor.getColumnIndexOrThrow("ArTitle");
	      int iEnModified = cursor.getColumnIndexOrThrow("EnModified");
	      int iArModified = cursor.getColumnIndexOrThrow("ArModified");
	      int iADID = cursor.getColumnIndexOrThrow("ADID");
	      int iWAGID = cursor.getColumnIndexOrThrow("WAGID"); 
	      int iLongitude = cursor.getColumnIndexOrThrow("Longitude");
	      int iLatitude = cursor.getColumnIndexOrThrow("Latitude");
	      int iDelivery = cursor.getColumnIndexOrThrow("HasDelivery");


		  if (cursor.moveToFirst()) {

		      do {
					int PageArID = cursor.getInt(iarid);
					int PageEnID = cursor.getInt(ienid);
					String PageName=cursor.getString(iName);
			        String ImagePath=cursor.getString(iImagePath);
			        String WImagePath=cursor.getString(iWImagePath);
			        String EnTitle = cursor.getString(iEnTitle);
			        String ArTitle = cursor.getString(iArTitle);
			        // A fixed locale keeps parsing independent of the device locale, whose digits
			        // could otherwise fail to read the stored "yyyy-MM-dd HH:mm:ss" text.
			        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			        // On API level 23 only, the format is rebuilt with Locale.US. The pattern is
			        // the same, so only the locale changes.
			        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M){
			            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			        }
			        Date EnModified, ArModified ;

			          // If either date of any row fails to parse, the whole method returns null
			          // rather than a partial list. Callers must handle null as well as an empty
			          // list.
			          try {
			 			EnModified = format.parse(cursor.getString(iEnModified));
			 			ArModified = format.parse(cursor.getString(iArModified));
			 		  } catch (Exception e) {
			 			return null;
			 		  }
					int ADID=cursor.getInt(iADID);
					int WAGID=cursor.getInt(iWAGID);
			        double Longitude=cursor.getDouble(iLongitude);
			        double Latitude=cursor.getDouble(iLatitude);
			        // Any positive HasDelivery value counts as true. Zero and negative values
			        // count as false.
			        boolean HasDelivery=cursor.getInt(iDelivery)>0?true:false;
			        CSPage item=new CSPage(PageEnID, PageArID, PageName, EnTitle, ArTitle, ImagePath,
					WImagePath,EnModified, ArModified, ADID,WAGID,Longitude,Latitude,HasDelivery);
			        // Region is not read from the row. This query covers only shlcspagelist, so
			        // the region is set here.
			        item.Region=CSPage.RegionEnum.Shuhooh;
			        results.add(item);
				  } while (cursor.moveToNext());
			      }
			  cursor.close();
			  return results; 
		
}
    public void UpdateSRequestItems(List<SRequestItem> table,int RequestID)
    {
    	// Any exception stops the loop and is only logged. Items written before it stay, since no
    	// transaction wraps the loop.
    	try
    	{
    		SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    		
    		for (int i=0;i<table.size();i++)
			{
    			SRequestItem item=table.get(i);
    			// Deleting by ID and RequestID first makes each call replace the stored row for
    			// that pair instead of adding a second one.
    			db.execSQL("Delete from lrqrequestitems WHERE ID="+item.ID+" and RequestID="+RequestID+";");
    			// Values go in by position with no column list, so their order must match the
    			// column order of lrqrequestitems: ID, ItemID, RequestID, Arabic title, English
    			// title, Quantity, ItemPrice, ItemOrder, MoreDetails. String.valueOf stores a null
    			// title or detail as the text "null", not SQL NULL.
    			db.execSQL("insert into lrqrequestitems SELECT "+item.ID+","+item.ItemID+","+RequestID+",?,?,"+item.Quantity+","+item.ItemPrice+","+item.ItemOrder+",?;",
    					new Object[]{String.valueOf(item.ItemArTitle),String.valueOf(item.ItemEnTitle),String.valueOf(item.MoreDetails)});
			}    		    		
    	}
    	catch (Exception ex)
    	{
    		Log.w("update error1", ex.getMessage());
    	}
    }    
    public void UpdateCSRequestItems(ArrayList<CSRequestItem> table,String RequestID)
    {
    	// As above, a failure is only logged, and the items already replaced stay replaced.
    	try
    	{
    		SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    		
    		for (int i=0;i<table.size();i++)
			{
    			CSRequestItem item=table.get(i);
    			// The old row is matched on ItemID alone, so saving the same item under another
    			// RequestID replaces the earlier row.
    			db.execSQL("Delete from lrqavailableitems WHERE ID="+item.ItemID+";");
    			int selected =(item.selected==true)?1:0;
    			// Positional values: ItemID, RequestID, Arabic title, English title, Order,
    			// Quantity, ItemPrice, Note, ItemModified (in the pattern FrontCSRequestItems reads),
    			// selected, and 0 for Region, which the items are not kept by. They must follow the
    			// column order of lrqavailableitems.
    			db.execSQL("insert into lrqavailableitems SELECT "
    					+item.ItemID+","
    					+"?,"
    					+"?,"
    					+"?,"
    					+item.Order+","
    					+item.Quantity+","
    					+item.ItemPrice+","
    					+"?,"
    					+"?,"
    					+selected
    					+",0;",
    					new Object[]{String.valueOf(RequestID),String.valueOf(item.ItemArTitle),String.valueOf(item.ItemEnTitle),
    					String.valueOf(item.Note),new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(item.ItemModified)});
			}    		    		
    	}
    	catch (Exception ex)
    	{
    		Log.w("update error1", ex.getMessage());
    	}
    }
    public void UpdateCSDetailsAddiTable(CSDetailsPageAddi table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	// The delete and the insert together replace the page's row for this region. Exceptions
    	// reach the caller, and if the insert fails the old row is already gone.
    	db.execSQL("Delete from ldetailsaddilist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(table.PageName)});
		db.execSQL("insert into ldetailsaddilist SELECT " 
		        +"?,"
		        +table.PageViews+","
		        +table.AddiNO+","
		        +"?,"
				+Region
				+";",
				new Object[]{String.valueOf(table.PageName),String.valueOf(table.AddiText)});			
    }
    public void UpdateCSDetailsGPSTable(CSGPSMap table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	// Replaces the page's map row for this region. Longitude and latitude are bound as their
    	// String.valueOf text, alongside the other string values.
    	db.execSQL("Delete from ldetailsgpslist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(table.PageName)});
		db.execSQL("insert into ldetailsgpslist SELECT " 
		        +"?,"
		        +"?,"
		        +"?,"
		        +"?,"
		        +"?,"
		        +"?,"
				+Region
				+";",
				new Object[]{String.valueOf(table.PageName),String.valueOf(table.artitle),String.valueOf(table.entitle),
				String.valueOf(table.longitude),String.valueOf(table.latitude),String.valueOf(table.GPSFileName)});			
    }
    public void DeleteOldCSDetailsWAGS(String PageName,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	db.execSQL("Delete from ldetailswaglist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(PageName)});
    	
    }
    public void DeleteOldCSDetailsADS(String PageName,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	db.execSQL("Delete from ldetailsadslist WHERE PageName=? and Region="+Region+";",
    			new Object[]{String.valueOf(PageName)});
    	
    }
    public void UpdateCSDetailsWAGTable(CSDetailsPageWAG table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
		// This insert removes nothing first. DeleteOldCSDetailsWAGS is the call that clears a
		// page's WAG rows for a region. Values go in by position: WAGID, PageName, English title,
		// Arabic title, OwnerID, WAGLink, Region, WAGOrder.
		db.execSQL("insert into ldetailswaglist SELECT " 
        +table.WAGID+","
		+"?,"
        +"?,"
        +"?,"
        +table.OwnerID+","
        +"?,"
		+Region+","
		+table.WAGOrder

		+";",
		new Object[]{String.valueOf(table.PageName),String.valueOf(table.WAGEnTitle),String.valueOf(table.WAGArTitle),
		String.valueOf(table.WAGLink)});			
    }
    public void UpdateCSDetailsADSTable(CSDetailsPageADS table,int Region)
    {
    	SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
    	// Old rows are matched by ADVName and Region, not by page. An ad name already stored under
    	// another page in this region is therefore replaced. DeleteOldCSDetailsADS clears by page
    	// instead.
    	db.execSQL("Delete from ldetailsadslist WHERE ADVName=? and Region="+Region+";",
    			new Object[]{String.valueOf(table.ADVName)});

		// ShowADTitle is stored as 1 or 0.
		int showtitle= (table.ShowADTitle==true)?1:0;
		db.execSQL("insert into ldetailsadslist SELECT " 
        +"?,"
		+"?,"
        +table.ADVID+","
        +table.ChildCategoryID+","
        +"?,"
        +"?,"
        +"?,"
        +"?,"
        +table.OwnerID+","
        +showtitle+","
		+Region+","
		+table.ADVOrder

		+";",
		new Object[]{String.valueOf(table.ADVName),String.valueOf(table.PageName),String.valueOf(table.ADVEnTitle),
		String.valueOf(table.ADVArTitle),String.valueOf(table.ADVImagePath),String.valueOf(table.ADVThumbImagePath)});			
    }
   public boolean checkInDetailsTable(String ImagePath,int Region)
    {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       // The leading % makes this a suffix match: "x.jpg" matches a stored ImagePath such as
       // "img/x.jpg". SQLite LIKE ignores ASCII case, and a % or _ inside ImagePath also acts as a
       // wildcard.
       Cursor cursor =db.query("ldetailslist", new String[] { "PageName" }, "ImagePath LIKE ? and Region="+Region,
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;   
    }
  /**
   * Same suffix test against lcspagelist. The page-list checks that follow differ only in the
   * table they query, and none of them filters by Region.
   */
  public boolean checkInPagesTable(String ImagePath)
  {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("lcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInMPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("mlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result; 
   }
   public boolean checkInGHPagesTable(String ImagePath)
   {
     SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("ghlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInTPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("tlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInMDPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("mdlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInSLPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("sllcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInTAPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("talcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }
   public boolean checkInBRPagesTable(String ImagePath)
   {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("brlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }

   public boolean checkInSHPagesTable(String ImagePath)
   {
     SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       Cursor cursor =db.query("shlcspagelist", new String[] { "Name" }, "ImagePath LIKE ?",
               new String[] { "%"+ImagePath }, null, null, null,null);
       if (cursor == null) {
           db.close();
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
   }

 public boolean checkInADSTable(String ImagePath,int Region)
 {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
        // Same suffix rule, applied to ADVImagePath rather than ImagePath.
        Cursor cursor =db.query("ldetailsadslist", new String[] { "PageName" }, "ADVImagePath LIKE ? and Region="+Region,
                new String[] { "%"+ImagePath }, null, null, null);
       if (cursor == null) {
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
 }  
 public boolean checkInMapsTable(String GPSFileName,int Region)
 {
	   SQLiteDatabase db=sCSPageDBOpenHelper.getReadableDatabase();
       // Same suffix rule, applied to GPSFileName.
       Cursor cursor =db.query("ldetailsgpslist", new String[] { "PageName" }, "GPSFileName LIKE ? and Region="+Region,
               new String[] { "%"+GPSFileName }, null, null, null,null);
       if (cursor == null) {
           return false;
       }
       boolean result=cursor.getCount() > 0?true:false;
       cursor.close();
       db.close();
       return result;
 }
 /**
  * Removes the page from lcspagelist in every region, because that delete ignores Region. It then
  * removes the page's detail rows for the given Region only. The other Clean methods differ only
  * in which page-list table they clear first.
  */
 public void CleanTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 // One bound argument serves all five statements because each has exactly one placeholder.
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from lcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	 
 }
 public void CleanMTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from mlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	 
 }
 public void CleanGHTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from ghlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
 }
 public void CleanTTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from tlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 }
 public void CleanMDTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from mdlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 }
 public void CleanSLTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from sllcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 }
 public void CleanTATables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from talcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 } 
 public void CleanBRTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from brlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
	 db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);
	    	 
 } 

 public void CleanSHTables(String PageName,int Region)
 {
	 SQLiteDatabase db=sCSPageDBOpenHelper.getWritableDatabase();
	 Object[] args=new Object[]{String.valueOf(PageName)};
	 db.execSQL("Delete from shlcspagelist where Name=?;",args);
	 db.execSQL("Delete from ldetailslist where PageName=? and Region="+Region+";",args);
       db.execSQL("Delete from ldetailsadslist where PageName=? and Region="+Region+";",args);
       db.execSQL("Delete from ldetailsgpslist where PageName=? and Region="+Region+";",args);
       db.execSQL("Delete from ldetailswaglist where PageName=? and Region="+Region+";",args);

 }

    /**
     * Each method writes one object as one row in a local SQLite table and formats dates to
     * fixed-width text first. A new formatter is built on every call, so no SimpleDateFormat instance
     * is shared between threads.
     */

    // Each Update method replaces the stored row: the old row is deleted by id, then the new one is inserted.
    public void UpdateRequestTable(CSSentRequest request){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        // This pattern always gives 19 characters, zero-padded, on a 24-hour clock. It uses the
        // device's default time zone and stores no offset. A fixed Latin-script locale keeps the
        // digits ASCII whatever the device language is, so the text parses the same everywhere.
        // With four-digit years, text order matches time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Only API 23 switches to Locale.US. For this all-numeric pattern both locales produce the
        // same text, so rows written on any version match.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        // The id goes in as a numeric literal. If anything between this delete and the insert
        // throws, the old row is already gone, unless a caller wraps the call in a transaction.
        db.execSQL("Delete from lrqsentrquests where ID=" + request.ID + ";" );

        // A null date is stored as an empty string rather than SQL NULL, so readers of this table
        // must treat "" as no date.
        String strModifiedDate = request.ModifiedDate==null ? "" : dateFormat.format(request.ModifiedDate);
        String strAddedDate = request.AddedDate==null ? "" : dateFormat.format(request.AddedDate);
        String strExpectedDate = request.ExpectedTime==null ? "" : dateFormat.format(request.ExpectedTime);

        // The insert has no column list, so values go in by position. lrqsentrquests must have
        // exactly 20 columns in this order: ID, three text values, two costs, two 0/1 flags, three
        // text values, pay method, status, then seven text values. The 13 placeholders are filled
        // in order from the array below, so a schema change means editing both together.
        String b =  "insert into lrqsentrquests SELECT "+request.ID+",?,?,?," +
                request.TotalCost+","+request.TransportCost+","+String.valueOf(request.VTransport?1:0)+","+String.valueOf(request.MTransport?1:0)+"," +
                "?,?,?,"+request.PayMethod.getValue()+","+ request.Status.getValue()+"," +
                "?,?,?,?,?,?,"+
                "?;";

        // The array order must follow the placeholder order above: page name, modified, expected,
        // longitude, latitude, account, address, the four V names, mobile, then added. The added
        // date is bound last because its column is last, not because of where it is computed. For
        // a null reference field, String.valueOf stores the text "null", not SQL NULL.
        db.execSQL(b, new Object[]{
                String.valueOf(request.PageName),
                strModifiedDate,
                strExpectedDate,
                String.valueOf(request.Longitude),
                String.valueOf(request.Latitude),
                String.valueOf(request.SelectedAccNO),
                String.valueOf(request.RequestAddress),
                String.valueOf(request.VFirstName),
                String.valueOf(request.VSecondName),
                String.valueOf(request.VThirdName),
                String.valueOf(request.VLastName),
                String.valueOf(request.VisitorMobile),
                strAddedDate
        });
    }

    /**
     * Keeps, per request ID, the open request RequestFragmentK found on the server for a page.
     * Nothing reads it back yet.
     */
    public void InsertCancelledRequest(int requestID, String pageName, double totalCost, int status, int region) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();
        db.execSQL("insert or replace into lrqcancelledrequests values (?,?,?,?,?);",
                new Object[]{requestID, pageName, totalCost, status, region});
    }

    /**
     * Keeps the user's current request ID for a page, one row per page.
     */
    public void UpdateUsersrequestid(String requestID, String pageName) {
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();
        db.execSQL("insert or replace into lrqusersrequestid values (?,?);",
                new Object[]{pageName, requestID});
    }

    /**
     * Writes one 16-column row to lcspagelist. The columns are two ids, nine text values, ADID,
     * WAGID, longitude, latitude and a 0/1 delivery flag. This overload stores '' in the ninth
     * text column, and the agCode overload binds a value there instead. All sixteen
     * Update…CSPageTable methods across the eight tables repeat this layout, so a schema change
     * has to touch each of them.
     */
    public void UpdateCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        // Deleting every row with this arid first means one call leaves exactly one row for it,
        // and repeated calls never add duplicates.
        db.execSQL("Delete from lcspagelist where arid=" + csPage.PageArID + ";" );

        // The delivery flag is stored as an integer 1 or 0, since SQLite has no boolean type.
        int bdelivery = csPage.HasDelivery ? 1:0;

        // There are eight placeholders here, and the literal '' fills the ninth text slot so the
        // row still has 16 columns. PageArModified and PageEnModified are formatted with no null
        // check, so both must be set. Otherwise format throws after the delete has already run.
        // Longitude and Latitude are concatenated as numbers. When they are doubles, Java may
        // print them in exponent form such as 1.0E-4, which SQLite also reads as a number.
        db.execSQL("insert into lcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * Same as the two-argument form, except agCode is bound into the ninth text column. A null
     * agCode is stored as the text "null".
     */
    public void UpdateCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from lcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        // There are nine placeholders against nine array entries. They must stay matched
        // one-to-one in order, or values shift into the wrong columns.
        db.execSQL("insert into lcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /**
     * Same layout and delete-then-insert as UpdateCSPageTable, but for mlcspagelist, with '' in
     * the ninth text column.
     */
    public void UpdateMCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from mlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into mlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * mlcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateMCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from mlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into mlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

	/**
	 * Same layout and delete-then-insert as UpdateCSPageTable, but for ghlcspagelist, with '' in
	 * the ninth text column.
	 */
	public void UpdateGHCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from ghlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into ghlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * ghlcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateGHCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from ghlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into ghlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /**
     * Same layout and delete-then-insert as UpdateCSPageTable, but for tlcspagelist, with '' in
     * the ninth text column.
     */
    public void UpdateTCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from tlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into tlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * tlcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateTCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from tlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into tlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /**
     * Same layout and delete-then-insert as UpdateCSPageTable, but for brlcspagelist, with '' in
     * the ninth text column.
     */
    public void UpdateBRCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from brlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into brlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * brlcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateBRCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from brlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into brlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /**
     * Same layout and delete-then-insert as UpdateCSPageTable, but for mdlcspagelist, with '' in
     * the ninth text column.
     */
    public void UpdateMDCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from mdlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into mdlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * mdlcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateMDCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from mdlcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into mdlcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /**
     * Same layout and delete-then-insert as UpdateCSPageTable, but for sllcspagelist, with '' in
     * the ninth text column.
     */
    public void UpdateSLCSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from sllcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into sllcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * sllcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateSLCSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from sllcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into sllcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /**
     * Same layout and delete-then-insert as UpdateCSPageTable, but for talcspagelist, with '' in
     * the ninth text column.
     */
    public void UpdateTACSPageTable(CSPage csPage, String enModified){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from talcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into talcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,'',"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified)
                }
        );
    }

    /**
     * talcspagelist variant that stores agCode in the ninth text column.
     */
    public void UpdateTACSPageTable(CSPage csPage, String enModified, String agCode){
        SQLiteDatabase db = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        db.execSQL("Delete from talcspagelist where arid=" + csPage.PageArID + ";" );

        int bdelivery = csPage.HasDelivery ? 1:0;

        db.execSQL("insert into talcspagelist "+
                "SELECT "+
                csPage.PageArID+","+
                csPage.PageEnID+","+
                "?,?,?,?,?,?,?,?,?,"+
                String.valueOf(csPage.ADID)+","+
                String.valueOf(csPage.WAGID)+","+
                csPage.Longitude+","+
                csPage.Latitude+","+
                bdelivery+
                ";",
                new Object[]{
                        String.valueOf(csPage.PageName),
                        String.valueOf(csPage.PageImagePath),
                        String.valueOf(csPage.WPageImagePath),
                        String.valueOf(csPage.PageArTitle),
                        String.valueOf(csPage.PageEnTitle),
                        dateFormat.format(csPage.PageArModified),
                        dateFormat.format(csPage.PageEnModified),
                        String.valueOf(enModified),
                        String.valueOf(agCode)
                }
        );
    }

    /*
          Update CS Pages Table
     */
    public void UpdateSHCSPageTable(CSPage sCSPage,String CatName) {
        // On first use, or after a version change, getWritableDatabase runs onCreate or onUpgrade
        // before it returns.
        SQLiteDatabase lcspagelist = sCSPageDBOpenHelper.getWritableDatabase();

        // The fixed pattern gives 19-character text whose string order matches time order, so
        // stored values compare correctly in SQL. A fixed locale keeps the digits ASCII whatever
        // the device language is.
        SimpleDateFormat  mydateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Only on API level 23 is the format rebuilt with Locale.US; the pattern is the same, and
        // only the locale differs.
        if (Build.VERSION.SDK_INT ==23){
            mydateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }

        // arid is the primary key of shlcspagelist, so the old row has to go first; a plain insert
        // of an arid already stored would fail with a constraint error. The delete and the insert
        // together replace the page, or add it if it is not yet stored.
        lcspagelist.execSQL("Delete from shlcspagelist where arid=?;", new Object[]{sCSPage.PageArID});
        int HasD=0;
        // SQLite has no boolean type, so HasDelivery is stored as 1 for true and 0 for false.
        if (sCSPage.HasDelivery) HasD=1;
        // Values bind by position to the 16 columns of shlcspagelist in their declared order, so
        // this array must follow SHDATABASE_CREATE exactly. The literal '' in the eleventh slot
        // fills ChildCategoryName, which this overload has no value for.
        lcspagelist.execSQL(  "insert into shlcspagelist SELECT ?,?,?,?,?,?,?,?,?,?,'',?,?,?,?,?;", new Object[]{
                sCSPage.PageArID, sCSPage.PageEnID, sCSPage.PageName, sCSPage.PageImagePath, sCSPage.WPageImagePath, sCSPage.PageArTitle, sCSPage.PageEnTitle,
                mydateformat.format(sCSPage.PageArModified), mydateformat.format(sCSPage.PageEnModified), CatName, sCSPage.ADID, sCSPage.WAGID, sCSPage.Longitude, sCSPage.Latitude, HasD} );

    }

    /**
     * This does the same replace-by-arid as the two-argument version, but it stores ChildCatName
     * in ChildCategoryName instead of an empty string.
     */
    public void UpdateSHCSPageTable(CSPage sCSPage,String CatName,String ChildCatName) {
        SQLiteDatabase lcspagelist = sCSPageDBOpenHelper.getWritableDatabase();

        SimpleDateFormat  mydateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT ==23){
            mydateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        lcspagelist.execSQL("Delete from shlcspagelist where arid=?;", new Object[]{sCSPage.PageArID});
        int HasD=0;
        // HasDelivery is stored as 1 or 0 because SQLite has no boolean type.
        if (sCSPage.HasDelivery) HasD=1;
        lcspagelist.execSQL(  "insert into shlcspagelist SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?;", new Object[]{
                sCSPage.PageArID, sCSPage.PageEnID, sCSPage.PageName, sCSPage.PageImagePath, sCSPage.WPageImagePath, sCSPage.PageArTitle, sCSPage.PageEnTitle,
                mydateformat.format(sCSPage.PageArModified), mydateformat.format(sCSPage.PageEnModified), CatName, ChildCatName, sCSPage.ADID, sCSPage.WAGID, sCSPage.Longitude, sCSPage.Latitude, HasD} );

    }

    /*
        Update CS Details Table
     */
    public void UpdateCSDetailsTable(CSDetailsPage sCSDetailsPage) {

        SQLiteDatabase ldetailslist = sCSPageDBOpenHelper.getWritableDatabase();
        SimpleDateFormat mydateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        if (Build.VERSION.SDK_INT ==23){
            mydateformat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        // ldetailslist has no primary key, so SQLite allows duplicates. This delete is the only
        // thing that keeps at most one row per PageName and Region pair.
        ldetailslist.execSQL("Delete from ldetailslist WHERE PageName=? and Region=?;",
                new Object[]{sCSDetailsPage.PageName, sCSDetailsPage.Region});
        int HasD = 0;
        // HasDelivery is stored as 1 or 0 because SQLite has no boolean type.
        if (sCSDetailsPage.HasDelivery) HasD = 1;
        // The placeholder order must follow the ldetailslist column order, which lists EnOpenHours
        // before ArOpenHours. Swapping those two fields here would store each one in the other's
        // column without any error. Longitude and Latitude are passed as text because these
        // columns are declared nvarchar(20), unlike the page tables, where they are double.
        ldetailslist.execSQL("insert into ldetailslist SELECT ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?;", new Object[]{
                sCSDetailsPage.PageName, sCSDetailsPage.PageImagePath,
                sCSDetailsPage.WPageImagePath,
                sCSDetailsPage.PageArTitle, sCSDetailsPage.PageEnTitle,
                mydateformat.format(sCSDetailsPage.PageArModified),
                mydateformat.format(sCSDetailsPage.PageEnModified),
                sCSDetailsPage.ArDescription, sCSDetailsPage.EnDescription,
                sCSDetailsPage.ArAddress, sCSDetailsPage.EnAddress,
                sCSDetailsPage.EnOpenHours, sCSDetailsPage.ArOpenHours,
                sCSDetailsPage.Mobile, sCSDetailsPage.Phone,
                String.valueOf(sCSDetailsPage.Longitude), String.valueOf(sCSDetailsPage.Latitude),
                sCSDetailsPage.ADID, sCSDetailsPage.WAGID,
                HasD, sCSDetailsPage.Region});


    }
    /*
     *   SQLite Database Helper
     */
    private static class SCSPageDBOpenHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "cspagelist.db";
        /**
         * The SQL strings below write these table names out instead of using the constants, so
         * renaming a table means editing its create, drop and update statements as well.
         */
        private static final String DATABASE_TABLE = "lcspagelist";
        private static final String DATABASE_MTABLE = "mlcspagelist";
        private static final String DATABASE_GHTABLE = "ghlcspagelist";
        private static final String DATABASE_TATABLE = "talcspagelist";
        private static final String DATABASE_TTABLE = "tlcspagelist";
        private static final String DATABASE_MDTABLE = "mdlcspagelist";
        private static final String DATABASE_SLTABLE = "sllcspagelist";
        private static final String DATABASE_BRTABLE = "brlcspagelist";
        private static final String DATABASE_SHTABLE = "shlcspagelist";

        private static final String DATABASE_DetailsTABLE = "ldetailslist";
        private static final String DATABASE_DetailsADSTABLE = "ldetailsadslist";
        private static final String DATABASE_DetailsWAGTABLE = "ldetailswaglist";
        private static final String DATABASE_DetailsGPSTABLE = "ldetailsgpslist";
        private static final String DATABASE_DetailsAddiTABLE = "ldetailsaddilist";


        private static final String DATABASE_AvailableItemsTable = "lrqavailableitems";
        private static final String DATABASE_RequestItemsTable = "lrqrequestitems";
        private static final String DATABASE_SentRequestsTable = "lrqsentrquests";
        private static final String DATABASE_UserStaticsTable = "luserstatics";



        private static final int DATABASE_VERSION = 9;
        /**
         * This takes a single arid argument and returns at most one row, since arid is the primary
         * key.
         */
        private static final String SELECT_BY_ID = "select * from lcspagelist where arid= ?;";
        /**
         * The nine page-list tables share this one column layout. A column change has to be
         * repeated in each of them and in every insert that writes them by position. SQLite does
         * not enforce the lengths in nvarchar(n) or varchar(n), so longer text is stored whole.
         */
        private static final String DATABASE_CREATE =
                "create table if not exists lcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String MDATABASE_CREATE =
                "create table if not exists mlcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String GHDATABASE_CREATE =
                "create table if not exists ghlcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String TDATABASE_CREATE =
                "create table if not exists tlcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20),"+
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String TADATABASE_CREATE =
                "create table if not exists talcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String SLDATABASE_CREATE =
                "create table if not exists sllcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String MDDATABASE_CREATE =
                "create table if not exists mdlcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String BRDATABASE_CREATE =
                "create table if not exists brlcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";
        private static final String SHDATABASE_CREATE =
                "create table if not exists shlcspagelist (" +
                        "arid integer primary key," +
                        "enid integer," +
                        "Name nvarchar(100)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "CategoryName nvarchar(20)," +
                        "ChildCategoryName nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "Longitude double," +
                        "Latitude double," +
                        "HasDelivery integer" +
                        ");";


        private static final String DATABASE_DetailsCREATE =
                "create table if not exists ldetailslist (" +
                        "PageName nvarchar(50)," +
                        "ImagePath nvarchar(100)," +
                        "WImagePath nvarchar(100)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "ArModified timestamp, " +
                        "EnModified timestamp, " +
                        "ArDescription nvarchar(100)," +
                        "EnDescription nvarchar(100)," +
                        "ArAddress nvarchar(100)," +
                        "EnAddress nvarchar(100)," +
                        "EnOpenHours nvarchar(100)," +
                        "ArOpenHours nvarchar(100)," +
                        "Mobile nvarchar(20)," +
                        "Phone nvarchar(20)," +
                        "Longitude nvarchar(20)," +
                        "Latitude nvarchar(20)," +
                        "ADID integer," +
                        "WAGID integer," +
                        "HasDelivery integer," +
                        "Region integer" +
                        ");";

        private static final String DATABASE_DetailsAddiCREATE =
                "create table if not exists ldetailsaddilist (" +
                        "PageName nvarchar(50)," +
                        "PageViews integer," +
                        "AddiNO integer," +
                        "AddiText nvarchar(50)," +
                        "Region integer" +
                        ");";

        /**
         * ADVID is the primary key, so inserting an ADVID that is already stored fails unless the
         * old row is removed first.
         */
        private static final String DATABASE_DetailsADSCREATE =
                "create table if not exists ldetailsadslist (" +
                        "ADVName nvarchar(50)," +
                        "PageName nvarchar(50)," +
                        "ADVID integer  primary key," +
                        "ChildCategoryID integer," +
                        "ADVEnTitle nvarchar(100)," +
                        "ADVArTitle nvarchar(100), " +
                        "ADVImagePath nvarchar(100), " +
                        "ADVThumbImagePath nvarchar(100)," +
                        "OwnerID integer," +
                        "ShowADTitle integer,"+
                        "Region integer," +
                        "ADVOrder integer" +
                        ");";

        private static final String DATABASE_DetailsGPSCREATE =
                "create table if not exists ldetailsgpslist (" +
                        "PageName nvarchar(50)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle nvarchar(100)," +
                        "Longitude double," +
                        "Latitude double," +
                        "GPSFileName nvarchar(100)," +
                        "Region integer" +
                        ");";


        /**
         * WAGID is the primary key, so each WAGID can appear only once in this table.
         */
        private static final String DATABASE_DetailsWAGCREATE =
                "create table if not exists ldetailswaglist (" +
                        "WAGID integer primary key," +
                        "PageName nvarchar(50)," +
                        "WAGEnTitle nvarchar(100)," +
                        "WAGArTitle nvarchar(100)," +
                        "OwnerID integer, " +
                        "WAGLink nvarchar(250)," +
                        "Region integer," +
                        "WAGOrder integer" +
                        ");";

        //Request
        private static final String DATABASE_AvailableItemsCreate =
                "create table if not exists lrqavailableitems (" +
                        "ID integer," +
                        "PageName nvarchar(50)," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle varchar(100)," +
                        "ItemOrder integer," +
                        "Quantity integer," +
                        "Price double," +
                        "Note nvarchar(100)," +
                        "Modified timestamp," +
                        "Selected integer,"+
                        "Region integer" +
                        ");";

        /**
         * ID is the primary key, so each request ID can be stored only once.
         */
        private static final String DATABASE_SentRequestsCreate =
                "create table if not exists lrqsentrquests (" +
                        "ID integer primary key," +
                        "PageName varchar(50)," +
                        "Modified timestamp," +
                        "ExpectedTime timestamp," +
                        "TotalCost double," +
                        "TransportCost double," +
                        "RVTransport integer," +
                        "RMTransport integer," +
                        "Longitude varchar(20)," +
                        "Latitude varchar(20)," +
                        "SelectedAccNo varchar(10)," +
                        "PayMethod integer," +
                        "Status integer," +
                        "Address nvarchar(100)," +
                        "FirstName nvarchar(20)," +
                        "SecondName nvarchar(20)," +
                        "ThirdName nvarchar(20)," +
                        "LastName nvarchar(20)," +
                        "RequestMobile varchar(9)," +
                        "AddedDate timestamp" +
                        ");";

        /**
         * Neither ID nor RequestID is a key here, so several items can share one RequestID and
         * duplicates are allowed.
         */
        private static final String DATABASE_RequestItemsCreate =
                "create table if not exists lrqrequestitems (" +
                        "ID integer," +
                        "ItemID integer," +
                        "RequestID integer," +
                        "ArTitle nvarchar(100)," +
                        "EnTitle varchar(100)," +
                        "Quantity integer," +
                        "Price double," +
                        "ItemOrder integer," +
                        "Note nvarchar(100)" +
                        ");";

        /**
         * This table has no key, so nothing limits it to a single row.
         */
        private static final String DATABASE_UserStaticsCreate =
                "create table if not exists luserstatics (" +
                        "VerificationID varchar(16)," +
                        "UserMobile varchar(9)," +
                        "FirstName  nvarchar(25)," +
                        "SecondName  nvarchar(25)," +
                        "ThirdName  nvarchar(25)," +
                        "FamilyName  nvarchar(25)" +
                        ");";

        private static final String DATABASE_CancelledRequestsCreate =
                "create table if not exists lrqcancelledrequests (" +
                        "ID integer primary key," +
                        "PageName nvarchar(50)," +
                        "TotalCost double," +
                        "Status integer," +
                        "Region integer" +
                        ");";

        private static final String DATABASE_UsersRequestIDCreate =
                "create table if not exists lrqusersrequestid (" +
                        "PageName nvarchar(50) primary key," +
                        "RequestID integer" +
                        ");";

        /**
         * On first open, the version passed here is compared with the one stored in the file. A
         * higher value runs onUpgrade, which discards every stored row.
         */
        public SCSPageDBOpenHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * This runs only when the file has no schema yet, and it creates all twenty tables.
         * Because every statement uses "if not exists", running it on tables that already exist
         * does nothing, which lets onUpgrade call it after its drops.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(MDATABASE_CREATE);
            db.execSQL(GHDATABASE_CREATE);
            db.execSQL(TDATABASE_CREATE);
            db.execSQL(MDDATABASE_CREATE);
            db.execSQL(SLDATABASE_CREATE);
            db.execSQL(TADATABASE_CREATE);
            db.execSQL(BRDATABASE_CREATE);
            db.execSQL(SHDATABASE_CREATE);
            db.execSQL(DATABASE_DetailsCREATE);
            db.execSQL(DATABASE_DetailsADSCREATE);
            db.execSQL(DATABASE_DetailsWAGCREATE);
            db.execSQL(DATABASE_DetailsGPSCREATE);
            db.execSQL(DATABASE_DetailsAddiCREATE);
            //Request
            db.execSQL(DATABASE_AvailableItemsCreate);
            db.execSQL(DATABASE_SentRequestsCreate);
            db.execSQL(DATABASE_RequestItemsCreate);
            db.execSQL(DATABASE_UserStaticsCreate);
            db.execSQL(DATABASE_CancelledRequestsCreate);
            db.execSQL(DATABASE_UsersRequestIDCreate);

        }

        /**
         * Any version change drops all twenty tables and rebuilds them empty, sent requests and
         * user details included; oldVersion and newVersion are not consulted. A table added to
         * onCreate must also be dropped here, or "if not exists" will skip it and it will keep its
         * old layout.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("drop table if exists lcspagelist");
            db.execSQL("drop table if exists mlcspagelist");
            db.execSQL("drop table if exists ghlcspagelist");
            db.execSQL("drop table if exists tlcspagelist");
            db.execSQL("drop table if exists mdlcspagelist");
            db.execSQL("drop table if exists sllcspagelist");
            db.execSQL("drop table if exists talcspagelist");
            db.execSQL("drop table if exists brlcspagelist");
            db.execSQL("drop table if exists shlcspagelist");
            db.execSQL("drop table if exists ldetailslist");
            db.execSQL("drop table if exists ldetailsadslist");
            db.execSQL("drop table if exists ldetailswaglist");
            db.execSQL("drop table if exists ldetailsgpslist");
            db.execSQL("drop table if exists ldetailsaddilist");
            // Request
            db.execSQL("drop table if exists lrqavailableitems");
            db.execSQL("drop table if exists lrqsentrquests");
            db.execSQL("drop table if exists lrqrequestitems");
            db.execSQL("drop table if exists luserstatics");
            db.execSQL("drop table if exists lrqcancelledrequests");
            db.execSQL("drop table if exists lrqusersrequestid");
            onCreate(db);
        }

        public static Object csprslt;

    }
}
