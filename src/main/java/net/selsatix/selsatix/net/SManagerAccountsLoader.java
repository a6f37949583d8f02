/*
 * Calls LoadMAccounts for requestid on its own thread and stores the result, or the exception's
 * text, in a static field of CSPageDBOpenHelper.
 */
package net.selsatix.selsatix.net;

public class SManagerAccountsLoader extends Thread{
    public CallRequestSoap rmanageraccs;
    public int requestid;
    public SManagerAccountsLoader() {


    }
@Override
public void run() {
    try {
        rmanageraccs = new CallRequestSoap();
        CSPageDBOpenHelper.rmanageraccsrslt = rmanageraccs.LoadMAccounts(requestid);
    }

    catch (Exception e) {
        CSPageDBOpenHelper.rmanageraccsrslt = e.toString();
    }

}
}
