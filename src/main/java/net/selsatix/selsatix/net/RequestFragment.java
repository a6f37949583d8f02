/*
 * Builds a request screen for one page. It loads the page's orderable items and minimum cost from
 * a remote service, lets the visitor tick items and choose trace or transport with a delivery
 * point, sends the request and then follows its status. Every remote call uses one pattern: a
 * static result field in CSPageDBOpenHelper is set to the "START" marker, a loader thread is
 * started from a single-use executor, the worker sleeps in 5 ms steps until the field changes, and
 * a main-looper Handler deserializes the SoapObject into views. Once a request exists, a Timer
 * polls it every 20 seconds and a status switch decides which panels, buttons and map appear;
 * SeenComp with advance payment stops polling and shows payment accounts for the continue step.
 * The location comes from a map dialog or from the fused location provider after settings and
 * permission checks, and both paths write "latitude,longitude" into tvchoosedlocvals.
 */
package net.selsatix.selsatix.net;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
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
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * The host activity must implement OnItemsRFragmentErListener, because every error path here calls
 * errListener without a null check. OnSMSVLDListener is optional and only stored.
 */
public class RequestFragment extends Fragment {

    private static final int MY_PERMISSIONS_REQUEST_PhoneNO = 4020;
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * ARG_PARAM1 holds the page name in the four- and five-argument factories, but fills arlang in
     * the two-argument one, where ARG_PARAM2 is an int request ID. onCreate tells the layouts
     * apart only by how many entries the bundle holds.
     */
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    /**
     * Only the five-argument factory stores this key, so mregion keeps its default 0 for the other
     * factories until an item load parses a region into it.
     */
    private static final String ARG_PARAM5 = "passedregion";

    private static final String FBTAG = "PhoneAuthActivity";

    /**
     * Passed to every item adapter built here. It is read from ARG_PARAM2, or from ARG_PARAM1 when
     * the bundle holds exactly two entries.
     */
    private String arlang;
    private OnItemsRFragmentErListener errListener;

    CountDownTimer blocktimer;
    CSPageDBOpenHelper db;
    CallManagerAccountsTask rmaccsTask;
    CallRequestDataTask requestdatatask;
    CallCheckRequestExistTask checkrequestexisttask;
    CallCancelRequestTask requestcanceltask;
    CallContinueRequestTask requestcontinuetask;
    CallCSRequestSendItemsTask rsenditemsTask;
    CallCSRequestItemsTask ritemsTask;
    CSRequestItemsRecyclerViewDataAdapter iAdapter;
    SRequestItemsRecyclerViewDataAdapter iAdapterrdo;
    /**
     * Holds the map fragment set up last by showMapDialog or by showrdomap(String, String). Its id
     * decides whether either method sets up its map again or leaves the current one alone.
     */
    Fragment mapFragment;
    private OnSMSVLDListener smsListener;

    /**
     * Each Call...TaskReplace method puts a new main-looper Handler into its field before starting
     * its worker. The worker reads the field when it posts, so even after a newer call has
     * replaced it the result step still runs on the UI thread.
     */
    Handler CallCSRequestItemsTaskReplaceHandler;
    Handler CallCSRequestSendItemsTaskReplaceHandler;
    Handler CallCancelRequestTaskReplaceHandler;
    Handler CallCheckRequestExistTaskReplaceHandler;
    Handler CallContinueRequestTaskReplaceHandler;
    Handler CallManagerAccountsTaskReplaceHandler;
    Handler CallRequestDataTaskReplaceHandler;

    public String mcategoryname;
    public String mchcategoryname;
    public String mpagename;
    public int mregion;
    String mFirstName = "";
    String mSecondName = "";
    String mThirdName = "";
    String mLastName;
    String mAddress = "";
    /**
     * Delivery point in degrees. A map click or the first location result sets it, the send
     * handler zeroes it for trace requests, and it is sent as text through Double.toString, so 0
     * goes out as "0.0".
     */
    double mLongitude = 0;
    double mLatitude = 0;
    /**
     * Stays 0 until a request is known. A positive value from the two-argument factory makes
     * onCreateView open the read-only request view and start polling instead of loading the item
     * form. After a send or continue it takes the ID from the server's reply.
     */
    int mRequestID;
    int mcounterval = 120;
    String TAG = "PhoneActivityTAG";
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";
    String msimmobile = "";
    String mVerificationId;
    boolean gotpermission = false;
    PendingIntent sentPI;
    PendingIntent deliveredPI;
    BroadcastReceiver smsSentReceiver;
    BroadcastReceiver smsDeliveredReceiver;
    private static final int PERMISSION_REQUEST_CODE = 1;
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    LinearLayout btnSendRequest;
    LinearLayout btnContinueRequest;
    LinearLayout btnResendRequest;
    LinearLayout btnCancelRequest;
    LinearLayout btnShowVMap;
    LinearLayout btnreqactivate;
    LinearLayout btntryagain;
    LinearLayout btnconfirmsimno;
    EditText etFirstName;
    EditText etMiddleName;
    EditText etLastName;
    TextView tvFirstName;
    TextView tvMiddleName;
    TextView tvLastName;
    TextView tvupdatecsitemstimer;
    CardView tvupdatecsitemstimercont;
    TextView tvmobilenotimer;
    CardView tvmobilenotimercont;
    CardView lnmobilenumbercont;
    CardView btnreqactivatecont;
    boolean mobileactivated;
    EditText etFirstNamep;
    TextView tvFirstNamep;
    EditText etMiddleNamep;
    TextView tvMiddleNamep;
    EditText etThirdNamep;
    TextView tvThirdNamep;
    EditText etLastNamep;
    TextView tvLastNamep;
    EditText etAddress;
    EditText etactivationcode;
    EditText etmobileno;
    TextView tvAddress;
    TextView tvchoosedlocvals;
    public TextView tvMinCost;
    public TextView tvtotalcost;
    TextView tvtotalcostrdo;
    TextView tvCountDown;
    TextView tvNoItems;
    TextView tvpermissionrequired;
    LinearLayout editFormLayout;
    LinearLayout rdoFormLayout;
    LinearLayout lnEnterActivation;
    LinearLayout lnEntermobileno;
    LinearLayout lnExpectedContainer;

    RadioButton rdoTraceRequest;
    RadioButton rdoTransRequest;
    RadioButton rdoSelectMapLocation;
    RadioButton rdoGetMyLocation;
    RelativeLayout trAddress;
    LinearLayout trMap;
    RelativeLayout trVName;
    RelativeLayout rlbtnShowMapContainer;
    RelativeLayout rlMapReadOnly;
    RelativeLayout rlMinCost;
    LinearLayout lnStatusContainer;
    LinearLayout lnCancelled;
    CardView cvResendRequestCont;
    CardView cvCancelRequestCont;
    CardView cvContinueRequestCont;
    CardView btntryagaincont;
    CardView cvChoosedLocDataContainer;
    CardView tvnosmstimercont;
    RelativeLayout lrActivation;
    RelativeLayout rlpayinadvancecont;

    RecyclerView rcvRequestItems;
    RecyclerView rcvRequestItemsrdo;
    LinearLayout lnSearchTool;
    SearchView sv;
    SwipeRefreshLayout swipeContainer;


    RadioGroup rgPayMethoddis;
    RadioButton rdopayinadvancedis;
    RadioButton rdopaybyhanddis;
    RadioButton rdokarimifilled;
    RadioButton rdotadamunfilled;
    RadioButton rdobsirifilled;
    RadioButton rdoomqifilled;
    TextView tvkarimival;
    TextView tvtadamunval;
    TextView tvbsirival;
    TextView tvomqival;
    ImageView imgvStatus;
    TextView tvStatus;
    TextView tvexpecteddate;
    TextView tvmodifieddate;
    TextView tvnosmstimer;
    TextView tvnosmstimerDesc;
    ImageView imgnopullrefresh;

    /**
     * updatecsitemstimer reloads the item form after five minutes and cancelTimer runs the
     * two-minute wait after a cancel. Both are created inside main-thread callbacks, so their
     * ticks can update views.
     */
    CountDownTimer failedsigntimer;
    CountDownTimer cancelTimer;
    CountDownTimer updatecsitemstimer;

    String vMobileNumber;
    String vDeviceID;
    /**
     * Status poller. A null value means no polling is running. Most starters create it only when
     * it is null, so one poller runs at a time. Resend, a successful cancel, the SeenComp
     * advance-payment branch and onDetach cancel it and set it back to null.
     */
    Timer requestdataTimer;
    public SharedPreferences cPrefs;
    public SharedPreferences.Editor cEditor;
    /**
     * Stores the four payer names under chfirstname, chmiddlename, chthirdname and chlastname. The
     * continue button writes them and the SeenComp branch reads them back into the payment fields,
     * so the names survive between visits.
     */
    public SharedPreferences namesPrefs;
    public SharedPreferences.Editor namesEditor;
    public String simmobile;
    public String deviceid;

    /**
     * Stores five entries, so onCreate takes its first branch and also reads the region. For
     * example, a region of 3 here becomes mregion 3 and goes with every item load.
     */
    public static RequestFragment newInstance(String param1, String param2, String param3, String param4, int passedregion) {
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        args.putInt(ARG_PARAM5, passedregion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores four entries, so onCreate's second branch reads the four strings and mregion stays 0.
     */
    public static RequestFragment newInstance(String param1, String param2, String param3, String param4) {
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        args.putString(ARG_PARAM4, param4);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Stores two entries: ARG_PARAM1 fills arlang and ARG_PARAM2 is an int request ID. For
     * example, newInstance(x, 57) makes onCreate set mRequestID to 57, so onCreateView shows
     * request 57 read-only and polls it.
     */
    public static RequestFragment newInstance(String param1, int param2) {
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Branches on the bundle size, not on which keys are present. Five entries means the
        // region factory, three or four means the string factory, and exactly two means the
        // request-ID factory. With one entry or none every field keeps its default, so mpagename
        // stays null and onCreateView reports errshowingitems.
        if (getArguments() != null && getArguments().size() > 4) {
            arlang = getArguments().getString(ARG_PARAM2);
            mpagename = getArguments().getString(ARG_PARAM1);
            mcategoryname = getArguments().getString(ARG_PARAM3);
            mchcategoryname = getArguments().getString(ARG_PARAM4);
            mregion = getArguments().getInt(ARG_PARAM5);
        }
        else if (getArguments() != null && getArguments().size() > 2) {
            arlang = getArguments().getString(ARG_PARAM2);
            mpagename = getArguments().getString(ARG_PARAM1);
            mcategoryname = getArguments().getString(ARG_PARAM3);
            mchcategoryname = getArguments().getString(ARG_PARAM4);
        }
        else if (getArguments() != null && getArguments().size() == 2) {
            // In this layout ARG_PARAM1 holds arlang rather than the page name, so mpagename stays
            // null. The read-only path does not need it to poll.
            arlang = getArguments().getString(ARG_PARAM1);
            mRequestID = getArguments().getInt(ARG_PARAM2);
        }
    }

    /**
     * Builds a string of six uppercase letters. The loop runs for i from 1 through 6, and each
     * pass draws an index from 0 to 25 into the alphabet string.
     */
    private String getRandomchars() {
        Random r = new Random();
        String charsgenerated = "";
        String possibleLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        for (int i = 1; i < 7; i++) {
            char letter = possibleLetters.charAt(r.nextInt(26));
            Character c = letter;
            String s = "";
            if (c != null)
            {
                s = c.toString();
            }
            charsgenerated += s;
        }
        if (charsgenerated.length() < 6) {
            return "";
        }
        return charsgenerated;
    }
    public void sendSMSAskForCode() {
        etmobileno.getText().toString();
    }
    /**
     * Binds every view, then chooses what to load from local state. Without stored user statics
     * nothing is loaded. With them, a positive mRequestID opens the read-only request view with
     * polling, and otherwise the server is asked whether this page already has a request. The
     * listeners and both activity-result launchers are registered afterward. Registration here is
     * allowed because onCreateView runs before the fragment starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_request, parent, false);

        // All views are bound before any load starts, because the posted result steps and timers
        // touch these fields later on the UI thread.
        rdoGetMyLocation = (RadioButton) view.findViewById(R.id.rdoGetMyLocation);
        rdoSelectMapLocation = (RadioButton) view.findViewById(R.id.rdoSelectMapLocation);
        tvupdatecsitemstimercont=(CardView) view.findViewById(R.id.tvupdatecsitemstimercont);
        tvupdatecsitemstimer=(TextView) view.findViewById(R.id.tvupdatecsitemstimer);
        lnmobilenumbercont=(CardView) view.findViewById(R.id.lnmobilenumbercont);

        btnreqactivatecont=(CardView) view.findViewById(R.id.btnreqactivatecont);
        tvmobilenotimercont=(CardView) view.findViewById(R.id.tvmobilenotimercont);
        tvmobilenotimer=(TextView) view.findViewById(R.id.tvmobilenotimer);
        editFormLayout = (LinearLayout) view.findViewById(R.id.editFormLayout);
        rdoFormLayout=(LinearLayout) view.findViewById(R.id.rdoFormLayout);
        lnStatusContainer=(LinearLayout) view.findViewById(R.id.lnStatusContainer);
        lnExpectedContainer = (LinearLayout) view.findViewById(R.id.lnExpectedContainer);
        imgvStatus=(ImageView) view.findViewById(R.id.imgvStatus);
        tvStatus=(TextView) view.findViewById(R.id.tvStatus);
        imgnopullrefresh = (ImageView) view.findViewById(R.id.imgnopullrefresh);

        trAddress = (RelativeLayout) view.findViewById(R.id.trAddress);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        trMap = (LinearLayout) view.findViewById(R.id.trMap);
        rlbtnShowMapContainer = (RelativeLayout) view.findViewById(R.id.rlbtnShowMapContainer);
        rlMapReadOnly = (RelativeLayout) view.findViewById(R.id.rlMapReadOnly);
        trVName = (RelativeLayout) view.findViewById(R.id.trVName);
        cvChoosedLocDataContainer = (CardView) view.findViewById(R.id.cvChoosedLocDataContainer);
        tvchoosedlocvals = (TextView) view.findViewById(R.id.tvchoosedlocvals);

        etmobileno = (EditText) view.findViewById(R.id.etmobileno);
        etactivationcode = (EditText) view.findViewById(R.id.etactivationcode);
        lrActivation = (RelativeLayout) view.findViewById(R.id.lrActivation);
        lnEnterActivation = (LinearLayout) view.findViewById(R.id.lnEnterActivation);
        lnEntermobileno = (LinearLayout) view.findViewById(R.id.lnEntermobileno);
        tvtotalcost = (TextView) view.findViewById(R.id.tvtotalcost);
        rlMinCost = (RelativeLayout) view.findViewById(R.id.rlMinCost);
        tvMinCost = (TextView) view.findViewById(R.id.tvMinCost);
        btnSendRequest=(LinearLayout) view.findViewById(R.id.btnSendRequest);
        cvContinueRequestCont = (CardView) view.findViewById(R.id.cvContinueRequestCont);
        btnContinueRequest =(LinearLayout) view.findViewById(R.id.btnContinueRequest);
        cvResendRequestCont = (CardView) view.findViewById(R.id.cvResendRequestCont);
        btnResendRequest=(LinearLayout) view.findViewById(R.id.btnResendRequest);
        btnShowVMap =(LinearLayout) view.findViewById(R.id.btnShowVMap);
        btnreqactivate =(LinearLayout) view.findViewById(R.id.btnreqactivate);
        btnconfirmsimno =(LinearLayout) view.findViewById(R.id.btnconfirmsimno);
        etFirstName=(EditText) view.findViewById(R.id.etFirstName);
        etMiddleName=(EditText) view.findViewById(R.id.etMiddleName);
        etLastName=(EditText) view.findViewById(R.id.etLastName);
        tvFirstName=(TextView) view.findViewById(R.id.tvFirstName);
        tvMiddleName=(TextView) view.findViewById(R.id.tvMiddleName);
        tvLastName=(TextView) view.findViewById(R.id.tvLastName);
        etAddress = (EditText) view.findViewById(R.id.etAddress);
        rdoTraceRequest = (RadioButton) view.findViewById(R.id.rdotracerequest);
        rdoTransRequest=(RadioButton) view.findViewById(R.id.rdotransrequest);
        rcvRequestItems =(RecyclerView) view.findViewById(R.id.rcvRequestItems);
        rcvRequestItemsrdo =(RecyclerView) view.findViewById(R.id.rcvRequestItemsrdo);
        // This helper is passed to every remote call. LoadRequest and LoadSItemsData replace the
        // field with a new helper.
        db = new CSPageDBOpenHelper(getContext());

        lnSearchTool=(LinearLayout) view.findViewById(R.id.lnSearchTool);
        sv = (SearchView) view.findViewById(R.id.mSearch);
        swipeContainer = (SwipeRefreshLayout)
                view.findViewById(R.id.swipeContainer);

        cvCancelRequestCont =(CardView) view.findViewById(R.id.cvCancelRequestCont);
        btnCancelRequest =(LinearLayout) view.findViewById(R.id.btnCancelRequest);
        rgPayMethoddis = (RadioGroup) view.findViewById(R.id.rgPayMethoddis);
        rdopaybyhanddis = (RadioButton) view.findViewById(R.id.rdopaybyhanddis);
        rdopayinadvancedis = (RadioButton) view.findViewById(R.id.rdopayinadvancedis);
        rlpayinadvancecont = (RelativeLayout) view.findViewById(R.id.rlpayinadvancecont);
        rdokarimifilled = (RadioButton) view.findViewById(R.id.rdokarimifilled);
        tvkarimival = (TextView) view.findViewById(R.id.tvkarimival);
        rdotadamunfilled = (RadioButton) view.findViewById(R.id.rdotadamunfilled);
        tvtadamunval = (TextView) view.findViewById(R.id.tvtadamunval);
        rdoomqifilled = (RadioButton) view.findViewById(R.id.rdoomqifilled);
        rdobsirifilled = (RadioButton) view.findViewById(R.id.rdobsirifilled);
        tvomqival = (TextView) view.findViewById(R.id.tvomqival);
        tvbsirival = (TextView) view.findViewById(R.id.tvbsirival);


        etFirstNamep=(EditText) view.findViewById(R.id.etFirstNamep);
        tvFirstNamep=(TextView) view.findViewById(R.id.tvFirstNamep);
        etMiddleNamep=(EditText) view.findViewById(R.id.etMiddleNamep);
        tvMiddleNamep=(TextView) view.findViewById(R.id.tvMiddleNamep);
        etThirdNamep=(EditText) view.findViewById(R.id.etThirdNamep);
        tvThirdNamep=(TextView) view.findViewById(R.id.tvThirdNamep);
        etLastNamep=(EditText) view.findViewById(R.id.etLastNamep);
        tvLastNamep=(TextView) view.findViewById(R.id.tvLastNamep);
        tvCountDown = (TextView) view.findViewById(R.id.tvCountDown);
        lnCancelled = (LinearLayout) view.findViewById(R.id.lnCancelled);
        tvNoItems = (TextView) view.findViewById(R.id.tvNoItems);
        tvtotalcostrdo = (TextView) view.findViewById(R.id.tvtotalcostrdo);
        tvnosmstimercont = (CardView) view.findViewById(R.id.tvnosmstimercont);
        tvnosmstimer = (TextView) view.findViewById(R.id.tvnosmstimer);
        tvnosmstimerDesc = (TextView) view.findViewById(R.id.tvnosmstimerDesc);
        btntryagaincont=(CardView) view.findViewById(R.id.btntryagaincont);
        btntryagain=(LinearLayout) view.findViewById(R.id.btntryagain);

        tvexpecteddate = (TextView) view.findViewById(R.id.tvexpecteddate);
        tvmodifieddate = (TextView) view.findViewById(R.id.tvmodifieddate);

        // Goes back from the activation-code step to the mobile-number step and hides the
        // try-again button.
        btntryagain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                lnEnterActivation.setVisibility(View.GONE);
                lnEntermobileno.setVisibility(View.VISIBLE);
                btntryagaincont.setVisibility(View.GONE);
            }
        });

        swipeContainer.setRefreshing(false);
        CSUserStatics userstatics;
        // Stored user statics decide everything below. When LoadUserStatics returns null, no item
        // list, request or poller is loaded, and lrActivation keeps the visibility the layout
        // gives it.
        userstatics = db.LoadUserStatics();
        if (userstatics != null) {
            msimmobile = userstatics.getMSIMMobile();
            mobileactivated=true;
            lrActivation.setVisibility(View.GONE);
            // This ANDROID_ID string identifies the device to the service in every request call,
            // together with msimmobile.
            vDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (mRequestID > 0) {
                // Cancelled so that a pending five-minute item reload cannot replace the read-only
                // view with the item form.
                if (updatecsitemstimer != null) {
                    updatecsitemstimer.cancel();
                }
                rdoFormLayout.setVisibility(View.VISIBLE);
                editFormLayout.setVisibility(View.GONE);
                if (requestdataTimer == null)
                {
                    requestdataTimer = new Timer();
                    TimerTask doAsynchronousTask = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread. CallRequestDataTaskReplace waits on
                            // its own executor and posts its view updates to the main looper, so
                            // this thread never touches views.
                            CallRequestDataTaskReplace(db, getContext(), mpagename, mregion, vDeviceID, msimmobile, Integer.toString(mRequestID));
                        }
                    };
                    // The first poll runs after 1 second and later polls run about every 20
                    // seconds. Each run only hands work to a new executor, so runs stay short.
                    requestdataTimer.schedule(doAsynchronousTask, 1000, 20000);
                }
                // Shows the items already stored locally for this request while the first poll is
                // still pending.
                LoadSItemsData(getActivity(), mRequestID);
                isDataLoaded = true;
            }
            else {
                if (mpagename != null) {
                    if (!mpagename.isEmpty()) {
                        // Asks the server whether this device and number already have a request
                        // for the page. A null reply falls through to the item form, and a
                        // non-null reply switches to the request view.
                        CallCheckRequestExistTaskReplace(db, getContext(), mpagename, vDeviceID, msimmobile);
                    } else {
                        errListener.onItemsRFragmentErListener(getString(R.string.errshowingitems));
                    }
                } else {
                    errListener.onItemsRFragmentErListener(getString(R.string.errshowingitems));
                }

            }
        }
       tvmobilenotimercont.setVisibility(View.GONE);
        // The preferences are opened after the load calls above. That is enough for the SeenComp
        // branch, which reads namesPrefs later in a posted main-thread step, after this method has
        // returned.
        cPrefs = getActivity().getSharedPreferences("themecolor", Context.MODE_PRIVATE);
        cEditor = cPrefs.edit();
        namesPrefs = getActivity().getSharedPreferences("usernames", Context.MODE_PRIVATE);
        namesEditor = namesPrefs.edit();


        btnreqactivate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(DetectConnection.checkInternetConnection(getContext())){
                    swipeContainer.setRefreshing(true);
                    sendSMSAskForCode();
                }
                else {
                    // no internet

                    errListener.onItemsRFragmentErListener(getString(R.string.nointernetconnection));
                    swipeContainer.setRefreshing(false);

                }

            }
        });
        btnconfirmsimno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                etactivationcode.getText().toString();
            }
        });

        // Checking "my location" starts the settings and permission chain in
        // permittedlocationrequest. The coordinates arrive later in locationCallback.
        rdoGetMyLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LoadCurrentLocation();
                }
            }
        });
        // Checking "map location" opens the picker dialog. The point arrives through the map click
        // listener, which also closes the dialog.
        rdoSelectMapLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showMapDialog( getActivity(), getString(R.string.chooselocation));
                }
            }
        });


        // Receives the result of the system dialog that permittedlocationrequest opens when
        // location settings need a change. RESULT_OK runs the chain again, and this time the
        // settings check passes. RESULT_CANCELED only reports locsetfailed, and other codes do
        // nothing.
        locationsettingsdialogresultlauncher =
                registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                        result -> {
                            int resultcode = result.getResultCode();
                            switch (resultcode)
                            {
                                case Activity.RESULT_OK:
                                    errListener.onItemsRFragmentErListener(getString(R.string.locsetsuccess));
                                    LoadCurrentLocation();
                                    // All required changes were successfully made
                                    break;
                                case Activity.RESULT_CANCELED:
                                    errListener.onItemsRFragmentErListener(getString(R.string.locsetfailed));
                                    // The user was asked to change settings, but chose not to
                                    break;
                                default:
                                    break;
                            }
                        });

        // Registered while the view is created, before the fragment starts, as the Activity Result
        // API requires.
        multiplePermissionsContract = new ActivityResultContracts.RequestMultiplePermissions();
        multiplePermissionLauncher = registerForActivityResult(
                multiplePermissionsContract,
                isGranted -> {
                    Log.d("PERMISSIONS", "Launcher result: " + isGranted.toString());
                    // When any permission is refused, only a log line is written and no location
                    // is requested.
                    if (isGranted.containsValue(false)) {
                        Log.d("PERMISSIONS", "At least one of the permissions was not granted, launching again...");
                    }
                    else {
                        // When all permissions are granted, each one is checked again and the
                        // dialog relaunched for any that is still missing. Then the settings check
                        // runs once more, and it requests updates only when every permission in
                        // PERMISSIONS is held.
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

        // High-accuracy updates with a 10-second interval and a 5-second minimum. The callback
        // removes itself after the first location, so each request yields one location.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(view.getContext());
        locationRequest = new LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                10 * 1000)
                .setMinUpdateIntervalMillis(5000)
                .build();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // A null result only stops the spinner and leaves the updates registered.
                if (locationResult == null) {
                    swipeContainer.setRefreshing(false);
                    return;
                }
                // only the first reported location is used
                for (Location location : locationResult.getLocations()) {
                    mLongitude = location.getLongitude();
                    mLatitude = location.getLatitude();
                    // Written as "latitude,longitude", the same format the map click writes and
                    // showrdomap() splits again.
                    tvchoosedlocvals.setText(Double.toString(mLatitude) + "," + Double.toString(mLongitude));
                    // showrdomap(String, String) takes longitude first, so the arguments go in
                    // that order here.
                    showrdomap(Double.toString(mLongitude),Double.toString(mLatitude));
                    swipeContainer.setRefreshing(false);
                    // Removing this callback inside its own call ends the updates after one
                    // location. The spinner started in permittedlocationrequest stops just above.
                    mFusedLocationClient.removeLocationUpdates(this);
                    break;
                }
            };
        };


        // Transport shows the address and map rows. The send handler reads etAddress and the
        // stored point only while this button is checked.
        rdoTransRequest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    trAddress.setVisibility(View.VISIBLE);
                    trMap.setVisibility(View.VISIBLE);
                } else {
                    trAddress.setVisibility(View.GONE);
                    trMap.setVisibility(View.GONE);
                }
            }
        });
        // Trace hides the same rows. Both buttons get a check change whenever the choice flips,
        // and the two listeners set the same state, so the rows end up matching whichever button
        // is checked.
        rdoTraceRequest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    trAddress.setVisibility(View.GONE);
                    trMap.setVisibility(View.GONE);
                } else {
                    trAddress.setVisibility(View.VISIBLE);
                    trMap.setVisibility(View.VISIBLE);
                }
            }
        });

        // Sends the pay method and account for a request in the SeenComp state. The codes are 1
        // for rdokarimifilled, 2 for rdotadamunfilled, 4 for rdoomqifilled and 5 for
        // rdobsirifilled. For example, with rdoomqifilled checked, the text of tvomqival goes out
        // with code 4.
        btnContinueRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String selectedacc="";
                int paymethod=0;
                // Without advance payment the method stays 0 and the account stays empty. The
                // names sent are whatever mFirstName through mLastName last held.
                if (rdopayinadvancedis.isChecked()) {
                    if (rdokarimifilled.isChecked()) {
                        selectedacc=tvkarimival.getText().toString();
                        paymethod = 1;

                    } else if (rdotadamunfilled.isChecked()) {
                        selectedacc=tvtadamunval.getText().toString();
                        paymethod = 2;
                    } else if (rdoomqifilled.isChecked()) {
                        selectedacc=tvomqival.getText().toString();
                        paymethod = 4;
                    } else if (rdobsirifilled.isChecked()) {
                        selectedacc=tvbsirival.getText().toString();
                        paymethod = 5;
                    } else {
                        errListener.onItemsRFragmentErListener(getString(R.string.errreadaccs));
                        return;
                    }

                    // The four payer fields are read only on the advance-payment path.
                    mFirstName = etFirstNamep.getText().toString();
                    mSecondName = etMiddleNamep.getText().toString();
                    mThirdName = etThirdNamep.getText().toString();
                    mLastName = etLastNamep.getText().toString();
                    // Each name is committed to namesPrefs, so the SeenComp branch can refill the
                    // fields the next time this request is shown.
                    namesEditor.putString("chfirstname",mFirstName).commit();
                    namesEditor.putString("chmiddlename",mSecondName).commit();
                    namesEditor.putString("chthirdname",mThirdName).commit();
                    namesEditor.putString("chlastname",mLastName).commit();
                }

                CallContinueRequestTaskReplace(db, getContext(), mpagename, vDeviceID, msimmobile,mRequestID, paymethod,selectedacc,mFirstName,mSecondName,mThirdName,mLastName);
            }
        });
        // Starts over with a new request: polling for the old one stops, the cancelled panel
        // hides, and the item form loads again.
        btnResendRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (requestdataTimer != null)
                {
                    requestdataTimer.cancel();
                    requestdataTimer = null;
                }
                lnCancelled.setVisibility(View.GONE);
                LoadCSItemsData(getContext(), mpagename, mregion);
                isDataLoaded = true;
            }
        });
        // Asks for confirmation in a non-cancelable dialog. Only the continue button sends the
        // cancel, using the request ID in mRequestID and the device ID last stored in vDeviceID.
        btnCancelRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Dialog dialog = new Dialog( getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.dialogconfirmcancel);
                TextView dialogtext = (TextView) dialog.findViewById(R.id.dialogtext);
                dialogtext.setText(getString(R.string.confirmcancelmsg));
                LinearLayout btncontinue = (LinearLayout) dialog.findViewById(R.id.btncontinue);
                btncontinue.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        CallCancelRequestTaskReplace(db,getContext(), vDeviceID, msimmobile, Integer.toString(mRequestID));
                        dialog.dismiss();
                    }
                });

                LinearLayout btncancel = (LinearLayout) dialog.findViewById(R.id.btncancel);
                btncancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

            }
        });

        // Checks the total against the minimum, gathers the checked rows and sends a
        // CSSentRequest. Any exception, including a parse failure on a cost, quantity or price
        // text, ends in errsendrequestf. The only exception is the minimum-cost one, which gives
        // errmincost.
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // Both costs are parsed from text views: each item load resets tvtotalcost to
                    // "0.0" and sets tvMinCost from the reply. For example, a total of 40.0
                    // against a minimum of 50.0 throws, and the catch maps that message to
                    // errmincost.
                    final double totalcost = (tvtotalcost.getText() != null ? Double.parseDouble(tvtotalcost.getText().toString()) : Double.parseDouble("0.0"));
                    final double mincost = (tvMinCost.getText() != null ? Double.parseDouble(tvMinCost.getText().toString()) : Double.parseDouble("0.0"));
                    if (totalcost < mincost) {
                        throw new Exception("less than mincost");
                    }

                    // The number sent is msimmobile from the stored user statics, not the text
                    // typed into etmobileno.
                    vMobileNumber=msimmobile;
                vDeviceID = Settings.Secure.getString(view.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    boolean mtransport;
                    mtransport = rdoTransRequest.isChecked();
                    // For a trace request the address and point are cleared, so the server
                    // receives "", "0.0" and "0.0".
                    if (mtransport) {
                        mAddress = etAddress.getText().toString();

                    } else {
                        mAddress = "";
                        mLatitude = 0;
                        mLongitude = 0;
                    }
                    ArrayList<SRequestItem> sRequestItems;
                    sRequestItems = new ArrayList<SRequestItem>();
                    // Counts items from the adapter. Each index is matched to the child view at
                    // the same index and to the adapter's csrequestItemList entry at that index.
                    // Only rows with a ticked checkbox become items, each with ID -1 and the row's
                    // quantity, price and note.
                    for (int i = 0;i < rcvRequestItems.getAdapter().getItemCount(); i++) {
                        CheckBox chkSelectItem=rcvRequestItems.getChildAt(i).findViewById(R.id.chkSelectItem);
                        TextView PriceView=rcvRequestItems.getChildAt(i).findViewById(R.id.PriceView);
                        EditText etQuantity=rcvRequestItems.getChildAt(i).findViewById(R.id.etQuantity);
                        EditText etNote=rcvRequestItems.getChildAt(i).findViewById(R.id.etNote);
                        if (chkSelectItem.isChecked()) {
                            SRequestItem sRequestItem = new SRequestItem();
                            sRequestItem.setPageName(mpagename);
                            sRequestItem.setItemEnTitle(((CSRequestItemsRecyclerViewDataAdapter) rcvRequestItems.getAdapter()).csrequestItemList.get(i).ItemEnTitle);
                            sRequestItem.setItemArTitle(((CSRequestItemsRecyclerViewDataAdapter) rcvRequestItems.getAdapter()).csrequestItemList.get(i).ItemArTitle);
                            sRequestItem.setMoreDetails(etNote.getText().toString());
                            sRequestItem.setQuantity(Integer.parseInt(etQuantity.getText().toString()));
                            sRequestItem.setItemPrice(Double.parseDouble(PriceView.getText().toString()));
                            sRequestItem.setItemID(((CSRequestItemsRecyclerViewDataAdapter) rcvRequestItems.getAdapter()).csrequestItemList.get(i).ItemID);
                            sRequestItem.setID(-1);
                            sRequestItems.add(sRequestItem);
                        }
                    }
                    // Names are sent only while the name row is on screen. The item load shows
                    // trVName when the page's reply sets RequireVName.
                    if (trVName.isShown()) {
                        mFirstName = etFirstName.getText().toString();
                        mSecondName = etMiddleName.getText().toString();
                        mLastName = etLastName.getText().toString();
                    }
                    else {
                        mFirstName = "";
                        mSecondName = "";
                        mLastName = "";
                    }
                    // mThirdName is passed as it stands, since this handler never sets it.
                    CSSentRequest mcsntreq = new CSSentRequest(mpagename, totalcost, vDeviceID, vMobileNumber, mFirstName, mSecondName, mThirdName, mLastName,mtransport, Double.toString(mLatitude),Double.toString(mLongitude),mAddress, sRequestItems);
                    // Hands off to the sender. The view switches to the read-only request only
                    // after the sender's reply arrives.
                    CallCSRequestSendItemsTaskReplace(db, view.getContext(),mcsntreq);
                } catch (Exception e) {
                    if (e.getMessage().equals("less than mincost")) {
                        errListener.onItemsRFragmentErListener(getString(R.string.errmincost));
                    } else {
                        errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf));
                    }
                }
            }
        });

        return view;
    }
    /**
     * Pads a number to two digits: 0 gives "00", 7 gives "07" and 42 gives "42".
     */
    private String twoDigitString(long number) {
        if (number == 0) {
            return "00";
        } else if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    /**
     * Optional second host callback. onAttach stores it in smsListener when the host implements
     * it, and onDetach clears it.
     */
    public interface OnSMSVLDListener {
        void onSMSVLDListener(Fragment fragment);
    }
    /**
     * onCreateView assigns these launchers. PERMISSIONS lists coarse and fine location, and both
     * the settings callback and the permission result check them one by one.
     */
    ActivityResultLauncher<IntentSenderRequest> locationsettingsdialogresultlauncher;
    private ActivityResultLauncher<String[]> multiplePermissionLauncher;
    private ActivityResultContracts.RequestMultiplePermissions multiplePermissionsContract;
    final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Entry point of the location chain, used by the "my location" radio button and after a
     * successful settings dialog.
     */
    private void LoadCurrentLocation() {
        permittedlocationrequest();
    }

    /**
     * Asks the settings client whether locationRequest can be met. On success it checks both
     * permissions: if all are held it requests updates on the main looper and starts the spinner,
     * and otherwise it launches the permission dialog. If settings need a change it opens the
     * resolution through locationsettingsdialogresultlauncher. If no change is possible it reports
     * locsetnogps.
     */
    private void permittedlocationrequest() {
        LocationSettingsRequest.Builder builder =
                new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        SettingsClient client = LocationServices.getSettingsClient(getActivity());
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                try {
                    // getResult throws ApiException when the settings are not met, which sends
                    // control to the catch below.
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                    if (PERMISSIONS != null) {
                        boolean isGranted = true;
                        for (String permission : PERMISSIONS) {
                            if (ActivityCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                                isGranted = false;
                                multiplePermissionLauncher.launch(PERMISSIONS);
                                Log.d("PERMISSIONS", "Permission is not granted: " + permission);
                            }
                            Log.d("PERMISSIONS", "Permission already granted: " + permission);
                        }
                        // updates are requested again from the permission result once granted
                        if (isGranted) {
                            // Uses the main looper, so locationCallback runs on the UI thread and
                            // can update views directly.
                            mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper());

                            swipeContainer.setRefreshing(true);
                        }
                    }
                    // Location settings are satisfied and you can make a location request
                } catch (ApiException exception) {
                    switch (exception.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // you can prompt user to satisfy location settings
                            try {
                                ResolvableApiException resolvable = (ResolvableApiException) exception;
                                // The resolution from the exception is wrapped in an
                                // IntentSenderRequest so the launcher registered in onCreateView
                                // can show the system dialog and report the result back.
                                IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(resolvable.getResolution()).build();
                                locationsettingsdialogresultlauncher.launch(intentSenderRequest);
                            } catch (Exception e) {
                                errListener.onItemsRFragmentErListener(getString(R.string.locsetnogps));
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            errListener.onItemsRFragmentErListener(getString(R.string.locsetnogps));
                            break;
                        // Any other status code is ignored, and the spinner is left as it was.
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Keeps the host as each listener it implements. A host that implements neither leaves both
     * fields null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnItemsRFragmentErListener) {
            errListener = (OnItemsRFragmentErListener) context;
        }
        if (context instanceof OnSMSVLDListener) {
            smsListener = (OnSMSVLDListener) context;
        }


    }

    /**
     * The String overload carries a localized message for every error and notice raised in this
     * class.
     */
    public interface OnItemsRFragmentErListener {
        void onItemsRFragmentErListener();
        void onItemsRFragmentErListener(String error);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        errListener = null;
        smsListener=null;
        // Polling and location updates end with the fragment.
        if (requestdataTimer != null)
        {
            requestdataTimer.cancel();
            requestdataTimer = null;
        }
        if (mFusedLocationClient != null) {
            mFusedLocationClient.removeLocationUpdates(locationCallback);
        }
    }



    /**
     * Reads the page's front sent request from the local database through a new helper, which also
     * replaces the shared db field.
     */
    private CSSentRequest LoadRequest(Context context, String pagename) {
        db = new CSPageDBOpenHelper(context);
        return db.FrontCSSentRequest(pagename);
    }

    /**
     * Shows the locally stored items of one request in the read-only list. A database exception is
     * swallowed, and a null or empty result binds nothing, so in those cases the list keeps its
     * old contents.
     */
    private void LoadSItemsData(Context context, int mrequestid) {
        List<SRequestItem> ritems = null;
        db = new CSPageDBOpenHelper(context);

        try {
            ritems = db.FrontSRequestItems(mrequestid);
        } catch (Exception ex) {

        }

        if (ritems != null)
            if (ritems.size() > 0) {
                // The read-only adapter receives the page name, arlang and mregion along with the
                // items, just as the poll and send steps build it.
                iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(ritems,mpagename,arlang,mregion);

                rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(context));
                rcvRequestItemsrdo.setAdapter(iAdapterrdo);
            }
    }

    /**
     * Picker dialog. The map is looked up in the activity's fragment manager under R.id.map, and
     * the click listener is installed whenever mapFragment does not hold that map. mapFragment is
     * shared with the two-argument showrdomap, which sets it to maprdo.
     */
    public void showMapDialog( Activity activity,String title) {
        final Dialog dialog = new Dialog(activity,R.style.MapDialog);
        dialog.setTitle(getString(R.string.chooselocation));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogmaplocation);
        try {
            if (mapFragment == null || mapFragment.getId() != R.id.map) {
                mapFragment = (SupportMapFragment) (getActivity().getSupportFragmentManager().findFragmentById(R.id.map));
                ((SupportMapFragment) mapFragment).getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        // The camera starts at this fixed point at zoom 15 until the visitor
                        // clicks.
                        LatLng TOWER = new LatLng(15.94608245, 48.77996132);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(   TOWER, 15));
                        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                            @Override
                            public void onMapClick(LatLng latLng) {
                                mLatitude = latLng.latitude;
                                mLongitude = latLng.longitude;
                                cvChoosedLocDataContainer.setVisibility(View.VISIBLE);
                                tvchoosedlocvals.setText(Double.toString(mLatitude) + "," + Double.toString(mLongitude));
                                showrdomap();
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            // When the map fragment cannot be found or set up, a message is reported, but the
            // dialog below is still shown with its cancel button.
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة");
        }
        LinearLayout btncancel = (LinearLayout) dialog.findViewById(R.id.btncancel);
        btncancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a display-only map with a marker at zoom 15. The arguments are strings with longitude
     * first and latitude second, while LatLng takes latitude first. For example ("30.5", "10.25")
     * puts the marker at latitude 10.25, longitude 30.5. Setup is skipped only while mapFragment
     * already holds maprdo.
     */
    private void showrdomap( String mlongitude ,String mlatitude  ) {
        try {
            rlMapReadOnly.setVisibility(View.VISIBLE);

            if (mapFragment == null || mapFragment.getId() != R.id.maprdo) {
                mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.maprdo);
                ((SupportMapFragment) mapFragment).getMapAsync(new OnMapReadyCallback() {
                    @Override
                    public void onMapReady(GoogleMap mMap) {
                        // Longitude and latitude are parsed only when the map is ready, and LatLng
                        // receives them latitude first.
                        LatLng TOWER = new LatLng(Double.valueOf(mlatitude), Double.valueOf(  mlongitude));

                        mMap.addMarker(new MarkerOptions().position(TOWER).title(""));
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(   TOWER, 15));
                    }
                });

                // Makes the map view ignore clicks. This runs right after getMapAsync, before the
                // map is ready.
                mapFragment.getView().setClickable(false);
            }

        } catch (Exception e) {
            // When setup fails, for example because the child manager has no maprdo fragment, the
            // map area is hidden again and a message is reported.
            rlMapReadOnly.setVisibility(View.GONE);
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة");
        }
    }

    /**
     * Redraws the read-only map from the text in tvchoosedlocvals. For example, "10.25,30.5"
     * splits at the first comma into latitude 10.25 and longitude 30.5, and the whole text becomes
     * the marker title.
     */
    private void showrdomap() {
        try {
            rlMapReadOnly.setVisibility(View.VISIBLE);

            // maprdo is nested in this fragment's layout, so it lives in the child fragment
            // manager. It does not use the shared mapFragment, so each call redraws the marker at
            // the current point.
            SupportMapFragment rdoMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.maprdo);
            rdoMapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap mMap) {
                    String mLongitude = "";
                    String mLatitude = "";
                    String mlocation = "";
                    if (tvchoosedlocvals.getText() != null)
                        mlocation = tvchoosedlocvals.getText().toString();
                    mLatitude = mlocation.substring(0, mlocation.indexOf(','));
                    mLongitude = mlocation.substring(mlocation.indexOf(',') + 1);
                    LatLng TOWER = new LatLng(Double.valueOf(mLatitude), Double.valueOf(  mLongitude));

                    // Clearing first removes the marker of an earlier pick, so only the latest
                    // point is shown.
                    mMap.clear();
                    mMap.addMarker(new MarkerOptions().position(TOWER).title(mlocation));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(   TOWER, 15));
                }
            });

            rdoMapFragment.getView().setClickable(false);

        } catch (Exception e) {
            rlMapReadOnly.setVisibility(View.GONE);
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة");
        }
    }


    boolean isDataLoaded;
    /**
     * Loads the page's item list for the request form when a connection is available. Otherwise it
     * hides every content panel and tvNoItems and reports nointernetconnection. It is called on
     * Resend, after the cancel countdown, when the item refresh timer ends, and when no request
     * exists.
     */
    private void LoadCSItemsData(Context context, String mpagename, int mregion) {
        if (DetectConnection.checkInternetConnection(context)) {
            swipeContainer.setRefreshing(true);

            CallCSRequestItemsTaskReplace(db, context, mpagename, Integer.toString(mregion));
        } else {
            // no internet
            tvNoItems.setVisibility(View.GONE);
            lnCancelled.setVisibility(View.GONE);
            rlMinCost.setVisibility(View.GONE);
            rdoFormLayout.setVisibility(View.GONE);
            editFormLayout.setVisibility(View.GONE);
            errListener.onItemsRFragmentErListener(getString(R.string.nointernetconnection));
        }
    }

    /**
     * Fetches the payment accounts for one request and shows a radio button and value for each
     * account that is non-empty. When deserializing fails, it hides the content panels, shows the
     * pull-to-refresh image and reports errreadaccs. In every case the spinner stops.
     */
    private void  CallManagerAccountsTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm,String updatedrequestid) {

        SManagerAccountsLoader rmaccsl = new SManagerAccountsLoader();
        // Set before the worker starts, because the wait loop below ends as soon as the field
        // holds anything other than this marker.
        CSPageDBOpenHelper.rmanageraccsrslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        // Bound to the main looper, so the posted step runs on the UI thread even when this method
        // is reached from a Timer thread.
        CallManagerAccountsTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // No further task is queued, so the worker thread ends after this one.
                myExecutor.shutdown();

                try {
                    rmaccsl.requestid = Integer.parseInt(updatedrequestid);

                    rmaccsl.join();
                    rmaccsl.start();
                } catch (InterruptedException e) {
                    // An interrupted join leaves an empty string. That ends the wait, and the
                    // SoapObject cast in the posted step then fails into the catch.
                    CSPageDBOpenHelper.rmanageraccsrslt = "";
                }
                // wait until the loader thread replaces the START marker with its result
                while (CSPageDBOpenHelper.rmanageraccsrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.rmanageraccsrslt = "";
                    }
                }
                // The result is read from the shared static field only after the wait has ended.
                // The cast to SoapObject and all view changes happen on the main thread.
                CallManagerAccountsTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SManagerAccounts smanageraccs;
                            smanageraccs = new SManagerAccounts();
                            Deserialization deserbj = new Deserialization();
                            deserbj.SoapDeserialize(smanageraccs, (SoapObject) CSPageDBOpenHelper.rmanageraccsrslt);
                            // All four accounts follow the same rule: a null or empty value hides
                            // its radio and value, and anything else shows both and sets the value
                            // text.
                            String vKarimiAcc = smanageraccs.KarimiAcc;
                            if (vKarimiAcc != null && !vKarimiAcc.isEmpty()) {
                                rdokarimifilled.setVisibility(View.VISIBLE);
                                tvkarimival.setVisibility(View.VISIBLE);
                                tvkarimival.setText(vKarimiAcc);
                            }
                            else {
                                rdokarimifilled.setVisibility(View.GONE);
                                tvkarimival.setVisibility(View.GONE);
                            }

                            String vOmqiAcc = smanageraccs.OmqiAcc;
                            if (vOmqiAcc != null && !vOmqiAcc.isEmpty()) {
                                rdoomqifilled.setVisibility(View.VISIBLE);
                                tvomqival.setVisibility(View.VISIBLE);
                                tvomqival.setText(vOmqiAcc);
                            }
                            else {
                                rdoomqifilled.setVisibility(View.GONE);
                                tvomqival.setVisibility(View.GONE);
                            }

                            String vBsiriAcc = smanageraccs.BsiriAcc;
                            if (vBsiriAcc != null && !vBsiriAcc.isEmpty()) {
                                rdobsirifilled.setVisibility(View.VISIBLE);
                                tvbsirival.setVisibility(View.VISIBLE);
                                tvbsirival.setText(vBsiriAcc);
                            }
                            else {
                                rdobsirifilled.setVisibility(View.GONE);
                                tvbsirival.setVisibility(View.GONE);
                            }

                            String vTadamunAcc = smanageraccs.TadamunAcc;
                            if (vTadamunAcc != null && !vTadamunAcc.isEmpty()) {
                                rdotadamunfilled.setVisibility(View.VISIBLE);
                                tvtadamunval.setVisibility(View.VISIBLE);
                                tvtadamunval.setText(vTadamunAcc);
                            }
                            else {
                                rdotadamunfilled.setVisibility(View.GONE);
                                tvtadamunval.setVisibility(View.GONE);
                            }
                            // Success hides the pull-to-refresh image. A failure shows it instead
                            // through showrefreshimage.
                            hiderefreshimage();
                        } catch (Exception ex) {
                            editFormLayout.setVisibility(View.GONE);
                            rdoFormLayout.setVisibility(View.GONE);
                            rlMinCost.setVisibility(View.GONE);
                            lnCancelled.setVisibility(View.GONE);
                            tvNoItems.setVisibility(View.GONE);
                            showrefreshimage();
                            errListener.onItemsRFragmentErListener(getString(R.string.errreadaccs));
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Loads the page's orderable items for a region, together with the minimum cost and whether a
     * name is required. The items are saved locally, bound back from the database, and reloaded
     * every five minutes by updatecsitemstimer while the form stays up.
     */
    private void CallCSRequestItemsTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm,String mpagename, String regionv) {
        RequestItemsLoader ritemsl = new RequestItemsLoader();
        CSPageDBOpenHelper.ritemsrslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        CallCSRequestItemsTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                myExecutor.shutdown();
                try {
                    // The region is parsed on the worker and written into the fragment's mregion,
                    // which the refresh timer below passes on.
                    mregion = Integer.parseInt(regionv);

                    ritemsl.pagename = mpagename;
                    ritemsl.region = mregion;

                    ritemsl.join();
                    ritemsl.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.ritemsrslt = "START";
                }
                // Compares references, so the wait depends on the marker being the same "START"
                // literal assigned above. Any other object, including the loader's result, ends
                // the loop.
                while (CSPageDBOpenHelper.ritemsrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.ritemsrslt = "";
                    }
                }
                CallCSRequestItemsTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The total is reset before the new list is bound, so a total from an
                            // earlier list never meets the new minimum check.
                            tvtotalcost.setText("0.0");
                            SItemsWMin sitwmin;
                            sitwmin = new SItemsWMin();
                            Deserialization deserbj = new Deserialization();
                            deserbj.SoapDeserialize(sitwmin, (SoapObject) CSPageDBOpenHelper.ritemsrslt);
                            double mincost = 0;
                            mincost = sitwmin.MinCost;

                            // A required name shows trVName, and the send handler checks that row
                            // to decide whether to send names.
                            boolean requarevname = sitwmin.RequireVName;
                            if (requarevname) {
                                trVName.setVisibility(View.VISIBLE);
                            } else {
                                trVName.setVisibility(View.GONE);
                            }
                            rlMinCost.setVisibility(View.VISIBLE);
                            tvMinCost.setText(Double.toString(mincost));
                            ArrayList<CSRequestItem> csritems;
                            csritems = sitwmin.SItems;

                            // A null list and an empty list both end in tvNoItems. Only a
                            // non-empty list is saved, bound and put on the refresh timer.
                            if (csritems == null) {
                                editFormLayout.setVisibility(View.GONE);
                                rdoFormLayout.setVisibility(View.GONE);
                                rlMinCost.setVisibility(View.GONE);
                                lnCancelled.setVisibility(View.GONE);
                                tvNoItems.setVisibility(View.VISIBLE);

                            } else {
                                if (csritems.size() > 0) {
                                    // Saved first, because BindAvailableRequestItems reads the
                                    // list back from the database by page name.
                                    dbv.UpdateCSRequestItems(csritems, mpagename);
                                    BindAvailableRequestItems(mpagename, dbv, pasedcontextm);

                                    tvupdatecsitemstimercont.setVisibility(View.VISIBLE);
                                    // Counts down 300000 ms, five minutes, in 1000 ms ticks, and
                                    // updates the label on every tick.
                                    updatecsitemstimer = new CountDownTimer(300000, 1000) {

                                        // For example, 65000 ms left gives 1 min and 5 s, shown as
                                        // "1:05". Under a minute the seconds are not padded, so
                                        // 9000 ms shows "0:9".
                                        public void onTick(long millisUntilFinished) {
                                            int mins = (int) (millisUntilFinished / 60000);
                                            int secs = (int) ((millisUntilFinished % 60000) / 1000);
                                            String secondbuild = String.valueOf(secs);
                                            if ((secs < 10) && (mins > 0)) {
                                                secondbuild = "0" + secondbuild;
                                            }
                                            String showing = String.valueOf(mins) + ":" + secondbuild;
                                            tvupdatecsitemstimer.setText(showing);
                                        }

                                        // When the time runs out, the label hides and the list is
                                        // fetched again. That fetch builds a new timer once its
                                        // reply arrives, which keeps the refresh repeating.
                                        public void onFinish() {
                                            tvupdatecsitemstimercont.setVisibility(View.GONE);
                                            LoadCSItemsData(pasedcontextm, mpagename, mregion);
                                        }

                                    };
                                    updatecsitemstimer.start();
                                } else {
                                    editFormLayout.setVisibility(View.GONE);
                                    rdoFormLayout.setVisibility(View.GONE);
                                    rlMinCost.setVisibility(View.GONE);
                                    lnCancelled.setVisibility(View.GONE);
                                    tvNoItems.setVisibility(View.VISIBLE);
                                }
                            }
                            hiderefreshimage();
                        } catch (Exception ex) {
                            editFormLayout.setVisibility(View.GONE);
                            rdoFormLayout.setVisibility(View.GONE);
                            rlMinCost.setVisibility(View.GONE);
                            lnCancelled.setVisibility(View.GONE);
                            tvNoItems.setVisibility(View.GONE);
                            showrefreshimage();
                            errListener.onItemsRFragmentErListener(getString(R.string.errshowingitems));
                            showrefreshimage();
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    private void hiderefreshimage() {
        imgnopullrefresh.setVisibility(View.GONE);
    }

    /**
     * Shows the pull-to-refresh image and hides the four content panels. tvNoItems keeps whatever
     * the caller set.
     */
    private void showrefreshimage() {
        imgnopullrefresh.setVisibility(View.VISIBLE);
        editFormLayout.setVisibility(View.GONE);
        rdoFormLayout.setVisibility(View.GONE);
        rlMinCost.setVisibility(View.GONE);
        lnCancelled.setVisibility(View.GONE);
    }

    /**
     * Asks the server for an existing request for this page, device and number. A non-null reply
     * switches to the read-only view, stores the request, starts polling and applies the status
     * switch. A null reply stops any poller and loads the item form.
     */
    private void  CallCheckRequestExistTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm,String mpagename,String vDeviceID,String msimmobile) {
        SRequestLoader requestloader=new SRequestLoader();
        CSPageDBOpenHelper.sreqrslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        CallCheckRequestExistTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                myExecutor.shutdown();

                try {

                    requestloader.vdeviceid = vDeviceID;
                    requestloader.mobileno = msimmobile;
                    requestloader.pagename = mpagename;

                    requestloader.join();
                    requestloader.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.sreqrslt = "";
                }
                while (CSPageDBOpenHelper.sreqrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.sreqrslt = "";
                    }
                }
                CallCheckRequestExistTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // null means no request exists. An empty string left by an
                            // interruption is not null, so it reaches the SoapObject cast and ends
                            // in the catch.
                            if (CSPageDBOpenHelper.sreqrslt != null) {
                                CSSentRequest updatedrequest;
                                updatedrequest = new CSSentRequest();
                                Deserialization deserbj = new Deserialization();
                                deserbj.SoapDeserialize(updatedrequest, (SoapObject) CSPageDBOpenHelper.sreqrslt);
                                // Cancelled so the item form's five-minute reload cannot replace
                                // the request view.
                                if (updatecsitemstimer != null) {
                                    updatecsitemstimer.cancel();
                                }


                                lnCancelled.setVisibility(View.GONE);

                                // The device ID is read again inside the posted step. The poller
                                // uses the reply's VisitorMobile and ID rather than the fragment's
                                // fields.
                                final String mDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                                if (requestdataTimer == null)
                                {
                                    requestdataTimer = new Timer();
                                    TimerTask doAsynchronousTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            CallRequestDataTaskReplace(db, getContext(), mpagename, mregion, mDeviceID, updatedrequest.VisitorMobile, Integer.toString(updatedrequest.ID));
                                        }
                                    };
                                    requestdataTimer.schedule(doAsynchronousTask, 1000, 20000);
                                }
                                // This total is written again by every status case below.
                                tvtotalcostrdo.setText(Double.toString(updatedrequest.TotalCost));
                                rlMinCost.setVisibility(View.GONE);
                                // Shows the locally stored items for the reply's ID before
                                // UpdateRequestTable below stores the request.
                                LoadSItemsData(getActivity(), updatedrequest.ID);
                                isDataLoaded = true;
                                dbv.UpdateRequestTable(updatedrequest);
                                editFormLayout.setVisibility(View.GONE);
                                rdoFormLayout.setVisibility(View.VISIBLE);
                                // hh:mm:ss aa is a 12-hour clock with a marker, such as 02:05:09
                                // PM. ModifiedDate is shown only when the reply carries it.
                                SimpleDateFormat fmtTime = new SimpleDateFormat("hh:mm:ss aa");
                                if (updatedrequest.ModifiedDate != null)
                                    tvmodifieddate.setText(fmtTime.format(updatedrequest.ModifiedDate.getTime()));
                                lnStatusContainer.setVisibility(View.VISIBLE);
                                // Each case chooses the icon and text and whether Resend shows.
                                // From Sent onward the map is drawn only when MTransport is set,
                                // while New checks VTransport. Received, Handled, Canceled and
                                // Rejected show Resend.
                                switch (updatedrequest.Status) {
                                    case New: {
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        trVName.isShown();
                                        etFirstName.setVisibility(View.GONE);
                                        etMiddleName.setVisibility(View.GONE);
                                        etLastName.setVisibility(View.GONE);
                                        tvFirstName.isShown();
                                        tvMiddleName.isShown();
                                        tvLastName.isShown();
                                        imgvStatus.setImageResource(R.drawable.emojiwonder);
                                        tvStatus.setText(R.string.statusnew);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.VTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    }
                                    case Sent:
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.packagesent);
                                        tvStatus.setText(R.string.statussent);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case Accepted:
                                        lnExpectedContainer.setVisibility(View.VISIBLE);
                                        SimpleDateFormat fmtTime1 = new SimpleDateFormat("hh:mm:ss aa");
                                        if (updatedrequest.ExpectedTime != null)
                                            tvexpecteddate.setText(fmtTime1.format(updatedrequest.ExpectedTime.getTime()));
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.orderaccepted);
                                        tvStatus.setText(R.string.statusaccepted);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case Rejected:
                                        imgvStatus.setImageResource(R.drawable.orderrejected);
                                        tvStatus.setText(R.string.statusrejected);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        cvResendRequestCont.setVisibility(View.VISIBLE);
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case Ready:
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.packageready);
                                        tvStatus.setText(R.string.statusready);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case SeenComp:
                                        // Only advance payment gets a screen here. It stops
                                        // polling, loads the payment accounts, refills the payer
                                        // names saved by the continue button and shows the
                                        // continue button. Any other pay method reports
                                        // errreadrequestf.
                                        if (updatedrequest.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                                            rgPayMethoddis.setVisibility(View.VISIBLE);
                                            rdopaybyhanddis.setChecked(false);
                                            rdopaybyhanddis.setEnabled(false);
                                            rdopayinadvancedis.setChecked(true);
                                            rdopayinadvancedis.setEnabled(false);
                                            // Polling stops here. The continue reply starts it
                                            // again when requestdataTimer is null.
                                            if (requestdataTimer != null)
                                            {
                                                requestdataTimer.cancel();
                                                requestdataTimer = null;
                                            }
                                            CallManagerAccountsTaskReplace(db, pasedcontextm, String.valueOf(updatedrequest.ID));
                                            etFirstNamep.setText(namesPrefs.getString("chfirstname", ""));
                                            etMiddleNamep.setText(namesPrefs.getString("chmiddlename", ""));
                                            etThirdNamep.setText(namesPrefs.getString("chthirdname", ""));
                                            etLastNamep.setText(namesPrefs.getString("chlastname", ""));
                                            rlpayinadvancecont.setVisibility(View.VISIBLE);
                                            cvContinueRequestCont.setVisibility(View.VISIBLE);
                                            cvResendRequestCont.setVisibility(View.GONE);
                                            imgvStatus.setImageResource(R.drawable.seenbymanager);
                                            tvStatus.setText(R.string.statusseencomp);
                                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                            if (updatedrequest.MTransport) {
                                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                            }
                                        } else {
                                            errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                                        }
                                        break;
                                    case Received:
                                        cvResendRequestCont.setVisibility(View.VISIBLE);
                                        imgvStatus.setImageResource(R.drawable.emojihappy);
                                        tvStatus.setText(R.string.statusreceived);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case Late:
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.emojiangry);
                                        tvStatus.setText(R.string.statuslate);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case Handled:
                                        cvResendRequestCont.setVisibility(View.VISIBLE);
                                        imgvStatus.setImageResource(R.drawable.packagedelivered);
                                        tvStatus.setText(R.string.statushandled);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        if (updatedrequest.MTransport) {
                                            showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                        }
                                        break;
                                    case Canceled:
                                        cvResendRequestCont.setVisibility(View.VISIBLE);
                                        imgvStatus.setImageResource(R.drawable.orderrejected);
                                        tvStatus.setText(R.string.statuscancelled);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        break;
                                    case SeenInComp:
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                                        tvStatus.setText(R.string.statusseenincomp);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        break;
                                    case FMReview:
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                                        tvStatus.setText(R.string.statusfmreview);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        break;
                                    // Shows the payment choice and names read-only: both pay
                                    // radios and all four name fields are disabled, and the
                                    // continue and resend buttons are hidden.
                                    case FMReviewVCont:
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                                        tvStatus.setText(R.string.statusfmreviewvcont);
                                        tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                        cvContinueRequestCont.setVisibility(View.GONE);
                                        cvResendRequestCont.setVisibility(View.GONE);
                                        rgPayMethoddis.setVisibility(View.VISIBLE);
                                        rdopaybyhanddis.setEnabled(false);
                                        rdopayinadvancedis.setEnabled(false);
                                        etFirstNamep.setEnabled(false);
                                        etMiddleNamep.setEnabled(false);
                                        etThirdNamep.setEnabled(false);
                                        etLastNamep.setEnabled(false);
                                        break;
                                }
                                hiderefreshimage();
                            } else {

                                // No request exists, so any poller stops and the item form loads
                                // for a new request.
                                if (requestdataTimer != null)
                                {
                                    requestdataTimer.cancel();
                                    requestdataTimer = null;
                                }
                                lnCancelled.setVisibility(View.GONE);
                                LoadCSItemsData(pasedcontextm, mpagename, mregion);
                                isDataLoaded = true;
                            }
                        } catch (Exception ex) {
                            // Any failure while applying the reply hides both forms, shows the
                            // pull-to-refresh image and reports errsendrequestf.
                            cvResendRequestCont.setVisibility(View.GONE);
                            errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf));
                            rdoFormLayout.setVisibility(View.GONE);
                            editFormLayout.setVisibility(View.GONE);
                            showrefreshimage();
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }
    /**
     * Sends the new request with its items and shows the reply read-only. The reply's ID becomes
     * mRequestID, its items are stored locally when there are any, and polling restarts for that
     * ID.
     */
    private void  CallCSRequestSendItemsTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm,CSSentRequest mcsntreq) {
        RequestItemsSender ritemsend;
        ritemsend = new RequestItemsSender();
        CSPageDBOpenHelper.ritemsendrslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        CallCSRequestSendItemsTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                myExecutor.shutdown();

                try {
                    // Runs on the worker: the request's page name replaces the fragment's
                    // mpagename, which the posted step uses again.
                    mpagename = mcsntreq.PageName;
                    ritemsend.pagename = mpagename;
                    ritemsend.sentritems = mcsntreq.SelectedItems;
                    ritemsend.totalcost = mcsntreq.TotalCost;
                    // The trace or transport flag travels with the request, along with the point
                    // and address the send handler cleared for trace.
                    ritemsend.transortrace = mcsntreq.VTransport;
                    ritemsend.vDeviceID = mcsntreq.VDeviceID;
                    ritemsend.vmobilenumber = mcsntreq.VisitorMobile;
                    ritemsend.latitude = mcsntreq.Latitude;
                    ritemsend.longitude = mcsntreq.Longitude;
                    ritemsend.address = mcsntreq.RequestAddress;
                    ritemsend.vfirstname = mcsntreq.VFirstName;
                    ritemsend.vsecondname = mcsntreq.VSecondName;
                    ritemsend.vlastname = mcsntreq.VLastName;

                    ritemsend.join();
                    ritemsend.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.ritemsendrslt = "";
                }
                while (CSPageDBOpenHelper.ritemsendrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.ritemsendrslt = "";
                    }
                }
                CallCSRequestSendItemsTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CSSentRequest updatedrequest;

                            updatedrequest = new CSSentRequest();
                            Deserialization deserbj = new Deserialization();
                            deserbj.SoapDeserialize(updatedrequest, (SoapObject) CSPageDBOpenHelper.ritemsendrslt);
                            // The reply's page name is overwritten with the one sent, so
                            // UpdateRequestTable receives this page's name whatever the reply
                            // carries.
                            updatedrequest.PageName = mpagename;
                            dbv.UpdateRequestTable(updatedrequest);
                            if (updatecsitemstimer != null) {
                                updatecsitemstimer.cancel();
                            }
                            editFormLayout.setVisibility(View.GONE);
                            rdoFormLayout.setVisibility(View.VISIBLE);
                            // An empty item list is not written to the database, but the read-only
                            // adapter is still rebuilt from it.
                            if (updatedrequest.SelectedItems.size() > 0) {
                                dbv.UpdateSRequestItems(updatedrequest.SelectedItems, updatedrequest.ID);
                            }
                            iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(updatedrequest.SelectedItems,mpagename,arlang,mregion);
                            rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(pasedcontextm));
                            rcvRequestItemsrdo.setAdapter(iAdapterrdo);
                            tvtotalcostrdo.setText(Double.toString(updatedrequest.TotalCost));
                            mRequestID = updatedrequest.ID;
                            final String mDeviceID = Settings.Secure.getString(pasedcontextm.getContentResolver(), Settings.Secure.ANDROID_ID);
                            // Unlike the other starters, this one always replaces the poller, so
                            // any poll for an older request stops and only the new ID is polled.
                            if (requestdataTimer != null)
                            {
                                requestdataTimer.cancel();
                            }
                            requestdataTimer = new Timer();
                            requestdataTimer.schedule(new TimerTask() {
                                public void run() {
                                    CallRequestDataTaskReplace(dbv, pasedcontextm, mpagename, mregion, mDeviceID, updatedrequest.VisitorMobile, Integer.toString(updatedrequest.ID));
                                }
                            }, 1000, 20000);
                            hiderefreshimage();
                        } catch (Exception ex) {
                            errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf));
                            rdoFormLayout.setVisibility(View.GONE);
                            editFormLayout.setVisibility(View.GONE);
                            showrefreshimage();
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs one status poll: it fetches the request by ID, stores it, rebinds the read-only list
     * from the local database and applies the status switch. Every poller's TimerTask calls it, so
     * it first runs on a Timer thread and hands its view step to the main looper.
     */
    private void CallRequestDataTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm, String mpagename, int mregion,String mDeviceID,String msimmobile,String updatedrequestid) {
        RequestDataGetter requestgetter;
        requestgetter = new RequestDataGetter();
        CSPageDBOpenHelper.requestdatarslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        // The Handler is created here on the Timer thread but bound explicitly to the main looper,
        // which is what keeps the view updates on the UI thread.
        CallRequestDataTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                myExecutor.shutdown();

                try {
                    requestgetter.vDeviceID = mDeviceID;
                    requestgetter.vmobilenumber = msimmobile;
                    // The ID arrives as text because the callers pass Integer.toString of the
                    // request ID.
                    requestgetter.vrequestid = Integer.parseInt(updatedrequestid);

                    requestgetter.join();
                    requestgetter.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.requestdatarslt = "";
                }
                while (CSPageDBOpenHelper.requestdatarslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.requestdatarslt = "";
                    }
                }
                CallRequestDataTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A poll already under way when the fragment detached answers here.
                        if (!isAdded()) return;
                        try {
                            CSSentRequest mrequest;
                            mrequest = new CSSentRequest();
                            Deserialization deserbj = new Deserialization();
                            deserbj.SoapDeserialize(mrequest, (SoapObject) CSPageDBOpenHelper.requestdatarslt);
                            dbv.UpdateRequestTable(mrequest);
                            editFormLayout.setVisibility(View.GONE);
                            rdoFormLayout.setVisibility(View.VISIBLE);
                            // The items are read from the local database by the reply's ID rather
                            // than taken from the reply, and this happens after UpdateRequestTable
                            // has run.
                            iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(dbv.FrontSRequestItems(mrequest.ID),mpagename,arlang,mregion);
                            rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(pasedcontextm));
                            rcvRequestItemsrdo.setAdapter(iAdapterrdo);
                            lnStatusContainer.setVisibility(View.VISIBLE);
                            SimpleDateFormat fmtTime = new SimpleDateFormat("hh:mm:ss aa");
                            if (mrequest.ModifiedDate != null)
                                tvmodifieddate.setText(fmtTime.format(mrequest.ModifiedDate.getTime()));
                            // Follows the switch in CallCheckRequestExistTaskReplace with some
                            // differences: Continue is hidden in most cases, Rejected adds
                            // RefuseReason, and SeenComp does not refill the payer names.
                            switch (mrequest.Status) {
                                case New: {
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    cvResendRequestCont.setVisibility(View.GONE);
                                    trVName.isShown();
                                    etFirstName.setVisibility(View.GONE);
                                    etMiddleName.setVisibility(View.GONE);
                                    etLastName.setVisibility(View.GONE);
                                    tvFirstName.isShown();
                                    tvMiddleName.isShown();
                                    tvLastName.isShown();
                                    imgvStatus.setImageResource(R.drawable.emojiwonder);
                                    tvStatus.setText(R.string.statusnew);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    if (mrequest.VTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                }
                                case Sent:
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    imgvStatus.setImageResource(R.drawable.packagesent);
                                    tvStatus.setText(R.string.statussent);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case Accepted:
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    imgvStatus.setImageResource(R.drawable.orderaccepted);
                                    tvStatus.setText(R.string.statusaccepted);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    lnExpectedContainer.setVisibility(View.VISIBLE);
                                    SimpleDateFormat fmtTime1 = new SimpleDateFormat("hh:mm:ss aa");
                                    if (mrequest.ExpectedTime != null)
                                        tvexpecteddate.setText(fmtTime1.format(mrequest.ExpectedTime.getTime()));
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case Rejected:
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    imgvStatus.setImageResource(R.drawable.orderrejected);
                                    // The text is the statusrejected string, a line break, then
                                    // RefuseReason. A null reason appears as the text "null",
                                    // because string concatenation turns null into that text.
                                    tvStatus.setText(getString(R.string.statusrejected) + "\n" + mrequest.RefuseReason);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    cvResendRequestCont.setVisibility(View.VISIBLE);
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case Ready:
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    imgvStatus.setImageResource(R.drawable.packageready);
                                    tvStatus.setText(R.string.statusready);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case SeenComp:
                                    if (mrequest.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                                        rgPayMethoddis.setVisibility(View.VISIBLE);
                                        rdopaybyhanddis.setChecked(false);
                                        rdopaybyhanddis.setEnabled(false);
                                        rdopayinadvancedis.setChecked(true);
                                        rdopayinadvancedis.setEnabled(false);
                                        if (requestdataTimer != null)
                                        {
                                            requestdataTimer.cancel();
                                            requestdataTimer = null;
                                        }
                                        CallManagerAccountsTaskReplace(db, pasedcontextm, String.valueOf(mrequest.ID));
                                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                                        tvStatus.setText(R.string.statusseencomp);
                                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                        rlpayinadvancecont.setVisibility(View.VISIBLE);
                                        cvContinueRequestCont.setVisibility(View.VISIBLE);
                                        if (mrequest.MTransport) {
                                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                                        }
                                        break;
                                    } else {
                                        errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                                        break;
                                    }
                                case Received:
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    cvResendRequestCont.setVisibility(View.VISIBLE);
                                    imgvStatus.setImageResource(R.drawable.emojihappy);
                                    tvStatus.setText(R.string.statusreceived);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case Late:
                                    cvResendRequestCont.setVisibility(View.GONE);
                                    imgvStatus.setImageResource(R.drawable.emojiangry);
                                    tvStatus.setText(R.string.statuslate);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case Handled:
                                    cvContinueRequestCont.setVisibility(View.GONE);
                                    cvResendRequestCont.setVisibility(View.VISIBLE);
                                    imgvStatus.setImageResource(R.drawable.packagedelivered);
                                    tvStatus.setText(R.string.statushandled);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    if (mrequest.MTransport) {
                                        showrdomap(mrequest.Longitude,mrequest.Latitude);
                                    }
                                    break;
                                case SeenInComp:
                                    imgvStatus.setImageResource(R.drawable.seenbymanager);
                                    tvStatus.setText(R.string.statusseenincomp);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    break;
                                case Canceled:
                                    imgvStatus.setImageResource(R.drawable.orderrejected);
                                    tvStatus.setText(R.string.statuscancelled);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    break;
                                case FMReview:
                                    imgvStatus.setImageResource(R.drawable.seenbymanager);
                                    tvStatus.setText(R.string.statusfmreview);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    break;
                                case FMReviewVCont:
                                    imgvStatus.setImageResource(R.drawable.seenbymanager);
                                    tvStatus.setText(R.string.statusfmreviewvcont);
                                    tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                                    break;
                            }
                            // The total is written once more after the switch, so every status
                            // shows the reply's total, including one with no case.
                            tvtotalcostrdo.setText(Double.toString(mrequest.TotalCost));
                            rlMinCost.setVisibility(View.GONE);
                            isDataLoaded = true;
                            hiderefreshimage();
                        } catch (Exception ex) {
                            errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                            rdoFormLayout.setVisibility(View.GONE);
                            editFormLayout.setVisibility(View.GONE);
                            showrefreshimage();
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the pay method, account and payer names for a request, then shows the reply in the
     * read-only view. It restarts polling if the SeenComp branch had stopped it.
     */
    private void CallContinueRequestTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm,String mpagename, String vDeviceID, String msimmobile,int mRequestID,int paymethod,String selectedacc,
                                                String mFirstName, String mSecondName, String mThirdName, String mLastName) {
        RequestContinuer requestcontinuer;

        requestcontinuer = new RequestContinuer();
        CSPageDBOpenHelper.requestcontinuerslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        CallContinueRequestTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                myExecutor.shutdown();

                try {
                    requestcontinuer.vDeviceID = vDeviceID;
                    requestcontinuer.vmobilenumber = msimmobile;
                    requestcontinuer.vrequestid = mRequestID;
                    requestcontinuer.paymethod = paymethod;
                    requestcontinuer.selectedaccno = selectedacc;
                    requestcontinuer.vfirstname = mFirstName;
                    requestcontinuer.vsecondname = mSecondName;
                    requestcontinuer.vthirdname = mThirdName;
                    requestcontinuer.vlastname = mLastName;

                    requestcontinuer.join();
                    requestcontinuer.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.requestcontinuerslt = "";
                }
                while (CSPageDBOpenHelper.requestcontinuerslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.requestcontinuerslt = "";
                    }
                }
                CallContinueRequestTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            CSSentRequest updatedrequest;

                            updatedrequest = new CSSentRequest();
                            Deserialization deserbj = new Deserialization();
                            deserbj.SoapDeserialize(updatedrequest, (SoapObject) CSPageDBOpenHelper.requestcontinuerslt);
                            dbv.UpdateRequestTable(updatedrequest);
                            editFormLayout.setVisibility(View.GONE);
                            rdoFormLayout.setVisibility(View.VISIBLE);
                            iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(dbv.FrontSRequestItems(updatedrequest.ID),mpagename,arlang,mregion);
                            rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(pasedcontextm));
                            rcvRequestItemsrdo.setAdapter(iAdapterrdo);
                            hiderefreshimage();

                            // The field is null after SeenComp cancelled the poller, so polling
                            // resumes here. A poller that is still running is left alone.
                            if (requestdataTimer == null)
                            {
                                requestdataTimer = new Timer();
                                TimerTask doAsynchronousTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        // Reads the device ID through getContext on each run.
                                        // onDetach cancels this Timer together with the other
                                        // pollers.
                                        final String mDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                                        CallRequestDataTaskReplace(db, getContext(), mpagename, mregion, mDeviceID, updatedrequest.VisitorMobile, Integer.toString(updatedrequest.ID));
                                    }
                                };
                                requestdataTimer.schedule(doAsynchronousTask, 1000, 20000);
                            }
                        } catch (Exception ex) {
                            errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                            rdoFormLayout.setVisibility(View.GONE);
                            editFormLayout.setVisibility(View.GONE);
                            showrefreshimage();
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels the request on the server. The reply must equal the string "true": polling then
     * stops, the cancelled panel shows a two-minute countdown, and the item form loads when it
     * ends. Any other reply throws a marked exception that the catch maps to cancelfailed, and
     * other failures give errreadrequestf.
     */
    private void CallCancelRequestTaskReplace(CSPageDBOpenHelper dbv,Context pasedcontextm,String vDeviceID,String vsimmobile,String vRequestID) {
        RequestCanceller requestcanceller;
        requestcanceller = new RequestCanceller();
        CSPageDBOpenHelper.requestcancelrslt = "START";
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        CallCancelRequestTaskReplaceHandler = new Handler(Looper.getMainLooper());
        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                myExecutor.shutdown();

                try {
                    requestcanceller.vDeviceID = vDeviceID;
                    requestcanceller.vmobilenumber = vsimmobile;
                    requestcanceller.vrequestid = Integer.parseInt(vRequestID);

                    requestcanceller.join();
                    requestcanceller.start();
                } catch (InterruptedException e) {
                    CSPageDBOpenHelper.requestcancelrslt = "";
                }
                while (CSPageDBOpenHelper.requestcancelrslt == "START") {
                    try {
                        Thread.sleep(5);
                    } catch (Exception ex) {
                        CSPageDBOpenHelper.requestcancelrslt = "";
                    }
                }
                CallCancelRequestTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // An empty string from an interrupted wait is not "true", so it takes
                            // the cancelfailed path.
                            if (CSPageDBOpenHelper.requestcancelrslt.equals("true")) {
                                if (requestdataTimer != null)
                                {
                                    requestdataTimer.cancel();
                                    requestdataTimer = null;
                                }
                                editFormLayout.setVisibility(View.GONE);
                                rdoFormLayout.setVisibility(View.GONE);
                                lnCancelled.setVisibility(View.VISIBLE);
                                // Runs for 120000 ms, starting near 2:00. For example, 61000 ms
                                // left shows "1:01", and the seconds are padded only while a full
                                // minute remains.
                                cancelTimer = new CountDownTimer(120000, 1000) {

                                    public void onTick(long millisUntilFinished) {
                                        int mins = (int) (millisUntilFinished / 60000);
                                        int secs = (int) ((millisUntilFinished % 60000) / 1000);
                                        String secondbuild = String.valueOf(secs);
                                        if ((secs < 10) && (mins > 0)) {
                                            secondbuild = "0" + secondbuild;
                                        }
                                        String showing = String.valueOf(mins) + ":" + secondbuild;
                                        tvCountDown.setText(showing);
                                    }

                                    public void onFinish() {
                                        editFormLayout.setVisibility(View.VISIBLE);
                                        rdoFormLayout.setVisibility(View.GONE);
                                        lnCancelled.setVisibility(View.GONE);
                                        // After the wait the item form loads for a new request
                                        // with the current page and region.
                                        LoadCSItemsData(getContext(), mpagename, mregion);
                                        isDataLoaded = true;
                                    }

                                };
                                cancelTimer.start();

                            } else {
                                throw new Exception("Error prevented cancelling request");
                            }
                        } catch (Exception ex) {
                            // The catch tells the two failures apart by the message text:
                            // "prevented cancelling" means the server refused, and anything else
                            // is a read error.
                            if (ex.getMessage().contains("prevented cancelling")) {
                                errListener.onItemsRFragmentErListener(pasedcontextm.getString(R.string.cancelfailed));
                            } else {
                                errListener.onItemsRFragmentErListener(pasedcontextm.getString(R.string.errreadrequestf));
                            }
                        } finally {
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
    }

    /**
     * AsyncTask form of CallCheckRequestExistTaskReplace. doInBackground waits for sreqrslt and
     * returns it, and onPostExecute, which runs on the UI thread, applies the same view changes
     * and status switch.
     */
    private class CallCheckRequestExistTask extends AsyncTask<String, Void, Object> {

        SRequestLoader requestloader;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;
        String mpagename;

        public CallCheckRequestExistTask(CSPageDBOpenHelper pdb, Context pasedcontext, String pasedpagename) {
            pasedcontextm = pasedcontext;
            requestloader = new SRequestLoader();
            dbv = pdb;
            // The marker is set when the task is built, not when it runs, and a later task of any
            // kind that uses sreqrslt resets it.
            CSPageDBOpenHelper.sreqrslt = "START";
            mpagename = pasedpagename;

        }

        /**
         * vals must hold the device ID, the mobile number and the page name in that order. The
         * page name also replaces this task's own mpagename.
         */
        protected Object doInBackground(String... vals) {
            try {
                requestloader.vdeviceid = vals[0];
                requestloader.mobileno = vals[1];
                mpagename = vals[2];
                requestloader.pagename = mpagename;
                requestloader.join();
                requestloader.start();

            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.sreqrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.sreqrslt = "";
                }
            }
            // Returns null only when the join is interrupted. An interrupted sleep returns an
            // empty string instead.
            return CSPageDBOpenHelper.sreqrslt;
        }

        protected void onPostExecute(final Object result) {
            try {
                // A null result means no request exists, and the else branch loads the item form.
                if (result != null) {
                    CSSentRequest updatedrequest;
                    updatedrequest = new CSSentRequest();
                    Deserialization deserbj = new Deserialization();
                    deserbj.SoapDeserialize(updatedrequest, (SoapObject) result);

                    if (updatecsitemstimer != null) {
                        updatecsitemstimer.cancel();
                    }


                    lnCancelled.setVisibility(View.GONE);

                    final String mDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                    if (requestdataTimer == null)
                    {
                        requestdataTimer = new Timer();
                        TimerTask doAsynchronousTask = new TimerTask() {
                            @Override
                            public void run() {
                                CallRequestDataTaskReplace(db,getContext(),mpagename,mregion,mDeviceID,updatedrequest.VisitorMobile,Integer.toString(updatedrequest.ID));
                            }
                        };
                        requestdataTimer.schedule(doAsynchronousTask, 1000, 20000);
                    }
                    tvtotalcostrdo.setText(Double.toString(updatedrequest.TotalCost));
                    rlMinCost.setVisibility(View.GONE);
                    LoadSItemsData(getActivity(), updatedrequest.ID);
                    isDataLoaded = true;
                    dbv.UpdateRequestTable(updatedrequest);
                    editFormLayout.setVisibility(View.GONE);
                    rdoFormLayout.setVisibility(View.VISIBLE);
                    SimpleDateFormat fmtTime = new SimpleDateFormat("hh:mm:ss aa");
                    if (updatedrequest.ModifiedDate != null)
                        tvmodifieddate.setText(fmtTime.format(updatedrequest.ModifiedDate.getTime()));
                    lnStatusContainer.setVisibility(View.VISIBLE);
                    // Same per-status layout as the switch in CallCheckRequestExistTaskReplace.
                    switch (updatedrequest.Status) {
                        case New: {
                            cvResendRequestCont.setVisibility(View.GONE);
                            trVName.isShown();
                            etFirstName.setVisibility(View.GONE);
                            etMiddleName.setVisibility(View.GONE);
                            etLastName.setVisibility(View.GONE);
                            tvFirstName.isShown();
                            tvMiddleName.isShown();
                            tvLastName.isShown();
                            imgvStatus.setImageResource(R.drawable.emojiwonder);
                            tvStatus.setText(R.string.statusnew);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.VTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        }
                        case Sent:
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.packagesent);
                            tvStatus.setText(R.string.statussent);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case Accepted:
                            lnExpectedContainer.setVisibility(View.VISIBLE);
                            SimpleDateFormat fmtTime1 = new SimpleDateFormat("hh:mm:ss aa");
                            if (updatedrequest.ExpectedTime != null)
                                tvexpecteddate.setText(fmtTime1.format(updatedrequest.ExpectedTime.getTime()));
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.orderaccepted);
                            tvStatus.setText(R.string.statusaccepted);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case Rejected:
                            imgvStatus.setImageResource(R.drawable.orderrejected);
                            tvStatus.setText(R.string.statusrejected);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            cvResendRequestCont.setVisibility(View.VISIBLE);
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case Ready:
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.packageready);
                            tvStatus.setText(R.string.statusready);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case SeenComp:
                            if (updatedrequest.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                                rgPayMethoddis.setVisibility(View.VISIBLE);
                                rdopaybyhanddis.setChecked(false);
                                rdopaybyhanddis.setEnabled(false);
                                rdopayinadvancedis.setChecked(true);
                                rdopayinadvancedis.setEnabled(false);
                                if (requestdataTimer != null)
                                {
                                    requestdataTimer.cancel();
                                    requestdataTimer = null;
                                }
                                CallManagerAccountsTaskReplace(db,pasedcontextm,String.valueOf(updatedrequest.ID));
                                etFirstNamep.setText(namesPrefs.getString("chfirstname",""));
                                etMiddleNamep.setText(namesPrefs.getString("chmiddlename",""));
                                etThirdNamep.setText(namesPrefs.getString("chthirdname",""));
                                etLastNamep.setText(namesPrefs.getString("chlastname",""));
                                rlpayinadvancecont.setVisibility(View.VISIBLE);
                                cvContinueRequestCont.setVisibility(View.VISIBLE);
                                cvResendRequestCont.setVisibility(View.GONE);
                                imgvStatus.setImageResource(R.drawable.seenbymanager);
                                tvStatus.setText(R.string.statusseencomp);
                                tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                                if (updatedrequest.MTransport) {
                                    showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                                }
                            } else {
                                errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                            }
                            break;
                        case Received:
                            cvResendRequestCont.setVisibility(View.VISIBLE);
                            imgvStatus.setImageResource(R.drawable.emojihappy);
                            tvStatus.setText(R.string.statusreceived);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case Late:
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.emojiangry);
                            tvStatus.setText(R.string.statuslate);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case Handled:
                            cvResendRequestCont.setVisibility(View.VISIBLE);
                            imgvStatus.setImageResource(R.drawable.packagedelivered);
                            tvStatus.setText(R.string.statushandled);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            if (updatedrequest.MTransport) {
                                showrdomap(updatedrequest.Longitude,updatedrequest.Latitude);
                            }
                            break;
                        case Canceled:
                            cvResendRequestCont.setVisibility(View.VISIBLE);
                            imgvStatus.setImageResource(R.drawable.orderrejected);
                            tvStatus.setText(R.string.statuscancelled);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            break;
                        case SeenInComp:
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.seenbymanager);
                            tvStatus.setText(R.string.statusseenincomp);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            break;
                        case FMReview:
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.seenbymanager);
                            tvStatus.setText(R.string.statusfmreview);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            break;
                        case FMReviewVCont:
                            cvResendRequestCont.setVisibility(View.GONE);
                            imgvStatus.setImageResource(R.drawable.seenbymanager);
                            tvStatus.setText(R.string.statusfmreviewvcont);
                            tvtotalcostrdo.setText(String.valueOf(updatedrequest.TotalCost));
                            cvContinueRequestCont.setVisibility(View.GONE);
                            cvResendRequestCont.setVisibility(View.GONE);
                            rgPayMethoddis.setVisibility(View.VISIBLE);
                            rdopaybyhanddis.setEnabled(false);
                            rdopayinadvancedis.setEnabled(false);
                            etFirstNamep.setEnabled(false);
                            etMiddleNamep.setEnabled(false);
                            etThirdNamep.setEnabled(false);
                            etLastNamep.setEnabled(false);
                            break;
                    }
                    hiderefreshimage();
                } else {

                    if (requestdataTimer != null)
                    {
                        requestdataTimer.cancel();
                        requestdataTimer = null;
                    }
                    lnCancelled.setVisibility(View.GONE);
                    LoadCSItemsData(pasedcontextm, mpagename, mregion);
                    isDataLoaded = true;
                }
            } catch (Exception ex) {
                cvResendRequestCont.setVisibility(View.GONE);
                errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf));
                rdoFormLayout.setVisibility(View.GONE);
                editFormLayout.setVisibility(View.GONE);
                showrefreshimage();
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of CallManagerAccountsTaskReplace. vals[0] is the request ID as text, and the
     * result shows or hides each of the four account rows by the same null-or-empty rule.
     */
    private class CallManagerAccountsTask extends AsyncTask<String, Void, Object> {

        SManagerAccountsLoader rmaccsl;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;
        String mpagename;

        public CallManagerAccountsTask(CSPageDBOpenHelper pdb, Context pasedcontext) {
            pasedcontextm = pasedcontext;
            rmaccsl = new SManagerAccountsLoader();
            dbv = pdb;
            CSPageDBOpenHelper.rmanageraccsrslt = "START";
        }

        protected Object doInBackground(String... vals) {
            try {
                rmaccsl.requestid = Integer.parseInt(vals[0]);
                rmaccsl.join();
                rmaccsl.start();
            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.rmanageraccsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.rmanageraccsrslt = "";
                }
            }
            // The returned object is cast to SoapObject in onPostExecute, so an empty string from
            // an interrupted sleep ends in errreadaccs there.
            return CSPageDBOpenHelper.rmanageraccsrslt;
        }

        protected void onPostExecute(final Object result) {
            try {
                SManagerAccounts smanageraccs;
                smanageraccs = new SManagerAccounts();
                Deserialization deserbj = new Deserialization();
                deserbj.SoapDeserialize(smanageraccs, (SoapObject) result);
                String vKarimiAcc = smanageraccs.KarimiAcc;
                if (vKarimiAcc != null && !vKarimiAcc.isEmpty()) {
                    rdokarimifilled.setVisibility(View.VISIBLE);
                    tvkarimival.setVisibility(View.VISIBLE);
                    tvkarimival.setText(vKarimiAcc);
                }
                else {
                    rdokarimifilled.setVisibility(View.GONE);
                    tvkarimival.setVisibility(View.GONE);
                }

                String vOmqiAcc = smanageraccs.OmqiAcc;
                if (vOmqiAcc != null && !vOmqiAcc.isEmpty()) {
                    rdoomqifilled.setVisibility(View.VISIBLE);
                    tvomqival.setVisibility(View.VISIBLE);
                    tvomqival.setText(vOmqiAcc);
                }
                else {
                    rdoomqifilled.setVisibility(View.GONE);
                    tvomqival.setVisibility(View.GONE);
                }

                String vBsiriAcc = smanageraccs.BsiriAcc;
                if (vBsiriAcc != null && !vBsiriAcc.isEmpty()) {
                    rdobsirifilled.setVisibility(View.VISIBLE);
                    tvbsirival.setVisibility(View.VISIBLE);
                    tvbsirival.setText(vBsiriAcc);
                }
                else {
                    rdobsirifilled.setVisibility(View.GONE);
                    tvbsirival.setVisibility(View.GONE);
                }

                String vTadamunAcc = smanageraccs.TadamunAcc;
                if (vTadamunAcc != null && !vTadamunAcc.isEmpty()) {
                    rdotadamunfilled.setVisibility(View.VISIBLE);
                    tvtadamunval.setVisibility(View.VISIBLE);
                    tvtadamunval.setText(vTadamunAcc);
                }
                else {
                    rdotadamunfilled.setVisibility(View.GONE);
                    tvtadamunval.setVisibility(View.GONE);
                }
                hiderefreshimage();
            } catch (Exception ex) {
                editFormLayout.setVisibility(View.GONE);
                rdoFormLayout.setVisibility(View.GONE);
                rlMinCost.setVisibility(View.GONE);
                lnCancelled.setVisibility(View.GONE);
                tvNoItems.setVisibility(View.GONE);
                showrefreshimage();
                errListener.onItemsRFragmentErListener(getString(R.string.errreadaccs));
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of one status poll. vals hold the device ID, the mobile number and the
     * request ID. The page name and region are fixed at construction and passed to the read-only
     * adapter.
     */
    private class CallRequestDataTask extends AsyncTask<String, Void, Object> {
        RequestDataGetter requestgetter;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;
        String mpagename;
        int mregion;

        public CallRequestDataTask(CSPageDBOpenHelper pdb, Context pasedcontext, String pasedmpagename, int pasedregion) {
            mpagename = pasedmpagename;
            mregion = pasedregion;
            pasedcontextm = pasedcontext;
            requestgetter = new RequestDataGetter();
            dbv = pdb;
            CSPageDBOpenHelper.requestdatarslt = "START";

        }

        protected Object doInBackground(String... vals) {
            try {
                requestgetter.vDeviceID = vals[0];
                requestgetter.vmobilenumber = vals[1];
                requestgetter.vrequestid = Integer.parseInt(vals[2]);

                requestgetter.join();
                requestgetter.start();
            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.requestdatarslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.requestdatarslt = "";
                }
            }
            return CSPageDBOpenHelper.requestdatarslt;
        }

        protected void onPostExecute(final Object result) {
            try {
                CSSentRequest mrequest;
                mrequest = new CSSentRequest();
                Deserialization deserbj = new Deserialization();
                deserbj.SoapDeserialize(mrequest, (SoapObject) result);
                dbv.UpdateRequestTable(mrequest);
                editFormLayout.setVisibility(View.GONE);
                rdoFormLayout.setVisibility(View.VISIBLE);
                iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(dbv.FrontSRequestItems(mrequest.ID),mpagename,arlang,mregion);
                rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(pasedcontextm));
                rcvRequestItemsrdo.setAdapter(iAdapterrdo);
                lnStatusContainer.setVisibility(View.VISIBLE);
                SimpleDateFormat fmtTime = new SimpleDateFormat("hh:mm:ss aa");
                if (mrequest.ModifiedDate != null)
                    tvmodifieddate.setText(fmtTime.format(mrequest.ModifiedDate.getTime()));
                // Same per-status layout as the switch in CallRequestDataTaskReplace, including
                // RefuseReason for Rejected and the total written again after the switch.
                switch (mrequest.Status) {
                    case New: {
                        cvContinueRequestCont.setVisibility(View.GONE);
                        cvResendRequestCont.setVisibility(View.GONE);
                        trVName.isShown();
                        etFirstName.setVisibility(View.GONE);
                        etMiddleName.setVisibility(View.GONE);
                        etLastName.setVisibility(View.GONE);
                        tvFirstName.isShown();
                        tvMiddleName.isShown();
                        tvLastName.isShown();
                        imgvStatus.setImageResource(R.drawable.emojiwonder);
                        tvStatus.setText(R.string.statusnew);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        if (mrequest.VTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    }
                    case Sent:
                        cvContinueRequestCont.setVisibility(View.GONE);
                        imgvStatus.setImageResource(R.drawable.packagesent);
                        tvStatus.setText(R.string.statussent);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case Accepted:
                        cvContinueRequestCont.setVisibility(View.GONE);
                        imgvStatus.setImageResource(R.drawable.orderaccepted);
                        tvStatus.setText(R.string.statusaccepted);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        lnExpectedContainer.setVisibility(View.VISIBLE);
                        SimpleDateFormat fmtTime1 = new SimpleDateFormat("hh:mm:ss aa");
                        if (mrequest.ExpectedTime != null)
                            tvexpecteddate.setText(fmtTime1.format(mrequest.ExpectedTime.getTime()));
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case Rejected:
                        cvContinueRequestCont.setVisibility(View.GONE);
                        imgvStatus.setImageResource(R.drawable.orderrejected);
                        tvStatus.setText(getString(R.string.statusrejected) + "\n" + mrequest.RefuseReason);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        cvResendRequestCont.setVisibility(View.VISIBLE);
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case Ready:
                        cvContinueRequestCont.setVisibility(View.GONE);
                        imgvStatus.setImageResource(R.drawable.packageready);
                        tvStatus.setText(R.string.statusready);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case SeenComp:
                        if (mrequest.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                            rgPayMethoddis.setVisibility(View.VISIBLE);
                            rdopaybyhanddis.setChecked(false);
                            rdopaybyhanddis.setEnabled(false);
                            rdopayinadvancedis.setChecked(true);
                            rdopayinadvancedis.setEnabled(false);
                            if (requestdataTimer != null)
                            {
                                requestdataTimer.cancel();
                                requestdataTimer = null;
                            }
                            // Builds an account task object and keeps it in rmaccsTask. The
                            // accounts are then loaded by the executor-based call on the next
                            // line.
                            rmaccsTask = new CallManagerAccountsTask(db, pasedcontextm);
                            CallManagerAccountsTaskReplace(db, pasedcontextm, String.valueOf(mrequest.ID));
                            imgvStatus.setImageResource(R.drawable.seenbymanager);
                            tvStatus.setText(R.string.statusseencomp);
                            tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                            rlpayinadvancecont.setVisibility(View.VISIBLE);
                            cvContinueRequestCont.setVisibility(View.VISIBLE);
                            if (mrequest.MTransport) {
                                showrdomap(mrequest.Longitude,mrequest.Latitude);
                            }
                            break;
                        } else {
                            errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                            break;
                        }
                    case Received:
                        cvContinueRequestCont.setVisibility(View.GONE);
                        cvResendRequestCont.setVisibility(View.VISIBLE);
                        imgvStatus.setImageResource(R.drawable.emojihappy);
                        tvStatus.setText(R.string.statusreceived);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case Late:
                        cvResendRequestCont.setVisibility(View.GONE);
                        imgvStatus.setImageResource(R.drawable.emojiangry);
                        tvStatus.setText(R.string.statuslate);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case Handled:
                        cvContinueRequestCont.setVisibility(View.GONE);
                        cvResendRequestCont.setVisibility(View.VISIBLE);
                        imgvStatus.setImageResource(R.drawable.packagedelivered);
                        tvStatus.setText(R.string.statushandled);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        if (mrequest.MTransport) {
                            showrdomap(mrequest.Longitude,mrequest.Latitude);
                        }
                        break;
                    case SeenInComp:
                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                        tvStatus.setText(R.string.statusseenincomp);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        break;
                    case Canceled:
                        imgvStatus.setImageResource(R.drawable.orderrejected);
                        tvStatus.setText(R.string.statuscancelled);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        break;
                    case FMReview:
                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                        tvStatus.setText(R.string.statusfmreview);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        break;
                    case FMReviewVCont:
                        imgvStatus.setImageResource(R.drawable.seenbymanager);
                        tvStatus.setText(R.string.statusfmreviewvcont);
                        tvtotalcostrdo.setText(String.valueOf(mrequest.TotalCost));
                        break;
                }
                tvtotalcostrdo.setText(Double.toString(mrequest.TotalCost));
                rlMinCost.setVisibility(View.GONE);
                isDataLoaded = true;
                hiderefreshimage();
            } catch (Exception ex) {
                errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                rdoFormLayout.setVisibility(View.GONE);
                editFormLayout.setVisibility(View.GONE);
                showrefreshimage();
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of CallContinueRequestTaskReplace. vals hold nine values in order: device ID,
     * mobile, request ID, pay method code, account and four names, with the two numbers as text.
     */
    private class CallContinueRequestTask extends AsyncTask<String, Void, Object> {
        RequestContinuer requestcontinuer;
        CSPageDBOpenHelper dbv;
        String mpagename;
        Context pasedcontextm;

        public CallContinueRequestTask(CSPageDBOpenHelper pdb, Context pasedcontext) {
            pasedcontextm = pasedcontext;
            requestcontinuer = new RequestContinuer();
            dbv = pdb;
            CSPageDBOpenHelper.requestcontinuerslt = "START";

        }

        protected Object doInBackground(String... vals) {
            try {

                requestcontinuer.vDeviceID = vals[0];
                requestcontinuer.vmobilenumber = vals[1];
                requestcontinuer.vrequestid = Integer.parseInt(vals[2]);
                requestcontinuer.paymethod = Integer.parseInt(vals[3]);
                requestcontinuer.selectedaccno = vals[4];
                requestcontinuer.vfirstname = vals[5];
                requestcontinuer.vsecondname = vals[6];
                requestcontinuer.vthirdname = vals[7];
                requestcontinuer.vlastname = vals[8];

                requestcontinuer.join();
                requestcontinuer.start();
            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.requestcontinuerslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.requestcontinuerslt = "";
                }
            }
            return CSPageDBOpenHelper.requestcontinuerslt;
        }

        protected void onPostExecute(final Object result) {
            try {
                CSSentRequest updatedrequest;

                updatedrequest = new CSSentRequest();
                Deserialization deserbj = new Deserialization();
                deserbj.SoapDeserialize(updatedrequest, (SoapObject) result);
                dbv.UpdateRequestTable(updatedrequest);
                editFormLayout.setVisibility(View.GONE);
                rdoFormLayout.setVisibility(View.VISIBLE);
                iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(dbv.FrontSRequestItems(updatedrequest.ID),mpagename,arlang,mregion);
                rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(pasedcontextm));
                rcvRequestItemsrdo.setAdapter(iAdapterrdo);
                hiderefreshimage();

                if (requestdataTimer == null)
                {
                    requestdataTimer = new Timer();
                    TimerTask doAsynchronousTask = new TimerTask() {
                        @Override
                        public void run() {
                            final String mDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                            CallRequestDataTaskReplace(db, getContext(), mpagename, mregion, mDeviceID, updatedrequest.VisitorMobile, Integer.toString(updatedrequest.ID));
                        }
                    };
                    requestdataTimer.schedule(doAsynchronousTask, 1000, 20000);
                }
            } catch (Exception ex) {
                errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf));
                rdoFormLayout.setVisibility(View.GONE);
                editFormLayout.setVisibility(View.GONE);
                showrefreshimage();
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of CallCancelRequestTaskReplace that returns the reply as a String, where
     * "true" means the request was cancelled.
     */
    private class CallCancelRequestTask extends AsyncTask<String, Void, String> {
        RequestCanceller requestcanceller;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;

        public CallCancelRequestTask(CSPageDBOpenHelper pdb, Context pasedcontext) {
            pasedcontextm = pasedcontext;
            requestcanceller = new RequestCanceller();
            dbv = pdb;
            CSPageDBOpenHelper.requestcancelrslt = "START";

        }

        protected String doInBackground(String... vals) {
            try {
                requestcanceller.vDeviceID = vals[0];
                requestcanceller.vmobilenumber = vals[1];
                requestcanceller.vrequestid = Integer.parseInt(vals[2]);

                requestcanceller.join();
                requestcanceller.start();
            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.requestcancelrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.requestcancelrslt = "";
                }
            }
            return CSPageDBOpenHelper.requestcancelrslt;
        }

        protected void onPostExecute(final String result) {
            try {

                if (result.equals("true")) {
                    editFormLayout.setVisibility(View.GONE);
                    rdoFormLayout.setVisibility(View.GONE);
                    lnCancelled.setVisibility(View.VISIBLE);
                    // The same two-minute countdown as the executor version, followed by reloading
                    // the item form.
                    cancelTimer = new CountDownTimer(120000, 1000) {

                        public void onTick(long millisUntilFinished) {
                            int mins = (int) (millisUntilFinished / 60000);
                            int secs = (int) ((millisUntilFinished % 60000) / 1000);
                            String secondbuild = String.valueOf(secs);
                            if ((secs < 10) && (mins > 0)) {
                                secondbuild = "0" + secondbuild;
                            }
                            String showing = String.valueOf(mins) + ":" + secondbuild;
                            tvCountDown.setText(showing);
                        }

                        public void onFinish() {
                            editFormLayout.setVisibility(View.VISIBLE);
                            rdoFormLayout.setVisibility(View.GONE);
                            lnCancelled.setVisibility(View.GONE);
                            LoadCSItemsData(getContext(), mpagename, mregion);
                            isDataLoaded = true;
                        }

                    };
                    cancelTimer.start();

                } else {
                    throw new Exception("Error prevented cancelling request");
                }
            } catch (Exception ex) {
                if (ex.getMessage().contains("prevented cancelling")) {
                    errListener.onItemsRFragmentErListener(pasedcontextm.getString(R.string.cancelfailed));
                } else {
                    errListener.onItemsRFragmentErListener(pasedcontextm.getString(R.string.errreadrequestf));
                }
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of CallCSRequestSendItemsTaskReplace. It takes the whole request in its
     * constructor and needs no execute arguments.
     */
    private class CallCSRequestSendItemsTask extends AsyncTask<Void, Void, Object> {
        RequestItemsSender ritemsend;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;
        String mpagename;
        CSSentRequest mcsntreq;

        public CallCSRequestSendItemsTask(CSPageDBOpenHelper pdb, Context pasedcontext, CSSentRequest pasedrequest) {
            pasedcontextm = pasedcontext;
            ritemsend = new RequestItemsSender();
            dbv = pdb;
            CSPageDBOpenHelper.ritemsendrslt = "START";
            mcsntreq = pasedrequest;
        }

        protected Object doInBackground(Void... vals) {
            try {
                mpagename = mcsntreq.PageName;
                ritemsend.pagename = mpagename;
                ritemsend.sentritems = mcsntreq.SelectedItems;
                ritemsend.totalcost = mcsntreq.TotalCost;
                ritemsend.vDeviceID = mcsntreq.VDeviceID;
                ritemsend.vmobilenumber = mcsntreq.VisitorMobile;
                ritemsend.latitude = mcsntreq.Latitude;
                ritemsend.longitude = mcsntreq.Longitude;
                ritemsend.address = mcsntreq.RequestAddress;
                ritemsend.vfirstname = mcsntreq.VFirstName;
                ritemsend.vsecondname = mcsntreq.VSecondName;
                ritemsend.vlastname = mcsntreq.VLastName;

                ritemsend.join();
                ritemsend.start();
            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.ritemsendrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.ritemsendrslt = "";
                }
            }
            return CSPageDBOpenHelper.ritemsendrslt;
        }

        protected void onPostExecute(final Object result) {
            try {
                CSSentRequest updatedrequest;

                updatedrequest = new CSSentRequest();
                Deserialization deserbj = new Deserialization();
                deserbj.SoapDeserialize(updatedrequest, (SoapObject) result);
                // The page name sent replaces the one in the reply before it is stored, as in the
                // executor version.
                updatedrequest.PageName = mpagename;
                dbv.UpdateRequestTable(updatedrequest);
                if (updatecsitemstimer != null) {
                    updatecsitemstimer.cancel();
                }
                editFormLayout.setVisibility(View.GONE);
                rdoFormLayout.setVisibility(View.VISIBLE);
                if (updatedrequest.SelectedItems.size() > 0) {
                    dbv.UpdateSRequestItems(updatedrequest.SelectedItems, updatedrequest.ID);
                }
                iAdapterrdo = new SRequestItemsRecyclerViewDataAdapter(updatedrequest.SelectedItems,mpagename,arlang,mregion);
                rcvRequestItemsrdo.setLayoutManager(new LinearLayoutManager(pasedcontextm));
                rcvRequestItemsrdo.setAdapter(iAdapterrdo);
                tvtotalcostrdo.setText(Double.toString(updatedrequest.TotalCost));
                // The reply's ID becomes the fragment's current request, which the cancel dialog
                // and continue button use.
                mRequestID = updatedrequest.ID;
                final String mDeviceID = Settings.Secure.getString(pasedcontextm.getContentResolver(), Settings.Secure.ANDROID_ID);
                new Timer().schedule(new TimerTask() {
                    public void run() {
                        CallRequestDataTaskReplace(dbv, pasedcontextm, mpagename, mregion, mDeviceID, updatedrequest.VisitorMobile, Integer.toString(updatedrequest.ID));
                    }
                }, 1000, 20000);
                hiderefreshimage();
            } catch (Exception ex) {
                errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf));
                rdoFormLayout.setVisibility(View.GONE);
                editFormLayout.setVisibility(View.GONE);
                showrefreshimage();
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * AsyncTask form of CallCSRequestItemsTaskReplace. vals hold the page name and the region as
     * text, stored in this task's own fields and handed to the refresh timer.
     */
    private class CallCSRequestItemsTask extends AsyncTask<String, Void, Object> {
        RequestItemsLoader ritemsl;
        String mpagename;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;
        int mregion;

        public CallCSRequestItemsTask(CSPageDBOpenHelper pdb, Context pasedcontext) {
            pasedcontextm = pasedcontext;
            ritemsl = new RequestItemsLoader();
            dbv = pdb;
            CSPageDBOpenHelper.ritemsrslt = "START";

        }

        protected Object doInBackground(String... vals) {
            try {
                mpagename = vals[0];
                mregion = Integer.parseInt(vals[1]);
                ritemsl.pagename = mpagename;
                ritemsl.region = mregion;

                ritemsl.join();
                ritemsl.start();
            } catch (InterruptedException e) {
                return null;
            }
            while (CSPageDBOpenHelper.ritemsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    CSPageDBOpenHelper.ritemsrslt = "";
                }
            }
            return CSPageDBOpenHelper.ritemsrslt;
        }

        protected void onPostExecute(final Object result) {
            try {
                tvtotalcost.setText("0.0");
                SItemsWMin sitwmin;
                sitwmin = new SItemsWMin();
                Deserialization deserbj = new Deserialization();
                deserbj.SoapDeserialize(sitwmin, (SoapObject) result);
                double mincost = 0;
                mincost = sitwmin.MinCost;

                boolean requarevname = sitwmin.RequireVName;
                if (requarevname) {
                    trVName.setVisibility(View.VISIBLE);
                } else {
                    trVName.setVisibility(View.GONE);
                }
                rlMinCost.setVisibility(View.VISIBLE);
                tvMinCost.setText(Double.toString(mincost));
                ArrayList<CSRequestItem> csritems;
                csritems = sitwmin.SItems;

                if (csritems == null) {
                    editFormLayout.setVisibility(View.GONE);
                    rdoFormLayout.setVisibility(View.GONE);
                    rlMinCost.setVisibility(View.GONE);
                    lnCancelled.setVisibility(View.GONE);
                    tvNoItems.setVisibility(View.VISIBLE);

                } else {
                    if (csritems.size() > 0) {
                        dbv.UpdateCSRequestItems(csritems, mpagename);
                        BindAvailableRequestItems(mpagename, dbv, pasedcontextm);

                        tvupdatecsitemstimercont.setVisibility(View.VISIBLE);
                        // Five-minute refresh with the same label format as the executor version,
                        // so 65000 ms left shows "1:05".
                        updatecsitemstimer = new CountDownTimer(300000, 1000) {

                            public void onTick(long millisUntilFinished) {
                                int mins = (int) (millisUntilFinished / 60000);
                                int secs = (int) ((millisUntilFinished % 60000) / 1000);
                                String secondbuild = String.valueOf(secs);
                                if ((secs < 10) && (mins > 0)) {
                                    secondbuild = "0" + secondbuild;
                                }
                                String showing = String.valueOf(mins) + ":" + secondbuild;
                                tvupdatecsitemstimer.setText(showing);
                            }

                            public void onFinish() {
                                tvupdatecsitemstimercont.setVisibility(View.GONE);
                                LoadCSItemsData(pasedcontextm, mpagename, mregion);
                            }

                        };
                        updatecsitemstimer.start();
                    } else {
                        editFormLayout.setVisibility(View.GONE);
                        rdoFormLayout.setVisibility(View.GONE);
                        rlMinCost.setVisibility(View.GONE);
                        lnCancelled.setVisibility(View.GONE);
                        tvNoItems.setVisibility(View.VISIBLE);
                    }
                }
                hiderefreshimage();
            } catch (Exception ex) {
                editFormLayout.setVisibility(View.GONE);
                rdoFormLayout.setVisibility(View.GONE);
                rlMinCost.setVisibility(View.GONE);
                lnCancelled.setVisibility(View.GONE);
                tvNoItems.setVisibility(View.GONE);
                showrefreshimage();
                errListener.onItemsRFragmentErListener(getString(R.string.errshowingitems));
                showrefreshimage();
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * Binds the page's locally stored items to the request form and connects the search box to the
     * adapter's filter. A null list reports errshowingitems, but the form is still shown with that
     * list. The search tool appears only when the list holds more than one item, and nothing here
     * hides it again.
     */
    private void BindAvailableRequestItems(String mpagename, CSPageDBOpenHelper dbv,Context currentcontext) {
        ArrayList<CSRequestItem> fetchedpagenameitems;
        fetchedpagenameitems = dbv.FrontCSRequestItems(mpagename);
        if (fetchedpagenameitems == null)
        {
            errListener.onItemsRFragmentErListener(getString(R.string.errshowingitems));
        }

        editFormLayout.setVisibility(View.VISIBLE);
        rdoFormLayout.setVisibility(View.GONE);
        // The adapter receives this fragment as well as the list, the page name and arlang.
        iAdapter = new CSRequestItemsRecyclerViewDataAdapter(RequestFragment.this, fetchedpagenameitems,mpagename,arlang);
        rcvRequestItems.setLayoutManager(new LinearLayoutManager(currentcontext));
        rcvRequestItems.setAdapter(iAdapter);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change filters the list. Returning false from both callbacks leaves
                // the SearchView's default handling in place.
                iAdapter.getFilter().filter(newText);
                return false;
            }
        });
        if (rcvRequestItems.getAdapter().getItemCount() > 1) {
            lnSearchTool.setVisibility(View.VISIBLE);
        }
    }

}
