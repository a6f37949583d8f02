/*
 * Plays a prayer-time audio clip as a foreground service and then schedules the next prayer alarm.
 * Each start command carries the extras "extra" ("alarm on" or "alarm off"), "isfajer" (1 picks
 * the fajer clip) and "prayername" (a one-letter code for the notification text). Once playback
 * starts, ReactivatePrayerAlarm loads today's times through PrayerDBAdapter. alarmTime and
 * canbealarm then pick the next prayer, writing the "isfajer" and "nextdayfajer" keys in the
 * "alarmvs" preferences, and an AlarmManager alarm aimed at Alarm_Receiver is set with request
 * code 12. An accelerometer listener registered in onCreate stops playback and the service when
 * the device is shaken.
 */
package net.selsatix.selsatix.net;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ServiceInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ServiceCompat;
import androidx.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RingtoneForegroundPlayingService extends Service {

    /**
     * True while this instance has started the clip; onStartCommand's four-way branch and the
     * shake listener read and reset it.
     */
    boolean isRunning;
    /**
     * Rebuilt on every start command and left null when prayernotify is empty, in which case no
     * foreground notification is shown or posted.
     */
    Notification notification_popup;
    int notifyID;
    String  CHANNEL_ID;
    NotificationChannel mChannel;
    NotificationManager notify_manager;
    /**
     * Read only by onCreate; onStartCommand takes its prayer code from the intent extras into a
     * local variable of the same name.
     */
    static String prayername;
    /**
     * Notification text chosen from the one-letter prayer code; an empty value suppresses the
     * foreground notification.
     */
    String prayernotify;
    int startId;
    /**
     * Both preference fields are first assigned in ReactivatePrayerAlarm, so alarmTime and
     * canbealarm, which write through prEditor, must only run after that assignment.
     */
    SharedPreferences prPrefs;
    SharedPreferences.Editor prEditor;
    private SensorManager mSensorManager;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    /**
     * Language code read in onStartCommand and defaulting to "ar"; alarmTime, addprsuffix and
     * getnextdayfajer use it to choose between the Arabic and English time suffixes.
     */
    String lango;
    MediaPlayer media_song; //to play the audio

    public RingtoneForegroundPlayingService() {
    }

    @Override
    public void onCreate() {
        // Get an instance of the SensorManager
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Register a listener for the accelerometer
        mSensorManager.registerListener(
                mSensorListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);

        // Starting both magnitudes at gravity makes the first reading of a device at rest give a
        // delta near zero, so registering the listener does not look like a shake.
        mAccel = 0.00f;
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

        // The same id is used for startForeground and for notify, so a later post replaces the
        // foreground notification instead of adding a second one.
        notifyID = 1;
        CHANNEL_ID = "selsatix_channel_01";// The id of the channel.
        CharSequence name = getString(R.string.prayernotifytitle);// The user-visible name of the channel.
        mChannel = null;
        // Notification channels exist only from API 26; on older versions mChannel stays null and
        // is never passed to the manager.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
        }
        notify_manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (notify_manager != null) {
                notify_manager.createNotificationChannel(mChannel);
            }
        }


        // Unlike onStartCommand, an unknown code here falls back to the generic text rather than
        // an empty string, so the notification can still be shown.
        if (prayername != null && !prayername.isEmpty()) {
            switch (prayername) {
                case "f":
                    prayernotify = getString(R.string.fajernotify);
                    break;
                case "d":
                    prayernotify = getString(R.string.dohornotify);
                    break;
                case "a":
                    prayernotify = getString(R.string.asernotify);
                    break;
                case "m":
                    prayernotify = getString(R.string.magrebnotify);
                    break;
                case "i":
                    prayernotify = getString(R.string.ishanotify);
                    break;
                default:
                    prayernotify = getString(R.string.prayernotify);
                    break;
            }
        }
    }


    /**
     * The service is only started, never bound, so no binder is offered.
     */
    @Override
    public IBinder onBind(Intent arg0)
    {
        return null;
    }

    public boolean IsRunning(){
        return isRunning;
    }
    /**
     * Reads the language and extras, shows the foreground notification, then starts or stops the
     * clip according to "extra"; only a successful start goes on to reschedule the next alarm.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e("AlarmDbg", "Foreground service started");

        SharedPreferences mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The language decides which AM/PM suffixes the time helpers produce and accept, so it
        // must be set before ReactivatePrayerAlarm runs.
        lango = mSharedPref.getString("firstlang", "ar");

        int flagx = PendingIntent.FLAG_UPDATE_CURRENT;
        // From API 31 a PendingIntent must state its mutability explicitly, so FLAG_MUTABLE is
        // added there.
        if (Build.VERSION.SDK_INT >= 31)
            flagx = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        Intent notIntent = new Intent(getApplicationContext(), RHomeActivityK.class);
        // Request code 12 is also used for the broadcast alarms, but activity and broadcast
        // PendingIntents are kept apart by type, so the two do not replace each other.
        int reqCode = 12;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, reqCode, notIntent, flagx);

        notification_popup = null;

        // The intent must carry extras; with START_NOT_STICKY the system does not restart the
        // service with a null intent.
        String prayername = intent.getExtras().getString("prayername");
        Log.e("AlarmDbg", "prayername=" + prayername + " in onStartCommand in RingtoneForegroundPlayingService ");

        // A null or empty code leaves prayernotify as set in onCreate or by an earlier command; an
        // unknown code sets it to "", which suppresses the notification below.
        if (prayername != null && !prayername.isEmpty()) {
            switch (prayername) {
                case "f":
                    prayernotify = getString(R.string.fajernotify);
                    break;
                case "d":
                    prayernotify = getString(R.string.dohornotify);
                    break;
                case "a":
                    prayernotify = getString(R.string.asernotify);
                    break;
                case "m":
                    prayernotify = getString(R.string.magrebnotify);
                    break;
                case "i":
                    prayernotify = getString(R.string.ishanotify);
                    break;
                default:
                    prayernotify = "";
                    break;
            }
        }

        CharSequence title = getString(R.string.prayernotifytitle);// The user-visible name of the channel.


        // Foreground promotion happens only on API 26 and up and only when there is text to show.
        if (!prayernotify.isEmpty()) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                notification_popup = new Notification.Builder(this, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(prayernotify)
                        .setSmallIcon(R.drawable.ic_prayers)
                        .setContentIntent(pendingIntent)
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .build();
                // API 34 and later require a declared foreground service type at start, so media
                // playback is passed there and no type below it.
                if (Build.VERSION.SDK_INT > 33 ) {
                    ServiceCompat.startForeground(this, notifyID, notification_popup, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                }
                else{
                    ServiceCompat.startForeground(this, notifyID, notification_popup, ServiceInfo.FOREGROUND_SERVICE_TYPE_NONE);
                }

            }
        }


        // Only the exact strings "alarm on" and "alarm off" change resultWrapper; any other value
        // leaves it at 0 and is handled as a stop request.
        String state = intent.getExtras().getString("extra");
        int resultWrapper = 0;
        // getInt yields 0 when the extra is missing, which selects the regular clip.
        final int isfajer = intent.getExtras().getInt("isfajer");

        switch (state) {
            case "alarm on":
                // Clearing the flag here sends every "alarm on" command into the first branch
                // below, so a repeated start restarts the clip from the beginning.
                this.isRunning = false;
                resultWrapper = 1;
                break;
            case "alarm off":
                Log.e("Start ID is ", state);
                resultWrapper = 0;
                break;
        }


        if (!this.isRunning && resultWrapper == 1) {
            Log.e("there is no music, ", "and you want start");
            this.isRunning = true;
            this.startId = 0;


            // Posts the foreground notification again under the same id so it is visible even when
            // startForeground was called earlier for it.
            if (notification_popup != null) {
                if (notify_manager != null) {
                    notify_manager.notify(notifyID, notification_popup);
                }
            }


            Log.e("AlarmDbg", "line 363 isfajer= " + isfajer + " in onStartCommand in RingtoneForegroundPlayingService ");
            // Any earlier player is released before a new one is created so that a repeated start
            // does not leave a second player holding audio resources.
            if (media_song != null) {
                media_song.release();
                media_song = null;
            }
            if (isfajer == 1) {
                media_song = MediaPlayer.create(this, R.raw.athanmakfajr);
            } else {
                media_song = MediaPlayer.create(this, R.raw.athanmak);
            }

            // MediaPlayer.create returns null when the clip cannot be prepared; in that case
            // nothing plays and the next alarm is not rescheduled.
            if (media_song != null) {
                Log.e("AlarmDbg", "line 378 just before media_song.start() reached in onStartCommand in RingtoneForegroundPlayingService ");
                media_song.start();
                Log.e("AlarmDbg", "line 378 just after media_song.start() reached in onStartCommand in RingtoneForegroundPlayingService ");
                // Scheduling the next prayer right after playback begins keeps the alarm chain
                // going with no separate trigger.
                ReactivatePrayerAlarm();
            }

        } else if (this.isRunning && resultWrapper == 0) {
            Log.e("there is music, ", "and you want end");
            // stop and reset keep the player object, which onDestroy releases later; this branch
            // neither stops the service nor removes the notification.
            if (media_song != null) {
                media_song.stop();
                media_song.reset();
            }

            this.isRunning = false;
            this.startId = 0;
            Log.e("AlarmDbg", "line 398 onStartCommand in RingtoneForegroundPlayingService");

        } else if (!this.isRunning && resultWrapper == 0) {
            Log.e("there is no music, ", "and you want end");
            this.isRunning = false;
            this.startId = 0;
            Log.e("AlarmDbg", "line 408 onStartCommand in RingtoneForegroundPlayingService");

        } else if (this.isRunning && resultWrapper == 1) {
            Log.e("there is music, ", "and you want start");
            this.isRunning = true;
            this.startId = 1;
            Log.e("AlarmDbg", "line 415 onStartCommand in RingtoneForegroundPlayingService");

        } else {
            Log.e("else ", "somehow you reached this");
            Log.e("AlarmDbg", "line 420 onStartCommand in RingtoneForegroundPlayingService");

        }

        Log.e("AlarmDbg", "startId= " + resultWrapper + " line 434 onStartCommand just before return START_NOT_STICKY in RingtoneForegroundPlayingService");
        // START_NOT_STICKY keeps the system from recreating the service after it is killed; the
        // next AlarmManager broadcast starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy()
    {
        // Unregistering the sensor listener and releasing the player here means stopSelf from the
        // shake handler frees both.
        Log.e("AlarmDbg", "onDestroy in RingtoneForegroundPlayingService is called");
        Log.e("on Destroy called", "ta da");
        super.onDestroy();
        this.isRunning = false;
        mSensorManager.unregisterListener(mSensorListener);
        if (media_song != null) {
            media_song.release();
            media_song = null;
        }
    }

    // Here is the method to reactivate repeating alarms in case it expired ....................................

    private void ReactivatePrayerAlarm(){
        // Finds the next prayer and either sets an exact alarm for it or, when none can be found
        // or exact alarms are not allowed, cancels the alarm and stores "alarmvs" as false.
        Log.e("AlarmDbg", "ReactivatePrayerAlarm in RingtoneForegroundPlayingService is called");
        try {

            // If the database load fails, some array entries stay null, and the string parsing in
            // alarmTime then throws into the catch below.
            String[] prayertimes = getPrayerTimes();

            // These fields must be set before alarmTime is called, because alarmTime and
            // canbealarm commit through prEditor.
            prPrefs = getSharedPreferences("alarmvs", MODE_PRIVATE);
            prEditor = prPrefs.edit();

            // "alarmvs" records whether prayer alarms are switched on; when it is false nothing is
            // scheduled or cancelled.
            boolean  isalarmenabled = prPrefs.getBoolean("alarmvs",false);
            boolean  isfajer = false;
            isfajer  = Boolean.parseBoolean(prPrefs.getString("isfajer","false"));


            if(isalarmenabled){
                boolean permissionExactAlarm = false;

                AlarmManager alarmMgr = (AlarmManager) this.getApplicationContext().getSystemService(Context.ALARM_SERVICE);

                int flag = PendingIntent.FLAG_UPDATE_CURRENT;

                Intent my_intent = new Intent(getApplicationContext(), Alarm_Receiver.class);



                if (alarmMgr != null) {
                    // From API 31 exact alarms need a special permission; without it a dialog
                    // offering the settings screen is attempted and the alarm is cancelled further
                    // down.
                    if(Build.VERSION.SDK_INT>=31){
                        permissionExactAlarm = alarmMgr.canScheduleExactAlarms();
                        if (!permissionExactAlarm) {
                            try {
                            // The dialog is built with the service as its context; the catch keeps
                            // a failure to show it from aborting the rescheduling.
                            new AlertDialog.Builder(this)
                                    .setTitle(getString(R.string.missinglpermission))
                                    .setMessage(getString(R.string.missingexactalertpermission))
                                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                            startActivity(intent);
                                        }
                                    })
                                    .create()
                                    .show();
                            } catch (RuntimeException e) {
                                Log.e("AlarmDbg", "ReactivatePrayerAlarm dialog not shown: " + e.getMessage());
                            }
                        }
                    }
                    else{
                        // Before API 31 exact alarms need no permission.
                        permissionExactAlarm = true;
                    }
                }

                if(isalarmenabled) {
                    // Returns "time;name", for example "7:05 PM;isha", or an empty string when no
                    // next prayer was found.
                    String alarmTime = alarmTime(prayertimes);
                    // alarmTime() may have updated the stored isfajer flag
                    boolean  isfajerx = Boolean.parseBoolean(prPrefs.getString("isfajer","false"));

                    // Cancelling works even though the extras differ from those of the scheduled
                    // alarm, because PendingIntent matching ignores extras; the extras only matter
                    // for the direct broadcast that follows.
                    if (alarmTime.isEmpty() || !permissionExactAlarm) {

                        if(Build.VERSION.SDK_INT>=31){
                            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        }

                        int reqCode = 12;
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), reqCode, my_intent, flag);

                        my_intent.removeExtra("extra");
                        my_intent.removeExtra("isfajer");
                        my_intent.putExtra("extra", "alarm off o");
                        my_intent.putExtra("isfajer", 0);
                        alarmMgr.cancel(pendingIntent);
                        pendingIntent.cancel();
                        sendBroadcast(my_intent);
                        // With "alarmvs" false, later calls return without scheduling until the
                        // flag is set true again.
                        prEditor.putBoolean("alarmvs", false).commit();
                    }
                    else  {

                        String prayerName = "";
                        String mHourOfDay = "";
                        Time24O time24o;

                        // Splits at the first ";": "7:05 PM;isha" gives "7:05 PM" and "isha",
                        // which Convertto24Time turns into 19:05.
                        mHourOfDay = alarmTime.substring(0, alarmTime.indexOf(";"));
                        prayerName = alarmTime.substring(alarmTime.indexOf(";")+1);

                        time24o = Convertto24Time(mHourOfDay);

                        // Set the alarm to start at specified time
                        Calendar calendar = Calendar.getInstance();



                        // canbealarm left "nextdayfajer" empty unless the current time is past
                        // isha; then today's date is used with the chosen prayer's time.
                        if(prPrefs.getString("nextdayfajer", "").isEmpty()){
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), time24o.getHours(), time24o.getMinutes());
                        }
                        else{
                            String fajertime = prPrefs.getString("nextdayfajer", "");
                            time24o = Convertto24Time(fajertime);
                            // The day is added before set re-reads year, month and day, so a month
                            // or year boundary rolls over correctly, for example 31 December
                            // becomes 1 January of the next year.
                            calendar.add(Calendar.DATE, 1);
                            prEditor.putString("isfajer", "true").commit();
                            prayerName = "fajer";
                            isfajerx= true;
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), time24o.getHours(), time24o.getMinutes());
                        }

                        // The fajer case sends "alarm on f" with isfajer 1; other prayers send the
                        // first letter of their name ("dohor" gives "d", "magreb" gives "m"), the
                        // same letters the prayername switches map.
                        if (isfajerx) {
                            my_intent.removeExtra("extra");
                            my_intent.removeExtra("isfajer");
                            my_intent.putExtra("extra", "alarm on f");
                            my_intent.putExtra("isfajer", 1);
                        } else {
                            my_intent.removeExtra("extra");
                            my_intent.removeExtra("isfajer");
                            my_intent.putExtra("extra", "alarm on " + prayerName.substring(0, 1));
                            my_intent.putExtra("isfajer", 0);
                        }

                        Log.e("AlarmDbg", "ReactivatePrayerAlarm line 581 in RingtoneForegroundPlayingService before sendBroad prayername=" + prayerName);


                        if(Build.VERSION.SDK_INT>=31){
                            flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
                        }

                        // Reusing request code 12 with FLAG_UPDATE_CURRENT replaces the extras of
                        // any existing PendingIntent, so only one prayer alarm is pending at a
                        // time.
                        int reqCode = 12;
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.getApplicationContext(), reqCode, my_intent, flag);



                        // setAlarmClock, available from API 23, fires at the exact time even in
                        // idle mode; older versions use setExact with type 0, which is RTC_WAKEUP.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            alarmMgr.setAlarmClock(new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(),pendingIntent),pendingIntent);
                            Log.e("AlarmDbg", "ReactivatePrayerAlarm line 598 in RingtoneForegroundPlayingService just after alarmMgr.setAlarmClock");

                        }
                        else{
                            alarmMgr.setExact(0, calendar.getTimeInMillis(), pendingIntent);
                        }
                        Log.e("AlarmDbg", "ReactivatePrayerAlarm line 606 in RingtoneForegroundPlayingService is called");
                        prEditor.putBoolean("alarmvs", true).commit();
                    }

                }
                else {
                    Log.e("AlarmDbg", "ReactivatePrayerAlarm line 616 in RingtoneForegroundPlayingService is called");
                    prEditor.putBoolean("alarmvs", false).commit();
                }
            }
        }


        catch (Exception ex) {
            // Any failure, such as parsing times, is only logged. The stored
            // "alarmvs" flag and any existing alarm stay as they were.
            Log.e("AlarmDbg", "ReactivatePrayerAlarm catch in RingtoneForegroundPlayingService with error:" + ex.getMessage());
            Log.d("app.example","Exception occured in Service : " + ex.getMessage());
        }
    }

    /**
     * Expects the array from getPrayerTimes (0 fajer, 1 sunrise, 2 dohor, 3 aser, 4 magreb, 5
     * isha, each "h:mm SUFFIX") and tries fajer, dohor, aser, magreb and isha in turn, returning
     * the first one canbealarm accepts.
     */
    private String alarmTime(String[] prayertime){
        String fajertime = prayertime[0];
        String dohortime = prayertime[2];
        String asertime  = prayertime[3];
        String maghrebtime = prayertime[4];
        String ishatime = prayertime[5];
        // please note that all times has suffix AM and PM



        Calendar calendarUHC = Calendar.getInstance();
        Date date = calendarUHC.getTime() ;
        calendarUHC.setTime(date);

        // Calendar.HOUR runs 0–11, so noon and midnight read as 0 and uampm tells the halves
        // apart.
        int uhour = calendarUHC.get(Calendar.HOUR);
        int uminute = calendarUHC.get(Calendar.MINUTE);
        String uampm ;
        int uam_pm = calendarUHC.get(Calendar.AM_PM);
        if( uam_pm > 0 ) {
            uampm = "PM"; // afernoon
        } else {
            uampm = "AM";
        }


        //We start with isha since it is the upper limit as far as time lines are concerned,
        //this will make us check other times prior to isha rather than after isha, which is better
        //because time line wise we will be checking whether it is after aser , maghreb or isha, since
        //after isha means before fajer ... this way it is more straight forward and more understandable

        int ihour = Integer.parseInt(ishatime.substring(0,ishatime.indexOf(":")));
        // Isha's hour and minute serve as the stop limit for every check below: past isha in the
        // evening means the next alarm is the following morning's fajer.
        int iminute = Integer.parseInt(ishatime.substring(ishatime.indexOf(":")+1,ishatime.indexOf(" ")));



        // The hour comes before ":" and the minute lies between ":" and the first space, so each
        // time string must contain both separators or parseInt throws.
        int fhour = Integer.parseInt(fajertime.substring(0,fajertime.indexOf(":")));
        int fminute = Integer.parseInt(fajertime.substring(fajertime.indexOf(":")+1,fajertime.indexOf(" ")));
        String fampm = fajertime.substring(fajertime.indexOf(" ") + 1, fajertime.length());
        // With Arabic, the one listed suffix maps to AM and anything else maps to PM; with other
        // languages the "AM" or "PM" text is used as it stands.
        if (lango.equals("ar")) {
            if (fampm.equals("ص")) {
                fampm = "AM";
            } else {
                fampm = "PM";
            }
        }

        // For example, at 9:30 PM with isha at 7:45 PM, canbealarm stores tomorrow's fajer and
        // returns true; at 3:00 AM with fajer at 4:20 AM it clears "nextdayfajer" and today's
        // fajer is returned.
        if (canbealarm(uhour,uminute,uampm,fhour,fminute,fampm,ihour,iminute)){

            prEditor.putString("isfajer", "true").commit();
            String nextday_fajertime = prPrefs.getString("nextdayfajer", "");
            // The value stored by canbealarm during the fajer check takes priority over today's
            // fajer time.
            if (!nextday_fajertime.isEmpty()) {
                return nextday_fajertime + ";fajer";
            } else {
                return fajertime + ";fajer";
            }

        }
        else {
            // end fajer checks

            int dhour = Integer.parseInt(dohortime.substring(0, dohortime.indexOf(":")));
            int dminute = Integer.parseInt(dohortime.substring(dohortime.indexOf(":") + 1, dohortime.indexOf(" ")));
            String dampm = dohortime.substring(dohortime.indexOf(" ") + 1, dohortime.length());
            if (lango.equals("ar")) {
                if (dampm.equals("ص")) {
                    dampm = "AM";
                } else {
                    dampm = "PM";
                }
            }

            // Each later check overwrites "nextdayfajer" again, so only the value written by the
            // check that returns true is left in the preferences.
            if (canbealarm(uhour, uminute, uampm, dhour, dminute, dampm, ihour, iminute)) {
                prEditor.putString("isfajer", "false").commit();
                return dohortime + ";dohor";

            } else {
                // end dohor checks
                int ahour = Integer.parseInt(asertime.substring(0, asertime.indexOf(":")));
                int aminute = Integer.parseInt(asertime.substring(asertime.indexOf(":") + 1, asertime.indexOf(" ")));
                String aampm = asertime.substring(asertime.indexOf(" ") + 1, asertime.length());
                if (lango.equals("ar")) {
                    if (aampm.equals("ص")) {
                        aampm = "AM";
                    } else {
                        aampm = "PM";
                    }
                }


                if (canbealarm(uhour, uminute, uampm, ahour, aminute, aampm, ihour, iminute)) {
                    prEditor.putString("isfajer", "false").commit();
                    return asertime+ ";aser";
                } else {
                    // end aser checks
                    int mhour = Integer.parseInt(maghrebtime.substring(0, maghrebtime.indexOf(":")));
                    int mminute = Integer.parseInt(maghrebtime.substring(maghrebtime.indexOf(":") + 1, maghrebtime.indexOf(" ")));
                    String mampm = maghrebtime.substring(maghrebtime.indexOf(" ") + 1, maghrebtime.length());
                    if (lango.equals("ar")) {
                        if (mampm.equals("ص")) {
                            mampm = "AM";
                        } else {
                            mampm = "PM";
                        }
                    }


                    if (canbealarm(uhour, uminute, uampm, mhour, mminute, mampm, ihour, iminute)) {
                        prEditor.putString("isfajer", "false").commit();
                        return maghrebtime + ";magreb";
                    } else {
                        // end maghreb checks

                        String afteramPM = ishatime.substring(ishatime.indexOf(" ") + 1, ishatime.length());
                        if (lango.equals("ar")) {
                            if (afteramPM.equals("ص")) {
                                afteramPM = "AM";
                            } else {
                                afteramPM = "PM";
                            }
                        }


                        // Isha is passed as both prayer and stop time, so an evening call before
                        // isha gets isha and one at or after it has already been caught by the
                        // fajer check.
                        if (canbealarm(uhour, uminute, uampm, ihour, iminute, afteramPM, ihour, iminute)) {
                            //afterisha is the same as isha
                            prEditor.putString("isfajer", "false").commit();
                            return ishatime + ";isha";
                        } else {

                            // An empty result makes ReactivatePrayerAlarm cancel the alarm and
                            // store "alarmvs" as false.
                            return "";
                        }

                    }

                }


            }

        }

    }


    /**
     * Decides whether a prayer time still lies ahead of the current time, using 12-hour hours plus
     * AM/PM, and commits "nextdayfajer" as a side effect: tomorrow's fajer once the stop time has
     * passed, otherwise empty.
     */
    private boolean canbealarm(int uhour, int uminute, String uampm, int eprayerhour, int eprayerminute, String eprayerampm, int stophour, int stopminute){
        boolean canbe = false;

        if (eprayerampm.equals("PM") && uampm.equals("AM")) {
            //current time in morning and prayer in afternoon
            prEditor.putString("nextdayfajer", "").commit();
            // Any afternoon prayer counts as still ahead of a morning current time, whatever the
            // hours are.
            return true;
        } else if (eprayerampm.equals("AM") && uampm.equals("PM") && (uhour > stophour || uhour == stophour)) {
            //current time in evening at or after the stop (isha) hour & prayer time in morning
            if (uhour == stophour) {
                // At the stop hour itself the stop minute decides; with isha at 7:45, 7:45 PM or
                // later sets tomorrow's fajer, while 7:30 PM returns false.
                if (uminute >= stopminute) {
                    //stop time passed .. set alarm to next day
                    prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
                    return true;
                } else {
                    //stop time not reached yet
                    prEditor.putString("nextdayfajer", "").commit();
                    return false;
                }

            } else {
                //stop time passed .. set alarm to next day
                prEditor.putString("nextdayfajer", getnextdayfajer()).commit();
                return true;
            }
        } else {
            // same half of the day: compare hours, then minutes

            prEditor.putString("nextdayfajer", "").commit();
            if (eprayerampm.equals(uampm)) {
                // Mapping 12 to 0 puts 12:xx before 1:xx; with dohor at 12:10 PM and the time 1:00
                // PM, 1 > 0 gives false.
                if (eprayerhour == 12) {
                    eprayerhour = 0;
                }
                if (uhour == 12) {
                    uhour = 0;
                }
                if (uhour > eprayerhour) {
                    //missed it
                    return false;
                } else if (uhour < eprayerhour) {
                    //prayer still ahead
                    return true;
                } else {
                    // Only a strictly later minute counts, so a call made within the prayer's own
                    // minute moves on to the next prayer.
                    if (uminute < eprayerminute) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        // Reached when the halves differ outside the branches above, for example a morning prayer
        // checked at 5 PM with isha at 7, and yields false.
        return canbe;
    }

    private String getnextdayfajer() {
        // fajer time of the next day, calculated for latitude 15.9433, longitude 48.7933, time zone +3
        PrayerTimeCalculations mCalculator = new PrayerTimeCalculations();
        // The language passed to the calculator should match the suffixes that Convertto24Time and
        // alarmTime later parse.
        if (lango.equals("ar")) {
            mCalculator.setCurrentLang("ar");
        } else {
            mCalculator.setCurrentLang("en");
        }
        Calendar UHC = Calendar.getInstance();
        Date datex = UHC.getTime();
        UHC.setTime(datex);

        // Adding one day to today's date lets Calendar roll the month and year over.
        UHC.add(Calendar.DATE, 1);

        int year = UHC.get(Calendar.YEAR);
        int mmonth = UHC.get(Calendar.MONTH);
        int dayOfMonth = UHC.get(Calendar.DAY_OF_MONTH);

        long timeZoneMillis = UHC.getTimeZone().getRawOffset();

        mCalculator.setCalcMethod(6);
        mCalculator.setTimeFormats(1);
        mCalculator.setAsrMethod(0);
        mCalculator.setDhuhrMinutes(2);// my criteria
        mCalculator.setMaghribMinutes(1);// my criteria

        // Calendar months are 0-based, while the calculator is given a 1-based month.
        int newmonth = mmonth + 1;
        if (newmonth > 12) {
            newmonth = 1;
        }
        // The returned string is used directly as the alarm time and parsed by Convertto24Time, so
        // it must have the same "h:mm SUFFIX" form as the database times.
        String[] prayerTimes = mCalculator.getDatePrayerTimes(year, newmonth, dayOfMonth, 15.9433, 48.7933, 3);
        return prayerTimes[0]; // fajer time
    }

    private String capitalize(final String line) {
        // Upper-cases the first character; an empty string throws, and "March" stays "March".
        return line.substring(0, 1).toUpperCase() + line.substring(1);
    }


    public String twoDigitsFormat(final int pTime) {
        String label = "";
        // Pads values below 10 with a leading zero: 7 gives "07" and 12 stays "12".
        label += ((pTime < 10) ? String.format(Locale.ENGLISH, "%d", 0) + String.format(Locale.ENGLISH, "%d", pTime) : String.format(Locale.ENGLISH, "%d", pTime));
        return label;
    }


    /**
     * Turns a stored "h:mm" time into "h:mm SUFFIX" with one space, the form alarmTime and
     * Convertto24Time parse; the hour is kept as given and only the suffix is chosen.
     */
    private String addprsuffix(String prtime, char icon) {
        int position = prtime.indexOf(":");
        int hour = Integer.parseInt(prtime.substring(0, position));
        int minute = Integer.parseInt(prtime.substring(position + 1, prtime.length()));
        String suffix = "";
        String tmpAM = " م";

        String hour1 = String.format(Locale.ENGLISH, "%d", hour);
        String minute1 = twoDigitsFormat(minute);

        // Dohor is the only prayer whose suffix depends on the hour: "11:58" gets the AM form and
        // "12:05" the PM form.
        if (icon == 'd') {
            if (lango.equals("ar")) {
                if (hour < 12) {
                    tmpAM = " ص";
                }
            } else {
                if (hour < 12) {
                    tmpAM = " AM";
                } else {
                    tmpAM = " PM";
                }
            }
        }
        // Fajer and sunrise are always marked AM and aser, magreb and isha always PM; any other
        // code keeps the default suffix, which Convertto24Time treats as PM.
        if (icon == 's' || icon == 'f') {
            if (lango.equals("ar")) {
                tmpAM = " ص";
            } else {
                tmpAM = " AM";
            }
        }
        if (icon == 'a' || icon == 'm' || icon == 'i') {
            if (lango.equals("ar")) {
                tmpAM = " م";
            } else {
                tmpAM = " PM";
            }
        }
        suffix = (hour1 + ":" + minute1 + tmpAM);
        return suffix;
    }

    /**
     * Loads today's row by day of month and English month name, formats each time with its suffix,
     * and returns a six-entry array in alarmTime's order; on any exception it logs and returns the
     * array with its remaining entries null.
     */
    private String[] getPrayerTimes() {
        String[] prayertimes = new String[6];

        try {


            PrayerDBAdapter dbHelperPrayer;
            dbHelperPrayer = new PrayerDBAdapter(this);
            dbHelperPrayer.createDatabase();


            dbHelperPrayer.open();

            Calendar UHC = Calendar.getInstance();
            Date date;
            date = UHC.getTime();
            UHC.setTime(date);

            SimpleDateFormat monthName = new SimpleDateFormat("MMMM", Locale.ENGLISH);
            String mmonthName = capitalize(monthName.format(UHC.getTime()));
            int dayOfMonth = UHC.get(Calendar.DAY_OF_MONTH);

            Prayer curprayer;
            try {
                // The finally block closes the database even when LoadPrayer throws.
                curprayer = dbHelperPrayer.LoadPrayer(dayOfMonth, mmonthName);
            } finally {
                dbHelperPrayer.close();
            }


            String str_Fajer, str_SunRise, str_Dohor, str_Aser, str_Magreb, str_Isha;
            str_Fajer = addprsuffix(curprayer.Fajer, 'f');
            str_SunRise = addprsuffix(curprayer.SunRise, 's');
            str_Dohor = addprsuffix(curprayer.Dohor, 'd');
            str_Aser = addprsuffix(curprayer.Aser, 'a');
            str_Magreb = addprsuffix(curprayer.Magreb, 'm');
            str_Isha = addprsuffix(curprayer.Isha, 'i');





            prayertimes[0] = str_Fajer;
            prayertimes[1] = str_SunRise;
            prayertimes[2] = str_Dohor;
            prayertimes[3] = str_Aser;
            prayertimes[4] = str_Magreb;
            prayertimes[5] = str_Isha;



        } catch (Exception ex) {
            Log.d("app.example","Exception occured in Prayers : " + ex.getMessage());
        }

        return prayertimes;
    }

    /**
     * Converts "h:mm SUFFIX" to 24-hour values: "7:05 PM" gives 19:05, "12:30 AM" gives 0:30 and
     * "12:10 PM" stays 12:10.
     */
    private Time24O Convertto24Time(String prayertime){
        // for converting daily prayers ... please note that the format of this string is like 09:39 PM or 01:38 AM
        // here our problem in conversion is not just the case of a time being pmed but also all am times starting with zero(12)
        boolean night = false;
        // The string must end with the suffix itself; the Arabic suffix checked here counts as PM
        // and the one checked below as AM.
        if (prayertime.endsWith("PM")  || prayertime.endsWith("م")) {
            night = true;
        }


        int hours = Integer.parseInt(prayertime.substring(0, prayertime.indexOf(":")));
        if (prayertime.endsWith("AM")  || prayertime.endsWith("ص")) {
            if (hours == 12) {
                hours = 0;
            }
        } else if (night && hours != 12 && hours != 0) {
            hours += 12;
        }

        // Minutes are read between ":" and the first space, so the string needs a space before its
        // suffix.
        int minutes = Integer.parseInt(prayertime.substring(prayertime.indexOf(":") + 1, prayertime.indexOf(" ")));

        return new Time24O(hours, minutes);
    }

    /**
     * Hour and minute pair returned by Convertto24Time, with hours 0–23 and minutes as parsed.
     */
    class Time24O {

        private int minutes, hours;

        Time24O(int hours, int minutes) {
            this.minutes = minutes;
            this.hours = hours;
        }

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }

    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {

        // Computes the total acceleration magnitude and keeps a decaying sum of its changes; when
        // that sum exceeds 2 the movement is treated as a shake.
        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            mAccelCurrent = (float) Math.sqrt((double) (x*x + y*y + z*z));
            float delta = mAccelCurrent - mAccelLast;
            // Each event keeps 90% of the previous value plus the new change; a jolt from 9.8 to
            // 13 adds about 3.2 and crosses the threshold, while a device at rest decays toward 0.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter

            if (mAccel > 2) {

                Intent my_intent = new Intent(getApplicationContext(), Alarm_Receiver.class);
                // From API 26 the shake stops this service's own clip and the service itself; on
                // older versions it sends an "alarm off o" broadcast when RingtonePlayingService
                // is running.
                if(Build.VERSION.SDK_INT >= 26) {
                    if (IsServiceRunning(RingtoneForegroundPlayingService.class) && media_song != null) {
                        Log.e("AlarmDbg", "in SensorChanged media_song not null");
                        // Only a playing clip is stopped, so shaking after the audio has ended
                        // leaves the service running.
                        if (media_song.isPlaying()) {
                            Log.e("AlarmDbg", "in SensorChanged media_song is playing");
                            media_song.stop();
                            media_song.reset();
                            isRunning = false;
                            startId = 0;
                            // stopSelf leads to onDestroy, which unregisters this listener and
                            // releases the player.
                            stopSelf();
                        }
                    }
                } else {
                    if (IsServiceRunning(RingtonePlayingService.class)) {
                        my_intent.removeExtra("extra");
                        my_intent.removeExtra("isfajer");
                        my_intent.putExtra("extra","alarm off o");
                        my_intent.putExtra("isfajer",0);
                        sendBroadcast(my_intent);
                    }
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };


    private boolean IsServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Matches by fully qualified class name against the running services reported by
        // ActivityManager.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
