package net.selsatix.selsatix.net;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.Locale;
import java.util.Timer;

/**
 * This activity hosts the home pager and receives callbacks from its fragments and adapters. It
 * also runs radio playback through a bound service, stops a ringing alarm when the device is
 * shaken, and tracks SMS verification sends.
 */
public class RHomeActivity extends AppCompatActivity implements
        QiblaFragment.OnQiblaFragmentListener,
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



    LockableNestedScrollView mainscroller;
    ImageView imgSeason;
    boolean firstbackclicked = false;
    ViewPager2 mViewPager;
    TabLayout tabLayout;
    ProgressBar progressbar;
    LinearLayout visitsln;
    TextView visitstxt,visitsval,lastnewsval,bornval,lastnewsvaltwo,lastcarsnewsval,lastbikesnewsval;
    CardView middlecontfs, middlecontfv, middleradiocont,lnlastnews,lnlastnewstwo,lnborn,lnlastcarsnews,lnlastbikesnews;
    IncreaseVisitsTask increasevisitstask;
    SeasonPicTask seasonpicTask;
    CallSiteStaticsTask statictask;
    private static final int REQUEST_CHECK_SETTINGS = 121212;
    boolean isfirsttime=true;
    public static Object sstrslt,vitrslt;
    static boolean categoryopened;
    static boolean notfirsttime;
    FragmentManager fm;
    String lango = "";
    private ImageView btnMClean;
    private LruCache<String, Bitmap> mMemoryCache;
    /* - - - - - - - - - - - - - - - - - - - - - - - - -
    Radio Player Variables
    - - - - - - - - - - - - - - - - - - - - - - - - - - */
    LinearLayout notecontainer,SRadioln,SRadioSWln;
    ProgressBar RadioProgress;
    MyPagerAdapter adapterViewPager;
    RingtoneMediaPlayerService mediaserviceplayer;
    Snackbar closingsnackbar;
    FrameLayout flparcontainer;
    Switch swRadio;
    ImageView btnRadio;
    WebView sradiowebview;
    RelativeLayout progresslayout;
    TextView progresstext;
    public static final String Broadcast_PLAY_NEW_AUDIO = "net.selsatix.selsatix.net.PlayNewAudio";
    CustomMediaPlayer mediaPlayer;
    ExoPlayer exoPlayer;
    String TAG ="PhoneActivityTAG";

    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";

    PendingIntent sentPI, deliveredPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;

    String stream="http://203.0.113.10:8190/stream";
    String streamfm="http://203.0.113.11:6624/stream";
    boolean started=false,prepared=false;
    boolean serviceBound=false;
    Locale myLocale;


    /* - - - - - - - - - - - - - - - - - - - - - - - - -
    Radio Player Service Config Methods
    - - - - - - - - - - - - - - - - - - - - - - - - - - */
    public SharedPreferences cPrefs;
    public SharedPreferences.Editor cEditor;
    public SharedPreferences prPrefs;
    public SharedPreferences.Editor prEditor;
    public SharedPreferences rhPrefs;
    public SharedPreferences.Editor rhEditor;
    // The listener reacts only when playback turns on. It hides the spinner and shows the pause
    // icon, and it leaves the UI as it is when playback stops.
    private void PrepareEXOPlayer(ExoPlayer exo,String streams){
        MediaItem mediaItem = MediaItem.fromUri(streams);
        exo.setMediaItem(mediaItem);
        exo.prepare();
        exo.addListener( new Player.Listener() {

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if(isPlaying) {
                    // Active playback.
                    started = true;
                    RadioProgress.setVisibility(View.GONE);
                    btnRadio.setVisibility(View.VISIBLE);
                    btnRadio.setImageResource(R.drawable.pause);
                }
            }

        });
        exo.play();

    }
    // Services are compared by fully qualified class name. On newer Android, getRunningServices
    // lists only this app's own services, and those are the only ones checked here.
    private boolean IsServiceRunning(Class<?> serviceClass){
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if(serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
    // The first call starts the service and then binds to it. Later calls go straight to
    // resumeradio, which needs mediaserviceplayer to be set already by onServiceConnected.
    private void playAudio(String media,boolean isexo) {
        if(!serviceBound) {
            Intent playerIntent = new Intent(this, RingtoneMediaPlayerService.class);
            playerIntent.putExtra("media", media);
            playerIntent.putExtra("isexo", isexo);
            // On Android O and later, an app may not start a background service from the
            // background, so the foreground variant is used there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(playerIntent);
            else
                startService(playerIntent);
            // The service is started before it is bound, so it keeps running after this activity
            // unbinds. serviceBound records whether the bind request was accepted, not whether the
            // connection has arrived yet.
            serviceBound = bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            //Service is active, resume the radio directly
            mediaserviceplayer.resumeradio(media,isexo);
            Log.println(Log.INFO,"Radio Check Player","playAudio line 399");
        }
    }

    //Binding this activity to the radio player service
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            RingtoneMediaPlayerService.LocalBinder binder = (RingtoneMediaPlayerService.LocalBinder) service;
            mediaserviceplayer = binder.getService();
            Toast.makeText(RHomeActivity.this, getString(R.string.radiotoback), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the service reference is cleared here. serviceBound is left as it is.
            mediaserviceplayer = null;
        }
    };
    /* - - - - - - - - - - - - - - - - - - - - - - - - -
    Radio Player Service End Config Methods
    - - - - - - - - - - - - - - - - - - - - - - - - - - */


    //Shake Stopping ALARM Variables
    private SensorManager mSensorManager;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
            float delta = mAccelCurrent - mAccelLast;
            // mAccel is a decaying sum of changes in vector length: it keeps 90% of its last value
            // and adds the new change. Example: at rest the length holds near 9.8, so delta is 0
            // and mAccel fades toward 0. A jump to 13.0 gives delta 3.2 and mAccel 3.2, which is
            // past the threshold of 2. The fading tail 2.88, 2.59, 2.33, 2.10 also stays above 2,
            // so one jolt can send the stop broadcast on several events in a row. Only the
            // running-service check limits repeats.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter
            if (mAccel > 2) {
                prPrefs = getSharedPreferences("alarmvs",MODE_PRIVATE);
                Intent myIntent = new Intent(getApplicationContext(), Alarm_Receiver.class);
                // From Android O on, the alarm sound plays in RingtoneForegroundPlayingService,
                // and before that in RingtonePlayingService. The stop broadcast goes out only
                // while the matching service is running, so a shake with no alarm does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (IsServiceRunning(RingtoneForegroundPlayingService.class)) {
                        myIntent.removeExtra("extra");
                        myIntent.removeExtra("isfajer");
                        // Alarm_Receiver reads these two extras, so the keys and values must stay
                        // in step with it.
                        myIntent.putExtra("extra", "alarm off o");
                        myIntent.putExtra("isfajer", 0);
                        sendBroadcast(myIntent);
                    }
                } else {
                    if (IsServiceRunning(RingtonePlayingService.class)) {
                        myIntent.removeExtra("extra");
                        myIntent.removeExtra("isfajer");
                        myIntent.putExtra("extra", "alarm off o");
                        myIntent.putExtra("isfajer", 0);
                        sendBroadcast(myIntent);
                    }
                }
            }
        }
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    // Registered as a field so that it exists before the activity is started, as
    // registerForActivityResult requires. The overlay is hidden whatever result comes back.
    ActivityResultLauncher<Intent> startActivityForResultZoom = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                progresstext.setText("100%");
                progresslayout.setVisibility(View.GONE);
        });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared before inflating so that a repeated call does not add the options
        // twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.options, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mnuContactUs: {
                // Page 0 is replaced in place. The fragment in mFragmentAtPos is swapped and
                // notifyItemChanged makes ViewPager2 bind it again. Without the notify, the old
                // page stays on screen.
                mViewPager.setCurrentItem(0);
                ContactusFragment contactusFragment = ContactusFragment.newInstance(lango);
                MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                MyPagerAdapter.mFragmentAtPos.setValueAt(0, contactusFragment);
                adapter.createFragment(0);
                adapter.notifyItemChanged(0);
                return true;
            }
            case R.id.mnuSettings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCSWAGRecyclerViewDataAdapterListener(String url) {
        String fullUrl = !url.startsWith("https://") && !url.startsWith("http://") ? "http://" + url : url;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(fullUrl));
        // Only WhatsApp may handle the link. If it cannot be resolved, nothing opens and the user
        // gets no message.
        intent.setPackage("com.whatsapp");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onSMSVLDListener(Fragment fragment) {
        RequestFragment requestfragment = (RequestFragment) fragment;
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On success the activation-code panel replaces the mobile-number panel, and each
                // known error switches back. Result codes not listed here leave both panels and
                // show no message.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        requestfragment.lnEnterActivation.setVisibility(View.VISIBLE);
                        requestfragment.lnEntermobileno.setVisibility(View.GONE);
                        Toast.makeText(RHomeActivity.this, "SMS Sent", Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        requestfragment.lnEnterActivation.setVisibility(View.GONE);
                        requestfragment.lnEntermobileno.setVisibility(View.VISIBLE);
                        Toast.makeText(RHomeActivity.this, getString(R.string.errorpubfailure), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        requestfragment.lnEnterActivation.setVisibility(View.GONE);
                        requestfragment.lnEntermobileno.setVisibility(View.VISIBLE);
                        Toast.makeText(RHomeActivity.this, getString(R.string.errorradio), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        requestfragment.lnEnterActivation.setVisibility(View.GONE);
                        requestfragment.lnEntermobileno.setVisibility(View.VISIBLE);
                        Toast.makeText(RHomeActivity.this, getString(R.string.errorpdu), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        requestfragment.lnEnterActivation.setVisibility(View.GONE);
                        requestfragment.lnEntermobileno.setVisibility(View.VISIBLE);
                        Toast.makeText(RHomeActivity.this, getString(R.string.errornoservice), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        smsDeliveredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        requestfragment.lnEnterActivation.setVisibility(View.VISIBLE);
                        requestfragment.lnEntermobileno.setVisibility(View.GONE);
                        // The number is taken from cPrefs only once delivery is confirmed, and it
                        // is cleared when delivery fails. cPrefs must be set before this broadcast
                        // can arrive.
                        requestfragment.simmobile = cPrefs.getString("mobileno", "");
                        Toast.makeText(RHomeActivity.this, "SMS delivered", Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        requestfragment.lnEnterActivation.setVisibility(View.GONE);
                        requestfragment.lnEntermobileno.setVisibility(View.VISIBLE);
                        requestfragment.simmobile = "";
                        Toast.makeText(RHomeActivity.this, "SMS not delivered", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
        requestfragment.sendSMSAskForCode();
    }

    @Override
    public void onItemsRFragmentErListener() {
        // The text is aligned left only when lango is "en". Any other value, including the initial
        // empty one, aligns it right. TEXT_ALIGNMENT_GRAVITY is set so that setGravity takes
        // effect.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG);
        TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (lango.equals("en")) {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.LEFT);
        } else {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.RIGHT);
        }
        snackbar.show();
    }

    @Override
    public void onItemsRFragmentErListener(String message) {
        // Same alignment rule as the no-connection snackbar, but with the message passed in.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), message, Snackbar.LENGTH_LONG);
        TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (lango.equals("en")) {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.LEFT);
        } else {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.RIGHT);
        }
        snackbar.show();
    }

    @Override
    public void onCSRequestRecyclerViewDataAdapterErrListener() {
        // Same alignment rule. The text comes from the string resource, not from a message passed
        // in.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);
        TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (lango.equals("en")) {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.LEFT);
        } else {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.RIGHT);
        }
        snackbar.show();
    }

    @Override
    public void onADVPagerAdapterTimerListener(DetailsRFragmentK detailsFragment) {
        // A cancelled Timer cannot be scheduled again, so the pager needs a new Timer to restart
        // its auto-scroll.
        Timer internaltimer = detailsFragment.adsviewpager.internaltimer;
        if (internaltimer != null) {
            internaltimer.cancel();
        }
    }

    @Override
    public void onADVPagerAdapterZoomListener(File file) {
        // A null file is ignored and no overlay is shown. The authority must match the
        // FileProvider declared for this package. The read grant lets the viewing app open the
        // content URI.
        if (file != null) {
            progresslayout.setVisibility(View.VISIBLE);
            progresstext.setText("0%");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The overlay stays up at 0% until the launcher callback hides it.
            intent.setDataAndType(FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider", file), "image/*");
            startActivityForResultZoom.launch(intent);
        }
    }

    @Override
    public void onPrayersFragmentQiblaListener() {
        // Same swap as the Contact Us menu item, but on page 1, which gets a new QiblaFragment.
        mViewPager.setCurrentItem(1);
        QiblaFragment qiblaFragment = QiblaFragment.newInstance(lango);
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(1, qiblaFragment);
        adapter.createFragment(1);
        adapter.notifyItemChanged(1);
    }

    @Override
    public void onQiblaFragmentErrListener(String message) {
        // Same alignment rule, showing the message from the Qibla screen.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), message, Snackbar.LENGTH_LONG);
        TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (lango.equals("en")) {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.LEFT);
        } else {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.RIGHT);
        }
        snackbar.show();
    }

    @Override
    public void onMyRequestsFragmentErrListener() {
        // Same alignment rule, with the no-connection text.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);
        TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        if (lango.equals("en")) {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.LEFT);
        } else {
            snackText.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            snackText.setGravity(Gravity.RIGHT);
        }
        snackbar.show();
    }
}
