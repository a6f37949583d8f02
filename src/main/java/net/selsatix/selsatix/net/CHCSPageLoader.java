/*
 * Runs CallCSPageSoap.Load on its own thread with the public fields, which must be set before
 * start(). It stores the result, or the exception text on failure, in
 * CSPageDBOpenHelper.chcsprslt.
 */
package net.selsatix.selsatix.net;

public class CHCSPageLoader extends Thread {
    public String maxDate, minDate;
    public String categoryname;
    public String chcategoryname;
    public int region;
    public CallCSPageSoap cs;

    public void run() { // *** Starting Thread
        try {
            cs = new CallCSPageSoap();
            CSPageDBOpenHelper.chcsprslt = cs.Load(categoryname, chcategoryname, minDate, maxDate, region);
        } catch (Exception e) {
            CSPageDBOpenHelper.chcsprslt = e.toString();
        }
    }
}
