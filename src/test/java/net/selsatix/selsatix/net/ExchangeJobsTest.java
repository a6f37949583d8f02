package net.selsatix.selsatix.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/** J42/J43: the exchange page's prices and its rotating advert, against the SOAP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeJobsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<RHomeActivityK> mController;
    private RHomeActivityK mHome;

    private ExchangeFragmentK openExchangePage(String lang) {
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString("firstlang", lang).commit();
        closeHome();
        mController = Robolectric.buildActivity(RHomeActivityK.class,
                new Intent(mApp, RHomeActivityK.class).putExtra("startlang", lang)).setup();
        mHome = mController.get();
        ((ViewPager2) mHome.findViewById(R.id.pager)).setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        return (ExchangeFragmentK) mHome.getSupportFragmentManager().findFragmentByTag("f2");
    }

    /**
     * The pages' tasks outlive a test unless their activity ends: they would go on filling the
     * pager's shared fragment slots in the next one.
     */
    @After
    public void closeHome() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    /** The tasks wait for their loader threads and then a second more; the main looper runs meanwhile. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the advert holds the text and the prices it triggers have come back. */
    private static void waitForAdvert(ExchangeFragmentK page, String text) throws InterruptedException {
        waitFor(() -> advert(page).contains(text) && !page.swipecontainer.isRefreshing());
    }

    private static String advert(ExchangeFragmentK page) {
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(page.advWebView).getLastLoadDataWithBaseURL();
        return html == null ? "" : html.data;
    }

    private String order() {
        return mApp.getSharedPreferences("mobileorderlabel", 0).getString("emobileorder", "");
    }

    /** Whether the pager holds a page of that kind; its tag depends on pager state shared by all homes. */
    private boolean showing(Class<?> page) {
        for (Fragment f : mHome.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    /** What SwipeRefreshLayout calls when the user pulls the page down. */
    private static void pull(ExchangeFragmentK page) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipecontainer)).onRefresh();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pricesAreShownAndCachedAndTheShopTitleOpensTheShop() throws Exception {
        ExchangeFragmentK page = openExchangePage("en");
        waitForAdvert(page, "Al Safa breakfast");
        assertEquals("Wadi Exchange", page.ExchangeShopTitle.getText().toString());
        assertEquals("140.5", page.buysaudivalue.getText().toString());
        assertEquals("533", page.selldollarvalue.getText().toString());
        assertEquals("Mar 15, 2024", page.ExchangeModifyDate.getText().toString());
        String cached = mApp.getSharedPreferences("todayexchange", 0).getString("todayexchange", "");
        assertTrue(cached, cached.startsWith("صرافة الوادي#Wadi Exchange#"));
        assertTrue(cached, cached.endsWith("#140.5#141.2#530#533#wadi-exchange"));
        HomePage.assertShownUnderTheHeader(mHome, page.ExchangeShopTitle);

        page.ExchangeShopTitle.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewPager2) mHome.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(showing(DetailsRFragmentK.class));
    }

    @Test
    public void offlineThePageShowsTheCacheAndThePlaceholderAdvert() throws Exception {
        mApp.getSharedPreferences("todayexchange", 0).edit().putString("todayexchange",
                "صرافة الوادي#Wadi Exchange#03/15/2024 10:30:00 AM#140.5#141.2#530#533#contactus").commit();
        shadowOf((ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ExchangeFragmentK page = openExchangePage("en");
        assertEquals("Wadi Exchange", page.ExchangeShopTitle.getText().toString());
        assertEquals("141.2", page.sellsaudivalue.getText().toString());
        assertTrue(advert(page).contains("ADAnimation3.gif"));

        pull(page);
        page.btnRefresh.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.swipecontainer.isRefreshing());

        page.ExchangeShopTitle.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(showing(ContactusFragment.class));
    }

    /** Each load asks for the order the last reply named; a new language repeats the last order shown. */
    @Test
    public void theAdvertRotatesAndRepeatsTheLastOneInANewLanguage() throws Exception {
        ExchangeFragmentK page = openExchangePage("en");
        waitForAdvert(page, "Al Safa breakfast");
        assertEquals("2", order());

        page.btnRefresh.performClick();
        waitForAdvert(page, "Wadi Exchange transfers");
        pull(page);
        waitForAdvert(page, "Fresh lamb daily");
        assertEquals("4", order());

        page = openExchangePage("ar");
        waitForAdvert(page, "لحم ضأن يوميا");
        assertEquals("4", order());

        // An internal advert link opens the page in the app.
        assertTrue(shadowOf(page.advWebView).getWebViewClient().shouldOverrideUrlLoading(page.advWebView,
                "https://www.townportal.example/pages/ar/freshmeat/butcher/fresh-butcher.aspx"));
        ShadowLooper.idleMainLooper();
        assertTrue(showing(DetailsRFragmentK.class));
    }

    @Test
    public void anExternalAdvertLinkOpensTheBrowser() throws Exception {
        ExchangeFragmentK page = openExchangePage("en");
        waitForAdvert(page, "Al Safa breakfast");
        // The stand-in's adverts are all internal: an outside one as a reply would give it.
        page.adv = new Advertisement("Spring sale", "https://localguide.example/img/c3.jpg", "https://www.shop.example/sale", false);

        assertTrue(shadowOf(page.advWebView).getWebViewClient().shouldOverrideUrlLoading(page.advWebView,
                "https://www.shop.example/sale"));
        Intent open = shadowOf(mHome).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.shop.example/sale", open.getDataString());

        // As a reply: the loader's answer is swapped for an external advert before the task reads it.
        pull(page);
        ShadowLooper.idleMainLooper();
        waitFor(() -> !"START".equals(ExchangeFragment.advrslt));
        ExchangeFragment.advrslt = "Spring sale#https://localguide.example/img/c3.jpg#https://www.shop.example/sale#false#3";
        waitForAdvert(page, "Spring sale");
        assertTrue(advert(page).contains("target=\"_blank\""));
        // The internal advert after it opens in the app again.
        pull(page);
        waitForAdvert(page, "Fresh lamb daily");
        assertFalse(advert(page).contains("target="));
    }

    @Test
    public void aBadAdvertReplyShowsThePlaceholderAndRestartsTheRotation() throws Exception {
        mApp.getSharedPreferences("mobileorderlabel", 0).edit().putString("emobileorder", "3").putString("advprevlang", "en").commit();
        // The service is reached but its certificate is trusted by nothing: the loader's reply is the error text.
        SSLSocketFactory trusted = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext noTrust = SSLContext.getInstance("TLS");
        noTrust.init(null, new TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(noTrust.getSocketFactory());
        try {
            ExchangeFragmentK page = openExchangePage("en");
            waitForAdvert(page, "Show your Advertisement Here");
            assertEquals("1", order());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(trusted);
        }
    }
}
