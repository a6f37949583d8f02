/*
 * Loads one request's data on a background thread, passing device ID, mobile number and request
 * ID, and puts the returned object in the static requestdatarslt field.
 */
package net.selsatix.selsatix.net;

public class RequestDataGetter extends Thread {

    int vrequestid; String vmobilenumber; String vDeviceID;
    public CallRequestSoap requestsoap;

    public void run(){

        Object rslt;
        try
        {
            //Initialize soap request
            requestsoap = new CallRequestSoap();

            rslt = requestsoap.LoadRequest(vDeviceID,vmobilenumber,vrequestid);

            CSPageDBOpenHelper.requestdatarslt = rslt;
        }
        catch (Exception ex)
        {
            // On any exception the field is set to null instead of holding error text.
            CSPageDBOpenHelper.requestdatarslt = null;
        }
    }
}
