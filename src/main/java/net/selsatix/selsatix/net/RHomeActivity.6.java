package net.selsatix.selsatix.net;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * Home activity; it implements the callback interfaces of its fragments and adapters. The code
 * here loads site statistics in the background, then fills the news, birth, visits and radio
 * values on the main thread.
 */
public class RHomeActivity extends AppCompatActivity implements
        QiblaFragment.OnQiblaFragmentListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
        SMapFragment.OnSMapFragmentErrListener,
        ADVPagerAdapter.OnADVPagerAdapterErrListener,
        ADVPagerAdapter.OnADVPagerAdapterListener,
        PrayersFragment.OnPrayersFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKZoomListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener,
        TransportCategoriesFragment.OnTransportCategoriesFragmentListener,
        SightseeingFragment.OnSightseeingFragmentListener,
        RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener,
        MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener,
        MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener,
        FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener,
        EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener,
        CommunicationsFragment.OnCommunicationsFragmentListener,
        BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener,
        EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener,
        ExchangeFragment.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener,
        ComputerCategoriesFragment.OnComputerCategoriesFragmentListener,
        OtherCategoriesFragment.OnOtherCategoriesFragmentListener,
        CategoriesFragment.OnCategoriesFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
        DetailsRFragmentK.OnFragmentSMapListener,
        DetailsRFragmentK.OnFragmentDeliveryListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        RequestFragment.OnItemsRFragmentErListener,
        RequestFragment.OnSMSVLDListener,
        MyRequestsFragment.OnMyRequestsFragmentErrListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {

    // Default FM stream; it is replaced at runtime when the statistics carry a non-empty RadioFM
    // value.
    String streamfm = "http://203.0.113.2:6624/stream";
    // Static, so it is shared by every instance of this activity. It holds the marker "START"
    // while a load is pending. The main-thread step casts it to SoapObject, so any other content
    // sends that step into its catch, which hides the cards.
    public static Object sstrslt;
    // Used below with commit(), which writes synchronously. It must be set before the statistics
    // arrive; otherwise the put calls throw and the catch hides the cards.
    public SharedPreferences.Editor rhEditor;

    // Default AM stream; it is replaced when the statistics carry a non-empty RadioAM value.
    String stream = "http://203.0.113.1:8190/stream";

    TextView bornval, visitsval;

    // Language code. Only "en" selects the English fields and routes; any other value, including
    // this empty default, selects the Arabic ones.
    String lango = "";

    CardView lnlastnews, lnlastnewstwo, lnlastcarsnews, lnlastbikesnews, lnborn, middlecontfs, middlecontfv;
    TextView lastnewsval, lastnewsvaltwo, lastcarsnewsval, lastbikesnewsval;

    // Loads site statistics off the main thread, waits for the result, then fills the home cards
    // on the main thread. Each call builds its own single-thread executor and main-looper handler.
    // On any failure while filling, every statistics card is hidden instead of being left
    // half-filled.
    private void CallSiteStaticsTaskReplace() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        CSSiteStaticsLoader sstl = new CSSiteStaticsLoader();
        // Set before the task is queued, so the wait loop below sees the marker and does not read
        // a result left by an earlier call.
        sstrslt = "START";
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sstl.join();
                    sstl.start();
                } catch (InterruptedException e) {
                    // An empty string ends the wait loop at once; the later cast to SoapObject
                    // then fails and the cards are hidden.
                    sstrslt = "";
                }
                // wait until the loader replaces the START marker with its result
                while (sstrslt == "START")
                {
                    try
                    {
                        // Polls every 5 ms; the loop holds this executor thread until the value
                        // changes.
                        Thread.sleep(5);
                    } catch (Exception ers)
                    {
                        // Same outcome as an interrupt: the loop ends and the cards end up hidden.
                        sstrslt = "";
                    }
                }

                // Views may only be changed on the main thread, so all deserialisation and view
                // updates are posted to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CSSiteStatics site_sts = new CSSiteStatics();
                            Deserialization dz = new Deserialization();
                            // Throws ClassCastException when sstrslt is not a SoapObject, such as
                            // the empty string set on interrupt; the catch at the end then hides
                            // every card.
                            dz.SoapDeserialize(site_sts, (SoapObject) (sstrslt));
                            // parseInt throws on a null, empty or non-numeric count, which also
                            // lands in the catch. The count is formatted with the default locale.
                            visitsval.setText(String.format("%d", Integer.parseInt(site_sts.VisitsCount)));
                            // The cards become visible before their texts and listeners are set;
                            // if a later step throws, the catch hides them again.
                            lnlastnews.setVisibility(View.VISIBLE);
                            lnlastnewstwo.setVisibility(View.VISIBLE);
                            lnlastcarsnews.setVisibility(View.VISIBLE);
                            lnlastbikesnews.setVisibility(View.VISIBLE);
                            lnborn.setVisibility(View.VISIBLE);
                            // Only the exact value "en" takes this branch; every other language
                            // fills the Arabic fields.
                            if (lango.equals("en")) {
                                lastnewsval.setText(site_sts.LastNews);
                                // Final copy captured by the listener; the link is read when the
                                // card is clicked, not now.
                                final String LastNewsLink = site_sts.LastNewsLink;
                                //OnClick
                                lnlastnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLink.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLink));
                                            startActivity(webint);
                                        } else {
                                            // Checked before the plain host test: "/pages/" links
                                            // have no region segment, so they take the shorter
                                            // layout handled in the else branch.
                                            if (!LastNewsLink.contains("citynews.example/pages/")) {
                                                // A link holding "citynews.example" without a
                                                // following slash, such as the bare host, is not
                                                // split and opens externally.
                                                if (LastNewsLink.contains("citynews.example/")) {
                                                    // split("/") drops trailing empty strings, so a link
                                                    // ending in "/" yields one segment fewer.
                                                    String[] fullpath = LastNewsLink.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    // Four segments are region, category, section and
                                                    // title. After capitalizefirst, the region segment
                                                    // must exactly match a RegionEnum constant name,
                                                    // since valueOf throws otherwise.
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                        return;
                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLink));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastNewsLink.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 1);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 1);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;

                                            }
                                        }
                                    }
                                });
                                lastnewsvaltwo.setText(site_sts.LastNews2);
                                final String LastNewsLinkTwo = site_sts.LastNewsLink2;
                                //OnClick
                                lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLinkTwo.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLinkTwo));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLinkTwo.contains("citynews.example/pages/")) {
                                                if (LastNewsLinkTwo.contains("citynews.example/")) {
                                                    String[] fullpath = LastNewsLinkTwo.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;
                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkTwo));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastNewsLinkTwo.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;

                                            }
                                        }
                                    }
                                });
                                // The birth text is taken from the English field in this branch
                                // and from the Arabic field in the other.
                                bornval.setText(site_sts.EnglishNewBorn);
                                lastcarsnewsval.setText(site_sts.LastCarNews);
                                final String LastCarsNewsLink = site_sts.LastCarNewsLink;
                                //OnClick
                                lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastCarsNewsLink.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastCarsNewsLink));
                                            startActivity(webint);
                                        } else {
                                            if (!LastCarsNewsLink.contains("citynews.example/pages/")) {
                                                if (LastCarsNewsLink.contains("citynews.example/")) {
                                                    String[] fullpath = LastCarsNewsLink.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;
                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastCarsNewsLink));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastCarsNewsLink.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 3);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 3);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                });
                                lastbikesnewsval.setText(site_sts.LastBikeNews);
                                final String LastBikesNewsLink = site_sts.LastBikeNewsLink;
                                //OnClick
                                lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastBikesNewsLink.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastBikesNewsLink));
                                            startActivity(webint);
                                        } else {
                                            if (!LastBikesNewsLink.contains("citynews.example/pages/")) {
                                                if (LastBikesNewsLink.contains("citynews.example/")) {
                                                    String[] fullpath = LastBikesNewsLink.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastBikesNewsLink));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastBikesNewsLink.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Arabic branch. The same four cards use the "Ar" fields, strip
                                // "pages/ar/" instead of "pages/en/" and pass "ar" as the
                                // language.
                                lastnewsval.setText(site_sts.LastNewsAr);
                                final String LastNewsLinkAr = site_sts.LastNewsArLink;
                                //OnClick
                                lnlastnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLinkAr.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLinkAr));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLinkAr.contains("citynews.example/pages/")) {
                                                if (LastNewsLinkAr.contains("citynews.example/")) {
                                                    String[] fullpath = LastNewsLinkAr.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkAr));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                if (!LastNewsLinkAr.contains("citynews.example")) {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkAr));
                                                    startActivity(webint);
                                                } else {
                                                    String[] fullpath = LastNewsLinkAr.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                    if (fullpath.length == 3) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 1);
                                                        return;
                                                    } else if (fullpath.length == 2) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, 1, 1);
                                                        return;
                                                    } else if (fullpath.length == 1) {
                                                        OpenLastNewsDetails("ar");
                                                        return;
                                                    } else
                                                        return;
                                                }
                                            }
                                        }
                                    }
                                });
                                lastnewsvaltwo.setText(site_sts.LastNewsAr2);
                                final String LastNewsLinkArTwo = site_sts.LastNewsArLink2;
                                //OnClick
                                lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLinkArTwo.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLinkArTwo));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLinkArTwo.contains("citynews.example/pages/")) {
                                                if (LastNewsLinkArTwo.contains("citynews.example/")) {
                                                    String[] fullpath = LastNewsLinkArTwo.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkArTwo));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastNewsLinkArTwo.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("ar", mSection, mCategory, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("ar");
                                                    return;
                                                } else
                                                    return;

                                            }
                                        }
                                    }
                                });
                                lastcarsnewsval.setText(site_sts.LastCarNewsAr);
                                final String LastCarsNewsLinkAr = site_sts.LastCarNewsArLink;
                                //OnCick
                                lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastCarsNewsLinkAr.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastCarsNewsLinkAr));
                                            startActivity(webint);
                                        } else {
                                            if (!LastCarsNewsLinkAr.contains("citynews.example/pages/")) {
                                                if (LastCarsNewsLinkAr.contains("citynews.example/")) {
                                                    String[] fullpath = LastCarsNewsLinkAr.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastCarsNewsLinkAr));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                if (!LastCarsNewsLinkAr.contains("citynews.example")) {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastCarsNewsLinkAr));
                                                    startActivity(webint);
                                                } else {
                                                    String[] fullpath = LastCarsNewsLinkAr.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                    if (fullpath.length == 3) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 3);
                                                        return;
                                                    } else if (fullpath.length == 2) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, 1, 3);
                                                        return;
                                                    } else if (fullpath.length == 1) {
                                                        OpenLastNewsDetails("ar");
                                                        return;
                                                    } else
                                                        return;
                                                }
                                            }
                                        }
                                    }
                                });
                                lastbikesnewsval.setText(site_sts.LastBikeNewsAr);
                                final String LastBikesNewsLinkAr = site_sts.LastBikeNewsArLink;
                                //OnClick
                                lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastBikesNewsLinkAr.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastBikesNewsLinkAr));
                                            startActivity(webint);
                                        } else {
                                            if (!LastBikesNewsLinkAr.contains("citynews.example/pages/")) {
                                                if (LastBikesNewsLinkAr.contains("citynews.example/")) {
                                                    String[] fullpath = LastBikesNewsLinkAr.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastBikesNewsLinkAr));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastBikesNewsLinkAr.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("ar", mSection, mCategory, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("ar");
                                                    return;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                });
                                bornval.setText(site_sts.ArabicNewBorn);
                            }
                            //Filled Values Commited
                            rhEditor.putString("VisitsCount", site_sts.VisitsCount.toString()).commit();
                            String radioamlive = site_sts.RadioAM;
                            // An empty value keeps the current stream and leaves the stored
                            // RadioAM unchanged. A null value throws on isEmpty, and the catch
                            // hides the cards.
                            if (!radioamlive.isEmpty()) {
                                stream = radioamlive;
                                rhEditor.putString("RadioAM", radioamlive).commit();
                            }
                            String radiofmlive = site_sts.RadioFM;
                            // Same rule for the FM stream and the stored RadioFM value.
                            if (!radiofmlive.isEmpty()) {
                                streamfm = radiofmlive;
                                rhEditor.putString("RadioFM", radiofmlive).commit();
                            }

                            try {
                                // The season picture is fetched only when the statistics ask for
                                // it; otherwise its card is removed from the layout with GONE.
                                if (site_sts.ShowSeason) {
                                    // The URL constructor declares MalformedURLException, so the
                                    // catch below is required even for this fixed address. If it
                                    // fires, only the season card is hidden and the steps after it
                                    // still run.
                                    URL url = new URL("http://www.citynews.example/style%20library/citynewsd/mobileimages/seasonpic.png");
                                    SeasonPicTaskReplace(site_sts, url);
                                } else {
                                    middlecontfs.setVisibility(View.GONE);
                                }
                            } catch (MalformedURLException e) {
                                middlecontfs.setVisibility(View.GONE);
                            }
                            // Reached only when every step above succeeded. The statistics cards
                            // are shown again, and the season card keeps whatever state was set
                            // above.
                            middlecontfv.setVisibility(View.VISIBLE);
                            lnlastnews.setVisibility(View.VISIBLE);
                            lnlastnewstwo.setVisibility(View.VISIBLE);
                            lnlastcarsnews.setVisibility(View.VISIBLE);
                            lnlastbikesnews.setVisibility(View.VISIBLE);
                            lnborn.setVisibility(View.VISIBLE);
                        } catch (Exception ers) {
                            // Any exception while filling hides every statistics card, including
                            // the season card. This covers deserialisation, parsing, a missing
                            // region constant during setup, and the preferences writes.
                            middlecontfv.setVisibility(View.GONE);
                            middlecontfs.setVisibility(View.GONE);
                            lnlastnews.setVisibility(View.GONE);
                            lnlastnewstwo.setVisibility(View.GONE);
                            lnlastcarsnews.setVisibility(View.GONE);
                            lnlastbikesnews.setVisibility(View.GONE);
                            lnborn.setVisibility(View.GONE);
                        }
                    }

                });
            }
        });
    }


}
