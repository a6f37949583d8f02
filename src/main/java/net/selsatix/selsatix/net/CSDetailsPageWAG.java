package net.selsatix.selsatix.net;

import org.ksoap2.serialization.SoapObject;

/**
 * class CSDetailsPageWAG class to represent data of Related WAG Data
 */
public class CSDetailsPageWAG {
    /**
     * PageName is sent as a web service parameter, so it has to be set before the object is used
     * in a request.
     */
    String PageName; // for sending the pagename as parameter to web service
    int WAGID = 0;

    String WAGEnTitle;
    String WAGArTitle;

    String WAGLink;

    int OwnerID = 0;

    /**
     * The field constructor does not set WAGOrder, so it stays 0 unless deserialization fills it.
     */
    int WAGOrder = 0;

    // default constructor
    public CSDetailsPageWAG() {

    }

    /**
     * constructor
     * @param PageName Page Name
     * @param WAGID WAG ID
     * @param WAGEnTitle WAG English Title
     * @param WAGArTitle WAG Arabic Title
     * @param WAGLink WAG Link
     * @param OwnerID WAG Owner ID
     */
    public CSDetailsPageWAG(String PageName, int WAGID, String WAGEnTitle,
                       String WAGArTitle,
                       String WAGLink, int OwnerID) {

        this.PageName = PageName;
        this.WAGID = WAGID;
        this.WAGEnTitle = WAGEnTitle;
        this.WAGArTitle = WAGArTitle;
        this.WAGLink = WAGLink;
        this.OwnerID = OwnerID;

    }

    /**
     * constructor deserialie from SoapObject
     * @param obj Soap Object
     */
    public CSDetailsPageWAG(SoapObject obj) {

        // Field initializers run before this call, so any value obj does not supply keeps its
        // default, which is 0 for the ints.
        Deserialization de = new Deserialization();
        de.SoapDeserialize(this, obj);

    }

}
