/*
 * Signs in an existing user on a background thread with a mobile number and verification ID, and
 * stores the string form of the reply in a static CSPageDBOpenHelper field.
 */
package net.selsatix.selsatix.net;

public class RequestExistUserSignIn extends Thread {

    String vmobilenumber; String vverificationid;
    public CallRequestSoap requestsoap;

    public void run(){

        String rslt;
        try
        {
            //Initialize soap request
            requestsoap = new CallRequestSoap();

            rslt = requestsoap.ExistUserSignIn(vmobilenumber,vverificationid).toString();

            CSPageDBOpenHelper.requestexistusersignrslt = rslt;
        }
        catch (Exception ex)
        {
            // Exceptions are stored as their text in the same field, alongside normal replies.
            CSPageDBOpenHelper.requestexistusersignrslt = ex.toString();
        }
    }
}
