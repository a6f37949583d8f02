package net.selsatix.selsatix.net

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.Timer
import kotlinx.coroutines.delay
import org.ksoap2.serialization.SoapObject

class RequestFragmentK : Fragment() {


    /**
     * Starts activation of a new user with the given code. A CSUserStatics result signs the user
     * in; any other result counts as a failure and extends the block time.
     */
    fun authNewUserTaskK(authcode: String) {

        var authenticator: RequestNewUserAuthenticator? = null
        var signedIn = false

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                authenticator = RequestNewUserAuthenticator()
                CSPageDBOpenHelper.requestauthnewuserrslt = "START"
            },
            doInBackground = { newUserAuthCoroutine(authenticator, authcode) },
            onPostExecute = {
                signedIn = it is CSUserStatics
                if (signedIn) {
                    lrActivation.visibility = View.GONE
                    val u = it as CSUserStatics
                    setIdentityno(u.mVerificationID)
                    setMobilenumber(u.mSIMMobile)

                    // The timer is created only once, so signing in again does not add a second
                    // 20-second schedule.
                    if (requestsdataTimer == null) {
                        requestsdataTimer = Timer()
                        val stt = RequestsDataTask()
                        requestsdataTimer!!.schedule(stt, 1000, 20000) // first run after 1 s, then every 20 s
                    }

                } else {

                    lnEnterActivation.visibility = View.GONE
                    lnEntermobileno.visibility = View.GONE
                    tvmobilenotimercont.visibility = View.VISIBLE
                    // Each failed sign-in adds 30 minutes (1,800,000 ms) to the stored block time.
                    // From the default 0, the first failure stores 1,800,000 and the second
                    // 3,600,000.
                    var lastmiliseconds:Long=mPrefs.getLong("blockmiliseconds", 0)
                    lastmiliseconds=lastmiliseconds+1800000
                    // commit() writes synchronously, so the new block time is saved before the
                    // countdown starts.
                    mEditor.putLong("blockmiliseconds", lastmiliseconds).commit()
                    failedsigntimer = FailedSignTimer(lastmiliseconds)
                    failedsigntimer!!.start()

                    setSimmobile("")
                    Toast.makeText(activity, "Sign in failed", Toast.LENGTH_SHORT).show()
                }
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }

    /**
     * Loads the manager account values for the given request and shows each non-empty one next to
     * its option.
     */
    fun CallManagerAccountsTaskK(dbv:CSPageDBOpenHelper,pasedcontextm: Context,updatedrequestid:String) {

        var loader: SManagerAccountsLoader? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                loader = SManagerAccountsLoader()
                CSPageDBOpenHelper.rmanageraccsrslt = "START"
            },
            doInBackground = { managerAccountsCoroutine(loader, updatedrequestid) },
            onPostExecute = {
                try {
                    val stars = SManagerAccounts()
                    // If the result is not a SoapObject, the cast throws and the catch below shows
                    // the error view.
                    DeserializationK().SoapDeserialize(stars, it as SoapObject)

                    // Null and empty both count as "no account", so the option and its value are
                    // hidden.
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
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.GONE
                    rlMinCost.visibility = View.GONE
                    lnCancelled.visibility = View.GONE
                    tvNoItems.visibility = View.GONE
                    showrefreshimage()
                    errListener.onItemsRFragmentErListener(getString(R.string.errreadaccs))
                }
                finally {
                    // Runs on success and on failure, so the pull-to-refresh spinner always stops.
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }

    /**
     * Loads the request items for a page and region, stores them, binds the list and starts the
     * item refresh timer.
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
                    // A non-numeric region throws NumberFormatException, which the
                    // InterruptedException handler below does not catch.
                    mregion = regionv.toInt()
                    ritemsl!!.pagename = mpagename!!
                    ritemsl!!.region = mregion
                    ritemsl!!.join()
                    ritemsl!!.start()
                } catch (e: InterruptedException) {
                    // On interruption the marker is set back to START, so the loop below keeps
                    // waiting for the loader.
                    CSPageDBOpenHelper.ritemsrslt = "START"
                }
                // wait until the loader thread replaces the START marker
                while (CSPageDBOpenHelper.ritemsrslt === "START") {
                    try {
                        Thread.sleep(5)
                    } catch (e: Exception) {
                        // An empty marker ends the wait; onPostExecute then gets a String, so its
                        // SoapObject cast fails and the error view is shown.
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
                    // The total is reset before parsing, so it reads 0.0 even if parsing fails.
                    tvtotalcost.text="0.0"

                    val stars = SItemsWMin()
                    DeserializationK().SoapDeserialize(stars, it as SoapObject)
                    val minimumcost = stars.MinCost

                    if (stars.RequireVName)
                        trVName.visibility = View.VISIBLE
                    else
                        trVName.visibility = View.GONE

                    rlMinCost.visibility = View.VISIBLE
                    tvMinCost.text = minimumcost.toString()
                    val csIL = stars.SItems

                    // A null list and an empty list both lead to the same "no items" view.
                    if (csIL == null) {
                        editFormLayout.visibility = View.GONE
                        rdoFormLayout.visibility = View.GONE
                        rlMinCost.visibility = View.GONE
                        lnCancelled.visibility = View.GONE
                        tvNoItems.visibility = View.VISIBLE
                    } else {
                        if (csIL.size > 0) {

                            // Items are saved under the page name before the list is bound and the
                            // timer is started.
                            dbv.UpdateCSRequestItems(csIL, mpagename!!)
                            BindAvailableRequestItems(mpagename!!,dbv,pasedcontextm!!)
                            tvupdatecsitemstimercont.visibility = View.VISIBLE
                            updatecsitemstimer = CSRequestItemsTimer(
                                pasedcontextm!!,
                                mpagename!!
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
     * Also hides the form layouts, so the refresh hint is the only content left visible.
     */
    private fun showrefreshimage() {
        imgnopullrefresh.visibility = View.VISIBLE
        editFormLayout.visibility = View.GONE
        rdoFormLayout.visibility = View.GONE
        rlMinCost.visibility = View.GONE
        lnCancelled.visibility = View.GONE
    }

    /**
     * Checks whether this device and mobile number already have a request for the page. If one
     * exists, it is saved and shown; otherwise the item list is loaded.
     */
    fun CallCheckRequestExistTaskK(dbv:CSPageDBOpenHelper,pasedcontextm: Context,
        mpagename:String,vDeviceID:String?,msimmobile:String) {

        var requestLoader: SRequestLoader? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                requestLoader = SRequestLoader()
                CSPageDBOpenHelper.sreqrslt = "START"
            },
            doInBackground = { checkRequestExistCoroutine(requestLoader,vDeviceID,msimmobile,mpagename) },

            onPostExecute = {
                val stars = SRequestStaticsS()
                DeserializationK().SoapDeserialize(stars, it as SoapObject)

                val regionf = stars.Region.toInt()

                if (stars.mResult!=null) {
                    if (stars.mResult==1) { //request exists
                        dbv.InsertCancelledRequest(
                            stars.mSubscription!!.itemTitle,
                            stars.mSubscription!!.itemQuantity,
                            stars.mSubscription!!.itemID,
                            stars.mSubscription!!.itemCost,
                            stars.mStatus!!,
                            stars.mRequestID.toString(),
                            stars.mRequestRefreshable!!, regionf,
                            stars.mTimeLeft.toString()
                        )
                        dbv.UpdateUsersrequestid(
                            stars.mRequestID.toString(), mpagename
                        )
                        editFormLayout.visibility = View.GONE
                        rdoFormLayout.visibility = View.VISIBLE
                        rlMinCost.visibility = View.GONE
                        lnCancelled.visibility = View.VISIBLE
                        tvNoItems.visibility = View.GONE
                        setupActionView(
                            pasedcontextm,
                            dbv,
                            stars.mSubscription!!.itemID.toString(),
                            mpagename
                        )
                    } else { //no request yet or something is wrong
                        // Items are loaded for the region the server returned, not for a region
                        // passed in by the caller.
                        CallCSRequestItemsTaskK(dbv,pasedcontextm, mpagename, stars.Region)
                    }
                } else finuserverror()
            },
            onProgressUpdate = { notUsed: Int -> }
        )
    }



}
