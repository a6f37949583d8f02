package net.selsatix.selsatix.net

import android.content.SharedPreferences
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

/**
 * Every lateinit field below has no value when the fragment is constructed. Reading one before it
 * is assigned throws UninitializedPropertyAccessException, so assign them before any use.
 */
class RequestFragmentK : Fragment() {

    lateinit var trVName: RelativeLayout
    lateinit var trAddress: RelativeLayout
    lateinit var tvAddress: TextView
    lateinit var etAddress: EditText
    lateinit var tvMinCost: TextView
    lateinit var tvStatus: TextView
    lateinit var rlMinCost: RelativeLayout
    lateinit var rlbtnShowMapContainer: RelativeLayout
    lateinit var rlMapReadOnly: RelativeLayout
    lateinit var trMap: LinearLayout
    lateinit var btnResendRequest: LinearLayout
    lateinit var lnStatusContainer: LinearLayout
    lateinit var lnExpectedContainer: LinearLayout

    lateinit var rdoFormLayout: LinearLayout
    lateinit var editFormLayout: LinearLayout
    lateinit var tvCountDown: TextView
    lateinit var tvNoItems: TextView
    lateinit var btnContinueRequest: LinearLayout
    lateinit var imgvStatus: ImageView
    lateinit var cvResendRequestCont: CardView
    lateinit var cvContinueRequestCont: CardView
    lateinit var lnCancelled: LinearLayout
    lateinit var rdoTransRequest: RadioButton
    lateinit var rdoTraceRequest: RadioButton
    lateinit var tvchoosedlocvals: TextView
    /**
     * This is the only field that has a value at construction. It starts at 120 and is a var, so
     * it can be changed later.
     */
    var mcounterval = 120

    /**
     * These String fields have no empty-string default. They must also be set before they are
     * read.
     */
    lateinit var mVerificationId: String
    lateinit var vMobileNumber: String
    lateinit var tvupdatecsitemstimercont: CardView
    lateinit var tvupdatecsitemstimer: TextView
    lateinit var tvmobilenotimer: TextView
    lateinit var tvmobilenotimercont: CardView
    lateinit var vDeviceID: String

    lateinit var namesPrefs: SharedPreferences
    lateinit var tvtotalcost: TextView
    lateinit var tvtotalcostrdo: TextView
    lateinit var cvChoosedLocDataContainer: CardView
    lateinit var lnmobilenumbercont: CardView
    lateinit var btnreqactivatecont: CardView

}
