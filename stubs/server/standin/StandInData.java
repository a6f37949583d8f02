// Stand-in for the app's SOAP services: seed data, live state and the reply bodies built from them.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Seed records of stubs/data/seed.txt plus what the operations change: visits, page views,
 * sign-up codes, signed-up users and orders (kept in memory, reset on restart). Each operation
 * method returns what goes into the operation's Result element: a String is sent as text, an
 * {@link Xml} as child elements (empty: an empty element, which the client reads as anyType{}),
 * null as no Result element at all. All methods are synchronized, since the server runs requests
 * on several threads.
 */
final class StandInData {
    /** Reply body made of elements, not text. */
    record Xml(String body) {}

    // Enum constant names as the app's enums declare them; the index is the constant's value.
    static final String[] REGIONS = {"", "SelsatixCity", "Mariamah", "Alghurfa", "Taris", "Maduda",
            "Salilah", "Taribah", "Bowr", "Shuhooh"};
    static final String[] STATUSES = {"New", "SeenComp", "Accepted", "Rejected", "Ready", "Sent",
            "Handled", "Received", "Late", "SeenInComp", "Canceled", "FMReview", "FMReviewVCont"};
    static final String[] PAYS = {"ByHand", "Karimi", "Tadamun", "InAdvance", "Omqi", "Bsiri"};
    private static final String[] ACC_KEYS = {"karimi", "tadamun", "omqi", "bsiri"};
    // The page lists of the app have eight picture slots, so one reply holds at most eight pages.
    private static final int MAX_PAGES = 8;

    private static final class Line {
        String mPage, mEn, mAr, mMore;
        int mId, mItemId, mOrder, mQty;
        double mPrice;
    }

    private static final class Order {
        int mId, mStatus, mPay;
        String mMobile, mDevice, mPage, mAddress, mLon, mLat, mAcc = "", mRefuse = "";
        String[] mNames = {"", "", "", ""};
        String[] mAccounts;
        boolean mMTransport, mVTransport;
        double mTotal, mTransportCost;
        Date mAdded, mModified, mExpected;
        final List<Line> mLines = new ArrayList<>();
    }

    private final List<Map<String, String>> mPages = new ArrayList<>();
    private final List<Map<String, String>> mAds = new ArrayList<>();
    private final List<Map<String, String>> mWags = new ArrayList<>();
    private final List<Map<String, String>> mItems = new ArrayList<>();
    private final List<Map<String, String>> mAdverts = new ArrayList<>();
    private Map<String, String> mStats, mExchange, mPrayers;
    private int mVisits;
    // Set by POST /admin/stats: stats fields replaced in the reply, and "accept" for IncreaseVisitsOnly.
    private final Map<String, String> mStatsSet = new HashMap<>();
    private final Map<String, Integer> mViews = new HashMap<>();
    private final Map<String, String> mCodes = new LinkedHashMap<>();
    private final Map<String, String> mUsers = new HashMap<>();
    private final Map<Integer, Order> mOrders = new LinkedHashMap<>();
    private int mNextOrderId = 1, mNextLineId = 1;
    private final Random mRandom = new Random();

    StandInData(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|");
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                r.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
            switch (parts[0]) {
                case "page" -> {
                    mPages.add(r);
                    mViews.put(r.get("name"), Integer.parseInt(r.getOrDefault("views", "0")));
                }
                case "ad" -> mAds.add(r);
                case "wag" -> mWags.add(r);
                case "item" -> mItems.add(r);
                case "advert" -> mAdverts.add(r);
                case "stats" -> mStats = r;
                case "exchange" -> mExchange = r;
                case "prayers" -> mPrayers = r;
                default -> throw new IOException("unknown record " + parts[0]);
            }
        }
        mVisits = Integer.parseInt(mStats.get("VisitsCount"));
    }

    // ---- formats ----

    private static String v(Map<String, String> r, String key) {
        return r.getOrDefault(key, "");
    }

    private static int region(Map<String, String> r) {
        return Integer.parseInt(r.get("region"));
    }

    private static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date " + text);
        }
    }

    private static Date seedDate(String text) {
        return parse("yyyy-MM-dd HH:mm:ss", text);
    }

    /** Deserialization and the '#' readers parse dates as "MM/dd/yyyy hh:mm:ss aa". */
    static String wire(Date d) {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US).format(d);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static void el(StringBuilder sb, String name, Object value) {
        String s = value == null ? "" : value.toString();
        if (s.isEmpty()) sb.append('<').append(name).append(" />");
        else sb.append('<').append(name).append('>').append(esc(s)).append("</").append(name).append('>');
    }

    private static void wrap(StringBuilder sb, String name, String inner) {
        sb.append('<').append(name).append('>').append(inner).append("</").append(name).append('>');
    }

    private static int index(String[] names, String value) {
        for (int i = 0; i < names.length; i++) if (names[i].equalsIgnoreCase(value)) return i;
        return Integer.parseInt(value);
    }

    // ---- pages ----

    private Map<String, String> page(String name, int region) {
        for (Map<String, String> p : mPages)
            if (p.get("name").equals(name) && region(p) == region) return p;
        return null;
    }

    private Map<String, String> page(String name) {
        for (Map<String, String> p : mPages) if (p.get("name").equals(name)) return p;
        return null;
    }

    private static int count(List<Map<String, String>> list, String page) {
        return (int) list.stream().filter(r -> r.get("page").equals(page)).count();
    }

    private List<Map<String, String>> of(List<Map<String, String>> list, String page) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : list) if (r.get("page").equals(page)) out.add(r);
        out.sort(Comparator.comparingInt(r -> Integer.parseInt(r.get("order"))));
        return out;
    }

    private String csPage(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        int id = mPages.indexOf(p) + 1;
        String name = p.get("name"), modified = wire(seedDate(p.get("modified")));
        el(sb, "PageEnID", id);
        el(sb, "PageArID", id);
        el(sb, "PageName", name);
        el(sb, "PageEnTitle", v(p, "en"));
        el(sb, "PageArTitle", v(p, "ar"));
        el(sb, "PageImagePath", v(p, "img"));
        el(sb, "WPageImagePath", v(p, "img"));
        el(sb, "PageEnModified", modified);
        el(sb, "PageArModified", modified);
        // The app only asks for ads and groups when these are above 0.
        el(sb, "ADID", count(mAds, name));
        el(sb, "WAGID", count(mWags, name));
        el(sb, "Longitude", p.getOrDefault("lon", "0"));
        el(sb, "Latitude", p.getOrDefault("lat", "0"));
        el(sb, "HasDelivery", p.getOrDefault("delivery", "false"));
        el(sb, "Region", REGIONS[region(p)]);
        return sb.toString();
    }

    /**
     * The window is the oldest and newest modification date of the pages the app already holds
     * ("01/01/1990 01:00:00" twice when it holds none), so the pages it lacks are those modified
     * outside the window: newest first, at most eight. None gives the "nopagesyet" row.
     */
    synchronized Object pages(String category, String child, String minDate, String maxDate, int region) {
        Date lo = parse("MM/dd/yyyy HH:mm:ss", minDate), hi = parse("MM/dd/yyyy HH:mm:ss", maxDate);
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> p : mPages) {
            if (!v(p, "cat").equals(category) || !v(p, "child").equals(child) || region(p) != region) continue;
            Date d = seedDate(p.get("modified"));
            if (d.before(lo) || d.after(hi)) hits.add(p);
        }
        hits.sort(Comparator.comparing((Map<String, String> p) -> seedDate(p.get("modified"))).reversed());
        StringBuilder sb = new StringBuilder();
        if (hits.isEmpty()) {
            Map<String, String> none = Map.of("name", "nopagesyet", "region", String.valueOf(region),
                    "modified", "1990-01-01 01:00:00");
            wrap(sb, "CSPage", csPage(none));
        }
        for (Map<String, String> p : hits.subList(0, Math.min(MAX_PAGES, hits.size())))
            wrap(sb, "CSPage", csPage(p));
        return new Xml(sb.toString());
    }

    synchronized Object singlePage(String name, int region) {
        Map<String, String> p = page(name, region);
        return new Xml(p == null ? "" : csPage(p));
    }

    /** The '#'-separated details record; each read counts as a page view. */
    synchronized Object details(String name, int region) {
        Map<String, String> p = page(name, region);
        if (p == null) return new Xml("");
        int views = mViews.merge(name, 1, Integer::sum);
        String modified = wire(seedDate(p.get("modified")));
        return String.join("#", v(p, "ar"), v(p, "en"), v(p, "ardesc"), v(p, "endesc"),
                v(p, "arhours"), v(p, "enhours"), v(p, "araddr"), v(p, "enaddr"), v(p, "phone"),
                v(p, "mobile"), p.getOrDefault("lon", "0"), p.getOrDefault("lat", "0"), v(p, "img"),
                modified, modified, String.valueOf(count(mAds, name)), String.valueOf(views),
                p.getOrDefault("delivery", "false"), String.valueOf(region),
                String.valueOf(count(mWags, name)));
    }

    synchronized Object pageViews(String name, int region) {
        return String.valueOf(page(name, region) == null ? -1 : mViews.get(name));
    }

    /** Names of the pages online, '#'-joined; the app drops cached pages missing from it. */
    synchronized Object pageNames(String category, String child, int region) {
        List<String> names = new ArrayList<>();
        for (Map<String, String> p : mPages)
            if (region(p) == region && (category == null ? v(p, "child").equals(child)
                    : v(p, "cat").equals(category) && v(p, "child").isEmpty()))
                names.add(p.get("name"));
        return String.join("#", names);
    }

    // ---- ads and WhatsApp groups ----

    private String adXml(Map<String, String> a) {
        StringBuilder sb = new StringBuilder();
        el(sb, "PageName", a.get("page"));
        el(sb, "ADVID", a.get("id"));
        el(sb, "ADVName", a.get("name"));
        el(sb, "ChildCategoryID", a.get("childid"));
        el(sb, "ADVEnTitle", v(a, "en"));
        el(sb, "ADVArTitle", v(a, "ar"));
        el(sb, "ADVImagePath", v(a, "img"));
        el(sb, "ADVThumbImagePath", v(a, "img"));
        el(sb, "OwnerID", mPages.indexOf(page(a.get("page"))) + 1);
        el(sb, "ShowADTitle", a.getOrDefault("show", "false"));
        el(sb, "ADVOrder", a.get("order"));
        return sb.toString();
    }

    synchronized Object ads(String pageName, int region) {
        StringBuilder sb = new StringBuilder();
        if (page(pageName, region) != null)
            for (Map<String, String> a : of(mAds, pageName)) wrap(sb, "CSDetailsPageADS", adXml(a));
        return new Xml(sb.toString());
    }

    synchronized Object ad(String advName, String pageName, int region) {
        if (page(pageName, region) != null)
            for (Map<String, String> a : of(mAds, pageName))
                if (a.get("name").equals(advName)) return new Xml(adXml(a));
        return new Xml("");
    }

    synchronized Object wags(String pageName, int region) {
        StringBuilder sb = new StringBuilder();
        if (page(pageName, region) != null)
            for (Map<String, String> w : of(mWags, pageName)) {
                StringBuilder one = new StringBuilder();
                el(one, "PageName", pageName);
                el(one, "WAGID", w.get("id"));
                el(one, "WAGEnTitle", v(w, "en"));
                el(one, "WAGArTitle", v(w, "ar"));
                el(one, "WAGLink", v(w, "link"));
                el(one, "OwnerID", mPages.indexOf(page(pageName)) + 1);
                el(one, "WAGOrder", w.get("order"));
                wrap(sb, "CSDetailsPageWAG", one.toString());
            }
        return new Xml(sb.toString());
    }

    // ---- site-wide ----

    synchronized Object siteStatics() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : mStats.entrySet())
            el(sb, e.getKey(), e.getKey().equals("VisitsCount") ? String.valueOf(mVisits)
                    : mStatsSet.getOrDefault(e.getKey(), e.getValue()));
        return new Xml(sb.toString());
    }

    synchronized Object increaseVisits() {
        if ("false".equals(mStatsSet.get("accept"))) return "false";
        mVisits++;
        return "true";
    }

    synchronized Object exchange() {
        Map<String, String> x = mExchange;
        return String.join("#", x.get("ar"), x.get("en"), wire(seedDate(x.get("modified"))),
                x.get("buysar"), x.get("sellsar"), x.get("buyusd"), x.get("sellusd"), x.get("page"));
    }

    synchronized Object prayers() {
        return mPrayers.get("text");
    }

    /** title#image#link#internal#next order; orders past the last advert wrap round. */
    synchronized Object advert(int order, String lang) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> a : mAdverts) if (a.get("lang").equals(lang)) list.add(a);
        if (list.isEmpty()) return "";
        list.sort(Comparator.comparingInt(a -> Integer.parseInt(a.get("order"))));
        int i = Math.floorMod(order - 1, list.size());
        Map<String, String> a = list.get(i);
        return String.join("#", a.get("title"), a.get("img"), a.get("url"), a.get("internal"),
                String.valueOf((i + 1) % list.size() + 1));
    }

    // ---- users ----

    synchronized Object sendCode(String mobile) {
        // Locale.ROOT: the app may have made Arabic the JVM default, whose digits no one types.
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1_000_000));
        mCodes.put(mobile, code);
        System.out.println("standin: SMS code for " + mobile + " is " + code);
        return "true";
    }

    synchronized String code(String mobile) {
        return mCodes.get(mobile);
    }

    /** A right code signs its number up and returns the user's statics; a wrong one, nothing. */
    synchronized Object authenticate(String code) {
        for (Map.Entry<String, String> e : mCodes.entrySet()) {
            if (!e.getValue().equals(code)) continue;
            String mobile = e.getKey(), id = "V" + (100000 + mRandom.nextInt(900000));
            mCodes.remove(mobile);
            mUsers.put(mobile, id);
            StringBuilder sb = new StringBuilder();
            el(sb, "mverificatioinid", id);
            el(sb, "msimmobile", mobile);
            for (String n : new String[]{"mfirstname", "msecondname", "mthirdname", "mfamilyname"}) el(sb, n, "");
            return new Xml(sb.toString());
        }
        return new Xml("");
    }

    /** CSUserStatics.SignStatus: 0 nothing, 1 code sent only, 2 other id, 3 same id. */
    synchronized Object signIn(String mobile, String verificationId) {
        String known = mUsers.get(mobile);
        // The app keeps only the number (AddMobileSIM), so it signs in again with an empty id.
        if (known != null) return known.equals(verificationId) || verificationId.isEmpty() ? "3" : "2";
        return mCodes.containsKey(mobile) ? "1" : "0";
    }

    // ---- items and orders ----

    private String itemXml(Map<String, String> it) {
        StringBuilder sb = new StringBuilder();
        el(sb, "PageName", it.get("page"));
        el(sb, "ItemID", it.get("id"));
        el(sb, "ItemEnTitle", v(it, "en"));
        el(sb, "ItemArTitle", v(it, "ar"));
        el(sb, "Order", it.get("order"));
        el(sb, "Quantity", 0);
        el(sb, "ItemPrice", it.get("price"));
        el(sb, "Note", "");
        el(sb, "ItemModified", wire(seedDate(it.get("modified"))));
        el(sb, "selected", false);
        return sb.toString();
    }

    synchronized Object itemsWMin(String pageName, int region) {
        Map<String, String> p = page(pageName, region);
        if (p == null) return new Xml("");
        StringBuilder items = new StringBuilder(), sb = new StringBuilder();
        for (Map<String, String> it : of(mItems, pageName)) wrap(items, "CSRequestItem", itemXml(it));
        el(sb, "RequireVName", p.getOrDefault("reqname", "false"));
        el(sb, "MinCost", p.getOrDefault("mincost", "0"));
        wrap(sb, "SItems", items.toString());
        return new Xml(sb.toString());
    }

    synchronized Object items(String pageName) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> it : of(mItems, pageName)) wrap(sb, "CSRequestItem", itemXml(it));
        return new Xml(sb.toString());
    }

    private String orderXml(Order o) {
        StringBuilder sb = new StringBuilder(), lines = new StringBuilder();
        el(sb, "ID", o.mId);
        el(sb, "VisitorMobile", o.mMobile);
        el(sb, "VDeviceID", o.mDevice);
        el(sb, "PageName", o.mPage);
        el(sb, "TotalCost", o.mTotal);
        el(sb, "SelectedAccNO", o.mAcc);
        el(sb, "VFirstName", o.mNames[0]);
        el(sb, "VSecondName", o.mNames[1]);
        el(sb, "VThirdName", o.mNames[2]);
        el(sb, "VLastName", o.mNames[3]);
        el(sb, "MTransport", o.mMTransport);
        el(sb, "VTransport", o.mVTransport);
        el(sb, "RequestAddress", o.mAddress);
        el(sb, "Longitude", o.mLon);
        el(sb, "Latitude", o.mLat);
        el(sb, "ExpectedTime", wire(o.mExpected));
        el(sb, "Status", STATUSES[o.mStatus]);
        el(sb, "PayMethod", PAYS[o.mPay]);
        for (Line l : o.mLines) {
            StringBuilder one = new StringBuilder();
            el(one, "PageName", l.mPage);
            el(one, "ItemEnTitle", l.mEn);
            el(one, "ItemArTitle", l.mAr);
            el(one, "ID", l.mId);
            el(one, "ItemID", l.mItemId);
            el(one, "ItemPrice", l.mPrice);
            el(one, "ItemOrder", l.mOrder);
            el(one, "MoreDetails", l.mMore);
            el(one, "Quantity", l.mQty);
            wrap(lines, "SRequestItem", one.toString());
        }
        wrap(sb, "SelectedItems", lines.toString());
        el(sb, "RefuseReason", o.mRefuse);
        el(sb, "TransportCost", o.mTransportCost);
        el(sb, "AddedDate", wire(o.mAdded));
        el(sb, "ModifiedDate", wire(o.mModified));
        return sb.toString();
    }

    /**
     * Stores a new order (status New, paid by hand) with the visitor's items; when the app asks
     * for delivery, the page's transport cost applies.
     */
    synchronized Object save(String mobile, String device, String[] names, String pageName, double total,
                             boolean trace, String address, String lon, String lat,
                             List<Map<String, String>> items) {
        Map<String, String> p = page(pageName);
        if (p == null) return new Xml("");
        Order o = new Order();
        o.mId = mNextOrderId++;
        o.mMobile = mobile;
        o.mDevice = device;
        o.mNames = names;
        o.mPage = pageName;
        o.mTotal = total;
        o.mVTransport = trace;
        o.mAddress = address;
        o.mLon = lon;
        o.mLat = lat;
        o.mMTransport = trace;
        o.mTransportCost = o.mMTransport ? Double.parseDouble(p.getOrDefault("transport", "0")) : 0;
        o.mAdded = o.mModified = o.mExpected = new Date();
        for (Map<String, String> it : items) {
            Line l = new Line();
            l.mId = mNextLineId++;
            l.mOrder = o.mLines.size() + 1;
            l.mPage = pageName;
            l.mEn = v(it, "ItemEnTitle");
            l.mAr = v(it, "ItemArTitle");
            l.mItemId = Integer.parseInt(it.get("ItemID"));
            l.mPrice = Double.parseDouble(it.get("ItemPrice"));
            l.mQty = Integer.parseInt(it.get("Quantity"));
            l.mMore = v(it, "MoreDetails");
            o.mLines.add(l);
        }
        mOrders.put(o.mId, o);
        System.out.println("standin: order " + o.mId + " for " + pageName + " from " + mobile);
        return new Xml(orderXml(o));
    }

    /** Orders are only shown to, and changed by, the mobile and device that sent them. */
    private Order own(String mobile, String device, int id) {
        Order o = mOrders.get(id);
        return o != null && o.mMobile.equals(mobile) && o.mDevice.equals(device) ? o : null;
    }

    synchronized Object order(String device, String mobile, int id) {
        Order o = own(mobile, device, id);
        return new Xml(o == null ? "" : orderXml(o));
    }

    /** The visitor's latest order on the page that is still running, or no Result at all. */
    synchronized Object openOrder(String device, String mobile, String pageName) {
        Order open = null;
        for (Order o : mOrders.values())
            if (own(mobile, device, o.mId) != null && o.mPage.equals(pageName)
                    && !List.of(3, 6, 7, 10).contains(o.mStatus)) open = o;
        return open == null ? null : new Xml(orderXml(open));
    }

    synchronized Object orders(String device, String mobile) {
        StringBuilder sb = new StringBuilder();
        for (Order o : mOrders.values()) {
            if (own(mobile, device, o.mId) == null) continue;
            Map<String, String> p = page(o.mPage);
            sb.append(titleRow(o.mId, mobile, v(p, "en"), v(p, "ar"), o.mTotal, o.mMTransport,
                    STATUSES[o.mStatus], device, o.mAdded, o.mModified, o.mExpected));
        }
        if (sb.length() == 0) {
            Date now = new Date();
            sb.append(titleRow(0, mobile, "there are no rows", "there are no rows", 0, false, "New",
                    device, now, now, now));
        }
        return new Xml(sb.toString());
    }

    private static String titleRow(int id, String mobile, String title, String arTitle, double total,
                                   boolean transport, String status, String device, Date added,
                                   Date modified, Date expected) {
        StringBuilder sb = new StringBuilder();
        el(sb, "ID", id);
        el(sb, "VisitorMobile", mobile);
        el(sb, "PageTitle", title);
        el(sb, "PageArTitle", arTitle);
        el(sb, "TotalCost", total);
        el(sb, "MTransport", transport);
        el(sb, "Status", status);
        el(sb, "VDeviceID", device);
        el(sb, "AddedDate", wire(added));
        el(sb, "ModifiedDate", wire(modified));
        el(sb, "ExpectedTime", wire(expected));
        StringBuilder row = new StringBuilder();
        wrap(row, "CSRequestWTitle", sb.toString());
        return row.toString();
    }

    /** Only orders not yet accepted can be cancelled. */
    synchronized Object cancel(String mobile, String device, int id) {
        Order o = own(mobile, device, id);
        boolean done = o != null && List.of(0, 1, 9, 11).contains(o.mStatus);
        if (done) {
            o.mStatus = 10;
            o.mModified = new Date();
        }
        return String.valueOf(done);
    }

    /**
     * After the manager has seen or reviewed the order, the visitor continues it with a pay
     * method (and, paying in advance, the account and names); the manager then reviews again.
     */
    synchronized Object continueOrder(String mobile, String device, int id, int pay, String acc, String[] names) {
        Order o = own(mobile, device, id);
        if (o == null) return new Xml("");
        if (List.of(1, 9, 11).contains(o.mStatus)) {
            o.mPay = pay;
            o.mAcc = acc;
            if (names != null) o.mNames = names;
            o.mStatus = 12;
            o.mModified = new Date();
        }
        return new Xml(orderXml(o));
    }

    private String[] accounts(Order o) {
        if (o.mAccounts != null) return o.mAccounts;
        Map<String, String> p = page(o.mPage);
        String[] acc = new String[ACC_KEYS.length];
        for (int i = 0; i < acc.length; i++) acc[i] = v(p, ACC_KEYS[i]);
        return acc;
    }

    synchronized Object accounts(int id) {
        Order o = mOrders.get(id);
        if (o == null) return new Xml("");
        String[] acc = accounts(o);
        StringBuilder sb = new StringBuilder();
        el(sb, "KarimiAcc", acc[0]);
        el(sb, "TadamunAcc", acc[1]);
        el(sb, "OmqiAcc", acc[2]);
        el(sb, "BsiriAcc", acc[3]);
        return new Xml(sb.toString());
    }

    /** Replaces stats fields or the visit reply (accept=false); no values restores the seed's. */
    synchronized void stats(Map<String, String> q) {
        if (q.isEmpty()) mStatsSet.clear();
        else mStatsSet.putAll(q);
    }

    /**
     * The business manager's side: moves order id to status (name or number) and sets the
     * optional refuse reason, pay method, expected time (minutes from now), transport cost and
     * accounts (karimi, tadamun, omqi, bsiri). Returns the order as XML, or null if unknown.
     */
    synchronized String admin(Map<String, String> q) {
        Order o = mOrders.get(Integer.parseInt(q.get("id")));
        if (o == null) return null;
        if (q.containsKey("status")) o.mStatus = index(STATUSES, q.get("status"));
        if (q.containsKey("refuse")) o.mRefuse = q.get("refuse");
        if (q.containsKey("pay")) o.mPay = index(PAYS, q.get("pay"));
        if (q.containsKey("expected"))
            o.mExpected = new Date(System.currentTimeMillis() + 60_000L * Integer.parseInt(q.get("expected")));
        if (q.containsKey("transport")) o.mTransportCost = Double.parseDouble(q.get("transport"));
        for (int i = 0; i < ACC_KEYS.length; i++)
            if (q.containsKey(ACC_KEYS[i])) {
                o.mAccounts = accounts(o);
                o.mAccounts[i] = q.get(ACC_KEYS[i]);
            }
        o.mModified = new Date();
        System.out.println("standin: order " + o.mId + " now " + STATUSES[o.mStatus] + ", " + PAYS[o.mPay]);
        StringBuilder sb = new StringBuilder();
        wrap(sb, "CSSentRequest", orderXml(o));
        return sb.toString();
    }
}
