/*
 * Runs CallCSPageSoap.CHSLoad for one page on its own thread. The result, or the exception text on
 * failure, goes to CSPageDBOpenHelper.scsprslt.
 */
package net.selsatix.selsatix.net;

public class CHCSPageSingleLoader extends Thread {
    public String pagename;
    public String childcategoryname;
    public int region;
    public CallCSPageSoap cs;

    public void run() { // *** Starting Thread
        try {
            cs = new CallCSPageSoap();
            CSPageDBOpenHelper.scsprslt = cs.CHSLoad(pagename, childcategoryname, region);
        } catch (Exception e) {
            CSPageDBOpenHelper.scsprslt = e.toString();
        }
    }
}
