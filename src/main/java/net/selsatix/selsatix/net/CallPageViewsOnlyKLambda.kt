/*
 * Copies a page name and a region from shared Ref holders onto the loader held in pvsl, then calls
 * join and start on it. It busy-waits until DetailsRFragmentK.pgvrslt no longer holds its "START"
 * value. It then reports progress 50 and 100, one second apart, and returns that field.
 */
package net.selsatix.selsatix.net

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * All three constructor values are Ref holders, so the values read are whatever the caller stored
 * in them before invoke runs.
 */
internal class CallPageViewsOnlyKLambda(
    private val pvsl: Ref.ObjectRef<PageviewsLoader?>,
    private val mpagename: Ref.ObjectRef<String?>,
    private val mregion: Ref.IntRef
) : suspend (suspend (Int) -> Unit) -> String? {
    override suspend operator fun invoke(function: suspend (Int) -> Unit): String? {
        try {
            val loader = this.pvsl.element
                ?: throw UninitializedPropertyAccessException("lateinit property pvsl has not been initialized")
            // A null page name throws here, before the loader is changed. The exception is not
            // caught, so it propagates.
            val name = this.mpagename.element
                ?: throw UninitializedPropertyAccessException("lateinit property mpagename has not been initialized")
            loader.pagename = name
            val loader2 = this.pvsl.element
                ?: throw UninitializedPropertyAccessException("lateinit property pvsl has not been initialized")
            // mregion is a primitive IntRef with no null state, so the region is copied without a
            // check.
            loader2.region = this.mregion.element
            val loader3 = this.pvsl.element
                ?: throw UninitializedPropertyAccessException("lateinit property pvsl has not been initialized")
            loader3.join()
            val loader4 = this.pvsl.element
                ?: throw UninitializedPropertyAccessException("lateinit property pvsl has not been initialized")
            loader4.start()
        } catch (e: InterruptedException) {
            // An interruption leaves an empty result, which ends the wait loop at once. The empty
            // string is returned unless the field is set elsewhere.
            DetailsRFragmentK.pgvrslt = ""
        }
        // Poll until the loader thread replaces the "START" marker with its result
        while (DetailsRFragmentK.pgvrslt === "START") {
            try {
                Thread.sleep(5)
            } catch (e: Exception) {
                DetailsRFragmentK.pgvrslt = ""
            }
        }
        // Both progress calls run only after the result has left "START", so callers see 50 and
        // then, one second later, 100.
        function(50)
        delay(1000)
        function(100)
        return DetailsRFragmentK.pgvrslt
    }
}
