/*
 * Sends a list of request items with cost, address and coordinates on a background thread. The
 * caller fills the fields before start, and the result is left in the static
 * CSPageDBOpenHelper.ritemsendrslt.
 */
package net.selsatix.selsatix.net;

import java.util.List;

public class RequestItemsSender extends Thread {

    public String vmobilenumber;
    public String vfirstname;
    public String vsecondname;
    public String vlastname;

    public String vDeviceID;
    public String pagename;
    public double totalcost;
    public boolean transortrace;
    String address;
    String longitude;
    String latitude;

    public List<SRequestItem> sentritems;

    public CallRequestSoap ritemss;

    public void run(){

        Object rslt;
        try
        {
            //Initialize soap request
            ritemss = new CallRequestSoap();

            // An empty first name selects the overload without name fields, and otherwise first,
            // second and last name are sent. A null vfirstname throws here, and its text ends up
            // in ritemsendrslt.
            if(vfirstname.isEmpty())
                rslt = ritemss.Send(vmobilenumber,vDeviceID,pagename,totalcost,transortrace,address,longitude,latitude,sentritems);
            else
                rslt = ritemss.Send(vmobilenumber,vDeviceID,vfirstname,vsecondname,vlastname,pagename,totalcost,transortrace,address,longitude,latitude,sentritems);
            CSPageDBOpenHelper.ritemsendrslt = rslt;
        }
        catch (Exception ex)
        {
            CSPageDBOpenHelper.ritemsendrslt = ex.toString();
        }
    }
}
