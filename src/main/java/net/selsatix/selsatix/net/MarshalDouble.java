package net.selsatix.selsatix.net;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Lets ksoap2 send double values (totals and item prices) as xsd:double, a type it has no
 * built-in mapping for, and read xsd:double replies back as Double.
 */
public class MarshalDouble implements Marshal {

    @Override
    public Object readInstance(String text) {
        return Double.parseDouble(text.trim());
    }

    @Override
    public String writeInstance(Object value) {
        // Double.toString always uses a dot, whatever the device locale, as xsd:double requires.
        return value.toString();
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(envelope.xsd, "double", Double.class, this);
    }
}
