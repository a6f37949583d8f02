package net.selsatix.selsatix.net

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Timer
import java.util.TimerTask
import org.ksoap2.serialization.SoapObject

// Part of the RequestFragmentK fragment: continuing a request, cancelling a request,
// signing in an existing user and binding the request item lists.
// Members used here that are declared elsewhere in the class:
//   val arlang: String
//   val rcvRequestItems: RecyclerView
//   val rcvRequestItemsrdo: RecyclerView
//   var iAdapterrdo: SRequestItemsRecyclerViewDataAdapter?
//   val editFormLayout: LinearLayout
//   val rdoFormLayout: LinearLayout
//   val lnCancelled: LinearLayout
//   val lnEnterActivation: LinearLayout
//   val lnEntermobileno: LinearLayout
//   val updatecsitemstimer: CountDownTimer?
//   var cancelTimer: CountDownTimer
//   val btntryagaincont: CardView
//   val vDeviceID: String
//   val sv: SearchView
//   fun LoadSItemsData(contextpass: Context?, requestid: Int)
//   private fun hiderefreshimage()
//   private fun showrefreshimage()
//   fun CallCheckRequestExistTaskK(dbv: CSPageDBOpenHelper, pasedcontextm: Context, mpagename: String, vDeviceID: String, msimmobile: String)
class RequestFragmentK : Fragment() {
    lateinit var errListener : OnItemsRFragmentErListener
    private var mRequestID: Int = 0
    lateinit var mpagename: String
    lateinit var db : CSPageDBOpenHelper
    lateinit var iAdapter: CSRequestItemsRecyclerViewDataAdapter
    private var msimmobile: String = ""
    private var mregion: Int = 0
    lateinit var lnSearchTool: LinearLayout
    lateinit var swipeContainer: SwipeRefreshLayout

    interface OnSMSVLDListener {
        fun onSMSVLDListener(fragmenta: Fragment)
    }

    interface OnItemsRFragmentErListener {
        fun onItemsRFragmentErListener()
        fun onItemsRFragmentErListener(messagea: String)

    }

    private var requestdataTimer: Timer? = null

    private var isDataLoaded = false
    fun RequestFragment()
    {

    }
    /**
     * Sends the continue request in the background. On success it stores the returned request,
     * switches to the read-only item list and starts the periodic existence check.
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
            requestcontinuer!!.execute(
                vDeviceID,
                msimmobile,
                mRequestID,
                paymethod,
                selectedacc,
                mFirstName,
                mSecondName,
                mThirdName,
                mLastName
            )
            while (CSPageDBOpenHelper.requestcontinuerslt == "START") {
                // Polls every millisecond until RequestContinuer replaces the "START" marker set
                // in onPreExecute. The loop has no time limit, so this worker returns only once
                // that shared static field holds another value.
                Thread.sleep(1)
            }
            return@executeAsyncTask CSPageDBOpenHelper.requestcontinuerslt
        }, onPostExecute = { result: Any ->
            // runs in Main Thread
            try {

                val sreq = CSSentRequest()
                val ds = DeserializationK()
                // A result that is not a SoapObject makes this cast throw. The catch below then
                // reports errreadrequestf and hides both forms.
                val resultsuccess = result as SoapObject
                ds.SoapDeserialize(sreq, resultsuccess)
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

                // The timer is created only once. Later successful continues reuse the existing
                // schedule instead of stacking more timers.
                if (requestdataTimer == null) {
                    requestdataTimer = Timer()
                    val refresh_task: TimerTask = object : TimerTask() {
                        override fun run() {
                            val ufragact = frgmnt.activity
                            // A null activity (fragment detached) compares as false, so checks are
                            // skipped both then and while the activity is finishing.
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
                    // First check runs after 1000 ms, then every 20000 ms. TimerTask runs on the
                    // Timer's own thread, not the main thread.
                    requestdataTimer!!.schedule(refresh_task, 1000, 20000)
                }
            } catch (e: Exception) {
                errListener.onItemsRFragmentErListener(frgmnt.getString(R.string.errreadrequestf))

                rdoFormLayout.visibility = View.GONE
                editFormLayout.visibility = View.GONE

                showrefreshimage()
            } finally {
                // Runs on both success and failure, so the swipe spinner always stops.
                swipeContainer!!.isRefreshing = false
            }
        }) { _: Int ->
            // no progress is reported
        }

    }
    /**
     * Cancels the request in the background. On success it shows the cancelled panel, then
     * restarts the activity after 15 s.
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
            requestcanceller!!.execute(vDeviceID,vsimmobile,vRequestID)
            while (CSPageDBOpenHelper.requestcancelrslt == "START") {
                // Same polling as the continue task, but waiting on requestcancelrslt.
                Thread.sleep(1)
            }
            return@executeAsyncTask CSPageDBOpenHelper.requestcancelrslt
        }, onPostExecute = { status: Any ->
            // runs in Main Thread
            try
            {
                if (status != "true") {
                    // Only the exact string "true" counts as cancelled. The message text lets the
                    // catch tell this case apart from other failures.
                    throw Exception("Error prevented cancelling request")
                }

                editFormLayout.visibility = View.GONE
                rdoFormLayout.visibility = View.GONE
                lnCancelled.visibility = View.VISIBLE

                cancelTimer = object: CountDownTimer(15000,1000) {
                    override fun onTick(millisUntilFinished: Long) {

                    }
                    override fun onFinish() {
                        editFormLayout.visibility = View.GONE
                        rdoFormLayout.visibility = View.GONE
                        lnCancelled.visibility = View.GONE
                        lnEnterActivation.visibility = View.VISIBLE
                        lnEntermobileno.visibility = View.GONE
                        btntryagaincont.visibility = View.GONE

                        // The intent is read before finish() so the activity restarts with the
                        // same intent and extras.
                        var intent = frgmnt.activity?.getIntent()
                        frgmnt.activity?.finish()
                        frgmnt.activity?.startActivity(intent)
                    }

                }
                cancelTimer.start()

            }
            catch (e: Exception){
                // "prevented cancelling" matches only the exception thrown above. Any other
                // exception is treated as a read error.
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
     * Signs in an existing user and picks the next screen from the numeric result code.
     */
    public fun ExistingUserSignInTaskK(videntityno: String, visitormobile: String){
        val frgmnt = this
        var resexistusrsigninr: RequestExistUserSignIn? = null
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            resexistusrsigninr = RequestExistUserSignIn()
            CSPageDBOpenHelper.requestexistusersignrslt = "START"
        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            resexistusrsigninr!!.execute(visitormobile,videntityno)
            while (CSPageDBOpenHelper.requestexistusersignrslt == "START") {
                Thread.sleep(1)
            }
            return@executeAsyncTask CSPageDBOpenHelper.requestexistusersignrslt
        }, onPostExecute = { result: Any ->
            // runs in Main Thread
            if (result == 0) {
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

                    if (requestdataTimer == null) {
                        requestdataTimer = Timer()
                        val refresh_task: TimerTask = object : TimerTask() {
                            override fun run() {
                                LoadSItemsData(frgmnt.activity as Context?, mRequestID)
                            }
                        }
                        // Reloads items after 1000 ms, then every 20000 ms, on the Timer thread.
                        requestdataTimer!!.schedule(refresh_task, 1000, 20000)
                    }

                    // Loads once right away, so the list does not wait for the timer's first run.
                    LoadSItemsData(frgmnt.activity as Context?, mRequestID)

                    isDataLoaded = true
                } else if (mpagename != null) {
                    // An empty page name cannot be looked up, so report an error instead of
                    // checking for a request.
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
     * Shows the editable item list for the given page, with a search box that filters as the user
     * types.
     */
    private fun BindAvailableRequestItems(
        apagename: String,
        adbv: CSPageDBOpenHelper?,
        apasedcontextm: Context
    ) {
        // Throws a NullPointerException when adbv is null.
        val rdata: ArrayList<CSRequestItem>? = adbv!!.FrontCSRequestItems(apagename);
        if (rdata==null){
            errListener.onItemsRFragmentErListener(this.getString(R.string.errshowingitems))
        }
        editFormLayout.visibility = View.VISIBLE
        rdoFormLayout.visibility = View.GONE
        iAdapter = CSRequestItemsRecyclerViewDataAdapter(this, rdata, mpagename,arlang)
        rcvRequestItems.layoutManager = LinearLayoutManager(apasedcontextm)
        rcvRequestItems.adapter   = iAdapter
        // Filters on every text change. Returning false leaves SearchView's default handling in
        // place.
        sv.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String): Boolean {
                iAdapter!!.filter.filter(query)
                return false
            }

        })
        // The search tool is shown only when there are at least 2 items. Otherwise its visibility
        // is left unchanged.
        if (rcvRequestItems.adapter!!.itemCount > 1)
            lnSearchTool!!.visibility = View.VISIBLE

    }

    companion object {
        private lateinit var ARG_PARAM1: String
        private lateinit var ARG_PARAM2: String
        private lateinit var ARG_PARAM3: String
        private lateinit var ARG_PARAM4: String
        private lateinit var ARG_PARAM5: String

        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?) =
            RequestFragmentK().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                    putString(ARG_PARAM3, param3)
                    putString(ARG_PARAM4, param4)
                }
            }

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

        fun newInstance(param1: String?, param2: Int) =
            RequestFragmentK().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putInt(ARG_PARAM2, param2)
                }
            }

    }

}
