package net.selsatix.selsatix.net;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

    private SCSPageDBOpenHelper sCSPageDBOpenHelper;
    private Context curcontext= null ;


    public CSPageDBOpenHelper(Context context) {
        // All page tables and luserstatics live in the one file cspagelist.db, opened with version
        // 9.
        sCSPageDBOpenHelper = new SCSPageDBOpenHelper(context, "cspagelist.db", null, 9);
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
}
