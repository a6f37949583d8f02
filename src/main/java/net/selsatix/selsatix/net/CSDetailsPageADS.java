/*
 * Holds one advertisement entry of a page. It is built either field by field or from a ksoap2
 * SoapObject.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.serialization.SoapObject;

public class CSDetailsPageADS {
    String PageName;
    int ADVID;
    String ADVName;
    int ChildCategoryID;
    String ADVEnTitle;
    String ADVArTitle;
    String ADVImagePath;
    String ADVThumbImagePath;
    int OwnerID;
    /**
     * A boxed Boolean, so it is null after the no-argument constructor.
     */
    Boolean ShowADTitle;
    /**
     * Not a constructor parameter, so the field-wise constructor leaves it at 0.
     */
    int ADVOrder;

    public CSDetailsPageADS() {
    }

    public CSDetailsPageADS(String PageName,
                            int ADVID,
                            String ADVName,
                            int ChildCategoryID,
                            String ADVEnTitle,
                            String ADVArTitle,
                            String ADVImagePath,
                            String ADVThumbImagePath,
                            int OwnerID,
                            Boolean ShowADTitle
    ) {
        this.PageName = PageName;
        this.ADVID = ADVID;
        this.ADVName = ADVName;
        this.ChildCategoryID = ChildCategoryID;
        this.ADVEnTitle = ADVEnTitle;
        this.ADVArTitle = ADVArTitle;
        this.ADVImagePath = ADVImagePath;
        this.ADVThumbImagePath = ADVThumbImagePath;
        this.OwnerID = OwnerID;
        this.ShowADTitle = ShowADTitle;
    }

    /**
     * Fills this object's fields from the SOAP response through Deserialization.SoapDeserialize
     * instead of assigning them here.
     */
    public CSDetailsPageADS(SoapObject soapret0) {
        SoapObject eResult = soapret0;

        // Fill the fields from the SOAP object
        Deserialization ds = new Deserialization();
        ds.SoapDeserialize(this , eResult);
    }
}
