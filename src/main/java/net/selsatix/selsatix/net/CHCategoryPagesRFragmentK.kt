/*
 * Shows the pages of one category and child category from the local table of the region chosen in
 * the "region" preference, and refreshes them from a server in the background. Each job sets a
 * static result field of CSPageDBOpenHelper to "START" and runs through
 * lifecycleScope.executeAsyncTask, where a top-level suspend function polls that field until its
 * loader replaces it. onPostExecute then deserializes the SoapObject answer, saves downloaded
 * pictures into app files, updates the region's table and rebuilds the adapter. Check boxes filter
 * the list by ADID or WAGID, or sort it by distance using fused location updates. The db field set
 * in LoadCHCategoryPagesData serves every later step.
 */
package net.selsatix.selsatix.net

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.ConnectionResult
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
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import org.ksoap2.serialization.SoapObject

/**
 * Runs the online page-names loader and waits for its answer in CSPageDBOpenHelper.opnrslt, which
 * the member function of the same name sets to "START" before this runs. The string that comes
 * back is returned to that member's onPostExecute, which splits it on '#'. Progress is reported as
 * 50 and then 100, with a one-second delay in between, so the call returns at least one second
 * after the answer arrives.
 */
suspend fun CallCHOPageNamesToCompareTaskK(
    chopnl: OnlineCHPageNamesLoader,
    chcategoryfragd: CHCategoryPagesRFragmentK,
    progress: suspend (Int) -> Unit
): String {
    try {
        // The loader is joined and then started, so its work begins only here. Its answer comes
        // back only through the opnrslt field polled below, not through a return value.
        chopnl.join()
        chopnl.start()
    }
    catch (ie: InterruptedException) {
        // An interrupted start stops the spinner and sets the result to an empty string. That
        // makes the polling loop below exit at once and hands "" to the caller, whose split then
        // yields a single empty name.
        chcategoryfragd.swipeContainer.isRefreshing = false
        CSPageDBOpenHelper.opnrslt = ""
    }

    // Wait until the loader replaces the START marker with its result
    while (CSPageDBOpenHelper.opnrslt == "START") {
        try {
            // The sleep blocks the worker running doInBackground, not the main thread. Checking
            // every 5 ms gives about 200 checks per second of waiting. An exception during the
            // sleep clears the result to "", which ends the loop.
            Thread.sleep(5)
        }
        catch (ie: Exception) {
            chcategoryfragd.swipeContainer.isRefreshing = false
            CSPageDBOpenHelper.opnrslt = ""
        }
    }
    // The progress steps and the one-second delay run only after the answer is in. They add a
    // fixed pause before onPostExecute sees the result and do not affect the value returned.
    progress(50)
    delay(1000)

    progress(100)
    return CSPageDBOpenHelper.opnrslt
}

/**
 * Uses the same wait pattern for the loader that fetches one page. Its answer comes through
 * CSPageDBOpenHelper.scsprslt and is returned as Any?, which the member CallCHSingleCSPageTaskK
 * casts to SoapObject. An interrupted start leaves "" there, so that cast fails and the caller
 * lands in its itemerror1 branch.
 */
suspend fun CallCHSingleCSPageTaskK(
    scsl: CHCSPageSingleLoader,
    progress: suspend (Int) -> Unit
): Any? {
    try {
        scsl.join()
        scsl.start()
    }
    catch (ie: InterruptedException) {
        CSPageDBOpenHelper.scsprslt = ""
    }

    // Wait until the loader replaces the START marker with its result
    while (CSPageDBOpenHelper.scsprslt == "START") {
        try {
            Thread.sleep(5)
        }
        catch (ie: Exception) {
            CSPageDBOpenHelper.scsprslt = ""
        }
    }
    progress(50)
    delay(1000)

    progress(100)
    return CSPageDBOpenHelper.scsprslt
}

/**
 * Copies the strings from a Get*CSPageParams call onto the loader in a fixed order: category name,
 * child category name, minimum date, maximum date, region number. For example, params ending in
 * "3" set both fragment.mregion and the loader region to 3. The member CallCSPageTaskK later
 * passes that mregion on, and it chooses the table the adapter is rebuilt from after pictures are
 * saved. The answer is polled from CSPageDBOpenHelper.chcsprslt.
 */
suspend fun CallCSPageTaskK(
    chcsl: CHCSPageLoader,
    params: Array<String>,
    fragment: CHCategoryPagesRFragmentK,
    progress: suspend (Int) -> Unit
): Any? {
    try {
        // params must hold at least five entries. A shorter array throws
        // ArrayIndexOutOfBoundsException, which the InterruptedException handler below does not
        // catch.
        chcsl.categoryname = params[0]

        chcsl.chcategoryname = params[1]

        chcsl.minDate = params[2]

        chcsl.maxDate = params[3]

        // params[4] must be a decimal integer string such as "4". Any other text throws
        // NumberFormatException here, and the handler below does not catch that either.
        fragment.mregion = params[4].toInt()

        // mregion is written on the fragment during the background step, before the loader starts.
        // The loader and the fragment then agree on the region for the rest of this refresh.
        chcsl.region = fragment.mregion

        // The loader is joined and started only after all five inputs are assigned, so it reads
        // complete values.
        chcsl.join()
        chcsl.start()
    }
    catch (ie: InterruptedException) {
        CSPageDBOpenHelper.chcsprslt = ""
    }

    // Wait until the loader replaces the START marker with its result
    while (CSPageDBOpenHelper.chcsprslt == "START") {
        try {
            Thread.sleep(5)
        }
        catch (ie: Exception) {
            CSPageDBOpenHelper.chcsprslt = ""
        }
    }
    progress(50)
    delay(1000)

    progress(100)
    return CSPageDBOpenHelper.chcsprslt
}

/**
 * Downloads one picture and decodes it. Any exception while opening or reading becomes null, and
 * BitmapFactory.decodeStream also returns null for data it cannot decode. A failed download and a
 * non-image answer therefore look the same to the caller. The stream is closed by use whether
 * decoding succeeds or throws.
 */
suspend fun CallUpdateSingleCHPicTaskK(
    urlv: URL,
    progress: suspend (Int) -> Unit
): Bitmap? {
    var networkBitmap: Bitmap?
    try {
        networkBitmap = urlv.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
    }
    catch (ex: Exception) {
        networkBitmap = null
    }
    progress(50)
    delay(1000)

    progress(100)
    return networkBitmap
}

/**
 * Builds one entry per URL in input order, so entry i matches urls[i] and the list has the same
 * size as the array. A null URL fails at the !! and, like a network or decode error, is caught and
 * stored as null. For example, [u1, null, u3] where u3 fails gives [bitmap, null, null].
 */
suspend fun MyNetworkTaskK(
    urls: Array<URL?>,
    progress: suspend (Int) -> Unit
): ArrayList<Bitmap?> {
    val bitlist: ArrayList<Bitmap?> = ArrayList<Bitmap?>()
    urls.forEach { url: URL? ->
        try {
            bitlist.add(url!!.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) })
        }
        catch(ex: Exception) {
            bitlist.add(null)
        }
    }

    progress(50)
    delay(1000)

    progress(100)
    return bitlist
}


/**
 * onAttach takes the host as listener, onCreate reads the arguments, and onCreateView wires the
 * views, launchers, location callback and check boxes and then loads data. The background helpers
 * further down read and write this fragment's fields, such as db, mAdapter, mregion, loading and
 * the saved scroll positions, from their onPostExecute steps.
 */
class CHCategoryPagesRFragmentK : Fragment() {
    lateinit var mParam1: String
    lateinit var mParam2: String
    lateinit var sv: SearchView
    lateinit var chkHasADS: AppCompatCheckBox
    lateinit var chkHasWAGS: AppCompatCheckBox
    lateinit var chkNearest: CheckBox
    lateinit var txtNearestNote: TextView

    lateinit var mRecyclerView: RecyclerView
    lateinit var btnClean: LinearLayout
    lateinit var btnCleanContainer: CardView

    /**
     * Replaced on every reload, filter toggle and finished refresh. The search listeners read this
     * field on each key press, so they follow the current adapter. MyNetworkTaskKLambda19 and
     * CallCHSingleCSPageTaskK reach the shown list through it.
     */
    lateinit var mAdapter: CSPageRecyclerViewDataAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    /**
     * Opened against the fragment's context in LoadCHCategoryPagesData. Background steps reach it
     * as fragment.db, and DeletePageImage and the clean task take it as a parameter.
     */
    lateinit var db: CSPageDBOpenHelper
    lateinit var categoryname: String
    lateinit var childcategoryname: String
    lateinit var mPrefs: SharedPreferences
    lateinit var mEditor: SharedPreferences.Editor
    /**
     * Region number, 1 to 9, matching the "region" preference. onCreateView sets it from that
     * preference, and CallCSPageTaskK and CallCHSingleCSPageTaskK overwrite it from their own
     * inputs. It picks the table read when the list is rebuilt after a refresh.
     */
    var mregion: Int = 1
    private var isDataLoaded: Boolean = false
    private var hasADS = false
    private var nearestchecked = false
    private var onlyhasadschecked = false
    lateinit var flang: String
    /**
     * Its spinner is turned on when a refresh or location request starts, and turned off by each
     * completion and error path of those jobs.
     */
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var nsrecont: NestedScrollView
    var blMyAsyncTask = false
    var cancelTask = false

    // GPS FUSED
    var clongitude = 0.0
    /**
     * Last position delivered by the fused location callback. The distance comparator reads both
     * fields, so each sort uses the latest fix.
     */
    var clatitude = 0.0
    var lm: LocationManager? = null
    lateinit var cListener: OnCHCategoryPagesRFragmentCleanListener
    lateinit var mListener: OnCHCategoryPagesRFragmentErListener

    lateinit var lnTools: LinearLayout
    lateinit var lnSearchTool: LinearLayout

    lateinit var imgwholerefresh: ImageView
    lateinit var tvRegion: TextView
    /**
     * These three are saved by the scroll listener when a load-more starts. MyNetworkTaskKLambda19
     * later scrolls to pastVisiblesItems plus visibleItemCount.
     */
    private var pastVisiblesItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Gate for load-more. True allows the bottom-of-scroll trigger, and false blocks repeat
     * triggers while a refresh is running. It returns to true on a failed refresh in
     * CallCSPageTaskK and on a finished load-more in MyNetworkTaskKLambda19.
     */
    private var loading = true

    /**
     * Both location permissions are requested together, and hasPermissions needs both granted
     * before updates are removed in onDestroy or in the nearest box's unchecked branch.
     */
    val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>
    /**
     * The client, request and callback are built in onCreateView and reused by
     * permittedlocationrequest, the nearest box and onDestroy.
     */
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var locationRequest : LocationRequest
    lateinit var locationCallback: LocationCallback
    /**
     * Launches the Play services dialog that asks the user to turn on location settings. It is
     * registered in onCreateView, and its result either retries findNearestPlace or unchecks the
     * nearest box.
     */
    private var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    companion object {
        private const val ARG_PARAM1 = "category"
        private const val ARG_PARAM2 = "childcategory"
        private const val ARG_PARAM3 = "lang"
        private const val REQUEST_LOCATION = 123
        private const val REQUEST_CHECK_SETTINGS: Int = 121212

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @param param3 Parameter 3.
         * @return A new instance of fragment CHCategoryPagesRFragmentK.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?, param3: String?) =
                CHCategoryPagesRFragmentK().apply {
                    // The three strings go into the arguments Bundle, which the system keeps
                    // across fragment recreation. onCreate reads them back with !!, so a null
                    // param1, param2 or param3 makes onCreate throw.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                        putString(ARG_PARAM3, param3)
                    }
                }
    }
    /**
     * Implemented by the host activity and taken in onAttach. btnClean calls it only when a
     * connection is present, passing this fragment and its category and child category names.
     */
    interface OnCHCategoryPagesRFragmentCleanListener{
        fun onCHCategoryPagesRFragmentCleanListener(fragchcatpagesa: CHCategoryPagesRFragmentK, categoryname: String, chcategoryname: String)
        }
    /**
     * Also taken from the host in onAttach. The no-argument form is used when the server answers
     * that there are no pages yet. The String form carries every other status or error text,
     * already resolved from resources.
     */
    interface OnCHCategoryPagesRFragmentErListener {
        fun onCHCategoryPagesRFragmentErListener()
        fun onCHCategoryPagesRFragmentErListener(message: String?)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments this block is skipped and mParam1, mParam2 and flang stay unset.
        // onCreateView then throws when it copies mParam1 into categoryname.
        arguments?.let {
            mParam1 = requireArguments().getString(ARG_PARAM1)!!
            mParam2 = requireArguments().getString(ARG_PARAM2)!!
            flang = requireArguments().getString(ARG_PARAM3)!!
        }
    }

    /**
     * Returns true and reattaches the adapter when it already holds at least one item, so a list
     * can be shown again without reading the database. Otherwise it returns false.
     */
    private fun realisDataLoaded(): Boolean {
        if (mAdapter != null) {
            if ((mAdapter as CSPageRecyclerViewDataAdapter).itemCount > 0) {
                mRecyclerView!!.adapter = mAdapter
                (mAdapter as CSPageRecyclerViewDataAdapter).notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    // region selects which regional page table is read and refreshed
    private fun LoadCHCategoryPagesData(region: Int) {

        // The whole-list refresh image is hidden first. It is shown again only when there is no
        // connection and the list is empty.
        imgwholerefresh!!.visibility = View.GONE

        // This is the only place db is created. Every listener, task and callback in this fragment
        // uses it, so this method must run before any of them fires, and onCreateView calls it at
        // its end.
        db = CSPageDBOpenHelper(context)

        var myDataset: ArrayList<CSPage>?

        try {

            // Reads the cached rows of the chosen region; for example, region 4 reads through
            // FrontTCSPages. A number outside 1 to 9 throws and takes the same path as a database
            // error, which hides the tools and the clean button.
            myDataset = when (region) {
                1 -> db!!.FrontCSPages(categoryname, childcategoryname)
                2 -> db!!.FrontMCSPages(categoryname, childcategoryname)
                3 -> db!!.FrontGHCSPages(categoryname, childcategoryname)
                4 -> db!!.FrontTCSPages(categoryname, childcategoryname)
                5 -> db!!.FrontMDCSPages(categoryname, childcategoryname)
                6 -> db!!.FrontSLCSPages(categoryname, childcategoryname)
                7 -> db!!.FrontTACSPages(categoryname, childcategoryname)
                8 -> db!!.FrontBRCSPages(categoryname, childcategoryname)
                9 -> db!!.FrontSHCSPages(categoryname, childcategoryname)
                else -> throw Exception("Region not determined")
            }

        } catch (e: Exception) {

            lnTools!!.visibility = View.GONE

            lnSearchTool!!.visibility = View.GONE

            btnCleanContainer!!.visibility = View.GONE

            // Offline, the refresh image appears if the list is empty and the host gets the
            // no-connection text. Online, nothing is shown here because the refresh started below
            // will fill the list.
            if (!DetectConnection.checkInternetConnection(context)) {
                showrefreshwhole(mRecyclerView!!, imgwholerefresh!!)
                (mListener!!).onCHCategoryPagesRFragmentErListener(
                    resources.getString(
                        R.string.nointernetconnection
                    )
                )
            }

            myDataset = null

        }

        if (myDataset != null) {

            // Only a non-empty result gets a new adapter and search listener. An empty one keeps
            // whatever adapter the list already had.
            if (myDataset.size > 0) {

                mAdapter = CSPageRecyclerViewDataAdapter(
                    this,
                    myDataset,
                    categoryname,
                    childcategoryname,
                    flang
                )

                mRecyclerView!!.adapter = mAdapter

                btnCleanContainer!!.visibility = View.VISIBLE

                // The listener reads mAdapter on each key press, so it filters whichever adapter
                // is current. Returning false leaves the SearchView's own handling in place.
                sv!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    override fun onQueryTextChange(query: String): Boolean {
                        mAdapter!!.filter.filter(query)
                        return false
                    }

                })

                // The search and tool rows appear only for two or more items. They are not hidden
                // here for fewer items, so they keep the visibility from the layout or an earlier
                // step.
                if (mRecyclerView!!.adapter!!.itemCount > 1) {

                    lnTools!!.visibility = View.VISIBLE

                    lnSearchTool!!.visibility = View.VISIBLE

                    btnCleanContainer!!.visibility = View.VISIBLE

                }

            } else {

                lnTools!!.visibility = View.GONE

                lnSearchTool!!.visibility = View.GONE

                btnCleanContainer!!.visibility = View.GONE

                if (!DetectConnection.checkInternetConnection(context)) {
                    showrefreshwhole(mRecyclerView!!, imgwholerefresh!!)
                    mListener!!.onCHCategoryPagesRFragmentErListener(
                        resources.getString(
                            R.string.nointernetconnection
                        )
                    )
                }

            }

        }

        // With a connection, a server refresh starts even when cached rows were found. The user
        // sees the cached list first and the rebuilt list when the task finishes.
        if (DetectConnection.checkInternetConnection(context)) {

            swipeContainer!!.isRefreshing = true

            // Only regions 1 to 9 assign params. Another value leaves it unassigned, and reading
            // an unassigned lateinit local in the call below throws.
            lateinit var params: Array<String>
            when (region) {
                1 -> params = db!!.GetCSPageParams(flang, categoryname, childcategoryname)
                2 -> params = db!!.GetMCSPageParams(flang, categoryname, childcategoryname)
                3 -> params = db!!.GetGHCSPageParams(flang, categoryname, childcategoryname)
                4 -> params = db!!.GetTCSPageParams(flang, categoryname, childcategoryname)
                5 -> params = db!!.GetMDCSPageParams(flang, categoryname, childcategoryname)
                6 -> params = db!!.GetSLCSPageParams(flang, categoryname, childcategoryname)
                7 -> params = db!!.GetTACSPageParams(flang, categoryname, childcategoryname)
                8 -> params = db!!.GetBRCSPageParams(flang, categoryname, childcategoryname)
                9 -> params = db!!.GetSHCSPageParams(flang, categoryname, childcategoryname)
            }

            // down is false, so MyNetworkTaskKLambda19 does not scroll to a saved position after
            // this refresh.
            CallCSPageTaskK(db, requireContext(), false, params)

        }

    }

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
        // All views are looked up before any listener is attached. The listeners and background
        // steps read these lateinit fields directly.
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
                // RESULT_OK means the user turned location on in the dialog. The settings check
                // and the location request run again through findNearestPlace.
                Activity.RESULT_OK ->{
                    //user has clicked OK to turn on the GPS
                    mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetsuccess))
                    findNearestPlace()
                }
                // Unchecking the nearest box here also fires its listener, which reloads the
                // unsorted list from the database.
                Activity.RESULT_CANCELED -> {
                    chkNearest.isChecked = false
                    //user has clicked Cancel to turn on the GPS
                    mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetfailed))
                }
            }
        }
        //============MULTIPLE PERMISSIONS=================================Start
        multiplePermissionsContract =  ActivityResultContracts.RequestMultiplePermissions()
        // Receives a map from permission to a granted flag. Any false unchecks the nearest box,
        // which reloads the unsorted list. All true moves on to the location settings check.
        multiplePermissionLauncher = registerForActivityResult(multiplePermissionsContract){
                isGranted ->
            Log.d("PERMISSIONS", "Launcher result: $isGranted")
            if(isGranted.containsValue(false)) {
                Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...")
                chkNearest.isChecked = false
            }else
            {
                // Each permission is checked once more against the system, and a missing one
                // relaunches the request. permittedlocationrequest runs after the loop in either
                // case.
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
        if (::locationCallback.isInitialized) {
            // When the view is created again for the same fragment, the old callback is still
            // registered. It is removed from the old client before both the client and the
            // callback are replaced.
            mFusedLocationClient.removeLocationUpdates(locationCallback)
        }
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(view.context)
        // Requests high-accuracy updates every 10000 ms, and never more often than every 5000 ms.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000)
            .setMinUpdateIntervalMillis(5000)
            .build()

        // Runs on the main looper passed in permittedlocationrequest, so it can change views
        // directly. For each location delivered, it stores the position, sorts the current
        // adapter's list in place by distance and redraws. When one result holds several
        // locations, the last one decides the final order.
        locationCallback = object: LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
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
                            // distanceBetween writes metres into the first array slot, and the
                            // comparator orders by ascending distance. For example, page A at 850
                            // m and page B at 120 m compare as B before A, so the nearest page is
                            // listed first.
                            Location.distanceBetween(clatitude, clongitude, page1.Latitude, page1.Longitude, distance1)
                            Location.distanceBetween(clatitude, clongitude, page2.Latitude, page2.Longitude, distance2)
                            distance1[0].compareTo(distance2[0])
                        }
                    )
                    // The list is sorted in place, so notifyDataSetChanged is needed to redraw
                    // every row.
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
        // The layout manager is kept in a field because the scroll listener asks it for the first
        // visible position and the number of attached views.
        mRecyclerView.layoutManager = mLayoutManager
        //load more pages when the scroll reaches the bottom
        nsrecont.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            // checks if scroll has reached the bottom
            if (v.getChildAt(v.childCount - 1)!=null ) {
                // The last child's height minus the scroll view's own height is the largest scroll
                // offset. For example, content 3000 px tall in a 1200 px view reaches the bottom
                // at scrollY 1800. The trigger also needs a downward move and loading still true.
                if(scrollY >= v.getChildAt(v.childCount - 1).measuredHeight -
                    v.measuredHeight && scrollY > oldScrollY && loading) {
                    if(DetectConnection.checkInternetConnection(context)) {
                        swipeContainer.isRefreshing = true
                        // Clearing loading blocks further triggers until the refresh finishes or
                        // fails. Both the error path of CallCSPageTaskK and MyNetworkTaskKLambda19
                        // with down true set it back.
                        loading = false
                        // Saves the first visible position and the number of attached item views
                        // so that MyNetworkTaskKLambda19 can scroll to their sum. For example,
                        // first visible 4 with 6 views gives position 10.
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition()
                        visibleItemCount = mLayoutManager.childCount
                        // The region is read again from preferences here, so a changed preference
                        // takes effect on the next load-more. As in the other region switches,
                        // only 1 to 9 assign params.
                        val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                            .getString("region", "1")!!
                        //to identify the region and use the right region code
                        lateinit var params: Array<String>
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
                        // down is true, which marks this as a load-more. The list is scrolled back
                        // to the saved position when it is rebuilt.
                        CallCSPageTaskK(db, requireContext(),true, params)
                    }else{
                        // Offline, the bottom trigger only shows the refresh image for an empty
                        // list and reports no connection. loading stays true, so the next scroll
                        // to the bottom tries again.
                        showrefreshwhole(mRecyclerView,imgwholerefresh)
                        mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
                    }
                }
            }
        })
        //--------Clean button----------------Start
        btnClean.setOnClickListener { view: View? ->
            if(DetectConnection.checkInternetConnection(context)){
                // The host receives this fragment and both names. Offline, no request is sent, and
                // the refresh image and no-connection text are shown instead.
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
                // Checking the box first shows a confirmation dialog that back presses and outside
                // taps cannot dismiss, so the user must pick continue or cancel. Cancel unchecks
                // the box, which runs the unchecked branch below.
                val dialog = Dialog(activity as Context)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.dialogconfirmcancel)
                // set dialog text on accept
                val conftext = dialog.findViewById<TextView>(R.id.dialogtext)
                conftext.text = getString(R.string.locationdatanote)
                // Continue shows the distance note and starts the permission and location flow
                // before closing the dialog. That flow may later uncheck the box again.
                dialog.findViewById<LinearLayout>(R.id.btncontinue).setOnClickListener {
                    txtNearestNote.visibility = View.VISIBLE
                    findNearestPlace()
                    dialog.dismiss()

                }
                dialog.findViewById<LinearLayout>(R.id.btncancel).setOnClickListener {
                    chkNearest.isChecked = false
                    dialog.dismiss()
                }
                dialog.show()
            }
            else{
                txtNearestNote.visibility = View.GONE
                // Updates are removed only while both permissions are held.
                if(hasPermissions(PERMISSIONS)) {
                    mFusedLocationClient.removeLocationUpdates(locationCallback)
                }
                //======================LOAD ALL ITEMS==================================START
                val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                    .getString("region", "1")!!
                // Unchecking rebuilds the list from the database, which also drops the distance
                // order. The ADS box wins over the WAGS box when both are checked; for example,
                // region 2 with both checked reads FrontMCSPagesWADS. A region outside 1 to 9
                // matches no branch and keeps the current adapter.
                when(Integer.parseInt(region)){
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

                // The search listener is rebound for the new adapter. Tools and search are shown
                // only for more than one item and hidden otherwise.
                mRecyclerView.adapter = mAdapter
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
                }else{
                    lnTools.visibility = View.GONE
                    lnSearchTool.visibility = View.GONE
                }
                // The spinner may still be on from a location request, so it is turned off here.
                swipeContainer.isRefreshing = false
                //======================LOAD ALL ITEMS==================================END
            }
        }//---checkbox for location based choices
        //-----check box for ads only
        chkHasADS.setOnCheckedChangeListener { buttonView, isChecked ->
            var allstatusesitems: ArrayList<CSPage>? = null
            // Checking filters whatever list the adapter currently holds, so it applies on top of
            // an active WAGS filter or distance order. Unchecking reloads the full region list
            // from the database, which clears every filter even if the WAGS box stays checked.
            if(buttonView.isChecked){
                //--------to prevent from null pointer exception and handle it
                var tempList:ArrayList<CSPage>? = ArrayList()
                try {
                    // A page is kept when its ADID is above zero; for example, ADIDs [0, 7, 3]
                    // keep the second and third pages. Any exception while reading the list sets
                    // tempList to null.
                    for (i in 0..mAdapter.cspageItemList.size - 1) {
                        val page = mAdapter.cspageItemList[i]
                        if (page.ADID > 0) {
                            tempList!!.add(page)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    tempList = null
                }
                if (tempList != null) {
                    if (tempList.size > 0) {
                        // A non-empty result replaces the list inside the existing adapter object.
                        // An empty result builds a new adapter with no items and hides the clean
                        // button.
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
                    val region = PreferenceManager.getDefaultSharedPreferences(requireContext())
                        .getString("region", "1")!!
                    // Only regions 1 to 9 load. Any other value throws into the handler below,
                    // allstatusesitems stays null and the empty-list branch runs.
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
                        // A checked nearest box means a location sort may follow, so the host is
                        // told it may take time. This reload itself does not sort.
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
                        // An empty or missing list gets an adapter with no items and a hidden
                        // clean button. The refresh image and no-connection text appear only when
                        // offline.
                        mAdapter = CSPageRecyclerViewDataAdapter(this@CHCategoryPagesRFragmentK, allstatusesitems, categoryname, childcategoryname, flang)
                        mRecyclerView.adapter = mAdapter
                        btnCleanContainer.visibility = View.GONE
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
            // Follows the same flow as the ADS box, with WAGID above zero as the test. Checking
            // ADS and then WAGS keeps only pages with both IDs above zero. Unchecking either box
            // reloads the full list, even if the other box is still checked.
            if(buttonView.isChecked){
                //--------to prevent from null pointer exception and handle it
                var tempList:ArrayList<CSPage>? = ArrayList()
                try {
                    for (i in 0..mAdapter.cspageItemList.size - 1) {
                        val page = mAdapter.cspageItemList[i]
                        if (page.WAGID > 0) {
                            tempList!!.add(page)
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
            // Pull to refresh goes through fetchTimelineAsync, which checks the connection and
            // starts a refresh with down false.
            fetchTimelineAsync(0)
        }
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
            android.R.color.holo_blue_bright,
            android.R.color.holo_green_light,
            android.R.color.holo_orange_light,
            android.R.color.holo_red_light
        )
        // categoryname and childcategoryname must be set before LoadCHCategoryPagesData, which
        // reads them. The listeners above read them only later, when they fire.
        categoryname = mParam1
        childcategoryname = mParam2
        mPrefs = requireContext().getSharedPreferences("lang", Context.MODE_PRIVATE)
        // The preference stores the region as a string, with default "1". A value that is not a
        // decimal integer makes parseInt throw here.
        val region = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("region", "1")!!
        mregion = Integer.parseInt(region)
        //show the name of the current region
        val regions = resources.getStringArray(R.array.regions)
        // Regions are 1-based and the string array is 0-based, so region 3 shows regions[2]. The
        // array needs at least as many entries as the highest region in use.
        tvRegion.text = regions[mregion - 1]
        LoadCHCategoryPagesData(mregion)
        isDataLoaded = true
        return view
    }
    //====================LOAD LAYOUT=================================================================End

    private fun findNearestPlace() {
        // Runtime location permissions exist from API 23 on, so older devices go straight to the
        // location settings check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LoadStartGPS23()
        } else {
            LoadStartGPS()
        }
    }

    /**
     * Checks only fine location before deciding, though the later request asks for both
     * permissions in PERMISSIONS.
     */
    private fun LoadStartGPS23() {
        val permissionCheck: Int = ActivityCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Without fine location, a rationale dialog is shown when the system reports that the user
        // declined before. Yes launches the request for both permissions, and no unchecks the box.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                val ad1 = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                ad1.setTitle(getString(R.string.missinglpermission))
                ad1.setMessage(getString(R.string.missinglpermissionrequired))
                ad1.setPositiveButton(getString(R.string.yes)){dialog, which ->
                    askPermissions(multiplePermissionLauncher)
                }
                ad1.setNeutralButton(getString(R.string.no)){dialog, which ->
                    chkNearest!!.isChecked = false
                }
                ad1.create().show()
            } else {
                askPermissions(multiplePermissionLauncher)
            }
        } else {
            // With permission already held, the settings check starts at once.
            permittedlocationrequest()
        }
    }

    /**
     * Asks Play services whether the device's location settings satisfy locationRequest. On
     * success, it starts updates on the main looper and turns the spinner on, and the callback
     * turns the spinner off with the first location. On an ApiException, it either launches the
     * resolution dialog or unchecks the box and reports that location is unavailable.
     */
    private fun permittedlocationrequest() {
        // The settings request uses the same locationRequest that is later used for updates, so
        // the check matches what will be requested.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
        val client =
            LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())
        task.addOnCompleteListener { task ->
            try {
                // getResult with ApiException rethrows a failed check as that type, which sends
                // failures into the catch below.
                val response = task.getResult(
                    ApiException::class.java
                )
                //startloading location code if granted and api high enough
                for (i in PERMISSIONS) {
                    // Each permission is checked again, and a missing one relaunches the request.
                    // The update request below is made in either case.
                    if (ActivityCompat.checkSelfPermission(
                            activity!!,
                            i
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        multiplePermissionLauncher!!.launch(PERMISSIONS)
                        Log.d(
                            "PERMISSIONS",
                            "Permission is not granted: $i"
                        )
                    } else {
                        Log.d(
                            "PERMISSIONS",
                            "Permission already granted: $i"
                        )
                    }
                }
                // Delivery on the main looper lets locationCallback change views. onCreateView
                // builds locationRequest and locationCallback before this method can be reached.
                mFusedLocationClient!!.requestLocationUpdates(
                    locationRequest!!, locationCallback!!, Looper.getMainLooper()
                )
                swipeContainer.isRefreshing = true
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // SUCCESS and any status without a branch do nothing. The box stays checked
                    // and no updates start.
                    ConnectionResult.SUCCESS -> {}
                    ConnectionResult.RESOLUTION_REQUIRED ->
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable =
                                exception as ResolvableApiException
                            val intentSenderRequest =
                                IntentSenderRequest.Builder(resolvable.resolution).build()
                            // The dialog result comes back to the launcher registered in
                            // onCreateView. OK calls findNearestPlace again, and cancel unchecks
                            // the box.
                            locationsettingsdialogresultlauncher!!.launch(intentSenderRequest)
                        } catch (e: Exception) {
                            chkNearest.isChecked = false
                            mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetnogps))
                        }
                    // This status cannot be fixed through a dialog, so the box is unchecked and
                    // the host is told that location is unavailable.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        chkNearest.isChecked = false
                        mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetnogps))
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * On devices below API 23, no runtime permission is requested, so only the settings check
     * runs.
     */
    private fun LoadStartGPS() {
        permittedlocationrequest()
    }

    /**
     * Offers to open the system location settings screen. No cancels the dialog and changes
     * nothing.
     */
    private fun buildAlertMessageNoGps() {
        val builder =
            AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.wantenablegps))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes)
            ) { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .setNegativeButton(getString(R.string.no)
            ) { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * The host activity must implement both interfaces. Otherwise mListener or cListener stays
     * unset, and the first call through it throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnCHCategoryPagesRFragmentErListener) {
            mListener = context
        }
        if (context is OnCHCategoryPagesRFragmentCleanListener) {
            cListener = context

        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Offline, it shows the refresh image for an empty list, stops the spinner and returns before
     * touching db. Online, it picks the params of the current preference region and starts a
     * refresh with down false.
     */
    fun fetchTimelineAsync(page: Int) {
        if (!DetectConnection.checkInternetConnection(context)) { // check internet
            showrefreshwhole(mRecyclerView, imgwholerefresh)
            mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
            swipeContainer.isRefreshing = false
            return
        }
        val reg = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("region", "1")!!
        val regi = reg.toInt()
        lateinit var params: Array<String>
        // A region outside 1 to 9 reaches the empty else and leaves params unassigned. The call
        // below then throws when it reads the unassigned lateinit local.
        when (regi) {
            1 -> {
                params = db.GetCSPageParams(flang, categoryname, childcategoryname)
            }

            2 -> {
                params = db.GetMCSPageParams(flang, categoryname, childcategoryname)
            }

            3 -> {
                params = db.GetGHCSPageParams(flang, categoryname, childcategoryname)
            }

            4 -> {
                params = db.GetTCSPageParams(flang, categoryname, childcategoryname)
            }

            5 -> {
                params = db.GetMDCSPageParams(flang, categoryname, childcategoryname)
            }

            6 -> {
                params = db.GetSLCSPageParams(flang, categoryname, childcategoryname)
            }

            7 -> {
                params = db.GetTACSPageParams(flang, categoryname, childcategoryname)
            }

            8 -> {
                params = db.GetBRCSPageParams(flang, categoryname, childcategoryname)
            }

            9 -> {
                params = db.GetSHCSPageParams(flang, categoryname, childcategoryname)
            }
            else -> {}
        }
        CallCSPageTaskK(db, requireContext(), false, params)
    }

    /**
     * Collects each page's PageImagePath into an eight-slot URL array in list order, then starts
     * the picture download. Slots without a page, or with a path that URL cannot parse, stay null,
     * so bitmap i in the result pairs with page i.
     */
    fun getContactBitmapFromURIs(
        cspageList: ArrayList<CSPage>,
        aregion: Int,
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        downa: Boolean
    ) {


        val uris = arrayOfNulls<String>(8)
        var cc = 0
        while (cc < cspageList.size) {
            uris[cc] = cspageList[cc].PageImagePath
            cc++
        }
        // Building URL objects opens no connection, so this loop does no network work. The
        // downloads happen later in the background step of MyNetworkTaskK.
        val inputStreams = arrayOfNulls<URL>(8)
        for (i in 0..7) {
            try {
                val url = URL(uris[i])
                inputStreams[i] = url
            } catch (e: MalformedURLException) {
                // missing or invalid image paths leave their slot empty
            }
        }
        // Apply bitmap download

        MyNetworkTaskK(cspageList, aregion, dbv, pasedcontextv, downa, inputStreams)
    }

    /**
     * Deletes the named file from the Dirdata folder inside app-private files, and returns false
     * if it is not there. A bare file name is expected, as DeletePageImage passes. A null name
     * throws at the !! before any file is touched.
     */
    fun deleteBitmapFromSDCardImage(context: Context, filename: String?): Boolean {
        val directory = File(context.filesDir, "Dirdata")
        val flowerpath = File(directory, filename!!)
        return flowerpath.delete()
    }

    /**
     * Writes the bitmap as a new JPEG in Dirdata under a fresh random UUID name, so one save does
     * not replace another's file. Removing the previous picture is left to DeletePageImage. mkdir
     * creates only the Dirdata level, which is enough because filesDir itself exists.
     */
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {
        val directory = File(context.filesDir, "Dirdata")
        if (!directory.exists()) {
            directory.mkdir()
        }
        val appendImageName = UUID.randomUUID().toString()
        val appendWithimgFormat = "$appendImageName.jpg"
        val flowerpath = File(directory, appendWithimgFormat)
        try {
            val fileOutputStream = FileOutputStream(flowerpath)
            try {
                // JPEG at quality 100 keeps the most detail but gives larger files. compress
                // reports a failed write by returning false, not by throwing.
                if (!finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                    throw IOException("JPEG not written")
                }
            } finally {
                // Closing in finally releases the file even when compress fails or throws. Only
                // after that does the outer handler delete the partial file.
                fileOutputStream.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            flowerpath.delete()
        }
        // The file is returned even when writing failed. A failed write removes it, so it does
        // not exist then.
        return flowerpath
    }

    /**
     * Starts the server refresh for one category. It marks chcsprslt as "START" and runs the
     * loader in the background. On the main thread, it turns the SoapObject answer into a CSPage
     * list and hands it to getContactBitmapFromURIs for pictures and the database write. down is
     * true for a load-more, which later scrolls back to the saved position.
     */
    fun CallCSPageTaskK(db: CSPageDBOpenHelper, pasedcontextv: Context, down: Boolean, params: Array<String>) {
        lateinit var pasedcontextm: Context
        lateinit var taskm: CHCSPageLoader
        lateinit var dbv: CSPageDBOpenHelper
        var downa = false
        // The marker is set both here and in onPreExecute. The polling loop then waits for this
        // run's answer instead of returning a value left by an earlier run.
        CSPageDBOpenHelper.chcsprslt = "START"


        // The locals are assigned in onPreExecute and only read in the later steps, which relies
        // on onPreExecute running first.
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            pasedcontextm  = pasedcontextv
            taskm = CHCSPageLoader()
            dbv =  db
            downa = down
            CSPageDBOpenHelper.chcsprslt = "START"

        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            net.selsatix.selsatix.net.CallCSPageTaskK(taskm, params, this@CHCategoryPagesRFragmentK, it)

        }, onPostExecute = {
            try {
                imgwholerefresh.visibility = View.GONE
                val ds = Deserialization()
                // A failed or interrupted load leaves "" instead of a SoapObject. The cast then
                // throws into the catch below, which reports weak internet.
                val cspageList = ds.SoapDeserializeArray(CSPage::class.java, it as SoapObject)
                // An empty list is reported as weak internet. A single page whose PageName
                // contains "nopagesyet" is reported through the no-argument listener call instead,
                // without the refresh image.
                if(cspageList.size == 0) {
                    throw Exception("weakinternet")
                } else {
                    if (cspageList.size == 1) {
                        if (cspageList[0].PageName.contains("nopagesyet")) {
                            throw Exception("nopagesyet")
                        }
                    }
                }
                // Apply downloading Image into Local sd card
                getContactBitmapFromURIs(
                    cspageList,
                    mregion,
                    dbv,
                    pasedcontextm, downa
                )
            } catch (e: Exception) {
                swipeContainer.isRefreshing = false
                // Resetting loading lets the next scroll to the bottom try again after a failure.
                loading = true
                if (e.message.equals("nopagesyet")) {
                    imgwholerefresh.visibility = View.GONE
                    mListener.onCHCategoryPagesRFragmentErListener()
                } else {
                    // showrefreshwhole shows the refresh image only when the current list is
                    // empty, so cached rows stay visible after a failed refresh.
                    showrefreshwhole(mRecyclerView, imgwholerefresh)
                    mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.weakinternet))
                }
            }
          }, onProgressUpdate = { _: Int ->
            // ... runs in main Thread
            }
        )
    }

    /**
     * Downloads one bitmap per URL slot in the background, keeping nulls so the result stays
     * aligned with the page list. It then passes everything to MyNetworkTaskKLambda19 on the main
     * thread. The Ref wrappers only carry the captured local values into that call.
     */
    fun MyNetworkTaskK(cspageListv: ArrayList<CSPage>, regiona: Int, dba: CSPageDBOpenHelper, pasedcontexta: Context, downa: Boolean, urls: Array<URL?>) {
        lateinit var cspageList: ArrayList<CSPage>
        var region = 0
        lateinit var db: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        var down = false
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            cspageList = cspageListv
            region= regiona
            db = dba
            pasedcontextm = pasedcontexta
            down = downa

        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            val bitmaps = ArrayList<Bitmap?>()
            for (url in urls) {
                var bitmap: Bitmap? = null
                if (url != null) {
                    try {
                        // openStream with use closes the stream even when decoding throws. An
                        // error leaves null for that slot.
                        bitmap = url.openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Null is added as well, so each bitmap keeps the index of its URL.
                bitmaps.add(bitmap)
            }
            bitmaps
        }, onPostExecute = {
           MyNetworkTaskKLambda19(Ref.ObjectRef<ArrayList<CSPage>?>().apply { element = cspageList }, this,
               Ref.ObjectRef<Context?>().apply { element = pasedcontextm },
               Ref.ObjectRef<CSPageDBOpenHelper?>().apply { element = db },
               Ref.IntRef().apply { element = region }, Ref.BooleanRef().apply { element = down }, it)
        }, onProgressUpdate = { _: Int ->
        }
        )
    }

// Covers the callback that refreshes the page list after loading, and the task that compares
// the stored pages with the online page names and cleans the ones no longer listed.
    private fun MyNetworkTaskKLambda19(
        notfiltered_CS_Pages: kotlin.jvm.internal.Ref.ObjectRef<java.util.ArrayList<net.selsatix.selsatix.net.CSPage>?>,
        `$onCHCategoryPagesRFragmentListener`: net.selsatix.selsatix.net.CHCategoryPagesRFragmentK,
        rcontext: kotlin.jvm.internal.Ref.ObjectRef<android.content.Context?>,
        db: kotlin.jvm.internal.Ref.ObjectRef<net.selsatix.selsatix.net.CSPageDBOpenHelper?>,
        enumval: kotlin.jvm.internal.Ref.IntRef,
        recycleToOldPosition: kotlin.jvm.internal.Ref.BooleanRef,
        outlinems: kotlin.collections.ArrayList<android.graphics.Bitmap?>,
    ) {
        // Walks the pages in order and takes the bitmap at the same index, so outlinems must hold
        // at least as many entries as there are pages. getContactBitmapFromURIs supplies eight.
        notfiltered_CS_Pages.element!!.forEachIndexed { index, csPage ->
            val outlmbmp = outlinems[index]
            // A loaded bitmap is saved to a local file. The old path moves to WPageImagePath and
            // PageImagePath points at the new file, or is cleared if the file could not be saved.
            if (outlmbmp != null)
            {
                val filimgpath = `$onCHCategoryPagesRFragmentListener`.saveBitmapIntoSDCardImage(rcontext.element!!, outlmbmp)
                csPage.WPageImagePath = csPage.PageImagePath
                csPage.PageImagePath = if (filimgpath.exists()) filimgpath.absolutePath else ""
            }
            else if (csPage.PageImagePath.isNotEmpty() &&
                csPage.PageImagePath.startsWith("https"))
            {
                csPage.WPageImagePath = csPage.PageImagePath
                csPage.PageImagePath = ""
            }
            // DeletePageImage reads the old local path from the table and deletes that file. It
            // has to run before the update below, which writes the new path into the same row; in
            // the other order, the new file would be the one deleted.
            `$onCHCategoryPagesRFragmentListener`.DeletePageImage(rcontext.element!!, db.element!!, csPage.PageName, csPage.Region)
            // Each page is written to the table of its own Region. That can differ from the
            // enumval region used to rebuild the adapter below.
            when (csPage.Region) {
                CSPage.RegionEnum.SelsatixCity -> db.element!!.UpdateCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Mariamah -> db.element!!.UpdateMCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Alghurfa -> db.element!!.UpdateGHCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Taris -> db.element!!.UpdateTCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Maduda -> db.element!!.UpdateMDCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Salilah -> db.element!!.UpdateSLCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Taribah -> db.element!!.UpdateTACSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Bowr -> db.element!!.UpdateBRCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.Shuhooh -> db.element!!.UpdateSHCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
            }
        }
        // rebuild the adapter from the pages of the selected region
        when (enumval.element) {
            // The adapter is rebuilt from the database, not from the downloaded list, so the list
            // shows what the updates wrote. For example, enumval 5 reads FrontMDCSPages. A value
            // outside 1 to 9 leaves the previous adapter in place.
            1 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            2 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontMCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            3 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontGHCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            4 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontTCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            5 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontMDCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            6 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontSLCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            7 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontTACSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            8 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontBRCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            9 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontSHCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
        }
        // Tools and search are shown for two or more items and hidden otherwise. The clean button
        // is only ever made visible here.
        if (`$onCHCategoryPagesRFragmentListener`.mAdapter.itemCount > 1)
        {
            `$onCHCategoryPagesRFragmentListener`.lnTools.visibility = View.VISIBLE
            `$onCHCategoryPagesRFragmentListener`.lnSearchTool.visibility = View.VISIBLE
            `$onCHCategoryPagesRFragmentListener`.btnCleanContainer.visibility = View.VISIBLE
        }
        else
        {
            `$onCHCategoryPagesRFragmentListener`.lnTools.visibility = View.GONE
            `$onCHCategoryPagesRFragmentListener`.lnSearchTool.visibility = View.GONE
        }
        `$onCHCategoryPagesRFragmentListener`.mRecyclerView.adapter = `$onCHCategoryPagesRFragmentListener`.mAdapter
        // Only a load-more scrolls back and reopens the load-more gate. It uses the first visible
        // position plus the visible view count saved by the scroll listener.
        if (recycleToOldPosition.element == true)
        {
            `$onCHCategoryPagesRFragmentListener`.loading = true
            `$onCHCategoryPagesRFragmentListener`.mRecyclerView.scrollToPosition(`$onCHCategoryPagesRFragmentListener`.pastVisiblesItems + `$onCHCategoryPagesRFragmentListener`.visibleItemCount)
        }
        // A new CHCategoryPagesRFragmentKQueryListener3 for this fragment is installed on the
        // search box once the adapter has changed.
        CHCategoryPagesRFragmentKQueryListener3(`$onCHCategoryPagesRFragmentListener`).apply {
            `$onCHCategoryPagesRFragmentListener`.sv.setOnQueryTextListener(this)
        }
        // The spinner stops only after the database writes and the adapter rebuild are done.
        `$onCHCategoryPagesRFragmentListener`.swipeContainer.isRefreshing = false
    }

    /**
     * Fetches the online page names for one child category and region. It then deletes every
     * listed page whose name is not among them, from its region's tables and from the shown list,
     * along with its saved picture. The host hears how many pages were removed, that none needed
     * removing, or that cleaning failed.
     */
    fun CallCHOPageNamesToCompareTaskK(CHCategoryPagesRFragmentv: CHCategoryPagesRFragmentK, chcategorynamev: String, regionv: String)
    {
        // The Ref holders carry the values set in onPreExecute into the background and
        // post-execute steps, which relies on onPreExecute running first.
        val rcontext = Ref.ObjectRef<Context>()
        val mOnlineCHPageNamesLoaderTask = Ref.ObjectRef<OnlineCHPageNamesLoader>()
        val onCHCategoryPagesCompareRFragmentListener = Ref.ObjectRef<CHCategoryPagesRFragmentK>()
        val chcategory = Ref.ObjectRef<String>()
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                rcontext.element = CHCategoryPagesRFragmentv.requireContext()
                mOnlineCHPageNamesLoaderTask.element = OnlineCHPageNamesLoader()
                onCHCategoryPagesCompareRFragmentListener.element = CHCategoryPagesRFragmentv
                CSPageDBOpenHelper.opnrslt = "START"
                chcategory.element = chcategorynamev
                mOnlineCHPageNamesLoaderTask.element!!.region = regionv.toInt()
                mOnlineCHPageNamesLoaderTask.element!!.chcategoryname = chcategory.element!!
            },
            doInBackground = { net.selsatix.selsatix.net.CallCHOPageNamesToCompareTaskK(mOnlineCHPageNamesLoaderTask.element!!, onCHCategoryPagesCompareRFragmentListener.element!!, it) },
            onPostExecute = {
                try {
                    // A null result becomes an empty string. Splitting "A#B#C" on '#' gives ["A",
                    // "B", "C"], so a page named "D" would be removed. An empty string splits into
                    // one empty name, which matches no non-empty PageName.
                    val alreadyloadedPageNames = it?.toString() ?: ""
                    // Each local name is compared with whole '#'-separated names from the result.
                    val onlinenames = alreadyloadedPageNames.split("#")
                    // Only the pages currently in the adapter are compared, so an active ADS or
                    // WAGS filter limits which pages can be cleaned.
                    val rv = onCHCategoryPagesCompareRFragmentListener.element!!.mRecyclerView.adapter as CSPageRecyclerViewDataAdapter
                    var removedcount = 0
                    // Walking from the end lets removeAt(i) run without shifting the indices not
                    // yet visited. With five items, removing index 3 leaves indices 0 to 2 where
                    // they were.
                    for (i in rv.cspageItemList.size - 1 downTo 0) {
                        if (!onlinenames.contains(rv.cspageItemList[i].PageName))
                        {
                            //remove the page from both the DB & the recycler's list
                            val rgn = rv.cspageItemList[i].Region.value
                            // The picture is deleted before the Clean*Tables call, while the row
                            // that stores its path still exists. A Region without a branch throws,
                            // which ends the loop and reports cleanfailed.
                            DeletePageImage(rcontext.element!!, db, rv.cspageItemList[i].PageName, rv.cspageItemList[i].Region)
                            when (rv.cspageItemList[i].Region) {
                                CSPage.RegionEnum.SelsatixCity -> {db.CleanTables(rv.cspageItemList[i].PageName, rgn)}
                                CSPage.RegionEnum.Mariamah -> {
                                    db.CleanMTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Alghurfa -> {
                                    db.CleanGHTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Taris -> {
                                    db.CleanTTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Maduda -> {
                                    db.CleanMDTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Salilah -> {
                                    db.CleanSLTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Taribah -> {
                                    db.CleanTATables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Bowr -> {
                                    db.CleanBRTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.Shuhooh -> {
                                    db.CleanSHTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                else -> throw Exception("Error while cleaning table")
                            }
                            // The item is removed from the adapter's own list, and
                            // notifyItemRemoved tells the view which row went away.
                            rv.cspageItemList.removeAt(i)
                            onCHCategoryPagesCompareRFragmentListener.element!!.mRecyclerView.adapter!!.notifyItemRemoved(i)
                            removedcount++
                        }
                    }
                    // After all removals, notifyDataSetChanged redraws the whole list once.
                    onCHCategoryPagesCompareRFragmentListener.element!!.mRecyclerView.adapter!!.notifyDataSetChanged()
                    onCHCategoryPagesCompareRFragmentListener.element!!.swipeContainer.isRefreshing = false
                    if (removedcount > 0)
                        // The message is the count followed by the cleaned text, for example "3 "
                        // plus that string.
                        mListener!!.onCHCategoryPagesRFragmentErListener(removedcount.toString() + " " + this.resources.getString(R.string.cleaned))
                    else
                        mListener!!.onCHCategoryPagesRFragmentErListener(this.resources.getString(R.string.noneedtoclean))
                } catch (ex: Exception) {
                    if (onCHCategoryPagesCompareRFragmentListener.element != null)
                    {
                        onCHCategoryPagesCompareRFragmentListener.element!!.swipeContainer.isRefreshing = false
                    }
                    if (mListener != null)
                    {
                        onCHCategoryPagesCompareRFragmentListener.element!!.swipeContainer.isRefreshing = false
                        mListener!!.onCHCategoryPagesRFragmentErListener(this.resources.getString(R.string.cleanfailed))
                    }
                }
            },
            onProgressUpdate = { _: Int -> })
    }

    /**
     * Looks up the page's stored picture path in its region's table and deletes the file with that
     * name from Dirdata. "Error" from the lookup means there is nothing to delete and gives false.
     * Only the part after the last '/' is used, so "/x/Dirdata/p1.jpg" becomes "p1.jpg". A path
     * without '/' is used whole, because lastIndexOf returns -1 and the substring then starts at
     * 0.
     */
    private fun DeletePageImage(context: Context, db: CSPageDBOpenHelper, pagename: String, r: CSPage.RegionEnum): Boolean {
        // deleting also the image for it
        // Get the file name after the last "/"
        return when(r) {
            CSPage.RegionEnum.SelsatixCity -> {
                val pImagePath: String = db.GetPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }

            }
            CSPage.RegionEnum.Mariamah -> {
                val pImagePath: String = db.GetMPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Alghurfa -> {
                val pImagePath: String = db.GetGHPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Taris -> {
                val pImagePath: String = db.GetTPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }

            }
            CSPage.RegionEnum.Maduda -> {
                val pImagePath: String = db.GetMDPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Salilah -> {
                val pImagePath: String = db.GetSLPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Taribah -> {
                val pImagePath: String = db.GetTAPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Bowr -> {
                val pImagePath: String = db.GetBRPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Shuhooh -> {
                val pImagePath: String = db.GetSHPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /* To call the custom Async task for Single CSPage
    *
    * */
    fun CallCHSingleCSPageTaskK(pagenamev: String, regionv: String, aposition: Int, CHCategoryPagesRFragmentv: CHCategoryPagesRFragmentK, categorynamev: String, childcategoryv: String) {
        // Reloads one page by name from the server and replaces the list item at aposition with
        // it. In onPreExecute, mregion is overwritten with regionv, and it selects both the loader
        // region and the table written afterwards.
        var iLoader: CHCSPageSingleLoader? = null
        var fragment: CHCategoryPagesRFragmentK? = null
        var category = ""
        var childcatego = ""

        lateinit var context: Context

        var arg: Int = -1

        // The captured locals are set in onPreExecute and read in the later steps, which relies on
        // onPreExecute running first.
        this.lifecycleScope.executeAsyncTask(onPreExecute = {
            context = CHCategoryPagesRFragmentv.requireContext()
            iLoader = CHCSPageSingleLoader()
            fragment = CHCategoryPagesRFragmentv
            CSPageDBOpenHelper.scsprslt = "START"
            category = categorynamev
            childcatego = childcategoryv
            arg = aposition
            iLoader?.pagename = pagenamev
            iLoader?.childcategoryname = childcatego
            mregion = regionv.toInt()
            iLoader?.region = mregion
        }, doInBackground = {
            // here we call the server to get some data
            net.selsatix.selsatix.net.CallCHSingleCSPageTaskK(iLoader!!, it)
        }, onPostExecute = {
            // here you can update the ui
            try {
                val csp = CSPage()
                val SD = Deserialization()
                // A result that is not a SoapObject, such as "" after an interrupted start, throws
                // here. The catch below then stops the spinner and reports itemerror1.
                SD.SoapDeserialize(csp, it as SoapObject)
                // Update the page in the local database
                val r = CSPage.RegionEnum.valueOf(mregion)
                // also delete the old image file
                DeletePageImage(context, fragment!!.db, csp.PageName, r!!)
                // The delete just above reads the old path from the table, so it has to stay
                // before the update below. The fetched page keeps the server's picture path in
                // PageImagePath and also copies it to WPageImagePath. No picture is downloaded in
                // this task.
                csp.WPageImagePath = csp.PageImagePath
                when (r) {
                    CSPage.RegionEnum.SelsatixCity -> {
                        fragment!!.db.UpdateCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Mariamah -> {
                        fragment!!.db.UpdateMCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Alghurfa -> {
                        fragment!!.db.UpdateGHCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Taris -> {
                        fragment!!.db.UpdateTCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Maduda -> {
                        fragment!!.db.UpdateMDCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Salilah -> {
                        fragment!!.db.UpdateSLCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Taribah -> {
                        fragment!!.db.UpdateTACSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Bowr -> {
                        fragment!!.db.UpdateBRCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Shuhooh -> {
                        fragment!!.db.UpdateSHCSPageTable(csp, category, childcatego)
                    }
                    else -> throw Exception("No region specified!")
                }
                // Replace the item in the list and refresh it
                fragment!!.mAdapter.cspageItemList[arg] = csp
                // The replacement before this call needs aposition to be a valid index in the
                // adapter's current list. An out-of-range index throws into the itemerror1 branch
                // after the table was already updated.
                fragment!!.mAdapter.notifyDataSetChanged()

                if (fragment != null) fragment!!.swipeContainer!!.isRefreshing = false

                // The success text ends with PageEnTitle when flang is "en" and with PageArTitle
                // for any other language code.
                if (flang == "en") {
                    mListener?.onCHCategoryPagesRFragmentErListener(resources.getString(R.string.successfulitemupdate) + csp.PageEnTitle)
                } else {
                    mListener?.onCHCategoryPagesRFragmentErListener(resources.getString(R.string.successfulitemupdate) + csp.PageArTitle)
                }
            }
            catch (e: Exception) {
                if (fragment != null) fragment!!.swipeContainer!!.isRefreshing = false

                if (mListener != null) mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.itemerror1))
            }
        }, onProgressUpdate = { _: Int ->
            // here the arg should be value or percentage
        }
        )
    }

    /**
     * Downloads the page picture from urlv, stores it for the page and updates the page
     * in the table of its region.
     */
    fun CallUpdateSingleCHPicTaskK(
        pagev: CSPage,
        CHCategoryPagesRFragmentv: CHCategoryPagesRFragmentK,
        categorynamev: String,
        childcategoryv: String,
        wholeitemv: Boolean,
        urlv: URL
    ) {

        lateinit var categoryname:String
        lateinit var childcategoryname:String
        lateinit var chcategoryfrag: CHCategoryPagesRFragmentK
        lateinit var pasedcontextm: Context
        var wholeitem:Boolean = false
        lateinit var cspagem: CSPage
        // connection is declared outside the try so the finally block can disconnect it whether
        // the download succeeds or fails.
        var connection: HttpURLConnection? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                // ... runs in Main Thread
                chcategoryfrag = CHCategoryPagesRFragmentv
                pasedcontextm = chcategoryfrag.requireContext()
                categoryname = categorynamev
                childcategoryname = childcategoryv
                wholeitem = wholeitemv
                cspagem = pagev
            },
            doInBackground = {
                // ... runs in Background Thread
                // fetch the bitmap from urlv
                val bitmap = try {
                    // The cast needs an http or https URL; any other kind throws
                    // ClassCastException, which the IOException handler does not catch.
                    // decodeStream returns null for data that is not an image.
                    connection = urlv.openConnection() as HttpURLConnection
                    connection!!.doInput=true
                    connection!!.connect()
                    val input =  connection!!.inputStream
                    input.use { BitmapFactory.decodeStream(it) }

                }catch (e:IOException) {
                    null
                } finally {
                    connection?.disconnect()
                }
                bitmap
            },
            onPostExecute = {
                // ... runs in Main Thread
                val bitmap: Bitmap? = it
                when {
                    // Branches are tried in order and only the first match runs. The two path
                    // checks below are reached only when no bitmap was obtained, so a successful
                    // download overwrites PageImagePath with the saved file's absolute path once
                    // the file is saved.
                    bitmap != null -> {

                        // The picture gets a new UUID file. PageImagePath changes only when that
                        // file exists, so a failed save keeps the previous path.
                        val mImgPth =  saveBitmapIntoSDCardImage(pasedcontextm, bitmap)
                        val mImagePath = mImgPth.absolutePath
                        if (mImgPth.exists()) cspagem.PageImagePath = mImagePath
                    }
                    // With no bitmap and no path at all, the host is told the picture is empty.
                    // The row is still written below, unchanged.
                    cspagem.PageImagePath.isEmpty() -> {
                        val istringId: Int = R.string.listpictureempty
                        mListener.onCHCategoryPagesRFragmentErListener(resources.getString(istringId))
                    }
                    cspagem.PageImagePath.startsWith("https") -> {
                        // keep the web address in WPageImagePath and clear the local path
                        cspagem.WPageImagePath = cspagem.PageImagePath
                        cspagem.PageImagePath = ""
                    }
                }

                // update the page in the table of its region
                when (cspagem.Region) {
                    // The row goes to the table of the page's own Region, using the names captured
                    // in onPreExecute. A Region without a branch reports itemerror1 instead of
                    // writing.
                    CSPage.RegionEnum.SelsatixCity -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Mariamah -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateMCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Alghurfa -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateGHCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Taris -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateTCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Maduda -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateMDCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Salilah -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateSLCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Taribah -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateTACSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Bowr -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateBRCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Shuhooh -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateSHCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    else ->
                        mListener.onCHCategoryPagesRFragmentErListener(resources.getString(R.string.itemerror1))
                }
                val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                fragcatcspagera.mAdapter.notifyDataSetChanged()
                chcategoryfrag.swipeContainer.isRefreshing = false
            },
            onProgressUpdate = { _: Int ->
                // ... runs in Main Thread
            }
        )

    }

    /**
     * Stops location updates so the callback no longer touches this fragment's views. This happens
     * only while both permissions are held.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mFusedLocationClient != null && hasPermissions(PERMISSIONS))
            mFusedLocationClient!!.removeLocationUpdates(locationCallback!!)
    }

    fun CHCategoryPagesRFragment() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    // shows imga when rcva has no items, hides it otherwise
    private fun showrefreshwhole(rcva: RecyclerView?, imga: ImageView?) {
        if(rcva == null)
        {
            imga!!.visibility = View.VISIBLE
        }
        else{
            if(rcva.adapter == null)
            {
                imga!!.visibility = View.VISIBLE
            }
            else
            {
                // An itemCount below 1 means an empty list. For example, 0 shows the image and 3
                // hides it.
                if(rcva.adapter!!.itemCount < 1)
                {
                    imga!!.visibility = View.VISIBLE
                }
                else
                {
                    imga!!.visibility = View.GONE
                }
            }
        }
    }

    // need permission ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION on android manifest
    private fun askPermissions(multiplePermissionLauncher: ActivityResultLauncher<Array<String>>) {
        // When both permissions are already held, the request is skipped and the settings check
        // runs directly.
        if (!hasPermissions(PERMISSIONS)) {
            Log.d("PERMISSIONS", "Launching multiple contract permission launcher for ALL required permissions")
            multiplePermissionLauncher.launch(PERMISSIONS)
        } else {
            permittedlocationrequest()
            Log.d("PERMISSIONS", "All permissions are already granted")
        }
    }

    /**
     * Convenience method to check if the given permissions have been granted to this app.
     *
     * @param permissions String array of permissions.
     * @return true if all given permissions are granted to this app, otherwise false.
     */
    private fun hasPermissions(permissions: Array<String>?): Boolean {
        // Stops at the first missing permission. A null array gives false, while an empty array
        // gives true because the loop has nothing to check.
        if (permissions != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    return false
                }
                Log.d("PERMISSIONS", "Permission already granted: $permission")
            }
            return true
        }
        return false
    }
}
