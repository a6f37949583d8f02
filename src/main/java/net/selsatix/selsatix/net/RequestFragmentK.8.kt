package net.selsatix.selsatix.net

import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import java.text.SimpleDateFormat
import java.util.Timer
import java.util.TimerTask
import org.ksoap2.serialization.SoapObject

class RequestFragmentK : Fragment() {

    /**
     * Source of the names used to prefill the payment form.
     */
    lateinit var namesPrefs: SharedPreferences
    lateinit var updatecsitemstimer: CountDownTimer

    //region: request

    private var mregion = 0

    /**
     * Set to true once either branch has loaded its items.
     */
    private var isDataLoaded = false
    /**
     * Null whenever no polling is active.
     */
    private var requestdataTimer : Timer? = null
    //endregion

    private fun handleCheckRequestExistResult(context: Context, requestid: String, db: CSPageDBOpenHelper, requestResult: Any?) {
        try {
            // Any other value must be a SoapObject; the cast throws otherwise, and the catch block
            // shows the error state.
            if (requestResult == null) {
                // No request data returned: stop polling and reload the items
                if(requestdataTimer!=null){
                    // A cancelled Timer cannot be scheduled again, so it is also set to null; a
                    // later non-null result then creates a fresh one.
                    requestdataTimer!!.cancel()
                    requestdataTimer = null
                }
                lnCancelled.visibility = View.GONE

                LoadCSItemsData(context, requestid, mregion)
                isDataLoaded = true

            } else {

                val request = CSSentRequest()
                val webdeserial = DeserializationK()

                // Cast
                webdeserial.SoapDeserialize(request, requestResult as SoapObject)

                // Cancel the items update timer
                if (updatecsitemstimer != null) {
                    // updatecsitemstimer must be assigned before a non-null result arrives.
                    // Reading it unassigned throws, and the catch block below handles that.
                    updatecsitemstimer!!.cancel()
                }
                lnCancelled.visibility = View.GONE
                // Read here on the calling thread and captured by the task, so the timer thread
                // never touches requireContext().
                val androidId = Settings.Secure.getString(requireContext().contentResolver, Settings.Secure.ANDROID_ID)
                // Only one polling timer exists at a time; repeated results while polling reuse
                // it.
                if(requestdataTimer==null){
                    requestdataTimer = Timer()
                    // Polls the server for updates of the sent request
                    val tskrequestttask = object : TimerTask() {
                        override fun run() {
                            CallCheckRequestExistTaskK(androidId, requestid)
                        }
                    }
                    // The first poll runs 1000 ms from now and then every 20000 ms (20 s) on the
                    // Timer's background thread, not the UI thread.
                    requestdataTimer!!.schedule(tskrequestttask, 1000,20000)
                }

                tvtotalcostrdo.text = request.TotalCost.toString()
                rlMinCost.visibility = View.GONE

                LoadSItemsData(activity, request.ID)
                isDataLoaded = true

                // The local table is refreshed on every non-null result, so it follows the latest
                // server state.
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

                // Statuses not listed below leave the status icon and text as they were.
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

                        // New checks VTransport, while the other statuses check MTransport.
                        if (request.VTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }

                    }

                    // Seen is handled only for in-advance payment; any other pay method reports a
                    // read error instead.
                    CSSentRequest.RequestStatus.Seen -> if (request.PayMethod == CSSentRequest.PayMethodEnum.InAdvance) {
                        // Show the chosen payment method, locked
                        rgPayMethoddis.setVisibility(View.VISIBLE)
                        rdopaybyhanddis.setChecked(false)
                        rdopaybyhanddis.setEnabled(false)
                        rdopayinadvancedis.setChecked(true)
                        rdopayinadvancedis.setEnabled(false)

                        // Polling stops here because the user must act (continue with payment)
                        // before the status can move on.
                        if(requestdataTimer!=null){
                            requestdataTimer!!.cancel()
                            requestdataTimer = null
                        }

                        CallManagerAccountsTaskK(this.db, context, request.ID.toString())
                        // Names saved earlier are prefilled; a missing key gives an empty field.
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
                        // Reported through errListener, which must be assigned before any result
                        // arrives.
                        this@RequestFragmentK.errListener.onItemsRFragmentErListener(getString(R.string.errreadrequestf))
                    }

                    CSSentRequest.RequestStatus.Accepted -> {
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

                    CSSentRequest.RequestStatus.Dispatched -> {
                        cvResendRequestCont.visibility = View.GONE

                        imgvStatus.setImageResource(R.drawable.packagesent)
                        tvStatus.setText(R.string.statussent)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.suspended -> {
                        // Let the user resend request
                        cvResendRequestCont.visibility = View.VISIBLE
                        imgvStatus.setImageResource(R.drawable.packagedelivered)
                        tvStatus.setText(R.string.statushandled)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                        if (request.MTransport) {
                            showrdomap(request.Longitude, request.Latitude)
                        }
                    }

                    CSSentRequest.RequestStatus.Done -> {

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

                    // Unlike most statuses, Cancelled never shows the map.
                    CSSentRequest.RequestStatus.Cancelled -> {
                        cvResendRequestCont.visibility = View.VISIBLE
                        imgvStatus.setImageResource(R.drawable.orderrejected)
                        tvStatus.setText(R.string.statuscancelled)

                        tvtotalcostrdo.text = request.TotalCost.toString()
                    }

                    CSSentRequest.RequestStatus.seenincomp -> {
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.seenbymanager)
                        tvStatus.setText(R.string.statusseenincomp)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                    }

                    CSSentRequest.RequestStatus.fmReview -> {
                        cvResendRequestCont.visibility = View.GONE
                        imgvStatus.setImageResource(R.drawable.seenbymanager)
                        tvStatus.setText(R.string.statusfmreview)

                        tvtotalcostrdo.text = request.TotalCost.toString()

                    }

                    // In this status the payment method and the name fields stay visible but
                    // cannot be edited.
                    CSSentRequest.RequestStatus.fmReviewvcont -> {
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

                // The refresh image is hidden only after a status was rendered without an
                // exception.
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
            // Runs on every path, so the swipe-refresh spinner always stops once a result is
            // handled.
            swipeContainer.isRefreshing = false
        }
    }

    // Callbacks

    interface OnItemsRFragmentErListener {
        /**
         * Error callback with a message to show.
         */
        fun onItemsRFragmentErListener(messagea: String)
        /**
         * Overload without a message.
         */
        fun onItemsRFragmentErListener()
    }

    lateinit var errListener: RequestFragmentK.OnItemsRFragmentErListener


    // Request layout
    lateinit var rlpayinadvancecont: RelativeLayout
    lateinit var imgvStatus: ImageView
    lateinit var tvStatus: TextView
    lateinit var tvmodifieddate: TextView
    lateinit var lnStatusContainer: LinearLayout
    lateinit var lnExpectedContainer: LinearLayout
    lateinit var etFirstNamep: EditText
    lateinit var etMiddleNamep: EditText
    lateinit var etLastNamep: EditText

    lateinit var etThirdNamep: EditText
    // Resend request container
    lateinit var cvResendRequestCont: CardView
    lateinit var cvContinueRequestCont: CardView

    // Drvs
    lateinit var rdopaybyhanddis: RadioButton
    lateinit var rdopayinadvancedis: RadioButton
    lateinit var rgPayMethoddis: RadioGroup

    // TextViews
    lateinit var tvexpecteddate: TextView

    // countainers
    lateinit var editFormLayout: LinearLayout
    lateinit var rdoFormLayout: LinearLayout
    lateinit var etFirstName: EditText
    lateinit var etMiddleName: EditText
    lateinit var etLastName: EditText
    lateinit var tvFirstName: TextView
    lateinit var tvMiddleName: TextView
    lateinit var tvLastName: TextView
    lateinit var trVName: RelativeLayout
    lateinit var tvtotalcostrdo: TextView
}
