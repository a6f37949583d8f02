// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject, written from the app's callers.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * An element with named children: the request operation with its parameters, or a complex reply
 * element. Children keep their document order, so they can be read by index or by name.
 */
public class SoapObject implements KvmSerializable {

    final String mNamespace;
    final String mName;
    private final ArrayList<PropertyInfo> mProperties = new ArrayList<PropertyInfo>();

    public SoapObject(String namespace, String name) {
        mNamespace = namespace;
        mName = name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        mProperties.add(info);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        return addProperty(info);
    }

    /** Adds a nested object as a child element named and qualified as the object itself. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        PropertyInfo info = new PropertyInfo();
        info.name = soapObject.mName;
        info.namespace = soapObject.mNamespace;
        info.value = soapObject;
        return addProperty(info);
    }

    @Override
    public int getPropertyCount() {
        return mProperties.size();
    }

    @Override
    public Object getProperty(int index) {
        return mProperties.get(index).value;
    }

    /** Returns the first child with this name; a missing child throws, as callers rely on. */
    public Object getProperty(String name) {
        for (PropertyInfo info : mProperties) {
            if (info.name.equals(name)) {
                return info.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    /**
     * Like getProperty(name), but an empty or nil child (a SoapObject or null here) reads as "",
     * so text fields get an empty string instead of "anyType{}".
     */
    public Object getPrimitiveProperty(String name) {
        Object value = getProperty(name);
        return value == null || value instanceof SoapObject ? "" : value;
    }

    @Override
    public void setProperty(int index, Object value) {
        mProperties.get(index).value = value;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        PropertyInfo p = mProperties.get(index);
        info.name = p.name;
        info.namespace = p.namespace;
        info.type = p.type;
        info.value = p.value;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("anyType{");
        for (PropertyInfo info : mProperties) {
            sb.append(info.name).append('=').append(info.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
