/*
 * Runs a CSPageLoader thread and polls the shared CSPageDBOpenHelper.csprslt every 5 ms until it
 * leaves "START", then reports progress 50, 100 and 101 a second apart and returns that field.
 */
package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

//启动加载线程，等待结果并汇报进度
suspend fun callCSPageTask(
    csl: Ref.ObjectRef<CSPageLoader>,
    progress: suspend (Int) -> Unit
): Any? {
    try {
        csl.element.join()
        csl.element.start()
    } catch (e: InterruptedException) {
        // An empty result also ends the wait loop below at once.
        CSPageDBOpenHelper.csprslt = ""
    }
    while (CSPageDBOpenHelper.csprslt === "START") {
        try {
            Thread.sleep(5)
        } catch (e: Exception) {
            CSPageDBOpenHelper.csprslt = ""
        }
    }
    progress(50)
    delay(1000)
    progress(100)
    delay(1000)
    progress(101)
    return CSPageDBOpenHelper.csprslt
}
