/*
 * Fetches exchange prices from the secondary-services endpoint with a parameterless request and
 * returns the reply as text.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallExchangeSoap {
    public final String SOAP_ACTION = "https://service.example/GetExchangePrices";
    public final String OPERATION_NAME = "GetExchangePrices";
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    public final String SOAP_ADDRESS = "https://service.example/secondaryservices.asmx";

    /**
     * Declared as Object but returns a String on both paths: the response's toString() on success
     * and the exception's text on failure.
     */
    public Object Load() {
        Object result;
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate md = new MarshalDate();
        envelope.dotNet = true;
        // Adornments and xsi:type attributes are suppressed, as in the category-page requests.
        // With no parameters, this only shapes the empty operation element.
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/secondaryservices.asmx", 3000);

        // MarshalDate is registered before call() so that dateTime values in the reply are parsed
        // as Date.
        md.register(envelope);
        try {
            aht.call(SOAP_ACTION, envelope);
            String responseDump = aht.responseDump;

           result = envelope.getResponse();
        } catch (Exception e) {
            result = e.toString();
        }
        return result.toString();
    }
}
