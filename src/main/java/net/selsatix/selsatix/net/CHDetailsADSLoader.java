/*
 * Runs CallDetailsADSSoap.CHLoad on its own thread and stores its result, or the exception text,
 * in CSPageDBOpenHelper.dadsrslt.
 */
package net.selsatix.selsatix.net;

public class CHDetailsADSLoader extends Thread {
    public String pagename, childcategoryname;
    public int region;
    public CallDetailsADSSoap cads;

    public void run() { // *** Starting Thread
        try {
            cads = new CallDetailsADSSoap();
            CSPageDBOpenHelper.dadsrslt = cads.CHLoad(pagename, childcategoryname, region);
        } catch (Exception e) {
            CSPageDBOpenHelper.dadsrslt = e.toString();
        }
    }
}
