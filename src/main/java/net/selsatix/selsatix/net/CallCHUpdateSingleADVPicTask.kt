package net.selsatix.selsatix.net

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import java.net.URL
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 *
 * 下载指定广告图片的函数定义
 *
 * @param detailsRFragmentm 详情页右侧区域的引用
 *
 * @param onlineUrl 网络图片URL地址
 *
 * @param fragment 广告详情显示的框架
 *
 * @param function 更新进度展示的函数定义
 *
 * @return 下载得到的图片, 失败时为null
 *
 */
//下载指定广告图片的函数定义
suspend fun callCHUpdateSingleADVPicTask (detailsRFragmentm: Ref.ObjectRef<DetailsRFragmentK>, onlineUrl: URL,
																					fragment: DetailsRFragmentK, function: suspend (Int) -> Unit): Bitmap? {
	// The wait indicator is a view, so it is made visible on the UI thread before the blocking
	// download starts.
	detailsRFragmentm.element.requireActivity().runOnUiThread { fragment.advwait.visibility = View.VISIBLE }
	var bitMap: Bitmap? = null
	try {
		// decodeStream also returns null for data it cannot decode.
		bitMap = onlineUrl.openConnection().getInputStream().use { BitmapFactory.decodeStream(it) }
	} catch (e: Exception) {
		// 下载失败时图片保持为null
	}

	function(50)
	delay(1000)
	function(100)

	return bitMap
}
