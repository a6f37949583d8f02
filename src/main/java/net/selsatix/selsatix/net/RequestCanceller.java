/*
 * Cancels a request on a background thread. run calls CancelRequest with the mobile number, device
 * ID and request ID set on the fields beforehand, then stores the result as text in a static
 * CSPageDBOpenHelper field.
 */
package net.selsatix.selsatix.net;

public class RequestCanceller extends Thread {

    int vrequestid; String vmobilenumber; String vDeviceID;
    public CallRequestSoap requestsoap;

    public void run(){

        String rslt;
        try
        {
            //Initialize soap request
            requestsoap = new CallRequestSoap();

            rslt = String.valueOf(requestsoap.CancelRequest(vmobilenumber,vDeviceID,vrequestid));

            CSPageDBOpenHelper.requestcancelrslt = rslt;
        }
        catch (Exception ex)
        {
            // On failure the exception's text goes into the same field, so readers get a string in
            // both cases.
            CSPageDBOpenHelper.requestcancelrslt = ex.toString();
        }
    }
}
