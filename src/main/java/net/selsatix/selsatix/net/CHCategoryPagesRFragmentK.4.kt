package net.selsatix.selsatix.net

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.ArrayList
import java.util.Collections

/**
 * Lists the pages of one category and child category for the current region. It offers ads-only
 * and wags-only filters, nearest-first sorting from device location, text search, swipe refresh
 * and loading more at the bottom of the scroll.
 */
class CHCategoryPagesRFragmentK : Fragment() {

    // the fragment initialization parameters
    lateinit var mParam1: String
    /**
     * mParam1 and mParam2 become categoryname and childcategoryname in onCreateView. Both must be
     * set before the view is created.
     */
    lateinit var mParam2: String
    lateinit var mPrefs: SharedPreferences
    /**
     * The clean request goes to this listener together with the fragment itself and both category
     * names.
     */
    lateinit var cListener: OnCHCategoryPagesRFragmentCleanListener

    lateinit var categoryname : String
    lateinit var childcategoryname : String

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    /**
     * Both coordinates stay 0.0 until the first location result arrives.
     */
    var clongitude: Double = 0.0
    var clatitude: Double = 0.0
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback

    lateinit var tvRegion:TextView
    lateinit var lnTools:LinearLayout
    lateinit var lnSearchTool:LinearLayout
    lateinit var sv:SearchView
    lateinit var chkHasADS: AppCompatCheckBox
    lateinit var chkHasWAGS: AppCompatCheckBox
    lateinit var chkNearest:CheckBox
    lateinit var mRecyclerView: RecyclerView
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mAdapter: CSPageRecyclerViewDataAdapter
    lateinit var txtNearestNote:TextView
    lateinit var btnClean:LinearLayout
    lateinit var btnCleanContainer:CardView

    //swipe to refresh
    lateinit var swipeContainer: SwipeRefreshLayout
    //scroll container of the list
    lateinit var nsrecont: NestedScrollView
    //image for refreshing the whole view
    lateinit var imgwholerefresh: ImageView
    //database
    lateinit var db:CSPageDBOpenHelper
    //language
    lateinit var flang:String
    //region
    private var mregion = 1

    //location permissions
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
    )

    /**
     * Receives the result of the location-settings resolution dialog. OK continues the nearest
     * search and CANCELED unchecks chkNearest.
     */
    private lateinit var locationsettingsdialogresultlauncher : ActivityResultLauncher<IntentSenderRequest>

    private var isDataLoaded = false

    private var loading = true

    lateinit var mListener : OnCHCategoryPagesRFragmentErListener

    /**
     * Every user-facing message from this fragment goes through the String version, with text from
     * string resources. The no-argument version is never called here.
     */
    interface OnCHCategoryPagesRFragmentErListener {
        fun onCHCategoryPagesRFragmentErListener(msg:String?)
        fun onCHCategoryPagesRFragmentErListener()
    }

    interface OnCHCategoryPagesRFragmentCleanListener{
        fun onCHCategoryPagesRFragmentCleanListener(fragchpagerfragment: CHCategoryPagesRFragmentK, categoryname:String,childcategoryname:String)
    }

    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    /**
     * Requests both location permissions together. The result map holds one true or false entry
     * per permission.
     */
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    override fun onActivityResult(requestCode: Int, resultCode:Int, data: Intent?) {
        if (requestCode == Activity.RESULT_OK) {
        }
    }

    //====================LOAD LAYOUT=================================================================Start
    @SuppressLint("MissingPermission")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view =  inflater.inflate(R.layout.fragment_chcategory_pages_r, container, false)
        mRecyclerView = view.findViewById<View>(R.id.my_recycler_view) as RecyclerView
        lnTools = view.findViewById(R.id.lnTools)
        lnSearchTool = view.findViewById(R.id.lnSearchTool)
        sv = view.findViewById<View>(R.id.mSearch) as SearchView
        chkHasADS = view.findViewById(R.id.mHasADS)
        chkHasWAGS = view.findViewById(R.id.mHasWAGS)
        chkNearest = view.findViewById(R.id.chkNearest)
        txtNearestNote = view.findViewById(R.id.nearestnote)
        btnClean = view.findViewById(R.id.btnClean)
        btnCleanContainer = view.findViewById(R.id.btnCleanContainer)
        swipeContainer = view.findViewById<View>(R.id.swipeContainer) as SwipeRefreshLayout
        nsrecont = view.findViewById(R.id.nsrecont)
        imgwholerefresh = view.findViewById<View>(R.id.imgwholerefresh) as ImageView
        tvRegion = view.findViewById(R.id.tvRegion)

        //====result of the Google location settings dialog
        locationsettingsdialogresultlauncher = registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ){ result ->
            when (result.resultCode) {
                // Only OK and CANCELED are handled. Any other result code leaves the checkbox and
                // list as they are.
                Activity.RESULT_OK ->{
                    //user has clicked OK to turn on the GPS
                    mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetsuccess))
                    findNearestPlace()
                }
                Activity.RESULT_CANCELED -> {
                    // Unchecking the box here fires chkNearest's checked-change listener, which
                    // stops location updates and reloads the full, unsorted list.
                    chkNearest.isChecked = false
                    //user has clicked Cancel to turn on the GPS
                    mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetfailed))
                }
            }
        }
        //============MULTIPLE PERMISSIONS=================================Start
        multiplePermissionsContract =  ActivityResultContracts.RequestMultiplePermissions()
        multiplePermissionLauncher = registerForActivityResult(multiplePermissionsContract){
                isGranted ->
            Log.d("PERMISSIONS", "Launcher result: $isGranted")
            if(isGranted.containsValue(false)) {
                Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...")
                // Any false in the result map unchecks chkNearest. That fires its listener, which
                // reloads the full list, so the box never stays on without location access.
                chkNearest.isChecked = false
            }else
            {
                // After a fully granted result, each permission is checked again with the system.
                // Any permission still not granted launches the same request again before
                // permittedlocationrequest runs.
                for(permission in PERMISSIONS)
                {
                    if (ActivityCompat.checkSelfPermission(requireActivity(), permission) !=
                        PackageManager.PERMISSION_GRANTED ) {
                        multiplePermissionLauncher.launch(PERMISSIONS)
                        Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    }
                    Log.d("PERMISSIONS", "Permission already granted: $permission")
                }
                permittedlocationrequest()
            }
        }

        //============LOCATION BASED=================================================================================================START
        // initialize FusedLocationProviderClient
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(view.context)
        // High accuracy, requested every 10000 ms (10 s). Updates may arrive as often as every
        // 5000 ms (5 s) when other clients request location faster.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000)
            .build()

        locationCallback = object: LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result can carry several locations. The list is sorted again for each one, so
                // the last location in the batch decides the final order.
                for (location in locationResult.locations){
                    swipeContainer.isRefreshing = false
                    clongitude = location.longitude
                    clatitude = location.latitude
                    //sort the pages by their distance from the current location
                    Collections.sort(
                        (mRecyclerView.adapter as CSPageRecyclerViewDataAdapter).cspageItemList,
                        Comparator<CSPage> { page1, page2 ->
                            val distance1 = FloatArray(1)
                            val distance2 = FloatArray(1)
                            // Both distances are measured from clatitude and clongitude, which
                            // were just set from this location. Every page in one sort therefore
                            // uses the same reference point.
                            Location.distanceBetween(clatitude, clongitude, page1.latitude, page1.longitude, distance1)
                            Location.distanceBetween(clatitude, clongitude, page2.latitude, page2.longitude, distance2)
                            // distanceBetween writes the distance in metres into element 0, so an
                            // array of one element is enough. Comparing the two distances sorts
                            // nearest first, so a page 200 m away comes before one 1500 m away.
                            distance1[0].compareTo(distance2[0])
                        }
                    )
                    // The sort above changes the adapter's list in place. The adapter is not told
                    // about it, so this call is what makes the RecyclerView redraw in the new
                    // order.
                    mRecyclerView.adapter!!.notifyDataSetChanged()
                    if(mRecyclerView.adapter!!.itemCount > 1){
                        lnTools.visibility = View.VISIBLE
                        lnSearchTool.visibility = View.VISIBLE
                    }
                    swipeContainer.isRefreshing = false

                }
            }
        }
        //============LOCATION BASED=================================================================================================END
        // use a linear layout manager
        mLayoutManager = LinearLayoutManager(view.context)
        mRecyclerView.layoutManager = mLayoutManager
        //load more pages when the scroll reaches the bottom
        nsrecont.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // checks if scroll has reached the bottom
            if (v.getChildAt(v.childCount - 1)!=null ) {
                // The last child holds the scrolling content. Its height minus the viewport height
                // is the largest scroll offset: with 3000 px of content in a 1200 px view, loading
                // starts once scrollY reaches 1800. The scrollY > oldScrollY check means only
                // downward scrolling triggers it.
                if(scrollY >= v.getChildAt(v.childCount - 1).measuredHeight -
                    v.measuredHeight && scrollY > oldScrollY ) {
                    if(DetectConnection.checkInternetConnection(context)) {
                        swipeContainer.isRefreshing = true
                        // The spinner and flag are set before the request so the bottom-scroll
                        // load is visible while it runs.
                        loading = false
                        val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                            .getString("region", "1")!!
                        //to identify the region and use the right region code
                        lateinit var params: Array<String>
                        // params is assigned only for regions 1 to 9. The region preference must
                        // be in that range before params is read below.
                        when(Integer.parseInt(region)){
                            1 -> params = db.GetCSPageParams(flang,categoryname,childcategoryname)
                            2 -> params = db.GetMCSPageParams(flang,categoryname,childcategoryname)
                            3 -> params = db.GetGHCSPageParams(flang,categoryname,childcategoryname)
                            4 -> params = db.GetTCSPageParams(flang,categoryname,childcategoryname)
                            5 -> params = db.GetMDCSPageParams(flang,categoryname,childcategoryname)
                            6 -> params = db.GetSLCSPageParams(flang,categoryname,childcategoryname)
                            7 -> params = db.GetTACSPageParams(flang,categoryname,childcategoryname)
                            8 -> params = db.GetBRCSPageParams(flang,categoryname,childcategoryname)
                            9 -> params = db.GetSHCSPageParams(flang,categoryname,childcategoryname)
                        }
                        CallCSPageTaskK(db, requireContext(),true, params)
                    }else{
                        showrefreshwhole(mRecyclerView,imgwholerefresh)
                        mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
                    }
                }
            }
        })
        //--------Clean button----------------Start
        btnClean.setOnClickListener { view: View? ->
            if(DetectConnection.checkInternetConnection(context)){
                // The clean request is sent only when a connection exists. Offline, the whole-view
                // refresh image and an error message are shown instead.
                cListener!!.onCHCategoryPagesRFragmentCleanListener(this,categoryname,childcategoryname)
            }else{
                showrefreshwhole(mRecyclerView,imgwholerefresh)
                mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
            }

        }
        //--------Clean button----------------End

        //-----checkbox for location based choices
        chkNearest.setOnCheckedChangeListener { buttonView, isChecked ->
            if(chkNearest.isChecked){
                // The confirmation dialog needs the hosting activity as its context, so the
                // fragment must be attached when the box is checked.
                val dialog = Dialog(activity as Context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                // The dialog cannot be dismissed with back or an outside touch. The user must
                // press continue or cancel, so chkNearest is never left checked without a
                // decision.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialogconfirmcancel)
                // set dialog text on accept
                val conftext = dialog.findViewById<TextView>(R.id.dialogtext)
                conftext.text = getString(R.string.locationdatanote)
                dialog.findViewById<LinearLayout>(R.id.btncontinue).setOnClickListener {
                    // The note is shown before the location lookup starts, so the user sees it
                    // while results are pending.
                    txtNearestNote.visibility = View.VISIBLE
                    findNearestPlace()
                    dialog.dismiss()

                }
                dialog.findViewById<LinearLayout>(R.id.btncancel).setOnClickListener {
                    // Unchecking fires the checked-change listener again with isChecked false.
                    // That hides the note, removes location updates and rebuilds the list from the
                    // database.
                    chkNearest.isChecked = false
                    dialog.dismiss()
                }
                dialog.show()
            }
            else{
                txtNearestNote.visibility = View.GONE
                // Updates are removed only when the location permissions are held. The callback
                // can only have been registered with those permissions.
                if(hasPermissions(PERMISSIONS)) {
                    mFusedLocationClient.removeLocationUpdates(locationCallback)
                }
                //======================LOAD ALL ITEMS==================================START
                val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString("region", "1")!!
                // The region is stored as a string in the default preferences, with "1" as the
                // default. parseInt throws on a non-numeric value.
                when(Integer.parseInt(region)){
                    // The ads filter takes precedence. When both chkHasADS and chkHasWAGS are
                    // checked, only the ADS query is used.
                    1 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    2 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontMCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontMCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontMCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    3 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontGHCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontGHCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontGHCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    4 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontTCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontTCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontTCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    5 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontMDCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontMDCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontMDCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    6 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontSLCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontSLCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontSLCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    7 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontTACSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontTACSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontTACSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    8 ->{mAdapter = if(chkHasADS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontBRCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }else if(chkHasWAGS.isChecked){
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontBRCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }
                    else {
                        CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontBRCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                    }}
                    9 ->{mAdapter = if(chkHasADS.isChecked){
                    CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontSHCSPagesWADS(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                }else if(chkHasWAGS.isChecked){
                    CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontSHCSPagesWWAG(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                }
                else {
                    CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, db.FrontSHCSPages(categoryname, childcategoryname), categoryname, childcategoryname, flang)
                }}
                }

                mRecyclerView.adapter = mAdapter
                // The search listener runs the filter of whatever adapter mAdapter holds at the
                // time. Returning false leaves submit and text handling to SearchView's default
                // behaviour.
                sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    override fun onQueryTextSubmit(query: String?): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(newText: String?): Boolean {
                        mAdapter.filter.filter(newText)
                        return false
                    }
                })
                // The search and tool rows only make sense with at least two items to sort or
                // filter. For one or zero items they are hidden.
                if(mRecyclerView.adapter!!.itemCount > 1){
                    lnTools.visibility = View.VISIBLE
                    lnSearchTool.visibility = View.VISIBLE
                    btnCleanContainer.visibility = View.VISIBLE
                }else{
                    lnTools.visibility = View.GONE
                    lnSearchTool.visibility = View.GONE
                }
                swipeContainer.isRefreshing = false
                //======================LOAD ALL ITEMS==================================END
            }
        }//---checkbox for location based choices
        //-----check box for ads only
        chkHasADS.setOnCheckedChangeListener { buttonView, isChecked ->
            var allstatusesitems: ArrayList<CSPage>? = null
            if(buttonView.isChecked){
                //--------to prevent from null pointer exception and handle it
                var tempList:ArrayList<CSPage>? = ArrayList()
                try {
                    for (i in 0..mAdapter.cspageItemList.size - 1) {
                        val page = mAdapter.cspageItemList[i]
                        // Only pages with a positive ADID are kept. Pages with 0 or a negative
                        // value are dropped.
                        if (page.ADID > 0) {
                            tempList.add(page)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    tempList = null
                }
                if (tempList != null) {
                    if (tempList.size > 0) {
                        // A non-empty result replaces the list inside the existing adapter instead
                        // of creating a new one. Setting the adapter again makes the RecyclerView
                        // rebind to the new list.
                        mAdapter.cspageItemList = tempList
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(newText: String?): Boolean {
                                mAdapter.filter.filter(newText)
                                return false
                            }
                        })
                    } else {
                        // An empty result still gets its own adapter so the screen shows no items.
                        // The clean button is hidden because there is nothing to clean.
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, tempList, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.GONE
                    }
                } else {
                    mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, tempList, categoryname, childcategoryname, flang)
                    mRecyclerView.adapter = mAdapter
                    btnCleanContainer.visibility = View.GONE
                }
            } else {
                //reload all the pages of the region
                try {
                    // Any region outside 1 to 9 throws here and is caught below. allstatusesitems
                    // then stays null and the null branch runs.
                    val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getString("region", "1")!!
                    when(Integer.parseInt(region)){
                        1 -> allstatusesitems = db.FrontCSPages(categoryname, childcategoryname)
                        2 -> allstatusesitems = db.FrontMCSPages(categoryname, childcategoryname)
                        3 -> allstatusesitems = db.FrontGHCSPages(categoryname, childcategoryname)
                        4 -> allstatusesitems = db.FrontTCSPages(categoryname, childcategoryname)
                        5 -> allstatusesitems = db.FrontMDCSPages(categoryname, childcategoryname)
                        6 -> allstatusesitems = db.FrontSLCSPages(categoryname, childcategoryname)
                        7 -> allstatusesitems = db.FrontTACSPages(categoryname, childcategoryname)
                        8 -> allstatusesitems = db.FrontBRCSPages(categoryname, childcategoryname)
                        9 -> allstatusesitems = db.FrontSHCSPages(categoryname, childcategoryname)
                        else -> throw Exception("Region is unidentified!")
                    }
                } catch (e: java.lang.Exception) {
                    // the list stays null when the region is unknown or loading fails
                }
                if (allstatusesitems != null) {
                    if (allstatusesitems.size > 0) {
                        // The reloaded list comes straight from the database in its stored order.
                        // It only becomes nearest-first again on the next location update, so the
                        // user is told this takes time.
                        if (chkNearest.isChecked) {
                            mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.gpstaketime))
                        }
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(newText: String?): Boolean {
                                mAdapter.filter.filter(newText)
                                return false
                            }
                        })
                        if(mRecyclerView.adapter!!.itemCount > 1){
                            lnTools.visibility = View.VISIBLE
                            lnSearchTool.visibility = View.VISIBLE
                            btnCleanContainer.visibility = View.VISIBLE
                        }
                    } else {
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.GONE
                        // An empty list with no connection means nothing can be fetched either.
                        // The whole-view refresh image is shown so the user can retry.
                        if(!DetectConnection.checkInternetConnection(context)){
                            showrefreshwhole(mRecyclerView,imgwholerefresh)
                            mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
                        }
                    }
                } else {
                    mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                    mRecyclerView.adapter = mAdapter
                    btnCleanContainer.visibility = View.GONE
                    if(!DetectConnection.checkInternetConnection(context)){
                        showrefreshwhole(mRecyclerView,imgwholerefresh)
                        mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
                    }
                }
            }
        }
        //-----check box for wags only
        chkHasWAGS.setOnCheckedChangeListener { buttonView, isChecked ->
            var allstatusesitems: ArrayList<CSPage>? = null
            if(buttonView.isChecked){
                //--------to prevent from null pointer exception and handle it
                var tempList:ArrayList<CSPage>? = ArrayList()
                try {
                    for (i in 0..mAdapter.cspageItemList.size - 1) {
                        val page = mAdapter.cspageItemList[i]
                        // Only pages with a positive WAGID are kept. Pages with 0 or a negative
                        // value are dropped.
                        if (page.WAGID > 0) {
                            tempList.add(page)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    tempList = null
                }
                if (tempList != null) {
                    if (tempList.size > 0) {
                        mAdapter.cspageItemList = tempList
                        mRecyclerView.adapter = mAdapter
                        this.btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(newText: String?): Boolean {
                                mAdapter.filter.filter(newText)
                                return false
                            }
                        })
                    } else {
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, tempList, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        this.btnCleanContainer.visibility = View.GONE
                    }
                } else {
                    mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, tempList, categoryname, childcategoryname, flang)
                    mRecyclerView.adapter = mAdapter
                    this.btnCleanContainer.visibility = View.GONE
                }
            } else {
                //reload all the pages of the region
                try {
                    // Any region outside 1 to 9 throws here and is caught below. allstatusesitems
                    // then stays null and the null branch runs.
                    val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getString("region", "1")!!
                    when(Integer.parseInt(region)){
                        1 -> allstatusesitems = db.FrontCSPages(categoryname, childcategoryname)
                        2 -> allstatusesitems = db.FrontMCSPages(categoryname, childcategoryname)
                        3 -> allstatusesitems = db.FrontGHCSPages(categoryname, childcategoryname)
                        4 -> allstatusesitems = db.FrontTCSPages(categoryname, childcategoryname)
                        5 -> allstatusesitems = db.FrontMDCSPages(categoryname, childcategoryname)
                        6 -> allstatusesitems = db.FrontSLCSPages(categoryname, childcategoryname)
                        7 -> allstatusesitems = db.FrontTACSPages(categoryname, childcategoryname)
                        8 -> allstatusesitems = db.FrontBRCSPages(categoryname, childcategoryname)
                        9 -> allstatusesitems = db.FrontSHCSPages(categoryname, childcategoryname)
                        else -> throw Exception("Region is unidentified!")
                    }
                } catch (e: java.lang.Exception) {
                    // the list stays null when the region is unknown or loading fails
                }
                if (allstatusesitems != null) {
                    if (allstatusesitems.size > 0) {
                        // The reloaded list is in database order until the next location update
                        // sorts it again, so the user is warned.
                        if (chkNearest.isChecked) {
                            mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.gpstaketime))
                        }
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        this.btnCleanContainer.visibility = View.VISIBLE
                        sv.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                            override fun onQueryTextSubmit(query: String?): Boolean {
                                return false
                            }

                            override fun onQueryTextChange(newText: String?): Boolean {
                                mAdapter.filter.filter(newText)
                                return false
                            }
                        })
                        if(mRecyclerView.adapter!!.itemCount > 1){
                            lnTools.visibility = View.VISIBLE
                            lnSearchTool.visibility = View.VISIBLE
                            this.btnCleanContainer.visibility = View.VISIBLE
                        }
                    } else {
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        this.btnCleanContainer.visibility = View.GONE
                        if(!DetectConnection.checkInternetConnection(context)){
                            showrefreshwhole(mRecyclerView,imgwholerefresh)
                            mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
                        }
                    }
                } else {
                    mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                    mRecyclerView.adapter = mAdapter
                    this.btnCleanContainer.visibility = View.GONE
                    if(!DetectConnection.checkInternetConnection(context)){
                        showrefreshwhole(mRecyclerView,imgwholerefresh)
                        mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
                    }
                }
            }
        }

        //SwipeRefreshLayout
        swipeContainer.setOnRefreshListener {
            // The page argument passed here is 0.
            fetchTimelineAsync(0)
        }
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        // The category names are read here, after the listeners above are registered. Those
        // listeners only use the names when they fire later. mParam1 and mParam2 must already be
        // set, or reading these lateinit fields throws.
        categoryname = mParam1
        childcategoryname = mParam2
        // The language preferences live in their own file named "lang". The region is read from
        // the default preferences instead.
        mPrefs = requireContext().getSharedPreferences("lang", Context.MODE_PRIVATE)
        val region = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("region", "1")!!
        mregion = Integer.parseInt(region)
        //show the name of the current region
        val regions = resources.getStringArray(R.array.regions)
        // Region codes start at 1 and the string array starts at 0, so region 3 shows regions[2].
        // The stored region must not exceed the array's length.
        tvRegion.text = regions[mregion - 1]
        // db, flang and mListener are lateinit and are read during this first load. They must be
        // assigned before the view is created.
        LoadCHCategoryPagesData(mregion)
        // The flag is set only after the first load has filled the adapter.
        isDataLoaded = true
        return view
    }
    //====================LOAD LAYOUT=================================================================End


    //===============OVERRIDE AND MANUAL FUNCTIONS
    //==========Load Data================Start
    private fun LoadCHCategoryPagesData(region:Int){
        //--------fetch database information
        val allstatusesitems = when(region){
            1 -> db.FrontCSPages(categoryname, childcategoryname)
            2 -> db.FrontMCSPages(categoryname, childcategoryname)
            3 -> db.FrontGHCSPages(categoryname, childcategoryname)
            4 -> db.FrontTCSPages(categoryname, childcategoryname)
            5 -> db.FrontMDCSPages(categoryname, childcategoryname)
            6 -> db.FrontSLCSPages(categoryname, childcategoryname)
            7 -> db.FrontTACSPages(categoryname, childcategoryname)
            8 -> db.FrontBRCSPages(categoryname, childcategoryname)
            9 -> db.FrontSHCSPages(categoryname, childcategoryname)
            else -> {null}
        }
        //---------in case there is no network connection stop refresh
        if(null === allstatusesitems || allstatusesitems.isEmpty()){
            if(!DetectConnection.checkInternetConnection(this.context)){
                showrefreshwhole(mRecyclerView,imgwholerefresh)
                mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
            }
        }//---------in case there is no network connection stop refresh
        // The adapter is created even for a null or empty list, so the RecyclerView always has an
        // adapter for the checks and listeners above.
        mAdapter = CSPageRecyclerViewDataAdapter(this, allstatusesitems, categoryname, childcategoryname, flang)
        mRecyclerView.adapter = mAdapter!!
        // Tools and the clean button need at least two items. A single page or none hides all
        // three rows.
        if(mRecyclerView.adapter!!.itemCount > 1){
            lnTools.visibility = View.VISIBLE
            lnSearchTool.visibility = View.VISIBLE
            btnCleanContainer.visibility = View.VISIBLE
        }else{
            lnTools.visibility = View.GONE
            lnSearchTool.visibility = View.GONE
            btnCleanContainer.visibility = View.GONE
        }
        // The spinner is stopped here because this load finishes before the method returns.
        swipeContainer.isRefreshing = false
    }
    //====================fetch data======================================================================================================================Start
    private fun fetchTimelineAsync(page:Int){
        //first check if the net is available
        if (DetectConnection.checkInternetConnection(context)) {
            val region = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("region", "1")!!
            //to identify the region and use the right region code
            val CSPageParams:Array<String>? = when(Integer.parseInt(region)){
                1 -> db.GetCSPageParams(flang,categoryname,childcategoryname)
                2 -> db.GetMCSPageParams(flang,categoryname,childcategoryname)
                3 -> db.GetGHCSPageParams(flang,categoryname,childcategoryname)
                4 -> db.GetTCSPageParams(flang,categoryname,childcategoryname)
                5 -> db.GetMDCSPageParams(flang,categoryname,childcategoryname)
                6 -> db.GetSLCSPageParams(flang,categoryname,childcategoryname)
                7 -> db.GetTACSPageParams(flang,categoryname,childcategoryname)
                8 -> db.GetBRCSPageParams(flang,categoryname,childcategoryname)
                9 -> db.GetSHCSPageParams(flang,categoryname,childcategoryname)
                else -> null
            }
            CallCSPageTaskK(db, requireContext(), true, CSPageParams!!)
        } else {
            showrefreshwhole(mRecyclerView,imgwholerefresh)
            mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
        }
    }


}
