/*
 * Asks the category-pages service for the view count of one named page in a region, using a single
 * SOAP 1.1 call over HTTPS, and returns the reply as text.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallPageViewsSoap
{
    public final String SOAP_ACTION = "https://localguide.example/GetPageViewsOnly";
    public final String OPERATION_NAME = "GetPageViewsOnly";
    public final String WSDL_TARGET_NAMESPACE = "https://localguide.example";
    public final String SOAP_ADDRESS = "https://localguide.example/hrcategorypages.asmx";

    /**
     * The returned Object is a String built by toString(): either from the response or, when the
     * call or reading the response throws, from the exception.
     */
    public Object Load(String pageViewsOnly, int region)
    {
        Object response = null;

        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo pagename = new PropertyInfo();
        pagename.setName("pagename");
        pagename.setValue(pageViewsOnly);
        pagename.setType(String.class);
        Request.addProperty(pagename);

        PropertyInfo regin = new PropertyInfo();
        regin.setName("region");
        regin.setValue(region);
        regin.setType(Integer.class);
        Request.addProperty(regin);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Only dotNet is set here, so ksoap2 keeps its default adornments and xsi:type attributes,
        // unlike the other Call classes shown.
        envelope.dotNet = true;
        MarshalDate androidDate = new MarshalDate();
        envelope.setOutputSoapObject(Request);

        HttpTransportSE androidHttpTransport = new HttpsTransportSE("localguide.example", 443, "/hrcategorypages.asmx", 3000);

        // MarshalDate is registered before the call, so the envelope can write and read dateTime
        // values.
        androidDate.register(envelope);

        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            response = envelope.getResponse();
        } catch (Exception exception) {
            response = exception.toString();
        }
        return response.toString();
    }
}
