// Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo, written from the app's callers.
package org.ksoap2.serialization;

/**
 * Name, value and declared type of one child element. A null namespace means the element takes
 * the namespace the envelope chooses (the parent's one in .NET mode).
 */
public class PropertyInfo {

    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;

    public String name;
    public String namespace;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }
}
