/*
 * Hands a category name and numeric region to an OnlinePageNamesLoader thread, polls
 * CSPageDBOpenHelper.opnrslt every 5 ms until it leaves "START", then reports 50 and 100 a second
 * apart and returns it. On interruption it stops the fragment's swipe-refresh spinner on the UI
 * thread.
 */
package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun callOPageNamesToCompareTask(
    opnl: Ref.ObjectRef<OnlinePageNamesLoader>,
    categoryName: String,
    region: String,
    categoryFragment: Ref.ObjectRef<CategoryPagesRFragmentK>,
    fragment: CategoryPagesRFragmentK,
    progress: suspend (Int) -> Unit
): String? {
    try {
        opnl.element.categoryname = categoryName
        // region must parse as an integer, because a NumberFormatException from toInt is not
        // caught here.
        opnl.element.region = region.toInt()
        opnl.element.join()
        opnl.element.start()
    } catch (e: InterruptedException) {
        categoryFragment.element.requireActivity().runOnUiThread {
            fragment.swipeContainer.isRefreshing = false
        }
        // The loader never ran: "START" is left, so the caller reports the clean as failed.
        return CSPageDBOpenHelper.opnrslt
    }
    while (CSPageDBOpenHelper.opnrslt === "START") {
        try {
            Thread.sleep(5)
        } catch (e: Exception) {
            categoryFragment.element.requireActivity().runOnUiThread {
                fragment.swipeContainer.isRefreshing = false
            }
            CSPageDBOpenHelper.opnrslt = ""
        }
    }
    progress(50)
    delay(1000)
    progress(100)
    return CSPageDBOpenHelper.opnrslt
}
