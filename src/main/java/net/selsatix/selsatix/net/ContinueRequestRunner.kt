/*
 * Hands device ID, mobile number, request ID, payment method, selected account and four name parts
 * to the RequestContinuer thread in the shared holder and starts it. Then, while
 * CSPageDBOpenHelper.requestcontinuerslt still holds "START", polls it every 5 ms. Progress goes
 * to 50, then to 100 after a one-second suspension, and the field's value is returned.
 */
package net.selsatix.selsatix.net

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal class ContinueRequestRunner(
    private val requestcontinuer: Ref.ObjectRef<RequestContinuer?>,
    private val vDeviceID: String?,
    private val msimmobile: String?,
    private val mRequestID: Int,
    private val paymethod: Int,
    private val selectedacc: String?,
    private val mFirstName: String?,
    private val mSecondName: String?,
    private val mThirdName: String?,
    private val mLastName: String?
) {

    suspend fun run(progress: suspend (Int) -> Unit): Any? {
        try {
            // A null holder raises UninitializedPropertyAccessException, which the catch below
            // does not handle, so it escapes run.
            val continuer = requestcontinuer.element
                ?: throw UninitializedPropertyAccessException("lateinit property requestcontinuer has not been initialized")
                continuer.vDeviceID = vDeviceID
                continuer.vmobilenumber = msimmobile
                continuer.vrequestid = mRequestID
                continuer.paymethod = paymethod
                continuer.selectedaccno = selectedacc
                continuer.vfirstname = mFirstName
                continuer.vsecondname = mSecondName
                continuer.vthirdname = mThirdName
                continuer.vlastname = mLastName
            continuer.join()
            continuer.start()
        } catch (e: InterruptedException) {
            // An interrupt sets the result to empty, so the wait loop exits at once and run
            // returns "".
            CSPageDBOpenHelper.requestcontinuerslt = ""
        }

        // Busy-wait until the worker thread replaces the "START" marker
        while (CSPageDBOpenHelper.requestcontinuerslt === "START") {
            try {
                Thread.sleep(5)
            } catch (e: Exception) {
                CSPageDBOpenHelper.requestcontinuerslt = ""
            }
        }
        progress(50)
        delay(1000)
        progress(100)
        return CSPageDBOpenHelper.requestcontinuerslt
    }
}
