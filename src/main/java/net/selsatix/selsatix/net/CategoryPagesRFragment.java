/*
 * Lists the pages of one category for the region chosen in the "region" preference, first from the
 * local CSPageDBOpenHelper tables and then, when a connection exists, from a network load whose
 * result is written back into those tables. Loader threads hand their results through static
 * fields of CSPageDBOpenHelper (csprslt, scsprslt, opnrslt): the caller sets the field to "START"
 * and a background thread polls it. The work that touches views is then posted as a
 * SelsatixRunnable to a main-looper Handler, which onDetach and onDestroy kill and unqueue.
 * Downloaded images are written as JPEG files under "Dirdata" in the app's files directory, the
 * page rows get the local path, and the RecyclerView adapter is rebuilt from the database.
 * Checkboxes swap in alternative database queries, and the nearest option runs a permission,
 * location settings and fused location chain that re-sorts the list by distance on each fix.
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
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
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
 * Region handling follows one mapping throughout. The "region" preference is stored as a string
 * and parsed to an int, and the values 1 to 9 select the CS, MCS, GHCS, TCS, MDCS, SLCS, TACS,
 * BRCS and SHCS variants of each database call. The CSPage.RegionEnum constants from SelsatixCity
 * to Shuhooh pick the same variants when a page row is written or cleaned. Status and error text
 * goes to the hosting activity through the two listener interfaces declared at the end of the
 * class.
 */
public class CategoryPagesRFragment extends Fragment {
    /**
     * Each background task keeps a main-thread Handler and the SelsatixRunnable it last posted, so
     * onDestroy and onDetach can kill the runnable and remove it from the queue.
     */
    Handler CallCSPageTaskReplaceHandler;
    SelsatixRunnable CallCSPageTaskReplaceRunnable;
    Handler CallSingleCSPageTaskReplaceHandler;
    SelsatixRunnable CallSingleCSPageTaskReplaceRunnable;
    Handler CallUpdateSinglePicTaskReplaceHandler;
    SelsatixRunnable CallUpdateSinglePicTaskReplaceRunnable;
    Handler CallOPageNamesToCompareTaskReplaceHandler;
    SelsatixRunnable CallOPageNamesToCompareTaskReplaceRunnable;
    Handler MyNetworkTaskReplaceHandler;
    SelsatixRunnable MyNetworkTaskReplaceRunnable;
    /**
     * onDetach sets one of these flags to true when its task's runnable has not been created yet.
     * The CSPage, single-page, picture and page-name runnables check their own flag together with
     * getRunnableKill() and skip listener messages when either is set. Once a flag is set, it
     * stays true for the life of this instance.
     */
    boolean dontmakeCSPageTaskReplaceRunnable = false;
    boolean dontmakeSingleCSPageTaskReplaceRunnable = false;
    boolean dontmakeUpdateSinglePicTaskReplaceRunnable = false;
    boolean dontmakeOPageNamesToCompareTaskReplaceRunnable = false;
    boolean dontmakeMyNetworkTaskReplaceRunnable = false;
    /**
     * Empty; every view lookup and listener is set up in onCreateView instead.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
    ExecutorService executor;
    /**
     * Language code taken from the "lang" argument. It is passed to the page-parameter getters and
     * to every adapter, and the single-page refresh picks PageEnTitle when it equals "en". It
     * stays "" if the fragment has no arguments.
     */
    public String flang = "";
    /**
     * Region index from 1 to 9. It is re-read from the "region" preference before most loads, and
     * CallCSPageTaskReplaceCall overwrites it with pageParams[3], so it holds the region of the
     * last load that was started.
     */
    int mregion = 1;
    /**
     * After a load-more finishes, the list scrolls to pastVisiblesItems + visibleItemCount.
     */
    int pastVisiblesItems, totalItemCount, visibleItemCount;
    /**
     * Gate for endless scrolling. The scroll listener starts a load only while this is true and
     * sets it to false at once. A load started through CallCSPageTaskReplaceCall with
     * passedwithdown sets it back to true when it completes or fails, so one bottom-of-list scroll
     * starts one load.
     */
    private boolean loading = true;
    private boolean nearestchecked = false;
    private boolean onlyhasadschecked = false;
    private boolean onlyhaswagschecked = false;
    MyNetworkTask ntTask;
    /**
     * Tears down the five background tasks: each last-posted runnable is killed and its handler's
     * pending posts are dropped, then fused location updates are stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The runnables test getRunnableKill() before they message the listener, so killRunnable
        // is applied to the last posted runnable of each task. removeCallbacksAndMessages(null)
        // then removes every post still queued on that handler.
        if(CallCSPageTaskReplaceRunnable!=null)
            CallCSPageTaskReplaceRunnable.killRunnable();
        if(CallCSPageTaskReplaceHandler!=null)
            CallCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(MyNetworkTaskReplaceRunnable!=null)
            MyNetworkTaskReplaceRunnable.killRunnable();
        if(MyNetworkTaskReplaceHandler!=null)
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(CallOPageNamesToCompareTaskReplaceRunnable!=null)
            CallOPageNamesToCompareTaskReplaceRunnable.killRunnable();
        if(CallOPageNamesToCompareTaskReplaceHandler!=null)
            CallOPageNamesToCompareTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(CallSingleCSPageTaskReplaceRunnable!=null)
            CallSingleCSPageTaskReplaceRunnable.killRunnable();
        if(CallSingleCSPageTaskReplaceHandler!=null)
            CallSingleCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(CallUpdateSinglePicTaskReplaceRunnable!=null)
            CallUpdateSinglePicTaskReplaceRunnable.killRunnable();
        if(CallUpdateSinglePicTaskReplaceHandler!=null)
            CallUpdateSinglePicTaskReplaceHandler.removeCallbacksAndMessages(null);


        // removeLocationUpdates is attempted only when the client exists and hasPermissions
        // reports that both location permissions are granted.
        if(mFusedLocationClient!=null){
            if(hasPermissions(PERMISSIONS)){
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            }
        }
    }

    /**
     * Splits on ';' with String.split, which drops trailing empty strings: "a;b;;" gives ["a","b"]
     * and "" gives [""]. A null argument makes split throw, and the catch turns that into a null
     * result.
     */
    public String[] parsetoStringArray(String pageArParams){
        String[] paraout = null;
        try{
            paraout = pageArParams.split(";");
        }catch(Exception y) {
            return null;
        }
        return paraout;
    }
    /**
     * Shows the whole-list refresh image when there is nothing to display: a null recycler, a
     * recycler with no adapter, or an adapter with zero items. With one or more items the image is
     * hidden. passedimage must not be null, since every branch calls it.
     */
    private void showrefreshwhole(RecyclerView passedrecycler, ImageView passedimage){
        if(passedrecycler==null){
            passedimage.setVisibility(View.VISIBLE);
            return;
        }
        if(passedrecycler.getAdapter()==null){
            passedimage.setVisibility(View.VISIBLE);
            return;
        }
        if(passedrecycler.getAdapter().getItemCount()<1){
            passedimage.setVisibility(View.VISIBLE);
        }else{
            passedimage.setVisibility(View.GONE);

        }
    }
    /**
     * Host activity callback for text messages and for the no-pages case. onAttach assigns it only
     * if the context implements the interface; otherwise it stays null.
     */
    private OnCategoryPagesFragmentErrListener mListener;
    /**
     * Host activity callback for the clean button, assigned in onAttach the same way as mListener.
     */
    private OnCategoryPagesFragmentCleanListener cListener;
    private TextView tvrealestatenote;
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "lang";
    private static final String ARG_PARAM2 = "category";
    /**
     * Copied from the "category" argument in onCreateView before the first load, and used by every
     * database query and loader call in this class. The value "realestate" also makes
     * tvrealestatenote visible.
     */
    public String categoryname;
    private String mParam2;
    private RecyclerView mRecyclerView;
    /**
     * Replaced with a new adapter on each reload rather than updated in place. The search
     * listeners call mAdapter.getFilter() through this field when the text changes, so they act on
     * whichever adapter is current at that moment.
     */
    CSPageRecyclerViewDataAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    public SwipeRefreshLayout swipeContainer;
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;
    private LinearLayout btnClean;
    /**
     * Set true after the first LoadCategoryPagesData call in onCreateView.
     */
    private boolean isDataLoaded;
    NestedScrollView nsrecont;
    /**
     * Created in LoadCategoryPagesData, which onCreateView calls before it returns. The scroll,
     * button and checkbox listeners run on the main thread after that, so they find it set.
     */
    public CSPageDBOpenHelper db;
    CallCSPageTask myTask,nTask;
    public CallOPageNamesToCompareTask oTask;
    public CallUpdateSinglePicTask spicTask;
    public CallSingleCSPageTask sTask;
    ConstraintLayout lnTools;
    LinearLayout lnSearchTool;
    CheckBox mHasADS,mHasWAGS,chkNearest;
    ImageView imgwholerefresh;
    TextView txtNearestNote,tvRegion;
    CardView btnCleanContainer;
    private SearchView sv;
    /**
     * Fused location client for the nearest feature. The same locationRequest and locationCallback
     * pair is passed to it when updates are requested and when they are removed.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    /**
     * Last reported position, read by the distance comparator in locationCallback.
     */
    double clatitude,clongitude;
    LocationManager lm;
    /**
     * Receives the result of the system location settings dialog launched from
     * permittedlocationrequest.
     */
    ActivityResultLauncher<IntentSenderRequest> locationsettingsdialogresultlauncher;
    private static final int REQUEST_LOCATION = 123;
    private static final int REQUEST_CHECK_SETTINGS = 121212;
    /**
     * The contract instance is kept from the registerForActivityResult call in onCreateView.
     * askPermissions and the result handlers launch multiplePermissionLauncher.
     */
    private ActivityResultContracts.RequestMultiplePermissions multiplePermissionsContract;
    private ActivityResultLauncher<String[]> multiplePermissionLauncher;
    /**
     * Coarse and fine location. hasPermissions and askPermissions treat the pair as a unit, so one
     * denied permission counts as not permitted.
     */
    final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    /**
     * Public no-argument constructor, so the framework can recreate the fragment. Its state comes
     * from the arguments Bundle that newInstance sets.
     */
    public CategoryPagesRFragment() {
    }

    /**
     * Note the parameter order: category first, then language. They are stored under "category"
     * and "lang" respectively.
     */
    public static CategoryPagesRFragment newInstance(String categoryname, String lang) {
        CategoryPagesRFragment fragment = new CategoryPagesRFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, lang);
        args.putString(ARG_PARAM2, categoryname);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, flang stays "" and mParam2 stays null. onCreateView then throws at
     * categoryname.equals, so the fragment has to be built with newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            flang = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * From API level 23, runtime permissions must be granted, so LoadStartGPS23 checks them first.
     * Below that level, LoadStartGPS goes straight to the location settings check.
     */
    private void findNearestPlace() {
        if (Build.VERSION.SDK_INT >= 23) {
            LoadStartGPS23();
            return;
        }
        LoadStartGPS();
    }

    /**
     * Builds the view and wires up all behavior. It finds the views, registers both result
     * launchers, configures location, and attaches the scroll, refresh, button and checkbox
     * listeners. It then shows the cached rows and starts a network refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category_pages_r, container, false);
        tvrealestatenote=rootView.findViewById(R.id.tvrealestatenote);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.my_recycler_view);
        nsrecont=(NestedScrollView) rootView.findViewById(R.id.nsrecont);
        sv = (SearchView) rootView.findViewById(R.id.mSearch);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        lnTools = (ConstraintLayout) rootView.findViewById(R.id.lnTools);
        lnSearchTool = (LinearLayout) rootView.findViewById(R.id.lnSearchTool);
        mHasADS = (CheckBox) rootView.findViewById(R.id.mHasADS);
        mHasWAGS = (CheckBox) rootView.findViewById(R.id.mHasWAGS);
        chkNearest = (CheckBox) rootView.findViewById(R.id.chkNearest);
        txtNearestNote = (TextView) rootView.findViewById(R.id.nearestnote);
        btnClean = (LinearLayout) rootView.findViewById(R.id.btnClean);
        btnCleanContainer = (CardView) rootView.findViewById(R.id.btnCleanContainer);
        imgwholerefresh = (ImageView) rootView.findViewById(R.id.imgwholerefresh);
        tvRegion = (TextView) rootView.findViewById(R.id.tvRegion);
        // Registered here because registerForActivityResult must run before the fragment reaches
        // the started state. On RESULT_OK, findNearestPlace runs again and now passes the settings
        // check. On RESULT_CANCELED, unchecking chkNearest fires its listener, which stops updates
        // and reloads the unsorted list.
        locationsettingsdialogresultlauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            switch (result.getResultCode()) {
                case Activity.RESULT_OK:
                    // All required changes were successfully made
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetsuccess));
                    findNearestPlace();
                    break;
                case Activity.RESULT_CANCELED:
                    // The user was asked to change settings, but chose not to
                    chkNearest.setChecked(false);
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetfailed));
                    break;
                default:
                    break;
            }
        });
        // The callback receives a map from each permission to its granted flag. Any false entry
        // unchecks chkNearest, which reloads the list without sorting. When every entry is true,
        // the permissions are checked again and permittedlocationrequest starts the settings
        // check.
        multiplePermissionLauncher = registerForActivityResult(
                multiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions(),
                isGranted -> {
                    Log.d("PERMISSIONS", "Launcher result: " + isGranted.toString());
                    if (isGranted.containsValue(false)) {
                        Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...");
                        chkNearest.setChecked(false);
                    } else {
                        if (PERMISSIONS != null) {
                            for (String permission : PERMISSIONS) {
                                if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                                    multiplePermissionLauncher.launch(PERMISSIONS);
                                    Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                                }
                                Log.d("PERMISSIONS", "Permission already granted: " + permission);
                            }
                            permittedlocationrequest();
                        }
                    }
                }
        );
        // Created with the inflated view's context. The checkbox listener and onDestroy call
        // removeLocationUpdates on this same client.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(rootView.getContext());
        // High accuracy with a 10*1000 = 10000 ms interval and a 5*1000 = 5000 ms minimum, so
        // fixes arrive about every 10 s and no faster than every 5 s.
        locationRequest = new LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY,10*1000).setMinUpdateIntervalMillis(5*1000).build();
        // Runs on the main looper. Each reported location replaces clatitude and clongitude and
        // re-sorts the adapter's current list in place, so while updates run, the order follows
        // the device as it moves. A null result only stops the spinner.
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    swipeContainer.setRefreshing(false);
                    return;
                }

                for (Location location : locationResult.getLocations()) {
                    swipeContainer.setRefreshing(false);
                    clongitude = location.getLongitude();
                    clatitude = location.getLatitude();
                    // Sort the pages by distance from the current location
                    Collections.sort(((CSPageRecyclerViewDataAdapter)mRecyclerView.getAdapter()).cspageItemList, new Comparator<CSPage>() {
                        @Override
                        public int compare(CSPage st1, CSPage st2) {
                            // Location.distanceBetween writes the distance in meters into element
                            // 0 of the array. With page A 300 m away and page B 1200 m away,
                            // Float.compare returns a negative value, so A sorts before B and the
                            // nearest page comes first.
                            float[] result1 = new float[1];
                            float[] result2 = new float[1];
                            Location.distanceBetween(st1.Latitude, st1.Longitude,
                                    clatitude,clongitude,result1);
                            Location.distanceBetween(st2.Latitude, st2.Longitude,
                                    clatitude,clongitude,result2);
                            return Float.compare(result1[0],result2[0]);
                        }
                    });
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                    // The tool rows are made visible only with two or more items; with one item
                    // their visibility is left as it was.
                    if(mRecyclerView.getAdapter().getItemCount()>1){
                        lnTools.setVisibility(View.VISIBLE);
                        lnSearchTool.setVisibility(View.VISIBLE);
                    }
                    swipeContainer.setRefreshing(false);
                }
            }
        };

        // A pull-to-refresh reruns the network load for the current category through
        // fetchTimelineAsync.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchTimelineAsync(0);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        mLayoutManager=new LinearLayoutManager(rootView.getContext());
        SharedPreferences sharedpreferences=PreferenceManager.getDefaultSharedPreferences(getContext());
        // The preference holds a string with the default "1". regionitemsta is indexed with
        // mregion - 1, so region 1 shows element 0. A stored value outside 1 to the array length
        // would throw here.
        mregion = Integer.parseInt(sharedpreferences.getString("region","1"));
        String[] regionitemsta = getResources().getStringArray(R.array.regions);
        tvRegion.setText(regionitemsta[mregion-1]);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Endless scrolling on the NestedScrollView that hosts the list: reaching the bottom
        // starts a load-more of the next batch from the network.
        nsrecont.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if( v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom is reached when scrollY is at least the last child's height minus
                    // the viewport height, the user is moving down, and no load is running. With a
                    // 3000 px child and an 1800 px viewport, it fires once scrollY reaches 1200
                    // while scrolling down.
                    if(scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())&&
                            scrollY > oldScrollY && loading) {
                        if(DetectConnection.checkInternetConnection(getContext())) {
                            //code to fetch more data for endless scrolling
                            swipeContainer.setRefreshing(true);
                            // Blocks further triggers from the same scroll until the load sets
                            // loading back to true.
                            loading = false;

                            // A region outside 1 to 9 leaves pageParams null.
                            String[] pageParams=null;
                            switch(mregion){
                                case 1:
                                    pageParams = db.GetCSPageParams(flang, categoryname);
                                    break;
                                case 2:
                                    pageParams = db.GetMCSPageParams(flang, categoryname);
                                    break;
                                case 3:
                                    pageParams = db.GetGHCSPageParams(flang, categoryname);
                                    break;
                                case 4:
                                    pageParams = db.GetTCSPageParams(flang, categoryname);
                                    break;
                                case 5:
                                    pageParams = db.GetMDCSPageParams(flang, categoryname);
                                    break;
                                case 6:
                                    pageParams = db.GetSLCSPageParams(flang, categoryname);
                                    break;
                                case 7:
                                    pageParams = db.GetTACSPageParams(flang, categoryname);
                                    break;
                                case 8:
                                    pageParams = db.GetBRCSPageParams(flang, categoryname);
                                    break;
                                case 9:
                                    pageParams = db.GetSHCSPageParams(flang, categoryname);
                                    break;
                            }
                            // true marks this as a load-more, so completion re-enables loading and
                            // scrolls to pastVisiblesItems + visibleItemCount.
                            CallCSPageTaskReplaceCall(db, getContext(), true, pageParams);

                        }else {
                            showrefreshwhole(mRecyclerView, imgwholerefresh);
                            mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
                        }
                    }
                }
            }
        });
        // Must run before LoadCategoryPagesData, which reads categoryname.
        categoryname=mParam2;
        // Mode 0 is Context.MODE_PRIVATE.
        mPrefs = (getContext().getSharedPreferences("lang",0));
        if(categoryname.equals("realestate"))tvrealestatenote.setVisibility(View.VISIBLE);
        else tvrealestatenote.setVisibility(View.GONE);
        // Creates db and shows the cached rows, then starts the network load when online.
        LoadCategoryPagesData();
        isDataLoaded=true;
        // When online, the host receives the category and this fragment. Offline, the button shows
        // the refresh image and the no-connection message instead.
        btnClean.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(DetectConnection.checkInternetConnection(getContext())) {
                    cListener.onCategoryPagesFragmentCleanListener(categoryname, CategoryPagesRFragment.this);
                }else {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
                }
            }
        });
        // Checking asks for confirmation before any location work. Unchecking stops location
        // updates and rebuilds the adapter from the database, which drops the distance order. That
        // includes the setChecked(false) calls made on cancel, denial or a settings failure.
        chkNearest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(chkNearest.isChecked()){
                    // Not cancelable, so the dialog closes only through one of its two buttons.
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.dialogconfirmcancel);
                    TextView dialogtext = (TextView) dialog.findViewById(R.id.dialogtext);
                    LinearLayout btncontinue = (LinearLayout) dialog.findViewById(R.id.btncontinue);
                    LinearLayout btncancel = (LinearLayout) dialog.findViewById(R.id.btncancel);
                    dialogtext.setText(getString(R.string.locationdatanote));

                    btncontinue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                    // Continue shows the note and starts the permission and settings chain. The
                    // list is sorted later, when locationCallback receives a fix.
                    txtNearestNote.setVisibility(View.VISIBLE);
                    findNearestPlace();

                    dialog.dismiss();
                }
            });

            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unchecking here re-enters this listener in its unchecked branch.
                    chkNearest.setChecked(false);
                    dialog.dismiss();
                }
            });
            dialog.show();

        }else{
            txtNearestNote.setVisibility(View.GONE);
            if(hasPermissions(PERMISSIONS)){
                mFusedLocationClient.removeLocationUpdates(locationCallback);
            }
            // Read from preferences rather than from mregion, so a region changed in settings
            // since the last load is used.
            int regionx = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
            switch(regionx){
                case 1:
                    // mHasADS takes precedence when both checkboxes are checked; mHasWAGS is
                    // consulted only when it is unchecked. A region outside 1 to 9 leaves mAdapter
                    // unchanged.
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontCSPagesWWAG(categoryname), categoryname,"", flang);
                        } else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 2:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMCSPagesWWAG(categoryname), categoryname,"", flang);
                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 3:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontGHCSPagesWADS(categoryname), categoryname,"", flang);
                    } else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontGHCSPagesWWAG(categoryname), categoryname,"", flang);
                        } else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontGHCSPages(categoryname), categoryname, "", flang);
                        }
                    }
                    break;
                case 4:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTCSPagesWWAG(categoryname), categoryname,"", flang);
                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 5:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMDCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMDCSPagesWWAG(categoryname), categoryname,"", flang);
                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMDCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 6:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSLCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSLCSPagesWWAG(categoryname), categoryname,"", flang);

                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSLCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 7:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTACSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTACSPagesWWAG(categoryname), categoryname,"", flang);
                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTACSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 8:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontBRCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontBRCSPagesWWAG(categoryname), categoryname,"", flang);
                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontBRCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
                case 9:
                    if (mHasADS.isChecked()) {
                        mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSHCSPagesWADS(categoryname), categoryname,"", flang);
                    }else {
                        if (mHasWAGS.isChecked()) {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSHCSPagesWWAG(categoryname), categoryname,"", flang);
                        }else {
                            mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSHCSPages(categoryname), categoryname,"", flang);
                        }
                    }
                    break;
            }
            mRecyclerView.setAdapter(mAdapter);
            // Set again so that typing filters the new adapter.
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

            // Two or more items show the tools and the clean button. Fewer items hide the tools,
            // but the clean button keeps its previous visibility.
            if(mRecyclerView.getAdapter().getItemCount()>1){
                lnTools.setVisibility(View.VISIBLE);
                lnSearchTool.setVisibility(View.VISIBLE);
                btnCleanContainer.setVisibility(View.VISIBLE);
            }else{
                lnTools.setVisibility(View.GONE);
                lnSearchTool.setVisibility(View.GONE);
            }
            swipeContainer.setRefreshing(false);
        }
    }
});

// Swaps the list between the WADS query and the plain query for the current region. Unchecking
// loads the plain list; the state of mHasWAGS is not consulted there.
mHasADS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
        ArrayList<CSPage> dbitems = null;
        if(mHasADS.isChecked()){
            try {

                // A non-numeric preference throws NumberFormatException, and a region outside 1 to
                // 9 reaches the default throw. Both are swallowed, leaving dbitems null.
                int regionx = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
                switch(regionx){
                    case 1:
                        dbitems = db.FrontCSPagesWADS(categoryname);
                        break;
                    case 2:
                        dbitems = db.FrontMCSPagesWADS(categoryname);
                        break;
                    case 3:
                        dbitems = db.FrontGHCSPagesWADS(categoryname);
                        break;
                    case 4:
                        dbitems = db.FrontTCSPagesWADS(categoryname);
                        break;
                    case 5:
                        dbitems = db.FrontMDCSPagesWADS(categoryname);
                        break;
                    case 6:
                        dbitems = db.FrontSLCSPagesWADS(categoryname);
                        break;
                    case 7:
                        dbitems = db.FrontTACSPagesWADS(categoryname);
                        break;
                    case 8:
                        dbitems = db.FrontBRCSPagesWADS(categoryname);
                        break;
                    case 9:
                        dbitems = db.FrontSHCSPagesWADS(categoryname);
                        break;
                    default:
                        throw new Exception("Region is undifined!");
                }
            }catch(Exception y){}
            // A non-empty result gets search and the clean button. An empty or null result is
            // still set as the adapter, which clears the previous rows, and the clean button is
            // hidden.
            if (dbitems != null){
                if(dbitems.size()>0){


                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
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
                }else{

                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
                    mRecyclerView.setAdapter(mAdapter);
                    btnCleanContainer.setVisibility(View.GONE);
                }
            }else{

                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
                mRecyclerView.setAdapter(mAdapter);
                btnCleanContainer.setVisibility(View.GONE);
            }
        }else{

            try {

                // As in the checked branch, parse failures and unknown regions end with dbitems
                // null.
                int regionx = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
                switch(regionx){
                    case 1:
                        dbitems = db.FrontCSPages(categoryname);
                        break;
                    case 2:
                        dbitems = db.FrontMCSPages(categoryname);
                        break;
                    case 3:
                        dbitems = db.FrontGHCSPages(categoryname);
                        break;
                    case 4:
                        dbitems = db.FrontTCSPages(categoryname);
                        break;
                    case 5:
                        dbitems = db.FrontMDCSPages(categoryname);
                        break;
                    case 6:
                        dbitems = db.FrontSLCSPages(categoryname);
                        break;
                    case 7:
                        dbitems = db.FrontTACSPages(categoryname);
                        break;
                    case 8:
                        dbitems = db.FrontBRCSPages(categoryname);
                        break;
                    case 9:
                        dbitems = db.FrontSHCSPages(categoryname);
                        break;
                    default:
                        throw new Exception("Region is undefined!");
                }

            }catch(Exception y){}
            if (dbitems != null) {
                if (dbitems.size() > 0) {
                    // The new list is unsorted; while location updates run, locationCallback
                    // re-sorts it on the next fix.
                    if(chkNearest.isChecked()){
                        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.gpstaketime));
                    }
                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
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
                    if (mRecyclerView.getAdapter().getItemCount()>1){
                        lnTools.setVisibility(View.VISIBLE);
                        lnSearchTool.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty plain list hides all tools. The refresh image and the message are
                    // shown only when offline.
                    lnTools.setVisibility(View.GONE);
                    lnSearchTool.setVisibility(View.GONE);
                    btnCleanContainer.setVisibility(View.GONE);
                        if (!DetectConnection.checkInternetConnection(getContext())) {
                        showrefreshwhole(mRecyclerView, imgwholerefresh);
                        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
                    }
                }

            }
        }
    }
});
// Same scheme as mHasADS, using the WWAG queries. Unchecking loads the plain list without
// consulting mHasADS.
mHasWAGS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayList<CSPage> dbitems = null;
        if (mHasWAGS.isChecked()) {
            try {

                // Parse failures and unknown regions are swallowed, leaving dbitems null.
                int regionx = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
                switch(regionx){
                    case 1:
                        dbitems = db.FrontCSPagesWWAG(categoryname);
                        break;
                    case 2:
                        dbitems = db.FrontMCSPagesWWAG(categoryname);
                        break;
                    case 3:
                        dbitems = db.FrontGHCSPagesWWAG(categoryname);
                        break;
                    case 4:
                        dbitems = db.FrontTCSPagesWWAG(categoryname);
                        break;
                    case 5:
                        dbitems = db.FrontMDCSPagesWWAG(categoryname);
                        break;
                    case 6:
                        dbitems = db.FrontSLCSPagesWWAG(categoryname);
                        break;
                    case 7:
                        dbitems = db.FrontTACSPagesWWAG(categoryname);
                        break;
                    case 8:
                        dbitems = db.FrontBRCSPagesWWAG(categoryname);
                        break;
                    case 9:
                        dbitems = db.FrontSHCSPagesWWAG(categoryname);
                        break;
                    default:
                        throw new Exception("Region is undifined!");
                }

            }catch(Exception y){}
            // As for mHasADS, an empty or null result still replaces the adapter and hides the
            // clean button.
            if (dbitems != null){
                if(dbitems.size()>0){
                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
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
                    }else{


                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
                    mRecyclerView.setAdapter(mAdapter);
                    btnCleanContainer.setVisibility(View.GONE);
                }
            }else{


                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
                mRecyclerView.setAdapter(mAdapter);
                btnCleanContainer.setVisibility(View.GONE);
            }
        } else {

            try {

                int regionx = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
                switch(regionx){
                    case 1:
                        dbitems = db.FrontCSPages(categoryname);
                        break;
                    case 2:
                        dbitems = db.FrontMCSPages(categoryname);
                        break;
                    case 3:
                        dbitems = db.FrontGHCSPages(categoryname);
                        break;
                    case 4:
                        dbitems = db.FrontTCSPages(categoryname);
                        break;
                    case 5:
                        dbitems = db.FrontMDCSPages(categoryname);
                        break;
                    case 6:
                        dbitems = db.FrontSLCSPages(categoryname);
                        break;
                    case 7:
                        dbitems = db.FrontTACSPages(categoryname);
                        break;
                    case 8:
                        dbitems = db.FrontBRCSPages(categoryname);
                        break;
                    case 9:
                        dbitems = db.FrontSHCSPages(categoryname);
                        break;
                    default:
                        throw new Exception("Region is undefined!");
                }

            }catch(Exception y){}
            if (dbitems != null){
                if(dbitems.size()>0){
                    // The plain list replaces any distance order; while updates run, the next fix
                    // sorts it again.
                    if(chkNearest.isChecked()){
                        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.gpstaketime));
                    }
                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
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
                    if (mRecyclerView.getAdapter().getItemCount()>1){
                        lnTools.setVisibility(View.VISIBLE);
                        lnSearchTool.setVisibility(View.VISIBLE);
                    }
                }else{
                    lnTools.setVisibility(View.GONE);
                    lnSearchTool.setVisibility(View.GONE);
                    btnCleanContainer.setVisibility(View.GONE);
                    if (!DetectConnection.checkInternetConnection(getContext())) {
                        showrefreshwhole(mRecyclerView, imgwholerefresh);
                        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
                    }
                }
            }
        }
    }
});


return rootView;
    }
    /**
     * Only the fine-location permission decides the branch. Without it, a rationale dialog appears
     * when the system advises one: Yes goes to askPermissions and No unchecks chkNearest.
     * Otherwise the permissions are requested directly. With the permission granted, the settings
     * check runs at once.
     */
    private void LoadStartGPS23() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.missinglpermission))
                        .setMessage(getString(R.string.missinglpermissionrequired))
                        .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                askPermissions(multiplePermissionLauncher);
                            }
                        })
                        .setNeutralButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                chkNearest.setChecked(false);
                            }
                        })
                        .create()
                        .show();
            } else {
                askPermissions(multiplePermissionLauncher);
            }
        } else {
            permittedlocationrequest();
        }
    }

    /**
     * Asks the settings client whether the device settings satisfy locationRequest. On success,
     * updates are requested and the spinner shows until locationCallback stops it. A resolvable
     * failure launches the system dialog, whose result returns to
     * locationsettingsdialogresultlauncher. An unavailable change unchecks chkNearest and reports
     * it.
     */
    private void permittedlocationrequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult(ApiException.class) rethrows a failed task as ApiException, which
                    // sends control to the catch below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    if (PERMISSIONS != null) {
                        for (String permission : PERMISSIONS) {
                            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                                multiplePermissionLauncher.launch(PERMISSIONS);
                                Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                            }
                            Log.d("PERMISSIONS", "Permission already granted: " + permission);
                        }
                        // Updates are delivered on the main looper, so locationCallback can touch
                        // views and the adapter directly.
                        mFusedLocationClient.requestLocationUpdates(locationRequest,
                                locationCallback,
                                Looper.getMainLooper());
                        swipeContainer.setRefreshing(true);
                    }

                } catch (ApiException exception) {
                    // Status codes other than the two handled here fall through with no action,
                    // leaving chkNearest checked.
                    switch (exception.getStatusCode()) {
                        case CommonStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                // Cast to a resolvable exception.
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // Show the settings dialog; the result arrives in locationsettingsdialogresultlauncher.
                                IntentSenderRequest isr = new IntentSenderRequest.Builder(resolvable.getResolution()).build();
                                locationsettingsdialogresultlauncher.launch(isr);
                            } catch (Exception e) {
                                // After detach, the UI is left alone.
                                if (CategoryPagesRFragment.this.isDetached()) {}
                                else {
                                    chkNearest.setChecked(false);
                                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetnogps));
                                }
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            chkNearest.setChecked(false);
                            mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetnogps));
                            break;
                    }
                }
            }
        });
    }

    /**
     * Used below API 23, where no runtime permission request is needed, so it goes straight to the
     * settings check.
     */
    private void LoadStartGPS(){ //find User latitude, longitude and accuracy
        permittedlocationrequest();
    }
    /**
     * Offers the system location source settings screen, and No cancels the dialog. Nothing here
     * observes what the user changes on that screen.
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
     * Each listener is assigned only if the context implements its interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCategoryPagesFragmentErrListener) {
            mListener = (OnCategoryPagesFragmentErrListener) context;
        }
        if (context instanceof OnCategoryPagesFragmentCleanListener) {
            cListener = (OnCategoryPagesFragmentCleanListener) context;
        }
    }

    /**
     * Works like onDestroy, but for a task whose runnable does not exist yet, it sets the matching
     * dontmake flag instead. The runnable created later then skips its listener messages.
     */
    @Override
    public void onDetach() {
        if(CallCSPageTaskReplaceRunnable!=null)
            CallCSPageTaskReplaceRunnable.killRunnable();
        else
            dontmakeCSPageTaskReplaceRunnable=true;
        if(CallCSPageTaskReplaceHandler!=null)
            CallCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(MyNetworkTaskReplaceRunnable!=null)
            MyNetworkTaskReplaceRunnable.killRunnable();
        else
            dontmakeMyNetworkTaskReplaceRunnable=true;
        if(MyNetworkTaskReplaceHandler!=null)
            MyNetworkTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(CallOPageNamesToCompareTaskReplaceRunnable!=null)
            CallOPageNamesToCompareTaskReplaceRunnable.killRunnable();
        else
            dontmakeOPageNamesToCompareTaskReplaceRunnable=true;
        if(CallOPageNamesToCompareTaskReplaceHandler!=null)
            CallOPageNamesToCompareTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(CallSingleCSPageTaskReplaceRunnable!=null)
            CallSingleCSPageTaskReplaceRunnable.killRunnable();
        else
            dontmakeSingleCSPageTaskReplaceRunnable=true;
        if(CallSingleCSPageTaskReplaceHandler!=null)
            CallSingleCSPageTaskReplaceHandler.removeCallbacksAndMessages(null);

        if(CallUpdateSinglePicTaskReplaceRunnable!=null)
            CallUpdateSinglePicTaskReplaceRunnable.killRunnable();
        else
            dontmakeUpdateSinglePicTaskReplaceRunnable=true;
        if(CallUpdateSinglePicTaskReplaceHandler!=null)
            CallUpdateSinglePicTaskReplaceHandler.removeCallbacksAndMessages(null);
        super.onDetach();
    }
    /**
     * Returns false when there is no adapter or it is empty. Otherwise it re-attaches mAdapter and
     * notifies it before returning true.
     */
    private boolean realisDataLoaded(){
        if(mAdapter==null||mAdapter.getItemCount()<=0)
            return false;
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
    }

    /**
     * Offline, it shows the refresh image, reports the missing connection and stops the spinner so
     * the refresh gesture ends. Online, it re-reads the region and starts a full (not load-more)
     * load with the parameters stored for this language and category.
     */
    public void fetchTimelineAsync(int page) {
    // Send the network request to fetch the updated data
    if(!DetectConnection.checkInternetConnection(getContext())) {
        showrefreshwhole(mRecyclerView, imgwholerefresh);
        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
        swipeContainer.setRefreshing(false);
        return;
    }
    String[] pageParams=null;
    // Re-read so that a region changed in settings applies to this refresh.
    mregion = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
    switch(mregion){
        case 1:
            pageParams = db.GetCSPageParams(flang, categoryname);
            break;
        case 2:
            pageParams = db.GetMCSPageParams(flang, categoryname);
            break;
        case 3:
            pageParams = db.GetGHCSPageParams(flang, categoryname);
            break;
        case 4:
            pageParams = db.GetTCSPageParams(flang, categoryname);
            break;
        case 5:
            pageParams = db.GetMDCSPageParams(flang, categoryname);
            break;
        case 6:
            pageParams = db.GetSLCSPageParams(flang, categoryname);
            break;
        case 7:
            pageParams = db.GetTACSPageParams(flang, categoryname);
            break;
        case 8:
            pageParams = db.GetBRCSPageParams(flang, categoryname);
            break;
        case 9:
            pageParams = db.GetSHCSPageParams(flang, categoryname);
            break;
    }
    CallCSPageTaskReplaceCall(db, getContext(), false, pageParams);
}

    /**
     * Downloads the image of every page in cspageList on one background thread. Then, on the main
     * thread, it stores each image locally, rewrites the page rows and rebuilds the adapter from
     * the database for aregion. downa marks a load-more.
     */
    public void getContactBitmapFromURIs(ArrayList<CSPage> cspageList, int aregion, CSPageDBOpenHelper dbv, Context pasedcontextv, Boolean downa) {
        // Eight slots; entries past cspageList.size() stay null. With three pages, indices 3 to 7
        // give null URLs, whose download throws and adds null. networkBitmaps then still has eight
        // entries, and indices 0 to 2 line up with the pages.
        String[] WR_URIs=new String[8];
        for (int i = 0; i< cspageList.size(); i++) {
            WR_URIs[i] = cspageList.get(i).PageImagePath;
        }
        URL [] onLineURLs = new URL[WR_URIs.length];
        for(int i=0;i<onLineURLs.length;++i) {
            try {
                onLineURLs[i] = new URL(WR_URIs[i]);
            } catch (MalformedURLException e) {
            }
        }
            // A fresh single-thread executor per call; the shutdown below lets the submitted task
            // finish and then ends the thread.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            // Bound to the main looper so that the posted runnable can touch views. The field
            // keeps it for onDetach and onDestroy.
            MyNetworkTaskReplaceHandler = new Handler(Looper.getMainLooper());
            // Filled on the executor thread and read in the posted runnable. The post happens only
            // after the download loop has finished.
            ArrayList<Bitmap> networkBitmaps = new ArrayList<>();

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < onLineURLs.length; i++) {
                        try {

                            Bitmap downloaded;
                            try (InputStream in = onLineURLs[i].openConnection().getInputStream()) {
                                downloaded = BitmapFactory.decodeStream(in);
                            }
                            // Exactly one entry is added per index, null on any failure, so bitmap
                            // i stays matched to page i.
                            networkBitmaps.add(downloaded);

                        } catch (Exception ex) {
                            networkBitmaps.add(null);
                        }
                    }

                    // Stored in the field before it is posted, so onDetach or onDestroy can kill
                    // it.
                    MyNetworkTaskReplaceRunnable = new SelsatixRunnable() {
                        @Override
                        public void run() {

                            for (int pagei = 0; pagei < cspageList.size(); pagei++) {
                                CSPage cspagem = cspageList.get(pagei);
                                if (networkBitmaps.get(pagei) != null) {

                                    // The file gets a random UUID name, so it does not overwrite
                                    // the page's previous image file.
                                    File tempf = saveBitmapIntoSDCardImage(pasedcontextv,networkBitmaps.get(pagei));
                                    if (tempf != null) {
                                        // WPageImagePath keeps the remote path, and PageImagePath
                                        // becomes the local absolute path. If saving fails, both
                                        // paths are left as they were.
                                        cspagem.WPageImagePath=cspagem.PageImagePath;
                                        cspagem.PageImagePath = tempf.getAbsolutePath();
                                    }
                                } else if (!cspagem.PageImagePath.isEmpty()) {
                                    if (cspagem.PageImagePath.startsWith("http")) {
                                        cspagem.WPageImagePath=cspagem.PageImagePath;
                                        cspagem.PageImagePath = "";
                                    }
                                }
                                // Runs before the table update, so the image name it looks up is
                                // the one stored before this load. That old file is deleted, and
                                // the new UUID-named file is kept.
                                DeletePageImage(pasedcontextv, dbv, cspagem.PageName, cspagem.Region);
                                switch (cspagem.Region) {
                                    case SelsatixCity:
                                        dbv.UpdateCSPageTable(cspagem, categoryname);
                                        break;
                                    case Mariamah:
                                        dbv.UpdateMCSPageTable(cspagem, categoryname);
                                        break;
                                    case Alghurfa:
                                        dbv.UpdateGHCSPageTable(cspagem, categoryname);
                                        break;
                                    case Taris:
                                        dbv.UpdateTCSPageTable(cspagem, categoryname);
                                        break;
                                    case Maduda:
                                        dbv.UpdateMDCSPageTable(cspagem, categoryname);
                                        break;
                                    case Salilah:
                                        dbv.UpdateSLCSPageTable(cspagem, categoryname);
                                        break;
                                    case Taribah:
                                        dbv.UpdateTACSPageTable(cspagem, categoryname);
                                        break;
                                    case Bowr:
                                        dbv.UpdateBRCSPageTable(cspagem, categoryname);
                                        break;
                                    case Shuhooh:
                                        dbv.UpdateSHCSPageTable(cspagem, categoryname);
                                        break;
                                }

                            }
                            // The adapter is built from a fresh database query, not from
                            // cspageList, so it shows the rows as stored after the updates above.
                            // A region outside 1 to 9 keeps the previous mAdapter.
                            switch(aregion){
                                case 1:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 2:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontMCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 3:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontGHCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 4:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontTCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 5:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontMDCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 6:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontSLCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 7:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontTACSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 8:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontBRCSPages(categoryname), categoryname,"", flang);
                                    break;
                                case 9:
                                    mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbv.FrontSHCSPages(categoryname), categoryname,"", flang);
                                    break;
                            }

                            // Two or more items show the tools and the clean button. Otherwise the
                            // tools are hidden and the clean button keeps its state.
                            if (mAdapter.getItemCount() > 1) {
                                lnTools.setVisibility(View.VISIBLE);
                                lnSearchTool.setVisibility(View.VISIBLE);
                                btnCleanContainer.setVisibility(View.VISIBLE);
                            } else {
                                lnTools.setVisibility(View.GONE);
                                lnSearchTool.setVisibility(View.GONE);
                            }
                            mRecyclerView.setAdapter(mAdapter);
                            // For a load-more, endless scrolling is re-enabled and the list
                            // scrolls back near where the user was.
                            if (downa) {
                                loading = true;
                                mRecyclerView.scrollToPosition(pastVisiblesItems + visibleItemCount);
                            }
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


                            // Ends the spinner turned on by the refresh or scroll that started the
                            // load.
                            swipeContainer.setRefreshing(false);
                        }
                    };
                    MyNetworkTaskReplaceHandler.post(MyNetworkTaskReplaceRunnable);
                }
            });
            executor.shutdown();
        }

    /**
     * Shows the cached rows for the current region at once. Then, when online, it turns on the
     * spinner and starts a network load whose results replace the adapter when they arrive. It
     * creates db, so it must run before any other method that uses it.
     */
    private void LoadCategoryPagesData(){
        imgwholerefresh.setVisibility(View.GONE);
        db = new CSPageDBOpenHelper(getContext());
        ArrayList<CSPage> dbitems = null;
            try{
                // A parse failure and a region outside 1 to 9 both end in the catch.
                mregion = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
                switch(mregion){
                    case 1:
                        dbitems = db.FrontCSPages(categoryname);
                        break;
                    case 2:
                        dbitems = db.FrontMCSPages(categoryname);
                        break;
                    case 3:
                        dbitems = db.FrontGHCSPages(categoryname);
                        break;
                    case 4:
                        dbitems = db.FrontTCSPages(categoryname);
                        break;
                    case 5:
                        dbitems = db.FrontMDCSPages(categoryname);
                        break;
                    case 6:
                        dbitems = db.FrontSLCSPages(categoryname);
                        break;
                    case 7:
                        dbitems = db.FrontTACSPages(categoryname);
                        break;
                    case 8:
                        dbitems = db.FrontBRCSPages(categoryname);
                        break;
                    case 9:
                        dbitems = db.FrontSHCSPages(categoryname);
                        break;
                    default:
                        throw new Exception("Region no identified");
                }
            }catch(Exception y){
                // Nothing is shown once the fragment is detached.
                if(CategoryPagesRFragment.this.isDetached()) {
                    return;
                }
                lnTools.setVisibility(View.GONE);
                lnSearchTool.setVisibility(View.GONE);
                btnCleanContainer.setVisibility(View.GONE);
                if (!DetectConnection.checkInternetConnection(getContext())) {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
                }
                dbitems = null;
            }
        if (dbitems != null){
            // A non-empty cache gets the adapter, search and the clean button; the tool rows need
            // two or more items.
            if(dbitems.size()>0){
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, dbitems, categoryname,"", flang);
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
                if (mRecyclerView.getAdapter().getItemCount()>1){
                    lnTools.setVisibility(View.VISIBLE);
                    lnSearchTool.setVisibility(View.VISIBLE);
                    btnCleanContainer.setVisibility(View.VISIBLE);
                }
            }else{


                // An empty cache sets no adapter and hides the tools. The message appears only
                // when offline, because online the network load follows.
                lnTools.setVisibility(View.GONE);
                lnSearchTool.setVisibility(View.GONE);
                if (!DetectConnection.checkInternetConnection(getContext())) {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
                }
            }
        }else{
            lnTools.setVisibility(View.GONE);
            lnSearchTool.setVisibility(View.GONE);
            btnCleanContainer.setVisibility(View.GONE);
            if (!DetectConnection.checkInternetConnection(getContext())) {
                showrefreshwhole(mRecyclerView, imgwholerefresh);
                mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection));
            }
        }
        // Connectivity is checked again, independent of the cache result, so a cached list is
        // still refreshed from the network.
        if(DetectConnection.checkInternetConnection(getContext())) {
                swipeContainer.setRefreshing(true);
            String[] pageParams=null;
            mregion = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("region","1"));
            switch(mregion){
                case 1:
                    pageParams = db.GetCSPageParams(flang, categoryname);
                    break;
                case 2:
                    pageParams = db.GetMCSPageParams(flang, categoryname);
                    break;
                case 3:
                    pageParams = db.GetGHCSPageParams(flang, categoryname);
                    break;
                case 4:
                    pageParams = db.GetTCSPageParams(flang, categoryname);
                    break;
                case 5:
                    pageParams = db.GetMDCSPageParams(flang, categoryname);
                    break;
                case 6:
                    pageParams = db.GetSLCSPageParams(flang, categoryname);
                    break;
                case 7:
                    pageParams = db.GetTACSPageParams(flang, categoryname);
                    break;
                case 8:
                    pageParams = db.GetBRCSPageParams(flang, categoryname);
                    break;
                case 9:
                    pageParams = db.GetSHCSPageParams(flang, categoryname);
                    break;
            }
            CallCSPageTaskReplaceCall(db, getContext(), false, pageParams);


            }
    }
    /**
     * pageParams must have at least four entries: [1] is minDate, [2] is maxDate and [3] is the
     * region number. Entry [0] is not read; the loader's category comes from categoryname. A
     * background thread waits for the loader's result in CSPageDBOpenHelper.csprslt, and a
     * runnable posted to the main thread turns it into pages or an error.
     */
    private void CallCSPageTaskReplaceCall(CSPageDBOpenHelper passeddb,Context pasedcontextm, boolean passedwithdown, String[] pageParams) {

        ExecutorService executor = Executors.newSingleThreadExecutor();
        CallCSPageTaskReplaceHandler = new Handler(Looper.getMainLooper());
        CSPageLoader csl = new CSPageLoader();
        // csprslt is a static field shared by every caller. It is set to "START" on the calling
        // thread before the executor starts, so the poll below cannot pick up a previous load's
        // result. A second call started before the first finishes resets it for both.
        CSPageDBOpenHelper.csprslt="START";
        csl.categoryname = categoryname;
        csl.minDate = pageParams[1];
        csl.maxDate = pageParams[2];
        // Overwrites the fragment's mregion with the region the params were stored for, which is
        // then passed on to getContactBitmapFromURIs.
        mregion = Integer.parseInt(pageParams[3]);
        csl.region=mregion;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    csl.join();
                    csl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.csprslt="";
                }
                // Wait until the loader thread replaces the "START" marker with its result
                while(CSPageDBOpenHelper.csprslt=="START"){try{Thread.sleep(5);}
                catch(Exception e) {
                    CSPageDBOpenHelper.csprslt="";
                }}
                // The field is assigned before posting, so onDetach and onDestroy can kill it.
                CallCSPageTaskReplaceRunnable=new SelsatixRunnable() {
                @Override
                public void run() {
                    try {
                        imgwholerefresh.setVisibility(View.GONE);
                        Deserialization deserial = new Deserialization();
                        // Only a SoapObject result deserializes; any other value, such as "",
                        // throws into the error branch.
                        ArrayList<CSPage> cspageList = deserial.SoapDeserializeArray(CSPage.class, (SoapObject) CSPageDBOpenHelper.csprslt);
                        // An empty result counts as a connection failure. A single page whose
                        // PageName contains "nopagesyet" counts as the no-pages case. Both are
                        // raised as exceptions so they share the error branch below.
                        if (cspageList.size() == 0) {
                            throw new Exception("weakinternet");
                        }else {
                            if (cspageList.size() == 1 && cspageList.get(0).PageName.contains("nopagesyet")) {
                                throw new Exception("nopagesyet");
                            }
                        }

                // On success, the work continues in getContactBitmapFromURIs, which stops the
                // spinner itself.
                getContactBitmapFromURIs(cspageList,mregion, passeddb,pasedcontextm,passedwithdown);
                }catch(Exception y){
                            // Stops the spinner and re-enables endless scrolling for a load-more.
                            // It then reports either the no-pages case with the category or a weak
                            // connection. Both messages are skipped once the runnable is killed or
                            // onDetach has set the flag.
                            swipeContainer.setRefreshing(false);
                            if (passedwithdown) loading = true;
                            if(y.getMessage().equals("nopagesyet")){
                                imgwholerefresh.setVisibility(View.GONE);
                                if(!getRunnableKill()&&!dontmakeCSPageTaskReplaceRunnable) {
                                    mListener.onCategoryPagesFragmentErrListener(categoryname);
                                }
                            }else {
                                showrefreshwhole(mRecyclerView, imgwholerefresh);
                                if(!getRunnableKill()&&!dontmakeCSPageTaskReplaceRunnable)
                                mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.weakinternet));
                            }
                        }
                    }
                };
                    CallCSPageTaskReplaceHandler.post(CallCSPageTaskReplaceRunnable);
                }
        });
        executor.shutdown();
    }
    /**
     * Deletes the named file from the "Dirdata" folder of the app's files directory. Returns false
     * when the file does not exist or cannot be deleted.
     */
    public boolean deleteBitmapFromSDCardImage(Context context, String picname){
        final File dir = new File(context.getFilesDir(), "Dirdata");
        final File file = new File(dir, picname);
        boolean deleted = file.delete();
        return deleted;
}
    /**
     * mkdir creates one level, which is enough because getFilesDir() already exists. Each call
     * writes a new random-UUID .jpg at JPEG quality 100, so every saved image is a separate file.
     */
    public File saveBitmapIntoSDCardImage(Context context, Bitmap bitmap) { //Store a bitmap as a JPEG in the app's files directory
        final File dir = new File(context.getFilesDir(), "Dirdata");
            if (!dir.exists()) {
                dir.mkdir();
            }
        final String filename = UUID.randomUUID().toString() + ".jpg";
        final File file = new File(dir, filename);
            try {
                final FileOutputStream outputStream = new FileOutputStream(file);
                boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                // compress reports false when the bitmap could not be encoded; that case gets the
                // same cleanup as an exception.
                if (!written) {
                    file.delete();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
            // A failed write is printed, the partial file is removed and null is returned.
            return file;
    }
    /**
     * Looks up the stored image path of a page in the table for its region, takes the part after
     * the last '/' and deletes that name from "Dirdata". A stored "/files/Dirdata/ab12.jpg"
     * deletes "ab12.jpg". A path with no '/' is used whole, because lastIndexOf returns -1 and
     * substring(0) keeps everything.
     */
    private boolean DeletePageImage(Context passedcontext, CSPageDBOpenHelper passeddb, String passedpagename, CSPage.RegionEnum passedregion){
        // Stays "Error" when no case matches. A getter returning "Error" has the same effect: the
        // method returns false without deleting anything.
        String imagename="Error";

        switch(passedregion){
            case SelsatixCity:
                imagename=passeddb.GetPageImage(passedpagename);
                break;
            case Mariamah:
                imagename=passeddb.GetMPageImage(passedpagename);
                break;
            case Alghurfa:
                imagename=passeddb.GetGHPageImage(passedpagename);
                break;
            case Taris:
                imagename=passeddb.GetTPageImage(passedpagename);
                break;
            case Maduda:
                imagename=passeddb.GetMDPageImage(passedpagename);
                break;
            case Salilah:
                imagename=passeddb.GetSLPageImage(passedpagename);
                break;
            case Taribah:
                imagename=passeddb.GetTAPageImage(passedpagename);
                break;
            case Bowr:
                imagename=passeddb.GetBRPageImage(passedpagename);
                break;
            case Shuhooh:
                imagename=passeddb.GetSHPageImage(passedpagename);
                break;
        }
        if(!imagename.equals("Error")) {
            return deleteBitmapFromSDCardImage(passedcontext, imagename.substring(imagename.lastIndexOf('/') + 1));
        }
return false;
    }
    /**
     * Refreshes the page at list position mposition. A CSPageSingleLoader fetch is awaited through
     * CSPageDBOpenHelper.scsprslt. Then, on the main thread, the result replaces the stored row
     * and the adapter item, and a success message with the page title is sent. No image is
     * downloaded here: the received PageImagePath is stored as is and copied to WPageImagePath.
     */
    public void CallSingleCSPageTaskReplace(String pagenamev, String regionv, int mposition, CategoryPagesRFragment categoryfragd, String categorynamem) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CallSingleCSPageTaskReplaceHandler = new Handler(Looper.getMainLooper());
        Context pasedcontextm = categoryfragd.getContext();
        CSPageSingleLoader scsl = new CSPageSingleLoader();
        // Set before the executor starts; the polling loop below waits for the loader to replace
        // it.
        CSPageDBOpenHelper.scsprslt="START";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    scsl.pagename = pagenamev;
                    scsl.categoryname = categorynamem;
                    scsl.region=Integer.parseInt(regionv);
                    scsl.join();
                    scsl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.scsprslt="";
                }
                // Polls every 5 ms like the full load. An interrupted sleep ends the wait with "",
                // whose cast to SoapObject then fails into the item error message.
                while(CSPageDBOpenHelper.scsprslt=="START"){try{Thread.sleep(5);}
                catch(Exception e) {
                    CSPageDBOpenHelper.scsprslt="";
                }}
                CallSingleCSPageTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            CSPage cspagem = new CSPage();
                            Deserialization deserial = new Deserialization();
                            deserial.SoapDeserialize(cspagem, (SoapObject) CSPageDBOpenHelper.scsprslt);
                            // The old local image is deleted before the row is overwritten,
                            // because afterwards the stored name is the new one.
                            DeletePageImage(pasedcontextm,categoryfragd.db, cspagem.PageName, cspagem.Region);
                            cspagem.WPageImagePath = cspagem.PageImagePath;
                            switch(cspagem.Region){
                                case SelsatixCity:
                                    categoryfragd.db.UpdateCSPageTable(cspagem, categorynamem);
                                    break;
                                case Mariamah:
                                    categoryfragd.db.UpdateMCSPageTable(cspagem, categorynamem);
                                    break;
                                case Alghurfa:
                                    categoryfragd.db.UpdateGHCSPageTable(cspagem, categorynamem);
                                    break;
                                case Taris:
                                    categoryfragd.db.UpdateTCSPageTable(cspagem, categorynamem);
                                    break;
                                case Maduda:
                                    categoryfragd.db.UpdateMDCSPageTable(cspagem, categorynamem);
                                    break;
                                case Salilah:
                                    categoryfragd.db.UpdateSLCSPageTable(cspagem, categorynamem);
                                    break;
                                case Taribah:
                                    categoryfragd.db.UpdateTACSPageTable(cspagem, categorynamem);
                                    break;
                                case Bowr:
                                    categoryfragd.db.UpdateBRCSPageTable(cspagem, categorynamem);
                                    break;
                                case Shuhooh:
                                    categoryfragd.db.UpdateSHCSPageTable(cspagem, categorynamem);
                                    break;
                                default:
                                    throw new Exception("Error in updating table after deleting picture");
                            }

                            // mposition must still point at the same page in the adapter's list.
                            categoryfragd.mAdapter.cspageItemList.set(mposition, cspagem);
                            categoryfragd.mAdapter.notifyDataSetChanged();

                            if(categoryfragd!=null) {
                                categoryfragd.swipeContainer.setRefreshing(false);
                            }
                            // "en" picks PageEnTitle; any other language picks PageArTitle.
                            if(flang.equals("en")){
                            mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.successfulitemupdate) + cspagem.PageEnTitle);
                            }else{
                                mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.successfulitemupdate) + cspagem.PageArTitle);
                            }
                        } catch (Exception e1) {
                            // A killed or detached task reports nothing.
                            if (dontmakeSingleCSPageTaskReplaceRunnable||getRunnableKill()){

                            }else {
                                if (categoryfragd != null) {
                                    categoryfragd.swipeContainer.setRefreshing(false);
                                }
                                if (mListener != null) {
                                    mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.itemerror1));
                                }
                            }
                        }
                    }
                };
                    CallSingleCSPageTaskReplaceHandler.post(CallSingleCSPageTaskReplaceRunnable);
                }
        });
        executor.shutdown();
        }
    /**
     * Downloads one image from urlv on a background thread. Then, on the main thread, it stores
     * the image locally in cspagem, writes the row for its region and notifies the adapter.
     */
    public void CallUpdateSinglePicTaskReplace(CSPage cspagem, CategoryPagesRFragment categoryfrag, String categoryname, boolean z, URL urlv){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CallUpdateSinglePicTaskReplaceHandler = new Handler(Looper.getMainLooper());
        Boolean wholeitem = z;
        // A one-element array, so the background Runnable can hand the bitmap to the posted one; a
        // failed download leaves null.
        Bitmap[] networkBitmap = {null};
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try (InputStream in = urlv.openConnection().getInputStream()) {
                        networkBitmap[0] = BitmapFactory.decodeStream(in);
                    }
                } catch (Exception ex) {
                    networkBitmap[0]=null;
                }
                CallUpdateSinglePicTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {

                        // A saved image replaces PageImagePath with the local file and leaves
                        // WPageImagePath as it was. Without a bitmap, an http path moves to
                        // WPageImagePath. An empty path reports an empty picture unless the task
                        // was killed or detached, and any other path stays as it is.
                        if (networkBitmap[0] != null) {
                            File tempf = saveBitmapIntoSDCardImage(categoryfrag.getContext(), networkBitmap[0]);
                            if (tempf != null) cspagem.PageImagePath = tempf.getAbsolutePath();
                        } else {
                            if (!cspagem.PageImagePath.isEmpty()) {
                                if (cspagem.PageImagePath.startsWith("http")) {
                                    cspagem.WPageImagePath = cspagem.PageImagePath;
                                    cspagem.PageImagePath = "";
                                }
                            } else {
                                if(dontmakeUpdateSinglePicTaskReplaceRunnable||getRunnableKill()){
                                }else {
                                    mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.listpictureempty));
                                }
                            }
                        }
                        // The row is written in every case, including after a failed download.
                        categoryfrag.swipeContainer.setRefreshing(false);
                        switch(cspagem.Region){
                            case SelsatixCity:
                                categoryfrag.db.UpdateCSPageTable(cspagem, categoryname);
                                break;
                            case Mariamah:
                                categoryfrag.db.UpdateMCSPageTable(cspagem, categoryname);
                                break;
                            case Alghurfa:
                                categoryfrag.db.UpdateGHCSPageTable(cspagem, categoryname);
                                break;
                            case Taris:
                                categoryfrag.db.UpdateTCSPageTable(cspagem, categoryname);
                                break;
                            case Maduda:
                                categoryfrag.db.UpdateMDCSPageTable(cspagem, categoryname);
                                break;
                            case Salilah:
                                categoryfrag.db.UpdateSLCSPageTable(cspagem, categoryname);
                                break;
                            case Taribah:
                                categoryfrag.db.UpdateTACSPageTable(cspagem, categoryname);
                                break;
                            case Bowr:
                                categoryfrag.db.UpdateBRCSPageTable(cspagem, categoryname);
                                break;
                            case Shuhooh:
                                categoryfrag.db.UpdateSHCSPageTable(cspagem, categoryname);
                                break;
                        }

                        categoryfrag.mAdapter.notifyDataSetChanged();
                    }
                };
                    CallUpdateSinglePicTaskReplaceHandler.post(CallUpdateSinglePicTaskReplaceRunnable);
                }
        });
        executor.shutdown();
    }

    /**
     * Fetches the names of the category's pages that exist online. Every shown page missing from
     * those names is removed from the database, the image folder and the adapter, and the number
     * removed is reported.
     */
    public void CallOPageNamesToCompareTaskReplace(CategoryPagesRFragment categoryfragd, String categorynamev, String regionv) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        CallOPageNamesToCompareTaskReplaceHandler = new Handler(Looper.getMainLooper());
        Context pasedcontextm = categoryfragd.getContext();
        OnlinePageNamesLoader opnl = new OnlinePageNamesLoader();
        // Set before the executor starts; the loop below waits for the loader to replace it.
        CSPageDBOpenHelper.opnrslt="START";
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    opnl.categoryname = categorynamev;
                    opnl.region=Integer.valueOf(regionv);
                    opnl.join();
                    opnl.start();
                } catch (InterruptedException e) {
                    // An interrupt only stops the spinner here; the loop below still waits.
                    categoryfragd.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeContainer.setRefreshing(false);
                        }
                    });
                }
                while(CSPageDBOpenHelper.opnrslt=="START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        categoryfragd.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                swipeContainer.setRefreshing(false);
                            }
                        });
                        // An interrupted sleep ends the wait with "", which leads into the
                        // empty-result case handled in the runnable.
                        CSPageDBOpenHelper.opnrslt = "";
                    }
                }
                CallOPageNamesToCompareTaskReplaceRunnable = new SelsatixRunnable() {
                    @Override
                    public void run() {
                        try {
                            String spagearname = "";
                            if (!CSPageDBOpenHelper.opnrslt.isEmpty()) {
                                spagearname = CSPageDBOpenHelper.opnrslt;
                            }
                            // Names are separated by '#'. Arrays.asList gives a fixed-size view
                            // that is used only for contains.
                            List<String> onlinenames = Arrays.asList(spagearname.split("#"));
                            ArrayList<CSPage> allmycsplist = ((CSPageRecyclerViewDataAdapter) categoryfragd.mRecyclerView.getAdapter()).cspageItemList;
                            int deletedcount = 0;
                            // Remove local pages that are no longer listed online
                            for (int item = allmycsplist.size() - 1; item > -1; --item) {
                                CSPage.RegionEnum regionxx = allmycsplist.get(item).Region;
                                int regionx = regionxx.getValue();
                                // Each local name is compared with whole '#'-separated names
                                // from the result. With an empty result no non-empty PageName
                                // matches, so every page in the list is cleaned.
                                if (onlinenames.contains(allmycsplist.get(item).PageName)) {
                                } else {
                                    // The local image is deleted before the Clean call removes the
                                    // row that names it.
                                    DeletePageImage(getContext(), db, allmycsplist.get(item).PageName, regionxx);
                                    switch(regionxx) {
                                        case SelsatixCity:
                                            db.CleanTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Mariamah:
                                            db.CleanMTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Alghurfa:
                                            db.CleanGHTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Taris:
                                            db.CleanTTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Maduda:
                                            db.CleanMDTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Salilah:
                                            db.CleanSLTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Taribah:
                                            db.CleanTATables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Bowr:
                                            db.CleanBRTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        case Shuhooh:
                                            db.CleanSHTables(allmycsplist.get(item).PageName, regionx);
                                            break;
                                        default:
                                            // An unknown region stops the walk with the
                                            // cleanfailed message; pages already removed stay
                                            // removed.
                                            throw new Exception("Error while cleaning table");
                                    }
                                    // The list belongs to the adapter, so removing from it and
                                    // notifying keeps the shown rows in step.
                                    allmycsplist.remove(item);
                                    categoryfragd.mRecyclerView.getAdapter().notifyItemRemoved(item);
                                    deletedcount++;
                                }
                            }
                            categoryfragd.mRecyclerView.getAdapter().notifyDataSetChanged();
                            categoryfragd.swipeContainer.setRefreshing(false);
                            // Reports the count followed by the cleaned text, or that nothing
                            // needed cleaning, unless the task was killed or detached.
                            if (deletedcount > 0) {
                                if(dontmakeOPageNamesToCompareTaskReplaceRunnable||getRunnableKill()){

                                }else {
                                    mListener.onCategoryPagesFragmentItemErrListener(deletedcount + " " + getResources().getString(R.string.cleaned));
                                }
                            } else {
                                if(dontmakeOPageNamesToCompareTaskReplaceRunnable||getRunnableKill()){

                                }else {
                                    mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.noneedtoclean));
                                }
                            }
                        } catch (Exception y) {
                            if(dontmakeOPageNamesToCompareTaskReplaceRunnable||getRunnableKill()){

                            }else {
                                if (categoryfragd != null) {
                                    categoryfragd.swipeContainer.setRefreshing(false);
                                }
                                if (mListener != null) {

                                    if(dontmakeOPageNamesToCompareTaskReplaceRunnable||getRunnableKill()){

                                    }else {
                                        categoryfragd.swipeContainer.setRefreshing(false);
                                        mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.cleanfailed));
                                    }
                                }
                            }
                        }
                    }
                };
                    CallOPageNamesToCompareTaskReplaceHandler.post(CallOPageNamesToCompareTaskReplaceRunnable);
                }
        });
        executor.shutdown();

        }
    /**
     * onCategoryPagesFragmentErrListener receives the category when a load finds no pages.
     * onCategoryPagesFragmentItemErrListener receives every other message, including successes.
     */
    public interface OnCategoryPagesFragmentErrListener {
        void onCategoryPagesFragmentErrListener(String categoryname);
        void onCategoryPagesFragmentItemErrListener(String message);
    }
    /**
     * Called from the clean button with the category and this fragment.
     */
    public interface OnCategoryPagesFragmentCleanListener {
        void onCategoryPagesFragmentCleanListener(String categoryname, CategoryPagesRFragment categoryfrag);
    }
    /**
     * AsyncTask form of CallUpdateSinglePicTaskReplace. doInBackground downloads the first URL
     * passed to execute, and onPostExecute stores the image, writes the row and notifies the
     * adapter. Unlike the Runnable form, its empty-path message does not check kill or detach
     * state.
     */
    public class CallUpdateSinglePicTask extends AsyncTask<URL, Void, Bitmap> {
        CSPage cspagem;
        CategoryPagesRFragment categoryfrag;
        String categoryname;
        Boolean wholeitem;
        public CallUpdateSinglePicTask(CSPage cspagev, CategoryPagesRFragment categoryfragd, String categorynamev, Boolean itemtotal){
            cspagem = cspagev;
            categoryfrag = categoryfragd;
            categoryname = categorynamev;
            wholeitem = itemtotal;
        }

        @Override
        protected Bitmap doInBackground(URL... onLineURLs) {
            Bitmap networkBitmap=null;
            try {

                try (InputStream in = onLineURLs[0].openConnection().getInputStream()) {
                    networkBitmap = BitmapFactory.decodeStream(in);
                }

            } catch (Exception ex) {
                networkBitmap=null;
            }
            return networkBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap networkBitmap) {

                    if (networkBitmap != null) {
                        File tempf = saveBitmapIntoSDCardImage(categoryfrag.getContext(), networkBitmap);
                        if (tempf != null) cspagem.PageImagePath = tempf.getAbsolutePath();
                    } else {
                        if(cspagem.PageImagePath.isEmpty())
                            mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.listpictureempty));
                        else{
                            if (cspagem.PageImagePath.startsWith("http")) {
                                cspagem.WPageImagePath=cspagem.PageImagePath;
                                cspagem.PageImagePath = "";
                            }
                        }
                    }
                    categoryfrag.swipeContainer.setRefreshing(false);
                    switch(cspagem.Region){
                        case SelsatixCity:
                            categoryfrag.db.UpdateCSPageTable(cspagem, categoryname);
                            break;
                        case Mariamah:
                            categoryfrag.db.UpdateMCSPageTable(cspagem, categoryname);
                            break;
                        case Alghurfa:
                            categoryfrag.db.UpdateGHCSPageTable(cspagem, categoryname);
                            break;
                        case Taris:
                            categoryfrag.db.UpdateTCSPageTable(cspagem, categoryname);
                            break;
                        case Maduda:
                            categoryfrag.db.UpdateMDCSPageTable(cspagem, categoryname);
                            break;
                        case Salilah:
                            categoryfrag.db.UpdateSLCSPageTable(cspagem, categoryname);
                            break;
                        case Taribah:
                            categoryfrag.db.UpdateTACSPageTable(cspagem, categoryname);
                            break;
                        case Bowr:
                            categoryfrag.db.UpdateBRCSPageTable(cspagem, categoryname);
                            break;
                        case Shuhooh:
                            categoryfrag.db.UpdateSHCSPageTable(cspagem, categoryname);
                            break;
                    }
                    categoryfrag.mAdapter.notifyDataSetChanged();
                }
    }
    /**
     * AsyncTask form of CallOPageNamesToCompareTaskReplace. execute takes the category and the
     * region number as strings, and onPostExecute removes local pages missing from the online
     * names.
     */
    public class CallOPageNamesToCompareTask extends AsyncTask<String, Void, Object> {
        Context pasedcontextm;
        OnlinePageNamesLoader opnl;
        String categorynamem;
        CategoryPagesRFragment categoryfragd;
        public CallOPageNamesToCompareTask(CategoryPagesRFragment categoryfragv) {
            pasedcontextm = categoryfragv.getContext();
            opnl = new OnlinePageNamesLoader();
            categoryfragd=categoryfragv;
            // Set in the constructor, on the thread that creates the task, before doInBackground
            // starts polling.
            CSPageDBOpenHelper.opnrslt="START";
        }
        @Override
        protected Object doInBackground(String... passedpara) {
            String regionv ="";
            try {
                categorynamem=passedpara[0];
                opnl.categoryname = categorynamem;
                regionv=passedpara[1];
                opnl.region=Integer.valueOf(regionv);
                opnl.join();
                opnl.start();
            } catch (InterruptedException e) {
                categoryfragd.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeContainer.setRefreshing(false);
                    }
                });
                return null;
            }
            // Polls every 5 ms until the loader replaces "START". An interrupted sleep stops the
            // spinner and ends the wait with "".
            while(CSPageDBOpenHelper.opnrslt=="START") {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    categoryfragd.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            swipeContainer.setRefreshing(false);
                        }
                    });
                    CSPageDBOpenHelper.opnrslt = "";
                }
            }
            return CSPageDBOpenHelper.opnrslt;
        }
        protected void onPostExecute(Object o) {
            try {
                String spagearname="";
                // A null result, from an interrupt before the loader started, becomes an empty
                // name list.
                if(o!=null)spagearname=o.toString();
                List<String> onlinenames=Arrays.asList(spagearname.split("#"));
                ArrayList<CSPage> allmycsplist=((CSPageRecyclerViewDataAdapter)categoryfragd.mRecyclerView.getAdapter()).cspageItemList;
                int deletedcount=0;
                // Walks backwards, as the Runnable form does, so removals do not shift unvisited
                // indices.
                for(int item=allmycsplist.size()-1;item>-1;--item) {
                    CSPage.RegionEnum regionxx = allmycsplist.get(item).Region;
                    int regionx = regionxx.getValue();
                    if(onlinenames.contains(allmycsplist.get(item).PageName)){
                    }else{
                        DeletePageImage(getContext(),db,allmycsplist.get(item).PageName,regionxx);
                        switch(regionxx) {
                            case SelsatixCity:
                                db.CleanTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Mariamah:
                                db.CleanMTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Alghurfa:
                                db.CleanGHTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Taris:
                                db.CleanTTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Maduda:
                                db.CleanMDTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Salilah:
                                db.CleanSLTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Taribah:
                                db.CleanTATables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Bowr:
                                db.CleanBRTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            case Shuhooh:
                                db.CleanSHTables(allmycsplist.get(item).PageName, regionx);
                                break;
                            default:
                                throw new Exception("Error while cleaning table");
                        }
                        allmycsplist.remove(item);
                        categoryfragd.mRecyclerView.getAdapter().notifyItemRemoved(item);
                        deletedcount++;
                    }
                }
                categoryfragd.mRecyclerView.getAdapter().notifyDataSetChanged();
                categoryfragd.swipeContainer.setRefreshing(false);
                if(deletedcount>0) {
                    mListener.onCategoryPagesFragmentItemErrListener(deletedcount + " "+ getResources().getString(R.string.cleaned));
                }else{
                    mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.noneedtoclean));
                }
            } catch (Exception y) {
                // isDetached refers to the enclosing fragment, so a detached fragment reports
                // nothing.
                if (isDetached()){

                }else{
                    if(categoryfragd!=null){
                        categoryfragd.swipeContainer.setRefreshing(false);
                    }
                    if(mListener!=null){

                        categoryfragd.swipeContainer.setRefreshing(false);
                        mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.cleanfailed));
                    }
                }
            }
        }
    }
    /**
     * AsyncTask form of CallSingleCSPageTaskReplace. execute takes the page name and the region
     * number, and the constructor fixes the list position and the category.
     */
    public class CallSingleCSPageTask extends AsyncTask<String,Void,Object>{
        Context pasedcontextm;
        CSPageSingleLoader scsl;
        int mposition;
        CategoryPagesRFragment categoryfragd;
        String categorynamem;
        public CallSingleCSPageTask(int positionv, CategoryPagesRFragment categoryfragv, String categorynamev){
            pasedcontextm = categoryfragv.getContext();
            scsl = new CSPageSingleLoader();
            categoryfragd = categoryfragv;
            CSPageDBOpenHelper.scsprslt="START";
            categorynamem=categorynamev;
            mposition=positionv;
        }
        @Override
        protected Object doInBackground(String... passedpagename) {
            String regionv = "";
            try {
                scsl.pagename = passedpagename[0];
                scsl.categoryname = categorynamem;
                regionv=passedpagename[1];
                scsl.region=Integer.parseInt(regionv);
                scsl.join();
                scsl.start();
            } catch (InterruptedException e) {
                return null;
            }
            // Polls every 5 ms until the loader replaces "START"; an interrupted sleep ends the
            // wait with "".
            while(CSPageDBOpenHelper.scsprslt=="START"){
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.scsprslt = "";
                    }
                }
            return CSPageDBOpenHelper.scsprslt;
        }
        protected void onPostExecute(Object o){
            try {
                CSPage cspagem = new CSPage();
                Deserialization deserial = new Deserialization();
                // A result that is not a SoapObject, such as "", makes the cast throw, which ends
                // in the item error message.
                deserial.SoapDeserialize(cspagem, (SoapObject) o);
                DeletePageImage(pasedcontextm,categoryfragd.db, cspagem.PageName, cspagem.Region);
                cspagem.WPageImagePath = cspagem.PageImagePath;
                switch(cspagem.Region){
                    case SelsatixCity:
                        categoryfragd.db.UpdateCSPageTable(cspagem, categorynamem);
                        break;
                    case Mariamah:
                        categoryfragd.db.UpdateMCSPageTable(cspagem, categorynamem);
                        break;
                    case Alghurfa:
                        categoryfragd.db.UpdateGHCSPageTable(cspagem, categorynamem);
                        break;
                    case Taris:
                        categoryfragd.db.UpdateTCSPageTable(cspagem, categorynamem);
                        break;
                    case Maduda:
                        categoryfragd.db.UpdateMDCSPageTable(cspagem, categorynamem);
                        break;
                    case Salilah:
                        categoryfragd.db.UpdateSLCSPageTable(cspagem, categorynamem);
                        break;
                    case Taribah:
                        categoryfragd.db.UpdateTACSPageTable(cspagem, categorynamem);
                        break;
                    case Bowr:
                        categoryfragd.db.UpdateBRCSPageTable(cspagem, categorynamem);
                        break;
                    case Shuhooh:
                        categoryfragd.db.UpdateSHCSPageTable(cspagem, categorynamem);
                        break;
                    default:
                        throw new Exception("Error in updating table after deleting picture");
                }
                // mposition must still point at the same page in the adapter's list.
                categoryfragd.mAdapter.cspageItemList.set(mposition, cspagem);
                categoryfragd.mAdapter.notifyDataSetChanged();
                if(categoryfragd!=null) {
                    categoryfragd.swipeContainer.setRefreshing(false);
                }
                if(flang.equals("en")){
                    mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.successfulitemupdate)+ cspagem.PageEnTitle);
                }else{
                    mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.successfulitemupdate)+cspagem.PageArTitle);
                }
            }catch(Exception y){
                if (isDetached()){

                }else {
                    if (categoryfragd != null) {
                        categoryfragd.swipeContainer.setRefreshing(false);
                    }
                    if (mListener != null) {
                        mListener.onCategoryPagesFragmentItemErrListener(getResources().getString(R.string.itemerror1));
                    }
                }
            }
        }
    }
/**
 * AsyncTask form of getContactBitmapFromURIs. doInBackground downloads each URL in order and adds
 * null for failures, so bitmap i matches page i. onPostExecute saves the images, rewrites the rows
 * and rebuilds the adapter for the region given to the constructor.
 */
private class MyNetworkTask extends AsyncTask<URL, Void, ArrayList<Bitmap>> {
    ArrayList<CSPage> cspagelistm;
    CSPageDBOpenHelper dbm;
    /**
     * Shadows the fragment's mregion; it selects which Front query rebuilds the adapter.
     */
    int mregion;
    Context pasedcontextm;
    Boolean mdown;
    public MyNetworkTask(ArrayList<CSPage> cspagelistv, int aregion,CSPageDBOpenHelper db, Context pasedcontext, Boolean downa) {
        cspagelistm = cspagelistv;
        dbm = db;
        pasedcontextm = pasedcontext;
        mdown = downa;
        mregion = aregion;
    }
    @Override
    protected ArrayList<Bitmap> doInBackground(URL... onlineURLs) {
        ArrayList<Bitmap> networkBitmaps = new ArrayList<>();
        for (int i = 0; i < onlineURLs.length; i++) {
            try {
                // Download Image

                Bitmap networkBitmap;
                try (InputStream in = onlineURLs[i].openConnection().getInputStream()) {
                    networkBitmap = BitmapFactory.decodeStream(in);
                }
                networkBitmaps.add(networkBitmap);
            } catch (Exception ex) {
                networkBitmaps.add(null);
            }
        }
        return networkBitmaps;
    }
    @Override
    protected void onPostExecute(ArrayList<Bitmap> networkBitmaps) {
        for (int pagei = 0; pagei < cspagelistm.size(); pagei++) {
            CSPage cspagem = cspagelistm.get(pagei);
            // In this branch a saved image only replaces PageImagePath; WPageImagePath is not set,
            // unlike in getContactBitmapFromURIs.
            if (networkBitmaps.get(pagei) != null) {

                File tempf = saveBitmapIntoSDCardImage(pasedcontextm, networkBitmaps.get(pagei));
                if (tempf != null) cspagem.PageImagePath = tempf.getAbsolutePath();
            } else if (!cspagem.PageImagePath.isEmpty()) {
                if (cspagem.PageImagePath.startsWith("http")) {
                    cspagem.WPageImagePath = cspagem.PageImagePath;
                    cspagem.PageImagePath = "";
                }
            }
            // Deletes the previously stored image before the row is rewritten.
            DeletePageImage(pasedcontextm, dbm, cspagem.PageName, cspagem.Region);
            switch (cspagem.Region) {
                case SelsatixCity:
                    dbm.UpdateCSPageTable(cspagem, categoryname);
                    break;
                case Mariamah:
                    dbm.UpdateMCSPageTable(cspagem, categoryname);
                    break;
                case Alghurfa:
                    dbm.UpdateGHCSPageTable(cspagem, categoryname);
                    break;
                case Taris:
                    dbm.UpdateTCSPageTable(cspagem, categoryname);
                    break;
                case Maduda:
                    dbm.UpdateMDCSPageTable(cspagem, categoryname);
                    break;
                case Salilah:
                    dbm.UpdateSLCSPageTable(cspagem, categoryname);
                    break;
                case Taribah:
                    dbm.UpdateTACSPageTable(cspagem, categoryname);
                    break;
                case Bowr:
                    dbm.UpdateBRCSPageTable(cspagem, categoryname);
                    break;
                case Shuhooh:
                    dbm.UpdateSHCSPageTable(cspagem, categoryname);
                    break;
            }

        }
        // The adapter is rebuilt from the fragment's db rather than from dbm.
        switch(mregion){
            case 1:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontCSPages(categoryname), categoryname,"", flang);
                break;
            case 2:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMCSPages(categoryname), categoryname,"", flang);
                break;
            case 3:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontGHCSPages(categoryname), categoryname,"", flang);
                break;
            case 4:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTCSPages(categoryname), categoryname,"", flang);
                break;
            case 5:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontMDCSPages(categoryname), categoryname,"", flang);
                break;
            case 6:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSLCSPages(categoryname), categoryname,"", flang);
                break;
            case 7:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontTACSPages(categoryname), categoryname,"", flang);
                break;
            case 8:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontBRCSPages(categoryname), categoryname,"", flang);
                break;
            case 9:
                mAdapter = new CSPageRecyclerViewDataAdapter(CategoryPagesRFragment.this, db.FrontSHCSPages(categoryname), categoryname,"", flang);
                break;
        }

        if (mAdapter.getItemCount() > 1) {
            lnTools.setVisibility(View.VISIBLE);
            lnSearchTool.setVisibility(View.VISIBLE);
            btnCleanContainer.setVisibility(View.VISIBLE);
        } else {
            lnTools.setVisibility(View.GONE);
            lnSearchTool.setVisibility(View.GONE);
        }
        mRecyclerView.setAdapter(mAdapter);
        // For a load-more, endless scrolling is re-enabled and the list scrolls to
        // pastVisiblesItems + visibleItemCount.
        if (mdown) {
            loading = true;
            mRecyclerView.scrollToPosition(pastVisiblesItems + visibleItemCount);
        }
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
}
    /**
     * AsyncTask form of CallCSPageTaskReplaceCall. execute takes the category, minimum date,
     * maximum date and region number. onPostExecute applies the same empty and "nopagesyet" checks
     * and hands the pages to getContactBitmapFromURIs.
     */
    private class CallCSPageTask extends AsyncTask<String,Void,Object> {
        int mregion;
        Context pasedcontextm;
        CSPageLoader csl;
        CSPageDBOpenHelper dbv;
        Boolean mdown;
        public CallCSPageTask(CSPageDBOpenHelper db, Context pasedcontext, Boolean downa) {
            pasedcontextm = pasedcontext;
            csl = new CSPageLoader();
            dbv = db;
            // Set in the constructor, so the poll in doInBackground waits for this load's result.
            CSPageDBOpenHelper.csprslt = "START";
            mdown = downa;
        }
        @Override
        protected Object doInBackground(String... pageparams) {
            try {
                csl.categoryname=pageparams[0];
                csl.minDate=pageparams[1];
                csl.maxDate=pageparams[2];
                // Stored in the task's own mregion, which shadows the fragment field and is passed
                // to getContactBitmapFromURIs.
                mregion = Integer.parseInt(pageparams[3]);
                csl.region=mregion;
                csl.join();
                csl.start();
            } catch (InterruptedException e) {
                return null;
            }
            // Polls every 5 ms; an interrupted sleep ends the wait with "", which then fails the
            // cast in onPostExecute.
            while(CSPageDBOpenHelper.csprslt=="START"){try{Thread.sleep(5);}
            catch(Exception e) {
                CSPageDBOpenHelper.csprslt="";
            }}
        return CSPageDBOpenHelper.csprslt;
    }
        protected void onPostExecute(Object o) {
            try {
                imgwholerefresh.setVisibility(View.GONE);
                Deserialization deserial = new Deserialization();
                ArrayList<CSPage> cspageList = deserial.SoapDeserializeArray(CSPage.class, (SoapObject) o);

                if (cspageList.size() == 0) {
                    throw new Exception("weakinternet");
                } else {
                    if (cspageList.size() == 1 && cspageList.get(0).PageName.contains("nopagesyet")) {
                        throw new Exception("nopagesyet");
                    }
                }
                getContactBitmapFromURIs(cspageList,mregion, dbv,pasedcontextm,mdown);
            } catch (Exception y) {
                // Unlike the Runnable form, this error path neither re-enables loading nor checks
                // kill or detach state.
                swipeContainer.setRefreshing(false);
                if (y.getMessage().equals("nopagesyet")) {
                    imgwholerefresh.setVisibility(View.GONE);
                    mListener.onCategoryPagesFragmentErrListener(categoryname);
                } else {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.weakinternet));
                }
            }
        }
    }

    // Same two helpers as in CHCategoryPagesRFragment (the Java twin of this class).
    private void askPermissions(ActivityResultLauncher<String[]> launcher) {
        // Launches one request for both permissions if either is missing. When both are held, it
        // goes straight to the settings check and the permission result handler is not involved.
        if (!hasPermissions(PERMISSIONS)) {
            Log.d("PERMISSIONS", "Launching multiple contract permission launcher for ALL required permissions");
            launcher.launch(PERMISSIONS);
        } else {
            permittedlocationrequest();
            Log.d("PERMISSIONS", "All permissions are already granted");
        }
    }

    /**
     * Returns true only when every listed permission is granted, and false for a null array. An
     * empty array gives true, because the loop has nothing to reject.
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
