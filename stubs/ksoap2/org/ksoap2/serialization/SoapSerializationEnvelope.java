// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope, written from the app's callers.
package org.ksoap2.serialization;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes bodyOut as a SOAP 1.1 request and reads a reply into bodyIn. Reply elements with child
 * elements become SoapObjects, empty ones empty SoapObjects, text-only ones SoapPrimitives (or a
 * marshal's value when their xsi:type is registered), and xsi:nil ones null.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Children are written in their parent's namespace, as ASP.NET services expect. */
    public boolean dotNet;

    /** No xsi:type attributes are written. */
    public boolean implicitTypes;

    private boolean mAddAdornments = true;

    // xsd type name per Java class, and the marshals by class (writing) and by type (reading).
    private final HashMap<Class<?>, String[]> mTypeNames = new HashMap<Class<?>, String[]>();
    private final HashMap<Class<?>, Marshal> mClassMarshals = new HashMap<Class<?>, Marshal>();
    private final HashMap<String, Marshal> mTypeMarshals = new HashMap<String, Marshal>();

    public SoapSerializationEnvelope(int version) {
        super(version);
        addMapping(xsd, "string", String.class);
        addMapping(xsd, "int", Integer.class);
        addMapping(xsd, "boolean", Boolean.class);
    }

    /** false drops the id and root attributes from the operation element. */
    public void setAddAdornments(boolean addAdornments) {
        mAddAdornments = addAdornments;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void addMapping(String namespace, String name, @SuppressWarnings("rawtypes") Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    public void addMapping(String namespace, String name, @SuppressWarnings("rawtypes") Class clazz, Marshal marshal) {
        mTypeNames.put(clazz, new String[] {namespace, name});
        if (marshal != null) {
            mClassMarshals.put(clazz, marshal);
            mTypeMarshals.put("{" + namespace + "}" + name, marshal);
        }
    }

    /**
     * Returns the first child of the response element (the operation's result), or null when
     * there is none. A fault reply is thrown.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        if (bodyIn instanceof SoapObject && ((SoapObject) bodyIn).getPropertyCount() > 0) {
            return ((SoapObject) bodyIn).getProperty(0);
        }
        return null;
    }

    /** The request document for bodyOut, a SoapObject. */
    public String writeRequest() {
        SoapObject body = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(env).append("\" xmlns:xsi=\"").append(xsi)
                .append("\" xmlns:xsd=\"").append(xsd).append("\"><soap:Body>");
        String adornments = mAddAdornments
                ? " id=\"o0\" soapenc:root=\"1\" xmlns:soapenc=\"" + enc + "\"" : "";
        writeElement(sb, body.mName, body.mNamespace, "", body, adornments);
        return sb.append("</soap:Body></soap:Envelope>").toString();
    }

    private void writeElement(StringBuilder sb, String name, String namespace, String parentNamespace,
                              Object value, String attributes) {
        sb.append('<').append(name);
        // Unprefixed names throughout: a namespace is declared only where it changes.
        if (!namespace.equals(parentNamespace)) {
            sb.append(" xmlns=\"").append(escape(namespace)).append('"');
        }
        sb.append(attributes);
        if (value == null) {
            sb.append(" xsi:nil=\"true\"/>");
            return;
        }
        if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            sb.append('>');
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, null, info);
                String childNamespace = info.namespace != null ? info.namespace : dotNet ? namespace : "";
                writeElement(sb, info.name, childNamespace, namespace, object.getProperty(i), "");
            }
        } else {
            // The value's own class picks the marshal and xsi:type, so the type always fits the text.
            String[] type = mTypeNames.get(value.getClass());
            if (!implicitTypes && type != null && type[0].equals(xsd)) {
                sb.append(" xsi:type=\"xsd:").append(type[1]).append('"');
            }
            Marshal marshal = mClassMarshals.get(value.getClass());
            sb.append('>').append(escape(marshal != null ? marshal.writeInstance(value) : value.toString()));
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Reads a reply document into bodyIn: the Body's first element, or a SoapFault. */
    public void parse(InputStream in) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // Report errors only by exception, without the parser's own printing to stderr.
        builder.setErrorHandler(new DefaultHandler());
        Element body = firstChild(builder.parse(in).getDocumentElement(), "Body");
        if (body == null) {
            throw new SoapFault("Client", "reply has no SOAP Body");
        }
        Element content = firstChild(body, null);
        if (content != null && "Fault".equals(content.getLocalName()) && env.equals(content.getNamespaceURI())) {
            Element code = firstChild(content, "faultcode");
            Element text = firstChild(content, "faultstring");
            bodyIn = new SoapFault(code == null ? null : code.getTextContent().trim(),
                    text == null ? null : text.getTextContent());
        } else {
            bodyIn = content == null ? null : read(content);
        }
    }

    private Object read(Element element) throws Exception {
        if ("true".equals(element.getAttributeNS(xsi, "nil"))) {
            return null;
        }
        String namespace = element.getNamespaceURI() == null ? "" : element.getNamespaceURI();
        SoapObject object = new SoapObject(namespace, element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                PropertyInfo info = new PropertyInfo();
                info.name = n.getLocalName();
                info.namespace = n.getNamespaceURI();
                info.value = read((Element) n);
                object.addProperty(info);
            }
        }
        String text = element.getTextContent();
        if (object.getPropertyCount() > 0 || text.isEmpty()) {
            return object;
        }
        String type = element.getAttributeNS(xsi, "type");
        if (!type.isEmpty()) {
            int colon = type.indexOf(':');
            String typeNamespace = element.lookupNamespaceURI(colon < 0 ? null : type.substring(0, colon));
            Marshal marshal = mTypeMarshals.get("{" + typeNamespace + "}" + type.substring(colon + 1));
            if (marshal != null) {
                return marshal.readInstance(text);
            }
        }
        return new SoapPrimitive(text);
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}
