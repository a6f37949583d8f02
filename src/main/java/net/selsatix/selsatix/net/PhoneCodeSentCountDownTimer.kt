/*
 * Counts down once per second in tvnosmstimer as hours : minutes : seconds. When it finishes, it
 * shows the try-again container and hides both timer containers.
 */
package net.selsatix.selsatix.net

import android.os.CountDownTimer
import android.view.View

class PhoneCodeSentCountDownTimer(
    millisInFuture: Long,
    private val fragment: RequestFragmentK
) : CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        // Hours are taken modulo 24, so 7,265,000 ms gives 2 h, 1 min and 5 s.
        val hours   = (millisUntilFinished / (1000 * 60 * 60) % 24).toInt()
        val minutes = (millisUntilFinished / (1000 * 60) % 60).toInt()
        val seconds = (millisUntilFinished / 1000   % 60).toInt()
        fragment.tvnosmstimer.text =
            "${fragment.twoDigitString(hours.toLong())} : ${fragment.twoDigitString(minutes.toLong())} : ${fragment.twoDigitString(seconds.toLong())}"
    }

    override fun onFinish() {
        fragment.btntryagaincont.visibility       = View.VISIBLE
        fragment.tvnosmstimercont.visibility      = View.GONE
        fragment.tvmobilenotimercont.visibility   = View.GONE
    }
}
