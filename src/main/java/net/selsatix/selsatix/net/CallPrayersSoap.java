/*
 * Requests the prayers data from the secondary-services endpoint with a SOAP 1.1 call that takes
 * no parameters. It returns the reply as a string, or the exception's text if the call fails.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallPrayersSoap
{
    public final String SOAP_ACTION = "https://localguide.example/GetPrayers";
    public final String OPERATION_NAME = "GetPrayers";
    public final String WSDL_TARGET_NAMESPACE = "https://localguide.example";
    public final String SOAP_ADDRESS = "https://localguide.example/secondaryservices.asmx";

    public Object Load()
    {
        Object response = null;

        // The request carries only the operation name, because GetPrayers is sent without any
        // properties.
        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate androidDate = new MarshalDate();

        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(Request);

        // Posts to /secondaryservices.asmx on port 443 and waits up to 3000 ms. This path differs
        // from the category-pages classes.
        HttpTransportSE androidHttpTransport = new HttpsTransportSE("localguide.example", 443, "/secondaryservices.asmx", 3000);
        androidDate.register(envelope);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String responseDump = androidHttpTransport.responseDump;
            response = envelope.getResponse();

        } catch (Exception exception) {
            // A failed call or an unreadable response yields the exception text instead of data,
            // so the caller gets a string either way.
            response = exception.toString();
        }
        return response.toString();
    }
}
