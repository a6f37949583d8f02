/*
 * Sends a parameterless visit-counter operation to the site-statistics endpoint and reports the
 * reply as text.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallIncreaseVisitsSoap {
    public final String SOAP_ACTION = "https://service.example/IncreaseVisitsOnly";
    public final String OPERATION_NAME = "IncreaseVisitsOnly";
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    public final String SOAP_ADDRESS = "https://service.example/sitestatics.asmx";

    /**
     * The catch returns the exception text directly, so result is read only after a successful
     * call. Both outcomes are Strings returned through an Object type.
     */
    public Object Load() {
        Object result;
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        MarshalDate md = new MarshalDate();
        envelope.setOutputSoapObject(rpc);
        // This posts to sitestatics.asmx, a different path from the sitestaticscb.asmx endpoint
        // used for reading statistics.
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/sitestatics.asmx", 3000);

        md.register(envelope);
        try {
            aht.call(SOAP_ACTION, envelope);
            result = envelope.getResponse();
        } catch (Exception e) {
            return e.toString();
        }
        return result.toString();
    }
}
