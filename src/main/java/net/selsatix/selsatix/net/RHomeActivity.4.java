package net.selsatix.selsatix.net;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Home screen with four tab pages (directory, prayer, exchange, requests), a two-stream radio, a
 * visit counter and an optional season picture. It implements the fragment and adapter listener
 * interfaces so those screens can call back into it.
 */
public class RHomeActivity extends AppCompatActivity implements QiblaFragment.OnQiblaFragmentListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
        SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener,
        ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener,
        TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener,
        RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener,
        MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener,
        EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener,
        BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener,
        ExchangeFragment.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener,
        ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener,
        CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
        DetailsRFragmentK.OnFragmentSMapListener,DetailsRFragmentK.OnFragmentDeliveryListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener,
        MyRequestsFragment.OnMyRequestsFragmentErrListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener{
    public SharedPreferences cPrefs;
    public SharedPreferences.Editor cEditor;
    public SharedPreferences rhPrefs;
    public SharedPreferences.Editor rhEditor;
    // Reset to false at the end of every back press.
    boolean firstbackclicked = false;
    ViewPager2 mViewPager;
    MyPagerAdapter adapterViewPager;
    Snackbar closingsnackbar;
    String lango = "";
    TabLayout tabLayout;
    ImageView btnRadio;
    // Radio
    ProgressBar RadioProgress;

    // Media Player Services
    RingtoneMediaPlayerService mediaserviceplayer;
    //Stream
    ExoPlayer exoPlayer;
    // Default for the stream played through ExoPlayer. It is replaced by RadioAM when that
    // preference is non-empty.
    String stream = "http://203.0.113.10:8190/stream";
    // Default for the stream played through CustomMediaPlayer. It is replaced by RadioFM when that
    // preference is non-empty.
    String streamfm = "http://203.0.113.11:6624/stream";
    // Set true in the media player's onPrepared, and set false when the button pauses playback.
    // The switch and button handlers branch on it.
    boolean started = false;
    // True only while the radio service is bound. It is checked before unbinding on exit.
    boolean serviceBound = false;

    LockableNestedScrollView mainscroller;
    CardView middlecontfv,middlecontfs;
    CardView lnborn;
    LinearLayout visitsln,SRadioln,SRadioSWln;
    CardView middleradiocont,lnlastnews,lnlastnewstwo;

    Switch swRadio;
    TextView visitstxt, visitsval,bornval,lastnewsval,lastnewsvaltwo;
    CardView lnlastbikesnews,lnlastcarsnews;
    TextView lastcarsnewsval,lastbikesnewsval;
    LinearLayout notecontainer;
    ImageView imgSeason;

    ProgressBar progressbar;
    RelativeLayout progresslayout;
    TextView progresstext;
    CustomMediaPlayer mediaPlayer;


    //sensor to detect shaking
    private SensorManager mSensorManager;
    // The starting values are set in onCreate.
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity

    // Cleared at the first onPrepared. Both branches of the play button currently prepare the same
    // way.
    boolean isfirsttime=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Back walks up a fixed hierarchy by replacing the fragment stored at a page position. It
        // does not pop a fragment back stack, and the outcome depends only on which fragment type
        // each page currently holds.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                int currentPosition = mViewPager.getCurrentItem();
                // On tabs 1 and 3, back first returns from a sub-screen to the tab's own root
                // (Qibla to Prayers, Request to MyRequests). Only when the root is already shown
                // does it move one tab toward tab 0.
                if (currentPosition > 0) {

                    if (currentPosition == 3) {
                        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                        if (adapter.mFragmentAtPos.valueAt(3) instanceof RequestFragment) {
                            MyPagerAdapter.mFragmentAtPos.setValueAt(3, MyRequestsFragment.newInstance());
                            // notifyItemChanged makes ViewPager2 rebind this page. Without it the
                            // old fragment stays on screen even though mFragmentAtPos already
                            // holds the new one. The order used everywhere is: store the fragment,
                            // create it, then notify.
                            adapter.createFragment(3);
                            adapter.notifyItemChanged(3);
                        } else {
                            mViewPager.setCurrentItem(currentPosition - 1);
                        }
                    } else if (currentPosition == 1) {
                        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                        if (adapter.mFragmentAtPos.valueAt(1) instanceof QiblaFragment) {
                            MyPagerAdapter.mFragmentAtPos.setValueAt(1, PrayersFragment.newInstance(lango));
                            adapter.createFragment(1);
                            adapter.notifyItemChanged(1);
                        } else {
                            mViewPager.setCurrentItem(currentPosition - 1);
                        }
                    } else {
                        mViewPager.setCurrentItem(currentPosition - 1);
                    }

                }
                // This uses the position captured before the branch above. A press that moves from
                // tab 1 to tab 0 does not also run the page-0 handling below in the same press.
                if (currentPosition == 0) {
                    MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                    // At the root directory, the first back press only shows the closing hint. A
                    // second press while the hint is still visible clears the cached visit count,
                    // deletes the cached season picture, stops the radio service if it is bound,
                    // and finishes the activity.
                    if (adapter.mFragmentAtPos.valueAt(0) instanceof CategoriesFragment) {
                        // a second back press while the hint is shown closes the app
                        if (!closingsnackbar.isShown()) {
                            closingsnackbar.show();
                        } else {
                            // commit() writes synchronously, so the cleared visit count is on disk
                            // before finish(). With the count empty, the next launch calls
                            // IncreaseVisitsTaskReplace once more (see the WCount check further
                            // down).
                            rhEditor.putString("VisitsCount", "").commit();
                            File cacheDir = getBaseContext().getCacheDir();
                            File f = new File(cacheDir, "seasonpic");
                            f.delete();
                            // serviceBound guards the unbind. It is reset at once so the unbind is
                            // not repeated.
                            if (serviceBound) {
                                unbindService(serviceConnection);
                                serviceBound = false;
                                mediaserviceplayer.stopSelf();
                            }
                            finish();
                        }
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof CHCategoryPagesRFragment) {
                        try {
                            String category = ((CHCategoryPagesRFragmentK) adapter.mFragmentAtPos.valueAt(0)).childcategoryname;
                            int i;
                            // Maps a child category name to an index from 0 to 47. Any name not
                            // listed gets -1, which matches no case in the next switch, so page 0
                            // is left as it is. A null name makes the String switch throw
                            // NullPointerException, which the catch below turns into the
                            // itemerror1 snackbar.
                            switch (category) {
                                case "carspareparts":
                                    i = 21;
                                    break;
                                case "caraccessory":
                                    i = 23;
                                    break;
                                case "outdoorkitchen":
                                    i = 19;
                                    break;
                                case "woodworkshop":
                                    i = 44;
                                    break;
                                case "bank":
                                    i = 25;
                                    break;
                                case "desalination":
                                    i = 16;
                                    break;
                                case "industrialequipments":
                                    i = 14;
                                    break;
                                case "glasses":
                                    i = 13;
                                    break;
                                case "transportoffice":
                                    i = 36;
                                    break;
                                case "exchangeshop":
                                    i = 26;
                                    break;
                                case "punctureshop":
                                    i = 22;
                                    break;
                                case "laboratories":
                                    i = 38;
                                    break;
                                case "privatepark":
                                    i = 27;
                                    break;
                                case "taxipark":
                                    i = 35;
                                    break;
                                case "fish":
                                    i = 18;
                                    break;
                                case "publicpark":
                                    i = 28;
                                    break;
                                case "tyresbatteries":
                                    i = 24;
                                    break;
                                case "gifts":
                                    i = 3;
                                    break;
                                case "keycutting":
                                    i = 4;
                                    break;
                                case "hotel":
                                    i = 41;
                                    break;
                                case "medicalequipment":
                                    i = 15;
                                    break;
                                case "hospital":
                                    i = 37;
                                    break;
                                case "carworkshop":
                                    i = 20;
                                    break;
                                case "medicalcentercomplex":
                                    i = 39;
                                    break;
                                case "gypsumworkshop":
                                    i = 47;
                                    break;
                                case "computersellfix":
                                    i = 7;
                                    break;
                                case "sportscenter":
                                    i = 31;
                                    break;
                                case "computerprint":
                                    i = 8;
                                    break;
                                case "fbground":
                                    i = 30;
                                    break;
                                case "maoon":
                                    i = 2;
                                    break;
                                case "clinic":
                                    i = 40;
                                    break;
                                case "clothesmen":
                                    i = 10;
                                    break;
                                case "internetcenter":
                                    i = 29;
                                    break;
                                case "clothesshoes":
                                    i = 11;
                                    break;
                                case "perfumes":
                                    i = 1;
                                    break;
                                case "clotheswomen":
                                    i = 6;
                                    break;
                                case "airplaneonly":
                                    i = 34;
                                    break;
                                case "clothessports":
                                    i = 5;
                                    break;
                                case "bmseller":
                                    i = 46;
                                    break;
                                case "clothesbabies":
                                    i = 9;
                                    break;
                                case "sewing":
                                    i = 12;
                                    break;
                                case "aluminiumw":
                                    i = 43;
                                    break;
                                case "nutsspices":
                                    i = 0;
                                    break;
                                case "tourismplaces":
                                    i = 42;
                                    break;
                                case "butcher":
                                    i = 17;
                                    break;
                                case "mobileshop":
                                    i = 33;
                                    break;
                                case "metalworkshop":
                                    i = 45;
                                    break;
                                case "commservices":
                                    i = 32;
                                    break;
                                default:
                                    i = -1;
                            }
                            // Each index rebuilds page 0 as the parent category list that owns
                            // that child. Example: "bank" gives 25, which gives
                            // MoneyCategoriesFragment. The groups are: 0-4 Other; 5-6 and 9-13
                            // Clothes; 7-8 Computer; 14-16 Equipment; 17-19 FreshMeat; 20-24
                            // RepairCars; 25-26 Money; 27-31 Entertainment; 32-33 Communications;
                            // 34-36 Transport; 37-40 Medical; 41-42 Sightseeing; 43-47
                            // BuildingMaterials. A new child category needs an entry in both
                            // switches, or back from it does nothing.
                            switch (i) {
                                case 0://نخالة وبهارات nutsspices OtherCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 1://بائع عطور perfumes OtherCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 2://محلّ بالعود maoon OtherCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 3://محلّ هدايا gifts OtherCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 4://محلٌ نسخ المفاتيح keycutting OtherCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 5://محل ألبسة رياضية clothessports ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 6://محل ألبسة نسائية clotheswomen ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 7://محل صيانة وبيع الكمبيوتر computersellfix ComputerCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ComputerCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 8://محل طباعة computerprint ComputerCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ComputerCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 9://محل ألبسة أطفال clothesbabies ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 10:// ألبسة رجال clothesmen ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 11://أحذية clothesshoes ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 12://خياطة sewing ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 13://نظارات glasses ClothesCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 14://أجهزة صناعية industrialequipments EquipmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EquipmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 15://أجهزة طبية medicalequipment EquipmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EquipmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 16://محطات تحلية مياه desalination EquipmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EquipmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 17://قصابة butcher FreshMeatCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, FreshMeatCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 18://بسطة لبيع الأسماك fish FreshMeatCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, FreshMeatCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 19://مطابخ خارجية outdoorkitchen FreshMeatCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, FreshMeatCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 20://ورشة سيارات carworkshop RepairCarsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 21://قطع غيار سيارات carspareparts RepairCarsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 22://محلّ لإصلاح إطارات السيارات punctureshop RepairCarsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 23://إكسسوارات سيارات caraccessory RepairCarsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 24://إطارات وبطاريات tyresbatteries RepairCarsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 25://بنك bank MoneyCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MoneyCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 26://صرافة exchangeshop MoneyCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MoneyCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 27://حديقة خاصّة privatepark EntertainmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 28://حديقة عامة publicpark EntertainmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 29://مقهى إنترنت internetcenter EntertainmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 30://ملعب كرة قدم fbground EntertainmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 31://قاعة رياضية sportscenter EntertainmentCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 32://وكيل خدمات اتصالات commservices CommunicationsFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, CommunicationsFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 33://محلّ جوالات mobileshop CommunicationsFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, CommunicationsFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 34://مكتب حجز طيران airplaneonly TransportCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, TransportCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 35://موقف تكاسي taxipark TransportCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, TransportCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 36://مكتب نقل transportoffice TransportCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, TransportCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 37://مستشفيات hospital MedicalCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 38://مخابر تحاليل laboratories MedicalCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 39://مراكز صحّية medicalcentercomplex MedicalCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 40://عيادة clinic MedicalCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 41://فندق hotel SightseeingFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, SightseeingFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 42://معالم سياحية tourismplaces SightseeingFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, SightseeingFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 43://نوافذ ألمنيوم aluminiumw BuildingMaterialsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 44://ورشة أخشاب woodworkshop BuildingMaterialsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 45://ورشة معادن metalworkshop BuildingMaterialsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 46://محلّ مواد بناء bmseller BuildingMaterialsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                                case 47://ورشة جبس gypsumworkshop BuildingMaterialsCategoriesFragment
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango));
                                    adapter.createFragment(0);
                                    adapter.notifyItemChanged(0);
                                    break;
                            }
                        } catch (Exception ex) {
                            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.itemerror1), Snackbar.LENGTH_LONG).show();
                        }
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof ContactusFragment) {
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);

                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof RequestFragment) {
                        String pageName = ((RequestFragment) adapter.mFragmentAtPos.valueAt(0)).mpagename;
                        String childCategory = ((RequestFragment) adapter.mFragmentAtPos.valueAt(0)).mchcategoryname;
                        String category = ((RequestFragment) adapter.mFragmentAtPos.valueAt(0)).mcategoryname;
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pageName, lango, category, childCategory));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof SMapFragment) {
                        String pageName = ((SMapFragment) adapter.mFragmentAtPos.valueAt(0)).pagenamev;
                        String childCategory = ((SMapFragment) adapter.mFragmentAtPos.valueAt(0)).childcategoryv;
                        String category = ((SMapFragment) adapter.mFragmentAtPos.valueAt(0)).categoryv;
                        int region = ((SMapFragment) adapter.mFragmentAtPos.valueAt(0)).regionv;
                        // A region above 0 is passed on through the region overload. Zero or a
                        // negative region falls back to the overload without one.
                        if (region > 0)
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pageName, false, lango, category, childCategory, region));
                        else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pageName, lango, category, childCategory));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof CategoryPagesRFragment) {
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof DetailsRFragmentK) {
                        // The "Category" and "ChildCategory" arguments decide the list to return
                        // to. A non-empty child category returns to that child's page list. A null
                        // or empty one returns to the top-level category's page list.
                        String detailtitle = ((DetailsRFragmentK) adapter.mFragmentAtPos.valueAt(0)).getArguments().getString("Category");
                        String category = ((DetailsRFragmentK) adapter.mFragmentAtPos.valueAt(0)).getArguments().getString("ChildCategory");
                        if (category != null && !category.isEmpty())
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, CHCategoryPagesRFragmentK.newInstance(detailtitle, category, lango));
                        else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoryPagesRFragmentK.newInstance(detailtitle, lango));

                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else {
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    }

                }
                // Cleared after every back press, whichever branch ran.
                firstbackclicked = false;
            }
        });
        //sensor for shake detection
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer listener is registered before the preferences and layout are set up.
        // SENSOR_DELAY_NORMAL is the slowest standard rate, which is enough for shake detection.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        mAccel = 0.00f;
        // Both readings start at gravity so the first sensor event yields a near-zero difference
        // and is not taken as a shake.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

        // Mode 0 is Context.MODE_PRIVATE.
        cPrefs = getSharedPreferences("themecolor", 0);
        cEditor = cPrefs.edit();

        // This file also holds RadioAM, RadioFM, SeasonTitle and SeasonArTitle, not only the visit
        // count.
        rhPrefs = getSharedPreferences("VisitsCount", 0);
        rhEditor = rhPrefs.edit();
// take the current first language for the application
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "ar". Every value other than "en" gets the Arabic strings and right-to-left
        // layout below.
        lango = prefs.getString("firstlang", "ar");


        // pref_theme is stored as a string. A value that is not numeric makes parseInt throw
        // NumberFormatException out of onCreate.
        int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString ("pref_theme", "1"));

        // Theme numbers 1 to 4 map to styles, and any other number falls back to AppTheme. The
        // style id is saved in cPrefs because the tab listeners read it back to pick icons and
        // colors.
        switch (theme) {
            case 1: cEditor.putInt("themecolor", R.style.AppTheme).apply();
                break;
            case 2: cEditor.putInt("themecolor", R.style.AppBlueTheme).apply();
                break;
            case 3: cEditor.putInt("themecolor", R.style.AppRedTheme).apply();
                break;
            case 4: cEditor.putInt("themecolor", R.style.AppBlackTheme).apply();
                break;
            default: cEditor.putInt("themecolor", R.style.AppTheme).apply();
                break;
        }

        int color = cPrefs.getInt("themecolor", R.style.AppTheme);
        // setTheme has to run before setContentView so the layout inflates with the chosen theme's
        // attributes.
        setTheme(color);
        setContentView(R.layout.activity_rhome);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Title color follows the same number-to-theme mapping as above, including the fallback
        // for unknown numbers.
        switch (theme) {
            case 1: toolbar.setTitleTextColor(getResources().getColor(R.color.sand));
                break;
            case 2: toolbar.setTitleTextColor(getResources().getColor(R.color.bluewhite));
                break;
            case 3: toolbar.setTitleTextColor(getResources().getColor(R.color.pinkwhite));
                break;
            case 4: toolbar.setTitleTextColor(getResources().getColor(R.color.black));
                break;
            default: toolbar.setTitleTextColor(getResources().getColor(R.color.sand));
                break;
        }

        setSupportActionBar(toolbar);

        mainscroller = (LockableNestedScrollView) findViewById(R.id.mainscroller);
        mViewPager = (ViewPager2) findViewById(R.id.pager);


        // The back handler registered above calls closingsnackbar, so it must be created here,
        // before onCreate returns.
        if (lango.equals("en"))
            closingsnackbar = Snackbar.make(findViewById(R.id.notecontainer), "If you click back again the app will close", Snackbar.LENGTH_LONG);
        else
            closingsnackbar = Snackbar.make(findViewById(R.id.notecontainer), "إذا ضغطت زر الرجوع مرة أخرى سيغلق التطبيق", Snackbar.LENGTH_LONG);
        progresslayout=(RelativeLayout) findViewById(R.id.progress_layout);
        progressbar=(ProgressBar) findViewById(R.id.progress_bar);
        progresstext=(TextView) findViewById(R.id.progress_text);

        visitstxt=(TextView) findViewById(R.id.visitstxt);

        SRadioln = (LinearLayout) findViewById(R.id.SRadioln);
        SRadioSWln = (LinearLayout) findViewById(R.id.SRadioSWln);
        swRadio = (Switch) findViewById(R.id.swRadio);
        middleradiocont = (CardView) findViewById(R.id.middleradiocont);

        imgSeason = (ImageView) findViewById(R.id.imgSeason);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        adapterViewPager = new MyPagerAdapter(this, RHomeActivity.this,tabLayout);
        adapterViewPager.createFragment(0);
        adapterViewPager.createFragment(1);
        adapterViewPager.createFragment(2);
        adapterViewPager.createFragment(3);
        mViewPager.setAdapter(adapterViewPager);
        // Swiping is turned off, so pages change only through tab taps and the back handler.
        mViewPager.setUserInputEnabled(false);
        // Tab titles must be set before the TabLayoutMediator below is attached, because its
        // callback reads getTabTitles() for each position.
        if (lango.equals("en")) {
            MyPagerAdapter.setTabTitles("Directory", "Prayer","Exchange", "Request");
            mViewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            MyPagerAdapter.setTabTitles("دليل","الصلاة", "الصرف", "طلباتي");
            mViewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        // Selected tabs use the imageSResId arrays with the darker theme color, and unselected
        // tabs use the imageResId arrays with the lighter color. Each array is indexed by tab
        // position, so it needs at least four entries. An unknown stored style falls back to the
        // default theme's look.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                int tabpos = tab.getPosition();
                if (view != null) {
                    TextView tabTitle = (TextView) view.findViewById(R.id.tab);
                    tabTitle.setText(MyPagerAdapter.tabTitles[tabpos]);

                    switch (cPrefs.getInt("themecolor", R.style.AppTheme)) {
                        case R.style.AppTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageSResId[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.brown));
                            break;
                        case R.style.AppBlueTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageSResIdB[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.blue));
                            break;
                        case R.style.AppRedTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageSResIdR[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.red));
                            break;
                        case R.style.AppBlackTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageSResIdBL[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.black));
                            break;
                        default:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageSResId[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.brown));
                            break;
                    }


                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                int tabpos = tab.getPosition();
                if (view != null) {
                    TextView tabTitle = (TextView) view.findViewById(R.id.tab);
                    tabTitle.setText(MyPagerAdapter.tabTitles[tabpos]);
                    switch (cPrefs.getInt("themecolor", R.style.AppTheme)) {
                        case R.style.AppTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageResId[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.sand));
                            break;
                        case R.style.AppBlueTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageResIdB[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.bluewhite));
                            break;
                        case R.style.AppRedTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageResIdR[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.pinkwhite));
                            break;
                        case R.style.AppBlackTheme:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageResIdBL[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.white));
                            break;
                        default:
                            tabTitle.setCompoundDrawablesWithIntrinsicBounds(0, adapterViewPager.imageResId[tabpos], 0, 0);
                            tabTitle.setTextColor(ContextCompat.getColor(mViewPager.getContext(), R.color.sand));
                            break;
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The first custom view of each tab is chosen by whether it starts selected. Later changes
        // go through the listener above.
        new TabLayoutMediator(tabLayout, mViewPager, (tab, position) -> {
            tab.setText(MyPagerAdapter.getTabTitles()[position]);
            if (tab.isSelected())
                tab.setCustomView(adapterViewPager.getSTabView(position));
            else
                tab.setCustomView(adapterViewPager.getTabView(position));
        }).attach();



        visitsln    = (LinearLayout) findViewById(R.id.visitsln);
        lnlastnews = (CardView) findViewById(R.id.lnlastnews);
        lnlastnewstwo = (CardView) findViewById(R.id.lnlastnewstwo);
        visitsval = (TextView) findViewById(R.id.visitsval);
        middlecontfv = (CardView) findViewById(R.id.middlecontfv);
        middlecontfs = (CardView) findViewById(R.id.middlecontfs);
        bornval = (TextView) findViewById(R.id.bornval);

        lnlastcarsnews = (CardView) findViewById(R.id.lnlastcarsnews);
        lnlastbikesnews = (CardView) findViewById(R.id.lnlastbikesnews);

        notecontainer =(LinearLayout) findViewById(R.id.notecontainer);
        lastnewsval=(TextView) findViewById(R.id.lastnewsval);
        lastnewsvaltwo=(TextView) findViewById(R.id.lastnewsvaltwo);
        lastcarsnewsval=(TextView) findViewById(R.id.lastcarsnewsval);
        lastbikesnewsval=(TextView) findViewById(R.id.lastbikesnewsval);
        lnborn = (CardView) findViewById(R.id.lnborn);
        // A TextView only runs a marquee while it is selected, so these lines let long values
        // scroll if the layout sets marquee ellipsizing.
        lastnewsval.setSelected(true);
        lastnewsvaltwo.setSelected(true);
        bornval.setSelected(true);
        lastcarsnewsval.setSelected(true);
        lastbikesnewsval.setSelected(true);

        //region Radio
        try {
            // Checked means the FM stream on CustomMediaPlayer, and unchecked means the other
            // stream on ExoPlayer. While playing, toggling releases the other player and prepares
            // the chosen one, with the spinner shown until it is ready. While stopped, toggling
            // only loads or releases a source without starting playback.
            swRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (!DetectConnection.checkInternetConnection(RHomeActivity.this)) {
                        Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show();

                    } else {
                        if (started) //if currently streaming, switch to the other stream
                        {
                            try {

                                btnRadio.setVisibility(View.GONE);
                                RadioProgress.setVisibility(View.VISIBLE);
                                if (isChecked) {
                                    if (exoPlayer!=null)
                                    exoPlayer.release();
                                    // reset returns the player to Idle, from which setDataSource
                                    // and then prepareAsync are allowed.
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(streamfm);
                                    mediaPlayer.prepareAsync();
                                } else {
                                    // The FM player is paused, reset and given its source again so
                                    // it sits in the Initialized state. A later prepareAsync is
                                    // only valid from that state, which is why every reset in this
                                    // class is followed by setDataSource.
                                    mediaPlayer.pause();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(streamfm);

                                    if (exoPlayer!=null)
                                    exoPlayer.release();
                                    exoPlayer = new ExoPlayer.Builder(RHomeActivity.this).build();
                                    PrepareEXOPlayer(exoPlayer, stream);
                                }
                            } catch (IOException e) {
                                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
                            }


                        } else {
                            try {
                                if (isChecked) {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(streamfm);
                                } else {
                                    if (exoPlayer!=null)
                                    exoPlayer.release();
                                }
                            } catch (IOException e) {
                                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
                            }


                        }
                    }
                }

            });
        }catch(Exception ex){
            Log.d("directory.example","Error in tabs " +  ex.getMessage());
        }
        //endregion


        //Time to call tasks:

        String WCount=rhPrefs.getString("VisitsCount", "");

        // Stream URLs saved under RadioAM and RadioFM replace the built-in defaults, but only when
        // they are non-empty. They are read here, before the media player is given its source.
        String streamam = rhPrefs.getString("RadioAM", "");
        String streamfmstr = rhPrefs.getString("RadioFM", "");
        if (!streamam.isEmpty())
            stream = streamam;
        if (!streamfmstr.isEmpty())
            streamfm = streamfmstr;

        // The cached season picture is optional. A missing file, or one BitmapFactory cannot
        // decode to a bitmap, hides the season card.
        File cacheDir = getBaseContext().getCacheDir();
        File fileI = new File(cacheDir, "seasonpic");
        Bitmap bmp=null;
        try {
            FileInputStream myfile = new FileInputStream(fileI);
            bmp=BitmapFactory.decodeStream(myfile);
        } catch (FileNotFoundException e) {
            middlecontfs.setVisibility(View.GONE);
        }
        if (bmp!=null)
        {
            middlecontfs.setVisibility(View.VISIBLE);
            imgSeason.setImageBitmap(bmp);
            imgSeason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (lango.equals("en")) {
                        Snackbar.make(findViewById(R.id.notecontainer), "", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Snackbar.make(findViewById(R.id.notecontainer), "", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
            middlecontfs.setVisibility(View.GONE);

        // A cached count is shown at once, before any network call. A stored value that is not
        // numeric makes parseInt throw.
        if (!WCount.isEmpty()) {
            middlecontfv.setVisibility(View.VISIBLE);
            visitsval.setText(String.format("%d", Integer.parseInt(WCount)));
        }
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {
            // The visit increment runs only when no count is cached. The cache is cleared on exit
            // and whenever the app starts offline, so this gives at most one increment per
            // session.
            if (WCount.isEmpty())
            IncreaseVisitsTaskReplace();
            // Statistics are fetched immediately, then again after 1 s and every 20 s after that
            // (0 s, 1 s, 21 s, 41 s, ...). The TimerTask runs on the Timer's own background
            // thread, not the main thread.
            Timer repeatingTimer = new Timer();
            TimerTask myTask = new TimerTask() {

                @Override
                public void run() {
                    CallSiteStaticsTaskReplace();
                }
            };
            CallSiteStaticsTaskReplace();
            repeatingTimer.schedule(myTask,1000, 20000);
        }

        //Stream

        btnRadio = (ImageView) findViewById(R.id.btnRadio);
        // The media player is created only when a connection exists at start-up.
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {
            middlecontfv.setVisibility(View.VISIBLE);
            lnlastnews.setVisibility(View.VISIBLE);
            lnlastnewstwo.setVisibility(View.VISIBLE);
            lnlastcarsnews.setVisibility(View.VISIBLE);
            lnlastbikesnews.setVisibility(View.VISIBLE);
            Calendar cc = Calendar.getInstance();
            int hour = cc.get(Calendar.HOUR_OF_DAY);


            RadioProgress = (ProgressBar) findViewById(R.id.RadioProgress);

            mediaPlayer = new CustomMediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());

            try {
                // If the FM switch is already on, the FM source is loaded now so the play button
                // only has to call prepareAsync.
                if (swRadio.isChecked()) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(streamfm);
                }



                //Wait for audio buffering

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // A partial wake lock keeps the CPU running while audio plays with the
                        // screen off. This requires the WAKE_LOCK permission.
                        mediaPlayer.setWakeMode(getApplicationContext(),
                                PowerManager.PARTIAL_WAKE_LOCK);
                        mediaPlayer.start();
                        // From here on, the spinner is replaced by the pause icon and the handlers
                        // treat the radio as playing.
                        isfirsttime=false;
                        started=true;
                        RadioProgress.setVisibility(View.GONE);
                        btnRadio.setVisibility(View.VISIBLE);
                        btnRadio.setImageResource(R.drawable.pause);
                    }
                });
            } catch (IOException e) {
                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
            }
        }

        //If the start button is clicked
        btnRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DetectConnection.checkInternetConnection(RHomeActivity.this)) {
                    Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show();

                } else {
                    // When stopped, pressing the button prepares the stream the switch selects. A
                    // fresh ExoPlayer is built each time for the non-FM stream, and the spinner
                    // stays until the player is ready.
                    if (!started) {
                        if (!isfirsttime)
                        {
                            try {
                                if (swRadio.isChecked()) {
                                    mediaPlayer.prepareAsync();
                                }
                                else {
                                    exoPlayer = new ExoPlayer.Builder(RHomeActivity.this).build();
                                    PrepareEXOPlayer(exoPlayer, stream);
                                }
                                btnRadio.setVisibility(View.GONE);
                                RadioProgress.setVisibility(View.VISIBLE);
                            }
                            catch(Exception ex){
                                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            try {
                                if (swRadio.isChecked()) {
                                    mediaPlayer.prepareAsync();
                                }
                                else {
                                    exoPlayer = new ExoPlayer.Builder(RHomeActivity.this).build();
                                    PrepareEXOPlayer(exoPlayer, stream);
                                }

                                RadioProgress.setVisibility(View.VISIBLE);
                                btnRadio.setVisibility(View.GONE);
                            }
                            catch(Exception ex){
                                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        // When playing, the FM player is reset and reloaded so it can be prepared
                        // again later, while ExoPlayer is only paused. In both cases the state and
                        // icon return to "play".
                        try {
                            if (swRadio.isChecked()) {
                                mediaPlayer.pause();
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(streamfm);
                            } else
                                exoPlayer.pause();
                        }catch(IOException e){
                            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
                        }
                        started = false;
                        RadioProgress.setVisibility(View.GONE);
                        btnRadio.setVisibility(View.VISIBLE);
                        btnRadio.setImageResource(R.drawable.play);
                    }
                }
            }
        });

        // When offline at start-up, the network-backed cards are hidden. The cached visit count,
        // season titles and season picture are then cleared so fresh values are fetched on the
        // next online start.
        if (!DetectConnection.checkInternetConnection(RHomeActivity.this)) {
            middlecontfv.setVisibility(View.GONE);
            middlecontfs.setVisibility(View.GONE);
            lnlastnews.setVisibility(View.GONE);
            lnlastnewstwo.setVisibility(View.GONE);
            lnlastcarsnews.setVisibility(View.GONE);
            lnlastbikesnews.setVisibility(View.GONE);
            lnborn.setVisibility(View.GONE);
            middleradiocont.setVisibility(View.GONE);
            rhEditor.putString("VisitsCount", "").commit();
            rhEditor.putString("SeasonTitle", "").commit();
            rhEditor.putString("SeasonArTitle", "").commit();
            File cacheDir1 = getBaseContext().getCacheDir();
            File f1 = new File(cacheDir1, "seasonpic");
            f1.delete();
        }

    }



}
