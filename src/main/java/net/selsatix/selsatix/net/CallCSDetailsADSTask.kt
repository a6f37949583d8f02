package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 *
 * 调用后台线程, 取得详情页广告信息的函数定义
 *
 * @param dadsl 数据库读取线程的引用
 *
 * @param pagename 页面类型
 *
 * @param category 分类名称
 *
 * @param region 地点代码
 *
 * @param function 更新进度展示的函数定义
 *
 */
//调用后台线程, 取得详情页广告信息的函数定义
suspend fun callCSDetailsADSTask(dadsl: Ref.ObjectRef<DetailsADSLoader>, pagename: String,
																	 category: String, region: String,
																	 function: suspend (Int) -> Unit): Any? {
	try {
		dadsl.element.pagename = pagename
		dadsl.element.categoryname = category
		// region must parse as a decimal integer; a NumberFormatException is not caught here.
		dadsl.element.region = Integer.parseInt(region)
		dadsl.element.join()
		dadsl.element.start()
	} catch (e: InterruptedException) {
		CSPageDBOpenHelper.dadsrslt = ""
	}

	// 等待读取线程将结果从"START"更新
	while (CSPageDBOpenHelper.dadsrslt === "START") {
		try {
			Thread.sleep(5)
		} catch (e: Exception) {
			// An interrupted sleep clears the shared result to the empty string, which also ends
			// the wait loop.
			CSPageDBOpenHelper.dadsrslt = ""
		}
	}

	function(50)
	delay(1000)
	function(100)

	return CSPageDBOpenHelper.dadsrslt
}
