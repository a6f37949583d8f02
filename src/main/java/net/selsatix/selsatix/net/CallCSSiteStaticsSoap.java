/*
 * Calls the site-statistics operation on its own ASMX endpoint with an empty request body, and
 * returns the parsed SoapObject or, if an exception is thrown, the exception's text.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallCSSiteStaticsSoap {
    public final String SOAP_ACTION = "https://service.example/GetSiteStaticsCB";
    public final String OPERATION_NAME = "GetSiteStaticsCB";
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    public final String SOAP_ADDRESS = "https://service.example/sitestaticscb.asmx";
    
    /**
     * No parameters are added, so the body holds only the empty operation element. Adornments and
     * implicit types stay at ksoap2 defaults, unlike in the category-page requests.
     */
    public Object Load() {
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        MarshalDate md = new MarshalDate();
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/sitestaticscb.asmx", 3000);

        md.register(envelope);
        try {
            aht.call(SOAP_ACTION, envelope);

            // A reply that is not a SoapObject makes the cast throw, so it also comes back as a
            // string.
            SoapObject res = (SoapObject) envelope.getResponse();
            return res;
        } catch (Exception e) {
            return e.toString();
        }
    }
}
