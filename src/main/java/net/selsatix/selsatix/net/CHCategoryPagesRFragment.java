/*
 * Lists the stored pages of one category and child category for the region number saved in the
 * default preferences, refreshes them from the network and keeps their images as files.
 * onCreateView wires the views and calls LoadCHCategoryPagesData, which shows stored rows and,
 * when online, passes stored request parameters to CallCSPageTaskReplace; after its loader thread
 * answers, getContactBitmapFromURIs downloads images, rewrites the region tables and rebuilds the
 * adapter on the main thread. Filter boxes, pull-to-refresh, bottom-of-scroll loading, single-page
 * reloads and clean-up all change that one adapter list. Loaders answer through static
 * CSPageDBOpenHelper fields; onDetach and onDestroy kill the posted runnables.
 */
package net.selsatix.selsatix.net;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * The host activity gets user messages through OnCHCategoryPagesRFragmentErListener and clean
 * requests through OnCHCategoryPagesRFragmentCleanListener, both taken in onAttach. Most network
 * paths exist twice: as an AsyncTask class and as a public or private method ending in Replace
 * that pairs a single-thread executor with a main-looper Handler. None of the AsyncTask classes is
 * started within this class; its own loads go through CallCSPageTaskReplace.
 */
public class CHCategoryPagesRFragment extends Fragment {

    /**
     * Bundle keys for the three strings newInstance stores; onCreate reads the same keys back, so
     * renaming a key on one side only makes onCreate read null for that value.
     */
    private static final String ARG_PARAM1 = "category";
    private static final String ARG_PARAM2 = "childcategory";
    private static final String ARG_PARAM3 = "lang";
    private boolean isDataLoaded;
    private RecyclerView mRecyclerView;
    private LinearLayout lnTools;
    private LinearLayout lnSearchTool;
    private SearchView sv;
    private AppCompatCheckBox chkHasADS;
    private AppCompatCheckBox chkHasWAGS;
    private CheckBox chkNearest;
    private TextView txtNearestNote;
    private LinearLayout btnClean;
    CardView btnCleanContainer;
    /**
     * Public so the single-page and clean-up methods can stop the spinner of the fragment handed
     * to them; loads, location sorts and filter reloads in this class turn it off when they
     * finish.
     */
    public SwipeRefreshLayout swipeContainer;
    ImageView imgwholerefresh;
    NestedScrollView nsrecont;
    /**
     * Category and child category names used in every list query, table update and adapter here;
     * copied from the arguments in onCreateView before the first load reads them.
     */
    public String categoryname;
    public String childcategoryname;
    /**
     * Region number 1 to 9 that picks which set of tables is queried. Set from the "region"
     * preference in onCreateView, then overwritten on a worker thread by CallCSPageTaskReplace
     * with the region in the loaded parameters and by CallCHSingleCSPageTaskReplace, and read when
     * getContactBitmapFromURIs rebuilds the list.
     */
    public int mregion = 1;
    /**
     * Language code handed to every adapter; the single-page reloads show PageEnTitle when it
     * equals "en" and PageArTitle for any other value. Starts as "ar" and is replaced by the lang
     * argument in onCreate.
     */
    private String flang="ar";
    private Boolean hasADS = false;
    boolean blMyAsyncTask;
    LinearLayoutManager mLayoutManager;
    CSPageRecyclerViewDataAdapter mAdapter;
    /**
     * Set by CallUpdateSingleCHPicTask when it finds itself cancelled after downloading; its
     * onPostExecute then skips saving the file, the table update and the adapter refresh.
     */
    boolean cancelTask;
    CallCSPageTask okTask;
    public CallCHOPageNamesToCompareTask ochTask;
    MyNetworkTask ntTask;
    /**
     * Captured when a bottom-of-scroll load starts; after the rebuild the list scrolls to first
     * visible position plus visible child count, so a first visible item 10 with 6 children on
     * screen gives position 16.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Set false while a bottom-of-scroll load runs and back to true when its list is rebuilt or the
     * load fails.
     */
    private boolean loading = true;
    public CHCategoryPagesRFragment.CallCHSingleCSPageTask chsTask;
    public CHCategoryPagesRFragment.CallUpdateSingleCHPicTask schpicTask;
    TextView tvRegion;
    /**
     * Requests both location permissions at once; its callback continues to
     * permittedlocationrequest only when every requested permission came back granted, and
     * otherwise unchecks Nearest.
     */
    private ActivityResultLauncher<String[]> multiplePermissionLauncher;
    /**
     * Starts the system dialog that resolves unmet location settings; the callback registered in
     * onCreateView decides whether the Nearest chain runs again.
     */
    ActivityResultLauncher<IntentSenderRequest> locationsettingsdialogresultlauncher;
    private ActivityResultContracts.RequestMultiplePermissions multiplePermissionsContract;
    private boolean nearestchecked=false;
    private boolean onlyhasadschecked=false;
    /**
     * Both coarse and fine location; hasPermissions counts as granted only when each entry is
     * granted.
     */
    final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    LocationManager lm;
    /**
     * Each Replace method follows the same pattern with its runnable, Handler and flag: the
     * runnable is built on the worker thread and posted through the Handler, while onDetach and
     * onDestroy kill it and clear the Handler queue. Every listener call inside these runnables is
     * guarded by getRunnableKill and the matching flag.
     */
    SelsatixRunnable CallCSPageTaskReplaceRunnable;
    Handler CallCSPageTaskReplaceHandler;
    /**
     * Set at detach or destroy when the matching runnable did not exist yet, so a load still
     * waiting on its worker thread creates a runnable that skips its listener calls.
     */
    boolean dontmakeCSPageTaskReplaceRunnable=false;
    SelsatixRunnable MyNetworkTaskReplaceRunnable;
    Handler MyNetworkTaskReplaceHandler;
    boolean dontmakeMyNetworkTaskReplaceRunnable=false;
    SelsatixRunnable CallCHOPageNamesToCompareTaskReplaceRunnable;
    Handler CallCHOPageNamesToCompareTaskReplaceHandler;
    boolean dontmakeCHOPageNamesToCompareTaskReplaceRunnable=false;
    SelsatixRunnable CallCHSingleCSPageTaskReplaceRunnable;
    Handler CallCHSingleCSPageTaskReplaceHandler;
    boolean dontmakeCHSingleCSPageTaskReplaceRunnable=false;
    SelsatixRunnable CallUpdateSingleCHPicTaskReplaceRunnable;
    Handler CallUpdateSingleCHPicTaskReplaceHandler;
    boolean dontmakeUpdateSingleCHPicTaskReplaceRunnable=false;


    public CHCategoryPagesRFragment() {
        // Required empty public constructor
    }


    /**
     * Stores category, child category and language in the fragment arguments; onCreate reads them
     * back and onCreateView copies the first two into categoryname and childcategoryname before
     * loading.
     */
    public static CHCategoryPagesRFragment newInstance(String param1, String param2, String param3) {
        CHCategoryPagesRFragment fragment = new CHCategoryPagesRFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the two names stay null and flang keeps "ar"; with arguments a missing
        // lang entry makes flang null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            flang=getArguments().getString(ARG_PARAM3);
        }
    }

    private String mParam1;
    private String mParam2;
    public CSPageDBOpenHelper db;
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;
    private static final int REQUEST_LOCATION = 123;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private static final int REQUEST_CHECK_SETTINGS = 121212;
    /**
     * Latest fix written by the location callback just before it sorts; the distance comparator
     * reads these two fields for every comparison.
     */
    double clongitude;
    double clatitude;

    /**
     * Reattaches and refreshes the current adapter when it already holds items, returning true, so
     * the list can be shown again without a database read; with no adapter or an empty one it
     * changes nothing and returns false.
     */
    private boolean realisDataLoaded() {

        if (mAdapter != null && this.mAdapter.getItemCount() > 0) {
            mRecyclerView.setAdapter(mAdapter);
            this.mAdapter.notifyDataSetChanged();
            return true;
        } else {

            return false;
        }

    }

    /**
     * Shows the region's stored pages first so the list is not empty while the network runs, then,
     * when online, turns the spinner on and starts a full refresh with the parameters stored for
     * this category. A region outside 1 to 9 makes the first switch throw, which is handled like
     * an empty list, and leaves the parameter array null.
     */
    private void LoadCHCategoryPagesData(final int region) {

        // Hidden at the start; the offline branches below show it again only when the list ends up
        // empty.
        imgwholerefresh.setVisibility(View.GONE);

        String[] mpresult = null;

        // A new helper is created on every call, and this first call from onCreateView is what the
        // scroll, refresh and checkbox handlers rely on when they use db later.
        db =  new CSPageDBOpenHelper(getContext());



        //first, show old data to avoid empty list

        CSPageDBOpenHelper lDb = db;
        ArrayList<CSPage> cspagelist = null;
        try {

            // Each region number reads its own tables; for example region 3 calls FrontGHCSPages
            // and region 9 calls FrontSHCSPages.
            switch (region) {

                case 1:
                    cspagelist = lDb.FrontCSPages(categoryname, childcategoryname);
                    break;
                case 2:
                    cspagelist = lDb.FrontMCSPages(categoryname, childcategoryname);
                    break;
                case 3:
                    cspagelist = lDb.FrontGHCSPages(categoryname, childcategoryname);
                    break;
                case 4:
                    cspagelist = lDb.FrontTCSPages(categoryname, childcategoryname);
                    break;
                case 5:
                    cspagelist = lDb.FrontMDCSPages(categoryname, childcategoryname);
                    break;
                case 6:
                    cspagelist = lDb.FrontSLCSPages(categoryname, childcategoryname);
                    break;
                case 7:
                    cspagelist = lDb.FrontTACSPages(categoryname, childcategoryname);
                    break;
                case 8:
                    cspagelist = lDb.FrontBRCSPages(categoryname, childcategoryname);
                    break;
                case 9:
                    cspagelist = lDb.FrontSHCSPages(categoryname, childcategoryname);
                    break;
                default:
                    throw new Exception("Region not determined");


            }

        } catch (Exception ex) {
            // Any failure of the query is treated like an empty list: tools, search and clean
            // button are hidden, and only when offline do the refresh image and the no-connection
            // message appear.
            lnTools.setVisibility(View.GONE);
            lnSearchTool.setVisibility(View.GONE);
            btnCleanContainer.setVisibility(View.GONE);

            if (!DetectConnection.checkInternetConnection(getContext())) {
                showrefreshwhole(mRecyclerView,imgwholerefresh);
                this.mListener.onCHCategoryPagesRFragmentErListener( getString(R.string.nointernetconnection));
            }
        }
        if (cspagelist != null) {


            if (cspagelist.size() > 0) {
                // The search box listener reads the mAdapter field each time the text changes, so
                // it filters whichever adapter is current at that moment rather than this one
                // only.
                this.mAdapter = new CSPageRecyclerViewDataAdapter(this, cspagelist, categoryname, childcategoryname,flang);
                mRecyclerView.setAdapter(this.mAdapter);
                btnCleanContainer.setVisibility(View.VISIBLE);
                sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {


                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {

                        mAdapter.getFilter().filter(newText);

                        return false;
                    }
                });
                // Tools and search are only turned on with two or more items; with exactly one
                // item the clean button set above stays visible while the tools keep their
                // previous state.
                if (mRecyclerView.getAdapter().getItemCount() > 1) {
                    lnTools.setVisibility(View.VISIBLE);
                    lnSearchTool.setVisibility(View.VISIBLE);
                    btnCleanContainer.setVisibility(View.VISIBLE);
                }

            } else {
                // An empty stored list hides every tool; offline the refresh image is shown
                // because the adapter is still missing or empty.
                lnTools.setVisibility(View.GONE);
                lnSearchTool.setVisibility(View.GONE);
                btnCleanContainer.setVisibility(View.GONE);

                if (!DetectConnection.checkInternetConnection(getContext())) {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                }
            }
        }
        // The network refresh runs even after stored pages were shown, so cached rows stay on
        // screen while the spinner runs.
        if (DetectConnection.checkInternetConnection(getContext())) {
            //then try to update the list
            swipeContainer.setRefreshing(true);
            // The parameter array must hold at least five entries, read by CallCSPageTaskReplace
            // as category, child category, min date, max date and region number in that order.
            switch (region) {

                case 1:
                    mpresult = this.db.GetCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 2:
                    mpresult = this.db.GetMCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 3:
                    mpresult = this.db.GetGHCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 4:
                    mpresult = this.db.GetTCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 5:
                    mpresult = this.db.GetMDCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 6:
                    mpresult = this.db.GetSLCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 7:
                    mpresult = this.db.GetTACSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 8:
                    mpresult = this.db.GetBRCSPageParams(flang, categoryname, childcategoryname);
                    break;
                case 9:
                    mpresult = this.db.GetSHCSPageParams(flang, categoryname, childcategoryname);
                    break;
            }
            // mdown is false for a full refresh, so neither the loading flag nor the scroll
            // position is touched on success.
            CallCSPageTaskReplace(db,getContext(),false,mpresult);
        }
    }

    @Override
    public  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View uview = inflater.inflate(R.layout.fragment_chcategory_pages_r, container, false);

        // All views are looked up before any launcher or listener below is created, since those
        // callbacks read these fields.
        mRecyclerView = (RecyclerView) uview.findViewById(R.id.my_recycler_view);
        lnTools = uview.findViewById(R.id.lnTools);
        lnSearchTool = uview.findViewById(R.id.lnSearchTool);
        sv = uview.findViewById(R.id.mSearch);
        chkHasADS = uview.findViewById(R.id.mHasADS);
        chkHasWAGS = uview.findViewById(R.id.mHasWAGS);
        chkNearest = uview.findViewById(R.id.chkNearest);
        txtNearestNote = uview.findViewById(R.id.nearestnote);
        btnClean = uview.findViewById(R.id.btnClean);
        btnCleanContainer = uview.findViewById(R.id.btnCleanContainer);
        swipeContainer = uview.findViewById(R.id.swipeContainer);
        nsrecont = uview.findViewById(R.id.nsrecont);
        imgwholerefresh = uview.findViewById(R.id.imgwholerefresh);
        tvRegion = uview.findViewById(R.id.tvRegion);

         // RESULT_OK shows the locsetsuccess message and restarts findNearestPlace so the settings
         // check runs again; RESULT_CANCELED unchecks Nearest, and other codes change nothing.
         locationsettingsdialogresultlauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                switch (result.getResultCode()) {
                    case Activity.RESULT_OK:
                        // All required changes were successfully made
                        mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetsuccess));
                        findNearestPlace();
                        break;
                    case Activity.RESULT_CANCELED:
                        // The user was asked to change settings, but chose not to
                        chkNearest.setChecked(false);
                        mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetfailed));
                        break;
                    default:
                        break;
                }
        });

        //Take permission launcher
        multiplePermissionLauncher = registerForActivityResult(multiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> {
            Log.d("PERMISSIONS", "Launcher result: " + isGranted.toString());
            // A single denied permission is enough to uncheck Nearest, which also runs the reload
            // in the unchecked branch.
            if (isGranted.containsValue(false)) {
                Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...");
                chkNearest.setChecked(false);
            } else {
                // Permissions still reported missing are requested again; permittedlocationrequest
                // runs after the loop in every case.
                for (String permission : PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(CHCategoryPagesRFragment.this.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                        multiplePermissionLauncher.launch(PERMISSIONS);
                        Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                    }
                    Log.d("PERMISSIONS", "Permission already granted: " + permission);
                }
                permittedlocationrequest();
            }
        });

        // When the view is recreated the previous callback is still registered with the previous
        // client, so it is removed before both fields are replaced; on first creation
        // locationCallback is null and nothing is removed.
        if (locationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(uview.getContext());

        // Asks for updates every 10000 ms with priority value 100, delivered no more often than
        // every 5000 ms.
        locationRequest = new LocationRequest.Builder(100, 10000)
                .setMinUpdateIntervalMillis(5000)
                .build();

        // Each delivered location stores its coordinates and re-sorts the current adapter's list
        // in place by distance, so with several locations in one result the last one decides the
        // order. It also stops the spinner that permittedlocationrequest turned on.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(@NonNull LocationResult locationResult) {

                if(locationResult==null){
                    swipeContainer.setRefreshing(false);

                    return;
                }else{
                    for (Location location : locationResult.getLocations()) {
                        swipeContainer.setRefreshing(false);
                        clongitude=location.getLongitude();
                        clatitude=location.getLatitude();

                        // Location.distanceBetween writes the distance in meters into the first
                        // slot of each array; comparing the two sorts ascending, so a page 300 m
                        // away comes before one 1200 m away. Distances are computed again on every
                        // comparison.
                        Collections.sort(((CSPageRecyclerViewDataAdapter) mRecyclerView.getAdapter()).cspageItemList, new Comparator<CSPage>() {//sort by distance, nearest first
                            @Override
                            public int compare(CSPage aa, CSPage bb) {

                                float[] results = new float[1];
                                Location.distanceBetween(aa.Latitude, aa.Longitude,
                                        clatitude,clongitude, results);


                                float[] results2 = new float[1];
                                Location.distanceBetween(bb.Latitude, bb.Longitude,
                                        clatitude,clongitude, results2);


                                return Float.compare(results[0],results2[0]);
                            }
                        });

                        // A sort can move any item, so the whole list is redrawn.
                        mRecyclerView.getAdapter().notifyDataSetChanged();

                        // Same two-item rule as elsewhere; the tools are only turned on here,
                        // never hidden.
                        if (mRecyclerView.getAdapter().getItemCount() > 1) {
                            lnTools.setVisibility(View.VISIBLE);
                            lnSearchTool.setVisibility(View.VISIBLE);
                        }
                        swipeContainer.setRefreshing(false);
                    }
                }

            }
        };


        // The RecyclerView sits inside the NestedScrollView, so bottom detection is done on the
        // scroll view below rather than on the list.
        mLayoutManager = new LinearLayoutManager(uview.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // The last child's height minus the scroll view's own height is the offset at the bottom;
        // with a 3000 px child and a 1200 px view, a downward scroll reaching 1800 counts. loading
        // must also be true, which keeps a second load from starting until the first one rebuilds
        // the list or fails.
        nsrecont.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {

                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if ( scrollY >=
                            (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()) &&
                            scrollY > oldScrollY && loading) {


                        if (DetectConnection.checkInternetConnection(getContext())) {
                            swipeContainer.setRefreshing(true);
                            // Cleared so repeated scroll events at the bottom start only one load;
                            // the rebuild in getContactBitmapFromURIs or the error path of
                            // CallCSPageTaskReplace sets it back because mdown is true.
                            loading=false;
                            pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                            visibleItemCount = mLayoutManager.getChildCount();
                            // The region is read again from preferences here rather than taken
                            // from mregion, so a region changed in the preferences is used for
                            // this request.
                            int region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));
                            String[] mpresult = null;
                            switch (region) {

                                case 1:
                                    mpresult = db.GetCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 2:
                                    mpresult = db.GetMCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 3:
                                    mpresult = db.GetGHCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 4:
                                    mpresult = db.GetTCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 5:
                                    mpresult = db.GetMDCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 6:
                                    mpresult = db.GetSLCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 7:
                                    mpresult = db.GetTACSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 8:
                                    mpresult = db.GetBRCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                                case 9:
                                    mpresult = db.GetSHCSPageParams(flang, categoryname, childcategoryname);
                                    break;
                            }
                            // mdown true marks a bottom-of-scroll load: on success the rebuilt
                            // list scrolls to the saved position and loading is restored, on
                            // failure loading is restored without scrolling.
                            CallCSPageTaskReplace(db,getContext(),true,mpresult);
                        } else {

                            // Offline no load starts and loading stays true, so the next scroll to
                            // the bottom tries again.
                            showrefreshwhole(mRecyclerView,imgwholerefresh);
                            mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                        }
                    }
                }
            }

        });

        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always starts a full refresh; the page argument is passed as 0.
                fetchTimelineAsync(0);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clean requests are refused offline with the refresh image and a message, since
                // the clean-up compares against names fetched online.
                if (!DetectConnection.checkInternetConnection(getContext())) {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                    return;
                }


                // The host receives this fragment and its current names and decides how the
                // clean-up runs.
                cListener.onCHCategoryPagesRFragmentCleanListener(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.categoryname, CHCategoryPagesRFragment.this.childcategoryname ) ;
            }
        });

        // These copies must happen before LoadCHCategoryPagesData below, which queries with them;
        // the names would still be null otherwise.
        this.categoryname = mParam1;
        this.childcategoryname = mParam2;

        mPrefs = this.getContext().getSharedPreferences("lang", 0);




        // The region preference is stored as text with "1" as default; a value that is not a
        // number makes Integer.parseInt throw.
        mregion = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));


        String[] regionitems = getResources().getStringArray(R.array.regions);
        // Array index is region minus one, so region 1 shows the first entry and region 9 the
        // ninth; the array needs at least as many entries as the highest region in use.
        tvRegion.setText(regionitems[mregion - 1]);

        LoadCHCategoryPagesData(mregion);

        this.isDataLoaded = true;


        // Checking shows a notice that cannot be dismissed by back or outside touch; Continue
        // shows the note line and starts the location chain, Cancel unchecks, which re-enters this
        // listener through the unchecked branch. Unchecking rebuilds the list from the database,
        // which drops any distance order.
        chkNearest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (chkNearest.isChecked()){   //make user accept info note

                    final Dialog dialog = new Dialog(CHCategoryPagesRFragment.this.getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);//Because we have buttons to cancel
                    dialog.setContentView(R.layout.dialogconfirmcancel);


                    TextView dtext = (TextView) dialog.findViewById(R.id.dialogtext);
                    dtext.setText(getString(R.string.locationdatanote));

                    LinearLayout btnContinue = (LinearLayout) dialog.findViewById(R.id.btncontinue);
                    btnContinue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //Confirm..
                            txtNearestNote.setVisibility(View.VISIBLE);
                            // The dialog is dismissed only after the location chain has been
                            // started, so any permission or settings dialog opens on top of it.
                            findNearestPlace();
                            dialog.dismiss();
                        }
                    });
                    //Cancel button
                    LinearLayout btnCancel = (LinearLayout) dialog.findViewById(R.id.btncancel);
                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //cancel..
                           chkNearest.setChecked(false);
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                }else{

                    // The note line belongs to the Nearest mode only and goes away with it.
                    txtNearestNote.setVisibility(View.GONE);

                    if(hasPermissions(PERMISSIONS)){
                        mFusedLocationClient.removeLocationUpdates(locationCallback);
                    }

                    int region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));

                    // The ADS box wins over the WAGS box: with both checked only the WADS query
                    // runs, and with neither the plain region query runs. For example region 2
                    // with WAGS checked calls FrontMCSPagesWWAG.
                    switch (region) {

                        case 1:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }   else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 2:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontMCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontMCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }  else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontMCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 3:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontGHCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontGHCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }  else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontGHCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 4:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontTCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontTCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }   else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontTCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 5:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontMDCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontMDCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }   else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontMDCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 6:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontSLCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontSLCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }  else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontSLCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 7:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontTACSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontTACSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }  else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontTACSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 8:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontBRCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontBRCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }  else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontBRCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                        case 9:
                            if (chkHasADS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontSHCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            } else if (chkHasWAGS.isChecked()) {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontSHCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }   else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, db.FrontSHCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang );
                            }
                            break;
                    }


                    // A new adapter is attached for every region case; a region outside 1 to 9
                    // reattaches the previous adapter unchanged.
                    mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);

                    // Rebound so the search box filters the adapter just created.
                    sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextSubmit(String query) {


                            return false;
                        }

                        @Override
                        public boolean onQueryTextChange(String newText) {


                            mAdapter.getFilter().filter(newText);

                            return false;
                        }
                    });

                    // With one item or none the tools and search are hidden; the clean button is
                    // only turned on here, never off.
                    if (mRecyclerView.getAdapter().getItemCount() > 1) {
                        lnTools.setVisibility(View.VISIBLE);
                        lnSearchTool.setVisibility(View.VISIBLE);
                        btnCleanContainer.setVisibility(View.VISIBLE);
                    }else{
                        lnTools.setVisibility(View.GONE);
                        lnSearchTool.setVisibility(View.GONE);
                    }

                    // Stops the spinner that a running location request may have turned on.
                    swipeContainer.setRefreshing(false);
                }
            }
        });

        // Checking keeps only items with ADID above 0 from the list currently in the adapter, so
        // it works on whatever is shown, including a WAGS-filtered or distance-sorted list. A
        // non-empty result replaces that adapter's list in place; an empty one gets a fresh
        // adapter and hides the clean button. Unchecking reads the full region list from the
        // database again, because the adapter no longer holds the removed items.
        chkHasADS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (chkHasADS.isChecked()) {

                    ArrayList<CSPage> ads;
                    try {
                         ads = new ArrayList<CSPage>();
                        for (int i = 0; i < mAdapter.cspageItemList.size(); i++) {
                            final CSPage d = mAdapter.cspageItemList.get(i);
                            if (d.ADID>0)
                                ads.add(d);
                        }

                    } catch (Exception ex) {
                        // A failure while filtering, such as no adapter yet, leaves ads null, and
                        // the last branch below then installs an adapter over that null list.
                        ads=null;
                    }
                    if (ads != null) {


                        if (ads.size() > 0) {

                            // Assigning the public list swaps what the adapter serves; setting the
                            // same adapter again makes the RecyclerView rebind so the change
                            // shows.
                            CHCategoryPagesRFragment.this.mAdapter.cspageItemList=ads;
                            mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);

                            btnCleanContainer.setVisibility(View.VISIBLE);
                            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {


                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String newText) {


                                    mAdapter.getFilter().filter(newText);

                                    return false;
                                }
                            });

                        } else {

                            CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, ads, categoryname, childcategoryname,flang);
                            mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);
                            btnCleanContainer.setVisibility(View.GONE);

                        }

                    } else {
                        CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, ads, categoryname, childcategoryname,flang);
                        mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);
                        btnCleanContainer.setVisibility(View.GONE);


                    }

                } else {
                    ArrayList<CSPage> cspagelist;
                    try {

                        // Same region mapping as the initial load; a region outside 1 to 9 ends in
                        // the catch and the null-list branch below.
                        switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"))) {

                            case 1:
                                cspagelist = db.FrontCSPages(categoryname, childcategoryname);
                                break;
                            case 2:
                                cspagelist = db.FrontMCSPages(categoryname, childcategoryname);
                                break;
                            case 3:
                                cspagelist = db.FrontGHCSPages(categoryname, childcategoryname);
                                break;
                            case 4:
                                cspagelist = db.FrontTCSPages(categoryname, childcategoryname);
                                break;
                            case 5:
                                cspagelist = db.FrontMDCSPages(categoryname, childcategoryname);
                                break;
                            case 6:
                                cspagelist = db.FrontSLCSPages(categoryname, childcategoryname);
                                break;
                            case 7:
                                cspagelist = db.FrontTACSPages(categoryname, childcategoryname);
                                break;
                            case 8:
                                cspagelist = db.FrontBRCSPages(categoryname, childcategoryname);
                                break;
                            case 9:
                                cspagelist = db.FrontSHCSPages(categoryname, childcategoryname);
                                break;
                            default:
                                throw new Exception("Region is unidentified!");


                        }

                    } catch (Exception ex) {
                        cspagelist = null;
                    }
                    if (cspagelist != null) {


                        if (cspagelist.size() > 0) {

                            // The reloaded list is in database order, so with Nearest still
                            // checked the gpstaketime message is shown until the next location
                            // result sorts it again.
                            if (chkNearest.isChecked()){
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.gpstaketime));
                            }

                            mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, cspagelist, categoryname, childcategoryname,flang);
                            mRecyclerView.setAdapter(mAdapter);
                            btnCleanContainer.setVisibility(View.VISIBLE);
                            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {


                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String newText) {


                                    mAdapter.getFilter().filter(newText);

                                    return false;
                                }
                            });

                            if (mRecyclerView.getAdapter().getItemCount() > 1) {
                                lnTools.setVisibility(View.VISIBLE);
                                lnSearchTool.setVisibility(View.VISIBLE);
                                btnCleanContainer.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // An empty list still gets its own adapter, so showrefreshwhole sees
                            // zero items and shows the refresh image when offline.
                            mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, cspagelist, categoryname, childcategoryname,flang);
                            mRecyclerView.setAdapter(mAdapter);
                            btnCleanContainer.setVisibility(View.GONE);
                            if(!DetectConnection.checkInternetConnection(getContext())) {
                                showrefreshwhole(mRecyclerView, imgwholerefresh);
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                            }
                        }
                    } else {

                        // A failed query installs an adapter over the null list and hides the
                        // clean button.
                        mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, cspagelist, categoryname, childcategoryname,flang);
                        mRecyclerView.setAdapter(mAdapter);
                        btnCleanContainer.setVisibility(View.GONE);

                        if(!DetectConnection.checkInternetConnection(getContext())) {
                            showrefreshwhole(mRecyclerView, imgwholerefresh);
                            CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                        }

                    }


                }
            }
        });

        // Same rules as the ADS box, keyed on WAGID above 0 instead of ADID.
        chkHasWAGS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (chkHasWAGS.isChecked()) {

                    ArrayList<CSPage> wags;
                    try {
                        wags = new ArrayList<CSPage>();
                        for (int i = 0; i < mAdapter.cspageItemList.size(); i++) {
                            final CSPage d = mAdapter.cspageItemList.get(i);
                            if (d.WAGID>0)
                            wags.add(d);
                        }

                    } catch (Exception ex) {
                        wags=null;
                    }
                    if (wags != null) {


                        if (wags.size() > 0) {

                            CHCategoryPagesRFragment.this.mAdapter.cspageItemList=wags;
                            mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);

                            btnCleanContainer.setVisibility(View.VISIBLE);
                            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {


                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String newText) {


                                    mAdapter.getFilter().filter(newText);

                                    return false;
                                }
                            });

                        } else {

                            CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, wags, categoryname, childcategoryname,flang);
                            mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);
                            btnCleanContainer.setVisibility(View.GONE);

                        }

                    } else {
                                CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, wags, categoryname, childcategoryname,flang);
                                mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);
                                btnCleanContainer.setVisibility(View.GONE);


                    }

                } else {

                    ArrayList<CSPage> cspagelist;

                    try {

                        switch (Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"))) {

                            case 1:
                                cspagelist = db.FrontCSPages(categoryname, childcategoryname);
                                break;
                            case 2:
                                cspagelist = db.FrontMCSPages(categoryname, childcategoryname);
                                break;
                            case 3:
                                cspagelist = db.FrontGHCSPages(categoryname, childcategoryname);
                                break;
                            case 4:
                                cspagelist = db.FrontTCSPages(categoryname, childcategoryname);
                                break;
                            case 5:
                                cspagelist = db.FrontMDCSPages(categoryname, childcategoryname);
                                break;
                            case 6:
                                cspagelist = db.FrontSLCSPages(categoryname, childcategoryname);
                                break;
                            case 7:
                                cspagelist = db.FrontTACSPages(categoryname, childcategoryname);
                                break;
                            case 8:
                                cspagelist = db.FrontBRCSPages(categoryname, childcategoryname);
                                break;
                            case 9:
                                cspagelist = db.FrontSHCSPages(categoryname, childcategoryname);
                                break;
                            default:
                                throw new Exception("Region is unidentified!");


                        }

                    } catch (Exception ex) {
                        cspagelist = null;
                    }
                    if (cspagelist != null) {


                        if (cspagelist.size() > 0) {

                            if (chkNearest.isChecked()){
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.gpstaketime));
                            }


                            mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, cspagelist, categoryname, childcategoryname,flang);
                            mRecyclerView.setAdapter(mAdapter);
                            btnCleanContainer.setVisibility(View.VISIBLE);
                            sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                @Override
                                public boolean onQueryTextSubmit(String query) {


                                    return false;
                                }

                                @Override
                                public boolean onQueryTextChange(String newText) {
                                    mAdapter.getFilter().filter(newText);

                                    return false;
                                }
                            });

                            if (mRecyclerView.getAdapter().getItemCount() > 1) {
                                lnTools.setVisibility(View.VISIBLE);
                                lnSearchTool.setVisibility(View.VISIBLE);
                                btnCleanContainer.setVisibility(View.VISIBLE);
                            }

                        } else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, cspagelist, categoryname, childcategoryname,flang);
                            mRecyclerView.setAdapter(mAdapter);
                            btnCleanContainer.setVisibility(View.GONE);

                            if(!DetectConnection.checkInternetConnection(getContext())) {
                                showrefreshwhole(mRecyclerView, imgwholerefresh);
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                            }

                        }
                    } else {

                        mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, cspagelist, categoryname, childcategoryname,flang);
                        mRecyclerView.setAdapter(mAdapter);
                        btnCleanContainer.setVisibility(View.GONE);

                        if(!DetectConnection.checkInternetConnection(getContext())) {
                            showrefreshwhole(mRecyclerView, imgwholerefresh);
                            CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection));
                        }


                    }


                }
            }
        });



        return  uview;

    }



    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {

    }


    /**
     * Devices at API level 23 or higher grant location permissions at run time and go through the
     * permission checks; older ones go straight to the settings check.
     */
    private void findNearestPlace() {
        if (Build.VERSION.SDK_INT >= 23) {
            LoadStartGPS23();

        } else {
            LoadStartGPS();
        }
    }

    /**
     * Only fine location is checked here, while askPermissions requests both. When the system asks
     * for a rationale, a Yes/No dialog comes first and No unchecks Nearest; with fine location
     * already granted the settings check runs directly.
     */
    private void LoadStartGPS23() {

        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                //  show a dialog with two options, Yes or No
                new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.missinglpermission)).setMessage(getString(R.string.missinglpermissionrequired)).setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        askPermissions(multiplePermissionLauncher);
                    }
                }).setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        chkNearest.setChecked(false);
                    }
                }).create().show();

            } else {

                askPermissions(multiplePermissionLauncher);
            }

        } else {

            permittedlocationrequest();


        }


    }

    /**
     * Asks the settings client whether the device settings satisfy locationRequest. On success it
     * requests any permission still missing, registers locationCallback on the main looper and
     * turns the spinner on until the first result. RESOLUTION_REQUIRED opens the system settings
     * dialog; if that cannot start, or the settings cannot be changed, Nearest is unchecked with
     * the locsetnogps message. Other status codes change nothing.
     */
    private void permittedlocationrequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());

        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws the ApiException when the settings check failed, which
                    // sends control to the status-code switch below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);


                    if (PERMISSIONS != null) {
                        for (String permission : PERMISSIONS) {
                            if (ActivityCompat.checkSelfPermission(CHCategoryPagesRFragment.this.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                                multiplePermissionLauncher.launch(PERMISSIONS);
                                Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                            }
                            Log.d("PERMISSIONS", "Permission already granted: " + permission);
                        }

                        // Updates are delivered on the main looper because the callback sorts the
                        // adapter list and touches views.
                        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

                        swipeContainer.setRefreshing(true);

                    }
                } catch (ApiException e) {
                    switch (e.getStatusCode()) {

                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Only a RESOLUTION_REQUIRED failure carries a resolution, which
                                // is turned into an IntentSenderRequest for the registered
                                // launcher.
                                ResolvableApiException resolvable = (ResolvableApiException) e;
                                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(resolvable.getResolution()).build();
                                locationsettingsdialogresultlauncher.launch(intentSenderRequest);


                            } catch (Exception err) {
                                chkNearest.setChecked(false);
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetnogps));
                            }
                            break;
                        // Unchecking also runs the Nearest listener's reload.
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            chkNearest.setChecked(false);
                            CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetnogps));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Below API level 23 permissions are granted at install time, so only the settings check is
     * needed.
     */
    private void LoadStartGPS() {

        permittedlocationrequest();
    }


    /**
     * Asks whether to open the system location source settings; No just closes the dialog and
     * leaves every setting as it was.
     */
    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(R.string.wantenablegps))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Each listener is taken from the host only when the host implements that interface; otherwise
     * the field stays null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCHCategoryPagesRFragmentErListener) {
            mListener = (OnCHCategoryPagesRFragmentErListener) context;

        }
        if (context instanceof OnCHCategoryPagesRFragmentCleanListener) {
            cListener = (OnCHCategoryPagesRFragmentCleanListener) context;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * For each background path the posted runnable is killed if it exists, otherwise the dontmake
     * flag is set so the runnable built later stays silent; clearing each Handler drops runnables
     * posted but not yet run. Work still running on a worker thread is not stopped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(CallCSPageTaskReplaceRunnable!=null){
            CallCSPageTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeCSPageTaskReplaceRunnable=true;
        }
        if (CallCSPageTaskReplaceHandler != null) {
            CallCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(MyNetworkTaskReplaceRunnable!=null){
            MyNetworkTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeMyNetworkTaskReplaceRunnable=true;
        }
        if (MyNetworkTaskReplaceHandler != null) {
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(CallCHOPageNamesToCompareTaskReplaceRunnable!=null){
            CallCHOPageNamesToCompareTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeCHOPageNamesToCompareTaskReplaceRunnable=true;
        }
        if (CallCHOPageNamesToCompareTaskReplaceHandler != null) {
            CallCHOPageNamesToCompareTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(CallCHSingleCSPageTaskReplaceRunnable!=null){
            CallCHSingleCSPageTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeCHSingleCSPageTaskReplaceRunnable=true;
        }
        if (CallCHSingleCSPageTaskReplaceHandler != null) {
            CallCHSingleCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(CallUpdateSingleCHPicTaskReplaceRunnable!=null){
            CallUpdateSingleCHPicTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeUpdateSingleCHPicTaskReplaceRunnable=true;
        }
        if (CallUpdateSingleCHPicTaskReplaceHandler != null) {
            CallUpdateSingleCHPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are removed only when a client exists and both permissions are held;
        // the rest repeats the onDetach clean-up.
        if (mFusedLocationClient != null && hasPermissions(PERMISSIONS)) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }

        if(CallCSPageTaskReplaceRunnable!=null){
            CallCSPageTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeCSPageTaskReplaceRunnable=true;
        }
        if (CallCSPageTaskReplaceHandler != null) {
            CallCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(MyNetworkTaskReplaceRunnable!=null){
            MyNetworkTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeMyNetworkTaskReplaceRunnable=true;
        }
        if (MyNetworkTaskReplaceHandler != null) {
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(CallCHOPageNamesToCompareTaskReplaceRunnable!=null){
            CallCHOPageNamesToCompareTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeCHOPageNamesToCompareTaskReplaceRunnable=true;
        }
        if (CallCHOPageNamesToCompareTaskReplaceHandler != null) {
            CallCHOPageNamesToCompareTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(CallCHSingleCSPageTaskReplaceRunnable!=null){
            CallCHSingleCSPageTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeCHSingleCSPageTaskReplaceRunnable=true;
        }
        if (CallCHSingleCSPageTaskReplaceHandler != null) {
            CallCHSingleCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);
        }

        if(CallUpdateSingleCHPicTaskReplaceRunnable!=null){
            CallUpdateSingleCHPicTaskReplaceRunnable.killRunnable();
        }else{
            dontmakeUpdateSingleCHPicTaskReplaceRunnable=true;
        }
        if (CallUpdateSingleCHPicTaskReplaceHandler != null) {
            CallUpdateSingleCHPicTaskReplaceHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Receives every user message; many calls on it do not check for null.
     */
    private OnCHCategoryPagesRFragmentErListener mListener;
    /**
     * The one-string method gets each message shown to the user, errors and successes alike, such
     * as clean counts; the method without arguments is called only when the server answers that
     * there are no pages yet.
     */
    public interface OnCHCategoryPagesRFragmentErListener {
        void onCHCategoryPagesRFragmentErListener(String result);
        void onCHCategoryPagesRFragmentErListener();
    }

    /**
     * Set in onAttach; only the clean button calls it.
     */
    private CHCategoryPagesRFragment.OnCHCategoryPagesRFragmentCleanListener cListener;
    public interface OnCHCategoryPagesRFragmentCleanListener {
        void onCHCategoryPagesRFragmentCleanListener(CHCategoryPagesRFragment fragment, String category, String childcategory);
    }


    /**
     * Entry point for pull-to-refresh. Offline it shows the refresh image, posts the message and
     * stops the spinner at once; online it starts a full refresh with the stored parameters for
     * the region in preferences, without showing stored rows first.
     */
    public void fetchTimelineAsync(int page) {
        // Send the network request to fetch the updated data

        if( !DetectConnection.checkInternetConnection(getContext())){
            showrefreshwhole(mRecyclerView,imgwholerefresh);
            this.mListener.onCHCategoryPagesRFragmentErListener( getString(R.string.nointernetconnection));
            swipeContainer.setRefreshing(false);
            return;
        }


        String[] mpresult = null;

        // A region outside 1 to 9 leaves the parameter array null.
        int region = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region", "1"));

        switch (region) {

            case 1:
                mpresult = db.GetCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 2:
                mpresult = db.GetMCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 3:
                mpresult = db.GetGHCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 4:
                mpresult = db.GetTCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 5:
                mpresult = db.GetMDCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 6:
                mpresult = db.GetSLCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 7:
                mpresult = db.GetTACSPageParams(flang, categoryname, childcategoryname);
                break;
            case 8:
                mpresult = db.GetBRCSPageParams(flang, categoryname, childcategoryname);
                break;
            case 9:
                mpresult = db.GetSHCSPageParams(flang, categoryname, childcategoryname);
                break;
        }
        CallCSPageTaskReplace(db,getContext(),false,mpresult);


    }



    /**
     * Downloads the page images on a worker thread, then on the main thread stores each image as a
     * file, writes every page into its region's table and rebuilds the adapter from the database
     * for mregion. list is the server reply, so the screen always shows table rows, never list
     * itself; the mregion parameter is not read, and mdown true restores loading and scrolls.
     */
    public void getContactBitmapFromURIs(ArrayList<CSPage> list, int mregion, CSPageDBOpenHelper db, Context pasedcontext, Boolean mdown) {

        // Paths are copied into eight fixed slots; slots beyond the end of list stay null.
        String[] world_countries_str_array = new String[8];
        for(int k=0;k<list.size();k++){
            world_countries_str_array[k]=list.get(k).PageImagePath;
        }
        // array of URL items
        URL[] onLineURLs = new URL[8];
        // A slot whose path is null or malformed keeps a null URL, because the URL constructor
        // reports both as MalformedURLException, which is caught here.
        for (int i = 0; i < onLineURLs.length; i++) {
            // fill each position with a URL String
            try {
                URL url;

                url = new URL(world_countries_str_array[i]);
                onLineURLs[i] = url;

            } catch (MalformedURLException e) {
                // just "continue;" the loop to the next item if error is throwned
            }

        }


        ExecutorService myEsr;
        final ArrayList<Bitmap> downloadedImages = new ArrayList<Bitmap>();

        // A single worker thread runs the downloads; the Handler bound to the main looper brings
        // the result back to the UI thread.
        myEsr = Executors.newSingleThreadExecutor();
        //mainly used for post a runnable on main thread
        MyNetworkTaskReplaceHandler = new Handler(Looper.getMainLooper());


        // Each of the eight slots adds exactly one entry, the decoded bitmap or null for a null
        // URL, a failed connection or data decodeStream cannot decode, so entry i always belongs
        // to list item i.
        myEsr.execute(new Runnable() {
            @Override
            public void run() {

                for (int i = 0; i < onLineURLs.length; i++) {
                    try (InputStream imageStream = onLineURLs[i].openConnection().getInputStream()) {

                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);

                        downloadedImages.add(bitmap);

                    } catch (Exception e) {
                        downloadedImages.add(null);
                    }
                }


                // Built on the worker thread after all downloads end and posted to the main
                // looper, because it writes to views and the adapter.
                MyNetworkTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {

                        for (int i = 0; i < list.size(); i++) {
                            CSPage d = list.get(i);
                            Bitmap downloadedbtm = downloadedImages.get(i);
                            if (downloadedbtm != null) {
                                // A saved image becomes the local path and the previous path moves
                                // to WPageImagePath; if the file was not written the local path
                                // becomes empty. Without a bitmap, an http path moves to
                                // WPageImagePath and the local path is cleared, while any other
                                // path is kept.
                                File bitmapFile = saveBitmapIntoSDCardImage(pasedcontext, downloadedbtm);
                                d.WPageImagePath = d.PageImagePath;
                                d.PageImagePath = bitmapFile.exists() ? bitmapFile.getAbsolutePath() : "";

                            } else if (!d.PageImagePath.isEmpty() && d.PageImagePath.startsWith("http")) {
                                // keep the online path and clear the local one
                                d.WPageImagePath = d.PageImagePath;
                                d.PageImagePath = "";
                            }
                            // Deletes the file named by the path still stored in the table, which
                            // is the previous image; this must run before the update below writes
                            // the new path, and the new file has a fresh UUID name so it is never
                            // the one deleted.
                            DeletePageImage(pasedcontext, db, d.PageName, d.Region);

                            // Each page goes into the table of its own Region value, which can
                            // differ from mregion.
                            switch (d.Region) {

                                case SelsatixCity:
                                    db.UpdateCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Mariamah:
                                    db.UpdateMCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Alghurfa:
                                    db.UpdateGHCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Taris:
                                    db.UpdateTCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Maduda:
                                    db.UpdateMDCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Salilah:
                                    db.UpdateSLCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Taribah:
                                    db.UpdateTACSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Bowr:
                                    db.UpdateBRCSPageTable(d, categoryname, childcategoryname);
                                    break;
                                case Shuhooh:
                                    db.UpdateSHCSPageTable(d, categoryname, childcategoryname);
                                    break;
                            }


                        }

                        // The rebuild reads mregion, which CallCSPageTaskReplace set from the
                        // request's region number; a value outside 1 to 9 keeps the previous
                        // adapter.
                        switch (CHCategoryPagesRFragment.this.mregion) {

                            case 1:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 2:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontMCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 3:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontGHCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 4:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontTCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 5:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontMDCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 6:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontSLCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 7:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontTACSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 8:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontBRCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                            case 9:
                                mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontSHCSPages(categoryname, childcategoryname), categoryname, childcategoryname,flang);
                                break;
                        }

                        // Same two-item rule for tools and search; the clean button is only turned
                        // on here.
                        if (mAdapter.getItemCount() > 1) {
                            lnTools.setVisibility(View.VISIBLE);
                            lnSearchTool.setVisibility(View.VISIBLE);
                            btnCleanContainer.setVisibility(View.VISIBLE);
                        }else{
                            lnTools.setVisibility(View.GONE);
                            lnSearchTool.setVisibility(View.GONE);
                        }
                        mRecyclerView.setAdapter(mAdapter);


                        // loading is restored only for bottom-of-scroll loads, and the list jumps
                        // to the position saved when the load began, for example 10 + 6 = 16.
                        if (mdown) {

                            loading = true;
                            mRecyclerView.scrollToPosition((pastVisiblesItems + visibleItemCount));

                        }
                        // Rebound so the search box filters the rebuilt adapter.
                        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                            @Override
                            public boolean onQueryTextSubmit(String query) {


                                return false;
                            }

                            @Override
                            public boolean onQueryTextChange(String newText) {
                                mAdapter.getFilter().filter(newText);

                                return false;
                            }
                        });

                        swipeContainer.setRefreshing(false);
                    }
                };

                // Posted even when the fragment has been detached; the runnable itself does not
                // check the kill state.
                MyNetworkTaskReplaceHandler.post(MyNetworkTaskReplaceRunnable);
            }

        });
        // shutdown lets the executor's only thread end once the submitted task completes.
        myEsr.shutdown();

    }



    /**
     * Deletes the file of that name under files/Dirdata and returns the result of File.delete,
     * which is false when no such file exists.
     */
    public boolean deleteBitmapFromSDCardImage(Context pasedcontext, String fileName) {
        File directory = new File(pasedcontext.getFilesDir(), "Dirdata");
        File mypath = new File(directory, fileName);
        return mypath.delete();


    }

    /**
     * Writes a full-quality JPEG under files/Dirdata and returns its File. A failed write removes
     * the file, so the returned File does not exist then.
     */
    public File saveBitmapIntoSDCardImage( Context pasedcontext, Bitmap finalBitmap) {


        // path to the app's files/Dirdata directory
        File directory = new File(pasedcontext.getFilesDir(), "Dirdata");

        // Create imageDir
        if (!directory.exists()) {
            // Only the Dirdata folder is created; the app files folder above it comes from
            // getFilesDir.
            directory.mkdir();
        }
        // A random UUID name means a new image never overwrites the file the table still points to
        // before DeletePageImage removes it.
        String filename = UUID.randomUUID().toString() + ".jpg";
        File mypath = new File(directory, filename);

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(mypath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                // compress reports failure through its return value rather than an exception, so
                // the failure is turned into one to reach the clean-up below.
                throw new IOException("JPEG not written");
            }
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ce) {
                    ce.printStackTrace();
                }
            }
            // Removing the partial file is what makes exists() false for callers after a failed
            // write.
            mypath.delete();
        }


        return mypath;
    }

    /**
     * Starts a CHCSPageLoader on a worker thread with params[0] to params[4] as category, child
     * category, min date, max date and region number, then polls CSPageDBOpenHelper.chcsprslt
     * until it no longer refers to the "START" marker. On the main thread an empty result counts
     * as weak internet, a single page whose name contains nopagesyet goes to the listener without
     * arguments, and any other list goes to getContactBitmapFromURIs with the same mdown.
     */
    private void CallCSPageTaskReplace(CSPageDBOpenHelper dbv, Context pasedcontextm, Boolean mdown, String[] params) {

        ExecutorService myEsr;

        myEsr = Executors.newSingleThreadExecutor();
        //mainly used for post a runnable on main thread
        CallCSPageTaskReplaceHandler = new Handler(Looper.getMainLooper());

        CHCSPageLoader chcsl = new CHCSPageLoader();
        // The marker is set on the calling thread before the worker starts, so the wait below
        // never sees an earlier run's result; two loads running together share this one static
        // slot.
        CSPageDBOpenHelper.chcsprslt = "START";

        myEsr.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    chcsl.categoryname = params[0];
                    chcsl.chcategoryname = params[1];
                    chcsl.minDate = params[2];
                    chcsl.maxDate = params[3];
                    // Written on the worker thread; the rebuild in getContactBitmapFromURIs reads
                    // this value later on the main thread.
                    mregion = Integer.parseInt(params[4]);
                    chcsl.region = mregion;

                    // join() on a thread not yet started returns at once, so start() is what runs
                    // the loader; an InterruptedException clears the slot so the wait below ends.
                    chcsl.join();
                    chcsl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.chcsprslt = "";
                }

                // wait until the loader has delivered its result
                while (CSPageDBOpenHelper.chcsprslt == "START") {
                    try {
                        // The loop compares references, so it runs until some other object is
                        // stored in the slot; an interrupted sleep stores an empty string to end
                        // it, polling every 5 ms until then.
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.chcsprslt = "";
                    }

                }

                CallCSPageTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {

                            imgwholerefresh.setVisibility(View.GONE);

                            // If the slot holds a String, for example after an interruption, the
                            // cast to SoapObject throws and the weak-internet branch runs.
                            ArrayList<CSPage> list = (new Deserialization()).SoapDeserializeArray(CSPage.class, (SoapObject) CSPageDBOpenHelper.chcsprslt);

                            if (list.size() == 0) {
                                throw new Exception("weakinternet");
                            } else if (list.size() == 1 && list.get(0).PageName.contains("nopagesyet")) {
                                throw new Exception("nopagesyet");
                            }

                            // Success returns without stopping the spinner; the rebuild posted by
                            // getContactBitmapFromURIs turns it off.
                            getContactBitmapFromURIs(list, CHCategoryPagesRFragment.this.mregion, dbv, pasedcontextm, mdown);

                            return;
                        } catch (Exception ex) {
                            // loading is restored even when the fragment is going away, so a later
                            // bottom scroll can retry the load.
                            if (mdown) {
                                loading = true;
                            }
                            if (!dontmakeCSPageTaskReplaceRunnable && !getRunnableKill()) {
                                swipeContainer.setRefreshing(false);
                                // The two messages thrown above pick the branch; any other
                                // exception falls to the weak-internet branch.
                                if (ex.getMessage().equals("nopagesyet")) {
                                    imgwholerefresh.setVisibility(View.GONE);
                                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener();
                                } else {
                                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(CHCategoryPagesRFragment.this.getString(R.string.weakinternet));
                                }
                            }
                        }
                    }
                };

                CallCSPageTaskReplaceHandler.post(CallCSPageTaskReplaceRunnable);
            }
        });
        myEsr.shutdown();

    }

    /**
     * AsyncTask form of CallCSPageTaskReplace: the constructor sets the "START" marker,
     * doInBackground starts the loader with args in the same five-entry order and polls until the
     * marker is replaced, and onPostExecute applies the same empty, nopagesyet and download rules
     * without kill checks. Its own mregion field is passed to getContactBitmapFromURIs, whose
     * rebuild reads the fragment's mregion instead.
     */
    private class CallCSPageTask extends AsyncTask<String, Void, Object> {

        int mregion;
        Context pasedcontextm;
        CHCSPageLoader chcsl;
        CSPageDBOpenHelper dbv;
        Boolean mdown;

        public CallCSPageTask(CSPageDBOpenHelper db, Context pasedcontext, Boolean down) {


            pasedcontextm = pasedcontext;
            chcsl = new CHCSPageLoader();
            dbv = db;
            CSPageDBOpenHelper.chcsprslt = "START";
            mdown = down;
        }

        @Override
        protected Object doInBackground(String... args) {
            try {
                chcsl.categoryname = args[0];
                chcsl.chcategoryname = args[1];
                chcsl.minDate = args[2];
                chcsl.maxDate = args[3];
                mregion = Integer.parseInt(args[4]);
                chcsl.region = mregion;


                chcsl.join();
                chcsl.start();
            } catch (InterruptedException e) {
                // Returning null makes the cast in onPostExecute yield null, and the error branch
                // decides the message.
                return null;
            }

            while (CSPageDBOpenHelper.chcsprslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    CSPageDBOpenHelper.chcsprslt = "";
                }

            }
            return CSPageDBOpenHelper.chcsprslt;
        }

        @Override
        protected void onPostExecute(final Object rresult) {
            try {

                CHCategoryPagesRFragment.this.imgwholerefresh.setVisibility(View.GONE);

                ArrayList<CSPage> list = (new Deserialization()).SoapDeserializeArray(CSPage.class, (SoapObject) rresult);

                if (list.size() == 0) {
                    throw new Exception("weakinternet");
                } else if (list.size() == 1 && list.get(0).PageName.contains("nopagesyet")) {
                    throw new Exception("nopagesyet");
                }

                getContactBitmapFromURIs(list, mregion, dbv, pasedcontextm, mdown);


                return;
            } catch (Exception ex) {

                swipeContainer.setRefreshing(false);
                if (ex.getMessage().equals("nopagesyet")) {


                    CHCategoryPagesRFragment.this.imgwholerefresh.setVisibility(View.GONE);
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener();
                } else {

                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.weakinternet));

                }

            }
        }

    }


    /**
     * AsyncTask form of the clean-up: args[0] is the child category name and args[1] the region
     * number as text. It removes every page of the given fragment's list whose name is not among
     * the online names, deleting its image file and table rows, then reports the count.
     */
    public class CallCHOPageNamesToCompareTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        OnlineCHPageNamesLoader chopnl;
        String chcategorynamem;
        CHCategoryPagesRFragment chcategoryfragd;

        /**
         * Sets the static opnrslt marker at construction, so the task must be executed before
         * another run resets it.
         */
        public CallCHOPageNamesToCompareTask(CHCategoryPagesRFragment chcategoryfrag) {

            pasedcontextm = chcategoryfrag.getContext();
            chopnl = new OnlineCHPageNamesLoader();
            chcategoryfragd = chcategoryfrag;
            CSPageDBOpenHelper.opnrslt = "START";
        }

        @Override
        protected Object doInBackground(String... args) {
            try {
                chcategorynamem = args[0];
                chopnl.region = Integer.parseInt(args[1]);
                chopnl.chcategoryname = chcategorynamem;


                chopnl.join();
                chopnl.start();
            } catch (InterruptedException e) {
                chcategoryfragd.swipeContainer.setRefreshing(false);
                return null;
            }

            // Polls every 5 ms until the loader replaces the marker; an interrupted sleep stores
            // an empty string.
            while (CSPageDBOpenHelper.opnrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    chcategoryfragd.swipeContainer.setRefreshing(false);
                    CSPageDBOpenHelper.opnrslt = "";
                }

            }
            return CSPageDBOpenHelper.opnrslt;
        }

        @Override
        protected void onPostExecute(final Object rresult) {
            try {

                String r  ="";
                if (rresult!=null) r = rresult.toString();
                // r is the loader's result as text. A page is kept when its PageName is one of
                // the whole '#'-separated names in r.
                final List<String> onlinenames = Arrays.asList(r.split("#"));

                // The list comes from the adapter of the fragment passed in, which need not be
                // this one.
                final ArrayList<CSPage> cspageItemList = ((CSPageRecyclerViewDataAdapter) chcategoryfragd.mRecyclerView.getAdapter()).cspageItemList;

                int cleanCount = 0;
                // Walking from the end keeps the indexes still to visit valid after remove(i);
                // with online names "A#B" and pages [A, C, B], index 2 stays, index 1 (C) is
                // removed, index 0 stays, giving cleanCount 1.
                for (int i = cspageItemList.size() - 1; i > -1; i--) {
                    if (!onlinenames.contains(cspageItemList.get(i).PageName)) {

                        // The numeric value of the page's Region is passed with the name to the
                        // region's Clean method.
                        int fpid = cspageItemList.get(i).Region.getValue();


                        // The image file is deleted before the rows are cleaned, because
                        // DeletePageImage looks up the path in those rows.
                        DeletePageImage(getContext(), db,cspageItemList.get(i).PageName,cspageItemList.get(i).Region);

                        switch (cspageItemList.get(i).Region){

                            case SelsatixCity:
                                db.CleanTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Mariamah:
                                db.CleanMTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Alghurfa:
                                db.CleanGHTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Taris:
                                db.CleanTTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Maduda:
                                db.CleanMDTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Salilah:
                                db.CleanSLTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Taribah:
                                db.CleanTATables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Bowr:
                                db.CleanBRTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            case Shuhooh:
                                db.CleanSHTables(cspageItemList.get(i).PageName, fpid);
                                break;
                            default:
                                throw new Exception("Error while cleaning table");

                        }

                        // Removing here changes the adapter's own list object, so the adapter sees
                        // the removal at once.
                        cspageItemList.remove(i);
                        chcategoryfragd.mRecyclerView.getAdapter().notifyItemRemoved(i);

                        cleanCount++;
                    }

                }
                // A full refresh follows the per-item removals so the remaining rows are redrawn.
                chcategoryfragd.mRecyclerView.getAdapter().notifyDataSetChanged();

                chcategoryfragd.swipeContainer.setRefreshing(false);


                // The count is prefixed to the cleaned text, for example "3 " followed by that
                // string; with nothing removed the noneedtoclean text is shown.
                if (cleanCount > 0){
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(cleanCount+" "+getResources().getString(R.string.cleaned));

                }else{
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.noneedtoclean));

                }


                return;
            } catch (Exception ex) {
                if (chcategoryfragd != null) {
                    chcategoryfragd.swipeContainer.setRefreshing(false);
                }
                if (CHCategoryPagesRFragment.this.mListener != null) {
                    chcategoryfragd.swipeContainer.setRefreshing(false);
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.cleanfailed));


                }

            }
        }

    }

    /**
     * Compares the pages in chcategoryfragd's adapter with the names the online loader returns for
     * chcategoryname and region nregion, given as text. Each page not named online loses its image
     * file, its rows in its region's tables and its list entry. The reply arrives through the
     * static opnrslt slot, marked with "START" before the worker starts; listener messages are
     * skipped once the fragment was detached or the runnable killed.
     */
    public void CallCHOPageNamesToCompareTaskReplace(CHCategoryPagesRFragment chcategoryfragd, String chcategoryname, String nregion){

        ExecutorService myEsr;

        myEsr = Executors.newSingleThreadExecutor();
        //mainly used for post a runnable on main thread
        CallCHOPageNamesToCompareTaskReplaceHandler = new Handler(Looper.getMainLooper());

        Context pasedcontextm = chcategoryfragd.getContext();

        OnlineCHPageNamesLoader chopnl = new OnlineCHPageNamesLoader();
        CSPageDBOpenHelper.opnrslt = "START";
        // A region text that is not a number throws here, on the calling thread, before any work
        // starts.
        chopnl.region = Integer.parseInt(nregion);
        chopnl.chcategoryname = chcategoryname;

        myEsr.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // join() on the unstarted loader returns at once, then start() runs it; an
                    // interruption clears the slot so the wait ends.
                    chopnl.join();
                    chopnl.start();
                } catch (InterruptedException e) {
                    chcategoryfragd.swipeContainer.setRefreshing(false);
                    CSPageDBOpenHelper.opnrslt = "";
                }

                // wait until the loader has delivered its result
                while (CSPageDBOpenHelper.opnrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        chcategoryfragd.swipeContainer.setRefreshing(false);
                        CSPageDBOpenHelper.opnrslt = "";
                    }

                }

                // Built on the worker thread after the wait and posted to the main looper, since
                // it edits the adapter list and views.
                CallCHOPageNamesToCompareTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {

                            String r  ="";
                            // A null reply becomes empty text; splitting that gives one empty
                            // name, so every page with a non-empty name counts as missing online.
                            if (CSPageDBOpenHelper.opnrslt!=null) r = CSPageDBOpenHelper.opnrslt.toString();
                            final List<String> onlinenames = Arrays.asList(r.split("#"));

                            final ArrayList<CSPage> cspageItemList = ((CSPageRecyclerViewDataAdapter) chcategoryfragd.mRecyclerView.getAdapter()).cspageItemList;

                            int cleanCount = 0;
                            // Walks from the end so remove(i) does not shift indexes still to
                            // visit; names must match whole, so "A" does not keep a page named
                            // "AB".
                            for (int i = cspageItemList.size() - 1; i > -1; i--) {
                                if (!onlinenames.contains(cspageItemList.get(i).PageName)) {

                                    int fpid = cspageItemList.get(i).Region.getValue();


                                    // Runs before the Clean call so the stored image path can
                                    // still be read from the tables.
                                    DeletePageImage(CHCategoryPagesRFragment.this.getContext(), db,cspageItemList.get(i).PageName,cspageItemList.get(i).Region);

                                    switch (cspageItemList.get(i).Region){

                                        case SelsatixCity:
                                            db.CleanTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Mariamah:
                                            db.CleanMTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Alghurfa:
                                            db.CleanGHTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Taris:
                                            db.CleanTTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Maduda:
                                            db.CleanMDTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Salilah:
                                            db.CleanSLTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Taribah:
                                            db.CleanTATables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Bowr:
                                            db.CleanBRTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        case Shuhooh:
                                            db.CleanSHTables(cspageItemList.get(i).PageName, fpid);
                                            break;
                                        default:
                                            throw new Exception("Error while cleaning table");

                                    }

                                    // Removes the entry from the adapter's own list, so the screen
                                    // and the tables agree after the loop.
                                    cspageItemList.remove(i);
                                    chcategoryfragd.mRecyclerView.getAdapter().notifyItemRemoved(i);

                                    cleanCount++;
                                }

                            }
                            chcategoryfragd.mRecyclerView.getAdapter().notifyDataSetChanged();

                            chcategoryfragd.swipeContainer.setRefreshing(false);

                            // Tables and list are already cleaned at this point; only the message
                            // is skipped after a kill.
                            if (!dontmakeCHOPageNamesToCompareTaskReplaceRunnable && !getRunnableKill()) {
                                if (cleanCount > 0){
                                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(cleanCount+" "+CHCategoryPagesRFragment.this.getResources().getString(R.string.cleaned));
                                }else{
                                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(CHCategoryPagesRFragment.this.getResources().getString(R.string.noneedtoclean));
                                }
                            }

                        } catch (Exception ex) {
                            // Failures after some removals keep those removals; only the
                            // cleanfailed message is added.
                            if (!dontmakeCHOPageNamesToCompareTaskReplaceRunnable && !getRunnableKill()) {
                                if (chcategoryfragd != null) {
                                    chcategoryfragd.swipeContainer.setRefreshing(false);
                                }
                                if (CHCategoryPagesRFragment.this.mListener != null) {
                                    chcategoryfragd.swipeContainer.setRefreshing(false);
                                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(CHCategoryPagesRFragment.this.getResources().getString(R.string.cleanfailed));
                                }
                            }
                        }
                    }
                };

                CallCHOPageNamesToCompareTaskReplaceHandler.post(CallCHOPageNamesToCompareTaskReplaceRunnable);
            }
        });

    }

    /**
     * Looks up the page's stored image path in its region's table and deletes the file of that
     * name in files/Dirdata; for ".../Dirdata/ab12.jpg" the name is "ab12.jpg". A path without any
     * slash is used whole. Returns whether a file was deleted; a Region outside the nine cases
     * deletes nothing.
     */
    private boolean DeletePageImage(Context pasedcontextm, CSPageDBOpenHelper db, String mpname, CSPage.RegionEnum mpregion) {
        boolean result = false;
        String photpath = "";

            switch (mpregion){

               case SelsatixCity:
                   photpath = db.GetPageImage(mpname);
                   break;
                case Mariamah:
                    photpath = db.GetMPageImage(mpname);
                    break;
                case Alghurfa:
                    photpath = db.GetGHPageImage(mpname);
                    break;
                case Taris:
                    photpath = db.GetTPageImage(mpname);
                    break;
                case Maduda:
                    photpath = db.GetMDPageImage(mpname);
                    break;
                case Salilah:
                    photpath = db.GetSLPageImage(mpname);
                    break;
                case Taribah:
                    photpath = db.GetTAPageImage(mpname);
                    break;
                case Bowr:
                    photpath =  db.GetBRPageImage(mpname);
                    break;
                case Shuhooh:
                    photpath =  db.GetSHPageImage(mpname);
                    break;
                default:
                    photpath = "Error";
                    break;


            }

        // "Error" is the marker set by the default case above; every real lookup result goes on to
        // the delete.
        if (!photpath.equals("Error")) {


            // lastIndexOf returns -1 when there is no slash, so substring starts at 0 and keeps
            // the whole text.
            photpath = photpath.substring(photpath.lastIndexOf('/') + 1);
            result = deleteBitmapFromSDCardImage(pasedcontextm, photpath);

        }
        return result;
    }

    /**
     * AsyncTask form of CallCHSingleCSPageTaskReplace: args[0] goes to the loader's pagename field
     * and args[1] is the region number, and onPostExecute writes the reloaded page to its table
     * and into the adapter list at mposition, without kill checks.
     */
    public class CallCHSingleCSPageTask extends AsyncTask<String, Void, Object> {

        int mregion = 1;
        Context pasedcontextm;
        CHCSPageSingleLoader scsl;
        CHCategoryPagesRFragment chcategoryfragd;
        int mposition;
        String categorynamem;
        String childcategorynamem;
        ProgressBar smallrefreshv;

        /**
         * Sets the static scsprslt marker at construction, so this task must be executed before
         * any other single-page load resets it.
         */
        public CallCHSingleCSPageTask(int mpos, CHCategoryPagesRFragment chcategoryfrag, String categoryname, String childcategoryname) {

            pasedcontextm = chcategoryfrag.getContext();
            scsl = new CHCSPageSingleLoader();
            chcategoryfragd = chcategoryfrag;
            CSPageDBOpenHelper.scsprslt = "START";
            this.categorynamem = categoryname;
            this.childcategorynamem=childcategoryname;
            mposition = mpos;
        }

        @Override
        protected Object doInBackground(String... args) {
            try {
                scsl.pagename = args[0];
                scsl.childcategoryname = childcategorynamem;
                mregion = Integer.parseInt(args[1]);
                scsl.region = mregion;

                scsl.join();
                scsl.start();
            } catch (InterruptedException e) {
                return null;
            }

            // Polls every 5 ms until the loader replaces the marker; an interrupted sleep stores
            // an empty string, which fails the SoapObject cast in onPostExecute.
            while (CSPageDBOpenHelper.scsprslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    CSPageDBOpenHelper.scsprslt = "";
                }

            }
            return CSPageDBOpenHelper.scsprslt;
        }

        @Override
        protected void onPostExecute(final Object rresult) {
            try {

                final CSPage cspage = new CSPage();

                (new Deserialization()).SoapDeserialize(cspage, (SoapObject) rresult);
                CSPage.RegionEnum xregion = CSPage.RegionEnum.valueOf( mregion);
                //Replace deleted item Image
                DeletePageImage(pasedcontextm, chcategoryfragd.db,cspage.PageName,xregion);
                // The server's image path is copied into WPageImagePath before the row is written.
                cspage.WPageImagePath = cspage.PageImagePath;


                switch (xregion){
                    case SelsatixCity:
                        chcategoryfragd.db.UpdateCSPageTable(cspage, categorynamem,childcategorynamem);
                        break;
                    case Mariamah:
                        chcategoryfragd.db.UpdateMCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Alghurfa:
                        chcategoryfragd.db.UpdateGHCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Taris:
                        chcategoryfragd.db.UpdateTCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Maduda:
                        chcategoryfragd.db.UpdateMDCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Salilah:
                        chcategoryfragd.db.UpdateSLCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Taribah:
                        chcategoryfragd.db.UpdateTACSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Bowr:
                        chcategoryfragd.db.UpdateBRCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    case Shuhooh:
                        chcategoryfragd.db.UpdateSHCSPageTable(cspage,  categorynamem,childcategorynamem);
                        break;
                    default:
                        throw new Exception("No region specified!");

                }



                // mposition must still index the same page; if the list was filtered, sorted or
                // cleaned in the meantime, the entry now at that position is replaced.
                chcategoryfragd.mAdapter.cspageItemList.set(mposition,cspage);
                //Notify adapter about updates
                chcategoryfragd.mAdapter.notifyDataSetChanged();

                if (chcategoryfragd != null) {
                    chcategoryfragd.swipeContainer.setRefreshing(false);
                }

                // flang equal to "en" picks PageEnTitle, any other value PageArTitle.
                if(flang.equals("en")){
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.successfulitemupdate)+cspage.PageEnTitle);
                }else {
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.successfulitemupdate)+cspage.PageArTitle);
                }



                return;
            } catch (Exception ex) {
                if (chcategoryfragd != null) {
                    chcategoryfragd.swipeContainer.setRefreshing(false);
                }
                if (CHCategoryPagesRFragment.this.mListener != null) {
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.itemerror1));


                }

            }
        }

    }

    /**
     * Reloads one page on a worker thread, passing AM to the loader's pagename field and waiting
     * on the static scsprslt slot. On the main thread it deserializes the reply, deletes the old
     * image file, writes the page to its region's table under the given names, swaps it into the
     * adapter list at mposition and reports success. nregion also replaces the fragment's mregion
     * before the worker starts.
     */
    public void CallCHSingleCSPageTaskReplace(String AM, String nregion, int mposition, CHCategoryPagesRFragment chcategoryfragd, String categoryname, String childcategoryname){

        ExecutorService myEsr;

        myEsr = Executors.newSingleThreadExecutor();
        //mainly used for post a runnable on main thread
        CallCHSingleCSPageTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //We need some params

        Context pasedcontextm = chcategoryfragd.getContext();

        CHCSPageSingleLoader scsl = new CHCSPageSingleLoader();
        // Marked on the calling thread before the worker starts, so the wait below cannot see an
        // earlier single-page result.
        CSPageDBOpenHelper.scsprslt = "START";
        scsl.pagename = AM;
        scsl.childcategoryname = childcategoryname;
        // Overwrites the fragment-wide mregion, which the next getContactBitmapFromURIs rebuild
        // reads.
        mregion = Integer.parseInt(nregion);
        scsl.region = mregion;

        myEsr.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // join() on the unstarted loader returns at once; start() runs it and the loop
                    // below waits for its reply.
                    scsl.join();
                    scsl.start();


                    while (CSPageDBOpenHelper.scsprslt == "START") {
                        try {
                            Thread.sleep(5);
                        } catch (Exception e) {
                            CSPageDBOpenHelper.scsprslt = "";
                        }

                    }

                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.scsprslt = "";
                }

                // Built on the worker thread after the wait and posted to the main looper, since
                // it writes the adapter list and views.
                CallCHSingleCSPageTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            final CSPage cspage = new CSPage();

                            (new Deserialization()).SoapDeserialize(cspage, (SoapObject) CSPageDBOpenHelper.scsprslt);

                            CSPage.RegionEnum xregion = CSPage.RegionEnum.valueOf( mregion);

                            //Replace deleted item Image
                            DeletePageImage(pasedcontextm, chcategoryfragd.db, cspage.PageName,xregion);

                            // The server's image path is kept in WPageImagePath before the row is
                            // written.
                            cspage.WPageImagePath = cspage.PageImagePath;


                            switch (xregion){
                                case SelsatixCity:
                                    chcategoryfragd.db.UpdateCSPageTable(cspage, categoryname,childcategoryname);

                                    break;
                                case Mariamah:
                                    chcategoryfragd.db.UpdateMCSPageTable(cspage,  categoryname,childcategoryname);

                                    break;
                                case Alghurfa:
                                    chcategoryfragd.db.UpdateGHCSPageTable(cspage,  categoryname,childcategoryname);

                                    break;
                                case Taris:
                                    chcategoryfragd.db.UpdateTCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Maduda:
                                    chcategoryfragd.db.UpdateMDCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Salilah:
                                    chcategoryfragd.db.UpdateSLCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Taribah:
                                    chcategoryfragd.db.UpdateTACSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Bowr:
                                    chcategoryfragd.db.UpdateBRCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Shuhooh:
                                    chcategoryfragd.db.UpdateSHCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                default:
                                    throw new Exception("No region specified!");


                            }



                            // mposition must still point at the same page; the entry now at that
                            // index is replaced otherwise.
                            chcategoryfragd.mAdapter.cspageItemList.set(mposition,cspage);
                            //Notify adapter about updates
                            chcategoryfragd.mAdapter.notifyDataSetChanged();

                            if (chcategoryfragd != null) {
                                chcategoryfragd.swipeContainer.setRefreshing(false);
                            }

                            // Table, list and spinner are already updated when a kill is found;
                            // only the success message is skipped.
                            if (CallCHSingleCSPageTaskReplaceRunnable.getRunnableKill() || dontmakeCHSingleCSPageTaskReplaceRunnable){
                                return;
                            }

                            if(flang.equals("en")){
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.successfulitemupdate)+cspage.PageEnTitle);
                            }else {
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.successfulitemupdate)+cspage.PageArTitle);
                            }

                            return;
                        } catch (Exception ex) {
                            // A kill suppresses the error message, and the spinner is left as it
                            // was.
                            if (getRunnableKill() || dontmakeCHSingleCSPageTaskReplaceRunnable){
                                return;
                            }
                            if (chcategoryfragd != null) {
                                chcategoryfragd.swipeContainer.setRefreshing(false);
                            }
                            if (CHCategoryPagesRFragment.this.mListener != null) {
                                CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.itemerror1));
                            }

                        }
                    }
                };

                CallCHSingleCSPageTaskReplaceHandler.post(CallCHSingleCSPageTaskReplaceRunnable);
            }
        });

    }
    /**
     * Downloads one image on a worker thread; on the main thread it saves the image and stores the
     * file path in mpage, writes mpage to its region's table and refreshes mfrag's adapter. mpage
     * itself is changed, not a copy, so if it is the object held in the adapter list the new path
     * shows after notifyDataSetChanged.
     */
    public void CallUpdateSingleCHPicTaskReplace(CSPage mpage,
                                                 CHCategoryPagesRFragment mfrag,
                                                 String categoryname,
                                                 String childcategoryname,
                                                 boolean whole,
                                                 URL mPageImagePath){

        ExecutorService myEsr;

        myEsr = Executors.newSingleThreadExecutor();
        //mainly used for post a runnable on main thread
        CallUpdateSingleCHPicTaskReplaceHandler = new Handler(Looper.getMainLooper());

        //We need some params

        Context pasedcontextm = mfrag.getContext();

        Boolean wholeItem = whole;

        // A one-element array lets the worker hand the bitmap to the runnable, since lambdas and
        // inner classes can only capture effectively final locals.
        final Bitmap[] downloadedbtm = {null};


        myEsr.execute(new Runnable() {
            @Override
            public void run() {

                // Any failure, including a null URL or a failed connection, leaves the bitmap
                // null; decodeStream also returns null for data it cannot decode.
                try (InputStream imageStream = mPageImagePath.openConnection().getInputStream()) {


                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);

                    downloadedbtm[0]=bitmap;


                } catch (Exception e) {

                    downloadedbtm[0]=null;
                }



                CallUpdateSingleCHPicTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {


                            final CSPage cspage=mpage;
                            // A saved file replaces the local path; a failed write keeps the old
                            // path.
                            if (downloadedbtm[0] != null) {
                                File bitmapFile = saveBitmapIntoSDCardImage(mfrag.getContext(), downloadedbtm[0]);
                                if (bitmapFile.exists()) cspage.PageImagePath = bitmapFile.getAbsolutePath();
                            } else if (!mpage.PageImagePath.isEmpty()) {
                                // Without a bitmap, an http path moves to WPageImagePath and the
                                // local path is cleared; any other non-empty path is kept as it
                                // is.
                                if (mpage.PageImagePath.startsWith("http")) {
                                    cspage.WPageImagePath = mpage.PageImagePath;
                                    cspage.PageImagePath = "";
                                }
                            } else {

                                // there is no image path or data
                                if (!dontmakeUpdateSingleCHPicTaskReplaceRunnable && !getRunnableKill()) {
                                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.listpictureempty));
                                }

                            }



                            // The row is written in every case, including when the image could not
                            // be fetched, so the path changes above always reach the table.
                            switch (cspage.Region){

                                case SelsatixCity:
                                    mfrag.db.UpdateCSPageTable(cspage, categoryname,childcategoryname);
                                    break;
                                case Mariamah:
                                    mfrag.db.UpdateMCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Alghurfa:
                                    mfrag.db.UpdateGHCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Taris:
                                    mfrag.db.UpdateTCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Maduda:
                                    mfrag.db.UpdateMDCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Salilah:
                                    mfrag.db.UpdateSLCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Taribah:
                                    mfrag.db.UpdateTACSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Bowr:
                                    mfrag.db.UpdateBRCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                case Shuhooh:
                                    mfrag.db.UpdateSHCSPageTable(cspage,  categoryname,childcategoryname);
                                    break;
                                default:
                                    // A Region outside the nine cases writes nothing and only
                                    // reports itemerror1.
                                    if (!dontmakeUpdateSingleCHPicTaskReplaceRunnable && !getRunnableKill()) {
                                        CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.itemerror1));
                                    }
                                    break;

                            }


                            // The spinner is stopped even when the runnable was killed.
                            mfrag.mAdapter.notifyDataSetChanged();
                            mfrag.swipeContainer.setRefreshing(false);



                    }
                };

                CallUpdateSingleCHPicTaskReplaceHandler.post(CallUpdateSingleCHPicTaskReplaceRunnable);
            }
        });

    }


    /**
     * AsyncTask form of CallUpdateSingleCHPicTaskReplace: doInBackground downloads the image from
     * its first URL and onPostExecute saves it, updates the page's path and table row and
     * refreshes the adapter, with no kill checks.
     */
    public class CallUpdateSingleCHPicTask extends AsyncTask<URL, Void, Bitmap> {

        CSPage cspagem;
        CHCategoryPagesRFragment chcategoryfrag;
        String categoryname;
        String childcategoryname;
        Boolean wholeitem;

        public CallUpdateSingleCHPicTask(CSPage mpage, CHCategoryPagesRFragment mfrag, String categoryname, String childcategoryname, Boolean whole) {

            cspagem = mpage;
            chcategoryfrag = mfrag;
            this.categoryname = categoryname;
            this.childcategoryname = childcategoryname;
            wholeitem = whole;
        }

        @Override
        protected Bitmap doInBackground(URL... args) {

            Bitmap bitmap = null;
            try (InputStream imageStream = args[0].openConnection().getInputStream()) {
                bitmap = BitmapFactory.decodeStream(imageStream);
            } catch (Exception e) {
                // leave the bitmap empty
            }
            // Records cancellation in the fragment-wide cancelTask field, which onPostExecute
            // checks before doing any work.
            if (isCancelled()) {
                cancelTask = true;
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap downloadedbtm) {

            final CSPage cspage = cspagem;
            // Once cancelTask is true nothing is saved, written or refreshed.
            if (!cancelTask) {
                if (downloadedbtm != null) {
                    File bitmapFile = saveBitmapIntoSDCardImage(chcategoryfrag.getContext(), downloadedbtm);
                    if (bitmapFile.exists()) cspage.PageImagePath = bitmapFile.getAbsolutePath();
                } else if (!cspage.PageImagePath.isEmpty()) {
                    // An http path with no downloaded image moves to WPageImagePath and the local
                    // path is cleared.
                    if (cspage.PageImagePath.startsWith("http")) {
                        cspage.WPageImagePath = cspage.PageImagePath;
                        cspage.PageImagePath = "";
                    }
                } else {
                    // there is no image path or data
                    CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.listpictureempty));
                }

                switch (cspage.Region){

                    case SelsatixCity:
                        chcategoryfrag.db.UpdateCSPageTable(cspage, categoryname,childcategoryname);
                        break;
                    case Mariamah:
                        chcategoryfrag.db.UpdateMCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Alghurfa:
                        chcategoryfrag.db.UpdateGHCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Taris:
                        chcategoryfrag.db.UpdateTCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Maduda:
                        chcategoryfrag.db.UpdateMDCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Salilah:
                        chcategoryfrag.db.UpdateSLCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Taribah:
                        chcategoryfrag.db.UpdateTACSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Bowr:
                        chcategoryfrag.db.UpdateBRCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    case Shuhooh:
                        chcategoryfrag.db.UpdateSHCSPageTable(cspage,  categoryname,childcategoryname);
                        break;
                    default:
                        CHCategoryPagesRFragment.this.mListener.onCHCategoryPagesRFragmentErListener(getResources().getString(R.string.itemerror1));
                        break;

                }

                chcategoryfrag.mAdapter.notifyDataSetChanged();
                chcategoryfrag.swipeContainer.setRefreshing(false);
            }
        }

    }


    /**
     * AsyncTask that downloads one bitmap per URL argument and then, on the main thread, saves
     * them, writes each page to its region's table and rebuilds the adapter for its own mregion.
     * Unlike getContactBitmapFromURIs, a saved image leaves WPageImagePath unchanged.
     */
    private class MyNetworkTask extends AsyncTask<URL, Void, ArrayList<Bitmap>> {

        ArrayList<CSPage> cspagelistm;
        int mregion;
        Context pasedcontextm;
        CSPageDBOpenHelper dbm;
        Boolean mdown;

        /**
         * The region given here selects the rebuild query in onPostExecute, independent of the
         * fragment's mregion.
         */
        public MyNetworkTask(ArrayList<CSPage> cspagelist, int region, CSPageDBOpenHelper db, Context pasedcontext, Boolean down) {


            cspagelistm = cspagelist;

            dbm = db;
            pasedcontextm = pasedcontext;
            mdown = down;
            mregion = region;


        }

        @Override
        protected ArrayList<Bitmap> doInBackground(URL... args) {

            ArrayList<Bitmap> btms = new ArrayList<Bitmap>();
            // Exactly one entry per URL, null for any failure, so entry i belongs to URL i.
            for (int i = 0; i < args.length; i++) {
                try (InputStream imageStream = args[i].openConnection().getInputStream()) {


                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    btms.add(bitmap);

                } catch (Exception e) {

                    btms.add(null);
                }
            }

            return btms;
        }


        @Override
        protected void onPostExecute(ArrayList<Bitmap> downloadedImages) {


            // Bitmaps are paired with pages by index, so at least as many URLs as pages must be
            // passed, in page order.
            for (int i = 0; i < cspagelistm.size(); i++) {
                CSPage d = cspagelistm.get(i);
                Bitmap downloadedbtm = downloadedImages.get(i);
                if (downloadedbtm != null) {
                    File bitmapFile = saveBitmapIntoSDCardImage(pasedcontextm, downloadedbtm);
                    if (bitmapFile.exists()) d.PageImagePath = bitmapFile.getAbsolutePath();

                } else if (!d.PageImagePath.isEmpty() && d.PageImagePath.startsWith("http")) {
                    // keep the online path and clear the local one
                    d.WPageImagePath = d.PageImagePath;
                    d.PageImagePath = "";
                }
                // Deletes the previous image named in the table before the update below stores the
                // new path.
                DeletePageImage(pasedcontextm, dbm, d.PageName, d.Region);

                switch (d.Region) {

                    case SelsatixCity:
                        dbm.UpdateCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Mariamah:
                        dbm.UpdateMCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Alghurfa:
                        dbm.UpdateGHCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Taris:
                        dbm.UpdateTCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Maduda:
                        dbm.UpdateMDCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Salilah:
                        dbm.UpdateSLCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Taribah:
                        dbm.UpdateTACSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Bowr:
                        dbm.UpdateBRCSPageTable(d, categoryname, childcategoryname);
                        break;
                    case Shuhooh:
                        dbm.UpdateSHCSPageTable(d, categoryname, childcategoryname);
                        break;
                }


            }

            // A region outside 1 to 9 keeps the previous adapter.
            switch (mregion) {

                case 1:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 2:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontMCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 3:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontGHCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 4:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontTCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 5:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontMDCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 6:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontSLCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 7:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontTACSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 8:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontBRCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
                case 9:
                    CHCategoryPagesRFragment.this.mAdapter = new CSPageRecyclerViewDataAdapter(CHCategoryPagesRFragment.this, CHCategoryPagesRFragment.this.db.FrontSHCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang);
                    break;
            }

            // Same two-item rule; the clean button is only turned on here.
            if (CHCategoryPagesRFragment.this.mAdapter.getItemCount() > 1) {
                CHCategoryPagesRFragment.this.lnTools.setVisibility(View.VISIBLE);
                CHCategoryPagesRFragment.this.lnSearchTool.setVisibility(View.VISIBLE);
                CHCategoryPagesRFragment.this.btnCleanContainer.setVisibility(View.VISIBLE);
            }else {
                CHCategoryPagesRFragment.this.lnTools.setVisibility(View.GONE);
                CHCategoryPagesRFragment.this.lnSearchTool.setVisibility(View.GONE);
            }
            CHCategoryPagesRFragment.this.mRecyclerView.setAdapter(CHCategoryPagesRFragment.this.mAdapter);

            // Restores bottom-of-scroll loading and jumps to the position saved when that load
            // began.
            if (mdown) {

                loading = true;
                CHCategoryPagesRFragment.this.mRecyclerView.scrollToPosition((pastVisiblesItems + visibleItemCount));

            }
            CHCategoryPagesRFragment.this.sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {


                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    CHCategoryPagesRFragment.this.mAdapter.getFilter().filter(newText);

                    return false;
                }
            });

            CHCategoryPagesRFragment.this.swipeContainer.setRefreshing(false);
        }

    }

    /**
     * Shows the full-screen refresh image only when the list has nothing to show, meaning no
     * adapter or zero items, so a failed refresh leaves stored pages visible.
     */
    private void showrefreshwhole(RecyclerView mRecyclerView, ImageView imgwholerefresh) {

        if (mRecyclerView != null && mRecyclerView.getAdapter() != null ) {

            if (mRecyclerView.getAdapter().getItemCount() > 0) {
                 imgwholerefresh.setVisibility(View.GONE);

            }else{
                 imgwholerefresh.setVisibility(View.VISIBLE);

            }

        }else{
             imgwholerefresh.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Requests both permissions when either is missing; when both are already granted it goes
     * straight to the settings check.
     */
    private void askPermissions(ActivityResultLauncher<String[]> launcher) {
        if (!hasPermissions(PERMISSIONS)) {
            Log.d("PERMISSIONS", "Launching multiple contract permission launcher for ALL required permissions");
            launcher.launch(PERMISSIONS);
        } else {
            permittedlocationrequest();
            Log.d("PERMISSIONS", "All permissions are already granted");
        }
    }

    /**
     * Returns true only when every entry is granted, stopping at the first one missing; a null
     * array returns false. The parameter shadows the field, and callers here pass that field.
     */
    private boolean hasPermissions(String[] PERMISSIONS) {
        if (PERMISSIONS != null) {
            for (String permission : PERMISSIONS) {
                if (ActivityCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                    return false;
                }
                Log.d("PERMISSIONS", "Permission already granted: " + permission);
            }
            return true;
        }
        return false;
    }

}
