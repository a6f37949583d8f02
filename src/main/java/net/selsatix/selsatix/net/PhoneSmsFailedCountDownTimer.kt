/*
 * Runs a countdown in tvmobilenotimer that updates each second. At the end, it swaps the
 * activation entry back to the mobile-number entry and hides the timer container.
 */
package net.selsatix.selsatix.net

import android.os.CountDownTimer
import android.view.View

class PhoneSmsFailedCountDownTimer(
    millisInFuture: Long,
    private val fragment: RequestFragmentK
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Each field is the remaining time cut to its unit and wrapped, so 125,000 ms gives 0 h, 2
        // min and 5 s, and hours wrap after 24.
        val hours   = (millisUntilFinished / (1000 * 60 * 60) % 24).toInt()
        val minutes = (millisUntilFinished / (1000 * 60)     % 60).toInt()
        val seconds = (millisUntilFinished / 1000            % 60).toInt()

        fragment.tvmobilenotimer.text =
            "${fragment.twoDigitString(hours.toLong())} : ${fragment.twoDigitString(minutes.toLong())} : ${fragment.twoDigitString(seconds.toLong())}"
    }

    override fun onFinish() {
        fragment.lnEnterActivation.visibility   = View.GONE
        fragment.lnEntermobileno.visibility     = View.VISIBLE
        fragment.tvmobilenotimercont.visibility = View.GONE
    }
}
