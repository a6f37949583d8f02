/*
 * Requests one page's details by page name and region only. It posts a .NET-style SOAP 1.1
 * envelope to the category-pages service over HTTPS with a 3000 ms timeout.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallDetailsWAGSoap {
    public final String SOAP_ACTION = "https://service.example/GetDetailsPageWAGByName";
    public final String OPERATION_NAME = "GetDetailsPageWAGByName";
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    public final String SOAP_ADDRESS = "https://service.example/hrcategorypages.asmx";

    /**
     * Returns envelope.getResponse() without a cast, so the result may be a SoapObject or a
     * SoapPrimitive, or the exception's toString() text if the call throws. No MarshalDate is
     * registered, so dateTime values stay as primitives.
     */
    public Object Load (String pageName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
        //Transferring parameters
        PropertyInfo p1 = new PropertyInfo();
        p1.setName("pagename");
        p1.setValue(pageName);
        p1.setType(String.class);
        rpc.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("region");
        p2.setValue(region);
        // region is autoboxed to Integer, and the declared type tells ksoap2 to serialize it as an
        // int.
        p2.setType(Integer.class);
        rpc.addProperty(p2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        try {
            aht.call(SOAP_ACTION, envelope);

            return envelope.getResponse();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
