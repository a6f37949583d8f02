// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive, written from the app's callers.
package org.ksoap2.serialization;

/**
 * A reply element that holds only text. Callers read the text through toString().
 */
public class SoapPrimitive {

    private final String mValue;

    public SoapPrimitive(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
