/*
 * Holds one numbered additional text of a page together with its view count. It is built field by
 * field or from a ksoap2 SoapObject.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.serialization.SoapObject;

public class CSDetailsPageAddi {
    String PageName;
    int PageViews;
    int AddiNO;
    String AddiText;

    public CSDetailsPageAddi() {
    }

    public CSDetailsPageAddi(String PageName,
                             int PageViews,
                             int AddiNO,
                             String AddiText
    ) {
        this.PageName = PageName;
        this.PageViews = PageViews;
        this.AddiNO = AddiNO;
        this.AddiText = AddiText;
    }

    /**
     * The fields are filled from the SOAP object by Deserialization.SoapDeserialize rather than
     * assigned here.
     */
    public CSDetailsPageAddi(SoapObject soapret0) {
        SoapObject eResult = soapret0;

        // Fill the fields from the SOAP object
        Deserialization ds = new Deserialization();
        ds.SoapDeserialize(this , eResult);
    }
}
