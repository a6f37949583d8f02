package net.selsatix.selsatix.net

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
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
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import java.util.Timer

/**
 * Request form screen: it loads the saved SIM activation, picks a location, collects the items and
 * payer names, and sends, continues, resends or cancels a request through the K tasks.
 */
class RequestFragmentK : Fragment() {

    /**
     * Host callback for user-facing messages. Every branch here reports through the String
     * overload.
     */
    interface OnItemsRFragmentErListener {
        fun onItemsRFragmentErListener()

        fun onItemsRFragmentErListener(messagea: String)
    }

    /**
     * Every branch that reports an error dereferences this with !!, so the host must set it before
     * any button can be tapped.
     */
    var errListener: OnItemsRFragmentErListener? = null
     var mobileactivated = false
    lateinit var tvupdatecsitemstimer: TextView
    lateinit var tvupdatecsitemstimercont: CardView
    lateinit var tvmobilenotimercont: CardView
    lateinit var tvmobilenotimer: TextView
    lateinit var lnmobilenumbercont: CardView
    lateinit var btnreqactivatecont: CardView
    lateinit var editFormLayout: LinearLayout
    lateinit var rdoFormLayout: LinearLayout
    lateinit var lnStatusContainer: LinearLayout
    lateinit var lnExpectedContainer: LinearLayout
    lateinit var imgvStatus: ImageView
    lateinit var tvStatus: TextView
    lateinit var trAddress: RelativeLayout
    lateinit var tvAddress: TextView
    lateinit var trMap: LinearLayout
    lateinit var rlbtnShowMapContainer: RelativeLayout
    lateinit var rlMapReadOnly: RelativeLayout
    lateinit var trVName: RelativeLayout
    lateinit var cvContinueRequestCont: CardView
    lateinit var cvResendRequestCont: CardView
    lateinit var cvCancelRequestCont: CardView
    lateinit var cvChoosedLocDataContainer: CardView

    lateinit var tvchoosedlocvals: TextView
    lateinit var lnEntermobileno: LinearLayout
    lateinit var etmobileno: EditText
    lateinit var etactivationcode: EditText
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    lateinit var lrActivation: RelativeLayout
    lateinit var tvtotalcost: TextView
    lateinit var rlMinCost: RelativeLayout
    lateinit var tvMinCost: TextView
    lateinit var lnEnterActivation: LinearLayout
    lateinit var btnSendRequest: LinearLayout
    lateinit var btnContinueRequest: LinearLayout
    lateinit var btnResendRequest: LinearLayout
    lateinit var btnShowVMap: LinearLayout
    lateinit var btnreqactivate: LinearLayout
    lateinit var btnconfirmsimno: LinearLayout
    lateinit var etFirstName: EditText
    lateinit var etMiddleName: EditText
    lateinit var etLastName: EditText
    lateinit var tvFirstName: TextView
    lateinit var tvMiddleName: TextView
    lateinit var tvLastName: TextView
    lateinit var etAddress: EditText
    lateinit var rdoTransRequest: RadioButton
    lateinit var rcvRequestItems: RecyclerView
    lateinit var rcvRequestItemsrdo: RecyclerView
    var db: CSPageDBOpenHelper? = null
    /**
     * Stays 0 unless set elsewhere. Continue passes it as an Int and cancel passes it as its
     * string form.
     */
    private var mRequestID:Int = 0

    lateinit var lnSearchTool: LinearLayout

    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var btnCancelRequest: LinearLayout

    lateinit var rdoGetMyLocation: RadioButton
    lateinit var rdoSelectMapLocation: RadioButton
    var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>? = null
    /**
     * Both stay 0.0 until a location fix arrives. A transport request sent before that carries
     * "0.0" for each.
     */
    private var mLatitude: Double = 0.toDouble()
    private var mLongitude: Double = 0.toDouble()

    lateinit var rgPayMethoddis: RadioGroup
    lateinit var rdopaybyhanddis: RadioButton
    lateinit var rdopayinadvancedis: RadioButton
    lateinit var rlpayinadvancecont: RelativeLayout
    lateinit var rdokarimifilled: RadioButton
    lateinit var tvkarimival: TextView
    lateinit var rdotadamunfilled: RadioButton
    lateinit var tvtadamunval: TextView
    lateinit var rdoomqifilled: RadioButton
    lateinit var rdobsirifilled: RadioButton
    lateinit var tvomqival: TextView
    lateinit var tvbsirival: TextView

    lateinit var etFirstNamep: EditText
    lateinit var tvFirstNamep: TextView
    lateinit var etMiddleNamep: EditText
    lateinit var tvMiddleNamep: TextView
    lateinit var etThirdNamep: EditText
    lateinit var tvThirdNamep: TextView
    lateinit var etLastNamep: EditText
    lateinit var tvLastNamep: TextView

    private var isDataLoaded = false

    private var requestdataTimer: Timer? = null
    lateinit var tvCountDown: TextView
    lateinit var lnCancelled: LinearLayout
    lateinit var tvNoItems: TextView
    private var mregion = 0
    lateinit var tvtotalcostrdo: TextView
    lateinit var tvnosmstimercont: CardView
    lateinit var tvnosmstimer: TextView
    lateinit var tvnosmstimerDesc: TextView
    lateinit var btntryagaincont: CardView
    lateinit var btntryagain: LinearLayout
    lateinit var tvexpecteddate: TextView
    lateinit var tvmodifieddate: TextView
    lateinit var imgnopullrefresh: ImageView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_request, container, false)
        // Mode 0 is Context.MODE_PRIVATE.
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

        db = CSPageDBOpenHelper(context)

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

        // Returns the activation area to mobile number entry and hides this button.
        btntryagain.setOnClickListener {
            lnEnterActivation.visibility = View.GONE
            lnEntermobileno.visibility = View.VISIBLE
            btntryagaincont.visibility = View.GONE
        }
        swipeContainer.isRefreshing = false

        // Stored statics mean this SIM was already activated, so the activation block is hidden
        // and sign-in reuses the stored verification ID.
        val statics = db!!.LoadUserStatics()
        if (statics != null) {
            // This sets the field; the local val below shadows it only inside this block.
            msimmobile = statics.mSIMMobile
            mobileactivated = true
            lrActivation.visibility = View.GONE
            val mvrerificationid = statics.mVerificationID!!
            val msimmobile = statics.mSIMMobile!!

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

        btnreqactivate.setOnClickListener {
            // When offline the refresh spinner is forced off. Otherwise it stays on as a busy
            // indicator while the code is requested.
            if (!DetectConnection.checkInternetConnection(context)) {
                errListener!!.onItemsRFragmentErListener(getString(R.string.nointernetconnection))

                swipeContainer.isRefreshing = false
            } else {
                swipeContainer.isRefreshing = true
                sendSMSAskForCode()
            }
        }


        btnconfirmsimno.setOnClickListener {

            val credential = etactivationcode.text.toString()
            signInWithPhoneAuthCredential(credential)

        }
        rdoGetMyLocation.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                LoadCurrentLocation()
            }
        }
        rdoSelectMapLocation.setOnCheckedChangeListener { buttonView, isChecked ->

            showMapDialog(activity, getString(R.string.chooselocation))

        }
        // registerForActivityResult must run before the fragment reaches STARTED. Moving these
        // registrations into a click handler throws IllegalStateException.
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
        multiplePermissionLauncher = registerForActivityResult(multiplePermissionsContract) {
            Log.d("PERMISSIONS", "Launcher result: $it")
            // A denial is only logged here and nothing is launched again.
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

               // Called after the loop even if the loop launched the request again.
               permittedlocationrequest()
            }
        }

        mFusedLocationClient =
            LocationServices.getFusedLocationProviderClient(view.context)

        locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_HIGH_ACCURACY,
            10000
        )                   // 10 seconds, in milliseconds
            .setMinUpdateIntervalMillis(5000)  // 5 second, in milliseconds
            .build()
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Only the first reported location is used
                for (location in locationResult.locations) {
                    mLongitude = location.longitude
                    mLatitude = location.latitude

                    // The text is latitude first, but showrdomap below takes longitude first.
                    tvchoosedlocvals.text = "$mLatitude,$mLongitude"

                    showrdomap(mLongitude.toString(), mLatitude.toString())

                    swipeContainer.isRefreshing = false
                    return
                }
            }
        }

        // Checking one radio unchecks the other, so these two listeners both fire and agree on the
        // final visibility.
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
        btnContinueRequest.setOnClickListener {

            // ANDROID_ID is read again on every tap. Cancel reuses whatever value continue or send
            // stored last.
            vDeviceID = Settings.Secure.getString(
                view.context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // Type 0 means not paying in advance. Otherwise the type and account text come from
            // whichever account radio is checked.
            var mPayType: Int = 0
            var mPayTypeVal: String = ""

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
                        errListener!!.onItemsRFragmentErListener(getString(R.string.errreadaccs))
                    }
                }


                // Payer names are read only for advance payment. Otherwise the fields keep their
                // earlier values.
                mFirstName = etFirstNamep.text.toString()
                mSecondName = etMiddleNamep.text.toString()
                mThirdName = etThirdNamep.text.toString()
                mLastName = etLastNamep.text.toString()
                // commit() writes synchronously on the main thread, once for each of the four
                // names.
                namesEditor.putString("chfirstname", mFirstName).commit()
                namesEditor.putString("chmiddlename", mSecondName).commit()
                namesEditor.putString("chthirdname", mThirdName).commit()
                namesEditor.putString("chlastname", mLastName).commit()
            }else {
                mPayType = 0
            }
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

            // The pending timer is stopped before reloading so it cannot fire against the new
            // load.
            if (requestdataTimer != null) {
                requestdataTimer!!.cancel()
                requestdataTimer = null
            }

            lnCancelled.visibility = View.GONE
            LoadCSItemsData(view.context, mpagename, mregion)

            isDataLoaded = true
        }

        btnCancelRequest.setOnClickListener {

            // The dialog cannot be cancelled, so only the two buttons below dismiss it.
            val permittedtocontinuealertbox = Dialog(activity!!)
            permittedtocontinuealertbox.requestWindowFeature(Window.FEATURE_NO_TITLE)
            permittedtocontinuealertbox.setCancelable(false)
            permittedtocontinuealertbox.setContentView(R.layout.dialogconfirmcancel)

            val mdialogtext: TextView =
                permittedtocontinuealertbox.findViewById(R.id.dialogtext)

            mdialogtext.text = getString(R.string.confirmcancelmsg)

            val btnokay: LinearLayout = permittedtocontinuealertbox.findViewById(R.id.btncontinue)
            btnokay.setOnClickListener {

                // The request ID goes as a string here, unlike the Int passed on continue.
                CallCancelRequestTaskK(db, view.context, vDeviceID, msimmobile, mRequestID.toString())
                permittedtocontinuealertbox.dismiss()

            }

            val btnno: LinearLayout = permittedtocontinuealertbox.findViewById(R.id.btncancel)

            btnno.setOnClickListener {
                permittedtocontinuealertbox.dismiss()
            }
            permittedtocontinuealertbox.show()


        }

        btnSendRequest.setOnClickListener {
            try {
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
                // The catch tells this case apart only by this exact message text, so the two
                // strings must change together.
                if (mTotalcost<mOurmincost){
                    throw Exception("less than mincost")
                }else {
                    vMobileNumber = msimmobile
                    vDeviceID = Settings.Secure.getString(
                        it.context.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    // A transport request carries an address and coordinates. Any other request
                    // sends an empty address and 0.0, 0.0.
                    var mTransporR: Boolean = if (rdoTransRequest.isChecked) {
                        true
                    } else {
                        false
                    }


                    if (mTransporR) {
                        mAddress = etAddress.text.toString()
                    } else {
                        mAddress = ""
                        // Zeroing the fields also drops the last fix, so a later transport request
                        // needs a new location.
                        mLatitude = 0.0
                        mLongitude = 0.0
                    }
                    val mrequestitemlist: MutableList<SRequestItem> = mutableListOf()

                    // The adapter must already be set, because !! throws otherwise and the send
                    // reports the generic error.
                    for (i in 0 until rcvRequestItems.adapter!!.itemCount) {


                        // Child view i and csrequestItemList[i] are read as the same item, so row
                        // order must match adapter order.
                        val item = rcvRequestItems.getChildAt(i)

                        val mchkbox = item.findViewById<CheckBox>(R.id.chkSelectItem)
                        val mselectedprice = item.findViewById<TextView>(R.id.PriceView)
                        val mselectedquantity = item.findViewById<EditText>(R.id.etQuantity)
                        val mremarks = item.findViewById<EditText>(R.id.etNote)


                        var mLRequestItem: SRequestItem
                        if (mchkbox.isChecked) {
                            mLRequestItem = SRequestItem()
                            mLRequestItem.setPageName(mpagename)
                            mLRequestItem.setItemEnTitle((rcvRequestItems.adapter as CSRequestItemsRecyclerViewDataAdapter).csrequestItemList[i].ItemEnTitle)
                            mLRequestItem.setItemArTitle((rcvRequestItems.adapter as CSRequestItemsRecyclerViewDataAdapter).csrequestItemList[i].ItemArTitle)
                            mLRequestItem.setMoreDetails(mremarks.text.toString())
                            // An empty or non-integer quantity on a checked row throws. The whole
                            // send is then dropped with the generic error.
                            mLRequestItem.setQuantity(mselectedquantity.text.toString().toInt())
                            mLRequestItem.setItemPrice(mselectedprice.text.toString().toDouble())
                            mLRequestItem.setItemID((rcvRequestItems.adapter as CSRequestItemsRecyclerViewDataAdapter).csrequestItemList[i].ItemID)
                            mLRequestItem.setID(-1)
                            mrequestitemlist.add(mLRequestItem)
                        }

                    }

                    // isShown is true only when the view and all its ancestors are visible.
                    // Otherwise the names go out empty.
                    if (trVName.isShown) {
                        mFirstName = etFirstName.text.toString()
                        mSecondName = etMiddleName.text.toString()
                        mLastName = etLastName.text.toString()
                    } else {
                        mFirstName = ""
                        mSecondName = ""
                        mLastName = ""
                    }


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
     * Empty until stored statics supply it. It is the mobile number used by send, continue and
     * cancel.
     */
    private var msimmobile: String = ""

}
