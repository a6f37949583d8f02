package net.selsatix.selsatix.net

import android.content.Context
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask
import org.ksoap2.serialization.SoapObject

// This file holds part of the RequestFragmentK class: the routines that send request items
// and that load and show a request's data, including its status-dependent display.
// Members used here but declared in other parts of the class:
//   val arlang: String
//   val mpagename: String
//   val rcvRequestItemsrdo: RecyclerView
//   var iAdapterrdo: SRequestItemsRecyclerViewDataAdapter
//   val db: CSPageDBOpenHelper
//   val errListener: OnItemsRFragmentErListener
//   val swipeContainer: SwipeRefreshLayout
//   val lnStatusContainer: LinearLayout
//   val lnExpectedContainer: LinearLayout
//   val imgvStatus: ImageView
//   val tvStatus: TextView
//   val trVName: RelativeLayout
//   val cvContinueRequestCont: CardView
//   val cvResendRequestCont: CardView
//   val rlMinCost: RelativeLayout
//   val tvtotalcostrdo: TextView
//   val etFirstName: EditText
//   val etMiddleName: EditText
//   val etLastName: EditText
//   val tvFirstName: TextView
//   val tvMiddleName: TextView
//   val tvLastName: TextView
//   val rgPayMethoddis: RadioGroup
//   val rdopaybyhanddis: RadioButton
//   val rdopayinadvancedis: RadioButton
//   val rlpayinadvancecont: RelativeLayout
//   val tvexpecteddate: TextView
//   val tvmodifieddate: TextView
//   fun showrdomap(longitude: String, latitude: String)
//   fun CallManagerAccountsTaskK(dbv: CSPageDBOpenHelper, pasedcontextm: Context, updatedrequestid: String)
//   fun hiderefreshimage()
//   fun showrefreshimage()
class RequestFragmentK : Fragment() {

    private var mRequestID = 0
    private var mregion = 0
    private var isDataLoaded = false
    var updatecsitemstimer: CountDownTimer?=null
     lateinit var editFormLayout: LinearLayout
     lateinit var rdoFormLayout: LinearLayout

    //region //Loading order items to send
    fun CallCSRequestSendItemsTaskK(
        dbv: CSPageDBOpenHelper, pasedcontextm: Context,
        mcsntreq: CSSentRequest,
    ) {
        lateinit var mCSRequestItemsSender: RequestItemsSender
        // mCSRequestItemsSender is lateinit and assigned in onPreExecute. Reaching doInBackground
        // before that would throw UninitializedPropertyAccessException.
        executeAsyncTask(lifecycleScope, onPreExecute = {
            mCSRequestItemsSender = RequestItemsSender()
            CSPageDBOpenHelper.ritemsendrslt = "START"
        },
            doInBackground = { _: suspend (Int) -> Unit ->
                mCSRequestItemsSender.SendRequestItems(this@RequestFragmentK, mcsntreq)
            },
            onPostExecute = {
                try {
                    val newrequest=CSSentRequest()
                    val mDesC=DeserializationK()
                    // A result that is not a SoapObject fails this cast and lands in the catch
                    // below. Any deserialization failure does the same.
                    mDesC.SoapDeserialize(newrequest,(it as SoapObject))
                    // PageName is set after deserialization, so it replaces whatever the reply
                    // held and is stored with the row by UpdateRequestTable.
                    newrequest.PageName = mpagename
                    dbv.UpdateRequestTable(newrequest)
                    // Once the request is sent, the item update timer is stopped. Nothing happens
                    // if it was never started.
                    updatecsitemstimer?.cancel()
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.VISIBLE
                    // An empty SelectedItems list skips the item update, leaving previously stored
                    // items untouched. The adapter below still gets the empty list.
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
                    // The ID from the reply is kept for later use by the rest of the class.
                    mRequestID=newrequest.ID
                    // ANDROID_ID is read once and captured by the task, so every poll sends the
                    // same device id and the mobile and ID from this reply.
                    val device_id =
                        Settings.Secure.getString(pasedcontextm.contentResolver, Settings.Secure.ANDROID_ID)
                    // Periodically reloads the sent request's data
                    val tskrequestttask = object : TimerTask() {
                        // run() executes on the Timer thread. Views and lifecycleScope are touched
                        // only inside runOnUiThread. While the fragment has no activity, that poll
                        // is skipped.
                        override fun run() {
                            activity?.runOnUiThread {
                                CallRequestDataTaskK(dbv, pasedcontextm, mpagename, mregion,
                                    device_id, newrequest.Mobile, newrequest.ID.toString())
                            }
                        }
                    }
                    // The first poll runs after 1000 ms, then one runs every 20000 ms, so about
                    // three per minute. Each successful send starts its own Timer.
                    Timer().schedule(tskrequestttask,
                        1000,
                        20000)
                    hiderefreshimage()
                } catch (e: Exception) {
                    // On any failure, both forms are hidden and the refresh image is shown, so
                    // neither stale form stays visible.
                    errListener.onItemsRFragmentErListener(getString(R.string.errsendrequestf))
                    rdoFormLayout.visibility = View.GONE
                    editFormLayout.visibility = View.GONE
                    showrefreshimage()
                } finally {
                    // The swipe spinner stops on both success and failure.
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = {
            })
    }

    /**
     * The mpagename and mregion parameters shadow the class members of the same names, so the
     * arguments are what this method uses.
     */
    fun CallRequestDataTaskK(
        dbv: CSPageDBOpenHelper, pasedcontextm: Context,
        mpagename: String,
        mregion: Int,
        mDeviceID:String?, msimmobile:String,
        updatedrequestid: String) {
        // This getter is assigned in onPreExecute. The !! in doInBackground throws if that step
        // has not run first.
        var mRequestDataGetter: RequestDataGetter?= null
        executeAsyncTask(lifecycleScope, onPreExecute = {
            mRequestDataGetter = RequestDataGetter()
            CSPageDBOpenHelper.requestdatarslt = "START"
        },
            doInBackground = { _: suspend (Int) -> Unit ->
                mRequestDataGetter!!.GetRequestData(mDeviceID, msimmobile, updatedrequestid)
            },
            onPostExecute = {
                try {
                    val newrequest = CSSentRequest()
                    val mDesC = DeserializationK()
                    mDesC.SoapDeserialize(newrequest, (it as SoapObject))
                    dbv.UpdateRequestTable(newrequest)
                    editFormLayout.visibility = View.GONE
                    rdoFormLayout.visibility = View.VISIBLE
                    // The list is read back from the local database by request ID rather than
                    // taken from the reply, so it shows the rows that UpdateSRequestItems stored
                    // when the request was sent.
                    iAdapterrdo = SRequestItemsRecyclerViewDataAdapter(dbv.FrontSRequestItems(newrequest.ID),
                        mpagename,
                        arlang,
                        mregion)
                    rcvRequestItemsrdo.layoutManager = LinearLayoutManager(pasedcontextm)
                    rcvRequestItemsrdo.adapter = iAdapterrdo
                    lnStatusContainer.visibility = View.VISIBLE
                    // "hh" is a 12-hour clock with an am/pm marker from the default locale. For
                    // example, 14:05:09 shows as "02:05:09 PM" in English. No date part is shown.
                    val sdfTime = SimpleDateFormat("hh:mm:ss aa")
                    // A null ModifiedDate leaves the previous text in place.
                    newrequest.ModifiedDate?.let {
                        tvmodifieddate.text = sdfTime.format(it.time)
                    }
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
                            // For New, the map depends on VTransport. Every other status that
                            // shows a map checks MTransport.
                            if (newrequest.VTransport) {
                                val longitude = newrequest.Longitude
                                val latitude = newrequest.Latitude
                                showrdomap(longitude,latitude)
                            }
                        }
                        CSSentRequest.RequestStatus.SeenComp -> {
                            // SeenComp is only displayed when payment is in advance. Any other pay
                            // method reports errreadrequestf but throws nothing, so the code after
                            // the when still runs and isDataLoaded becomes true.
                            if (newrequest.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                                rgPayMethoddis.visibility = View.VISIBLE
                                rdopaybyhanddis.isChecked = false
                                rdopaybyhanddis.isEnabled = false
                                rdopayinadvancedis.isChecked = true
                                rdopayinadvancedis.isEnabled = false
                                // This call is passed the db member, not the dbv parameter.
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
                            // A null ExpectedTime leaves the previous expected time text
                            // unchanged.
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
                            // The text has two lines, the rejected label and then RefuseReason.
                            // trimIndent removes the shared leading indent and the blank first and
                            // last lines.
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
                        // SeenInComp, Canceled, FMReview and FMReviewVCont leave both cards as
                        // earlier loads set them.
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
                    // The total is set again here for every status, including ones that set no
                    // branch text.
                    tvtotalcostrdo.text = newrequest.TotalCost.toString()
                    // The minimum cost row is hidden whenever a load completes without throwing.
                    rlMinCost.visibility = View.GONE
                    isDataLoaded = true
                    // The refresh image is hidden only on success. The catch below shows it
                    // instead.
                    hiderefreshimage()
                } catch (e: Exception) {
                    // This mirrors the send failure path. Both forms are hidden and the read error
                    // is reported instead of the send error.
                    errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf))
                    rdoFormLayout.visibility = View.GONE
                    editFormLayout.visibility = View.GONE
                    showrefreshimage()
                } finally {
                    // The spinner stops whether the load succeeded or threw.
                    swipeContainer.isRefreshing = false
                }
            },
            onProgressUpdate = {
            })
    }
    //endregion
}
