// Stand-in for ksoap2-android's org.ksoap2.SoapFault, written from the app's callers.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP 1.1 Fault from the server. It is an IOException so that callers catching I/O failures
 * also catch faults.
 */
public class SoapFault extends IOException {

    public final String faultcode;
    public final String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
