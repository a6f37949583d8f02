/*
 * Continues a request on a background thread. The fields are set before start, and the result is
 * left in the static CSPageDBOpenHelper.requestcontinuerslt for later reading.
 */
package net.selsatix.selsatix.net;

public class RequestContinuer extends Thread {

    int vrequestid; String vmobilenumber; String vDeviceID; int paymethod; String selectedaccno;
    String vfirstname;
    String vsecondname;
    String vthirdname;
    String vlastname;

    public CallRequestSoap requestsoap;

    public void run(){

        Object rslt;
        try
        {
            //Initialize soap request
            requestsoap = new CallRequestSoap();
            // A paymethod of 0 uses the by-hand call with four values. Any other value also sends
            // the selected account number and all four name parts.
            if(paymethod == 0) {// pay by hand
                rslt = requestsoap.ContinueRequestByHand(vmobilenumber, vDeviceID, vrequestid, paymethod);
            }
            else {
                rslt = requestsoap.ContinueRequestInAdvance(vmobilenumber, vDeviceID, vrequestid, paymethod, selectedaccno, vfirstname, vsecondname, vthirdname, vlastname);
            }
            CSPageDBOpenHelper.requestcontinuerslt = rslt;
        }
        catch (Exception ex)
        {
            // Unlike the canceller, a failure stores null here, so a null result means the call
            // threw.
            CSPageDBOpenHelper.requestcontinuerslt = null;
        }
    }
}
