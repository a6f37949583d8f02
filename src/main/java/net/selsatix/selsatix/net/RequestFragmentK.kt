/*
 * Runs one request screen from sign-in through tracking. onCreateView binds every view and
 * listener, then either signs in the SIM that LoadUserStatics finds or waits for the SMS-code flow
 * of sendSMSAskForCodeTaskK and authNewUserTaskK. A successful sign-in either opens a request by
 * its ID or asks the server whether the page already has an open request; an open one is drawn
 * read-only, otherwise the page's items fill the editable form. Each server call goes through
 * lifecycleScope.executeAsyncTask: the pre-step sets a static result field on CSPageDBOpenHelper
 * to START, and the wait loops poll that field until a loader replaces it. requestdataTimer holds
 * the single status-polling Timer these paths share, and blockmiliseconds in the lang preferences
 * holds a block time that grows with each SMS send and failed sign-in.
 */
package net.selsatix.selsatix.net

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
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
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import org.ksoap2.serialization.SoapObject

/**
 * Request form screen: it loads the saved SIM activation, picks a location, collects the items and
 * payer names, and sends, continues, resends or cancels a request through the K tasks.
 *
 * Most members are lateinit, so reading one before it is assigned throws
 * UninitializedPropertyAccessException.
 */
class RequestFragmentK : Fragment() {
    /**
     * Host callback for messages. The one-argument form gets a finished text, taken from string
     * resources or a fixed string, to show to the user. The no-argument form is called after an
     * SMS code is sent and when the sign-in reply is none of the codes 0 to 3, including a reply
     * that is not a number.
     */
    interface OnItemsRFragmentErListener {
        fun onItemsRFragmentErListener()
        fun onItemsRFragmentErListener(messagea: String?)
    }

    /**
     * Second host callback; onAttach takes it only when the host implements it, and its single
     * method takes a fragment as its argument.
     */
    interface OnSMSVLDListener {
        fun onSMSVLDListener(fragmenta: Fragment?)
    }

    /**
     * Set in onAttach only when the host context implements the interface. Most error paths in
     * this class report through it, so with a host that does not implement it those paths throw
     * UninitializedPropertyAccessException instead of showing a message.
     */
    lateinit var errListener: OnItemsRFragmentErListener

    lateinit var smsListener: OnSMSVLDListener

    // Receivers for the sent and delivered reports of outgoing text messages
    lateinit var smsSentReceiver: BroadcastReceiver
    lateinit var smsDeliveredReceiver: BroadcastReceiver

    /**
     * The single polling Timer for the open request. A successful send replaces it outright;
     * setupActionView, the continue task and handleCheckRequestExistResult create one only while
     * it is null; resend, a confirmed cancel, onDetach and the in-advance SeenComp branch of
     * handleCheckRequestExistResult cancel it and set it back to null.
     */
    var requestdataTimer: Timer? = null

    /**
     * Registered in onCreateView. It receives the outcome of the location-settings dialog that
     * permittedlocationrequest launches for a fixable settings problem, and starts the location
     * fetch again when the user accepts.
     */
    lateinit var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>

    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    /**
     * Its result handler calls permittedlocationrequest again once every requested permission has
     * been granted, which closes the loop opened when that method finds a permission missing and
     * returns early.
     */
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    private var gotpermission = false

    // DBHelper object
    lateinit var db: CSPageDBOpenHelper

    lateinit var mcategoryname: String

    private var mcounterval = 120

    /**
     * Store named usernames. It keeps the payer's four names typed for an in-advance continue, so
     * the SeenComp branch of handleCheckRequestExistResult can refill the same fields on a later
     * visit.
     */
    lateinit var namesPrefs: SharedPreferences
    lateinit var namesEditor: SharedPreferences.Editor

    /**
     * Store named lang; in this class it holds the blockmiliseconds total that every SMS and
     * sign-in countdown starts from.
     */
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
     * Started by phoneSMSFailed; while it runs both entry panels stay hidden, and its finish
     * brings back the mobile-number entry.
     */
    lateinit var blocktimer: CountDownTimer
    /**
     * Items refresh countdown started after the page's items are bound. It stays null until the
     * first items load, and is cancelled when a request is sent, when a request reply is drawn by
     * handleCheckRequestExistResult, and when a request is opened by its ID.
     */
    var updatecsitemstimer: CountDownTimer?=null
    /**
     * Set true once a stored SIM is found in onCreateView or a new code is accepted in
     * authNewUserTaskK.
     */
    var mobileactivated = false

    private var SENT = "SMS_SENT"
    private var DELIVERED = "SMS_DELIVERED"
    lateinit var sentPI: PendingIntent
    lateinit var deliveredPI: PendingIntent

    lateinit var mobilenumber: String
    lateinit var deviceid: String
    lateinit var identityno: String
    lateinit var simmobile: String
    /**
     * Mobile number of the signed-in SIM. It stays empty until LoadUserStatics or a successful
     * authNewUserTaskK fills it, and it is the number passed to send, continue, cancel and the
     * open-request checks.
     */
    var msimmobile: String = ""

    /**
     * Chosen coordinates, written by the location callback or by a tap in the map dialog and sent
     * with a transport request; a non-transport send resets both to 0.0 before the request is
     * built.
     */
    var mLatitude = 0.0
    var mLongitude = 0.0

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback

    /**
     * Created and started only after the server confirms a cancel; its finish restarts the host
     * activity.
     */
    lateinit var cancelTimer: CountDownTimer

    /**
     * Shared by phoneCodeSent and the failed branch of authNewUserTaskK; whichever of them ran
     * last owns the field.
     */
    lateinit var failedsigntimer: CountDownTimer

    /**
     * Zero until a request is known. It is set by the two-argument newInstance, by setupActionView
     * and by a send reply, and sign-in reads it to choose between opening that request and
     * checking the page for an open one.
     */
    var mRequestID: Int = 0

    /**
     * Region sent with the items request. It is set only by the five-argument newInstance and by
     * CallCSRequestItemsTaskK, which writes back the region it loads; the read-only adapters
     * receive it too.
     */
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

    var mapFragment: Fragment? = null

    lateinit var cPrefs: SharedPreferences
    lateinit var cEditor: SharedPreferences.Editor
    lateinit var mSecondName: String
    // Only an in-advance continue reads a third name; a send passes it as it stands.
    var mThirdName: String = ""
    lateinit var mLastName: String
    lateinit var mFirstName: String
    lateinit var mAddress: String
    lateinit var arlang: String

    /**
     * Bundle keys and request codes. onCreate tells the three newInstance forms apart only by how
     * many keys the bundle holds, not by which keys are present.
     */
    companion object {
        private val MY_PERMISSIONS_REQUEST_PhoneNO = 4020
        private val PERMISSION_REQUEST_CODE = 1
        private val FBTAG: String = "PhoneAuthActivity"
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"
        private val ARG_PARAM3 = "param3"
        private val ARG_PARAM4 = "param4"
        private val ARG_PARAM5 = "passedregion"

        /**
         * Four-key form: ARG_PARAM1 carries the page name, ARG_PARAM2 the language, ARG_PARAM3 the
         * category and ARG_PARAM4 the child category, and the region stays at 0. A null argument
         * still adds its key, so onCreate's !! then throws NullPointerException.
         */
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?) =
            RequestFragmentK().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                }
            }

        /**
         * Five-key form that adds the region under passedregion; the bundle size of 5 sends
         * onCreate into its first branch.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: Int) =
                RequestFragmentK().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                        putString(ARG_PARAM3, param3)
                        putString(ARG_PARAM4, param4)
                        putInt(ARG_PARAM5,param5)
                    }
                }

        /**
         * Two-key form for opening a known request: here ARG_PARAM1 carries the language and
         * ARG_PARAM2 an Int request ID, so onCreate leaves mpagename and the category fields
         * unset.
         */
        fun newInstance(param1: String?, param2: Int) =
            RequestFragmentK().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putInt(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Both location permissions are requested together, but the fetch in permittedlocationrequest
     * goes ahead as soon as coarse location alone is granted.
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

    /**
     * Reads the fragment arguments into the page, language, category, region and request fields
     * before onCreateView uses any of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Branches on bundle size: 5 keys for the region form, 3 or 4 keys for the page form,
        // exactly 2 for the request-ID form. A bundle with 0 or 1 key assigns nothing, and the
        // lateinit page and language fields stay unset.
        if ((arguments != null) && (requireArguments().size() > 4)) {
            arlang = requireArguments().getString(ARG_PARAM2)!!
            mpagename = requireArguments().getString(ARG_PARAM1)!!
            mcategoryname = requireArguments().getString(ARG_PARAM3)!!
            mchcategoryname = requireArguments().getString(ARG_PARAM4)!!
            mregion = requireArguments().getInt(ARG_PARAM5)
        } else if ((arguments != null) && (requireArguments().size() > 2)) {
            arlang = requireArguments().getString(ARG_PARAM2)!!
            mpagename = requireArguments().getString(ARG_PARAM1)!!
            mcategoryname = requireArguments().getString(ARG_PARAM3)!!
            mchcategoryname = requireArguments().getString(ARG_PARAM4)!!
        } else if ((arguments != null) && (requireArguments().size() == 2)) {
            // In the two-key form the same key names hold other data: ARG_PARAM1 is the language
            // and ARG_PARAM2 is read as an Int, so Bundle.getInt returns 0 if a String was stored
            // under that key.
            arlang = requireArguments().getString(ARG_PARAM1)!!
            mRequestID = requireArguments().getInt(ARG_PARAM2)
        }

    }

    // Builds a code of six random uppercase letters.
    private fun getRandomchars(): String {

        var mRandomCode = ""
        var mchar: Char
        var defaultRandom: Random = SecureRandom()
        val allowedChars = ('A'..'Z') + ('A'..'Z')
        var i: Int = 1
        while (i < 7) {
            // nextInt(26) yields 0 to 25, so only the first A to Z run of the 52-entry list is
            // ever indexed, with SecureRandom supplying each index.
            mchar = allowedChars[defaultRandom.nextInt(26)]
            mRandomCode += mchar.toString()
            i += 1
        }

        // The loop runs for i from 1 through 6 and appends one letter each time, so the code is
        // six letters long and is returned.
        if (!(mRandomCode.length < 6))
            return mRandomCode
        else
            return ""

    }

    /**
     * Builds the full number by putting +967 in front of the digits typed in etmobileno, with no
     * trimming or format check, and starts the SMS task. An exception thrown while starting it
     * stops the refresh spinner and shows the exception's message in a toast.
     */
    fun sendSMSAskForCode() {

        var mvisitormobile: String = "+967" + etmobileno!!.text.toString()
            try {

                sendSMSAskForCodeTaskK(mvisitormobile)
            }
            catch (e: Exception) {

                swipeContainer.isRefreshing = false
                Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()

            }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_request, container, false)
        // Mode 0 is MODE_PRIVATE; besides any language setting, this store keeps the
        // blockmiliseconds total used by the countdowns.
        mPrefs = requireContext().getSharedPreferences("lang", 0)
        mEditor = mPrefs!!.edit()
        rdoGetMyLocation = view.findViewById(R.id.rdoGetMyLocation)
        rdoSelectMapLocation = view.findViewById(R.id.rdoSelectMapLocation)
        tvupdatecsitemstimercont = view.findViewById(R.id.tvupdatecsitemstimercont)
        tvupdatecsitemstimer = view.findViewById(R.id.tvupdatecsitemstimer)
        lnmobilenumbercont = view.findViewById(R.id.lnmobilenumbercont)
        btnreqactivatecont = view.findViewById(R.id.btnreqactivatecont)
        tvmobilenotimercont = view.findViewById(R.id.tvmobilenotimercont)
        tvmobilenotimer = view.findViewById(R.id.tvmobilenotimer)
        editFormLayout = view.findViewById(R.id.editFormLayout)
        rdoFormLayout = view.findViewById(R.id.rdoFormLayout)
        lnStatusContainer = view.findViewById(R.id.lnStatusContainer)
        lnExpectedContainer = view.findViewById(R.id.lnExpectedContainer)
        imgvStatus = view.findViewById(R.id.imgvStatus)
        tvStatus = view.findViewById(R.id.tvStatus)
        trAddress = view.findViewById(R.id.trAddress)
        tvAddress = view.findViewById(R.id.tvAddress)
        trMap = view.findViewById(R.id.trMap)
        rlbtnShowMapContainer = view.findViewById(R.id.rlbtnShowMapContainer)
        rlMapReadOnly = view.findViewById(R.id.rlMapReadOnly)
        trVName = view.findViewById(R.id.trVName)
        cvChoosedLocDataContainer = view.findViewById(R.id.cvChoosedLocDataContainer)
        tvchoosedlocvals = view.findViewById(R.id.tvchoosedlocvals)
        etmobileno = view.findViewById(R.id.etmobileno)
        etactivationcode = view.findViewById(R.id.etactivationcode)
        lrActivation = view.findViewById(R.id.lrActivation)
        lnEnterActivation = view.findViewById(R.id.lnEnterActivation)
        lnEntermobileno = view.findViewById(R.id.lnEntermobileno)
        tvtotalcost = view.findViewById(R.id.tvtotalcost)
        rlMinCost = view.findViewById(R.id.rlMinCost)
        tvMinCost = view.findViewById(R.id.tvMinCost)

        btnSendRequest = view.findViewById(R.id.btnSendRequest)
        cvContinueRequestCont = view.findViewById(R.id.cvContinueRequestCont)
        btnContinueRequest = view.findViewById(R.id.btnContinueRequest)
        cvResendRequestCont = view.findViewById(R.id.cvResendRequestCont)
        btnResendRequest = view.findViewById(R.id.btnResendRequest)
        btnShowVMap = view.findViewById(R.id.btnShowVMap)
        btnreqactivate = view.findViewById(R.id.btnreqactivate)
        btnconfirmsimno = view.findViewById(R.id.btnconfirmsimno)
        etFirstName = view.findViewById(R.id.etFirstName)
        etMiddleName = view.findViewById(R.id.etMiddleName)
        etLastName = view.findViewById(R.id.etLastName)
        tvFirstName = view.findViewById(R.id.tvFirstName)
        tvMiddleName = view.findViewById(R.id.tvMiddleName)
        tvLastName = view.findViewById(R.id.tvLastName)
        etAddress = view.findViewById(R.id.etAddress)
        rdoTraceRequest = view.findViewById(R.id.rdotracerequest)
        rdoTransRequest = view.findViewById(R.id.rdotransrequest)
        rcvRequestItems = view.findViewById(R.id.rcvRequestItems)
        rcvRequestItemsrdo = view.findViewById(R.id.rcvRequestItemsrdo)

        // The helper is created here from the fragment's context; LoadRequest and LoadSItemsData
        // later replace the same field with a new helper for the context they receive.
        db = CSPageDBOpenHelper(context)
        // The sign-in at start checks for an open request with the device id, before any button sets it.
        vDeviceID = Settings.Secure.getString(view.context.contentResolver, Settings.Secure.ANDROID_ID)

        lnSearchTool = view.findViewById(R.id.lnSearchTool)
        sv = view.findViewById(R.id.mSearch)
        swipeContainer = view.findViewById(R.id.swipeContainer)
        cvCancelRequestCont = view.findViewById(R.id.cvCancelRequestCont)
        btnCancelRequest = view.findViewById(R.id.btnCancelRequest)
        rgPayMethoddis = view.findViewById(R.id.rgPayMethoddis)
        rdopaybyhanddis = view.findViewById(R.id.rdopaybyhanddis)
        rdopayinadvancedis = view.findViewById(R.id.rdopayinadvancedis)
        rlpayinadvancecont = view.findViewById(R.id.rlpayinadvancecont)
        rdokarimifilled = view.findViewById(R.id.rdokarimifilled)
        tvkarimival = view.findViewById(R.id.tvkarimival)
        rdotadamunfilled = view.findViewById(R.id.rdotadamunfilled)
        tvtadamunval = view.findViewById(R.id.tvtadamunval)
        rdoomqifilled = view.findViewById(R.id.rdoomqifilled)
        rdobsirifilled = view.findViewById(R.id.rdobsirifilled)
        tvomqival = view.findViewById(R.id.tvomqival)
        tvbsirival = view.findViewById(R.id.tvbsirival)
        etFirstNamep = view.findViewById(R.id.etFirstNamep)
        tvFirstNamep = view.findViewById(R.id.tvFirstNamep)
        etMiddleNamep = view.findViewById(R.id.etMiddleNamep)
        tvMiddleNamep = view.findViewById(R.id.tvMiddleNamep)
        etThirdNamep = view.findViewById(R.id.etThirdNamep)
        tvThirdNamep = view.findViewById(R.id.tvThirdNamep)
        etLastNamep = view.findViewById(R.id.etLastNamep)
        tvLastNamep = view.findViewById(R.id.tvLastNamep)
        tvCountDown = view.findViewById(R.id.tvCountDown)
        lnCancelled = view.findViewById(R.id.lnCancelled)
        tvNoItems = view.findViewById(R.id.tvNoItems)
        tvtotalcostrdo = view.findViewById(R.id.tvtotalcostrdo)
        tvnosmstimercont = view.findViewById(R.id.tvnosmstimercont)
        tvnosmstimer = view.findViewById(R.id.tvnosmstimer)
        tvnosmstimerDesc = view.findViewById(R.id.tvnosmstimerDesc)
        btntryagaincont = view.findViewById(R.id.btntryagaincont)
        btntryagain = view.findViewById(R.id.btntryagain)
        tvexpecteddate = view.findViewById(R.id.tvexpecteddate)
        tvmodifieddate = view.findViewById(R.id.tvmodifieddate)
        imgnopullrefresh = view.findViewById(R.id.imgnopullrefresh)

        // Leaves the code-entry panel for the mobile-number entry, so another SMS can be asked for
        // with the same or a different number.
        btntryagain.setOnClickListener {
            lnEnterActivation.visibility = View.GONE
            lnEntermobileno.visibility = View.VISIBLE
            btntryagaincont.visibility = View.GONE
        }
        swipeContainer.isRefreshing = false

        // A stored user means this SIM was activated earlier: the activation block is hidden and
        // the stored verification ID and number go straight to sign-in, whose reply decides what
        // the form shows. With no stored user the activation block stays and the flow waits for
        // btnreqactivate.
        val statics = db!!.LoadUserStatics()
        if (statics != null) {
            msimmobile = statics.msimMobile
            mobileactivated = true
            lrActivation.visibility = View.GONE
            val mvrerificationid = statics.mVerificationID!!
            val msimmobile = statics.msimMobile!!

            ExistingUserSignInTaskK(mvrerificationid, msimmobile)
        }

        tvmobilenotimercont.visibility = View.GONE

        cPrefs = activity!!.getSharedPreferences(
            "themecolor",
            Context.MODE_PRIVATE
        )
        cEditor = cPrefs.edit()

        namesPrefs = activity!!.getSharedPreferences(
            "usernames",
            Context.MODE_PRIVATE
        )
        namesEditor = namesPrefs.edit()

        // Asks for an SMS code only when DetectConnection reports a connection. The spinner set
        // here stays on until phoneCodeSent, phoneSMSFailed or the catch in sendSMSAskForCode
        // turns it off.
        btnreqactivate.setOnClickListener {
            if (!DetectConnection.checkInternetConnection(context)) {
                errListener!!.onItemsRFragmentErListener(getString(R.string.nointernetconnection))

                swipeContainer.isRefreshing = false
            } else {
                swipeContainer.isRefreshing = true
                sendSMSAskForCode()
            }
        }


        // The typed code goes to authNewUserTaskK as entered, so an empty field is sent as an
        // empty code.
        btnconfirmsimno.setOnClickListener {

            val credential = etactivationcode.text.toString()
            signInWithPhoneAuthCredential(credential)

        }
        // Checking this radio starts the one-shot location fetch. The listener fires only when the
        // state changes to checked, so fetching a second time needs the other radio checked in
        // between.
        rdoGetMyLocation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                LoadCurrentLocation()
            }
        }
        // Opens the map picker; the dialog's tap handler writes the chosen point into mLatitude
        // and mLongitude and closes the dialog.
        rdoSelectMapLocation.setOnCheckedChangeListener { buttonView, isChecked ->

            if (isChecked) {
                showMapDialog(activity, getString(R.string.chooselocation))
            }

        }
        // RESULT_OK means the user turned on the needed settings, so the fetch starts again from
        // the settings check; RESULT_CANCELED only reports the failure and leaves the location
        // radio checked.
        locationsettingsdialogresultlauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
                when (it.resultCode) {
                    Activity.RESULT_OK -> {
                        errListener!!.onItemsRFragmentErListener(getString(R.string.locsetsuccess))
                        LoadCurrentLocation()
                    }

                    Activity.RESULT_CANCELED -> {
                        errListener!!.onItemsRFragmentErListener(getString(R.string.locsetfailed))
                    }
                }
            }
        multiplePermissionsContract = ActivityResultContracts.RequestMultiplePermissions()
        // The result maps each requested permission to whether it was granted.
        multiplePermissionLauncher = registerForActivityResult(multiplePermissionsContract) {
            Log.d("PERMISSIONS", "Launcher result: $it")
            // Any refusal ends here with only log lines, and no location fetch follows until the
            // user selects a location option again.
            if (it.containsValue(false)) {
                Log.d(
                    "PERMISSIONS",
                    "At least one of the permissions was not granted, launching again..."
                )
            } else {
                // Ask again for any permission that is still missing
                for (permission in PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(
                            activity!!,
                            permission
                        ) != PackageManager.PERMISSION_GRANTED) {
                        multiplePermissionLauncher!!.launch(
                            PERMISSIONS
                        )
                        Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    }
                    Log.d("PERMISSIONS", "Permission already granted: $permission")

                }

               // With every permission granted, the settings check and the fetch run again from
               // the start.
               permittedlocationrequest()
            }
        }

        mFusedLocationClient =
            LocationServices.getFusedLocationProviderClient(view.context)

        // High-accuracy updates are asked for every 10000 ms and accepted at most every 5000 ms,
        // but the callback removes itself after its first fix, so only one update is used per
        // fetch.
        locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            10000
        )                   // 10 seconds, in milliseconds
            .setMinUpdateIntervalMillis(5000)  // 5 second, in milliseconds
            .build()
        // Runs on the main looper given in permittedlocationrequest, which is why it can write
        // views directly.
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first reported location is used
                for (location in locationResult.locations) {
                    mLongitude = location.longitude
                    mLatitude = location.latitude

                    // Written as latitude,longitude, the same layout the no-argument showrdomap
                    // parses back into a point.
                    tvchoosedlocvals.text = "$mLatitude,$mLongitude"

                    // This overload takes longitude first, then latitude, the reverse of the text
                    // written just above.
                    showrdomap(mLongitude.toString(), mLatitude.toString())

                    swipeContainer.isRefreshing = false
                    // Removing the updates after the first fix makes each radio selection a single
                    // fetch; onDetach removes them too if the fragment goes before a fix arrives.
                    mFusedLocationClient.removeLocationUpdates(locationCallback)
                    return
                }
            }
        }

        // The transport and trace radios mirror each other: only a transport request shows the
        // address and map rows, and the send button reads rdoTransRequest to decide whether the
        // address and coordinates are kept.
        rdoTransRequest.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                trAddress.visibility = View.VISIBLE
                trMap.visibility = View.VISIBLE
            } else {
                trAddress.visibility = View.GONE
                trMap.visibility = View.GONE
            }
        }
        rdoTraceRequest.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                trAddress.visibility = View.GONE
                trMap.visibility = View.GONE
            } else {
                trAddress.visibility = View.VISIBLE
                trMap.visibility = View.VISIBLE
            }
        }
        // Continues a SeenComp request: reads the device ID again, works out the payment type and
        // account from the checked radios, and hands everything to CallContinueRequestTaskK
        // together with the current mRequestID.
        btnContinueRequest.setOnClickListener {

            vDeviceID = Settings.Secure.getString(
                view.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            var mPayType: Int = 0
            var mPayTypeVal: String = ""

            // Payment codes: rdokarimifilled gives 1 with tvkarimival's text, rdotadamunfilled
            // gives 2, rdoomqifilled 4 and rdobsirifilled 5, each with the account text beside its
            // radio. By-hand payment sends 0 with an empty account text.
            if (rdopayinadvancedis.isChecked) {
                when {
                    rdokarimifilled.isChecked -> {
                        mPayTypeVal = tvkarimival.text.toString()
                        mPayType = 1
                    }
                    rdotadamunfilled.isChecked -> {
                        mPayTypeVal = tvtadamunval.text.toString()
                        mPayType = 2
                    }
                    rdoomqifilled.isChecked -> {
                        mPayTypeVal = tvomqival.text.toString()
                        mPayType = 4
                    }
                    rdobsirifilled.isChecked -> {
                        mPayTypeVal = tvbsirival.text.toString()
                        mPayType = 5
                    }
                    else -> {
                        // No account radio is checked: the error is reported and the click ends
                        // before any name is saved or sent.
                        errListener!!.onItemsRFragmentErListener(getString(R.string.errreadaccs))
                        return@setOnClickListener
                    }
                }


                mFirstName = etFirstNamep.text.toString()
                mSecondName = etMiddleNamep.text.toString()
                mThirdName = etThirdNamep.text.toString()
                mLastName = etLastNamep.text.toString()
                // Each commit writes synchronously; these keys are read back into the payer fields
                // when a later reply shows SeenComp with in-advance payment.
                namesEditor.putString("chfirstname", mFirstName).commit()
                namesEditor.putString("chmiddlename", mSecondName).commit()
                namesEditor.putString("chthirdname", mThirdName).commit()
                namesEditor.putString("chlastname", mLastName).commit()
            }else {
                mPayType = 0
            }
            // The continue task's reply draws the read-only view and starts a poll of the open
            // request if none is running.
            db!!.let { it1 ->
                CallContinueRequestTaskK(
                    it1,
                    view.context, mpagename, vDeviceID, msimmobile,
                    mRequestID, mPayType, mPayTypeVal,
                    mFirstName, mSecondName, mThirdName, mLastName
                )
            }

        }
        btnResendRequest.setOnClickListener {

            // The old poll is stopped first, so no further status replies for the previous request
            // redraw the screen while the item form loads.
            if (requestdataTimer != null) {
                requestdataTimer!!.cancel()
                requestdataTimer = null
            }

            // Loads the page's items again for a new request, using the page name and region this
            // fragment already holds.
            lnCancelled.visibility = View.GONE
            LoadCSItemsData(view.context, mpagename, mregion)

            isDataLoaded = true
        }

        btnCancelRequest.setOnClickListener {

            // A confirmation dialog that back presses and outside taps cannot close; only its two
            // buttons dismiss it, and only the confirm button calls the cancel task.
            val permittedtocontinuealertbox = Dialog(activity!!)
            permittedtocontinuealertbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
            permittedtocontinuealertbox.setCancelable(false)
            permittedtocontinuealertbox.setContentView(R.layout.dialogconfirmcancel)

            val mdialogtext: TextView =
                permittedtocontinuealertbox.findViewById(R.id.dialogtext)

            mdialogtext.text = getString(R.string.confirmcancelmsg)

            val btnokay: LinearLayout = permittedtocontinuealertbox.findViewById(R.id.btncontinue)
            btnokay.setOnClickListener {

                // Sends the current mRequestID as text; the dialog closes right away, before the
                // server has answered.
                CallCancelRequestTaskK(db, view.context, vDeviceID, msimmobile, mRequestID.toString())
                permittedtocontinuealertbox.dismiss()

            }

            val btnno: LinearLayout = permittedtocontinuealertbox.findViewById(R.id.btncancel)

            btnno.setOnClickListener {
                permittedtocontinuealertbox.dismiss()
            }
            permittedtocontinuealertbox.show()


        }

        // Builds and sends a new request. Any exception inside, from number parsing to a row view
        // that cannot be read, ends in the catch and shows the generic send error, except the
        // minimum-cost check, which has its own message.
        btnSendRequest.setOnClickListener {
            try {
                // An empty or non-numeric total text throws NumberFormatException here and leads
                // to the generic send error rather than the minimum-cost one.
                var mTotalcost:Double = if (tvtotalcost.text!=null){
                    tvtotalcost.text.toString().toDouble()
                }else{
                    0.0
                }
                var mOurmincost:Double = if (tvMinCost.text!=null){
                    tvMinCost.text.toString().toDouble()
                }else{
                    0.0
                }
                // Example: a total of 800.0 against a minimum of 1000.0 throws the marker
                // exception, and the catch matches its message to show errmincost; a total equal
                // to the minimum passes.
                if (mTotalcost<mOurmincost){
                    throw Exception("less than mincost")
                }else {
                    vMobileNumber = msimmobile
                    vDeviceID = Settings.Secure.getString(
                        it.context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    var mTransporR: Boolean = if (rdoTransRequest.isChecked) {
                        true
                    } else {
                        false
                    }


                    // A non-transport request sends an empty address and zeroed coordinates,
                    // whatever location was picked earlier.
                    if (mTransporR) {
                        mAddress = etAddress.text.toString()
                    } else {
                        mAddress = ""
                        mLatitude = 0.0
                        mLongitude = 0.0
                    }
                    val mrequestitemlist: MutableList<SRequestItem> = mutableListOf()

                    // Walks the adapter's positions and pairs child view i of the RecyclerView
                    // with list entry i of the adapter; the row's own widgets supply the checkbox,
                    // the shown price, the typed quantity and the note.
                    for (i in 0 until rcvRequestItems.adapter!!.itemCount) {


                        val item = rcvRequestItems.getChildAt(i)

                        val mchkbox = item.findViewById<CheckBox>(R.id.chkSelectItem)
                        val mselectedprice = item.findViewById<TextView>(R.id.PriceView)
                        val mselectedquantity = item.findViewById<EditText>(R.id.etQuantity)
                        val mremarks = item.findViewById<EditText>(R.id.etNote)


                        var mLRequestItem: SRequestItem
                        // Unchecked rows are skipped. Each checked row becomes an SRequestItem
                        // with ID -1 and its quantity parsed as an Int, so an empty quantity
                        // throws and sends the whole click to the generic error.
                        if (mchkbox.isChecked) {
                            mLRequestItem = SRequestItem()
                            mLRequestItem.setPageName(mpagename)
                            mLRequestItem.setItemEnTitle((rcvRequestItems.adapter as CSRequestItemsRecyclerViewDataAdapter).csrequestItemList[i].ItemEnTitle)
                            mLRequestItem.setItemArTitle((rcvRequestItems.adapter as CSRequestItemsRecyclerViewDataAdapter).csrequestItemList[i].ItemArTitle)
                            mLRequestItem.setMoreDetails(mremarks.text.toString())
                            mLRequestItem.setQuantity(mselectedquantity.text.toString().toInt())
                            mLRequestItem.setItemPrice(mselectedprice.text.toString().toDouble())
                            mLRequestItem.setItemID((rcvRequestItems.adapter as CSRequestItemsRecyclerViewDataAdapter).csrequestItemList[i].ItemID)
                            mLRequestItem.setID(-1)
                            mrequestitemlist.add(mLRequestItem)
                        }

                    }

                    // Names are sent only while the name row is on screen, which the items reply
                    // turns on through RequireVName; otherwise all three are empty strings.
                    if (trVName.isShown) {
                        mFirstName = etFirstName.text.toString()
                        mSecondName = etMiddleName.text.toString()
                        mLastName = etLastName.text.toString()
                    } else {
                        mFirstName = ""
                        mSecondName = ""
                        mLastName = ""
                    }


                    // The argument order is the CSSentRequest constructor's: page, total, device
                    // ID, mobile, four names, transport flag, latitude and longitude as text,
                    // address, then the selected items.
                    val mCSSentRequest = CSSentRequest(
                        mpagename,
                        mTotalcost,
                        vDeviceID,
                        vMobileNumber,
                        mFirstName,
                        mSecondName,
                        mThirdName,
                        mLastName,
                        mTransporR,
                        mLatitude.toString(),
                        mLongitude.toString(),
                        mAddress,
                        mrequestitemlist
                    )

                    // The reply handler in CallCSRequestSendItemsTaskK stores the request,
                    // switches the screen to read-only and starts polling.
                    CallCSRequestSendItemsTaskK(db, it.context, mCSSentRequest)
                }

            } catch (e: Exception) {
                if (e.message == "less than mincost"){
                    errListener!!.onItemsRFragmentErListener(getString(R.string.errmincost))
                }else {
                    errListener!!.onItemsRFragmentErListener(getString(R.string.errsendrequestf))
                }
            }
        }

        return view
    }

    /**
     * Shared entry point for the location radio and the settings-dialog result; all the work
     * happens in permittedlocationrequest.
     */
    private fun LoadCurrentLocation() {
        permittedlocationrequest()
    }

    /**
     * Checks the device location settings, then permissions, then asks for updates. Each failure
     * leaves by its own path: a fixable settings problem opens the system dialog through
     * locationsettingsdialogresultlauncher, a missing permission opens the permission request, and
     * a setting that cannot be changed reports locsetnogps. Other status codes end silently.
     */
    private fun permittedlocationrequest() {
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val task =
            LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(builder.build())
        task.addOnCompleteListener { task_ ->
            try {
                // getResult rethrows a failed settings check as ApiException, which the catch
                // below sorts by status code.
                task_.getResult(ApiException::class.java)
                // All location settings are satisfied. The client can initialize location requests here.
                for (PERM in PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            PERM
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        multiplePermissionLauncher.launch(PERMISSIONS)
                        Log.d("PERMISSIONS", "Permission is not granted: $PERM")
                    }
                    Log.d("PERMISSIONS", "Permission already granted: $PERM")
                }
                // Without any location permission the launcher result starts this again.
                if (ActivityCompat.checkSelfPermission(
                        requireActivity(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return@addOnCompleteListener
                }
                //Request location updates
                mFusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
                // The spinner started here is turned off by the location callback once the first
                // fix arrives.
                swipeContainer.isRefreshing = true
            } catch (exception: ApiException) {
                // Only the two status codes below get a response; any other code leaves the screen
                // as it is.
                when (exception.statusCode) {
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->                             // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable =
                                exception as ResolvableApiException
                            // Show the settings dialog through the result launcher.
                            val apilocationIntentSenderRequest =
                                IntentSenderRequest.Builder(resolvable.resolution).build()
                            locationsettingsdialogresultlauncher.launch(apilocationIntentSenderRequest)
                        } catch (e: Exception) {
                            // The dialog could not be shown; report it.
                            errListener.onItemsRFragmentErListener(
                                getString(R.string.locsetnogps)
                            )
                        }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        errListener.onItemsRFragmentErListener(getString(R.string.locsetnogps))
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Thin wrapper used by the confirm button; all the work happens in authNewUserTaskK.
     */
    fun signInWithPhoneAuthCredential(authcode: String) {
        authNewUserTaskK(authcode)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Pads to two digits: 0 gives 00, 7 gives 07, 42 gives 42, and 123 stays 123.
     */
    internal fun twoDigitString(number: Long): String {
        if (number == 0L) {
            return "00"
        }
        return if (number / 10 == 0L) {
            "0$number"
        } else number.toString()
    }

    /**
     * Each listener is taken from the host only when the host implements that interface; otherwise
     * the lateinit field stays unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnItemsRFragmentErListener) {
            errListener = context
        }
        if (context is OnSMSVLDListener) {
            smsListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // The request's poll and location updates would go on reading the view of a screen that
        // is gone.
        requestdataTimer?.cancel()
        requestdataTimer = null
        if (::mFusedLocationClient.isInitialized && ::locationCallback.isInitialized) {
            mFusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Replaces the shared db helper with one for the given context before reading the page's
     * stored request.
     */
    private fun LoadRequest(contextpass: Context, mpagename: String): CSSentRequest {
        db = CSPageDBOpenHelper(contextpass)
        return db.FrontCSSentRequest(mpagename)
    }

    /**
     * Fills the read-only list from the locally stored items of a request, replacing the shared db
     * helper first. A read that throws, or that yields null or an empty list, leaves the list's
     * adapter as it was.
     */
    internal fun LoadSItemsData(contextpass: Context?, requestid: Int) {
        db = CSPageDBOpenHelper(contextpass)
        var sri: MutableList<SRequestItem>? = null
        try {
            sri = db.FrontSRequestItems(requestid) as MutableList<SRequestItem>?
        } catch (ignored: Exception) {
        }
        // The adapter gets the fragment's current page name, language and region along with the
        // items.
        if (sri != null) if (sri.size > 0) {
            //Set adapter for recycleview
            iAdapterrdo = SRequestItemsRecyclerViewDataAdapter(sri, mpagename, arlang, mregion)
            rcvRequestItemsrdo.layoutManager = LinearLayoutManager(contextpass)
            rcvRequestItemsrdo.adapter = iAdapterrdo
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun showMapDialog(activity: Activity?, msg: String?) {
        // The picker dialog cannot be closed by back presses or outside taps; a tap on the map or
        // its cancel button closes it.
        val dialog = Dialog(activity!!, R.style.MapDialog)
        dialog.setTitle(getString(R.string.chooselocation))
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialogmaplocation)
        try {
            // mapFragment is shared with both showrdomap overloads, which set it to maprdo. The
            // map setup in this block runs whenever it does not hold the dialog's map.
            if (mapFragment?.id != R.id.map) {
                // The dialog's map fragment is looked up in the activity's fragment manager, after
                // setContentView has put the map layout in place.
                mapFragment =
                    requireActivity().supportFragmentManager.findFragmentById(R.id.map)!!
                (mapFragment as SupportMapFragment).getMapAsync(OnMapReadyCallback { googleMap ->
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(15.94608245, 48.77996132),
                            15.0f
                        )
                    )
                    // The camera starts at a fixed point at zoom 15, and a tap makes the choice:
                    // the coordinates are stored, shown as latitude,longitude, drawn on the
                    // read-only map by the no-argument showrdomap, and the dialog closes.
                    googleMap.setOnMapClickListener { latLng ->
                        mLatitude = latLng.latitude
                        mLongitude = latLng.longitude
                        cvChoosedLocDataContainer.visibility = View.VISIBLE
                        tvchoosedlocvals.text =
                            mLatitude.toString() + "," + mLongitude
                        showrdomap()
                        dialog.dismiss()
                    }
                })
            }
        } catch (ignored: Exception) {
            // A missing map fragment or a failed cast lands here and reports a fixed error text;
            // the dialog is still shown afterwards.
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة")
        }
        val btncancel = dialog.findViewById<LinearLayout>(R.id.btncancel)
        btncancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Puts a marker at the given point on the read-only map. Setup runs only while mapFragment
     * does not already hold maprdo, so once that map has been set up, later calls only make its
     * container visible and leave the marker where it was.
     */
    private fun showrdomap(longitude: String, latitude: String) {
        try {
            rlMapReadOnly.visibility = View.VISIBLE
            if (mapFragment?.id != R.id.maprdo) {
                mapFragment =
                    childFragmentManager.findFragmentById(R.id.maprdo)!!
                (mapFragment as SupportMapFragment).getMapAsync(OnMapReadyCallback { googleMap ->
                    val myLat = latitude.toDouble()
                    val myLng = longitude.toDouble()
                    val myLattLng = LatLng(myLat, myLng)
                    googleMap.addMarker(MarkerOptions().position(myLattLng).title(""))
                    googleMap.animateCamera(
                        CameraUpdateFactory
                            .newLatLngZoom(myLattLng, 15f)
                    )
                })
                // The map's view is made not clickable, so the read-only map only displays the
                // point.
                mapFragment!!.requireView().isClickable = false
            }
        } catch (ignored: Exception) {
            rlMapReadOnly.visibility = View.GONE
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة")
        }
    }

    /**
     * Works like the two-argument overload but reads the point from tvchoosedlocvals, which the
     * map dialog fills just before calling it.
     */
    private fun showrdomap() {
        try {
            rlMapReadOnly.visibility = View.VISIBLE
            if (mapFragment?.id != R.id.maprdo) {
                mapFragment =
                    childFragmentManager.findFragmentById(R.id.maprdo)!!
                (mapFragment as SupportMapFragment).getMapAsync(OnMapReadyCallback { googleMap ->
                    // The chosen location is shown as "latitude,longitude"
                    val xyloc =
                        if (tvchoosedlocvals.text != null) tvchoosedlocvals.text.toString() else ""
                    // Example: the text 15.5,48.2 gives devider 4, latitude 15.5 and longitude
                    // 48.2.
                    val devider = xyloc.indexOf(',')
                    val myLat = xyloc.substring(0, devider).toDouble()
                    val myLng = xyloc.substring(devider + 1).toDouble()
                    val myLattLng = LatLng(myLat, myLng)
                    googleMap.addMarker(MarkerOptions().position(myLattLng).title(xyloc))
                    googleMap.animateCamera(
                        CameraUpdateFactory
                            .newLatLngZoom(myLattLng, 15f)
                    )
                })
                mapFragment!!.requireView().isClickable = false
            }
        } catch (ignored: Exception) {
            rlMapReadOnly.visibility = View.GONE
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة")
        }
    }

    /**
     * Without a connection every content block is hidden and only the host's message remains; with
     * one, the spinner starts and CallCSRequestItemsTaskK turns it off when it finishes.
     */
    internal fun LoadCSItemsData(contextpass: Context, pagename: String, region: Int) {
        if (DetectConnection.checkInternetConnection(contextpass)) {
            swipeContainer.isRefreshing = true
            CallCSRequestItemsTaskK(db, contextpass, pagename, region.toString())
        } else {
            //No Connection
            tvNoItems.visibility = View.GONE
            lnCancelled.visibility = View.GONE
            rlMinCost.visibility = View.GONE
            rdoFormLayout.visibility = View.GONE
            editFormLayout.visibility = View.GONE
            errListener.onItemsRFragmentErListener(getString(R.string.nointernetconnection))
        }
    }

    /**
     * Asks the server to text a code to visitormobile. The loader is held in a Ref, so the
     * pre-step can create it and the background step can pass it to waitForSmsCodeSend, whose
     * Boolean result picks phoneCodeSent or phoneSMSFailed.
     */
    fun sendSMSAskForCodeTaskK(visitormobile: String) {
        val outS: Ref.ObjectRef<RequestSendSMSAskCode?> = Ref.ObjectRef<RequestSendSMSAskCode?>()
        this.lifecycleScope.executeAsyncTask(
            {
                outS.element = RequestSendSMSAskCode()
                // The field is static, so every instance and every overlapping call share it; the
                // START value marks that no result has arrived yet.
                CSPageDBOpenHelper.requestsmsaskcoderslt = "START"
            },
            {
                waitForSmsCodeSend(outS.element!!, visitormobile, it)
            },
            {
                if (it) {
                    this.errListener.onItemsRFragmentErListener()
                    this.phoneCodeSent()
                } else {
                    this.errListener.onItemsRFragmentErListener(this.getString(R.string.smsnotsent))
                    this.phoneSMSFailed()
                }
            },
            { _: Int -> }
        )
    }

    /**
     * The SMS request failed: both entry panels are hidden and the block card is shown until
     * blocktimer runs out. The stored block time grows by 240000 ms on each call, so a first
     * failure blocks for 240000 ms, a second for 480000 ms.
     */
    fun phoneSMSFailed() { //add time
        swipeContainer.isRefreshing = false
        lnEnterActivation.visibility = View.GONE
        lnEntermobileno.visibility = View.GONE
        tvmobilenotimercont.visibility = View.VISIBLE
        // Every write to blockmiliseconds in this class adds to the stored total, so each
        // countdown starts from the sum of all earlier additions.
        val milliseconds = mPrefs.getLong("blockmiliseconds", 0) + 240000
        mEditor.putLong("blockmiliseconds", milliseconds).commit()
        blocktimer = object : CountDownTimer(milliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                tvmobilenotimercont.visibility = View.GONE
                lnEntermobileno.visibility = View.VISIBLE
            }
        }
        blocktimer!!.start()
        simmobile = ""
        Toast.makeText(activity, "SMS not delivered", Toast.LENGTH_SHORT).show()
    }

    /**
     * Code sent: the code-entry panel opens and the no-SMS card shows until failedsigntimer ends.
     * It adds the same 240000 ms to the shared total, so the countdown's length depends on every
     * earlier send and failure.
     */
    fun phoneCodeSent() {
        //add time
        val milliseconds = mPrefs.getLong("blockmiliseconds", 0) + 240000
        mEditor.putLong("blockmiliseconds", milliseconds).commit()
        tvnosmstimercont.visibility = View.VISIBLE
        failedsigntimer = object : CountDownTimer(milliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                tvnosmstimercont.visibility = View.GONE
            }
        }
        failedsigntimer!!.start()
        swipeContainer.isRefreshing = false
        lnEnterActivation.visibility = View.VISIBLE
        lnEntermobileno.visibility = View.GONE
    }

    /**
     * Starts activation of a new user with the given code. A reply carrying the user's statics
     * signs the user in; any other result counts as a failure and extends the block time.
     */
    fun authNewUserTaskK(authcode: String) {

        var authenticator: RequestNewUserAuthenticator? = null
        var signedIn = false

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                authenticator = RequestNewUserAuthenticator()
                CSPageDBOpenHelper.requestauthnewuserrslt = "START"
            },
            doInBackground = { waitForNewUserAuth(authenticator!!, authcode, it) },
            onPostExecute = {
                // The reply carries the user's statics as elements (CSUserStatics' private fields
                // can't be filled by Deserialization); a wrong code gives an empty element.
                signedIn = it is SoapObject && it.propertyCount > 0
                if (signedIn) {
                    lrActivation.visibility = View.GONE
                    val u = it as SoapObject
                    identityno = u.getPrimitiveProperty("mverificatioinid").toString()
                    mobilenumber = u.getPrimitiveProperty("msimmobile").toString()
                    // Stored so LoadUserStatics finds the user next time; then signed in as a
                    // known user, which goes on to this page's request or items.
                    msimmobile = mobilenumber
                    db.AddMobileSIM(mobilenumber)
                    mobileactivated = true
                    ExistingUserSignInTaskK(identityno, mobilenumber)

                } else {

                    lnEnterActivation.visibility = View.GONE
                    lnEntermobileno.visibility = View.GONE
                    tvmobilenotimercont.visibility = View.VISIBLE
                    // A wrong code adds 1800000 ms to the shared total; starting from 240000 ms
                    // after one sent code, the new block lasts 2040000 ms.
                    var lastmiliseconds:Long=mPrefs.getLong("blockmiliseconds", 0)
                    lastmiliseconds=lastmiliseconds+1800000
                    mEditor.putLong("blockmiliseconds", lastmiliseconds).commit()
                    // The countdown receives the new total and this fragment, and it replaces
                    // whatever timer phoneCodeSent left in failedsigntimer.
                    failedsigntimer = PhoneSmsFailedCountDownTimer(lastmiliseconds, this)
                    failedsigntimer!!.start()

                    simmobile = ""
                    Toast.makeText(activity, "Sign in failed", Toast.LENGTH_SHORT).show()
                }
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }

    /**
     * Loads the manager's payment accounts for a SeenComp in-advance request and shows only the
     * account radios whose text came back non-empty, so the continue button can pick only among
     * those.
     */
    fun CallManagerAccountsTaskK(dbv:CSPageDBOpenHelper,pasedcontextm: Context,updatedrequestid:String) {

        var loader: SManagerAccountsLoader? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                loader = SManagerAccountsLoader()
                CSPageDBOpenHelper.rmanageraccsrslt = "START"
            },
            doInBackground = { ManagerAccountsRunner(Ref.ObjectRef<SManagerAccountsLoader?>().apply { element = loader }, updatedrequestid).run(it) },
            onPostExecute = {
                try {
                    val stars = SManagerAccounts()
                    Deserialization().SoapDeserialize(stars, it as SoapObject)

                    // Each of the four accounts follows the same rule: null or empty hides both
                    // its radio and its text, anything else shows them with the account text that
                    // the continue button later sends.
                    if (stars.KarimiAcc != null && stars.KarimiAcc != "") {
                        rdokarimifilled.visibility = View.VISIBLE
                        tvkarimival.visibility = View.VISIBLE
                        tvkarimival.setText(stars.KarimiAcc)
                    } else {
                        rdokarimifilled.visibility = View.GONE
                        tvkarimival.visibility = View.GONE
                    }

                    if (stars.OmqiAcc != null && stars.OmqiAcc != "") {
                        rdoomqifilled.visibility = View.VISIBLE
                        tvomqival.visibility = View.VISIBLE
                        tvomqival.setText(stars.OmqiAcc)
                    } else {
                        rdoomqifilled.visibility = View.GONE
                        tvomqival.visibility = View.GONE
                    }

                    if (stars.BsiriAcc != null && stars.BsiriAcc != "") {
                        rdobsirifilled.visibility = View.VISIBLE
                        tvbsirival.visibility = View.VISIBLE
                        tvbsirival.setText(stars.BsiriAcc)
                    } else {
                        rdobsirifilled.visibility = View.GONE
                        tvbsirival.visibility = View.GONE
                    }

                    if (stars.TadamunAcc != null && stars.TadamunAcc != "") {
                        rdotadamunfilled.visibility = View.VISIBLE
                        tvtadamunval.visibility = View.VISIBLE
                        tvtadamunval.setText(stars.TadamunAcc)
                    } else {
                        rdotadamunfilled.visibility = View.GONE
                        tvtadamunval.visibility = View.GONE
                    }
                    hiderefreshimage()
                }
                catch (e:Exception){
                    // A reply that is not a SoapObject or that fails to deserialize hides the form
                    // and every panel and shows the pull-to-refresh image.
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.GONE
                    rlMinCost.visibility = View.GONE
                    lnCancelled.visibility = View.GONE
                    tvNoItems.visibility = View.GONE
                    showrefreshimage()
                    errListener.onItemsRFragmentErListener(getString(R.string.errreadaccs))
                }
                finally {
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }

    /**
     * Loads the page's items and minimum cost for region regionv, stores the items locally and
     * binds the editable form. The local mpagename shadows the field, so the lambdas read the page
     * passed in, not the fragment's.
     */
    fun CallCSRequestItemsTaskK(dbv:CSPageDBOpenHelper,contextpassv: Context,
        pagenamev:String,regionv:String) {

        var pasedcontextm: Context? = null
        var ritemsl: RequestItemsLoader? = null
        var mpagename: String? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                pasedcontextm = contextpassv
                ritemsl = RequestItemsLoader()
                CSPageDBOpenHelper.ritemsrslt = "START"
                mpagename = pagenamev
            },
            doInBackground = { publishProgress: suspend (progress: Int) -> Unit ->
                try {
                    // No local mregion exists here, so this writes the fragment's field, which
                    // later read-only adapters receive.
                    mregion = regionv.toInt()
                    ritemsl!!.pagename = mpagename!!
                    ritemsl!!.region = mregion
                    ritemsl!!.join()
                    ritemsl!!.start()
                } catch (e: InterruptedException) {
                    CSPageDBOpenHelper.ritemsrslt = "START"
                }
                // wait until the loader thread replaces the START marker
                while (CSPageDBOpenHelper.ritemsrslt === "START") {
                    try {
                        Thread.sleep(5)
                    } catch (e: Exception) {
                        // An interrupted sleep stores an empty string, which ends the wait; the
                        // loop compares by reference against the START literal set in
                        // onPreExecute, so any new string the loader stores ends it the same way.
                        CSPageDBOpenHelper.ritemsrslt = ""
                    }
                }
                publishProgress(50)
                delay(1000L)
                publishProgress(100)
                CSPageDBOpenHelper.ritemsrslt
            },
            onPostExecute = {
                try {
                    // The running total restarts at 0.0 whenever the items are rebound.
                    tvtotalcost.text="0.0"

                    val stars = SItemsWMin()
                    Deserialization().SoapDeserialize(stars, it as SoapObject)
                    val minimumcost = stars.MinCost

                    // RequireVName decides whether the name row is on screen, which the send
                    // button checks before including names.
                    if (stars.RequireVName)
                        trVName.visibility = View.VISIBLE
                    else
                        trVName.visibility = View.GONE

                    rlMinCost.visibility = View.VISIBLE
                    // This minimum is the value the send button compares the total against.
                    tvMinCost.text = minimumcost.toString()
                    val csIL = stars.SItems

                    // A null or empty item list shows the no-items text instead of the form, and
                    // no items are stored.
                    if (csIL == null) {
                        editFormLayout.visibility = View.GONE
                        rdoFormLayout.visibility = View.GONE
                        rlMinCost.visibility = View.GONE
                        lnCancelled.visibility = View.GONE
                        tvNoItems.visibility = View.VISIBLE
                    } else {
                        if (csIL.size > 0) {

                            // The items are first written to the local table and then read back by
                            // BindAvailableRequestItems, so the form shows the stored copy.
                            dbv.UpdateCSRequestItems(csIL, mpagename!!)
                            BindAvailableRequestItems(mpagename!!,dbv,pasedcontextm!!)
                            tvupdatecsitemstimercont.visibility = View.VISIBLE
                            // The refresh countdown receives the context and page through Ref
                            // holders and this fragment.
                            updatecsitemstimer = ItemsCountDownTimer(this,
                                Ref.ObjectRef<Context>().apply { element = pasedcontextm!! },
                                Ref.ObjectRef<String>().apply { element = mpagename!! }
                            )
                            updatecsitemstimer!!.start()

                        } else {
                            editFormLayout.visibility = View.GONE
                            rdoFormLayout.visibility = View.GONE
                            rlMinCost.visibility = View.GONE
                            lnCancelled.visibility = View.GONE
                            tvNoItems.visibility = View.VISIBLE
                        }
                    }
                    hiderefreshimage()
                }
                catch (e:Exception){
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.GONE
                    rlMinCost.visibility = View.GONE
                    lnCancelled.visibility = View.GONE
                    tvNoItems.visibility = View.GONE
                    showrefreshimage()
                    errListener.onItemsRFragmentErListener(getString(R.string.errshowingitems))
                    showrefreshimage()
                }
                finally {
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }

    private fun hiderefreshimage() {
        imgnopullrefresh!!.visibility = View.GONE
    }

    /**
     * Shows the pull-to-refresh image and hides the forms, the minimum-cost row and the cancelled
     * panel; tvNoItems is left to the caller.
     */
    private fun showrefreshimage() {
        imgnopullrefresh.visibility = View.VISIBLE
        editFormLayout.visibility = View.GONE
        rdoFormLayout.visibility = View.GONE
        rlMinCost.visibility = View.GONE
        lnCancelled.visibility = View.GONE
    }

    /**
     * Called after sign-in and by the continue task's poll every 20000 ms, so each poll can switch
     * the screen between the read-only view and the item form.
     */
    fun CallCheckRequestExistTaskK(dbv:CSPageDBOpenHelper,pasedcontextm: Context,
        mpagename:String,vDeviceID:String?,msimmobile:String) {

        var requestLoader: SRequestLoader? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                requestLoader = SRequestLoader()
                CSPageDBOpenHelper.sreqrslt = "START"
            },
            doInBackground = { checkRequestExistTask(Ref.ObjectRef<SRequestLoader>().apply { element = requestLoader!! },vDeviceID,msimmobile,mpagename,it) },

            onPostExecute = {
                // GetRequestOnlyByVPageName answers with the page's open request, read as the
                // CSSentRequest that RequestFragment reads; null means the page has none, and any
                // other value is the text the loader stored when the call failed.
                val stars = CSSentRequest()
                if (it is SoapObject) Deserialization().SoapDeserialize(stars, it)

                // The reply carries no region, so the fragment's own region is used.
                val regionf = mregion

                if (it == null || it is SoapObject) {
                    if (it != null) { //request exists
                        // Stores the request's ID, page, total, status value and region locally,
                        // then records the ID against the page, before the read-only view is
                        // drawn.
                        dbv.InsertCancelledRequest(
                            stars.ID,
                            mpagename,
                            stars.TotalCost,
                            stars.Status!!.value,
                            regionf
                        )
                        dbv.UpdateUsersrequestid(
                            stars.ID.toString(), mpagename
                        )
                        editFormLayout.visibility = View.GONE
                        rdoFormLayout.visibility = View.VISIBLE
                        rlMinCost.visibility = View.GONE
                        lnCancelled.visibility = View.VISIBLE
                        tvNoItems.visibility = View.GONE
                        setupActionView(
                            pasedcontextm,
                            dbv,
                            stars.ID.toString(),
                            mpagename
                        )
                    } else { //no request yet or something is wrong
                        // With no open request the item form for this page is loaded, using the
                        // fragment's region.
                        CallCSRequestItemsTaskK(dbv,pasedcontextm, mpagename, regionf.toString())
                    }
                } else finuserverror()
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }

    /**
     * Shows the page's open request read-only: its stored items at once, then its status from the
     * poll that runs after 1 s and every 20 s (CallRequestDataTaskK draws the status views).
     */
    private fun setupActionView(context: Context, dbv: CSPageDBOpenHelper, requestid: String, pagename: String) {
        // The fields are set first because LoadSItemsData passes mpagename to its adapter; a timer
        // already present is kept, so calling this again does not add a second poll.
        mpagename = pagename
        mRequestID = requestid.toInt()
        LoadSItemsData(context, mRequestID)
        isDataLoaded = true
        if (requestdataTimer == null) {
            requestdataTimer = Timer()
            requestdataTimer!!.schedule(AuthNewUserRequestDataTask(this), 1000, 20000)
        }
    }

    /**
     * The check for an open request failed: the same error state RequestFragment shows then.
     */
    private fun finuserverror() {
        cvResendRequestCont.visibility = View.GONE
        errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf))
        showrefreshimage()
        swipeContainer.isRefreshing = false
    }

    /**
     * Draws a request reply: null stops polling and reloads the item form, while a SoapObject is
     * deserialized, stored and shown read-only with the view set chosen by its status. Any
     * exception, including a reply of another type failing the cast, hides both forms and shows
     * the refresh image; the spinner stops in every case.
     */
    private fun handleCheckRequestExistResult(context: Context, requestid: String, db: CSPageDBOpenHelper, requestResult: Any?) {
        try {
            if (requestResult == null) {
                // No request data returned: stop polling and reload the items
                if(requestdataTimer!=null){
                    requestdataTimer!!.cancel()
                    requestdataTimer = null
                }
                lnCancelled.visibility = View.GONE

                LoadCSItemsData(context, requestid, mregion)
                isDataLoaded = true

            } else {

                val request = CSSentRequest()
                val webdeserial = Deserialization()

                // Cast
                webdeserial.SoapDeserialize(request, requestResult as SoapObject)

                // Cancel the items update timer
                if (updatecsitemstimer != null) {
                    // The items countdown is cancelled but the field keeps the old timer object.
                    updatecsitemstimer!!.cancel()
                }
                lnCancelled.visibility = View.GONE
                val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
                // A poll starts only if none runs; each tick calls CallCheckRequestExistTaskK with
                // this request's values and the device ID read once here.
                if(requestdataTimer==null){
                    requestdataTimer = Timer()
                    // Polls the server for updates of the sent request
                    val tskrequestttask = object : TimerTask() {
                        override fun run() {
                            CallCheckRequestExistTaskK(db, context, requestid, androidId, msimmobile)
                        }
                    }
                    requestdataTimer!!.schedule(tskrequestttask, 1000,20000)
                }

                tvtotalcostrdo.text = request.TotalCost.toString()
                rlMinCost.visibility = View.GONE

                // The list is drawn from the locally stored items for the reply's ID.
                LoadSItemsData(activity, request.ID)
                isDataLoaded = true

                // The reply replaces the locally stored request before the status views are drawn.
                db.UpdateRequestTable(request)
                editFormLayout.visibility = View.GONE
                rdoFormLayout.visibility = View.VISIBLE
                // Set modified date
                val simpleDateFormat = SimpleDateFormat("hh:mm:ss aa")
                val modifiedDate = request.ModifiedDate
                if (modifiedDate != null) {
                    tvmodifieddate.text = simpleDateFormat.format(modifiedDate.time)
                }
                lnStatusContainer.visibility = View.VISIBLE

                // Each status sets the icon, the status text and the total, and decides whether
                // the resend card shows; only Rejected, Handled, Received and Canceled show it
                // here.
                when (request.Status) {
                    CSSentRequest.RequestStatus.New -> {
                        // First request status
                        cvResendRequestCont.visibility = View.GONE
                        trVName.isShown
                        etFirstName.visibility = View.GONE
                        etMiddleName.visibility = View.GONE
                        etLastName.visibility = View.GONE
                        tvFirstName.isShown
                        tvMiddleName.isShown
                        tvLastName.isShown

                        imgvStatus.setImageResource(R.drawable.emojiwonder)
                        tvStatus.setText(R.string.statusnew)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        // New checks VTransport before drawing the map, while the later statuses
                        // check MTransport.
                        if (request.VTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }

                    }

                    // SeenComp is drawn only for in-advance payment; any other pay method reports
                    // errreadrequestf and leaves the views as they were.
                    CSSentRequest.RequestStatus.SeenComp -> if (request.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                        // Show the chosen payment method, locked
                        rgPayMethoddis.setVisibility(View.VISIBLE)
                        rdopaybyhanddis.setChecked(false)
                        rdopaybyhanddis.setEnabled(false)
                        rdopayinadvancedis.setChecked(true)
                        rdopayinadvancedis.setEnabled(false)

                        // Polling stops here; the continue task starts a new poll after it
                        // succeeds, since it creates one only while this field is null.
                        if(requestdataTimer!=null){
                            requestdataTimer!!.cancel()
                            requestdataTimer = null
                        }

                        // The accounts load in the background while the payer names are refilled
                        // from usernames, where a previous continue saved them.
                        CallManagerAccountsTaskK(this.db, context, request.ID.toString())
                        etFirstNamep.setText(namesPrefs.getString("chfirstname", ""))
                        etMiddleNamep.setText(namesPrefs.getString("chmiddlename", ""))
                        etThirdNamep.setText(namesPrefs.getString("chthirdname", ""))
                        etLastNamep.setText(namesPrefs.getString("chlastname", ""))

                        //region: show the payment method
                        rlpayinadvancecont.visibility = View.VISIBLE
                        cvContinueRequestCont.visibility = View.VISIBLE
                        cvResendRequestCont.visibility = View.GONE
                        //endregion

                        imgvStatus.setImageResource(R.drawable.seenbymanager)
                        tvStatus.setText(R.string.statusseencomp)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    } else {
                        this@RequestFragmentK.errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf))
                    }

                    CSSentRequest.RequestStatus.Accepted -> {
                        // The expected time uses the same 12-hour format as the modified time and
                        // is skipped when the reply has none.
                        lnExpectedContainer.visibility = View.VISIBLE
                        val simpleDateFormata = SimpleDateFormat("hh:mm:ss aa")

                        // Set expected
                        val expectedTime = request.ExpectedTime
                        if (expectedTime != null) {
                            tvexpecteddate.text = simpleDateFormata.format(expectedTime.time)
                        }
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.orderaccepted)
                        tvStatus.setText(R.string.statusaccepted)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    // A rejected request can be sent again, so the resend card is shown.
                    CSSentRequest.RequestStatus.Rejected -> {
                        imgvStatus.setImageResource(R.drawable.orderrejected)
                        tvStatus.setText(R.string.statusrejected)

                        tvtotalcostrdo.text = request.TotalCost.toString()
                        cvResendRequestCont.visibility = View.VISIBLE

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.Ready -> {
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.packageready)
                        tvStatus.setText(R.string.statusready)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.Sent -> {
                        cvResendRequestCont.visibility = View.GONE

                        imgvStatus.setImageResource(R.drawable.packagesent)
                        tvStatus.setText(R.string.statussent)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.Handled -> {
                        // Let the user resend request
                        cvResendRequestCont.visibility = View.VISIBLE
                        imgvStatus.setImageResource(R.drawable.packagedelivered)
                        tvStatus.setText(R.string.statushandled)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.Received -> {

                        cvResendRequestCont.visibility = View.VISIBLE
                        imgvStatus.setImageResource(R.drawable.emojihappy)
                        tvStatus.setText(R.string.statusreceived)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.Late -> {
                        cvResendRequestCont.visibility = View.GONE

                        imgvStatus.setImageResource(R.drawable.emojiangry)
                        tvStatus.setText(R.string.statuslate)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    // Canceled shows the resend card and draws no map.
                    CSSentRequest.RequestStatus.Canceled -> {
                        cvResendRequestCont.visibility = View.VISIBLE
                        imgvStatus.setImageResource(R.drawable.orderrejected)
                        tvStatus.setText(R.string.statuscancelled)

                        tvtotalcostrdo.text = request.TotalCost.toString()
                    }

                    CSSentRequest.RequestStatus.SeenInComp -> {
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.seenbymanager)
                        tvStatus.setText(R.string.statusseenincomp)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                    }

                    CSSentRequest.RequestStatus.FMReview -> {
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.seenbymanager)
                        tvStatus.setText(R.string.statusfmreview)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                    }

                    // Final review after a continue: the continue and resend cards hide, and the
                    // payment choice and payer names are shown but locked.
                    CSSentRequest.RequestStatus.FMReviewVCont -> {
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.seenbymanager)
                        tvStatus.setText(R.string.statusfmreviewvcont)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        // Hide the continue buttons
                        cvContinueRequestCont.visibility = View.GONE
                        cvResendRequestCont.visibility = View.GONE
                        // Disable payment method options
                        rgPayMethoddis.setVisibility(View.VISIBLE)
                        rdopaybyhanddis.setEnabled(false)
                        rdopayinadvancedis.setEnabled(false)
                        etFirstNamep.isEnabled = false
                        etMiddleNamep.isEnabled = false
                        etThirdNamep.isEnabled = false
                        etLastNamep.isEnabled = false
                    }
                }

                hiderefreshimage()
            }

        } catch (e: Exception) {
            // Notify the user that the request could not be read
            cvResendRequestCont.visibility = View.GONE
            errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf))

            rdoFormLayout.visibility = View.GONE
            editFormLayout.visibility = View.GONE

            // Show refresh image to call for new data
            showrefreshimage()
        }
        finally {
            swipeContainer.isRefreshing = false
        }
    }

    //region //Loading order items to send
    fun CallCSRequestSendItemsTaskK(
        dbv: CSPageDBOpenHelper, pasedcontextm: Context,
        mcsntreq: CSSentRequest,
    ) {
        // Sends the new request, then switches to read-only: the reply is stored under this page,
        // its items are stored, the list is built from the reply's SelectedItems and polling
        // starts.
        lateinit var mCSRequestItemsSender: RequestItemsSender
        lifecycleScope.executeAsyncTask(onPreExecute = {
            mCSRequestItemsSender = RequestItemsSender()
            CSPageDBOpenHelper.ritemsendrslt = "START"
        },
            doInBackground = { progress: suspend (Int) -> Unit ->
                callCSRequestSendItemsTask(mcsntreq, Ref.ObjectRef<RequestItemsSender>().apply { element = mCSRequestItemsSender }, progress)
            },
            onPostExecute = {
                try {
                    val newrequest=CSSentRequest()
                    val mDesC=Deserialization()
                    mDesC.SoapDeserialize(newrequest,(it as SoapObject))
                    // The stored copy takes this fragment's page name, not one from the reply.
                    newrequest.PageName = mpagename
                    dbv.UpdateRequestTable(newrequest)
                    updatecsitemstimer?.cancel()
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.VISIBLE
                    // Items are stored only when the reply carries some; the list below is built
                    // from the reply either way.
                    if (newrequest.SelectedItems.size > 0) {
                        dbv.UpdateSRequestItems(newrequest.SelectedItems, newrequest.ID)
                    }
                    iAdapterrdo =
                        SRequestItemsRecyclerViewDataAdapter(newrequest.SelectedItems,
                            mpagename,
                            arlang,
                            mregion)
                    rcvRequestItemsrdo.layoutManager = LinearLayoutManager(pasedcontextm)
                    rcvRequestItemsrdo.adapter = iAdapterrdo
                    tvtotalcostrdo.text = newrequest.TotalCost.toString()
                    // From here on mRequestID names the sent request, which the cancel and
                    // continue buttons use.
                    mRequestID=newrequest.ID
                    val device_id =
                        Settings.Secure.getString(pasedcontextm.contentResolver, Settings.Secure.ANDROID_ID)
                    // Periodically reloads the sent request's data
                    val tskrequestttask = object : TimerTask() {
                        override fun run() {
                            // Each tick hops to the UI thread through the activity; with no
                            // activity attached the tick does nothing.
                            activity?.runOnUiThread {
                                CallRequestDataTaskK(dbv, pasedcontextm, mpagename, mregion,
                                    device_id, newrequest.VisitorMobile, newrequest.ID.toString())
                            }
                        }
                    }
                    // The first poll runs after 1000 ms, then one runs every 20000 ms, so about
                    // three per minute. Each successful send replaces the previous polling Timer.
                    requestdataTimer?.cancel()
                    requestdataTimer = Timer()
                    requestdataTimer!!.schedule(tskrequestttask,
                        1000,
                        20000)
                    hiderefreshimage()
                } catch (e: Exception) {
                    errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf))
                    rdoFormLayout.visibility = View.GONE
                    editFormLayout.visibility = View.GONE
                    showrefreshimage()
                } finally {
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = {
            })
    }

    /**
     * Fetches the latest state of one request and redraws the read-only view from it. The
     * parameters mpagename and mregion shadow the fields, so the adapter gets the page passed in
     * while this.mpagename takes the reply's page.
     */
    fun CallRequestDataTaskK(
        dbv: CSPageDBOpenHelper, pasedcontextm: Context,
        mpagename: String,
        mregion: Int,
        mDeviceID:String?, msimmobile:String,
        updatedrequestid: String) {
        var mRequestDataGetter: RequestDataGetter?= null
        lifecycleScope.executeAsyncTask(onPreExecute = {
            mRequestDataGetter = RequestDataGetter()
            CSPageDBOpenHelper.requestdatarslt = "START"
        },
            doInBackground = { progress: suspend (Int) -> Unit ->
                RequestDataRunner(Ref.ObjectRef<RequestDataGetter?>().apply { element = mRequestDataGetter }, mDeviceID, msimmobile, updatedrequestid).run(progress)
            },
            onPostExecute = {
                try {
                    val newrequest = CSSentRequest()
                    val mDesC = Deserialization()
                    mDesC.SoapDeserialize(newrequest, (it as SoapObject))
                    // The reply replaces the stored request first, so the item read below and
                    // later reads see the current data.
                    dbv.UpdateRequestTable(newrequest)
                    // A request opened by its ID has no page or stored items until this reply.
                    this.mpagename = newrequest.PageName
                    // Items are stored only when the reply carries some; otherwise the list shows
                    // whatever is already stored for that ID.
                    if (newrequest.SelectedItems.size > 0) {
                        dbv.UpdateSRequestItems(newrequest.SelectedItems, newrequest.ID)
                    }
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.VISIBLE
                    // The list is read back from the local database by request ID, where the
                    // reply's items are now stored as a sent request's are.
                    iAdapterrdo = SRequestItemsRecyclerViewDataAdapter(dbv.FrontSRequestItems(newrequest.ID),
                        mpagename,
                        arlang,
                        mregion)
                    rcvRequestItemsrdo.layoutManager = LinearLayoutManager(pasedcontextm)
                    rcvRequestItemsrdo.adapter = iAdapterrdo
                    lnStatusContainer.visibility = View.VISIBLE
                    val sdfTime = SimpleDateFormat("hh:mm:ss aa")
                    newrequest.ModifiedDate?.let {
                        tvmodifieddate.text = sdfTime.format(it.time)
                    }
                    // Unlike handleCheckRequestExistResult, most statuses here also hide the
                    // continue card, SeenComp does not stop the poll, and Rejected shows the
                    // refuse reason on a second line.
                    when (newrequest.Status) {
                        CSSentRequest.RequestStatus.New -> {
                            cvContinueRequestCont.visibility = View.GONE
                            cvResendRequestCont.visibility = View.GONE
                            trVName.isShown
                            etFirstName.visibility = View.GONE
                            etMiddleName.visibility = View.GONE
                            etLastName.visibility = View.GONE
                            tvFirstName.isShown
                            tvMiddleName.isShown
                            tvLastName.isShown
                            imgvStatus.setImageResource(R.drawable.emojiwonder)
                            tvStatus.setText(R.string.statusnew)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            if (newrequest.VTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        // In-advance SeenComp locks the payment choice on in-advance, loads the
                        // accounts and shows the continue card; any other pay method only reports
                        // errreadrequestf.
                        CSSentRequest.RequestStatus.SeenComp -> {
                            if (newrequest.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                                rgPayMethoddis.visibility = View.VISIBLE
                                rdopaybyhanddis.isChecked = false
                                rdopaybyhanddis.isEnabled = false
                                rdopayinadvancedis.isChecked = true
                                rdopayinadvancedis.isEnabled = false
                                CallManagerAccountsTaskK(db, pasedcontextm, newrequest.ID.toString())
                                imgvStatus.setImageResource(R.drawable.seenbymanager)
                                tvStatus.setText(R.string.statusseencomp)
                                tvtotalcostrdo.text = newrequest.TotalCost.toString()
                                rlpayinadvancecont.visibility = View.VISIBLE
                                cvContinueRequestCont.visibility = View.VISIBLE
                                if (newrequest.MTransport) {
                                    val longitude = newrequest.Longitude
                                    val latitude = newrequest.Latitude
                                    showrdomap(longitude,latitude)
                                }
                            } else {
                                errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf))
                            }
                        }
                        CSSentRequest.RequestStatus.Accepted -> {
                            cvContinueRequestCont.visibility = View.GONE
                            imgvStatus.setImageResource(R.drawable.orderaccepted)
                            tvStatus.setText(R.string.statusaccepted)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            lnExpectedContainer.visibility = View.VISIBLE
                            val sdfTimeExpected = SimpleDateFormat("hh:mm:ss aa")
                            newrequest.ExpectedTime?.let {
                                tvexpecteddate.text = sdfTimeExpected.format(it.time)
                            }
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.Rejected -> {
                            cvContinueRequestCont.visibility = View.GONE
                            imgvStatus.setImageResource(R.drawable.orderrejected)
                            // trimIndent drops the blank first and last lines and the shared
                            // indent, leaving the status text and the refuse reason on two lines.
                            tvStatus.text =
                                """
                            ${getString(R.string.statusrejected)}
                            ${newrequest.RefuseReason}
                            """.trimIndent()
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            cvResendRequestCont.visibility = View.VISIBLE
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.Ready -> {
                            cvContinueRequestCont.visibility = View.GONE
                            imgvStatus.setImageResource(R.drawable.packageready)
                            tvStatus.setText(R.string.statusready)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.Sent -> {
                            cvContinueRequestCont.visibility = View.GONE
                            imgvStatus.setImageResource(R.drawable.packagesent)
                            tvStatus.setText(R.string.statussent)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.Handled -> {
                            cvContinueRequestCont.visibility = View.GONE
                            cvResendRequestCont.visibility = View.VISIBLE
                            imgvStatus.setImageResource(R.drawable.packagedelivered)
                            tvStatus.setText(R.string.statushandled)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.Received -> {
                            cvContinueRequestCont.visibility = View.GONE
                            cvResendRequestCont.visibility = View.VISIBLE
                            imgvStatus.setImageResource(R.drawable.emojihappy)
                            tvStatus.setText(R.string.statusreceived)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.Late -> {
                            cvResendRequestCont.visibility = View.GONE
                            imgvStatus.setImageResource(R.drawable.emojiangry)
                            tvStatus.setText(R.string.statuslate)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                            if (newrequest.MTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.SeenInComp -> {
                            imgvStatus.setImageResource(R.drawable.seenbymanager)
                            tvStatus.setText(R.string.statusseenincomp)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                        }
                        CSSentRequest.RequestStatus.Canceled -> {
                            imgvStatus.setImageResource(R.drawable.orderrejected)
                            tvStatus.setText(R.string.statuscancelled)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                        }
                        CSSentRequest.RequestStatus.FMReview -> {
                            imgvStatus.setImageResource(R.drawable.seenbymanager)
                            tvStatus.setText(R.string.statusfmreview)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                        }
                        CSSentRequest.RequestStatus.FMReviewVCont -> {
                            imgvStatus.setImageResource(R.drawable.seenbymanager)
                            tvStatus.setText(R.string.statusfmreviewvcont)
                            tvtotalcostrdo.text = newrequest.TotalCost.toString()
                        }
                    }
                    // The total is written once more after the switch, so every status ends
                    // showing the reply's total.
                    tvtotalcostrdo.text = newrequest.TotalCost.toString()
                    rlMinCost.visibility = View.GONE
                    isDataLoaded = true
                    hiderefreshimage()
                } catch (e: Exception) {
                    errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf))
                    rdoFormLayout.visibility = View.GONE
                    editFormLayout.visibility = View.GONE
                    showrefreshimage()
                } finally {
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = {
            })
    }
    //endregion

    fun RequestFragment()
    {

    }

    /**
     * Sends the continue step with the payment choice and payer names. The parameters shadow the
     * same-named fields, so the values are fixed when the button is pressed; the background step
     * waits on requestcontinuerslt until the runner replaces START.
     */
    public fun CallContinueRequestTaskK(
        dbv: CSPageDBOpenHelper,
        pasedcontextm: Context,
        mpagename: String,
        vDeviceID: String?,
        msimmobile: String,
        mRequestID: Int,
        paymethod: Int,
        selectedacc: String,
        mFirstName: String,
        mSecondName: String,
        mThirdName: String,
        mLastName: String
    ) {
        val frgmnt = this
        var requestcontinuer: RequestContinuer? = null
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            requestcontinuer = RequestContinuer()
            CSPageDBOpenHelper.requestcontinuerslt = "START"
        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            ContinueRequestRunner(Ref.ObjectRef<RequestContinuer?>().apply { element = requestcontinuer },
                vDeviceID,
                msimmobile,
                mRequestID,
                paymethod,
                selectedacc,
                mFirstName,
                mSecondName,
                mThirdName,
                mLastName
            ).run(it)
            while (CSPageDBOpenHelper.requestcontinuerslt == "START") {
                // Checked every 1 ms until the runner stores a result, which is then returned as
                // the reply.
                Thread.sleep(1)
            }
            return@executeAsyncTask CSPageDBOpenHelper.requestcontinuerslt
        }, onPostExecute = { result: Any ->
            // runs in Main Thread
            try {

                val sreq = CSSentRequest()
                val ds = Deserialization()
                val resultsuccess = result as SoapObject
                ds.SoapDeserialize(sreq, resultsuccess)
                // The reply replaces the stored request, and the list below reads the items stored
                // for its ID.
                dbv.UpdateRequestTable(sreq)

                editFormLayout.visibility = View.GONE
                rdoFormLayout.visibility = View.VISIBLE

                iAdapterrdo = SRequestItemsRecyclerViewDataAdapter(
                    dbv.FrontSRequestItems(sreq.ID),
                    mpagename,
                    arlang,
                    mregion
                )
                rcvRequestItemsrdo.layoutManager = LinearLayoutManager(pasedcontextm)
                rcvRequestItemsrdo.adapter = iAdapterrdo

                hiderefreshimage()

                // A poll starts only when none runs; after an in-advance SeenComp view the field
                // is null, so this starts one.
                if (requestdataTimer == null) {
                    requestdataTimer = Timer()
                    val refresh_task: TimerTask = object : TimerTask() {
                        override fun run() {
                            // Each tick reads the fragment's current db, device ID and number, and
                            // skips itself while the activity is missing or finishing.
                            val ufragact = frgmnt.activity
                            if (ufragact?.isFinishing == false) {
                                frgmnt.CallCheckRequestExistTaskK(
                                    frgmnt.db,
                                    pasedcontextm,
                                    mpagename,
                                    frgmnt.vDeviceID,
                                    frgmnt.msimmobile
                                )
                            }
                        }
                    }
                    requestdataTimer!!.schedule(refresh_task, 1000, 20000)
                }
            } catch (e: Exception) {
                errListener.onItemsRFragmentErListener(frgmnt.getString(R.string.errreadrequestf))

                rdoFormLayout.visibility = View.GONE
                editFormLayout.visibility = View.GONE

                showrefreshimage()
            } finally {
                swipeContainer!!.isRefreshing = false
            }
        }) { _: Int ->
            // no progress is reported
        }

    }

    /**
     * Cancels the request on the server; only the exact text true counts as success.
     */
    public fun CallCancelRequestTaskK(dbv: CSPageDBOpenHelper,
                                      pasedcontextm : Context,
                                      vDeviceID : String?,
                                      vsimmobile: String,
                                      vRequestID: String) {
        val frgmnt = this
        var requestcanceller: RequestCanceller? = null
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            requestcanceller = RequestCanceller()
            CSPageDBOpenHelper.requestcancelrslt = "START"
        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            callCancelRequestTask(Ref.ObjectRef<RequestCanceller>().apply { element = requestcanceller!! }, vDeviceID, vsimmobile, vRequestID, it)
            while (CSPageDBOpenHelper.requestcancelrslt == "START") {
                Thread.sleep(1)
            }
            return@executeAsyncTask CSPageDBOpenHelper.requestcancelrslt
        }, onPostExecute = { status: Any ->
            // runs in Main Thread
            try
            {
                if (status != "true") {
                    // This message text is what the catch below matches to choose cancelfailed
                    // over the generic read error.
                    throw Exception("Error prevented cancelling request")
                }

                editFormLayout.visibility = View.GONE
                rdoFormLayout.visibility = View.GONE
                lnCancelled.visibility = View.VISIBLE

                cancelTimer = object: CountDownTimer(15000,1000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }
                    // After 15000 ms the panels are reset, and the activity is finished and
                    // started again with its own intent, so the screen loads afresh.
                    override fun onFinish() {
                        editFormLayout.visibility = View.GONE
                        rdoFormLayout.visibility = View.GONE
                        lnCancelled.visibility = View.GONE
                        lnEnterActivation.visibility = View.VISIBLE
                        lnEntermobileno.visibility = View.GONE
                        btntryagaincont.visibility = View.GONE

                        var intent = frgmnt.activity?.getIntent()
                        frgmnt.activity?.finish()
                        frgmnt.activity?.startActivity(intent)
                    }

                }
                requestdataTimer?.cancel()
                requestdataTimer = null
                cancelTimer.start()

            }
            catch (e: Exception){
                // Only the marker exception thrown above reports cancelfailed; any other exception
                // reports errreadrequestf.
                if (e.message!!.contains("prevented cancelling"))
                    errListener.onItemsRFragmentErListener(pasedcontextm.getString(R.string.cancelfailed))
                else
                    errListener.onItemsRFragmentErListener(pasedcontextm.getString(R.string.errreadrequestf))

            }
            finally{
                swipeContainer.isRefreshing = false
            }

        }) { _: Int ->
            // no progress is reported
        }

    }

    /**
     * Signs in a stored or newly activated SIM. The worker leaves a SignStatus code as text: 0, 1
     * and 2 send the user back to mobile-number entry, 2 also reporting that the number belongs to
     * another user, and 3 goes on to the request or the page check.
     */
    public fun ExistingUserSignInTaskK(videntityno: String, visitormobile: String){
        var resexistusrsigninr: RequestExistUserSignIn? = null
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            resexistusrsigninr = RequestExistUserSignIn()
            CSPageDBOpenHelper.requestexistusersignrslt = "START"
        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            waitForExistingUserSignIn(resexistusrsigninr!!, visitormobile, videntityno, it)
            while (CSPageDBOpenHelper.requestexistusersignrslt == "START") {
                Thread.sleep(1)
            }
            return@executeAsyncTask CSPageDBOpenHelper.requestexistusersignrslt
        }, onPostExecute = { reply: Any ->
            // runs in Main Thread; the worker leaves the SignStatus code as text
            val result = reply.toString().toIntOrNull()
            if (result == 0) {
                // Codes 0 and 1 lead to the same view change: the mobile-number entry, without the
                // try-again card.
                lnEnterActivation.visibility = View.GONE
                lnEntermobileno.visibility = View.VISIBLE
                btntryagaincont.visibility = View.GONE
            }
            else if (result == 1){
                lnEnterActivation.visibility = View.GONE
                lnEntermobileno.visibility = View.VISIBLE
                btntryagaincont.visibility = View.GONE
            }
            else if (result == 2) {
                // Code 2 reports anotherusermobile and then shows the mobile-number entry again.
                errListener.onItemsRFragmentErListener(this.getString(R.string.anotherusermobile))
                lnEnterActivation.visibility = View.GONE
                lnEntermobileno.visibility = View.VISIBLE
                btntryagaincont.visibility = View.GONE
            }
            else if (result == 3) {
                //Proceed to search
                if (mRequestID > 0) {
                    updatecsitemstimer?.cancel()
                    rdoFormLayout.visibility = View.VISIBLE
                    editFormLayout.visibility = View.GONE

                    // A request opened by its ID (a tap in My requests) takes the request-id path:
                    // its stored items at once, then its status from the poll, whose first reply
                    // also gives its page.
                    setupActionView(requireContext(), db, mRequestID.toString(), "")
                } else if (mpagename != null) {
                    // An empty page name cannot be checked, so it is reported as an item display
                    // error.
                    if (mpagename!!.length == 0) {
                        errListener.onItemsRFragmentErListener(this.getString(R.string.errshowingitems))
                    } else {
                        CallCheckRequestExistTaskK(
                            db,
                            requireContext(),
                            mpagename!!,
                            vDeviceID,
                            msimmobile
                        )
                    }
                } else {
                    errListener.onItemsRFragmentErListener(this.getString(R.string.errshowingitems))
                }
            }
            else{
                errListener.onItemsRFragmentErListener()
            }

        }) { _: Int ->
            // no progress is reported
        }
    }

    /**
     * Binds the locally stored items of a page to the editable list, showing the edit form in
     * place of the read-only one, and wires the search box to the adapter's filter.
     */
    private fun BindAvailableRequestItems(
        apagename: String,
        adbv: CSPageDBOpenHelper?,
        apasedcontextm: Context
    ) {
        val rdata: ArrayList<CSRequestItem>? = adbv!!.FrontCSRequestItems(apagename);
        // A null read is reported, but binding still goes on with it.
        if (rdata==null){
            errListener.onItemsRFragmentErListener(this.getString(R.string.errshowingitems))
        }
        editFormLayout.visibility = View.VISIBLE
        rdoFormLayout.visibility = View.GONE
        iAdapter = CSRequestItemsRecyclerViewDataAdapter(this, rdata, mpagename,arlang)
        rcvRequestItems.layoutManager = LinearLayoutManager(apasedcontextm)
        rcvRequestItems.adapter   = iAdapter
        sv.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                // Each change in the search text filters the list; returning false leaves the
                // default handling in place.
                iAdapter!!.filter.filter(query)
                return false
            }

        })
        // The search tool is made visible here only when more than one item is listed.
        if (rcvRequestItems.adapter!!.itemCount > 1)
            lnSearchTool!!.visibility = View.VISIBLE

    }
}
