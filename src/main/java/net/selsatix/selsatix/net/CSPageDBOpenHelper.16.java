package net.selsatix.selsatix.net;

import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Each method writes one object as one row in a local SQLite table and formats dates to
 * fixed-width text first. A new formatter is built on every call, so no SimpleDateFormat instance
 * is shared between threads.
 */
public class CSPageDBOpenHelper {

    private SCSPageDBOpenHelper sCSPageDBOpenHelper;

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

}
