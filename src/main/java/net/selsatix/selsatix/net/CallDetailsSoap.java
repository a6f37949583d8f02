/*
 * Requests one page's details by name, child category and region from the category-pages service,
 * and returns the reply flattened to a String.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallDetailsSoap {
    public final String SOAP_ACTION = "https://service.example/GetDetailsPageByName";
    public final String OPERATION_NAME = "GetDetailsPageByName";
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    public final String SOAP_ADDRESS = "https://service.example/hrcategorypages.asmx";

    /**
     * Returns either the response's toString() or the exception text, both as String, so the type
     * of the result does not reveal failure and callers must look at the text. MarshalDate is
     * registered so that dateTime values in the reply are parsed before they are turned into text.
     */
    public String Load(String pageName,String childCategoryName,int region){
        Object result;
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("pagename");
        p1.setValue(pageName);
        p1.setType(String.class);
        rpc.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("childcategoryname");
        p2.setValue(childCategoryName);
        p2.setType(String.class);
        rpc.addProperty(p2);

        PropertyInfo p3 = new PropertyInfo();
        p3.setName("region");
        p3.setValue(region);
        p3.setType(Integer.class);
        rpc.addProperty(p3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Only dotNet is set here; adornments and implicit types keep ksoap2 defaults.
        envelope.dotNet = true;
        MarshalDate md = new MarshalDate();
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        md.register(envelope);
        try {
            aht.call(SOAP_ACTION, envelope);

            result = envelope.getResponse();
        } catch (Exception e) {
            result= e.toString();
        }
        // For a SoapObject reply, toString() gives ksoap2's name{prop=value; ...} form rather than
        // XML.
        return result.toString();
    }
}
