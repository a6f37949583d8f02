/*
 * Rebuilds the prayer alarm after the device boots. onReceive reads the language preference and
 * hands off to ReactivatePrayerAlarm. That method loads today's prayer times from the local
 * database through getPrayerTimes and asks alarmTime for the next prayer still ahead. It then
 * either schedules an exact alarm aimed at Alarm_Receiver, or cancels that alarm and clears the
 * "alarmvs" flag. alarmTime and canbealarm share state through the private "alarmvs" preferences
 * file, writing "isfajer" and "nextdayfajer", which ReactivatePrayerAlarm reads back to choose the
 * alarm date and extras.
 */
package net.selsatix.selsatix.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BootReceiver extends BroadcastReceiver {
    /**
     * Language code from the "firstlang" default preference, "ar" when absent. It is set in
     * onReceive and read by alarmTime, addprsuffix and getnextdayfajer to pick Arabic or English
     * AM/PM markers.
     */
    String lango;
    /**
     * Editor for the "alarmvs" preferences file, assigned at the start of ReactivatePrayerAlarm.
     * alarmTime and canbealarm use it to commit "isfajer" and "nextdayfajer", so they must only
     * run after that assignment.
     */
    SharedPreferences.Editor prEditor;//Prayer
    /**
     * Source for "alarmvs", "isfajer" and "nextdayfajer". Reads through it see the values the
     * editor has just committed.
     */
    SharedPreferences prPrefs;//Prayer

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot-completed broadcast is handled. lango is set first because the time
        // parsing and formatting reached from ReactivatePrayerAlarm depend on it.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            lango = pref.getString("firstlang", "ar");
            ReactivatePrayerAlarm(context);
        }
    }

    /**
     * Does nothing unless the "alarmvs" flag is on. With the flag on, it schedules one exact alarm
     * for the next prayer. If no prayer time is left or exact alarms are not allowed, it instead
     * cancels the alarm, sends the off message to Alarm_Receiver and turns the flag off. Any
     * exception is logged and the method simply returns.
     */
    private void ReactivatePrayerAlarm(Context context) {
        Log.i("AlarmDebug", "ReactivatePrayerAlarm in boot Receiver called ");
        try {
            // Slots hold fajr, sunrise, dohor, aser, magreb and isha in that order, as strings
            // like "4:35 AM". If loading failed the slots are null, and the parsing in alarmTime
            // throws into the catch at the end.
            String p[] = getPrayerTimes(context);
            String alarmtime, time, prayer;
            boolean isalarmvs, isfajer;
            prPrefs = context.getSharedPreferences("alarmvs", Context.MODE_PRIVATE);
            prEditor = prPrefs.edit();
            isalarmvs = prPrefs.getBoolean("alarmvs", false);
            // isfajer is stored as the string "true" or "false", not as a boolean preference.
            String pfajer = prPrefs.getString("isfajer", "false");
            isfajer = Boolean.parseBoolean(pfajer);
            if (isalarmvs) {
                AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
                Intent myIntent = new Intent(context.getApplicationContext(), Alarm_Receiver.class);
                PendingIntent pendingIntent;
                // Stays true before Android 12, where no exact-alarm permission check is made
                // here.
                boolean okToAlarm = true;
                //إذا لم تعطي الموافقة, لن أبرمج أي منبهات
                if (alarmManager == null) {
                    okToAlarm = false;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //Android 12
                    // From Android 12 exact alarms need the user's permission. Without it a dialog
                    // offers the system screen that grants it, but okToAlarm stays false, so this
                    // run still turns the alarm off below.
                    okToAlarm = alarmManager.canScheduleExactAlarms();
                    if (!okToAlarm) {
                        try {
                        // Any exception while building or showing the dialog is only logged, so
                        // the code after it still runs.
                        AlertDialog dialog = new AlertDialog.Builder(context)
                                .setTitle(context.getString(R.string.missinglpermission))
                                .setMessage(context.getString(R.string.missingexactalertpermission))
                                .setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                                        context.startActivity(intent);
                                    }
                                })
                                .create();
                        dialog.show();
                        } catch (Exception ex) {
                            Log.d("prayerapp.example", "Exception occured in Service : " + ex.getMessage());
                        }
                    }
                }
                isalarmvs = prPrefs.getBoolean("alarmvs", false);
                if (isalarmvs) {
                    // alarmTime rewrites "isfajer" and "nextdayfajer" while choosing the prayer,
                    // which is why isfajer is read again right after it.
                    alarmtime = alarmTime(p);
                    isfajer = Boolean.parseBoolean(prPrefs.getString("isfajer", "false"));
                    // An empty result means no prayer passed canbealarm. Either that or a missing
                    // permission leads to the off path. That path builds a PendingIntent with the
                    // same target and request code as the scheduling path, so the cancel matches
                    // the alarm set earlier.
                    if (alarmtime.isEmpty() || !(okToAlarm)) {
                        // From Android 12 a PendingIntent must state its mutability, so
                        // FLAG_MUTABLE is added on those versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                        } else {
                            pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        // After the cancel, the same intent is sent straight to Alarm_Receiver
                        // carrying "alarm off o" and isfajer 0.
                        myIntent.removeExtra("extra");
                        myIntent.removeExtra("isfajer");
                        myIntent.putExtra("extra", "alarm off o");
                        myIntent.putExtra("isfajer", 0);
                        alarmManager.cancel(pendingIntent);
                        pendingIntent.cancel();
                        context.sendBroadcast(myIntent);
                        prEditor.putBoolean("alarmvs", false).commit();
                        return;
                    }
                    // alarmtime has the form "<time>;<prayer>". For example, "3:30 PM;aser" yields
                    // time "3:30 PM" and prayer "aser".
                    time = alarmtime.substring(0, alarmtime.indexOf(";"));
                    prayer = alarmtime.substring(alarmtime.indexOf(";") + 1);
                    // For example, "3:30 PM" becomes hours 15 and minutes 30.
                    Time24O timeastime24 = Convertto24Time(time);
                    Calendar b = Calendar.getInstance();
                    // A non-empty "nextdayfajer" means canbealarm found the current time past
                    // today's isha. In that case the alarm moves to tomorrow's date and tomorrow's
                    // fajr time, and is treated as fajr.
                    String ndf = prPrefs.getString("nextdayfajer", "");
                    if (!ndf.isEmpty()) {
                        b.add(Calendar.DATE, 1);
                        time = ndf;
                        timeastime24 = Convertto24Time(time);
                        prayer = "fajer";
                        isfajer = true;
                    }
                    int year = b.get(Calendar.YEAR);
                    int month = b.get(Calendar.MONTH);
                    int day = b.get(Calendar.DAY_OF_MONTH);
                    int hour = timeastime24.getHours();
                    int minute = timeastime24.getMinutes();
                    // Only date, hour and minute are set, so seconds and milliseconds keep the
                    // current values taken from getInstance.
                    b.set(year, month, day, hour, minute);
                    // The extras name the prayer. Fajr gets "alarm on f" with isfajer 1. Any other
                    // prayer gets "alarm on " plus its first letter with isfajer 0; for example
                    // dohor gives "alarm on d".
                    if (isfajer) {
                        myIntent.removeExtra("extra");
                        myIntent.removeExtra("isfajer");

                        myIntent.putExtra("extra", "alarm on f");
                        myIntent.putExtra("isfajer", 1);
                    } else {
                        myIntent.removeExtra("extra");
                        myIntent.removeExtra("isfajer");

                        myIntent.putExtra("extra", "alarm on " + prayer.substring(0, 1));
                        myIntent.putExtra("isfajer", 0);
                    }
                    // Built after the extras are set, with FLAG_UPDATE_CURRENT and the same
                    // request code as the off path. It therefore carries the new extras, and the
                    // alarm set with it replaces any earlier alarm for the same PendingIntent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 12, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    // On API 23 and later setAlarmClock is used, with the same PendingIntent also
                    // serving as the AlarmClockInfo show intent. Older versions use setExact with
                    // RTC_WAKEUP at the same time.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(b.getTimeInMillis(), pendingIntent);
                        alarmManager.setAlarmClock(ac, pendingIntent);
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, b.getTimeInMillis(), pendingIntent);
                    }
                    prEditor.putBoolean("alarmvs", true).commit();
                    return;
                } else {
                    prEditor.putBoolean("alarmvs", false).commit();
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            Log.d("prayerapp.example", "Exception occured in Service : " + e.getMessage());
        }
    }

    /**
     * Checks fajr, dohor, aser, magreb and isha in that order and returns "<time>;<name>" for the
     * first one canbealarm accepts, or "" if none is accepted. Sunrise in times[1] is never
     * checked. Each accepted prayer also commits "isfajer". For fajr, the stored "nextdayfajer"
     * time replaces today's fajr when canbealarm has just set it.
     */
    private String alarmTime(String[] times) {
        String fajr, dohor, aser, magreb, isha;
        String alarmtime = "";
        int hourof24, minofhour;
        int phour, pminute;
        String pandoram;
        fajr = times[0];
        dohor = times[2];
        aser = times[3];
        magreb = times[4];
        isha = times[5];
        Calendar mCurrentTime = Calendar.getInstance();
        mCurrentTime.setTime(Calendar.getInstance().getTime());
        // Calendar.HOUR gives 0 to 11, with the half of the day kept in pandoram. canbealarm
        // compares this pair against each prayer's hour and AM/PM marker.
        hourof24 = mCurrentTime.get(Calendar.HOUR);
        minofhour = mCurrentTime.get(Calendar.MINUTE);
        int pandoram_int;
        pandoram_int = mCurrentTime.get(Calendar.AM_PM);
        if (pandoram_int > 0)
            pandoram = "PM";
        else
            pandoram = "AM";
        String timep;
        // Isha's hour and minute are parsed once up front because canbealarm uses them with every
        // prayer to tell whether the current time is past isha.
        timep = isha.substring(0, isha.indexOf(":"));
        int ihour = Integer.parseInt(timep);
        timep = isha.substring(isha.indexOf(":") + 1, isha.indexOf(" "));
        int iminute = Integer.parseInt(timep);
        //fajer
        timep = fajr.substring(0, fajr.indexOf(":"));
        phour = Integer.parseInt(timep);
        timep = fajr.substring(fajr.indexOf(":") + 1, fajr.indexOf(" "));
        pminute = Integer.parseInt(timep);
        timep = fajr.substring(fajr.indexOf(" ") + 1);
        if (lango.equals("ar")) {
            if (timep.equals("\u0635"))
                timep = "AM";
            else
                timep = "PM";
        }
        if (canbealarm(hourof24, minofhour, pandoram, phour, pminute, timep, ihour, iminute)) {
            // Committed before "nextdayfajer" is read, since canbealarm has just written that key
            // in the call above.
            prEditor.putString("isfajer", "true").commit();
            String ndf = prPrefs.getString("nextdayfajer", "");
            if (!ndf.isEmpty())
                alarmtime = ndf + ";fajer";
            else
                alarmtime = fajr + ";fajer";
            return alarmtime;
        }
        //dohor
        timep = dohor.substring(0, dohor.indexOf(":"));
        phour = Integer.parseInt(timep);
        timep = dohor.substring(dohor.indexOf(":") + 1, dohor.indexOf(" "));
        pminute = Integer.parseInt(timep);
        timep = dohor.substring(dohor.indexOf(" ") + 1);
        if (lango.equals("ar")) {
            if (timep.equals("\u0635"))
                timep = "AM";
            else
                timep = "PM";
        }


        if (canbealarm(hourof24, minofhour, pandoram, phour, pminute, timep, ihour, iminute)) {
            prEditor.putString("isfajer", "false").commit();
            alarmtime = dohor + ";dohor";
            return alarmtime;
        }
        /////aser
        timep = aser.substring(0, aser.indexOf(":"));
        phour = Integer.parseInt(timep);
        timep = aser.substring(aser.indexOf(":") + 1, aser.indexOf(" "));
        pminute = Integer.parseInt(timep);
        timep = aser.substring(aser.indexOf(" ") + 1);
        if (lango.equals("ar")) {
            if (timep.equals("\u0635"))
                timep = "AM";
            else
                timep = "PM";
        }
        if (canbealarm(hourof24, minofhour, pandoram, phour, pminute, timep, ihour, iminute)) {
            prEditor.putString("isfajer", "false").commit();
            alarmtime = aser + ";aser";
            return alarmtime;
        }
        ////magreb
        timep = magreb.substring(0, magreb.indexOf(":"));
        phour = Integer.parseInt(timep);
        timep = magreb.substring(magreb.indexOf(":") + 1, magreb.indexOf(" "));
        pminute = Integer.parseInt(timep);
        timep = magreb.substring(magreb.indexOf(" ") + 1);
        if (lango.equals("ar")) {
            if (timep.equals("\u0635"))
                timep = "AM";
            else
                timep = "PM";
        }
        if (canbealarm(hourof24, minofhour, pandoram, phour, pminute, timep, ihour, iminute)) {
            prEditor.putString("isfajer", "false").commit();
            alarmtime = magreb + ";magreb";
            return alarmtime;
        }
        //isha
        timep = isha.substring(isha.indexOf(" ") + 1);
        if (lango.equals("ar")) {
            if (timep.equals("\u0635"))
                timep = "AM";
            else
                timep = "PM";
        }
        // For isha, the isha hour and minute serve both as the prayer time and as the past-isha
        // threshold.
        if (canbealarm(hourof24, minofhour, pandoram, ihour, iminute, timep, ihour, iminute)) {
            prEditor.putString("isfajer", "false").commit();
            alarmtime = isha + ";isha";
            return alarmtime;
        }
        // Stays empty when no prayer qualified, and ReactivatePrayerAlarm then turns the alarm
        // off.
        return alarmtime;
    }

    /**
     * Decides whether a prayer can still be alarmed at the current time, and commits
     * "nextdayfajer" as a side effect: tomorrow's fajr when past isha, otherwise empty. A PM
     * prayer while now is AM gives true. An AM prayer while now is PM gives true only from isha
     * on; for example, now 8:30 PM with isha 7:45 gives 8 > 7, so tomorrow's fajr is stored. In
     * the same half, 12 counts as 0. For example, now 1:10 PM against dohor 12:05 PM gives 1 > 0
     * and false, while aser 3:30 PM gives 1 < 3 and true.
     */
    private boolean canbealarm(int hourof24, int minofhour, String pandoram, int phour, int pminute, String timep,
                               int ihour, int iminute) {
        if (timep.equals("PM") && pandoram.equals("AM")) {
            prEditor.putString("nextdayfajer", "").commit();
            return true;
        } else if (timep.equals("AM") && pandoram.equals("PM") &&
                (hourof24 > ihour || hourof24 == ihour)) {
            if (hourof24 == ihour) {
                if (minofhour >= iminute) {
                    prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
                    return true;
                } else {
                    prEditor.putString("nextdayfajer", "").commit();
                    return false;
                }
            } else {
                prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
                return true;
            }
        } else {
            prEditor.putString("nextdayfajer", "").commit();
            if (timep.equals(pandoram)) {
                if (phour == 12) phour = 0;
                if (hourof24 == 12) hourof24 = 0;
                if (hourof24 > phour) {
                    return false;
                }
                if (hourof24 < phour) {
                    return true;
                }
                if (minofhour < pminute) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Computes tomorrow's first prayer time with PrayerTimeCalculations in the current language,
     * using fixed settings and coordinates. It returns entry 0 of the result.
     */
    private String getnextdayfajer() {
        int year, day, month;
        PrayerTimeCalculations pt = new PrayerTimeCalculations();
        if (lango.equals("ar"))
            pt.setCurrentLang("ar");
        else
            pt.setCurrentLang("en");
        Calendar mCurrentTime = Calendar.getInstance();
        mCurrentTime.setTime(Calendar.getInstance().getTime());
        mCurrentTime.add(Calendar.DATE, 1);
        year = mCurrentTime.get(Calendar.YEAR);
        month = mCurrentTime.get(Calendar.MONTH);
        day = mCurrentTime.get(Calendar.DAY_OF_MONTH);
        int so = mCurrentTime.getTimeZone().getRawOffset();
        int method = 6;
        pt.setCalcMethod(method);
        pt.setTimeFormats(1);
        pt.setAsrMethod(0);
        pt.setDhuhrMinutes(2);
        pt.setMaghribMinutes(1);
        // Calendar.MONTH is zero-based, so month + 1 passes a month from 1 to 12.
        String[] ptimes = pt.getDatePrayerTimes(year, month + 1 > 12 ? 1 : month + 1, day, 15.943400, 48.793300, 3);
        return ptimes[0];
    }

    /**
     * Uppercases the first character. An empty string makes substring throw.
     */
    private String capitalize(String s) {
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    /**
     * Pads to two digits: 5 gives "05", while 12 gives "12".
     */
    public String twoDigitsFormat(int i) {
        if (i < 10)
            return String.format("%d", 0) + String.format("%d", i);
        else
            return String.format("%d", i) + "";
    }

    //Prayer
    class Time24O {
        /**
         * Hour in 0 to 23 as produced by Convertto24Time, with minutes alongside.
         */
        private int hours;
        private int minutes;

        //Prayer
        Time24O(int h, int min) {
            minutes = min;
            hours = h;
        }

        //Prayer
        public int getHours() {
            return hours;
        }

        //Prayer
        public int getMinutes() {
            return minutes;
        }
    }

    //Prayer
    private String addprsuffix(String day, char s) {
        // Reformats an "h:m" value to "h:mm" plus a marker that depends on the kind. 'd' gives AM
        // below hour 12 and PM from 12 on; 's' and 'f' always give AM; any other kind always gives
        // PM. For example, ("4:5", 'f') gives "4:05 AM" in English. The hour number is kept as
        // given.
        String pandoram;
        int h = Integer.parseInt(day.substring(0, day.indexOf(":")));
        int m = Integer.parseInt(day.substring(day.indexOf(":") + 1, day.length()));
        pandoram = String.format("%d", h) + ":" +
                twoDigitsFormat(m);
        if (s == 'd') {
            if (lango.equals("ar")) {
                if (h < 12)
                    pandoram += " " + "\u0635";
                else
                    pandoram += " " + "\u0645";
            } else {
                if (h < 12)
                    pandoram += " " + "AM";
                else
                    pandoram += " " + "PM";
            }
            return pandoram;
        }
        if (s == 's' || s == 'f') {
            if (lango.equals("ar"))
                pandoram += " " + "\u0635";
            else
                pandoram += " " + "AM";
            return pandoram;
        }

        if (lango.equals("ar")) {
            pandoram += " " + "\u0645";
        } else {
            pandoram += " " + "PM";
        }
        return pandoram;
    }

    //Prayer
    private String[] getPrayerTimes(Context context) {
        //Prayer
        String[] p = new String[6];
        // Today's row is looked up by day of month and English month name, such as "March". Each
        // time is then suffixed by its kind.
        String pmonth;
        try {
            PrayerDBAdapter myDBHelper = new PrayerDBAdapter(context);
            myDBHelper.createDatabase();
            myDBHelper.open();
            int day;
            Calendar a = Calendar.getInstance();
            pmonth = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(a.getTime());
            pmonth = capitalize(pmonth);
            day = a.get(Calendar.DAY_OF_MONTH);
            Prayer cp = myDBHelper.LoadPrayer(day, pmonth);
            myDBHelper.close();
            p[0] = addprsuffix(cp.Fajer, 'f');
            p[1] = addprsuffix(cp.SunRise, 's');
            p[2] = addprsuffix(cp.Dohor, 'd');
            p[3] = addprsuffix(cp.Aser, 'a');
            p[4] = addprsuffix(cp.Magreb, 'm');
            p[5] = addprsuffix(cp.Isha, 'i');
            return p;
        } catch (Exception e) {
            Log.d("prayerapp.example", "Exception occured in Prayers : " + e.getMessage());
            // On failure the array is returned with its unfilled slots still null.
            return p;
        }
    }

    //Prayer
    private Time24O Convertto24Time(String t) {
        // Turns "h:mm" plus an AM/PM or Arabic marker into 24-hour form. "12:10 AM" gives 0:10,
        // "3:30 PM" gives 15:30, and "12:05 PM" stays 12:05. The minute is read between the colon
        // and the first space, so the string needs both.
        boolean IsPrPM;
        int ptfstdh;
        IsPrPM = t.endsWith("PM") || t.endsWith("\u0645");

        ptfstdh = Integer.parseInt(t.substring(0, t.indexOf(":")));
        //Day Time
        if (((t.endsWith("AM")) || (t.endsWith("\u0635"))) && (ptfstdh == 12))
            ptfstdh = 0;
        else if (IsPrPM && ptfstdh != 12 && ptfstdh != 0)
            ptfstdh += 12;

        int pminute = Integer.parseInt(t.substring(t.indexOf(":") + 1, t.indexOf(" ")));
        Time24O pr = new Time24O(ptfstdh, pminute);
        return pr;
    }
}
