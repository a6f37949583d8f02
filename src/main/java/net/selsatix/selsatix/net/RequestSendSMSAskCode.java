/*
 * Asks the service to send an SMS code to a mobile number on a background thread. The reply is
 * turned into text with String.valueOf and stored in requestsmsaskcoderslt.
 */
package net.selsatix.selsatix.net;

public class RequestSendSMSAskCode extends Thread {

    String vmobilenumber;
    public CallRequestSoap requestsoap;

    public void run(){

        String rslt;
        try
        {
            //Initialize soap request
            requestsoap = new CallRequestSoap();

            rslt = String.valueOf(requestsoap.SendSMSAskCode(vmobilenumber));

            CSPageDBOpenHelper.requestsmsaskcoderslt = rslt;
        }
        catch (Exception ex)
        {
            // Exception text goes into the same field, so a reader gets a string whether the call
            // failed or not.
            CSPageDBOpenHelper.requestsmsaskcoderslt = ex.toString();
        }
    }
}
