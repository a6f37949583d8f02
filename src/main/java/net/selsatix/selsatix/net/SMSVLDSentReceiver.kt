/*
 * Handles the sent report for an outgoing SMS. Success moves the request fragment on to
 * activation-code entry. Each of the four listed SmsManager errors returns the fragment to
 * mobile-number entry and shows that error's own string resource. Unlike the delivery receiver, it
 * never changes simmobile.
 */
package net.selsatix.selsatix.net

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.SmsManager
import android.view.View
import android.widget.Toast

class SMSVLDSentReceiver(private val requestFragment: RequestFragmentK, private val activity: RHomeActivityK) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Any other result code is ignored, so the views stay as they were.
        when (resultCode) {
            Activity.RESULT_OK -> {
                requestFragment.lnEnterActivation.visibility = View.VISIBLE
                requestFragment.lnEntermobileno.visibility = View.GONE
                Toast.makeText(activity, "SMS Sent", Toast.LENGTH_SHORT).show()
            }
            // The four error branches differ only in the message resource, so a change to the view
            // toggling has to be made in each of them.
            SmsManager.RESULT_ERROR_GENERIC_FAILURE -> {
                requestFragment.lnEnterActivation.visibility = View.GONE
                requestFragment.lnEntermobileno.visibility = View.VISIBLE
                Toast.makeText(activity, activity.getString(R.string.errorpubfailure), Toast.LENGTH_SHORT).show()
            }
            SmsManager.RESULT_ERROR_NO_SERVICE -> {
                requestFragment.lnEnterActivation.visibility = View.GONE
                requestFragment.lnEntermobileno.visibility = View.VISIBLE
                Toast.makeText(activity, activity.getString(R.string.errornoservice), Toast.LENGTH_SHORT).show()
            }
            SmsManager.RESULT_ERROR_NULL_PDU -> {
                requestFragment.lnEnterActivation.visibility = View.GONE
                requestFragment.lnEntermobileno.visibility = View.VISIBLE
                Toast.makeText(activity, activity.getString(R.string.errorpdu), Toast.LENGTH_SHORT).show()
            }
            SmsManager.RESULT_ERROR_RADIO_OFF -> {
                requestFragment.lnEnterActivation.visibility = View.GONE
                requestFragment.lnEntermobileno.visibility = View.VISIBLE
                Toast.makeText(activity, activity.getString(R.string.errorradio), Toast.LENGTH_SHORT).show()
            }
        }
    }

}
