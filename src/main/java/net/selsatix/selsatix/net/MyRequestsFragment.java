/*
 * Shows the requests linked to this device and an activated mobile number in a RecyclerView,
 * refreshing them from a loader thread on a fixed schedule. onCreateView reads the activated
 * number from CSPageDBOpenHelper and the device's ANDROID_ID, then calls fetchTimelineAsync,
 * which, when online and activated, starts a single Timer whose ticks run LoadMyRequestsData. Each
 * tick resets the static CSPageDBOpenHelper.csreqsrslt to "START", runs a CSRequestLoader through
 * a one-thread executor, waits for that field to change and posts the SOAP result to the main
 * thread, where it is deserialized into rows. Errors and the no-requests case reach the host
 * through OnMyRequestsFragmentErrListener; onDetach stops the timer.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.ksoap2.serialization.SoapObject;

public class MyRequestsFragment extends Fragment {
    private static final String ARG_PARAM1 = "lang";
    private static final String ARG_PARAM2 = "mobilenumber";
    private static final String FBTAG = "PhoneAuthActivity";
    private static final int REQUEST_LOCATION = 123;
    private static final int MY_PERMISSIONS_REQUEST_PhoneNO = 4020;

    private String mParam2;
    /**
     * Language of the app's resources, handed to the adapter so rows show titles in that language.
     */
    public String flang = "";
    public SharedPreferences mPrefs;
    public SharedPreferences.Editor mEditor;
    public CSPageDBOpenHelper db;
    private RecyclerView mRecyclerView;
    /**
     * True when the local database holds user statics, that is a number has been activated; only
     * then does polling start.
     */
    boolean mobileactivated;
    EditText etmobileno;
    EditText etactivationcode;
    LinearLayout btnreqactivate;
    LinearLayout btnconfirmsimno;
    private SearchView sv;
    ImageView imgwholerefresh;

    public String deviceid;
    public String simmobile;
    String mobilenumber;
    public SwipeRefreshLayout swipeContainer;
    private LinearLayoutManager mLayoutManager;
    private boolean isDataLoaded;
    String identityno;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int requestid;
    String msimmobile="";
    private boolean loading = true;
    LinearLayout lrActivation;
    LinearLayout lnEnterActivation;
    LinearLayout lnEntermobileno;
    LinearLayout btntryagain;
    CardView btntryagaincont;
    TextView tvNoItems;
    TextView tvnosmstimer;
    CardView tvnosmstimercont;
    TextView tvnosmstimerDesc;
    /**
     * Poll timer; created only while it is null, and cancelled and nulled in onDetach so a later
     * attach can start a fresh one.
     */
    Timer requestsdataTimer;
    TextView tvmobilenotimer;
    CardView tvmobilenotimercont;
    LinearLayout lnSearchTool;
    private NestedScrollView notecontainerscr;
    CallCSRequestTask myTask;
    /**
     * Main-thread handler, replaced on every poll, that receives the parsed result.
     */
    Handler CallCSRequestTaskReplaceHandler;
    CountDownTimer blocktimer;
    CountDownTimer failedsigntimer;

    private OnMyRequestsFragmentErrListener mListener;
    CSRequestRecyclerViewDataAdapter mAdapter;
    String mVerificationId;

    String vMobileNumber;
    /**
     * Device identifier from Settings.Secure.ANDROID_ID, sent to the loader together with the
     * activated number.
     */
    String vDeviceID;


    public MyRequestsFragment() {
        // Required empty public constructor
    }

    public static MyRequestsFragment newInstance() {
        MyRequestsFragment fragment = new MyRequestsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void sendSMSAskForCode() {
        etmobileno.getText().toString();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_myrequests, container, false);

        // Lookup the swipe container view
        swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer);
        // Pull to refresh only stops the refresh indicator
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeContainer.setRefreshing(false);
            }
        });
        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        mPrefs = getContext().getSharedPreferences("lang", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        mLayoutManager = new LinearLayoutManager(v.getContext());

        swipeContainer.setRefreshing(false);
        mRecyclerView = (RecyclerView) v.findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(mLayoutManager);
        lrActivation = (LinearLayout) v.findViewById(R.id.lrActivation);
        lnSearchTool = (LinearLayout) v.findViewById(R.id.lnSearchTool);
        imgwholerefresh = (ImageView) v.findViewById(R.id.imgwholerefresh);
        notecontainerscr = (NestedScrollView) v.findViewById(R.id.notecontainerscr);

        // The number activated on a page's order screen (AddMobileSIM) and this device list the
        // orders; fetchTimelineAsync polls them every 20 s.
        db = new CSPageDBOpenHelper(getContext());
        CSUserStatics statics = db.LoadUserStatics();
        // Without statics the number stays null and fetchTimelineAsync only stops the refresh
        // indicator, so the activation layout is not hidden and no poll runs.
        mobileactivated = statics != null;
        if (mobileactivated) mobilenumber = statics.getMSIMMobile();
        vDeviceID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Rows show the title in the resources' language, the one a tap hands on.
        flang = getString(R.string.currlang);
        // Called on every view creation; the null check on the timer inside keeps repeated calls
        // from scheduling a second poll.
        fetchTimelineAsync(0);

        return v;
    }

    /**
     * Pads a count to two digits: 0 gives "00", 7 gives "07", and 42 or 123 come back unchanged.
     */
    private String twoDigitString(long number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnMyRequestsFragmentErrListener) {
            mListener = (OnMyRequestsFragmentErrListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The poll would go on asking for the activity of a screen that is gone.
        if (requestsdataTimer != null) {
            requestsdataTimer.cancel();
            requestsdataTimer = null;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnMyRequestsFragmentErrListener {
        public void onMyRequestsFragmentErrListener(String errcode);

        public void onMyRequestsFragmentErrListener();
    }

    /**
     * Reattaches an adapter that already holds rows and notifies it, returning true; an empty or
     * missing adapter returns false.
     */
    private boolean realisDataLoaded() {
        if (mAdapter != null && mAdapter.getItemCount() > 0) {
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void fetchTimelineAsync(int page) {
        // When offline, the error goes to the host and the whole-screen refresh image appears if
        // no rows are shown; no timer is started, so polling begins only after a later call finds
        // a connection.
        if (DetectConnection.checkInternetConnection(getContext()) == false) {
            mListener.onMyRequestsFragmentErrListener(getString(R.string.nointernetconnection));
            // Now we call setRefreshing(false) to signal refresh has finished
            swipeContainer.setRefreshing(false);
            showrefreshwhole(mRecyclerView, imgwholerefresh);
            return;
        }

        if (mobileactivated) {
            // An activated number needs no activation form.
            lrActivation.setVisibility(View.GONE);

            // Now we call setRefreshing(false) to signal refresh has finished
            swipeContainer.setRefreshing(false);

            if (requestsdataTimer == null) {
                requestsdataTimer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own thread, which is why LoadMyRequestsData reaches
                        // the views through runOnUiThread.
                        LoadMyRequestsData(getContext(), vDeviceID, mobilenumber);
                    }
                };
                //first run after 1000ms, then every 20000ms
                requestsdataTimer.schedule(timerTask, 1000, 20000);
            }
        } else {
            // Now we call setRefreshing(false) to signal refresh has finished
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Runs once per timer tick on the timer thread and blocks it until the worker in
     * CallCSRequestTaskReplace finishes.
     */
    private void LoadMyRequestsData(Context context, String deviceid, String mobileno) {
        //Device ID,Visitor Mobile No
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each tick first hides the whole-screen refresh image; it reappears only if the
                // connection check below fails and no rows are shown.
                imgwholerefresh.setVisibility(View.GONE);
            }
        });
        // Connectivity is checked again on every tick; when it fails the tick skips the request
        // but the timer keeps its schedule, so the next try comes on the following tick.
        if (DetectConnection.checkInternetConnection(context) == false) {
            mListener.onMyRequestsFragmentErrListener(getString(R.string.nointernetconnection));
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showrefreshwhole(mRecyclerView, imgwholerefresh);
                }
            });
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The indicator turned on here is turned off in the finally block of the posted
                // result handler.
                swipeContainer.setRefreshing(true);
            }
        });
        CallCSRequestTaskReplace(context, deviceid, mobileno);
    }

    private void CallCSRequestTaskReplace(Context context, String videntityno, String visitormobile) {
        CSRequestLoader csl = new CSRequestLoader();
        // Resetting the shared marker before the worker starts makes the wait below block until it
        // is replaced; the field is static and also reset by CallCSRequestTask, so only one
        // request can be tracked at a time.
        CSPageDBOpenHelper.csreqsrslt = "START";
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Bound to the main looper so the result handler posted below touches views on the UI
        // thread.
        CallCSRequestTaskReplaceHandler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    csl.vdeviceid = videntityno;
                    csl.mobileno = visitormobile;
                    // join on a thread that has not started returns at once, so the loader starts
                    // immediately on its own thread.
                    csl.join();
                    csl.start();
                } catch (InterruptedException e) {
                    // An interrupted join leaves the loader unstarted; the empty string ends the
                    // wait and later fails the SoapObject cast.
                    CSPageDBOpenHelper.csreqsrslt = "";
                }
                // Wait until the loader replaces the "START" marker with its result
                while (CSPageDBOpenHelper.csreqsrslt == "START") {
                    // The loop compares references with the "START" literal, so it ends as soon as
                    // the field holds any other object, checking every 5 ms.
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        CSPageDBOpenHelper.csreqsrslt = "";
                    }
                }

                // Read once so the posted code handles this tick's value even if the shared field
                // is reset before it runs.
                final Object rslt = CSPageDBOpenHelper.csreqsrslt;
                //Update UI on the main thread through the handler
                CallCSRequestTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgwholerefresh.setVisibility(View.GONE);
                        try {
                            Deserialization sd = new Deserialization();
                            // A result that is not a SoapObject, such as the empty string set
                            // above, throws here and ends in the catch branch with the no-argument
                            // callback.
                            ArrayList<CSRequestWTitle> csrequestList = sd.SoapDeserializeArray(CSRequestWTitle.class, (SoapObject) rslt);
                            //If there are no requests (just one item returned from server)
                            if (csrequestList.size() > 1) {
                                notecontainerscr.setVisibility(View.VISIBLE);
                                // The first result creates the adapter; later polls swap the new
                                // list into the same adapter and notify it, so the recycler keeps
                                // one adapter across polls.
                                if (mRecyclerView.getAdapter() == null) {
                                    mAdapter = new CSRequestRecyclerViewDataAdapter(MyRequestsFragment.this, csrequestList, flang);
                                    mRecyclerView.setAdapter(mAdapter);
                                } else {
                                    mAdapter.csrequestList = csrequestList;
                                    mAdapter.notifyDataSetChanged();
                                }
                                lnSearchTool.setVisibility(View.VISIBLE);
                            } else {
                                if (csrequestList.size() == 1) {
                                    lnSearchTool.setVisibility(View.GONE);
                                    // The server marks an empty result with a single row titled
                                    // "there are no rows"; throwing routes it to the catch, which
                                    // sends R.string.norequestyet to the host.
                                    if (csrequestList.get(0).PageTitle.equals("there are no rows") == true) {
                                        notecontainerscr.setVisibility(View.GONE);
                                        throw new Exception("norequestsyet");
                                    }
                                    if (mRecyclerView.getAdapter() == null) {
                                        mAdapter = new CSRequestRecyclerViewDataAdapter(MyRequestsFragment.this, csrequestList, flang);
                                        mRecyclerView.setAdapter(mAdapter);
                                    } else {
                                        ((CSRequestRecyclerViewDataAdapter) mRecyclerView.getAdapter()).csrequestList = csrequestList;
                                        ((CSRequestRecyclerViewDataAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged();
                                    }
                                    notecontainerscr.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty list hides both the list and the search bar without
                                    // calling the host.
                                    lnSearchTool.setVisibility(View.GONE);
                                    notecontainerscr.setVisibility(View.GONE);
                                }
                            }
                            // Reached after any successful parse, including the single-row case.
                            lrActivation.setVisibility(View.GONE);
                        } catch (Exception err) {
                            notecontainerscr.setVisibility(View.GONE);
                            // Only the "norequestsyet" marker gets a message; every other failure,
                            // with or without a message, uses the no-argument callback.
                            if (err.getMessage() != null) {
                                if (err.getMessage().equals("norequestsyet") == true) {
                                    mListener.onMyRequestsFragmentErrListener(getString(R.string.norequestyet));
                                } else {
                                    mListener.onMyRequestsFragmentErrListener();
                                }
                            } else {
                                mListener.onMyRequestsFragmentErrListener();
                            }
                        } finally {
                            // Runs on every branch, including the thrown marker, so the indicator
                            // is always turned off.
                            swipeContainer.setRefreshing(false);
                        }
                    }
                });
            }
        });
        // Let the worker end its thread, and hold the timer thread until it has, so ticks never overlap.
        executor.shutdown();
        try {
            // Returns when the worker has finished, which is after the result handler is posted
            // but possibly before it has run on the main thread.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that the catch cleared, so the timer thread can still
            // see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The parameters shadow the fields of the same names, and callers pass those fields. The
     * refresh image shows when there is no recycler, no adapter or an empty adapter, and hides
     * otherwise.
     */
    private void showrefreshwhole(RecyclerView mRecyclerView, ImageView imgwholerefresh) {
        if (mRecyclerView == null) {
            imgwholerefresh.setVisibility(View.VISIBLE);
        } else {
            if (mRecyclerView.getAdapter() == null) {
                imgwholerefresh.setVisibility(View.VISIBLE);
            } else {
                if (mRecyclerView.getAdapter().getItemCount() < 1) {
                    imgwholerefresh.setVisibility(View.VISIBLE);
                } else {
                    imgwholerefresh.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * AsyncTask form of the same request: execute takes the device id then the mobile number,
     * doInBackground waits on the shared marker as CallCSRequestTaskReplace does, and
     * onPostExecute applies the same display rules on the main thread.
     */
    private class CallCSRequestTask extends AsyncTask<String, String, Object> {
        CSRequestLoader csl;
        CSPageDBOpenHelper dbv;
        Context pasedcontextm;
        Boolean mdown;

        public CallCSRequestTask(Context actcontxt) {
            pasedcontextm = actcontxt;
            csl = new CSRequestLoader();
            // The marker is reset when the task is built, not when it is executed.
            CSPageDBOpenHelper.csreqsrslt = "START";
        }

        @Override
        protected Object doInBackground(String... strparam) {
            try {
                csl.vdeviceid = strparam[0];
                csl.mobileno = strparam[1];
                csl.join();
                csl.start();
            } catch (InterruptedException e) {
                // An interrupted join returns null to onPostExecute without starting the loader.
                return null;
            }
            // Wait until the loader replaces the "START" marker with its result
            while (CSPageDBOpenHelper.csreqsrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    CSPageDBOpenHelper.csreqsrslt = "";
                }
            }
            // Whatever replaced the marker, including the empty string set above on an interrupted
            // sleep.
            return CSPageDBOpenHelper.csreqsrslt;
        }

        @Override
        protected void onPostExecute(Object result) {
            imgwholerefresh.setVisibility(View.GONE);
            try {
                Deserialization sd = new Deserialization();
                ArrayList<CSRequestWTitle> csrequestList = sd.SoapDeserializeArray(CSRequestWTitle.class, (SoapObject) result);
                //If there are no requests (just one item returned from server)
                if (csrequestList.size() > 1) {
                    notecontainerscr.setVisibility(View.VISIBLE);
                    if (mRecyclerView.getAdapter() == null) {
                        mAdapter = new CSRequestRecyclerViewDataAdapter(MyRequestsFragment.this, csrequestList, flang);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter.csrequestList = csrequestList;
                        mAdapter.notifyDataSetChanged();
                    }
                    lnSearchTool.setVisibility(View.VISIBLE);
                } else {
                    if (csrequestList.size() == 1) {
                        lnSearchTool.setVisibility(View.GONE);
                        // Same "there are no rows" marker as in CallCSRequestTaskReplace, sent to
                        // the host as R.string.norequestyet through the catch.
                        if (csrequestList.get(0).PageTitle.equals("there are no rows") == true) {
                            notecontainerscr.setVisibility(View.GONE);
                            throw new Exception("norequestsyet");
                        }
                        if (mRecyclerView.getAdapter() == null) {
                            mAdapter = new CSRequestRecyclerViewDataAdapter(MyRequestsFragment.this, csrequestList, flang);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            ((CSRequestRecyclerViewDataAdapter) mRecyclerView.getAdapter()).csrequestList = csrequestList;
                            ((CSRequestRecyclerViewDataAdapter) mRecyclerView.getAdapter()).notifyDataSetChanged();
                        }
                        notecontainerscr.setVisibility(View.VISIBLE);
                    } else {
                        lnSearchTool.setVisibility(View.GONE);
                        notecontainerscr.setVisibility(View.GONE);
                    }
                }
                lrActivation.setVisibility(View.GONE);
            } catch (Exception err) {
                notecontainerscr.setVisibility(View.GONE);
                if (err.getMessage() != null) {
                    if (err.getMessage().equals("norequestsyet") == true) {
                        mListener.onMyRequestsFragmentErrListener(getString(R.string.norequestyet));
                    } else {
                        mListener.onMyRequestsFragmentErrListener();
                    }
                } else {
                    mListener.onMyRequestsFragmentErrListener();
                }
            } finally {
                swipeContainer.setRefreshing(false);
            }
        }

    }
}
