/*
 * Runs CallDetailsADSSoap.SCHLoad for one advertisement on its own thread, passing advname first.
 * The result, or the exception text, goes to CSPageDBOpenHelper.dadssrslt.
 */
package net.selsatix.selsatix.net;

public class CHDetailsADSSingleLoader extends Thread {
    public String pagename, advname, childcategoryname;
    public int region;
    public CallDetailsADSSoap cads;

    public void run() { // *** Starting Thread
        try {
            cads = new CallDetailsADSSoap();
            CSPageDBOpenHelper.dadssrslt = cads.SCHLoad(advname, pagename, childcategoryname, region);
        } catch (Exception e) {
            CSPageDBOpenHelper.dadssrslt = e.toString();
        }
    }
}
