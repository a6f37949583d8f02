package net.selsatix.selsatix.net

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.os.Bundle
import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import java.security.SecureRandom
import java.util.Random
import java.util.Timer

class RequestFragmentK : Fragment() {
    private var mregion = 0
    var TAG = "PhoneActivityTAG"
    var SENT = "SMS_SENT"
    var DELIVERED = "SMS_DELIVERED"
    lateinit var tvLastNamep: TextView
    lateinit var updatecsitemstimer: CountDownTimer
    lateinit var blocktimer: CountDownTimer
    lateinit var failedsigntimer: CountDownTimer
    lateinit var cancelTimer: CountDownTimer
    var requestdataTimer: Timer? = null
    lateinit var sentPI: PendingIntent
    lateinit var deliveredPI: PendingIntent
    lateinit var smsSentReceiver: BroadcastReceiver
    lateinit var smsDeliveredReceiver: BroadcastReceiver
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var tvpermissionrequired: TextView
    lateinit var tvnosmstimercont: CardView
    lateinit var tvnosmstimer: TextView
    lateinit var tvnosmstimerDesc: TextView
    lateinit var btntryagain: LinearLayout
    lateinit var btntryagaincont: CardView
    lateinit var tvexpecteddate: TextView
    lateinit var tvmodifieddate: TextView
    lateinit var imgnopullrefresh: ImageView
    lateinit var rdoGetMyLocation: RadioButton
    lateinit var rdoSelectMapLocation: RadioButton
    var mRequestID: Int = 0
    var gotpermission = false
    var msimmobile: String = ""
    val PERMISSIONS = arrayOf(
        "android.permission.ACCESS_COARSE_LOCATION",
        "android.permission.ACCESS_FINE_LOCATION"
    )
    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallback
    lateinit var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The number of arguments picks the layout. More than four also carries the region, three
        // or four carry only the four strings, and exactly two carry the language plus a request
        // ID. Any string read here that is absent throws through the `!!`.
        if ((arguments != null) && (requireArguments().size() > 4)) {
            setArlang(requireArguments().getString(ARG_PARAM2)!!)
            setMpagename(requireArguments().getString(ARG_PARAM1)!!)
            setMcategoryname(requireArguments().getString(ARG_PARAM3)!!)
            setMchcategoryname(requireArguments().getString(ARG_PARAM4)!!)
            mregion = requireArguments().getInt(ARG_PARAM5)
        } else if ((arguments != null) && (requireArguments().size() > 2)) {
            setArlang(requireArguments().getString(ARG_PARAM2)!!)
            setMpagename(requireArguments().getString(ARG_PARAM1)!!)
            setMcategoryname(requireArguments().getString(ARG_PARAM3)!!)
            setMchcategoryname(requireArguments().getString(ARG_PARAM4)!!)
        } else if ((arguments != null) && (requireArguments().size() == 2)) {
            // With two arguments, ARG_PARAM1 holds the language and ARG_PARAM2 holds an Int
            // request ID, unlike the branches above. If there are no arguments, mRequestID and
            // mregion stay 0.
            setArlang(requireArguments().getString(ARG_PARAM1)!!)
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
        // Runs for i = 1..6, appending exactly one letter each pass.
        while (i < 7) {
            // nextInt(26) only ever indexes the first 26 entries of the 52, so every letter from A
            // to Z is equally likely.
            mchar = allowedChars[defaultRandom.nextInt(26)]
            mRandomCode += mchar.toString()
            i += 1
        }

        if (!(mRandomCode.length < 6))
            return mRandomCode
        else
            return ""

    }


    fun sendSMSAskForCode() {

        // The typed number gets the +967 prefix, so "771234567" becomes "+967771234567".
        var mvisitormobile: String = "+967" + etmobileno!!.text.toString()
            try {

                sendSMSAskForCodeTaskK(mvisitormobile)
            }
            catch (e: Exception) {

                // On failure, the refresh spinner is stopped so it does not keep spinning, and the
                // exception text is shown.
                swipeContainer.isRefreshing = false
                Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()

            }

    }
    companion object {
        /**
         * These are lateinit, so reading one before it is assigned throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var ARG_PARAM1: String
        private lateinit var ARG_PARAM2: String
        private lateinit var ARG_PARAM3: String
        private lateinit var ARG_PARAM4: String
        private lateinit var ARG_PARAM5: String
    }


}
