/*
 * Exercises the home screen's business directory under Robolectric against the SOAP service: the
 * category grid and group screens, the cached and synced business lists, their search, filter and
 * nearest tools, the clean button, and per-row refreshes. Each test seeds the cache or the network
 * state, starts the home activity with startHome, opens screens by clicking page 0 views, and
 * waits on the list's SwipeRefreshLayout to know when a sync has finished. The network and the
 * default HTTPS socket factory are captured when the class is built, so online and restoreTls can
 * put them back after a test changes them.
 */
package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.location.LocationResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * J11-J18: the business directory on the home screen's first page, against the SOAP stand-in
 * (stubs/data/seed.txt): the category grid and groups, the cached and synced business lists, their
 * tools, the clean button and the per-row refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest {
    private final Context mApp = RuntimeEnvironment.getApplication();
    /**
     * The shadow of this service lets online() switch the active network.
     */
    private final ConnectivityManager mConnectivity =
            (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Captured before any test clears it, so online(true) can restore the same network.
     */
    private final NetworkInfo mNetwork = mConnectivity.getActiveNetworkInfo();
    /**
     * Captured so restoreTls can undo the failing socket factory installed by the weak-connection
     * test.
     */
    private final SSLSocketFactory mTls = HttpsURLConnection.getDefaultSSLSocketFactory();
    private ActivityController<RHomeActivityK> mController;
    private RHomeActivityK mHome;

    @Before
    public void forgetSnackbars() throws Exception {
        HomePage.forgetSnackbars();
    }

    @After
    public void restoreTls() {
        // The default factory is static for the whole JVM, so leaving the refusing factory in
        // place would make every later HTTPS call fail.
        HttpsURLConnection.setDefaultSSLSocketFactory(mTls);
    }

    /** The lists' tasks outlive a test unless their activity ends, and share the loaders' result slot. */
    @After
    public void closeHome() {
        // Null when a test throws before startHome.
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    private void online(boolean on) {
        // A null active network makes the app see no connection, so lists opened now show only the
        // cache and do not sync.
        shadowOf(mConnectivity).setActiveNetworkInfo(on ? mNetwork : null);
    }

    private void region(String region) {
        // The region preference chooses which table the lists read and write; see
        // theRegionSettingPicksTheTableAndTheRegionAsked.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("region", region).commit();
    }

    private void startHome() {
        // All three language settings are written before setup(), so onCreate reads them.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("firstlang", "en").commit();
        mApp.getSharedPreferences("lang", 0).edit().putString("startlang", "en").commit();
        Intent intent = new Intent(mApp, RHomeActivityK.class).putExtra("startlang", "en");
        mController = Robolectric.buildActivity(RHomeActivityK.class, intent).setup();
        mHome = mController.get();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment page0() {
        // Kotlin companion access to the same static map of pager fragments; slot 0 holds whatever
        // screen is shown on the first page.
        return RHomeActivityK.MyPagerAdapter.Companion.getMFragmentAtPos().valueAt(0);
    }

    /** Clicks the view with this id on page 0 and lets the pager show what it opens. */
    private Fragment open(int id) {
        page0().requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return page0();
    }

    private void back() {
        mHome.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 20 seconds and, unlike the details tests' wait, fails the test itself on
        // timeout.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The list's sync (and its picture downloads) ends when the refresh indicator goes off. */
    private static void synced(SwipeRefreshLayout swipe) throws InterruptedException {
        waitFor(() -> !swipe.isRefreshing());
    }

    /**
     * Depth-first pre-order, so a parent comes before its children, and the last entry is the last
     * clickable view in layout order.
     */
    private static List<View> clickables(View view, List<View> into) {
        if (view.hasOnClickListeners()) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickables(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** Texts of the snackbars the host has shown. */
    private String snackbars() {
        StringBuilder texts = new StringBuilder();
        collect(mHome.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // Uses the material library's id, which is the id of the snackbar's message view.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            // The '|' separators keep one message from running into the next, so contains checks
            // match whole texts more reliably.
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static CSPage page(String name, String title, String modified, String image, int adId, int wagId,
                               double lat, double lon) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The id is the table's key, so each page gets its own.
        return new CSPage(name.hashCode(), name.hashCode(), name, title, title, image,
                "https://service.example/img/c1.jpg",
                f.parse(modified), f.parse(modified), adId, wagId, lon, lat, false);
    }

    /** The stand-in's own page under an old title, as an earlier sync would have stored it. */
    private static CSPage stale(String name, String title) {
        CSPage p = new CSPage();
        // The page is fetched and deserialized exactly as the service returns it, then only its
        // English title is changed. A row refresh must therefore restore the service's title.
        new Deserialization().SoapDeserialize(p, (SoapObject) new CallCSPageSoap().SLoad(name, "", 1));
        p.PageEnTitle = title;
        return p;
    }

    private static String names(List<CSPage> pages) {
        StringBuilder b = new StringBuilder();
        for (CSPage p : pages) {
            b.append(p.PageName).append(' ');
        }
        return b.toString().trim();
    }

    private static List<CSPage> shown(CategoryPagesRFragmentK f) {
        // Reads the adapter's own list, so assertions see the rows after any filter or sort has
        // been applied.
        return ((CSPageRecyclerViewDataAdapter) f.mRecyclerView.getAdapter()).cspageItemList;
    }

    @Test
    public void categoryGridOpensEachGroupScreenAndTheOtherKeysOpenTheirList() {
        // Offline, so no list sync runs while the buttons are walked.
        online(false);
        startHome();
        // The 13 group buttons each take their own branch in the host; the other 22 share one.
        int[] buttons = {R.id.btnTransportation, R.id.btnTelecommunication, R.id.btnEquipments, R.id.btnClothes,
                R.id.btnEntertainment, R.id.btnMedicalStructures, R.id.btnCarRepair, R.id.btnMoney, R.id.btnFreshmeat,
                R.id.btnBuildingMaterials, R.id.btnComputer, R.id.btnOtherCategories, R.id.btnSightseeing,
                R.id.btnJunkyard};
        TreeSet<String> opened = new TreeSet<>();
        for (int button : buttons) {
            Fragment f = open(button);
            // A list screen is identified by its category name and any other screen by its class
            // name; the junkyard button opens a list whose category is "junkyards".
            opened.add(f instanceof CategoryPagesRFragmentK ? ((CategoryPagesRFragmentK) f).categoryname
                    : f.getClass().getSimpleName());
            back();
            // Back always returns page 0 to the category grid, so the next button can be clicked.
            assertTrue(page0() instanceof CategoriesFragment);
        }
        assertEquals(new TreeSet<>(Arrays.asList("BuildingMaterialsCategoriesFragment", "ClothesCategoriesFragment",
                "CommunicationsFragment", "ComputerCategoriesFragment", "EntertainmentCategoriesFragment",
                "EquipmentCategoriesFragment", "FreshMeatCategoriesFragment", "MedicalCategoriesFragment",
                "MoneyCategoriesFragment", "OtherCategoriesFragment", "RepairCarsCategoriesFragment",
                "SightseeingFragment", "TransportCategoriesFragment", "junkyards")), opened);
    }

    @Test
    public void eachGroupScreenOpensTheListOfItsCategoryAndChild() {
        online(false);
        startHome();
        int[] groups = {R.id.btnTransportation, R.id.btnTelecommunication, R.id.btnEquipments, R.id.btnClothes,
                R.id.btnEntertainment, R.id.btnMedicalStructures, R.id.btnCarRepair, R.id.btnMoney, R.id.btnFreshmeat,
                R.id.btnBuildingMaterials, R.id.btnComputer, R.id.btnOtherCategories, R.id.btnSightseeing};
        TreeSet<String> opened = new TreeSet<>();
        for (int group : groups) {
            open(group);
            // Each group's host callback is its own method; its last child button goes through it.
            List<View> children = clickables(page0().requireView(), new ArrayList<>());
            // The last clickable view on each group screen is one of its child-category buttons.
            children.get(children.size() - 1).performClick();
            ShadowLooper.idleMainLooper();
            CHCategoryPagesRFragmentK list = (CHCategoryPagesRFragmentK) page0();
            opened.add(list.categoryname + "/" + list.childcategoryname);
            // Two backs: from the child list to the group screen, then to the grid.
            back();
            back();
        }
        assertEquals(new TreeSet<>(Arrays.asList("transportation/airplaneonly", "telecommunication/commservices",
                "equipment/desalination", "clothes/sewing", "entertainment/internetcenter",
                "medicalstructures/laboratories", "carrepair/punctureshop", "money/exchangeshop",
                "freshmeat/outdoorkitchen", "buildingmaterials/woodworkshop", "Computer/computerprint",
                "othercategories/keycutting", "sightseeing/hotel")), opened);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void businessListShowsTheCacheThenStoresTheNewerPagesWithPictures() throws Exception {
        // One page already cached: the window sent is its date, so the stand-in leaves it out.
        new CSPageDBOpenHelper(mApp).UpdateCSPageTable(
                page("alsafa-restaurant", "Cached Safa", "2024-01-10 09:15:00", "", 0, 0, 0, 0), "resturant");
        startHome();

        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnResturant);
        // Before the sync ends, the list shows only the cached row.
        assertEquals("alsafa-restaurant", names(shown(list)));
        synced(list.swipeContainer);

        List<CSPage> rows = shown(list);
        // Eight of the nine pages outside the window came, newest first after the cached one.
        assertEquals(9, rows.size());
        assertEquals("palm-kitchen", rows.get(0).PageName);
        assertFalse(names(rows).contains("oasis-diner"));
        // In newest-first order the cached page is the third row, and its title is still the
        // cached one, because the sync did not send it again.
        CSPage cached = new CSPageDBOpenHelper(mApp).FrontCSPages("resturant").get(2);
        assertEquals("Cached Safa", cached.PageEnTitle);
        File picture = new File(rows.get(0).PageImagePath);
        // Downloaded pictures are written under files/Dirdata, and WPageImagePath keeps the remote
        // address.
        assertEquals(new File(mApp.getFilesDir(), "Dirdata"), picture.getParentFile());
        assertTrue(picture.length() > 0);
        assertEquals("https://service.example/img/c3.jpg", rows.get(0).WPageImagePath);
        HomePage.assertShownUnderTheHeader(mHome, list.mRecyclerView.getChildAt(0));
    }

    @Test
    public void pullToRefreshAndScrollingToTheEndAskForThePagesOutsideTheNewWindow() throws Exception {
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnResturant);
        synced(list.swipeContainer);
        // The first sync stores eight pages; the two oldest lie outside the window it asked for.
        assertEquals(8, shown(list).size());

        // The stored window is now 2023-07-01 .. 2024-03-05; the two older pages lie outside it.
        ((NestedScrollView.OnScrollChangeListener) ReflectionHelpers.getField(list.nsrecont,
                "mOnScrollChangeListener")).onScrollChange(list.nsrecont, 0, 100000, 0, 0);
        assertTrue(list.swipeContainer.isRefreshing());
        synced(list.swipeContainer);
        assertEquals(10, shown(list).size());
        assertEquals("oasis-diner", shown(list).get(9).PageName);

        // A pull shows the indicator, then calls the listener.
        list.swipeContainer.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(list.swipeContainer, "mListener"))
                .onRefresh();
        synced(list.swipeContainer);
        assertTrue(snackbars().contains(mApp.getString(R.string.nopagesyet)));
        assertEquals(10, shown(list).size());
    }

    @Test
    public void theRegionSettingPicksTheTableAndTheRegionAsked() throws Exception {
        // With this region value the pharmacy rows go to the table read by FrontTACSPages, and the
        // plain table stays empty.
        region("7");
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnPharmacy);
        synced(list.swipeContainer);

        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        assertEquals("alnoor-pharmacy", names(db.FrontTACSPages("pharmacies")));
        assertEquals("", names(db.FrontCSPages("pharmacies")));
        assertEquals("alnoor-pharmacy", names(shown(list)));
    }

    @Test
    public void aCategoryWithoutPagesOnlineSaysSoAndAFailedCallSaysTheConnectionIsWeak() throws Exception {
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnFuel);
        synced(list.swipeContainer);
        assertTrue(snackbars().contains(mApp.getString(R.string.nopagesyet)));
        // When the service has no pages, the whole-list retry image stays hidden.
        assertEquals(View.GONE, list.imgwholerefresh.getVisibility());
        back();

        // A connection that fails: every HTTPS socket is refused.
        HttpsURLConnection.setDefaultSSLSocketFactory(new SSLSocketFactory() {
            private Socket refuse() throws IOException {
                throw new IOException("no route");
            }
            @Override public String[] getDefaultCipherSuites() { return new String[0]; }
            @Override public String[] getSupportedCipherSuites() { return new String[0]; }
            @Override public Socket createSocket(Socket s, String h, int p, boolean c) throws IOException {
                return refuse();
            }
            @Override public Socket createSocket(String h, int p) throws IOException { return refuse(); }
            @Override public Socket createSocket(String h, int p, InetAddress l, int lp) throws IOException {
                return refuse();
            }
            @Override public Socket createSocket(InetAddress h, int p) throws IOException { return refuse(); }
            @Override public Socket createSocket(InetAddress h, int p, InetAddress l, int lp) throws IOException {
                return refuse();
            }
        });
        list = (CategoryPagesRFragmentK) open(R.id.btnMarket);
        synced(list.swipeContainer);
        assertTrue(snackbars().contains(mApp.getString(R.string.weakinternet)));
        // After a failed call the whole-list retry image is shown.
        assertEquals(View.VISIBLE, list.imgwholerefresh.getVisibility());
    }

    @Test
    public void childCategoryListStoresItsPagesUnderTheChild() throws Exception {
        startHome();
        open(R.id.btnMoney);
        CHCategoryPagesRFragmentK list = (CHCategoryPagesRFragmentK) open(R.id.btnExchangeOffice);
        synced(list.swipeContainer);

        assertEquals("wadi-exchange alamal-exchange", names(list.mAdapter.cspageItemList));
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        assertEquals("wadi-exchange alamal-exchange", names(db.FrontCSPages("money", "exchangeshop")));
        // Child rows are stored under their own child, so the bank child of the same category gets
        // none.
        assertEquals("", names(db.FrontCSPages("money", "bank")));
        assertTrue(new File(list.mAdapter.cspageItemList.get(0).PageImagePath).length() > 0);
    }

    @Test
    public void searchFiltersAndNearestOrderTheCachedList() throws Exception {
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        // Pages differ in modified time, so the default order is newest first: mid-stall,
        // near-shop, far-shop. Only far-shop has an ad id and only near-shop has a group id.
        db.UpdateCSPageTable(page("far-shop", "Far Shop", "2024-01-01 10:00:00", "", 2, 0, 15.99, 48.79), "market");
        db.UpdateCSPageTable(page("near-shop", "Near Shop", "2024-01-02 10:00:00", "", 0, 1, 15.94, 48.79), "market");
        db.UpdateCSPageTable(page("mid-stall", "Mid Stall", "2024-01-03 10:00:00", "", 0, 0, 15.96, 48.79), "market");
        online(false);
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnMarket);
        assertEquals("mid-stall near-shop far-shop", names(shown(list)));
        assertEquals(View.VISIBLE, list.lnSearchTool.getVisibility());

        list.sv.setQuery("shop", false);
        // Filtering is applied after the query is set, so the test waits for its result; "shop"
        // leaves the two shop pages in their existing order.
        waitFor(() -> shown(list).size() == 2);
        assertEquals("near-shop far-shop", names(shown(list)));
        list.sv.setQuery("", false);

        // Each filter keeps only pages with a nonzero id of its kind; a second click turns it off.
        list.mHasADS.performClick();
        assertEquals("far-shop", names(shown(list)));
        list.mHasADS.performClick();
        list.mHasWAGS.performClick();
        assertEquals("near-shop", names(shown(list)));
        list.mHasWAGS.performClick();

        // "Nearest": a confirm dialog, then Play services' location, which Robolectric lacks; the
        // location result handler sorts with the comparator.
        list.chkNearest.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Continue on the confirm dialog starts the location request and shows the nearest note.
        confirm.findViewById(R.id.btncontinue).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, list.txtNearestNote.getVisibility());
        Location here = new Location("test");
        here.setLatitude(15.94);
        here.setLongitude(48.79);
        // Delivers a location as Play services would. All three pages share the longitude, so
        // their distances come from latitude alone: near-shop 0, mid-stall 0.02, far-shop 0.05,
        // and they sort in that order.
        list.locationCallback.onLocationResult(LocationResult.create(Arrays.asList(here)));
        assertEquals("near-shop mid-stall far-shop", names(shown(list)));
        assertEquals(15.94, list.getClatitude(), 0);
    }

    @Test
    public void cleanRemovesThePagesNoLongerOnlineWithTheirPictures() throws Exception {
        File dir = new File(mApp.getFilesDir(), "Dirdata");
        dir.mkdirs();
        File gone = new File(dir, "gone.jpg");
        // The file must exist, so that its absence after the clean shows it was deleted along with
        // its row.
        assertTrue(gone.createNewFile());
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        db.UpdateCSPageTable(page("alsafa-restaurant", "Al Safa", "2024-01-10 09:15:00", "", 0, 0, 0, 0), "resturant");
        db.UpdateCSPageTable(page("closed-diner", "Closed Diner", "2023-01-01 10:00:00", gone.getAbsolutePath(),
                0, 0, 0, 0),
                "resturant");
        // Not online, though its name is part of the online "palm-kitchen".
        db.UpdateCSPageTable(page("palm", "Palm", "2022-01-01 10:00:00", "", 0, 0, 0, 0), "resturant");
        // Offline while opening, so no sync changes the cache; back online before the clean, which
        // needs the service.
        online(false);
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnResturant);
        online(true);

        list.btnClean.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        // The clean runs only after the positive button of its confirm dialog.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        synced(list.swipeContainer);

        assertEquals("alsafa-restaurant", names(shown(list)));
        assertEquals("alsafa-restaurant", names(db.FrontCSPages("resturant")));
        assertFalse(gone.exists());
        // closed-diner and palm are removed, so the count is 2, and closed-diner's picture file is
        // deleted with its row.
        assertTrue(snackbars().contains("2 " + mApp.getString(R.string.cleaned)));
    }

    @Test
    public void refreshingOneRowReplacesItFromTheStandIn() throws Exception {
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        db.UpdateCSPageTable(stale("hadramout-grill", "Old Grill"), "resturant");
        online(false);
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnResturant);
        online(true);
        View row = list.mRecyclerView.getLayoutManager().findViewByPosition(0);

        // The small refresh reloads only this row from the service and shows a success snackbar
        // ending with the new title.
        row.findViewById(R.id.imgsmallrefresh).performClick();
        synced(list.swipeContainer);

        assertEquals("Hadramout Grill", shown(list).get(0).PageEnTitle);
        assertEquals("hadramout-grill", names(db.FrontCSPages("resturant")));
        assertEquals("Hadramout Grill", db.FrontCSPages("resturant").get(0).PageEnTitle);
        assertTrue(snackbars().contains(mApp.getString(R.string.successfulitemupdate) + "Hadramout Grill"));
    }

    @Test
    public void reDownloadingARowPictureStoresTheNewFile() throws Exception {
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        db.UpdateCSPageTable(page("palm-kitchen", "Palm Kitchen", "2024-03-05 18:05:00", "", 0, 0, 0, 0), "resturant");
        CSPage noPicture = page("fort-cafe", "Fort Cafe", "2023-08-01 12:00:00", "", 0, 0, 0, 0);
        // An empty remote picture path gives the picture tap nothing to download.
        noPicture.WPageImagePath = "";
        db.UpdateCSPageTable(noPicture, "resturant");
        online(false);
        startHome();
        CategoryPagesRFragmentK list = (CategoryPagesRFragmentK) open(R.id.btnResturant);
        online(true);

        // A page with no picture online: the tap says the row can't be updated.
        list.mRecyclerView.getLayoutManager().findViewByPosition(1).findViewById(R.id.cspaged_view_image).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(snackbars().contains(mApp.getString(R.string.itemerror1)));
        assertFalse(list.swipeContainer.isRefreshing());

        View row = list.mRecyclerView.getLayoutManager().findViewByPosition(0);

        row.findViewById(R.id.cspaged_view_image).performClick();
        // A download that can start turns the indicator on at once; the failed tap above left it
        // off.
        assertTrue(list.swipeContainer.isRefreshing());
        synced(list.swipeContainer);

        File picture = new File(db.FrontCSPages("resturant").get(0).PageImagePath);
        assertEquals(new File(mApp.getFilesDir(), "Dirdata"), picture.getParentFile());
        assertTrue(picture.length() > 0);
    }

    @Test
    public void childListRowRefreshAndCleanGoThroughTheChildOperations() throws Exception {
        CSPageDBOpenHelper db = new CSPageDBOpenHelper(mApp);
        db.UpdateCSPageTable(stale("wadi-exchange", "Old Wadi"), "money", "exchangeshop");
        db.UpdateCSPageTable(page("closed-exchange", "Closed", "2023-01-01 10:00:00", "", 0, 0, 0, 0), "money",
                "exchangeshop");
        // Not online, though its name is part of the online "wadi-exchange".
        db.UpdateCSPageTable(page("wadi", "Wadi", "2022-01-01 10:00:00", "", 0, 0, 0, 0), "money", "exchangeshop");
        online(false);
        startHome();
        open(R.id.btnMoney);
        CHCategoryPagesRFragmentK list = (CHCategoryPagesRFragmentK) open(R.id.btnExchangeOffice);
        online(true);
        // The row refresh goes through the child-category table, so the stored row for
        // money/exchangeshop gets the service title.
        list.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgsmallrefresh).performClick();
        synced(list.swipeContainer);
        assertEquals("Wadi Exchange", list.mAdapter.cspageItemList.get(0).PageEnTitle);
        assertEquals("Wadi Exchange", db.FrontCSPages("money", "exchangeshop").get(0).PageEnTitle);
        // A row refresh removes nothing; all three cached pages are still there.
        assertEquals("wadi-exchange closed-exchange wadi", names(db.FrontCSPages("money", "exchangeshop")));

        list.btnClean.performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        synced(list.swipeContainer);
        assertEquals("wadi-exchange", names(list.mAdapter.cspageItemList));
        assertEquals("wadi-exchange", names(db.FrontCSPages("money", "exchangeshop")));
        // Only the two rows the service no longer lists are removed, including "wadi", whose name
        // is part of an online name.
        assertTrue(snackbars().contains("2 " + mApp.getString(R.string.cleaned)));
    }
}
