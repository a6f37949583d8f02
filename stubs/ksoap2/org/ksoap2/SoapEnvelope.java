// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope, written from the app's callers.
package org.ksoap2;

/**
 * The SOAP version constant and the namespaces an envelope is written with. The app only uses
 * SOAP 1.1.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;

    public final String env = "http://schemas.xmlsoap.org/soap/envelope/";
    public final String enc = "http://schemas.xmlsoap.org/soap/encoding/";
    public final String xsi = "http://www.w3.org/2001/XMLSchema-instance";
    public final String xsd = "http://www.w3.org/2001/XMLSchema";

    public final int version;

    /** The request body, written by the transport. */
    public Object bodyOut;

    /** The parsed reply body: the operation's response element, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
