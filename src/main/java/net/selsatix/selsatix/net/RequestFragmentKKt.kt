/*
 * Three suspend helpers run a request object and wait for its outcome in a static field of
 * CSPageDBOpenHelper. Each one sets the inputs and starts the object. It then polls every 5 ms
 * while the field reads "START", reports progress 50, waits one second, reports 100 and returns
 * the field. Thread.sleep blocks the coroutine's thread while polling.
 */
package net.selsatix.selsatix.net

import kotlinx.coroutines.delay

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

suspend fun waitForExistingUserSignIn(
    tester: RequestExistUserSignIn,
    visitorMobile: String,
    identityNo: String,
    report: suspend (Int) -> Unit
): Any? {
    try {
        tester.vmobilenumber = visitorMobile
        tester.vverificationid = identityNo
        // If join() throws InterruptedException, start() is skipped and the result is set to "",
        // so the loop below does not wait.
        tester.join()
        tester.start()
    } catch (e: InterruptedException) {
        CSPageDBOpenHelper.requestexistusersignrslt = ""
    }
    while (CSPageDBOpenHelper.requestexistusersignrslt == "START") {
        try {
            Thread.sleep(5)
        } catch (ex: Exception) {
            // Any exception while sleeping clears the result, which ends the loop.
            CSPageDBOpenHelper.requestexistusersignrslt = ""
        }
    }
    report(50)
    delay(1000)
    report(100)
    return CSPageDBOpenHelper.requestexistusersignrslt
}

suspend fun waitForNewUserAuth(
    authenticator: RequestNewUserAuthenticator,
    authCode: String,
    report: suspend (Int) -> Unit
): Any? {
    try {
        authenticator.vauthcode = authCode
        authenticator.join()
        authenticator.start()
    } catch (e: InterruptedException) {
        CSPageDBOpenHelper.requestauthnewuserrslt = ""
    }
    // === compares references, so this loop waits only while the field holds the same String
    // instance as the literal "START".
    while (CSPageDBOpenHelper.requestauthnewuserrslt === "START") {
        try {
            Thread.sleep(5)
        } catch (ex: Exception) {
            CSPageDBOpenHelper.requestauthnewuserrslt = ""
        }
    }
    report(50)
    delay(1000)
    report(100)
    return CSPageDBOpenHelper.requestauthnewuserrslt
}

suspend fun waitForSmsCodeSend(
    sender: RequestSendSMSAskCode,
    visitorMobile: String,
    report: suspend (Int) -> Unit
): Boolean {
    try {
        sender.vmobilenumber = visitorMobile
        sender.join()
        sender.start()
    } catch (e: InterruptedException) {
        CSPageDBOpenHelper.requestsmsaskcoderslt = ""
    }
    while (CSPageDBOpenHelper.requestsmsaskcoderslt === "START") {
        try {
            Thread.sleep(5)
        } catch (ex: Exception) {
            CSPageDBOpenHelper.requestsmsaskcoderslt = ""
        }
    }
    report(50)
    delay(1000)
    report(100)
    // toBoolean() is true only for "true" in any letter case, so "" or "START" gives false.
    return CSPageDBOpenHelper.requestsmsaskcoderslt.toBoolean()
}
