package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 *
 * 调用后台线程, 取得详情页数据的函数定义
 *
 * @param mpagename 保存页面类型的引用
 *
 * @param apagename 页面类型
 *
 * @param mchildcategoryname 保存子分类名称的引用
 *
 * @param achildcategoryname 子分类名称
 *
 * @param mregion 保存地点代码的引用
 *
 * @param aregion 地点代码
 *
 * @param csl 数据库读取线程的引用
 *
 * @param function 更新进度展示的函数定义
 *
 */
//调用后台线程, 取得详情页数据的函数定义
suspend fun callCSDetailsTask(mpagename: Ref.ObjectRef<String>, apagename: String, mchildcategoryname: Ref.ObjectRef<String>,
															achildcategoryname: String, mregion: Ref.IntRef, aregion: String,
															csl: Ref.ObjectRef<DetailsLoader>, function: suspend (Int) -> Unit): String? {
	try {
		// The caller's references keep the new page type, subcategory and region after this call;
		// the loader is filled from them.
		mpagename.element = apagename
		mchildcategoryname.element = achildcategoryname
		mregion.element = Integer.parseInt(aregion)
		csl.element.pagename = mpagename.element!!
		csl.element.childcategoryname = mchildcategoryname.element!!
		csl.element.region = mregion.element
		csl.element.join()
		csl.element.start()
	} catch (e: InterruptedException) {
		Thread.currentThread().interrupt()
	}

	// 等待读取线程将结果从"START"更新
	while (CSPageDBOpenHelper.drslt === "START") {
		try {
			Thread.sleep(5)
		} catch (e: Exception) {
			// An interrupted sleep clears the shared result, which ends the loop and makes the
			// function return the empty string.
			CSPageDBOpenHelper.drslt = ""
		}
	}

	function(50)
	delay(1000)
	function(100)

	return CSPageDBOpenHelper.drslt
}
