// Stand-in for ksoap2-android's org.ksoap2.serialization.MarshalDate, written from the app's callers.
package org.ksoap2.serialization;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.datatype.DatatypeFactory;

/**
 * Writes java.util.Date values as xsd:dateTime in UTC and reads xsd:dateTime text back to Date.
 */
public class MarshalDate implements Marshal {

    @Override
    public Object readInstance(String text) throws Exception {
        // DatatypeFactory accepts every xsd:dateTime form: with or without fraction and zone.
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(text.trim())
                .toGregorianCalendar().getTime();
    }

    @Override
    public String writeInstance(Object value) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format((Date) value);
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd, "dateTime", Date.class, this);
    }
}
