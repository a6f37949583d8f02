package net.selsatix.selsatix.net;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/*
 * Fragment that displays the details of a page, loaded from the local database
 * or from the network.
 */
public class DetailsRFragmentExcluded extends BaseFragment {
    /**
     * Argument bundle keys. onCreate tells the newInstance overloads apart by how many of these
     * are present.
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
    public static String pgvrslt = "";
    public SharedPreferences.Editor mEditor;
    public SharedPreferences mPrefs;
    String armodified;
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
    CSGPSMap gmaps1;
    GoogleMap gmapinner;
    SimpleDateFormat dateFormat;
    SupportMapFragment mapFragment;
    FragmentManager gmfm = null;
    Timer adsslidetimer;
    String checksnapshotbitmap;
    String GMapPath;
    LinearLayoutManager wLayoutManager;
    CSWAGRecyclerViewDataAdapter mWAGPagerAdapter;
    boolean dontmakeCSDetailsTaskReplaceRunnable = false;
    Handler CallCSDetailsTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsTaskReplaceRunnable;
    boolean dontmakeMyNetworkTaskReplaceRunnable = false;
    Handler MyNetworkTaskReplaceHandler;
    SelsatixRunnable MyNetworkTaskReplaceRunnable;
    Handler MyADSNetworkTaskReplaceHandler;
    SelsatixRunnable MyADSNetworkTaskReplaceRunnable;
    Bitmap dnetworkBitmap = null;
    int bmpDownloadSize = 0;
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
     * When set and newer than the stored page date, LoadDetailsData reloads from the network
     * instead of binding the local copy.
     */
    Date rarmodified;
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
    SelsatixADVPagerControl adsviewpager;
    Bitmap CallUpdateSingleADVPicTasknetworkBitmap = null;
    Bitmap CallCHUpdateSingleADVPicTasknetworkBitmap = null;
    Handler CallCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsADSTaskReplaceRunnable;
    Handler CallCHCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCHCSDetailsADSTaskReplaceRunnable;
    /**
     * Region values carried for the ads tasks, kept apart from the page region.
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
    CSDetailsPage detailspage = null;
    int region = 0;
    Handler CallCSDetailsWAGTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsWAGTaskReplaceRunnable;
    int CallCSDetailsWAGTaskregion;
    boolean dontmakeCSDetailsWAGTaskReplaceRunnable = false;
    Handler CallPageViewsOnlyReplaceHandler;
    SelsatixRunnable CallPageViewsOnlyReplaceRunnable;
    boolean dontmakePageViewsOnlyReplaceRunnable=false;
    private double latitudev;
    private double longitudev;

    // Places a call to the phone number once the CALL_PHONE permission is granted
    private ActivityResultLauncher<String> getPermissionForCallPhone = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> {
        if (granted) {
            Intent intent = new Intent("android.intent.action.CALL");
            // The number is read from the view's text when the permission result arrives, not when
            // the request was made.
            intent.setData(Uri.parse("tel:" + tvPhone.getText()));
            startActivity(intent);
            return;
        }
        // A denied permission only reports an error; no call is placed.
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
     * Unlike the first overload, the language (param5) comes before the category (param3) and
     * child category (param4).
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
     * Same order as the overload above plus a region, which makes six argument keys. This is the
     * only shape that sets region in onCreate.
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
     * Stores four keys only, with no "callinternet" and no "ArModified", so onCreate takes its
     * last branch.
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

    private String GetCurrentLanguage() {
        return mLang;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The branch is chosen by how many keys the arguments hold. Only the overload that
            // takes a region stores six keys, the other two five-argument overloads store five,
            // and the last one stores four.
            if (getArguments().size() > 5) {
                mPageName = getArguments().getString(ARG_PARAM1);
                pagename = mPageName;
                mCallInternet = getArguments().getBoolean(ARG_PARAM6);
                mCategory = getArguments().getString(ARG_PARAM3);
                mChildCategory = getArguments().getString(ARG_PARAM4);
                mLang = getArguments().getString(ARG_PARAM5);
                region = getArguments().getInt(ARG_PARAM7);
            } else if (getArguments().size() > 4) {
                // getBoolean returns false when "callinternet" is missing, which is how a five-key
                // bundle from the first overload is told apart. A second-overload call with false
                // also lands in the else branch, where "ArModified" is absent and mArModified
                // stays null.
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
                // Only these four values are read here; pagename, mCallInternet and region keep
                // their field defaults (null, false and 0).
                mPageName = getArguments().getString(ARG_PARAM1);
                mCategory = getArguments().getString(ARG_PARAM3);
                mChildCategory = getArguments().getString(ARG_PARAM4);
                mLang = getArguments().getString(ARG_PARAM5);
            }
        }
    }

    /**
     * Sets up the ad arrows and auto sliding for the given pager. The adapter must already be set,
     * since its count is read at once.
     */
    private void setadspagernavigation(SelsatixADVPagerControl advpager, ImageButton lbtn, ImageButton rbtn) {
        // With fewer than two ads, both arrows are hidden and no slide timer is created.
        if (advpager.getAdapter().getCount() < 2) {
            lbtn.setVisibility(View.GONE);
            rbtn.setVisibility(View.GONE);
        } else {
            lbtn.setVisibility(View.VISIBLE);
            rbtn.setVisibility(View.VISIBLE);
            adsslidetimer = new Timer();
            // The first automatic slide comes after 4 seconds, then one every 6 seconds.
            adsslidetimer.schedule(new ADsSliderTimer(), 4000, 6000);
            adsviewpager.SetSliderTimer(adsslidetimer);
        }
        if (advpager.getCurrentItem() == 0) {
            lbtn.setVisibility(View.GONE);
        } else {
            lbtn.setVisibility(View.VISIBLE);
        }
        lbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any manual navigation cancels the timer for good. A cancelled Timer cannot be
                // scheduled again, so auto sliding stays off until setadspagernavigation runs
                // again.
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
        rbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adsslidetimer.cancel();
                int tab = advpager.getCurrentItem();
                tab++;
                advpager.setCurrentItem(tab);
                // The right arrow hides itself on the last page. With 3 ads, going from index 1 to
                // 2 hides it and shows the left arrow.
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
     * Binds the page from the local database when it exists and is current; otherwise it starts
     * the network details task. Views such as swipeContainer and fladvContainer must already be
     * inflated.
     */
    private void LoadDetailsData(int region) {
        db = new CSPageDBOpenHelper(getContext());
        // A region below 1 means none was passed, so the "region" preference is used instead. It
        // is stored as a string and defaults to "1", so it must parse as an integer.
        if(region<1) {
            region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
        }
        detailspage = db.FrontCSDetails(mPageName,region);
        if (detailspage != null) {
            r2modified = detailspage.PageArModified;
            if (mArModified != null) {
                // commit writes synchronously, so the date is saved before any task below reads
                // preferences. mEditor must already be set when this runs.
                mEditor.putString("modifieddate", mArModified).commit();
            }
            // With no reference date to compare against, mCallInternet alone decides between a
            // network reload and binding the local copy.
            if (rarmodified == null) {
                if(mCallInternet) {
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
            } else {
                // A network reload is triggered only when rarmodified is strictly newer than the
                // stored page date; an equal date still binds from the local database.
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
            // When the page is not stored locally and there is no connection, visible image views
            // get a refresh placeholder and the error listener is told. The network task below is
            // started either way.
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
            // The resolved region is passed as a string, so a region read from preferences reaches
            // the task, not the 0 that came in.
            swipeContainer.setRefreshing(true);
            CallCSDetailsTaskReplace(this, db, getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));
        }
    }

    public interface OnDetailsRFragmentExcludedZoomListener {
        void onDetailsRFragmentExcludedZoomListener(File v);
    }

    public interface OnDetailsRFragmentExcludedErrListener {
        /**
         * The overload with no argument carries no message; the other passes a ready-to-show text.
         */
        void onDetailsRFragmentExcludedErrListener();

        void onDetailsRFragmentExcludedErrListener(String err);
    }

    public interface OnFragmentSMapListener {
        void onFragmentSMapListener(String pagenamem, String armodified, String mcategory, String mchildcategory, int mregion);
    }

    public interface OnFragmentDeliveryListener {
        void onFragmentDeliveryListener(String pagenamem, String armodified, String mcategory, String mchildcategory, int mregion);
    }

    /**
     * Runs on the Timer's background thread, so the pager change is posted to the UI thread. Views
     * may only be touched there.
     */
    private class ADsSliderTimer extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Advances one page and wraps after the last. With 3 ads the order is 0, 1, 2,
                    // 0.
                    if (adsviewpager.getCurrentItem() < mADVPagerAdapter.getCount() - 1) {
                        adsviewpager.setCurrentItem(adsviewpager.getCurrentItem() + 1);
                    } else {
                        adsviewpager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}
