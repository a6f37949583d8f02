/*
 * Reacts to the delivery report of a sent SMS. A successful delivery moves the request fragment to
 * activation-code entry and takes the number from preferences; a cancelled one returns it to
 * mobile-number entry.
 */
package net.selsatix.selsatix.net

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast

class SMSVLDDeliveredReceiver(private val requestFragment: RequestFragmentK, private val activity: RHomeActivityK) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Result codes other than these two fall through, leaving the views and simmobile
        // unchanged.
        when (resultCode) {
            Activity.RESULT_OK -> {
                requestFragment.lnEnterActivation.visibility = View.VISIBLE
                requestFragment.lnEntermobileno.visibility = View.GONE
                requestFragment.simmobile = activity.cPrefs.getString("mobileno", "")
                Toast.makeText(activity, "SMS delivered", Toast.LENGTH_SHORT).show()
            }
            Activity.RESULT_CANCELED -> {
                requestFragment.lnEnterActivation.visibility = View.GONE
                requestFragment.lnEntermobileno.visibility = View.VISIBLE
                // Clearing simmobile means a failed delivery keeps no number from an earlier
                // success.
                requestFragment.simmobile = ""
                Toast.makeText(activity, "SMS not delivered", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
