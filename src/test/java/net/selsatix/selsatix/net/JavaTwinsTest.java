/*
 * Drives three screens through Robolectric's lifecycle controllers and checks what a user would
 * see: the home screen's tabs, pages, statistics, prayer alarm and shake handling; the WebView
 * portal's grid, advert rotation, link routing, sharing and offline path; and the map screen's
 * fragment. Each test first stores "en" as the language preference. Where results arrive from
 * background threads, the test polls the main looper with waitFor. Any home screen kept in mHome
 * is closed after the test, because home screens share pages through static fields and a timer
 * that would otherwise reach into the next test.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The screens reached outside the launcher's path (RHomeActivity, the Java twin of the home
 * screen; HomeActivity, the WebView portal; SMapsActivity), started as Android starts them,
 * against the SOAP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class JavaTwinsTest {

    /**
     * Robolectric's application for the current test; every preference file and system service
     * used below comes from it.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void english() {
        // commit writes synchronously, so the language is stored before any activity built in the
        // test reads it.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("firstlang", "en").commit();
    }

    /**
     * Polls up to 400 times, 25 ms apart (about 10 seconds). The sleep comes before the idle, so a
     * result posted to the main looper from another thread during the sleep is run before the next
     * check. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    // The home screens share their pages through static fields, and the statistics timer outlives
    // its screen: each one is closed, so a later test's screen is the only one laid out.
    private ActivityController<RHomeActivity> mHome;

    @After
    public void closeHome() {
        // Tests that destroy the home screen themselves set mHome to null, so it is not driven
        // through destroy a second time.
        if (mHome != null) {
            mHome.pause().stop().destroy();
        }
    }

    // As the athan notification of RingtoneOreoPlayingService opens it.
    private ActivityController<RHomeActivity> rhome() {
        // setup() runs create, start, postCreate, resume and visible. The idle afterwards runs the
        // work those steps posted, so pages and views are in place when the caller looks.
        mHome = Robolectric.buildActivity(RHomeActivity.class, new Intent(app(), RHomeActivity.class)).setup();
        ShadowLooper.idleMainLooper();
        return mHome;
    }

    private static Object page(int position) {
        // Reads the adapter's static fragment map by index. Because the map is shared, it reflects
        // whichever home screen was built last.
        return RHomeActivity.MyPagerAdapter.mFragmentAtPos.valueAt(position);
    }

    private static int visitCount() {
        // Asks the statistics service directly and deserializes the reply into a fresh holder.
        // parseInt throws NumberFormatException if VisitsCount is not a whole number.
        CSSiteStatics s = new CSSiteStatics();
        new Deserialization().SoapDeserialize(s, (SoapObject) new CallCSSiteStaticsSoap().Load());
        return Integer.parseInt(s.VisitsCount);
    }

    @Test
    public void rhomeOpensWithItsTabsAndTheJavaExchangeRequestsAndRequestPages() {
        RHomeActivity a = rhome().get();

        assertEquals(4, ((TabLayout) a.findViewById(R.id.sliding_tabs)).getTabCount());
        assertEquals("Exchange", ((TabLayout) a.findViewById(R.id.sliding_tabs)).getTabAt(2).getText());
        assertTrue(page(0) instanceof CategoriesFragment);
        assertTrue(((CategoriesFragment) page(0)).isAdded());
        // Passing false for smoothScroll switches pages at once, so after one idle the fragment at
        // index 3 is already attached.
        a.mViewPager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        assertTrue(((MyRequestsFragment) page(3)).isAdded());

        // A tap on one of my requests (CSRequestRecyclerViewDataAdapter) opens it; back returns.
        a.onCSRequestRecyclerViewDataAdapterListener(7, "en");
        ShadowLooper.idleMainLooper();
        assertTrue(((RequestFragment) page(3)).isAdded());
        a.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(((MyRequestsFragment) page(3)).isAdded());

        a.mViewPager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertTrue(((ExchangeFragment) page(2)).isAdded());
    }

    @Test
    public void statisticsFillOnStartAndAgainOnTheTimerAfterOneVisitIsCounted() throws Exception {
        int before = visitCount();
        // Only create() runs here, so the text watcher is attached before start() triggers the
        // first fill; with setup() that fill would happen before the counter was listening.
        mHome = Robolectric.buildActivity(RHomeActivity.class, new Intent(app(), RHomeActivity.class)).create();
        RHomeActivity a = mHome.get();
        TextView visits = a.findViewById(R.id.visitsval);
        // A one-element array lets the anonymous watcher change the count from inside its method.
        int[] fills = {0};
        visits.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                fills[0]++;
            }
        });
        mHome.start().postCreate(null).resume().visible();

        // The start-up load, then the timer's first run a second later.
        waitFor(() -> fills[0] >= 2);

        // If the service reported 41 before, both the service and the label must now read 42. The
        // start-up load and the first timer run together count exactly one visit.
        assertEquals(before + 1, visitCount());
        assertEquals(String.valueOf(before + 1), visits.getText().toString());
        assertEquals("New market opens in the old town", ((TextView) a.findViewById(R.id.lastnewsval)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.lnlastnews).getVisibility());
    }

    @Test
    public void resumingReArmsThePrayerAlarmOrAsksForTheExactAlarmPermission() {
        SharedPreferences alarm = app().getSharedPreferences("alarmvs", Context.MODE_PRIVATE);
        // Turns the prayer alarm on; the last assert checks that a missing exact-alarm grant turns
        // it back off.
        alarm.edit().putBoolean("alarmvs", true).commit();
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ActivityController<RHomeActivity> c = rhome();
        // getNextScheduledAlarm removes the alarm scheduled during start-up. That makes the queue
        // empty, so the alarm peeked after resume can only come from the resume itself.
        assertTrue(alarms.getNextScheduledAlarm() != null);
        assertNull(alarms.peekNextScheduledAlarm());

        c.pause().resume();

        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        Intent fires = shadowOf(next.operation).getSavedIntent();
        assertEquals(Alarm_Receiver.class.getName(), fires.getComponent().getClassName());
        // The "extra" value must be "alarm on", a space, and one letter from the set in the
        // pattern. The message shows the actual value when the match fails.
        assertTrue(fires.getStringExtra("extra"), fires.getStringExtra("extra").matches("alarm on [fdami]"));
        // The trigger time may lie at most a minute in the past; a later trigger time also passes.
        assertTrue(next.triggerAtTime > System.currentTimeMillis() - 60000);

        // Without the exact-alarm grant the alarm is dropped and the settings screen offered.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // Once the grant is withdrawn, the same resume schedules nothing and shows a dialog
        // instead.
        c.pause().resume();
        assertNull(alarms.peekNextScheduledAlarm());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(alarm.getBoolean("alarmvs", true));
    }

    @Test
    public void aShakeStopsAPlayingAthanAndNothingElse() {
        // Every media source reports a 60000 ms length and no preparation delay, so media_song can
        // start playing as soon as the service starts it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The athan service has a shake listener of its own; it is made before the accelerometer
        // exists, so only the activity's listener hears the shakes here.
        ServiceController<RingtoneForegroundPlayingService> athan =
                Robolectric.buildService(RingtoneForegroundPlayingService.class).create();
        // The accelerometer is added after the service was created and before the home screen is
        // built, so only the activity registers for its readings.
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        rhome();

        // With no service reported as running, a strong reading starts nothing.
        shake(sensors, accelerometer, 15f);
        assertNull("no athan is playing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // A reading at resting gravity comes between the two shakes.
        shake(sensors, accelerometer, SensorManager.GRAVITY_EARTH);

        athan.withIntent(new Intent().putExtra("extra", "alarm on").putExtra("prayername", "d").putExtra("isfajer", 0))
                .startCommand(0, 1);
        assertTrue(athan.get().media_song.isPlaying());
        // The shadow ActivityManager is told that the athan service is running. The next strong
        // shake sends a stop only once the service appears in this list.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app(), RingtoneForegroundPlayingService.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));

        // A reading of 10.5 on z starts nothing, while 15 does, so the threshold for a shake lies
        // between the two.
        shake(sensors, accelerometer, 10.5f);
        assertNull("a small move is no shake", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        shake(sensors, accelerometer, 15f);
        // The stop arrives as a service start aimed at the same service. The test hands it to the
        // controller so the player really stops.
        Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RingtoneForegroundPlayingService.class.getName(), stop.getComponent().getClassName());
        athan.withIntent(stop).startCommand(0, 2);
        assertFalse(athan.get().media_song.isPlaying());

        // A closed home hears no more shakes.
        mHome.pause().stop().destroy();
        mHome = null;
        // Even a reading of 25 starts nothing once the activity is destroyed, because its listener
        // is gone.
        shake(sensors, accelerometer, 25f);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void closingTheHomeStopsTheStatisticsTimer() throws Exception {
        // A snapshot of the live threads, so that only threads started by create() are counted
        // below. java.util.Timer names its thread "Timer-" plus a number by default.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        mHome = Robolectric.buildActivity(RHomeActivity.class, new Intent(app(), RHomeActivity.class)).create();
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("Timer-") && !before.contains(t)) timers.add(t);
        assertEquals(1, timers.size());

        mHome.destroy();
        mHome = null;
        // Waits up to 2 seconds for the timer thread to end after destroy.
        timers.get(0).join(2000);
        assertFalse("the 20-second statistics timer outlives its screen", timers.get(0).isAlive());
    }

    private static void shake(SensorManager sensors, Sensor accelerometer, float z) {
        // Sends one accelerometer reading to every registered listener, with x and y at zero and z
        // as given. The idle then runs whatever the listener posted.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, z}).build());
        ShadowLooper.idleMainLooper();
    }

    // ---- HomeActivity, the WebView portal ----

    private static WebViewClient client(WebView view) {
        // The shadow returns the client the activity installed on that view, so the tests can call
        // its callbacks as the WebView would.
        return shadowOf(view).getWebViewClient();
    }

    // The WebView reports the end of a load as Android's would; on the home page the advert
    // follows once the service answers.
    private static void finished(WebView view) throws InterruptedException {
        WebView adv = view.getRootView().findViewById(R.id.advWebView);
        // The advert's last load is captured before the event. waitFor compares by reference, so a
        // new load counts as the advert's arrival even when its content is the same.
        Object before = shadowOf(adv).getLastLoadDataWithBaseURL();
        client(view).onPageFinished(view, view.getUrl());
        // Only the page whose URL is "homepage" asks for an advert; for other pages the method
        // returns without waiting.
        if ("homepage".equals(view.getUrl())) waitFor(() -> shadowOf(adv).getLastLoadDataWithBaseURL() != before);
        ShadowLooper.idleMainLooper();
    }

    private static SharedPreferences rotation() {
        // This preference file holds the advert rotation slot under "mobileorder".
        return app().getSharedPreferences("mobileorderlabel", Context.MODE_PRIVATE);
    }

    @Test
    public void portalShowsTheCategoryGridAndRotatesTheServicesAdverts() throws Exception {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView main = h.findViewById(R.id.mainWebView);
        WebView adv = h.findViewById(R.id.advWebView);

        ShadowWebView.LoadDataWithBaseURL grid = shadowOf(main).getLastLoadDataWithBaseURL();
        // The category grid is loaded as data with "homepage" as its history URL, and that URL is
        // what later marks the home page.
        assertEquals("homepage", grid.historyUrl);
        assertTrue(grid.data.contains("<a  href=\"http://www.cityportal.example/pages/en/mosques.aspx\">Mosque</a>"));

        // The page's end returns at once; the UI thread does not wait for the advert service.
        client(main).onPageFinished(main, main.getUrl());
        assertNull(shadowOf(adv).getLastLoadDataWithBaseURL());
        waitFor(() -> shadowOf(adv).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(adv).getLastLoadDataWithBaseURL().data.contains("alt=\"Al Safa breakfast\""));
        assertEquals(View.VISIBLE, h.findViewById(R.id.advWebViewLayout).getVisibility());
        // After the first advert the stored slot reads "2", so each advert shown moves the
        // rotation on by one.
        assertEquals("2", rotation().getString("mobileorder", ""));
        finished(main);
        assertTrue(shadowOf(adv).getLastLoadDataWithBaseURL().data.contains("alt=\"Wadi Exchange transfers\""));

        // Slot 20 is the last one; the rotation then starts again at 1.
        rotation().edit().putString("mobileorder", "20").commit();
        finished(main);
        assertTrue(shadowOf(adv).getLastLoadDataWithBaseURL().data.contains("alt=\"Show your advertisement here\""));
        assertEquals("1", rotation().getString("mobileorder", ""));

        // A stored slot that is no number: the local placeholder, and the rotation starts again.
        rotation().edit().putString("mobileorder", "x").commit();
        finished(main);
        // Slot "x" cannot be parsed as a number, so the local placeholder image is loaded and the
        // rotation resets to "1".
        assertTrue(shadowOf(adv).getLastLoadDataWithBaseURL().data.contains("ADPicLib1/ADAnimation3.gif"));
        assertEquals("1", rotation().getString("mobileorder", ""));
    }

    @Test
    public void portalLinksOpenMailAndMapsAppsAndPagesAndTheAdvertInThePortal() throws Exception {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView main = h.findViewById(R.id.mainWebView);
        WebView adv = h.findViewById(R.id.advWebView);
        finished(main);

        // An upper-case mailto scheme is still caught, and the started intent carries the address
        // in lower-case scheme form.
        assertTrue(client(main).shouldOverrideUrlLoading(main, "MAILTO:info@cityportal.example"));
        Intent mail = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@cityportal.example", mail.getDataString());
        assertTrue(client(main).shouldOverrideUrlLoading(main, "geo:15.9433,48.7933"));
        Intent map = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:15.9433,48.7933", map.getDataString());

        // The advert is internal (the stand-in's are): its link opens in the portal.
        String advert = "https://www.townportal.example/pages/en/resturant/alsafa-restaurant.aspx";
        // Returning true means the client handled the link itself. It loads the link in the main
        // view, hides the advert layout and starts no other activity.
        assertTrue(client(adv).shouldOverrideUrlLoading(adv, advert));
        assertEquals(advert, main.getUrl());
        assertEquals(View.GONE, h.findViewById(R.id.advWebViewLayout).getVisibility());
        assertNull(shadowOf(h).getNextStartedActivity());

        // A link in mixed case loads into the main view exactly as given.
        client(main).shouldOverrideUrlLoading(main, "http://www.cityportal.example/Pages/en/Mosques.aspx");
        assertEquals("http://www.cityportal.example/Pages/en/Mosques.aspx", main.getUrl());
    }

    @Test
    public void anExternalAdvertOfThePortalOpensTheBrowser() {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView adv = h.findViewById(R.id.advWebView);
        // The stand-in's adverts are all internal: an outside one as a reply would give it.
        h.adv = new Advertisement("Spring sale", "https://localguide.example/img/c3.jpg", "https://www.shop.example/sale", false);

        assertTrue(client(adv).shouldOverrideUrlLoading(adv, "https://www.shop.example/sale"));
        Intent open = shadowOf(h).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.shop.example/sale", open.getDataString());
    }

    @Test
    public void aPortalContentPageIsSharedToWhatsAppAndTwitter() throws Exception {
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView main = h.findViewById(R.id.mainWebView);
        // The page is opened and shown before the home page's advert arrives, which then stays away.
        client(main).onPageFinished(main, main.getUrl());
        String page = "http://www.cityportal.example/pages/en/resturant/alsafa-restaurant.aspx";
        client(main).shouldOverrideUrlLoading(main, page);
        finished(main);
        // Once adv is set, the 200 ms sleep and the idle give any posted display of the advert
        // time to run. The layout must still be hidden, because the advert now belongs to a page
        // no longer shown.
        waitFor(() -> h.adv != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, h.findViewById(R.id.advWebViewLayout).getVisibility());
        assertEquals(View.VISIBLE, h.findViewById(R.id.linSOC).getVisibility());

        // Without WhatsApp the error dialog comes instead.
        h.findViewById(R.id.imgbWhats).performClick();
        assertEquals("Something went wrong", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(h).getNextStartedActivity());

        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Once a package with that name is installed, the package manager reports it and the share
        // can go ahead.
        shadowOf(app().getPackageManager()).installPackage(whatsapp);
        h.findViewById(R.id.imgbWhats).performClick();
        // The started activity is a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(h).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT));

        h.findViewById(R.id.imgbtwitter).performClick();
        // The tweet link repeats the page address both as the url parameter and as the text.
        assertEquals("http://www.twitter.com/intent/tweet?url=" + page + "&text=" + page,
                shadowOf(h).getNextStartedActivity().getDataString());
    }

    @Test
    public void theOfflinePortalGoesToTheErrorScreen() {
        HomeActivity online = Robolectric.buildActivity(HomeActivity.class).setup().get();
        WebView main = online.findViewById(R.id.mainWebView);
        // Setting the active network to null makes the connectivity check see no connection.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // A link followed while offline opens ErrorActivity and finishes the portal instead of
        // loading the page.
        client(main).shouldOverrideUrlLoading(main, "http://www.cityportal.example/pages/en/mosques.aspx");
        assertEquals(ErrorActivity.class.getName(), shadowOf(online).getNextStartedActivity().getComponent().getClassName());
        assertTrue(online.isFinishing());

        // A portal created while offline goes straight to the error screen with
        // FLAG_ACTIVITY_CLEAR_TOP set, and finishes itself.
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent error = shadowOf(h).getNextStartedActivity();
        assertEquals(ErrorActivity.class.getName(), error.getComponent().getClassName());
        assertTrue((error.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(h.isFinishing());
        // The error screen is built from the very intent the portal sent, so the message shown is
        // the one that path produces.
        ErrorActivity e = Robolectric.buildActivity(ErrorActivity.class, error).setup().get();
        assertEquals("Couldn't connect to the internet", ((TextView) e.findViewById(R.id.ErrorLabel)).getText().toString());
    }

    // ---- SMapsActivity ----

    @Test
    public void theMapScreenHoldsItsMapFragmentWhichWaitsForPlayServices() {
        // The coordinates travel as double extras under "latitude" and "longitude".
        Intent open = new Intent(app(), SMapsActivity.class).putExtra("latitude", 15.9433).putExtra("longitude", 48.7933);
        SMapsActivity s = Robolectric.buildActivity(SMapsActivity.class, open).setup().get();

        SupportMapFragment map = (SupportMapFragment) s.getSupportFragmentManager().findFragmentById(R.id.map);
        // The fragment is resumed and the screen stays open, even though no map has been
        // delivered.
        assertTrue(map.isResumed());
        assertFalse(s.isFinishing());
        // Without the Play services app the maps library shows its notice and getMapAsync never
        // answers, so onMapReady (the marker) does not run.
        ArrayList<View> notice = new ArrayList<>();
        // The library's notice is found by searching the fragment's views for its text. Exactly
        // one view must match.
        map.getView().findViewsWithText(notice, "without Google Play services", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notice.size());
    }
}
