/*
 * Runs a five-minute countdown with one-second ticks, writing the time left into the fragment's
 * tvupdatecsitemstimer, then hides tvupdatecsitemstimercont and reloads the items. Context and
 * page name are read through Ref holders at finish, so any value the caller puts in them later is
 * the one used.
 */
package net.selsatix.selsatix.net

import android.content.Context
import android.os.CountDownTimer
import android.view.View

import kotlin.jvm.internal.Ref
import kotlin.math.abs

class ItemsCountDownTimer(private val fragment: RequestFragmentK, private val pasedContext: Ref.ObjectRef<Context  /* = android.content.Context */>, private val pageName: Ref.ObjectRef<String>) : CountDownTimer(/* millisInFuture = */ 5 * 60 * 1000L, /* countDownInterval = */ 1000) {
// this is the actual timer unit
    override fun onTick(millisUntilFinished: Long) {
        val sec = abs((millisUntilFinished / 1000).toDouble())
        val min = (millisUntilFinished / (1000 * 60)).toInt()
        var secondsout = ((millisUntilFinished % (1000 * 60)) / 1000).toInt()
        var sec_out = secondsout.toString() + ""
        // With zero minutes no pad is added, so 9000 ms shows "0:9", while 125000 ms shows "2:05".
        if (secondsout < 10 && min > 0) {
            sec_out = "0$sec_out"
        }
        fragment.tvupdatecsitemstimer!!.text = ("$min:$sec_out")

    }

    override fun onFinish() {
        // call the load items
        this.fragment.tvupdatecsitemstimercont.visibility = View.GONE
        this.fragment.LoadCSItemsData(this.pasedContext.element, pageName.element, this.fragment.mregion)
    }
}
