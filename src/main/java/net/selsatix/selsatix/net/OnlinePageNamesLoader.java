/*
 * Calls Load for categoryname and region, set before start, on its own thread and leaves the
 * result, or the exception's text, in the static CSPageDBOpenHelper.opnrslt.
 */
package net.selsatix.selsatix.net;

public class OnlinePageNamesLoader extends Thread {
    public CallOnlinePageNamesSoap opncs;
    public int region;
    public String categoryname;
    @Override
    public void run() {
        try {
            opncs = new CallOnlinePageNamesSoap();
            CSPageDBOpenHelper.opnrslt=opncs.Load(categoryname,region);
        }catch(Exception htm){
            CSPageDBOpenHelper.opnrslt=htm.toString();
        }
    }
}
