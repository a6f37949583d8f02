/*
 * Holds a flag, a minimum cost and a list of request items, set either directly from values or by
 * passing a SOAP message to a Deserialization helper.
 */
package net.selsatix.selsatix.net;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class SItemsWMin {
    boolean RequireVName;
    double MinCost;
    ArrayList<CSRequestItem> SItems;
    public SItemsWMin() {
    }
    public SItemsWMin(boolean rVname, double minCost, ArrayList<CSRequestItem> requestItemsT) {


        this.RequireVName = rVname;
        this.MinCost = minCost;
        this.SItems=requestItemsT;
    }
    public SItemsWMin(SoapObject message){
        Deserialization sdim=new Deserialization();
        sdim.SoapDeserialize(this,message);
    }
}
