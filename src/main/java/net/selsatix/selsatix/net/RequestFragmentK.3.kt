package net.selsatix.selsatix.net

import android.content.SharedPreferences
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

// View references and preference handles used by the request screen.
class RequestFragmentK : Fragment(){

    //access to shared preferences file
    lateinit var cPrefs: SharedPreferences
    /**
     * Edits made through this editor reach the preferences file only after apply() or commit() is
     * called on it.
     */
    lateinit var cEditor: SharedPreferences.Editor

    /**
     * Every lateinit field here throws UninitializedPropertyAccessException if read before it is
     * assigned, so none can be used until it has been set.
     */
    lateinit var lrActivation: RelativeLayout
    lateinit var etactivationcode: EditText
    lateinit var btnreqactivate : LinearLayout


    lateinit var namesPrefs: SharedPreferences
    /**
     * Separate editor from cEditor; writes made through it also persist only after apply() or
     * commit().
     */
    lateinit var namesEditor: SharedPreferences.Editor

    lateinit var etFirstName: EditText
    lateinit var etMiddleName: EditText
    lateinit var etLastName: EditText
    lateinit var tvFirstName: TextView
    lateinit var tvMiddleName: TextView
    lateinit var tvLastName: TextView

    lateinit var cvCancelRequestCont: CardView
    lateinit var btnCancelRequest: LinearLayout

    lateinit var rgPayMethoddis: RadioGroup
    lateinit var rdopaybyhanddis: RadioButton
    lateinit var rdopayinadvancedis: RadioButton

    lateinit var rlpayinadvancecont: RelativeLayout
    lateinit var btnconfirmsimno : LinearLayout
    lateinit var tvFirstNamep: TextView
    lateinit var etFirstNamep: EditText
    lateinit var tvMiddleNamep: TextView
    lateinit var etMiddleNamep: EditText
    lateinit var tvThirdNamep: TextView
    lateinit var etThirdNamep: EditText
    lateinit var etLastNamep: EditText

    lateinit var lnEntermobileno: LinearLayout
    lateinit var etmobileno: EditText
    lateinit var lnEnterActivation: LinearLayout
    /**
     * These strings have no default and cannot hold null, so an unknown value cannot be marked as
     * null.
     */
    lateinit var deviceid: String
    lateinit var simmobile: String

    lateinit var rdokarimifilled: RadioButton
    lateinit var tvkarimival: TextView

    lateinit var rdobsirifilled: RadioButton
    lateinit var tvbsirival: TextView

    lateinit var rdoomqifilled: RadioButton
    lateinit var tvomqival: TextView

    lateinit var rdotadamunfilled: RadioButton
    lateinit var tvtadamunval: TextView

}
