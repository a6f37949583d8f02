/*
 * Drives a business's details page end to end under Robolectric. setUp starts the home activity in
 * English. Each test then opens a page through the host's list-tap callback, optionally after
 * seeding the cache with store or UpdateCSDetailsGPSTable. It checks what the fragment shows, what
 * CSPageDBOpenHelper holds afterwards, and which intents, snackbars or pager fragments its buttons
 * produce. Background fetches are awaited with waitFor, which keeps the main looper running so
 * their UI updates land. The controller is torn down after each test, and the static FileProvider
 * cache is cleared before each one.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

/**
 * J19–J26: a business's details page, opened in the home activity's first page as a tap in a
 * business list opens it, against the SOAP stand-in. Google Play services are absent here, so the
 * page's live map never becomes ready.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest {
    /**
     * Kept so tearDown can run the activity's lifecycle to destroy.
     */
    private ActivityController<RHomeActivityK> mController;
    private RHomeActivityK mHome;
    /**
     * A second helper on the same database the screens use, so assertions read exactly what the
     * fetches stored.
     */
    private CSPageDBOpenHelper mDb;

    @Before
    public void setUp() {
        // Written before setup() so the activity's onCreate reads English as the first language.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("firstlang", "en").commit();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RHomeActivityK.class).putExtra("startlang", "en");
        mController = Robolectric.buildActivity(RHomeActivityK.class, start).setup();
        mHome = mController.get();
        // Runs whatever onCreate posted before the first test step.
        ShadowLooper.idleMainLooper();
        mDb = new CSPageDBOpenHelper(mHome);
        // FileProvider keeps the files directory it first saw for good, while Robolectric gives
        // each test its own.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // Ends the screens' coroutines, so none of them reaches into the next test.
        mController.pause().stop().destroy();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so results posted by
     * background work are applied. It does not fail on timeout; the assertions that follow report
     * the failure. The last idle flushes anything posted by the final check.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    /** As a tap on a row of a business list opens it (CSPageRecyclerViewDataAdapter). */
    private DetailsRFragmentK open(String page, String listModified, String category, String child) {
        // Arguments are the page name, the list row's modified time as MM/dd/yyyy HH:mm:ss, the
        // category and the child category ("" for none).
        mHome.onCSPageRecyclerViewDataAdapterListener(page, listModified, category, child);
        ShadowLooper.idleMainLooper();
        // The host pager's first page is where the details fragment replaces the list.
        return (DetailsRFragmentK) RHomeActivityK.MyPagerAdapter.mFragmentAtPos.valueAt(0);
    }

    private DetailsRFragmentK openFetched(String page, String listModified, String category, String child)
            throws InterruptedException {
        DetailsRFragmentK details = open(page, listModified, category, child);
        // Waits for both conditions, so the fetch has stored its row and the fragment has also
        // drawn the title from it.
        waitFor(() -> mDb.FrontCSDetails(page, 1) != null && details.tvTitle.getText().length() > 0);
        return details;
    }

    private void store(String page, String title, String picture, String phone, String mobile, boolean delivery)
            throws Exception {
        // Both titles are the same text and both dates are the same time. The address and the
        // description are fixed, and only the phone, the mobile, the picture path and the delivery
        // flag vary per test. The trailing 1 is the same value the reads pass as their second
        // argument.
        mDb.UpdateCSDetailsTable(new CSDetailsPage(page, title, title, picture, "",
                date("2024-03-05 18:05:00"), date("2024-03-05 18:05:00"), "9am-5pm", "", "Souq street", "",
                mobile, phone, "Stored description", "", "48.7880", "15.9420", 0, 0, delivery, 1));
    }

    private static java.util.Date date(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(text);
    }

    private File picture() throws Exception {
        // Written under files/Dirdata; the content URI checked in the viewer test maps that folder
        // to the path segment "dirdata".
        File dir = new File(mHome.getFilesDir(), "Dirdata");
        dir.mkdirs();
        File f = new File(dir, "stored.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A real PNG, so the image views can decode it into a drawable.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The texts of the snackbars the host shows. */
    private List<String> messages() {
        List<String> texts = new ArrayList<>();
        // Searches the whole decor view, because the host attaches its snackbars outside the
        // fragment's own view.
        collect(mHome.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first walk that collects the text of every view with the snackbar text id.
     */
    private static void collect(View v, List<String> texts) {
        if (v.getId() == R.id.snackbar_text) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    // J19
    // J19
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPageNotYetStoredIsFetchedStoredAndShown() throws Exception {
        // The page is not cached yet, so opening it always fetches it from the service before
        // anything is shown.
        DetailsRFragmentK page = openFetched("alsafa-restaurant", "01/10/2024 09:15:00", "resturant", "");

        assertEquals("Al Safa Restaurant", text(page.tvTitle));
        assertEquals("6am-11pm", text(page.tvOpenHours));
        assertEquals("Main street", text(page.tvAddress));
        assertEquals("Yemeni breakfast and lunch", text(page.tvDesc));
        assertEquals("05123456", text(page.tvPhone));
        assertEquals("+967770000001", text(page.tvMobile));
        assertEquals(View.VISIBLE, page.btndeliverycontainer.getVisibility());
        HomePage.assertShownUnderTheHeader(mHome, page.tvTitle);
        assertEquals("Al Safa Restaurant", mDb.FrontCSDetails("alsafa-restaurant", 1).PageEnTitle);
        CSDetailsPageAddi addi = mDb.FrontCSAdditionals("alsafa-restaurant", 1);
        // The view count comes from the service, and the page shows it through the default
        // locale's NumberFormat, so grouping separators match.
        assertTrue(addi.PageViews > 0);
        assertEquals(NumberFormat.getInstance().format(addi.PageViews), text(page.tvPageviews));

        // The picture is downloaded, kept under Dirdata and shown.
        waitFor(() -> mDb.FrontCSDetails("alsafa-restaurant", 1).PageImagePath.startsWith("/"));
        // After the download the stored path is an absolute local file, while WPageImagePath keeps
        // the remote address it came from.
        CSDetailsPage stored = mDb.FrontCSDetails("alsafa-restaurant", 1);
        assertTrue(new File(stored.PageImagePath).isFile());
        assertEquals("https://service.example/img/c1.jpg", stored.WPageImagePath);
        assertEquals(View.VISIBLE, page.imgvPicture.getVisibility());
        assertNotNull(page.imgvPicture.getDrawable());

        // J24 without Play services: the live map is attached but never becomes ready, so a tap on
        // the tile says the map could not be loaded, and the rest of the page stays as it is.
        CSGPSMap gps = mDb.FrontCSGPSMap("alsafa-restaurant", 1);
        assertEquals(48.7891, gps.longitude, 1e-6);
        // An empty GPSFileName means no map picture has been saved for the page; the
        // picture-driven case is in aStoredMapSnapshotIsShownAndATapOpensTheFullMap.
        assertEquals("", gps.GPSFileName);
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        // With no ready map and no saved picture, the tap can only report detailserror1.
        page.imgvGMapTile.performClick();
        String error = mHome.getString(R.string.detailserror1);
        waitFor(() -> messages().contains(error));
        assertTrue(messages().contains(error));
        assertEquals("Al Safa Restaurant", text(page.tvTitle));
    }

    // J19's stored page and its refresh, and J22
    @Test
    public void aStoredPageShowsAtOnceAndItsButtonsFetchThePageAndTheViewCountAgain() throws Exception {
        store("palm-kitchen", "Stored kitchen", "", "", "", true);
        // drslt is a static field on the helper; it is set to "none" here so the check after
        // opening shows that displaying the stored row left it untouched.
        CSPageDBOpenHelper.drslt = "none";

        DetailsRFragmentK page = open("palm-kitchen", "03/05/2024 18:05:00", "resturant", "");

        // The list time equals the stored row's modified time, so the page is drawn straight from
        // the cache.
        assertEquals("Stored kitchen", text(page.tvTitle));
        assertEquals("Souq street", text(page.tvAddress));
        assertEquals("none", CSPageDBOpenHelper.drslt);

        // The refresh button fetches even though the dates match, and the service's title then
        // replaces the stored one.
        page.imgtrefresh.performClick();
        waitFor(() -> text(page.tvTitle).equals("Palm Kitchen"));
        assertEquals("Palm Kitchen", text(page.tvTitle));
        assertEquals("Palm Kitchen", mDb.FrontCSDetails("palm-kitchen", 1).PageEnTitle);
        // This page has neither ads nor WhatsApp groups, and takes no orders.
        assertEquals(View.GONE, page.fladvContainer.getVisibility());
        assertEquals(View.GONE, page.requireView().findViewById(R.id.wag_recycler_view).getVisibility());
        assertEquals(View.GONE, page.btndeliverycontainer.getVisibility());
        assertTrue(mDb.FrontCSDetailsADS("palm-kitchen", 1).isEmpty());

        int shown = mDb.FrontCSAdditionals("palm-kitchen", 1).PageViews;
        // Another visitor reads the page meanwhile.
        new CallDetailsSoap().Load("palm-kitchen", "", 1);
        page.btnPVRefresh.performClick();
        waitFor(() -> mDb.FrontCSAdditionals("palm-kitchen", 1).PageViews > shown);

        assertEquals(shown + 1, mDb.FrontCSAdditionals("palm-kitchen", 1).PageViews);
        assertEquals(NumberFormat.getInstance().format(shown + 1), text(page.tvPageviews));
        // The button also fills in the date of the count, which was empty until now.
        assertTrue(page.tvPageviewsDate.getText().length() > 0);
    }

    @Test
    public void aListDateNewerThanTheStoredPageFetchesItAgain() throws Exception {
        store("palm-kitchen", "Stored kitchen", "", "", "", false);

        // The list time is later than the stored row's modified time, so opening fetches the page
        // even though it is cached.
        DetailsRFragmentK page = openFetched("palm-kitchen", "03/06/2024 08:00:00", "resturant", "");
        waitFor(() -> text(page.tvTitle).equals("Palm Kitchen"));

        assertEquals("Palm Kitchen", text(page.tvTitle));
    }

    @Test
    public void anErrorReplyFromTheServiceIsReportedAndHidesTheNumbers() throws Exception {
        // The service answers this name with an error reply rather than a page.
        DetailsRFragmentK page = open("no-such-page", "03/05/2024 18:05:00", "resturant", "");
        String error = mHome.getString(R.string.detailserror1);
        waitFor(() -> messages().contains(error));

        // The message argument prints every snackbar found, which helps when the expected one is
        // missing.
        assertTrue(messages().toString(), messages().contains(error));
        assertEquals(View.GONE, page.phonecallcontainer.getVisibility());
        assertEquals(View.GONE, page.mobilecontainer.getVisibility());
        // An error reply stores nothing, so the next open will try to fetch again.
        assertNull(mDb.FrontCSDetails("no-such-page", 1));
    }

    // J20
    @Test
    public void adsAreFetchedStoredShownAndSlidUntilThePageGoes() throws Exception {
        DetailsRFragmentK page = openFetched("alsafa-restaurant", "01/10/2024 09:15:00", "resturant", "");
        // The ads arrive after the details, so the test waits for the slider's adapter on its own.
        waitFor(() -> page.adsviewpager.getAdapter() != null);

        assertEquals(View.VISIBLE, page.fladvContainer.getVisibility());
        assertEquals(2, page.adsviewpager.getAdapter().getCount());
        // Each stored ad's picture must already be on disk.
        for (CSDetailsPageADS ad : mDb.FrontCSDetailsADS("alsafa-restaurant", 1)) {
            assertTrue(ad.ADVName, new File(ad.ADVImagePath).isFile());
        }
        // The slider moves to the second ad on its own timer, within waitFor's 10 seconds.
        waitFor(() -> page.adsviewpager.getCurrentItem() == 1);
        assertEquals(1, page.adsviewpager.getCurrentItem());

        // The host replaces page 0 with the map screen, which removes the details fragment.
        mHome.onFragmentSMapListener("alsafa-restaurant", "en", "resturant", "", 1);
        ShadowLooper.idleMainLooper();
        assertFalse(page.isAdded());
        // A cancelled timer takes no more tasks.
        assertThrows(IllegalStateException.class, () -> page.adsviewpager.internaltimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 1000));
    }

    // J21, with J20's child-category form and the host's ad callbacks
    @Test
    public void aChildCategoryPageShowsItsAdAndWhatsAppGroupsAndTheirTapsReachTheHost() throws Exception {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        // Registers an activity in package com.whatsapp that accepts https VIEW intents, so the
        // join tap resolves to that package.
        shadowOf(mHome.getPackageManager()).addActivityIfNotPresent(whatsapp);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("https");
        shadowOf(mHome.getPackageManager()).addIntentFilterForActivity(whatsapp, links);

        DetailsRFragmentK page = openFetched("fresh-butcher", "02/11/2024 07:30:00", "freshmeat", "butcher");
        RecyclerView groups = page.requireView().findViewById(R.id.wag_recycler_view);
        // Waits until both the group list and the ad slider have laid out children.
        waitFor(() -> groups.getChildCount() > 0 && page.adsviewpager.getChildCount() > 0);

        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("Butcher orders", text(groups.getChildAt(0).findViewById(R.id.wagtitletv)));
        // The join button sends the group's invite link as ACTION_VIEW, limited to the
        // com.whatsapp package.
        groups.getChildAt(0).findViewById(R.id.btnjoin).performClick();
        Intent sent = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("https://chat.whatsapp.example/invite/butcher", sent.getDataString());

        assertEquals(1, page.adsviewpager.getAdapter().getCount());
        String before = mDb.FrontCSDetailsADS("fresh-butcher", 1).get(0).ADVImagePath;
        assertTrue(new File(before).isFile());
        // A tap fetches the ad's picture again, a long press opens it in the viewer.
        ViewGroup ad = (ViewGroup) page.adsviewpager.getChildAt(0);
        // The ad's picture view is the last child of its slider page.
        ad.getChildAt(ad.getChildCount() - 1).performClick();
        // A new download is stored under a new path, so a changed path shows that the picture was
        // fetched again.
        waitFor(() -> !mDb.FrontCSDetailsADS("fresh-butcher", 1).get(0).ADVImagePath.equals(before));
        String after = mDb.FrontCSDetailsADS("fresh-butcher", 1).get(0).ADVImagePath;
        assertNotEquals(before, after);
        assertTrue(new File(after).isFile());

        ad = (ViewGroup) page.adsviewpager.getChildAt(0);
        // The long press goes to the viewer through a FileProvider content URI, not a file path.
        ad.getChildAt(ad.getChildCount() - 1).performLongClick();
        Intent viewer = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals("net.selsatix.selsatix.net.provider", viewer.getData().getAuthority());
    }

    // J23
    @Test
    public void callAsksForThePermissionFirstAndWhatsAppOpensAChat() throws Exception {
        store("wadi-exchange", "Wadi Exchange", "", "05123470", "00967771234567", false);
        DetailsRFragmentK page = open("wadi-exchange", "03/05/2024 18:05:00", "money", "exchangeshop");
        // The stored mobile begins with "00" and more digits; the page shows only the last nine.
        assertEquals("771234567", text(page.tvMobile));

        // CALL_PHONE is not granted yet, so the first tap only requests it; Robolectric records
        // the request and starts the permission activity.
        page.phonecallicon1.performClick();
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(shadowOf(mHome).getLastRequestedPermission().requestedPermissions));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(mHome).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // With the permission granted, the same tap places a direct ACTION_CALL to the stored
        // phone number.
        page.phonecallicon1.performClick();
        Intent call = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:05123470", call.getDataString());

        page.whatsappicon.performClick();
        Intent chat = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, chat.getAction());
        assertEquals(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"), chat.getComponent());
        // The jid is the stored mobile without its leading "00", with the suffix shown here.
        assertEquals("967771234567@s.whatsapp.net", chat.getStringExtra("jid"));
    }

    // J24
    @Test
    public void aStoredMapSnapshotIsShownAndATapOpensTheFullMap() throws Exception {
        store("palm-kitchen", "Palm Kitchen", "", "", "", false);
        // The saved map picture is a local PNG; the tile draws it as soon as the page opens.
        mDb.UpdateCSDetailsGPSTable(new CSGPSMap("palm-kitchen", "مطبخ النخيل", "Palm Kitchen", 48.788, 15.942,
                picture().getAbsolutePath()), 1);
        DetailsRFragmentK page = open("palm-kitchen", "03/05/2024 18:05:00", "resturant", "");
        assertNotNull(page.imgvGMapTile.getDrawable());

        // With a saved picture the tap opens the full map screen instead of reporting an error.
        page.imgvGMapTile.performClick();
        ShadowLooper.idleMainLooper();

        // Its map never becomes ready either; the page shows the rest.
        Fragment map = RHomeActivityK.MyPagerAdapter.mFragmentAtPos.valueAt(0);
        assertTrue(map instanceof SMapFragment);
        assertTrue(map.isAdded());
        // The map screen shows the page's English title.
        assertEquals("Palm Kitchen", text(map.requireView().findViewById(R.id.tvmtitle)));
    }

    // J25
    @Test
    public void aTapOnThePagePictureOpensItInTheViewer() throws Exception {
        store("palm-kitchen", "Palm Kitchen", picture().getAbsolutePath(), "", "", false);
        DetailsRFragmentK page = open("palm-kitchen", "03/05/2024 18:05:00", "resturant", "");

        // The stored picture path lies under files/Dirdata, so the viewer receives it as a content
        // URI from the app's FileProvider.
        page.imgvPicture.performClick();

        Intent viewer = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals("content://net.selsatix.selsatix.net.provider/dirdata/stored.png", viewer.getDataString());
    }

    // J26
    @Test
    public void theOrderButtonOfAPageThatDeliversOpensItsOrderScreen() throws Exception {
        // The stored delivery flag is true, which is what makes the order button visible.
        store("alsafa-restaurant", "Al Safa Restaurant", "", "", "", true);
        DetailsRFragmentK page = open("alsafa-restaurant", "01/10/2024 09:15:00", "resturant", "");
        assertEquals(View.VISIBLE, page.btndeliverycontainer.getVisibility());
        // Every device has one; the order screen reads it.
        Settings.Secure.putString(mHome.getContentResolver(), Settings.Secure.ANDROID_ID, "device-8");

        // The tap replaces page 0 with the order screen for this page and region.
        page.btndeliveryservice.performClick();
        ShadowLooper.idleMainLooper();

        Fragment order = RHomeActivityK.MyPagerAdapter.mFragmentAtPos.valueAt(0);
        // The host opens RequestFragment or RequestFragmentK; both take the page name as param1.
        assertTrue(order.getClass().getName(), order instanceof RequestFragment || order instanceof RequestFragmentK);
        assertEquals("alsafa-restaurant", order.requireArguments().getString("param1"));
        assertEquals(1, order.requireArguments().getInt("passedregion"));

        // Back builds the page with the four-argument factory; its ad refresh stores and shows the ads.
        mHome.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        DetailsRFragmentK back = (DetailsRFragmentK) RHomeActivityK.MyPagerAdapter.mFragmentAtPos.valueAt(0);
        // This button fetches the ads when none are shown; both of the service's ads are then
        // stored with their pictures and put in the slider.
        back.imgadvemptyrefresh.performClick();
        waitFor(() -> back.adsviewpager.getAdapter() != null);
        assertEquals(2, mDb.FrontCSDetailsADS("alsafa-restaurant", 1).size());
        assertEquals(2, back.adsviewpager.getAdapter().getCount());
        for (CSDetailsPageADS ad : mDb.FrontCSDetailsADS("alsafa-restaurant", 1)) {
            assertTrue(ad.ADVName, new File(ad.ADVImagePath).isFile());
        }
        assertTrue(back.isAdded());
    }
}
