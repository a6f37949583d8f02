/*
 * Shows the day's exchange prices and a rotating advertisement, and passes link taps to the host
 * activity. When the view is created, the price views are filled from a '#'-separated record
 * cached in the "todayexchange" preferences. LoadMainADV then either draws a built-in
 * advertisement when offline or starts CallADVTask, and that task's completion starts
 * CallExchangeTask to fetch fresh prices. Background work returns results through the static
 * fields advrslt and erslt, which are polled until they no longer hold the START marker. Price
 * results are then parsed on the main thread, shown, and written back to the cache.
 */
package net.selsatix.selsatix.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uses three preference files: "lang", "themecolor" and "mobileorderlabel". It also uses
 * "todayexchange", which mPrefs points to once LoadExchangePrices has run.
 */
public class ExchangeFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the language and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "Lang";
    public SharedPreferences mPrefs;
    public SharedPreferences cPrefs;
    public SharedPreferences.Editor mEditor;
    public SharedPreferences.Editor cEditor;
    private SwipeRefreshLayout swipecontainer;
    /**
     * Stays "ar" when the fragment is created without arguments. Controls which title field is
     * shown, the date style, and how link paths are stripped.
     */
    private String lang = "ar";
    /**
     * onAttach sets this and errListener to the same host object, and onDetach clears both.
     * Navigation callbacks go here and error messages go to errListener.
     */
    private OnExchangeFragmentListener exListener;
    private OnExchangeFragmentListener errListener;
    private TextView buysaudivalue;
    private TextView sellsaudivalue;
    private TextView buydollarvalue;
    private TextView selldollarvalue;
    private TextView ExchangeShopTitle;
    private TextView ExchangeModifyDate;
    private TextView ExchangeModifyTime;
    private TextView buysaudilabel;
    private TextView sellsaudilabel;
    private TextView buydollarlabel;
    private TextView selldollarlabel;
    private boolean isDataLoaded;
    private String todaydate;
    /**
     * Price task started at the end of each advertisement load. It is the only background work
     * that onDestroy cancels.
     */
    CallExchangeTask myexTask;
    /**
     * Advertisement currently drawn in the WebView. The WebView client reads it to decide whether
     * a tapped link opens in an outside browser.
     */
    Advertisement adv=null;
    private WebView advWebView;
    /**
     * Handoff slot between the advertisement loader and CallADVTask. It holds "START" while a
     * request is pending and the reply afterwards.
     */
    public static String advrslt="";
    private String advBrowser="";
    private String advnavigateurl="";
    private String advimageurl="";
    private String advtitle="";
    SharedPreferences advmPrefs;
    SharedPreferences.Editor advmEditor;
    String linkstring="";
    /**
     * Asset base that stylesheet and fallback image paths are appended to, so the WebView loads
     * them from the app's assets folder.
     */
    private String localimgname ="file:///android_asset";
    String advPageName="";
    SelsatixPagerControl mViewPager;

    /**
     * Handoff slot for price replies, shared by CallExchangeTask and the executor path in
     * CallExchangeTaskReplaceCall. Both set it to "START" before they wait on it.
     */
    public static String erslt;
    LinearLayout btnRefresh;
    /**
     * Main-thread handler used to bring the executor-based price result back to the UI thread.
     */
    Handler CallExchangeTaskReplaceHandler;

    public ExchangeFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment for the given language.
     *
     * @return A new instance of fragment ExchangeFragment.
     */
    public static ExchangeFragment newInstance(String plang) {
        // The language is passed in the argument bundle so the framework can restore it when it
        // recreates the fragment.
        ExchangeFragment fragment = new ExchangeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, plang);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lang = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_exchange, container, false);
        swipecontainer=(SwipeRefreshLayout)view.findViewById(R.id.swipeContainerpr);
        LinearLayout myll=(LinearLayout)view.findViewById(R.id.exchangefrll);
        btnRefresh=(LinearLayout)view.findViewById(R.id.btnRefresh);
        // Checks connectivity first and reports the no-connection text if offline. Otherwise it
        // reloads only the advertisement, whose CallADVTask completion then also refetches the
        // prices.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!DetectConnection.checkInternetConnection(getContext())){
                    swipecontainer.setRefreshing(false);
                    errListener.onExchangeFragmentErrListener(getContext().getResources().getString(R.string.nointernetconnection));
                    return;
                }
                LoadMainADV(lang);
            }
        });

        buysaudivalue=(TextView)view.findViewById(R.id.buysaudivalue);
        sellsaudivalue=(TextView)view.findViewById(R.id.sellsaudivalue);
        buydollarvalue=(TextView)view.findViewById(R.id.buydollarvalue);
        selldollarvalue=(TextView)view.findViewById(R.id.selldollarvalue);
        ExchangeShopTitle=(TextView)view.findViewById(R.id.ExchangeShopTitle);
        ExchangeModifyDate=(TextView)view.findViewById(R.id.ExchangeModifyDate);
        ExchangeModifyTime=(TextView)view.findViewById(R.id.ExchangeModifyTime);
        buysaudilabel=(TextView)view.findViewById(R.id.buysaudilabel);
        sellsaudilabel=(TextView)view.findViewById(R.id.sellsaudilabel);
        buydollarlabel=(TextView)view.findViewById(R.id.buydollarlabel);
        selldollarlabel=(TextView)view.findViewById(R.id.selldollarlabel);


        //Setup refresh listener which triggers new data loading
        swipecontainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchTimelineAsync(0);
            }
        });
        //Configure the refreshing colors
        swipecontainer.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // mPrefs starts on the "lang" file here. LoadExchangePrices, called a few lines below,
        // repoints it to "todayexchange", and the later price saves depend on that switch.
        mPrefs = getContext().getSharedPreferences("lang",0);
        mEditor = mPrefs.edit();
        cPrefs=getContext().getSharedPreferences("themecolor",0);
        cEditor=mPrefs.edit();
        // Records the language this fragment is currently showing in the "lang" preferences.
        mEditor.putString("currentfragmentlang",lang).commit();


        // Shows the cached prices at once, before any network reply arrives.
        LoadExchangePrices(lang);
        advWebView = (WebView) view.findViewById(R.id.advWebView);
        advWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        advWebView.setDrawingCacheEnabled(true);
        // Picks the asset stylesheet that matches the saved theme style resource. linkstring must
        // be set before LoadMainADV builds its HTML at the end of this method.
        int themecol=cPrefs.getInt("themecolor", R.style.AppTheme);
        if (themecol==R.style.AppBlackTheme){
            linkstring="<link rel=\"stylesheet\" type=\"text/css\" href=\""+localimgname+"/css/mobilestylebl.css\" />\n";
        }
        else if (themecol==R.style.AppBlueTheme){
            linkstring="<link rel=\"stylesheet\" type=\"text/css\" href=\""+localimgname+"/css/mobilestyleb.css\" />\n";
        }
        else if (themecol==R.style.AppRedTheme){
            linkstring="<link rel=\"stylesheet\" type=\"text/css\" href=\""+localimgname+"/css/mobilestyler.css\" />\n";
        }
        else{
            linkstring="<link rel=\"stylesheet\" type=\"text/css\" href=\""+localimgname+"/css/mobilestyle.css\" />\n";
        }

        // Maps taps inside the advertisement page to the host activity's navigation callbacks
        // instead of letting the WebView follow them.
        advWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An external advertisement whose tapped URL contains its navigate URL is handed
                // to an ACTION_VIEW intent, and the WebView stays on the ad.
                if (!adv.getInternal()) {
                    if (url.contains(adv.getNavigateUrl())) {
                        Intent in = new Intent(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        startActivity(in);
                        return true;
                    }
                }
                // URLs outside the portal's pages path are read as
                // topic/category/[subcategory/]page after the host prefix, the ".aspx" suffix and
                // any "pages/<lang>/" part are removed.
                if (!url.contains("cityportal.example/pages/")) {
                    String[] arraypageurl = url
                            .replace("http://www.cityportal.example/", "")
                            .replace(".aspx", "")
                            .replace("pages/" + lang + "/", "")
                            .split("/");
                    // For example, "news/local/sports/item1.aspx" after the host gives four parts:
                    // topic "news", category "local", subcategory "sports", page "item1". Three
                    // parts leave the subcategory empty. Any other count returns false and the
                    // WebView loads the URL itself.
                    if (arraypageurl.length == 4) {
                        String ptopic = arraypageurl[0];
                        String pcategory = arraypageurl[1];
                        String psubcategory = arraypageurl[2];
                        String ppage = arraypageurl[3];
                        exListener.onExchangeFragmentListener(lang, ppage, pcategory, psubcategory, ptopic);
                    } else if (arraypageurl.length == 3) {
                        String ptopic = arraypageurl[0];
                        String pcategory = arraypageurl[1];
                        String ppage = arraypageurl[2];
                        exListener.onExchangeFragmentListener(lang, ppage, pcategory, "", ptopic);
                    } else {
                        return false;
                    }
                } else {
                    // Inside the pages path, "money/exchangeshop/item1.aspx" after the
                    // "pages/<lang>/" prefix gives three parts: category, subcategory and page.
                    // Two parts give category and page.
                    String[] arraypageurl = url
                            .replace("http://www.cityportal.example/pages/" + lang + "/", "")
                            .replace(".aspx", "").split("/");
                    if (arraypageurl.length == 3) {
                        String pcategory = arraypageurl[0];
                        String psubcategory = arraypageurl[1];
                        String ppage = arraypageurl[2];
                        exListener.onExchangeFragmentListener(lang, ppage, pcategory, psubcategory);
                    } else if (arraypageurl.length == 2) {
                        String pcategory = arraypageurl[0];
                        String ppage = arraypageurl[1];
                        exListener.onExchangeFragmentListener(lang, ppage, pcategory);
                    } else if ((arraypageurl.length == 1) && (url.contains("cityportal.example/pages/"))) {
                        String ppage = arraypageurl[0];
                        exListener.onExchangeFragmentListener(lang);
                    } else {
                        return false;
                    }
                }
                // Returning true tells the WebView the tap was handled here.
                return true;
            }
        });
        LoadMainADV(lang);

        return view;
    }

    public void onButtonPressed(Uri uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both listeners are set only when the host implements the interface. Otherwise they stay
        // null.
        if (context instanceof OnExchangeFragmentListener) {
            errListener=exListener = (OnExchangeFragmentListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        exListener = null;
        errListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Implemented by the host activity to handle page navigation and error
     * messages coming from this fragment.
     */
    public interface OnExchangeFragmentListener {
        /**
         * The overloads grow by navigation depth: language only, then page with category, then
         * subcategory, then topic.
         */
        void onExchangeFragmentListener(String mlang);
        void onExchangeFragmentListener(String mlang,String mpagename, String mpagecategory);
        void onExchangeFragmentListener(String mlang,String mpagename, String mpagecategory,String msubcategory);
        void onExchangeFragmentListener(String mlang,String mpagename, String mpagecategory,String msubcategory,String mtopic);
        void onExchangeFragmentErrListener(String serr);
    }
    /**
     * Fills the views from the cached record. Fields 0 and 1 are titles, 2 is the modification
     * time, 3 to 6 are the four prices and 7 is the linked page name. Any failure shows the
     * read-failed message.
     */
    public void LoadExchangePrices(String lang){
        Date currentDate = Calendar.getInstance().getTime();
        // Repoints the shared mPrefs at the price cache, the file that both fetch paths later
        // write to.
        mPrefs=getActivity().getSharedPreferences("todayexchange",0);
        try{
            String sexchangeprices = mPrefs.getString("todayexchange", "");
            String[] mexchange = null;
            // With no cached record, mexchange stays null and the next line throws. The catch at
            // the end then reports the read-failure text, which is what a first run without a
            // cache shows.
            if (!sexchangeprices.isEmpty()) {
                mexchange = sexchangeprices.split("#");
            }
            // Field 1 is shown first, and Arabic replaces it with field 0 after all other fields
            // have parsed.
            ExchangeShopTitle.setText(mexchange[1]);
            final String pagename=mexchange[7];
            // An empty page name throws before the date and prices are set, so those views keep
            // their old text and the read-failed message is shown.
            if (!pagename.isEmpty()){
                ExchangeShopTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The page name is compared in lower case, so "ContactUs" also goes to the
                        // language-only callback. Any other name opens under the
                        // "money"/"exchangeshop" category.
                        if (pagename.toLowerCase().equals("contactus")){
                            exListener.onExchangeFragmentListener(lang);
                        }
                        else {
                            exListener.onExchangeFragmentListener(lang, pagename, "money", "exchangeshop");
                        }
                    }
                });
            }
            else{
                throw new Exception("Related Page not specified");
            }

            // Both locale branches use the same pattern. API level 23 parses with the US locale
            // and every other level with the UK locale.
            SimpleDateFormat inputformat = new SimpleDateFormat((Build.VERSION.SDK_INT == 23)?"MM/dd/yyyy hh:mm:ss aa":"MM/dd/yyyy hh:mm:ss aa", Locale.UK);
            if (Build.VERSION.SDK_INT == 23) inputformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);

            Date extractedDate=null;
            try
            {
                // A ParseException leaves extractedDate null. Formatting it below then throws, and
                // the outer catch shows the error message.
                extractedDate = inputformat.parse(mexchange[2]);
            }
            catch (ParseException e)
            {
                String extdafteString=mexchange[2];
            }
            String modifyTime=DateFormat.getTimeInstance().format(extractedDate);
            // Arabic shows the short date style and other languages the medium style.
            String modifyDate=(lang.equals("ar")) ? DateFormat.getDateInstance(DateFormat.SHORT).format(extractedDate) : DateFormat.getDateInstance(DateFormat.MEDIUM).format(extractedDate);
            ExchangeModifyDate.setText(modifyDate);
            ExchangeModifyTime.setText(modifyTime);
            // Each price is parsed as a double and reformatted for the device locale. For example,
            // "3.75" shows as "3.75" under a US locale and as "3,75" where a comma is the decimal
            // separator.
            buysaudivalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(mexchange[3])));
            sellsaudivalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(mexchange[4])));
            buydollarvalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(mexchange[5])));
            selldollarvalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(mexchange[6])));
            if (lang.equals("ar")){
                ExchangeShopTitle.setText(mexchange[0]);
            }

        }
        catch (Exception e) {
            // Stops any running refresh spinner before the error is reported.
            swipecontainer.setRefreshing(false);
            errListener.onExchangeFragmentErrListener(getResources().getString(R.string.exchangereadfailed));
        }
    }

    /**
     * The page argument is not read. The method checks connectivity, then starts a price fetch and
     * an advertisement load.
     */
    public void fetchTimelineAsync(int page) {
        if (!DetectConnection.checkInternetConnection(getContext())){
            swipecontainer.setRefreshing(false);
            errListener.onExchangeFragmentErrListener(getContext().getResources().getString(R.string.nointernetconnection));
            return;
        }

        CallExchangeTaskReplaceCall();

        LoadMainADV(lang);

    }

    /**
     * Runs the price request on a fresh single-thread executor, polls erslt off the main thread,
     * and then posts the parsing and view updates to the main looper.
     */
    private void CallExchangeTaskReplaceCall(){
        ExecutorService es= Executors.newSingleThreadExecutor();
        CallExchangeTaskReplaceHandler= new Handler(Looper.getMainLooper());
        final ExchangeLoader esl=new ExchangeLoader();
        // The spinner starts and erslt is reset before submission, so the polling loop cannot pick
        // up a reply left over from an earlier request.
        swipecontainer.setRefreshing(true);
        erslt="START";
        es.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    esl.join();
                    esl.start();
                }
                catch(InterruptedException ie){
                }
                // Compares references, so the loop runs only while erslt still refers to the
                // "START" literal. It checks every 5 ms, and an interrupted sleep sets erslt to ""
                // to end the wait.
                while (erslt=="START"){
                    try{
                        Thread.sleep(5);
                    }
                    catch (Exception ex){
                        erslt="";
                    }
                }
                // View updates must run on the main thread, so the result is parsed inside a
                // runnable posted to the main looper.
                CallExchangeTaskReplaceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            String result=erslt;
                            if (!result.isEmpty()) {
                                String[] exchangearray = result.split("\\#");
                                // Only a reply with exactly eight '#'-separated fields is applied.
                                // Empty or differently shaped replies just stop the spinner and
                                // show no error.
                                if (exchangearray.length==8){
                                    if(lang.equals("ar")){
                                        ExchangeShopTitle.setText(exchangearray[0]);
                                    }
                                    else{
                                        ExchangeShopTitle.setText(exchangearray[1]);
                                    }

                                    buysaudivalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[3])));
                                    sellsaudivalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[4])));
                                    buydollarvalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[5])));
                                    selldollarvalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[6])));
                                    final String pagename=exchangearray[7];
                                    if (!pagename.isEmpty()) {
                                        ExchangeShopTitle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                if (pagename.toLowerCase().equals("contactus")){
                                                    exListener.onExchangeFragmentListener(lang);
                                                }
                                                else{
                                                    exListener.onExchangeFragmentListener(lang, pagename, "money", "exchangeshop");
                                                }
                                            }
                                        });
                                    }
                                    else{
                                        // Throwing here skips the date, the price views already
                                        // set stay, and the cache is not rewritten. The catch
                                        // shows the update-failed text.
                                        throw new Exception("Related Page not specified");
                                    }

                                    String[] mexchange =exchangearray;
                                    SimpleDateFormat inputformat = new SimpleDateFormat((Build.VERSION.SDK_INT == 23)?"MM/dd/yyyy hh:mm:ss aa":"MM/dd/yyyy hh:mm:ss aa", Locale.UK);
                                    if (Build.VERSION.SDK_INT == 23) inputformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);

                                    Date extractedDate=null;
                                    try
                                    {
                                        extractedDate = inputformat.parse(mexchange[2]);
                                    }
                                    catch (ParseException e)
                                    {
                                        String extdafteString=mexchange[2];
                                    }
                                    String modifyTime=DateFormat.getTimeInstance().format(extractedDate);
                                    String modifyDate=(lang.equals("ar")) ? DateFormat.getDateInstance(DateFormat.SHORT).format(extractedDate) : DateFormat.getDateInstance(DateFormat.MEDIUM).format(extractedDate);
                                    ExchangeModifyDate.setText(modifyDate);
                                    ExchangeModifyTime.setText(modifyTime);
                                    // Rebuilds the eight-field record, so the next
                                    // LoadExchangePrices call shows these values. The write goes
                                    // to whichever file mPrefs points at, which is "todayexchange"
                                    // after the first cache read.
                                    String mexchangeString=exchangearray[0]+"#"+exchangearray[1]+"#"+exchangearray[2]+"#"+exchangearray[3]+"#"+exchangearray[4]+"#"+exchangearray[5]+"#"+exchangearray[6]+"#"+exchangearray[7];
                                    mPrefs.edit().putString("todayexchange",mexchangeString).commit();

                                }
                            }
                            // Reached both after a successful update and when the reply was
                            // ignored.
                            swipecontainer.setRefreshing(false);
                        }catch (Exception e) {
                            swipecontainer.setRefreshing(false);
                            errListener.onExchangeFragmentErrListener(getString(R.string.exchangeupdatefailed));
                        }
                    }
                });
            }
        });
    }
    //Shows the default advertisement when offline, otherwise advances the stored advertisement order and loads the advertisement from the server.
    public void LoadMainADV(final String lang){
        // Advertisement rotation state lives in "mobileorderlabel": "emobileorder" is the next
        // order to request and "advprevlang" is the language of the last request.
        advmPrefs=getContext().getSharedPreferences("mobileorderlabel",0);
        advmEditor=advmPrefs.edit();
        Boolean pageshown=false;

        String emobileorder=advmPrefs.getString("emobileorder",String.valueOf(1));
        // Defaults to "1" when nothing is stored. That differs from any language code, but it
        // causes no decrement because a fresh install also starts the order at 1.
        final String advprevlang=advmPrefs.getString("advprevlang",String.valueOf(1));
        int emobileorderInt;
        // Offline, a built-in contact-us advertisement in the current language is drawn directly
        // from assets. The stored order is left unchanged.
        if (!DetectConnection.checkInternetConnection(getContext())) {
            if (lang.equals("en")) {
                adv=new Advertisement("Show your Advertisement Here",localimgname+"/other/ADAnimation3.gif","http://www.cityportal.example/pages/en/contactus.aspx",true);
            }
            else {
                adv=new Advertisement("اعرض اعلانك هنا",localimgname+"/other/ADAnimation2.gif","http://www.cityportal.example/pages/ar/contactus.aspx",true);
            }
            advBrowser="";
            advtitle=adv.getTitle();
            advimageurl=adv.getImageUrl();
            advnavigateurl=adv.getNavigateUrl();
            advWebView.clearCache(true);
            advPageName=adv.getPageName();
            String advinternallink=(this.adv.getInternal()) ? "" : "target=\"_blank\"";
            String advhtml=
                    "<html>" +
                            "<head>" +
                            linkstring +
                            "</head>" +
                            "<body>" +
                            "<div style=\"width:100%;\"> <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n" +
                            "<a href=\"" +
                            advnavigateurl +
                            "\" " +
                            advBrowser +
                            " ><object data=\"" +
                            advimageurl+
                            "\" type=\"image/gif\">" +
                            "<a href=\"" + advnavigateurl+"\" "+advBrowser+" >"+
                            advtitle +
                            "</a>" +
                            "</object>" +
                            "</a>\n" +
                            "</div></div><div id=\"divadvmbottomcontainer\"></div></div>" +
                            "</body>" +
                            "</html>\n";
            // Loads with an empty base URL and "homepageadv" as the history URL. The stylesheet
            // and image are reached through their full asset URLs.
            advWebView.loadDataWithBaseURL("", advhtml, "text/html", "utf-8","homepageadv");
        } else {
            // Example: stored "3" in the same language requests order 3 and stores 4. Stored "4"
            // requests 4, and the next value 5 wraps to 1.
            emobileorderInt=(!emobileorder.isEmpty()) ? Integer.parseInt(emobileorder) : 1;
            // After a language switch the order steps back by one. For example, stored "3" with a
            // different previous language requests 2 and stores 3.
            if ((!advprevlang.equals(lang)) && ((!advprevlang.isEmpty())) && (emobileorderInt>1)) emobileorderInt=emobileorderInt-1;
            // the next order is stored, the current one is requested
            int nextorder=emobileorderInt+1;
            if (nextorder>4) nextorder=1;
            // The next value is committed before the request starts. The reply handler may replace
            // it with the order the server reports.
            advmEditor.putString("emobileorder", String.valueOf(nextorder)).commit();
            advmEditor.putString("advprevlang", lang).commit();
            CallADVTask callADVTask = new CallADVTask();
            // Runs on the thread pool so it does not queue behind other AsyncTasks on the default
            // serial executor.
            callADVTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lang, String.valueOf(emobileorderInt));
        }

    }
    //getting the advertisement from the server.
    private class CallADVTask extends AsyncTask<String, Void, String> {
        Context pasedcontextm;
        AdvInExchangeLoader advl=new AdvInExchangeLoader();
        CSPageDBOpenHelper dbv;
        //constrctor of the class
        public CallADVTask() {
            // Resetting the slot at construction makes doInBackground wait for this request's
            // reply and not an earlier one.
            advrslt="START";
        }

        //Background method and it calls the server for the advertisement
        @Override
        protected String doInBackground(String... querytype) {
            try {
                // querytype[0] is the language and querytype[1] the order as text. A non-numeric
                // order throws NumberFormatException, which the catch below does not handle.
                advl.lang = querytype[0];
                advl.mobileorder=Integer.parseInt(querytype[1]);
                advl.join();
                advl.start();
            } catch (InterruptedException ie) {
                return null;
            }
            // Same reference-based wait as the price path, checked every 5 ms. An interrupted
            // sleep replaces the slot with "" to end the loop.
            while (advrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception ex) {
                    advrslt = "";
                }
            }
            return advrslt;
        }

        //onPostExecute method it is called after getttng response frol the server.
        @Override
        protected void onPostExecute(String result) {
            try{
                // A null result comes only from an interrupted start. It resets the rotation to
                // order 1, and the price fetch below still runs.
                if (result==null){
                    advmEditor=advmPrefs.edit();
                    advmEditor.putString("emobileorder",String.valueOf(1)).commit();
                }
                if (result!=null){
                    String[] mresult1 = result.split("\\#");
                    // A valid reply has five '#'-separated fields: title, image URL, navigate URL,
                    // an internal flag parsed with Boolean.parseBoolean, and the order the server
                    // used.
                    if (mresult1.length==5){
                        advWebView.clearCache(true);
                        Advertisement mAdv1=new Advertisement(mresult1[0],mresult1[1],mresult1[2],Boolean.parseBoolean(mresult1[3]));
                        // save the current order in the preferences
                        int currentorder=Integer.parseInt(mresult1[4]);
                        // Replaces the next value LoadMainADV wrote before the request, so the
                        // following load starts from the order the server reported.
                        advmEditor.putString("emobileorder",String.valueOf(currentorder)).commit();
                        advnavigateurl=mAdv1.getNavigateUrl();
                        advtitle=mAdv1.getTitle();
                        advimageurl=mAdv1.getImageUrl();
                        advBrowser="";
                        // External advertisements get target="_blank" on their links. Internal
                        // ones keep the page name for navigation.
                        if (!mAdv1.getInternal()) {
                            advBrowser=" target=\"_blank\" ";
                        }
                        else{
                            advPageName=mAdv1.getPageName();
                        }
                        // Reply values are HTML-encoded before being placed into attributes and
                        // text. The built-in fallbacks use fixed values and are inserted as they
                        // are.
                        String advhtml=
                                "<html>" +
                                        "<head>" +
                                        linkstring +
                                        "</head>" +
                                        "<body>" +
                                        "<div style=\"width:100%;\"> <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n" +
                                        "<a href=\"" +
                                        TextUtils.htmlEncode(advnavigateurl) +
                                        "\"" +advBrowser +
                                        " ><object data=\"" +
                                        TextUtils.htmlEncode(advimageurl)+
                                        "\" type=\"image/gif\">" +
                                        "<a href=\"" + TextUtils.htmlEncode(advnavigateurl)+"\" "+advBrowser+" >"+
                                        TextUtils.htmlEncode(advtitle) +
                                        "</a>" +
                                        "</object>" +
                                        "</a>\n" +
                                        "</div></div><div id=\"divadvmbottomcontainer\"></div></div>" +
                                        "</body>" +
                                        "</html>\n";
                        // adv changes only after a complete five-field reply, so the WebView
                        // client always checks taps against the advertisement actually drawn.
                        adv=mAdv1;
                        advWebView.loadDataWithBaseURL("", advhtml, "text/html", "utf-8","homepageadv");
                    }
                    else{
                        // A reply with any other field count resets the rotation to 1 and draws
                        // the same built-in advertisement used offline.
                        advmEditor=advmPrefs.edit();
                        advmEditor.putString("emobileorder",String.valueOf(1)).commit();
                        if (lang.equals("en")) {
                            adv=new Advertisement("Show your Advertisement Here",localimgname+"/other/ADAnimation3.gif","http://www.cityportal.example/pages/en/contactus.aspx",true);
                        }
                        else {
                            adv=new Advertisement("اعرض اعلانك هنا",localimgname+"/other/ADAnimation2.gif","http://www.cityportal.example/pages/ar/contactus.aspx",true);
                        }
                        advBrowser="";
                        advtitle=adv.getTitle();
                        advimageurl=adv.getImageUrl();
                        advnavigateurl=adv.getNavigateUrl();
                        advWebView.clearCache(true);
                        advPageName=adv.getPageName();
                        String advadvhtml=
                                "<html>" +
                                        "<head>" +
                                        linkstring +
                                        "</head>" +
                                        "<body>" +
                                        "<div style=\"width:100%;\"> <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n" +
                                        "<a href=\"" +
                                        advnavigateurl +
                                        "\" " +
                                        advBrowser +
                                        " ><object data=\"" +
                                        advimageurl+
                                        "\" type=\"image/gif\">" +
                                        "<a href=\"" + advnavigateurl+"\" "+advBrowser+" >"+
                                        advtitle +
                                        "</a>" +
                                        "</object>" +
                                        "</a>\n" +
                                        "</div></div><div id=\"divadvmbottomcontainer\"></div></div>" +
                                        "</body>" +
                                        "</html>\n";
                        advWebView.loadDataWithBaseURL("", advadvhtml, "text/html", "utf-8","homepageadv");
                    }
                }
                // The price fetch is chained after every advertisement result. An exception
                // earlier in this method skips it and only resets the rotation.
                myexTask = new CallExchangeTask();
                myexTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            catch (Exception ex){
                // Any parse or rendering failure restarts the rotation at order 1.
                advmEditor=advmPrefs.edit();
                advmEditor.putString("emobileorder",String.valueOf(1)).commit();
            }
        }

    }

    //getting the exchange prices from the server.
    private class CallExchangeTask extends AsyncTask<Void, Void, String> {

        Context pasedcontextm;
        /**
         * Each task creates its own loader, so a task runs one request.
         */
        ExchangeLoader esl=new ExchangeLoader();
        /**
         * The constructor runs on the thread that creates the task, the main thread in
         * onPostExecute. That makes it a legal place to start the spinner and reset erslt before
         * the background wait starts.
         */
        public CallExchangeTask() {
            swipecontainer.setRefreshing(true);
            erslt="START";
        }

        @Override
        protected String doInBackground(Void... querytype) {
            try{
                // An interruption here returns null, and onPostExecute then only stops the
                // spinner.
                esl.join();
                esl.start();
            }
            catch(InterruptedException ie){
                return null;
            }
            // Waits in 5 ms steps until erslt no longer refers to the "START" literal. When
            // cancel(true) interrupts the sleep, the catch sets erslt to "" and the wait ends.
            while (erslt=="START"){
                try{
                    Thread.sleep(5);
                }
                catch (Exception ex){
                    erslt="";
                }
            }
            return erslt;
        }

        @Override
        protected void onPostExecute(String result) {
            try{
                if (result!=null){
                    String[] exchangearray = result.split("\\#");
                    // Same eight-field rule as the executor path. Replies of any other shape
                    // change nothing but the spinner.
                    if (exchangearray.length==8){
                        if(lang.equals("ar")){
                            ExchangeShopTitle.setText(exchangearray[0]);
                        }
                        else{
                            ExchangeShopTitle.setText(exchangearray[1]);
                        }

                        buysaudivalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[3])));
                        sellsaudivalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[4])));
                        buydollarvalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[5])));
                        selldollarvalue.setText(DecimalFormat.getInstance().format(Double.parseDouble(exchangearray[6])));
                        final String pagename=exchangearray[7];
                        if (!pagename.isEmpty()) {
                            ExchangeShopTitle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (pagename.toLowerCase().equals("contactus")){
                                        exListener.onExchangeFragmentListener(lang);
                                    }
                                    else{
                                        exListener.onExchangeFragmentListener(lang, pagename, "money", "exchangeshop");
                                    }
                                }
                            });
                        }
                        else{
                            // An empty page name skips the date update and the cache write and
                            // shows the update-failed message.
                            throw new Exception("Related Page not specified");
                        }

                        String[] mexchange =exchangearray;
                        SimpleDateFormat inputformat = new SimpleDateFormat((Build.VERSION.SDK_INT == 23)?"MM/dd/yyyy hh:mm:ss aa":"MM/dd/yyyy hh:mm:ss aa", Locale.UK);
                        if (Build.VERSION.SDK_INT == 23) inputformat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);

                        Date extractedDate=null;
                        try
                        {
                            // A ParseException leaves extractedDate null, and the formatting below
                            // throws into the update-failed handler before the cache is written.
                            extractedDate = inputformat.parse(mexchange[2]);
                        }
                        catch (ParseException e)
                        {
                            String extdafteString=mexchange[2];
                        }
                        String modifyTime=DateFormat.getTimeInstance().format(extractedDate);
                        String modifyDate=(lang.equals("ar")) ? DateFormat.getDateInstance(DateFormat.SHORT).format(extractedDate) : DateFormat.getDateInstance(DateFormat.MEDIUM).format(extractedDate);
                        ExchangeModifyDate.setText(modifyDate);
                        ExchangeModifyTime.setText(modifyTime);
                        String mexchangeString=exchangearray[0]+"#"+exchangearray[1]+"#"+exchangearray[2]+"#"+exchangearray[3]+"#"+exchangearray[4]+"#"+exchangearray[5]+"#"+exchangearray[6]+"#"+exchangearray[7];
                        // Commits the fresh record to the price cache, so it is shown the next
                        // time the view is created.
                        mPrefs.edit().putString("todayexchange",mexchangeString).commit();

                    }
                }
                // Reached for applied replies, ignored replies and null results alike.
                swipecontainer.setRefreshing(false);
            }
            catch (Exception e) {
                swipecontainer.setRefreshing(false);
                errListener.onExchangeFragmentErrListener(getString(R.string.exchangeupdatefailed));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only an unfinished price task is cancelled. Under AsyncTask rules a cancelled task skips
        // onPostExecute, so it no longer touches this fragment's views or listeners.
        if (myexTask!=null) {
            if (myexTask.getStatus()!= AsyncTask.Status.FINISHED){
                myexTask.cancel(true);
            }
        }
    }
}
