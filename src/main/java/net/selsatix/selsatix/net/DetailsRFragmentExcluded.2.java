package net.selsatix.selsatix.net;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Details page for one entry. It shows the title, region, contact fields, ads pager, map tile and
 * page views, and it reports map, delivery, zoom and error events to the host activity.
 */
public class DetailsRFragmentExcluded extends BaseFragment {

    Handler CallCSDetailsTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsTaskReplaceRunnable;
    Handler MyNetworkTaskReplaceHandler;
    SelsatixRunnable MyNetworkTaskReplaceRunnable;

    Handler CallCSDetailsWAGTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsWAGTaskReplaceRunnable;

    Handler CallCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCSDetailsADSTaskReplaceRunnable;
    Handler MyADSNetworkTaskReplaceHandler;
    SelsatixRunnable MyADSNetworkTaskReplaceRunnable;

    Handler CallCHCSDetailsADSTaskReplaceHandler;
    SelsatixRunnable CallCHCSDetailsADSTaskReplaceRunnable;
    Handler CallUpdateSingleADVPicTaskReplaceHandler;
    SelsatixRunnable CallUpdateSingleADVPicTaskReplaceRunnable;
    Handler CallCHUpdateSingleADVPicTaskReplaceHandler;
    SelsatixRunnable CallCHUpdateSingleADVPicTaskReplaceRunnable;
    Handler CallPageViewsOnlyReplaceHandler;
    SelsatixRunnable CallPageViewsOnlyReplaceRunnable;

    /**
     * Each flag is set only in onDetach, and only when the matching runnable was still null at
     * that moment.
     */
    boolean dontmakeCSDetailsTaskReplaceRunnable = false;
    boolean dontmakeMyNetworkTaskReplaceRunnable = false;
    boolean dontmakeCSDetailsWAGTaskReplaceRunnable = false;
    boolean dontmakeCSDetailsADSTaskReplaceRunnable = false;
    boolean dontmakeMyADSNetworkTaskReplaceRunnable = false;
    boolean dontmakeCHCSDetailsADSTaskReplaceRunnable = false;
    boolean dontmakeUpdateSingleADVPicTaskReplaceRunnable = false;
    boolean dontmakeCHUpdateSingleADVPicTaskReplaceRunnable = false;
    boolean dontmakePageViewsOnlyReplaceRunnable = false;

    public String mCategory;
    public String mChildCategory;

    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;

    public String mLang;
    private String mArModified;

    Date rarmodified;
    private Date r2modified;
    SimpleDateFormat dateFormat;

    public String pagename;
    private String mPageName;

    private boolean isDataLoaded;

    private CSPageDBOpenHelper db;

    FragmentManager gmfm;

    SwipeRefreshLayout swipeContainer;
    ProgressBar picwait;
    ProgressBar advwait;

    ImageButton leftNav;
    ImageButton rightNav;


    TouchImageViewSingle imgvPicture;
    FrameLayout imgvPictureCon;
    ImageView imgvPictureR;
    FrameLayout flMapContainer;
    FrameLayout fladvContainer;
    SelsatixADVPagerControl adsviewpager;
    ProgressBar gmapwait;
    ImageView imgvGMapTile;

    TextView tvTitle;
    TextView tvRegion;
    TextView tvDesc;
    TextView tvOpenHours;
    LinearLayout addresscont;
    LinearLayout openhourscont;
    TextView tvAddress;
    TextView tvPhone;
    TextView tvMobile;
    ImageView phonecallicon;
    ImageView phonecallicon1;
    ImageView whatsappicon;
    LinearLayout phonecallcontainer;
    LinearLayout mobilecontainer;

    private LinearLayout btndeliveryservice;
    private CardView btndeliverycontainer;
    ImageView imgadvemptyrefresh;
    private ImageView imgtrefresh;

    private LinearLayout btnPVRefresh;
    private TextView tvPageviews;
    private TextView tvPageviewsDate;

    int region = 0;
    NestedScrollView nsview;

    LinearLayoutManager wLayoutManager;
    private RecyclerView wRecyclerView;


    private OnFragmentSMapListener maplistener;
    public interface OnFragmentSMapListener {
        public void onFragmentSMapListener(String pagename, String mLang, String mCategory, String mChildCategory, int region);
    }

    private OnFragmentDeliveryListener deliverylistener;
    public interface OnFragmentDeliveryListener {
        public void onFragmentDeliveryListener(String pagename, String mLang, String mCategory, String mChildCategory, int region);
    }

    private OnDetailsRFragmentExcludedZoomListener mListener;
    public interface OnDetailsRFragmentExcludedZoomListener {
        public void onDetailsRFragmentExcludedZoomListener(File imgtozoom);
    }

    private OnDetailsRFragmentExcludedErrListener errListener;
    public interface OnDetailsRFragmentExcludedErrListener {
        public void onDetailsRFragmentExcludedErrListener();
        public void onDetailsRFragmentExcludedErrListener(String errvalue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            View v = inflater.inflate(R.layout.fragment_details_r, container, false);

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

            // The host activity must be an RHomeActivity; any other host throws ClassCastException
            // here, which the outer catch reports.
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

            // A region below 1 means none was passed in, so it falls back to the "region"
            // preference, or "1" if that is unset. A non-numeric preference throws
            // NumberFormatException, which the outer catch reports.
            if (region < 1) {
                region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));
            }
            String[] regionnames = getResources().getStringArray(R.array.regions);
            // Regions are 1-based while the array is 0-based, so region 1 shows regionnames[0]. A
            // region past the array length throws, and the outer catch turns that into an error
            // report and a null view.
            tvRegion.setText(regionnames[region-1]);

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
                    // A single-page adapter makes position 0 both first and last, so both arrows
                    // are hidden.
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


            imgadvemptyrefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (region < 1) {
                        region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("region", "1"));
                    }

                    // Connectivity is checked before the spinner starts, so an offline tap never
                    // leaves it spinning.
                    if (!DetectConnection.checkInternetConnection(v.getContext())) {
                        swipeContainer.setRefreshing(false);
                        // Do something when there is no connection.
                        errListener.onDetailsRFragmentExcludedErrListener();
                        return;
                    }
                    swipeContainer.setRefreshing(true);

                    // An empty child category loads the category's ads, and a non-empty one loads
                    // the child category's ads.
                    if (mChildCategory.isEmpty()) {
                        CallCSDetailsADSTaskReplace(db, v.getContext(), mPageName, mCategory, String.valueOf(region));
                    } else {
                        CallCHCSDetailsADSTaskReplace(db, v.getContext(), mPageName, mChildCategory, String.valueOf(region));
                    }

                }
            });

            // Refreshing page views never touches the swipe spinner.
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

            imgtrefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!DetectConnection.checkInternetConnection(v.getContext())) {
                        swipeContainer.setRefreshing(false);
                        // Do something when there is no connection.
                        errListener.onDetailsRFragmentExcludedErrListener();
                        return;
                    }
                    swipeContainer.setRefreshing(true);


                    if (region < 1) {
                        region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(v.getContext()).getString("region", "1"));
                    }

                    CallCSDetailsTaskReplace(DetailsRFragmentExcluded.this, db, v.getContext(), mPageName, mCategory, mChildCategory, String.valueOf(region));

                }
            });

            // The delivery screen is handed to the host with the public pagename field, while the
            // other actions use mPageName.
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






            wRecyclerView = (RecyclerView) v.findViewById(R.id.wag_recycler_view);
            wLayoutManager = new LinearLayoutManager(v.getContext());
            wRecyclerView.setLayoutManager(wLayoutManager);



            // Uses the "lang" preferences file. Each commit writes synchronously before the next
            // value is put.
            mPrefs = this.getContext().getSharedPreferences("lang", Context.MODE_PRIVATE);
            mEditor = mPrefs.edit();

            mEditor.putString("currentfragmentlang", mLang).commit();

            mEditor.putString("categoryname", mCategory).commit();
            mEditor.putString("childcategoryname", mChildCategory).commit();
            mEditor.putString("pagename", mPageName).commit();

            // A null mArModified keeps whatever "modifieddate" was stored before.
            if (mArModified != null) {
                mEditor.putString("modifieddate", mArModified).commit();
            }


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
            // Month/day/year with a 24-hour clock. The same pattern must be used wherever these
            // strings are written, or parse fails and rarmodified becomes null.
            dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK);
            // Only API 23 switches to Locale.US. The pattern itself is unchanged.
            if (Build.VERSION.SDK_INT == 23) {
                dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
            }
            tvDesc =  (TextView) v.findViewById(R.id.tvDesc);

            r2modified = null;

            // A null or unparseable mArModified leaves rarmodified null instead of failing view
            // creation.
            try {
                rarmodified = dateFormat.parse(mArModified);
            } catch (Exception ex) {
                rarmodified = null;
            }

            // isDataLoaded becomes true only after LoadDetailsData returns without throwing.
            LoadDetailsData(region);

            isDataLoaded = true;
            return v;
        } catch (Exception ex) {
            String err = ex.getMessage();
            errListener.onDetailsRFragmentExcludedErrListener(err);
            return null;
        }
    }

    /**
     * Each listener is assigned only if the host implements its interface; otherwise it stays
     * null.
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
     * For each task, a runnable that exists is killed. One that was never created gets its
     * dontmake flag set instead. Then every pending post on the matching handler is dropped. Only
     * mListener is cleared here; the other listeners keep their references.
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

    public void getContactBitmapFromURIs(final ArrayList<CSDetailsPageADS> csdetailsadslistm, final CSPageDBOpenHelper dbm, final Context pasedcontextm, final int mregion) {

        ArrayList<String> onlineURLsv = new ArrayList<String>();
        ArrayList<URL> onLineURLsv = new ArrayList<URL>();

        // The malformed-URL skip below can leave onLineURLsv shorter than csdetailsadslistm. After
        // a skip, the position of a URL no longer matches the position of its ad.
        for (int x = 0; x <  csdetailsadslistm.size(); x +=1) {
            onlineURLsv.add(csdetailsadslistm.get(x).ADVImagePath);
        }

        // malformed ad image URLs are skipped
        for (int x = 0; x < onlineURLsv.size(); x += 1) {

            try {
                onLineURLsv.add(new URL(onlineURLsv.get(x)));
            } catch (MalformedURLException ex) {

            }
        }

        // The spinner is shown before the task starts. This call touches a view, so it must run on
        // the main thread.
        advwait.setVisibility(View.VISIBLE);

        MyADSNetworkTaskReplace(csdetailsadslistm, dbm, pasedcontextm, mregion, onLineURLsv);

    }

    /**
     * "Error" is the database's sentinel for no stored image, and it yields false. Otherwise only
     * the file name after the last '/' is deleted, so ".../img/a.jpg" deletes "a.jpg". A path with
     * no '/' gives lastIndexOf -1, so the whole string is used.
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
     * Same "Error" sentinel and last-'/' file-name rule as DeleteDetailsPageImage, applied to the
     * page's map image.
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
     * Same "Error" sentinel and last-'/' file-name rule, applied to the page's single ad image.
     */
    private boolean DeleteSinglePageADSImage(Context context, CSPageDBOpenHelper db, String pagename, int region) {
        String PageSingleADSVal = db.GetPageADSSingleImage(pagename, region);
        if (!PageSingleADSVal.equals("Error")) {
            return deleteBitmapFromSDCardImage(context, PageSingleADSVal.substring(PageSingleADSVal.lastIndexOf('/') + 1));
        } else {
            return false;
        }
    }


}
