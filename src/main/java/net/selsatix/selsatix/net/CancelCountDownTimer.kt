/*
 * Counts down two minutes in one-second ticks, showing the time left in the fragment's
 * tvCountDown. On finish it shows editFormLayout, hides rdoFormLayout and lnCancelled, and reloads
 * items for the fragment's current page and region.
 */
package net.selsatix.selsatix.net

import android.content.Context
import android.os.CountDownTimer
import android.view.View

class CancelCountDownTimer(private val fragment: RequestFragmentK, private val pasedContext: Context) : CountDownTimer(/* millisInFuture = */ 2 * 60 * 1000L, /* countDownInterval = */ 1000) {
    // this is the actual timer unit
    override fun onTick(millisUntilFinished: Long) {
        val min = (millisUntilFinished / (1000 * 60)).toInt()
        var secondsout = ((millisUntilFinished % (1000 * 60)) / 1000).toInt()
        var secOut = secondsout.toString() + ""
        // Seconds are padded only while a minute remains: 65000 ms shows "1:05", but 5000 ms shows
        // "0:5".
        if (secondsout < 10 && min > 0) {
            secOut = "0$secOut"
        }
        fragment.tvCountDown!!.text = ("$min:$secOut")
    }

    override fun onFinish() {
        // call the load items
        fragment.editFormLayout.visibility = View.VISIBLE
        fragment.rdoFormLayout.visibility = View.GONE
        fragment.lnCancelled.visibility = View.GONE
        fragment.LoadCSItemsData(pasedContext, fragment.mpagename, fragment.mregion)
        fragment.isDataLoaded = true
    }
}
