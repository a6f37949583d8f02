/*
 * Calls CallRequestSoap.LoadRequest on its own thread with the public fields, which must be set
 * before start, and stores the reply in CSPageDBOpenHelper.sreqrslt; on an exception, that field
 * receives the exception's text instead.
 */
package net.selsatix.selsatix.net;

public class SRequestLoader extends Thread {
    public String vdeviceid;
    public String mobileno;
    public String pagename;

    public CallRequestSoap cs;

    @Override
    public void run() {
        try
        {
            cs = new CallRequestSoap();
            CSPageDBOpenHelper.sreqrslt = cs.LoadRequest(vdeviceid, mobileno, pagename);
            return;
        }
        catch(Exception f)
        {
            CSPageDBOpenHelper.sreqrslt = f.toString();
        }
    }
}
