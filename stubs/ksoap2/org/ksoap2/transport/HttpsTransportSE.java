// Stand-in for ksoap2-android's org.ksoap2.transport.HttpsTransportSE, written from the app's callers.
package org.ksoap2.transport;

/**
 * HttpTransportSE for https://host:port/file, using the JVM's default SSL setup.
 */
public class HttpsTransportSE extends HttpTransportSE {

    public HttpsTransportSE(String host, int port, String file, int timeout) {
        super("https://" + host + ":" + port + file, timeout);
    }
}
