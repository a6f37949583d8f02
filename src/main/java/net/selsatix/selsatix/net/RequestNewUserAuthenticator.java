/*
 * Authenticates a new user with an auth code on a background thread and stores the reply object in
 * the static requestauthnewuserrslt field.
 */
package net.selsatix.selsatix.net;

public class RequestNewUserAuthenticator extends Thread {

    String vauthcode;

    public CallRequestSoap requestsoap;

    public void run(){

        Object rslt;
        try
        {
            //Initialize soap request
            requestsoap = new CallRequestSoap();

            rslt = requestsoap.AuthenticateNewUser(vauthcode);

            CSPageDBOpenHelper.requestauthnewuserrslt = rslt;
        }
        catch (Exception ex)
        {
            // Failures are stored there as exception text, so the field holds either the reply or
            // a string.
            CSPageDBOpenHelper.requestauthnewuserrslt = ex.toString();
        }
    }
}
