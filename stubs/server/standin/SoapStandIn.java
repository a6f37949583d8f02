// Stand-in for the app's SOAP services: the HTTPS server that answers them on this machine.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Answers every operation the app calls on service.example and localguide.example, with the
 * reply shapes its Call*Soap classes and Deserialization read, from the data in stubs/data
 * (see StandInData). It also serves over GET the pictures and radio file its data hands out and
 * the season picture the app fetches from a fixed address, and takes three admin calls:
 * POST /admin/order?id=..&status=.., that plays the business manager, GET /admin/sms?mobile=..,
 * the sign-up code SendSMSAskCode made for that number, and POST /admin/stats?accept=false&LastNewsLink=..,
 * that makes IncreaseVisitsOnly answer "false" and replaces GetSiteStaticsCB fields (no query
 * restores the seed's).
 *
 * <p>HTTPS on the loopback address, port {@code standin.port} (443); key from
 * {@code standin.keystore} (target/standin.jks, password changeit); data from
 * {@code standin.data} (stubs/data). The app's host names reach it through
 * -Djdk.net.hosts.file=stubs/hosts. Plain HTTP on {@code standin.httpport} (80) serves the same,
 * for the older screens' http:// season picture, if that port can be had.
 */
public final class SoapStandIn {
    // Where each operation lives; a call on another path is refused as the real service would.
    private static final Map<String, String> PATHS = new HashMap<>();

    static {
        for (String op : new String[]{"GetEACategoryPagesD", "GetEACHCategoryPagesD", "GetEASinglePage",
                "GetCHEASinglePage", "GetDetailsPageByName", "GetDetailsPageADSByName",
                "GetCHDetailsPageADSByName", "GetEASinglePageADS", "GetCHEASinglePageADS",
                "GetDetailsPageWAGByName", "GetOnlineCategoryPageNames", "GetOnlineCHCategoryPageNames",
                "GetPageViewsOnly"})
            PATHS.put(op, "/hrcategorypages.asmx");
        for (String op : new String[]{"SignExistingUser", "SendSMSAskCode", "AuthenticateNewUser",
                "CancelRequest", "ContinueRequestByHand", "ContinueRequestInAdvance", "GetRequestsByVisitor",
                "GetRequestOnlyByVPageName", "GetRequestOnlyByVisitor", "GetManagerAccounts",
                "GetAvailableItemsWMin", "GetAvailableItems", "SaveVisitorRequest", "SaveVisitorRequestWN"})
            PATHS.put(op, "/requestmanagementservice.asmx");
        PATHS.put("GetSiteStaticsCB", "/sitestaticscb.asmx");
        PATHS.put("IncreaseVisitsOnly", "/sitestatics.asmx");
        PATHS.put("GetExchangePrices", "/secondaryservices.asmx");
        PATHS.put("GetPrayers", "/secondaryservices.asmx");
        PATHS.put("GetMainAdvertisement", "/seiyunnetadvertisement.asmx");
    }

    private static SoapStandIn sInstance;

    private final Path mDataDir;
    private final StandInData mData;
    private final HttpsServer mServer;
    private HttpServer mPlain;

    /** Starts the stand-in once; later calls return the running one. */
    public static synchronized SoapStandIn start() throws Exception {
        if (sInstance == null) sInstance = new SoapStandIn();
        return sInstance;
    }

    public static synchronized void stop() {
        if (sInstance == null) return;
        sInstance.mServer.stop(0);
        if (sInstance.mPlain != null) sInstance.mPlain.stop(0);
        sInstance = null;
    }

    /** The last sign-up code sent to the number, as SendSMSAskCode also logs it. */
    public static synchronized String smsCode(String mobile) {
        return sInstance == null ? null : sInstance.mData.code(mobile);
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    private SoapStandIn() throws Exception {
        mDataDir = Paths.get(System.getProperty("standin.data", "stubs/data"));
        mData = new StandInData(mDataDir.resolve("seed.txt"));
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.jks"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Daemon workers, so a test JVM that never calls stop() can still end.
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        int port = Integer.getInteger("standin.port", 443);
        mServer = HttpsServer.create(new InetSocketAddress(loopback, port), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        mServer.createContext("/", this::handle);
        mServer.setExecutor(pool);
        mServer.start();
        System.out.println("standin: https on port " + port);
        try {
            int plainPort = Integer.getInteger("standin.httpport", 80);
            mPlain = HttpServer.create(new InetSocketAddress(loopback, plainPort), 0);
            mPlain.createContext("/", this::handle);
            mPlain.setExecutor(pool);
            mPlain.start();
            System.out.println("standin: http on port " + plainPort);
        } catch (IOException e) {
            // Only the older screens' http:// season picture needs it; the rest goes on without.
            System.out.println("standin: no plain http listener: " + e);
            mPlain = null;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            if (method.equals("POST") && path.endsWith(".asmx")) soap(ex, path);
            else if (method.equals("POST") && path.equals("/admin/order")) admin(ex);
            else if (method.equals("POST") && path.equals("/admin/stats")) admin(ex);
            // The SMS the real service would send: the last code for ?mobile=, readable by tests
            // whose class loader holds another copy of this class.
            else if (method.equals("GET") && path.equals("/admin/sms")) sms(ex);
            else if (method.equals("GET")) file(ex, path);
            else send(ex, 404, "text/plain", "not found");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString());
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private void file(HttpExchange ex, String path) throws IOException {
        Path f = null;
        if (path.startsWith("/img/") && !path.contains("..")) f = mDataDir.resolve("img").resolve(path.substring(5));
        else if (path.endsWith("/seasonpic.png")) f = mDataDir.resolve("img/seasonpic.png");
        else if (path.startsWith("/radio/")) f = mDataDir.resolve("radio.wav");
        if (f == null || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String name = f.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".wav") ? "audio/wav" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private void admin(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null)
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        if (ex.getRequestURI().getPath().equals("/admin/stats")) {
            mData.stats(q);
            send(ex, 200, "text/plain", "ok");
            return;
        }
        String order = q.containsKey("id") ? mData.admin(q) : null;
        if (order == null) send(ex, 404, "text/plain", "no such order");
        else send(ex, 200, "text/xml; charset=utf-8", order);
    }

    private void sms(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String code = query == null ? null
                : mData.code(URLDecoder.decode(query.replaceFirst("^mobile=", ""), StandardCharsets.UTF_8));
        if (code == null) send(ex, 404, "text/plain", "no code");
        else send(ex, 200, "text/plain", code);
    }

    private void soap(HttpExchange ex, String path) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Element envelope = dbf.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
        Element op = first(child(envelope, "Body"));
        String name = op == null ? "" : op.getLocalName();
        if (!path.equals(PATHS.get(name))) {
            fault(ex, "no operation " + name + " at " + path);
            return;
        }
        Map<String, Element> params = new HashMap<>();
        for (Node n = op.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e) params.put(e.getLocalName(), e);
        Object reply;
        try {
            reply = call(name, params);
        } catch (RuntimeException e) {
            fault(ex, e.toString());
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        // The reply is in the namespace the request used (one service ends it with a slash).
        sb.append('<').append(name).append("Response xmlns=\"").append(op.getNamespaceURI()).append("\">");
        String result = name + "Result";
        if (reply instanceof StandInData.Xml x) {
            if (x.body().isEmpty()) sb.append('<').append(result).append(" />");
            else sb.append('<').append(result).append('>').append(x.body()).append("</").append(result).append('>');
        } else if (reply != null) {
            StandInData.el(sb, result, reply);
        }
        sb.append("</").append(name).append("Response></soap:Body></soap:Envelope>");
        send(ex, 200, "text/xml; charset=utf-8", sb.toString());
    }

    private static void fault(HttpExchange ex, String text) throws IOException {
        System.out.println("standin: fault: " + text);
        send(ex, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + StandInData.esc(text)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>");
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e && localName.equals(e.getLocalName())) return e;
        return null;
    }

    private static Element first(Element parent) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element e) return e;
        return null;
    }

    private static String s(Map<String, Element> p, String name) {
        Element e = p.get(name);
        return e == null ? "" : e.getTextContent().trim();
    }

    private static int i(Map<String, Element> p, String name) {
        return Integer.parseInt(s(p, name));
    }

    /** The SRequestItem children of ritems, each as element name to text. */
    private static List<Map<String, String>> items(Element ritems) {
        List<Map<String, String>> items = new ArrayList<>();
        if (ritems == null) return items;
        for (Node n = ritems.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (!(n instanceof Element item)) continue;
            Map<String, String> m = new HashMap<>();
            for (Node f = item.getFirstChild(); f != null; f = f.getNextSibling())
                if (f instanceof Element e) m.put(e.getLocalName(), e.getTextContent().trim());
            items.add(m);
        }
        return items;
    }

    private Object call(String op, Map<String, Element> p) {
        StandInData d = mData;
        return switch (op) {
            case "GetEACategoryPagesD" -> d.pages(s(p, "categoryname"), "", s(p, "minDate"), s(p, "maxDate"), i(p, "region"));
            case "GetEACHCategoryPagesD" -> d.pages(s(p, "categoryname"), s(p, "childcategoryname"),
                    s(p, "minDate"), s(p, "maxDate"), i(p, "region"));
            case "GetEASinglePage", "GetCHEASinglePage" -> d.singlePage(s(p, "pagename"), i(p, "region"));
            case "GetDetailsPageByName" -> d.details(s(p, "pagename"), i(p, "region"));
            case "GetDetailsPageADSByName", "GetCHDetailsPageADSByName" -> d.ads(s(p, "pagename"), i(p, "region"));
            case "GetEASinglePageADS", "GetCHEASinglePageADS" -> d.ad(s(p, "advname"), s(p, "pagename"), i(p, "region"));
            case "GetDetailsPageWAGByName" -> d.wags(s(p, "pagename"), i(p, "region"));
            case "GetOnlineCategoryPageNames" -> d.pageNames(s(p, "categoryname"), null, i(p, "region"));
            case "GetOnlineCHCategoryPageNames" -> d.pageNames(null, s(p, "childcategoryname"), i(p, "region"));
            case "GetPageViewsOnly" -> d.pageViews(s(p, "pagename"), i(p, "region"));
            case "GetSiteStaticsCB" -> d.siteStatics();
            case "IncreaseVisitsOnly" -> d.increaseVisits();
            case "GetExchangePrices" -> d.exchange();
            case "GetPrayers" -> d.prayers();
            case "GetMainAdvertisement" -> d.advert(i(p, "mobileorder"), s(p, "lang"));
            case "SignExistingUser" -> d.signIn(s(p, "visitormobile"), s(p, "verificationid"));
            case "SendSMSAskCode" -> d.sendCode(s(p, "visitormobile"));
            case "AuthenticateNewUser" -> d.authenticate(s(p, "authcode"));
            case "CancelRequest" -> d.cancel(s(p, "visitormobile"), s(p, "vdeviceid"), i(p, "requestid"));
            case "ContinueRequestByHand" -> d.continueOrder(s(p, "visitormobile"), s(p, "vdeviceid"),
                    i(p, "requestid"), i(p, "paymethod"), "", null);
            case "ContinueRequestInAdvance" -> d.continueOrder(s(p, "visitormobile"), s(p, "vdeviceid"),
                    i(p, "requestid"), i(p, "paymethod"), s(p, "selectedaccno"), new String[]{s(p, "vfirstname"),
                            s(p, "vsecondname"), s(p, "vthirdname"), s(p, "vlastname")});
            case "GetRequestsByVisitor" -> d.orders(s(p, "vdeviceid"), s(p, "visitormobile"));
            case "GetRequestOnlyByVPageName" -> d.openOrder(s(p, "vdeviceid"), s(p, "visitormobile"), s(p, "pagename"));
            case "GetRequestOnlyByVisitor" -> d.order(s(p, "vdeviceid"), s(p, "visitormobile"), i(p, "requestid"));
            case "GetManagerAccounts" -> d.accounts(i(p, "requestid"));
            case "GetAvailableItemsWMin" -> d.itemsWMin(s(p, "pagename"), i(p, "region"));
            case "GetAvailableItems" -> d.items(s(p, "pagename"));
            // SaveVisitorRequestWN adds three names: first, middle (kept as the second) and last.
            case "SaveVisitorRequest", "SaveVisitorRequestWN" -> d.save(s(p, "visitormobile"), s(p, "vdeviceid"),
                    new String[]{s(p, "vfirstname"), s(p, "vmiddlename"), "", s(p, "vlastname")},
                    s(p, "pagename"), Double.parseDouble(s(p, "totalcost")), Boolean.parseBoolean(s(p, "transortrace")),
                    s(p, "address"), s(p, "longitude"), s(p, "latitude"), items(p.get("ritems")));
            default -> throw new IllegalStateException(op);
        };
    }
}
