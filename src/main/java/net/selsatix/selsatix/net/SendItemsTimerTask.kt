/*
 * Each time its Timer fires, run() on the Timer's thread asks the fragment to reload request data
 * for its current page and region with the stored device ID, visitor mobile and request ID.
 */
package net.selsatix.selsatix.net

import android.content.Context

import java.util.TimerTask

    class SendItemsTimerTask (private val fragment: RequestFragmentK, private val dbv: CSPageDBOpenHelper, private val pasedContext: Context, private val mDeviceID: String, private val updatedrequest: CSSentRequest)  : TimerTask (){
    override fun run() {
    fragment.CallRequestDataTaskK(dbv, pasedContext, fragment.mpagename, fragment.mregion, mDeviceID, updatedrequest.VisitorMobile, updatedrequest.ID.toString())
    }
}
