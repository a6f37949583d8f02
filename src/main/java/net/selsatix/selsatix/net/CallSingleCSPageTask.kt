/*
 * Sets the page name, category and region on a CSPageSingleLoader and starts it. It then polls
 * CSPageDBOpenHelper.scsprslt every 5 ms until it leaves "START", reports 50 and 100 and returns
 * that field.
 */
package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun callSingleCSPageTask(
    scsl: Ref.ObjectRef<CSPageSingleLoader>,
    pageName: String,
    categoryNameRef: Ref.ObjectRef<String>,
    region: String,
    progress: suspend (Int) -> Unit
): Any? {
    try {
        scsl.element.pagename = pageName
        scsl.element.categoryname = categoryNameRef.element
        scsl.element.region = region.toInt()
        scsl.element.join()
        scsl.element.start()
    } catch (e: InterruptedException) {
        // Setting the result to empty ends the wait loop, so the caller receives "".
        CSPageDBOpenHelper.scsprslt = ""
    }
    while (CSPageDBOpenHelper.scsprslt === "START") {
        try {
            Thread.sleep(5)
        } catch (e: Exception) {
            CSPageDBOpenHelper.scsprslt = ""
        }
    }
    progress(50)
    delay(1000)
    progress(100)
    return CSPageDBOpenHelper.scsprslt
}
