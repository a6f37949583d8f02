package net.selsatix.selsatix.net;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.tabs.TabLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RHomeActivity extends AppCompatActivity
        implements QiblaFragment.OnQiblaFragmentListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
        SMapFragment.OnSMapFragmentErrListener,
        ADVPagerAdapter.OnADVPagerAdapterErrListener,
        ADVPagerAdapter.OnADVPagerAdapterListener,
        PrayersFragment.OnPrayersFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKZoomListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener,
        TransportCategoriesFragment.OnTransportCategoriesFragmentListener,
        SightseeingFragment.OnSightseeingFragmentListener,
        RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener,
        MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener,
        MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener,
        FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener,
        EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener,
        CommunicationsFragment.OnCommunicationsFragmentListener,
        BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener,
        EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener,
        ExchangeFragment.OnExchangeFragmentListener,
        ClothesCategoriesFragment.OnClothesCategoriesFragmentListener,
        ComputerCategoriesFragment.OnComputerCategoriesFragmentListener,
        OtherCategoriesFragment.OnOtherCategoriesFragmentListener,
        CategoriesFragment.OnCategoriesFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
        DetailsRFragmentK.OnFragmentSMapListener,
        DetailsRFragmentK.OnFragmentDeliveryListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        RequestFragment.OnItemsRFragmentErListener,
        RequestFragment.OnSMSVLDListener,
        MyRequestsFragment.OnMyRequestsFragmentErrListener,

        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,

        CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener{


    public SharedPreferences prPrefs;
    public SharedPreferences.Editor prEditor;
    public SharedPreferences cPrefs;
    String lango = "";

    // A time of day as built by Convertto24Time, with hours 0 to 23.
    class Time24O{
        private int hours;
        private int minutes;
        Time24O(int hours,int minutes){
            this.minutes = minutes;
            this.hours = hours;
        }
        public int getHours(){
            return this.hours;
        }
        public int getMinutes(){
            return this.minutes;
        }
    }

    public void setLocale(String lang){

    }

    // Returns the next prayer as "time;name", for example "4:21 AM;fajer", or "" when no check
    // matches. Entries must look like "h:mm SUFFIX", and index 1 is not used. Checks run in day
    // order and the first match wins, so reordering them changes the result. Each match also
    // stores "isfajer".
    private String alarmTime(String[] strGPT) {
        String strfajerTime,strdohorTime,straserTime,strmagrebTime,strishaTime;
        strfajerTime = strGPT[0];strdohorTime = strGPT[2];straserTime = strGPT[3];strmagrebTime = strGPT[4];strishaTime = strGPT[5];
        Calendar now = Calendar.getInstance();
        now.setTime(Calendar.getInstance().getTime());
        int hour = now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        String AmPm = "";
        int ampm = now.get(Calendar.AM_PM);
        if (ampm>0) {
            AmPm = "PM";
        }else{
            AmPm = "AM";
        }
        // Isha is parsed before the others because every canbealarm call needs it to tell whether
        // an AM prayer belongs to tomorrow.
        String ishaTimeH = strishaTime.substring(0, strishaTime.indexOf(":"));
        int ishaH = Integer.parseInt(ishaTimeH);
        String ishaTimeM = strishaTime.substring(strishaTime.indexOf(":") + 1,strishaTime.indexOf(" "));
        int ishaM = Integer.parseInt(ishaTimeM);

        String fajerTimeH = strfajerTime.substring(0, strfajerTime.indexOf(":"));
        int fajerH = Integer.parseInt(fajerTimeH);
        String fajerTimeM = strfajerTime.substring(strfajerTime.indexOf(":") + 1,strfajerTime.indexOf(" "));
        int fajerM = Integer.parseInt(fajerTimeM);
        String AmPmF = strfajerTime.substring(strfajerTime.indexOf(" ") + 1);
        // For Arabic, "ص" means AM and any other suffix is read as PM. Other languages must
        // already carry "AM" or "PM".
        if(lango.equals("ar")){
            if (AmPmF.equals("ص")) {
                AmPmF = "AM";
            }else{
                AmPmF = "PM";
            }
        }
        if(canbealarm(hour,minute,AmPm,fajerH,fajerM,AmPmF,ishaH,ishaM)){
            String isfajer = "true";
            prEditor.putString("isfajer",isfajer).commit();
            // This must be read after canbealarm, which has just stored tomorrow's fajer if the
            // time is past isha. Empty means today's fajer is still ahead.
            String fjr = prPrefs.getString("nextdayfajer","");
            if(!fjr.isEmpty()){
                strfajerTime = fjr;
            }
            strfajerTime += ";fajer";
            return strfajerTime;
        }


        String dohorTimeH = strdohorTime.substring(0, strdohorTime.indexOf(":"));
        int dohorH = Integer.parseInt(dohorTimeH);
        String dohorTimeM = strdohorTime.substring(strdohorTime.indexOf(":") + 1,strdohorTime.indexOf(" "));
        int dohorM = Integer.parseInt(dohorTimeM);
        String AmPmDO = strdohorTime.substring(strdohorTime.indexOf(" ") + 1);
        if(lango.equals("ar")){
            if (AmPmDO.equals("ص")) {
                AmPmDO = "AM";
            }else{
                AmPmDO = "PM";
            }
        }
        if(canbealarm(hour,minute,AmPm,dohorH,dohorM,AmPmDO,ishaH,ishaM)){
            String isfajer = "false";
            prEditor.putString("isfajer",isfajer).commit();
            return strdohorTime+";dohor";
        }



        String aserTimeH = straserTime.substring(0, straserTime.indexOf(":"));
        int aserH = Integer.parseInt(aserTimeH);
        String aserTimeM = straserTime.substring(straserTime.indexOf(":") + 1,straserTime.indexOf(" "));
        int aserM = Integer.parseInt(aserTimeM);
        String AmPmASR = straserTime.substring(straserTime.indexOf(" ") + 1);
        if(lango.equals("ar")){
            if (AmPmASR.equals("ص")) {
                AmPmASR = "AM";
            }else{
                AmPmASR = "PM";
            }
        }
        if(canbealarm(hour,minute,AmPm,aserH,aserM,AmPmASR,ishaH,ishaM)){
            String isfajer = "false";
            prEditor.putString("isfajer",isfajer).commit();
            return straserTime+";aser";
        }


        String magrebTimeH = strmagrebTime.substring(0, strmagrebTime.indexOf(":"));
        int magrebH = Integer.parseInt(magrebTimeH);
        String magrebTimeM = strmagrebTime.substring(strmagrebTime.indexOf(":") + 1,strmagrebTime.indexOf(" "));
        int magrebM = Integer.parseInt(magrebTimeM);
        String AmPmMGRP = strmagrebTime.substring(strmagrebTime.indexOf(" ") + 1);
        if(lango.equals("ar")){
            if (AmPmMGRP.equals("ص")) {
                AmPmMGRP = "AM";
            }else{
                AmPmMGRP = "PM";
            }
        }
        if(canbealarm(hour,minute,AmPm,magrebH,magrebM,AmPmMGRP,ishaH,ishaM)){
            String isfajer = "false";
            prEditor.putString("isfajer",isfajer).commit();
            return strmagrebTime+";magreb";
        }


        String AmPmISH = strishaTime.substring(strishaTime.indexOf(" ") + 1);
        if(lango.equals("ar")){
            if (AmPmISH.equals("ص")) {
                AmPmISH = "AM";
            }else{
                AmPmISH = "PM";
            }
        }
        if(canbealarm(hour,minute,AmPm,ishaH,ishaM,AmPmISH,ishaH,ishaM)){
            String isfajer = "false";
            prEditor.putString("isfajer",isfajer).commit();
            return strishaTime+";isha";
        }

        return "";
    }

    // Decides whether the prayer at hourP:minuteP in half AmPmP is the one to alert for next,
    // given the current 12-hour time. Every call overwrites the "nextdayfajer" preference, so only
    // the value written by the latest call survives.
    private boolean canbealarm(int hour, int minute, String AmPm, int hourP, int minuteP, String AmPmP,
                               int hourI, int minuteI) {
        String cant = "";

        // A PM prayer is always still ahead while it is AM. For example, at 9:40 AM, dohor at
        // 12:05 PM qualifies.
        if(AmPmP.equals("PM") && AmPm.equals("AM")){
            prEditor.putString("nextdayfajer",cant).commit();
            return true;
        }
        // An AM prayer seen from the afternoon is due only once isha (hourI:minuteI) has passed.
        // It then belongs to tomorrow, so tomorrow's fajer is computed and stored.
        if(AmPmP.equals("AM") && AmPm.equals("PM") && (hour>hourI || hour == hourI)){
            if(hour != hourI){
                String res = getnextdayfajer();
                prEditor.putString("nextdayfajer",res).commit();
                return true;
            }else{
                // Within isha's hour the minute decides, inclusively: at 8:15 PM with isha at
                // 8:15, isha already counts as passed.
                if(minute >= minuteI){
                    String res = getnextdayfajer();
                    prEditor.putString("nextdayfajer",res).commit();
                    return true;
                }else{
                    prEditor.putString("nextdayfajer",cant).commit();
                    return false;
                }
            }
        }

        // Same half of the day: 12 is folded to 0 so both sides run 0 to 11, matching
        // Calendar.HOUR. For example, dohor at 12:05 PM becomes 0:05, so at 1:30 PM it counts as
        // passed.
        prEditor.putString("nextdayfajer",cant).commit();
        if (AmPmP.equals(AmPm)) {
            if(hourP == 12){
                hourP = 0;
            }
            if(hour == 12){
                hour = 0;
            }
            if (hour>hourP){
                return false;
            }else if(hour<hourP){
                return true;
            }else if(hour == hourP){
                // Equal hour and minute returns false, so a prayer counts as passed from its exact
                // minute.
                if(minute<minuteP){
                    return true;
                }
            }
        }

        return false;
    }



    // Computes tomorrow's fajer from fixed coordinates and a fixed offset of 3 rather than the
    // device location or zone. Only the first element of the result is returned.
    private String getnextdayfajer() {
        PrayerTimeCalculations pt = new PrayerTimeCalculations();
        if (lango.equals("ar")) {
            pt.setCurrentLang("ar");
        }else{
            pt.setCurrentLang("en");
        }
        int timeZone = 3;
        int calcMethod = 6;
        int asrMethod = 0;
        int hourFormat = 1;
        int dhuhrMinutes = 2;
        int maghribMinutes = 1;
        String[] strGPT;
        Calendar now = Calendar.getInstance();
        now.setTime(Calendar.getInstance().getTime());
        now.add(Calendar.DATE,+1);
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        int month = now.get(Calendar.MONTH)+1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        now.getTimeZone().getRawOffset();
        pt.setCalcMethod(calcMethod);
        pt.setTimeFormats(hourFormat);
        pt.setAsrMethod(asrMethod);
        pt.setDhuhrMinutes(dhuhrMinutes);
        pt.setMaghribMinutes(maghribMinutes);
        if(month>12){
            month = 1;
        }
        double latd = 15.9433;
        double lond = 48.7933;
        strGPT = pt.getDatePrayerTimes(year,month,day,latd,lond,timeZone);
        return strGPT[0];
    }

    // Throws on an empty string.
    private String capitalize(String s) {
        return s.substring(0,1).toUpperCase() + s.substring(1);
    }
    // Pads to two digits: 5 gives "05" and 12 gives "12". Negative values come out as, for
    // example, "0-3".
    public String twoDigitsFormat(int n) {
        return (n<10) ?
                String.format("%d",0)+String.format("%d",n) :
                String.format("%d",n) + "";
    }

    // Turns a stored "H:M" into "H:MM" plus a half-day suffix. For example, ("4:5", 'f') gives
    // "4:05 AM", or "4:05 ص" in Arabic. Throws if the colon is missing or either part is not a
    // number.
    private String addprsuffix(String propertyValue, char prm) {
        String res;
        String pVM = "";
        String pVH = propertyValue.substring(0, propertyValue.indexOf(":"));
        int pvh = Integer.parseInt(pVH);
        String pvm = propertyValue.substring(propertyValue.indexOf(":") + 1, propertyValue.length());
        int pVm = Integer.parseInt(pvm);
        String pvH = String.format("%d", pvh);
        pVM = twoDigitsFormat(pVm);
        // Only 'd' picks the suffix from the hour: 11:58 gets AM and 12:05 gets PM. 's' and 'f'
        // always get AM, and every other code always gets PM. The hour itself is kept as given.
        if (prm == 'd'){
            if(lango.equals("ar")){
                if (pvh < 12) {
                    res = pvH + ":" + pVM + " ص";
                }else{
                    res = pvH + ":" + pVM + " م";
                }
            }else{
                if (pvh < 12) {
                    res = pvH + ":" + pVM + " AM";
                }else{
                    res = pvH + ":" + pVM + " PM";
                }
            }
        }else if (prm == 's' || prm == 'f') {
            if(lango.equals("ar")){
                res = pvH + ":" + pVM + " ص";
            }else{
                res = pvH + ":" + pVM + " AM";
            }
        }else{
            if(lango.equals("ar")){
                res = pvH + ":" + pVM + " م";
            }else{
                res = pvH + ":" + pVM + " PM";
            }
        }
        return res;
    }

    // Loads today's row by day of month and English month name, returned as [fajer, sunrise,
    // dohor, aser, magreb, isha]. Any failure, including a missing row, yields six nulls, which
    // alarmTime cannot parse.
    private String[] getPrayerTimes() {
        String[] strGPT = new String[6];
        String propertyValue = "";
        Calendar now;
        try {
            PrayerDBAdapter prDB = new PrayerDBAdapter(this);
            prDB.createDatabase();
            prDB.open();
            now = Calendar.getInstance();
            String month_name = "";
            // Locale.ENGLISH keeps the month key the same whatever the device language.
            month_name = capitalize(new SimpleDateFormat("MMMM", Locale.ENGLISH)
                    .format(now.getTime()));
            Prayer prayer = prDB.LoadPrayer(now.get(Calendar.DAY_OF_MONTH),month_name);
            prDB.close();

                propertyValue = addprsuffix(prayer.Fajer, 'f');
                strGPT[0] = propertyValue;
                propertyValue = addprsuffix(prayer.SunRise, 's');
                strGPT[1] = propertyValue;
                propertyValue = addprsuffix(prayer.Dohor, 'd');
                strGPT[2] = propertyValue;
                propertyValue = addprsuffix(prayer.Aser, 'a');
                strGPT[3] = propertyValue;
                propertyValue = addprsuffix(prayer.Magreb, 'm');
                strGPT[4] = propertyValue;
                propertyValue = addprsuffix(prayer.Isha, 'i');
                strGPT[5] = propertyValue;


        } catch (Exception e) {
            String exception = ("Exception occured in Prayers : " + e.getMessage());
            Log.d("Selsatix.net",exception);
            strGPT = new String[6];
        }
        return strGPT;
    }

    // Parses "h:mm SUFFIX" into 24-hour form: "7:30 PM" gives 19:30, "12:10 AM" gives 0:10, and
    // "12:10 PM" stays 12:10. The minutes must be followed by a space.
    private Time24O Convertto24Time(String time){//12H to 24H
        boolean isPM = time.endsWith("PM") || time.endsWith("م");

        int h = Integer.parseInt(time.substring(0, time.indexOf(":")));
        if((time.endsWith("AM") || time.endsWith("ص")) && h == 12){
            h = 0;
        }else{
            if(isPM && h != 12 && h != 0){
                h = h + 12;
            }
        }
        int m = Integer.parseInt(time.substring(time.indexOf(":") + 1,time.indexOf(" ")));
        return new Time24O(h,m);
    }

    @Override
    public void onCSRequestRecyclerViewDataAdapterListener(Fragment fmc, String propertyValue) {

    }

    // Four fixed tabs. context, mFragmentAtPos and fpiarray are static, so each new adapter
    // replaces them for every instance.
    public static class MyPagerAdapter extends SmartFragmentStatePagerAdapter {
        private static int NUM_ITEMS = 4;
        private FragmentManager fmforadb;
        private static String langad = "";

        /**
         * Indexed by tab position. setTabTitles replaces the whole array for tab views built
         * afterwards.
         */
        private static String[] tabTitles = new String[]{"Tab1","Tab2", "Tab3", "Tab4"};
        private TabLayout mtabLayout;
        /**
         * Must be an RHomeActivity, because the tab views cast it to read cPrefs.
         */
        private static Context context;
        public static long[] fpiarray;
        public static SparseArrayCompat<Fragment> mFragmentAtPos;
        public int[] imageResId = {
                R.drawable.ic_pages,
                R.drawable.ic_prayers,
                R.drawable.ic_exchange,
                R.drawable.ic_myrequests
        };
        public int[] imageSResId = {
                R.drawable.ics_pages,
                R.drawable.ics_prayers,
                R.drawable.ics_exchange,
                R.drawable.ics_myrequests
        };
        public int[] imageResIdBL = {
                R.drawable.ic_pagesbl,
                R.drawable.ic_prayersbl,
                R.drawable.ic_exchangebl,
                R.drawable.ic_myrequestsbl
        };
        public int[] imageSResIdBL = {
                R.drawable.ics_pagesbl,
                R.drawable.ics_prayersbl,
                R.drawable.ics_exchangebl,
                R.drawable.ics_myrequestsbl
        };
        public int[] imageResIdB = {
                R.drawable.ic_pagesb,
                R.drawable.ic_prayersb,
                R.drawable.ic_exchangeb,
                R.drawable.ic_myrequestsb
        };
        public int[] imageSResIdB = {
                R.drawable.ics_pagesb,
                R.drawable.ics_prayersb,
                R.drawable.ics_exchangeb,
                R.drawable.ics_myrequestsb
        };
        public int[] imageResIdR = {
                R.drawable.ic_pagesr,
                R.drawable.ic_prayersr,
                R.drawable.ic_exchanger,
                R.drawable.ic_myrequestsr
        };
        public int[] imageSResIdR = {
                R.drawable.ics_pagesr,
                R.drawable.ics_prayersr,
                R.drawable.ics_exchanger,
                R.drawable.ics_myrequestsr
        };
        static int newspfarray = 0;

        public MyPagerAdapter(FragmentActivity fragmentActivity, Context ccon, TabLayout tablayout) {
            super(fragmentActivity);
            this.context = ccon;
            mtabLayout = tablayout;
            mFragmentAtPos = new SparseArrayCompat<Fragment>();
            fpiarray = new long[4];

        }

        public static String[] getTabTitles(){
            return tabTitles;
        }
        public static void setTabTitles(String v1,String v2,String v3,String v4){
            String[] s = new String[]{v1, v2, v3, v4};
            tabTitles = s;
        }
        /**
         * Reads the private preferences file "lang".
         */
        public static SharedPreferences getSharedPreferences(Context ctx) {
            return ctx.getSharedPreferences("lang", Context.MODE_PRIVATE);
        }
        @Override
        // Returns total number of pages
        public int getItemCount() {
            return NUM_ITEMS;
        }


        /**
         * The drawable set and text color follow the "themecolor" preference. Any value other than
         * the three named themes falls back to the default set. position must be 0 to 3.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.tab);
            tv.setText(tabTitles[position]);

            if (((RHomeActivity)context).cPrefs.getInt("themecolor",R.style.AppTheme) == R.style.AppBlackTheme){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResIdBL[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.white));
            }else if (((RHomeActivity)context).cPrefs.getInt("themecolor",R.style.AppTheme) == R.style.AppBlueTheme){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResIdB[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.bluewhite));
            }else if (((RHomeActivity)context).cPrefs.getInt("themecolor",R.style.AppTheme) == R.style.AppRedTheme){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResIdR[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.pinkwhite));
            }else{
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResId[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.sand));
            }
            return v;
        }

        /**
         * Same as getTabView but uses the ics_ drawable sets and different text colors.
         */
        public View getSTabView(int position) {
            View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.tab);
            tv.setText(tabTitles[position]);

            if (((RHomeActivity)context).cPrefs.getInt("themecolor",R.style.AppTheme) == R.style.AppBlackTheme){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResIdBL[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.black));
            }else if (((RHomeActivity)context).cPrefs.getInt("themecolor",R.style.AppTheme) == R.style.AppBlueTheme){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResIdB[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.blue));
            }else if (((RHomeActivity)context).cPrefs.getInt("themecolor",R.style.AppTheme) == R.style.AppRedTheme){
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResIdR[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.red));
            }else{
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResId[position], 0, 0);
                tv.setTextColor(ContextCompat.getColor(context, R.color.brown));
            }
            return v;
        }

    }

}
