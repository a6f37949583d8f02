package net.selsatix.selsatix.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CSPageDBOpenHelper {

    /**
     * Every update method opens its writable database through this helper.
     */
    private SCSPageDBOpenHelper sCSPageDBOpenHelper ;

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

        /**
         * On first open, the version passed here is compared with the one stored in the file. A
         * higher value runs onUpgrade, which discards every stored row.
         */
        public SCSPageDBOpenHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        /**
         * This runs only when the file has no schema yet, and it creates all eighteen tables.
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

        }

        /**
         * Any version change drops all eighteen tables and rebuilds them empty, sent requests and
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
            onCreate(db);
        }

        public static Object csprslt;

    }
}
