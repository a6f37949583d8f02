/*
 * Drives the home activity under Robolectric from the language chooser onward, covering tabs, back
 * navigation, the menu, settings, the statistics panels, news links, visit counting and the radio.
 * Each test starts its home through home() or a direct build, and adds its controller to mStarted
 * so tearDown can end it. Loaders answer on their own threads, so checks first poll through
 * waitFor, which alternates sleeping and idling the main looper. Pager pages are read from the
 * adapter's static mFragmentAtPos, which every home shares. The service's statistics switch is set
 * by standInStats before a home starts, and is reset after each test.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** J2–J10: the home screen's jobs from the launcher's language choice, against the SOAP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Used by the static helpers, which have no instance; every preference file and directory
     * these tests touch lives under this application.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The tests read VisitsCount, SeasonTitle, RadioAM and RadioFM from this file. An empty
     * VisitsCount is how they tell that statistics have not arrived yet or were cleared.
     */
    private static SharedPreferences visits() {
        return app().getSharedPreferences("VisitsCount", Context.MODE_PRIVATE);
    }

    /**
     * Only homes are collected here; the SettingsActivity controllers built in the settings tests
     * are never ended by tearDown.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    // Screens left running would answer their loaders in the next test, through the pager's shared slots.
    @Before
    public void forgetSnackbars() throws Exception {
        // Runs before any home is built, so whatever HomePage keeps about snackbars starts afresh
        // in each test.
        HomePage.forgetSnackbars();
    }

    @After
    public void tearDown() throws Exception {
        // Runs each home down through pause, stop and destroy in lifecycle order, so none stays
        // alive to write into the shared pager slots.
        for (ActivityController<?> c : mStarted) {
            c.pause().stop().destroy();
        }
        // Two tests set a query on the service; without this reset, a refused visit or an outside
        // news link would leak into later tests.
        standInStats("");
    }

    // The stand-in's switch over its statistics reply and visit count; an empty query restores the seed's.
    private static void standInStats(String query) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://service.example/admin/stats" + query).openConnection();
        c.setRequestMethod("POST");
        // Opening the input stream sends the request. An error status makes getInputStream throw,
        // which fails the test instead of letting the switch go unset.
        c.getInputStream().close();
    }

    // The launcher's choice (J1), then the home screen it starts.
    private ActivityController<RHomeActivityK> home(String lang) {
        ChooseLangActivity chooser = Robolectric.buildActivity(ChooseLangActivity.class).setup().get();
        // Any language other than "en" presses the Arabic button.
        chooser.findViewById("en".equals(lang) ? R.id.btnEnglish : R.id.btnArabic).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        // The chooser's own started intent is passed on, so the home receives exactly the extras
        // the launcher would give it.
        ActivityController<RHomeActivityK> controller = Robolectric.buildActivity(RHomeActivityK.class, next).setup();
        mStarted.add(controller);
        // Lets work that setup posted run, such as the first page transactions, before the test
        // looks at the views.
        ShadowLooper.idleMainLooper();
        return controller;
    }

    // The loaders run on their own threads and hand back through the main looper.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about ten seconds. Sleeping before idling gives the loader
        // thread time to post its result, which the idle then runs.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a condition that becomes true on the last idle
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(RHomeActivityK a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void back(RHomeActivityK a) {
        // Goes through the dispatcher so the activity's registered back callbacks handle it. The
        // idle that follows commits the fragment transactions they start.
        a.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private static Object page(int position) {
        // Read by index on a static shared by all homes, which is why tearDown must end every
        // home.
        return RHomeActivityK.MyPagerAdapter.mFragmentAtPos.valueAt(position);
    }

    @Test
    public void arabicHomeIsRightToLeftWithArabicTabsAndTheSettingsTheme() {
        // Set before the home is built, because the theme is chosen at creation; "2" is expected
        // to give AppBlueTheme.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("pref_theme", "2").commit();

        RHomeActivityK a = home("ar").get();

        assertEquals("ar", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, ((ViewPager2) a.findViewById(R.id.pager)).getLayoutDirection());
        TabLayout tabs = a.findViewById(R.id.sliding_tabs);
        assertEquals("دليل", tabs.getTabAt(0).getText());
        assertEquals("طلباتي", tabs.getTabAt(3).getText());
        assertEquals(R.style.AppBlueTheme, app().getSharedPreferences("themecolor", 0).getInt("themecolor", 0));
        assertEquals(R.style.AppBlueTheme, (int) shadowOf(a).callGetThemeResId());
    }

    @Test
    public void backStepsUpOneLevelPerTabAndASecondBackAtTheRootExits() throws Exception {
        ActivityController<RHomeActivityK> c = home("en");
        RHomeActivityK a = c.get();
        // Waiting first ensures the count was really stored, so the empty value checked after exit
        // proves the exit cleared it.
        waitFor(() -> !visits().getString("VisitsCount", "").isEmpty());
        // An empty seasonpic file whose deletion at exit is checked at the end.
        new File(a.getCacheDir(), "seasonpic").createNewFile();

        // Qibla replaces the page in tab 1. The first back restores PrayersFragment in that tab,
        // and the second moves the pager to tab 0.
        a.onPrayersFragmentQiblaListener();
        ShadowLooper.idleMainLooper();
        assertTrue(page(1) instanceof QiblaFragment);
        back(a);
        assertTrue(page(1) instanceof PrayersFragment);
        assertEquals(1, a.mViewPager.getCurrentItem());
        back(a);
        assertEquals(0, a.mViewPager.getCurrentItem());

        a.onCategoriesFragmentListener("money");
        ShadowLooper.idleMainLooper();
        // Two levels deep in tab 0, so the two backs that follow step out one level each.
        a.onMoneyCategoriesFragmentListener("money", "exchangeshop", "en");
        ShadowLooper.idleMainLooper();
        assertTrue(page(0) instanceof CHCategoryPagesRFragmentK);
        back(a);
        assertTrue(page(0) instanceof MoneyCategoriesFragment);
        back(a);
        assertTrue(page(0) instanceof CategoriesFragment);

        // At the root, the first back only shows the closing snackbar; the activity finishes only
        // on the second.
        back(a);
        assertTrue(a.closingsnackbar.isShown());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
        // The default "x" means the key must still exist with an empty value; a removed key would
        // fail this check.
        assertEquals("", visits().getString("VisitsCount", "x"));
        assertFalse(new File(a.getCacheDir(), "seasonpic").exists());
    }

    @Test
    public void contactUsFromTheMenuTakesPageZeroAndBackReturnsToTheCategories() {
        RHomeActivityK a = home("en").get();
        // Moving away from tab 0 first shows that the menu item itself switches the pager back.
        a.mViewPager.setCurrentItem(2);

        shadowOf(a).clickMenuItem(R.id.mnuContactUs);
        ShadowLooper.idleMainLooper();

        assertEquals(0, a.mViewPager.getCurrentItem());
        assertTrue(page(0) instanceof ContactusFragment);
        // Checks that the fragment is attached to the activity, not only stored in the adapter's
        // map.
        assertTrue(((ContactusFragment) page(0)).isAdded());
        back(a);
        assertTrue(page(0) instanceof CategoriesFragment);
    }

    // The settings screen's rows, bound in its list.
    private static View row(SettingsActivity s, String key) {
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings);
        RecyclerView list = f.getListView();
        // An exact 1080 by 4000 measure and layout makes the list bind its rows; without it
        // getChildCount is zero and no row is found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            PreferenceViewHolder h = (PreferenceViewHolder) list.getChildViewHolder(list.getChildAt(i));
            // Matches a bound row to its preference by adapter position, which holds only while
            // the preferences sit directly on the screen in list order.
            if (key.equals(f.getPreferenceScreen().getPreference(h.getBindingAdapterPosition()).getKey())) {
                return h.itemView;
            }
        }
        // Reached when no bound row has the key, for example when the row falls below the 4000
        // pixel height.
        throw new AssertionError(key);
    }

    private static File image(String name) throws Exception {
        // mkdirs does nothing when Dirdata already exists, so repeated calls share one directory.
        File dir = new File(app().getFilesDir(), "Dirdata");
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        return f;
    }

    @Test
    public void settingsOpenFromTheMenuAndItsThemeAndCleanRowsTakeEffect() throws Exception {
        RHomeActivityK a = home("en").get();
        shadowOf(a).clickMenuItem(R.id.mnuSettings);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class, open).setup();

        row(sc.get(), "PreferenceTheme").findViewById(R.id.btnRedTheme).performClick();
        ShadowLooper.idleMainLooper();
        // The red button stores "3", which a later home turns into AppRedTheme.
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app()).getString("pref_theme", ""));

        // A row named "kept" points at kept.jpg, which is why the plain clean keeps that file;
        // orphan.jpg has no row.
        new CSPageDBOpenHelper(app()).UpdateCSPageTable(cached("kept"), "market");
        File kept = image("kept.jpg");
        File orphan = image("orphan.jpg");
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        row(s, "PreferenceClean").performClick();
        // Cleaning runs off the main thread, so the file's removal is polled for.
        waitFor(() -> !orphan.exists());
        assertTrue(kept.exists());

        row(s, "PreferenceCompleteClean").performClick();
        // The complete clean removes even images a row still points at.
        waitFor(() -> !kept.exists());

        // A fresh home reads the stored "3" at creation and applies AppRedTheme.
        RHomeActivityK red = home("en").get();
        assertEquals(R.style.AppRedTheme, app().getSharedPreferences("themecolor", 0).getInt("themecolor", 0));
        assertEquals(R.style.AppRedTheme, (int) shadowOf(red).callGetThemeResId());
    }

    private static CSPage cached(String name) {
        // The image name is name + ".jpg", which ties a row to a file made by image().
        return new CSPage(1, 1, name, name, name, name + ".jpg", "https://service.example/" + name,
                new java.util.Date(), new java.util.Date(), 0, 0, 48.1, 15.2, true);
    }

    @Test
    public void theRegionAndLanguageChosenInSettingsReachTheList() {
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(app());
        // The same kind of row goes into two tables. With region "3", the list is expected to show
        // only the one written by UpdateGHCSPageTable.
        db.UpdateCSPageTable(cached("city-bakery"), "market");
        db.UpdateGHCSPageTable(cached("ghurfa-bakery"), "market");
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat f = (PreferenceFragmentCompat) s.getSupportFragmentManager().findFragmentById(R.id.settings);
        ((androidx.preference.ListPreference) f.findPreference("region")).setValue("3");
        ((androidx.preference.ListPreference) f.findPreference("firstlang")).setValue("ar");
        // Offline, so the list shows only what the table holds.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // Built without the chooser's intent, so the language comes from the firstlang preference,
        // and the tab reads in Arabic.
        ActivityController<RHomeActivityK> c = Robolectric.buildActivity(RHomeActivityK.class).setup();
        mStarted.add(c);
        RHomeActivityK a = c.get();
        a.onCategoriesFragmentListener("market");
        ShadowLooper.idleMainLooper();

        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) page(0);
        assertEquals("دليل", ((TabLayout) a.findViewById(R.id.sliding_tabs)).getTabAt(0).getText());
        // Region value "3" is shown as the third entry of the regions array, index 2.
        assertEquals(a.getResources().getStringArray(R.array.regions)[2],
                ((TextView) list.getView().findViewById(R.id.tvRegion)).getText().toString());
        assertEquals(1, list.mAdapter.cspageItemList.size());
        assertEquals("ghurfa-bakery", list.mAdapter.cspageItemList.get(0).PageName);
    }

    @Test
    public void siteStatisticsFillThePanelsInArabicAndStoreTheRadioStreams() throws Exception {
        RHomeActivityK a = home("ar").get();

        waitFor(() -> !visits().getString("VisitsCount", "").isEmpty());
        assertEquals("افتتاح سوق جديد في المدينة القديمة", text(a, R.id.lastnewsval));
        assertEquals("انتهاء أعمال الطريق في الشارع الرئيسي", text(a, R.id.lastnewsvaltwo));
        assertEquals("استقرار أسعار السيارات المستعملة", text(a, R.id.lastcarsnewsval));
        assertEquals("سباق دراجات يوم الجمعة", text(a, R.id.lastbikesnewsval));
        // These strings come from the service's Arabic statistics reply.
        assertEquals("مواليد اليوم: 14", text(a, R.id.bornval));
        assertTrue(a.findViewById(R.id.lnlastnews).getVisibility() == View.VISIBLE);
        // Arabic digits: the count is formatted in the chosen locale.
        assertEquals(String.format(new Locale("ar"), "%d", Integer.parseInt(visits().getString("VisitsCount", ""))),
                text(a, R.id.visitsval));
        // AM is read from preferences, while FM is read from the activity, so both stores are
        // checked.
        assertEquals("https://service.example/radio/am.wav", visits().getString("RadioAM", ""));
        assertEquals("https://service.example/radio/fm.wav", a.getStreamfm());
    }

    @Test
    public void anOfflineStartHidesThePanelsAndClearsTheCache() throws Exception {
        // Values stored beforehand, so the offline start shows it clears them rather than never
        // having set them.
        visits().edit().putString("VisitsCount", "99").putString("SeasonTitle", "t").commit();
        File pic = new File(app().getCacheDir(), "seasonpic");
        pic.createNewFile();
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        RHomeActivityK a = home("en").get();

        assertEquals(View.GONE, a.findViewById(R.id.middlecontfv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.lnlastnews).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.middleradiocont).getVisibility());
        assertEquals("", visits().getString("VisitsCount", "x"));
        assertEquals("", visits().getString("SeasonTitle", "x"));
        assertFalse(pic.exists());
    }

    @Test
    public void theSeasonPictureLoadsAndATapShowsItsTitle() throws Exception {
        RHomeActivityK a = home("en").get();

        // Both conditions are needed: the container can be visible before the image has been
        // decoded into the view.
        waitFor(() -> a.findViewById(R.id.middlecontfs).getVisibility() == View.VISIBLE
                && a.imgSeason.getDrawable() != null);
        assertEquals("Date harvest season", visits().getString("SeasonTitle", ""));
        a.imgSeason.performClick();
        ShadowLooper.idleMainLooper();
        // The tap's snackbar is found by the material library's text id.
        TextView shown = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Date harvest season", shown.getText().toString());
    }

    @Test
    public void aNewsTapOpensItsDetailsPageInTheApp() throws Exception {
        RHomeActivityK a = home("en").get();
        assertEquals("en", a.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_LTR, a.mViewPager.getLayoutDirection());
        // The cars news link arrives with the statistics, so the tap must wait for it.
        waitFor(() -> text(a, R.id.lastcarsnewsval).length() > 0);
        // Leaving tab 0 shows that the tap itself moves the pager back.
        a.mViewPager.setCurrentItem(2);

        // https://www.newsportal.example/pages/en/news/cars/4.aspx
        a.findViewById(R.id.lnlastcarsnews).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(0, a.mViewPager.getCurrentItem());
        DetailsRFragmentK details = (DetailsRFragmentK) page(0);
        // Traced from the link path pages/en/news/cars/4.aspx: the segments after the language
        // give Category "news" and ChildCategory "cars", and the file name gives PageName "4".
        assertEquals("4", details.getArguments().getString("PageName"));
        assertEquals("news", details.getArguments().getString("Category"));
        assertEquals("cars", details.getArguments().getString("ChildCategory"));
        assertEquals(16, RHomeActivityK.MyPagerAdapter.Companion.getNewspfarray());
    }

    @Test
    public void aNewsLinkOutsideTheNewsPortalOpensTheBrowser() throws Exception {
        // The last news link now points at another host, so the tap opens a browser view instead
        // of an in-app page.
        standInStats("?LastNewsLink=https://www.othernews.example/story/12");
        RHomeActivityK a = home("en").get();
        waitFor(() -> text(a, R.id.lastnewsval).length() > 0);

        a.findViewById(R.id.lnlastnews).performClick();

        // The activity is started directly on the tap, so no idle is needed before reading it.
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.othernews.example/story/12", open.getDataString());
    }

    @Test
    public void aVisitTheServiceRefusesShowsTheFailureMessage() throws Exception {
        // With this query the service refuses the visit, and the home shows increasevfailed.
        standInStats("?accept=false");
        RHomeActivityK a = home("en").get();

        // The snackbar view exists only once the refusal has come back.
        waitFor(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(a.getString(R.string.increasevfailed),
                text(a, com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void aStartWithNoStoredCountCountsOneVisitAtTheStandIn() throws Exception {
        // Asked of the service directly, before any home starts, as the baseline.
        int before = Integer.parseInt(visitCount());
        // The static holds the result of any earlier start; clearing it makes the wait below see
        // this start's answer only.
        RHomeActivity.vitrslt = null;

        home("en");
        waitFor(() -> "true".equals(RHomeActivity.vitrslt));

        assertEquals(before + 1, Integer.parseInt(visitCount()));
    }

    private static String visitCount() {
        // Calls the service synchronously on the test thread and deserializes the SOAP reply into
        // a CSSiteStatics.
        CSSiteStatics s = new CSSiteStatics();
        new Deserialization().SoapDeserialize(s, (org.ksoap2.serialization.SoapObject) new CallCSSiteStaticsSoap().Load());
        return s.VisitsCount;
    }

    @Test
    public void theRadioPlaysTheStandInStreamsAndTheServiceTakesItOverWhileThePageIsAway() throws Exception {
        ActivityController<RHomeActivityK> c = home("en");
        RHomeActivityK a = c.get();
        waitFor(() -> !visits().getString("RadioFM", "").isEmpty());

        // The first player is kept so its release can be checked after the press.
        ExoPlayer initial = a.getExoPlayer();
        a.findViewById(R.id.btnRadio).performClick();
        ShadowLooper.idleMainLooper();
        // With swRadio unchecked the press plays the AM stream; the switch is checked later for
        // FM.
        assertEquals("https://service.example/radio/am.wav",
                a.getExoPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(a.getExoPlayer().getPlayWhenReady());
        assertTrue(initial.isReleased());
        // Stop, then play again: the paused player is released, not left behind.
        ExoPlayer paused = a.getExoPlayer();
        // Marked as playing, so the first press stops and the second starts again.
        a.setStarted(true);
        a.findViewById(R.id.btnRadio).performClick();
        a.findViewById(R.id.btnRadio).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(paused.isReleased());
        assertTrue(a.getExoPlayer().getPlayWhenReady());

        // Lets Robolectric's MediaPlayer prepare the FM stream: 60000 ms long, with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getStreamfm()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        a.setStarted(false);
        // The switch selects FM, and with started false the press plays through MediaPlayer rather
        // than ExoPlayer.
        a.swRadio.setChecked(true);
        a.findViewById(R.id.btnRadio).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(a.mediaPlayer.isPlaying());
        assertEquals(a.getStreamfm(), a.mediaPlayer.getDataSource());
        assertTrue(a.getStarted());

        RingtoneVMediaPlayerService service = Robolectric.buildService(RingtoneVMediaPlayerService.class).create().get();
        // Makes binding to RingtoneVMediaPlayerService return this instance's binder, so the home
        // talks to the service built here.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(a, RingtoneVMediaPlayerService.class), service.onBind(null));
        // Pausing hands playback to the service. The started intent carries the FM stream and
        // isexo false, and the home's own player stops.
        c.pause();
        ShadowLooper.idleMainLooper();
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RingtoneVMediaPlayerService.class.getName(), handed.getComponent().getClassName());
        assertEquals(a.getStreamfm(), handed.getStringExtra("media"));
        assertFalse(handed.getBooleanExtra("isexo", true));
        assertFalse(a.mediaPlayer.isPlaying());
        assertEquals(service, a.getMediaserviceplayer());
        // Robolectric only records started services, so the recorded intent is delivered by hand.
        service.onStartCommand(handed, 0, 1);
        ShadowLooper.idleMainLooper();
        // After a permanent focus loss the page's next hand-over still plays.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        service.resumeradio(a.getStreamfm(), false);
        ShadowLooper.idleMainLooper();
        // Read by reflection because the service's player field is private.
        MediaPlayer served = ReflectionHelpers.getField(service, "mediaPlayer");
        assertTrue(served != null && served.isPlaying());

        // Resuming takes the stream back from the service, and the home's own MediaPlayer plays
        // again.
        c.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(a.mediaPlayer.isPlaying());
    }
}
