/*
 * Sets a page name and a region on the loader held in dwagl, then calls join and start on it. It
 * waits for the shared result field CSPageDBOpenHelper.dwagrslt to stop holding its "START" value.
 * It then reports progress 50 and, a second later, 100, and returns that field.
 */
package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * The loader is read from dwagl.element again at each step. A null element at any step throws
 * UninitializedPropertyAccessException, which the InterruptedException handler below does not
 * catch.
 */
internal class CallCSDetailsWAGTaskKLambda(
    private val dwagl: Ref.ObjectRef<DetailsWAGLoader?>,
    private val pagenamev: String,
    private val regionstr: String
) : suspend (suspend (Int) -> Unit) -> Any? {
    override suspend operator fun invoke(function: suspend (Int) -> Unit): Any? {
        try {
            val loader = this.dwagl.element
                ?: throw UninitializedPropertyAccessException("lateinit property dwagl has not been initialized")
            loader.pagename = pagenamev
            val loader2 = this.dwagl.element
                ?: throw UninitializedPropertyAccessException("lateinit property dwagl has not been initialized")
            // regionstr must be decimal integer text: "12" gives region 12, while "" or "x" throws
            // NumberFormatException out of invoke.
            loader2.region = regionstr.toInt()
            val loader3 = this.dwagl.element
                ?: throw UninitializedPropertyAccessException("lateinit property dwagl has not been initialized")
            loader3.join()
            val loader4 = this.dwagl.element
                ?: throw UninitializedPropertyAccessException("lateinit property dwagl has not been initialized")
            loader4.start()
        } catch (e: InterruptedException) {
            // Setting the result to an empty string means the wait loop below ends at once instead
            // of waiting for "START" to change.
            CSPageDBOpenHelper.dwagrslt = ""
        }
        // Poll until the loader thread replaces the "START" marker with its result
        while (CSPageDBOpenHelper.dwagrslt === "START") {
            try {
                Thread.sleep(5)
            } catch (e: Exception) {
                CSPageDBOpenHelper.dwagrslt = ""
            }
        }
        function(50)
        delay(1000)
        function(100)
        return CSPageDBOpenHelper.dwagrslt
    }
}
