/*
 * Calls two operations of the category-pages ASP.NET service over SOAP 1.1 and returns each result
 * as text. Each method puts a name and a region number into a request, wraps the request in an
 * envelope set up for .NET, posts it over HTTPS with a 3000 ms timeout and converts the response
 * to a string. The calls share no state, because each one builds its own request, envelope and
 * transport, so the methods can be called in any order. They differ on failure: CHLoad returns the
 * exception text, while Load returns null.
 */
package net.selsatix.selsatix.net;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.HttpsTransportSE;

public class CallOnlinePageNamesSoap
{
    /**
     * Each SOAP action is the namespace followed by the operation name, and ksoap2 sends it as the
     * SOAPAction header, so both must change together if an operation is renamed.
     */
    public final String SOAP_ACTION = "https://localguide.example/GetOnlineCategoryPageNames";
    public final String OPERATION_NAME = "GetOnlineCategoryPageNames";

    public final String CHSOAP_ACTION = "https://localguide.example/GetOnlineCHCategoryPageNames";
    public final String CHOPERATION_NAME = "GetOnlineCHCategoryPageNames";

    public final String WSDL_TARGET_NAMESPACE = "https://localguide.example";
    public final String SOAP_ADDRESS = "https://localguide.example/hrcategorypages.asmx";

    /**
     * Any exception from the call or from reading the response is turned into its toString() text,
     * which is returned in place of the server result.
     */
    public String CHLoad(String childCatName, int region)
    {
        Object response = null;

        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, CHOPERATION_NAME);

        PropertyInfo ccname = new PropertyInfo();
        ccname.setName("childcategoryname");
        ccname.setValue(childCatName);
        ccname.setType(String.class);
        Request.addProperty(ccname);

        PropertyInfo regin = new PropertyInfo();
        regin.setName("region");
        regin.setValue(region);
        regin.setType(Integer.class);
        Request.addProperty(regin);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // dotNet writes the parameters in the form ASP.NET services expect,
        // setAddAdornments(false) leaves out id and root attributes, and implicitTypes leaves out
        // xsi:type, so each element carries only its name and value.
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(Request);

        HttpTransportSE androidHttpTransport = new HttpsTransportSE("localguide.example", 443, "/hrcategorypages.asmx", 3000);

        try {
            androidHttpTransport.call(CHSOAP_ACTION, envelope);
            String responseDump = androidHttpTransport.responseDump;
            response = envelope.getResponse();
        } catch (Exception exception) {
            response = exception.toString();
        }
        return response.toString();
    }

    /**
     * Builds the same request as CHLoad but for the parent-category operation. Unlike CHLoad, it
     * registers MarshalDate for date values, and it returns null on any exception, so callers must
     * check for null before using the result.
     */
    public String Load(String catName, int region)
    {
        Object response = null;

        SoapObject Request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);

        PropertyInfo cname = new PropertyInfo();
        cname.setName("categoryname");
        cname.setValue(catName);
        cname.setType(String.class);
        Request.addProperty(cname);

        PropertyInfo regin = new PropertyInfo();
        regin.setName("region");
        regin.setValue(region);
        regin.setType(Integer.class);
        Request.addProperty(regin);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        MarshalDate androidDate = new MarshalDate();
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.setOutputSoapObject(Request);

        HttpTransportSE androidHttpTransport = new HttpsTransportSE("localguide.example", 443, "/hrcategorypages.asmx", 3000);

        androidDate.register(envelope);
        try {
            androidHttpTransport.call(SOAP_ACTION, envelope);
            String responseDump = androidHttpTransport.responseDump;
            response = envelope.getResponse();
        } catch (Exception exception) {
            return null;
        }
        return response.toString();
    }
}
