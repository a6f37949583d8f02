/*
 * Shows one details page from a local database and refreshes it from web loaders. onCreateView
 * reads the arguments and region, then LoadDetailsData either binds cached rows or starts
 * CallCSDetailsTaskK. That task writes its result to the database, reads it back, binds it, and
 * starts the list, ad and picture loads. Downloaded pictures and map snapshots are saved as JPEG
 * files under filesDir/Dirdata. Each save deletes the previous file, whose path the database row
 * still holds, before the row is updated. Background work runs through executeAsyncTask on
 * lifecycleScope, and several loaders report through shared static fields that are set to "START"
 * first.
 */
package net.selsatix.selsatix.net

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.constraintlayout.helper.widget.Carousel
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.ksoap2.serialization.SoapObject

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Fragment shows detailed preview of selected items
 *
 * Shows one details page: localized title, hours, address and description, a map tile, and call
 * and WhatsApp buttons for the page's numbers.
 *
 * This fragment saves downloaded ad pictures to storage and records their paths in the ads table.
 */
class DetailsRFragmentK : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Region number, counted from 1: onCreateView shows regions[region - 1]. Zero or less means no
     * region was passed. The code below then parses the "region" preference string, with "1" as
     * the default, and a value that is not a number throws.
     */
    private var region: Int = 0
    /**
     * Set from the page in BindControlsToDetailsObj and read later by the map callbacks. A marker
     * is placed only when both latitude and longitude are above zero.
     */
    private var longitudev: Double = 0.0
    private var latitudev: Double = 0.0
    lateinit var GMapPath: String
    lateinit var mlADS: MotionLayout
    /**
     * Current page row. After each network save it is read back from the database, and the tap
     * handlers read it when they run, so a tap always uses the latest stored paths.
     */
    var detailspage: CSDetailsPage? = null
    /**
     * Receives a message when a map snapshot comes back null.
     */
    lateinit var checksnapshotbitmap: String
    /**
     * GoogleMap most recently handed to a map callback. Taps on the map tile take a snapshot of
     * it, and they report detailserror1 while it is still null.
     */
    var gmapinner: GoogleMap? = null

    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea: String?)
        fun onDetailsRFragmentKErrListener()
    }

    interface OnFragmentSMapListener {
        fun onFragmentSMapListener(pagenamea: String?, langa: String?, categoryName: String?, childCategoryName: String?, region: Int)
    }

    interface OnDetailsRFragmentKZoomListener {
        fun onDetailsRFragmentKZoomListener(f: File?)
    }

    interface OnFragmentDeliveryListener {
        fun onFragmentDeliveryListener(pagenamea: String?, langa: String?, categorya: String?, chcategorya: String?, region: Int)
    }

    /**
     * Receives the picture file when the shown page picture is tapped.
     */
    private var mListener: OnDetailsRFragmentKZoomListener? = null
    lateinit var armodified: String
    lateinit var pagename: String
    lateinit var gmapwait: ProgressBar
    lateinit var mCategory: String
    lateinit var mChildCategory: String
    /**
     * True when the caller asked for a network load. LoadDetailsData checks it only when no
     * modified date could be parsed from the arguments.
     */
    var mCallInternet = false
    lateinit var zoomPicView: ImageView
    private lateinit var wRecyclerView: RecyclerView
    lateinit var imgvPicture: TouchImageViewSingle
    lateinit var imgvPictureR: ImageView
    lateinit var imgvPictureCon: FrameLayout
    private var isDataLoaded = false

    lateinit var imgvGMapTile: ImageView
    lateinit var tvAddress: TextView
    lateinit var tvRegion: TextView
    /**
     * GPS row of the page. It is read again from the database before each marker title and before
     * each snapshot save.
     */
    var gmaps1: CSGPSMap? = null

    /**
     * Host callback that opens the full map for this page. Every tile tap handler calls it only
     * after a connectivity check.
     */
    private lateinit var maplistener: OnFragmentSMapListener  //Listener
    lateinit var imgtrefresh: ImageView
    /**
     * Modified date parsed from the ArModified argument, or null when that argument is absent or
     * does not parse. LoadDetailsData compares it with the cached row's date to decide whether to
     * reload.
     */
    var rarmodified: Date? = null

    lateinit var leftNav: ImageButton
    lateinit var rightNav: ImageButton
    lateinit var picwait: ProgressBar
    lateinit var whatsappicon: ImageView
    /**
     * Child fragment manager that hosts the SupportMapFragment in R.id.map. onCreateView sets it,
     * and some snapshot handlers set it again from childFragmentManager when they find it null.
     */
    var gmfm: FragmentManager? = null
    lateinit var nsview: NestedScrollView

    /**
     * Host callback for messages; the form without arguments is used for missing connectivity.
     * onAttach sets it only when the host implements the interface, and any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    lateinit var mWAGPagerAdapter: CSWAGRecyclerViewDataAdapter

    lateinit var adsviewpager: SelsatixADVPagerControl
    lateinit var mADVPagerAdapter: ADVPagerAdapter



    lateinit var mPageName: String
    /**
     * Modified date string, present only for the argument set that has no callinternet flag.
     */
    private var mArModified: String? = null
    lateinit var mLang: String
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var crsl: Carousel

    private lateinit var onmapreadycallbacko: OnMapReadyCallback

    private var mapFragment: SupportMapFragment? = null

    /**
     * Modified date of the cached row, read in LoadDetailsData.
     */
    private var r2modified: Date? = null
    private var deliverylistener: OnFragmentDeliveryListener? = null

    /**
     * Both permission launchers are created as field initializers, because
     * registerForActivityResult has to be called before the fragment is created. On a grant the
     * number shown in tvPhone is dialled; on a refusal the host gets the itemerror1 message.
     */
    private val getPermissionForCallPhone: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { success ->
        if (success){
            val phoneintent = Intent(Intent.ACTION_CALL)
            phoneintent.data = Uri.parse("tel:" + tvPhone.text)
            startActivity(phoneintent)
        } else{
            errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
        }

    }
    private val getPermissionForCallMobile: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { success ->
        if (success){
            val mobileintent = Intent(Intent.ACTION_CALL)
            // Dials the text of tvMobile. BindControlsToDetailsObj sets that text to the shortened
            // display form for numbers that start with "00", whereas the tap path dials the full
            // number.
            mobileintent.data = Uri.parse("tel:" + tvMobile.text)
            startActivity(mobileintent)
        } else{
            errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
        }

    }

    lateinit var tvTitle: TextView
    lateinit var tvDesc: TextView
    lateinit var tvPhone: TextView
    lateinit var tvMobile: TextView
    lateinit var tvPageviews: TextView
    lateinit var tvPageviewsDate: TextView
    /**
     * Auto-advance timer for the ad pager. setadspagernavigation replaces it, and it is cancelled
     * on detach or when an arrow is tapped. A cancelled Timer never runs again.
     */
    lateinit var adsslidetimer: Timer
    lateinit var btnPVRefresh: LinearLayout
    lateinit var btndeliveryservice: LinearLayout
    lateinit var btndeliverycontainer: CardView

    /**
     * Opened in LoadDetailsData, so every handler that uses db needs that call to have run first;
     * onCreateView makes that call at its end.
     */
    private lateinit var db: CSPageDBOpenHelper
    lateinit var wLayoutManager: LinearLayoutManager

    lateinit var tvOpenHours: TextView
    lateinit var openhourscont: LinearLayout
    lateinit var addresscont: LinearLayout
    lateinit var phonecallcontainer: LinearLayout
    lateinit var mobilecontainer: LinearLayout
    lateinit var phonecallicon: ImageView
    lateinit var phonecallicon1: ImageView
    lateinit var imgadvemptyrefresh: ImageView
    lateinit var fladvContainer: FrameLayout
    lateinit var flMapContainer: FrameLayout
    lateinit var advwait: ProgressBar
    /**
     * Editor of the "lang" preferences. It is created in onCreateView before LoadDetailsData runs,
     * which matters because LoadDetailsData writes "modifieddate" through it.
     */
    lateinit var mEditor: SharedPreferences.Editor
    lateinit var mPrefs: SharedPreferences
    /**
     * 24-hour pattern used for the ArModified argument. The dates inside network records use a
     * 12-hour pattern with an AM/PM marker instead.
     */
    lateinit var dateFormat: SimpleDateFormat

    private fun GetCurrentLanguage(): String {
        return mLang
    }

    /**
     * Copies the arguments into fields. The branch is picked by how many keys the chosen
     * newInstance put into the bundle, and keys whose value is null still count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            // The number of arguments tells which set of values the caller passed
            when {
                // Seven keys come from the region-bearing newInstance, and six from the
                // hasinternet overload that takes a region; only this branch reads the region.
                // Each getString followed by !! throws when the key's value is null.
                requireArguments().size() > 5 -> {
                    mPageName = requireArguments().getString(ARG_PARAM1)!!
                    pagename = mPageName
                    mCallInternet = requireArguments().getBoolean(ARG_PARAM6)
                    mCategory = requireArguments().getString(ARG_PARAM3)!!
                    mChildCategory = requireArguments().getString(ARG_PARAM4)!!
                    mLang = requireArguments().getString(ARG_PARAM5)!!
                    region = requireArguments().getInt(ARG_PARAM7)
                }
                // Five keys with callinternet true come from the hasinternet overload without a
                // region. That overload stores no ArModified, so mArModified stays null.
                requireArguments().size() > 4 && requireArguments().getBoolean(ARG_PARAM6) -> {
                    mPageName = requireArguments().getString(ARG_PARAM1)!!
                    pagename = mPageName
                    mCallInternet = requireArguments().getBoolean(ARG_PARAM6)
                    mCategory = requireArguments().getString(ARG_PARAM3)!!
                    mChildCategory = requireArguments().getString(ARG_PARAM4)!!
                    mLang = requireArguments().getString(ARG_PARAM5)!!
                }
                // Five keys without the flag come from the all-string overload, or from the
                // hasinternet overload called with false. In the second case ArModified is absent,
                // so mArModified is null.
                requireArguments().size() > 4 -> {
                    mPageName = requireArguments().getString(ARG_PARAM1)!!
                    pagename = mPageName
                    mArModified = requireArguments().getString(ARG_PARAM2)
                    mCategory = requireArguments().getString(ARG_PARAM3)!!
                    mChildCategory = requireArguments().getString(ARG_PARAM4)!!
                    mLang = requireArguments().getString(ARG_PARAM5)!!
                }
                else -> {
                    // Here pagename is not set and mCallInternet stays false.
                    mPageName = requireArguments().getString(ARG_PARAM1)!!
                    mCategory = requireArguments().getString(ARG_PARAM3)!!
                    mChildCategory = requireArguments().getString(ARG_PARAM4)!!
                    mLang = requireArguments().getString(ARG_PARAM5)!!
                }
            }

        }

    }

    /**
     * Each listener is taken from the host only if the host implements its interface. The lateinit
     * listeners otherwise stay unset and throw on first use.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentSMapListener) {
            maplistener = context
        }
        if(context is OnDetailsRFragmentKZoomListener){
        this.mListener = context
        }
        if(context is OnDetailsRFragmentKErrListener){
            this.errListener =context
        }
        if (context is OnFragmentDeliveryListener) {
            deliverylistener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The slide timer would go on moving the pager of a page that is gone.
        if (::adsslidetimer.isInitialized) adsslidetimer.cancel()
    }

    /**
     * Chooses between cached and network data. With a cached row, a null rarmodified follows
     * mCallInternet; otherwise a network load runs only when rarmodified is later than the row's
     * date. The cached path binds the texts, map, picture, ads and list straight from the
     * database. Without a cached row, a network load always starts; when offline, refresh icons
     * and a message are placed first.
     */
    private fun LoadDetailsData(regionArg:Int) {
        var region = regionArg
        db = CSPageDBOpenHelper(context)
        // A region above zero is used as passed. Otherwise the "region" preference string is
        // parsed, so "3" gives region 3.
        detailspage = if (region > 0){
            db.FrontCSDetails(mPageName,region)
        } else {
            val sharedPref_2 = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val mRegion = sharedPref_2.getString("region", "1")
            region=mRegion!!.toInt()
            db.FrontCSDetails(mPageName,region)
        }
        // A null row means nothing is cached for this page and region.
        if (detailspage != null)
        {
            r2modified = detailspage!!.PageArModified
            if (mArModified != null)
            {
                // Records the argument's date in preferences, through the editor that onCreateView
                // created before calling this method.
                mEditor.putString("modifieddate",mArModified).commit()
            }
            if(rarmodified == null){
                if(mCallInternet) {
                    swipeContainer.isRefreshing = true
                    CallCSDetailsTaskK(this, db, requireContext() ,mPageName,mChildCategory, region.toString())
                }
                else{
                    // map is null when no GPS row exists; BindControlsToDetailsObj then stores a
                    // new row and builds a live map.
                    val map: CSGPSMap? = db.FrontCSGPSMap(mPageName,region!!)
                    BindControlsToDetailsObj(detailspage!!,map, db, requireContext(),region!!)
                    BindPictureToDetailsObj(detailspage!!, db, requireContext())
                    // A positive ADID shows the ad container and binds the stored ad rows;
                    // otherwise the container is hidden. A positive WAGID likewise binds the
                    // stored list entries.
                    if (detailspage!!.ADID > 0){
                        fladvContainer.visibility = View.VISIBLE
                        BindADSToADSDetailsObj(mPageName,db,requireContext(),region!!)
                    }else {
                        fladvContainer.visibility = View.GONE
                    }
                    if (detailspage!!.WAGID > 0) {
                        BindWAGToWAGDetailsObj(mPageName,db,requireContext(),region!!)
                    }
                    swipeContainer.isRefreshing = false
                    // The page-view count is bound without a timestamp (objupdated false), because
                    // it comes from the cache and not from a fresh count.
                    val addisobj: CSDetailsPageAddi? = db.FrontCSAdditionals(mPageName,region)
                    BindPVSControlsToPVSObj(addisobj,false)
                }
            }
            else{
                // An argument date later than the cached row's date starts a network reload. An
                // equal or earlier date binds the cached data exactly as in the branch above.
                if (rarmodified!!.after(r2modified)) {
                    swipeContainer.isRefreshing = true
                    CallCSDetailsTaskK(this, db, requireContext() ,mPageName,mChildCategory, region.toString())
                } else {
                    val map: CSGPSMap? = db.FrontCSGPSMap(mPageName,region!!)
                    BindControlsToDetailsObj(detailspage!!,map, db, requireContext(),region!!)
                    BindPictureToDetailsObj(detailspage!!, db, requireContext())
                    if (detailspage!!.ADID > 0){
                        fladvContainer.visibility = View.VISIBLE
                        BindADSToADSDetailsObj(mPageName,db,requireContext(),region!!)
                    }else {
                        fladvContainer.visibility = View.GONE
                    }
                    if (detailspage!!.WAGID > 0) {
                        BindWAGToWAGDetailsObj(mPageName,db,requireContext(),region!!)
                    }
                    swipeContainer.isRefreshing = false
                    val addisobj: CSDetailsPageAddi? = db.FrontCSAdditionals(mPageName,region)
                    BindPVSControlsToPVSObj(addisobj,false)
                }
            }
        }
        else{
            // Offline with no cached row: placeholder icons and the firsttimeinternet message are
            // shown, and the network load below still starts in either case.
            if (!DetectConnection.checkInternetConnection(context) ) {
                // this will show refresh icon while there is no internet.
                getAvailableActivity { activity ->
                    val bitmap = BitmapFactory.decodeResource(activity.resources,R.drawable.refreshwholepage)
                    if (imgadvemptyrefresh!= null && imgadvemptyrefresh!!.visibility == View.VISIBLE) {
                        imgadvemptyrefresh!!.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                    }
                    if (imgvPicture != null && imgvPicture!!.visibility == View.VISIBLE) {
                        imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(bitmap,280,280,true))
                    }
                    if (imgvGMapTile != null && imgvGMapTile!!.visibility == View.VISIBLE) {
                        imgvGMapTile!!.setImageBitmap(Bitmap.createScaledBitmap(bitmap,280,280,true))
                    }
                    errListener.onDetailsRFragmentKErrListener(requireContext().resources.getString(R.string.firsttimeinternet))
                }
            }
            swipeContainer.isRefreshing = true
            CallCSDetailsTaskK(this, db, requireContext(), mPageName, mChildCategory, region.toString())
        }
    }

    /**
     * Pull-to-refresh handler. It needs connectivity, falls back to the region preference, then
     * reloads the whole page through CallCSDetailsTaskK. The page argument is not used.
     */
    fun fetchTimelineAsync(page: Int) {
        val checkInternetConnection =  DetectConnection.checkInternetConnection(context)
        if(!checkInternetConnection)
        {
            swipeContainer.isRefreshing = false
            errListener.onDetailsRFragmentKErrListener()
            return
        }
        swipeContainer.isRefreshing = true
        if (region < 1) {
            val sharedPref_2 = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val mRegion = sharedPref_2.getString("region", "1")
            region = mRegion!!.toInt()
        }
        CallCSDetailsTaskK(this, db, requireContext(), mPageName, mChildCategory, region.toString())
    }

    // this Loader updates the page views in the DetailsPageAddi of the fragment.
    fun CallPageViewsOnlyK(
        db: CSPageDBOpenHelper,
        pasedcontextv: Context,
        pagenamev: String,
        regionstrv: String
    ) {
        // Locals captured by the three lambdas. onPreExecute fills them on the main thread before
        // the background step reads them, so each call keeps its own copies apart from the shared
        // pgvrslt.
        lateinit var pasedcontextm: Context
        lateinit var pageviewsLoader: PageviewsLoader
        lateinit var dbv: CSPageDBOpenHelper
        var regionInt = 0
        lateinit var mpagename: String
        // The background step returns the loader's text. For example, "1520" stores 1520 views and
        // shows them with the current time.
        lifecycleScope.executeAsyncTask(onPreExecute = {
            pasedcontextm = pasedcontextv
            pageviewsLoader = PageviewsLoader()
            dbv = db
            pageviewsStatus = "START"
            // CallPageViewsOnlyKLambda waits while pgvrslt holds this marker.
            pgvrslt = "START"
            regionInt = regionstrv.toInt()
            mpagename = pagenamev
        }, doInBackground = {
            CallPageViewsOnlyKLambda(Ref.ObjectRef<PageviewsLoader?>().also { r -> r.element = pageviewsLoader }, Ref.ObjectRef<String?>().also { r -> r.element = mpagename }, Ref.IntRef().also { r -> r.element = regionInt }).invoke(it)!!
        }, onPostExecute = {
            try {
                // Empty text leaves the views unchanged, and a value of -1 or less is ignored. A
                // text that is not a number throws NumberFormatException, which ends in the catch
                // with itemerror1.
                if (it.isNotEmpty()) {
                    val pvp = it.toInt()
                    if (pvp > -1) {
                        val addisobj = CSDetailsPageAddi(mpagename, pvp, 0, "")
                        dbv.UpdateCSDetailsAddiTable(addisobj,regionInt)
                        // Reads the record back, so the view shows what was stored; objupdated
                        // true also stamps the current date and time.
                        BindPVSControlsToPVSObj(dbv.FrontCSAdditionals(mPageName,regionInt),true)
                    }
                }
            } catch (e: Exception) {
                swipeContainer.isRefreshing = false
                errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.itemerror1))
            }
        },{ _: Int ->
            return@executeAsyncTask Unit
        })
    }

    /**
     * Finds the views and wires the refresh actions. It then stores the page's identity in the
     * "lang" preferences, parses the modified date and calls LoadDetailsData last. Any exception
     * in this setup is passed to errListener, and no view is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            //Inflate the layout for this fragment
            val view = inflater.inflate(R.layout.fragment_details_r_k, container, false)

            // The child manager is kept so that map fragments are added inside this fragment's own
            // view.
            gmfm = childFragmentManager

            btnPVRefresh = view.findViewById(R.id.btnPVRefresh)

            btndeliveryservice = view.findViewById(R.id.btndeliveryservice)
            btndeliverycontainer = view.findViewById(R.id.btndeliveryContainer)
            // mPageName rather than pagename: the four-argument newInstance leaves pagename unset.
            btndeliveryservice.setOnClickListener {
                if (!DetectConnection.checkInternetConnection(it.context)) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }
                // deliverylistener is optional in onAttach; the !! throws if the host does not
                // implement OnFragmentDeliveryListener.
                deliverylistener!!.onFragmentDeliveryListener(mPageName, mLang, mCategory, mChildCategory, region)
            }

            tvPageviews = view.findViewById(R.id.tvPageviews)
            tvPageviewsDate = view.findViewById(R.id.tvPageviewsDate)

            imgtrefresh = view.findViewById(R.id.imgtrefresh)
            imgadvemptyrefresh = view.findViewById(R.id.imgadvemptyrefresh)

            fladvContainer = view.findViewById(R.id.advContainer)
            flMapContainer = view.findViewById(R.id.flMapContainer)

            //Google Maps
            imgvGMapTile = view.findViewById(R.id.imgvGMapTile)

            adsviewpager = view.findViewById(R.id.adsviewpager)
            // Requires the host to be RHomeActivityK. Any other host makes this cast throw, and
            // the catch below reports it.
            adsviewpager.SetParentPager((activity as RHomeActivityK).mViewPager)

            swipeContainer = view.findViewById(R.id.swipeContainer)
            phonecallcontainer = view.findViewById(R.id.phonecallcontainer)
            mobilecontainer = view.findViewById(R.id.mobilecontainer)
            this.adsviewpager.SetParentSwapper(swipeContainer)

            leftNav = view.findViewById(R.id.left_nav)
            rightNav = view.findViewById(R.id.right_nav)

            picwait = view.findViewById(R.id.picwait)
            advwait = view.findViewById(R.id.advwait)
            gmapwait = view.findViewById(R.id.gmapwait)

            tvRegion = view.findViewById(R.id.tvRegion)

            nsview = view.findViewById(R.id.nsview)

            // region is still 0 here unless the seven- or six-key argument sets filled it in.
            if (region < 1) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this.requireContext())
                val strregion = sharedPref.getString("region", "1")!!.toInt()
                region = strregion
            }

            //Get all regions from string resources: regions
            val regions = resources.getStringArray(R.array.regions)

            // region counts from 1, so region 3 shows regions[2]. A region past the end of the
            // array throws and ends in the catch below.
            tvRegion.text = regions[region - 1]

            this.adsviewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                /**
                 * This method will be invoked when the current page is scrolled, either as part
                 * of a programmatically initiated smooth scroll or a user initiated touch scroll.
                 * @param position Position index of the first page currently being displayed.
                 * Page position+1 will be visible if positionOffset is nonzero.
                 * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
                 * @param positionOffsetPixels Value in pixels indicating the offset from position.
                 */
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                /**
                 * This method will be invoked when a new page becomes selected. Animation is not
                 * necessarily complete.
                 * @param position Position index of the new selected page.
                 */
                @SuppressLint("LogConditional")
                override fun onPageSelected(position: Int) {
                    // Hides the left arrow on the first ad and the right arrow on the last. With
                    // three ads, position 2 hides the right arrow.
                    if (position == 0) {
                        leftNav.visibility = View.GONE
                    } else {
                        leftNav.visibility = View.VISIBLE
                    }

                    val adsadapter = this@DetailsRFragmentK.adsviewpager.adapter
                    if (position == adsadapter!!.count - 1) {
                        rightNav.visibility = View.GONE
                    } else {
                        rightNav.visibility = View.VISIBLE
                    }
                }

                /**
                 * Called when the scroll state changes. Useful for discovering when the user
                 * begins dragging, when the pager is automatically settling to the current page,
                 * or when it is fully stopped/idle.
                 * @param state The new scroll state.
                 * @see ViewPager.SCROLL_STATE_IDLE
                 * @see ViewPager.SCROLL_STATE_DRAGGING
                 * @see ViewPager.SCROLL_STATE_SETTLING
                 */
                override fun onPageScrollStateChanged(state: Int) {
                }

            })

            // Retry for an empty ad area. It needs connectivity; pages without a child category
            // load ads by category, the others by child category.
            imgadvemptyrefresh.setOnClickListener {


                if (region < 1) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(it.context)
                    val strregion = sharedPref.getString("region", "1")
                    region = strregion!!.toInt()
                }

                val checkInternet = DetectConnection.checkInternetConnection(it.context)

                if (!checkInternet) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }

                swipeContainer.isRefreshing = true

                if (mChildCategory.isEmpty())
                    this.CallCSDetailsADSTaskK(db, it.context, mPageName, mCategory, region.toString())
                else
                    this.CallCHCSDetailsADSTaskK(db, it.context, mPageName, mChildCategory, region.toString())

            }

            // Reloads only the page-view count, without the spinner.
            btnPVRefresh.setOnClickListener {
                if (region < 1) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(it.context)
                    val strregion = sharedPref.getString("region", "1")
                    region = strregion!!.toInt()
                }

                val checkInternet = DetectConnection.checkInternetConnection(it.context)
                if (!checkInternet) {
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }

                this.CallPageViewsOnlyK(db, it.context, mPageName, region.toString())
            }

            // Reloads the whole page, like pull-to-refresh.
            imgtrefresh.setOnClickListener {
                val checkInternet = DetectConnection.checkInternetConnection(it.context)

                if (!checkInternet) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }

                swipeContainer.isRefreshing = true

                if (region < 1) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(it.context)
                    val strregion = sharedPref.getString("region", "1")
                    region = strregion!!.toInt()
                }

                this.CallCSDetailsTaskK(this@DetailsRFragmentK, db, it.context, mPageName, mChildCategory, region.toString())

            }

            wRecyclerView = view.findViewById(R.id.wag_recycler_view)
            this.wLayoutManager = LinearLayoutManager(view.context)
            this.wRecyclerView.layoutManager = this.wLayoutManager

            // Stores the current page's identity in the "lang" preferences file; commit writes
            // synchronously before the next line runs.
            mPrefs = requireContext().getSharedPreferences("lang", Context.MODE_PRIVATE)
            mEditor = mPrefs.edit()

            mEditor.putString("currentfragmentlang", mLang).commit()
            mEditor.putString("categoryname", mCategory).commit()
            mEditor.putString("childcategoryname", mChildCategory).commit()
            mEditor.putString("pagename", mPageName).commit()

            if (mArModified != null)
                mEditor.putString("modifieddate", mArModified).commit()

            //Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener {
                fetchTimelineAsync(0)
            }

            //Views
            tvTitle = view.findViewById(R.id.tvTitle)
            imgvPicture = view.findViewById(R.id.imgvPicture)
            imgvPictureR = view.findViewById(R.id.imgvPictureR)
            imgvPictureCon = view.findViewById(R.id.imgvPictureCon)

            tvOpenHours = view.findViewById(R.id.tvOpenHours)
            openhourscont = view.findViewById(R.id.openhourscont)

            tvAddress = view.findViewById(R.id.tvAddress)
            addresscont = view.findViewById(R.id.addresscont)

            tvPhone = view.findViewById(R.id.tvPhone)
            tvMobile = view.findViewById(R.id.tvMobile)
            phonecallicon = view.findViewById(R.id.phonecallicon)
            phonecallicon1 = view.findViewById(R.id.phonecallicon1)
            whatsappicon = view.findViewById(R.id.whatsappicon)

            @SuppressLint("SimpleDateFormat") var format: DateFormat? = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK)

            // On API 23 the US locale replaces UK; the pattern is the same.
            @SuppressLint("SimpleDateFormat") dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK)

            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)

            tvDesc = view.findViewById(R.id.tvDesc)

            // Cleared so that LoadDetailsData reads the cached date again.
            r2modified = null
            try {
                // A null or badly formed ArModified makes parse throw, which leaves rarmodified
                // null; LoadDetailsData then follows mCallInternet.
                rarmodified = dateFormat.parse(mArModified)
            }
            catch (ex: Exception)
            {
                rarmodified = null
            }

            LoadDetailsData(region)

            isDataLoaded = true
            return view

        }
        catch (ex: Exception)
        {
            errListener.onDetailsRFragmentKErrListener(ex.message)
            return null
        }
    }

    /**
     * Removes the stored picture file of a page. The database gives a full path, or "Error" when
     * none is stored. Only the part after the last '/' is passed on, so ".../Dirdata/ab12.jpg"
     * gives "ab12.jpg", which is resolved again under filesDir/Dirdata. Returns whether a file was
     * deleted.
     */
    private fun DeleteDetailsPageImage(context: Context, dbv: CSPageDBOpenHelper, pagename: String, region: Int): Boolean {
        val imagefile = dbv.GetDetailsPageImage(pagename, region)
        if (imagefile != "Error") {
            val stimagefile = imagefile!!.substring(imagefile.lastIndexOf('/') + 1)
            return deleteBitmapFromSDCardImage(context, stimagefile)
        }
        return false
    }

    /**
     * Shows the page-view count with the default locale's grouping, for example 12345 as "12,345"
     * in English. The date line is set only when objupdated is true, that is after a fresh network
     * count. A null record leaves both views unchanged.
     */
    private fun BindPVSControlsToPVSObj(detailsaddio: CSDetailsPageAddi?, objupdated: Boolean) {
        if (detailsaddio != null) {
            tvPageviews.text = NumberFormat.getInstance().format(detailsaddio.PageViews)
            if (objupdated) {
                val c = Calendar.getInstance()
                val dateutil: Date = c.time
                val df = DateFormat.getDateTimeInstance()
                val formattedDate = df.format(dateutil)
                tvPageviewsDate.text = formattedDate
            }
        }
    }

    /**
     * Starts the page-picture download when PageImagePath is a well-formed URL. A null, empty or
     * malformed path is dropped silently: no download starts and the wait indicator stays as it
     * was.
     */
    fun getContactBitmapFromURIs(detailspagev: CSDetailsPage, dbv: CSPageDBOpenHelper, pasedcontextv: Context) {
        var donLineURL: URL? = null
        try {
            //download Online file
            if (detailspagev != null && detailspagev.PageImagePath != null)
            {
                if (detailspagev.PageImagePath!!.isEmpty())
                    throw Exception("url is empty")
                donLineURL = URL(detailspagev.PageImagePath)
            }
            else
                throw Exception("url is empty")

        } catch (ex: Exception) {
            donLineURL = null
        }

        if (donLineURL != null) {

            picwait.visibility = View.VISIBLE

            MyNetworkTaskK(this, detailspagev, dbv, pasedcontextv, false, donLineURL)
        }
    }

    /**
     * Downloads one page picture, saves it as a file and records the paths in the page row.
     * picOnly false is the first load after a network refresh, and it ends in
     * BindPictureToDetailsObj. picOnly true is a retry from a tap; it shows the result here and
     * installs a retry handler when the picture is still missing.
     */
    fun MyNetworkTaskK(detailsfragmentv: DetailsRFragmentK, detailspagev: CSDetailsPage, dbv: CSPageDBOpenHelper, pasedcontextv: Context, piconlyv: Boolean, donLineURLv: URL?) {
        lateinit var detailsPagenoi: CSDetailsPage
        lateinit var dbm: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        lateinit var detailsfragment: DetailsRFragmentK
        var picOnly: Boolean = false
        // Sample size chosen in the background, also passed on when saving the picture
        var flag = 0
        lateinit var errm: String

        // Lets the retry handlers inside the post step start this method again with the same
        // fragment.
        val refInput: DetailsRFragmentK = this
        lifecycleScope.executeAsyncTask(
            {  //onPreExecute()
                detailsPagenoi = detailspagev
                dbm = dbv
                pasedcontextm = pasedcontextv
                detailsfragment = detailsfragmentv
                picOnly = piconlyv
            },
            {  //doInBackground()
                var istr: InputStream? = null
                var httpConn: HttpURLConnection? = null
                try {
                    // Both timeouts are five seconds. A timeout throws, and the step then returns
                    // null.
                    val conn = donLineURLv!!.openConnection()
                    httpConn = conn as HttpURLConnection
                    httpConn.readTimeout = 5000
                    httpConn.connectTimeout = 5000

                    conn.connect()
                    istr = conn.getInputStream()
                    // -1 when the server sends no length.
                    val fileLength: Int = conn.getContentLength()

                    // The connection has one stream: it is kept from its start, so that the
                    // picture is decoded from there after its bounds are read.
                    istr = BufferedInputStream(conn.getInputStream()).apply { mark(Int.MAX_VALUE) }
                    // Read only the image bounds first
                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    options.inSampleSize = 1
                    BitmapFactory.decodeStream(istr, null, options)
                    istr.reset()

                    // Choose a sample size from the image width
                    if (options.outWidth <= 144) {
                        flag = 8
                    } else if (options.outWidth in 145..220) {
                        flag = 7
                    } else if (options.outWidth in 221..381) {
                        flag = 6
                    } else if (options.outWidth in 382..766) {
                        flag = 5
                    } else if (options.outWidth in 767..1150) {
                        flag = 4
                    } else if (options.outWidth in 1151..1535) {
                        flag = 3
                    } else if (options.outWidth in 1536..1999) {
                        flag = 2
                    } else if (options.outWidth >= 2000) {
                        flag = 1
                    }

                    // flag comes from the image width: 800 gives 4 and 1200 gives 3. Widths of 144
                    // or less give 8, including -1 from a failed bounds read. The ranges leave no
                    // gaps, so flag is always between 1 and 8 here.
                    options.inSampleSize = flag
                    options.inJustDecodeBounds = false

                    // The first three cases decode at full size and ignore flag; every other case,
                    // and the fallback, decode with inSampleSize set to flag. For example, 800000
                    // bytes at width 1200 decodes at full size. 1200000 bytes at width 800 matches
                    // no case and decodes with flag 4. An unknown length of -1 counts as under
                    // 1000000.
                    val bitmap: Bitmap?

                    // Decode directly or with the sample size, depending on file size and width
                    if (fileLength < 1000000 && options.outWidth < 1500) {
                        bitmap = BitmapFactory.decodeStream(istr)
                    } else if (fileLength in 1000000..3499999 && options.outWidth in 1000..1499) {
                        bitmap = BitmapFactory.decodeStream(istr)
                    } else if (fileLength in 3500000..4499999 && options.outWidth in 1500..1999) {
                        bitmap = BitmapFactory.decodeStream(istr)
                    } else if (fileLength in 4500000..7499999 && options.outWidth in 2000..2499) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 7500000..9999999 && options.outWidth in 2500..2999) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 10000000..12999999 && options.outWidth in 3000..3499) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if(fileLength in 13000000..15999999 && options.outWidth in 3500..3999) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 16000000..19999999 && options.outWidth in 4000..4499) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 20000000..24999999 && options.outWidth in 4500..4999) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength >= 25000000 && options.outWidth >= 5000) {
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    }
                    else
                        bitmap = BitmapFactory.decodeStream(istr, null, options)

                    return@executeAsyncTask bitmap
                } catch (e: Exception) {
                    // Errors record their message in errm and fall through to return null; the
                    // post step treats null as a failed download.
                    if (!e.message.isNullOrEmpty()) errm = e.message.toString()
                } finally {
                    runCatching { istr?.close() }
                    httpConn?.disconnect()
                }
                null
            },
            { bitmap: Bitmap? ->  //onPostExecute()
                var NewFName: File? = null

                // With a saved file, a web PageImagePath moves to WPageImagePath and PageImagePath
                // becomes the local path. Without a file, a first load (picOnly false) moves the
                // web path and empties PageImagePath, so BindPictureToDetailsObj offers a retry. A
                // retry (picOnly true) leaves both paths as they were.
                if (bitmap != null) {
                    // flag is between 1 and 8, below the 50000 threshold in
                    // saveBitmapIntoSDCardImage, so no size check applies to page pictures.
                    NewFName = saveBitmapIntoSDCardImage(pasedcontextm, bitmap, flag.toLong())
                    if (NewFName != null) {
                        if (!detailsPagenoi.PageImagePath.isNullOrEmpty() && detailsPagenoi.PageImagePath!!.startsWith("https")) {
                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath
                        }
                        detailsPagenoi.PageImagePath = NewFName.absolutePath
                    }
                    else {
                        if (picOnly == false) {
                            if (!detailsPagenoi.PageImagePath.isNullOrEmpty() && detailsPagenoi.PageImagePath!!.startsWith("https")) {
                                detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath
                                detailsPagenoi.PageImagePath = ""
                            }
                        }
                    }
                }
                else {
                    if (picOnly == false) {
                        if (!detailsPagenoi.PageImagePath.isNullOrEmpty() && detailsPagenoi.PageImagePath!!.startsWith("https")) {
                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath
                            detailsPagenoi.PageImagePath = ""
                        }
                    }
                }

                // The old file is deleted first, while the stored row still points at it; updating
                // the row first would lose that path. The row is then read back, so detailspage
                // holds what was stored.
                DeleteDetailsPageImage(pasedcontextm, dbm, mPageName, detailsPagenoi.Region)
                dbm.UpdateCSDetailsTable(detailsPagenoi)
                detailspage =
                    dbm.FrontCSDetails(mPageName, (detailsPagenoi.Region))

                // Retry path: the result is shown here instead of through BindPictureToDetailsObj.
                if (picOnly == true) {
                    var pageImagePath = ""
                    if (detailspage!!.PageImagePath != null) pageImagePath = detailspage!!.PageImagePath
                    // No local file. An empty web path means there is nothing to fetch; a
                    // non-empty one turns the picture into a tap-to-retry button; a null web path
                    // is handled like an empty one.
                    if (pageImagePath.length==0) {
                        if (detailspage!!.WPageImagePath != null) {
                            if (detailspage!!.WPageImagePath!!.length==0) {
                                getAvailableActivity { activity ->
                                    val myIcon: Bitmap = BitmapFactory.decodeResource(detailsfragment.requireActivity().getResources(), R.drawable.refreshwholepage)
                                    imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                    errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                                }
                            }
                            else {
                                getAvailableActivity { activity ->
                                    val myIcon: Bitmap = BitmapFactory.decodeResource(detailsfragment.requireActivity().getResources(), R.drawable.refresh)
                                    imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                    // Each tap parses the web path again from detailspage, so a
                                    // path stored by a later reload is used.
                                    imgvPicture!!.setOnClickListener(View.OnClickListener {
                                        var myurl: URL? = null
                                        try {
                                            myurl = URL(detailspage!!.WPageImagePath)
                                        } catch (ex: MalformedURLException) {
                                            errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                        }

                                        if (myurl == null) errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                        else {
                                            val connected: Boolean = DetectConnection.checkInternetConnection(it.context)
                                            if (connected==false) {
                                                picwait!!.setVisibility(View.GONE)
                                                errListener.onDetailsRFragmentKErrListener()
                                            } else {
                                                picwait!!.setVisibility(View.GONE)
                                                MyNetworkTaskK(
                                                    refInput,
                                                    detailspage!!,
                                                    dbm,
                                                    pasedcontextm,
                                                    true,
                                                    myurl
                                                )
                                            }
                                        }
                                    })
                                }
                            }
                        }
                        else {
                            getAvailableActivity { activity ->
                                val myIcon: Bitmap = BitmapFactory.decodeResource(detailsfragment.requireActivity().getResources(), R.drawable.refreshwholepage)
                                imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                            }
                        }
                        picwait!!.setVisibility(View.GONE)
                    }
                    else {
                        // A local path: it is decoded, and a tap passes the file to the zoom
                        // listener. A read error falls back to the same three cases, chosen by
                        // WPageImagePath.
                        val picFile = File(pageImagePath)
                        try {
                            val picBitmap: Bitmap? = FileInputStream(picFile).use { BitmapFactory.decodeStream(it) }
                            imgvPicture!!.setImageBitmap(picBitmap)
                            imgvPicture!!.setOnClickListener { mListener!!.onDetailsRFragmentKZoomListener(picFile) }
                            picwait!!.setVisibility(View.GONE)
                            imgvPicture!!.setVisibility(View.VISIBLE)
                            imgvPictureR!!.setVisibility(View.GONE)
                        } catch (e: Exception) {
                            if (detailspage!!.WPageImagePath != null) {
                                if (detailspage!!.WPageImagePath!!.length==0) {
                                    getAvailableActivity { activity ->
                                        val myIcon: Bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refreshwholepage)
                                        imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                        errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                                    }
                                }
                                else {
                                    getAvailableActivity { activity ->
                                        val myIcon: Bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refresh)
                                        imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                        imgvPicture!!.setOnClickListener(View.OnClickListener {
                                            var myurl: URL? = null
                                            try {
                                                myurl = URL(detailspage!!.WPageImagePath)
                                            } catch (ex: MalformedURLException) {
                                                errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                            }

                                            if (myurl == null) errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                            else {
                                                val connected: Boolean = DetectConnection.checkInternetConnection(it.context)
                                                if (connected==false) {
                                                    picwait!!.setVisibility(View.GONE)
                                                    errListener.onDetailsRFragmentKErrListener()
                                                } else {
                                                    picwait!!.setVisibility(View.GONE)
                                                    MyNetworkTaskK(
                                                        refInput,
                                                        detailspage!!,
                                                        dbm,
                                                        pasedcontextm,
                                                        true,
                                                        myurl
                                                    )
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                            else {
                                getAvailableActivity { activity ->
                                    val myIcon: Bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refreshwholepage)
                                    imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                    errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                                }
                            }
                        }
                    }
                    return@executeAsyncTask
                }
                else {
                    // First load: BindPictureToDetailsObj picks the display from the stored paths.
                    BindPictureToDetailsObj(detailspage, dbm, pasedcontextm)
                }
            },
            { i: Int ->  //onProgressUpdate(int progress)
            }
        )
    }

    /**
     * Shows the page picture from the stored paths, in this order. No path at all gives a
     * placeholder and picturedatawrong. Only a web path gives a refresh icon that downloads on
     * tap. A local path is decoded from the file, and if that fails the web paths decide between a
     * retry button and the placeholder. Downloads started here run MyNetworkTaskK with picOnly
     * true.
     */
    fun BindPictureToDetailsObj(
        detailso: CSDetailsPage?,
        dba: CSPageDBOpenHelper,
        ctxm: Context
    ) {
        // The local path comes from detailso and the web path from detailspage; every caller
        // passes detailspage, so both are read from the same row.
        if (detailso!!.PageImagePath.isEmpty() && (detailspage!!.WPageImagePath == null || detailspage!!.WPageImagePath.isEmpty())) {
            picwait.visibility = View.GONE
            val bitmap = BitmapFactory.decodeResource(ctxm.resources, R.drawable.refreshwholepage)
            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
           errListener.onDetailsRFragmentKErrListener(ctxm.getString(R.string.picturedatawrong))
        } else if (detailso.PageImagePath.isEmpty()) {
            //then try get from online
            getAvailableActivity { activity ->
                val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refresh)
                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                imgvPicture.setOnClickListener {
                    val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                    if (checkInternetConnection) {
                        var detaildeU: URL ? = null
                        try {
                            detaildeU = URL(detailspage!!.WPageImagePath)
                        } catch (_: MalformedURLException) {
                            errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                        }
                        if (null != detaildeU) {
                            picwait.visibility = View.VISIBLE
                            MyNetworkTaskK(
                                this@DetailsRFragmentK,
                                detailspage!!,
                                dba,
                                ctxm,
                                true,
                                detaildeU
                            )
                        } else
                            errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                    } else {
                        picwait.visibility = View.GONE
                        errListener.onDetailsRFragmentKErrListener()
                    }
                }
                // The wait indicator is hidden at once, and a tap shows it again while the
                // download runs.
                picwait.visibility = View.GONE
            }
        } else {
            val file = File(detailso.PageImagePath)
            try {
                imgvPictureR.visibility = View.GONE
                imgvPicture.visibility = View.GONE
                picwait.visibility = View.VISIBLE
                // decodeStream returns null for a file that is not an image. That is turned into
                // an exception, so the same fallback runs as for a missing file.
                val inputStream: InputStream = FileInputStream(file)
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                if (bitmap == null)
                    throw Exception("Couldn't find picture file in mobile!")
                picwait.visibility = View.GONE
                imgvPictureR.visibility = View.GONE
                imgvPicture.visibility = View.VISIBLE
                imgvPicture.setImageBitmap(bitmap)
                imgvPicture.setOnClickListener { mListener!!.onDetailsRFragmentKZoomListener(file) }
            } catch (_: Exception) {
                picwait.visibility = View.GONE
                // Fallbacks. An empty web path retries PageImagePath itself when it starts with
                // "https". A non-empty web path shows the separate imgvPictureR button. A null web
                // path goes through the same "https" check as an empty one.
                if (detailspage!!.WPageImagePath != null) {
                    if (detailspage!!.WPageImagePath.isEmpty()) {
                        // no online fallback path, so retry the page image itself when it is a web address
                        if (detailspage!!.PageImagePath.startsWith("https")) {
                            val bitmap = BitmapFactory.decodeResource(requireActivity().resources, R.drawable.refresh)
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                            imgvPicture.setOnClickListener {
                                val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                                if (checkInternetConnection) {
                                    var detaildeU: URL ? = null
                                    try {
                                        detaildeU = URL(detailspage!!.PageImagePath)
                                    } catch (_: MalformedURLException) {
                                    }
                                    if (null != detaildeU) {
                                        picwait.visibility = View.VISIBLE
                                        MyNetworkTaskK(
                                            this@DetailsRFragmentK,
                                            detailspage!!,
                                            dba,
                                            ctxm,
                                            true,
                                            detaildeU
                                        )
                                    } else
                                        errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                } else {
                                    errListener.onDetailsRFragmentKErrListener()
                                }
                            }
                        }
                        else{
                            picwait.visibility = View.GONE
                            val bitmap =
                                BitmapFactory.decodeResource(ctxm.resources, R.drawable.refreshwholepage)
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                            errListener.onDetailsRFragmentKErrListener( ctxm.getString(R.string.picturedatawrong))
                        }
                    } else {
                        // This case uses imgvPictureR instead of imgvPicture, so the main picture
                        // view is hidden.
                        imgvPicture.visibility = View.GONE
                        imgvPictureR.visibility = View.VISIBLE

                        val bitmap =
                            BitmapFactory.decodeResource(requireActivity().resources, R.drawable.refresh)
                        imgvPictureR.setImageBitmap(
                            Bitmap.createScaledBitmap(
                                bitmap,
                                250,
                                250,
                                true
                            )
                        )

                        imgvPictureR.setOnClickListener {
                            val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                            if (checkInternetConnection) {
                                var detaildeU: URL ? = null
                                try {
                                    detaildeU = URL(detailspage!!.WPageImagePath)
                                } catch (_: MalformedURLException) {
                                }
                                if (null != detaildeU) {
                                    picwait.visibility = View.VISIBLE
                                    MyNetworkTaskK(
                                        this@DetailsRFragmentK,
                                        detailspage!!,
                                        dba,
                                        ctxm,
                                        true,
                                        detaildeU
                                    )
                                }else
                                    errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                            } else {
                                errListener.onDetailsRFragmentKErrListener()
                            }
                        }
                    }

                } else {
                    if(detailspage!!.PageImagePath.startsWith("https")) {
                        val bitmap = BitmapFactory.decodeResource(requireActivity().resources, R.drawable.refresh)
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                        imgvPicture.setOnClickListener {
                            val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                            if (checkInternetConnection) {
                                var detaildeU: URL ? = null
                                try {
                                    detaildeU = URL(detailspage!!.PageImagePath)
                                } catch (_: MalformedURLException) {
                                }
                                if (null != detaildeU) {
                                    picwait.visibility = View.VISIBLE
                                    MyNetworkTaskK(
                                        this@DetailsRFragmentK,
                                        detailspage!!,
                                        dba,
                                        ctxm,
                                        true,
                                        detaildeU
                                    )
                                } else
                                    errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                            } else {
                                picwait.visibility = View.GONE
                                errListener.onDetailsRFragmentKErrListener()
                            }
                        }
                    }
                    else{
                        picwait.visibility = View.GONE
                        val bitmap =
                            BitmapFactory.decodeResource(ctxm.resources, R.drawable.refreshwholepage)
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                        errListener.onDetailsRFragmentKErrListener( ctxm.getString(R.string.picturedatawrong))
                    }
                }
            }
        }
    }

    /**
     * Turns each ad's ADVImagePath into a URL and skips malformed ones, so the URL list can be
     * shorter than the ad list. MyADSNetworkTaskK matches the two again by position among the
     * valid paths.
     */
    fun getContactBitmapFromURIs(
        csdetailsadsList: ArrayList<CSDetailsPageADS>,
        dbv: CSPageDBOpenHelper, pasedcontextv: Context, aregion: Int
    ) {
        val validURIS: ArrayList<String> = ArrayList<String>()
        csdetailsadsList.forEach { validURIS.add(it.ADVImagePath) }

        val uRLs: ArrayList<URL> = ArrayList<URL>()
        validURIS.forEach {
            try {
                uRLs.add(URL(it))
            } catch (_: MalformedURLException) {
            }
        }
        advwait.visibility = View.VISIBLE
        MyADSNetworkTaskK(csdetailsadsList, dbv, pasedcontextv, aregion, uRLs)
    }


    /**
     * Sets all four margins in pixels and requests a new layout. A view whose layout params carry
     * no margins is left unchanged.
     */
    private fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    /**
     * Arrows and auto-sliding are shown only for two or more ads; with fewer, both arrows are
     * hidden and no timer starts.
     */
    private fun setadspagernavigation(
        aactivity: Activity,
        adsviewpagerv: SelsatixADVPagerControl,
        leftNavv: ImageButton,
        rightNavv: ImageButton
    ) {
        if (adsviewpagerv.adapter!!.count < 2) {
            //hide navigation
            leftNavv.visibility = View.GONE
            rightNavv.visibility = View.GONE
        } else {
            leftNavv.visibility = View.VISIBLE
            rightNavv.visibility = View.VISIBLE
            // The previous timer is cancelled before a new one replaces it, so rebinding never
            // leaves two timers moving the pager. The task first runs after 4000 ms and then every
            // 6000 ms.
            if (::adsslidetimer.isInitialized) adsslidetimer.cancel()
            adsslidetimer = Timer()
            adsslidetimer.schedule(ADsSliderTimerK(aactivity), 4000, 6000)
            adsviewpager.SetSliderTimer(adsslidetimer)
        }
        if (adsviewpagerv.currentItem == 0)
            leftNavv.visibility = View.GONE
        else
            leftNavv.visibility = View.VISIBLE
        // A tap cancels the timer for good; auto-sliding resumes only when the ads are bound
        // again.
        leftNavv.setOnClickListener {
            adsslidetimer.cancel()
            var num = adsviewpagerv.currentItem
            if (num > 0) {
                num--
                adsviewpagerv.currentItem = num

            } else if (num == 0) {

                adsviewpagerv.currentItem = num
            }
            if (adsviewpagerv.currentItem == 0) {
                it.visibility = View.GONE
                rightNavv.visibility = View.VISIBLE
            } else {
                it.visibility = View.VISIBLE
            }

        }

        rightNavv.setOnClickListener {
            adsslidetimer.cancel()
            // ViewPager clamps the index, so a tap on the last ad stays on it.
            adsviewpagerv.currentItem = adsviewpagerv.currentItem + 1
            if (adsviewpagerv.currentItem == adsviewpagerv.adapter!!.count - 1) {
                it.visibility = View.GONE
                leftNavv.visibility = View.VISIBLE
            } else {
                it.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Binds the stored ad rows for a page and region to the pager. A null or empty list shows the
     * retry image instead.
     */
    fun BindADSToADSDetailsObj(
        PageNamev: String,
        dba: CSPageDBOpenHelper,
        ctxm: Context,
        aregion: Int
    ) {
        val list = dba.FrontCSDetailsADS(PageNamev, aregion)
        if (list != null) {
            if (list.size < 1) {
                imgadvemptyrefresh.visibility = View.VISIBLE
                //empty
            } else {
                imgadvemptyrefresh.visibility = View.GONE
                mADVPagerAdapter =
                    ADVPagerAdapter(this@DetailsRFragmentK, ctxm, list, PageNamev, mCategory, mChildCategory,
                        mLang
                    )
                adsviewpager.adapter = mADVPagerAdapter
                adsviewpager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val itemdataselected = list[0]
                // When the first ad shows a title, both arrows move 90 pixels down.
                if (itemdataselected.ShowADTitle) {
                    setMargins(leftNav, 0, 90, 0, 0) //setmargin(start, top, end, bottom);
                    setMargins(rightNav, 0, 90, 0, 0) //setmargin(start, top, end, bottom);
                }

                setadspagernavigation(activity as RHomeActivityK, adsviewpager, leftNav, rightNav)
                // Needs RHomeActivityK as the host; with more than one ad, the outer pager is
                // passed to the ad pager again.
                if (list.size > 1) {
                    val mViewPager = (activity as RHomeActivityK?)!!.mViewPager
                    adsviewpager.SetParentPager(mViewPager)
                }
            }
        } else {
            imgadvemptyrefresh.visibility = View.VISIBLE
            //empty
        }


    }

    /**
     * Deletes each stored ad file of a page, using the name after the last '/'. Returns the result
     * of the last deletion, and false for a null or empty list.
     */
    fun DeletePageADSImages(
        context: Context,
        db: CSPageDBOpenHelper,
        pagename: String,
        region: Int
    ): Boolean {
        val mADSIMAGESList: ArrayList<String>? = db.GetPageADSImages(pagename, region)
        var success: Boolean
        if (mADSIMAGESList != null) {
            val sizevl: Int = mADSIMAGESList.size
            success = false
            val sizev: Int = mADSIMAGESList.size
            var filenamevl = "Error"
            // each stored image is deleted by the file name after the last '/'
            for (k in 0 until sizev) {
                if (mADSIMAGESList[k] != "Error") {
                    filenamevl = mADSIMAGESList[k].substring(mADSIMAGESList[k].lastIndexOf('/') + 1)
                }
                success = deleteBitmapFromSDCardImage(context, filenamevl)
            }
        } else {
            success = false
        }
        return success
    }


    /**
     * Downloads all ad pictures one after another, then replaces the page's stored ads. Old files
     * and rows are removed, each ad is saved with its local path or an empty one, and the pager is
     * rebound from the database.
     */
    fun MyADSNetworkTaskK(
        csdetailsadsListv: ArrayList<CSDetailsPageADS>,
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        regionv: Int,
        onLineURLsv: ArrayList<URL>
    ) {
        // Set in the background step and read in the post step, which runs after it.
        lateinit var csdetailsadslistm: ArrayList<CSDetailsPageADS>
        lateinit var dbm: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        lateinit var bmpDownloadLength: LongArray
        var region = 0

        lifecycleScope.executeAsyncTask(
            {
                region = regionv
                dbm = dbv
                pasedcontextm = pasedcontextv
            }, {
                // downloads the ad bitmaps and keeps the length of each download
                csdetailsadslistm = csdetailsadsListv
                // Keeps each content length, -1 when unknown, for the size check when saving. A
                // failed download adds null, so bitmaps stays aligned with the URL list.
                bmpDownloadLength = LongArray(onLineURLsv.size)
                val bitmaps = ArrayList<Bitmap?>()
                for (k in onLineURLsv.indices) {
                    var bitmapvillm: Bitmap? = null
                    try {
                        val connection = onLineURLsv[k].openConnection()
                        bmpDownloadLength[k] = connection.contentLength.toLong()
                        connection.getInputStream().use { input ->
                            bitmapvillm = BitmapFactory.decodeStream(input)
                        }
                    } catch (e: Exception) {
                        bitmapvillm = null
                    }
                    bitmaps.add(bitmapvillm)
                }
                bitmaps
            }, {
                // Old files go before old rows, since the file names are read from those rows.
                DeletePageADSImages(pasedcontextm, dbm, mPageName, region)
                dbm.DeleteOldCSDetailsADS(mPageName, region)
                // Example: ads with a valid, a malformed and a valid path get URL indexes 0, -1
                // and 1.
                var urlIndex = 0
                for (i in csdetailsadslistm.indices) {
                    val img: CSDetailsPageADS = csdetailsadslistm[i]
                    // Ads whose path is not a valid URL have no entry in it or in
                    // bmpDownloadLength, so j follows the URL list and is -1 for those ads.
                    val j = if (runCatching { URL(img.ADVImagePath) }.isSuccess) urlIndex++ else -1
                    val bm: Bitmap? = if (j in it.indices) it[j] else null
                    if (bm != null) {
                        // For a 200000-byte download, the saved file must reach 200000*2 - (100000
                        // + 20000) = 280000 bytes. A smaller file is dropped, and the ad keeps an
                        // empty local path.
                        val bmpath = saveBitmapIntoSDCardImage(pasedcontextm, bm, bmpDownloadLength[j])
                        if (bmpath != null) {
                            // ADVThumbImagePath always receives the web path; ADVImagePath becomes
                            // the local file, or empty when no file was saved.
                            img.ADVThumbImagePath = img.ADVImagePath
                            img.ADVImagePath = bmpath.absolutePath
                        } else {
                            img.ADVThumbImagePath = img.ADVImagePath
                            img.ADVImagePath = ""
                        }
                    } else {
                        img.ADVThumbImagePath = img.ADVImagePath
                        img.ADVImagePath = ""
                    }
                    dbm.UpdateCSDetailsADSTable(img, region)
                }
                // Rebinds from the database, so the pager shows what was just stored.
                BindADSToADSDetailsObj(mPageName, db, pasedcontextm, regionv)
                advwait.visibility = View.GONE
                if (swipeContainer.isRefreshing) {
                    swipeContainer.isRefreshing = false
                }

            }
        ) { _: Int -> }

    }


    /**
     * Fetches a page's ads by child category, deserialises them and passes them on for download.
     * Any failure stops the spinner and reports itemerror1.
     */
    fun CallCHCSDetailsADSTaskK(
        dba: CSPageDBOpenHelper,
        parsedcontexta: Context,
        pagenamea: String,
        childcategorya: String,
        regionstra: String
    ) {
        lateinit var pasedcontextm: Context
        lateinit var wSDL: CHDetailsADSLoader
        lateinit var dbv: CSPageDBOpenHelper


        lifecycleScope.executeAsyncTask(
            {
                pasedcontextm = parsedcontexta
                wSDL = CHDetailsADSLoader()
                dbv = dba
                CSPageDBOpenHelper.dadsrslt = "START"
            }, {
                callCHCSDetailsADSTask(Ref.ObjectRef<CHDetailsADSLoader>().also { r -> r.element = wSDL }, pagenamea, childcategorya, regionstra, it)
            }, {
                try {
                    val deserial = Deserialization()
                    // The result is read from the shared dadsrslt field, not from the task result.
                    // If it still holds the "START" string, the cast throws and the catch below
                    // stops the refresh spinner and reports the error.
                    var detailsPageADSLISTm: java.util.ArrayList<CSDetailsPageADS> = deserial.SoapDeserializeArray(
                        CSDetailsPageADS::class.java,
                        CSPageDBOpenHelper.dadsrslt as SoapObject
                    )
                    // regionstra must be a number; otherwise toInt throws, and the catch reports
                    // itemerror1.
                    getContactBitmapFromURIs(detailsPageADSLISTm, dbv, pasedcontextm, regionstra.toInt())
                } catch (e: Exception) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.itemerror1))
                }

            }
        ) { _: Int -> }

    }

    /**
     * Same as CallCHCSDetailsADSTaskK but by category. It reads the task's own result: a value
     * that is not a SoapObject makes the cast throw, and the catch reports itemerror1.
     */
    fun CallCSDetailsADSTaskK(
        dbv: CSPageDBOpenHelper,
        parsedcontextv: Context,
        pagenamev: String,
        categoryv: String,
        regionstrv: String
    ) {

        lateinit var pasedcontextm: Context
        lateinit var dadsr: DetailsADSLoader


        lifecycleScope.executeAsyncTask(
            {
                pasedcontextm = parsedcontextv
                dadsr = DetailsADSLoader()

                CSPageDBOpenHelper.dadsrslt = "START"
            }, {
                callCSDetailsADSTask(Ref.ObjectRef<DetailsADSLoader>().also { r -> r.element = dadsr }, pagenamev, categoryv, regionstrv, it)
            }, {
                try {
                    val deserial = Deserialization()
                    var detailsPageADSLISTm: java.util.ArrayList<CSDetailsPageADS> = deserial.SoapDeserializeArray(
                        CSDetailsPageADS::class.java,
                        it as SoapObject
                    )


                    getContactBitmapFromURIs(detailsPageADSLISTm, dbv, pasedcontextm, regionstrv.toInt())
                } catch (e: Exception) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.itemerror1))
                }

            }
        ) { _: Int -> }

    }

    /**
     * Fetches the page's list entries, replaces the stored rows and rebinds. On any failure only
     * the refresh spinner stops, and no message is sent.
     */
    fun CallCSDetailsWAGTaskK(
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        pagenamev: String,
        regionstr: String
    ) {


        lateinit var pasedcontextm: Context
        lateinit var dwagr: DetailsWAGLoader

        lifecycleScope.executeAsyncTask(
            {
                pasedcontextm = pasedcontextv
                dwagr = DetailsWAGLoader()

                CSPageDBOpenHelper.dwagrslt = "START"
            }, {
                CallCSDetailsWAGTaskKLambda(Ref.ObjectRef<DetailsWAGLoader?>().also { r -> r.element = dwagr }, pagenamev, regionstr).invoke(it)
            }, {
                try {
                    val deserial = Deserialization()
                    var detailsPageWAGLISTm: java.util.ArrayList<CSDetailsPageWAG> = deserial.SoapDeserializeArray(
                        CSDetailsPageWAG::class.java,
                        it as SoapObject
                    )

                    // Old rows go first, so entries dropped on the server do not remain. If
                    // deserialising fails before this line, the stored rows stay as they were.
                    dbv.DeleteOldCSDetailsWAGS(pagenamev, regionstr.toInt())
                    for (i in detailsPageWAGLISTm.indices) {
                        val l = detailsPageWAGLISTm
                        val wag: CSDetailsPageWAG = l[i]
                        dbv.UpdateCSDetailsWAGTable(wag, regionstr.toInt())
                    }


                    BindWAGToWAGDetailsObj(
                        pagenamev,
                        dbv,
                        pasedcontextm,
                        regionstr.toInt()
                    )
                } catch (e: Exception) {
                    swipeContainer.isRefreshing = false

                }

            }
        ) { _: Int -> }

    }

    /**
     * Shows the stored list entries for a page and region in the recycler view, or hides it when
     * there are none.
     */
    fun BindWAGToWAGDetailsObj(PageNamev: String, dba: CSPageDBOpenHelper, ctxm: Context, aregion: Int) {
        val adsRslt: ArrayList<CSDetailsPageWAG>? = dba.FrontCSDetailsWAGS(PageNamev, aregion)
        if (adsRslt != null) {
            if (adsRslt.size < 1) {
                wRecyclerView.visibility = View.GONE

            } else {

                wRecyclerView.visibility = View.VISIBLE
                mWAGPagerAdapter =
                    CSWAGRecyclerViewDataAdapter(this, adsRslt, mLang)
                // Setting the adapter data into the RecyclerView
                wRecyclerView.adapter = mWAGPagerAdapter
                wRecyclerView.measure(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            }
        } else {
            wRecyclerView.visibility = View.GONE

        }
    }

    /**
     * Full page reload. The background step stores the loader's '#'-separated record in
     * CSPageDBOpenHelper.drslt. The post step writes it to the page and additionals tables, reads
     * both back and binds them, then starts the list, ad and picture loads. An empty record shows
     * placeholders and detailserror1.
     */
    fun CallCSDetailsTaskK(detailsfragmenta: DetailsRFragmentK,dba: CSPageDBOpenHelper, paredcontexta: Context, apagename: String, achildcategoryname: String, aregion: String) {
        // These locals shadow the fields db and region, so inside this method db means the helper
        // passed in.
        var db: CSPageDBOpenHelper? = null
        var parsedContext: Context? = null
        var loader: DetailsLoader? = null
        var pageName: String? = null
        var childCategory:String? =null
        var region: Int = 0

        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            db = dba
            parsedContext = paredcontexta
            loader = DetailsLoader()
            CSPageDBOpenHelper.drslt="START"
        }, doInBackground = {
            // ... runs in Background Thread
            pageName= apagename
            childCategory= achildcategoryname
            region= aregion.toInt()
            CSPageDBOpenHelper.drslt = callCSDetailsTask(Ref.ObjectRef(), apagename, Ref.ObjectRef(), achildcategoryname, Ref.IntRef(), aregion, Ref.ObjectRef<DetailsLoader>().also { r -> r.element = loader!! }, it)
        }, onPostExecute = {
            // ... runs in Main Thread
            try {
                // The post step reads drslt, which the background step has just assigned.
                if (CSPageDBOpenHelper.drslt!!.isEmpty()) {
                    getAvailableActivity {
                        swipeContainer.isRefreshing = false
                        val mBitmapzoomedbm = BitmapFactory.decodeResource(it.resources, R.drawable.refreshwholepage)
                        if (imgadvemptyrefresh != null && imgadvemptyrefresh.visibility == View.VISIBLE) {
                            imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 250, 250, true))
                        }
                        if (imgvPicture != null && imgvPicture.visibility == View.VISIBLE) {
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280 , 280, true))
                        }
                        if(imgvGMapTile != null && imgvGMapTile.visibility == View.VISIBLE) {
                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280, 280, true))
                        }
                        phonecallcontainer.visibility = View.GONE
                        mobilecontainer.visibility = View.GONE
                        errListener.onDetailsRFragmentKErrListener(context!!.getString(R.string.detailserror1))
                    }
                } else {
                    // Trailing empty fields are dropped by the split, so "a#b##" gives two fields.
                    val datainfo = CSPageDBOpenHelper.drslt!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // Indexes up to 19 are read below. A record with fewer fields throws on the
                    // first missing one and ends in the catch.
                    if (datainfo.size > 4) {
                        // Fields 13 and 14 use a 12-hour pattern with an AM/PM marker; on API 23
                        // the US locale replaces UK.
                        var mmformat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK)
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                            mmformat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US)
                        // Integer.decode reads a leading 0 as octal and a leading 0x or # as hex,
                        // so "010" gives 8. Field 17 is true only for "true" in any letter case.
                        detailspage = CSDetailsPage(mPageName,
                            datainfo[1],
                            datainfo[0],
                            datainfo[12],
                            "",
                            mmformat.parse(datainfo[14]),
                            mmformat.parse(datainfo[13]),
                            datainfo[5],
                            datainfo[4],
                            datainfo[7],
                            datainfo[6],
                            datainfo[9],
                            datainfo[8],
                            datainfo[3],
                            datainfo[2],
                            datainfo[10],
                            datainfo[11],
                            Integer.decode(datainfo[15]),
                            Integer.decode(datainfo[19]),
                            datainfo[17].toBoolean(),
                            Integer.decode(datainfo[18])
                        )
                        Integer.decode(datainfo[18])

                        // Removes the picture file the stored row points to, before the row is
                        // overwritten.
                        DeleteDetailsPageImage(parsedContext!!, db!!, mPageName!!, detailspage!!.Region)
                        //=========INSERT CS DETAILS================
                        db!!.UpdateCSDetailsTable(detailspage)
                        //=========NEW CS DETAILS ADDI================
                        val numadi =  Integer.decode(datainfo[16])
                        // Field 16 goes into the additionals row at the position where
                        // CallPageViewsOnlyK stores its count.
                        val contentflag:Int = numadi
                        //==========================
                        val detailspageaddi = CSDetailsPageAddi(mPageName, contentflag, 0, "")
                        //=========INSERT CS DETAILS ADDI================
                        db!!.UpdateCSDetailsAddiTable(detailspageaddi, detailspage!!.Region)
                        //========Get back the new Added Single Record===============
                        detailspage = db!!.FrontCSDetails(mPageName, detailspage!!.Region)
                        val detailsaddio = db!!.FrontCSAdditionals(mPageName, detailspage!!.Region)
                        //========Bind the new Added Single Record to controls===============
                        val mm: CSGPSMap? = null
                        // A null map makes BindControlsToDetailsObj store a fresh GPS row and
                        // build a live map.
                        BindControlsToDetailsObj(detailspage!!,mm, db!!, parsedContext!!,detailspage!!.Region)
                        BindPVSControlsToPVSObj(detailsaddio, true)

                        // Load the web-at-a-glance list and the adverts, if the page has any
                        if(detailspage!!.WAGID > 0) {
                            wRecyclerView.visibility = View.VISIBLE
                            CallCSDetailsWAGTaskK(db!!, parsedContext!!, mPageName, detailspage!!.Region.toString())
                        }
                        if (detailspage!!.ADID> 0) {
                            fladvContainer.visibility = View.VISIBLE
                            imgadvemptyrefresh.visibility = View.GONE
                            // Pages without a child category load adverts by category, the others by child category
                            if(mChildCategory.isEmpty())
                                CallCSDetailsADSTaskK(db!!, parsedContext!!,mPageName,mCategory,detailspage!!.Region.toString())
                            else
                                CallCHCSDetailsADSTaskK(db!!, parsedContext!!,mPageName,mChildCategory,detailspage!!.Region.toString())
                        } else {
                            fladvContainer.visibility = View.GONE
                        }
                        // The picture download comes last, after the row was read back, so it
                        // updates the stored row.
                        getContactBitmapFromURIs(detailspage!!, db!!, parsedContext!!)
                    } else {
                        getAvailableActivity {
                            swipeContainer.isRefreshing = false
                            val mBitmapzoomedbm = BitmapFactory.decodeResource(it.resources, R.drawable.refreshwholepage)
                            if (imgadvemptyrefresh != null && imgadvemptyrefresh.visibility == View.VISIBLE) {
                                imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 250, 250, true))
                            }
                            if (imgvPicture != null && imgvPicture.visibility == View.VISIBLE) {
                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280, 280, true))
                            }
                            if(imgvGMapTile != null && imgvGMapTile.visibility == View.VISIBLE) {
                                imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280, 280, true))
                            }
                            phonecallcontainer.visibility = View.GONE
                            mobilecontainer.visibility = View.GONE
                            errListener.onDetailsRFragmentKErrListener(context!!.getString(R.string.detailserror1))
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any exception, including a date or number field that fails to parse, stops the
                // spinner and reports detailserror1.
                swipeContainer.isRefreshing = false
                errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
            }
        }, onProgressUpdate = { _: Int ->
        })
    }

    /**
     * Files live under filesDir/Dirdata. Returns false when the file does not exist or cannot be
     * removed.
     */
    fun deleteBitmapFromSDCardImage(context: Context, filename: String): Boolean {
        val dir = File(context.filesDir, "Dirdata")
        val file = File(dir, filename)
        return file.delete()
    }

    /**
     * Saves a bitmap as a JPEG at quality 100 under a random UUID name. A write error is printed,
     * and the File object is still returned.
     */
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {
        val dir = File(context.filesDir, "Dirdata")
        if (!dir.exists()) {
            dir.mkdir()
        }

        val fname = UUID.randomUUID().toString() + ".jpg"
        val file = File(dir, fname)
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return file
    }

    /**
     * Same save, but it returns null on failure. With downloadlength above 50000, the written file
     * must be at least 2L - (L/2 + L/10) bytes. For example, 100000 gives 200000 - (50000 + 10000)
     * = 140000, and a smaller file is deleted. Lengths of 50000 or less, including -1, skip the
     * check.
     */
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap, downloadlength:Long) : File? {
        var downloadcompleted = true
        val dir = File(context.filesDir, "Dirdata")
        if (!dir.exists()) {
            dir.mkdir()
        }

        val fname = UUID.randomUUID().toString() + ".jpg"
        val file = File(dir, fname)
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            // Reject images whose re-encoded size suggests the download was cut short
            val jpegBytes = file.length()
            if(downloadlength > 50000) {
                if (jpegBytes < ((downloadlength * 2) - ((downloadlength / 2) + (downloadlength / 10)))) {
                    out.close()
                    file.delete()
                    throw Exception("incomplete image download!")
                }
            }
            out.close()
        } catch (e: Exception) {
            downloadcompleted = false
        }

        if(!downloadcompleted) {
            return null
        } else {
            return file
        }
    }

    /**
     * Deletes the stored map snapshot file of a page. "Error" from the database means none is
     * stored, and the result is then false.
     */
    private fun DeletePageMapImage(context: Context, db: CSPageDBOpenHelper, pagename: String, region: Int): Boolean {
        var deletedContact : Boolean
        val gmappath: String = db.GetPageMapImage(pagename, region)
        if (gmappath != "Error") {
            val filename = gmappath.substring(gmappath.lastIndexOf('/') + 1)
            deletedContact = deleteBitmapFromSDCardImage(context, filename)
        } else {
            deletedContact = false
        }

        return deletedContact
    }

    // Fills the detail views from a details page and sets up the map tile
    // and the call and WhatsApp buttons.
    private fun BindControlsToDetailsObj(
        detailso: CSDetailsPage,
        gmapv: CSGPSMap?,
        dba: CSPageDBOpenHelper,
        ctxm: Context,
        region: Int,
    ) {
        // Any language other than "en" uses the Arabic fields.
        val mlangm=GetCurrentLanguage()
        btndeliverycontainer.visibility = if (detailso.HasDelivery) View.VISIBLE else View.GONE
        if (mlangm=="en") {
            tvTitle.text = detailso.PageEnTitle
            val openHours = detailso.EnOpenHours
            // An empty open-hours text hides its row; the address works the same way.
            if (openHours.isEmpty()) {
                openhourscont.visibility = View.GONE;
            } else
                tvOpenHours.text = openHours
            val address = detailso.EnAddress
            if (address.isEmpty()) {
                addresscont.visibility = View.GONE;
            } else
                tvAddress.text = address
            val details = detailso.EnDescription
            if (details.isEmpty()) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.visibility = View.VISIBLE;
                tvDesc.text = details
            }
        } else {
            tvTitle.text = detailso.PageArTitle;
            val openHours = detailso.ArOpenHours
            if (openHours.isEmpty()) {
                openhourscont.visibility = View.GONE;
            } else
                tvOpenHours.text = openHours
            val address = detailso.ArAddress
            if (address.isEmpty()) {
                addresscont.visibility = View.GONE;
            } else
                tvAddress.text = address

            val details = detailso.ArDescription
            if (details.isEmpty()) {
                tvDesc.visibility = View.GONE;
            } else {
                tvDesc.visibility = View.VISIBLE;
                tvDesc.text = details
            }
        }
        // Stored in fields because the map callbacks read them later, once the map is ready.
        longitudev = detailso.Longitude.toDouble()
        latitudev = detailso.Latitude.toDouble()

        // First tap handler; the snapshot steps below replace it once a snapshot is shown.
        imgvGMapTile.setOnClickListener {

            if (!DetectConnection.checkInternetConnection(it.context)) {
                swipeContainer.isRefreshing = false
                errListener.onDetailsRFragmentKErrListener()
                return@setOnClickListener
            }
            maplistener.onFragmentSMapListener(mPageName, mlangm, mCategory, mChildCategory, region)
        }
        // Used only when no GPS row exists, in the last branch below. Only positive latitude and
        // longitude place a marker, at zoom 14. A zero or negative value shows the refresh icon
        // instead.
        onmapreadycallbacko = OnMapReadyCallback { googleMap ->
            if (latitudev > 0 && longitudev > 0) {
                val latLng1 = LatLng(latitudev, longitudev)
                var entitle = ""
                // The marker title follows the language: entitle for "en" and artitle otherwise.
                // Without a GPS row the title is empty.
                gmaps1 = db.FrontCSGPSMap(mPageName, detailso.Region)
                if (gmaps1 != null) {
                    if (mLang == "en") {
                        entitle = gmaps1!!.entitle
                    } else {
                        entitle = gmaps1!!.artitle
                    }
                }

                gmapinner = googleMap;
                gmapinner!!.addMarker(
                    MarkerOptions().position(latLng1).title(entitle)
                );
                gmapinner!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng1, 14f)
                );
                try {

                    //ADD LISTENER TO UPDATE THE BITMAP WHEN ONLY THE MAP IS LOADED
                    gmapinner!!.setOnMapLoadedCallback {

                        // ProcessLifecycleOwner follows the whole app, so the snapshot is skipped
                        // while the app is not in the foreground.
                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            return@setOnMapLoadedCallback
                        }

                        // Snapshot steps, repeated in every branch below. They hide the live map
                        // fragment and save the image. They point the GPS row at the new file
                        // after deleting the old one, show the image full size in the tile, and
                        // make taps open the full map.
                        gmapinner!!.snapshot {

                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                            if (it == null) {
                                checksnapshotbitmap = "Snapshot bitmap is null"
                                return@snapshot
                            }

                            var outputr: File? = null
                            try {
                                outputr = saveBitmapIntoSDCardImage(requireActivity(), it)
                            } catch (ex: Exception) {

                            }

                            // The row is read again and the old file is deleted while the row
                            // still holds its path; only then does the update store the new path.
                            if (outputr != null) {
                                gmaps1 = db.FrontCSGPSMap(mPageName, detailso.Region)
                                if (gmaps1 != null) {

                                    gmaps1!!.setGPSFileName(outputr.absolutePath)
                                    DeletePageMapImage(requireContext(), db, mPageName, detailso.Region)
                                    db.UpdateCSDetailsGPSTable(gmaps1, detailso.Region)

                                }
                            }

                            // -1 is MATCH_PARENT for both sides, so the snapshot fills the tile's
                            // frame.
                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                            imgvGMapTile.setImageBitmap(it)


                            imgvGMapTile.setOnClickListener {

                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                    swipeContainer.isRefreshing = false
                                    errListener.onDetailsRFragmentKErrListener()
                                    return@setOnClickListener
                                }
                                maplistener.onFragmentSMapListener(
                                    mPageName,
                                    mlangm, mCategory, mChildCategory, region
                                )
                            }
                            gmapwait.visibility = View.GONE
                        }
                    }

                    // Hidden as soon as the callback is registered; the snapshot itself arrives
                    // later.
                    gmapwait.visibility = View.GONE
                    return@OnMapReadyCallback
                } catch (e: Exception) {
                    val iconBitr =
                        BitmapFactory.decodeResource(requireActivity().getResources(), R.drawable.refresh)
                    val ishotScalede = 250
                    val iwidtOfShote = 250
                    imgvGMapTile.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            iconBitr,
                            iwidtOfShote,
                            ishotScalede,
                            true
                        )
                    );
                    imgvGMapTile.setOnClickListener {

                        if (!DetectConnection.checkInternetConnection(it.context)) {
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }
                        gmapwait.visibility = View.VISIBLE
                        if (gmapinner == null) {
                            errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                            gmapwait.visibility = View.GONE
                            return@setOnClickListener
                        }

                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            return@setOnClickListener
                        }

                        gmapinner!!.snapshot {

                            // Falls back to the "region" preference string when region is 0 or
                            // less, so "2" gives 2.
                            val mregion = if (region < 1) {
                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                Integer.parseInt(prefs.getString("region", "1")!!)
                            } else
                                region

                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                            if (it == null) {
                                checksnapshotbitmap = "Snapshot bitmap is null"
                                return@snapshot
                            }

                            var output: File? = null
                            try {
                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                            } catch (ex: Exception) {

                            }

                            if (output != null) {
                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                if (gmaps1 != null) {
                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                    DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                    db.UpdateCSDetailsGPSTable(gmaps1, detailso.Region)

                                }
                            }


                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                            imgvGMapTile.setImageBitmap(it)
                            imgvGMapTile.setOnClickListener {

                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                    swipeContainer.isRefreshing = false
                                    errListener.onDetailsRFragmentKErrListener()
                                    return@setOnClickListener
                                }
                                maplistener.onFragmentSMapListener(
                                    mPageName, mlangm, mCategory, mChildCategory, region
                                )
                            }
                            gmapwait.visibility = View.GONE
                        }
                    }
                    return@OnMapReadyCallback
                }

            } else {
                // Without usable coordinates the tile shows the refresh icon, and taps report
                // detailserror1 while gmapinner is null.
                val iconBitr = BitmapFactory.decodeResource(
                    requireActivity().getResources(),
                    R.drawable.refresh
                )
                val ishotScalede = 250
                val iwidtOfShote = 250
                imgvGMapTile.setImageBitmap(
                    Bitmap.createScaledBitmap(iconBitr, iwidtOfShote, ishotScalede, true)
                );
                imgvGMapTile.setOnClickListener {

                    if (!DetectConnection.checkInternetConnection(it.context)) {
                        errListener.onDetailsRFragmentKErrListener()
                        return@setOnClickListener
                    }

                    gmapwait.visibility = View.VISIBLE
                    if (gmapinner == null) {
                        errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                        gmapwait.visibility = View.GONE
                        return@setOnClickListener
                    }

                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        return@setOnClickListener
                    }

                    gmapinner!!.snapshot {

                        val mregion = if (region < 1) {
                            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                            Integer.parseInt(prefs.getString("region", "1")!!)
                        } else
                            region

                        gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                        if (it == null) {
                            checksnapshotbitmap = "Snapshot bitmap is null"
                            return@snapshot
                        }

                        var output: File? = null
                        try {
                            output = saveBitmapIntoSDCardImage(requireActivity(), it)
                        } catch (ex: Exception) {

                        }
                        if (output != null) {
                            gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                            if (gmaps1 != null) {
                                gmaps1!!.setGPSFileName(output.absolutePath)

                                DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                            }
                        }

                        imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                        imgvGMapTile.setImageBitmap(it)
                        imgvGMapTile.setOnClickListener {

                            if (!DetectConnection.checkInternetConnection(it.context)) {
                                swipeContainer.isRefreshing = false
                                errListener.onDetailsRFragmentKErrListener()
                                return@setOnClickListener
                            }
                            maplistener.onFragmentSMapListener(
                                mPageName,
                                mlangm, mCategory, mChildCategory, region
                            )
                        }
                        gmapwait.visibility = View.GONE
                    }
                }
                return@OnMapReadyCallback
            }
        }
        // With a GPS row there are three cases. An empty file name builds a live map on the first
        // tap. A stored file name is shown directly. A file that no longer decodes builds a live
        // map on tap as well.
        if (gmapv != null) {
            if (gmapv.GPSFileName.length == 0) {
                // Only when no map fragment exists yet; otherwise the tile is left as it is.
                if (mapFragment == null) {

                    val iconBitr = BitmapFactory.decodeResource(
                        activity!!.getResources(),
                        R.drawable.refresh
                    )
                    val ishotScalede = 250
                    val iwidtOfShote = 250
                    imgvGMapTile.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            iconBitr,
                            iwidtOfShote,
                            ishotScalede,
                            true
                        )
                    );
                    imgvGMapTile.setOnClickListener { view ->


                        if (region < 1) {
                            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.context)
                            Integer.parseInt(prefs.getString("region", "1")!!)
                        }
                        if (!DetectConnection.checkInternetConnection(view.context)) {
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }

                        gmapwait.visibility = View.VISIBLE

                        // Each tap creates a new SupportMapFragment, which replaces whatever
                        // R.id.map holds.
                        mapFragment = SupportMapFragment.newInstance()
                        mapFragment!!.getMapAsync { googleMap ->

                            if (latitudev > 0 && longitudev > 0) {
                                val latLng1 = LatLng(latitudev, longitudev)
                                var entitle = ""
                                gmaps1 = db.FrontCSGPSMap(mPageName, region)
                                if (gmaps1 != null) {
                                    if (mLang == "en") {
                                        entitle = gmaps1!!.entitle
                                    } else {
                                        entitle = gmaps1!!.artitle
                                    }
                                }

                                gmapinner = googleMap;
                                if (gmapinner == null) {
                                    errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                    gmapwait.visibility = View.GONE
                                    return@getMapAsync
                                }
                                gmapinner!!.addMarker(
                                    MarkerOptions().position(latLng1).title(entitle)
                                );
                                // Zoom 16 here, closer than the 14 used when no GPS row exists.
                                gmapinner!!.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(latLng1, 16f)
                                );
                                try {
                                    gmapinner!!.setOnMapLoadedCallback {

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnMapLoadedCallback
                                        }

                                        gmapinner!!.snapshot {

                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                prefs.getInt("region", 1)
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                                            // A null snapshot is reported through
                                            // checksnapshotbitmap. The tile keeps the refresh
                                            // icon and its current click action.
                                            if (it == null) {
                                                checksnapshotbitmap = "Snapshot bitmap is null"
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                                    DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            // Moves the tile to the front of its parent's
                                            // children.
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener {

                                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }

                                    return@getMapAsync
                                } catch (e: Exception) {
                                    val iconBitr =
                                        BitmapFactory.decodeResource(activity!!.getResources(), R.drawable.refresh)
                                    val ishotScalede = 250
                                    val iwidtOfShote = 250
                                    imgvGMapTile.setImageBitmap(
                                        Bitmap.createScaledBitmap(
                                            iconBitr,
                                            iwidtOfShote,
                                            ishotScalede,
                                            true
                                        )
                                    );
                                    imgvGMapTile.setOnClickListener {
                                        if (gmapinner == null) {
                                            errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                            gmapwait.visibility = View.GONE
                                            return@setOnClickListener
                                        }

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnClickListener
                                        }

                                        gmapinner!!.snapshot {

                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                Integer.parseInt(prefs.getInt("region", 1).toString())
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()


                                            if (it == null) {
                                                checksnapshotbitmap = "Snapshot bitmap is null"
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                                    DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener { view ->

                                                if (!DetectConnection.checkInternetConnection(view.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }
                                    return@getMapAsync
                                }

                            } else {
                                val iconBitr = BitmapFactory.decodeResource(
                                    activity!!.getResources(),
                                    R.drawable.refresh
                                )
                                val ishotScalede = 250
                                val iwidtOfShote = 250
                                imgvGMapTile.setImageBitmap(
                                    Bitmap.createScaledBitmap(iconBitr, iwidtOfShote, ishotScalede, true)
                                );
                                // Kept so that a tap can still snapshot this map even without
                                // coordinates.
                                gmapinner = googleMap
                                imgvGMapTile.setOnClickListener {

                                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                        return@setOnClickListener
                                    }
                                    gmapinner!!.snapshot {

                                        val mregion = if (region < 1) {
                                            val prefs: SharedPreferences =
                                                context!!.let { PreferenceManager.getDefaultSharedPreferences(it) }
                                            Integer.parseInt(prefs.getInt("region", 1).toString())
                                        } else
                                            region


                                        // gmfm is set again from childFragmentManager when null,
                                        // before the map fragment is hidden.
                                        if (gmfm == null) {
                                            gmfm = childFragmentManager
                                        }
                                        gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                                        if (it == null) {
                                            checksnapshotbitmap = "Snapshot bitmap is null"
                                            return@snapshot
                                        }


                                        var output: File? = null
                                        try {
                                            output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                        } catch (ex: Exception) {

                                        }
                                        if (output != null) {
                                            gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                            if (gmaps1 != null) {
                                                gmaps1!!.setGPSFileName(output.absolutePath)

                                                DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                                db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                                            }
                                        }


                                        imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                        imgvGMapTile.setImageBitmap(it)
                                        imgvGMapTile.bringToFront();
                                        imgvGMapTile.setOnClickListener { view ->

                                            if (!DetectConnection.checkInternetConnection(view.context)) {
                                                swipeContainer.isRefreshing = false
                                                errListener.onDetailsRFragmentKErrListener()
                                                return@setOnClickListener
                                            }
                                            maplistener.onFragmentSMapListener(
                                                mPageName, mlangm, mCategory, mChildCategory, region
                                            )
                                        }
                                        gmapwait.visibility = View.GONE
                                    }
                                }
                            }
                        }


                        if (gmfm == null) {
                            gmfm = childFragmentManager
                        }
                        if (gmfm != null) {
                            // The fragment is attached after its callback is registered;
                            // getMapAsync delivers the map once it is ready.
                            gmfm!!.beginTransaction().replace(R.id.map, mapFragment!!).commit();
                        }

                        return@setOnClickListener
                    }
                }
            } else {

                // decodeFile returns null when the stored file is gone or unreadable, which leads
                // to the rebuild branch.
                val filenamem = BitmapFactory.decodeFile(gmapv.GPSFileName)
                if (filenamem != null) {

                    imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                    imgvGMapTile.setImageBitmap(filenamem)

                    imgvGMapTile.setOnClickListener { view ->

                        if (!DetectConnection.checkInternetConnection(view.context)) {
                            swipeContainer.isRefreshing = false
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }
                        maplistener.onFragmentSMapListener(
                            mPageName, mlangm, mCategory, mChildCategory, region
                        )
                    }
                } else {
                    val iconBitr = BitmapFactory.decodeResource(
                        requireActivity().getResources(),
                        R.drawable.refresh
                    )
                    val ishotScalede = 250
                    val iwidtOfShote = 250
                    imgvGMapTile.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            iconBitr,
                            iwidtOfShote,
                            ishotScalede,
                            true
                        )
                    );
                    // Same live-map rebuild as for an empty file name. It runs on every tap,
                    // without checking for an existing map fragment.
                    imgvGMapTile.setOnClickListener { view ->

                        if (region < 1) {
                            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.context)
                            Integer.parseInt(prefs.getString("region", "1")!!)
                        }
                        if (!DetectConnection.checkInternetConnection(view.context)) {
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }

                        gmapwait.visibility = View.VISIBLE

                        mapFragment = SupportMapFragment.newInstance()
                        mapFragment!!.getMapAsync { googleMap ->

                            if (latitudev > 0 && longitudev > 0) {
                                val latLng1 = LatLng(latitudev, longitudev)
                                var entitle = ""
                                gmaps1 = db.FrontCSGPSMap(mPageName, region)
                                if (gmaps1 != null) {
                                    if (mLang == "en") {
                                        entitle = gmaps1!!.entitle
                                    } else {
                                        entitle = gmaps1!!.artitle
                                    }
                                }

                                gmapinner = googleMap;
                                if (gmapinner == null) {
                                    errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                    gmapwait.visibility = View.GONE
                                    return@getMapAsync
                                }
                                gmapinner!!.addMarker(
                                    MarkerOptions().position(latLng1).title(entitle)
                                );
                                gmapinner!!.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(latLng1, 16f)
                                );
                                try {
                                    gmapinner!!.setOnMapLoadedCallback {

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnMapLoadedCallback
                                        }

                                        gmapinner!!.snapshot {

                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                prefs.getInt("region", 1)
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                                            if (it == null) {
                                                checksnapshotbitmap = "Snapshot bitmap is null"
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)
                                                    DeletePageMapImage(requireContext(),db, mPageName,mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener {

                                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }

                                    return@getMapAsync
                                } catch (e: Exception) {
                                    val iconBitr =
                                        BitmapFactory.decodeResource(activity!!.getResources(), R.drawable.refresh)
                                    val ishotScalede = 250
                                    val iwidtOfShote = 250
                                    imgvGMapTile.setImageBitmap(
                                        Bitmap.createScaledBitmap(
                                            iconBitr,
                                            iwidtOfShote,
                                            ishotScalede,
                                            true
                                        )
                                    );
                                    imgvGMapTile.setOnClickListener { view ->
                                        if (gmapinner == null) {
                                            errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                            gmapwait.visibility = View.GONE
                                            return@setOnClickListener
                                        }

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnClickListener
                                        }

                                        gmapinner!!.snapshot {
                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                Integer.parseInt(prefs.getInt("region", 1).toString())
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()


                                            if (it == null) {
                                                checksnapshotbitmap = "Snapshot bitmap is null"
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                                    DeletePageMapImage(requireContext(),db, mPageName,mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener { view ->

                                                if (!DetectConnection.checkInternetConnection(view.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }
                                    return@getMapAsync
                                }

                            } else {
                                val iconBitr = BitmapFactory.decodeResource(
                                    activity!!.getResources(),
                                    R.drawable.refresh
                                )
                                val ishotScalede = 250
                                val iwidtOfShote = 250
                                imgvGMapTile.setImageBitmap(
                                    Bitmap.createScaledBitmap(iconBitr, iwidtOfShote, ishotScalede, true)
                                );
                                gmapinner = googleMap
                                imgvGMapTile.setOnClickListener {

                                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                        return@setOnClickListener
                                    }

                                    gmapinner!!.snapshot {

                                        val mregion = if (region < 1) {
                                            val prefs: SharedPreferences = context!!.let { PreferenceManager.getDefaultSharedPreferences(it) }
                                            Integer.parseInt(prefs.getInt("region", 1).toString())
                                        } else
                                            region


                                        if (gmfm == null) {
                                            gmfm = childFragmentManager
                                        }
                                        gmfm!!.beginTransaction().hide(mapFragment!!).commit()


                                        if (it == null) {
                                            checksnapshotbitmap = "Snapshot bitmap is null"
                                            return@snapshot
                                        }


                                        var output: File? = null
                                        try {
                                            output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                        } catch (ex: Exception) {

                                        }
                                        if (output != null) {
                                            gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                            if (gmaps1 != null) {
                                                gmaps1!!.setGPSFileName(output.absolutePath)

                                                DeletePageMapImage(requireContext(),db, mPageName,mregion)
                                                db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                                            }
                                        }


                                        imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                        imgvGMapTile.setImageBitmap(it)
                                        imgvGMapTile.bringToFront();
                                        imgvGMapTile.setOnClickListener { view ->

                                            if (!DetectConnection.checkInternetConnection(view.context)) {
                                                swipeContainer.isRefreshing = false
                                                errListener.onDetailsRFragmentKErrListener()
                                                return@setOnClickListener
                                            }
                                            maplistener.onFragmentSMapListener(
                                                mPageName, mlangm, mCategory, mChildCategory, region
                                            )
                                        }
                                        gmapwait.visibility = View.GONE
                                    }
                                }
                            }
                        }


                        if (gmfm == null) {
                            gmfm = childFragmentManager
                        }
                        if (gmfm != null) {
                            gmfm!!.beginTransaction().replace(R.id.map, mapFragment!!).commit();
                        }
                    }
                }
            }

        } else {

            // No GPS row: a new row with an empty file name is stored, and a live map is built at
            // once using onmapreadycallbacko.
            val iconBitr = BitmapFactory.decodeResource(
                activity!!.getResources(),
                R.drawable.refresh
            )
            val ishotScalede = 250
            val iwidtOfShote = 250
            imgvGMapTile.setImageBitmap(
                Bitmap.createScaledBitmap(
                    iconBitr,
                    iwidtOfShote,
                    ishotScalede,
                    true
                )
            );
            // Until a snapshot replaces this handler, a tap needs the map from the callback, and
            // it reports detailserror1 while there is none.
            imgvGMapTile.setOnClickListener { view ->

                if (gmapinner == null) {
                    gmapwait.visibility = View.GONE
                    errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                    return@setOnClickListener
                }

                if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@setOnClickListener
                }

                gmapinner!!.snapshot {

                    val mregion = if (region < 1) {
                        val prefs: SharedPreferences =
                            context!!.let { PreferenceManager.getDefaultSharedPreferences(it) }
                        Integer.parseInt(prefs.getString("region", "1")!!)
                    } else
                        region


                    if (gmfm == null) {
                        gmfm = childFragmentManager
                    }
                    gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                    if (it == null) {
                        checksnapshotbitmap = "Snapshot bitmap is null"
                        return@snapshot
                    }


                    var output: File? = null
                    try {
                        output = saveBitmapIntoSDCardImage(requireActivity(), it)
                    } catch (ex: Exception) {

                    }
                    if (output != null) {
                        gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                        if (gmaps1 != null) {
                            gmaps1!!.setGPSFileName(output.absolutePath)

                            DeletePageMapImage(requireContext(),db, mPageName,mregion)
                            db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                        }
                    }


                    imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                    imgvGMapTile.setImageBitmap(it)
                    imgvGMapTile.bringToFront();
                    imgvGMapTile.setOnClickListener {

                        if (!DetectConnection.checkInternetConnection(it.context)) {
                            swipeContainer.isRefreshing = false
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }
                        maplistener.onFragmentSMapListener(
                            mPageName, mlangm, mCategory, mChildCategory, region
                        )
                    }
                    gmapwait.visibility = View.GONE
                }
            }
            // The new row's file name is empty, so a later bind takes the live-map branch until a
            // snapshot path is stored.
            gmaps1 = CSGPSMap(
                mPageName,
                detailso.PageArTitle,
                detailso.PageEnTitle,
                longitudev,
                latitudev,
                ""
            )

            // Any old snapshot file is removed before the row is overwritten.
            DeletePageMapImage(requireContext(),dba,mPageName,region)
            dba.UpdateCSDetailsGPSTable(gmaps1,region)

            mapFragment = SupportMapFragment.newInstance()
            mapFragment!!.getMapAsync(onmapreadycallbacko)
            // gmfm is set in onCreateView, so the fragment is attached whenever binding runs from
            // there.
            if (gmfm != null) {
                gmfm!!.beginTransaction().replace(R.id.map, mapFragment!!).commit();
            }
        }

        // An empty phone number hides its row. Otherwise the icon dials it, asking for CALL_PHONE
        // first when it is not granted; after a grant, the launcher callback dials tvPhone's text.
        val phoneN = detailso.Phone
        if (phoneN.isEmpty()) {
            phonecallcontainer.visibility = View.GONE;
            tvPhone.visibility = View.GONE;
            phonecallicon1.visibility = View.GONE;
        } else {
            phonecallcontainer.visibility = View.VISIBLE;
            tvPhone.text = phoneN
            phonecallicon1.visibility = View.VISIBLE;
            phonecallicon1.setOnClickListener { view ->


                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phoneN")

                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The tap ends here; a grant dials from the launcher callback.
                    getPermissionForCallPhone!!.launch(Manifest.permission.CALL_PHONE)
                    return@setOnClickListener
                }
                try {
                    startActivity(intent)
                } catch (e: SecurityException) {
                    errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
                    return@setOnClickListener
                }
            }
        }

        val mobileN = detailso.Mobile
        if (mobileN.isEmpty()) {
            mobilecontainer.visibility = View.GONE;
        } else {
            mobilecontainer.visibility = View.VISIBLE;
            // Numbers starting with "00" lose their first five characters for display only. For
            // example, "0011122333444" shows "22333444", while calls use the full number.
            val tel: String = if (mobileN.startsWith("00")) {
                mobileN.substring(5)
            } else {
                mobileN
            }
            tvMobile.text = tel
            whatsappicon.visibility = View.VISIBLE;
            phonecallicon.visibility = View.VISIBLE;
            phonecallicon.setOnClickListener { view ->

                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$mobileN")

                if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    getPermissionForCallMobile!!.launch(Manifest.permission.CALL_PHONE)
                    return@setOnClickListener
                }
                try {
                    startActivity(intent)
                } catch (e: SecurityException) {
                    errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
                    return@setOnClickListener
                }
            }

            whatsappicon.setOnClickListener { view ->
                try {
                    var tel = mobileN
                    if (!mobileN.startsWith("967") && !mobileN.startsWith("00967")) {
                        tel = "967$mobileN"
                    }
                    if (mobileN.startsWith("00967")) {
                        tel = mobileN.replace("00967", "967")
                    }
                    tel = tel.replace(" ", "")
                    tel = tel.replace("+", "")
                    val toNumber: String = PhoneNumberUtils.stripSeparators(tel) + "@s.whatsapp.net"

                    val sendIntent = Intent(Intent.ACTION_MAIN)
                    sendIntent.putExtra(
                        "jid",
                        toNumber
                    )
                    sendIntent.component =
                        ComponentName("com.whatsapp", "com.whatsapp.Conversation")
                    view.context.startActivity(sendIntent)
                } catch (no: Exception) {
                }
            }

        }

        // Stops the spinner once the views are bound, for both cached and network loads.
        swipeContainer.isRefreshing = false

    }

    /**
     * Task that setadspagernavigation schedules for auto-sliding.
     */
    fun ADsSliderTimerK(vactivity: Activity): TimerTask {
        return AdsSliderTimerTask(vactivity, this)
    }

    /**
     * Downloads one ad picture and refreshes the pager. The row is updated even when the download
     * fails; then the adapter is notified and the current ad is restored.
     */
    fun CallCHUpdateSingleADVPicTaskK(csdadsv: CSDetailsPageADS, detailsRFragmentv: DetailsRFragmentK, mregion: Int, onlineurlv: URL) {
        lateinit var csdadsm: CSDetailsPageADS
        lateinit var detailsRFragmentm: DetailsRFragmentK

        lifecycleScope.executeAsyncTask(

            /* on pre execute = */ {
                csdadsm = csdadsv
                detailsRFragmentm = detailsRFragmentv
            },

            /* do in background = */ {
                callCHUpdateSingleADVPicTask(Ref.ObjectRef<DetailsRFragmentK>().also { r -> r.element = detailsRFragmentm }, onlineurlv, this, it)
            },

            /* on post execute = */ {
                if (it != null) {

                    //Save ADV picture into SDCard...
                    val mimage = saveBitmapIntoSDCardImage(detailsRFragmentm.requireContext(), it)
                    // Uses the unchecked save, which always returns a file.
                    csdadsm.ADVImagePath = mimage.absolutePath
                }
                else{
                    //Promise the image loading failed to Load!
                    errListener.onDetailsRFragmentKErrListener(resources.getString(R.string.listadvpictureempty))
                }

                detailsRFragmentm.db.UpdateCSDetailsADSTable(csdadsm, mregion)

                // runOnUiThread runs the block at once here, since lifecycleScope's post step
                // already runs on the main thread.
                detailsRFragmentm.requireActivity().runOnUiThread(Runnable {
                    advwait.visibility = View.GONE
                })

                // notifyDataSetChanged can move the pager, so the current position is saved and
                // set back.
                val currentItem = detailsRFragmentm.adsviewpager.currentItem

                detailsRFragmentm.mADVPagerAdapter.notifyDataSetChanged()

                detailsRFragmentm.adsviewpager.currentItem = currentItem
            },
            /* On Progress Update = */ {
                retValue: Int -> retValue
            }
        )
    }

    /**
     * Same as CallCHUpdateSingleADVPicTaskK, but it also deletes the ad's previous file and
     * reports listpictureempty on failure.
     */
    fun CallUpdateSingleADVPicTaskK(cssdadsv: CSDetailsPageADS, detailsRFragmentv: DetailsRFragmentK, mregion: Int, onlineurlv: URL
    ) {
        lateinit var detailsfrag: DetailsRFragmentK
        lateinit var cssdads: CSDetailsPageADS

        lifecycleScope.executeAsyncTask(

            /* on pre execute = */ {
                detailsfrag = detailsRFragmentv
                cssdads = cssdadsv
            },

            /* do in background = */ {
                CallUpdateSingleADVPicTaskKLambda(Ref.ObjectRef<DetailsRFragmentK?>().also { r -> r.element = detailsfrag }, onlineurlv, this).invoke(it)
            },

            /* on post execute = */ {
                if (it != null) {
                    //Save ADV picture into SDCard. ................................................
                    val mimage = saveBitmapIntoSDCardImage(detailsfrag.requireContext(), it)
                    cssdads.ADVImagePath = mimage.absolutePath
                }
                else{
                    //Promise the image loading failed to Load!
                    errListener.onDetailsRFragmentKErrListener(resources.getString(R.string.listpictureempty))
                }


                // Deleted before the row update, while the database still holds the old path; so
                // far the new path exists only in cssdads.
                DeleteSinglePageADSImage(requireContext(), db, cssdads.ADVName, mregion)

                //Update to Database................
                detailsfrag.db.UpdateCSDetailsADSTable(cssdads, mregion)

                detailsfrag.requireActivity().runOnUiThread(Runnable {
                    advwait.visibility = View.GONE
                })

                val currentItem = detailsfrag.adsviewpager.currentItem

                detailsfrag.mADVPagerAdapter.notifyDataSetChanged()

                detailsfrag.adsviewpager.currentItem = currentItem
            },
            /* On Progress Update = */ {
                    retValue: Int -> retValue
            }
        )
    }

    // Removes the stored picture file of the given ad from storage
    fun DeleteSinglePageADSImage(context: Context, db: CSPageDBOpenHelper, advname: String, region: Int) {
        // "Error" means no path is stored for the ad, and then nothing is deleted.
        val prevADSImagePath = db.GetPageADSSingleImage(advname, region)

        if (prevADSImagePath != "Error") {
            val filename = prevADSImagePath.substring(
                prevADSImagePath.lastIndexOf(
                    '/'
                ) + 1
            )
            deleteBitmapFromSDCardImage(context, filename)
        }
    }

    companion object {
        /**
         * Shared by every instance, so two page-view loads running at once use the same slot.
         */
        var pgvrslt = ""
        private var pageviewsStatus = ""
        private const val MY_PERMISSIONS_REQUEST_CALL_Mobile = 4029
        private const val MY_PERMISSIONS_REQUEST_CALL_Phone = 4030
        /**
         * Bundle keys. onCreate tells the argument sets apart by how many of these keys are
         * present.
         */
        private const val ARG_PARAM1 = "PageName"
        private const val ARG_PARAM2 = "ArModified"
        private const val ARG_PARAM3 = "Category"
        private const val ARG_PARAM4 = "ChildCategory"
        private const val ARG_PARAM5 = "Lang"
        private const val ARG_PARAM6 = "callinternet"
        private const val ARG_PARAM7 = "passedregion"

        /**
         * Seven keys. callinternet and passedregion must be non-null because of the !!.
         */
        fun newInstance(PageName: String?, ArModified: String?, Category: String?, ChildCategory: String?, Lang: String?, callinternet: Boolean?, passedregion: Int?): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()
            args.putString(ARG_PARAM1, PageName)
            args.putString(ARG_PARAM2, ArModified)
            args.putString(ARG_PARAM3, Category)
            args.putString(ARG_PARAM4, ChildCategory)
            args.putString(ARG_PARAM5, Lang)
            args.putBoolean(ARG_PARAM6, callinternet!!)
            args.putInt(ARG_PARAM7, passedregion!!)
            fragment.arguments = args
            return fragment
        }

        /**
         * Five string keys. callinternet is absent, so onCreate reads it as false.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args

            return fragment
        }

        /**
         * Five keys including the flag. The parameter order differs from the stored keys: param3
         * is stored as the language, param4 as the category and param5 as the child category.
         */
        @JvmStatic
        fun newInstance(param1: String?, hasinternet: Boolean, param3: String?, param4: String?, param5: String?): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()

            args.putString(ARG_PARAM1,param1)
            args.putBoolean(ARG_PARAM6,hasinternet)
            args.putString(ARG_PARAM3,param4)
            args.putString(ARG_PARAM4,param5)
            args.putString(ARG_PARAM5,param3)

            fragment.arguments = args

            return fragment
        }

        /**
         * As above, plus the region, which makes six keys.
         */
        @JvmStatic
        fun newInstance(param1: String?, hasinternet: Boolean, param3: String?, param4: String?, param5: String?, param6:Int): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()

            args.putString(ARG_PARAM1,param1)
            args.putBoolean(ARG_PARAM6,hasinternet)
            args.putString(ARG_PARAM3,param4)
            args.putString(ARG_PARAM4,param5)
            args.putString(ARG_PARAM5,param3)
            args.putInt(ARG_PARAM7, param6)

            fragment.arguments = args

            return fragment
        }

        /**
         * Four keys: page name, language (param5), category and child category, with neither a
         * date nor the flag.
         */
        @JvmStatic
        fun newInstance(param1: String?, param5: String?, param3: String?, param4: String?): DetailsRFragmentK{
            val fragment = DetailsRFragmentK()
            val args = Bundle()

            args.putString(ARG_PARAM1,param1)
            args.putString(ARG_PARAM3,param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5,param5)

            fragment.arguments = args

            return fragment
        }
    }
}
