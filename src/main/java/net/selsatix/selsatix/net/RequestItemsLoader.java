/*
 * Loads request items on a background thread by calling LoadWMin with the page name and region,
 * and stores the returned object in the static ritemsrslt field.
 */
package net.selsatix.selsatix.net;

public class RequestItemsLoader extends Thread {

    public String pagename;
    public String childcategoryname;
    public int region;

    public CallRequestSoap ritemss;

    public void run(){

        Object rslt;
        try
        {
            //Initialize soap request
            ritemss = new CallRequestSoap();

            rslt = ritemss.LoadWMin(pagename,region);

            CSPageDBOpenHelper.ritemsrslt = rslt;
        }
        catch (Exception ex)
        {
            // On failure the field holds the exception text instead, so readers may find either an
            // object or a string.
            CSPageDBOpenHelper.ritemsrslt = ex.toString();
        }
    }
}
