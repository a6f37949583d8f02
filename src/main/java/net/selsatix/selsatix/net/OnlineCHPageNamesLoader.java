/*
 * Calls CHLoad for chcategoryname and region, set before start, on its own thread and leaves the
 * result, or the exception's text, in the static CSPageDBOpenHelper.opnrslt.
 */
package net.selsatix.selsatix.net;

public class OnlineCHPageNamesLoader extends Thread {
    public CallOnlinePageNamesSoap opncs;
    public int region;
    public String chcategoryname;
    @Override
    public void run() {
        try {
            opncs = new CallOnlinePageNamesSoap();
            CSPageDBOpenHelper.opnrslt=opncs.CHLoad(chcategoryname,region);
        }catch(Exception htm){
            CSPageDBOpenHelper.opnrslt=htm.toString();
        }
    }
}
