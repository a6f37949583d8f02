/*
 * Runs CallRequestSoap.LoadRequests with the device id and mobile number on a background thread.
 * Its result, or the exception text on failure, goes into the shared static
 * CSPageDBOpenHelper.csreqsrslt. vdeviceid and mobileno are read in run, so they must be set
 * before start.
 */
package net.selsatix.selsatix.net;

public class CSRequestLoader extends Thread {
    public String vdeviceid = null;
    public CallRequestSoap cs = null;
    public String mobileno = null;


    public void run() {
        try {
            //Load the requests in background thread using WebService
            cs = new CallRequestSoap();
            CSPageDBOpenHelper.csreqsrslt = cs.LoadRequests(vdeviceid, mobileno);

        } catch (Exception ex) {
            CSPageDBOpenHelper.csreqsrslt = ex.toString();
        }
    }
}
