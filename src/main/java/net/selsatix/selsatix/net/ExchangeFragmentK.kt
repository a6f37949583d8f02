/*
 * Shows exchange prices and a rotating ad in a WebView. Prices first come from a '#'-separated
 * record cached in the "todayexchange" preferences, and ExchangeLoader refreshes them. The ad
 * comes from AdvInExchangeLoader, and when that task finishes it also starts a price refresh. Both
 * loaders report through shared ExchangeFragment fields, which are set to "START" and polled until
 * replaced. Taps on ad links are parsed into page, category, child category and region, then sent
 * to the host.
 */
package net.selsatix.selsatix.net

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.delay

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [ExchangeFragmentK.newInstance] factory method to
 * create an instance of this fragment.
 */
class ExchangeFragmentK : Fragment() {
    val todaydate: String? = null
    private var isDataLoaded = false
    /**
     * exListener and errListener are the same host object. onAttach sets them only when the host
     * implements the interface.
     */
    lateinit var exListener: OnExchangeFragmentListener
    lateinit var errListener: OnExchangeFragmentListener
    lateinit var buysaudivalue: TextView
    lateinit var sellsaudivalue: TextView
    lateinit var buydollarvalue: TextView
    lateinit var selldollarvalue: TextView
    lateinit var ExchangeShopTitle: TextView
    lateinit var ExchangeModifyDate: TextView
    lateinit var ExchangeModifyTime: TextView

    lateinit var buysaudilabel: TextView
    lateinit var sellsaudilabel: TextView
    lateinit var buydollarlabel: TextView
    lateinit var selldollarlabel: TextView

    //AdvertisementFragment
    lateinit var advWebView: WebView
    //MainADV
    lateinit var adv: Advertisement
    /**
     * Stylesheet link chosen from the theme, placed in the head of every ad page.
     */
    var linkstring: String = ""
    //mobile order
    lateinit var advmPrefs: SharedPreferences
    /**
     * Editor for the ad rotation preferences, which hold "emobileorder" and "advprevlang".
     */
    lateinit var advmEditor: SharedPreferences.Editor
    //Save local last Data
    lateinit var mPrefs: SharedPreferences
    /**
     * mPrefs starts on the "lang" file, and this editor stays bound to that file.
     * LoadExchangePrices later points mPrefs at "todayexchange".
     */
    lateinit var mEditor: SharedPreferences.Editor
    //color mode
    lateinit var cPrefs: SharedPreferences
    lateinit var cEditor: SharedPreferences.Editor
    var advPageName: String = ""
    //Others
    lateinit var mViewPager: SelsatixPagerControl
    lateinit var swipecontainer: SwipeRefreshLayout

    /**
     * "ar" unless a language argument is given.
     */
    private var lang: String = "ar"
    private var advBrowser = ""
    private var advnavigateurl = ""
    private var advimageurl = ""
    private var advtitle = ""
    /**
     * Asset base used for the local stylesheets and the placeholder GIFs.
     */
    private val localimgname = "file:///android_asset"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            lang = requireArguments().getString(ARG_PARAM1)!!
        }
    }

    lateinit var btnRefresh: LinearLayout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_exchange, container, false)
        swipecontainer = v.findViewById(R.id.swipeContainerpr)
        val exchangefrll = v.findViewById<LinearLayout>(R.id.exchangefrll)
        btnRefresh = v.findViewById(R.id.btnRefresh)
        // The refresh button reloads only the ad; when the ad task finishes, it refreshes the
        // prices as well.
        btnRefresh.setOnClickListener {
            if (!DetectConnection.checkInternetConnection(context)) {
                swipecontainer.isRefreshing = false
                errListener.onExchangeFragmentErrListener(this.resources.getString(R.string.nointernetconnection))
                return@setOnClickListener
            }
            LoadMainADV(lang)
        }

        buysaudivalue = v.findViewById(R.id.buysaudivalue)
        sellsaudivalue = v.findViewById(R.id.sellsaudivalue)
        buydollarvalue = v.findViewById(R.id.buydollarvalue)
        selldollarvalue = v.findViewById(R.id.selldollarvalue)
        ExchangeShopTitle = v.findViewById(R.id.ExchangeShopTitle)
        ExchangeModifyDate = v.findViewById(R.id.ExchangeModifyDate)
        ExchangeModifyTime = v.findViewById(R.id.ExchangeModifyTime)

        buysaudilabel = v.findViewById(R.id.buysaudilabel)
        sellsaudilabel = v.findViewById(R.id.sellsaudilabel)
        buydollarlabel = v.findViewById(R.id.buydollarlabel)
        selldollarlabel = v.findViewById(R.id.selldollarlabel)

        swipecontainer.setOnRefreshListener(){
            fetchTimelineAsync(0)
        }
        swipecontainer.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light)
        // Save local last Data
        mPrefs = requireContext().getSharedPreferences("lang", 0) //the lang file
        mEditor = mPrefs.edit()
        cPrefs = requireContext().getSharedPreferences("themecolor", 0)
        cEditor = mPrefs.edit()

        // Written before LoadExchangePrices, which points mPrefs away from the "lang" file.
        mEditor.putString("currentfragmentlang", lang).commit()
        LoadExchangePrices(lang)


        // Get WebView object
        advWebView = v.findViewById(R.id.advWebView)
        advWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        /////////////////////////////////////////////////////////read theme color///////////////////////////////////////////////////
        val themecolor = cPrefs.getInt("themecolor",R.style.AppTheme)
        // The theme id picks one of four stylesheets, and an unknown id uses the default one.
        linkstring = when (themecolor) {
            R.style.AppTheme -> {
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/mobilestyle.css\" />\n"
            }
            R.style.AppBlueTheme -> {
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/mobilestyleb.css\" />\n"
            }
            R.style.AppRedTheme -> {
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/mobilestyler.css\" />\n"
            }
            R.style.AppBlackTheme -> {
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/mobilestylebl.css\" />\n"
            }
            else -> {
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/mobilestyle.css\" />\n"
            }
        }

        // Both shouldOverrideUrlLoading overloads run the same steps. Older systems call the
        // string form and newer ones the request form.
        advWebView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, aUrl: String): Boolean {
                // For an external ad, its own link opens in another app through ACTION_VIEW.
                if (!adv.internal)
                    if (aUrl.contains(adv.navigateUrl)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(aUrl)
                        startActivity(intent)
                        return true
                    }
                var CATEGORY=""
                var CHILD_CATEGORY=""
                var REGION=""
                // Links outside the pages folder have the site prefix, ".aspx" and "pages/<lang>/"
                // removed, then are split on '/'. Four parts are region, category, child category
                // and page; three parts leave the child category empty. For example,
                // "2/food/cafe/mypage.aspx" gives region 2, category food, child cafe and page
                // mypage. Any other count returns false, so the WebView loads the link itself.
                if (!aUrl.contains("townportal.example/pages/")){
                    var li=aUrl.replace("https://www.townportal.example/","").replace(".aspx", "").replace("pages/"+lang+"/","").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (li.size==4) {
                        REGION = li[0]
                        CATEGORY = li[1]
                        CHILD_CATEGORY = li[2]
                        exListener.onExchangeFragmentListener(lang, li[3], CATEGORY, CHILD_CATEGORY, REGION)
                    }else if (li.size==3){
                        REGION = li[0]
                        CATEGORY = li[1]
                        CHILD_CATEGORY = ""
                        exListener.onExchangeFragmentListener(lang, li[2], CATEGORY, CHILD_CATEGORY, REGION)
                    }else
                        return false
                }else{
                    // Links inside the pages folder: three parts are category, child category and
                    // page, two are category and page, and one calls the listener with the
                    // language only. Any other count returns false.
                    var li=aUrl.replace("https://www.townportal.example/pages/"+lang+"/","").replace(".aspx", "").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (li.size==3) {
                        CATEGORY = li[0]
                        CHILD_CATEGORY = li[1]
                        exListener.onExchangeFragmentListener(lang, li[2], CATEGORY, CHILD_CATEGORY)
                    }else if (li.size==2){
                        CATEGORY = li[0]
                        exListener.onExchangeFragmentListener(lang, li[1], CATEGORY)
                    }else if (li.size==1){
                        exListener.onExchangeFragmentListener(lang)
                    }
                    else
                        return false
                }

                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Same parsing as the string form above.
                val aUrl = request.url.toString()
                if (!adv.internal)
                    if (aUrl.contains(adv.navigateUrl)) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(aUrl)
                        startActivity(intent)
                        return true
                    }
                var CATEGORY=""
                var CHILD_CATEGORY=""
                var REGION=""
                if (!aUrl.contains("townportal.example/pages/")){
                    var li=aUrl.replace("https://www.townportal.example/","").replace(".aspx", "").replace("pages/"+lang+"/","").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (li.size==4) {
                        REGION = li[0]
                        CATEGORY = li[1]
                        CHILD_CATEGORY = li[2]
                        exListener.onExchangeFragmentListener(lang, li[3], CATEGORY, CHILD_CATEGORY, REGION)
                    }else if (li.size==3){
                        REGION = li[0]
                        CATEGORY = li[1]
                        CHILD_CATEGORY = ""
                        exListener.onExchangeFragmentListener(lang, li[2], CATEGORY, CHILD_CATEGORY, REGION)
                    }else
                        return false
                }else{
                    var li=aUrl.replace("https://www.townportal.example/pages/"+lang+"/","").replace(".aspx", "").split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (li.size==3) {
                        CATEGORY = li[0]
                        CHILD_CATEGORY = li[1]
                        exListener.onExchangeFragmentListener(lang, li[2], CATEGORY, CHILD_CATEGORY)
                    }else if (li.size==2){
                        CATEGORY = li[0]
                        exListener.onExchangeFragmentListener(lang, li[1], CATEGORY)
                    }else if (li.size==1){
                        exListener.onExchangeFragmentListener(lang)
                    }
                    else
                        return false
                }

                return true
            }




        }

        //To Call Mobile order
        LoadMainADV(lang)

        return v
    }

    fun onButtonPressed(uri: Uri?) {

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnExchangeFragmentListener) {
            exListener = context
            errListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Implemented by the hosting activity to receive navigation requests
     * and error messages from this fragment.
     */
    interface OnExchangeFragmentListener {
        fun onExchangeFragmentListener(langa: String)
        fun onExchangeFragmentListener(langa: String, pagenamea: String, categorya: String)
        fun onExchangeFragmentListener(langa: String, pagenamea: String, categorya: String, chcategorya: String)
        fun onExchangeFragmentListener(lang: String, pagename: String, category: String, childcategory: String, region: String)
        fun onExchangeFragmentErrListener(errMessage: String)
    }

    /**
     * Shows the cached price record. Field 0 is the title for "ar" and field 1 the title
     * otherwise; field 2 is the modified date, fields 3 to 6 the four prices and field 7 the
     * related page. "contactus" in any letter case opens the language-only page. An empty cache,
     * an empty field 7, a bad date or a bad number ends in the catch, which reports
     * exchangereadfailed.
     */
    fun LoadExchangePrices(lang: String) {
        var mydate: Date? = null
        mydate = Calendar.getInstance().time
        // From here on mPrefs is the "todayexchange" file, which CallExchangeTaskK also writes to.
        mPrefs = requireActivity().getSharedPreferences("todayexchange", Context.MODE_PRIVATE)
        try {
            val todayexchange = mPrefs.getString("todayexchange","")!!
            if (todayexchange.isEmpty()) throw NullPointerException()
            val dailyexchange = todayexchange.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // Field 1 is set first, and field 0 replaces it at the end for "ar".
            ExchangeShopTitle.text = dailyexchange[1]
            val rparam=dailyexchange[7]
            if (rparam.isEmpty()) throw Exception("Related Page not specified")
            ExchangeShopTitle.setOnClickListener {
                if ((rparam.lowercase(Locale.getDefault()))=="contactus") {
                    exListener.onExchangeFragmentListener(lang)
                }else
                    exListener.onExchangeFragmentListener(lang, rparam, "money", "exchangeshop")
            }
            // 12-hour pattern with an AM/PM marker; API 23 uses US instead of UK.
            var sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK)
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US)
            }
            var whenModified_Date: Date? = null
            try {
                whenModified_Date = sdf.parse(dailyexchange[2])
            } catch (e: ParseException) {
                // the date stays null, so formatting below ends in the outer catch
            }
            val timeFmt = DateFormat.getTimeInstance()
            val whenModified_Time = timeFmt.format(whenModified_Date)
            // Arabic uses the short date style, other languages the medium one.
            var dateFmt = if (lang=="ar")
                DateFormat.getDateInstance(DateFormat.SHORT)
            else
                DateFormat.getDateInstance(DateFormat.MEDIUM)

            val whenModified_Datef = dateFmt.format(whenModified_Date)
            ExchangeModifyDate.text = whenModified_Datef.toString()
            ExchangeModifyTime.text = whenModified_Time.toString()

            // Formatted for the default locale, so "1234.5678" shows as "1,234.568" in English.
            buysaudivalue.text = DecimalFormat.getInstance().format(dailyexchange[3].toDouble())
            sellsaudivalue.text = DecimalFormat.getInstance().format(dailyexchange[4].toDouble())
            buydollarvalue.text = DecimalFormat.getInstance().format(dailyexchange[5].toDouble())
            selldollarvalue.text = DecimalFormat.getInstance().format(dailyexchange[6].toDouble())
            if (lang=="ar")
                ExchangeShopTitle.text=dailyexchange[0]

        } catch (e2: Exception) {
            swipecontainer.isRefreshing = false
            errListener.onExchangeFragmentErrListener(this.resources.getString(R.string.exchangereadfailed))
        }
    }

    /**
     * page is not used. Besides this price load, the ad task started by LoadMainADV runs
     * CallExchangeTaskK when it finishes.
     */
    fun fetchTimelineAsync(page: Int) {
        if (!DetectConnection.checkInternetConnection(context)) {
            swipecontainer.isRefreshing = false
            errListener.onExchangeFragmentErrListener(this.context!!.resources.getString(R.string.nointernetconnection))
            return
        }
        CallExchangeTaskK()
        LoadMainADV(lang)
    }

    /**
     * Fetches today's record on the IO dispatcher, shows it, and caches it for LoadExchangePrices.
     */
    fun CallExchangeTaskK() {
        lateinit var esl: ExchangeLoader

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                esl = ExchangeLoader()
                swipecontainer.isRefreshing = true
                ExchangeFragment.erslt = "START"
            },
            doInBackground = {
                publishProgress: suspend (Int) -> Unit ->
                try {
                    // join returns at once for a thread that has not started; start then runs the
                    // loader.
                    esl.join()
                    esl.start()
                } catch (e: InterruptedException) {
                    ExchangeFragment.erslt = ""
                }
                // wait until the loader replaces the START marker
                while (true) {
                    // Polls every 5 ms until erslt no longer holds the marker. An interrupted
                    // sleep sets it to an empty string and stops the loop. The one-second delay
                    // after it runs before the post step.
                    if (ExchangeFragment.erslt === "START") {
                        try {
                            Thread.sleep(5)
                        } catch (e: Exception) {
                            ExchangeFragment.erslt = ""
                            break
                        }
                    } else break
                }
                publishProgress(50)
                delay(1000)
                publishProgress(100)
                ExchangeFragment.erslt
            },
            onPostExecute = {
                it ->
                try {
                    // Only an eight-field record is shown and saved. Any other count changes
                    // nothing and only stops the spinner.
                    if (it != null) {
                        val dailyexchange = it.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        if (dailyexchange.size == 8) {
                            if (lang=="ar")
                                ExchangeShopTitle.text=dailyexchange[0]
                            else
                                ExchangeShopTitle.text = dailyexchange[1]
                            buysaudivalue.text = DecimalFormat.getInstance().format(dailyexchange[3].toDouble())
                            sellsaudivalue.text = DecimalFormat.getInstance().format(dailyexchange[4].toDouble())
                            buydollarvalue.text = DecimalFormat.getInstance().format(dailyexchange[5].toDouble())
                            selldollarvalue.text = DecimalFormat.getInstance().format(dailyexchange[6].toDouble())
                            val shoptitle=dailyexchange[7]
                            // An empty related page throws after the prices are shown, so the
                            // record is not saved and exchangeupdatefailed is reported.
                            if (shoptitle.isEmpty()) throw Exception("Related Page not specified")
                            ExchangeShopTitle.setOnClickListener {
                                if ((shoptitle.lowercase(Locale.getDefault()))=="contactus") {
                                    exListener.onExchangeFragmentListener(lang)
                                }else
                                    exListener.onExchangeFragmentListener(lang, shoptitle, "money", "exchangeshop")
                            }

                            var sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK)
                            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                                sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US)
                            }
                            var whenModified_Date: Date? = null
                            try {
                                whenModified_Date = sdf.parse(dailyexchange[2])
                            } catch (e: ParseException) {
                                // the date stays null, so formatting below ends in the outer catch
                            }
                            val timeFmt = DateFormat.getTimeInstance()
                            val whenModified_Time = timeFmt.format(whenModified_Date)
                            var dateFmt = if (lang=="ar")
                                DateFormat.getDateInstance(DateFormat.SHORT)
                            else
                                DateFormat.getDateInstance(DateFormat.MEDIUM)

                            val whenModified_Datef = dateFmt.format(whenModified_Date)

                            ExchangeModifyDate.text = whenModified_Datef.toString()
                            ExchangeModifyTime.text = whenModified_Time.toString()

                            //Save exchange
                            val todays = dailyexchange[0] + "#" + dailyexchange[1] + "#" + dailyexchange[2] +
                                    "#" + dailyexchange[3] + "#" + dailyexchange[4] + "#" + dailyexchange[5] +
                                    "#" + dailyexchange[6] + "#" + dailyexchange[7]
                            // Rebuilt from the same eight fields and committed to mPrefs, which by
                            // now is the "todayexchange" file, so LoadExchangePrices shows it next
                            // time.
                            val editor = mPrefs.edit()
                            editor.putString("todayexchange", todays).commit()
                        }
                    }
                    swipecontainer.isRefreshing = false

                } catch (e2: Exception) {
                    swipecontainer.isRefreshing = false
                    errListener.onExchangeFragmentErrListener(getString(R.string.exchangeupdatefailed))
                }
            },
            onProgressUpdate = {
                    progress: Int ->
            }
        )
    }

    /**
     * Picks which ad slot to request and advances the stored rotation. Offline it shows a built-in
     * placeholder ad and returns without starting any loader or price refresh.
     */
    fun LoadMainADV(lang:String){

        this.advmPrefs = requireContext().getSharedPreferences("mobileorderlabel", Context.MODE_PRIVATE)
        this.advmEditor = advmPrefs.edit()
        // Both values default to "1" when missing, so a first run counts as a language change.
        var emobileorder= this.advmPrefs.getString("emobileorder", 1.toString())
        var mypreviouslang= this.advmPrefs.getString("advprevlang", 1.toString())

        if (!DetectConnection.checkInternetConnection(context)){
            adv = if (lang == "en")
                Advertisement("Show your Advertisement Here","$localimgname/other/ADAnimation3.gif", "https://www.townportal.example/pages/en/contactus.aspx",true)
            else
                Advertisement("اعرض اعلانك هنا","$localimgname/other/ADAnimation2.gif", "https://www.townportal.example/pages/ar/contactus.aspx",true)
        // return here if no internet connection
            advBrowser = ""
            advtitle = adv.title
            advimageurl = adv.imageUrl
            advnavigateurl = adv.navigateUrl
            advWebView.clearCache(true)
            advPageName = adv.pageName
            var isinternal = adv.internal
            var htmlTxt = "<html><head>$linkstring</head><body><div style=\"width:100%;\"> <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n<a href=\"$advnavigateurl\" $advBrowser ><object data=\"$advimageurl\" type=\"image/gif\"><a href=\"$advnavigateurl\" $advBrowser >$advtitle</a></object></a>\n</div></div><div id=\"divadvmbottomcontainer\"></div></div></body></html>\n"
            advWebView.loadDataWithBaseURL("", htmlTxt, "text/html", "utf-8", "homepageadv")
            return}

        if (emobileorder!!.isEmpty()){
            emobileorder=1.toString()
        }
        // The rotation runs from 1 to 4. A language change from a non-empty previous value steps
        // the request back by one, unless it is already 1. Example: stored 3 with a changed
        // language requests 2 and stores 3. The same language with stored 4 requests 4 and stores
        // 1. A stored value that is not a number makes parseInt throw.
        var emborder=Integer.parseInt(emobileorder)
        if (mypreviouslang!=lang){
            if ((!((mypreviouslang!!.isEmpty()))) && (emborder>1)){
                //if lang changed to other then depend in emobileorder value for the adv order
                --emborder
            }
        }
            //set the next mobile order value
            val nextorder = emborder+1
            val storedorder = if (nextorder <=4)
                nextorder
            else
                1
            this.advmEditor.putString("emobileorder", storedorder.toString()).commit()
            this.advmEditor.putString("advprevlang", lang).commit()

        CallADVTaskK(lang, emborder.toString())
    }

    /**
     * Requests one ad for a language and slot, shows it in the WebView, then starts a price load.
     * A null result, a record without five fields, or any exception resets the rotation to 1. Only
     * the exception path skips the price load.
     */
    fun CallADVTaskK(alang:String, amobileorder:String){
        lateinit var advl: AdvInExchangeLoader

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                advl = AdvInExchangeLoader()
                ExchangeFragment.advrslt = "START"
            },
            doInBackground = {
                publishProgress: suspend (Int) -> Unit ->
                try {
                    // Language and slot are set on the loader before it starts.
                    advl.lang=alang
                    advl.mobileorder= amobileorder.toInt()
                    advl.join()
                    advl.start()
                } catch (e: InterruptedException) {
                    ExchangeFragment.advrslt = ""
                }
                // wait until the loader replaces the START marker
                while (true) {
                    // Polls every 5 ms until the loader replaces the marker; an interrupted sleep
                    // ends the loop with an empty string.
                    if (ExchangeFragment.advrslt == "START") {
                        try {
                            Thread.sleep(5)
                        } catch (e: Exception) {
                            ExchangeFragment.advrslt = ""
                            break
                        }
                    } else break
                }
                publishProgress(50)
                delay(1000)
                publishProgress(100)
                ExchangeFragment.advrslt
            },
            onPostExecute = {
                    it ->
                try {
                    if (it == null) {
                        this.advmEditor = this.advmPrefs.edit()
                        this.advmEditor.putString("emobileorder", 1.toString()).commit() //fail to read
                    }

                    if (it != null) {
                        val adver = it.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Five fields: fields 0 to 3 build the Advertisement, and field 4 is the
                        // slot stored for the next request, replacing the value LoadMainADV saved.
                        // Field 3 is true only for "true" in any letter case.
                        if (adver.size == 5) {
                            advWebView.clearCache(true)
                            val advertisement = Advertisement(adver[0],adver[1],adver[2], adver[3].toBoolean())
                            val mobileorder = adver[4].toInt()
                            this.advmEditor.putString("emobileorder", mobileorder.toString()).commit()

                            advnavigateurl=advertisement.navigateUrl
                            advtitle = advertisement.title
                            advimageurl = advertisement.imageUrl
                            advBrowser=""
                            // External ads get target="_blank" on their links; internal ones
                            // record their page name instead.
                            if (!advertisement.internal)
                                advBrowser=" target=\"_blank\" "
                            else
                                advPageName=advertisement.pageName
                            var htmlTxt = "<html><head>$linkstring</head><body><div style=\"width:100%;\"> <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n<a href=\"$advnavigateurl\"$advBrowser ><object data=\"$advimageurl\" type=\"image/gif\"><a href=\"$advnavigateurl\" $advBrowser >$advtitle</a></object></a>\n</div></div><div id=\"divadvmbottomcontainer\"></div></div></body></html>\n"
                            this.adv = advertisement
                            advWebView.loadDataWithBaseURL("", htmlTxt, "text/html", "utf-8", "homepageadv")
                        } else {
                            this.advmEditor = this.advmPrefs.edit()
                            this.advmEditor.putString("emobileorder", 1.toString()).commit()
                            adv = if (lang == "en")
                                Advertisement("Show your Advertisement Here","$localimgname/other/ADAnimation3.gif", "https://www.townportal.example/pages/en/contactus.aspx",true)
                            else
                                Advertisement("اعرض اعلانك هنا","$localimgname/other/ADAnimation2.gif", "https://www.townportal.example/pages/ar/contactus.aspx",true)
                            advBrowser=""
                            advtitle = adv.title
                            advimageurl = adv.imageUrl
                            advnavigateurl = adv.navigateUrl
                            advWebView.clearCache(true)
                            advPageName = adv.pageName
                            var htmlTxt = "<html><head>$linkstring</head><body><div style=\"width:100%;\"> <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n<a href=\"$advnavigateurl\" $advBrowser ><object data=\"$advimageurl\" type=\"image/gif\"><a href=\"$advnavigateurl\" $advBrowser >$advtitle</a></object></a>\n</div></div><div id=\"divadvmbottomcontainer\"></div></div></body></html>\n"

                            advWebView.loadDataWithBaseURL("", htmlTxt, "text/html", "utf-8", "homepageadv")
                        }
                    }
                    // Prices refresh after every ad result that did not throw, including the
                    // placeholder case.
                    CallExchangeTaskK()
                } catch (e2: Exception) {
                    this.advmEditor = this.advmPrefs.edit()
                    this.advmEditor.putString("emobileorder", 1.toString()).commit()//fail to read

                }
            },
            onProgressUpdate = {
                    progress: Int ->
            }
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    companion object {

        var erslt: String? = null
        var advrslt: String = ""
        /**
         * Bundle key of the language argument.
         */
        val ARG_PARAM1 = "Lang"

        @JvmStatic
        fun newInstance(param1: String) =
            ExchangeFragmentK().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
