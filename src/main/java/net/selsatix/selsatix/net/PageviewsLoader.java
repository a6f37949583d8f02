package net.selsatix.selsatix.net;

/**
 * Set pagename and region before start(). The reply, or the exception text, goes to both
 * DetailsRFragmentExcluded.pgvrslt and DetailsRFragmentK.pgvrslt: each fragment waits on its own.
 */
public class PageviewsLoader extends Thread {
    public String pagename;
    public int region;

    @Override
    public void run() {
        String rslt;
        try {
            rslt = new CallPageViewsSoap().Load(pagename, region).toString();
        } catch (Exception e) {
            rslt = e.toString();
        }
        DetailsRFragmentExcluded.pgvrslt = rslt;
        DetailsRFragmentK.Companion.setPgvrslt(rslt);
    }
}
