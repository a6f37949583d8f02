/*
 * HomeActivity runs the portal's home screen. It builds a grid of category links as HTML in
 * memory, loads it into the main WebView, and sends every link click through its own
 * WebViewClient. That client hands mail and map links to intents, and loads other pages into the
 * same view. When the in-memory home page finishes loading, a background thread asks LoadMainADV
 * for the next rotating advertisement and then fills the ad WebView on the UI thread. On other
 * pages the ad and visitor strips are hidden, and deeper .aspx pages show share buttons for the
 * current URL. The language comes from a string resource and picks the labels, the stylesheet and
 * which side each view sits on. The static fields rslt and csprslt are result slots that the load
 * methods poll until they no longer hold the START marker.
 */
package net.selsatix.selsatix.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

/**
 * One activity owns three WebViews: the main content, the advertisement strip and the visit
 * counter. Most of its state lives in fields because the anonymous clients, listeners and threads
 * created in onCreate read and write it long after onCreate returns.
 */
public class HomeActivity extends BaseActivity {

    /**
     * Home page of the website
     */

    private WebView mainWebView , visitsWebView ,advWebView;
    private RelativeLayout relVisitors , advWebViewLayout , visitorsLayout ;

    /**
     * Pbar and txtviewper show the load percentage of the main view. linHeaderProgress is made
     * visible when a page starts and hidden when it finishes, and onProgressChanged only updates
     * the bar while it is visible.
     */
    private TextView visitorsLabel, txtviewper, txtview; ProgressBar Pbar; LinearLayout linHeaderProgress;
    /**
     * domainname is the base of every portal link built here. localimgname is the asset URL prefix
     * for icons and CSS. clang stays "ar" until onCreate reads the resource value, and handleError
     * and CallSearchResults read it again before use.
     */
    private String domainname = "http://www.cityportal.example" , localimgname = "file:///android_asset" , clang = "ar" ;
    /**
     * Holds the lowercased URL of the last page that passed the share check in onPageFinished.
     * Both share buttons read this field when clicked, not when their listeners were attached, so
     * they always share the latest qualifying page.
     */
    private String vwhatsappurl = "";
    /**
     * firsttimeprogress is set back to true whenever onPageStarted shows the progress header. The
     * next progress report below 11 then resets the bar to 0% and clears the flag.
     */
    private boolean commentsselected= false;Boolean firsttimeprogress =true;

    /**
     * Holds the last list built by LoadCSPageList. For any language other than "en", that method
     * returns this field unchanged, which starts as null.
     */
    private ArrayList<CSPage> cspageList = null;
    /**
     * adv is written by the ad thread started in onPageFinished and read by the ad view's click
     * handler. The four strings are the copies used to build the ad HTML, and advBrowser holds
     * either nothing or a target attribute.
     */
    Advertisement adv = null;      private String advBrowser ="",advnavigateurl="",advimageurl = "",advtitle="";
    /**
     * The stylesheet link tag placed in the head of both the home page and the ad page. onCreate
     * sets it, and the Arabic branch swaps it for the Arabic stylesheet, so it must be set before
     * either page is built.
     */
    String linkstring = "";

    /**
     * Shows a fixed error dialog: Arabic text when the current language is "ar", English
     * otherwise. Its only button has a null listener, so pressing it just closes the dialog.
     */
    private void handleError(String str) {
        clang = GetCurrentLanguage();if (clang.equals("ar")) new AlertDialog.Builder(this).setTitle("خطأ!").setMessage("تعذر تنفيذ أحد الاجراءات").setPositiveButton("موافق", null).show();
        else new AlertDialog.Builder(this).setTitle("Error!").setMessage("Something went wrong").setPositiveButton("Ok", null).show();
    }

    /**
     * The language code is read from the string resource currlang, so it follows whichever
     * resource set Android selects. The code compares it only with "ar" and "en".
     */
    private String GetCurrentLanguage() { return getResources().getString(R.string.currlang); }


    /**
     * Blocks the calling thread until the page loader posts a result, so it should not be called
     * on the UI thread. Only "en" triggers a load. It returns null on any exception or when the
     * text result does not have exactly four '#' fields; otherwise it deserializes the result into
     * cspageList and returns it.
     */
    public ArrayList<CSPage> LoadCSPageList(String lang) {
        if(lang.equals("en")) {
            try {
                // The category is fixed to "Library" whatever lang is passed.
                CSPageLoader cspage = new CSPageLoader();   cspage.categoryname = "Library";
                // The marker has to be in place before start(). Otherwise a result left over from
                // an earlier call would end the wait at once.
                CSPageDBOpenHelper.csprslt = "START";  cspage.join();      cspage.start();
                                    // wait until the loader thread replaces the START marker
                                    while(CSPageDBOpenHelper.csprslt == "START") { try{ Thread.sleep(5); }catch (Exception er){ CSPageDBOpenHelper.csprslt = ""; } }
                                    // Copies the result into this class's static csprslt. Both the
                                    // string check and the SoapObject cast below then work on this
                                    // one object, and an interrupt during the wait leaves it as
                                    // "".
                                    csprslt = CSPageDBOpenHelper.csprslt;
                // Only a result that splits into exactly four fields goes on to deserialization.
                // For example "a#b#c#d" passes, while "a#b#c#" splits into three, because split
                // drops trailing empty strings, so the method returns null.
                String str = csprslt.toString();   if (str != null) { String[] stmp = str.split("\\#");
                    // The same object that passed the text check is cast to SoapObject.
                    // Deserialization turns it into CSPage items stored in the field.
                    if(stmp.length == 4){ Deserialization deserialization = new Deserialization();   cspageList = deserialization.SoapDeserializeArray(CSPage.class, (SoapObject) csprslt); }
                    else return null; } }
            catch(Exception er){ csprslt ="" ; return null; } }
        return cspageList;
    }

    /**
     * Advances a 1..20 rotation kept in the private preferences file "mobileorderlabel" under
     * "mobileorder", then asks the loader for that slot's ad. Like LoadCSPageList it blocks while
     * polling, so onPageFinished calls it from its own thread. It returns null whenever no usable
     * ad came back, and the caller then builds a fallback ad.
     */
    public Advertisement LoadMainADV(String lang){
        // Slot 1 is the default when nothing is stored yet. The editor is final because it is used
        // in the catch block as well.
        int advnumber = 1; SharedPreferences mobileorderlabel = getSharedPreferences("mobileorderlabel" , Context.MODE_PRIVATE);
        final SharedPreferences.Editor mobilepref = mobileorderlabel.edit();
        // An empty stored string keeps slot 1 instead of reaching parseInt. With nothing stored,
        // the default "1" gives slot 1.
        try{ String tmp = mobileorderlabel.getString("mobileorder", String.valueOf((advnumber))); if(!tmp.isEmpty())  advnumber = Integer.parseInt(tmp);
            // The next slot is committed before the request is made, so each call moves the
            // rotation on. For example, stored "7" requests slot 7 and stores "8", and stored "20"
            // requests slot 20 and wraps to "1". commit() writes synchronously, which is
            // acceptable on this background thread.
            int nextnumber = advnumber + 1; if(nextnumber > 20) { nextnumber = 1; } mobilepref.putString("mobileorder", String.valueOf(nextnumber)).commit();
                                    // The loader gets the language and the slot read above, not
                                    // the incremented one.
                                    rslt = "START"; Loader load = new Loader(); load.lang = lang; load.mobileorder = advnumber;
                                    // The marker is set before start() so the loop keeps polling
                                    // every 5 ms until rslt holds something else. The caller
                                    // waits here, so onPageFinished calls this off the UI thread.
                                    // An interrupt sets rslt to "" and ends the loop.
                                    load.join(); load.start(); while(rslt == "START") { try{ Thread.sleep(5); }catch (Exception er){ rslt = ""; } }
                                    // Any failure puts the rotation back at slot 1: a null result
                                    // here, a result with fewer than four fields, or any exception,
                                    // including a non-numeric stored value in parseInt.
                                    if (rslt == null) { mobilepref.putString("mobileorder", String.valueOf(1)).commit(); return null; }
                                    // split drops trailing empty fields, so a result ending in "#"
                                    // can come up short of four and take the reset branch below.
                                    String str = rslt.toString();   if (str != null) { String[] stmp = str.split("\\#");
                                        // The first four '#' fields are in the same order as the
                                        // fallback ads in onPageFinished. The service also sends the
                                        // exchange tab's next order as a fifth field, which this
                                        // screen does not need: it keeps its own 1..20 rotation.
                                        // Boolean.parseBoolean gives true only for "true" in any
                                        // case; anything else makes the ad external.
                                        if(stmp.length >= 4) { return new Advertisement(stmp[0],stmp[1],stmp[2],Boolean.parseBoolean(stmp[3])); }
                                        else mobilepref.putString("mobileorder", String.valueOf(1)).commit(); } }
        catch(Exception er){ mobilepref.putString("mobileorder", String.valueOf(1)).commit(); return null; }
        // Reached after a short result has reset the rotation to slot 1. The caller then shows its
        // fallback ad.
        return null;
    }

    /**
     * The whole body runs inside one try. Any exception shows the generic dialog and leaves the
     * screen as far as it got. Order matters: layout first, then views, language, connection
     * check, page build, clients, and finally the counter load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) { try{ super.onCreate(savedInstanceState);
        // Must come before every findViewById below, which would otherwise return null.
        setContentView(R.layout.activity_home);

        // linHeaderVisitors is local but is captured by onPageFinished, which shows it after every
        // page. linHeaderProgress is a field because onPageStarted and onProgressChanged also use
        // it.
        LinearLayout linHeaderVisitors ;       linHeaderProgress = (LinearLayout)findViewById(R.id.linHeaderProgress);
        // The share-button row is final because the main view's client shows and hides it after
        // onCreate has returned.
        final LinearLayout linSOC = (LinearLayout)findViewById(R.id.linSOC);
        final LinearLayout linpageslist = (LinearLayout)findViewById(R.id.linpageslist);
        // Both buttons are captured by the client. Their click listeners are attached each time a
        // qualifying page finishes, not here.
        ImageButton imgbWhats = (ImageButton)findViewById(R.id.imgbWhats), imgbtwitter= (ImageButton)findViewById(R.id.imgbtwitter);

        // This local, not the field of the same name, is the one both WebViewClients hide and
        // show.
        final RelativeLayout advWebViewLayout = (RelativeLayout)findViewById(R.id.advWebViewLayout);

        Pbar = (ProgressBar)findViewById(R.id.pB1) ;    visitsWebView = (WebView)findViewById(R.id.visitsWebView); mainWebView = (WebView)findViewById(R.id.mainWebView);
        advWebView = (WebView)findViewById(R.id.advWebView); visitorsLabel = (TextView)findViewById(R.id.VisitorsLabel); relVisitors = (RelativeLayout)findViewById(R.id.relVisitors);
        visitorsLayout = (RelativeLayout)findViewById(R.id.visitorsLayout); txtview = (TextView)findViewById(R.id.tV1); txtviewper = (TextView)findViewById(R.id.tV2); linHeaderVisitors = (LinearLayout)findViewById(R.id.linHeaderVisitors);

        // English labels are the defaults. The Arabic branch below replaces every one of them
        // before the HTML is built.
        clang = GetCurrentLanguage(); String mosquecategory = "Mosque",libraycategory = "Library",resturantcategory = "Restaurant",
                barbercategory = "Barber" , marketcategory = "Market",transportcategory = "Transportation",schoolcategory = "Schools",fuelcategory = "Fuel Station",
                 trashcategory = "Junkyards", sightseeingcategory = "Sightseeing", pharmacycategory = "pharmacy",govservicecategory = "Government Services",
                 motorshowcategory = "Motorshow",greengrocercategory = "Greengrocer",carrepaircategory = "Car Repair",freshmeatcategory = "Fresh Meat", clothescategory = "Clothes",
                 telecomcategory = "Telecommunication", furniturecategory = "Furniture" , medicalstructurecategory = "Medical Structures",electronicscategory = "Electronics" ,electricalscategory = "Electricals",buildingmaterialscategory = "Building Materials",financialcategory = "Financial Services", bikerepaircategory = "Bike Repair", frozencategory = "Frozen Food", bikescategory = "bikes", funcategory = "Entertainment", equipmentcategory = "Equipment", honeycategory = "Honey", othercategory = "Other Category";
        // txtdir goes into the table's dir attribute and stays "ltr" unless the Arabic branch
        // changes it.
        String txtdir="ltr";  visitorsLabel.setText("Number Of Visits:");

        // English layout puts the visits label at the left and the counter box at the right. These
        // LayoutParams sizes and margins are raw pixels, not dp, so their on-screen size varies
        // with screen density.
        RelativeLayout.LayoutParams parameters = new RelativeLayout.LayoutParams(320, 40);
        parameters.rightMargin = 20; parameters.leftMargin = 100; parameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        visitorsLabel.setLayoutParams(parameters);
        // The counter box mirrors the label: a larger left margin and a smaller right one,
        // anchored to the right edge.
        RelativeLayout.LayoutParams parameterstwo = new RelativeLayout.LayoutParams(220, 40);
        parameterstwo.rightMargin = 100; parameterstwo.leftMargin = 20; parameterstwo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relVisitors.setLayoutParams(parameterstwo);

        linkstring = "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/mobilestyle.css\" />\n";

        // For Arabic every category label is replaced, and the layout below is mirrored: the label
        // is anchored to the right and the counter box to the left.
        if(clang.equals("ar")){ mosquecategory="مسجد"; libraycategory="مكتبه"; resturantcategory="مطعم"; transportcategory="وسائل نقل"; schoolcategory="مدرسه"; fuelcategory="محطة بنزين"; trashcategory="نفايات"; barbercategory = "حلاق";
            sightseeingcategory="سياحه"; pharmacycategory="صيدليات"; marketcategory="تموينات"; greengrocercategory="خضار"; govservicecategory = "خدمات حكوميه"; motorshowcategory = "معرض سيارات";
            carrepaircategory = "إصلاح سيارات"; freshmeatcategory="لحم طازج"; clothescategory="ملابس"; telecomcategory="اتصالات"; furniturecategory="أثاث"; medicalstructurecategory="منشآت طبية"; electronicscategory="الكترونيات"; electricalscategory="كهربائيات"; buildingmaterialscategory="مواد بناء";
            financialcategory="خدمات ماليه"; bikerepaircategory="اصلاح دراجات" ; bikescategory="دراجات" ; frozencategory="أغذيه مجمده"; funcategory="ترفيه"; equipmentcategory="معدات"; honeycategory="عسل" ; othercategory="فئات أخرى";

            // Switches the visits label and the loading text to Arabic and makes the category
            // table run right to left.
            visitorsLabel.setText("عدد الزيارات:"); txtview.setText("  جار التحميل،الرجاء الانتظار..."); txtdir="rtl";
            // Same 320x40 and 220x40 sizes as the English layout, with the margins swapped to
            // match the mirrored anchors.
            RelativeLayout.LayoutParams parameterst = new RelativeLayout.LayoutParams(320, 40); parameterst.rightMargin = 100; parameterst.leftMargin = 20;
            parameterst.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE); visitorsLabel.setLayoutParams(parameterst);
            RelativeLayout.LayoutParams parameterstwot = new RelativeLayout.LayoutParams(220, 40); parameterstwot.rightMargin = 20; parameterstwot.leftMargin = 100;
            parameterstwot.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE); relVisitors.setLayoutParams(parameterstwot);

            // The Arabic stylesheet replaces the English link tag, and the ad page built later
            // reuses it.
            linkstring = "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + localimgname + "/css/armobilestyle.css\" />\n";
        }
        // With no connection, the error screen is started with CLEAR_TOP, this activity finishes,
        // and onCreate returns before any WebView is loaded or given a client.
        if(!DetectConnection.checkInternetConnection(this))
        { Intent intent = new Intent(HomeActivity.this, ErrorActivity.class);  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  startActivity(intent); finish(); return;}

        // Each category links from both its icon and its label to
        // domainname/pages/<clang>/<name>.aspx. The path segment is written as "pages" or "Pages"
        // from link to link. Clicks go through shouldOverrideUrlLoading, which lowercases them for its checks
        // and for the mail and maps intents, but loads pages as written.
        // Icons load from the app's assets. txtdir sets the table direction, so Arabic cells run
        // right to left.
        String homepagedata = "<html>\n<head>\n" +
                linkstring +
                "</head>\n" +
                "<body>\n" +
                "<div id=\"wrapper\"><div id=\"HeaderContainer\"></div>\n" +
                "<div id=\"divonecolsurr\">\n" +
                "<div id=\"divonecolleft\">\n" +
                "<div class=\"categoriessection\">\n " +
                "<div id=\"centeringcategories\">\n " +
                "<table dir=\"" + txtdir + "\" cellspacing=\"0\" style=\"border-collapse:collapse;\">\n" +
                "<tr>\n" +
                "<td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/mosques.aspx\"><img  src=\""+ localimgname +"/categories/categories_mosques.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/pages/"+ clang +"/mosques.aspx\">"+ mosquecategory +"</a></div>\n " +
                "</div>\n " +
                "</td><td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/government.aspx\"><img src=\""+ localimgname +"/categories/categories_government.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/pages/"+ clang +"/government.aspx\">"+ govservicecategory +"</a></div>\n " +
                "</div>\n " +
                "</td><td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/Sightseeing.aspx\"><img  src=\""+ localimgname +"/categories/categories_sightseeing.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a href=\""+ domainname +"/pages/"+ clang +"/Sightseeing.aspx\">"+ sightseeingcategory +"</a></div>\n " +
                "</div>\n " +
                "</td>\n</tr>" +
                "<tr>\n" +
                "<td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/schools.aspx\"><img src=\""+ localimgname +"/categories/categories_school.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/pages/"+ clang +"/schools.aspx\">"+ schoolcategory +"</a></div>\n " +
                "</div>\n " +
                "</td><td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/medicalstructures.aspx\"><img src=\""+ localimgname +"/categories/categories_hospital.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a href=\""+ domainname +"/pages/"+ clang +"/medicalstructures.aspx\">"+ medicalstructurecategory +"</a></div>\n " +
                "</div>\n " +
                "</td><td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a href=\""+ domainname +"/pages/"+ clang +"/pharmacies.aspx\"><img src=\""+ localimgname +"/categories/categories_pharmacy.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/pages/"+ clang +"/pharmacies.aspx\">"+ pharmacycategory +"</a></div>\n " +
                "</div>\n " +
                "</td></tr>" +
                "<tr>\n" +
                "<td>\n " +
                "<div class=\"divCategoryItem\">\n " +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/fuel.aspx\"><img  src=\""+ localimgname +"/categories/categories_fuel.png\" /></a>\n " +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/pages/"+ clang +"/fuel.aspx\">"+ fuelcategory +"</a></div>\n " +
                "</div>\n " +
                "</td>" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/pages/"+ clang +"/junkyards.aspx\"><img src=\""+ localimgname +"/categories/categories_garbage.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/pages/"+ clang +"/junkyards.aspx\">"+ trashcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/transportation.aspx\"><img  src=\""+ localimgname +"/categories/categories_transportation.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/transportation.aspx\">"+ transportcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>\n" +
                "<tr>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/market.aspx\"><img  src=\""+ localimgname +"/categories/categories_market.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/market.aspx\">"+ marketcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/motorshow.aspx\"><img  src=\""+ localimgname +"/categories/categories_motorshow.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/motorshow.aspx\">"+ motorshowcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/carrepair.aspx\"><img  src=\""+ localimgname +"/categories/categories_carrepair.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/carrepair.aspx\">"+ carrepaircategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/resturant.aspx\"><img  src=\""+ localimgname +"/categories/categories_resturant.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/resturant.aspx\">"+ resturantcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/freshmeat.aspx\"><img  src=\""+ localimgname +"/categories/categories_freshmeat.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/freshmeat.aspx\">"+ freshmeatcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/frozenfood.aspx\"><img  src=\""+ localimgname +"/categories/categories_frozen.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/frozenfood.aspx\">"+ frozencategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/greengrocer.aspx\"><img  src=\""+ localimgname +"/categories/categories_greengrocer.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/greengrocer.aspx\">"+ greengrocercategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/barber.aspx\"><img  src=\""+ localimgname +"/categories/categories_barber.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/barber.aspx\">"+ barbercategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/library.aspx\"><img  src=\""+ localimgname +"/categories/categories_library.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/library.aspx\">"+ libraycategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/clothes.aspx\"><img  src=\""+ localimgname +"/categories/categories_clothes.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/clothes.aspx\">"+ clothescategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/furniture.aspx\"><img  src=\""+ localimgname +"/categories/categories_furniture.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/furniture.aspx\">"+ furniturecategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/entertainment.aspx\"><img  src=\""+ localimgname +"/categories/categories_entertainment.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/entertainment.aspx\">"+ funcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/money.aspx\"><img  src=\""+ localimgname +"/categories/categories_money.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/money.aspx\">"+ financialcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/telecommunication.aspx\"><img  src=\""+ localimgname +"/categories/categories_telecommunication.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/telecommunication.aspx\">"+ telecomcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/electronics.aspx\"><img  src=\""+ localimgname +"/categories/categories_electronics.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/electronics.aspx\">"+ electronicscategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr><td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/electricals.aspx\"><img  src=\""+ localimgname +"/categories/categories_electricals.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/electricals.aspx\">"+ electricalscategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/bikes.aspx\"><img  src=\""+ localimgname +"/categories/categories_bikes.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/bikes.aspx\">"+ bikescategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/bikerepair.aspx\"><img  src=\""+ localimgname +"/categories/categories_bikerepair.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/bikerepair.aspx\">"+ bikerepaircategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr><td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/buildingmaterials.aspx\"><img  src=\""+ localimgname +"/categories/categories_buildingmaterials.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/buildingmaterials.aspx\">"+ buildingmaterialscategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/equipment.aspx\"><img  src=\""+ localimgname +"/categories/categories_equipment.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/equipment.aspx\">"+ equipmentcategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "<td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/honey.aspx\"><img  src=\""+ localimgname +"/categories/categories_honey.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/honey.aspx\">"+ honeycategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>" +
                "<tr><td>\n" +
                "<div class=\"divCategoryItem\">\n" +
                "<div id=\"btnCategorySection\" class=\"btnGeneral\">\n" +
                "<a  href=\""+ domainname +"/Pages/"+ clang +"/othercategory.aspx\"><img  src=\""+ localimgname +"/categories/categories_others.png\" /></a>\n" +
                "</div>\n" +
                "<div id=\"lnkCategorySection\"><a  href=\""+ domainname +"/Pages/"+ clang +"/othercategory.aspx\">"+ othercategory +"</a></div>\n" +
                "</div>\n" +
                "</td>\n" +
                "</tr>\n" +
                "</table> \n " +
                "</div>\n " +
                "</div> \n" +
                "               </div>\n" +
                "</div>\n" +
                "<div id=\"FooterContainer\"></div>\n" +
                "</div>\n" +
                " </body>\n" +
                "</html>\n";

        // All three WebViews render on hardware layers.
        mainWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null); advWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        visitsWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // The share row and the pages list start hidden. onPageFinished shows the share row only
        // for pages that pass its URL check.
        linSOC.setVisibility(View.GONE); linpageslist.setVisibility(View.GONE);

        // The page is built from the in-memory string with an empty base URL and the history URL
        // "homepage". The code relies on getUrl() reporting "homepage" for this page:
        // onPageFinished uses it to decide on loading the ad, and action_home uses it to skip
        // rebuilding.
        mainWebView.clearCache(true); mainWebView.loadDataWithBaseURL("", homepagedata, "text/html", "utf-8", "homepage");

        // Clicks inside the ad page go to one of two places. When the ad is external and the URL
        // contains its navigate URL, they go to an outside viewer through ACTION_VIEW. Anything
        // else loads into the main view, with the visitor and ad strips hidden. adv is assigned
        // before the ad page is loaded, so it is set by the time a click arrives.
        advWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!adv.getInternal()) {
                    if (url.contains(adv.getNavigateUrl())) { Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); startActivity(intent); return true; } }
                                            mainWebView.loadUrl(url); visitorsLayout.setVisibility(View.GONE);
                                            advWebViewLayout.setVisibility(View.GONE); return true;
            } });

        // Handles every navigation started from a page in the main view, plus its start and finish
        // events, which drive the progress header, the ad and the share row.
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A lowercased copy of the URL is used for every check and for the mail and maps
                // intents (Android matches intent schemes case-sensitively). Pages load as written.
                String lurl = url.toLowerCase();if (lurl.startsWith("mailto:")) { Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(lurl));
                    startActivity(intent); return true; }
                else if (url != null && lurl.startsWith("geo:")) { view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(lurl))); return true; }
                else { if(!DetectConnection.checkInternetConnection(view.getContext()))
                { Intent intent = new Intent(HomeActivity.this, ErrorActivity.class);  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  startActivity(intent); finish(); }
                else { visitorsLayout.setVisibility(View.GONE); advWebViewLayout.setVisibility(View.GONE);   if(lurl.endsWith("prayertimes.aspx") || lurl.endsWith("sexchangeprices.aspx")){ view.clearCache(true); } view.loadUrl(url); }
                    // Every branch returns true, so the WebView never navigates on its own.
                    // Allowed pages are loaded explicitly above, after the visitor and ad strips
                    // are hidden. The cache is cleared first for the prayer-times and exchange
                    // pages, so those two are not served from cache.
                    return true; } }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) { if (linHeaderProgress.getVisibility() != View.VISIBLE) { linHeaderProgress.setVisibility(View.VISIBLE); Pbar.setProgress(0); txtviewper.setText("0%");firsttimeprogress = true; } }
            @Override
            public void onPageFinished(WebView view, String url) { if (view.getUrl().equals("homepage")) { new Thread(new Runnable() { @Override public void run() { try { advBrowser = ""; adv = LoadMainADV(clang);
                                            // A null result from LoadMainADV is replaced by a
                                            // language-specific internal house ad, so adv is never
                                            // null when the finally block reads it. The catch
                                            // block below builds the same fallback.
                                            if (adv == null) { if (clang.equals("en")) { adv = new Advertisement("Show your Advertisement Here" , "http://www.cityportal.example/HomeADS/ADPicLib1/ADAnimation3.gif" ,"http://www.cityportal.example/pages/en/contactus.aspx" ,true); }
                                                else { adv = new Advertisement("اعرض اعلانك هنا" , "http://www.cityportal.example/HomeADS/ArADPicLib1/ADAnimation2.gif" ,"http://www.cityportal.example/pages/ar/contactus.aspx" , true); } }
                                            // advBrowser is cleared on each load, so only an
                                            // external ad gets the target.
                                            if (!adv.getInternal()) { advBrowser = " target=\"_blank\" "; }
                } catch (Exception er) { if (clang.equals("en")) { adv = new Advertisement("Show your Advertisement Here" , "http://www.cityportal.example/HomeADS/ADPicLib1/ADAnimation3.gif" ,"http://www.cityportal.example/pages/en/contactus.aspx" ,true); }
                                            else { adv = new Advertisement("اعرض اعلانك هنا" , "http://www.cityportal.example/HomeADS/ArADPicLib1/ADAnimation2.gif" ,"http://www.cityportal.example/pages/ar/contactus.aspx" , true); }
                } finally { advnavigateurl = adv.getNavigateUrl(); advtitle = adv.getTitle(); advimageurl = adv.getImageUrl();
                                            // Built in finally so an ad page is shown even when
                                            // loading threw. Each value from the service goes
                                            // through TextUtils.htmlEncode, so quotes or angle
                                            // brackets in it cannot end the href, alt or src
                                            // attribute early.
                                            String advdata = "<html><head>" +
                                                    linkstring +
                                                    "</head><body style=\"background: #e7c38c;\"><div style=\"width:100%;\">" +
                                                    " <div id=\"divmAdvertisement\"><div id=\"divadvmmiddlecontainer\">\n" +
                                                    "<a href=\""+ TextUtils.htmlEncode(advnavigateurl) +"\""+ advBrowser +" ><img alt=\""+ TextUtils.htmlEncode(advtitle) +"\" src=\""+ TextUtils.htmlEncode(advimageurl) +"\"></a>\n" +
                                                    "</div></div>" +
                                                    "<div id=\"divadvmbottomcontainer\"></div>" +
                                                    "</div></body></html>\n";
                                            // LoadMainADV waits for the service, so this runs on a thread of its
                                            // own and only the views are set on the UI thread, while the home
                                            // page is still the one shown.
                                            runOnUiThread(new Runnable() { @Override public void run() { if (view.getUrl().equals("homepage")) { advWebView.loadDataWithBaseURL("", advdata, "text/html", "utf-8", "homepageadv");  advWebViewLayout.setVisibility(View.VISIBLE); } } }); } } }).start(); }
            else {  advWebViewLayout.setVisibility(View.GONE); }   linHeaderVisitors.setVisibility(View.VISIBLE); linHeaderProgress.setVisibility(View.GONE);
                                            // The URL is lowercased for the checks below and kept
                                            // in that form for sharing. Universal access from file
                                            // URLs is turned off on the view after every finished
                                            // page.
                                            url = url.toLowerCase(); view.getSettings().setAllowUniversalAccessFromFileURLs(false); view.setVisibility(View.VISIBLE);
                                            String enpagedomain = domainname + "/pages/en/";
                                            if (url.lastIndexOf("/") > enpagedomain.lastIndexOf("/") && url.endsWith(".aspx") && !url.endsWith(".jpg") && !url.endsWith(".gif") && !url.endsWith(".jpeg")) {
                                                // Both listeners are attached again on each
                                                // qualifying page, each replacing the last, and
                                                // vwhatsappurl is updated at the same time.
                                                vwhatsappurl = url; linSOC.setVisibility(View.VISIBLE);
                                                imgbWhats.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        final PackageManager packageManager = getPackageManager();
                                                        Intent i = new Intent(Intent.ACTION_SEND);
                                                        try {
                                                            i.setType("text/plain");
                                                            // A blank URL is sent as the literal text "EMPTY"
                                                            // rather than an empty message.
                                                            String text = vwhatsappurl.isEmpty() ? "EMPTY" : vwhatsappurl;
                                                            // throws NameNotFoundException when WhatsApp is not installed
                                                            packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA); i.setPackage("com.whatsapp");
                                                            i.putExtra(Intent.EXTRA_TEXT, text);
                                                            startActivity(Intent.createChooser(i, "Share with"));
                                                        } catch (PackageManager.NameNotFoundException e) {
                                                            // When the package is not installed, the generic
                                                            // error dialog is shown; the argument text here is
                                                            // not part of what it displays.
                                                            handleError("whatsapp not installed");
                                                        }
                                                    }
                                                });
                                                imgbtwitter.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
                                                   // The page URL goes into both the url and the text
                                                   // parameters as is, and the intent opens in whatever
                                                   // app handles the link.
                                                   String tweetUrl = "http://www.twitter.com/intent/tweet?url="+ vwhatsappurl +"&text="+ vwhatsappurl ;
                                                    Intent intent = new Intent(Intent.ACTION_VIEW); intent.setData(Uri.parse(tweetUrl)); startActivity(intent); } });
                                            }   else {linSOC.setVisibility(View.GONE); }  }  });

        // The first report below 11 after a page start shows 0% and clears the flag. Later reports
        // below 100 update the bar while the header is visible. For example, 5 then 40 shows 0%
        // and then 40%. The value 100 is never shown, because onPageFinished hides the header.
        mainWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (firsttimeprogress && progress < 11) {  txtviewper.setText("0%"); Pbar.setProgress(0); firsttimeprogress = false; return; }
                if (progress < 100 && linHeaderProgress.getVisibility() == View.VISIBLE){ Pbar.setProgress(progress); txtviewper.setText("" + progress + "%"); } } });

        // The visit counter page loads once per onCreate into its own WebView and is not reloaded
        // on later navigation.
        visitsWebView.loadUrl("http://counter1.freecounter.ovh/private/freecounterstat.php?c=YOUR_COUNTER_ID");

    } catch (Exception er) { handleError(er.getMessage()); }
    }

    /**
     * Adds nothing to the default handling and passes the result to the superclass.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data); }

    /**
     * Reads the language again and builds the search URL with the query encoded by Uri.encode, so
     * "fresh meat" becomes "fresh%20meat". The result loads in the main view with the visitors
     * strip hidden.
     */
    @Override protected void CallSearchResults(String strsearch) { clang = GetCurrentLanguage(); String searchdomain = domainname + "/pages/" + clang + "/searchresult.aspx?k=" + Uri.encode(strsearch); mainWebView.loadUrl(searchdomain); visitorsLayout.setVisibility(View.GONE); }

    @Override public boolean onOptionsItemSelected(MenuItem item) { switch (item.getItemId()) {
            // When the current history index is 1, the entry behind it is the in-memory home page.
            // In that case the activity is recreated instead of going back to that entry, so the
            // home page is rebuilt and its ad fetched again. With nothing to go back to, the item
            // is consumed and nothing happens.
            case R.id.action_up:  if (mainWebView.canGoBack()){ if(mainWebView.copyBackForwardList().getCurrentIndex() == 1){ recreate(); } else{ mainWebView.goBack(); } } return true;
            // Does nothing when the main view already reports the home page. Otherwise recreate()
            // runs onCreate again, which rebuilds the home page and rereads the language.
            case R.id.action_home:  if (mainWebView.getUrl().startsWith("homepage")) { return true; }  recreate(); return true;
            // Loads the language's prayer-times page directly into the main view and hides the
            // visitors strip. onPageFinished hides the ad strip for it like any other page.
            case R.id.action_prayers: String prayertimesdomain = domainname +"/Pages/" + clang + "/prayertimes.aspx"; mainWebView.loadUrl(prayertimesdomain); visitorsLayout.setVisibility(View.GONE); return true;
            // Same as the prayer item, but for the exchange-prices page.
            case R.id.action_exchangers: String sexchangedomain = domainname +"/Pages/" + clang + "/sexchangeprices.aspx"; mainWebView.loadUrl(sexchangedomain); visitorsLayout.setVisibility(View.GONE); return true; }
        // Any other item goes to the superclass handler.
        return super.onOptionsItemSelected(item); }

    /**
     * Inflates the browsing menu whose items are handled in onOptionsItemSelected.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) { getMenuInflater().inflate(R.menu.browsingmenu, menu); return super.onCreateOptionsMenu(menu); }

    /**
     * rslt is the slot LoadMainADV polls. It is static, so it is shared by every instance of this
     * activity, and a second waiting call would see the same value.
     */
    public static String rslt="",cspageDB_Fill = "";
    /**
     * Typed as Object because LoadCSPageList uses it both as text (toString) and as a SoapObject
     * for deserialization.
     */
    public static Object csprslt;
}
