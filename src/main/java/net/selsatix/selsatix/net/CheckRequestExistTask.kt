/*
 * Sets device ID, mobile number and page name on a shared SRequestLoader, starts it and waits
 * until CSPageDBOpenHelper.sreqrslt stops being "START". It then reports progress 50 and 100 and
 * returns that result.
 */
package net.selsatix.selsatix.net

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

    suspend fun checkRequestExistTask(requestloader: Ref.ObjectRef<SRequestLoader>, vDeviceID: String?, msimmobile: String, mpagename: String, fprogressBarStatus: suspend (progress: Int) -> Unit): Any? {
    try {
        requestloader.element.vdeviceid = vDeviceID
        requestloader.element.mobileno = msimmobile
        requestloader.element.pagename = mpagename
        requestloader.element.join()
        requestloader.element.start()

    } catch (e: InterruptedException) {
        CSPageDBOpenHelper.sreqrslt = ""
    }
    // Each 5 ms poll sleeps the calling thread itself, not only the coroutine.
    while (CSPageDBOpenHelper.sreqrslt === "START") {
        try {
            Thread.sleep(5)
        } catch (e: Exception) {
            CSPageDBOpenHelper.sreqrslt =""
        }
    }
    fprogressBarStatus(50)
    delay(1000)
    fprogressBarStatus(100)
    return CSPageDBOpenHelper.sreqrslt
}
