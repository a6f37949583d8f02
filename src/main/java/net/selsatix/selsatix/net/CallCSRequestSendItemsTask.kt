/*
 * Copies a send request into a shared RequestItemsSender, starts it, then waits until the sender's
 * outcome appears in CSPageDBOpenHelper.ritemsendrslt. Progress is reported as 50 and then as 100
 * a second later, and that shared result string is returned.
 */
package net.selsatix.selsatix.net

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.delay

    suspend fun RequestFragmentK.callCSRequestSendItemsTask(request: CSSentRequest, ritemsend: Ref.ObjectRef<RequestItemsSender>, fprogressBarStatus: suspend (progress: Int) -> Unit): Any? {
        try {
            // The fragment's page name is set first so the sender and later fragment code work on
            // the same page.
            this.mpagename = request.PageName
            ritemsend.element.pagename = this.mpagename
            ritemsend.element.sentritems = request.SelectedItems
            ritemsend.element.totalcost = request.TotalCost
            ritemsend.element.transortrace = request.VTransport
            ritemsend.element.vDeviceID = request.VDeviceID
            ritemsend.element.vmobilenumber = request.VisitorMobile
            ritemsend.element.latitude = request.Latitude
            ritemsend.element.longitude = request.Longitude
            ritemsend.element.address = request.RequestAddress
            ritemsend.element.vfirstname = request.VFirstName
            ritemsend.element.vsecondname = request.VSecondName
            ritemsend.element.vlastname = request.VLastName
            ritemsend.element.join()
            ritemsend.element.start()

        } catch (e: InterruptedException) {
            // An interrupt clears the result to an empty string, which also lets the wait loop
            // below end at once.
            CSPageDBOpenHelper.ritemsendrslt = ""
        }
        // Polls every 5 ms while the result is the "START" string, compared by reference.
        while (CSPageDBOpenHelper.ritemsendrslt === "START") {
            try {
                Thread.sleep(5)
            } catch (e: Exception) {
                CSPageDBOpenHelper.ritemsendrslt =""
            }
        }
        fprogressBarStatus(50)
        delay(1000)
        fprogressBarStatus(100)
        return CSPageDBOpenHelper.ritemsendrslt
    }
