/*
 * Shows today's six prayer times from a local database, refreshes them every three minutes, and
 * keeps one exact alarm pointed at the next prayer that has not yet passed. getPrayerTimes reads
 * and formats the times. alarmTime and canbealarm pick the upcoming prayer, and activatedeactivate
 * or the alarm button schedule or cancel a broadcast to Alarm_Receiver. The shared state is the
 * "alarmvs" preferences file, which holds the alarm switch, the isfajer flag and tomorrow's fajr
 * time; these are written during selection and read back just before scheduling. onCreateView must
 * run before any refresh, because it assigns the preferences. activatedeactivate lazily creates
 * the AlarmManager and the receiver intent that the button handler then reuses.
 */
package net.selsatix.selsatix.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Data;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PrayersFragment extends Fragment {
    private BroadcastReceiver callbackReceiver;
    private static final String ARG_PARAM1 = "Lang";
    /**
     * Read from the "Lang" argument in onCreate; it sets the locale for every number this class
     * formats. The value "ar" selects Arabic suffixes, and any other value selects AM/PM. It stays
     * empty when the fragment is built without arguments.
     */
    private String lang = "";
    Advertisement adv = null;
    private String advBrowser = "";
    private String advnavigateurl = "";
    private String advimageurl = "";
    private String advtitle = "";
    private WebView advWebView;
    public static String prslt,advrslt="";
    String linkstring = "";
    private String localimgname = "file:///android_asset";
    String advPageName = "";
    /**
     * Mirrors the "isfajer" preference; it is reloaded from the preference before every scheduling
     * decision, so the preference is the value that counts.
     */
    Boolean isfajer = false;
    private boolean isDataLoaded;
    /**
     * At most one refresh timer is live at a time; every restart cancels the old one first. A
     * cancelled Timer cannot be scheduled again, so each restart creates a new one.
     */
    Timer updateprayerTimer = null;
    AlarmManager alarmMgr;
    private MediaPlayer mMediaPlayer;
    Intent my_intent; // intent for the alarm receiver and its pending broadcast below
    /**
     * Rebuilt with request code 12 before every set or cancel, so it always refers to the same
     * system PendingIntent.
     */
    PendingIntent contentIntent;
    /**
     * Stays null unless the host activity implements OnPrayersFragmentListener (see onAttach).
     */
    private  OnPrayersFragmentListener prListener;
    private LinearLayout btnQibla, btnUseAlarm,pfl;
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;
    /**
     * The "alarmvs" file holds the boolean "alarmvs" plus the strings "isfajer" and
     * "nextdayfajer". canbealarm, alarmTime, the alarm button and activatedeactivate all read and
     * write these keys.
     */
    public SharedPreferences prPrefs;
    public SharedPreferences.Editor prEditor;
    public String City;
    private TimePicker tpAlarmTime;
    private TextClock tcCurrentTime;
    private SwipeRefreshLayout swipecontainer;
    String fixedlarmtime;
    /**
     * Holds the time part of the last "time;name" result chosen for the alarm; it is cleared when
     * the user switches the alarm off.
     */
    String staticalarmtime = "";
    /**
     * Snapshot of the "alarmvs" preference, taken at the start of each activatedeactivate run.
     */
    Boolean isalarmactivevs = false;
    private TextView fajervalue,ishraqvalue,dohorvalue,aservalue,magrebvalue,ishavalue,
    fajerLabel  ,ishraqLabel ,dohorLabel ,aserLabel ,magrebLabel ,ishaLabel, btnUseAlarmtxt;
    /**
     * Holds tomorrow's fajr string when the current time is at or past today's isha, and is empty
     * otherwise; it is always re-read from the preference that canbealarm writes.
     */
    private String nextdayfajer, todaydate;
    private SensorManager mSensorManager;
    private float mAccel;
    private float mAccelCurrent;
    private float mAccelLast;
    /**
     * Copied from lang on each activatedeactivate run; getnextdayfajer uses it to choose between
     * "ar" and "en" output.
     */
    private String currlang = "";
    SelsatixPagerControl mViewPager;

    public Map<String, Integer> CalculationMethodsD = new HashMap<String, Integer>();
    public Map<String, Integer> TimeFormatsD = new HashMap<String, Integer>();
    public Map<String, Integer> JuristicMethodsD = new HashMap<String, Integer>();

    public PrayersFragment() {


        // Required empty public constructor
        nextdayfajer = "";
    }

    /**
     * Walks every entry that ActivityManager.getRunningServices returns and returns true at the
     * first one whose component class name equals serviceClass's fully qualified name. It needs an
     * attached activity to obtain the system service.
     */
    private boolean IsServiceRunning(Class<?> serviceClass)
    {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param lang Language code.
     * @return A new instance of fragment PrayersFragment.
     */
    public static PrayersFragment newInstance(String lang) {
        PrayersFragment fragment = new PrayersFragment();
        Bundle args = new Bundle();
        // The key equals the literal "Lang" that onCreate reads, and fragment arguments are kept
        // when the framework recreates the fragment, so the language survives recreation.
        args.putString(ARG_PARAM1, lang);
        fragment.setArguments(args);
        return fragment;
    }

    public String getCurrLang() {
        return currlang;
    }
    public void setCurrLang(String curlang ) {
        currlang = curlang;
    }
    /**
     * Computes tomorrow's fajr on the fly instead of reading the database, using fixed calculation
     * settings and the fixed location literals below. The result uses the same "h:mm suffix" shape
     * that Convertto24Time parses later.
     */
    private String getnextdayfajer() {
        PrayerTimeCalculations prts = new PrayerTimeCalculations();
        if (currlang.equals("ar"))
            prts.setCurrentLang("ar");
        else
            prts.setCurrentLang("en");
        Calendar cal = Calendar.getInstance();
        cal.setTime(Calendar.getInstance().getTime());
        // Moves the calendar one day forward; adding by DATE rolls correctly over month and year
        // ends.
        cal.add(Calendar.DATE, 1);
        int yr = cal.get(Calendar.YEAR);
        int mnt = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int timezoneoff = cal.getTimeZone().getRawOffset();
        prts.setCalcMethod(6);
        prts.setTimeFormats(1);
        prts.setAsrMethod(0);
        prts.setDhuhrMinutes(2);
        prts.setMaghribMinutes(1);
        // Calendar.MONTH is zero-based (0 to 11), so the pre-increment turns it into 1 to 12
        // before it is passed on.
        if (++mnt > 12) mnt = 1;
        // Only index 0 of the returned array is used, and callers treat it as the fajr time.
        String[] arrnextdayfj = prts.getDatePrayerTimes(yr, mnt, day, 15.9433, 48.7933, 3);
        return arrnextdayfj[0];
    }
    /**
     * Uppercases only the first character, for example "march" becomes "March". An empty string
     * throws StringIndexOutOfBoundsException.
     */
    private String capitalize(String capString){
        return capString.substring(0,1).toUpperCase() + capString.substring(1);
    }

    /**
     * Pads single-digit values with a leading zero, for example 7 becomes "0" + "7" = "07" and 45
     * stays "45". Both parts are formatted with Locale(lang), so the digits follow that locale's
     * number formatting.
     */
    public String twoDigitsFormat(int val) {
        String suff = "";
        if (val < 10)
            return ((String.format(new Locale(lang), "%d", 0) + suff) +
                    String.format(new Locale(lang), "%d", val) + "");
        else
            return (String.format(new Locale(lang), "%d", val) + suff) + "";
    }

    /**
     * Adds a day-half suffix to a stored "H:mm" time, chosen by the prayer code. 'd' (dhuhr) picks
     * by hour, so "11:52" becomes "11:52 AM" and "12:05" becomes "12:05 PM". 's' and 'f' are
     * always AM. Every other code is always PM. The hour is printed as stored and is not converted
     * from a 24-hour clock.
     */
    private String addprsuffix(String prt, char am_pm) {
        String suff = " \u0645";
        // The input must contain a colon; without one, indexOf returns -1 and substring throws,
        // which getPrayerTimes catches.
        int prhours = Integer.parseInt(prt.substring(0, prt.indexOf(":")));
        int prminutes = Integer.parseInt(prt.substring(prt.indexOf(":") + 1, prt.length()));
        if (am_pm == 'd') {
            if (lang.equals("ar"))
                suff = prhours < 12 ? " \u0635" : " \u0645";
            else
                suff = prhours < 12 ? " AM" : " PM";
        } else if (am_pm == 's' || am_pm == 'f') {
            suff = lang.equals("ar") ? " \u0635" : " AM";
        } else {
            suff = lang.equals("ar") ? " \u0645" : " PM";
        }

        // Only the minutes are zero-padded, so hour 5 with minute 7 gives "5:07" plus the suffix.
        return String.format(new Locale(lang), "%d", prhours) + ":" + twoDigitsFormat(prminutes) + suff;
    }

    /**
     * Loads today's row from the bundled prayer database and returns six display strings, always
     * in the order fajr, sunrise, dhuhr, asr, maghrib, isha. LoadPrayerFragData and alarmTime rely
     * on those index positions.
     */
    private String[] getPrayerTimes() {
        String[] tetPreyersTimes;
        Prayer pry;
        Calendar cal;
        try {
            PrayerDBAdapter dbb = new PrayerDBAdapter(this.getContext());
            dbb.createDatabase();
            dbb.open();
            cal = Calendar.getInstance();
            // The lookup key is the day of the month plus the full English month name, so the same
            // row is found whatever the display language is.
            int todmn = cal.get(Calendar.DAY_OF_MONTH);
            SimpleDateFormat month_date = new SimpleDateFormat("MMMM", Locale.ENGLISH);
            String month_name = month_date.format(cal.getTime());
            month_name = capitalize(month_name);
            pry = dbb.LoadPrayer(todmn, month_name);
            dbb.close();
            // Each time gets the suffix code that matches its slot: f, s, d, a, m and i.
            tetPreyersTimes = new String[]{addprsuffix(pry.Fajer, 'f'), addprsuffix(pry.SunRise, 's'),
                    addprsuffix(pry.Dohor, 'd'), addprsuffix(pry.Aser, 'a'),
                    addprsuffix(pry.Magreb, 'm'), addprsuffix(pry.Isha, 'i')};

            return tetPreyersTimes;
        } catch (Exception e) {

            Log.d("Selsatix.net", "Exception occured in Prayers : " + e.getMessage());

        }
        // On any failure, the method returns an array of six nulls rather than null itself.
        // alarmTime then throws on the first substring, and both of its callers catch that.
        return new String[6];
    }

    /**
     * Detaching and then attaching in a single transaction tears down and rebuilds the view, which
     * runs onCreateView again. It does nothing while the fragment has no activity.
     */
    private void restartfragment () {
        FragmentManager mFragmentManager = null;
        if (getActivity() != null)
            mFragmentManager = getActivity().getSupportFragmentManager();
        if (mFragmentManager != null) {
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.detach(PrayersFragment.this).attach(PrayersFragment.this).commit();
        }
    }

    /**
     * Decides whether a prayer at prHour:prMinute prAmPm is still ahead of the current 12-hour
     * time. It also writes the "nextdayfajer" preference on every call: tomorrow's fajr when the
     * current time is at or after isha, and empty otherwise. alarmTime reads that preference right
     * after a true result for fajr.
     */
    private boolean canbealarm (int curHour, int curMinute, String curAmPm, int prHour, int prMinute, String prAmPm, int ishaHour, int ishaMinute) {
        // A PM prayer seen during the AM half is always later today, for example dhuhr "12:05 PM"
        // at 11:30 AM.
        if (prAmPm.equals("PM") && curAmPm.equals(("AM"))) {
            prEditor.putString("nextdayfajer", "").commit();
            return true;}
        // An AM prayer seen at or after the isha hour in the PM half means the next occurrence is
        // tomorrow. For example, at 9:10 PM with isha at 8:05 PM, 9 > 8, so tomorrow's fajr is
        // stored and the method returns true.
        if (prAmPm.equals("AM") && curAmPm.equals(("PM"))  &&
                (curHour > ishaHour || curHour == ishaHour) ) {
            // Within the isha hour the minutes decide. At 8:03 PM with isha at 8:05, 3 < 5, so the
            // preference is cleared and the method returns false, and alarmTime moves on to later
            // candidates.
            if (curHour == ishaHour) {
                if (curMinute >= ishaMinute)
                    prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
                else
                    prEditor.putString("nextdayfajer", "").commit();
                return curMinute >= ishaMinute? true : false;
            } else {
                prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
                return true;
            }
        }
        // Clears the stored next-day fajr before the same-half comparison, so a value from an
        // earlier call cannot leak into this decision.
        prEditor.putString("nextdayfajer", "").commit();
        if (prAmPm.equals(curAmPm)) {
            // Calendar.HOUR already reports noon and midnight as 0, so the prayer's 12 is mapped
            // to 0 as well. Then 12:xx orders before 1:xx. For example, at 12:40 PM (hour 0) with
            // dhuhr at "12:05 PM" (also 0), 40 < 5 is false, so dhuhr has passed.
            if (prHour == 12) prHour = 0;
            if (curHour == 12) curHour = 0;
            return curHour > prHour ? false
                    : curHour < prHour ? true
                    : curMinute < prMinute;
        }
        // Remaining mixed case: an AM prayer during the PM half before the isha hour has already
        // passed today.
        return false;
    }

    /**
     * Returns the first upcoming prayer as "time;name", where the name is fajer, dohor, aser,
     * magreb or isha; sunrise at index 1 is never a candidate. It checks the prayers in day order
     * through canbealarm and writes the "isfajer" preference for the chosen one. Every entry must
     * look like "h:mm suffix" with a single space.
     */
    private String alarmTime(String[] prytms) {
        String fajertt, dohortt, asertt, isharttt, maghebttt;
        int crrhour, crrminutes;
        String extras = "";
        int fhrs, fminutes, dhrs, dminutes, ahrs, aminute, mhrs, mminute, ihrs, iminute;
        Boolean isprbefnow = false;
        fajertt = prytms[0];
        dohortt = prytms[2];
        asertt = prytms[3];
        maghebttt = prytms[4];
        isharttt = prytms[5];
        Calendar cal = Calendar.getInstance();
        cal.setTime(Calendar.getInstance().getTime());
        // Calendar.HOUR gives 0 to 11 and AM_PM gives the half, matching the 12-hour strings being
        // compared.
        crrhour = cal.get(Calendar.HOUR);
        crrminutes = cal.get(Calendar.MINUTE);
        String aaa = cal.get(Calendar.AM_PM) > 0 ? "PM" : "AM";

        // Isha is parsed first because every canbealarm call needs it as the end-of-day boundary.
        // The minutes are read between the colon and the first space.
        ihrs = Integer.parseInt(isharttt.substring(0, isharttt.indexOf(":")));
        iminute = Integer.parseInt(isharttt.substring(isharttt.indexOf(":") + 1,
                isharttt.indexOf(" ")));
        fhrs = Integer.parseInt(fajertt.substring(0, fajertt.indexOf(":")));
        fminutes = Integer.parseInt(fajertt.substring(fajertt.indexOf(":") + 1,
                fajertt.indexOf(" ")));

        // The suffix is everything after the space. For Arabic, the character that addprsuffix
        // uses for morning becomes "AM", and any other character becomes "PM". English suffixes
        // are already "AM" or "PM".
        String xxampm = fajertt.substring(fajertt.indexOf(" ") + 1);
        if (lang.equals("ar")) {
            if (xxampm.equals("\u0635")) xxampm = "AM";
            else
                xxampm = "PM";
        }
        isprbefnow = canbealarm(crrhour, crrminutes, aaa, fhrs, fminutes, xxampm, ihrs, iminute);
        // When canbealarm has stored tomorrow's fajr, that value replaces today's fajr, so the
        // returned time is correct for a next-day alarm.
        if (isprbefnow) {
            isfajer = true;
            prEditor.putString("isfajer", "true").commit();
            nextdayfajer = prPrefs.getString("nextdayfajer", "");
            extras = ";fajer";
            fajertt = nextdayfajer.isEmpty() ? fajertt : nextdayfajer;
            return fajertt + extras;
        }

        // Dhuhr is only parsed when fajr did not qualify; each later prayer is parsed lazily in
        // the same way.
        dhrs = Integer.parseInt(dohortt.substring(0, dohortt.indexOf(":")));
        dminutes = Integer.parseInt(dohortt.substring(dohortt.indexOf(":") + 1,
                dohortt.indexOf(" ")));

        String yyampm = dohortt.substring(dohortt.indexOf(" ") + 1);
        if (lang.equals("ar")) {
            if (yyampm.equals("\u0635")) yyampm = "AM";
            else
                yyampm = "PM";
        }
        isprbefnow = canbealarm(crrhour, crrminutes, aaa, dhrs, dminutes, yyampm, ihrs, iminute);
        if (isprbefnow) {
            isfajer = false;
            prEditor.putString("isfajer", "false").commit();
            extras = ";dohor";
            return dohortt + extras;
        }

        ahrs = Integer.parseInt(asertt.substring(0, asertt.indexOf(":")));
        aminute = Integer.parseInt(asertt.substring(asertt.indexOf(":") + 1, asertt.indexOf(" ")));
        String jjampm = asertt.substring(asertt.indexOf(" ") + 1);
        if (lang.equals("ar")) {
            if (jjampm.equals("\u0635")) jjampm = "AM";
            else
                jjampm = "PM";
        }
        isprbefnow = canbealarm(crrhour, crrminutes, aaa, ahrs, aminute, jjampm, ihrs, iminute);
        if (isprbefnow) {
            isfajer = false;
            prEditor.putString("isfajer", "false").commit();
            extras = ";aser";
            return asertt + extras;
        }

        mhrs = Integer.parseInt(maghebttt.substring(0, maghebttt.indexOf(":")));
        mminute = Integer.parseInt(maghebttt.substring(maghebttt.indexOf(":") + 1,
                maghebttt.indexOf(" ")));
        String zzampm = maghebttt.substring(maghebttt.indexOf(" ") + 1);
        if (lang.equals("ar")) {
            if (zzampm.equals("\u0635")) zzampm = "AM";
            else
                zzampm = "PM";
        }
        isprbefnow = canbealarm(crrhour, crrminutes, aaa, mhrs, mminute, zzampm, ihrs, iminute);
        if (isprbefnow) {
            isfajer = false;
            prEditor.putString("isfajer", "false").commit();
            extras = ";magreb";
            return maghebttt + extras;
        }

        String wwampm = isharttt.substring(isharttt.indexOf(" ") + 1);
        if (lang.equals("ar")) {
            if (wwampm.equals("\u0635")) wwampm = "AM";
            else
                wwampm = "PM";
        }
        // Isha is checked against itself as both the prayer and the boundary. Once the current
        // hour reaches isha's hour, control has already returned through the fajr check.
        isprbefnow = canbealarm(crrhour, crrminutes, aaa, ihrs, iminute, wwampm, ihrs, iminute);
        if (isprbefnow) {
            isfajer = false;
            prEditor.putString("isfajer", "false").commit();
            extras = ";isha";
            return isharttt + extras;
        }
        // No candidate qualified. Both callers treat an empty string as "cannot schedule" and
        // switch the alarm off.
        return "";
    }

    private Time24O Convertto24Time(String prytm) {
        // converts a 12-hour time with an AM/PM (or Arabic) suffix into 24-hour hours and minutes

        Boolean isPm = (prytm.endsWith("PM") || prytm.endsWith("\u0645"));
        // Worked values: "12:10 AM" becomes 0:10, "3:25 PM" becomes 15:25, "12:30 PM" stays 12:30,
        // and "5:02 AM" stays 5:02. The Arabic suffix characters are checked alongside AM and PM.
        int i = Integer.parseInt(prytm.substring(0, prytm.indexOf(":")));
        i = ((prytm.endsWith("AM") || prytm.endsWith("\u0635")) && i == 12) ? 0
                : (isPm && i != 12 && i != 0) ? i + 12
                : i;

        // The minutes are taken from between the colon and the first space, so an input without a
        // space throws.
        int m = Integer.parseInt(prytm.substring(prytm.indexOf(":") + 1, prytm.indexOf(" ")));
        return new Time24O(i, m);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lang = getArguments().getString("Lang");
        }
    }
    private String arabicno(String inp) {
        String rsl = "";
        return rsl;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_prayers, container, false);
        btnQibla = rootView.findViewById(R.id.btnQibla);
        pfl = rootView.findViewById(R.id.prayerfrll);
        btnUseAlarm = rootView.findViewById(R.id.btnUserAlarm);
        btnUseAlarmtxt = rootView.findViewById(R.id.btnUseAlarmtxt);
        tpAlarmTime = rootView.findViewById(R.id.tpAlarmTime);
        tcCurrentTime = rootView.findViewById(R.id.tcCurrentTime);
        // The live clock is rendered in the fragment's language.
        tcCurrentTime.setTextLocale(new Locale(lang));
        fajervalue = rootView.findViewById(R.id.fajervalue);
        ishraqvalue = rootView.findViewById(R.id.Ishraqvalue);
        dohorvalue = rootView.findViewById(R.id.Dohrvalue);
        aservalue = rootView.findViewById(R.id.Aservalue);
        magrebvalue = rootView.findViewById(R.id.Magrebvalue);
        ishavalue = rootView.findViewById(R.id.Ishavalue);
        fajerLabel = rootView.findViewById(R.id.fajerlabel);
        ishraqLabel = rootView.findViewById(R.id.Ishraqlabel);
        dohorLabel = rootView.findViewById(R.id.Dohrlabel);
        aserLabel = rootView.findViewById(R.id.Aserlabel);
        magrebLabel = rootView.findViewById(R.id.MagrebLabel);
        ishaLabel = rootView.findViewById(R.id.Ishalabel);
        // Both preference files are opened here, before onResume and the refresh timer call
        // activatedeactivate, which writes through prEditor.
        prPrefs = getActivity().getSharedPreferences("alarmvs", Context.MODE_PRIVATE);
        prEditor = prPrefs.edit();

        mPrefs = getActivity().getSharedPreferences("lang", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        // Records which language this fragment instance was created with.
        mEditor.putString("currentfragmentlang", lang)
                .commit();
        // Shows a confirmation dialog; choosing continue forwards to the host through
        // onPrayersFragmentQiblaListener.
        btnQibla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(getActivity() , getString(R.string.initcompasstext));

            }
        });


        // Toggles the alarm, and the button label decides the direction. The handler reuses
        // alarmMgr, my_intent and contentIntent, which activatedeactivate creates, so it expects
        // onResume to have run first.
        btnUseAlarm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tmofalarm = "";
                Boolean canalarm = true;
                if(alarmMgr == null) {
                    canalarm = false;
                }else {
                    // From Android 12, exact alarms need a user grant. Without it, the dialog
                    // offers the system settings page, and the handler continues with canalarm
                    // false, which leads into the cancel branch below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        canalarm = alarmMgr.canScheduleExactAlarms();
                        if (!canalarm) {
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(getString(R.string.missinglpermission))
                                    .setMessage(getString(R.string.missingexactalertpermission))
                                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                            startActivity(intent);
                                        }
                                    })
                                    .create()
                                    .show();

                        }

                    }

                }
                // The label shows "activate", so the alarm is currently off and this branch tries
                // to switch it on.
                if (btnUseAlarmtxt.getText().equals(v.getContext().getResources().getString(R.string.activatealarm))) {

                    // Enables the BootReceiver component here; the deactivate branch disables it
                    // again.
                    ComponentName receiver = new ComponentName(v.getContext(), BootReceiver.class);
                    PackageManager pm = v.getContext().getPackageManager();

                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);

                    try {
                        // Any parse or lookup failure leaves tmofalarm empty, which routes to the
                        // cancel branch.
                        tmofalarm = alarmTime(getPrayerTimes());
                    } catch (Exception e) {
                        Log.d("Selsatix.net", "Exception occured in Prayers : " + e.getMessage());
                    }

                    // alarmTime has just rewritten the "isfajer" preference, so it is re-read
                    // here.
                    isfajer = Boolean.parseBoolean(prPrefs.getString("isfajer", "false"));
                    if (!tmofalarm.isEmpty() && canalarm) {

                        // Splits the "time;name" result; the part before ';' is the 12-hour time
                        // to schedule.
                        staticalarmtime = tmofalarm.substring(0, tmofalarm.indexOf(";"));

                        btnUseAlarmtxt.setText(R.string.deactivatealarm);
                        btnUseAlarmtxt.setTextLocale(new Locale(lang));

                        String whmn = tmofalarm.substring(tmofalarm.indexOf(";") + 1);
                        Time24O tborg =  Convertto24Time(staticalarmtime);
                        Calendar xmn = Calendar.getInstance();

                        nextdayfajer = prPrefs.getString("nextdayfajer", "");
                        // After isha, the alarm moves to tomorrow's date at the stored next-day
                        // fajr. For example, at 10:15 PM the alarm is set for the next day at that
                        // fajr time.
                        if (!nextdayfajer.isEmpty()) {
                            xmn.add(Calendar.DAY_OF_MONTH,1);
                            tborg = Convertto24Time(nextdayfajer);
                            isfajer = true;
                            prEditor.putString("isfajer", "true").commit();
                            whmn = "fajer";
                        }

                        // Only the date, hour and minute are set, so the seconds and milliseconds
                        // of the current moment stay in the trigger time.
                        xmn.set(xmn.get(Calendar.YEAR),
                                xmn.get(Calendar.MONTH),
                                xmn.get(Calendar.DATE), tborg.getHours(), tborg.getMinutes());
                        // The extras tell the receiver which prayer fired: "alarm on f" with
                        // isfajer 1, or "alarm on " plus the name's first letter with isfajer 0.
                        // For example, "dohor" gives "alarm on d".
                        if (isfajer) {
                            my_intent.removeExtra("extra");
                            my_intent.removeExtra("isfajer");
                            my_intent.putExtra("extra", "alarm on f");
                            my_intent.putExtra("isfajer", 1);
                        } else {
                            my_intent.removeExtra("extra");
                            my_intent.removeExtra("isfajer");
                            my_intent.putExtra("extra", "alarm on " + whmn.substring(0, 1));
                            my_intent.putExtra("isfajer", 0);
                        }
                        // Every getBroadcast call in this class uses request code 12 with the same
                        // component. PendingIntent matching ignores extras, so this returns the
                        // existing PendingIntent, with its extras replaced through
                        // FLAG_UPDATE_CURRENT. Android 12 and later require an explicit mutability
                        // flag.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                                    12, my_intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        else
                            contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 12, my_intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        // setAlarmClock is used from API 23 and setExact with RTC_WAKEUP below
                        // that; both replace any earlier alarm for this PendingIntent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(xmn.getTimeInMillis(), contentIntent), contentIntent);
                        else
                            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, xmn.getTimeInMillis(), contentIntent);
                        // Persisting the switch lets the next refresh keep rescheduling the alarm.
                        prEditor.putBoolean("alarmvs", true).commit();
                    }else {

                        // The PendingIntent is fetched before the extras change; because extras do
                        // not affect matching, cancel still removes the scheduled alarm. The
                        // receiver is then told directly with an "alarm off o" broadcast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                            contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                                    12, my_intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        else
                            contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 12, my_intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        my_intent.removeExtra("extra");
                        my_intent.removeExtra("isfajer");
                        my_intent.putExtra("extra", "alarm off o");
                        my_intent.putExtra("isfajer", 0);
                        alarmMgr.cancel(contentIntent);
                        contentIntent.cancel();
                        getActivity().sendBroadcast(my_intent);
                        prEditor.putBoolean("alarmvs", false).commit();
                        btnUseAlarmtxt.setText(R.string.activatealarm);
                        btnUseAlarmtxt.setTextLocale(new Locale(lang));
                        // Reports the failure to the host activity through the listener set in
                        // onAttach.
                        prListener.onPrayersFragmentErrListener(getContext().getString(R.string.setalarmfailed));
                    }
                } else {
                    // The alarm is currently on: disable the boot receiver, cancel the scheduled
                    // broadcast and reset the stored switch and the label.
                    ComponentName receiver = new ComponentName(v.getContext(), BootReceiver.class);
                    PackageManager pm = v.getContext().getPackageManager();

                    pm.setComponentEnabledSetting(receiver,
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);

                    my_intent.removeExtra("extra");
                    my_intent.removeExtra("isfajer");
                    alarmMgr.cancel(contentIntent);
                    contentIntent.cancel();
                    prEditor.putBoolean("alarmvs", false).commit();
                    staticalarmtime = "";
                    btnUseAlarmtxt.setText(R.string.activatealarm);
                    btnUseAlarmtxt.setTextLocale(new Locale(lang));
                }
            }
        });

        return rootView;
    }

    private String generateKey() {
        // Returns a new random UUID string on every call.
        return UUID.randomUUID().toString();
    }

    private Data createWorkInputData(String kind, String tm, int secondstotal, MediaPlayer mPly) {
        // Packs the prayer kind, its time text and an integer id into WorkManager input data; only
        // these three values are stored.
        return new Data.Builder()
                .putString("title", kind)
                .putString("text", tm)
                .putInt("id", secondstotal)
                .build();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }

    /**
     * Fills the six value views in database order. Null or empty arrays are skipped. A non-empty
     * array with fewer than six entries throws, the exception is caught and logged, and only the
     * views before the missing index are updated.
     */
    private void LoadPrayerFragData(String[]sttims) {
        try {
            if (sttims != null) {
                if (sttims.length > 0) {
                    fajervalue.setText(sttims[0]);
                    ishraqvalue.setText(sttims[1]);
                    dohorvalue.setText(sttims[2]);
                    aservalue.setText(sttims[3]);
                    magrebvalue.setText(sttims[4]);
                    ishavalue.setText(sttims[5]);
                }
            }
        } catch (Exception e) {
            Log.d("Selsatix.net", "Exception occured in Prayers : " + e.getMessage());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keep the callback only if the container activity implements it
        if (context instanceof OnPrayersFragmentListener) {
            // Without this assignment prListener stays null, and every later listener call depends
            // on it.
            prListener = (OnPrayersFragmentListener) context;
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();

    }
    public void LoadPrayers(String shortarabicdate) {
        // Stores today's date in todaydate as two-digit day, abbreviated US-English month and
        // four-digit year, separated by hyphens.
        Date todayDate = Calendar.getInstance().getTime();

        todaydate = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(todayDate);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Cancels and purges any previous timer so that no two refresh loops run together.
        if (updateprayerTimer != null) {
            updateprayerTimer.cancel();
            updateprayerTimer.purge();
        }
        updateprayerTimer = new Timer();

        TimerTask updateprayertask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so the database read
                // happens off the UI thread. Only the view and alarm updates are posted back.
                String[] arrprytms = getPrayerTimes();
                try {
                    // After the fragment detaches, getActivity() returns null and this throws; the
                    // exception is caught and logged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LoadPrayerFragData(arrprytms);
                            activatedeactivate(arrprytms);
                        }
                    });
                } catch (Exception e) {
                    Log.d("Selsatix.net", "Exception occured in Prayers : " + e.getMessage());
                }

            }
        };
        // The first refresh runs after 1 s, then every 3 × 60000 = 180000 ms. Each run re-points
        // the alarm at the next prayer.
        updateprayerTimer.schedule(updateprayertask, (long) 1000, (3 * 60000));
    }

    @Override
    public void onStop(){
        super.onStop();


        // Stops refreshing while the fragment is not visible; onStart or onResume starts a new
        // timer.
        if (updateprayerTimer != null) {
            updateprayerTimer.cancel();
            updateprayerTimer.purge();
        }
    }
    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void onPause(){
        super.onPause();
        // When the screen is not interactive at pause time, the refresh timer is replaced with a
        // new one on the same 1 s / 3 min schedule. onStop cancels whichever timer is current.
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isInteractive();

        if (!isScreenOn) {

            if (updateprayerTimer != null) {
                updateprayerTimer.cancel();
                updateprayerTimer.purge();
            }
            updateprayerTimer = new Timer();

            TimerTask updateprayertask = new TimerTask() {
                @Override
                public void run() {
                    String[] arrprytms = getPrayerTimes();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LoadPrayerFragData(arrprytms);
                            activatedeactivate(arrprytms);
                        }
                    });


                }
            };
            updateprayerTimer.schedule(updateprayertask, (long) 1000, (3 * 60000));

        }
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs one refresh synchronously on the main thread, so the times and the alarm state are
        // current before the first timer tick.
        String[] pryTimes = getPrayerTimes();
        activatedeactivate(pryTimes);
        LoadPrayerFragData(pryTimes);

        if (updateprayerTimer != null) {
            updateprayerTimer.cancel();
            updateprayerTimer.purge();
        }
        // Same cancel-and-replace pattern as onStart, so the resume and start calls leave a single
        // timer running.
        updateprayerTimer = new Timer();

        TimerTask updateprayertask = new TimerTask() {
            @Override
            public void run() {
                String[] ppryTimes = getPrayerTimes();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            LoadPrayerFragData(ppryTimes);
                            activatedeactivate(ppryTimes);
                        }
                    });
                } catch (Exception e) {
                    Log.d("Selsatix.net", "Exception occured in Prayers : " + e.getMessage());
                }
            }
        };
        updateprayerTimer.schedule(updateprayertask, (long) 1000, (3 * 60000));

    }
    private void playSound(Context context, Uri alert) {
        // Plays the given sound on the alarm stream, but only when the alarm stream's volume is
        // not zero; otherwise the player is created and left unstarted.
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(context, alert);
            final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (IOException e) {
            // setDataSource and prepare can throw IOException; it is only printed, and the method
            // returns without sound.
            System.out.println("OOPS");
        }
    }
    //Get an alarm sound. Try for an alarm. If none set, try notification,
    //Otherwise, ringtone.
    private Uri getAlarmUri() {
        // Each fallback runs only when the previous default URI is null, so the result can still
        // be null when none of the three defaults exists.
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (alert == null) {
            alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            }
        }
        return alert;
    }
    public void showDialog(Activity xctx, String msg){
        // Builds a title-less, cancelable dialog from the dialogcompassinit layout and shows msg
        // in its text view.
        final Dialog dialog = new Dialog(xctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialogcompassinit);

        TextView text = (TextView) dialog.findViewById(R.id.dialogtext);
        text.setText(msg);

        LinearLayout btncontinue = (LinearLayout) dialog.findViewById(R.id.btncontinue);
        btncontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notifies the host before dismissing; the host decides what continuing leads to.
                prListener.onPrayersFragmentQiblaListener();
                dialog.dismiss();
            }
        });


        LinearLayout btncancel = (LinearLayout) dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }


    /**
     * The host implements this interface to receive alarm failure messages and the request to
     * continue to the Qibla screen.
     */
    public interface OnPrayersFragmentListener {
        void onPrayersFragmentErrListener(String errmsg);
        void onPrayersFragmentQiblaListener();

    }
    /**
     * Re-applies the stored alarm switch on each refresh. If the switch is on, it recomputes the
     * next prayer and reschedules the shared PendingIntent, or cancels everything if that fails.
     * If it is off, it only resets the label and the preference. It also lazily creates the
     * AlarmManager and the receiver intent that the alarm button reuses.
     */
    private void activatedeactivate(String[] arrprytms) {
        try {
            int year, month, day;
            currlang = lang;
            if (getActivity() != null) {

                // Both objects are created once and kept; later calls and the button handler reuse
                // them.
                if (alarmMgr == null)
                    alarmMgr = (AlarmManager) getActivity().getApplicationContext().getSystemService(Context.ALARM_SERVICE);

                if (my_intent == null)
                    my_intent = new Intent(getActivity().getApplicationContext(), Alarm_Receiver.class);
            } else Log.e("Tester26", "getActivity returned null error");
            // The persisted switch, not the button label, decides whether an alarm should exist
            // after a restart.
            isalarmactivevs = prPrefs.getBoolean("alarmvs",
                    false);
            Boolean canalarm = true;
            isfajer = Boolean.parseBoolean(prPrefs.getString("isfajer", "false"));
            if(alarmMgr == null) {
                canalarm = false;
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    canalarm = alarmMgr.canScheduleExactAlarms();
                    // While the exact-alarm permission is missing and the alarm is on, this
                    // dialog appears and the code falls through to the cancel branch below.
                    if (!canalarm && isalarmactivevs) {
                        new AlertDialog.Builder(getActivity())
                                .setTitle(getString(R.string.missinglpermission))
                                .setMessage(getString(R.string.missingexactalertpermission))
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                        startActivity(intent);
                                    }
                                })
                                .create()
                                .show();

                    }
                }
                else canalarm= true;
            }
            // The alarm is on: move it to the next upcoming prayer, which advances it forward as
            // each prayer passes.
            if (isalarmactivevs) {
                fixedlarmtime = alarmTime(arrprytms);
                // alarmTime rewrites the "isfajer" preference, so it is read again before the
                // extras are chosen.
                isfajer = Boolean.parseBoolean(prPrefs.getString("isfajer", "false"));
                if (!fixedlarmtime.isEmpty() && canalarm) {
                    staticalarmtime = fixedlarmtime.substring(0, fixedlarmtime.indexOf(";"));
                    String whmn = fixedlarmtime.substring(fixedlarmtime.indexOf(";") + 1);
                    Time24O tborg =  Convertto24Time(staticalarmtime);
                    Calendar xmn = Calendar.getInstance();

                    nextdayfajer = prPrefs.getString("nextdayfajer", "");

                    // After isha, the trigger goes to tomorrow at the stored fajr, and the alarm
                    // is flagged as fajr.
                    if (!nextdayfajer.isEmpty()) {
                        xmn.add(Calendar.DAY_OF_MONTH,1);
                        tborg = Convertto24Time(nextdayfajer);
                        isfajer = true;
                        prEditor.putString("isfajer", "true").commit();
                        whmn = "fajer";
                    }
                    // The date is taken after the optional one-day shift, so a next-day fajr keeps
                    // tomorrow's date.
                    year = xmn.get(Calendar.YEAR);
                    month = xmn.get(Calendar.MONTH);
                    day = xmn.get(Calendar.DATE); // or .DAY_OF_MONTH
                    xmn.set(year, month, day, tborg.getHours(),
                            tborg.getMinutes());
                    // Same extras encoding as the button handler: "alarm on f" with isfajer 1, or
                    // the first letter of the prayer name with isfajer 0.
                    if (isfajer) {
                        my_intent.removeExtra("extra");
                        my_intent.removeExtra("isfajer");
                        my_intent.putExtra("extra", "alarm on f");
                        my_intent.putExtra("isfajer", 1);
                    } else {
                        my_intent.removeExtra("extra");
                        my_intent.removeExtra("isfajer");
                        my_intent.putExtra("extra", "alarm on " + whmn.substring(0, 1));
                        my_intent.putExtra("isfajer", 0);
                    }
                    // Request code 12 matches the button handler, so rescheduling replaces the
                    // earlier alarm instead of adding a second one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                                12, my_intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 12, my_intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(xmn.getTimeInMillis(), contentIntent), contentIntent);
                    else
                        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, xmn.getTimeInMillis(), contentIntent);

                    // Writes the switch back as true and shows the "deactivate" label, keeping the
                    // label consistent with what the button handler checks.
                    prEditor.putBoolean("alarmvs", true).commit();
                    btnUseAlarmtxt.setText(R.string.deactivatealarm);
                    btnUseAlarmtxt.setTextLocale(new Locale(lang));
                } else {
                    // Scheduling was impossible, either because no prayer qualified or because the
                    // exact-alarm permission is missing. The alarm is cancelled, the receiver gets
                    // "alarm off o", the switch is stored as false and the host is told.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(),
                                12, my_intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        contentIntent = PendingIntent.getBroadcast(getActivity().getApplicationContext(), 12, my_intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    my_intent.removeExtra("extra");
                    my_intent.removeExtra("isfajer");
                    my_intent.putExtra("extra", "alarm off o");
                    my_intent.putExtra("isfajer", 0);
                    alarmMgr.cancel(contentIntent);
                    contentIntent.cancel();

                    getActivity().sendBroadcast(my_intent);
                    prEditor.putBoolean("alarmvs",
                            false).commit();
                    btnUseAlarmtxt.setText(R.string.activatealarm);
                    btnUseAlarmtxt.setTextLocale(new Locale(lang));
                    prListener.onPrayersFragmentErrListener(getContext().getString(R.string.setalarmfailed));
                }
            } else {
                // The switch is off, so only the label and the stored flag are reset; no alarm is
                // touched.
                btnUseAlarmtxt.setText(R.string.activatealarm);
                btnUseAlarmtxt.setTextLocale(new Locale(lang));
                prEditor.putBoolean("alarmvs",
                        false).commit();
            }
        } catch (Exception e) {
            // Any failure in the steps above is only logged, so the alarm, the label and the
            // preferences can be left partly updated.
            Log.e("Tester27", "in activatedeactivate : " + e.getMessage());
        }
    }
    /**
     * Immutable pair of an hour from 0 to 23 and a minute, as produced by Convertto24Time and used
     * to set the trigger calendar.
     */
    class Time24O {
        private int minutes;
        private int hours;

        Time24O(int hour, int minutes) {
            this.minutes = minutes;
            this.hours = hour;
        }

        public int getHours() {
            return this.hours;
        }

        public int getMinutes() {
            return this.minutes;
        }
    }
}
