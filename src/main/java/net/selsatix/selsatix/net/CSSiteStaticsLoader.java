package net.selsatix.selsatix.net;

/**
 * Publishes either the SOAP result or, on failure, the exception text through the same setter.
 */
public class CSSiteStaticsLoader extends Thread {

    public CallCSSiteStaticsSoap cs = null;
    @Override
    public void run() {
        try {
            cs = new CallCSSiteStaticsSoap();
            RHomeActivityK.Companion.setSstrslt(cs.Load());

        } catch (Exception e) {
            RHomeActivityK.Companion.setSstrslt(e.toString());
        }
        // RHomeActivity, the Java twin, waits on its own slot, so the result is handed on there too.
        RHomeActivity.sstrslt = RHomeActivityK.Companion.getSstrslt();
    }

}
