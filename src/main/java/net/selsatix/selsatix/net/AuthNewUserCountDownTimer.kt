/*
 * Shows a live hours : minutes : seconds countdown in the fragment's tvmobilenotimer, updated once
 * per second. When it ends, it hides the activation entry and the timer container and shows the
 * mobile-number entry again.
 */
package net.selsatix.selsatix.net

import android.os.CountDownTimer
import android.view.View

class AuthNewUserCountDownTimer(
    millisInFuture: Long,
    private val fragment: RequestFragmentK
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Hours wrap at 24, so 90,000,000 ms (25 h) shows hour 1, and 3,725,000 ms gives 1, 2 and
        // 5.
        val hours   = (millisUntilFinished / (1000 * 60 * 60) % 24).toInt()
        val minutes = (millisUntilFinished / (1000 * 60) % 60).toInt()
        val seconds = (millisUntilFinished / 1000 % 60).toInt()


        fragment.tvmobilenotimer.text =
            "${fragment.twoDigitString(hours.toLong())} : " +
                    "${fragment.twoDigitString(minutes.toLong())} : " +
                    "${fragment.twoDigitString(seconds.toLong())}"
    }

    override fun onFinish() {
        fragment.lnEnterActivation.visibility = View.GONE
        fragment.lnEntermobileno.visibility   = View.VISIBLE
        fragment.tvmobilenotimercont.visibility = View.GONE
    }
}
