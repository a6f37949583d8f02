/*
 * Builds SOAP 1.1 requests for the category-pages ASMX service, sends them over HTTPS and returns
 * the parsed reply, with one method per remote operation. Each method adds its arguments as named
 * properties of a request SoapObject and wraps it in a .NET-style envelope. It posts the envelope
 * with a 3000 ms timeout and casts the response body to SoapObject. Methods keep no state between
 * calls, because each call builds its own envelope and transport. An exception from the call or
 * the cast comes back as the exception's toString() text, so callers must test the type of the
 * returned Object.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallCSPageSoap {
    /**
     * Each action string is the namespace followed by the operation name. The action is sent as
     * the SOAPAction HTTP header and the operation name becomes the body element, so each pair has
     * to be changed together.
     */
    public final String SOAP_ACTION = "https://service.example/GetEACategoryPagesD";
    public final String CH_SOAP_ACTION = "https://service.example/GetEACHCategoryPagesD";
    public final String S_SOAP_ACTION = "https://service.example/GetEASinglePage";
    public final String CH_S_SOAP_ACTION = "https://service.example/GetCHEASinglePage";
    public final String OPERATION_NAME = "GetEACategoryPagesD";
    public final String CH_OPERATION_NAME = "GetEACHCategoryPagesD";
    public final String S_OPERATION_NAME = "GetEASinglePage";
    public final String CH_S_OPERATION_NAME = "GetCHEASinglePage";
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";
    /**
     * The transports below are built from a literal host, port 443 and path, so this address and
     * those literals have to be kept in step by hand.
     */
    public final String SOAP_ADDRESS = "https://service.example/hrcategorypages.asmx";

    /**
     * Requests a parent category's pages narrowed to one child category, within a date range and
     * region, through the child-category operation. minDate and maxDate go out as plain strings
     * with no date conversion on this side.
     */
    public Object Load(String categoryName,String childCategory,String minDate,String maxDate,int region) {
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, CH_OPERATION_NAME);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("categoryname");
        p2.setValue(categoryName);
        p2.setType(String.class);
        rpc.addProperty(p2);
        
        PropertyInfo p3 = new PropertyInfo();
        p3.setName("childcategoryname");
        p3.setValue(childCategory);
        p3.setType(String.class);
        rpc.addProperty(p3);
        
        
        PropertyInfo p4 = new PropertyInfo();
        p4.setName("minDate");
        p4.setValue(minDate);
        p4.setType(String.class);
        rpc.addProperty(p4);

        PropertyInfo p5 = new PropertyInfo();
        p5.setName("maxDate");
        p5.setValue(maxDate);
        p5.setType(String.class);
        rpc.addProperty(p5);

        PropertyInfo p6 = new PropertyInfo();
        p6.setName("region");
        p6.setValue(region);
        // region is autoboxed to Integer. Because implicitTypes is on, no xsi:type attribute is
        // written for it or for the strings.
        p6.setType(Integer.class);
        rpc.addProperty(p6);

        // dotNet makes ksoap2 write the body in the form .NET web services expect. Turning
        // adornments off drops the extra id and root attributes, and implicitTypes drops xsi:type,
        // which leaves bare parameter elements.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate md = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(rpc);
        // The fourth argument is the timeout in milliseconds, so a call that takes longer than 3
        // seconds ends in the catch branch.
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        // Registering MarshalDate lets the envelope turn xsd:dateTime values in the reply into
        // java.util.Date objects. It has to happen before call(), which parses the reply.
        md.register(envelope);
        try {
            // call() sends the envelope and fills it with the parsed reply. A SOAP fault or a
            // network error throws instead.
            aht.call(CH_SOAP_ACTION, envelope);
            String responseDump = aht.responseDump;

            // getResponse() gives the first child of the reply body. If that child is a
            // SoapPrimitive rather than a SoapObject, the cast throws ClassCastException and the
            // method returns that exception's text.
            SoapObject res = (SoapObject) envelope.getResponse();
            return res;
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Sends the same request as the overload above without the childcategoryname property, to the
     * parent-category operation. Java picks this overload when four arguments are passed.
     */
    public Object Load(String categoryName,String minDate,String maxDate,int region) {
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo p2 = new PropertyInfo();
        p2.setName("categoryname");
        p2.setValue(categoryName);
        p2.setType(String.class);
        rpc.addProperty(p2);

        PropertyInfo p4 = new PropertyInfo();
        p4.setName("minDate");
        p4.setValue(minDate);
        p4.setType(String.class);
        rpc.addProperty(p4);

        PropertyInfo p5 = new PropertyInfo();
        p5.setName("maxDate");
        p5.setValue(maxDate);
        p5.setType(String.class);
        rpc.addProperty(p5);

        PropertyInfo p6 = new PropertyInfo();
        p6.setName("region");
        p6.setValue(region);
        p6.setType(Integer.class);
        rpc.addProperty(p6);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate md = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        md.register(envelope);
        try {
            aht.call(SOAP_ACTION, envelope);
            String responseDump = aht.responseDump;

            SoapObject res = (SoapObject) envelope.getResponse();
            return res;
        } catch (Exception e) {
            return e.toString();
        }
    }
    
    /**
     * Fetches one page by name within a parent category and region through the single-page
     * operation. Parameters are serialized in the order they are added: pagename, categoryname,
     * region.
     */
    public Object SLoad (String pageName,String categoryName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, S_OPERATION_NAME);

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

        PropertyInfo p8 = new PropertyInfo();
        p8.setName("region");
        p8.setValue(region);
        p8.setType(Integer.class);
        rpc.addProperty(p8);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate md = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        md.register(envelope);
        try {
            aht.call(S_SOAP_ACTION, envelope);
            String responseDump = aht.responseDump;

            SoapObject res = (SoapObject) envelope.getResponse();
            return res;
        } catch (Exception e) {
            return e.toString();
        }
    }
    
    /**
     * Child-category counterpart of SLoad, with the same flow. It sends childcategoryname and uses
     * the CH single-page action and operation, which must match each other.
     */
    public Object CHSLoad (String pageName,String childCategoryName,int region){
        SoapObject rpc = new SoapObject(WSDL_TARGET_NAMESPACE, CH_S_OPERATION_NAME);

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

        PropertyInfo p8 = new PropertyInfo();
        p8.setName("region");
        p8.setValue(region);
        p8.setType(Integer.class);
        rpc.addProperty(p8);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate md = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(rpc);
        HttpTransportSE aht = new HttpsTransportSE("service.example", 443, "/hrcategorypages.asmx", 3000);

        md.register(envelope);
        try {
            aht.call(CH_S_SOAP_ACTION, envelope);
            String responseDump = aht.responseDump;

            SoapObject res = (SoapObject) envelope.getResponse();
            return res;
        } catch (Exception e) {
            return e.toString();
        }
    }
}
