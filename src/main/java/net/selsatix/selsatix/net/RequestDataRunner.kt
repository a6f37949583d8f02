/*
 * Copies device ID, mobile number and request ID onto the shared RequestDataGetter thread and
 * starts it. It then polls CSPageDBOpenHelper.requestdatarslt every 5 ms while it holds "START",
 * reports progress 50 and then 100 after one second, and returns the field.
 */
package net.selsatix.selsatix.net

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class RequestDataRunner(
    private val requestgetter: Ref.ObjectRef<RequestDataGetter?>,
    private val mDeviceID: String?,
    private val msimmobile: String?,
    private val updatedrequestid: String
) {
    suspend fun run(progress: suspend (Int) -> Unit): Any? {
        try {
            val getter = requestgetter.element
                ?: throw UninitializedPropertyAccessException("lateinit property requestgetter has not been initialized")
                getter.vDeviceID = mDeviceID
                getter.vmobilenumber = msimmobile
                getter.vrequestid = updatedrequestid.toInt()
            getter.join()
            getter.start()
        } catch (e: InterruptedException) {
            CSPageDBOpenHelper.requestdatarslt = ""
        }

        // Busy-wait until the worker thread replaces the "START" marker
        while (CSPageDBOpenHelper.requestdatarslt === "START") {
            try {
                // Thread.sleep blocks the coroutine's thread between polls instead of suspending
                // it.
                Thread.sleep(5)
            } catch (e: Exception) {
                // A failure while sleeping sets the result to empty, which ends the loop.
                CSPageDBOpenHelper.requestdatarslt = ""
            }
        }
        progress(50)
        delay(1000)
        progress(100)
        return CSPageDBOpenHelper.requestdatarslt
    }
}
