/*
 * Fetches the main advertisement for a given order number and language from the advertisement
 * service with one SOAP 1.1 call over HTTPS and returns the result as text.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallSoap
{
    public final String SOAP_ACTION = "https://localguide.example/GetMainAdvertisement";
    public final String OPERATION_NAME = "GetMainAdvertisement";
    /**
     * This namespace ends with a slash, unlike the other Call classes shown. The request element
     * is built in this namespace, so it has to match the service's target namespace exactly.
     */
    public final String WSDL_TARGET_NAMESPACE = "https://localguide.example/";
    public final String SOAP_ADDRESS = "https://localguide.example/seiyunnetadvertisement.asmx";

    /**
     * order is sent as mobileorder and lang as lang. ASP.NET binds parameters by element name, so
     * these names must match the service's parameter names.
     */
    public String Load (int order, String lang)
    {
        Object response = null;


        // Create request
        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE,OPERATION_NAME);

        // Property which holds input parameters
        PropertyInfo mobileorder = new PropertyInfo();
        mobileorder.setName("mobileorder");
        mobileorder.setValue( order );
        mobileorder.setType(Integer.class);
        Request.addProperty( mobileorder );

        // Property which holds input parameters
        PropertyInfo lng = new PropertyInfo();
        lng.setName("lang");
        lng.setValue( lang );
        lng.setType(String.class);
        Request.addProperty( lng );

        // Create envelope
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Only dotNet is set here, so ksoap2's default adornments and type attributes stay in the
        // request.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(Request);

        // Create HTTP call object
        HttpTransportSE androidHttpTransport = new HttpsTransportSE("localguide.example", 443, "/seiyunnetadvertisement.asmx",3000);

        try
        {
            // Invoke web service
            androidHttpTransport.call(SOAP_ACTION, envelope);

            // Get the response
             response = envelope.getResponse();
        }
        catch (Exception exception)
        {
            // The exception text replaces the response, so callers receive a string in both cases
            // and can tell a failure only from its content.
            response = exception.toString();
        }
        String result = response.toString();
        return result;
    }
}
