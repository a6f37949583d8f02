/*
 * Wraps each operation of one SOAP 1.1 web service in a blocking Java method built on ksoap2.
 * Every public method follows the same path. It builds a SoapObject named after the operation and
 * adds its arguments as named properties in a fixed order. It wraps that in a .NET-style
 * serialization envelope, posts it over HTTPS through a fresh transport with a 3000 ms timeout,
 * and returns what the envelope parsed. The class holds only final constants, and each call
 * creates its own request, envelope and transport, so calls share no mutable state and need no
 * particular order. Methods differ in how they report failure: some return null, some false and
 * some the caught exception's text.
 */
package net.selsatix.selsatix.net;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallRequestSoap {

    public final String SOAP_ACTION= "https://service.example/GetAvailableItems";
    public final String SOAP_ACTION3= "https://service.example/GetAvailableItemsWMin";
    public final String SOAP_ACTION2= "https://service.example/SaveVisitorRequest";
    public final String SOAP_ACTION4= "https://service.example/SaveVisitorRequestWN";
    public final String SOAP_ACTION5= "https://service.example/GetRequestOnlyByVisitor";
    public final String SOAP_ACTION6= "https://service.example/ContinueRequestInAdvance";
    public final String SOAP_ACTION7= "https://service.example/ContinueRequestByHand";
    public final String SOAP_ACTION8= "https://service.example/CancelRequest";
    public final String SOAP_ACTION9= "https://service.example/GetRequestsByVisitor";
    public final String SOAP_ACTION10= "https://service.example/GetRequestOnlyByVPageName";
    public final String SOAP_ACTION11= "https://service.example/GetManagerAccounts";
    public final String SOAP_ACTION12= "https://service.example/AuthenticateNewUser";
    public final String SOAP_ACTION13= "https://service.example/SendSMSAskCode";
    public final String SOAP_ACTION14= "https://service.example/SignExistingUser";

    /**
     * Element names for the request body. A request built with OPERATION_NAMEn is always sent with
     * SOAP_ACTIONn, so renaming one of a pair without the other makes the header disagree with the
     * body.
     */
    public final String OPERATION_NAME = "GetAvailableItems";
    public final String OPERATION_NAME2 = "SaveVisitorRequest";
    public final String OPERATION_NAME4 = "SaveVisitorRequestWN";
    public final String OPERATION_NAME3 = "GetAvailableItemsWMin";
    public final String OPERATION_NAME5 = "GetRequestOnlyByVisitor";
    public final String OPERATION_NAME6 = "ContinueRequestInAdvance";
    public final String OPERATION_NAME7= "ContinueRequestByHand";
    public final String OPERATION_NAME8= "CancelRequest";
    public final String OPERATION_NAME9= "GetRequestsByVisitor";
    public final String OPERATION_NAME10= "GetRequestOnlyByVPageName";
    public final String OPERATION_NAME11= "GetManagerAccounts";
    public final String OPERATION_NAME12= "AuthenticateNewUser";
    public final String OPERATION_NAME13= "SendSMSAskCode";
    public final String OPERATION_NAME14= "SignExistingUser";

    /**
     * Namespace given to every request SoapObject, to the nested ritems and SRequestItem objects
     * in Send, and to the SRequestItem type mapping. It has to match what the service expects for
     * every operation at once.
     */
    public final String WSDL_TARGET_NAMESPACE = "https://service.example";

    public final String SOAP_ADDRESS= "https://service.example/requestmanagementservice.asmx";
    /**
     * Calls SignExistingUser with the mobile number under visitormobile and the DeviceID argument
     * under verificationid, and returns whatever envelope.getResponse() yields. Any exception,
     * including a timeout or a SOAP fault raised by getResponse, is swallowed, so a null result
     * means the call failed or produced nothing.
     */
    public Object ExistUserSignIn
            (String Mobile, String DeviceID)
    {

        Object ob=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME14);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("visitormobile");

        pi1.setValue(Mobile);
        // With implicitTypes set on the envelope below, the declared String type produces plain
        // element text with no xsi:type attribute.
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("verificationid");

        pi2.setValue(DeviceID);
        pi2.setType(String.class);
        request.addProperty(pi2);

        // SOAP 1.1 envelope, configured the same way in every method: dotNet for the .NET-style
        // encoding an .asmx endpoint expects, no id/root adornments, and implicit types so no
        // xsi:type attributes are written.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Registering MarshalDate adds java.util.Date to the types the envelope can write and
        // read. It is registered after setOutputSoapObject, which is fine because serialisation
        // happens only inside transport.call.
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        // A new HTTPS transport per call to host service.example on port 443 at the .asmx path,
        // with a 3000 ms timeout. A reply slower than that ends in an exception, which the catch
        // below turns into a null result.
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            // transport.call blocks the calling thread until the reply is parsed into the envelope
            // or an exception is thrown. getResponse then returns the first element of the body,
            // usually a SoapPrimitive for a single value or a SoapObject for a structure.
            transport.call(SOAP_ACTION14, envelope);
            ob=envelope.getResponse();

        } catch (Exception exception)
        {

        }
        return ob;
    }

    /**
     * Sends the mobile number to SendSMSAskCode and reduces the reply to a boolean. The reply text
     * is parsed with Boolean.valueOf, so "true" in any letter case gives true, and every other
     * text, such as "1" or "false", gives false. A network error, a fault, or a response that is
     * not a SoapPrimitive (the cast then throws) is caught and also yields false. A false result
     * therefore does not tell a refusal from a failure.
     */
    public boolean SendSMSAskCode
            (String Mobile)
    {

        boolean v=false;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME13);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("visitormobile");

        pi1.setValue(Mobile);
        pi1.setType(String.class);
        request.addProperty(pi1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION13, envelope);
            v=Boolean.valueOf(((SoapPrimitive)envelope.getResponse()).toString());

        } catch (Exception exception)
        {

        }
        return v;
    }

    /**
     * Sends the authcode to AuthenticateNewUser and returns the raw response. A failure here
     * returns exception.toString(), the exception's class name and message, instead of null. The
     * caller therefore gets either the parsed response or a String describing the error and has to
     * check which.
     */
    public Object AuthenticateNewUser
            (String Code)
    {

        Object ob=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME12);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("authcode");

        pi1.setValue(Code);
        pi1.setType(String.class);
        request.addProperty(pi1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDouble dateMarshal = new MarshalDouble();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION12, envelope);
            ob=(envelope.getResponse());

        } catch (Exception exception)
        {
            ob=exception.toString();
        }
        return ob;
    }
    /**
     * Cancels the request with the given id for the visitor identified by mobile and device,
     * through CancelRequest. The boolean is parsed from the response text the same way as in
     * SendSMSAskCode. Any exception sets false, including a ClassCastException when the response
     * is not a SoapPrimitive.
     */
    public boolean CancelRequest
            (String VisitorMobile, String DeviceID, int RequestID)
    {

        boolean doneC=false;
        Object ob=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME8);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("visitormobile");

        pi1.setValue(VisitorMobile);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("vdeviceid");

        pi2.setValue(DeviceID);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3=new PropertyInfo();
        pi3.setName("requestid");

        pi3.setValue(RequestID);
        pi3.setType(int.class);
        request.addProperty(pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDouble dateMarshal = new MarshalDouble();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION8, envelope);
            ob=transport.responseDump;

            doneC=Boolean.valueOf(((SoapPrimitive)envelope.getResponse()).toString());

        } catch (Exception exception)
        {
            doneC=false;
        }
        return doneC;
    }



    /**
     * Sends ContinueRequestByHand with the visitor's mobile, device id, request id and the int
     * paymethod value, and returns the raw response. Any exception, including a SOAP fault raised
     * by getResponse, is swallowed and leaves the result null.
     */
    public Object ContinueRequestByHand
            (String VisitorMobile, String DeviceID, int RequestID, int PayMethodValue)
    {
        Object doneC=null;


        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME7);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("visitormobile");
        pi1.setValue(VisitorMobile);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("vdeviceid");
        pi2.setValue(DeviceID);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3=new PropertyInfo();
        pi3.setName("requestid");
        pi3.setValue(RequestID);
        pi3.setType(int.class);
        request.addProperty(pi3);

        // PayMethodValue is passed on unchecked; setValue autoboxes it to an Integer, declared as
        // int.class.
        PropertyInfo pi4=new PropertyInfo();
        pi4.setName("paymethod");
        pi4.setValue(PayMethodValue);
        pi4.setType(int.class);
        request.addProperty(pi4);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION7, envelope);
            Object ob=transport.responseDump;

            doneC=envelope.getResponse();

        } catch (Exception exception)
        {

        }
        return doneC;
    }




    /**
     * Works like ContinueRequestByHand but calls ContinueRequestInAdvance and adds selectedaccno
     * and four name parts. fname, mname, rname and lname go out as vfirstname, vsecondname,
     * vthirdname and vlastname in that order. Because all are Strings, swapping arguments at a
     * call site compiles and sends names under the wrong elements. Returns the response, or null
     * on any failure.
     */
    public Object ContinueRequestInAdvance
            (String VisitorMobile,
             String DeviceID,
             int RequestID,
             int PayMethodValue,
             String AccountNumber,
             String fname,
             String mname,
             String rname,
             String lname)
    {
        Object doneC=null;


        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME6);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("visitormobile");
        pi1.setValue(VisitorMobile);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("vdeviceid");
        pi2.setValue(DeviceID);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3=new PropertyInfo();
        pi3.setName("requestid");
        pi3.setValue(RequestID);
        pi3.setType(int.class);
        request.addProperty(pi3);

        PropertyInfo pi4=new PropertyInfo();
        pi4.setName("paymethod");
        pi4.setValue(PayMethodValue);
        pi4.setType(int.class);
        request.addProperty(pi4);

        PropertyInfo pi5=new PropertyInfo();
        pi5.setName("selectedaccno");
        pi5.setValue(AccountNumber);
        pi5.setType(String.class);
        request.addProperty(pi5);

        PropertyInfo pi6=new PropertyInfo();
        pi6.setName("vfirstname");
        pi6.setValue(fname);
        pi6.setType(String.class);
        request.addProperty(pi6);

        PropertyInfo pi7=new PropertyInfo();
        pi7.setName("vsecondname");
        pi7.setValue(mname);
        pi7.setType(String.class);
        request.addProperty(pi7);

        PropertyInfo pi8=new PropertyInfo();
        pi8.setName("vthirdname");
        pi8.setValue(rname);
        pi8.setType(String.class);
        request.addProperty(pi8);

        PropertyInfo pi9=new PropertyInfo();
        pi9.setName("vlastname");
        pi9.setValue(lname);
        pi9.setType(String.class);
        request.addProperty(pi9);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION6, envelope);
            Object ob=transport.responseDump;

            doneC=envelope.getResponse();

        } catch (Exception exception)
        {

        }
        return doneC;
    }


    /**
     * Fetches GetRequestsByVisitor for one device and mobile. The parameter order is DeviceID
     * first, then VisitorMobile, the reverse of CancelRequest and the two Continue methods. Both
     * are Strings, so passing them the other way round compiles and sends each value under the
     * other element. Returns the response, or null on failure.
     */
    public Object LoadRequests
            (String DeviceID,
             String VisitorMobile)
    {
        Object doneC=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME9);

        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("vdeviceid");
        pi1.setValue(DeviceID);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("visitormobile");
        pi2.setValue(VisitorMobile);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3=new PropertyInfo();


        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION9, envelope);
            Object ob=transport.responseDump;

            doneC=envelope.getResponse();

        } catch (Exception exception)
        {

        }
        return doneC;
    }


    /**
     * Looks up a visitor's request by page name through GetRequestOnlyByVPageName, sending
     * vdeviceid, visitormobile and pagename. This overload and the next differ only in the type of
     * the third argument: a String selects this one and an int selects the lookup by request id.
     * Returns null on any failure.
     */
    public Object LoadRequest
            (String DeviceID,
             String VisitorMobile,
             String PageName)
    {
        Object doneC=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME10);

        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("vdeviceid");
        pi1.setValue(DeviceID);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("visitormobile");
        pi2.setValue(VisitorMobile);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3=new PropertyInfo();
        pi3.setName("pagename");
        pi3.setValue(PageName);
        pi3.setType(String.class);
        request.addProperty(pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION10, envelope);
            Object ob=transport.responseDump;

            doneC=envelope.getResponse();

        } catch (Exception exception)
        {

        }
        return doneC;
    }


    /**
     * Looks up one request by numeric id through GetRequestOnlyByVisitor. It uses the same
     * device-then-mobile parameter order as the other LoadRequest methods and returns null on any
     * failure.
     */
    public Object LoadRequest
            (String DeviceID,
             String VisitorMobile,
             int RequestID)
    {
        Object doneC=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME5);

        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("vdeviceid");
        pi1.setValue(DeviceID);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("visitormobile");
        pi2.setValue(VisitorMobile);
        pi2.setType(String.class);
        request.addProperty(pi2);

        PropertyInfo pi3=new PropertyInfo();
        pi3.setName("requestid");
        pi3.setValue(RequestID);
        pi3.setType(int.class);
        request.addProperty(pi3);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);

        try
        {
            transport.call(SOAP_ACTION5, envelope);
            Object ob=transport.responseDump;

            doneC=envelope.getResponse();

        } catch (Exception exception)
        {

        }
        return doneC;
    }

    /**
     * Calls GetManagerAccounts for one request id. On failure the exception text replaces the
     * response, so callers receive either the parsed response or a String.
     */
    public Object LoadMAccounts
            (int RequestID)
    {

        Object ob=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME11);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("requestid");

        pi1.setValue(RequestID);
        pi1.setType(int.class);
        request.addProperty(pi1);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);
        try
        {
            transport.call(SOAP_ACTION11, envelope);
            ob=transport.responseDump;

            ob=envelope.getResponse();
        } catch (Exception exception)
        {
            ob=exception.toString();
        }
        return ob;
    }

    /**
     * Calls GetAvailableItemsWMin with a page name and an int region. Errors come back as
     * exception text, as in LoadMAccounts.
     */
    public Object LoadWMin
            (String PageName, int Region)
    {

        Object ob=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME3);
        PropertyInfo pi1=new PropertyInfo();
        pi1.setName("pagename");

        pi1.setValue(PageName);
        pi1.setType(String.class);
        request.addProperty(pi1);

        PropertyInfo pi2=new PropertyInfo();
        pi2.setName("region");

        pi2.setValue(Region);
        pi2.setType(Integer.class);
        request.addProperty(pi2);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);
        try
        {
            transport.call(SOAP_ACTION3, envelope);
            ob=transport.responseDump;

            ob=envelope.getResponse();
        } catch (Exception exception)
        {
            ob=exception.toString();
        }
        return ob;
    }
    /**
     * Calls GetAvailableItems with only the page name, without the region that LoadWMin adds.
     * Returns the parsed response, or the exception's text when anything throws.
     */
    public Object Load(String PageName)
    {

        Object ob=null;

        SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME);
        PropertyInfo pi=new PropertyInfo();
        pi.setName("pagename");

        pi.setValue(PageName);
        pi.setType(String.class);
        request.addProperty(pi);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate dateMarshal = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(request);
        HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);
        dateMarshal.register(envelope);
        try
        {
            transport.call(SOAP_ACTION, envelope);
            ob=transport.responseDump;

            ob=envelope.getResponse();
        } catch (Exception exception)
        {
            ob=exception.toString();
        }
        return ob;
    }

    /**
     * Submits a visitor's request with name parts through SaveVisitorRequestWN. The scalar fields
     * are added first in fixed order, then one ritems element holding an SRequestItem child per
     * list entry, in list order. Everything from building the request to reading the response sits
     * inside one try. Any exception, including a NullPointerException from a null items list or a
     * null entry, therefore returns its toString() instead of the response.
     */
    public Object Send (String Mobile,
                               String DeviceID,

                               String fname,
                               String mname,
                               String lname,

                               String PageName,
                               double TotalCost,
                               boolean TransportTrace,
                               String Address,
                               String longit,
                               String lat,

                               List<SRequestItem> items)
    {
        try {

            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME4);
            PropertyInfo pi1=new PropertyInfo();
            pi1.setName("visitormobile");

            pi1.setValue(Mobile);
            pi1.setType(String.class);
            request.addProperty(pi1);

            PropertyInfo pi2=new PropertyInfo();
            pi2.setName("vdeviceid");

            pi2.setValue(DeviceID);
            pi2.setType(String.class);
            request.addProperty(pi2);

            PropertyInfo pi3=new PropertyInfo();
            pi3.setName("vfirstname");

            pi3.setValue(fname);
            pi3.setType(String.class);
            request.addProperty(pi3);

            PropertyInfo pi4=new PropertyInfo();
            // mname is sent here as vmiddlename, while ContinueRequestInAdvance sends its second
            // name part as vsecondname. Each method keeps its own element names.
            pi4.setName("vmiddlename");

            pi4.setValue(mname);
            pi4.setType(String.class);
            request.addProperty(pi4);


            PropertyInfo pi5=new PropertyInfo();
            pi5.setName("vlastname");

            pi5.setValue(lname);
            pi5.setType(String.class);
            request.addProperty(pi5);



            PropertyInfo pi6=new PropertyInfo();
            pi6.setName("pagename");

            pi6.setValue(PageName);
            pi6.setType(String.class);
            request.addProperty(pi6);


            // totalcost is declared with MarshalDouble.class as its type, and setValue autoboxes
            // the double to a Double. The MarshalDouble instance is registered on the envelope
            // before transport.call, which is when this property is serialised.
            PropertyInfo pi7 = new PropertyInfo();
            pi7.setName("totalcost");

            double cost = TotalCost;
            pi7.setValue(cost);
            pi7.setType(MarshalDouble.class);
            request.addProperty(pi7);


            // The boolean flag goes out under transortrace. The address, longitude and latitude
            // that follow are plain Strings, so coordinates are sent as whatever text the caller
            // formatted.
            PropertyInfo pi8 = new PropertyInfo();
            pi8.setName("transortrace");

            boolean racec = TransportTrace;
            pi8.setValue(racec);
            pi8.setType(Boolean.class);
            request.addProperty(pi8);


            PropertyInfo pi9 = new PropertyInfo();
            pi9.setName("address");

            String addr = Address;
            pi9.setValue(addr);
            pi9.setType(String.class);
            request.addProperty(pi9);

            PropertyInfo pi10 = new PropertyInfo();
            pi10.setName("longitude");

            String longi = longit;
            pi10.setValue(longi);
            pi10.setType(String.class);
            request.addProperty(pi10);

            PropertyInfo pi11 = new PropertyInfo();
            pi11.setName("latitude");

            String la = lat;
            pi11.setValue(la);
            pi11.setType(String.class);
            request.addProperty(pi11);

            //create a Property a sent Object
            SoapObject  sendObj = new SoapObject(WSDL_TARGET_NAMESPACE, "ritems");

            //create list of properties
            SoapObject so;

            // Each item becomes its own SRequestItem SoapObject with eight fields in a fixed
            // order. An empty list still sends an empty ritems element, while a null list or a
            // null entry throws, and the method returns that exception's text.
            for (SRequestItem po : items) {

                //create soap object for property
                so = new SoapObject(WSDL_TARGET_NAMESPACE, "SRequestItem");

                //add fields of the item

                so.addProperty("PageName",po.PageName);

                // addProperty with a name and a value infers each property's type from the field's
                // runtime value rather than from a declared PropertyInfo type.
                so.addProperty("ItemEnTitle",po.ItemEnTitle);
                so.addProperty("ItemArTitle",po.ItemArTitle);
                so.addProperty("ID",po.ID);
                so.addProperty("ItemID",po.ItemID);
                so.addProperty("ItemPrice",po.ItemPrice);
                so.addProperty("Quantity",po.Quantity);
                so.addProperty("MoreDetails",po.MoreDetails);

                //add property to property list
                sendObj.addSoapObject(so);
            }

            //add property to  sent Object
            request.addSoapObject(sendObj);

            SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
            MarshalDouble mdouble =new MarshalDouble();

            envelope.dotNet = true;
            envelope.setAddAdornments(false);
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);
            Object ob=null;
            HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);


            // With debug set, the transport keeps the raw request and response XML in requestDump
            // and responseDump once call returns.
            transport.debug=true;

            // Registered before the call so the MarshalDouble mapping is already on the envelope
            // when totalcost is written.
            mdouble.register(envelope);

            // Maps the SRequestItem element name in this namespace to the SRequestItem class, so
            // the envelope can relate that element to the Java type.
            envelope.addMapping(WSDL_TARGET_NAMESPACE, "SRequestItem", SRequestItem.class);


           ob=transport.requestDump;


            transport.call(SOAP_ACTION4, envelope);
            ob=transport.requestDump;
            ob=transport.responseDump;


            // The parsed response is the result on success. On any exception the catch returns a
            // String instead, so callers have to tell the two apart.
            ob = envelope.getResponse();
            return ob;
        }
        catch(Exception ex)
        {
            return ex.toString();
        }

    }


    /**
     * Makes the same submission as the other Send overload but without name parts, sent to
     * SaveVisitorRequest. The overloads differ in argument count, so passing the three name
     * Strings selects SaveVisitorRequestWN. Property building, item serialisation and error
     * handling are otherwise the same, so a change to the item field list has to be made in both
     * loops.
     */
    public Object Send (String Mobile,
                               String DeviceID,

                               String PageName,
                               double TotalCost,
                               boolean TransportTrace,
                               String Address,
                               String longit,
                               String lat,

                               List<SRequestItem> items)
    {
        try {

            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE,  OPERATION_NAME2);
            PropertyInfo pi1=new PropertyInfo();
            pi1.setName("visitormobile");

            pi1.setValue(Mobile);
            pi1.setType(String.class);
            request.addProperty(pi1);

            PropertyInfo pi2=new PropertyInfo();
            pi2.setName("vdeviceid");

            pi2.setValue(DeviceID);
            pi2.setType(String.class);
            request.addProperty(pi2);

            PropertyInfo pi3=new PropertyInfo();
            pi3.setName("pagename");

            pi3.setValue(PageName);
            pi3.setType(String.class);
            request.addProperty(pi3);


            // totalcost is built as in the other overload, with MarshalDouble registered further
            // down before the call.
            PropertyInfo pi4 = new PropertyInfo();
            pi4.setName("totalcost");

            double cost = TotalCost;
            pi4.setValue(cost);
            pi4.setType(MarshalDouble.class);
            request.addProperty(pi4);


            PropertyInfo pi5 = new PropertyInfo();
            pi5.setName("transortrace");

            boolean racec = TransportTrace;
            pi5.setValue(racec);
            pi5.setType(Boolean.class);
            request.addProperty(pi5);


            PropertyInfo pi6 = new PropertyInfo();
            pi6.setName("address");

            String addr = Address;
            pi6.setValue(addr);
            pi6.setType(String.class);
            request.addProperty(pi6);

            PropertyInfo pi7 = new PropertyInfo();
            pi7.setName("longitude");

            String longi = longit;
            pi7.setValue(longi);
            pi7.setType(String.class);
            request.addProperty(pi7);

            PropertyInfo pi8 = new PropertyInfo();
            pi8.setName("latitude");

            String la = lat;
            pi8.setValue(la);
            pi8.setType(String.class);
            request.addProperty(pi8);

            //create a Property a sent Object
            SoapObject  sendObj = new SoapObject(WSDL_TARGET_NAMESPACE, "ritems");

            //create list of properties
            SoapObject so;

            // Builds the same ritems list as the other overload, one SRequestItem per entry in
            // list order; its field list has to stay in step with that loop.
            for (SRequestItem po : items) {

                //create soap object for property
                so = new SoapObject(WSDL_TARGET_NAMESPACE, "SRequestItem");

                //add fields of the item

                so.addProperty("PageName",po.PageName);

                so.addProperty("ItemEnTitle",po.ItemEnTitle);
                so.addProperty("ItemArTitle",po.ItemArTitle);
                so.addProperty("ID",po.ID);
                so.addProperty("ItemID",po.ItemID);
                so.addProperty("ItemPrice",po.ItemPrice);
                so.addProperty("Quantity",po.Quantity);
                so.addProperty("MoreDetails",po.MoreDetails);

                //add property to property list
                sendObj.addSoapObject(so);
            }

            //add property to  sent Object
            request.addSoapObject(sendObj);

            SoapSerializationEnvelope envelope =new SoapSerializationEnvelope(SoapEnvelope.VER11);
            MarshalDouble mdouble =new MarshalDouble();

            envelope.dotNet = true;
            envelope.setAddAdornments(false);
            envelope.implicitTypes = true;
            envelope.setOutputSoapObject(request);
            Object ob=null;
            HttpTransportSE transport = new HttpsTransportSE("service.example", 443, "/requestmanagementservice.asmx", 3000);


            transport.debug=true;

            mdouble.register(envelope);

            envelope.addMapping(WSDL_TARGET_NAMESPACE, "SRequestItem", SRequestItem.class);


            ob=transport.requestDump;


            transport.call(SOAP_ACTION2, envelope);
            ob=transport.requestDump;
            ob=transport.responseDump;


            ob = envelope.getResponse();
            return ob;
        }
        catch(Exception ex)
        {
            // Any exception from building, sending or parsing is returned as its toString(), for
            // example when the reply exceeds the 3000 ms timeout.
            return ex.toString();
        }

    }

}
