// Stand-in for ksoap2-android's org.ksoap2.serialization.Marshal, written from the app's callers.
package org.ksoap2.serialization;

/**
 * Converts one simple type between its XML text and a Java value. register() adds the mapping
 * (xsd type name and Java class) to an envelope.
 */
public interface Marshal {

    /** Builds the value from an element's text; used for reply elements whose xsi:type matches. */
    Object readInstance(String text) throws Exception;

    /** Gives the element text for a value of the registered class. */
    String writeInstance(Object value);

    void register(SoapSerializationEnvelope envelope);
}
