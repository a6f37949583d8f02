package net.selsatix.selsatix.net

import android.Manifest
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import java.util.Timer

/**
 * Most members are lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class RequestFragmentK : Fragment() {
    /**
     * The second overload takes a nullable message, so implementations must handle null.
     */
    interface OnItemsRFragmentErListener {
        fun onItemsRFragmentErListener()
        fun onItemsRFragmentErListener(messagea: String?)
    }

    /**
     * The fragment passed to the callback may be null.
     */
    interface OnSMSVLDListener {
        fun onSMSVLDListener(fragmenta: Fragment?)
    }

    lateinit var errListener: OnItemsRFragmentErListener

    lateinit var smsListener: OnSMSVLDListener

    // Receivers for the sent and delivered reports of outgoing text messages
    lateinit var smsSentReceiver: BroadcastReceiver
    lateinit var smsDeliveredReceiver: BroadcastReceiver

    /**
     * A java.util.Timer cannot take new tasks after cancel(), so a cancelled timer has to be
     * replaced with a new instance before it is scheduled again.
     */
    private lateinit var requestdataTimer: Timer
    lateinit var requestsdataTimer: Timer

    /**
     * An IntentSenderRequest launches an IntentSender and returns its result through this
     * launcher.
     */
    lateinit var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>

    /**
     * Launchers have to come from registerForActivityResult before the fragment reaches STARTED;
     * registering later throws IllegalStateException.
     */
    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    private var gotpermission = false

    // DBHelper object
    lateinit var db: CSPageDBOpenHelper

    lateinit var mcategoryname: String

    /**
     * The counter starts at 120 and, being a var, can change at runtime.
     */
    private var mcounterval = 120

    lateinit var namesPrefs: SharedPreferences
    /**
     * Edits made through an Editor are not saved until apply() or commit() is called.
     */
    lateinit var namesEditor: SharedPreferences.Editor

    lateinit var mPrefs: SharedPreferences
    lateinit var mEditor: SharedPreferences.Editor

    private var TAG = "PhoneActivityTAG"
    lateinit var tvCountDown: TextView
    lateinit var tvnosmstimer: TextView
    lateinit var tvnosmstimerDesc: TextView
    lateinit var tvupdatecsitemstimer: TextView
    lateinit var tvmobilenotimer: TextView

    lateinit var tvnosmstimercont: CardView
    lateinit var tvupdatecsitemstimercont: CardView
    lateinit var tvmobilenotimercont: CardView

    /**
     * A CountDownTimer keeps ticking until cancel() is called, whether or not the fragment's view
     * still exists.
     */
    lateinit var blocktimer: CountDownTimer
    lateinit var updatecsitemstimer: CountDownTimer
    var mobileactivated = false

    /**
     * A broadcast reaches a receiver only when the action strings are equal, so these values must
     * match exactly wherever they are used.
     */
    private var SENT = "SMS_SENT"
    private var DELIVERED = "SMS_DELIVERED"
    lateinit var sentPI: PendingIntent
    lateinit var deliveredPI: PendingIntent

    lateinit var mobilenumber: String
    lateinit var deviceid: String
    lateinit var identityno: String
    lateinit var simmobile: String
    /**
     * This starts as an empty string, unlike simmobile, so it can be read before any assignment.
     */
    private var msimmobile = ""

    /**
     * Coordinates start at 0.0, which is also a valid position, so these values alone cannot show
     * whether a location has been set.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback

    lateinit var cancelTimer: CountDownTimer

    lateinit var failedsigntimer: CountDownTimer

    private var mRequestID = 0

    var mregion = 0

    var isDataLoaded = false

    lateinit var mpagename: String
    lateinit var mchcategoryname: String
    lateinit var vMobileNumber: String
    lateinit var vDeviceID: String
    lateinit var tvMiddleName: TextView
    lateinit var tvMiddleNamep: TextView
    lateinit var tvLastName: TextView
    lateinit var tvLastNamep: TextView
    lateinit var tvFirstName: TextView
    lateinit var tvFirstNamep: TextView
    lateinit var tvThirdNamep: TextView
    lateinit var tvmodifieddate: TextView
    lateinit var tvexpecteddate: TextView
    lateinit var tvomqival: TextView
    lateinit var tvkarimival: TextView
    lateinit var tvbsirival: TextView
    lateinit var tvStatus: TextView
    lateinit var tvtotalcost: TextView
    lateinit var tvtotalcostrdo: TextView
    lateinit var etactivationcode: EditText
    lateinit var tvpermissionrequired: TextView

    lateinit var mapFragment: Fragment

    lateinit var cPrefs: SharedPreferences
    lateinit var cEditor: SharedPreferences.Editor
    lateinit var mSecondName: String
    lateinit var mThirdName: String
    lateinit var mLastName: String
    lateinit var mFirstName: String
    lateinit var mAddress: String
    lateinit var arlang: String

    companion object {
        /**
         * Request codes are kept distinct so a result can be matched to the request that produced
         * it.
         */
        private val MY_PERMISSIONS_REQUEST_PhoneNO = 4020
        private val PERMISSION_REQUEST_CODE = 1
        private val FBTAG: String = "PhoneAuthActivity"
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"
        private val ARG_PARAM4 = "param4"
        private val ARG_PARAM5 = "passedregion"
    }

    /**
     * Fine location is requested together with coarse because Android 12 and later ignore a
     * fine-only request, and the user may still grant only coarse.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    lateinit var mVerificationId: String

    lateinit var iAdapter: CSRequestItemsRecyclerViewDataAdapter

    lateinit var iAdapterrdo: SRequestItemsRecyclerViewDataAdapter

    // Layouts that reside on the form itself
    lateinit var lnSearchTool: LinearLayout

    lateinit var sv: SearchView
    lateinit var tvNoItems: TextView
    lateinit var swipeContainer: SwipeRefreshLayout

    lateinit var etFirstName: EditText
    lateinit var etMiddleName: EditText
    lateinit var etLastName: EditText

    // map and leadtime layers
    lateinit var btnShowVMap: LinearLayout
    lateinit var rlMinCost: RelativeLayout
    lateinit var tvMinCost: TextView
    lateinit var trVName: RelativeLayout

    lateinit var etFirstNamep: EditText
    lateinit var etMiddleNamep: EditText
    lateinit var etLastNamep: EditText
    lateinit var etThirdNamep: EditText
    lateinit var etAddress: EditText

    lateinit var rcvRequestItems: RecyclerView
    lateinit var rcvRequestItemsrdo: RecyclerView

    lateinit var tvchoosedlocvals: TextView


    // TO choose the location, we have these properties
    lateinit var rdoGetMyLocation: RadioButton
    lateinit var rdoSelectMapLocation: RadioButton

    lateinit var rdotadamunfilled: RadioButton
    lateinit var rdoomqifilled: RadioButton
    lateinit var rdokarimifilled: RadioButton
    lateinit var rdobsirifilled: RadioButton


    lateinit var rlMapReadOnly: RelativeLayout
    lateinit var rlbtnShowMapContainer: RelativeLayout
    lateinit var lnEnterActivation: LinearLayout

    lateinit var imgnopullrefresh: ImageView

    lateinit var lnStatusContainer: LinearLayout
    lateinit var lnCancelled: LinearLayout
    lateinit var lnExpectedContainer: LinearLayout
    lateinit var lnmobilenumbercont: CardView
    lateinit var cvResendRequestCont: CardView
    lateinit var cvContinueRequestCont: CardView
    lateinit var cvCancelRequestCont: CardView
    lateinit var cvChoosedLocDataContainer: CardView

    lateinit var editFormLayout: LinearLayout
    lateinit var rdoFormLayout: LinearLayout

    lateinit var rdoTransRequest: RadioButton
    lateinit var rdoTraceRequest: RadioButton

    lateinit var tvAddress: TextView

    lateinit var etmobileno: EditText

    lateinit var imgvStatus: ImageView
    lateinit var lrActivation: RelativeLayout
    lateinit var lnEntermobileno: LinearLayout
    lateinit var rgPayMethoddis: RadioGroup
    lateinit var rdopaybyhanddis: RadioButton
    lateinit var rdopayinadvancedis: RadioButton



    lateinit var btnContinueRequest: LinearLayout
    lateinit var btnResendRequest: LinearLayout
    lateinit var btnSendRequest: LinearLayout

    lateinit var btnreqactivate: LinearLayout
    lateinit var btnreqactivatecont: CardView

    lateinit var btntryagain: LinearLayout
    lateinit var btntryagaincont: CardView
    lateinit var btnconfirmsimno: LinearLayout

    lateinit var trAddress: RelativeLayout
    lateinit var rlpayinadvancecont: RelativeLayout

    lateinit var trMap: LinearLayout

    lateinit var btnCancelRequest: LinearLayout
    lateinit var tvtadamunval: TextView
}
