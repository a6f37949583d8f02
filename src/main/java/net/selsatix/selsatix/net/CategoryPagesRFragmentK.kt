/*
 * Shows the pages of one category in a RecyclerView. It first fills the list from local tables
 * chosen by the stored region, then refreshes it from a remote load, and keeps those tables and
 * the cached image files in step. Each reload picks a per-region query on db, wraps the rows in a
 * new CSPageRecyclerViewDataAdapter and points the SearchView filter at it. Remote data flows from
 * CallCSPageTaskK through getContactBitmapFromURIs into MyNetworkTaskK, which saves images, writes
 * rows and rebuilds the list from the tables. The nearest option runs permission and
 * location-settings checks before location updates reorder the list. Messages go to the host
 * through two listener interfaces.
 */
package net.selsatix.selsatix.net

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.Priority
import net.selsatix.selsatix.net.CSPage.RegionEnum
import org.ksoap2.serialization.SoapObject
import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Collections
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref

/**
 * Arguments come from newInstance. onCreateView calls LoadCategoryPagesData, which is where db is
 * created. Every click, check and scroll handler that reads db therefore depends on that call
 * having run first.
 */
class CategoryPagesRFragmentK : Fragment() {
    /**
     * Receives status and error messages as plain strings, success messages included. It is
     * assigned in onAttach only when the host implements the interface.
     */
    lateinit var mListener: OnCategoryPagesFragmentErrListener
    /**
     * Called when the clean button is pressed while a connection is present. It is assigned in
     * onAttach under the same condition as mListener.
     */
    lateinit var cListener: OnCategoryPagesFragmentCleanListener
    lateinit var categoryname: String
    lateinit var flang: String
    lateinit var mRecyclerView: RecyclerView
    /**
     * Category key read from the arguments in onCreate and copied into categoryname in
     * onCreateView.
     */
    lateinit var mParam2: String
    /**
     * Region index from 1 to 9. It is read from the "region" preference in several places and also
     * overwritten from params[3] when a remote load starts, so the scroll listener uses the region
     * of the last load or preference read.
     */
    var mregion = 1


    lateinit var sv: SearchView
    lateinit var lm: LocationManager

    lateinit var nsrecont: NestedScrollView


    /**
     * Gate for loading on scroll. The scroll listener fires only while this is true and clears it
     * at once. It becomes true again when a scroll-triggered load fails or when MyNetworkTaskK
     * finishes one.
     */
    private var loading = true
    /**
     * Together with visibleItemCount, this gives the position that MyNetworkTaskK scrolls to after
     * a scroll-triggered load.
     */
    var pastVisiblesItems = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * A new adapter is assigned on every reload. Search filtering and the single-page tasks read
     * this field when they run, not when they were set up.
     */
    lateinit var mAdapter: CSPageRecyclerViewDataAdapter
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var lnTools: ConstraintLayout
    lateinit var lnSearchTool: LinearLayout
    lateinit var mHasADS: CheckBox
    lateinit var mHasWAGS: CheckBox
    lateinit var chkNearest: CheckBox
    lateinit var txtNearestNote: TextView
    lateinit var btnClean: LinearLayout
    lateinit var tvrealestatenote: TextView
    lateinit var btnCleanContainer: CardView
    /**
     * Empty-state image. Only showrefreshwhole makes it visible; the other places that touch it
     * only hide it.
     */
    lateinit var imgwholerefresh: ImageView
    lateinit var tvRegion: TextView
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    /**
     * Both location permissions. hasPermissions requires all of them, so holding only the coarse
     * one does not count as granted.
     */
    val PERMISSIONS = arrayOf(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION)
    private var isDataLoaded = false
    lateinit var mPrefs: SharedPreferences
    lateinit var mEditor: SharedPreferences.Editor
    /**
     * Created in LoadCategoryPagesData, not in onCreate. Handlers on the view read it after that
     * call.
     */
    lateinit var db: CSPageDBOpenHelper

    /**
     * Built in onCreateView with high accuracy, a 10000 ms interval and a 5000 ms minimum
     * interval. The same request is used for the settings check and for the updates.
     */
    lateinit var locationRequest: LocationRequest
    /**
     * Receives the result of the location-settings resolution dialog that permittedlocationrequest
     * launches.
     */
    lateinit var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Reorders the current list each time a location update arrives. It stays registered until the
     * nearest box is cleared or the fragment is destroyed.
     */
    lateinit var locationCallback: LocationCallback


    /**
     * The first method carries any message text; the second is used only when a remote load
     * answers with the "nopagesyet" marker for the category.
     */
    interface OnCategoryPagesFragmentErrListener {
        fun onCategoryPagesFragmentItemErrListener(message: String?)
        fun onCategoryPagesFragmentErrListener(categoryname: String?)
    }

    /**
     * Gets the category name and this fragment, so the host can act on this instance.
     */
    interface OnCategoryPagesFragmentCleanListener {
        fun onCategoryPagesFragmentCleanListener(categoryname: String, frag: CategoryPagesRFragmentK)
    }


    /**
     * Once arguments exist, both keys must be present: the !! makes a missing value throw here
     * rather than later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            flang = requireArguments().getString(ARG_PARAM1)!!
            mParam2 = requireArguments().getString(ARG_PARAM2)!!
        }
    }

    private var nearestchecked = false
    private var onlyhasadschecked = false
    private var onlyhaswagschecked = false

    /**
     * Last received position. locationCallback sets it and the location comparator reads it
     * through this fragment. Both values stay 0.0 until the first update arrives.
     */
    var clatitude = 0.0
    var clongitude = 0.0

    /**
     * From API 23 on, location permission has to be requested at runtime. Below that, the flow
     * goes straight to the settings check, because permissions are granted at install.
     */
    private fun findNearestPlace() {
        if (Build.VERSION.SDK_INT >= 23) {
            LoadStartGPS23()
        } else {
            LoadStartGPS()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_category_pages_r_k, container, false)
        tvrealestatenote = v.findViewById(R.id.tvrealestatenote)
        mRecyclerView = v.findViewById(R.id.my_recycler_view)
        nsrecont = v.findViewById(R.id.nsrecont)
        sv = v.findViewById(R.id.mSearch)
        swipeContainer = v.findViewById(R.id.swipeContainer)
        lnTools = v.findViewById(R.id.lnTools)
        lnSearchTool = v.findViewById(R.id.lnSearchTool)
        mHasADS = v.findViewById(R.id.mHasADS)
        mHasWAGS = v.findViewById(R.id.mHasWAGS)
        chkNearest = v.findViewById(R.id.chkNearest)
        txtNearestNote = v.findViewById(R.id.nearestnote)
        btnClean = v.findViewById(R.id.btnClean)
        btnCleanContainer = v.findViewById(R.id.btnCleanContainer)
        imgwholerefresh = v.findViewById(R.id.imgwholerefresh)
        tvRegion = v.findViewById(R.id.tvRegion)
        // The launchers are registered here, before the fragment reaches STARTED, as the Activity
        // Result API requires. Their callbacks use views found just above.
        locationsettingsdialogresultlauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult())
        { result ->
            when (result.resultCode) {
                // findNearestPlace runs the whole chain again. The settings check is repeated and,
                // if it now passes, location updates start.
                Activity.RESULT_OK -> {
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetsuccess))
                    findNearestPlace()
                }
                // Clearing the box re-enters its listener, which stops updates and reloads the
                // list in table order.
                Activity.RESULT_CANCELED -> {
                    chkNearest.isChecked = false
                    mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetfailed))
                }
            }
        }
        multiplePermissionsContract = ActivityResultContracts.RequestMultiplePermissions()
        multiplePermissionLauncher =
            registerForActivityResult(multiplePermissionsContract) { isGranted ->
                Log.d(
                    "PERMISSIONS",
                    "Launcher result: $isGranted"
                )
                // If any of the requested permissions was refused, the nearest box is cleared and
                // the flow stops here. Clearing the box triggers a reload in table order.
                if (isGranted.containsValue(false)) {
                    Log.d(
                        "PERMISSIONS",
                        "At least one of the permissions was not granted, launching again..."
                    )
                    chkNearest.isChecked = false
                    return@registerForActivityResult
                }
                // Each permission is checked again. One still not granted makes the launcher run
                // again, and control still falls through to the settings check below.
                PERMISSIONS.forEach { permission ->
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        multiplePermissionLauncher.launch(PERMISSIONS)
                        Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    }
                    Log.d("PERMISSIONS", "Permission already granted: $permission")
                }
                // Reached only when the result map holds no false value.
                permittedlocationrequest()
            }
        // The client is bound to this view's context; onDestroy and the unchecked branch of
        // chkNearest remove the callback from it.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(v.context)
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000)
            .build()

        // Because updates are requested on the main looper, this callback can touch views
        // directly.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations) {
                    // The spinner started in permittedlocationrequest is stopped by the first
                    // delivered location.
                    swipeContainer.isRefreshing = false
                    clongitude = location.longitude
                    clatitude = location.latitude
                    // The coordinates are stored before sorting because the comparator is
                    // given this fragment, not the values. The sort reorders the list of whichever
                    // adapter is currently attached.
                    Collections.sort(
                        (mRecyclerView.adapter as CSPageRecyclerViewDataAdapter).cspageItemList,
                        CHCategoryPagesRFragmentKLocationComparator(this@CategoryPagesRFragmentK)
                    )
                    // notifyDataSetChanged is needed because the sort changes the order of the
                    // list in place.
                    mRecyclerView.adapter!!.notifyDataSetChanged()
                    // The tools and the search bar are shown only with two or more items. One item
                    // leaves their visibility as it is.
                    if (mRecyclerView.adapter!!.itemCount > 1) {
                        lnTools.visibility = View.VISIBLE
                        lnSearchTool.visibility = View.VISIBLE
                    }
                    swipeContainer.isRefreshing = false
                }
            }
        }
        // Pulling to refresh starts a full remote load without scroll handling. The page argument
        // is passed as 0.
        swipeContainer.setOnRefreshListener(fun() {
            fetchTimelineAsync(0)
        })
        swipeContainer.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        // The same layout manager is shared by every adapter assigned later.
        mLayoutManager = LinearLayoutManager(v.context)
        val sh = PreferenceManager.getDefaultSharedPreferences(v.context)
        // The region is stored as a string preference. For example, "3" becomes 3, which selects
        // regions[2] below because the array is indexed from 0.
        mregion = sh.getString("region", "1")!!.toInt()
        val rarray = resources.getStringArray(R.array.regions)
        tvRegion.text = rarray[mregion - 1]
        mRecyclerView.layoutManager = mLayoutManager

        // Fires at the bottom of the scroll area. With a last child 3000 px tall inside a 1000 px
        // view, it triggers once scrollY reaches 2000 while scrolling down, and only while loading
        // is true.
        nsrecont.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v1, _, scrollY, _, oldScrollY ->
            if ((v1.getChildAt(v1.childCount - 1) != null)
                && (scrollY >= (v1.getChildAt(v1.childCount - 1).measuredHeight - v1.measuredHeight)) && (scrollY > oldScrollY) && loading
            ) {
                // Without a connection, loading stays true, so the next scroll to the bottom tries
                // again.
                if (DetectConnection.checkInternetConnection(context)) {
                    swipeContainer.isRefreshing = true
                    // Cleared before the load so that further scroll events do not start more
                    // loads while this one is running.
                    loading = false
                    lateinit var casparams: Array<String>
                    // The params getter matches mregion as last set, not a fresh read of the
                    // preference.
                    when (mregion) {
                        1 -> casparams = db.GetCSPageParams(flang, categoryname)
                        2 -> casparams = db.GetMCSPageParams(flang, categoryname)
                        3 -> casparams = db.GetGHCSPageParams(flang, categoryname)
                        4 -> casparams = db.GetTCSPageParams(flang, categoryname)
                        5 -> casparams = db.GetMDCSPageParams(flang, categoryname)
                        6 -> casparams = db.GetSLCSPageParams(flang, categoryname)
                        7 -> casparams = db.GetTACSPageParams(flang, categoryname)
                        8 -> casparams = db.GetBRCSPageParams(flang, categoryname)
                        9 -> casparams = db.GetSHCSPageParams(flang, categoryname)
                    }
                    // Passing true marks the load as scroll-triggered, so both its failure path
                    // and MyNetworkTaskK set loading back to true.
                    CallCSPageTaskK(
                        db, requireContext(), true, casparams
                    )
                } else {
                    // The empty-state image appears only if the list is empty; the message is sent
                    // either way.
                    showrefreshwhole(mRecyclerView, imgwholerefresh); mListener.onCategoryPagesFragmentItemErrListener(
                        getString(
                            R.string.nointernetconnection
                        )
                    )
                }
            }
        })
        // Must be set before LoadCategoryPagesData, which reads it for every query.
        categoryname = mParam2
        mPrefs = requireContext().getSharedPreferences("lang", 0)


        // The extra note is shown only for the "realestate" category.
        if (categoryname == "realestate") {
            tvrealestatenote.visibility = View.VISIBLE
        } else {
            tvrealestatenote.visibility = View.GONE
        }
        // Creates db, shows the cached rows and, with a connection, starts a remote load.
        // Everything registered below relies on db existing.
        LoadCategoryPagesData()

        isDataLoaded = true

        btnClean.setOnClickListener(View.OnClickListener {
            if (!DetectConnection.checkInternetConnection(context)) {
                showrefreshwhole(mRecyclerView, imgwholerefresh); mListener.onCategoryPagesFragmentItemErrListener(
                getString(R.string.nointernetconnection)
            )
            } else {
                // The host decides what cleaning does. Nothing in this handler changes the list.
                cListener.onCategoryPagesFragmentCleanListener(categoryname, this)
            }
        })


        // Programmatic changes to isChecked, made in several cancel and failure paths, also call
        // this listener. Clearing the box therefore always runs the else branch and reloads the
        // list.
        chkNearest.setOnCheckedChangeListener { _, _ ->
            if (chkNearest.isChecked) {
                val dialogcon = Dialog(requireActivity())
                dialogcon.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The dialog cannot be dismissed by tapping outside it, so one of the two buttons
                // decides the box state.
                dialogcon.setCancelable(false)
                dialogcon.setContentView(R.layout.dialogconfirmcancel)
                dialogcon.findViewById<TextView>(R.id.dialogtext).setText(getString(R.string.locationdatanote))
                dialogcon.findViewById<LinearLayout>(R.id.btncontinue).setOnClickListener {
                    txtNearestNote.visibility = View.VISIBLE
                    findNearestPlace()
                    dialogcon.dismiss()
                }
                dialogcon.findViewById<LinearLayout>(R.id.btncancel).setOnClickListener {
                    // This re-enters the listener with the box cleared, which reloads the list in
                    // table order.
                    chkNearest.isChecked = false
                    dialogcon.dismiss()
                }
                dialogcon.show()
            } else {
                txtNearestNote.visibility = View.GONE

                // Updates are removed only when permissions are held, because they could only have
                // been requested with them.
                if (hasPermissions(PERMISSIONS)) {
                    mFusedLocationClient.removeLocationUpdates(locationCallback)
                }
                // Reloading from the tables drops the location order. The filter checkboxes pick
                // the query, and mHasADS wins if both are checked.
                when (sh.getString("region", "1")!!.toInt()) {
                    1 -> {
                        // For example, with both mHasADS and mHasWAGS checked in region 1,
                        // FrontCSPagesWADS supplies the rows.
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontCSPagesWADS(
                                    categoryname
                                )
                                , categoryname,
                                "",
                                flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontCSPagesWWAG(
                                    categoryname
                                )
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this, db.FrontCSPages(categoryname)
                                , categoryname,
                                "",
                                flang)
                    }
                    2 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontMCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontMCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontMCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    3 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontGHCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontGHCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontGHCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    4 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontTCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontTCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontTCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    5 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontMDCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontMDCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontMDCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    6 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontSLCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontSLCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontSLCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    7 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontTACSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontTACSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontTACSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    8 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontBRCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontBRCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontBRCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                    9 -> {
                        mAdapter =
                            if (mHasADS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontSHCSPagesWADS(
                                    categoryname
                                )
                                , categoryname, "", flang)
                            else if (mHasWAGS.isChecked) CSPageRecyclerViewDataAdapter(this,
                                db.FrontSHCSPagesWWAG(categoryname)
                                , categoryname,
                                "",
                                flang)
                            else CSPageRecyclerViewDataAdapter(this,
                                db.FrontSHCSPages(
                                    categoryname
                                )
                                , categoryname, "", flang)
                    }
                }

                // The adapter is reassigned so the RecyclerView shows the freshly queried list.
                mRecyclerView.adapter = mAdapter
                // onQueryTextChange reads the mAdapter field when the text changes, so filtering
                // follows whichever adapter was assigned last.
                sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        mAdapter.filter.filter(query)
                        return false
                    }
                })
                // Only the show branch reveals the clean button; the else branch leaves its
                // visibility unchanged.
                if (mRecyclerView.adapter!!.itemCount > 1) {
                    lnTools.visibility = View.VISIBLE
                    lnSearchTool.visibility = View.VISIBLE
                    btnCleanContainer.visibility = View.VISIBLE
                } else {
                    lnTools.visibility = View.GONE
                    lnSearchTool.visibility = View.GONE
                }
                swipeContainer.isRefreshing = false
            }
        }
        // When checked, shows the rows matching FrontCSPagesWADS and its per-region counterparts.
        // When cleared, shows the unfiltered rows; mHasWAGS is not consulted on that path.
        mHasADS.setOnCheckedChangeListener { compoundButton: CompoundButton, _: Boolean ->
            var cspageList: ArrayList<CSPage>? = null
            if (compoundButton.isChecked) {
                try {
                    // A region outside 1 to 9 throws. The empty catch swallows it, so cspageList
                    // stays null.
                    cspageList = when (sh.getString("region", "1")!!.toInt()) {
                        1 -> db.FrontCSPagesWADS(categoryname)
                        2 -> db.FrontMCSPagesWADS(categoryname)
                        3 -> db.FrontGHCSPagesWADS(categoryname)
                        4 -> db.FrontTCSPagesWADS(categoryname)
                        5 -> db.FrontMDCSPagesWADS(categoryname)
                        6 -> db.FrontSLCSPagesWADS(categoryname)
                        7 -> db.FrontTACSPagesWADS(categoryname)
                        8 -> db.FrontBRCSPagesWADS(categoryname)
                        9 -> db.FrontSHCSPagesWADS(categoryname)
                        else -> throw Exception("Region is undifined!")
                    }
                } catch (e: Exception) {
                }
                // Only a non-empty list re-attaches the search listener and shows the clean
                // button. Empty and failed queries hide the clean button.
                if (cspageList != null) {
                    if (cspageList.size > 0) {
                        mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(query: String): Boolean {
                                mAdapter.filter.filter(query)
                                return false
                            }
                        })
                    } else {
                        mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.GONE
                    }
                } else {
                    mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                    mRecyclerView.adapter = mAdapter
                    btnCleanContainer.visibility = View.GONE
                }
            } else {
                // The unfiltered query for the current region. A failure leaves cspageList null,
                // and then nothing on screen changes.
                try {
                    cspageList = when (sh.getString("region", "1")!!.toInt()) {
                        1 -> db.FrontCSPages(categoryname)
                        2 -> db.FrontMCSPages(categoryname)
                        3 -> db.FrontGHCSPages(categoryname)
                        4 -> db.FrontTCSPages(categoryname)
                        5 -> db.FrontMDCSPages(categoryname)
                        6 -> db.FrontSLCSPages(categoryname)
                        7 -> db.FrontTACSPages(categoryname)
                        8 -> db.FrontBRCSPages(categoryname)
                        9 -> db.FrontSHCSPages(categoryname)
                        else -> throw Exception("Region is undefined!")
                    }
                } catch (e: Exception) {
                }
                if (cspageList != null) {
                    if (cspageList.size > 0) {
                        // While the nearest box is checked, the user is told the location order
                        // will take time; the new adapter itself is in table order.
                        if (chkNearest.isChecked) {
                            mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.gpstaketime))
                        }
                        mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(query: String): Boolean {
                                mAdapter.filter.filter(query)
                                return false
                            }
                        })
                        if (mRecyclerView.adapter!!.itemCount > 1) {
                            lnTools.visibility = View.VISIBLE
                            lnSearchTool.visibility = View.VISIBLE
                        }
                    } else {
                        // With no rows, the tools and the clean button are hidden. The connection
                        // message appears only when offline.
                        lnTools.visibility = View.GONE
                        lnSearchTool.visibility = View.GONE
                        btnCleanContainer.visibility = View.GONE
                        if (!DetectConnection.checkInternetConnection(context)) {
                            showrefreshwhole(mRecyclerView, imgwholerefresh);mListener.onCategoryPagesFragmentItemErrListener(
                                getString(R.string.nointernetconnection)
                            )
                        }
                    }
                }
            }
        }
        // Mirrors the mHasADS listener, using the WWAG queries. Clearing it loads the unfiltered
        // rows without checking mHasADS.
        mHasWAGS.setOnCheckedChangeListener { compoundButton: CompoundButton, _: Boolean ->
            var cspageList: ArrayList<CSPage>? = null
            if (compoundButton.isChecked) {
                try {
                    cspageList = when (sh.getString("region", "1")!!.toInt()) {
                        1 -> db.FrontCSPagesWWAG(categoryname)
                        2 -> db.FrontMCSPagesWWAG(categoryname)
                        3 -> db.FrontGHCSPagesWWAG(categoryname)
                        4 -> db.FrontTCSPagesWWAG(categoryname)
                        5 -> db.FrontMDCSPagesWWAG(categoryname)
                        6 -> db.FrontSLCSPagesWWAG(categoryname)
                        7 -> db.FrontTACSPagesWWAG(categoryname)
                        8 -> db.FrontBRCSPagesWWAG(categoryname)
                        9 -> db.FrontSHCSPagesWWAG(categoryname)
                        else -> throw Exception("Region is undifined!")
                    }
                } catch (e: Exception) {
                }
                // The same three outcomes as in the mHasADS handler: a non-empty list, an empty
                // list, or null after a swallowed failure.
                if (cspageList != null) {
                    if (cspageList.size > 0) {
                        mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(query: String): Boolean {
                                mAdapter.filter.filter(query)
                                return false
                            }
                        })
                    } else {
                        mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.GONE
                    }
                } else {
                    mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                    mRecyclerView.adapter = mAdapter
                    btnCleanContainer.visibility = View.GONE
                }
            } else {
                try {
                    cspageList = when (sh.getString("region", "1")!!.toInt()) {
                        1 -> db.FrontCSPages(categoryname)
                        2 -> db.FrontMCSPages(categoryname)
                        3 -> db.FrontGHCSPages(categoryname)
                        4 -> db.FrontTCSPages(categoryname)
                        5 -> db.FrontMDCSPages(categoryname)
                        6 -> db.FrontSLCSPages(categoryname)
                        7 -> db.FrontTACSPages(categoryname)
                        8 -> db.FrontBRCSPages(categoryname)
                        9 -> db.FrontSHCSPages(categoryname)
                        else -> throw Exception("Region is undefined!")
                    }
                } catch (e: Exception) {
                }
                if (cspageList != null) {
                    if (cspageList.size > 0) {
                        if (chkNearest.isChecked) {
                            mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.gpstaketime))
                        }
                        mAdapter = CSPageRecyclerViewDataAdapter(this, cspageList, categoryname, "", flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(query: String): Boolean {
                                mAdapter.filter.filter(query)
                                return false
                            }
                        })
                        if (mRecyclerView.adapter!!.itemCount > 1) {
                            lnTools.visibility = View.VISIBLE
                            lnSearchTool.visibility = View.VISIBLE
                        }
                    } else {
                        lnTools.visibility = View.GONE
                        lnSearchTool.visibility = View.GONE
                        btnCleanContainer.visibility = View.GONE
                        if (!DetectConnection.checkInternetConnection(context)) {
                            showrefreshwhole(mRecyclerView, imgwholerefresh);mListener.onCategoryPagesFragmentItemErrListener(
                                getString(R.string.nointernetconnection)
                            )
                        }
                    }
                }
            }
        }
        return v
    }


    /**
     * Only the fine location permission is tested here, though askPermissions asks for both.
     */
    private fun LoadStartGPS23() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            permittedlocationrequest()
        } else {
            // The rationale dialog appears only after an earlier refusal. Choosing no clears the
            // box, which reloads the list.
            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder(requireActivity())
                    .setTitle(getString(R.string.missinglpermission))
                    .setMessage(getString(R.string.missinglpermissionrequired))
                    .setPositiveButton(getString(R.string.yes)) { _, _ ->
                        askPermissions(multiplePermissionLauncher)
                    }
                    .setNeutralButton(getString(R.string.no)) { _, _ ->
                        chkNearest.isChecked = false
                    }.create().show()
            } else {
                // With no rationale to show, the request starts at once.
                askPermissions(multiplePermissionLauncher)
            }
        }
    }

   /**
    * Checks that device location settings meet locationRequest before starting updates. A settings
    * failure either offers the system resolution dialog or clears the nearest box.
    */
   private fun permittedlocationrequest() {
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val client = LocationServices.getSettingsClient(requireActivity())
        // The result arrives in the completion listener; getResult below rethrows a failure as
        // ApiException.
        val task = client.checkLocationSettings(builder.build())
        task.addOnCompleteListener { task ->
            try {
                // Throws ApiException when the settings are not met, which skips straight to the
                // catch.
                task.getResult(ApiException::class.java)
                // Permissions are re-checked here as well. One still missing relaunches the
                // request, but control still continues to requestLocationUpdates.
                PERMISSIONS.forEach { permission ->
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            permission
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        multiplePermissionLauncher.launch(PERMISSIONS)
                        Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    }
                    Log.d("PERMISSIONS", "Permission already granted: $permission")
                }
                // The main looper delivers results on the UI thread, where locationCallback
                // touches views.
                mFusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
                // The spinner keeps running until the first location arrives in locationCallback.
                swipeContainer.isRefreshing = true
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // A status of 8502 clears the box and reports locsetnogps. Status codes not
                    // listed here leave everything as it is.
                    8502 -> {
                        chkNearest.isChecked = false
                        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetnogps))
                    }
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable = exception as ResolvableApiException

                            val requestrequest =
                                IntentSenderRequest.Builder(resolvable.resolution).build()

                            // The outcome returns to locationsettingsdialogresultlauncher,
                            // registered in onCreateView.
                            locationsettingsdialogresultlauncher.launch(requestrequest)
                        } catch (e: Exception) {
                            // The box and the message are touched only while the fragment is still
                            // attached.
                            if (!isDetached) {
                                chkNearest.isChecked = false
                                mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.locsetnogps))
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * The pre-23 path: no runtime request, only the settings check.
     */
    private fun LoadStartGPS() {
        permittedlocationrequest()
    }

    private fun buildAlertMessageNoGps() {
        val builder = AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.wantenablegps))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes),
                DialogInterface.OnClickListener { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) })
            .setNegativeButton(
                getString(R.string.no),
                DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() })
        val alert = builder.create()
        alert.show()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {}
    /**
     * The host must implement both interfaces. Otherwise the lateinit listeners stay unset, and
     * their first use throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCategoryPagesFragmentErrListener) {
            mListener = context
        }
        if (context is OnCategoryPagesFragmentCleanListener) {
            cListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }


    private fun realisDataLoaded(): Boolean {
        if (mAdapter != null && mAdapter.itemCount > 0) {
            mRecyclerView.adapter = mAdapter
            mAdapter.notifyDataSetChanged()
            return true
        }
        return false
    }


    /**
     * A pull-to-refresh load. It re-reads the region preference, so a region changed elsewhere is
     * picked up here, and it passes false so the loading flag is not touched.
     */
    fun fetchTimelineAsync(page: Int) {
        if (!DetectConnection.checkInternetConnection(requireContext())) {
            showrefreshwhole(mRecyclerView, imgwholerefresh)
            mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.nointernetconnection))
            // The spinner started by the swipe gesture is stopped here, because no task will stop
            // it.
            swipeContainer.isRefreshing = false
        } else {
            val sh = PreferenceManager.getDefaultSharedPreferences(requireContext())
            mregion = sh.getString("region", "1")!!.toInt()
            lateinit var casparams: Array<String>
            when (mregion) {
                1 -> casparams = db.GetCSPageParams(flang, categoryname)
                2 -> casparams = db.GetMCSPageParams(flang, categoryname)
                3 -> casparams = db.GetGHCSPageParams(flang, categoryname)
                4 -> casparams = db.GetTCSPageParams(flang, categoryname)
                5 -> casparams = db.GetMDCSPageParams(flang, categoryname)
                6 -> casparams = db.GetSLCSPageParams(flang, categoryname)
                7 -> casparams = db.GetTACSPageParams(flang, categoryname)
                8 -> casparams = db.GetBRCSPageParams(flang, categoryname)
                9 -> casparams = db.GetSHCSPageParams(flang, categoryname)
            }

            // false means this is not a scroll-triggered load.
            CallCSPageTaskK(
                db, requireContext(), false, casparams
            )
        }
    }


    /**
     * Turns each page's PageImagePath into a URL for MyNetworkTaskK. The URL array keeps the index
     * order of cspageList, so the downloaded bitmaps line up with the pages by position.
     */
    fun getContactBitmapFromURIs(
        cspageList: ArrayList<CSPage>,
        aregion: Int,
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        downa: Boolean
    ) {
        // Both arrays have eight slots. Page i fills slot i, and unfilled slots stay null.
        val imgaliases = arrayOfNulls<String>(8)

        for (i in 0 until cspageList.size) {
            imgaliases[i] = cspageList[i].PageImagePath
        }
        // A slot whose path cannot be parsed as a URL stays null, and the download step gets null
        // at that index.
        val knt = arrayOfNulls<URL>(8)
        for (i in 0..7) {
            try {
                knt[i] = URL(imgaliases[i])
            } catch (e: MalformedURLException) {
            }
        }

        MyNetworkTaskK(cspageList, aregion, dbv, pasedcontextv, downa, knt)
    }

    /**
     * Shows whatever the local tables hold for the current region first, then, if online, starts a
     * remote refresh. Cached rows therefore appear before the network answers.
     */
    private fun LoadCategoryPagesData() {

        imgwholerefresh.visibility = View.GONE
        // db is created here, so this method must run before any handler that reads it.
        db = CSPageDBOpenHelper(context)
        var cspageList: ArrayList<CSPage>? = null
        try {
            val sh = PreferenceManager.getDefaultSharedPreferences(requireContext())
            mregion = sh.getString("region", "1")!!.toInt()
            // A region outside 1 to 9 throws into the catch below, which behaves like a failed
            // query.
            cspageList = when (mregion) {
                1 -> db.FrontCSPages(categoryname)
                2 -> db.FrontMCSPages(categoryname)
                3 -> db.FrontGHCSPages(categoryname)
                4 -> db.FrontTCSPages(categoryname)
                5 -> db.FrontMDCSPages(categoryname)
                6 -> db.FrontSLCSPages(categoryname)
                7 -> db.FrontTACSPages(categoryname)
                8 -> db.FrontBRCSPages(categoryname)
                9 -> db.FrontSHCSPages(categoryname)
                else -> throw Exception("Region no identified")
            }
        } catch (e: Exception) {
            // A detached fragment stops here, before touching views or resources.
            if (isDetached) {
                return
            }
            lnTools.visibility = View.GONE
            lnSearchTool.visibility = View.GONE
            btnCleanContainer.visibility = View.GONE
            if (!DetectConnection.checkInternetConnection(context)) {
                showrefreshwhole(mRecyclerView, imgwholerefresh); mListener.onCategoryPagesFragmentItemErrListener(
                    getString(R.string.nointernetconnection)
                )
            }
            cspageList = null
        }
        // The null check covers both a failed query and a region outside 1 to 9.
        if (cspageList != null) {
            if (cspageList.size > 0) {
                mAdapter = CSPageRecyclerViewDataAdapter(
                    this,
                    cspageList,
                    categoryname,
                    "",
                    flang
                )
                mRecyclerView.adapter = mAdapter
                btnCleanContainer.visibility = View.VISIBLE
                sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        mAdapter.filter.filter(query)
                        return false
                    }
                })
                // With a single row, the tools stay as they were; two or more reveal them along
                // with the clean button.
                if (mRecyclerView.adapter!!.itemCount > 1) {
                    lnTools.visibility = View.VISIBLE
                    lnSearchTool.visibility = View.VISIBLE
                    btnCleanContainer.visibility = View.VISIBLE
                }
            } else {
                // An empty local table hides the tools. The empty-state image appears only when
                // offline, because online the remote load below may still fill the list.
                lnTools.visibility = View.GONE
                lnSearchTool.visibility = View.GONE
                if (!DetectConnection.checkInternetConnection(context)) {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);mListener.onCategoryPagesFragmentItemErrListener(
                        getString(R.string.nointernetconnection)
                    )
                }
            }
        } else {
            lnTools.visibility = View.GONE
            lnSearchTool.visibility = View.GONE
            btnCleanContainer.visibility = View.GONE
            if (!DetectConnection.checkInternetConnection(context)) {
                showrefreshwhole(mRecyclerView, imgwholerefresh);mListener.onCategoryPagesFragmentItemErrListener(
                    getString(R.string.nointernetconnection)
                )
            }
        }

        // This runs whether or not local rows were found, so the cache is always refreshed when
        // online.
        if (DetectConnection.checkInternetConnection(context)) {
            swipeContainer.isRefreshing = true
            val sh = PreferenceManager.getDefaultSharedPreferences(requireContext())
            mregion = sh.getString("region", "1")!!.toInt()
            lateinit var casparams: Array<String>
            when (mregion) {
                1 -> casparams = db.GetCSPageParams(flang, categoryname)
                2 -> casparams = db.GetMCSPageParams(flang, categoryname)
                3 -> casparams = db.GetGHCSPageParams(flang, categoryname)
                4 -> casparams = db.GetTCSPageParams(flang, categoryname)
                5 -> casparams = db.GetMDCSPageParams(flang, categoryname)
                6 -> casparams = db.GetSLCSPageParams(flang, categoryname)
                7 -> casparams = db.GetTACSPageParams(flang, categoryname)
                8 -> casparams = db.GetBRCSPageParams(flang, categoryname)
                9 -> casparams = db.GetSHCSPageParams(flang, categoryname)
            }
            CallCSPageTaskK(
                db, requireContext(), false, casparams
            )
        }
    }


    /**
     * Runs one remote list load for a category and hands the result to getContactBitmapFromURIs.
     * params is read at indices 1, 2 and 3 for the minimum date, the maximum date and the region;
     * index 0 is not read. passedwithdown marks a scroll-triggered load.
     */
    fun CallCSPageTaskK(
        passeddb: CSPageDBOpenHelper,
        passedcontext: Context,
        passedwithdown: Boolean,
        params: Array<String>
    ) {
        lateinit var csl: CSPageLoader
        lateinit var pasedcontextm: Context
        // onPreExecute resets CSPageDBOpenHelper.csprslt to "START" and fills csl. doInBackground
        // passes csl, wrapped in a Ref.ObjectRef, to callCSPageTask, and its return value reaches
        // onPostExecute. mregion is overwritten from params[3] here.
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                csl = CSPageLoader()
                CSPageDBOpenHelper.csprslt = "START"
                csl.categoryname = this@CategoryPagesRFragmentK.categoryname
                csl.minDate = params[1]
                csl.maxDate = params[2]
                mregion = params[3].toInt()
                csl.region = mregion
                pasedcontextm = passedcontext
            }, doInBackground = {
                callCSPageTask(Ref.ObjectRef<CSPageLoader>().apply { element = csl }, it)
                // Runs in background thread
            }, onPostExecute = {
                try {
                    imgwholerefresh.visibility = View.GONE
                    // A result that is not a SoapObject throws ClassCastException and takes the
                    // weak-connection path below.
                    val deserialize = Deserialization()
                    val cspageList =
                        deserialize.SoapDeserializeArray(CSPage::class.java, it as SoapObject)
                    // An empty list is treated like a network failure: the weakinternet message,
                    // plus the empty-state image when the list on screen is empty.
                    if (cspageList.size == 0) {
                        throw Exception("weakinternet")
                    }
                    // A single row whose PageName contains "nopagesyet" is not a page. It is sent
                    // to onCategoryPagesFragmentErrListener instead of being stored.
                    if (cspageList.size == 1) {
                        if (cspageList[0].PageName.contains("nopagesyet")) {
                            throw Exception("nopagesyet")
                        }
                    }

                    // mregion was set from params[3] in onPreExecute, so the adapter rebuild in
                    // MyNetworkTaskK uses the region of this load.
                    getContactBitmapFromURIs(
                        cspageList,
                        mregion,
                        passeddb,
                        pasedcontextm,
                        passedwithdown
                    )
                } catch (e: Exception) {
                    swipeContainer.isRefreshing = false
                    // Only a scroll-triggered load re-enables loading on scroll. Pull and initial
                    // loads never cleared the flag.
                    if (passedwithdown) loading = true
                    if (e.message == "nopagesyet") {
                        imgwholerefresh.visibility = View.GONE
                        mListener.onCategoryPagesFragmentErrListener(categoryname)
                    } else {
                        showrefreshwhole(mRecyclerView, imgwholerefresh)
                        mListener.onCategoryPagesFragmentItemErrListener(getString(R.string.weakinternet))
                    }
                }
                // Runs on the UI thread
            }, onProgressUpdate = { _: Int ->
                // Runs on the UI thread
            }
        )
    }

    /**
     * Removes a file from the Dirdata folder under the app files directory. It returns false, for
     * example, when the file is not there.
     */
    fun deleteBitmapFromSDCardImage(context: Context, filename: String): Boolean {
        return File(File(context.filesDir, "Dirdata"), filename).delete()
    }

    /**
     * Writes the bitmap to a new file in Dirdata under the app files directory. mkdir creates one
     * level, which is enough because filesDir is the parent.
     */
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {
        val dir = File(context.filesDir, "Dirdata")
        if (!dir.exists()) {
            dir.mkdir()
        }
        // Each call creates a new random file name, such as a UUID followed by ".jpg", so calls
        // never overwrite earlier images.
        val tsLong = UUID.randomUUID().toString()
        val fname = "$tsLong.jpg"
        val file = File(dir, fname)
        try {
            val out = FileOutputStream(file)
            // JPEG at quality 100. A failed write removes the file, so the returned File does
            // not exist then.
            val written = out.use { finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            if (!written) file.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
        }
        // Callers check exists() on the returned file to learn whether the write succeeded.
        return file
    }

    /**
     * Downloads the images at urls via the MyNetworkTaskK overload, then stores each page with its
     * image state in the region's table. Afterwards it rebuilds the adapter from the tables, so
     * the list shows what was written rather than cspagelist itself.
     */
    fun MyNetworkTaskK(
        cspagelist: ArrayList<CSPage>, aregion: Int, dbv: CSPageDBOpenHelper,
        pasedcontextv: Context, downa: Boolean, urls: Array<URL?>
    ) {
        lateinit var cspagelistm: ArrayList<CSPage>
        var aregionm: Int = -1
        lateinit var dbm: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        var downam = false
        // onPreExecute copies the parameters into locals that onPostExecute uses; doInBackground's
        // result holds one bitmap slot per page index.
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                cspagelistm = cspagelist
                dbm = dbv
                pasedcontextm = pasedcontextv
                downam = downa
                aregionm = aregion
            }, doInBackground = {
                MyNetworkTaskK(urls, it)
            }, onPostExecute = {
                for (m in 0 until cspagelistm.size) {
                    // Page m pairs with result slot m because the URL array was built in list
                    // order.
                    val cspageItem = cspagelistm[m]
                    val myBitmap1 = it[m]
                    if (myBitmap1 != null) {
                        val imageFile = saveBitmapIntoSDCardImage(pasedcontextm, myBitmap1)
                        // After a successful save, WPageImagePath keeps the remote path and
                        // PageImagePath points at the local file.
                        if (imageFile.exists()) {
                            cspageItem.WPageImagePath = cspageItem.PageImagePath

                            cspageItem.PageImagePath = imageFile.absolutePath
                        }

                    } else {
                        // Without a bitmap, a remote path beginning with "https" moves to
                        // WPageImagePath and PageImagePath becomes empty. Local paths and other
                        // values stay unchanged.
                        if (cspageItem.PageImagePath.isNotEmpty() &&
                                cspageItem.PageImagePath.startsWith("https")) {
                            cspageItem.WPageImagePath = cspageItem.PageImagePath

                            cspageItem.PageImagePath = ""
                        }
                    }
                        // Must run before the table update below. DeletePageImage looks up the
                        // stored path, and after the update that path would be the new image's.
                        DeletePageImage(pasedcontextm, dbm, cspageItem.PageName,
                            cspageItem.Region)

                        // Writes under this fragment's categoryname, not one passed in. The table
                        // is picked from the page's own Region, which can differ from aregion.
                        when (cspageItem.Region) {
                            CSPage.RegionEnum.SelsatixCity -> {
                                dbm.UpdateCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Mariamah -> {
                                dbm.UpdateMCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Alghurfa -> {
                                dbm.UpdateGHCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Taris -> {
                                dbm.UpdateTCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Maduda -> {
                                dbm.UpdateMDCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Salilah -> {
                                dbm.UpdateSLCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Taribah -> {
                                dbm.UpdateTACSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Bowr -> {
                                dbm.UpdateBRCSPageTable(cspageItem, categoryname)
                            }
                            CSPage.RegionEnum.Shuhooh -> {
                                dbm.UpdateSHCSPageTable(cspageItem, categoryname)
                            }
                        }


                }
                when (aregionm) {
                    // The list is reloaded from the fragment's db field, not from dbm. The branch
                    // follows the region of the load.
                    1 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    2 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontMCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    3 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontGHCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    4 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontTCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    5 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontMDCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    6 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontSLCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    7 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontTACSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    8 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontBRCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                    9 -> mAdapter = CSPageRecyclerViewDataAdapter(this,
                        db.FrontSHCSPages(
                            categoryname
                        ), categoryname, "", flang
                    )
                }
                if (mAdapter.itemCount > 1) {
                    // Two or more items reveal the tools and the clean button. Otherwise only the
                    // tools and the search bar are hidden.
                    lnTools.visibility = View.VISIBLE
                    lnSearchTool.visibility = View.VISIBLE
                    btnCleanContainer.visibility = View.VISIBLE
                } else {
                    lnTools.visibility = View.GONE
                    lnSearchTool.visibility = View.GONE
                }
                mRecyclerView.adapter = mAdapter
                if (downam) {
                    // Only a scroll-triggered load re-enables the gate and scrolls, since the new
                    // adapter starts back at the top.
                    loading = true
                    mRecyclerView.scrollToPosition(
                        pastVisiblesItems + visibleItemCount
                    )
                }
                sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        mAdapter.filter.filter(query)
                        return false
                    }
                })
                swipeContainer.isRefreshing = false
            }, onProgressUpdate = { _: Int ->

            }
        )


    }

    /**
     * Deletes the local image file whose path the region's table stores for pagename. It returns
     * whether a file was removed. For example, a stored path ending in "/Dirdata/abc.jpg" deletes
     * "abc.jpg" from Dirdata.
     */
    private fun DeletePageImage(
        context: Context,
        db: CSPageDBOpenHelper,
        pagename: String,
        region: RegionEnum
    ): Boolean {
        var imgPathInIntent = ""
        // "Error" marks an unmatched region, so no deletion is attempted.
        imgPathInIntent = when (region) {
            RegionEnum.SelsatixCity -> db.GetPageImage(pagename)
            RegionEnum.Mariamah -> db.GetMPageImage(pagename)
            RegionEnum.Alghurfa -> db.GetGHPageImage(pagename)
            RegionEnum.Taris -> db.GetTPageImage(pagename)
            RegionEnum.Maduda -> db.GetMDPageImage(pagename)
            RegionEnum.Salilah -> db.GetSLPageImage(pagename)
            RegionEnum.Taribah -> db.GetTAPageImage(pagename)
            RegionEnum.Bowr -> db.GetBRPageImage(pagename)
            RegionEnum.Shuhooh -> db.GetSHPageImage(pagename)
            else -> "Error"
        }
        if (imgPathInIntent != "Error") {
            // With no '/' in the stored path, lastIndexOf gives -1 and the whole string is used as
            // the file name. An empty stored path yields an empty name.
            val startIndex = imgPathInIntent.lastIndexOf('/')
            val filename = imgPathInIntent.substring(startIndex + 1)
            return deleteBitmapFromSDCardImage(context, filename)
        }
        return false
    }

    /**
     * Reloads one page by name from the remote source and replaces it in k's list at aposition. k
     * supplies db, the adapter and the spinner; messages and resources come from this instance.
     */
    fun CallSingleCSPageTaskK(pagenamev: String, regionv: String, aposition: Int,
                              k: CategoryPagesRFragmentK, categorynamev:String) {
        lateinit var pasedcontextm: Context
        lateinit var cspsl: CSPageSingleLoader
        var positionm: Int = -1

        // CSPageDBOpenHelper.scsprslt is reset to "START" before the load. callSingleCSPageTask
        // gets the loader and the category name wrapped in Ref.ObjectRef.
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                pasedcontextm = k.requireContext()
                cspsl = CSPageSingleLoader()
                CSPageDBOpenHelper.scsprslt = "START"
                positionm = aposition
            }, doInBackground = {
                callSingleCSPageTask(Ref.ObjectRef<CSPageSingleLoader>().apply { element = cspsl }, pagenamev,
                    Ref.ObjectRef<String>().apply { element = categorynamev }, regionv, it)
                // Runs in background thread
            }, onPostExecute = {
                try {
                    // The page is filled in place from the SoapObject. A result of any other type
                    // throws into the catch and yields itemerror1.
                    val items = CSPage()
                    val deserialize = Deserialization()
                    deserialize.SoapDeserialize(items, it as SoapObject)

                    // The old image file is removed before the row is updated, so the lookup still
                    // finds the old path.
                    DeletePageImage(pasedcontextm, k.db, items.PageName, items.Region)

                    // No image is downloaded here. The remote path is kept in WPageImagePath, and
                    // PageImagePath is stored as received.
                    items.WPageImagePath = items.PageImagePath

                    when (items.Region) {
                        RegionEnum.SelsatixCity -> {
                            k.db.UpdateCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Mariamah -> {
                            k.db.UpdateMCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Alghurfa -> {
                            k.db.UpdateGHCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Taris -> {
                            k.db.UpdateTCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Maduda -> {
                            k.db.UpdateMDCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Salilah -> {
                            k.db.UpdateSLCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Taribah -> {
                            k.db.UpdateTACSPageTable(items, categorynamev)
                        }
                        RegionEnum.Bowr -> {
                            k.db.UpdateBRCSPageTable(items, categorynamev)
                        }
                        RegionEnum.Shuhooh -> {
                            k.db.UpdateSHCSPageTable(items, categorynamev)
                        }
                        else -> throw Exception ("Error in updating table after deleting picture")
                    }

                    // aposition indexes whatever list k.mAdapter holds when the result arrives. An
                    // index outside it throws, and the catch reports itemerror1.
                    k.mAdapter.cspageItemList[positionm] = items
                    k.mAdapter.notifyDataSetChanged()
                    k.swipeContainer.isRefreshing = false
                    // Only "en" picks the English title; any other language code uses PageArTitle.
                    if (flang == "en")
                        mListener.onCategoryPagesFragmentItemErrListener(resources.getString(R.string.successfulitemupdate)
                                + items.PageEnTitle)
                    else
                        mListener.onCategoryPagesFragmentItemErrListener(resources.getString(R.string.successfulitemupdate)
                                + items.PageArTitle)

                } catch (e: Exception) {
                    // Any failure, including an unknown region, stops the spinner and reports
                    // itemerror1.
                    k.swipeContainer.isRefreshing = false
                    mListener.onCategoryPagesFragmentItemErrListener(resources.getString(R.string.itemerror1))
                }
                // Runs on the UI thread
            }, onProgressUpdate = { _: Int ->
                // Runs on the UI thread
            }
        )
    }

    /**
     * Downloads one picture from urlv, stores it locally and writes the page row. It does not
     * remove the previous image file.
     */
    fun CallUpdateSinglePicTaskK( cspagev: CSPage,
                                 k: CategoryPagesRFragmentK, categorynamev: String, wholeitemv: Boolean,
                                 urlv: URL )
        {
            lateinit var cspagem: CSPage
            lateinit var categorynamem: String
            lateinit var categoryfrag: CategoryPagesRFragmentK
            var wholeitemm = false

            // doInBackground gets an empty Ref.ObjectRef and urlv; its result is the bitmap or
            // null.
            lifecycleScope.executeAsyncTask(
                onPreExecute = {
                    cspagem = cspagev
                    categoryfrag = k
                    categorynamem = categorynamev
                    wholeitemm = wholeitemv
                }, doInBackground = {
                    callUpdateSinglePicTask(Ref.ObjectRef<Bitmap?>(), urlv, it)
                }, onPostExecute = {
                    val page:CSPage = cspagem
                    if (it != null) {
                        // The image is saved through k's context. PageImagePath is replaced only
                        // if the file was written.
                        val imageFile = saveBitmapIntoSDCardImage(categoryfrag.requireContext(), it)
                        if (imageFile.exists()) page.PageImagePath = imageFile.absolutePath
                    } else {
                        // With no bitmap and no path, the user is told the picture is missing. A
                        // path beginning with "https" moves to WPageImagePath as in
                        // MyNetworkTaskK.
                        if (page.PageImagePath.isEmpty()) {
                            mListener.onCategoryPagesFragmentItemErrListener(resources.getString(R.string.listpictureempty))
                        } else if (page.PageImagePath.startsWith("https")) {
                            page.WPageImagePath = page.PageImagePath

                            page.PageImagePath = ""
                        }

                    }

                    categoryfrag.swipeContainer.isRefreshing = false

                    when (page.Region) {
                        // The row is written even when the download failed, so the moved path is
                        // stored as well.
                        CSPage.RegionEnum.SelsatixCity -> {
                            categoryfrag.db.UpdateCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Mariamah -> {
                            categoryfrag.db.UpdateMCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Alghurfa -> {
                            categoryfrag.db.UpdateGHCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Taris -> {
                            categoryfrag.db.UpdateTCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Maduda -> {
                            categoryfrag.db.UpdateMDCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Salilah -> {
                            categoryfrag.db.UpdateSLCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Taribah -> {
                            categoryfrag.db.UpdateTACSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Bowr -> {
                            categoryfrag.db.UpdateBRCSPageTable(page, categorynamem)
                        }
                        CSPage.RegionEnum.Shuhooh -> {
                            categoryfrag.db.UpdateSHCSPageTable(page, categorynamem)
                        }
                    }

                    categoryfrag.mAdapter.notifyDataSetChanged()

                }, onProgressUpdate = { _: Int ->

                }
            )

    }

    /**
     * Compares the pages in k's list with the names returned remotely for the category and region.
     * Each local page not in that set is deleted from its tables, with its image file, and from
     * the list.
     */
    fun CallOPageNamesToCompareTaskK(k: CategoryPagesRFragmentK, categorynamev: String, regionv: String) {
        lateinit var pasedcontextm: Context
        lateinit var opnls: OnlinePageNamesLoader
        // Before the load, CSPageDBOpenHelper.opnrslt is reset to "START".
        // callOPageNamesToCompareTask receives the loader and k, and the result is read from that
        // static field, not from the task's return value.
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                pasedcontextm = k.requireContext()
                opnls = OnlinePageNamesLoader()
                CSPageDBOpenHelper.opnrslt = "START"
            }, doInBackground = {
                callOPageNamesToCompareTask(Ref.ObjectRef<OnlinePageNamesLoader>().apply { element = opnls }, categorynamev,
                    regionv, Ref.ObjectRef<CategoryPagesRFragmentK>().apply { element = k }, k, it)
            }, onPostExecute = {
                // Runs on the UI thread
                try {
                    var opagenames = ""
                    // opnrslt is reset to "START" before loading; a value still at "START" means
                    // the load did not finish, so nothing is cleaned. Only an empty value falls
                    // back to the empty default.
                    if (CSPageDBOpenHelper.opnrslt == "START") {
                        throw Exception("Online names not loaded")
                    }
                    if (CSPageDBOpenHelper.opnrslt.isNotEmpty()) {
                        opagenames = CSPageDBOpenHelper.opnrslt
                    }
                    // A single name with no '#' gives a one-entry list.
                    val onames = opagenames.split("#")
                    // The list cleaned is the one attached to k's RecyclerView at this moment,
                    // which may differ from k.mAdapter.
                    val psadapter = (k.mRecyclerView.adapter as CSPageRecyclerViewDataAdapter?)
                    val cps = psadapter!!.cspageItemList
                    var cspagesnumId = 0
                    // Walking backwards keeps indices valid. Removing index 3 of 5 shifts only
                    // index 4, which has already been checked.
                    for (z in cps.size - 1 downTo 0) {
                        val r = cps[z].Region
                        val regionid = r.value
                        val pagename = cps[z].PageName
                        // Each local name is compared with whole '#'-separated names from the
                        // result. If the result is empty, every page is removed.
                        if (!onames.contains(pagename)) {
                            // The image file goes first, while the page's row still holds its
                            // path. Region must be non-null here because of the !!.
                            DeletePageImage(pasedcontextm, db, cps[z].PageName, r!!)

                            // Rows are removed through this fragment's db, not k.db, using the
                            // page's own region and its numeric value.
                            when (r) {
                                RegionEnum.SelsatixCity -> {
                                    db.CleanTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Mariamah -> {
                                    db.CleanMTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Alghurfa -> {
                                    db.CleanGHTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Taris -> {
                                    db.CleanTTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Maduda -> {
                                    db.CleanMDTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Salilah -> {
                                    db.CleanSLTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Taribah -> {
                                    db.CleanTATables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Bowr -> {
                                    db.CleanBRTables(cps[z].PageName, regionid)
                                }
                                RegionEnum.Shuhooh -> {
                                    db.CleanSHTables(cps[z].PageName, regionid)
                                }
                                else ->  throw Exception("Error while cleaning table")
                            }


                            cps.removeAt(z)

                            // Each removal is announced at its index, and a full refresh follows
                            // after the loop.
                            k.mRecyclerView.adapter!!.notifyItemRemoved(z)
                            cspagesnumId++
                        }
                    }
                    k.mRecyclerView.adapter!!.notifyDataSetChanged()
                    k.swipeContainer.isRefreshing = false
                    // For example, three removed pages produce "3 " followed by the cleaned text.
                    if (cspagesnumId > 0) {
                        mListener.onCategoryPagesFragmentItemErrListener("$cspagesnumId " + resources.getString(R.string.cleaned))
                    } else {
                        mListener.onCategoryPagesFragmentItemErrListener(resources.getString(R.string.noneedtoclean))
                    }

                } catch (e: Exception) {
                    // An unknown region or a "START" result ends here. Pages removed before the
                    // failure stay removed.
                    k.swipeContainer.isRefreshing = false
                    mListener.onCategoryPagesFragmentItemErrListener(resources.getString(R.string.cleanfailed))
                }
            }, onProgressUpdate = { _: Int ->

            }
        )
    }


    /**
     * Updates are removed only when permissions are held, matching how they were requested, so the
     * callback stops updating the list.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mFusedLocationClient != null && hasPermissions(PERMISSIONS)) {
            mFusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }


    /**
     * Splits on ';' and returns null only if the split throws. For example, "a;b;;" gives
     * ["a","b"], and "" gives an empty array.
     */
    fun parsetoStringArray(pagesnames: String): Array<String>? {
        var namesa: Array<String>?
        try {
            // Trailing empty entries are dropped
            namesa = pagesnames.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        } catch (e: Exception) {
            namesa = null
        }
        return namesa
    }


    /**
     * Shows the empty-state image when there is no RecyclerView, no adapter or no items, and hides
     * it otherwise. A list with entries never shows it.
     */
    private fun showrefreshwhole(rcva: RecyclerView?, imga: ImageView) {
        if (rcva == null) {
            imga.visibility = View.VISIBLE
        } else {
            if (rcva.adapter == null)
                imga.visibility = View.VISIBLE
            else {
                if (rcva.adapter!!.itemCount < 1)
                    imga.visibility = View.VISIBLE
                else imga.visibility = View.GONE
            }
        }
    }

    /**
     * If any permission is missing, both are requested together. The launcher's callback then
     * continues to permittedlocationrequest.
     */
    private fun askPermissions(multiplePermissionLauncher: ActivityResultLauncher<Array<String>>) {
        if (!hasPermissions(PERMISSIONS)) {
            Log.d(
                "PERMISSIONS",
                "Launching multiple contract permission launcher for ALL required permissions"
            )
            multiplePermissionLauncher.launch(PERMISSIONS)
        } else {
          // Everything is already granted, so the flow goes straight to the settings check.
          permittedlocationrequest()
            Log.d("PERMISSIONS", "All permissions are already granted")
        }
    }

    /**
     * True only when every permission is granted. It stops at the first missing one, and a null
     * array counts as not granted.
     */
    private fun hasPermissions(permissions: Array<String>?): Boolean {
        if (permissions != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    return false
                }
                Log.d("PERMISSIONS", "Permission already granted: $permission")
            }
            return true
        }
        return false
    }

    fun CategoryPagesRFragment() {}


    companion object {
        private const val ARG_PARAM1 = "lang"
        private const val ARG_PARAM2 = "category"
        private const val REQUEST_CHECK_SETTINGS = 121212
        val REQUEST_LOCATION = 123


        /**
         * The first parameter is the category and the second the language. For example,
         * newInstance("realestate", "en") stores "realestate" under "category" and "en" under
         * "lang".
         */
        @JvmStatic
        fun newInstance(param2: String, param1: String): CategoryPagesRFragmentK {
            val fragment = CategoryPagesRFragmentK()
            val args = Bundle()
            // Stored under the keys that onCreate reads back with !!, so both values must be
            // non-null.
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
