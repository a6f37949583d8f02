// Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE, written from the app's callers.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Posts a SOAP 1.1 envelope to one URL and parses the reply into the envelope. The timeout
 * applies to connecting and to each read.
 */
public class HttpTransportSE {

    /** When set before call(), requestDump and responseDump keep the exchanged documents. */
    public boolean debug;
    public String requestDump;
    public String responseDump;

    protected final String mUrl;
    protected final int mTimeout;

    public HttpTransportSE(String url, int timeout) {
        mUrl = url;
        mTimeout = timeout;
    }

    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
        String request = envelope.writeRequest();
        if (debug) {
            requestDump = request;
        }
        byte[] data = request.getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            connection.setConnectTimeout(mTimeout);
            connection.setReadTimeout(mTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(data.length);
            connection.setRequestProperty("SOAPAction", soapAction);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(data);
            out.close();

            // A fault comes with status 500, so an error body is parsed too.
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            if (debug) {
                responseDump = reply.toString("UTF-8");
            }
            try {
                envelope.parse(new ByteArrayInputStream(reply.toByteArray()));
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IOException(status >= 400 ? "HTTP request failed, HTTP status: " + status
                        : "unreadable SOAP reply: " + e, e);
            }
        } finally {
            connection.disconnect();
        }
    }
}
