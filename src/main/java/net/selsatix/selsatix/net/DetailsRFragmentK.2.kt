package net.selsatix.selsatix.net

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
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
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import net.selsatix.selsatix.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer

class DetailsRFragmentK : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Stays 0 until a region is assigned.
     */
    private var region: Int = 0
    private var longitudev: Double = 0.0
    private var latitudev: Double = 0.0
    lateinit var GMapPath: String
    lateinit var mlADS: MotionLayout
    var detailspage: CSDetailsPage? = null
    lateinit var checksnapshotbitmap: String
    lateinit var gmapinner: GoogleMap

    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea: String)
        /**
         * This no-argument overload lets callers report an error without a message.
         */
        fun onDetailsRFragmentKErrListener()
    }

    interface OnFragmentSMapListener {
        fun onFragmentSMapListener(pagenamea: String, langa: String?, categoryName: String?, childCategoryName: String?, region: Int)
    }

    interface OnDetailsRFragmentKZoomListener {
        fun onDetailsRFragmentKZoomListener(f: File)
    }

    interface OnFragmentDeliveryListener {
        fun onFragmentDeliveryListener(pagenamea: String, langa: String?, categorya: String?, chcategorya: String?, region: Int)
    }

    private var mListener: OnDetailsRFragmentKZoomListener? = null
    lateinit var armodified: String
    lateinit var pagename: String
    lateinit var gmapwait: ProgressBar
    lateinit var mCategory: String
    lateinit var mChildCategory: String
    var mCallInternet = false
    lateinit var zoomPicView: ImageView
    var wRecyclerView: RecyclerView? = null
    lateinit var imgvPicture: TouchImageViewSingle
    lateinit var imgvPictureR: ImageView
    lateinit var imgvPictureCon: FrameLayout
    private var isDataLoaded = false

    lateinit var imgvGMapTile: ImageView
    lateinit var tvAddress: TextView
    lateinit var tvRegion: TextView
    lateinit var gmaps1: CSGPSMap

    private var maplistener: OnFragmentSMapListener? = null
    lateinit var imgtrefresh: ImageView
    var rarmodified: Date? = null

    lateinit var leftNav: ImageButton
    lateinit var rightNav: ImageButton
    lateinit var picwait: ProgressBar
    lateinit var whatsappicon: ImageView
    lateinit var gmfm: FragmentManager
    lateinit var nsview: NestedScrollView

    private lateinit var errListener: OnDetailsRFragmentKErrListener
    lateinit var mWAGPagerAdapter: CSWAGRecyclerViewDataAdapter

    lateinit var adsviewpager: SelsatixADVPagerControl
    lateinit var mADVPagerAdapter: ADVPagerAdapter



    lateinit var mPageName: String
    var mArModified: String? = null
    lateinit var mLang: String
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var crsl: Carousel

    private var onmapreadycallbacko: OnMapReadyCallback? = null

    private var mapFragment: SupportMapFragment? = null

    private var r2modified: Date? = null
    private var deliverylistener: OnFragmentDeliveryListener? = null

    /**
     * Registered in a property initializer so it runs during construction; the launcher must be
     * registered before the fragment is created, or registering throws.
     */
    private val getPermissionForCallPhone: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { success ->
        if (success){
            // The number is read from tvPhone when permission is granted, not when the request was
            // launched, so the view must already be bound by then.
            val phoneintent = Intent(Intent.ACTION_CALL)
            phoneintent.data = Uri.parse("tel:" + tvPhone.text)
            startActivity(phoneintent)
        } else{
            // A denied permission goes to errListener. It is lateinit, so it must be assigned
            // before the launcher is used, or this throws UninitializedPropertyAccessException.
            errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
        }

    }
    /**
     * This mirrors getPermissionForCallPhone but dials tvMobile, so each number has its own
     * permission result.
     */
    private val getPermissionForCallMobile: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { success ->
        if (success){
            val mobileintent = Intent(Intent.ACTION_CALL)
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
    lateinit var adsslidetimer: Timer
    lateinit var btnPVRefresh: LinearLayout
    lateinit var btndeliveryservice: LinearLayout
    lateinit var btndeliverycontainer: CardView

    private var db: CSPageDBOpenHelper? = null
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
    lateinit var mEditor: SharedPreferences.Editor
    lateinit var mPrefs: SharedPreferences
    lateinit var dateFormat: SimpleDateFormat

    companion object {
        /**
         * This lives in the companion object, so every DetailsRFragmentK instance shares one
         * value.
         */
        private var pgvrslt = ""
        private const val MY_PERMISSIONS_REQUEST_CALL_Mobile = 4029
        private const val MY_PERMISSIONS_REQUEST_CALL_Phone = 4030
        /**
         * Argument keys for newInstance. Whatever reads arguments back must use these same
         * constants or it gets null or default values.
         */
        private const val ARG_PARAM1 = "PageName"
        private const val ARG_PARAM2 = "ArModified"
        private const val ARG_PARAM3 = "Category"
        private const val ARG_PARAM4 = "ChildCategory"
        private const val ARG_PARAM5 = "Lang"
        private const val ARG_PARAM6 = "callinternet"
        private const val ARG_PARAM7 = "passedregion"

        /**
         * The arguments are stored in a Bundle so the framework can restore them when it recreates
         * the fragment. The String arguments may be null, but callinternet and passedregion are
         * unwrapped with !!, so passing null for either throws NullPointerException.
         */
        fun newInstance(PageName: String?, ArModified: String?, Category: String?, ChildCategory: String?, Lang: String?, callinternet: Boolean?, passedregion: Int?): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()
            args.putString(ARG_PARAM1, PageName)
            args.putString(ARG_PARAM2, ArModified)
            args.putString(ARG_PARAM3, Category)
            args.putString(ARG_PARAM4, ChildCategory)
            args.putString(ARG_PARAM5, Lang)
            // Bundle has no nullable boolean, so the value must be non-null here.
            args.putBoolean(ARG_PARAM6, callinternet!!)
            args.putInt(ARG_PARAM7, passedregion!!)
            fragment.arguments = args
            return fragment
        }
    }
}
