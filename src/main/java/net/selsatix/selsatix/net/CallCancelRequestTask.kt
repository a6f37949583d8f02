/*
 * Fills a shared RequestCanceller with device ID, mobile number and numeric request ID, starts it,
 * waits on CSPageDBOpenHelper.requestcancelrslt, then reports progress 50 and 100 and returns that
 * result.
 */
package net.selsatix.selsatix.net

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

suspend fun callCancelRequestTask(requestcanceller: Ref.ObjectRef<RequestCanceller>, vDeviceID: String?, vsimmobile: String, vRequestID: String, fprogressBarStatus: suspend (progress: Int) -> Unit) : String{
    try {
        requestcanceller.element.vDeviceID = vDeviceID
        requestcanceller.element.vmobilenumber = vsimmobile
        // parseInt throws NumberFormatException for a non-numeric ID, and only
        // InterruptedException is caught here.
        requestcanceller.element.vrequestid = Integer.parseInt(vRequestID)
        requestcanceller.element.join()
        requestcanceller.element.start()

    } catch (e: InterruptedException) {
        CSPageDBOpenHelper.requestcancelrslt = ""
    }
    while (CSPageDBOpenHelper.requestcancelrslt === "START") {
        try {
            Thread.sleep(5)
        } catch (e: Exception) {
            CSPageDBOpenHelper.requestcancelrslt =""
        }
    }
    fprogressBarStatus(50)
    delay(1000)
    fprogressBarStatus(100)
    return CSPageDBOpenHelper.requestcancelrslt
}
