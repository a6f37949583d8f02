/*
 * Each Timer tick moves the fragment's ad ViewPager forward one page on the UI thread, wrapping
 * from the last page back to the first.
 */
package net.selsatix.selsatix.net

import android.app.Activity
import java.util.TimerTask

/**
 *
 * 广告滚动TimerTask类, 每次执行时将广告轮播切换到下一页, 到达末页后回到首页.
 *
 */

class AdsSliderTimerTask(private val activity: Activity, private val fragment: DetailsRFragmentK)
	: TimerTask() {
	override fun run() {
		// TimerTask runs on the Timer's own thread, so the view is only changed inside
		// runOnUiThread.
		activity.runOnUiThread {
			val adsviewpager = fragment.adsviewpager
			// With a count of 3, the pages go 0, 1, 2, 0.
			if (adsviewpager.currentItem < fragment.mADVPagerAdapter.count - 1) {
				adsviewpager.currentItem = adsviewpager.currentItem + 1
			} else {
				adsviewpager.currentItem = 0
			}
		}
	}
}
