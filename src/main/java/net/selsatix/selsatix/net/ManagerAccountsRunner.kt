/*
 * Sets the request ID on the shared SManagerAccountsLoader thread and starts it, then polls
 * CSPageDBOpenHelper.rmanageraccsrslt every 5 ms while it holds "START". Progress goes to 50, then
 * to 100 a second later, and that field is returned.
 */
package net.selsatix.selsatix.net

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class ManagerAccountsRunner(
    private val rmaccsl: Ref.ObjectRef<SManagerAccountsLoader?>,
    private val updatedrequestid: String
) {

    suspend fun run(progress: suspend (Int) -> Unit): Any? {
        try {
            val loader = rmaccsl.element
                ?: throw UninitializedPropertyAccessException("lateinit property rmaccsl has not been initialized")
                // toInt throws NumberFormatException for a non-numeric ID, and it is not caught
                // here.
                loader.requestid = updatedrequestid.toInt()
            loader.join()
            loader.start()
        } catch (e: InterruptedException) {
            CSPageDBOpenHelper.rmanageraccsrslt = ""
        }

        // Busy-wait until the worker thread replaces the "START" marker
        while (CSPageDBOpenHelper.rmanageraccsrslt === "START") {
            try {
                Thread.sleep(5)
            } catch (e: Exception) {
                CSPageDBOpenHelper.rmanageraccsrslt = ""
            }
        }
        progress(50)
        delay(1000)
        progress(100)
        return CSPageDBOpenHelper.rmanageraccsrslt
    }
}
