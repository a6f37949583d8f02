package net.selsatix.selsatix.net;
import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/*
 * Fragment that displays the details of a page, loaded from the local database
 * or from the network.
 *
 * Details page for one entry. It shows the title, region, contact fields, ads pager, map tile and
 * page views, and it reports map, delivery, zoom and error events to the host activity.
 *
 * This fragment loads a page's details and page views on background threads. It stores them
 * through CSPageDBOpenHelper and binds them to the views.
 *
 * Shows a details page's picture and its page-view count. A picture fetched from the web is saved
 * to local storage and recorded in the database, and a refresh icon is offered when no picture can
 * be shown.
 *
 * Details screen for a single page. It shows localized text, phone and mobile actions, and a map
 * tile. The tile is either a cached map snapshot file or a live SupportMapFragment that is hidden
 * once its snapshot has been taken.
 *
 * Fragment that shows a page's ad slider and refreshes ad records and images in the background.
 * Each background job posts its final step to the main thread through a Handler and keeps that
 * Runnable in a field, so onDestroy can cancel it.
 *
 * Detail page fragment that refreshes ads, WAG rows and the page picture through AsyncTasks. Each
 * task writes its results to CSPageDBOpenHelper and then rebinds the views for one page and
 * region.
 */
public class DetailsRFragmentExcluded extends BaseFragment {
    /**
     * Bundle keys for the factory arguments. onCreate tells the factory overloads apart by how
     * many keys the Bundle holds, so adding a key to one factory changes which branch of onCreate
     * reads it.
     */
    private static final String ARG_PARAM1 = "PageName";
    private static final String ARG_PARAM2 = "ArModified";
    private static final String ARG_PARAM3 = "Category";
    private static final String ARG_PARAM4 = "ChildCategory";
    private static final String ARG_PARAM5 = "Lang";
    private static final String ARG_PARAM6 = "callinternet";
    private static final String ARG_PARAM7 = "passedregion";
    private static final int MY_PERMISSIONS_REQUEST_CALL_Mobile = 4029;
    private static final int MY_PERMISSIONS_REQUEST_CALL_Phone = 4030;
    //result shared with the page views loader thread
    public static String pgvrslt = "";
    /**
     * Editor on the private "lang" preferences file. onCreateView creates it before
     * LoadDetailsData runs, and LoadDetailsData writes the "modifieddate" key through it, so that
     * order must be kept.
     */
    public SharedPreferences.Editor mEditor;
    public SharedPreferences mPrefs;
    String armodified;
    /**
     * Public copy of mPageName. The delivery button passes it to the host, and onCreate sets it
     * only in the branches for five or more keys.
     */
    public String pagename;
    public String mCategory;
    public String mChildCategory;
    public String mLang;
    public CallSingleADVTask sadvTask;
    public CallUpdateSingleADVPicTask sadvpicTask;
    public CallCHSingleADVTask schadvTask;
    public CallCHUpdateSingleADVPicTask schadvpicTask;
    /**
     * These are the child tasks that extend AsyncTask to deal with
     * calling the webservice
     */
    CallCSDetailsTask csdetTask;
    CallPageViewsOnly cspvsTask;
    MyNetworkTask myntTask;
    MyADSNetworkTask adsntTask;
    /**
     * GPS row for this page. The map callbacks read it again from the database just before setting
     * the snapshot file name on it and writing it back, so it always reflects the stored row at
     * that moment.
     */
    CSGPSMap gmaps1;
    /**
     * Last GoogleMap handed to a map-ready callback. The refresh-icon click handlers take a
     * snapshot from it, and they report detailserror1 while it is still null because no map has
     * been ready yet.
     */
    GoogleMap gmapinner;
    /**
     * A 24-hour pattern with the month first, used only to parse the ArModified argument in
     * onCreateView. The rows that come back from the network are parsed with a separate 12-hour
     * pattern.
     */
    SimpleDateFormat dateFormat;
    /**
     * Live map fragment placed into R.id.map. Each snapshot callback hides it once imgvGMapTile
     * shows the still image, and every tap that builds a new map replaces the previous fragment.
     */
    SupportMapFragment mapFragment;
    /**
     * Child fragment manager taken in onCreateView. Map fragments are added, replaced and hidden
     * through it, so they belong to this fragment and not to the activity.
     */
    FragmentManager gmfm = null;
    /**
     * Auto-slide timer for the ad pager. setadspagernavigation replaces it, the arrow buttons
     * cancel it on the first tap, and onDestroy cancels it when the fragment goes away.
     */
    Timer adsslidetimer;
    /**
     * Set to a fixed message when a snapshot callback receives a null bitmap. In that case the
     * tile keeps whatever image it had before.
     */
    String checksnapshotbitmap;
    String GMapPath;
    LinearLayoutManager wLayoutManager;
    CSWAGRecyclerViewDataAdapter mWAGPagerAdapter;
    /**
     * Each job named ...TaskReplace uses three members: a flag, a Handler and a SelsatixRunnable.
     * The Handler posts the runnable to the main thread, and onDetach and onDestroy call
     * killRunnable on it. When the runnable has not been created yet, they set the flag instead,
     * so the runnable's error branch stays silent once it runs.
     */
    boolean dontmakeCSDetailsTaskReplaceRunnable = false;
    Handler CallCSDetailsTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsTaskReplaceRunnable;
    boolean dontmakeMyNetworkTaskReplaceRunnable = false;
    Handler MyNetworkTaskReplaceHandler;
    SelsatixRunnable MyNetworkTaskReplaceRunnable;
    Handler MyADSNetworkTaskReplaceHandler;
    SelsatixRunnable MyADSNetworkTaskReplaceRunnable;
    /**
     * The bitmap and content length that MyNetworkTaskReplace's background thread passes to the
     * runnable it posts. The length feeds the size check in saveBitmapIntoSDCardImage.
     */
    Bitmap dnetworkBitmap = null;
    int bmpDownloadSize = 0;
    /**
     * Content length of each ad picture, at the same index as its ad. A failed download leaves its
     * slot at 0, and a 0 length skips the size check when the picture is saved.
     */
    long[] MyADSNetworkTaskbmpDownloadLength;
    private String mPageName;
    private String mArModified;
    private boolean mCallInternet;
    private OnFragmentSMapListener maplistener;
    private OnFragmentDeliveryListener deliverylistener;
    private OnMapReadyCallback onmapreadycallbacko;
    private OnDetailsRFragmentExcludedZoomListener mListener;
    private OnDetailsRFragmentExcludedErrListener errListener;
    private CSPageDBOpenHelper db;
    /**
     * Date parsed from the ArModified argument. It is null when the argument is missing or does
     * not match dateFormat, and LoadDetailsData then lets mCallInternet decide instead of
     * comparing dates.
     */
    Date rarmodified;
    /**
     * Modified date of the cached row, read in LoadDetailsData. A refresh of a cached page starts
     * only when rarmodified is after this date.
     */
    private Date r2modified;
    /**
     * To check if data is loaded from database file like a module or downloaded
     * data on web
     */
    private boolean isDataLoaded = false;
    TextView tvTitle;
    TextView tvAddress;

    TextView tvOpenHours;
    TextView tvPhone;
    TextView tvMobile;
    TextView tvRegion;
    TextView tvDesc;
    ImageView phonecallicon;
    ImageView phonecallicon1;
    ImageView whatsappicon;
    ImageView imgvGMapTile;
    ImageView imgvPictureR;
    ImageView imgadvemptyrefresh;
    ProgressBar gmapwait;
    ProgressBar advwait;
    FrameLayout fladvContainer;
    ProgressBar picwait;
    Carousel crsl;
    FrameLayout flMapContainer;
    LinearLayout phonecallcontainer;
    LinearLayout mobilecontainer;
    LinearLayout openhourscont;
    LinearLayout addresscont;
    /**
     * Adapter that BindADSToADSDetailsObj sets on adsviewpager. The single-ad download jobs call
     * notifyDataSetChanged on it after they rewrite a row.
     */
    ADVPagerAdapter mADVPagerAdapter;
    MotionLayout mlADS;
    private RecyclerView wRecyclerView;
    ImageButton leftNav;
    ImageButton rightNav;
    SwipeRefreshLayout swipeContainer;
    private LinearLayout btnPVRefresh;
    private CardView btndeliverycontainer;
    private LinearLayout btndeliveryservice;
    NestedScrollView nsview;
    private ImageView imgtrefresh;
    private ImageView zoomPicView;
    FrameLayout imgvPictureCon;
    TouchImageViewSingle imgvPicture;
    private TextView tvPageviews;
    private TextView tvPageviewsDate;
    /**
     * Ad pager control. onCreateView hands it the host's outer pager and the swipe container
     * through SetParentPager and SetParentSwapper.
     */
    SelsatixADVPagerControl adsviewpager;
    Bitmap CallUpdateSingleADVPicTasknetworkBitmap = null;
    Bitmap CallCHUpdateSingleADVPicTasknetworkBitmap = null;
    Handler CallCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsADSTaskReplaceRunnable;
    Handler CallCHCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCHCSDetailsADSTaskReplaceRunnable;
    /**
     * Region numbers parsed on the background threads of the two ad loaders. They are kept in
     * fields because the runnables posted later pass them on to the download step.
     */
    int CallCSDetailsADSTaskReplacemregion = 0;
    int CallCHCSDetailsADSTaskmregion = 0;
    Handler CallUpdateSingleADVPicTaskReplaceHandler;
    SelsatixRunnable CallUpdateSingleADVPicTaskReplaceRunnable;
    Handler CallCHUpdateSingleADVPicTaskReplaceHandler;
    SelsatixRunnable CallCHUpdateSingleADVPicTaskReplaceRunnable;
    boolean dontmakeCSDetailsADSTaskReplaceRunnable = false;
    boolean dontmakeMyADSNetworkTaskReplaceRunnable = false;
    boolean dontmakeCHCSDetailsADSTaskReplaceRunnable = false;
    boolean dontmakeUpdateSingleADVPicTaskReplaceRunnable = false;
    boolean dontmakeCHUpdateSingleADVPicTaskReplaceRunnable = false;
    /**
     * The page currently shown. It is reloaded from the database after every write, and the
     * picture retry handlers and BindPictureToDetailsObj read WPageImagePath from it.
     */
    CSDetailsPage detailspage = null;
    /**
     * Region passed by the six-key factory. A value of 0 means unset, and each load or click
     * handler then replaces it with the "region" preference string, parsed, with "1" as the
     * default.
     */
    int region = 0;
    Handler CallCSDetailsWAGTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsWAGTaskReplaceRunnable;
    /**
     * Region parsed on the WAG loader thread. The posted runnable reads it for the delete, insert
     * and bind steps.
     */
    int CallCSDetailsWAGTaskregion;
    boolean dontmakeCSDetailsWAGTaskReplaceRunnable = false;
    Handler CallPageViewsOnlyReplaceHandler;
    SelsatixRunnable CallPageViewsOnlyReplaceRunnable;
    boolean dontmakePageViewsOnlyReplaceRunnable=false;
    /**
     * Coordinates parsed in BindControlsToDetailsObj. The map callbacks place a marker only when
     * both values are greater than 0.
     */
    private double latitudev;
    private double longitudev;

    // Places a call to the phone number once the CALL_PHONE permission is granted
    private ActivityResultLauncher<String> getPermissionForCallPhone = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> {
        // Runs after the permission dialog closes. On grant it dials whatever tvPhone shows at
        // that moment.
        if (granted) {
            // ACTION_CALL dials at once without a confirmation screen, which is why this path only
            // runs after CALL_PHONE has been granted.
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + tvPhone.getText()));
            startActivity(intent);
            return;
        }
        // On denial no call is placed, and itemerror1 goes to the host's error listener.
        errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.itemerror1));
    });

    // Places a call to the mobile number once the CALL_PHONE permission is granted
    private ActivityResultLauncher<String> getPermissionForCallMobile = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> {
        if (granted) {
            Intent intent = new Intent("android.intent.action.CALL");
            intent.setData(Uri.parse("tel:" + tvMobile.getText()));
            startActivity(intent);
            return;
        }
        errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.itemerror1));
    });

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment header.
     */
    public static DetailsRFragmentExcluded newInstance(String param1, String param2, String param3, String param4, String param5) {
        DetailsRFragmentExcluded fragmenth = new DetailsRFragmentExcluded();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragmenth.setArguments(args);
        return fragmenth;
    }

    /**
     * Five-key form carrying the network flag. With true, onCreate stores mCallInternet. With
     * false, onCreate takes the ArModified branch, finds no date and leaves rarmodified null.
     */
    public static DetailsRFragmentExcluded newInstance(String param1, boolean param6, String param5, String param3, String param4) {
        DetailsRFragmentExcluded fragmenth = new DetailsRFragmentExcluded();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM6, param6);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragmenth.setArguments(args);
        return fragmenth;
    }

    /**
     * Six-key form. It is the only one that carries a region, which onCreate's first branch reads.
     */
    public static DetailsRFragmentExcluded newInstance(String param1, boolean param6, String param5, String param3, String param4, int region) {
        DetailsRFragmentExcluded fragmenth = new DetailsRFragmentExcluded();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM6, param6);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        args.putInt(ARG_PARAM7, region);
        fragmenth.setArguments(args);
        return fragmenth;
    }

    /**
     * Four-key form with no date, flag or region. onCreate's last branch reads only the name,
     * category, child category and language.
     */
    public static DetailsRFragmentExcluded newInstance(String param1, String param5, String param3, String param4) {
        DetailsRFragmentExcluded fragmenth = new DetailsRFragmentExcluded();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putString(ARG_PARAM5, param5);
        fragmenth.setArguments(args);
        return fragmenth;
    }

    /**
     * Language code for the bound text. "en" selects the En fields, and any other value selects
     * the Ar fields.
     */
    private String GetCurrentLanguage() {
        return mLang;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are told apart by their count. More than 5 keys is the region form, exactly 5
        // is the date form or the flag form, and fewer than 5 is the four-key form.
        if (getArguments() != null) {
            if (getArguments().size() > 5) {
                mPageName = getArguments().getString(ARG_PARAM1);
                pagename = mPageName;
                mCallInternet = getArguments().getBoolean(ARG_PARAM6);
                mCategory = getArguments().getString(ARG_PARAM3);
                mChildCategory = getArguments().getString(ARG_PARAM4);
                mLang = getArguments().getString(ARG_PARAM5);
                region = getArguments().getInt(ARG_PARAM7);
            } else if (getArguments().size() > 4) {
                // getBoolean returns false for a missing key. The ArModified form and the flag
                // form created with false therefore both land in the else branch.
                if (getArguments().getBoolean(ARG_PARAM6)) {
                    mPageName = getArguments().getString(ARG_PARAM1);
                    pagename = mPageName;
                    mCallInternet = getArguments().getBoolean(ARG_PARAM6);
                    mCategory = getArguments().getString(ARG_PARAM3);
                    mChildCategory = getArguments().getString(ARG_PARAM4);
                    mLang = getArguments().getString(ARG_PARAM5);
                } else {
                    mPageName = getArguments().getString(ARG_PARAM1);
                    pagename = mPageName;
                    mArModified = getArguments().getString(ARG_PARAM2);
                    mCategory = getArguments().getString(ARG_PARAM3);
                    mChildCategory = getArguments().getString(ARG_PARAM4);
                    mLang = getArguments().getString(ARG_PARAM5);
                }
            } else {
                mPageName = getArguments().getString(ARG_PARAM1);
                mCategory = getArguments().getString(ARG_PARAM3);
                mChildCategory = getArguments().getString(ARG_PARAM4);
                mLang = getArguments().getString(ARG_PARAM5);
            }
        }
    }

    /**
     * Sets up the ad arrows and the auto-slide. With fewer than two pages both arrows are hidden
     * and no timer starts. Otherwise any running timer is cancelled, and a new one advances the
     * pager 4000 ms from now and every 6000 ms after that.
     */
    private void setadspagernavigation(SelsatixADVPagerControl advpager, ImageButton lbtn, ImageButton rbtn) {
        if (advpager.getAdapter().getCount() < 2) {
            lbtn.setVisibility(View.GONE);
            rbtn.setVisibility(View.GONE);
        } else {
            lbtn.setVisibility(View.VISIBLE);
            rbtn.setVisibility(View.VISIBLE);
            // Cancelling first keeps a single timer running when the ads are bound again.
            if (adsslidetimer != null) adsslidetimer.cancel();
            adsslidetimer = new Timer();
            adsslidetimer.schedule(new ADsSliderTimer(), 4000, 6000);
            adsviewpager.SetSliderTimer(adsslidetimer);
        }
        // The left arrow is hidden on the first page whatever the page count.
        if (advpager.getCurrentItem() == 0) {
            lbtn.setVisibility(View.GONE);
        } else {
            lbtn.setVisibility(View.VISIBLE);
        }
        // A tap cancels the auto-slide, which only starts again when setadspagernavigation runs
        // again. Going back from page 0 stays on 0 and hides the left arrow.
        lbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsslidetimer.cancel();
                int tab = advpager.getCurrentItem();
                if (tab > 0) {
                    tab--;
                    advpager.setCurrentItem(tab);
                } else if (tab == 0) {
                    advpager.setCurrentItem(tab);
                }
                if (advpager.getCurrentItem() == 0) {
                    view.setVisibility(View.GONE);
                    rbtn.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
        // Steps forward one page, and hides the right arrow when the new page is the last one.
        // Example: with 3 pages and current page 1, a tap moves to 2, which equals 3 - 1, so the
        // right arrow hides and the left arrow shows.
        rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsslidetimer.cancel();
                int tab = advpager.getCurrentItem();
                tab++;
                advpager.setCurrentItem(tab);
                if (advpager.getCurrentItem() == advpager.getAdapter().getCount() - 1) {
                    view.setVisibility(View.GONE);
                    lbtn.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Chooses between binding the cached page and a network refresh. It opens the helper kept in
     * db, resolves the region and reads the cached row. Each branch then either calls
     * CallCSDetailsTaskReplace with the spinner on, or binds the details, picture, ads, WAG rows
     * and page views from the database.
     */
    private void LoadDetailsData(int region) {
        db = new CSPageDBOpenHelper(getContext());
        // A region below 1 means none was passed. The "region" preference string is parsed
        // instead, with "1" when the key is missing.
        if(region<1) {
            region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
        }
        detailspage = db.FrontCSDetails(mPageName,region);
        if (detailspage != null) {
            // Cached date, used in the comparison below.
            r2modified = detailspage.PageArModified;
            // The passed date is stored as "modifieddate" in the "lang" preferences. mEditor
            // already exists because onCreateView creates it before calling this method.
            if (mArModified != null) {
                mEditor.putString("modifieddate", mArModified).commit();
            }
            // No usable passed date. The mCallInternet argument alone then decides between a
            // network refresh and binding the cache.
            if (rarmodified == null) {
                if(mCallInternet) {
                    swipeContainer.setRefreshing(true);
                    CallCSDetailsTaskReplace(this, db, getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));
                } else {
                    CSGPSMap g = db.FrontCSGPSMap(mPageName, region);
                    BindControlsToDetailsObj(detailspage, g, db, getContext(), region);
                    BindPictureToDetailsObj(detailspage, db, getContext());
                    // An ADID above 0 means the page has ads. Otherwise the ad container is hidden
                    // and no ad rows are read.
                    if (detailspage.ADID > 0) {
                        fladvContainer.setVisibility(View.VISIBLE);
                        BindADSToADSDetailsObj(mPageName, db, getContext(), region);
                    } else {
                        fladvContainer.setVisibility(View.GONE);
                    }
                    // A WAGID above 0 controls the WAG list in the same way.
                    if(detailspage.WAGID>0) {
                        BindWAGToWAGDetailsObj(mPageName, db, getContext(), region);
                    }
                    swipeContainer.setRefreshing(false);
                    // false leaves the page-view date line unchanged, because these counts come
                    // from the cache and not from a fresh fetch.
                    BindPVSControlsToPVSObj(db.FrontCSAdditionals(mPageName,region),false);
                }
            } else {
                // A passed date later than the cached one means the cache is stale. Example: if
                // the passed time is one hour after the cached time, after() is true and a refresh
                // starts. Equal times bind the cache.
                if (rarmodified.after(r2modified)) {
                    swipeContainer.setRefreshing(true);
                    CallCSDetailsTaskReplace(this, db, getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));
                } else {
                    CSGPSMap g = db.FrontCSGPSMap(mPageName, region);
                    BindControlsToDetailsObj(detailspage, g, db, getContext(), region);
                    BindPictureToDetailsObj(detailspage, db, getContext());
                    if (detailspage.ADID > 0) {
                        fladvContainer.setVisibility(View.VISIBLE);
                        BindADSToADSDetailsObj(mPageName, db, getContext(), region);
                    } else {
                        fladvContainer.setVisibility(View.GONE);
                    }
                    if(detailspage.WAGID>0) {
                        BindWAGToWAGDetailsObj(mPageName, db, getContext(), region);
                    }
                    swipeContainer.setRefreshing(false);
                    BindPVSControlsToPVSObj(db.FrontCSAdditionals(mPageName,region),false);
                }
            }
        } else {
            // No cached row. When offline, each visible image view gets the refreshwholepage
            // drawable and firsttimeinternet is reported, and the refresh below is still started.
            if (!(DetectConnection.checkInternetConnection(getContext()))) {
                getAvailableActivity(new IActivityEnabledListener() {
                    @Override
                    public void onActivityEnabled(FragmentActivity activity) {
                        Bitmap placemapid = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                        if(imgadvemptyrefresh!=null && imgadvemptyrefresh.getVisibility()==View.VISIBLE)
                            imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(placemapid, 250, 250, true));
                        if(imgvPicture!=null) {
                            if(imgvPicture.getVisibility()==View.VISIBLE)
                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(placemapid, 280, 280, true));
                        }
                        if(imgvGMapTile!=null && imgvGMapTile.getVisibility()==View.VISIBLE)
                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(placemapid, 280, 280, true));
                        errListener.onDetailsRFragmentExcludedErrListener(getContext().getResources().getString(R.string.firsttimeinternet));
                    }
                });
            }
            // Without a cached row the network is the only source, so the refresh starts whether
            // or not a connection was detected.
            swipeContainer.setRefreshing(true);
            CallCSDetailsTaskReplace(this, db, getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));
        }
    }

    /**
     * Implemented by the host activity to show a picture file. onAttach stores it in mListener,
     * and onDetach clears it.
     */
    public interface OnDetailsRFragmentExcludedZoomListener {
        void onDetailsRFragmentExcludedZoomListener(File v);
    }

    /**
     * Host hook for errors. The no-argument form is used for a missing connection, and the String
     * form for a message taken from resources or from an exception.
     */
    public interface OnDetailsRFragmentExcludedErrListener {
        void onDetailsRFragmentExcludedErrListener();

        void onDetailsRFragmentExcludedErrListener(String err);
    }

    /**
     * The map tile calls this when online, handing the host the page, the current language, the
     * categories and the region.
     */
    public interface OnFragmentSMapListener {
        void onFragmentSMapListener(String pagenamem, String armodified, String mcategory, String mchildcategory, int mregion);
    }

    /**
     * The delivery button calls this when online. The second argument receives mLang.
     */
    public interface OnFragmentDeliveryListener {
        void onFragmentDeliveryListener(String pagenamem, String armodified, String mcategory, String mchildcategory, int mregion);
    }

    /**
     * Runs on the Timer's own thread, so each step is moved to the UI thread before it touches the
     * pager. It wraps from the last page back to 0: with 3 pages the order is 0, 1, 2, 0.
     */
    private class ADsSliderTimer extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adsviewpager.getCurrentItem() < mADVPagerAdapter.getCount() - 1) {
                        adsviewpager.setCurrentItem(adsviewpager.getCurrentItem() + 1);
                    } else {
                        adsviewpager.setCurrentItem(0);
                    }
                }
            });
        }
    }

    /**
     * Inflates fragment_details_r, finds every view, wires the click and refresh handlers, stores
     * the current selection in the "lang" preferences and then calls LoadDetailsData. Any
     * exception in these steps goes to the error listener and null is returned, so no view is
     * shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            View v = inflater.inflate(R.layout.fragment_details_r, container, false);

            // Taken here so that map fragments added later go into this fragment's own fragment
            // manager.
            gmfm = getChildFragmentManager();


            btnPVRefresh = (LinearLayout) v.findViewById(R.id.btnPVRefresh);

            btndeliveryservice = (LinearLayout) v.findViewById(R.id.btndeliveryservice);
            btndeliverycontainer = (CardView) v.findViewById(R.id.btndeliveryContainer);


            tvPageviews = (TextView) v.findViewById(R.id.tvPageviews);
            tvPageviewsDate = (TextView) v.findViewById(R.id.tvPageviewsDate);

            imgtrefresh = (ImageView) v.findViewById(R.id.imgtrefresh);
            imgadvemptyrefresh = (ImageView) v.findViewById(R.id.imgadvemptyrefresh);
            fladvContainer = (FrameLayout) v.findViewById(R.id.advContainer);
            adsviewpager = (SelsatixADVPagerControl) v.findViewById(R.id.adsviewpager);

            flMapContainer = (FrameLayout) v.findViewById(R.id.flMapContainer);
            imgvGMapTile = (ImageView) v.findViewById(R.id.imgvGMapTile);

            // The host must be an RHomeActivity, because its mViewPager is handed to the ad pager.
            // Any other host type throws ClassCastException, which the outer catch reports.
            adsviewpager.SetParentPager(((RHomeActivity) getActivity()).mViewPager);
            swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
            phonecallcontainer = (LinearLayout) v.findViewById(R.id.phonecallcontainer);
            mobilecontainer = (LinearLayout) v.findViewById(R.id.mobilecontainer);
            adsviewpager.SetParentSwapper(swipeContainer);

            leftNav = (ImageButton) v.findViewById(R.id.left_nav);
            rightNav = (ImageButton) v.findViewById(R.id.right_nav);
            picwait = (ProgressBar) v.findViewById(R.id.picwait);
            advwait = (ProgressBar) v.findViewById(R.id.advwait);
            gmapwait = (ProgressBar) v.findViewById(R.id.gmapwait);
            tvRegion =  (TextView) v.findViewById(R.id.tvRegion);
            nsview = (NestedScrollView) v.findViewById(R.id.nsview);

            // The region is resolved before its name is shown. When none was passed, the stored
            // region preference is parsed.
            if (region < 1) {
                region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));
            }
            String[] regionnames = getResources().getStringArray(R.array.regions);
            // Region numbers start at 1 and the regions array starts at 0, so region 1 shows
            // regionnames[0]. A region beyond the array length throws and ends in the outer catch.
            tvRegion.setText(regionnames[region-1]);

            // Shows the left arrow on every page except page 0, and the right arrow on every page
            // except the last. With 4 pages, selecting page 3 hides the right arrow.
            adsviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position == 0) {
                        leftNav.setVisibility(View.GONE);
                    } else {
                        leftNav.setVisibility(View.VISIBLE);
                    }
                    if (position == adsviewpager.getAdapter().getCount() -1 ) {
                        rightNav.setVisibility(View.GONE);
                    } else {
                        rightNav.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // The empty-ads refresh icon downloads the ad list again. An empty child category uses
            // the category loader, otherwise the child-category loader, and both end in
            // MyADSNetworkTaskReplace.
            imgadvemptyrefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (region < 1) {
                        region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("region", "1"));
                    }

                    // Offline: the spinner stops, the no-argument error is reported, and nothing
                    // is started.
                    if (!DetectConnection.checkInternetConnection(v.getContext())) {
                        swipeContainer.setRefreshing(false);
                        // Do something when there is no connection.
                        errListener.onDetailsRFragmentExcludedErrListener();
                        return;
                    }
                    // The spinner is turned off by MyADSNetworkTaskReplace's runnable, or by the
                    // error branch of the ad loader.
                    swipeContainer.setRefreshing(true);

                    if (mChildCategory.isEmpty()) {
                        CallCSDetailsADSTaskReplace(db, v.getContext(), mPageName, mCategory, String.valueOf(region));
                    } else {
                        CallCHCSDetailsADSTaskReplace(db, v.getContext(), mPageName, mChildCategory, String.valueOf(region));
                    }

                }
            });

            // Refreshes only the page-view count through PageviewsLoader. This handler does not
            // turn the pull-to-refresh spinner on.
            btnPVRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (region < 1) {
                        region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("region", "1"));
                    }

                    if (!DetectConnection.checkInternetConnection(v.getContext())) {
                        // Do something when there is no connection.
                        errListener.onDetailsRFragmentExcludedErrListener();
                        return;
                    }

                    CallPageViewsOnlyReplace(db, v.getContext(), mPageName, String.valueOf(region));
                }
            });

            // The whole-page refresh icon restarts the full details load for the current region.
            imgtrefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DetectConnection.checkInternetConnection(v.getContext())) {
                        swipeContainer.setRefreshing(false);
                        // Do something when there is no connection.
                        errListener.onDetailsRFragmentExcludedErrListener();
                        return;
                    }
                    // The spinner is turned off by the bind or failure steps that
                    // CallCSDetailsTaskReplace posts.
                    swipeContainer.setRefreshing(true);


                    if (region < 1) {
                        region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("region", "1"));
                    }

                    CallCSDetailsTaskReplace(DetailsRFragmentExcluded.this, db, v.getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));

                }
            });

            // The delivery button only forwards the selection to the host, after the connection
            // check.
            btndeliveryservice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!DetectConnection.checkInternetConnection(v.getContext())) {
                        swipeContainer.setRefreshing(false);
                        // Do something when there is no connection.
                        errListener.onDetailsRFragmentExcludedErrListener();
                        return;
                    }

                    deliverylistener.onFragmentDeliveryListener(pagename, mLang, mCategory, mChildCategory, region);
                }
            });






            // Vertical list for the WAG rows. BindWAGToWAGDetailsObj sets its adapter and its
            // visibility.
            wRecyclerView = (RecyclerView) v.findViewById(R.id.wag_recycler_view);
            wLayoutManager = new LinearLayoutManager(v.getContext());
            wRecyclerView.setLayoutManager(wLayoutManager);



            // Stores the current selection under fixed keys of the private "lang" preferences.
            // commit writes each value synchronously before the next line runs.
            mPrefs = this.getContext().getSharedPreferences("lang", Context.MODE_PRIVATE);
            mEditor = mPrefs.edit();

            mEditor.putString("currentfragmentlang", mLang).commit();

            mEditor.putString("categoryname", mCategory).commit();
            mEditor.putString("childcategoryname", mChildCategory).commit();
            mEditor.putString("pagename", mPageName).commit();

            if (mArModified != null) {
                mEditor.putString("modifieddate", mArModified).commit();
            }


            // Pull-to-refresh runs the same full reload as the refresh icon, through
            // fetchTimelineAsync.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    fetchTimelineAsync(0);
                }
            });


            tvTitle = (TextView) v.findViewById(R.id.tvTitle);

            imgvPicture = (TouchImageViewSingle) v.findViewById(R.id.imgvPicture);
            imgvPictureR = (ImageView) v.findViewById(R.id.imgvPictureR);
            imgvPictureCon = (FrameLayout) v.findViewById(R.id.imgvPictureCon);
            tvOpenHours = (TextView) v.findViewById(R.id.tvOpenHours);
            openhourscont = (LinearLayout) v.findViewById(R.id.openhourscont);
            tvAddress = (TextView) v.findViewById(R.id.tvAddress);
            addresscont = (LinearLayout) v.findViewById(R.id.addresscont);
            tvPhone =  (TextView) v.findViewById(R.id.tvPhone);
            tvMobile =  (TextView) v.findViewById(R.id.tvMobile);
            phonecallicon= (ImageView) v.findViewById(R.id.phonecallicon);
            phonecallicon1= (ImageView) v.findViewById(R.id.phonecallicon1);
            whatsappicon= (ImageView) v.findViewById(R.id.whatsappicon);
            new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK);
            // ArModified is parsed with the UK locale, except on API 23 where the US locale is
            // used.
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK);
            if (Build.VERSION.SDK_INT == 23) {
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            }
            tvDesc =  (TextView) v.findViewById(R.id.tvDesc);

            // Cleared so a view created again does not compare against a date from an earlier
            // load. LoadDetailsData sets it again.
            r2modified = null;

            // A null argument makes parse throw, just as text that does not fit the pattern does.
            // Both leave rarmodified null.
            try {
                rarmodified = dateFormat.parse(mArModified);
            } catch (Exception ex) {
                rarmodified = null;
            }

            // Must come after every findViewById call and after mEditor is created, because it
            // binds the views and writes "modifieddate".
            LoadDetailsData(region);

            // Set only after the load has started without an exception.
            isDataLoaded = true;
            return v;
        } catch (Exception ex) {
            String err = ex.getMessage();
            errListener.onDetailsRFragmentExcludedErrListener(err);
            return null;
        }
    }

    /**
     * Each listener is stored only when the host implements its interface. Otherwise that field
     * stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnFragmentSMapListener) {
            maplistener = (OnFragmentSMapListener) context;
        }

        if (context instanceof OnFragmentDeliveryListener) {
            deliverylistener = (OnFragmentDeliveryListener) context;
        }


        if (context instanceof OnDetailsRFragmentExcludedZoomListener) {
            mListener = (OnDetailsRFragmentExcludedZoomListener) context;
        }

        if (context instanceof OnDetailsRFragmentExcludedErrListener) {
            errListener = (OnDetailsRFragmentExcludedErrListener) context;
        }
    }

    /**
     * For each background job, an existing runnable gets killRunnable, and otherwise its dontmake
     * flag is set so the runnable created later skips its error report. Pending posts on the job's
     * Handler are then removed. Only mListener is cleared here, and the other listeners stay set.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (CallCSDetailsTaskReplaceRunnable != null) {
            CallCSDetailsTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsTaskReplaceRunnable = true;
        }

        if (CallCSDetailsTaskReplaceHandler != null) {
            CallCSDetailsTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (MyNetworkTaskReplaceRunnable != null) {
            MyNetworkTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeMyNetworkTaskReplaceRunnable = true;
        }

        if (MyNetworkTaskReplaceHandler != null) {
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCSDetailsWAGTaskReplaceRunnable != null) {
            CallCSDetailsWAGTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsWAGTaskReplaceRunnable = true;
        }

        if (CallCSDetailsWAGTaskReplaceHandler != null) {
            CallCSDetailsWAGTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCSDetailsADSTaskReplaceRunnable != null) {
            CallCSDetailsADSTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsADSTaskReplaceRunnable = true;
        }

        if (CallCSDetailsADSTaskReplaceHandler != null) {
            CallCSDetailsADSTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (MyADSNetworkTaskReplaceRunnable != null) {
            MyADSNetworkTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeMyADSNetworkTaskReplaceRunnable = true;
        }

        if (MyADSNetworkTaskReplaceHandler != null) {
            MyADSNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCHCSDetailsADSTaskReplaceRunnable != null) {
            CallCHCSDetailsADSTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCHCSDetailsADSTaskReplaceRunnable = true;
        }

        if (CallCHCSDetailsADSTaskReplaceHandler != null) {
            CallCHCSDetailsADSTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallUpdateSingleADVPicTaskReplaceRunnable != null) {
            CallUpdateSingleADVPicTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeUpdateSingleADVPicTaskReplaceRunnable = true;
        }

        if (CallUpdateSingleADVPicTaskReplaceHandler != null) {
            CallUpdateSingleADVPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCHUpdateSingleADVPicTaskReplaceRunnable != null) {
            CallCHUpdateSingleADVPicTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCHUpdateSingleADVPicTaskReplaceRunnable = true;
        }

        if (CallCHUpdateSingleADVPicTaskReplaceHandler != null) {
            CallCHUpdateSingleADVPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        // The page-view job is handled here the same way as the others.
        if (CallPageViewsOnlyReplaceRunnable != null) {
            CallPageViewsOnlyReplaceRunnable.killRunnable();
        } else {
            dontmakePageViewsOnlyReplaceRunnable = true;
        }

        if (CallPageViewsOnlyReplaceHandler != null) {
            CallPageViewsOnlyReplaceHandler.removeCallbacksAndMessages(null);
        }

        mListener = null;
    }

    /**
     * Turns the downloaded ad list into URLs, shows the ad spinner and starts
     * MyADSNetworkTaskReplace, which downloads every picture and replaces the page's stored ads.
     */
    public void getContactBitmapFromURIs(final ArrayList<CSDetailsPageADS> csdetailsadslistm, final CSPageDBOpenHelper dbm, final Context pasedcontextm, final int mregion) {

        ArrayList<String> onlineURLsv = new ArrayList<String>();
        ArrayList<URL> onLineURLsv = new ArrayList<URL>();

        // A malformed URL is kept below as a null entry, so onLineURLsv stays as long as
        // csdetailsadslistm and each URL keeps the position of its ad.
        for (int x = 0; x <  csdetailsadslistm.size(); x +=1) {
            onlineURLsv.add(csdetailsadslistm.get(x).ADVImagePath);
        }

        // malformed ad image URLs are kept as null entries
        for (int x = 0; x < onlineURLsv.size(); x += 1) {

            try {
                onLineURLsv.add(new URL(onlineURLsv.get(x)));
            } catch (MalformedURLException ex) {
                onLineURLsv.add(null);
            }
        }

        // The runnable that MyADSNetworkTaskReplace posts hides this spinner again once all
        // pictures have been handled.
        advwait.setVisibility(View.VISIBLE);

        MyADSNetworkTaskReplace(csdetailsadslistm, dbm, pasedcontextm, mregion, onLineURLsv);

    }

    /**
     * Deletes the current page picture file. The database returns either the stored path or the
     * text "Error". Only the part after the last '/' is used, so a path ending in "Dirdata/a1.jpg"
     * deletes Dirdata/a1.jpg. A stored web address yields its last path segment, which only
     * deletes a file if Dirdata holds one with that name.
     */
    private boolean DeleteDetailsPageImage(Context context, CSPageDBOpenHelper db,  String pagename, int region) {
        String PageImageVal = db.GetDetailsPageImage(pagename, region);
        if (!PageImageVal.equals("Error")) {
            return deleteBitmapFromSDCardImage(context, PageImageVal.substring(PageImageVal.lastIndexOf('/') + 1));
        } else {
            return false;
        }
    }

    /**
     * Same lookup for the page's map snapshot file. Callers run it before the GPS row gets its new
     * file name, so the lookup still finds the old name.
     */
    private boolean DeletePageMapImage(Context context, CSPageDBOpenHelper db, String pagename, int region) {
        String PageMapImageVal = db.GetPageMapImage(pagename, region);
        if (!PageMapImageVal.equals("Error")) {
            return deleteBitmapFromSDCardImage(context, PageMapImageVal.substring(PageMapImageVal.lastIndexOf('/') + 1));
        } else {
            return false;
        }
    }

    /**
     * Same lookup for a single ad picture, keyed by the name passed in as pagename.
     */
    private boolean DeleteSinglePageADSImage(Context context, CSPageDBOpenHelper db, String pagename, int region) {
        String PageSingleADSVal = db.GetPageADSSingleImage(pagename, region);
        if (!PageSingleADSVal.equals("Error")) {
            return deleteBitmapFromSDCardImage(context, PageSingleADSVal.substring(PageSingleADSVal.lastIndexOf('/') + 1));
        } else {
            return false;
        }
    }

    /**
     * Resolves the name inside files/Dirdata and deletes the file. Returns false when the file is
     * missing or cannot be deleted.
     */
    public boolean deleteBitmapFromSDCardImage(Context context, String fullImagePath) {
        File directory = new File(context.getFilesDir(), "Dirdata");
        File fullImage = new File(directory, fullImagePath);
        return fullImage.delete();
    }

    /**
     * Deletes every stored ad picture of the page. A null or empty list returns false. Otherwise
     * each entry's last path segment is deleted, and only the result of the last delete is
     * returned, so results true, true, false give false. An "Error" entry keeps currad from the
     * entry before it.
     */
    private boolean DeletePageADSImages(Context context, CSPageDBOpenHelper helper, String pagename, int region)
    {
        ArrayList<String> adsIllustrators = null;
        String currad = "Error";
        boolean allGone = false;
        adsIllustrators = helper.GetPageADSImages(pagename, region);
        if (adsIllustrators == null)
            return false;
        if (adsIllustrators.size() < 1)
            return false;

        for (int x = 0; x < adsIllustrators.size(); x++) {
            if (!adsIllustrators.get(x).equals("Error")) {
                int index = adsIllustrators.get(x).lastIndexOf('/');
                currad = adsIllustrators.get(x).substring(index + 1);
            }
            allGone = deleteBitmapFromSDCardImage(context, currad);
        }

        return allGone;
    }

    /**
     * Starts a download of the page picture only when PageImagePath parses as a URL. A null or
     * empty path leaves onlineURL null and starts nothing. So does a local file path such as one
     * starting "/data", because it has no protocol and the URL constructor throws.
     */
    public void getContactBitmapFromURIs(CSDetailsPage detailsPage, CSPageDBOpenHelper helper, Context context)
    {
        URL onlineURL = null;
        try {
            String imagePath = detailsPage.PageImagePath;
            if (imagePath == null)
                throw new Exception("url is empty");
            if (imagePath.isEmpty())
                throw new Exception("url is empty");
            onlineURL = new URL(imagePath);
        } catch (Exception e) {
            // no usable image address, nothing to load
        }
        if (onlineURL != null) {
            picwait.setVisibility(View.VISIBLE);
            // false selects the full path of MyNetworkTaskReplace. On failure it moves a web
            // address into WPageImagePath, and at the end it calls BindPictureToDetailsObj.
            MyNetworkTaskReplace(this, detailsPage, helper, context, false, onlineURL);
        }
    }

    /*
    Save the just-downloaded bitmap into the
    phone's internal hard drive for later use
     */
    public File saveBitmapIntoSDCardImage(Context context, Bitmap bitmapImage)
    {
        File directory = new File(context.getFilesDir(), "Dirdata");
        if (!directory.exists())
            directory.mkdir();
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File path = new File(directory, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return path;
    }

    /*
    Same as above, but drops the file and returns null when the saved
    image is clearly smaller than the expected download size
     */
    public File saveBitmapIntoSDCardImage(Context context, Bitmap bitmapImage, long requiresize)
    {
        File directory = new File(context.getFilesDir(), "Dirdata");
        if (!directory.exists())
            directory.mkdir();
        String fileName = UUID.randomUUID().toString() + ".jpg";
        File path = new File(directory, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // Small or unknown sizes skip the check. A length of -1 for an unknown size, 0 for a
            // failed request, or a 40000-byte download is always kept.
            if (requiresize > 50000)
            {
                long filesize = path.length();
                // Integer division applies here: r = 60001 gives 120002 - (30000 + 6000) = 84002.
                long requiresize2 = (requiresize * 2) - ((requiresize / 2) + (requiresize / 10));
                if (filesize < requiresize2) {
                    fos.close();
                    path.delete();
                    throw new Exception("incomplete image download!");
                }
            }

            fos.close();
        } catch (Exception e) {
            path = null;
        }

        return path;
    }

    /**
     * Pull-to-refresh handler. Offline, it stops the spinner and reports the missing connection.
     * Online, it resolves the region and restarts the full details load.
     */
    public void fetchTimelineAsync(int page)
    {
        if (!DetectConnection.checkInternetConnection(getContext()))
        {
            swipeContainer.setRefreshing(false);
            errListener.onDetailsRFragmentExcludedErrListener();
            return;
        }
        swipeContainer.setRefreshing(true);
        if (region < 1)
        {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            region = Integer.parseInt(settings.getString("region", "1"));
        }
        CallCSDetailsTaskReplace(DetailsRFragmentExcluded.this, db, DetailsRFragmentExcluded.this.getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));
    }

    /**
     * Refreshes only the page-view count. The executor starts a PageviewsLoader with the page and
     * region, then polls pgvrslt every 5 ms until the loader stores its answer. It then posts a
     * runnable to the main thread that parses the count, stores it with UpdateCSDetailsAddiTable
     * and binds it with the current time.
     */
    private void CallPageViewsOnlyReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, String mpagename, String regionstrv)
    {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The Handler is on the main looper so the posted runnable may touch views. It is kept in
        // a field so onDetach can remove its posts.
        CallPageViewsOnlyReplaceHandler = new Handler(Looper.getMainLooper());
        PageviewsLoader pvsl = new PageviewsLoader();
        // Set before the loader starts, so the wait loop below cannot miss the loader's answer.
        pgvrslt = "START";
        int mregion = Integer.parseInt(regionstrv);

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    pvsl.pagename = mpagename;
                    pvsl.region = mregion;
                    pvsl.join();
                    pvsl.start();
                } catch (InterruptedException e) {
                    // An interruption stores "". The loop then ends, and the runnable sees an
                    // empty result and does nothing.
                    DetailsRFragmentExcluded.pgvrslt = "";
                }
                //wait for the loader to publish its result
                while (DetailsRFragmentExcluded.pgvrslt == "START")
                {
                    // The loop compares by reference, so it ends as soon as pgvrslt holds any
                    // object other than the "START" literal set above.
                    try {
                        Thread.sleep(5);
                    }
                    catch (Exception ex)
                    {
                        DetailsRFragmentExcluded.pgvrslt = "";
                    }
                }
                // Created on the executor thread after the wait. Until then the field is null, so
                // onDetach sets the dontmake flag instead of killing the runnable.
                CallPageViewsOnlyReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            String result = DetailsRFragmentExcluded.pgvrslt;
                            // An empty answer means there is nothing to store. A negative count is
                            // skipped too.
                            if (!result.isEmpty()) {
                                int pageviews = Integer.parseInt(result);
                                if (pageviews > -1) {
                                    // Only the page-view count is written here. The other fields
                                    // are passed as 0 and "".
                                    CSDetailsPageAddi detailspageaddi = new CSDetailsPageAddi(mpagename, pageviews, 0, "");
                                    dbv.UpdateCSDetailsAddiTable(detailspageaddi, mregion);
                                    CSDetailsPageAddi detailspageaddi2 = dbv.FrontCSAdditionals(DetailsRFragmentExcluded.this.mPageName, mregion);
                                    BindPVSControlsToPVSObj(detailspageaddi2, true);
                                }
                            }
                        } catch (Exception ex) {
                            // A non-numeric answer lands here. The spinner stops and itemerror1 is
                            // reported, unless the fragment was detached before this runnable
                            // existed.
                            swipeContainer.setRefreshing(false);
                            if (!dontmakePageViewsOnlyReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.itemerror1));
                            }
                        }
                    }
                };
                CallPageViewsOnlyReplaceHandler.post(CallPageViewsOnlyReplaceRunnable);
            }
        });
        // shutdown lets the queued task finish and then ends the executor thread. No further tasks
        // are accepted.
        executor.shutdown();
    }

    /**
     * Full reload of the page. A DetailsLoader thread fetches one '#'-separated row into
     * CSPageDBOpenHelper.drslt. After the wait, the posted runnable rebuilds a CSDetailsPage,
     * replaces the stored row and page views, and rebinds the views. It then starts the WAG, ad
     * and picture downloads as the row's WAGID, ADID and image path require. A missing or short
     * row shows refresh images and reports detailserror1.
     */
    private void CallCSDetailsTaskReplace(DetailsRFragmentExcluded detailsfragment, CSPageDBOpenHelper dbv,
                                          Context pasedcontextv, String pagenamev, String categoryv,
                                          String childcategoryv, String regionstrv)
    {
        // These locals shadow the mPageName and mChildCategory fields, so the runnable uses the
        // values passed in. mCategory is not shadowed and is read from the field when the runnable
        // runs.
        Context pasedcontextm = pasedcontextv;
        String mPageName = pagenamev;
        String mChildCategory = childcategoryv;
        String regionsv = regionstrv;
        DetailsLoader csl = new DetailsLoader();
        // The marker is set on the calling thread, before the executor starts the loader.
        CSPageDBOpenHelper.drslt = "START";

        ExecutorService executor = Executors.newSingleThreadExecutor();
        CallCSDetailsTaskReplaceHandler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int mregion = Integer.parseInt(regionsv);
                    csl.pagename = mPageName;
                    csl.childcategoryname = mChildCategory;
                    csl.region = mregion;
                    csl.join();
                    csl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.drslt = "";
                }
                // Same reference comparison as in CallPageViewsOnlyReplace: any new object in
                // drslt ends the wait.
                while (CSPageDBOpenHelper.drslt == "START")
                {
                    try {
                        Thread.sleep(5);
                    }
                    catch (Exception ex)
                    {
                        CSPageDBOpenHelper.drslt = "";
                    }
                }
                CallCSDetailsTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            String result = CSPageDBOpenHelper.drslt;
                            // An empty row skips to the last else branch, which shows refresh
                            // images and reports detailserror1.
                            if (!result.isEmpty()) {
                                // Fields are split on '#'. The test only rules out rows of 4
                                // fields or fewer. Indices up to 19 are read below, and a shorter
                                // row throws into the catch, which reports detailserror1.
                                String[] str = result.split("\\#");
                                if (str.length > 4) {
                                    // Dates in the row use a 12-hour clock with an AM/PM marker,
                                    // unlike dateFormat. The locale is US on API 23 and UK
                                    // otherwise.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK);
                                    if (Build.VERSION.SDK_INT == 23)
                                    {
                                        simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                                    }
                                    // Fields 14 and 13 are parsed as dates. Fields 15, 19 and 18
                                    // go through Integer.decode, which reads a leading 0 as octal
                                    // ("010" gives 8) and accepts "0x" hex. Field 17 goes through
                                    // parseBoolean, which is true only for "true" in any letter
                                    // case.
                                    detailspage = new CSDetailsPage(
                                            mPageName,
                                            str[1],
                                            str[0],
                                            str[12],
                                            "",
                                            simpleDateFormat.parse(str[14]),
                                            simpleDateFormat.parse(str[13]),
                                            str[5],
                                            str[4],
                                            str[7],
                                            str[6],
                                            str[9],
                                            str[8],
                                            str[3],
                                            str[2],
                                            str[10],
                                            str[11],
                                            Integer.decode(str[15]),
                                            Integer.decode(str[19]),
                                            Boolean.parseBoolean(str[17]),
                                            Integer.decode(str[18])
                                    );
                                    Integer.decode(str[18]);
                                    // The old picture file is deleted before UpdateCSDetailsTable,
                                    // because its path is looked up from the row that the update
                                    // overwrites.
                                    DeleteDetailsPageImage(getContext(), dbv, mPageName, detailspage.Region);
                                    dbv.UpdateCSDetailsTable(detailspage);
                                    // Field 16 holds the page-view count, stored in the
                                    // additionals table for the row's region.
                                    int pageviews = Integer.decode(str[16]);
                                    CSDetailsPageAddi detailspageaddi = new CSDetailsPageAddi(mPageName, pageviews, 0, "");
                                    dbv.UpdateCSDetailsAddiTable(detailspageaddi, detailspage.Region);
                                    // Reloaded so that detailspage holds the stored form of the
                                    // row, which the bind methods and the picture download then
                                    // use.
                                    detailspage = dbv.FrontCSDetails(mPageName, detailspage.Region);
                                    CSDetailsPageAddi detailspageaddi2 = dbv.FrontCSAdditionals(mPageName, detailspage.Region);
                                    // Passing a null GPS row makes BindControlsToDetailsObj create
                                    // a new GPS row, delete the old snapshot and start a live map.
                                    BindControlsToDetailsObj(detailspage, null, dbv, pasedcontextm, detailspage.Region);
                                    // true stamps the page-view date line with the current time,
                                    // because the count was just fetched.
                                    BindPVSControlsToPVSObj(detailspageaddi2, true);

                                    // WAG and ad downloads start only when the row says the page
                                    // has them. Each one runs on its own executor and posts its
                                    // own runnable.
                                    if (detailspage.WAGID > 0)
                                    {
                                        wRecyclerView.setVisibility(View.VISIBLE);
                                        CallCSDetailsWAGTaskReplace(dbv, pasedcontextm, mPageName, String.valueOf(detailspage.Region));
                                    }

                                    if (detailspage.ADID > 0) {
                                        fladvContainer.setVisibility(View.VISIBLE);
                                        // The empty-ads refresh icon is hidden while the download
                                        // is running.
                                        imgadvemptyrefresh.setVisibility(View.GONE);
                                        // An empty child category picks the category ad loader,
                                        // otherwise the child-category loader.
                                        if (mChildCategory.isEmpty()) {
                                            CallCSDetailsADSTaskReplace(dbv, pasedcontextm, mPageName, mCategory, String.valueOf(detailspage.Region));
                                        } else {
                                            CallCHCSDetailsADSTaskReplace(dbv, pasedcontextm, mPageName, mChildCategory, String.valueOf(detailspage.Region));
                                        }
                                    } else
                                    {
                                        fladvContainer.setVisibility(View.GONE);
                                    }

                                    //Kick off image retrieval
                                    getContactBitmapFromURIs(detailspage, dbv, pasedcontextm);
                                } else {
                                    // A row with 4 fields or fewer gets the same failure display
                                    // as an empty row.
                                    getAvailableActivity(new IActivityEnabledListener() {
                                        @Override
                                        public void onActivityEnabled(FragmentActivity activity) {
                                            // The spinner stops, each visible image view gets the
                                            // refreshwholepage drawable, and the phone and mobile
                                            // rows are hidden, so no stale contact actions stay
                                            // available.
                                            swipeContainer.setRefreshing(false);
                                            Bitmap bmActmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                            int destSize = 250;
                                            if (imgadvemptyrefresh != null) {
                                                if (imgadvemptyrefresh.getVisibility() == View.VISIBLE)
                                                    imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                            }
                                            destSize = 280;
                                            if (imgvPicture != null) {
                                                if (imgvPicture.getVisibility() == View.VISIBLE)
                                                    imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                            }
                                            if (imgvGMapTile != null) {
                                                if (imgvGMapTile.getVisibility() == View.VISIBLE)
                                                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                            }
                                            phonecallcontainer.setVisibility(View.GONE);
                                            mobilecontainer.setVisibility(View.GONE);
                                            errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                                        }
                                    });
                                }
                            } else {
                                getAvailableActivity(new IActivityEnabledListener() {
                                    @Override
                                    public void onActivityEnabled(FragmentActivity activity) {
                                        swipeContainer.setRefreshing(false);
                                        Bitmap bmActmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                        int destSize = 250;
                                        if (imgadvemptyrefresh != null) {
                                            if (imgadvemptyrefresh.getVisibility() == View.VISIBLE)
                                                imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                        }
                                        destSize = 280;
                                        if (imgvPicture != null) {
                                            if (imgvPicture.getVisibility() == View.VISIBLE)
                                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                        }
                                        if (imgvGMapTile != null) {
                                            if (imgvGMapTile.getVisibility() == View.VISIBLE)
                                                imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bmActmp, destSize, destSize, true));
                                        }
                                        phonecallcontainer.setVisibility(View.GONE);
                                        mobilecontainer.setVisibility(View.GONE);
                                        errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                                    }
                                });
                            }
                        } catch (Exception ex) {
                            // Any exception in parsing, storing or binding stops the spinner. The
                            // message is dropped when the fragment was detached before this
                            // runnable existed.
                            swipeContainer.setRefreshing(false);
                            if (!dontmakeCSDetailsTaskReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                            }
                        }
                    }
                };
                // Posted on the main looper, so every view update above runs on the UI thread.
                CallCSDetailsTaskReplaceHandler.post(CallCSDetailsTaskReplaceRunnable);
            }
        });
        executor.shutdown();
    }

    /**
     * Downloads one picture for the page. The background thread fills dnetworkBitmap and
     * bmpDownloadSize. The posted runnable saves the bitmap with the size check, rewrites
     * PageImagePath and WPageImagePath, replaces the stored row and reloads detailspage. With
     * mpiconly true it then shows the picture or a retry icon itself, and with false it hands over
     * to BindPictureToDetailsObj.
     */
    private void MyNetworkTaskReplace(DetailsRFragmentExcluded detailsfragment,
                                      CSDetailsPage detailsPagenoi,
                                      CSPageDBOpenHelper dbm,
                                      Context pasedcontextm,
                                      boolean mpiconly,
                                      URL donLineURLv){
        ExecutorService executor = Executors.newSingleThreadExecutor();//The executor handles the network task off the main thread
        MyNetworkTaskReplaceHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    URLConnection conn = donLineURLv.openConnection();
                    // getContentLength returns -1 when the server sends no length, which later
                    // skips the size check.
                    bmpDownloadSize = conn.getContentLength();
                    try (InputStream dis = conn.getInputStream()) {
                        dnetworkBitmap = BitmapFactory.decodeStream(dis);
                    }
                }catch (Exception ex){
                    ex.getMessage();
                    // Any connection or decode failure leaves null, which the runnable handles as
                    // a failed download.
                    dnetworkBitmap = null;
                }
                MyNetworkTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        if(dnetworkBitmap!=null){
                            // A successful save moves an http address into WPageImagePath, and
                            // PageImagePath then becomes the absolute path of the new file.
                            File smpfileret = saveBitmapIntoSDCardImage(pasedcontextm,dnetworkBitmap,bmpDownloadSize);
                            if(smpfileret!=null){
                                if (detailsPagenoi.PageImagePath.startsWith("http")){//if the PageImagePath is http url
                                    detailsPagenoi.WPageImagePath=detailsPagenoi.PageImagePath;//move the Http url to the WPageImagePath
                                }
                                detailsPagenoi.PageImagePath = smpfileret.getAbsolutePath();//Here PageImagePath becam path.
                            }else{//DiskBlowed or any reason you can't make the file sdcard
                                // Not picture-only and the path is a web address: the address
                                // moves to WPageImagePath and PageImagePath is cleared, so the
                                // bind step offers a retry instead of opening a file.
                                if(!mpiconly){
                                    if (detailsPagenoi.PageImagePath!=null && !detailsPagenoi.PageImagePath.isEmpty()) {
                                        if(detailsPagenoi.PageImagePath.startsWith("http")){
                                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;//If in DBQueryResult it was empty now we assign a www address to it
                                            detailsPagenoi.PageImagePath = "";//if we can't save the downloaded picture into the disk, then we only use the url
                                        }
                                    }
                                }
                            }
                        }else{//The picture could not be downloaded
                            // The same move happens when the download itself failed. On the
                            // picture-only path the row is left as passed in.
                            if(!mpiconly){
                                if (detailsPagenoi.PageImagePath!=null && !detailsPagenoi.PageImagePath.isEmpty()) {
                                    if(detailsPagenoi.PageImagePath.startsWith("http")){
                                        detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;//If in DBQueryResult it was empty now we assign a www address to it
                                        detailsPagenoi.PageImagePath = "";
                                    }
                                }
                            }
                        }
                        // The previous file is deleted before the row is overwritten, since its
                        // path comes from the stored row.
                        DeleteDetailsPageImage(pasedcontextm,
                                dbm,
                                mPageName,
                                detailsPagenoi.Region);
                        dbm.UpdateCSDetailsTable(detailsPagenoi);
                        detailspage = dbm.FrontCSDetails(mPageName,detailsPagenoi.Region);//To use the API.Now we have "detailspage" variable updated
                        // Picture-only path, reached through a retry tap, so the views are updated
                        // here and not through BindPictureToDetailsObj.
                        if(mpiconly){
                            if(detailspage.PageImagePath!=null &&
                                    !detailspage.PageImagePath.isEmpty()){
                                //First try to show the local picture
                                File filein = new File( (detailspage.PageImagePath!=null)?detailspage.PageImagePath:"");
                                try{
                                    // The picture view is shown and the retry view hidden before
                                    // decoding. If the file cannot be read, the catch swaps them
                                    // back.
                                    imgvPicture.setVisibility(View.VISIBLE);
                                    imgvPictureR.setVisibility(View.GONE);
                                    Bitmap bmp;
                                    try (FileInputStream fin = new FileInputStream(filein)) {
                                        bmp = BitmapFactory.decodeStream(fin);
                                    }
                                    imgvPicture.setImageBitmap(bmp);
                                    picwait.setVisibility(View.GONE);
                                }catch (Exception error){
                                    //Something during your Disk or net data fetching, you've set the PageImagePath to "" or you can't download/find picture or text at all
                                    //your disk file is damaged
                                    //or something else
                                    if (detailspage.WPageImagePath!=null) {
                                        if(!detailspage.WPageImagePath.isEmpty()) {
                                            getAvailableActivity(new IActivityEnabledListener() {
                                                @Override
                                                public void onActivityEnabled(FragmentActivity activity) {
                                                    imgvPicture.setVisibility(View.GONE);
                                                    imgvPictureR.setVisibility(View.VISIBLE);
                                                    Bitmap refereshIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refresh);
                                                    Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                    imgvPictureR.setImageBitmap(refereshIconFixed);
                                                    imgvPictureR.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            // The retry passes detailspage and true, so a
                                                            // failure lands back in this branch with another
                                                            // retry icon.
                                                            URL donLineURLv = null;
                                                            try {
                                                                donLineURLv = new URL(detailspage.WPageImagePath);
                                                            } catch (MalformedURLException ex) {
                                                                // The dontmake flag mutes this message after the
                                                                // fragment has been detached.
                                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                            }
                                                            if (donLineURLv != null) {
                                                                if (!DetectConnection.checkInternetConnection(v.getContext())) {
                                                                    picwait.setVisibility(View.GONE);
                                                                    if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener();
                                                                } else {
                                                                    picwait.setVisibility(View.GONE);
                                                                    MyNetworkTaskReplace(DetailsRFragmentExcluded.this,detailspage,dbm,pasedcontextm,true,donLineURLv);
                                                                }
                                                            }else{
                                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }else{//cannot find a downloadable image on your server
                                            getAvailableActivity(new IActivityEnabledListener() {
                                                @Override
                                                public void onActivityEnabled(FragmentActivity activity) {
                                                    imgvPicture.setVisibility(View.GONE);
                                                    imgvPictureR.setVisibility(View.VISIBLE);
                                                    Bitmap refereshIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                                    Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                    imgvPictureR.setImageBitmap(refereshIconFixed);
                                                    if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                                }
                                            });
                                        }
                                    }else{//cannot find a downloadable image on your server
                                        getAvailableActivity(new IActivityEnabledListener() {
                                            @Override
                                            public void onActivityEnabled(FragmentActivity activity) {
                                                imgvPicture.setVisibility(View.GONE);
                                                imgvPictureR.setVisibility(View.VISIBLE);
                                                Bitmap refereshIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                                                Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                imgvPictureR.setImageBitmap(refereshIconFixed);
                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                            }
                                        });
                                    }
                                }
                            }else{//No local picture path: offer a retry with the web address if there is one
                                // A set, non-empty WPageImagePath offers a retry. A set but empty
                                // value, or a null one, ends with picturedatawrong.
                                if (detailspage.WPageImagePath!=null){
                                    if(!detailspage.WPageImagePath.isEmpty()) {
                                        getAvailableActivity(new IActivityEnabledListener() {
                                            @Override
                                            public void onActivityEnabled(FragmentActivity activity) {
                                                imgvPicture.setVisibility(View.GONE);
                                                imgvPictureR.setVisibility(View.VISIBLE);
                                                Bitmap refereshIcon = BitmapFactory.decodeResource(detailsfragment.getActivity().getResources(), R.drawable.refresh);
                                                Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                imgvPictureR.setImageBitmap(refereshIconFixed);
                                                imgvPictureR.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        URL donLineURLv = null;
                                                        try {
                                                            donLineURLv = new URL(detailspage.WPageImagePath);
                                                        } catch (MalformedURLException ex) {
                                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                        }
                                                        if (donLineURLv != null) {
                                                            if (!DetectConnection.checkInternetConnection(v.getContext())) {
                                                                picwait.setVisibility(View.GONE);
                                                                errListener.onDetailsRFragmentExcludedErrListener();
                                                            } else {
                                                                picwait.setVisibility(View.GONE);
                                                                MyNetworkTaskReplace(DetailsRFragmentExcluded.this,detailspage,dbm,pasedcontextm,true,donLineURLv);
                                                            }
                                                        }else{
                                                            if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                                        }
                                                    }
                                                });
                                            }
                                        });
                                    }else{
                                        getAvailableActivity(new IActivityEnabledListener() {
                                            @Override
                                            public void onActivityEnabled(FragmentActivity activity) {
                                                imgvPicture.setVisibility(View.GONE);
                                                imgvPictureR.setVisibility(View.VISIBLE);
                                                Bitmap refereshIcon = BitmapFactory.decodeResource(detailsfragment.getActivity().getResources(), R.drawable.refreshwholepage);
                                                Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                                imgvPictureR.setImageBitmap(refereshIconFixed);
                                                if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                            }
                                        });
                                    }
                                    // The spinner is turned off for both outcomes of the web
                                    // address check.
                                    picwait.setVisibility(View.GONE);
                                }else{//not image at all is downloaded
                                    getAvailableActivity(new IActivityEnabledListener() {
                                        @Override
                                        public void onActivityEnabled(FragmentActivity activity) {
                                            imgvPicture.setVisibility(View.GONE);
                                            imgvPictureR.setVisibility(View.VISIBLE);
                                            Bitmap refereshIcon = BitmapFactory.decodeResource(detailsfragment.getActivity().getResources(), R.drawable.refreshwholepage);
                                            Bitmap refereshIconFixed = Bitmap.createScaledBitmap(refereshIcon, 250, 250, true);
                                            imgvPictureR.setImageBitmap(refereshIconFixed);
                                            if(!dontmakeMyNetworkTaskReplaceRunnable)errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                        }
                                    });
                                }
                                picwait.setVisibility(View.GONE);
                            }
                        }else{//Not picture-only: bind the whole page
                            // Full path: BindPictureToDetailsObj shows the local file or a retry
                            // icon, using the row just reloaded.
                            BindPictureToDetailsObj(detailspage,
                                    dbm,
                                    pasedcontextm);
                        }
                    }
                };
                MyNetworkTaskReplaceHandler.post(MyNetworkTaskReplaceRunnable);
            }
        });
        executor.shutdown();
    }

    /**
     * Shows the page-view count with the default locale's grouping, so 12345 appears as "12,345"
     * in English. With HasAddDate true it also writes the current device time, so the date line
     * shows when the count was fetched and not a server date.
     */
    private void BindPVSControlsToPVSObj (CSDetailsPageAddi pageAddiArg,boolean HasAddDate){
        if (pageAddiArg != null) {
            tvPageviews.setText(NumberFormat.getInstance().format(pageAddiArg.PageViews));
            if(HasAddDate){
                Date currentTime = Calendar.getInstance().getTime();
                String caldatstr = DateFormat.getDateTimeInstance().format(currentTime);
                this.tvPageviewsDate.setText(caldatstr);
            }
        }
    }

    /**
     * Binds the text rows for mLang, the map tile, and the phone and mobile rows, then stops the
     * spinner. gmaps comes from the cache path and is null after a network load. That choice
     * decides whether a stored snapshot is shown or a new GPS row and live map are created.
     */
    private void BindControlsToDetailsObj(CSDetailsPage pobj, CSGPSMap gmaps, CSPageDBOpenHelper ldb, Context lcontext, int item_selectedRegion) {
        String llang = GetCurrentLanguage();
        // Only "en" selects the English fields. Every other language code shows the Ar fields,
        // with the same delivery, hours, address and description rules.
        if (llang.equals("en")) {
            // The delivery button is shown only when the row has HasDelivery set.
            if (pobj.HasDelivery)
                btndeliverycontainer.setVisibility(View.VISIBLE);
            else
                btndeliverycontainer.setVisibility(View.GONE);
            tvTitle.setText(pobj.PageEnTitle);
            String localopenhours = pobj.EnOpenHours;
            // An empty field hides its whole container row instead of showing blank text.
            if (localopenhours.isEmpty()) {
                openhourscont.setVisibility(View.GONE);
            } else {
                tvOpenHours.setText(localopenhours);
            }
            String localenaddress = pobj.EnAddress;
            if (localenaddress.isEmpty()) {
                addresscont.setVisibility(View.GONE);
            } else {
                tvAddress.setText(localenaddress);
            }
            String localartdesc = pobj.EnDescription;
            if (localartdesc.isEmpty()) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(localartdesc);
            }
        } else {
            if (pobj.HasDelivery)
                btndeliverycontainer.setVisibility(View.VISIBLE);
            else
                btndeliverycontainer.setVisibility(View.GONE);
            tvTitle.setText(pobj.PageArTitle);


            String localopenhours = pobj.ArOpenHours;
            if (localopenhours.isEmpty()) {
                openhourscont.setVisibility(View.GONE);
            } else {
                tvOpenHours.setText(localopenhours);
            }
            String localaraddress = pobj.ArAddress;
            if (localaraddress.isEmpty()) {
                addresscont.setVisibility(View.GONE);
            } else {
                tvAddress.setText(localaraddress);
            }
            String localartdesc = pobj.ArDescription;
            if (localartdesc.isEmpty()) {
                tvDesc.setVisibility(View.GONE);
            } else {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(localartdesc);
            }
        }

        // Coordinates are stored as text. A value that is not a number throws
        // NumberFormatException to the caller.
        longitudev = Double.parseDouble(pobj.Longitude);
        latitudev = Double.parseDouble(pobj.Latitude);
        // First tile click handler. Online it asks the host to open the map for this page, and
        // offline it reports the missing connection. The snapshot steps below replace it once a
        // still image exists.
        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                    swipeContainer.setRefreshing(false);
                    errListener.onDetailsRFragmentExcludedErrListener();
                } else
                    maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);

            }
        });
        // Once the map is loaded, a snapshot of it is cached and shown as the map tile
        onmapreadycallbacko=new OnMapReadyCallback() {
            // Only positive latitude and longitude count as a location. Example: 10.5 and 20.25
            // place a marker at zoom 14, while -3.0 and 20.25 show the refresh icon instead.
            public void onMapReady(GoogleMap gmap) {
                if (latitudev > 0 && longitudev > 0) {

                    LatLng location = new LatLng(latitudev, longitudev);
                    // The GPS row is read again for the marker title: entitle for "en", artitle
                    // otherwise, and "" when no row exists.
                    if (db != null)
                        gmaps1 = db.FrontCSGPSMap(mPageName, pobj.Region);
                    String markerTitle = "";
                    if (gmaps1 != null) {
                        if (mLang.equals("en")) {
                            markerTitle = gmaps1.entitle;
                        } else
                            markerTitle = gmaps1.artitle;
                    }
                    // Kept so later snapshot taps can reuse this map.
                    gmapinner = gmap;

                    gmapinner.addMarker(new MarkerOptions().position(location).title(markerTitle));
                    gmapinner.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 14f));
                    try {
                        // The snapshot is taken only after the map has loaded, so it shows the
                        // drawn map rather than a blank frame.
                        gmapinner.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                            @Override
                            public void onMapLoaded() {
                                gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                    Bitmap mbitmap;

                                    @Override
                                    public void onSnapshotReady(Bitmap snapshotc) {
                                        mbitmap = snapshotc;
                                        // The live map is hidden once the snapshot arrives. From
                                        // then on imgvGMapTile shows the still image.
                                        gmfm.beginTransaction().hide(mapFragment).commit();

                                        if (mbitmap == null) {
                                            checksnapshotbitmap = "Snapshot bitmap is null";
                                        } else {
                                            File file = null;
                                            try {
                                                // Saved without the size check. That overload
                                                // returns a File even when the write failed, so the
                                                // file name is stored either way.
                                                file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                            } catch (Exception exp) {
                                            }
                                            if (file != null) {
                                                if (db != null)
                                                    gmaps1 = db.FrontCSGPSMap(mPageName, pobj.Region);
                                                if (gmaps1 != null) {
                                                    gmaps1.setGPSFileName(file.getAbsolutePath());
                                                    // The old snapshot file is deleted before the update
                                                    // replaces its stored name.
                                                    DeletePageMapImage(getContext(), db, mPageName, pobj.Region);
                                                    db.UpdateCSDetailsGPSTable(gmaps1, pobj.Region);
                                                }
                                            }
                                            // The tile is stretched to fill its frame, and its
                                            // click now opens the host's map.
                                            imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                            imgvGMapTile.setImageBitmap(mbitmap);
                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                        swipeContainer.setRefreshing(false);
                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                    } else
                                                        maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                }
                                            });
                                            gmapwait.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                        // This runs right after the load callback is registered, before the map
                        // has loaded, so the spinner is hidden at once.
                        gmapwait.setVisibility(View.GONE);
                    } catch (Exception exc) {
                        Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                        imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!DetectConnection.checkInternetConnection(view.getContext()))
                                    errListener.onDetailsRFragmentExcludedErrListener();
                                else {
                                    gmapwait.setVisibility(View.VISIBLE);
                                    if (gmapinner == null) {
                                        errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                        gmapwait.setVisibility(View.GONE);
                                    } else {
                                        gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                            Bitmap mbitmap;

                                            @Override
                                            public void onSnapshotReady(Bitmap snapshotc) {
                                                int lregion;
                                                // A region below 1 falls back to the stored "region"
                                                // preference string, parsed as an int.
                                                if (item_selectedRegion < 1) {
                                                    SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                    String region = dp.getString("region", "1");
                                                    lregion = Integer.parseInt(region);
                                                } else
                                                    lregion = item_selectedRegion;
                                                mbitmap = snapshotc;
                                                gmfm.beginTransaction().hide(mapFragment).commit();

                                                if (mbitmap == null) {
                                                    checksnapshotbitmap = "Snapshot bitmap is null";
                                                } else {
                                                    File file = null;
                                                    try {
                                                        file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                    } catch (Exception exp) {
                                                    }
                                                    if (file != null) {
                                                        if (db != null)
                                                            gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                        if (gmaps1 != null) {
                                                            gmaps1.setGPSFileName(file.getAbsolutePath());
                                                            DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                            // The file name is looked up and deleted using
                                                            // lregion, and the row is written using the page
                                                            // row's own Region.
                                                            db.UpdateCSDetailsGPSTable(gmaps1, pobj.Region);
                                                        }
                                                    }
                                                    imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                    imgvGMapTile.setImageBitmap(mbitmap);
                                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                swipeContainer.setRefreshing(false);
                                                                errListener.onDetailsRFragmentExcludedErrListener();
                                                            } else
                                                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                        }
                                                    });
                                                    gmapwait.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                } else {
                    // No positive location: the refresh icon is shown. A tap reports detailserror1
                    // while gmapinner is null, and otherwise snapshots it.
                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!DetectConnection.checkInternetConnection(view.getContext()))
                                errListener.onDetailsRFragmentExcludedErrListener();
                            else {
                                gmapwait.setVisibility(View.VISIBLE);
                                if (gmapinner == null) {
                                    errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                    gmapwait.setVisibility(View.GONE);
                                } else {
                                    gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                        Bitmap mbitmap;

                                        @Override
                                        public void onSnapshotReady(Bitmap snapshotc) {
                                            int lregion;
                                            if (item_selectedRegion < 1) {
                                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                String region = dp.getString("region", "1");
                                                lregion = Integer.parseInt(region);
                                            } else
                                                lregion = item_selectedRegion;
                                            mbitmap = snapshotc;
                                            gmfm.beginTransaction().hide(mapFragment).commit();

                                            if (mbitmap == null) {
                                                checksnapshotbitmap = "Snapshot bitmap is null";
                                            } else {
                                                File file = null;
                                                try {
                                                    file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                } catch (Exception exp) {
                                                }
                                                if (file != null) {
                                                    if (db != null)
                                                        gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                    if (gmaps1 != null) {
                                                        gmaps1.setGPSFileName(file.getAbsolutePath());
                                                        DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                        db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                    }
                                                }
                                                imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                imgvGMapTile.setImageBitmap(mbitmap);
                                                imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                            swipeContainer.setRefreshing(false);
                                                            errListener.onDetailsRFragmentExcludedErrListener();
                                                        } else
                                                            maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                    }
                                                });
                                                gmapwait.setVisibility(View.GONE);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        };
        // Cache path: the stored GPS row decides. An empty file name means no snapshot exists yet.
        // A file name is decoded and shown, and an unreadable file falls back to a refresh icon
        // that builds a live map when tapped.
        if (null != gmaps) {
            if (gmaps.GPSFileName.isEmpty()) {
                // The tap handler is set only while no map fragment has been created for this
                // fragment.
                if (mapFragment == null) {
                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                    // The tap builds a live map: a new SupportMapFragment replaces R.id.map, and
                    // its callback marks the page at zoom 16, snapshots it once loaded and stores
                    // the snapshot as the page's map file.
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int lregion;
                            if (item_selectedRegion < 1) {
                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                                String region = dp.getString("region", "1");
                                lregion = Integer.parseInt(region);
                            } else
                                lregion = item_selectedRegion;
                            if (!DetectConnection.checkInternetConnection(view.getContext()))
                                errListener.onDetailsRFragmentExcludedErrListener();
                            else {
                                gmapwait.setVisibility(View.VISIBLE);
                                // A new fragment is created on each tap. The replace transaction
                                // below takes the place of the one added before.
                                mapFragment = SupportMapFragment.newInstance();
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    public void onMapReady(GoogleMap gmap) {
                                        if (latitudev > 0 && longitudev > 0) {
                                            LatLng location = new LatLng(latitudev, longitudev);
                                            if (db != null)
                                                gmaps1 = db.FrontCSGPSMap(mPageName, item_selectedRegion);
                                            String markerTitle = "";
                                            if (gmaps1 != null) {
                                                if (mLang.equals("en")) {
                                                    markerTitle = gmaps1.entitle;
                                                } else
                                                    markerTitle = gmaps1.artitle;
                                            }
                                            gmapinner = gmap;
                                            // A null map reports detailserror1 and stops the
                                            // spinner.
                                            if (gmapinner == null) {
                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                gmapwait.setVisibility(View.GONE);
                                            } else {
                                                gmapinner.addMarker(new MarkerOptions().position(location).title(markerTitle));
                                                // Zoom 16 here, closer than the zoom 14 used by
                                                // onmapreadycallbacko.
                                                gmapinner.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));

                                                try {
                                                    gmapinner.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                                        @Override
                                                        public void onMapLoaded() {
                                                            gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                Bitmap mbitmap;

                                                                @Override
                                                                public void onSnapshotReady(Bitmap snapshotc) {
                                                                    int lregion;
                                                                    if (item_selectedRegion < 1) {
                                                                        SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                        lregion = dp.getInt("region", 1);

                                                                    } else
                                                                        lregion = item_selectedRegion;
                                                                    mbitmap = snapshotc;
                                                                    gmfm.beginTransaction().hide(mapFragment).commit();

                                                                    if (mbitmap == null) {
                                                                        checksnapshotbitmap = "Snapshot bitmap is null";
                                                                    } else {
                                                                        File file = null;
                                                                        try {
                                                                            file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                        } catch (Exception exp) {
                                                                        }
                                                                        if (file != null) {
                                                                            if (db != null)
                                                                                gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                            if (gmaps1 != null) {
                                                                                gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                            }
                                                                        }
                                                                        imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                        imgvGMapTile.setImageBitmap(mbitmap);
                                                                        // bringToFront moves the still image above its
                                                                        // siblings in the parent container.
                                                                        imgvGMapTile.bringToFront();
                                                                        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                    swipeContainer.setRefreshing(false);
                                                                                    errListener.onDetailsRFragmentExcludedErrListener();
                                                                                } else
                                                                                    maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                            }
                                                                        });
                                                                        gmapwait.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception exc) {
                                                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (gmapinner == null) {
                                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                                gmapwait.setVisibility(View.GONE);
                                                            } else {
                                                                gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                    Bitmap mbitmap;

                                                                    @Override
                                                                    public void onSnapshotReady(Bitmap snapshotc) {
                                                                        int lregion;
                                                                        if (item_selectedRegion < 1) {
                                                                            SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                            lregion = dp.getInt("region", 1);

                                                                        } else
                                                                            lregion = item_selectedRegion;
                                                                        mbitmap = snapshotc;
                                                                        gmfm.beginTransaction().hide(mapFragment).commit();

                                                                        if (mbitmap == null) {
                                                                            checksnapshotbitmap = "Snapshot bitmap is null";
                                                                        } else {
                                                                            File file = null;
                                                                            try {
                                                                                file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                            } catch (Exception exp) {
                                                                            }
                                                                            if (file != null) {
                                                                                if (db != null)
                                                                                    gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                                if (gmaps1 != null) {
                                                                                    gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                    DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                    db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                                }
                                                                            }
                                                                            imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                            imgvGMapTile.setImageBitmap(mbitmap);
                                                                            imgvGMapTile.bringToFront();
                                                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View view) {
                                                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                        swipeContainer.setRefreshing(false);
                                                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                                                    } else
                                                                                        maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                                }
                                                                            });
                                                                            gmapwait.setVisibility(View.GONE);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            // No positive location: the map is still kept in
                                            // gmapinner, so a tap can snapshot it even without a
                                            // marker.
                                            gmapinner = gmap;
                                            Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                        Bitmap mbitmap;

                                                        @Override
                                                        public void onSnapshotReady(Bitmap snapshotc) {
                                                            int lregion;
                                                            if (item_selectedRegion < 1) {
                                                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                lregion = dp.getInt("region", 1);

                                                            } else
                                                                lregion = item_selectedRegion;
                                                            mbitmap = snapshotc;
                                                            // The fragment manager is fetched again when the
                                                            // field is null, before hiding the map.
                                                            if (gmfm == null)
                                                                gmfm = getChildFragmentManager();
                                                            gmfm.beginTransaction().hide(mapFragment).commit();

                                                            if (mbitmap == null) {
                                                                checksnapshotbitmap = "Snapshot bitmap is null";
                                                            } else {
                                                                File file = null;
                                                                try {
                                                                    file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                } catch (Exception exp) {
                                                                }
                                                                if (file != null) {
                                                                    if (db != null)
                                                                        gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                    if (gmaps1 != null) {
                                                                        gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                        DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                        db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                    }
                                                                }
                                                                imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                imgvGMapTile.setImageBitmap(mbitmap);
                                                                imgvGMapTile.bringToFront();
                                                                imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                            swipeContainer.setRefreshing(false);
                                                                            errListener.onDetailsRFragmentExcludedErrListener();
                                                                        } else
                                                                            maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                    }
                                                                });
                                                                gmapwait.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                                // The fragment is placed into R.id.map after getMapAsync has been
                                // registered. The callback fires once the map is ready.
                                if (gmfm == null)
                                    gmfm = getChildFragmentManager();

                                if (gmfm != null) {
                                    gmfm.beginTransaction().replace(R.id.map, mapFragment).commit();
                                }
                            }
                        }
                    });
                }
            } else {
                // A stored snapshot. decodeFile returns null when the file is missing or cannot be
                // decoded, which leads to the refresh icon below.
                Bitmap bitmap = BitmapFactory.decodeFile(gmaps.GPSFileName);
                if (bitmap != null) {

                    // Shown full size, and a tap opens the host's map when online.
                    imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    imgvGMapTile.setImageBitmap(bitmap);
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                swipeContainer.setRefreshing(false);
                                errListener.onDetailsRFragmentExcludedErrListener();
                            } else {
                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                            }
                        }
                    });

                } else {
                    // Missing or unreadable snapshot file: the same tap-to-build live map flow as
                    // for an empty file name.
                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int lregion;
                            if (item_selectedRegion < 1) {
                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(view.getContext());
                                String region = dp.getString("region", "1");
                                lregion = Integer.parseInt(region);
                            } else
                                lregion = item_selectedRegion;
                            if (!DetectConnection.checkInternetConnection(view.getContext()))
                                errListener.onDetailsRFragmentExcludedErrListener();
                            else {
                                gmapwait.setVisibility(View.VISIBLE);
                                // A new map fragment is created for this tap and replaces the one
                                // in R.id.map below.
                                mapFragment = SupportMapFragment.newInstance();
                                mapFragment.getMapAsync(new OnMapReadyCallback() {
                                    public void onMapReady(GoogleMap gmap) {
                                        if (latitudev > 0 && longitudev > 0) {
                                            LatLng location = new LatLng(latitudev, longitudev);
                                            if (db != null)
                                                gmaps1 = db.FrontCSGPSMap(mPageName, item_selectedRegion);
                                            String markerTitle = "";
                                            if (gmaps1 != null) {
                                                if (mLang.equals("en")) {
                                                    markerTitle = gmaps1.entitle;
                                                } else
                                                    markerTitle = gmaps1.artitle;
                                            }
                                            gmapinner = gmap;
                                            if (gmapinner == null) {
                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                gmapwait.setVisibility(View.GONE);
                                            } else {

                                                gmapinner.addMarker(new MarkerOptions().position(location).title(markerTitle));
                                                // Zoom 16, as in the empty-file-name branch.
                                                gmapinner.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 16f));
                                                try {
                                                    gmapinner.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                                                        @Override
                                                        public void onMapLoaded() {
                                                            gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                Bitmap mbitmap;

                                                                @Override
                                                                public void onSnapshotReady(Bitmap snapshotc) {
                                                                    int lregion;
                                                                    if (item_selectedRegion < 1) {
                                                                        SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                        lregion = dp.getInt("region", 1);

                                                                    } else
                                                                        lregion = item_selectedRegion;
                                                                    mbitmap = snapshotc;
                                                                    gmfm.beginTransaction().hide(mapFragment).commit();

                                                                    if (mbitmap == null) {
                                                                        checksnapshotbitmap = "Snapshot bitmap is null";
                                                                    } else {
                                                                        File file = null;
                                                                        try {
                                                                            file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                        } catch (Exception exp) {
                                                                        }
                                                                        if (file != null) {
                                                                            if (db != null)
                                                                                gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                            if (gmaps1 != null) {
                                                                                gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                            }
                                                                        }
                                                                        imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                        imgvGMapTile.setImageBitmap(mbitmap);
                                                                        imgvGMapTile.bringToFront();
                                                                        imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                            @Override
                                                                            public void onClick(View view) {
                                                                                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                    swipeContainer.setRefreshing(false);
                                                                                    errListener.onDetailsRFragmentExcludedErrListener();
                                                                                } else
                                                                                    maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                            }
                                                                        });
                                                                        gmapwait.setVisibility(View.GONE);
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                                } catch (Exception exc) {
                                                    Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                                    imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (gmapinner == null) {
                                                                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                                                                gmapwait.setVisibility(View.GONE);
                                                            } else {
                                                                gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                                    Bitmap mbitmap;

                                                                    @Override
                                                                    public void onSnapshotReady(Bitmap snapshotc) {
                                                                        int lregion;
                                                                        if (item_selectedRegion < 1) {
                                                                            SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                            lregion = dp.getInt("region", 1);

                                                                        } else
                                                                            lregion = item_selectedRegion;
                                                                        mbitmap = snapshotc;
                                                                        gmfm.beginTransaction().hide(mapFragment).commit();

                                                                        if (mbitmap == null) {
                                                                            checksnapshotbitmap = "Snapshot bitmap is null";
                                                                        } else {
                                                                            File file = null;
                                                                            try {
                                                                                file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                            } catch (Exception exp) {
                                                                            }
                                                                            if (file != null) {
                                                                                if (db != null)
                                                                                    gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                                if (gmaps1 != null) {
                                                                                    gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                                    DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                                    db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                                }
                                                                            }
                                                                            imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                            imgvGMapTile.setImageBitmap(mbitmap);
                                                                            imgvGMapTile.bringToFront();
                                                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View view) {
                                                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                                        swipeContainer.setRefreshing(false);
                                                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                                                    } else
                                                                                        maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                                }
                                                                            });
                                                                            gmapwait.setVisibility(View.GONE);
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        } else {
                                            gmapinner = gmap;
                                            Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
                                            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                                                        Bitmap mbitmap;

                                                        @Override
                                                        public void onSnapshotReady(Bitmap snapshotc) {
                                                            int lregion;
                                                            if (item_selectedRegion < 1) {
                                                                SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                                                lregion = dp.getInt("region", 1);

                                                            } else
                                                                lregion = item_selectedRegion;
                                                            mbitmap = snapshotc;
                                                            if (gmfm == null)
                                                                gmfm = getChildFragmentManager();
                                                            gmfm.beginTransaction().hide(mapFragment).commit();

                                                            if (mbitmap == null) {
                                                                checksnapshotbitmap = "Snapshot bitmap is null";
                                                            } else {
                                                                File file = null;
                                                                try {
                                                                    file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                                                } catch (Exception exp) {
                                                                }
                                                                if (file != null) {
                                                                    if (db != null)
                                                                        gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                                                    if (gmaps1 != null) {
                                                                        gmaps1.setGPSFileName(file.getAbsolutePath());
                                                                        DeletePageMapImage(getContext(), db, mPageName, lregion);
                                                                        db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                                                    }
                                                                }
                                                                imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                                                imgvGMapTile.setImageBitmap(mbitmap);
                                                                imgvGMapTile.bringToFront();
                                                                imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                                            swipeContainer.setRefreshing(false);
                                                                            errListener.onDetailsRFragmentExcludedErrListener();
                                                                        } else
                                                                            maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                                                    }
                                                                });
                                                                gmapwait.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                });
                                if (gmfm == null)
                                    gmfm = getChildFragmentManager();

                                if (gmfm != null) {
                                    gmfm.beginTransaction().replace(R.id.map, mapFragment).commit();
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // Network path with no GPS row passed. The tile shows the refresh icon, a new GPS row
            // with an empty file name replaces the stored one, and a live map is built with
            // onmapreadycallbacko, which saves a snapshot once the map has loaded.
            Bitmap im = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(im, 250, 250, true));
            imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before any map is ready reports detailserror1.
                    if (gmapinner == null) {
                        gmapwait.setVisibility(View.GONE);
                        errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
                    } else {

                        gmapinner.snapshot(new GoogleMap.SnapshotReadyCallback() {
                            Bitmap mbitmap;

                            @Override
                            public void onSnapshotReady(Bitmap snapshotc) {
                                int lregion;
                                if (item_selectedRegion < 1) {
                                    SharedPreferences dp = PreferenceManager.getDefaultSharedPreferences(getContext());
                                    String region = dp.getString("region", "1");
                                    lregion = Integer.parseInt(region);

                                } else
                                    lregion = item_selectedRegion;
                                mbitmap = snapshotc;
                                if (gmfm == null)
                                    gmfm = getChildFragmentManager();
                                gmfm.beginTransaction().hide(mapFragment).commit();

                                if (mbitmap == null) {
                                    checksnapshotbitmap = "Snapshot bitmap is null";
                                } else {
                                    File file = null;
                                    try {
                                        file = saveBitmapIntoSDCardImage(getActivity(), mbitmap);
                                    } catch (Exception exp) {
                                    }
                                    if (file != null) {
                                        if (db != null)
                                            gmaps1 = db.FrontCSGPSMap(mPageName, lregion);
                                        if (gmaps1 != null) {
                                            gmaps1.setGPSFileName(file.getAbsolutePath());
                                            DeletePageMapImage(getContext(), db, mPageName, lregion);
                                            db.UpdateCSDetailsGPSTable(gmaps1, lregion);
                                        }
                                    }
                                    imgvGMapTile.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                                    imgvGMapTile.setImageBitmap(mbitmap);
                                    imgvGMapTile.bringToFront();
                                    imgvGMapTile.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                swipeContainer.setRefreshing(false);
                                                errListener.onDetailsRFragmentExcludedErrListener();
                                            } else
                                                maplistener.onFragmentSMapListener(mPageName, llang, mCategory, mChildCategory, item_selectedRegion);
                                        }
                                    });
                                    gmapwait.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            // The empty file name marks that no snapshot exists yet. It is filled in once
            // onmapreadycallbacko saves one.
            gmaps1 = new CSGPSMap(mPageName, pobj.PageArTitle, pobj.PageEnTitle, longitudev, latitudev, "");
            // The old snapshot file is deleted before the new row replaces its name.
            DeletePageMapImage(getContext(), ldb, mPageName, item_selectedRegion);
            ldb.UpdateCSDetailsGPSTable(gmaps1, item_selectedRegion);
            mapFragment = SupportMapFragment.newInstance();

            mapFragment.getMapAsync(onmapreadycallbacko);
            // gmfm is set in onCreateView, so the replace runs whenever the view exists.
            if (gmfm != null) {
                gmfm.beginTransaction().replace(R.id.map, mapFragment).commit();
            }
        }

        // A non-empty phone number shows the row. A tap calls directly when CALL_PHONE is granted;
        // otherwise it asks for the permission, and the launcher places the call once it is
        // granted.
        final String detailsphone = pobj.Phone;
        if (!detailsphone.isEmpty()) {
            phonecallcontainer.setVisibility(View.VISIBLE);
            tvPhone.setText(detailsphone);
            phonecallicon1.setVisibility(View.VISIBLE);
            phonecallicon1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    Intent phoneCallforphone = new Intent(Intent.ACTION_CALL);
                    phoneCallforphone.setData(Uri.parse("tel:" + detailsphone));

                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        getPermissionForCallPhone.launch(Manifest.permission.CALL_PHONE);
                    } else {
                        try {
                            // A SecurityException from the call is reported as itemerror1.
                            startActivity(phoneCallforphone);
                        } catch (SecurityException exp) {
                            errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.itemerror1));
                        }
                    }
                }
            });
        } else {
            // An empty phone number hides the row, its text and its icon.
            phonecallcontainer.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            phonecallicon1.setVisibility(View.GONE);
        }
        final String detailsMobile = pobj.Mobile;
        if (!detailsMobile.isEmpty()) {
            String localmobile = detailsMobile;
            mobilecontainer.setVisibility(View.VISIBLE);
            // A number starting with "00" is shown without its first five characters, so
            // "0012345678" shows "345678". The call and the chat still use the full stored number.
            if (localmobile.startsWith("00"))
                localmobile = localmobile.substring(5);
            tvMobile.setText(localmobile);
            whatsappicon.setVisibility(View.VISIBLE);
            phonecallicon.setVisibility(View.VISIBLE);
            phonecallicon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent phoneCallformobile = new Intent(Intent.ACTION_CALL);
                    phoneCallformobile.setData(Uri.parse("tel:" + detailsMobile));
                    if (ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        getPermissionForCallMobile.launch(Manifest.permission.CALL_PHONE);
                    } else {
                        try {
                            startActivity(phoneCallformobile);
                        } catch (SecurityException exp) {
                            errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.itemerror1));
                        }
                    }
                }
            });
            // Opens a chat for the mobile number in the app named by the ComponentName. "00967" at
            // the start is rewritten to "967", other numbers not already starting with "967" get
            // it prepended, and spaces and '+' are removed. Example: "12 345" gives "96712345".
            // Any failure, such as the app being missing, is ignored.
            whatsappicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        String localdetailsmobile = detailsMobile;
                        String formattedNumber = localdetailsmobile;
                        if (!localdetailsmobile.startsWith("967") && !localdetailsmobile.startsWith("00967")) {
                            formattedNumber = "967" + localdetailsmobile;
                        }
                        if (localdetailsmobile.startsWith("00967")) {
                            // replace rewrites every "00967" in the number, not only the leading
                            // one.
                            formattedNumber = localdetailsmobile.replace("00967", "967");
                        }
                        formattedNumber = formattedNumber.replace(" ", "");
                        formattedNumber = formattedNumber.replace("+", "");
                        Intent sendIntent = new Intent("android.intent.action.MAIN");
                        // The chat target goes in the "jid" extra as the digits plus a fixed
                        // domain suffix. stripSeparators first drops characters that are not
                        // dialable.
                        sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(formattedNumber) + "@s.whatsapp.net");
                        sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                        view.getContext().startActivity(sendIntent);
                    } catch (Exception ex1) {
                    }
                }
            });
        } else {
            // No mobile number: the row is hidden.
            mobilecontainer.setVisibility(View.GONE);
        }
        // The spinner stops here for both the cache and the network bind.
        swipeContainer.setRefreshing(false);
    }

    /**
     * Shows the page picture from depm.PageImagePath, or a refresh icon. An empty path with a web
     * address in detailspage.WPageImagePath gets a tap-to-download icon, and with no web address
     * it gets the whole-page icon and picturedatawrong. A non-empty path is opened as a file, and
     * if that fails a retry is offered from WPageImagePath, or from PageImagePath itself while it
     * still starts with "http". Every shown caller passes detailspage, so depm and detailspage are
     * the same object.
     */
    private void BindPictureToDetailsObj(CSDetailsPage depm, CSPageDBOpenHelper dbm, Context pasedcontextm) {
        if (depm.PageImagePath.isEmpty()) {
            if (detailspage.WPageImagePath != null) {
                if (!detailspage.WPageImagePath.isEmpty()) {
                    // getAvailableActivity supplies the activity whose resources the drawable is
                    // decoded from.
                    getAvailableActivity(new BaseFragment.IActivityEnabledListener() {
                        public void onActivityEnabled(FragmentActivity activity) {
                            Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refresh);
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                            imgvPicture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    URL urlOfImg = null;
                                    if (DetectConnection.checkInternetConnection(v.getContext())) {
                                        try {
                                            urlOfImg = new URL(detailspage.WPageImagePath);
                                        } catch (MalformedURLException mue) {
                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                        }
                                        if (urlOfImg != null) {
                                            picwait.setVisibility(View.VISIBLE);
                                            // true makes this a picture-only download, so
                                            // MyNetworkTaskReplace shows the result itself instead
                                            // of calling back here.
                                            MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                        } else {
                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                        }
                                    } else {
                                        picwait.setVisibility(View.GONE);
                                        errListener.onDetailsRFragmentExcludedErrListener();
                                    }
                                }
                            });
                            picwait.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // An empty web address is treated like a missing one.
                    picwait.setVisibility(View.GONE);
                    Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                    imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                    errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                }
            } else {
                picwait.setVisibility(View.GONE);
                Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
            }
        } else {
            // A path that is still a web address makes FileInputStream throw, which leads to the
            // retry branches in the catch.
            File imgFile = new File(depm.PageImagePath);
            Bitmap myBitmap;
            try {
                // Both picture views are hidden while the file is read, and only the spinner
                // shows.
                imgvPictureR.setVisibility(View.GONE);
                imgvPicture.setVisibility(View.GONE);
                picwait.setVisibility(View.VISIBLE);
                try (FileInputStream fis = new FileInputStream(imgFile)) {
                    myBitmap = BitmapFactory.decodeStream(fis);
                }
                if (myBitmap != null) {
                    picwait.setVisibility(View.GONE);
                    imgvPictureR.setVisibility(View.GONE);
                    imgvPicture.setVisibility(View.VISIBLE);
                    imgvPicture.setImageBitmap(myBitmap);
                } else {
                    // A file that exists but does not decode is treated like a missing file.
                    throw new Exception("Couldn't find picture file in mobile!");
                }
            } catch (Exception fe) {
                picwait.setVisibility(View.GONE);
                // A stored web address gets the retry icon in imgvPictureR, and the picture view
                // is hidden.
                if (detailspage.WPageImagePath != null) {
                    if (!detailspage.WPageImagePath.isEmpty()) {
                        imgvPicture.setVisibility(View.GONE);
                        imgvPictureR.setVisibility(View.VISIBLE);
                        Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                        imgvPictureR.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                        imgvPictureR.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                URL urlOfImg = null;
                                if (DetectConnection.checkInternetConnection(v.getContext())) {
                                    try {
                                        urlOfImg = new URL(detailspage.WPageImagePath);
                                    } catch (MalformedURLException mue) {
                                    }
                                    if (urlOfImg != null) {
                                        picwait.setVisibility(View.VISIBLE);
                                        MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                    } else {
                                        errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                    }
                                } else {
                                    errListener.onDetailsRFragmentExcludedErrListener();
                                }
                            }
                        });
                    } else {
                        // No stored web address, but the path itself is one, so the refresh icon
                        // downloads from it when tapped.
                        if (detailspage.PageImagePath.startsWith("http")) {
                            Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                            imgvPicture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    URL urlOfImg = null;
                                    if (DetectConnection.checkInternetConnection(v.getContext())) {
                                        try {
                                            urlOfImg = new URL(detailspage.PageImagePath);
                                        } catch (MalformedURLException mue) {
                                        }
                                        if (urlOfImg != null) {
                                            picwait.setVisibility(View.VISIBLE);
                                            MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                        } else {
                                            errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                        }

                                    } else {
                                        errListener.onDetailsRFragmentExcludedErrListener();
                                    }
                                }
                            });

                        } else {
                            // A local path that cannot be read, with no web address to retry, ends
                            // with picturedatawrong.
                            picwait.setVisibility(View.GONE);
                            Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                            errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                        }
                    }
                } else {
                    if (detailspage.PageImagePath.startsWith("http")) {
                        Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.refresh);
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                        imgvPicture.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                URL urlOfImg = null;
                                if (DetectConnection.checkInternetConnection(v.getContext())) {
                                    try {
                                        urlOfImg = new URL(detailspage.PageImagePath);
                                    } catch (MalformedURLException mue) {
                                    }
                                    if (urlOfImg != null) {
                                        picwait.setVisibility(View.VISIBLE);
                                        MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, urlOfImg);
                                    } else {
                                        errListener.onDetailsRFragmentExcludedErrListener(v.getContext().getString(R.string.nopicyet));
                                    }
                                } else {
                                    picwait.setVisibility(View.GONE);
                                    errListener.onDetailsRFragmentExcludedErrListener();
                                }
                            }
                        });
                    } else {
                        picwait.setVisibility(View.GONE);
                        Bitmap unscaledbmpsg2 = BitmapFactory.decodeResource(pasedcontextm.getResources(), R.drawable.refreshwholepage);
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(unscaledbmpsg2, 250/*w*/, 250/*h*/, true));
                        errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                    }
                }
            }
        }
    }

    /**
     * This method reads the DetailsWAG data from back SQLite database
     */
    private void BindWAGToWAGDetailsObj(String pagenamemp, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion) {
        ArrayList<CSDetailsPageWAG> Wlc;
        Wlc = dbm.FrontCSDetailsWAGS(pagenamemp, mregion);
        if (Wlc != null) {
            if (Wlc.size() < 1) {
                wRecyclerView.setVisibility(View.GONE);
            } else {
                wRecyclerView.setVisibility(View.VISIBLE);
                // A new adapter is built on each bind with the current language, so a rebind after
                // a download shows the new rows.
                mWAGPagerAdapter = new CSWAGRecyclerViewDataAdapter(DetailsRFragmentExcluded.this, Wlc, mLang);
                wRecyclerView.setAdapter(mWAGPagerAdapter);
                wRecyclerView.measure(MATCH_PARENT, WRAP_CONTENT);
            }
        } else {
            wRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * This method reads the DetailsADS data from back SQLite database
     */
    private void BindADSToADSDetailsObj(String pagenamemp, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion) {
        ArrayList<CSDetailsPageADS> ADSlc;
        ADSlc = dbm.FrontCSDetailsADS(pagenamemp, mregion);
        if (ADSlc != null) {
            if (ADSlc.size() < 1) {
                imgadvemptyrefresh.setVisibility(View.VISIBLE);
            } else {
                imgadvemptyrefresh.setVisibility(View.GONE);
                adsviewpager.setAdapter(mADVPagerAdapter);
                adsviewpager.measure(MATCH_PARENT, WRAP_CONTENT);
                // When the first ad shows a title, both arrows move 90 pixels down.
                if (ADSlc.get(0).ShowADTitle) {
                    setMargins(leftNav, 0, 90, 0, 0);
                    setMargins(rightNav, 0, 90, 0, 0);
                }
                // Runs after the adapter is set, because it reads the page count to decide on
                // arrows and the timer.
                setadspagernavigation(adsviewpager, leftNav, rightNav);

                // With more than one ad, the host's outer pager is handed to the ad pager again.
                if (ADSlc.size() > 1) {
                    ViewPager2 mViewPager2nd = ((RHomeActivity) getActivity()).mViewPager;
                    adsviewpager.SetParentPager(mViewPager2nd);
                }
            }
        } else {
            imgadvemptyrefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This method invokes the background task to get DetailsWAG related data
     */
    private void CallCSDetailsWAGTaskReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, String pagenamev, String regionstr) {
        ExecutorService exechsdwag = Executors.newSingleThreadExecutor();
        CallCSDetailsWAGTaskReplaceHandler = new Handler(Looper.getMainLooper());
        DetailsWAGLoader dwagl = new DetailsWAGLoader();
        // Set before the loader starts, so the wait below cannot miss its answer.
        CSPageDBOpenHelper.dwagrslt = "START";
        exechsdwag.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dwagl.pagename = pagenamev;
                    // Parsed on the executor thread into a field that the runnable reads later.
                    CallCSDetailsWAGTaskregion = Integer.parseInt(regionstr);
                    dwagl.region = CallCSDetailsWAGTaskregion;
                    dwagl.join();
                    dwagl.start();
                } catch (InterruptedException ie) {
                    CSPageDBOpenHelper.dwagrslt = "";
                }
                // Wait until the loader replaces the "START" marker with its result
                while (CSPageDBOpenHelper.dwagrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.dwagrslt = "";
                    }
                }
                CallCSDetailsWAGTaskReplaceRunnable = new SelsatixRunnable() {
                    public void run() {
                        try {
                            // A result that is not a SoapObject, such as "" after an interruption,
                            // throws. The catch is empty, so the list keeps its old rows and no
                            // message is shown.
                            SoapObject so = (SoapObject) CSPageDBOpenHelper.dwagrslt;
                            Deserialization des = new Deserialization();
                            ArrayList<CSDetailsPageWAG> ds = des.SoapDeserializeArray(CSDetailsPageWAG.class, so);

                            // Old rows are deleted before the inserts, so rows no longer returned
                            // drop out of the list.
                            dbv.DeleteOldCSDetailsWAGS(pagenamev, CallCSDetailsWAGTaskregion);

                            for (int i = 0; i < ds.size(); i++) {
                                CSDetailsPageWAG dswt = ds.get(i);
                                dbv.UpdateCSDetailsWAGTable(dswt, CallCSDetailsWAGTaskregion);
                            }
                            BindWAGToWAGDetailsObj(pagenamev, dbv, pasedcontextm, CallCSDetailsWAGTaskregion);
                        } catch (Exception re) {
                        }

                    }
                };
                CallCSDetailsWAGTaskReplaceHandler.post(CallCSDetailsWAGTaskReplaceRunnable);
            }
        });
        exechsdwag.shutdown();
    }

    /**
     * This method invokes the background task to get CSDetailsADS related data
     */
    private void CallCSDetailsADSTaskReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, String pagenamev, String categoryv, String regionstrv) {
        ExecutorService exechsdads = Executors.newSingleThreadExecutor();
        CallCSDetailsADSTaskReplaceHandler = new Handler(Looper.getMainLooper());
        DetailsADSLoader dadsl = new DetailsADSLoader();
        // dadsrslt is shared with the child-category ad loader, and each start resets it to
        // "START".
        CSPageDBOpenHelper.dadsrslt = "START";
        exechsdads.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dadsl.pagename = pagenamev;
                    dadsl.categoryname = categoryv;
                    // Parsed on the executor thread into a field that the runnable passes on.
                    CallCSDetailsADSTaskReplacemregion = Integer.parseInt(regionstrv);
                    dadsl.region = CallCSDetailsADSTaskReplacemregion;
                    dadsl.join();
                    dadsl.start();
                } catch (InterruptedException ie) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }
                // Wait until the loader replaces the "START" marker with its result
                while (CSPageDBOpenHelper.dadsrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.dadsrslt = "";
                    }
                }
                CallCSDetailsADSTaskReplaceRunnable = new SelsatixRunnable() {
                    public void run() {
                        try {
                            SoapObject so = (SoapObject) CSPageDBOpenHelper.dadsrslt;
                            Deserialization des = new Deserialization();
                            ArrayList<CSDetailsPageADS> ds = des.SoapDeserializeArray(CSDetailsPageADS.class, so);
                            getContactBitmapFromURIs(ds, dbv, pasedcontextm, CallCSDetailsADSTaskReplacemregion);
                        } catch (Exception re) {
                            // On failure the spinner stops and itemerror1 is reported, unless the
                            // fragment was detached before this runnable was created.
                            swipeContainer.setRefreshing(false);
                            if (!dontmakeCSDetailsADSTaskReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.itemerror1));
                            }
                        }
                    }
                };
                CallCSDetailsADSTaskReplaceHandler.post(CallCSDetailsADSTaskReplaceRunnable);
            }
        });
        exechsdads.shutdown();
    }

    /**
     * This method invokes the background task to download the CSDetailsADS pictures
     * from the given URLs, saves them and stores the ads in the database.
     */
    private void MyADSNetworkTaskReplace(ArrayList<CSDetailsPageADS> csdetailsadslistm, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion, ArrayList<URL> onLineURLsv) {
        ExecutorService exech = Executors.newSingleThreadExecutor();
        MyADSNetworkTaskReplaceHandler = new Handler(Looper.getMainLooper());
        // Content lengths are recorded per ad. A null list leaves the array unset.
        if (csdetailsadslistm != null) {
            MyADSNetworkTaskbmpDownloadLength = new long[csdetailsadslistm.size()];
        }
        exech.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<Bitmap> outcsdbmplist = new ArrayList<Bitmap>();
                for (int i = 0; i < onLineURLsv.size(); i++) {
                    Bitmap outcsdbmp;
                    URLConnection conn;
                    try {
                        // A null URL, stored for a malformed address, throws on openConnection and
                        // gives a null bitmap. Its length slot stays 0.
                        URL url = onLineURLsv.get(i);
                        conn = url.openConnection();
                        // getContentLengthLong exists from API 24; earlier versions use the int
                        // form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            MyADSNetworkTaskbmpDownloadLength[i] = conn.getContentLengthLong();
                        } else {
                            MyADSNetworkTaskbmpDownloadLength[i] = conn.getContentLength();
                        }
                        try (InputStream ais = conn.getInputStream()) {
                            outcsdbmp = BitmapFactory.decodeStream(ais);
                        }
                    } catch (Exception e) {
                        outcsdbmp = null;
                    }
                    // A null is added for failed items too, which keeps the bitmap list aligned
                    // with the ad list.
                    outcsdbmplist.add(outcsdbmp);
                }
                MyADSNetworkTaskReplaceRunnable = new SelsatixRunnable() {
                    public void run() {
                        Bitmap outcsdbmpex;
                        // Old picture files are deleted before the rows, since their paths are
                        // read from those rows.
                        DeletePageADSImages(pasedcontextm, dbm, mPageName, mregion);
                        dbm.DeleteOldCSDetailsADS(mPageName, mregion);
                        for (int i = 0; i < csdetailsadslistm.size(); i++) {
                            CSDetailsPageADS cs = csdetailsadslistm.get(i);
                            outcsdbmpex = outcsdbmplist.get(i);
                            // Saved: the web address goes to ADVThumbImagePath and the local file
                            // to ADVImagePath. Not saved or not downloaded: the web address is
                            // still kept in ADVThumbImagePath and ADVImagePath is cleared.
                            if (outcsdbmpex != null) {
                                File outcsfex = saveBitmapIntoSDCardImage(pasedcontextm, outcsdbmpex, MyADSNetworkTaskbmpDownloadLength[i]);
                                if (outcsfex != null) {
                                    cs.ADVThumbImagePath = cs.ADVImagePath;
                                    cs.ADVImagePath = outcsfex.getAbsolutePath();
                                } else {
                                    cs.ADVThumbImagePath = cs.ADVImagePath;
                                    cs.ADVImagePath = "";
                                }
                            } else {
                                cs.ADVThumbImagePath = cs.ADVImagePath;
                                cs.ADVImagePath = "";
                            }
                            dbm.UpdateCSDetailsADSTable(cs, mregion);
                        }
                        // The pager is bound again from the database, then the ad spinner and the
                        // pull-to-refresh spinner are stopped.
                        BindADSToADSDetailsObj(mPageName, db, pasedcontextm, mregion);
                        if (advwait.getVisibility() != View.GONE) {
                            advwait.setVisibility(View.GONE);
                        }
                        if (swipeContainer.isRefreshing()) {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                };
                MyADSNetworkTaskReplaceHandler.post(MyADSNetworkTaskReplaceRunnable);
            }
        });
        exech.shutdown();
    }

    /**
     * Child-category version of CallCSDetailsADSTaskReplace. A CHDetailsADSLoader with the child
     * category name fills dadsrslt, and the posted runnable hands the list to
     * getContactBitmapFromURIs.
     */
    private void CallCHCSDetailsADSTaskReplace(final CSPageDBOpenHelper dbv, final Context pasedcontextm, final String pagenamea, final String childcategorya, final String regionstra) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CallCHCSDetailsADSTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //Background work here
        final CHDetailsADSLoader dadsl = new CHDetailsADSLoader();
        CSPageDBOpenHelper.dadsrslt = "START";
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    dadsl.pagename = pagenamea;
                    dadsl.childcategoryname = childcategorya;
                    // Region parsed on the executor thread into a field that the runnable passes
                    // on.
                    CallCHCSDetailsADSTaskmregion = Integer.parseInt(regionstra);
                    dadsl.region = CallCHCSDetailsADSTaskmregion;
                    dadsl.join();
                    dadsl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }

                // Poll until the loader replaces the "START" marker with its result
                while(CSPageDBOpenHelper.dadsrslt == "START"){
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.dadsrslt = "";
                    }
                }

                CallCHCSDetailsADSTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            // A result that is not a SoapObject throws here, and the catch stops the
                            // spinner and reports the error. The ads then stay as they were.
                            SoapObject soapObject = (SoapObject) CSPageDBOpenHelper.dadsrslt;
                            Deserialization deserialization = new Deserialization();
                            ArrayList<CSDetailsPageADS> dummy = deserialization.SoapDeserializeArray(CSDetailsPageADS.class, soapObject);
                            getContactBitmapFromURIs(dummy, dbv, pasedcontextm, CallCHCSDetailsADSTaskmregion);
                        } catch (Exception e) {
                            swipeContainer.setRefreshing(false);
                            if (!dontmakeCHCSDetailsADSTaskReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.itemerror1));
                            }
                        }
                    }
                };

                // Posted to the main looper, so the download step starts from the UI thread.
                CallCHCSDetailsADSTaskReplaceHandler.post(CallCHCSDetailsADSTaskReplaceRunnable);
            }
        });
        // shutdown ends the executor after its single task.
        executorService.shutdown();
    }

    /**
     * Cancels the ad timer, whose ticks post to the activity's UI thread. It then handles the
     * background jobs as onDetach does: killRunnable on an existing runnable or its dontmake flag
     * otherwise, then clearing the Handler's queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adsslidetimer != null) {
            adsslidetimer.cancel();
        }

        if (CallCSDetailsTaskReplaceRunnable != null) {
            CallCSDetailsTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsTaskReplaceRunnable = true;
        }
        if (CallCSDetailsTaskReplaceHandler != null) {
            CallCSDetailsTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (MyNetworkTaskReplaceRunnable != null) {
            MyNetworkTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeMyNetworkTaskReplaceRunnable = true;
        }
        if (MyNetworkTaskReplaceHandler != null) {
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCSDetailsWAGTaskReplaceRunnable != null) {
            CallCSDetailsWAGTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsWAGTaskReplaceRunnable = true;
        }
        if (CallCSDetailsWAGTaskReplaceHandler != null) {
            CallCSDetailsWAGTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCSDetailsADSTaskReplaceRunnable != null) {
            CallCSDetailsADSTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCSDetailsADSTaskReplaceRunnable = true;
        }
        if (CallCSDetailsADSTaskReplaceHandler != null) {
            CallCSDetailsADSTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (MyADSNetworkTaskReplaceRunnable != null) {
            MyADSNetworkTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeMyADSNetworkTaskReplaceRunnable = true;
        }
        if (MyADSNetworkTaskReplaceHandler != null) {
            MyADSNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCHCSDetailsADSTaskReplaceRunnable != null) {
            CallCHCSDetailsADSTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCHCSDetailsADSTaskReplaceRunnable = true;
        }
        if (CallCHCSDetailsADSTaskReplaceHandler != null) {
            CallCHCSDetailsADSTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallUpdateSingleADVPicTaskReplaceRunnable != null) {
            CallUpdateSingleADVPicTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeUpdateSingleADVPicTaskReplaceRunnable = true;
        }
        if (CallUpdateSingleADVPicTaskReplaceHandler != null) {
            CallUpdateSingleADVPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if (CallCHUpdateSingleADVPicTaskReplaceRunnable != null) {
            CallCHUpdateSingleADVPicTaskReplaceRunnable.killRunnable();
        } else {
            dontmakeCHUpdateSingleADVPicTaskReplaceRunnable = true;
        }
        if (CallCHUpdateSingleADVPicTaskReplaceHandler != null) {
            CallCHUpdateSingleADVPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Sets margins in pixels only when the view's layout params support margins. Other views are
     * left unchanged.
     */
    private void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * All views are bound in onCreateView, so this override does nothing.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
    }

    /**
     * Replaces one ad's picture. The executor thread shows the ad spinner and downloads the bitmap
     * into a field, then posts a runnable. The runnable saves the bitmap without the size check,
     * deletes the ad's old file, stores the row, and refreshes the pager while keeping the current
     * page.
     */
    public void CallUpdateSingleADVPicTaskReplace(final CSDetailsPageADS cssdads, final DetailsRFragmentExcluded detailsfrag, final int mregion, final URL onlineurlv) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CallUpdateSingleADVPicTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //Background work here
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The executor thread cannot touch views, so the spinner change goes through
                // runOnUiThread.
                detailsfrag.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        advwait.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    CallUpdateSingleADVPicTasknetworkBitmap = BitmapFactory.decodeStream(onlineurlv.openConnection().getInputStream());
                } catch (Exception e) {
                    CallUpdateSingleADVPicTasknetworkBitmap = null;
                }

                CallUpdateSingleADVPicTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        if (CallUpdateSingleADVPicTasknetworkBitmap != null) {
                            // A failed download reports listpictureempty, and the row is still
                            // stored with the ADVImagePath it came with.
                            cssdads.ADVImagePath = saveBitmapIntoSDCardImage(detailsfrag.getContext(), CallUpdateSingleADVPicTasknetworkBitmap).getAbsolutePath();
                        } else {
                            errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listpictureempty));
                        }
                        // The old file is looked up by ADVName and deleted. This runs before the
                        // row update, so the lookup still sees the old stored path.
                        DeleteSinglePageADSImage(getContext(), db, cssdads.ADVName, mregion);
                        detailsfrag.db.UpdateCSDetailsADSTable(cssdads, mregion);
                        detailsfrag.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                advwait.setVisibility(View.GONE);
                            }
                        });
                        // notifyDataSetChanged can move the pager, so the current index is saved
                        // and set again afterwards.
                        int currentIndex = detailsfrag.adsviewpager.getCurrentItem();
                        detailsfrag.mADVPagerAdapter.notifyDataSetChanged();
                        detailsfrag.adsviewpager.setCurrentItem(currentIndex);
                    }
                };

                CallUpdateSingleADVPicTaskReplaceHandler.post(CallUpdateSingleADVPicTaskReplaceRunnable);
            }
        });
    }

    /**
     * Child-category version of CallUpdateSingleADVPicTaskReplace. It does not delete the old
     * file, and its failure message is muted after the fragment detaches.
     */
    public void CallCHUpdateSingleADVPicTaskReplace(final CSDetailsPageADS csdadsm, final DetailsRFragmentExcluded DetailsRFragmentExcludedm, final int mregion, final URL onlineurlv) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        CallCHUpdateSingleADVPicTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //Background work here
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        advwait.setVisibility(View.VISIBLE);
                    }
                });

                try {
                    CallCHUpdateSingleADVPicTasknetworkBitmap = BitmapFactory.decodeStream(onlineurlv.openConnection().getInputStream());
                } catch (Exception e) {
                    CallCHUpdateSingleADVPicTasknetworkBitmap = null;
                }

                CallCHUpdateSingleADVPicTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        if (CallCHUpdateSingleADVPicTasknetworkBitmap != null) {
                            csdadsm.ADVImagePath = saveBitmapIntoSDCardImage(DetailsRFragmentExcludedm.getContext(), CallCHUpdateSingleADVPicTasknetworkBitmap).getAbsolutePath();
                        } else {
                            if (!dontmakeCHUpdateSingleADVPicTaskReplaceRunnable) {
                                errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listadvpictureempty));
                            }
                        }
                        DetailsRFragmentExcludedm.db.UpdateCSDetailsADSTable(csdadsm, mregion);
                        DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                advwait.setVisibility(View.GONE);
                            }
                        });
                        int currentIndex = DetailsRFragmentExcludedm.adsviewpager.getCurrentItem();
                        DetailsRFragmentExcludedm.mADVPagerAdapter.notifyDataSetChanged();
                        DetailsRFragmentExcludedm.adsviewpager.setCurrentItem(currentIndex);
                    }
                };

                CallCHUpdateSingleADVPicTaskReplaceHandler.post(CallCHUpdateSingleADVPicTaskReplaceRunnable);
            }
        });
    }

    /**
     * AsyncTask form of CallCHUpdateSingleADVPicTaskReplace. doInBackground downloads from the
     * first URL, and onPostExecute saves the file, stores the row and refreshes the pager.
     */
    public class CallCHUpdateSingleADVPicTask extends AsyncTask<URL, Void, Bitmap> {
        CSDetailsPageADS csdadsm;
        DetailsRFragmentExcluded DetailsRFragmentExcludedm;
        int mregion;

        public CallCHUpdateSingleADVPicTask(CSDetailsPageADS csdadsm, DetailsRFragmentExcluded DetailsRFragmentExcludedm, int mregion) {
            this.mregion = mregion;
            this.csdadsm = csdadsm;
            this.DetailsRFragmentExcludedm = DetailsRFragmentExcludedm;
        }
        @Override
        protected Bitmap doInBackground(URL... params) {
            // doInBackground runs off the UI thread, so the spinner change is posted to the
            // activity.
            DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.VISIBLE);
                }
            });

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(params[0].openConnection().getInputStream());
            } catch (Exception e) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                // The overload without a size returns a File even when writing failed, so a path
                // is always stored here.
                csdadsm.ADVImagePath = saveBitmapIntoSDCardImage(DetailsRFragmentExcludedm.getContext(), result).getAbsolutePath();
            } else {
                errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listadvpictureempty));
            }
            DetailsRFragmentExcludedm.db.UpdateCSDetailsADSTable(csdadsm, mregion);
            DetailsRFragmentExcludedm.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.GONE);
                }
            });
            int currentIndex = DetailsRFragmentExcludedm.adsviewpager.getCurrentItem();
            DetailsRFragmentExcludedm.mADVPagerAdapter.notifyDataSetChanged();
            DetailsRFragmentExcludedm.adsviewpager.setCurrentItem(currentIndex);
        }
    }

    /**
     * Fetches one child-category ad by name and region through CHDetailsADSSingleLoader, stores it
     * and then downloads its picture. doInBackground takes the ad name and then the region string.
     */
    public class CallCHSingleADVTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        CHDetailsADSSingleLoader chdadssl;
        DetailsRFragmentExcluded detailsfragd;
        int mregion;
        String childcategorynamem;
        String pagenamem;

        public CallCHSingleADVTask(DetailsRFragmentExcluded detailsfragd, String childcategoryname, String pagename) {
            this.pasedcontextm = detailsfragd.getContext();
            this.chdadssl = new CHDetailsADSSingleLoader();
            this.detailsfragd = detailsfragd;
            // The shared dadssrslt marker is reset here, at construction, and not in
            // doInBackground. Building another single-ad task resets the same field.
            CSPageDBOpenHelper.dadssrslt = "START";
            this.childcategorynamem = childcategoryname;
            this.pagenamem = pagename;
        }

        protected Object doInBackground(String... dList) {
            try {
                chdadssl.advname = dList[0];
                chdadssl.pagename = pagenamem;
                this.mregion = Integer.parseInt(dList[1]);
                chdadssl.region = mregion;
                chdadssl.childcategoryname = childcategorynamem;
                chdadssl.join();
                chdadssl.start();
            } catch (InterruptedException e) {
                // An interruption returns null to onPostExecute.
                return null;
            }

            // Poll until the loader replaces the "START" marker with its result
            while(CSPageDBOpenHelper.dadssrslt == "START"){
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    CSPageDBOpenHelper.dadssrslt = "";
                }
            }

            return CSPageDBOpenHelper.dadssrslt;
        }

        /**
         * A result that is not a SoapObject ends in the catch, which stops the spinner and reports
         * itemerror1. An ad whose ADVImagePath is not a URL is stored, and its picture is not
         * fetched.
         */
        protected void onPostExecute(Object obj) {
            try {
                CSDetailsPageADS CSDetailsAdsPageDummy = new CSDetailsPageADS();
                SoapObject soapObject = (SoapObject) obj;
                Deserialization deserialization = new Deserialization();
                deserialization.SoapDeserialize(CSDetailsAdsPageDummy, soapObject);

                detailsfragd.db.UpdateCSDetailsADSTable(CSDetailsAdsPageDummy, mregion);
                URL imageurl;
                try {
                    imageurl = new URL(CSDetailsAdsPageDummy.ADVImagePath);
                } catch (MalformedURLException e) {
                    return;
                }

                // The picture download runs through the executor version, which stores the row
                // again with the new local path.
                CallCHUpdateSingleADVPicTaskReplace(CSDetailsAdsPageDummy, detailsfragd, mregion, imageurl);
            } catch (Exception e) {
                if (detailsfragd != null) {
                    // Both references are checked because the task can finish after the host was
                    // left without a listener.
                    detailsfragd.swipeContainer.setRefreshing(false);
                }
                if (errListener != null) {
                    errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.itemerror1));
                }
            }
        }
    }

    /**
     * AsyncTask form of CallUpdateSingleADVPicTaskReplace. The first URL passed to execute is the
     * picture to fetch.
     */
    public class CallUpdateSingleADVPicTask extends AsyncTask<URL, Void, Bitmap> {
        CSDetailsPageADS cssdads;
        DetailsRFragmentExcluded detailsfrag;
        int mregion;

        public CallUpdateSingleADVPicTask(CSDetailsPageADS cssdads, DetailsRFragmentExcluded detailsfrag, int mregion) {
            this.cssdads = cssdads;
            this.detailsfrag = detailsfrag;
            this.mregion = mregion;
        }
        @Override
        protected Bitmap doInBackground(URL... params) {
            detailsfrag.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.VISIBLE);
                }
            });

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(params[0].openConnection().getInputStream());
            } catch (Exception e) {
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                cssdads.ADVImagePath = saveBitmapIntoSDCardImage(detailsfrag.getContext(), result).getAbsolutePath();
            } else {
                // A failed download reports listpictureempty, and the row is still stored as it
                // came.
                errListener.onDetailsRFragmentExcludedErrListener(getResources().getString(R.string.listpictureempty));
            }
            // The old file is deleted before the row is overwritten, with the ad name as the
            // lookup key.
            DeleteSinglePageADSImage(getContext(), db, cssdads.ADVName, mregion);
            detailsfrag.db.UpdateCSDetailsADSTable(cssdads, mregion);
            detailsfrag.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    advwait.setVisibility(View.GONE);
                }
            });
            // The index is kept across notifyDataSetChanged so the pager stays on the same ad.
            int currentIndex = detailsfrag.adsviewpager.getCurrentItem();
            detailsfrag.mADVPagerAdapter.notifyDataSetChanged();
            detailsfrag.adsviewpager.setCurrentItem(currentIndex);
        }
    }

    /**
     * AsyncTask form of CallCSDetailsADSTaskReplace. Its arguments are the page name, the category
     * and the region string. Any failure in onPostExecute is ignored without a message.
     */
    private class CallCSDetailsADSTask extends AsyncTask<String, Void, Object> {

        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        DetailsADSLoader dadsl;
        int mregion;
        public CallCSDetailsADSTask(CSPageDBOpenHelper dbv, Context pasedcontextm){
            this.pasedcontextm = pasedcontextm;
            dadsl = new DetailsADSLoader();
            this.dbv = dbv;
            // The marker is reset at construction, before the loader can answer.
            CSPageDBOpenHelper.dadsrslt = "START";
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dadsl.pagename = args[0];
                dadsl.categoryname = args[1];
                mregion = Integer.parseInt(args[2]);
                dadsl.region = mregion;
                dadsl.join();
                dadsl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dadsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }
            }
            return CSPageDBOpenHelper.dadsrslt;
        }
        @Override
        protected void onPostExecute(Object objectDetails) {
            try {
                ArrayList<CSDetailsPageADS> detailsADSArrayListm =
                        new Deserialization().SoapDeserializeArray(CSDetailsPageADS.class, (SoapObject) objectDetails);
                getContactBitmapFromURIs(detailsADSArrayListm, dbv, pasedcontextm, mregion);
            } catch (Exception exp) {
            }
        }
    }

    /**
     * Child-category AsyncTask loader. Its arguments are the page name, the child category and the
     * region string, and it sends the list to getContactBitmapFromURIs.
     */
    private class CallCHCSDetailsADSTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        CHDetailsADSLoader dadsl;
        int mregion;
        public CallCHCSDetailsADSTask(CSPageDBOpenHelper dbv, Context pasedcontextm){
            this.pasedcontextm = pasedcontextm;
            dadsl = new CHDetailsADSLoader();
            this.dbv = dbv;
            CSPageDBOpenHelper.dadsrslt = "START";
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dadsl.pagename = args[0];
                dadsl.childcategoryname = args[1];
                mregion = Integer.parseInt(args[2]);
                dadsl.region = mregion;
                dadsl.join();
                dadsl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dadsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dadsrslt = "";
                }
            }
            return CSPageDBOpenHelper.dadsrslt;
        }
        @Override
        protected void onPostExecute(Object objectDetails) {
            try {
                ArrayList<CSDetailsPageADS> detailsADSArrayListm =
                        new Deserialization().SoapDeserializeArray(CSDetailsPageADS.class, (SoapObject) objectDetails);
                getContactBitmapFromURIs(detailsADSArrayListm, dbv, pasedcontextm, mregion);
            } catch (Exception exp) {
            }
        }
    }

    /**
     * AsyncTask form of MyADSNetworkTaskReplace. The URLs passed to execute must follow the order
     * of csdetailsadslistm, because result index i is matched to ad i.
     */
    private class MyADSNetworkTask extends  AsyncTask<URL, Void, ArrayList<Bitmap>> {
        Context pasedcontextm;
        int mregion;
        ArrayList<CSDetailsPageADS> csdetailsadslistm;
        CSPageDBOpenHelper dbm;
        long[] bmpDownloadLength;
        public MyADSNetworkTask(ArrayList<CSDetailsPageADS> csdetailsadslistm, CSPageDBOpenHelper dbm, Context pasedcontextm, int mregion){
            this.mregion = mregion;
            this.csdetailsadslistm = csdetailsadslistm;
            this.dbm = dbm;
            this.pasedcontextm = pasedcontextm;
            if (csdetailsadslistm != null) {
                bmpDownloadLength = new long[csdetailsadslistm.size()];
            }
        }
        @Override
        protected ArrayList<Bitmap> doInBackground(URL... urls) {
            ArrayList<Bitmap> bmplstrslt = new ArrayList<Bitmap>();
            for (int i = 0; i < urls.length; i++) {
                try {
                    URLConnection urlConnection = urls[i].openConnection();
                    // API 24 is the level from which getContentLengthLong exists.
                    if (Build.VERSION.SDK_INT >= 24) {
                        bmpDownloadLength[i] = urlConnection.getContentLengthLong();
                    } else {
                        bmpDownloadLength[i] = urlConnection.getContentLength();
                    }
                    Bitmap bmprslt = BitmapFactory.decodeStream(urlConnection.getInputStream());
                    bmplstrslt.add(bmprslt);
                } catch (Exception exp){
                    bmplstrslt.add(null);
                }
            }
            return bmplstrslt;
        }
        @Override
        protected void onPostExecute(ArrayList<Bitmap> result) {
            File bitmapFile;
            Bitmap bmp;
            // The delete steps use the pagename field, and the rebind uses mPageName.
            DeletePageADSImages(pasedcontextm, dbm, pagename, mregion);
            dbm.DeleteOldCSDetailsADS(pagename, mregion);
            for (int i = 0; i < csdetailsadslistm.size(); i++) {
                CSDetailsPageADS csadsm = csdetailsadslistm.get(i);
                bmp = result.get(i);
                if (bmp != null) {
                    bitmapFile = saveBitmapIntoSDCardImage(pasedcontextm, bmp, bmpDownloadLength[i]);
                    if (bitmapFile != null) {
                        // A successful save changes only ADVImagePath, and the thumb path stays as
                        // deserialized.
                        csadsm.ADVImagePath = bitmapFile.getAbsolutePath();
                    } else {
                        csadsm.ADVThumbImagePath = csadsm.ADVImagePath;
                        csadsm.ADVImagePath = "";
                    }
                } else {
                    csadsm.ADVThumbImagePath = csadsm.ADVImagePath;
                    csadsm.ADVImagePath = "";
                }
                dbm.UpdateCSDetailsADSTable(csadsm, mregion);
            }
            BindADSToADSDetailsObj(mPageName, db, pasedcontextm, mregion);
            advwait.setVisibility(View.GONE);
            if (swipeContainer.isRefreshing()){
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of CallCSDetailsWAGTaskReplace. Its arguments are the page name and the
     * region string.
     */
    private class CallCSDetailsWAGTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        DetailsWAGLoader dwagl;
        int mregion;
        public CallCSDetailsWAGTask(CSPageDBOpenHelper dbv, Context pasedcontextm){
            this.pasedcontextm = pasedcontextm;
            dwagl = new DetailsWAGLoader();
            this.dbv = dbv;
            CSPageDBOpenHelper.dwagrslt = "START";
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dwagl.pagename = args[0];
                mregion = Integer.parseInt(args[1]);
                dwagl.region = mregion;
                dwagl.join();
                dwagl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dwagrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dwagrslt = "";
                }
            }
            return CSPageDBOpenHelper.dwagrslt;
        }
        @Override
        protected void onPostExecute(Object objectDownloadedXML) {
            try {
                ArrayList<CSDetailsPageWAG> alcsdpwag =
                        new Deserialization().SoapDeserializeArray(CSDetailsPageWAG.class, (SoapObject) objectDownloadedXML);
                // Old rows are deleted before the inserts, under the pagename field. Failures are
                // ignored without a message.
                dbv.DeleteOldCSDetailsWAGS(pagename, mregion);
                CSDetailsPageWAG csdpwag;
                for (int i = 0; i < alcsdpwag.size(); i++) {
                    csdpwag = alcsdpwag.get(i);
                    dbv.UpdateCSDetailsWAGTable(csdpwag, mregion);
                }
                BindWAGToWAGDetailsObj(mPageName, dbv, pasedcontextm, mregion);
            } catch (Exception exp){

            }
        }
    }

    /**
     * AsyncTask form of MyNetworkTaskReplace. The URL is passed to execute, and mpiconly chooses
     * between showing the result here and calling BindPictureToDetailsObj.
     */
    private class MyNetworkTask extends  AsyncTask<URL, Void, Bitmap> {
        Context pasedcontextm;
        DetailsRFragmentExcluded detailsfragment;
        CSDetailsPage detailsPagenoi;
        CSPageDBOpenHelper dbm;
        boolean mpiconly;
        long bmpDownloadSize;
        public MyNetworkTask(Fragment detailsfragd, CSDetailsPage detailsPagenoiv, CSPageDBOpenHelper dbv, Context pasedcontextv, boolean mpiconlyv){
            detailsPagenoi = detailsPagenoiv;
            dbm = dbv;
            pasedcontextm = pasedcontextv;
            detailsfragment =
                    (DetailsRFragmentExcluded)detailsfragd;
            mpiconly = mpiconlyv;
            bmpDownloadSize = 0;
        }
        @Override
        protected Bitmap doInBackground(URL... urls) {
            Bitmap bmprslt = null;
            try {
                URLConnection urlConnection = urls[0].openConnection();
                // Kept in a field so onPostExecute can run the size check with it.
                bmpDownloadSize = urlConnection.getContentLength();
                bmprslt = BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (Exception exp) {
                String expm = exp.getMessage();
                bmprslt = null;
            }
            return bmprslt;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            String mResultm = "";
            if (result != null) {
                // build bitmap and store it.
                File fileimg = saveBitmapIntoSDCardImage(pasedcontextm, result, bmpDownloadSize);
                if (fileimg != null) {
                    // Here a saved file only replaces PageImagePath, and WPageImagePath is left as
                    // it was.
                    detailsPagenoi.PageImagePath = fileimg.getAbsolutePath();
                } else { // store the web link in db.
                    if (!mpiconly && detailsPagenoi.PageImagePath != null) {
                        if (!detailsPagenoi.PageImagePath.isEmpty()) {
                            if (detailsPagenoi.PageImagePath.startsWith("http")) {
                                detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;
                                detailsPagenoi.PageImagePath = "";
                            }
                        }
                    }
                }
            } else {
                if (!mpiconly && detailsPagenoi.PageImagePath != null) {
                    // Capture and store link if the regular link exist.
                    if (!detailsPagenoi.PageImagePath.isEmpty()) {
                        if (detailsPagenoi.PageImagePath.startsWith("http")) {
                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath;
                            detailsPagenoi.PageImagePath = "";
                        }
                    }
                }
            }
            // The old file is removed before the row update, as in MyNetworkTaskReplace.
            DeleteDetailsPageImage(pasedcontextm, dbm, mPageName,
                    detailsPagenoi.Region);
            dbm.UpdateCSDetailsTable(detailsPagenoi);
            // Reload the page afterwards.
            detailspage = dbm.FrontCSDetails(mPageName, detailsPagenoi.Region);
            if (mpiconly) {
                // check the link if exist.
                if (detailspage.PageImagePath != null) {
                    mResultm = detailspage.PageImagePath;
                }
                // An empty or null stored path skips the file read and goes straight to the
                // web-address checks.
                if (!mResultm.isEmpty()) {
                    File imgFileCard = new File(mResultm);
                    try {
                        Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(imgFileCard));
                        imgvPicture.setImageBitmap(bmp);
                        picwait.setVisibility(View.GONE);
                    } catch (Exception exp) {
                        // The file could not be read. A web address gets a retry tap on
                        // imgvPicture, and otherwise the whole-page icon and picturedatawrong are
                        // shown.
                        if (detailspage.WPageImagePath != null) {
                            if (!detailspage.WPageImagePath.isEmpty()) {
                                getAvailableActivity(new IActivityEnabledListener() {
                                    @Override
                                    public void onActivityEnabled(FragmentActivity activity) {
                                        Resources rsrc = activity.getResources();
                                        Bitmap img = BitmapFactory.decodeResource(rsrc,
                                                R.drawable.refresh);
                                        Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                        imgvPicture.setImageBitmap(bmp);
                                        imgvPicture.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                URL myFileUrl = null;
                                                try {
                                                    myFileUrl = new URL(detailspage.WPageImagePath);
                                                } catch (MalformedURLException e) {
                                                    errListener.onDetailsRFragmentExcludedErrListener(
                                                            view.getContext().getString(R.string.nopicyet));
                                                }
                                                if (myFileUrl != null) {
                                                    if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                        picwait.setVisibility(View.GONE);
                                                        errListener.onDetailsRFragmentExcludedErrListener();
                                                    } else {
                                                        picwait.setVisibility(View.GONE);
                                                        MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, myFileUrl);
                                                    }
                                                } else {
                                                    errListener.onDetailsRFragmentExcludedErrListener(
                                                            view.getContext().getString(R.string.nopicyet));
                                                }
                                            }
                                        });
                                    }
                                });

                            } else {
                                getAvailableActivity(new IActivityEnabledListener() {
                                    @Override
                                    public void onActivityEnabled(FragmentActivity activity) {
                                        Resources rsrc = activity.getResources();
                                        Bitmap img = BitmapFactory.decodeResource(rsrc,
                                                R.drawable.refreshwholepage);
                                        Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                        imgvPicture.setImageBitmap(bmp);
                                        errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                    }
                                });
                            }
                        } else {
                            // Finally couldn't refresh.
                            getAvailableActivity(new IActivityEnabledListener() {
                                @Override
                                public void onActivityEnabled(FragmentActivity activity) {
                                    Resources rsrc = activity.getResources();
                                    Bitmap img = BitmapFactory.decodeResource(rsrc,
                                            R.drawable.refreshwholepage);
                                    Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                    imgvPicture.setImageBitmap(bmp);
                                    errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                }
                            });
                        }
                    }
                } else {
                    // No local path at all: retry from WPageImagePath when it is set and
                    // non-empty, otherwise report picturedatawrong.
                    if (detailspage.WPageImagePath != null) {
                        if (!detailspage.WPageImagePath.isEmpty()) {
                            getAvailableActivity(new IActivityEnabledListener() {
                                @Override
                                public void onActivityEnabled(FragmentActivity activity) {
                                    Resources rsrc = detailsfragment.getActivity().getResources();
                                    Bitmap img = BitmapFactory.decodeResource(rsrc,
                                            R.drawable.refresh);
                                    Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                    imgvPicture.setImageBitmap(bmp);
                                    imgvPicture.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            URL myFileUrl = null;
                                            try {
                                                myFileUrl = new URL(detailspage.WPageImagePath);
                                            } catch (MalformedURLException e) {
                                                errListener.onDetailsRFragmentExcludedErrListener(
                                                        view.getContext().getString(R.string.nopicyet));
                                            }
                                            if (myFileUrl != null) {
                                                if (!DetectConnection.checkInternetConnection(view.getContext())) {
                                                    picwait.setVisibility(View.GONE);
                                                    errListener.onDetailsRFragmentExcludedErrListener();
                                                } else {
                                                    picwait.setVisibility(View.GONE);
                                                    MyNetworkTaskReplace(DetailsRFragmentExcluded.this, detailspage, dbm, pasedcontextm, true, myFileUrl);
                                                }
                                            } else {
                                                errListener.onDetailsRFragmentExcludedErrListener(
                                                        view.getContext().getString(R.string.nopicyet));
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            getAvailableActivity(new IActivityEnabledListener() {
                                @Override
                                public void onActivityEnabled(FragmentActivity activity) {
                                    Resources rsrc = detailsfragment.getActivity().getResources();
                                    Bitmap img = BitmapFactory.decodeResource(rsrc,
                                            R.drawable.refreshwholepage);
                                    Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                    imgvPicture.setImageBitmap(bmp);
                                    errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                                }
                            });
                        }
                        picwait.setVisibility(View.GONE);
                    } else {
                        getAvailableActivity(new IActivityEnabledListener() {
                            @Override
                            public void onActivityEnabled(FragmentActivity activity) {
                                Resources rsrc = detailsfragment.getActivity().getResources();
                                Bitmap img = BitmapFactory.decodeResource(rsrc,
                                        R.drawable.refreshwholepage);
                                Bitmap bmp = Bitmap.createScaledBitmap(img, 250, 250, true);
                                imgvPicture.setImageBitmap(bmp);
                                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.picturedatawrong));
                            }
                        });
                    }
                    picwait.setVisibility(View.GONE);
                }
            } else {
                BindPictureToDetailsObj(detailspage, dbm, pasedcontextm);
            }
        }
    }

    /**
     * Fetches one category ad by name and region through DetailsADSSingleLoader, stores it and
     * downloads its picture through CallUpdateSingleADVPicTaskReplace. doInBackground takes the ad
     * name and then the region string.
     */
    public class CallSingleADVTask extends AsyncTask<String, Void, Object> {

        Context pasedcontextm;
        DetailsADSSingleLoader dadssl;
        DetailsRFragmentExcluded detailsfragd;
        int mregion;
        String categorynamem;
        String pagenamem;
        public CallSingleADVTask(DetailsRFragmentExcluded detailsfragd, String pcategorynamem, String ppagenamem){
            this.pasedcontextm = detailsfragd.getContext();
            dadssl = new DetailsADSSingleLoader();
            this.detailsfragd = detailsfragd;
            // The shared dadssrslt marker is reset at construction.
            CSPageDBOpenHelper.dadssrslt = "START";
            categorynamem = pcategorynamem;
            pagenamem = ppagenamem;
        }
        @Override
        protected Object doInBackground(String... args) {
            try {
                dadssl.advname = args[0];
                dadssl.pagename = pagenamem;
                dadssl.categoryname = categorynamem;
                mregion = Integer.valueOf(args[1]);
                dadssl.region = mregion;
                dadssl.join();
                dadssl.start();
            } catch (InterruptedException intexp) {
                return null;
            }
            while(CSPageDBOpenHelper.dadssrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception exp) {
                    CSPageDBOpenHelper.dadssrslt = "";
                }
            }
            return CSPageDBOpenHelper.dadssrslt;
        }
        @Override
        protected void onPostExecute(Object objectDetails) {
            try {
                CSDetailsPageADS detailsADSm = new CSDetailsPageADS();
                new Deserialization().SoapDeserialize(detailsADSm, (SoapObject) objectDetails);
                // The row is stored before its picture is fetched, so an ad with an address that
                // is not a URL still gets saved.
                detailsfragd.db.UpdateCSDetailsADSTable(detailsADSm, mregion);
                URL onlineurlv;
                try {
                    onlineurlv = new URL(detailsADSm.ADVImagePath);
                } catch (MalformedURLException mue) {
                    return;
                }
                CallUpdateSingleADVPicTaskReplace(detailsADSm, detailsfragd, mregion, onlineurlv);
            } catch(Exception exp) {
                if (detailsfragd != null) {
                    detailsfragd.swipeContainer.setRefreshing(false);
                }
                if (errListener != null) {
                    errListener.onDetailsRFragmentExcludedErrListener(getResources().
                            getString(R.string.itemerror1));
                }
            }
        }
    }

    /**
     * AsyncTask form of CallCSDetailsTaskReplace, with execute taking the page name, category,
     * child category and region. On success it starts the WAG and ad AsyncTasks on
     * THREAD_POOL_EXECUTOR, so they run side by side instead of queueing on the serial default
     * executor.
     */
    private class CallCSDetailsTask extends AsyncTask<String, Void, String> {

        String mpagename;
        String mcategoryname;
        String mchildcategoryname;
        int mregion;
        DetailsLoader csl;
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;
        DetailsRFragmentExcluded mdetailsFragment;

        public CallCSDetailsTask(Fragment fragment, CSPageDBOpenHelper dbhelper, Context cntemt) {
            pasedcontextm = cntemt;
            csl = new DetailsLoader();
            dbv = dbhelper;
            mdetailsFragment = (DetailsRFragmentExcluded) fragment;
            // drslt is reset at construction, before the loader starts.
            CSPageDBOpenHelper.drslt = "START";
        }

        @Override
        protected String doInBackground(String... inputs) {
            try {
                mpagename = inputs[0];
                mcategoryname = inputs[1];
                mchildcategoryname = inputs[2];
                mregion = Integer.parseInt(inputs[3]);

                csl.pagename = mpagename;
                csl.childcategoryname = mchildcategoryname;
                csl.region = mregion;
                csl.join();
                csl.start();
            } catch (InterruptedException e) {
                return "";
            }
            // wait until the loader thread replaces the marker with its result
            while (CSPageDBOpenHelper.drslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.drslt = "";
                }
            }
            return CSPageDBOpenHelper.drslt;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Same field layout as in CallCSDetailsTaskReplace: '#'-separated fields read up
                // to index 19, dates at 13 and 14, page views at 16, and a 12-hour date pattern.
                if (result.isEmpty() == false) {
                    String[] dbRow = result.split("\\#");
                    if (dbRow.length > 4) {
                        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK);
                        if (Build.VERSION.SDK_INT == 23) {
                            format = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
                        }
                        detailspage = new CSDetailsPage(mpagename, dbRow[1], dbRow[0], dbRow[12], "",
                                format.parse(dbRow[14]), format.parse(dbRow[13]), dbRow[5], dbRow[4], dbRow[7], dbRow[6],
                                dbRow[9], dbRow[8], dbRow[3], dbRow[2], dbRow[10], dbRow[11],
                                Integer.decode(dbRow[15]), Integer.decode(dbRow[19]),
                                Boolean.parseBoolean(dbRow[17]), Integer.decode(dbRow[18]));
                        Integer.decode(dbRow[18]);
                        // The old picture file is deleted before the row is overwritten, since its
                        // path is read from the stored row.
                        DeleteDetailsPageImage(getContext(), dbv, mPageName, detailspage.Region);
                        dbv.UpdateCSDetailsTable(detailspage);
                        int pageViews = Integer.decode(dbRow[16]);
                        CSDetailsPageAddi addi = new CSDetailsPageAddi(mpagename, pageViews, 0, "");
                        dbv.UpdateCSDetailsAddiTable(addi, detailspage.Region);
                        detailspage = dbv.FrontCSDetails(mPageName, detailspage.Region);
                        CSDetailsPageAddi storedAddi = dbv.FrontCSAdditionals(mPageName, detailspage.Region);
                        BindControlsToDetailsObj(detailspage, null, dbv, pasedcontextm, detailspage.Region);
                        BindPVSControlsToPVSObj(storedAddi, true);
                        if (detailspage.WAGID > 0) {
                            wRecyclerView.setVisibility(View.VISIBLE);
                            // THREAD_POOL_EXECUTOR lets this task run beside the ad task instead
                            // of waiting behind it.
                            new CallCSDetailsWAGTask(dbv, pasedcontextm).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                    mPageName, String.valueOf(mregion));
                        }
                        if (detailspage.ADID > 0) {
                            fladvContainer.setVisibility(View.VISIBLE);
                            imgadvemptyrefresh.setVisibility(View.GONE);
                            if (mChildCategory.isEmpty()) {
                                new CallCSDetailsADSTask(dbv, pasedcontextm).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        mPageName, mCategory, String.valueOf(mregion));
                            } else {
                                new CallCHCSDetailsADSTask(dbv, pasedcontextm).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        mPageName, mChildCategory, String.valueOf(mregion));
                            }
                        } else {
                            fladvContainer.setVisibility(View.GONE);
                        }
                        getContactBitmapFromURIs(detailspage, dbv, pasedcontextm);
                        // Returns early after success. The two failure displays below cover short
                        // rows and empty rows.
                        return;
                    }
                    getAvailableActivity(new BaseFragment.IActivityEnabledListener() {
                        @Override
                        public void onActivityEnabled(FragmentActivity activity) {
                            swipeContainer.setRefreshing(false);
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                            if (imgadvemptyrefresh != null && imgadvemptyrefresh.getVisibility() == View.VISIBLE) {
                                imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true));
                            }
                            if (imgvPicture != null && imgvPicture.getVisibility() == View.VISIBLE) {
                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                            }
                            if (imgvGMapTile != null && imgvGMapTile.getVisibility() == View.VISIBLE) {
                                imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                            }
                            phonecallcontainer.setVisibility(View.GONE);
                            mobilecontainer.setVisibility(View.GONE);
                            errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                        }
                    });
                    return;
                }
                getAvailableActivity(new BaseFragment.IActivityEnabledListener() {
                    @Override
                    public void onActivityEnabled(FragmentActivity activity) {
                        swipeContainer.setRefreshing(false);
                        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.refreshwholepage);
                        if (imgadvemptyrefresh != null && imgadvemptyrefresh.getVisibility() == View.VISIBLE) {
                            imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true));
                        }
                        if (imgvPicture != null && imgvPicture.getVisibility() == View.VISIBLE) {
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                        }
                        if (imgvGMapTile != null && imgvGMapTile.getVisibility() == View.VISIBLE) {
                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 280, 280, true));
                        }
                        phonecallcontainer.setVisibility(View.GONE);
                        mobilecontainer.setVisibility(View.GONE);
                        errListener.onDetailsRFragmentExcludedErrListener(getContext().getString(R.string.detailserror1));
                    }
                });
            } catch (Exception ex) {
                // Any exception while parsing or binding stops the spinner and reports
                // detailserror1, with no detach check.
                swipeContainer.setRefreshing(false);
                errListener.onDetailsRFragmentExcludedErrListener(getString(R.string.detailserror1));
            }
        }
    }

    /**
     * AsyncTask form of CallPageViewsOnlyReplace. execute takes the page name and the region
     * string.
     */
    private class CallPageViewsOnly extends AsyncTask<String, Void, String> {

        String mpagename;
        int mregion;
        PageviewsLoader pvsl;
        Context pasedcontextm;
        CSPageDBOpenHelper dbv;

        public CallPageViewsOnly(CSPageDBOpenHelper dbhelper, Context cntemt) {
            pasedcontextm = cntemt;
            pvsl = new PageviewsLoader();
            dbv = dbhelper;
            // pgvrslt is reset at construction, before the loader starts.
            pgvrslt = "START";
        }

        @Override
        protected String doInBackground(String... inputs) {
            try {
                mpagename = inputs[0];
                mregion = Integer.parseInt(inputs[1]);

                pvsl.pagename = mpagename;
                pvsl.region = mregion;
                pvsl.join();
                pvsl.start();
            } catch (InterruptedException e) {
                return "";
            }
            // wait until the loader thread replaces the marker with its result
            while (pgvrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    pgvrslt = "";
                }
            }
            return pgvrslt;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if (result.isEmpty() == false) {
                    // A non-numeric answer throws and is reported as itemerror1. A negative count
                    // stores nothing.
                    int pageViews = Integer.parseInt(result);
                    if (pageViews > -1) {
                        CSDetailsPageAddi addi = new CSDetailsPageAddi(mpagename, pageViews, 0, "");
                        dbv.UpdateCSDetailsAddiTable(addi, mregion);
                        CSDetailsPageAddi storedAddi = dbv.FrontCSAdditionals(mPageName, mregion);
                        BindPVSControlsToPVSObj(storedAddi, true);
                    }
                }
            } catch (Exception ex) {
                swipeContainer.setRefreshing(false);
                errListener.onDetailsRFragmentExcludedErrListener(pasedcontextm.getString(R.string.itemerror1));
            }
        }
    }
}
