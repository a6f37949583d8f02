/*
 * Sends four variants of a page-detail lookup to the category-pages ASMX service. They differ in
 * whether the page is found through a category or a child category, and in whether an extra
 * advname parameter is sent. Each method builds a request SoapObject, wraps it in a .NET-style
 * SOAP 1.1 envelope and posts it over HTTPS with a 3000 ms timeout. It returns
 * envelope.getResponse() without a cast, so the result may be a SoapObject, a SoapPrimitive or, on
 * any exception, the exception's toString() text. No state is shared between calls.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallDetailsADSSoap {
    /**
     * There are four action/operation pairs, one per method. Each action is the namespace plus the
     * operation name and is sent as the SOAPAction header, so the two halves of a pair must change
     * together.
     */
    public final String SOAP_ACTION = "https://service.example/GetDetailsPageADSByName";
    public final String OPERATION_NAME = "GetDetailsPageADSByName";

    public final String CHSOAP_ACTION = "https://service.example/GetCHDetailsPageADSByName";
    public final String CHOPERATION_NAME = "GetCHDetailsPageADSByName";

    public final String SSOAP_ACTION = "https://service.example/GetEASinglePageADS";
    public final String SOPERATION_NAME = "GetEASinglePageADS";

    public final String SCHSOAP_ACTION = "https://service.example/GetCHEASinglePageADS";
    public final String SCHOPERATION_NAME = "GetCHEASinglePageADS";

    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    public final String SOAP_ADDRESS = "https://service.example/hrcategorypages.asmx";

    /**
     * Looks up page details by page name, parent category and region. Only dotNet is set on the
     * envelope, so adornments and xsi:type attributes stay at ksoap2 defaults. No MarshalDate is
     * registered, so dateTime values in the reply are not turned into Date objects.
     */
    public Object Load (String pageName,String categoryName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("pagename");
        p1.setValue(pageName);
        p1.setType(String.class);
        rpc.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("categoryname");
        p2.setValue(categoryName);
        p2.setType(String.class);
        rpc.addProperty(p2);

        PropertyInfo p3 = new PropertyInfo();
        p3.setName("region");
        p3.setValue(region);
        p3.setType(Integer.class);
        rpc.addProperty(p3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        // The third argument is the service path and the fourth is the timeout in milliseconds.
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        try {
            aht.call(SOAP_ACTION, envelope);

            // The reply is returned without a cast, so a primitive reply reaches the caller
            // instead of ending up as an exception string, as it would in the category-page calls.
            return envelope.getResponse();
        } catch (Exception e) {
            // Callers detect failure with instanceof String. A SoapPrimitive reply is a different
            // type, so it is not mistaken for an error.
            return e.toString();
        }
    }

    /**
     * Same as Load but keyed by child category. It sends childcategoryname and uses the CH action
     * and operation.
     */
    public Object CHLoad (String pageName,String childCategoryName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, CHOPERATION_NAME);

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
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        try {
            aht.call(CHSOAP_ACTION, envelope);

            return envelope.getResponse();
        } catch (Exception e) {
            return e.toString();
        }
    }
    
    /**
     * Adds advname ahead of the page and category. Properties are serialized as child elements in
     * the order they are added, so advname is written first.
     */
    public Object SLoad (String advName,String pageName,String categoryName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, SOPERATION_NAME);

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("advname");
        p1.setValue(advName);
        p1.setType(String.class);
        rpc.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("pagename");
        p2.setValue(pageName);
        p2.setType(String.class);
        rpc.addProperty(p2);

        PropertyInfo p3 = new PropertyInfo();
        p3.setName("categoryname");
        p3.setValue(categoryName);
        p3.setType(String.class);
        rpc.addProperty(p3);

        PropertyInfo p4 = new PropertyInfo();
        p4.setName("region");
        p4.setValue(region);
        p4.setType(Integer.class);
        rpc.addProperty(p4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        try {
            aht.call(SSOAP_ACTION, envelope);

            return envelope.getResponse();
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Child-category version of SLoad, pairing SCHSOAP_ACTION with SCHOPERATION_NAME.
     */
    public Object SCHLoad (String advName,String pageName,String childCategoryName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, SCHOPERATION_NAME);

        PropertyInfo p1 = new PropertyInfo();
        p1.setName("advname");
        p1.setValue(advName);
        p1.setType(String.class);
        rpc.addProperty(p1);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("pagename");
        p2.setValue(pageName);
        p2.setType(String.class);
        rpc.addProperty(p2);

        PropertyInfo p3 = new PropertyInfo();
        p3.setName("childcategoryname");
        p3.setValue(childCategoryName);
        p3.setType(String.class);
        rpc.addProperty(p3);

        PropertyInfo p4 = new PropertyInfo();
        p4.setName("region");
        p4.setValue(region);
        p4.setType(Integer.class);
        rpc.addProperty(p4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        try {
            aht.call(SCHSOAP_ACTION, envelope);

            return envelope.getResponse();
        } catch (Exception e) {
            return e.toString();
        }
    }
}
