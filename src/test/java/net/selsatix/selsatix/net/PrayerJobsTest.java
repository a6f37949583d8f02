/*
 * Tests the prayer page, its athan alarm, the service that plays the athan, the boot receiver and
 * the Qibla page under Robolectric. It moves the default time zone rather than the clock, so that
 * Calendar.getInstance() reads any wanted local time on the current UTC date. Expected times come
 * from the bundled prayers.csv through row, and from the app's PrayerTimeCalculations with fixed
 * settings through tomorrowsDawn. armed reduces the single scheduled alarm to a string of its
 * extras, day offset and time, which each test compares with the next prayer the schedule implies.
 * Exact alarms, the first language and a MediaPlayer source are set before each test.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** J37–J41: the prayer page, its athan alarm, the athan itself, re-arming after reboot, the Qibla page. */
@RunWith(RobolectricTestRunner.class)
public class PrayerJobsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final AlarmManager mAlarms = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);

    @Before
    public void setUp() {
        // Exact alarms are allowed unless a test turns them off itself.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("firstlang", "en").commit();
        // Robolectric's MediaPlayer only plays sources it has been told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /**
     * The app reads the time through Calendar.getInstance(), which Robolectric leaves on the real
     * clock; a time zone chosen for the purpose makes the local clock read hour:minute today (UTC date).
     */
    private static void setClock(int hour, int minute) {
        ZonedDateTime utc = Instant.now().atZone(ZoneOffset.UTC);
        // The offset in ms is the wanted time minus the current UTC time; for a wanted 09:00 at
        // UTC 06:30:20 it is (540 - 390) * 60000 - 20000 = 8980000 ms, so the local clock reads
        // 09:00:00.
        int offset = (hour * 60 + minute - utc.getHour() * 60 - utc.getMinute()) * 60000 - utc.getSecond() * 1000;
        // The default time zone is global to the JVM, so every later Calendar.getInstance() uses
        // this offset until it is set again.
        TimeZone.setDefault(new SimpleTimeZone(offset, "test"));
    }

    /** A day's row of the bundled times as minutes of the day: fajr, sunrise, dohor, aser, magreb, isha. */
    private int[] row(int daysAhead) throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysAhead);
        // Rows are keyed by day and English month name, for example "5,March," for the 5th of
        // March.
        String key = day.get(Calendar.DAY_OF_MONTH) + "," + day.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.ENGLISH) + ",";
        try (BufferedReader r = new BufferedReader(new InputStreamReader(mApp.getAssets().open("prayers.csv")))) {
            for (String line = r.readLine(); line != null; line = r.readLine()) {
                if (line.startsWith(key)) {
                    // After the key each time is h:mm, so splitting on commas and colons gives 12
                    // numbers: an hour and a minute for each of the six times.
                    String[] t = line.substring(key.length()).split("[,:]");
                    int[] m = new int[6];
                    for (int i = 0; i < 6; i++) {
                        int h = Integer.parseInt(t[2 * i]);
                        // 12-hour values: aser, magreb and isha are PM.
                        m[i] = (i > 2 ? h + 12 : h) * 60 + Integer.parseInt(t[2 * i + 1]);
                    }
                    return m;
                }
            }
        }
        throw new AssertionError("no row " + key);
    }

    /** Tomorrow's fajr as the app computes it (notes/jobs.md J37: method 6, 15.9433 N 48.7933 E, UTC+3). */
    private static String tomorrowsDawn() {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        PrayerTimeCalculations calc = new PrayerTimeCalculations();
        calc.setCurrentLang("en");
        calc.setCalcMethod(6);
        calc.setTimeFormats(1);
        calc.setAsrMethod(0);
        calc.setDhuhrMinutes(2);
        calc.setMaghribMinutes(1);
        String fajr = calc.getDatePrayerTimes(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.DAY_OF_MONTH), 15.9433, 48.7933, 3)[0];
        // Keeps the text before the first space, so the result has the same form as hhmm.
        return fajr.substring(0, fajr.indexOf(' '));
    }

    private static String hhmm(int minutes) {
        // Hours are unpadded and minutes padded to two digits: 1145 gives "19:05" and 65 gives
        // "1:05".
        return (minutes / 60) + ":" + String.format(Locale.US, "%02d", minutes % 60);
    }

    private ActivityController<RHomeActivityK> mController;
    private RHomeActivityK mHome;

    private PrayersFragment openPrayerPage() {
        // Closes any home opened by an earlier call in the same test.
        closeHome();
        mController = Robolectric.buildActivity(RHomeActivityK.class,
                new Intent(mApp, RHomeActivityK.class).putExtra("startlang", "en")).setup();
        mHome = mController.get();
        ((ViewPager2) mHome.findViewById(R.id.pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so the second tab
        // is "f1".
        return (PrayersFragment) mHome.getSupportFragmentManager().findFragmentByTag("f1");
    }

    /** Ending the activity stops the page's refresh timer, which would otherwise run into the next test. */
    @After
    public void closeHome() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    /** Robolectric's ActivityManager lists no running services unless told. */
    private void reportAthanRunning() {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(mApp, RingtoneForegroundPlayingService.class);
        // The shake and alarm-off tests need the service listed as running before they expect
        // playback to stop.
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static void click(Fragment f, int id) {
        f.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The one armed alarm as "extra isfajer day+N HH:mm" (N = days from today). */
    private String armed() {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(mAlarms).getScheduledAlarms();
        // Fails unless exactly one alarm is scheduled, so each arming must replace the earlier
        // alarm.
        assertEquals(1, alarms.size());
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.get(0).triggerAtTime);
        // The day offset comes from the day of year; across New Year the difference is negative
        // and is read as the next day.
        int days = at.get(Calendar.DAY_OF_YEAR) - Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return fired.getStringExtra("extra") + " " + fired.getIntExtra("isfajer", -1) + " day+" + (days < 0 ? 1 : days)
                + " " + hhmm(at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
    }

    private int bootReceiverState() {
        return mApp.getPackageManager().getComponentEnabledSetting(new ComponentName(mApp, BootReceiver.class));
    }

    @Test
    public void prayerPageShowsTodaysTimesAndTheButtonArmsAndDisarmsTheAthan() throws Exception {
        setClock(9, 0);
        int[] today = row(0);
        PrayersFragment page = openPrayerPage();
        // Morning times show in 12-hour form with AM; isha is PM, so 720 minutes come off its
        // 24-hour value.
        assertEquals(hhmm(today[0]) + " AM", text(page, R.id.fajervalue));
        assertEquals(hhmm(today[1]) + " AM", text(page, R.id.Ishraqvalue));
        assertEquals(hhmm(today[5] - 720) + " PM", text(page, R.id.Ishavalue));
        assertEquals(mApp.getString(R.string.activatealarm), text(page, R.id.btnUseAlarmtxt));

        click(page, R.id.btnUserAlarm);
        // At 09:00 the next prayer is dohor, "d", not dawn (0), today at dohor's time.
        assertEquals("alarm on d 0 day+0 " + hhmm(today[2]), armed());
        assertEquals(mApp.getString(R.string.deactivatealarm), text(page, R.id.btnUseAlarmtxt));
        assertTrue(mApp.getSharedPreferences("alarmvs", 0).getBoolean("alarmvs", false));
        // Arming enables the boot receiver, and disarming disables it again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

        click(page, R.id.btnUserAlarm);
        assertTrue(shadowOf(mAlarms).getScheduledAlarms().isEmpty());
        assertEquals(mApp.getString(R.string.activatealarm), text(page, R.id.btnUseAlarmtxt));
        assertFalse(mApp.getSharedPreferences("alarmvs", 0).getBoolean("alarmvs", true));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }

    @Test
    public void withoutTheExactAlarmPermissionTheButtonOffersItsSettingsScreen() {
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        PrayersFragment page = openPrayerPage();
        // With the alarm off, opening the page asks for nothing.
        assertNull(ShadowDialog.getLatestDialog());
        click(page, R.id.btnUserAlarm);

        assertTrue(shadowOf(mAlarms).getScheduledAlarms().isEmpty());
        assertEquals(mApp.getString(R.string.activatealarm), text(page, R.id.btnUseAlarmtxt));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(mApp.getString(R.string.missingexactalertpermission), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button is expected to open the system screen that grants this permission.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(mHome).getNextStartedActivity().getAction());
    }

    /** The next prayer and the dawn flag around isha and midnight, and the stored alarm state the page shows. */
    @Test
    public void theNextPrayerAroundIshaAndMidnight() throws Exception {
        setClock(23, 50);
        int[] today = row(0);
        PrayersFragment page = openPrayerPage();

        // Two minutes before isha, the next prayer is isha today, and isfajer is stored as the
        // string "false".
        setClock(today[5] / 60, today[5] % 60 - 2);
        click(page, R.id.btnUserAlarm);
        assertEquals("alarm on i 0 day+0 " + hhmm(today[5]), armed());
        assertEquals("false", mApp.getSharedPreferences("alarmvs", 0).getString("isfajer", ""));
        click(page, R.id.btnUserAlarm);

        // At isha's own minute the alarm moves to tomorrow's dawn, whose time tomorrowsDawn
        // computes.
        setClock(today[5] / 60, today[5] % 60);
        click(page, R.id.btnUserAlarm);
        assertEquals("alarm on f 1 day+1 " + tomorrowsDawn(), armed());
        assertEquals("true", mApp.getSharedPreferences("alarmvs", 0).getString("isfajer", ""));
        click(page, R.id.btnUserAlarm);

        // Still before midnight, so the dawn alarm stays on the next day.
        setClock(23, 58);
        click(page, R.id.btnUserAlarm);
        assertEquals("alarm on f 1 day+1 " + tomorrowsDawn(), armed());
        click(page, R.id.btnUserAlarm);

        // Next morning, on the same page: the upcoming prayer, not the stored next-day dawn.
        setClock(today[0] / 60, today[0] % 60 + 10);
        click(page, R.id.btnUserAlarm);
        assertEquals("alarm on d 0 day+0 " + hhmm(today[2]), armed());
        click(page, R.id.btnUserAlarm);

        // Just after midnight the dawn alarm falls on today, at the time in today's row.
        setClock(0, 2);
        click(page, R.id.btnUserAlarm);
        assertEquals("alarm on f 1 day+0 " + hhmm(today[0]), armed());

        // The stored choice survives the page: a new page re-arms it and shows it as on.
        setClock(today[2] / 60, today[2] % 60 + 5);
        page = openPrayerPage();
        assertEquals("alarm on a 0 day+0 " + hhmm(today[3]), armed());
        assertEquals(mApp.getString(R.string.deactivatealarm), text(page, R.id.btnUseAlarmtxt));
    }

    @Test
    public void theAlarmPlaysTheAthanStopsOnAShakeAndArmsTheNextPrayer() throws Exception {
        setClock(12, 0);
        int[] today = row(0);
        setClock(today[0] / 60, today[0] % 60 - 10);
        PrayersFragment page = openPrayerPage();
        click(page, R.id.btnUserAlarm);
        assertEquals("alarm on f 1 day+0 " + hhmm(today[0]), armed());

        ShadowSensorManager sensors = shadowOf((SensorManager) mApp.getSystemService(Context.SENSOR_SERVICE));
        // The accelerometer is added before the alarm fires, so the service can find one when it
        // starts.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        setClock(today[0] / 60, today[0] % 60);
        // fireAlarm sends the alarm's PendingIntent, and the receiver is expected to start the
        // athan service.
        shadowOf(mAlarms).fireAlarm(shadowOf(mAlarms).getScheduledAlarms().get(0));
        ShadowLooper.idleMainLooper();

        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals(RingtoneForegroundPlayingService.class.getName(), start.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and started from the
        // Intent the receiver sent.
        ServiceController<RingtoneForegroundPlayingService> athan = Robolectric.buildService(RingtoneForegroundPlayingService.class, start).create().startCommand(0, 1);
        RingtoneForegroundPlayingService service = athan.get();
        // The dawn alarm plays athanmakfajr; the dohor test below expects athanmak.
        assertEquals(R.raw.athanmakfajr, shadowOf(service.media_song).getSourceResId());
        assertTrue(service.media_song.isPlaying());
        assertEquals(mApp.getString(R.string.fajernotify), shadowOf(service).getLastForegroundNotification().extras.getString("android.text"));
        // Playing the athan also arms the next prayer, dohor today.
        assertEquals("alarm on d 0 day+0 " + hhmm(today[2]), armed());

        reportAthanRunning();
        // A single reading of 25 on the z axis is sent to every registered listener.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setValues(new float[]{0, 0, 25})
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).build());
        assertFalse(service.media_song.isPlaying());
    }

    @Test
    public void alarmOffStopsTheDohorAthan() {
        // The broadcast goes straight to the receiver with dohor's extras, with no alarm involved.
        mApp.sendBroadcast(new Intent(mApp, Alarm_Receiver.class).putExtra("extra", "alarm on d").putExtra("isfajer", 0));
        ShadowLooper.idleMainLooper();
        Intent start = shadowOf(mApp).getNextStartedService();
        assertEquals("d", start.getStringExtra("prayername"));
        ServiceController<RingtoneForegroundPlayingService> athan =
                Robolectric.buildService(RingtoneForegroundPlayingService.class, start).create().startCommand(0, 1);
        assertEquals(R.raw.athanmak, shadowOf(athan.get().media_song).getSourceResId());

        reportAthanRunning();
        mApp.sendBroadcast(new Intent(mApp, Alarm_Receiver.class).putExtra("extra", "alarm off o"));
        ShadowLooper.idleMainLooper();
        // The alarm-off broadcast starts the service again, and delivering that Intent as start 2
        // must stop playback.
        athan.withIntent(shadowOf(mApp).getNextStartedService()).startCommand(0, 2);
        assertFalse(athan.get().media_song.isPlaying());
    }

    @Test
    public void bootReArmsTheStoredAlarm() throws Exception {
        setClock(12, 0);
        int[] today = row(0);
        // One minute after aser, with the alarm stored on and isfajer "true"; the reboot must
        // still arm maghrib, "m", today rather than dawn.
        setClock(today[3] / 60, today[3] % 60 + 1);
        // isfajer "true" is what an earlier dawn alarm leaves.
        mApp.getSharedPreferences("alarmvs", 0).edit().putBoolean("alarmvs", true).putString("isfajer", "true").commit();
        // setPackage limits the boot broadcast to this app's receivers.
        mApp.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(mApp.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("alarm on m 0 day+0 " + hhmm(today[4]), armed());
    }

    @Test
    public void qiblaButtonOpensTheCompassPage() {
        PrayersFragment page = openPrayerPage();
        click(page, R.id.btnQibla);
        ShadowDialog.getLatestDialog().findViewById(R.id.btncontinue).performClick();
        ShadowLooper.idleMainLooper();
        Fragment qibla = mHome.getSupportFragmentManager().findFragmentByTag("f31");
        assertTrue(qibla instanceof QiblaFragment);
        // The compass page shows the Qibla bearing in whole degrees.
        assertEquals("Qibla: 304°", text(qibla, R.id.tvQiblaDegrees));
    }

    @Test
    public void prayersActivityOpens() {
        // Only checks that the activity sets up without finishing.
        assertFalse(Robolectric.buildActivity(PrayersActivity.class).setup().get().isFinishing());
    }
}
