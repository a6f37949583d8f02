package net.selsatix.selsatix.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Bundled prayer times, one row per day of the year, keyed by day of month and English month
 * name so the lookup does not depend on the year. The rows come from assets/prayers.csv, which
 * was computed once with PrayerTimeCalculations using the settings the callers use for the
 * next-day fajr (method 6, Shafii asr, dhuhr +2 min, maghrib +1 min, 15.9433 N 48.7933 E, UTC+3)
 * and includes 29 February.
 */
public class PrayerDBAdapter {

    private static final String DB_NAME = "prayers.db";
    private static final String ASSET_NAME = "prayers.csv";

    private final PrayerDBOpenHelper mDBHelper;
    private SQLiteDatabase mDb;

    public PrayerDBAdapter(Context context) {
        mDBHelper = new PrayerDBOpenHelper(context);
    }

    /**
     * The first call builds the table from the asset (SQLiteOpenHelper.onCreate); later calls
     * find it there and do nothing.
     */
    public void createDatabase() {
        mDBHelper.getWritableDatabase();
    }

    public void open() {
        mDb = mDBHelper.getReadableDatabase();
    }

    /**
     * Returns null when no row matches; callers catch the resulting exception.
     */
    public Prayer LoadPrayer(int dayOfMonth, String monthName) {
        Cursor c = mDb.rawQuery("SELECT fajer, sunrise, dohor, aser, magreb, isha FROM prayers"
                + " WHERE day = ? AND month = ?", new String[]{String.valueOf(dayOfMonth), monthName});
        try {
            if (!c.moveToFirst())
                return null;
            Prayer p = new Prayer();
            p.Fajer = c.getString(0);
            p.SunRise = c.getString(1);
            p.Dohor = c.getString(2);
            p.Aser = c.getString(3);
            p.Magreb = c.getString(4);
            p.Isha = c.getString(5);
            return p;
        } finally {
            c.close();
        }
    }

    public void close() {
        mDBHelper.close();
    }

    private static class PrayerDBOpenHelper extends SQLiteOpenHelper {

        private final Context mContext;

        PrayerDBOpenHelper(Context context) {
            super(context.getApplicationContext(), DB_NAME, null, 1);
            mContext = context.getApplicationContext();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE prayers (day INTEGER, month TEXT, fajer TEXT, sunrise TEXT,"
                    + " dohor TEXT, aser TEXT, magreb TEXT, isha TEXT, PRIMARY KEY (day, month))");
            // onCreate runs inside a transaction, so a failed read leaves no half-filled table and
            // the next open tries again.
            String[] columns = {"day", "month", "fajer", "sunrise", "dohor", "aser", "magreb", "isha"};
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(mContext.getAssets().open(ASSET_NAME), "UTF-8"))) {
                String line = reader.readLine(); // header
                while ((line = reader.readLine()) != null) {
                    String[] values = line.split(",");
                    if (values.length != columns.length)
                        continue;
                    ContentValues row = new ContentValues();
                    for (int i = 0; i < columns.length; i++)
                        row.put(columns[i], values[i]);
                    db.insertOrThrow("prayers", null, row);
                }
            } catch (IOException e) {
                throw new SQLException("Cannot read " + ASSET_NAME, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
