/*
 * Runs the four-tab main screen and answers the callbacks of its fragments and adapters. Each
 * navigation callback stores a fragment in the static slot array MyPagerAdapter.mFragmentAtPos,
 * calls createFragment so that slot's id in fpiarray is recomputed, then calls notifyItemChanged;
 * the back callback walks those slots backwards. It also plays one of two radio streams,
 * MediaPlayer when swRadio is on and ExoPlayer when off, handing playback to
 * RingtoneVMediaPlayerService in onPause and taking it back in onResume. Background threads fetch
 * site statistics and signal through the static sstrslt and vitrslt fields, onResume re-arms the
 * next prayer alarm, and a shake silences a ringing alarm.
 */
package net.selsatix.selsatix.net;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * The interface list is how fragments and recycler adapters reach the activity that hosts them.
 * Nearly every implementation below does one of two things: it shows a Snackbar anchored in
 * notecontainer, or it swaps a fragment into one of the four pager slots and lets MyPagerAdapter
 * recompute that slot's id.
 */
@SuppressLint("ResourceType")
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
    // Stays true until the MediaPlayer first reports prepared through the listener set in
    // onCreate. The play button picks between its two start branches by this flag. PlayTask reads
    // it to prepare the stream without starting it on the first run.
    boolean isfirsttime=true;
    // Hand-off fields between a loader thread and the thread that waits for it. The caller stores
    // "START", then polls until the field holds something else and reads that value as the result:
    // a SoapObject for statistics, and for visits an object whose text "false" means failure.
    // Because they are static, every instance and every call in flight share one value.
    public static Object sstrslt,vitrslt;
    // Static, so the flag outlives a single activity instance; onCategoriesFragmentListener sets
    // it each time a category key is chosen.
    static boolean categoryopened;
    static boolean notfirsttime;
    FragmentManager fm;
    // Language code read in onCreate from the "firstlang" preference. The snackbar code tests for
    // "en": English aligns left and any other value aligns right. The confirmation dialogs test
    // for "ar" to pick their Arabic texts.
    String lango = "";
    private ImageView btnMClean;
    private LruCache<String, Bitmap> mMemoryCache;
    /* - - - - - - - - - - - - - - - - - - - - - - - - -
    Radio Player Variables
    - - - - - - - - - - - - - - - - - - - - - - - - - - */
    LinearLayout notecontainer,SRadioln,SRadioSWln;
    ProgressBar RadioProgress;
    MyPagerAdapter adapterViewPager;
    // Assigned in onServiceConnected and cleared in onServiceDisconnected. bindService returns
    // before that callback runs, so the field can still be null for a moment after playAudio has
    // set serviceBound.
    RingtoneVMediaPlayerService mediaserviceplayer;
    // Built once in onCreate in the current language. On the categories page, its isShown state
    // decides whether a back press only shows this hint or closes the app.
    Snackbar closingsnackbar;
    FrameLayout flparcontainer;
    Switch swRadio;
    ImageView btnRadio;
    WebView sradiowebview;
    RelativeLayout progresslayout;
    TextView progresstext;
    public static final String Broadcast_PLAY_NEW_AUDIO = "net.selsatix.selsatix.net.PlayNewAudio";
    // Plays streamfm when swRadio is checked. It is created in onCreate only when a connection
    // exists, and the prepared listener attached there starts playback as soon as buffering
    // completes.
    CustomMediaPlayer mediaPlayer;
    // Plays stream when swRadio is unchecked. A released ExoPlayer cannot be prepared again, so
    // every restart in this class builds a new instance with ExoPlayer.Builder instead of reusing
    // this one.
    ExoPlayer exoPlayer;
    String TAG ="PhoneActivityTAG";

    // Action names for the SMS result broadcasts; the receivers created in onSMSVLDListener filter
    // on these two strings.
    String SENT = "SMS_SENT";
    String DELIVERED = "SMS_DELIVERED";

    PendingIntent sentPI, deliveredPI;
    BroadcastReceiver smsSentReceiver, smsDeliveredReceiver;
    // Created in onCreate only when a connection exists, so it stays null offline. onDestroy
    // checks for null before cancelling it.
    Timer repeatingTimer;

    // Default URL for the ExoPlayer stream. onCreate replaces it with the cached "RadioAM"
    // preference when that is non-empty, and a statistics response replaces it again whenever its
    // RadioAM field is non-empty.
    String stream="http://203.0.113.10:8190/stream";
    // Default URL for the MediaPlayer stream, overridden the same way from "RadioFM".
    String streamfm="http://203.0.113.11:6624/stream";
    // started is true while a stream plays in this activity. onPause leaves it true when it hands
    // the stream to the service, and onResume uses that to restart local playback. prepared is
    // written only by PlayTask.
    boolean started=false,prepared=false;
    // Holds the return value of bindService from playAudio. It decides whether playAudio resumes
    // through the already-bound service, and whether onResume, the back-button exit and onDestroy
    // talk to the service at all.
    boolean serviceBound=false;
    Locale myLocale;


    /* - - - - - - - - - - - - - - - - - - - - - - - - -
    Radio Player Service Config Methods
    - - - - - - - - - - - - - - - - - - - - - - - - - - */
    public SharedPreferences cPrefs;
    // cPrefs is the "themecolor" file and stores the chosen style resource id. MyPagerAdapter
    // reads it through a cast of its static context, and the SMS delivery receiver reads
    // "mobileno" from this same file.
    public SharedPreferences.Editor cEditor;
    // Opened on the "alarmvs" file. It holds the alarm on/off boolean plus the "isfajer" and
    // "nextdayfajer" strings that alarmTime and canbealarm write for ReactivatePrayerAlarm to
    // read.
    public SharedPreferences prPrefs;
    public SharedPreferences.Editor prEditor;
    // The "VisitsCount" file caches the visit count, the two stream URLs and the season titles
    // between launches. Both the back-button exit and an offline start clear the count again.
    public SharedPreferences rhPrefs;
    public SharedPreferences.Editor rhEditor;
    // Loads the given URL into exo and starts playback. The listener attached here reacts only
    // when playback actually begins: it sets started and swaps the spinner for a pause icon, so a
    // stream that never starts leaves RadioProgress showing. Each caller builds a new ExoPlayer
    // before calling this.
    private void PrepareEXOPlayer(ExoPlayer exo,String streams){
        MediaItem mediaItem = MediaItem.fromUri(streams);
        exo.setMediaItem(mediaItem);
        // prepare begins buffering asynchronously. play below only sets the wish to play, so sound
        // starts once enough data has arrived, and at that point onIsPlayingChanged fires with
        // true.
        exo.prepare();
        exo.addListener( new Player.Listener() {

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                // Pauses, buffering and errors report false and are ignored here; the play-button
                // and switch handlers set the stopped UI themselves.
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
    // Compares fully qualified class names against the system's running-service list.
    // getRunningServices is deprecated and on newer Android versions reports only the caller's own
    // services, which is enough when the services checked belong to this app.
    private boolean IsServiceRunning(Class<?> serviceClass){
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the number of entries returned.
        for(ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if(serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }
    // Hands a stream to RingtoneVMediaPlayerService. The first time, it starts the service (as a
    // foreground service from Android 8) and binds to it. Once bound, it asks the service to
    // resume the given stream instead. isexo tells the service which player to use: onPause passes
    // true with stream and false with streamfm.
    private void playAudio(String media,boolean isexo) {
        if(!serviceBound) {
            Intent playerIntent = new Intent(this, RingtoneVMediaPlayerService.class);
            playerIntent.putExtra("media", media);
            playerIntent.putExtra("isexo", isexo);
            // The service is started as well as bound, so unbinding alone does not end it; the
            // exit paths call stopSelf after unbindService. A service started with
            // startForegroundService must call startForeground soon afterwards, or the system
            // stops it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                startForegroundService(playerIntent);
            else
                startService(playerIntent);
            // BIND_AUTO_CREATE creates the service if needed. serviceBound becomes true when the
            // bind request is accepted, which is before onServiceConnected has delivered the
            // binder.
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
            // The cast to LocalBinder holds only for a service in this process. The toast tells
            // the user that the radio now continues in the background.
            RingtoneVMediaPlayerService.LocalBinder binder = (RingtoneVMediaPlayerService.LocalBinder) service;
            mediaserviceplayer = binder.getService();
            Toast.makeText(RHomeActivity.this, getString(R.string.radiotoback), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The system calls this when the service's process dies, not on unbindService.
            // serviceBound keeps its previous value.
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
    // Shake detector for the prayer alarm. Each reading's acceleration magnitude is compared with
    // the previous one, and the change is fed into a decaying sum. When the sum exceeds 2, an
    // "alarm off" broadcast goes to Alarm_Receiver, provided the ringtone service is running.
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            // Magnitude of the three axes. A device lying still reads about 9.81 here, because
            // gravity is included.
            mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
            float delta = mAccelCurrent - mAccelLast;
            // Worked example: the magnitude jumps from 9.8 to 12.3, so delta is 2.5 and mAccel
            // rises from 0 to 2.5. With steady readings afterwards, delta is 0 and mAccel decays
            // 2.25, then 2.025, then 1.82. That one jolt therefore passes the threshold on three
            // readings in a row.
            mAccel = mAccel * 0.9f + delta; // perform low-cut filter
            // Every reading above the threshold sends another broadcast while the service still
            // runs, so one shake can produce several "alarm off" broadcasts.
            if (mAccel > 2) {
                prPrefs = getSharedPreferences("alarmvs",MODE_PRIVATE);
                Intent myIntent = new Intent(getApplicationContext(), Alarm_Receiver.class);
                // From Android 8 the foreground ringtone service is checked; older versions check
                // RingtonePlayingService. Without a running service nothing is sent, so shaking
                // the phone when no alarm sounds has no effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (IsServiceRunning(RingtoneForegroundPlayingService.class)) {
                        // The receiver gets extra "alarm off o" and isfajer 0, the same pair
                        // ReactivatePrayerAlarm broadcasts when it turns the alarm off.
                        myIntent.removeExtra("extra");
                        myIntent.removeExtra("isfajer");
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

    // Registered as a field initializer because registerForActivityResult must be called before
    // the activity reaches the started state. The result code is not inspected, so returning from
    // the image viewer in any way sets the text to 100% and hides the overlay the zoom handlers
    // showed at 0%.
    ActivityResultLauncher<Intent> startActivityForResultZoom = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                progresstext.setText("100%");
                progresslayout.setVisibility(View.GONE);
        });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first means inflating into an already populated Menu cannot add the options
        // twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.options, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A switch on R.id values compiles because resource ids are constants in an application
        // module.
        switch (item.getItemId()) {
            case R.id.mnuContactUs: {
                // Tab 0 is selected first, so the contact page appears in the page the user is
                // looking at.
                mViewPager.setCurrentItem(0);
                ContactusFragment contactusFragment = ContactusFragment.newInstance(lango);
                MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                // setValueAt writes slot 0 of the static array by index. createFragment(0) then
                // finds a ContactusFragment there and records id 11 in fpiarray[0].
                // notifyItemChanged(0) makes the pager ask for position 0 again, and because pages
                // are identified by getItemId, the changed id lets it show the stored fragment.
                MyPagerAdapter.mFragmentAtPos.setValueAt(0, contactusFragment);
                adapter.createFragment(0);
                adapter.notifyItemChanged(0);
                return true;
            }
            case R.id.mnuSettings:
                // Settings opens as a separate activity; the pager state here stays as it is.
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
        intent.setPackage("com.whatsapp");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    // Arms two receivers and then asks the RequestFragment to send its verification SMS. The sent
    // receiver switches between the activation-code panel (success) and the phone-number panel
    // (each listed failure). The delivered receiver also fills simmobile from the "mobileno" value
    // in cPrefs, or clears it. fragment must be a RequestFragment, or the cast throws
    // ClassCastException.
    @Override
    public void onSMSVLDListener(Fragment fragment) {
        RequestFragment requestfragment = (RequestFragment) fragment;
        // The receivers of an earlier request are dropped, so one toast answers each broadcast.
        if (smsSentReceiver != null) {
            // The two receivers are created and registered together, so a non-null sent receiver
            // means the delivered one is registered too.
            unregisterReceiver(smsSentReceiver);
            unregisterReceiver(smsDeliveredReceiver);
        }
        smsSentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getResultCode carries the outcome that the SMS system attached to the SENT
                // broadcast. Codes not listed here leave both panels unchanged and show no toast.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        // Success moves the user on to entering the activation code.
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
                // Delivery is reported as RESULT_OK or RESULT_CANCELED. Only on OK does the saved
                // number become simmobile; on cancel it is set to the empty string.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        requestfragment.lnEnterActivation.setVisibility(View.VISIBLE);
                        requestfragment.lnEntermobileno.setVisibility(View.GONE);
                        // The default "" leaves simmobile empty when no number was stored under
                        // "mobileno".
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
        // Registered before sendSMSAskForCode runs, so results of this very send can reach them.
        registerReceiver(smsSentReceiver, new IntentFilter(SENT));
        registerReceiver(smsDeliveredReceiver, new IntentFilter(DELIVERED));
        // The SMS itself is sent by the fragment; this activity only listens for the SENT and
        // DELIVERED actions.
        requestfragment.sendSMSAskForCode();
    }

    // Shows the generic no-connection text from resources for the request items fragment.
    @Override
    public void onItemsRFragmentErListener() {
        Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG);
        // snackbar_text is the Material snackbar's message TextView. TEXT_ALIGNMENT_GRAVITY is set
        // so that the gravity below actually decides the alignment: left for English, right for
        // the right-to-left layout used by other languages.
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

    // Same layout handling as the no-argument version, but shows the caller's own message.
    @Override
    public void onItemsRFragmentErListener(String message) {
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

    // No-connection message for the request list adapter, aligned by language like the others.
    @Override
    public void onCSRequestRecyclerViewDataAdapterErrListener() {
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

    // Stops the automatic page flipping of the ads pager inside a details page; a null timer is
    // skipped.
    @Override
    public void onADVPagerAdapterTimerListener(DetailsRFragmentK detailsFragment) {
        Timer internaltimer = detailsFragment.adsviewpager.internaltimer;
        if (internaltimer != null) {
            // A cancelled Timer cannot be scheduled again, so flipping can only resume with a new
            // Timer object.
            internaltimer.cancel();
        }
    }

    // Shows an ad image in an external viewer. The file is exposed through the app's FileProvider
    // authority with read permission granted. The progress overlay stays at 0% until
    // startActivityForResultZoom receives the viewer's return. A null file does nothing.
    @Override
    public void onADVPagerAdapterZoomListener(File file) {
        if (file != null) {
            progresslayout.setVisibility(View.VISIBLE);
            progresstext.setText("0%");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // setFlags replaces every other flag, leaving only the read grant for the viewing app.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for that provider authority.
            intent.setDataAndType(FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider", file), "image/*");
            startActivityForResultZoom.launch(intent);
        }
    }

    // Replaces the prayers page in tab 1 with the Qibla page. createFragment(1) records id 31 for
    // it, and the back handler later puts a PrayersFragment (id 1) back.
    @Override
    public void onPrayersFragmentQiblaListener() {
        mViewPager.setCurrentItem(1);
        QiblaFragment qiblaFragment = QiblaFragment.newInstance(lango);
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(1, qiblaFragment);
        adapter.createFragment(1);
        adapter.notifyItemChanged(1);
    }

    // Shows a message from the Qibla page with language-dependent alignment.
    @Override
    public void onQiblaFragmentErrListener(String message) {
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

    // No-connection message for the my-requests page.
    @Override
    public void onMyRequestsFragmentErrListener() {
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
    // Shows the my-requests page's own error text, left-aligned for English and right-aligned
    // otherwise.
    @Override
    public void onMyRequestsFragmentErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // No-connection message for the map page.
    @Override
    public void onSMapFragmentErrListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Shows an error from the ads pager with language-dependent alignment.
    @Override
    public void onADVPagerAdapterErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Shows a prayers-page error. ReactivatePrayerAlarm also reports its failures through this
    // method, including setalarmfailed and exception messages.
    @Override
    public void onPrayersFragmentErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Unlike the other handlers, this one leaves alignment alone. Right after showing the
    // snackbar, it sets both the message view and the action view to Typeface.DEFAULT.
    @Override
    public void onExchangeFragmentErrListener(String message)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), message, Snackbar.LENGTH_LONG);
        mysnackbar.show();
        ((TextView)(mysnackbar.getView()).findViewById(R.id.snackbar_text)).setTypeface(Typeface.DEFAULT);
        ((TextView)(mysnackbar.getView()).findViewById(R.id.snackbar_action)).setTypeface(Typeface.DEFAULT);

    }
    // No-connection message for the page list adapter.
    @Override
    public void onCSPageRecyclerViewDataAdapterErrListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // No-connection message for the details page.
    @Override
    public void onDetailsRFragmentKErrListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nointernetconnection, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Shows the details page's own error text.
    @Override
    public void onDetailsRFragmentKErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }



    // Same flow as onADVPagerAdapterZoomListener, for images opened from the details page itself.
    @Override
    public void onDetailsRFragmentKZoomListener(File file)
    {
        if (file != null)
        {
            progresslayout.setVisibility(View.VISIBLE);
            progresstext.setText("0%");

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// grant read access to the shared file
            // The content URI replaces the file path, so the receiving app needs no storage access
            // of its own.
            Uri uri = FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider", file);
            intent.setDataAndType(uri,"image/*" );
            startActivityForResultZoom.launch(intent);


        }
    }

    // Passing -1 as the duration is Snackbar.LENGTH_SHORT, so these category messages disappear
    // sooner than the LENGTH_LONG errors.
    @Override
    public void onCHCategoryPagesRFragmentErListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, -1);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Used when a child category has no pages yet; shows the nopagesyet text briefly.
    @Override
    public void onCHCategoryPagesRFragmentErListener()
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nopagesyet, -1);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Short message for the category pages list; the text comes from R.string.nopagesyet.
    @Override
    public void onCategoryPagesFragmentErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), R.string.nopagesyet, -1);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Asks for confirmation before pruning pages the website no longer lists. The positive button
    // reads the selected region, turns on the pull-to-refresh spinner and starts the fragment's
    // comparison task for this category and region. Cancelling the dialog does nothing. The Arabic
    // and English branches differ only in their texts.
    @Override
    public void onCategoryPagesFragmentCleanListener(String categoryname, CategoryPagesRFragmentK fragcatpages)
    {
        if (lango.equals("ar"))
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("تنبيه")
                    .setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            // The region is stored as a string. A value that is not a whole number
                            // makes parseInt throw NumberFormatException inside the click handler.
                            // The round trip through int and back normalises the text, for example
                            // "02" becomes "2".
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            // The spinner starts here; nothing in this method stops it again.
                            fragcatpages.swipeContainer.setRefreshing(true);

                            // The fragment is passed to its own task together with the category
                            // name, so the task can update that fragment's list.
                            fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();

        } else
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("Attention")
                    .setMessage("Pages that don't exist in the website anymore will be deleted.Continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            fragcatpages.swipeContainer.setRefreshing(true);

                            fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();
        }

    }
    // Child-category version of the same confirmation. On "yes" it runs
    // CallCHOPageNamesToCompareTaskK with chcategoryname and the normalised region on the child
    // page list fragment.
    @Override
    public void onCHCategoryPagesRFragmentCleanListener(CHCategoryPagesRFragmentK fragchcatpages, String categoryname, String chcategoryname)
    {
        if (lango.equals("ar"))
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("تنبيه")
                    .setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
                    .setPositiveButton("موافق", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            fragchcatpages.swipeContainer.setRefreshing(true);

                            fragchcatpages.CallCHOPageNamesToCompareTaskK(fragchcatpages,chcategoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();

        } else
        {
            new AlertDialog.Builder(this, R.style.MyAlignedDialog)
                    .setTitle("Attention")
                    .setMessage("Pages that don't exist in the website anymore will be deleted.Continue?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
                            int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

                            fragchcatpages.swipeContainer.setRefreshing(true);

                            fragchcatpages.CallCHOPageNamesToCompareTaskK(fragchcatpages,chcategoryname, String.valueOf(selectedregion));


                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface arg0) {

                        }
                    })
                    .show();
        }

    }
    // Shows an item-level error from the category pages list for the long duration.
    @Override
    public void onCategoryPagesFragmentItemErrListener(String errmessage)
    {

        Snackbar mysnackbar = Snackbar.make(findViewById(R.id.notecontainer), errmessage, Snackbar.LENGTH_LONG);

        TextView mainTextView = (TextView) (mysnackbar.getView()).findViewById(R.id.snackbar_text);
        if (lango.equals("en"))
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.LEFT);

        }
        else
        {
            mainTextView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            mainTextView.setGravity(Gravity.RIGHT);
        }
        mysnackbar.show();
    }
    // Opens the contact page in tab 0 and passes str to ContactusFragment.newInstance; the menu
    // item passes lango in the same place.
    @Override
    public void onExchangeFragmentListener(String str)
    {
        mViewPager.setCurrentItem(0);

        ContactusFragment myfragment = ContactusFragment.newInstance(str);


        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }
    // Opens an item as a details page in tab 0. With a connection it uses the overload that takes
    // the extra true argument; offline it uses the shorter one. The category is passed as the
    // empty string.
    @Override
    public void onExchangeFragmentListener(String cspagelistitemdesc, String cspagelistitemadv, String cspagelistitemtitle)
    {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK myfragment;
        // The connection is tested at the moment of the tap; the fragment receives no later update
        // if the state changes.
        if (DetectConnection.checkInternetConnection(this))
        {
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, true, cspagelistitemdesc, cspagelistitemtitle, "");
        } else {

            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, cspagelistitemdesc, cspagelistitemtitle, "");
        }

        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }
    // Same as the three-argument version, but forwards categoryname so the details page knows its
    // category.
    @Override
    public void onExchangeFragmentListener(String cspagelistitemdesc, String cspagelistitemadv, String cspagelistitemtitle,String categoryname)
    {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK myfragment;
        if (DetectConnection.checkInternetConnection(this))
        {
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, true, cspagelistitemdesc, cspagelistitemtitle, categoryname);
        } else {

            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, cspagelistitemdesc, cspagelistitemtitle, categoryname);
        }
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }
    // strValue names a region. Its first letter is upper-cased and the result looked up in
    // CSPage.RegionEnum, and getValue gives the number passed as cityname. A value with no
    // matching constant makes valueOf throw IllegalArgumentException before any fragment is
    // created. Online and offline both use the region overload and differ only in the boolean.
    @Override
    public void onExchangeFragmentListener(String cspagelistitemdesc, String cspagelistitemadv, String cspagelistitemtitle,String categoryname,String strValue)
    {
        mViewPager.setCurrentItem(0);
        int cityname =  CSPage.RegionEnum.valueOf(capitalizefirst(strValue)).getValue();
        DetailsRFragmentK myfragment;
        if (DetectConnection.checkInternetConnection(this))
        {
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, true, cspagelistitemdesc, cspagelistitemtitle, categoryname,cityname);
        } else {
            myfragment = DetailsRFragmentK.newInstance(cspagelistitemadv, false, cspagelistitemdesc, cspagelistitemtitle, categoryname,cityname);

        }
        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, myfragment);
        adapter.createFragment(0);
        adapter.notifyItemChanged(0);
    }

    // Refreshes one page entry in place instead of opening it. The region preference is read, the
    // owning fragment's spinner turns on, and its single-page task reloads the entry at position.
    // Without a category name the fragment must be a CategoryPagesRFragmentK, otherwise a
    // CHCategoryPagesRFragmentK, or the cast throws ClassCastException.
    @Override
    public void onCSPageRecyclerViewDataAdapterListener3(int position,Fragment fragment,String url,String title,String categoryname)
    {


        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RHomeActivity.this);
        int selectedregion = Integer.parseInt(sharedPref.getString("region", "1"));

        if ((categoryname == null) || (categoryname == ""))
        {
            CategoryPagesRFragmentK  fragcatpages = (CategoryPagesRFragmentK)fragment;

            fragcatpages.swipeContainer.setRefreshing(true);

            // title and position let the task find and redraw the single row it refreshes.
            fragcatpages.CallSingleCSPageTaskK(url,String.valueOf(selectedregion),position,fragcatpages,title);
        }
        else
        {
            CHCategoryPagesRFragmentK  fragchcatpages = (CHCategoryPagesRFragmentK)fragment;

            fragchcatpages.swipeContainer.setRefreshing(true);

            fragchcatpages.CallCHSingleCSPageTaskK(url,String.valueOf(selectedregion),position,fragchcatpages,title,categoryname);
        }

    }
    // Refreshes one ad picture on the details page. A thumbnail path that is not a valid URL ends
    // the call silently. The empty-category test picks between the plain and the child-category
    // update task.
    @Override
    public void onADVPagerAdapterListener(DetailsRFragmentK fragmentdetails,CSDetailsPageADS imageADS,String thumblabel,String imageTitle,String categoryname,int position)
    {
        URL url;
        try {
            url = new URL(imageADS.ADVThumbImagePath);
        } catch (MalformedURLException ex) {


            return ;
        }
        if ((categoryname == null) || (categoryname == ""))
        {
            fragmentdetails.CallUpdateSingleADVPicTaskK(imageADS, fragmentdetails, position, url);
        } else {
            fragmentdetails.CallCHUpdateSingleADVPicTaskK(imageADS, fragmentdetails, position, url);
        }
    }

    // Refreshes one page's picture in a list. A non-empty s marks a child-category list, so the
    // fragment is used as CHCategoryPagesRFragmentK; otherwise it must be a
    // CategoryPagesRFragmentK. A malformed WPageImagePath becomes a null URL, which is still
    // passed to the update task.
    @Override
    public void onCSPageRecyclerViewDataAdapterListener2(Fragment fragment, CSPage
            csPage, String
                                                                 category, String s) {

        if (s != null && !s.isEmpty()) {
            CHCategoryPagesRFragmentK fragobj = ((CHCategoryPagesRFragmentK) fragment);
            URL picURL = null;
            try {
                picURL = new URL(csPage.WPageImagePath);
            } catch (MalformedURLException e) {
                picURL = null;
            }
            fragobj.swipeContainer.setRefreshing(true);
            // The false argument and the URL go to the fragment's task unchanged; the spinner was
            // turned on just before.
            fragobj.CallUpdateSingleCHPicTaskK(csPage, fragobj, category, s, false, picURL);
        } else {
            CategoryPagesRFragmentK fragobj = ((CategoryPagesRFragmentK) fragment);

            URL picURL = null;
            try {
                picURL = new URL(csPage.WPageImagePath);
            } catch (MalformedURLException e) {
                picURL = null;
            }

            fragobj.swipeContainer.setRefreshing(true);
            fragobj.CallUpdateSinglePicTaskK(csPage, fragobj, category, false, picURL);
        }
    }

    // Opens request s in tab 3. Once the RequestFragment is stored, createFragment(3) records id
    // 33 instead of 3, and the back handler later restores MyRequestsFragment.
    @Override
    public void onCSRequestRecyclerViewDataAdapterListener(int s, String message) {
        final RequestFragment RightFrag = RequestFragment.newInstance(message, s);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(3, RightFrag);
        adapterViewPager.createFragment(3);
        adapterViewPager.notifyItemChanged(3);
    }

    // Opens a page's details in tab 0 in the current language.
    @Override
    public void onCSPageRecyclerViewDataAdapterListener(String category, String category_id, String link, String title) {
        // Resetting newspfarray gives this details page the id 0 + 15 = 15 in createFragment,
        // instead of an offset left behind by a news link.
        MyPagerAdapter.newspfarray = 0;
        final DetailsRFragmentK fragment = DetailsRFragmentK.newInstance(category, category_id, link, title, lango);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragment);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Shows the pages of child category category_id inside tab 0, where createFragment records id
    // 14 for a CHCategoryPagesRFragmentK. The back handler's table maps nutsspices, perfumes,
    // maoon, gifts and keycutting to OtherCategoriesFragment. lang comes from the caller, not from
    // lango.
    @Override
    public void onOtherCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the clothes group. The back table sends clothessports, clotheswomen,
    // clothesbabies, clothesmen, clothesshoes, sewing and glasses to ClothesCategoriesFragment.
    @Override
    public void onClothesCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    // Same replacement for the computer group; computersellfix and computerprint map back to
    // ComputerCategoriesFragment.
    @Override
    public void onComputerCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the equipment group; industrialequipments, medicalequipment and
    // desalination map back to EquipmentCategoriesFragment.
    @Override
    public void onEquipmentCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the transport group; airplaneonly, taxipark and transportoffice map
    // back to TransportCategoriesFragment.
    @Override
    public void onTransportCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the sightseeing group; hotel and tourismplaces map back to
    // SightseeingFragment.
    @Override
    public void onSightseeingFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the car repair group; carworkshop, carspareparts, punctureshop,
    // caraccessory and tyresbatteries map back to RepairCarsCategoriesFragment.
    @Override
    public void onRepairCarsCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the money group; bank and exchangeshop map back to
    // MoneyCategoriesFragment.
    @Override
    public void onMoneyCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the medical group; hospital, laboratories, medicalcentercomplex and
    // clinic map back to MedicalCategoriesFragment.
    @Override
    public void onMedicalCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the fresh meat group; butcher, fish and outdoorkitchen map back to
    // FreshMeatCategoriesFragment.
    @Override
    public void onFreshMeatCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the entertainment group; privatepark, publicpark, internetcenter,
    // fbground and sportscenter map back to EntertainmentCategoriesFragment.
    @Override
    public void onEntertainmentCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the communications group; commservices and mobileshop map back to
    // CommunicationsFragment.
    @Override
    public void onCommunicationsFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Same replacement for the building materials group; aluminiumw, woodworkshop, metalworkshop,
    // bmseller and gypsumworkshop map back to BuildingMaterialsCategoriesFragment.
    @Override
    public void onBuildingMaterialsCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Opens a RequestFragment for a page in tab 0 (id 10). Back rebuilds the details page from
    // that fragment's mpagename, mcategoryname and mchcategoryname.
    @Override
    public void onFragmentDeliveryListener(String cat_post_title, String category_id, String wpostId, String wpostTitle, int distance) {
        final RequestFragment RightFrag = RequestFragment.newInstance(cat_post_title, category_id, wpostId, wpostTitle, distance);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    // Shows the map for a page in tab 0 (id 12). The progress overlay is turned on before the
    // fragment is created; this method only ever shows it.
    @Override
    public void onFragmentSMapListener(String cat_title, String Latitude, String Longitude, String title, int distance) {
        progresslayout.setVisibility(View.VISIBLE);
        final SMapFragment RightFrag = SMapFragment.newInstance(cat_title, Latitude, Longitude, title, distance);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    // Turns a key from the categories grid into the next page in tab 0. The thirteen group keys
    // open their group lists, for example "money" gives MoneyCategoriesFragment with id 25. Any
    // other key, say "x", becomes CategoryPagesRFragmentK.newInstance("x", lango) with id 13.
    @Override
    public void onCategoriesFragmentListener(String position) {
        Fragment fragment;
        categoryopened = true;

        switch (position) {
            case "transportation":
                fragment = TransportCategoriesFragment.newInstance(lango);
                break;
            case "sightseeing":
                fragment = SightseeingFragment.newInstance(lango);
                break;
            case "carrepair":
                fragment = RepairCarsCategoriesFragment.newInstance(lango);
                break;
            case "money":
                fragment = MoneyCategoriesFragment.newInstance(lango);
                break;
            case "medicalstructures":
                fragment = MedicalCategoriesFragment.newInstance(lango);
                break;
            case "freshmeat":
                fragment = FreshMeatCategoriesFragment.newInstance(lango);
                break;
            case "entertainment":
                fragment = EntertainmentCategoriesFragment.newInstance(lango);
                break;
            case "telecommunication":
                fragment = CommunicationsFragment.newInstance(lango);
                break;
            case "buildingmaterials":
                fragment = BuildingMaterialsCategoriesFragment.newInstance(lango);
                break;
            case "equipment":
                fragment = EquipmentCategoriesFragment.newInstance(lango);
                break;
            case "clothes":
                fragment = ClothesCategoriesFragment.newInstance(lango);
                break;
            case "computer":
                fragment = ComputerCategoriesFragment.newInstance(lango);
                break;
            case "othercategories":
                fragment = OtherCategoriesFragment.newInstance(lango);
                break;
            default:
                // Any other key opens the pages of that category directly
                fragment = CategoryPagesRFragmentK.newInstance(position, lango);
                break;
        }

        // The fragment is stored before createFragment(0) runs, so the id is computed for the new
        // fragment. The visible tab is not changed here.
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragment);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);


    }


    // Re-arms the prayer alarm each time the screen comes back, then takes radio playback back
    // from the service. The bound service is paused. If a stream was playing when onPause ran,
    // started is still true, and the matching local player is prepared again with the spinner
    // shown until it reports playback.
    @Override
    protected void onResume() {
        ReactivatePrayerAlarm();
        try {

            // Before onServiceConnected has run, mediaserviceplayer is null. The resulting
            // NullPointerException lands in the outer catch, which shows radiofailedsec.
            if (serviceBound) {
                mediaserviceplayer.pauseradio();
                Log.println(4, "Tester Check Player", "onResume line 1739");
            }
            if (started) {
                Log.println(4, "Tester Check Player", "onResume line 1743");
                try {
                    // Checked means MediaPlayer on streamfm, whose prepared listener from onCreate
                    // starts it. Unchecked means a new ExoPlayer on stream, because onPause
                    // released the old one.
                    if (swRadio.isChecked()) {
                        // reset returns the MediaPlayer to idle, so setDataSource is allowed even
                        // though onPause had already given it a source.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(streamfm);
                        mediaPlayer.prepareAsync();
                    } else {
                        exoPlayer.release();
                        exoPlayer = new ExoPlayer.Builder(this).build();
                        PrepareEXOPlayer(exoPlayer, stream);
                        Log.println(4, "Tester Check Player", "onResume line 1758");
                    }
                    btnRadio.setVisibility(View.GONE);
                    RadioProgress.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
                }


            }
        } catch (Exception ex) {
            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
        }
        super.onResume();
    }

    // Order matters here. The back callback and the shake sensor are registered first, then
    // preferences and language are read, and the theme is applied before setContentView. After
    // that views are looked up, the pager and tabs built, and finally the radio, the statistics
    // calls and the offline fallbacks are set up.
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Registered enabled and never disabled, so it receives every back press. Leaving the app
        // is done explicitly through finish().
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Tabs right of the first step back one tab, unless they show a nested page. Tab 3
                // showing a RequestFragment returns to MyRequestsFragment, and tab 1 showing Qibla
                // returns to prayers, both rebuilt in place through createFragment and
                // notifyItemChanged.
                int currentPosition = mViewPager.getCurrentItem();
                if (currentPosition > 0) {

                    if (currentPosition == 3) {
                        MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                        if (adapter.mFragmentAtPos.valueAt(3) instanceof RequestFragment) {
                            MyPagerAdapter.mFragmentAtPos.setValueAt(3, MyRequestsFragment.newInstance());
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
                // In tab 0, back depends on what slot 0 holds: each page kind maps to its parent
                // page, and the categories page itself handles the two-press exit.
                if (currentPosition == 0) {
                    MyPagerAdapter adapter = (MyPagerAdapter) mViewPager.getAdapter();
                    if (adapter.mFragmentAtPos.valueAt(0) instanceof CategoriesFragment) {
                        // a second back press while the hint is shown closes the app
                        if (!closingsnackbar.isShown()) {
                            closingsnackbar.show();
                        } else {
                            // The exit clears the cached visit count so the next launch registers
                            // a visit, and deletes the cached season picture. It then unbinds and
                            // stops the radio service, which stopSelf must end because it was also
                            // started, and finishes the activity.
                            rhEditor.putString("VisitsCount", "").commit();
                            File cacheDir = getBaseContext().getCacheDir();
                            File f = new File(cacheDir, "seasonpic");
                            f.delete();
                            if (serviceBound) {
                                unbindService(serviceConnection);
                                serviceBound = false;
                                mediaserviceplayer.stopSelf();
                            }
                            finish();
                        }
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof CHCategoryPagesRFragment) {
                        try {
                            // childcategoryname is first mapped to a group number and the number
                            // to its parent list; for example "bank" gives 25 and
                            // MoneyCategoriesFragment, and "sewing" gives 12 and
                            // ClothesCategoriesFragment. An unknown name gives -1, which matches
                            // no case, so that back press does nothing. A null name makes the
                            // string switch throw NullPointerException, handled by the catch
                            // below.
                            String category = ((CHCategoryPagesRFragmentK) adapter.mFragmentAtPos.valueAt(0)).childcategoryname;
                            int i;
                            // String switches compare with equals, so the match is case-sensitive
                            // and exact.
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
                            // Group numbers map to parents as follows: 0-4 other, 5-6 and 9-13
                            // clothes, 7-8 computer, 14-16 equipment, 17-19 fresh meat, 20-24 car
                            // repair, 25-26 money, 27-31 entertainment, 32-33 communications,
                            // 34-36 transport, 37-40 medical, 41-42 sightseeing, 43-47 building
                            // materials.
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
                            // Reached when the name is null, or when slot 0 does not hold a
                            // CHCategoryPagesRFragmentK and the cast fails.
                            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.itemerror1), Snackbar.LENGTH_LONG).show();
                        }
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof ContactusFragment) {
                        // The contact page always returns to the categories grid.
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);

                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof RequestFragment) {
                        // Rebuilds the details page the request was made from, using the names the
                        // RequestFragment kept.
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
                        // A positive region picks the details overload that carries the region,
                        // with false as its flag; zero or less falls back to the overload without
                        // one.
                        int region = ((SMapFragment) adapter.mFragmentAtPos.valueAt(0)).regionv;
                        if (region > 0)
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pageName, false, lango, category, childCategory, region));
                        else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pageName, lango, category, childCategory));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof CategoryPagesRFragment) {
                        // A category's page list returns to the categories grid.
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else if (adapter.mFragmentAtPos.valueAt(0) instanceof DetailsRFragmentK) {
                        // The details page's own arguments tell where it came from. With a
                        // non-empty "ChildCategory" the child page list is rebuilt, otherwise the
                        // category page list for "Category".
                        String detailtitle = ((DetailsRFragmentK) adapter.mFragmentAtPos.valueAt(0)).getArguments().getString("Category");
                        String category = ((DetailsRFragmentK) adapter.mFragmentAtPos.valueAt(0)).getArguments().getString("ChildCategory");
                        if (category != null && !category.isEmpty())
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, CHCategoryPagesRFragmentK.newInstance(detailtitle, category, lango));
                        else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoryPagesRFragmentK.newInstance(detailtitle, lango));

                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    } else {
                        // Any other page kind in slot 0 returns to the categories grid.
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                        adapter.createFragment(0);
                        adapter.notifyItemChanged(0);
                    }

                }
                firstbackclicked = false;
            }
        });
        //sensor for shake detection
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registered here and removed only in onDestroy, so shake detection keeps running while
        // the activity is paused or in the background. SENSOR_DELAY_NORMAL delivers readings about
        // five times a second.
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        mAccel = 0.00f;
        // Starting both readings at standard gravity makes the first delta close to zero for a
        // device at rest, instead of a 9.8 jump that would cross the threshold at once.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;

        // Mode 0 is MODE_PRIVATE.
        cPrefs = getSharedPreferences("themecolor", 0);
        cEditor = cPrefs.edit();

        rhPrefs = getSharedPreferences("VisitsCount", 0);
        rhEditor = rhPrefs.edit();
// take the current first language for the application
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to "ar". updateBaseContextLocale reads the same key, so resource texts and
        // lango agree.
        lango = prefs.getString("firstlang", "ar");


        // pref_theme is stored as a string such as "3"; a non-numeric value throws
        // NumberFormatException and onCreate fails.
        int theme = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(this).getString ("pref_theme", "1"));

        // Values 1 to 4 select the four styles and anything else the default. The style's resource
        // id is saved so the tab code and MyPagerAdapter can pick matching colors; for example "3"
        // stores AppRedTheme.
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
        // setTheme must run before setContentView, or the views would be inflated with the
        // manifest's theme.
        setTheme(color);
        setContentView(R.layout.activity_rhome);
        // Requesting portrait while the device is held in landscape makes the system apply the
        // change, which can recreate the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        // Title colors match the unselected tab text colors in onTabUnselected, except for the
        // black theme: its title is black while its unselected tab text is white.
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

        // Installing the toolbar as action bar is what makes onCreateOptionsMenu put the options
        // menu on it.
        setSupportActionBar(toolbar);

        mainscroller = (LockableNestedScrollView) findViewById(R.id.mainscroller);
        mViewPager = (ViewPager2) findViewById(R.id.pager);


        // Only "en" gets the English hint; every other language gets the Arabic one.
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
        // The constructor replaces MyPagerAdapter's static slot and id arrays, so building it
        // discards pages stored by an earlier instance of this activity.
        adapterViewPager = new MyPagerAdapter(this, RHomeActivity.this,tabLayout);
        // Calling createFragment for each position before setAdapter fills the empty slots with
        // the categories, prayers, exchange and my-requests pages, and sets the ids 0, 1, 2 and 3
        // that getItemId then reports.
        adapterViewPager.createFragment(0);
        adapterViewPager.createFragment(1);
        adapterViewPager.createFragment(2);
        adapterViewPager.createFragment(3);
        mViewPager.setAdapter(adapterViewPager);
        // Swiping is turned off, so pages change only through the tabs and the handlers in this
        // class.
        mViewPager.setUserInputEnabled(false);
        // Any language except "en" gets Arabic titles and right-to-left order for both the pager
        // and the tab strip.
        if (lango.equals("en")) {
            MyPagerAdapter.setTabTitles("Directory", "Prayer","Exchange", "Request");
            mViewPager.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            MyPagerAdapter.setTabTitles("دليل","الصلاة", "الصرف", "طلباتي");
            mViewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            tabLayout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // The selected tab gets the "S" icon set and the stronger color. The style id saved in
            // cPrefs picks the set, and an unknown id falls back to the default theme's icons and
            // brown.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                int tabpos = tab.getPosition();
                if (view != null) {
                    TextView tabTitle = (TextView) view.findViewById(R.id.tab);
                    // tabTitles has four entries, matching tab positions 0 to 3.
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

            // The unselected tab gets the plain icon set and the lighter color of the current
            // theme.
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
        // attach calls this for each of the four positions. The custom view is chosen from the
        // tab's selection state at that moment; the listener above restyles every later change.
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
        // setSelected(true) gives these TextViews the selected state that marquee scrolling needs,
        // when the layout sets them to marquee ellipsizing.
        lastnewsval.setSelected(true);
        lastnewsvaltwo.setSelected(true);
        bornval.setSelected(true);
        lastcarsnewsval.setSelected(true);
        lastbikesnewsval.setSelected(true);

        //region Radio
        try {
            // Switching between the two streams. Offline it only shows a message, while the switch
            // itself still flips. During playback it stops the current player and prepares the
            // other with the spinner shown. While stopped it only readies the MediaPlayer source
            // or releases the ExoPlayer.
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
                                    // ExoPlayer is released for good. The MediaPlayer is reset to
                                    // idle, given streamfm and prepared asynchronously, and its
                                    // prepared listener from onCreate starts it.
                                    if (exoPlayer!=null)
                                    exoPlayer.release();
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(streamfm);
                                    mediaPlayer.prepareAsync();
                                } else {
                                    // The MediaPlayer is left initialized with streamfm while
                                    // ExoPlayer takes over, so switching back later only needs
                                    // prepareAsync.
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
                                    // Not playing: the MediaPlayer only receives streamfm, ready
                                    // for the play button's prepareAsync.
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
            // Failures while wiring the switch are only logged.
            Log.d("directory.example","Error in tabs " +  ex.getMessage());
        }
        //endregion


        //Time to call tasks:

        String WCount=rhPrefs.getString("VisitsCount", "");

        // Stream URLs saved from the last statistics response win over the defaults; an empty
        // saved value keeps the default.
        String streamam = rhPrefs.getString("RadioAM", "");
        String streamfmstr = rhPrefs.getString("RadioFM", "");
        if (!streamam.isEmpty())
            stream = streamam;
        if (!streamfmstr.isEmpty())
            streamfm = streamfmstr;

        // The season picture that SeasonPicTaskReplace cached on an earlier visit is shown at
        // once. If the file is absent, FileNotFoundException hides its card.
        File cacheDir = getBaseContext().getCacheDir();
        File fileI = new File(cacheDir, "seasonpic");
        Bitmap bmp=null;
        try {
            FileInputStream myfile = new FileInputStream(fileI);
            // decodeStream returns null for data that is not an image, which also hides the card
            // below.
            bmp=BitmapFactory.decodeStream(myfile);
        } catch (FileNotFoundException e) {
            middlecontfs.setVisibility(View.GONE);
        }
        if (bmp!=null)
        {
            middlecontfs.setVisibility(View.VISIBLE);
            imgSeason.setImageBitmap(bmp);
            // On this cached copy, a tap shows a short snackbar with empty text in either
            // language.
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

        // The cached count is shown before any network call. It is stored as a decimal string, and
        // a non-numeric value throws NumberFormatException.
        if (!WCount.isEmpty()) {
            middlecontfv.setVisibility(View.VISIBLE);
            visitsval.setText(String.format("%d", Integer.parseInt(WCount)));
        }
        // An empty cached count marks a session that has not yet registered a visit. The
        // back-button exit and an offline start both clear it, and each statistics response fills
        // it. The visit call therefore happens from onCreate only while the count is empty.
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {
            if (WCount.isEmpty())
            IncreaseVisitsTaskReplace();
            // Statistics are fetched immediately, then again after 1 s and every 20 s after that
            // (0 s, 1 s, 21 s, 41 s, ...), until onDestroy cancels the timer. The TimerTask runs
            // on the Timer's own background thread, not the main thread.
            repeatingTimer = new Timer();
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
        // Online, the statistics cards are shown at once with their earlier texts while the fresh
        // data loads.
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {
            middlecontfv.setVisibility(View.VISIBLE);
            lnlastnews.setVisibility(View.VISIBLE);
            lnlastnewstwo.setVisibility(View.VISIBLE);
            lnlastcarsnews.setVisibility(View.VISIBLE);
            lnlastbikesnews.setVisibility(View.VISIBLE);
            Calendar cc = Calendar.getInstance();
            int hour = cc.get(Calendar.HOUR_OF_DAY);


            RadioProgress = (ProgressBar) findViewById(R.id.RadioProgress);

            // CONTENT_TYPE_MUSIC tells the audio system the stream is music, which affects routing
            // and audio focus handling.
            mediaPlayer = new CustomMediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build());

            try {
                // With the switch already checked, the source is set now, so the first play press
                // can go straight to prepareAsync.
                if (swRadio.isChecked()) {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(streamfm);
                }



                //Wait for audio buffering

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // A partial wake lock keeps the CPU running while the screen is off, so
                        // the stream keeps decoding; it requires the WAKE_LOCK permission.
                        mediaPlayer.setWakeMode(getApplicationContext(),
                                PowerManager.PARTIAL_WAKE_LOCK);
                        mediaPlayer.start();
                        // The first successful prepare ends the first-time state that the play
                        // button and PlayTask check.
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
            // Play/stop toggle. While stopped it prepares the player chosen by swRadio and shows
            // the spinner until playback begins. While playing it stops that player and shows the
            // play icon at once. Offline it only shows a message.
            @Override
            public void onClick(View v) {
                if (!DetectConnection.checkInternetConnection(RHomeActivity.this)) {
                    Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show();

                } else {
                    if (!started) {
                        // The two start branches match for the MediaPlayer; for ExoPlayer only the
                        // first-time branch releases an earlier instance before building a new
                        // one.
                        if (!isfirsttime)
                        {
                            try {
                                if (swRadio.isChecked()) {
                                    // prepareAsync needs an initialized MediaPlayer, which the
                                    // stop branch below restores through reset plus setDataSource.
                                    // Exceptions such as IllegalStateException land in the catch
                                    // and show radiofailed.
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
                                    // The player paused by the last stop is released first.
                                    if (exoPlayer!=null)
                                    exoPlayer.release();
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
                        try {
                            if (swRadio.isChecked()) {
                                // pause, reset and setDataSource leave the MediaPlayer initialized
                                // with streamfm, so the next play press can call prepareAsync
                                // directly.
                                mediaPlayer.pause();
                                mediaPlayer.reset();
                                mediaPlayer.setDataSource(streamfm);
                            } else
                                exoPlayer.pause();
                        }catch(IOException e){
                            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
                        }
                        // With started false, onResume does not restart a stream the user stopped.
                        started = false;
                        RadioProgress.setVisibility(View.GONE);
                        btnRadio.setVisibility(View.VISIBLE);
                        btnRadio.setImageResource(R.drawable.play);
                    }
                }
            }
        });

        // Offline, every card that needs fresh data is hidden and the cached visit count, season
        // titles and season picture are discarded. The next online launch therefore registers a
        // visit and downloads the picture again.
        if (!DetectConnection.checkInternetConnection(RHomeActivity.this)) {
            middlecontfv.setVisibility(View.GONE);
            middlecontfs.setVisibility(View.GONE);
            lnlastnews.setVisibility(View.GONE);
            lnlastnewstwo.setVisibility(View.GONE);
            lnlastcarsnews.setVisibility(View.GONE);
            lnlastbikesnews.setVisibility(View.GONE);
            lnborn.setVisibility(View.GONE);
            middleradiocont.setVisibility(View.GONE);
            // commit writes synchronously; the three calls make three separate disk writes on the
            // main thread.
            rhEditor.putString("VisitsCount", "").commit();
            rhEditor.putString("SeasonTitle", "").commit();
            rhEditor.putString("SeasonArTitle", "").commit();
            File cacheDir1 = getBaseContext().getCacheDir();
            File f1 = new File(cacheDir1, "seasonpic");
            f1.delete();
        }

    }

    // Deletes cached files in "Dirdata" that no table references any more; returns how many were deleted.
    public int deleteoldBitmapFromSDCardImage(Context context, CSPageDBOpenHelper mPagesdb) {
        File folder= new File(context.getFilesDir(),"Dirdata");
        // list returns null when Dirdata does not exist or cannot be read; the method then returns
        // 0.
        String[] fileNames =folder.list();
        int tmpint=0;
        if(fileNames!=null) {
            for (int i = 0; i < fileNames.length; i++) {
                // A file is kept as soon as any page table lists its name. Each later page-table
                // lookup runs only while no earlier one has matched.
                boolean checkInTable = mPagesdb.checkInPagesTable(fileNames[i]);
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInMPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInGHPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInTPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInMDPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInSLPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInTAPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInBRPagesTable(fileNames[i]);
                }
                if (!checkInTable) {
                    checkInTable = mPagesdb.checkInSHPagesTable(fileNames[i]);
                }
                // The details, ad and map tables are each checked with the index values 1 to 9
                // passed as the second argument, stopping at the first match.
                boolean checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 1);
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 2);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 3);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 4);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 5);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 6);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 7);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 8);
                }
                if (!checkDetTable) {
                    checkDetTable = mPagesdb.checkInDetailsTable(fileNames[i], 9);
                }
                boolean checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 1);
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 2);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 3);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 4);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 5);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 6);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 7);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 8);
                }
                if (!checkAdvTable) {
                    checkAdvTable = mPagesdb.checkInADSTable(fileNames[i], 9);
                }
                boolean checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 1);
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 2);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 3);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 4);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 5);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 6);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 7);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 8);
                }
                if (!checkMaptab) {
                    checkMaptab = mPagesdb.checkInMapsTable(fileNames[i], 9);
                }

                // A file goes only when no page, details, ad or map entry names it. Example:
                // Dirdata holds three images and only one is referenced, so two are deleted and
                // the method returns 2.
                if (!checkInTable && !checkAdvTable && !checkMaptab && !checkDetTable) {
                    File filetodel = new File(folder, fileNames[i]);
                    // The count grows for each file passed to delete.
                    filetodel.delete();
                    tmpint = tmpint + 1;
                }
            }
            return tmpint;
        }else {
            return tmpint;
        }
    }

    // Hands a playing stream to RingtoneVMediaPlayerService so it continues off screen. The local
    // player is stopped, the icon shows play, and playAudio starts or resumes the service on the
    // same stream. started stays true, which tells onResume to take playback back. A stopped
    // stream is not handed over.
    @Override
    public void onPause() {
        try{
            // swRadio decides which player is checked, matching the choice the play button made.
            if (swRadio.isChecked()) {
            if(mediaPlayer!=null &&mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                mediaPlayer.reset();
                RadioProgress.setVisibility(View.GONE);
                btnRadio.setVisibility(View.VISIBLE);
                btnRadio.setImageResource(R.drawable.play);
                // reset plus setDataSource leave the MediaPlayer initialized, so onResume can
                // prepare it again.
                mediaPlayer.setDataSource(streamfm);
                playAudio(streamfm,false);
            }}else {
                Log.println(Log.INFO, "Radio Player Check", "onPause line 3444");
                if (exoPlayer !=null && exoPlayer.isPlaying()) {
                    exoPlayer.pause();
                    // ExoPlayer is released here, and onResume builds a fresh one.
                    exoPlayer.release();
                    Log.println(Log.INFO, "Radio Player Check", "onPause line 3457");
                    RadioProgress.setVisibility(View.GONE);
                    btnRadio.setVisibility(View.VISIBLE);
                    btnRadio.setImageResource(R.drawable.play);
                    Log.println(Log.INFO, "Radio Player Check", "onPause line 3457");
                    playAudio(stream,true);
                }
            }
        }catch (Exception e ){
            // Any failure, such as a null player or a failed setDataSource, shows radiofailedsec;
            // super.onPause still runs afterwards.
            Log.println(Log.INFO, "Radio Player Check", "onPause line 3457");
            Snackbar.make(findViewById(R.id.notecontainer),
                    getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
        }
        super.onPause();
    }


    // Runs before onCreate, so resources and strings load in the chosen language from the first
    // view on.
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(updateBaseContextLocale(newBase));
    }

    // Reads the same "firstlang" key as onCreate, defaulting to "ar", and returns a context whose
    // configuration uses that locale.
    private Context updateBaseContextLocale(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("firstlang", "ar");
        Locale locale = new Locale(language);
        // setDefault also changes default-locale formatting in this process, for example
        // String.format in the visit count and toUpperCase in capitalizefirst.
        Locale.setDefault(locale);

        // From Android 7 a new configuration context is returned; older versions change the
        // existing resources in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        }

        return updateResourcesLocaleLegacy(context, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        // createConfigurationContext returns a new context and leaves the incoming one unchanged.
        return context.createConfigurationContext(configuration);
    }

    // Before Android 7 the deprecated configuration.locale and updateConfiguration are the
    // available way to set the locale.
    @SuppressWarnings("deprecation")
    private Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Registers a visit off the main thread and reports failure on it. An IncreaseVisitsLoader
    // thread is started, the executor thread waits for vitrslt to leave "START", then a Handler on
    // the main looper shows increasevfailed when the result's text is "false". Any other result,
    // including null, shows nothing.
    private void IncreaseVisitsTaskReplace()
    {
        final IncreaseVisitsLoader loader = new IncreaseVisitsLoader();
        // Set before the executor runs, so the wait loop cannot see a value left over from an
        // earlier call.
        vitrslt="START";
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // join on a thread that has not been started returns at once, because it is
                    // not alive; the work begins with start.
                    loader.join();
                    loader.start();
                } catch (InterruptedException e) {
                    vitrslt="";
                }
                // Wait until the loader replaces the "START" marker with its result.
                while (vitrslt=="START")
                {
                    try {
                        // Polls every 5 ms. An interruption writes "", which also ends the loop.
                        Thread.sleep(5);
                    } catch (Exception e) {
                        vitrslt="";
                    }
                }
                handler.post(new Runnable() {
                    @SuppressLint("RtlHardcoded")
                    @Override
                    public void run() {
                        try {
                            // Throwing into its own catch is how a "false" result reaches the
                            // failure snackbar.
                            if (vitrslt!=null && vitrslt.toString().equals("false"))
                            {
                                throw new Exception("failed");
                            }
                        } catch (Exception e) {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer),
                                    getString(R.string.increasevfailed),
                                    Snackbar.LENGTH_LONG);
                            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);

                            if (lango.equals("en"))
                            {
                                tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                                tv.setGravity(Gravity.LEFT);
                            }
                            else {
                                tv.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                                tv.setGravity(Gravity.RIGHT);
                            }
                            snackbar.show();
                        }
                    }
                });
            }
        });
    }

    // Upper-cases the first character, for example "selsatix" becomes "Selsatix". An empty string
    // throws StringIndexOutOfBoundsException and null throws NullPointerException. toUpperCase
    // uses the default locale set in updateBaseContextLocale.
    private String capitalizefirst(String data) {
        return data.substring(0, 1).toUpperCase()
                + data.substring(1);
    }

    // Fetches site statistics and fills the home cards. A CSSiteStaticsLoader thread runs while
    // the executor thread polls sstrslt until it leaves "START". The main-thread runnable then
    // deserializes the SoapObject into CSSiteStatics, shows the count and news in the current
    // language, attaches link handlers, caches the count and stream URLs, and may download the
    // season picture. Any failure hides the cards. onCreate and the timer thread both call this,
    // sharing sstrslt.
    private void CallSiteStaticsTaskReplace() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        CSSiteStaticsLoader sstl = new CSSiteStaticsLoader();
        // Marks a call in flight; the loop below waits for another value.
        sstrslt = "START";
        service.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    sstl.join();
                    sstl.start();
                } catch (InterruptedException e) {
                    sstrslt = "";
                }
                // wait until the loader replaces the START marker with its result
                while (sstrslt == "START")
                {
                    try
                    {
                        Thread.sleep(5);
                    } catch (Exception ers)
                    {
                        sstrslt = "";
                    }
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CSSiteStatics site_sts = new CSSiteStatics();
                            Deserialization dz = new Deserialization();
                            // If sstrslt holds "" after an interruption, the cast to SoapObject
                            // throws ClassCastException and the catch hides the cards.
                            dz.SoapDeserialize(site_sts, (SoapObject) (sstrslt));
                            // VisitsCount arrives as text; parsing and re-formatting it shows the
                            // number in the default locale's digits.
                            visitsval.setText(String.format("%d", Integer.parseInt(site_sts.VisitsCount)));
                            lnlastnews.setVisibility(View.VISIBLE);
                            lnlastnewstwo.setVisibility(View.VISIBLE);
                            lnlastcarsnews.setVisibility(View.VISIBLE);
                            lnlastbikesnews.setVisibility(View.VISIBLE);
                            lnborn.setVisibility(View.VISIBLE);
                            // English uses the LastNews fields and "pages/en/" paths; any other
                            // language uses the Ar fields and "pages/ar/" paths.
                            if (lango.equals("en")) {
                                lastnewsval.setText(site_sts.LastNews);
                                final String LastNewsLink = site_sts.LastNewsLink;
                                //OnClick
                                lnlastnews.setOnClickListener(new View.OnClickListener() {
                                    // Routes the first news card's link. Links off the news host
                                    // open in a browser. For a link whose path after the host is
                                    // pages/en/shops/food/menu.aspx, the prefix and ".aspx" are
                                    // stripped to "shops/food/menu", giving
                                    // OpenLastNewsDetails("en", "menu", "shops", "food", 1, 1).
                                    // Two parts use the overload without a title, one part opens
                                    // the contact page, and more parts do nothing.
                                    public void onClick(View v) {
                                        if (!LastNewsLink.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLink));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLink.contains("citynews.example/pages/")) {
                                                if (LastNewsLink.contains("citynews.example/")) {
                                                    // Non-pages host links start with a region:
                                                    // north/shops/food/menu becomes four parts, and
                                                    // RegionEnum.valueOf("North").getValue() supplies
                                                    // the office code, with "menu" as title. Three parts
                                                    // drop the title. A first part with no matching
                                                    // constant throws IllegalArgumentException.
                                                    String[] fullpath = LastNewsLink.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                        return;
                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                    } else
                                                        return;
                                                } else {
                                                    // A link that names the host without a following
                                                    // slash, such as the bare home address, opens in a
                                                    // browser.
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLink));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastNewsLink.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 1);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 1);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;

                                            }
                                        }
                                    }
                                });
                                // Second news card, routed the same way but tagged with section 2,
                                // so OpenLastNewsDetails sets newspfarray to 15.
                                lastnewsvaltwo.setText(site_sts.LastNews2);
                                final String LastNewsLinkTwo = site_sts.LastNewsLink2;
                                //OnClick
                                lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLinkTwo.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLinkTwo));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLinkTwo.contains("citynews.example/pages/")) {
                                                if (LastNewsLinkTwo.contains("citynews.example/")) {
                                                    String[] fullpath = LastNewsLinkTwo.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;
                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkTwo));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastNewsLinkTwo.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;

                                            }
                                        }
                                    }
                                });
                                // The newborn line has text only and gets no click handler.
                                bornval.setText(site_sts.EnglishNewBorn);
                                lastcarsnewsval.setText(site_sts.LastCarNews);
                                // Car news card, same routing with section 3, which becomes
                                // newspfarray 16.
                                final String LastCarsNewsLink = site_sts.LastCarNewsLink;
                                //OnClick
                                lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastCarsNewsLink.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastCarsNewsLink));
                                            startActivity(webint);
                                        } else {
                                            if (!LastCarsNewsLink.contains("citynews.example/pages/")) {
                                                if (LastCarsNewsLink.contains("citynews.example/")) {
                                                    String[] fullpath = LastCarsNewsLink.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;
                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastCarsNewsLink));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastCarsNewsLink.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 3);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 3);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                });
                                lastbikesnewsval.setText(site_sts.LastBikeNews);
                                // Bike news card, same routing with section 4, which becomes
                                // newspfarray 17.
                                final String LastBikesNewsLink = site_sts.LastBikeNewsLink;
                                //OnClick
                                lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastBikesNewsLink.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastBikesNewsLink));
                                            startActivity(webint);
                                        } else {
                                            if (!LastBikesNewsLink.contains("citynews.example/pages/")) {
                                                if (LastBikesNewsLink.contains("citynews.example/")) {
                                                    String[] fullpath = LastBikesNewsLink.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/en/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("en", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("en", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastBikesNewsLink));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastBikesNewsLink.replace("http://www.citynews.example/pages/en/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("en", mTitle, mCategory, mSection, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("en", mSection, mCategory, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("en");
                                                    return;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Arabic first card: same routing with "pages/ar/" stripped and
                                // the Arabic link field, section 1.
                                lastnewsval.setText(site_sts.LastNewsAr);
                                final String LastNewsLinkAr = site_sts.LastNewsArLink;
                                //OnClick
                                lnlastnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLinkAr.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLinkAr));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLinkAr.contains("citynews.example/pages/")) {
                                                if (LastNewsLinkAr.contains("citynews.example/")) {
                                                    String[] fullpath = LastNewsLinkAr.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 1);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkAr));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                if (!LastNewsLinkAr.contains("citynews.example")) {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkAr));
                                                    startActivity(webint);
                                                } else {
                                                    String[] fullpath = LastNewsLinkAr.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                    if (fullpath.length == 3) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 1);
                                                        return;
                                                    } else if (fullpath.length == 2) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, 1, 1);
                                                        return;
                                                    } else if (fullpath.length == 1) {
                                                        OpenLastNewsDetails("ar");
                                                        return;
                                                    } else
                                                        return;
                                                }
                                            }
                                        }
                                    }
                                });
                                lastnewsvaltwo.setText(site_sts.LastNewsAr2);
                                // Arabic second card, section 2.
                                final String LastNewsLinkArTwo = site_sts.LastNewsArLink2;
                                //OnClick
                                lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastNewsLinkArTwo.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastNewsLinkArTwo));
                                            startActivity(webint);
                                        } else {
                                            if (!LastNewsLinkArTwo.contains("citynews.example/pages/")) {
                                                if (LastNewsLinkArTwo.contains("citynews.example/")) {
                                                    String[] fullpath = LastNewsLinkArTwo.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 2);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastNewsLinkArTwo));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastNewsLinkArTwo.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("ar", mSection, mCategory, 1, 2);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("ar");
                                                    return;
                                                } else
                                                    return;

                                            }
                                        }
                                    }
                                });
                                lastcarsnewsval.setText(site_sts.LastCarNewsAr);
                                // Arabic car news card, section 3.
                                final String LastCarsNewsLinkAr = site_sts.LastCarNewsArLink;
                                //OnCick
                                lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastCarsNewsLinkAr.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastCarsNewsLinkAr));
                                            startActivity(webint);
                                        } else {
                                            if (!LastCarsNewsLinkAr.contains("citynews.example/pages/")) {
                                                if (LastCarsNewsLinkAr.contains("citynews.example/")) {
                                                    String[] fullpath = LastCarsNewsLinkAr.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 3);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastCarsNewsLinkAr));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                if (!LastCarsNewsLinkAr.contains("citynews.example")) {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastCarsNewsLinkAr));
                                                    startActivity(webint);
                                                } else {
                                                    String[] fullpath = LastCarsNewsLinkAr.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                    if (fullpath.length == 3) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 3);
                                                        return;
                                                    } else if (fullpath.length == 2) {
                                                        String mCategory = fullpath[0], mSection = fullpath[1];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, 1, 3);
                                                        return;
                                                    } else if (fullpath.length == 1) {
                                                        OpenLastNewsDetails("ar");
                                                        return;
                                                    } else
                                                        return;
                                                }
                                            }
                                        }
                                    }
                                });
                                lastbikesnewsval.setText(site_sts.LastBikeNewsAr);
                                // Arabic bike news card, section 4.
                                final String LastBikesNewsLinkAr = site_sts.LastBikeNewsArLink;
                                //OnClick
                                lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        if (!LastBikesNewsLinkAr.contains("citynews.example")) {
                                            Intent webint = new Intent(Intent.ACTION_VIEW);
                                            webint.setData(Uri.parse(LastBikesNewsLinkAr));
                                            startActivity(webint);
                                        } else {
                                            if (!LastBikesNewsLinkAr.contains("citynews.example/pages/")) {
                                                if (LastBikesNewsLinkAr.contains("citynews.example/")) {
                                                    String[] fullpath = LastBikesNewsLinkAr.replace("http://www.citynews.example/", "").replace(".aspx", "").replace("pages/ar/", "").split("/");
                                                    if (fullpath.length == 4) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2], mTitle = fullpath[3];
                                                        OpenLastNewsDetails("ar", mTitle, mCategory, mSection, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;

                                                    } else if (fullpath.length == 3) {
                                                        String mLink = fullpath[0], mCategory = fullpath[1], mSection = fullpath[2];
                                                        OpenLastNewsDetails("ar", mSection, mCategory, CSPage.RegionEnum.valueOf(capitalizefirst(mLink)).getValue(), 4);
                                                        return;
                                                    } else
                                                        return;
                                                } else {
                                                    Intent webint = new Intent(Intent.ACTION_VIEW);
                                                    webint.setData(Uri.parse(LastBikesNewsLinkAr));
                                                    startActivity(webint);
                                                }

                                            } else {
                                                String[] fullpath = LastBikesNewsLinkAr.replace("http://www.citynews.example/pages/ar/", "").replace(".aspx", "").split("/");
                                                if (fullpath.length == 3) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1], mTitle = fullpath[2];
                                                    OpenLastNewsDetails("ar", mTitle, mCategory, mSection, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 2) {
                                                    String mCategory = fullpath[0], mSection = fullpath[1];
                                                    OpenLastNewsDetails("ar", mSection, mCategory, 1, 4);
                                                    return;
                                                } else if (fullpath.length == 1) {
                                                    OpenLastNewsDetails("ar");
                                                    return;
                                                } else
                                                    return;
                                            }
                                        }
                                    }
                                });
                                bornval.setText(site_sts.ArabicNewBorn);
                            }
                            //Filled Values Commited
                            rhEditor.putString("VisitsCount", site_sts.VisitsCount.toString()).commit();
                            // Stream URLs from the server replace the fields and are cached for
                            // the next launch. They take effect the next time a player is
                            // prepared, not for a stream already playing; an empty value keeps the
                            // current URL.
                            String radioamlive = site_sts.RadioAM;
                            if (!radioamlive.isEmpty()) {
                                stream = radioamlive;
                                rhEditor.putString("RadioAM", radioamlive).commit();
                            }
                            String radiofmlive = site_sts.RadioFM;
                            if (!radiofmlive.isEmpty()) {
                                streamfm = radiofmlive;
                                rhEditor.putString("RadioFM", radiofmlive).commit();
                            }

                            try {
                                // Only the ShowSeason flag comes from the response; the picture
                                // address is fixed. Without the flag, the card stays hidden even
                                // if an older picture is cached.
                                if (site_sts.ShowSeason) {
                                    URL url = new URL("http://www.citynews.example/style%20library/citynewsd/mobileimages/seasonpic.png");
                                    SeasonPicTaskReplace(site_sts, url);
                                } else {
                                    middlecontfs.setVisibility(View.GONE);
                                }
                            } catch (MalformedURLException e) {
                                middlecontfs.setVisibility(View.GONE);
                            }
                            // The cards are shown again at the end in case an earlier failed call
                            // had hidden them.
                            middlecontfv.setVisibility(View.VISIBLE);
                            lnlastnews.setVisibility(View.VISIBLE);
                            lnlastnewstwo.setVisibility(View.VISIBLE);
                            lnlastcarsnews.setVisibility(View.VISIBLE);
                            lnlastbikesnews.setVisibility(View.VISIBLE);
                            lnborn.setVisibility(View.VISIBLE);
                        } catch (Exception ers) {
                            // Any exception while filling the cards, including a null field or a
                            // bad number, hides them all.
                            middlecontfv.setVisibility(View.GONE);
                            middlecontfs.setVisibility(View.GONE);
                            lnlastnews.setVisibility(View.GONE);
                            lnlastnewstwo.setVisibility(View.GONE);
                            lnlastcarsnews.setVisibility(View.GONE);
                            lnlastbikesnews.setVisibility(View.GONE);
                            lnborn.setVisibility(View.GONE);
                        }
                    }

                });
            }
        });
    }

    // Releases what onCreate and the radio set up: the timer, so no more statistics calls start;
    // the shake listener; the SMS receivers if registered; the background service; and the
    // MediaPlayer. super.onDestroy runs first.
    @Override protected void onDestroy()
    {

        super.onDestroy();
        // Timer.cancel stops future runs; a run already in progress finishes.
        if (repeatingTimer != null) repeatingTimer.cancel();
        mSensorManager.unregisterListener(mSensorListener);
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver);
            unregisterReceiver(smsDeliveredReceiver);
        }
        try {
            if (serviceBound) {
                // unbindService alone does not stop a started service, hence stopSelf afterwards.
                unbindService(serviceConnection);
                serviceBound = false;
                mediaserviceplayer.stopSelf();
            }
            if (mediaPlayer!=null)
            {
                mediaPlayer.release();
            }
        } catch (Exception ex) {
            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
        }
    }

    // Opens the contact page in tab 0 with id as its argument; the news link handlers pass the
    // language code here for one-part paths.
    public void OpenLastNewsDetails(String id) {
        mViewPager.setCurrentItem(0);
        ContactusFragment pikfr=ContactusFragment.newInstance(id);
        MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0,pikfr);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    // Builds a details page from a news link without a location; online it uses the refreshing
    // overload. selectedsection 1 to 4 sets newspfarray to 14 to 17, to which createFragment adds
    // 15; section 2, for example, gives id 30. Other values keep the previous newspfarray.
    public void OpenLastNewsDetails(String newsID,String newsTitle,String newsTelnum,int selectedsection) {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK pikfr;
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {//whenever theres a network connection we want to update data
            pikfr = DetailsRFragmentK.newInstance(newsTitle,true, newsID,newsTelnum,"");
        } else {
            pikfr = DetailsRFragmentK.newInstance(newsTitle,newsID,newsTelnum,"");
        }
        MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        switch (selectedsection) {
            case 1:
                MyPagerAdapter.newspfarray=14;
                break;
            case 2:
                MyPagerAdapter.newspfarray=15;
                break;
            case 3:
                MyPagerAdapter.newspfarray=16;
                break;
            case 4:
                MyPagerAdapter.newspfarray=17;
                break;
        }
        MyPagerAdapter.mFragmentAtPos.setValueAt(0,pikfr);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    // Same as the four-argument version, with loc forwarded as the details page's location
    // argument.
    public void OpenLastNewsDetails(String newsID,String newsTitle,String newsTelnum,String loc,int selectedsection) {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK pikfr;
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {//whenever theres a network connection we want to update data
            pikfr = DetailsRFragmentK.newInstance(newsTitle,true, newsID,newsTelnum,loc);
        } else {
            pikfr = DetailsRFragmentK.newInstance(newsTitle,newsID,newsTelnum,loc);
        }
        MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        switch (selectedsection) {
            case 1:
                MyPagerAdapter.newspfarray=14;
                break;
            case 2:
                MyPagerAdapter.newspfarray=15;
                break;
            case 3:
                MyPagerAdapter.newspfarray=16;
                break;
            case 4:
                MyPagerAdapter.newspfarray=17;
                break;
        }
        MyPagerAdapter.mFragmentAtPos.setValueAt(0,pikfr);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    // Always uses the online overload with the office code, whatever the connection state.
    public void OpenLastNewsDetails(String newsID,String newsTitle,String newsTelnum,int officecode,int selectedsection) {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK pikfr = DetailsRFragmentK.newInstance(newsTitle,true,newsID,newsTelnum,"",officecode);

        MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        switch (selectedsection) {
            case 1:
                MyPagerAdapter.newspfarray=14;
                break;
            case 2:
                MyPagerAdapter.newspfarray=15;
                break;
            case 3:
                MyPagerAdapter.newspfarray=16;
                break;
            case 4:
                MyPagerAdapter.newspfarray=17;
                break;
        }
        MyPagerAdapter.mFragmentAtPos.setValueAt(0,pikfr);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    // Offline no fragment is created. pikfr stays null, setValueAt stores null in slot 0, and
    // createFragment(0) then treats the slot as empty and puts a new CategoriesFragment there with
    // id 0. The catch turns any failure into the no-connection snackbar.
    public void OpenLastNewsDetails(String newsID,String newsTitle,String newsTelnum,String loc,final int officecode,int selectedsection) {
        try {
            mViewPager.setCurrentItem(0);
            DetailsRFragmentK pikfr=null;
            if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {//whenever theres a network connection we want to update data
                pikfr = DetailsRFragmentK.newInstance(newsTitle, true, newsID, newsTelnum, loc, officecode);
            }

            MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
            switch (selectedsection) {
                case 1:
                    MyPagerAdapter.newspfarray = 14;
                    break;
                case 2:
                    MyPagerAdapter.newspfarray = 15;
                    break;
                case 3:
                    MyPagerAdapter.newspfarray = 16;
                    break;
                case 4:
                    MyPagerAdapter.newspfarray = 17;
                    break;
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, pikfr);
            adapterViewPager.createFragment(0);
            adapterViewPager.notifyItemChanged(0);
        } catch (Exception ex) {
            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show();
        }
    }

    // Writes into filesDir/Dirdata, the folder deleteoldBitmapFromSDCardImage cleans, under a
    // random UUID name, so every call creates a new file. The File is returned even when writing
    // failed, so it may be missing or partial.
    public File saveBitmapIntoSDCardImage(Context mContext, Bitmap finalBitmap){
        // mkdir creates only the last directory level, which is enough because getFilesDir already
        // exists.
        File extStore = new File(mContext.getFilesDir(), "Dirdata");
        if (!extStore.exists()) extStore.mkdir();
        // A random UUID name gives every call its own file. The name must later appear in one of
        // the tables that deleteoldBitmapFromSDCardImage checks, or that method deletes the file.
        String myImgUrl= UUID.randomUUID().toString()+".jpg";
        File myFile = new File(extStore, myImgUrl);
        try {
            FileOutputStream out = new FileOutputStream(myFile);
            // JPEG at quality 100; JPEG has no alpha channel, so transparent areas of the source
            // are lost.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myFile;
    }

    // The first bitmap stored under a key wins; later puts for the same key are ignored.
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    // Returns null when nothing is stored under key.
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    // Downloads the season picture on a background thread and caches it as "seasonpic" in the
    // cache directory for the next onCreate. On the main thread it shows the picture with a tap
    // that displays the season title in the current language. Any failure hides the picture card,
    // including a response that does not decode: decodeStream returns null and compress then
    // throws.
    private void SeasonPicTaskReplace(CSSiteStatics seasonObjNetwork,URL urlnetwork) {
        final CSSiteStatics seasonObjNetwork2 = seasonObjNetwork;
        final URL urlnetwork2 = urlnetwork;
        // A one-element array lets the background runnable hand its bitmap to the posted runnable,
        // because locals captured by inner classes must be effectively final.
        final Bitmap[] bitmap = {null};

        ExecutorService executor = Executors.newSingleThreadExecutor();

        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    try (InputStream in = urlnetwork2.openConnection().getInputStream()) {
                        bitmap[0] = BitmapFactory.decodeStream(in);
                    }

                    // The cache directory may be cleared by the system; onCreate then simply hides
                    // the card until the next download.
                    File outputDir = getBaseContext().getCacheDir();
                    File outputFile = new File(outputDir, "seasonpic");

                    try (FileOutputStream outStream = new FileOutputStream(outputFile)) {
                        bitmap[0].compress(Bitmap.CompressFormat.PNG, 100, outStream);
                        outStream.flush();
                    }
                }
                catch(Exception ex) {
                    bitmap[0] = null;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(bitmap[0]!=null){
                            middlecontfv.setVisibility(View.VISIBLE);
                            middlecontfs.setVisibility(View.VISIBLE);
                            lnlastnews.setVisibility(View.VISIBLE);
                            lnlastnewstwo.setVisibility(View.VISIBLE);
                            lnlastcarsnews.setVisibility(View.VISIBLE);
                            lnlastbikesnews.setVisibility(View.VISIBLE);
                            // The titles are saved along with the picture, in the same
                            // "VisitsCount" file as the count.
                            rhEditor.putString("SeasonTitle",seasonObjNetwork2.SeasonTitle).commit();
                            rhEditor.putString("SeasonArTitle",seasonObjNetwork2.SeasonArTitle).commit();
                            imgSeason.setImageBitmap(bitmap[0]);
                            imgSeason.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if(lango.equals("en"))
                                        Snackbar.make(findViewById(R.id.notecontainer),seasonObjNetwork2.SeasonTitle, Snackbar.LENGTH_SHORT).show();
                                    else
                                        Snackbar.make(findViewById(R.id.notecontainer),seasonObjNetwork2.SeasonArTitle, Snackbar.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            middlecontfs.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    // Holds a time as 24-hour hours (0 to 23 when produced by Convertto24Time) and minutes, used
    // to set the alarm Calendar.
    class Time24O {
        private int minutes;
        private int hours;

        Time24O(int hours, int minutes) {
            this.minutes = minutes;
            this.hours = hours;
        }

        public int getHours() {
            return hours;
        }

        public int getMinutes() {
            return minutes;
        }
    }

    // Schedules the next prayer alarm while the "alarmvs" switch is on. alarmTime picks the next
    // prayer after now; the time becomes today's date, or tomorrow's fajer after the last prayer,
    // and an alarm-clock broadcast to Alarm_Receiver with request code 12 is set. Without the
    // exact-alarm permission or a next time, it cancels the alarm, tells the receiver, turns the
    // switch off and shows setalarmfailed.
    private void ReactivatePrayerAlarm() {
        try {
            // If the database load fails, the times come back as six nulls; alarmTime's parsing
            // then throws, and the catch shows the message in a snackbar.
            String[] prayerTiems = getPrayerTimes();
            prPrefs = getSharedPreferences("alarmvs", MODE_PRIVATE);
            prEditor = prPrefs.edit();

            boolean alarmvs = prPrefs.getBoolean("alarmvs", false);

            // With the switch off nothing is scheduled or cancelled; an alarm set earlier stays
            // pending.
            if (alarmvs == false) {
                return;
            }
            AlarmManager alarmManager = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(getApplicationContext(), Alarm_Receiver.class);

            boolean canScheduleExactAlarms = false;

            if (alarmManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Check if the app has permission & notes accordingly
                    canScheduleExactAlarms = alarmManager.canScheduleExactAlarms();
                    if (!canScheduleExactAlarms) {
                        new AlertDialog.Builder(RHomeActivity.this)
                                .setTitle(getString(R.string.missinglpermission))
                                .setMessage(getString(R.string.missingexactalertpermission))
                                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                                        startActivity(intent);
                                    }
                                })
                                .create()
                                .show();
                    }
                } else {
                    // Before Android 12 no special permission is needed for exact alarms.
                    canScheduleExactAlarms = true;
                }
            }
            String substring;
            String text;
            Time24O time24;
            boolean isfajer;

            if (alarmvs) {
                // alarmTime returns "time;name", for example "3:45 PM;aser", or "" when no prayer
                // qualifies. It also writes "isfajer" and "nextdayfajer", which are read right
                // after.
                substring = alarmTime(prayerTiems);
                text = prPrefs.getString("isfajer", "false");
                isfajer = Boolean.parseBoolean(text);

                if (!substring.isEmpty() && canScheduleExactAlarms) {
                    // Splits "3:45 PM;aser" into "3:45 PM" and "aser"; Convertto24Time turns the
                    // first part into 15:45.
                    text = substring.substring(0, substring.indexOf(";"));
                    substring = substring.substring(substring.indexOf(";") + 1);
                    time24 = Convertto24Time(text);

                    Calendar c = Calendar.getInstance();
                    text = prPrefs.getString("nextdayfajer", "");
                    // nextdayfajer is non-empty only when canbealarm decided today's last prayer
                    // has passed; tomorrow's fajer time then replaces the chosen one.
                    if (!text.isEmpty()) {
                        //means that there is no more prayer for the day so we need to set an item to call the rest in the morning
                        c.add(Calendar.DATE, 1);
                        time24 = Convertto24Time(text);
                        prEditor.putString("isfajer", "true").commit();
                        substring = "fajer";
                        isfajer = true;
                    }

                    // Seconds and milliseconds keep their current values, so the alarm fires
                    // within the target minute rather than exactly at its start.
                    c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), time24.getHours(), time24.getMinutes());

                    if (isfajer) {
                        alarmIntent.removeExtra("extra");
                        alarmIntent.removeExtra("isfajer");
                        // Fajer sends "alarm on f" with isfajer 1. Others send "alarm on " plus
                        // the first letter of the name, such as "alarm on a" for aser or "alarm on
                        // m" for magreb.
                        alarmIntent.putExtra("extra", "alarm on f");
                        alarmIntent.putExtra("isfajer", 1);
                    } else {
                        alarmIntent.removeExtra("extra");
                        alarmIntent.removeExtra("isfajer");
                        alarmIntent.putExtra("extra", "alarm on " + substring.substring(0, 1));
                        alarmIntent.putExtra("isfajer", 0);
                    }

                    PendingIntent pendingIntent;

                    // The same request code 12 with FLAG_UPDATE_CURRENT reuses one PendingIntent
                    // and replaces its extras, so at most one prayer alarm is pending. Android 12
                    // requires an explicit mutability flag; FLAG_MUTABLE is given.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // setAlarmClock is exact and fires in Doze, and the system shows it as the
                    // next alarm; the same PendingIntent doubles as the show intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(c.getTimeInMillis(), pendingIntent), pendingIntent);
                    else
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
                    // Keeps the switch on, so the next onResume schedules again.
                    prEditor.putBoolean("alarmvs", true).commit();
                } else {
                    PendingIntent pendingIntent;
                    // PendingIntent matching ignores extras, so this one, obtained before the
                    // extras change, still matches the scheduled alarm, and cancel removes it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    alarmIntent.removeExtra("extra");
                    alarmIntent.removeExtra("isfajer");
                    alarmIntent.putExtra("extra", "alarm off o");
                    alarmIntent.putExtra("isfajer", 0);

                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();

                    // tells the receiver that the alarm is off
                    sendBroadcast(alarmIntent);
                    // Turning the switch off means later calls return early until the user turns
                    // it on again.
                    prEditor.putBoolean("alarmvs", false).commit();

                    onPrayersFragmentErrListener(getString(R.string.setalarmfailed));
                }
            } else {
                prEditor.putBoolean("alarmvs", false).commit();
            }
        }catch(Exception ex) {
            // Exceptions from parsing, the database or the alarm service end up as the text of a
            // prayers-page snackbar.
            onPrayersFragmentErrListener(ex.getMessage());
        }
    }

    public void setLocale(String lang){

    }

    // Finds the first prayer still ahead, checking fajer, dohor, aser, magreb and isha in that
    // order, and returns its time with ";name" appended. The current time is taken in 12-hour form
    // with an AM/PM flag because the prayer strings carry a suffix. Arabic suffixes become AM for
    // "ص" and PM otherwise. Sunrise, index 1, is skipped. Returns "" when no prayer passes
    // canbealarm.
    private String alarmTime(String[] strGPT) {
        String strfajerTime,strdohorTime,straserTime,strmagrebTime,strishaTime;
        strfajerTime = strGPT[0];strdohorTime = strGPT[2];straserTime = strGPT[3];strmagrebTime = strGPT[4];strishaTime = strGPT[5];
        Calendar now = Calendar.getInstance();
        now.setTime(Calendar.getInstance().getTime());
        // Calendar.HOUR runs 0 to 11, so both noon and midnight read as 0.
        int hour = now.get(Calendar.HOUR);
        int minute = now.get(Calendar.MINUTE);
        String AmPm = "";
        int ampm = now.get(Calendar.AM_PM);
        if (ampm>0) {
            AmPm = "PM";
        }else{
            AmPm = "AM";
        }
        // Isha's hour and minute are parsed first because every canbealarm call compares against
        // them to detect the after-isha case. Each string must look like "7:15 PM", with a colon
        // and a space, or substring throws.
        String ishaTimeH = strishaTime.substring(0, strishaTime.indexOf(":"));
        int ishaH = Integer.parseInt(ishaTimeH);
        String ishaTimeM = strishaTime.substring(strishaTime.indexOf(":") + 1,strishaTime.indexOf(" "));
        int ishaM = Integer.parseInt(ishaTimeM);

        String fajerTimeH = strfajerTime.substring(0, strfajerTime.indexOf(":"));
        int fajerH = Integer.parseInt(fajerTimeH);
        String fajerTimeM = strfajerTime.substring(strfajerTime.indexOf(":") + 1,strfajerTime.indexOf(" "));
        int fajerM = Integer.parseInt(fajerTimeM);
        String AmPmF = strfajerTime.substring(strfajerTime.indexOf(" ") + 1);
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
            // When canbealarm has just stored tomorrow's fajer, that time is returned instead of
            // today's.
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
        // Isha is compared against itself as the after-isha reference, so its own after-isha
        // branch yields tomorrow's fajer under the name "isha".
        if(canbealarm(hour,minute,AmPm,ishaH,ishaM,AmPmISH,ishaH,ishaM)){
            String isfajer = "false";
            prEditor.putString("isfajer",isfajer).commit();
            return strishaTime+";isha";
        }

        return "";
    }

    // Decides whether a prayer at hourP:minuteP AmPmP is still ahead of now (hour:minute AmPm on a
    // 12-hour clock), and records in "nextdayfajer" whether the alarm moves to tomorrow. A PM
    // prayer counts as ahead during any AM hour. An AM prayer seen in the PM is tomorrow's once
    // now reaches isha's hour and minute. Otherwise equal halves are compared with 12 read as 0.
    // Example: at 9:30 PM with isha at 7:15, fajer returns true.
    private boolean canbealarm(int hour, int minute, String AmPm, int hourP, int minuteP, String AmPmP,
                               int hourI, int minuteI) {
        String cant = "";

        if(AmPmP.equals("PM") && AmPm.equals("AM")){
            prEditor.putString("nextdayfajer",cant).commit();
            return true;
        }
        // Example: now 7:10 PM with isha at 7:15 is the same hour with minute 10 below 15, so ""
        // is stored and false returned; at 7:20 PM the result is true and tomorrow's fajer is
        // stored.
        if(AmPmP.equals("AM") && AmPm.equals("PM") && (hour>hourI || hour == hourI)){
            if(hour != hourI){
                String res = getnextdayfajer();
                prEditor.putString("nextdayfajer",res).commit();
                return true;
            }else{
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

        // From here on no next-day fajer applies, so the key is cleared before the ordinary
        // comparison.
        prEditor.putString("nextdayfajer",cant).commit();
        if (AmPmP.equals(AmPm)) {
            // 12 reads as 0 so that 12:30 PM sorts before 1:00 PM. Example: now 12:40 PM (hour 0)
            // against dohor "12:05 PM" (hourP 12 becomes 0) gives equal hours with minute 40 not
            // below 5, so false.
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
                // A prayer in the current minute no longer counts as ahead.
                if(minute<minuteP){
                    return true;
                }
            }
        }

        // Different halves that reached this point, such as an AM prayer during a PM hour before
        // isha, count as passed.
        return false;
    }



    // Computes tomorrow's times with PrayerTimeCalculations rather than the database, using fixed
    // method, format and coordinate settings, and returns the first entry, tomorrow's fajer. The
    // output language follows lango.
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
        // Adding one day handles month and year rollover, for example 31 December becomes 1
        // January of the next year.
        now.add(Calendar.DATE,+1);
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based with January as 0, hence the +1.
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

    // Upper-cases the first letter. SimpleDateFormat with Locale.ENGLISH already yields names like
    // "March", so those pass through unchanged.
    private String capitalize(String s) {
        return s.substring(0,1).toUpperCase() + s.substring(1);
    }
    // Pads to two digits: 7 becomes "07" and 12 stays "12". A negative number is also below 10, so
    // -3 becomes "0-3".
    public String twoDigitsFormat(int n) {
        return (n<10) ?
                String.format("%d",0)+String.format("%d",n) :
                String.format("%d",n) + "";
    }

    // Turns a database time "h:m" into the display form with a suffix. Hours are written as stored
    // and minutes padded, so ("4:7", 'f') gives "4:07 AM" in English or "4:07 ص" in Arabic. 's'
    // and 'f' get AM; 'd' gets AM below 12 and PM from 12, so "12:05" gives "12:05 PM"; any other
    // letter gets PM.
    private String addprsuffix(String propertyValue, char prm) {
        String res;
        String pVM = "";
        String pVH = propertyValue.substring(0, propertyValue.indexOf(":"));
        int pvh = Integer.parseInt(pVH);
        String pvm = propertyValue.substring(propertyValue.indexOf(":") + 1, propertyValue.length());
        int pVm = Integer.parseInt(pvm);
        String pvH = String.format("%d", pvh);
        pVM = twoDigitsFormat(pVm);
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

    // Loads today's row from the prayer database, keyed by day of month and English month name,
    // and returns six display strings in the order fajer, sunrise, dohor, aser, magreb, isha. Any
    // exception is logged and an array of six nulls is returned.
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
            month_name = capitalize(new SimpleDateFormat("MMMM", Locale.ENGLISH)
                    .format(now.getTime()));
            Prayer prayer = prDB.LoadPrayer(now.get(Calendar.DAY_OF_MONTH),month_name);
            // The database is closed before formatting, so a formatting failure still leaves it
            // closed.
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

    // Parses "h:mm SUFFIX" with English or Arabic suffixes into a Time24O: "12:15 AM" gives 0:15,
    // "3:45 PM" gives 15:45 and "12:05 PM" stays 12:05. The minutes end at the first space, so a
    // time without a space throws StringIndexOutOfBoundsException.
    private Time24O Convertto24Time(String time){//12H to 24H
        boolean isPM = time.endsWith("PM") || time.endsWith("م");

        int h = Integer.parseInt(time.substring(0, time.indexOf(":")));
        if((time.endsWith("AM") || time.endsWith("ص")) && h == 12){
            h = 0;
        }else{
            // The h != 0 test keeps a written "0:xx PM" at hour 0.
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

    // Four-page adapter driven from outside. The static mFragmentAtPos holds the fragment for each
    // position by index; createFragment returns it and writes an id for its kind into the static
    // fpiarray, and getItemId and containsItem answer from that array. Because these fields are
    // static, the activity changes pages through the class itself, and a new adapter instance
    // resets them.
    public static class MyPagerAdapter extends SmartFragmentStatePagerAdapter {
        private static int NUM_ITEMS = 4;
        private FragmentManager fmforadb;
        private static String langad = "";

        private static String[] tabTitles = new String[]{"Tab1","Tab2", "Tab3", "Tab4"};
        private TabLayout mtabLayout;
        /**
         * Static, and cast to RHomeActivity in the tab view builders; the constructor stores the
         * activity passed as ccon.
         */
        private static Context context;
        /**
         * One id per position, set by createFragment; getItemId and containsItem read it.
         */
        public static long[] fpiarray;
        /**
         * Slots 0 to 3 hold the fragment each tab shows, written with setValueAt and read with
         * valueAt by index.
         */
        public static SparseArrayCompat<Fragment> mFragmentAtPos;
        /**
         * Plain icons for unselected tabs, indexed by position 0 to 3; the S arrays are the
         * selected versions. getTabView uses the B, R and BL sets for AppBlueTheme, AppRedTheme
         * and AppBlackTheme.
         */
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
        /**
         * Offset added to 15 for a DetailsRFragmentK in tab 0. It is reset to 0 for pages opened
         * from a list and set to 14 to 17 by OpenLastNewsDetails.
         */
        static int newspfarray = 0;

        /**
         * Replaces the static slot array and id array, so any pages stored by an earlier adapter
         * are dropped.
         */
        public MyPagerAdapter(FragmentActivity fragmentActivity, Context ccon, TabLayout tablayout) {
            super(fragmentActivity);
            this.context = ccon;
            mtabLayout = tablayout;
            mFragmentAtPos = new SparseArrayCompat<Fragment>();
            fpiarray = new long[NUM_ITEMS];

        }

        public static String[] getTabTitles(){
            return tabTitles;
        }
        /**
         * Replaces the four titles in position order; the tab views and TabLayoutMediator read
         * them through tabTitles.
         */
        public static void setTabTitles(String v1,String v2,String v3,String v4){
            String[] s = new String[]{v1, v2, v3, v4};
            tabTitles = s;
        }
        /**
         * The "lang" file holds the names createFragment uses to rebuild a page in another
         * language.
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
         * Builds the unselected tab view; the theme's style id from cPrefs picks icons and text
         * color, with the default theme for unknown ids.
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
         * Builds the selected tab view with the S icon sets and the stronger text colors.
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

        /**
         * Reports the id createFragment last wrote for this position.
         */
        @Override
        public long getItemId(int position) {
            return fpiarray[position];
        }

        /**
         * Scans all four ids, so an id counts as present whichever position holds it.
         */
        @Override
        public boolean containsItem(long itemId) {
            for (int i = 0; i < fpiarray.length; i++)
                if (fpiarray[i] == itemId) return true;
            return false;
        }

        /**
         * Returns the fragment stored in the slot, building a default only for an empty slot, and
         * rebuilds a stored page in the current language when "currentfragmentlang" in the "lang"
         * file differs from firstlang. It also sets fpiarray[position] to the id of the page kind
         * now shown. Each navigation handler calls it right after setValueAt.
         */
        @Override
        public Fragment createFragment(int position) {
            String lango = PreferenceManager.getDefaultSharedPreferences(context).getString("firstlang", "ar");
            String categoryname = getSharedPreferences(context).getString("categoryname", "");
            String currentfragmentlanguage = getSharedPreferences(context).getString("currentfragmentlang", "");
            String childcategoryname = getSharedPreferences(context).getString("childcategoryname", "");
            String pagename = getSharedPreferences(context).getString("pagename", "");
            String modifieddate = getSharedPreferences(context).getString("modifieddate", "");
            getSharedPreferences(context).getInt("requestid", 0);
            getSharedPreferences(context).getString("repagename", "");
            getSharedPreferences(context).getString("remodifieddate", "");
            // Update the fragment at position
            switch (position) {
                case 0:
                    // Returning the current tabs
                    final Fragment tabFragmentSD = (mFragmentAtPos.valueAt(0));
                    // An empty slot gets the categories grid with id 0; the same happens when a
                    // handler stored null.
                    if (tabFragmentSD == null) {
                        CategoriesFragment fragment = CategoriesFragment.newInstance(lango);
                        mFragmentAtPos.setValueAt(0, fragment);
                        fpiarray[0] = 0L;
                    } else {
                        // Other fragments are matched by their simple class name
                        String simpleName = tabFragmentSD.getClass().getSimpleName();
                        if (tabFragmentSD instanceof CategoriesFragment) {
                            fpiarray[0] = 0L;
                        } else if (simpleName.equals("ContactusFragment")) {
                            // getString with default "" never gives null, so only the equality
                            // test decides. An empty stored language differs from any firstlang
                            // and makes the page rebuild.
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, ContactusFragment.newInstance(lango));
                            // Each fragment kind has its own fixed id: tab 0 uses 0 and 10 to 28,
                            // tab 1 uses 1 and 31, tab 2 uses 2 and tab 3 uses 3 and 33. Because
                            // containsItem scans the whole array, an id reused at another position
                            // would still count as present.
                            fpiarray[0] = 11L;
                        } else if (simpleName.equals("Fragment")) {
                            // A plain Fragment in the slot is replaced by the categories grid.
                            CategoriesFragment categoriesFragment = CategoriesFragment.newInstance(lango);
                            mFragmentAtPos.setValueAt(0, categoriesFragment);
                            fpiarray[0] = 0L;
                        } else if (simpleName.equals("CHCategoryPagesRFragmentK")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, CHCategoryPagesRFragmentK.newInstance(categoryname, childcategoryname, lango));
                            // A rebuilt child page list takes its category and child category from
                            // the "lang" file.
                            fpiarray[0] = 14L;
                        } else if (simpleName.equals("CategoryPagesRFragmentK")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, CategoryPagesRFragmentK.newInstance(categoryname, lango));
                            fpiarray[0] = 13L;
                        } else if (simpleName.equals("SMapFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, SMapFragment.newInstance(pagename, lango, categoryname, childcategoryname, 1));
                            fpiarray[0] = 12L;
                        } else if (simpleName.equals("DetailsRFragmentK")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango)) {
                                    // The stored category name is never null here, so the choice
                                    // is between a non-empty name, which rebuilds details from the
                                    // saved page, date and names, and an empty one, which falls
                                    // back to the categories grid.
                                    if (categoryname == null) {
                                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                                    } else if (categoryname != null && !categoryname.isEmpty()) {
                                        mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pagename, modifieddate, categoryname, childcategoryname, lango));
                                    } else {
                                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                                    }
                                }
                            // Example: newspfarray 0 gives id 15; 14 gives id 29.
                            fpiarray[0] = newspfarray + 15;
                        } else if (simpleName.equals("RequestFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, RequestFragment.newInstance(pagename, lango, categoryname, childcategoryname));
                            fpiarray[0] = 10L;
                        } else if (simpleName.equals("TransportCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, TransportCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 17L;
                        } else if (simpleName.equals("CommunicationsFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, CommunicationsFragment.newInstance(lango));
                            fpiarray[0] = 16L;
                        } else if (simpleName.equals("FreshMeatCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, FreshMeatCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 18L;
                        } else if (simpleName.equals("MedicalCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 23L;
                        } else if (simpleName.equals("EntertainmentCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 21L;
                        } else if (simpleName.equals("RepairCarsCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 22L;
                        } else if (simpleName.equals("ComputerCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, ComputerCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 20L;
                        } else if (simpleName.equals("ClothesCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 19L;
                        } else if (simpleName.equals("MoneyCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, MoneyCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 25L;
                        } else if (simpleName.equals("SightseeingFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, SightseeingFragment.newInstance(lango));
                            fpiarray[0] = 26L;
                        } else if (simpleName.equals("BuildingMaterialsCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 27L;
                        } else if (simpleName.equals("OtherCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 28L;
                        } else if (simpleName.equals("EquipmentCategoriesFragment")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, EquipmentCategoriesFragment.newInstance(lango));
                            fpiarray[0] = 24L;
                        }
                    }
                    return mFragmentAtPos.valueAt(0);
                case 1:
                    //Returning the current tabs
                    final Fragment tabFragmentPR = (mFragmentAtPos.valueAt(1));
                    if (tabFragmentPR == null) {
                        PrayersFragment fragment = PrayersFragment.newInstance(lango);
                        mFragmentAtPos.setValueAt(1, fragment);
                        fpiarray[1] = 1;
                    } else {
                        // The Qibla page reports id 31 and the prayers page id 1, so switching
                        // between them replaces the page.
                        if (tabFragmentPR instanceof QiblaFragment) {
                            fpiarray[1] = 31;
                        } else {
                            fpiarray[1] = 1;
                        }
                    }
                    return mFragmentAtPos.valueAt(1);
                case 2:
                    //Returning the current tabs
                    final Fragment tabFragmentExF = (mFragmentAtPos.valueAt(2));
                    if (tabFragmentExF == null) {
                        ExchangeFragment fragment = ExchangeFragment.newInstance(lango);
                        mFragmentAtPos.setValueAt(2, fragment);
                    }
                    // Tab 2 always reports the same id, so its page is never replaced through an
                    // id change.
                    fpiarray[2] = 2;
                    return mFragmentAtPos.valueAt(2);
                case 3:
                    //Returning the current tabs
                    final Fragment tabFragmentCARF = (mFragmentAtPos.valueAt(3));
                    if (tabFragmentCARF == null) {
                        MyRequestsFragment fragment = MyRequestsFragment.newInstance();
                        mFragmentAtPos.setValueAt(3, fragment);
                    }
                    // Like tab 1: an opened request (33) and my requests (3) differ in id, so
                    // switching between them replaces the page.
                    fpiarray[3] = tabFragmentCARF instanceof RequestFragment ? 33 : 3;
                    return mFragmentAtPos.valueAt(3);
            }
            // A position outside 0 to 3 returns null.
            return null;
        }
    }

    // AsyncTask form of the statistics call. The constructor sets sstrslt to "START",
    // doInBackground starts the loader and waits for the marker to change, and onPostExecute fills
    // the cards. Its link handlers test the "cityportal.example" host, and it leaves lnborn and
    // bornval unchanged.
    private class CallSiteStaticsTask extends AsyncTask<Void, Void, Object> {

        CSSiteStaticsLoader sstl = new CSSiteStaticsLoader();

        public CallSiteStaticsTask() {
            sstrslt = "START";
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                sstl.join();
                sstl.start();
            } catch (InterruptedException e) {
                // An interruption returns null; deserialising null then fails and the catch hides
                // the cards.
                return null;
            }

            // Wait for the result to get back
            while (sstrslt == "START") {
                try {
                    Thread.sleep(5);
                } catch (Exception e) {
                    sstrslt = "";
                }
            }
            return sstrslt;
        }//doInBackground

        @Override
        protected void onPostExecute(Object myobject) {

            try {
                CSSiteStatics bean = new CSSiteStatics();
                Deserialization deserialization=new Deserialization();
                deserialization.SoapDeserialize(bean, (SoapObject) myobject);
                visitsval.setText(String.format("%d",Integer.parseInt(bean.VisitsCount)));


                lnlastnews.setVisibility(View.VISIBLE);lnlastnewstwo.setVisibility(View.VISIBLE);lnlastcarsnews.setVisibility(View.VISIBLE);lnlastbikesnews.setVisibility(View.VISIBLE);
                if (lango.equals("en")){

                    lastnewsval.setText(bean.LastNews);
                    final String finalLastNewsLink = bean.LastNewsLink;
                    // Links to the site open the matching details screen; other links open in a browser.
                    lnlastnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Routes the first card's link. A link naming the host without a
                            // following slash, such as the bare home address, takes the browser
                            // branch inside. Paths under pages/en/ open details with office code
                            // 1. Other host paths are read as region, category, section and
                            // optional title; north/shops/food gives OpenLastNewsDetails("en",
                            // "food", "shops", region of "North", 1).
                            String link=finalLastNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,1);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,1);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }

                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 1);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),1);
                                    }
                                }
                            }
                        }
                    });

                    lastnewsvaltwo.setText(bean.LastNews2);
                    final String finalLastNewsLink2 = bean.LastNewsLink2;
                    lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Second card, same routing with section 2.
                            String link=finalLastNewsLink2;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,2);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,2);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }

                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 2);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),2);
                                    }
                                }
                            }
                        }
                    });

                    lastcarsnewsval.setText(bean.LastCarNews);
                    final String finalLastCarsNewsLink = bean.LastCarNewsLink;
                    lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Car news card, same routing with section 3.
                            String link=finalLastCarsNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,3);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,3);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 3);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),3);
                                    }
                                }
                            }
                        }
                    });


                    lastbikesnewsval.setText(bean.LastBikeNews);
                    final String finalLastBikesNewsLink = bean.LastBikeNewsLink;
                    lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Bike news card, same routing with section 4.
                            String link=finalLastBikesNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/en/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("en",part3,part1,part2,1,4);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("en",part2,part1,1,4);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("en");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/en/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("en", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 4);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("en",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),4);
                                    }
                                }
                            }
                        }
                    });
                }else{

                    lastnewsval.setText(bean.LastNewsAr);
                    final String finalLastNewsLink = bean.LastNewsArLink;
                    lnlastnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Arabic first card: same routing with "pages/ar/" stripped and the
                            // Arabic link field, section 1.
                            String link=finalLastNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        if (!link.contains("cityportal.example")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(link));
                                            startActivity(intent);
                                        } else {
                                            link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                            String[] parts = link.split("/");
                                            if (parts.length == 3) {
                                                String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                                OpenLastNewsDetails("ar",part3,part1,part2,1,1);
                                            } else if (parts.length == 2) {
                                                String part1 = parts[0];String part2 = parts[1];
                                                OpenLastNewsDetails("ar",part2,part1,1,1);
                                            }else if(parts.length == 1){
                                                OpenLastNewsDetails("ar");
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 1);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),1);
                                    }
                                }
                            }
                        }
                    });

                    lastnewsvaltwo.setText(bean.LastNewsAr2);
                    final String finalLastNewsLink2 = bean.LastNewsArLink2;
                    lnlastnewstwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Arabic second card, section 2.
                            String link=finalLastNewsLink2;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("ar",part3,part1,part2,1,2);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("ar",part2,part1,1,2);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("ar");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 2);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),2);
                                    }
                                }
                            }
                        }
                    });

                    lastcarsnewsval.setText(bean.LastCarNewsAr);
                    final String finalLastCarsNewsLink = bean.LastCarNewsArLink;
                    lnlastcarsnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Arabic car news card, section 3.
                            String link=finalLastCarsNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        if (!link.contains("cityportal.example")) {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(link));
                                            startActivity(intent);
                                        } else {
                                            link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                            String[] parts = link.split("/");
                                            if (parts.length == 3) {
                                                String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                                OpenLastNewsDetails("ar",part3,part1,part2,1,3);
                                            } else if (parts.length == 2) {
                                                String part1 = parts[0];String part2 = parts[1];
                                                OpenLastNewsDetails("ar",part2,part1,1,3);
                                            }else if(parts.length == 1){
                                                OpenLastNewsDetails("ar");
                                            }
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 3);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),3);
                                    }
                                }
                            }
                        }
                    });


                    lastbikesnewsval.setText(bean.LastBikeNewsAr);
                    final String finalLastBikesNewsLink = bean.LastBikeNewsArLink;
                    lnlastbikesnews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Arabic bike news card, section 4.
                            String link=finalLastBikesNewsLink;

                            if (!link.contains("cityportal.example")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(link));
                                startActivity(intent);
                            } else {
                                if (link.contains("cityportal.example/pages/") || !link.contains("cityportal.example/")) {
                                    if (link.contains("cityportal.example/pages/")) {
                                        link = link.replace("http://www.cityportal.example/pages/ar/", "").replace(".aspx", "");
                                        String[] parts = link.split("/");
                                        if (parts.length == 3) {
                                            String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                            OpenLastNewsDetails("ar",part3,part1,part2,1,4);
                                        } else if (parts.length == 2) {
                                            String part1 = parts[0];String part2 = parts[1];
                                            OpenLastNewsDetails("ar",part2,part1,1,4);
                                        }else if(parts.length == 1){
                                            OpenLastNewsDetails("ar");
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(link));
                                        startActivity(intent);
                                    }
                                }else{
                                    link = link.replace("http://www.cityportal.example/", "").replace(".aspx", "").replace("pages/ar/", "");
                                    String[] parts = link.split("/");
                                    if (parts.length == 4) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];String part4 = parts[3];
                                        OpenLastNewsDetails("ar", part4, part2, part3, CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(), 4);
                                    } else if (parts.length == 3) {
                                        String part1 = parts[0];String part2 = parts[1];String part3 = parts[2];
                                        OpenLastNewsDetails("ar",part3,part2,CSPage.RegionEnum.valueOf(capitalizefirst(part1)).getValue(),4);
                                    }
                                }
                            }
                        }
                    });
                }

                // Caches the count and non-empty stream URLs exactly as CallSiteStaticsTaskReplace
                // does, so both paths leave the same preferences.
                rhEditor.putString("VisitsCount", bean.VisitsCount.toString()).commit();
                if (!bean.RadioAM.isEmpty()){
                    stream=bean.RadioAM;
                    rhEditor.putString("RadioAM", stream).commit();
                }
                if (!bean.RadioFM.isEmpty()){
                    streamfm=bean.RadioFM;
                    rhEditor.putString("RadioFM", streamfm).commit();
                }

                try {
                    // The season picture is fetched through SeasonPicTaskReplace here as well,
                    // with this class's fixed address.
                    if (bean.ShowSeason){
                        URL url = new URL("http://www.cityportal.example/style%20library/portald/mobileimages/seasonpic.png");
                        SeasonPicTaskReplace(bean,url);
                    }else{
                        middlecontfs.setVisibility(View.GONE);
                    }
                } catch (MalformedURLException e) {
                    middlecontfs.setVisibility(View.GONE);
                }



                middlecontfv.setVisibility(View.VISIBLE);
                lnlastnews.setVisibility(View.VISIBLE);
                lnlastnewstwo.setVisibility(View.VISIBLE);
                lnlastcarsnews.setVisibility(View.VISIBLE);
                lnlastbikesnews.setVisibility(View.VISIBLE);
            }catch (Exception ignored){
                middlecontfv.setVisibility(View.GONE);
                middlecontfs.setVisibility(View.GONE);
                lnlastnews.setVisibility(View.GONE);
                lnlastnewstwo.setVisibility(View.GONE);
                lnlastcarsnews.setVisibility(View.GONE);
                lnlastbikesnews.setVisibility(View.GONE);
            }


        }
    }//CallSiteStaticsTask

    // AsyncTask form of the season picture download. It keeps the statistics object for the
    // titles: doInBackground downloads and caches the picture, and onPostExecute shows it or hides
    // its card.
    public class SeasonPicTask extends AsyncTask<URL, Void, Bitmap> {

        private CSSiteStatics msitestatics;

        public SeasonPicTask(CSSiteStatics psitestatics) {
            this.msitestatics = psitestatics;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(URL... params) {
            try {
                Bitmap ImageOne;
                // try-with-resources closes the network stream even when decoding fails.
                try (InputStream in = params[0].openConnection().getInputStream()) {
                    ImageOne = BitmapFactory.decodeStream(in);
                }
                //Write ImageOne in the cache dir
                File cacheFile;
                cacheFile = new File(getBaseContext().getCacheDir(), "seasonpic");
                try (FileOutputStream fos = new FileOutputStream(cacheFile)) {
                    // A null bitmap from decodeStream makes compress throw, and the catch returns
                    // null, which hides the card.
                    ImageOne.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                }

                return ImageOne;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                middlecontfv.setVisibility(View.VISIBLE);
                lnlastnews.setVisibility(View.VISIBLE);
                lnlastnewstwo.setVisibility(View.VISIBLE);
                lnlastcarsnews.setVisibility(View.VISIBLE);
                lnlastbikesnews.setVisibility(View.VISIBLE);
                // The titles are saved so the cached picture can be matched with its text later.
                rhEditor.putString("SeasonTitle", msitestatics.SeasonTitle).commit();
                rhEditor.putString("SeasonArTitle", msitestatics.SeasonArTitle).commit();
                imgSeason.setImageBitmap(result);
                imgSeason.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (lango.equals("en")) {
                            Snackbar.make(findViewById(R.id.notecontainer), msitestatics.SeasonTitle, Snackbar.LENGTH_SHORT).show();
                        } else {
                            Snackbar.make(findViewById(R.id.notecontainer), msitestatics.SeasonArTitle, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                middlecontfs.setVisibility(View.GONE);
            }
        }
    }//SeasonPicTask

    // Prepares the MediaPlayer with the given URL off the main thread. On the first preparation
    // (isfirsttime true) it only shows the play button, leaving the player prepared but silent;
    // later preparations start playback. prepared records only that prepareAsync was issued
    // without an exception, not that preparation succeeded.
    private class PlayTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {

            try {
                mediaPlayer.setDataSource(strings[0]);
                // A MediaPlayer holds one prepared listener, so this replaces the one set in
                // onCreate.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (isfirsttime) {
                            btnRadio.setVisibility(View.VISIBLE);
                            RadioProgress.setVisibility(View.GONE);
                            btnRadio.setImageResource(R.drawable.play);
                        } else {
                            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
                            mediaPlayer.start();
                            started = true;
                            RadioProgress.setVisibility(View.GONE);
                            btnRadio.setVisibility(View.VISIBLE);
                            btnRadio.setImageResource(R.drawable.pause);
                        }
                    }
                });
                mediaPlayer.prepareAsync();
                prepared = true;

            } catch (Exception e) {
                prepared = false;
            }

            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Shows radiofailed when setDataSource or prepareAsync threw.
            if (!aBoolean) {
                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    // AsyncTask form of IncreaseVisitsTaskReplace: the constructor sets vitrslt to "START",
    // doInBackground starts the loader and waits, and onPostExecute shows increasevfailed for a
    // "false" result.
    private class IncreaseVisitsTask extends AsyncTask<Void, Void, Object>{
        IncreaseVisitsLoader ivtl=new IncreaseVisitsLoader();

        public IncreaseVisitsTask(){
        vitrslt="START";
        }

        @Override
        protected Object doInBackground(Void... params) {
            try {
                ivtl.join();
                ivtl.start();
            }catch(InterruptedException ie){
                // An interruption returns null, which onPostExecute treats as no failure.
                return null;
            }
            // poll until the loader replaces the "START" marker with its result
            while(vitrslt=="START"){
                try{
                    Thread.sleep(5);
                }catch (Exception e){
                    vitrslt="";
                }
            }
            return vitrslt;
        }

        @Override
        protected void onPostExecute(Object result) {
            try {
                // Only the text "false" counts as failure; null and any other result show nothing.
                if (result != null && result.toString().equals("false")) {
                    throw new Exception("failed");
                }
            } catch (Exception e) {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.increasevfailed), Snackbar.LENGTH_LONG);
                TextView snackbarTV = ((TextView)snackbar.getView().findViewById(R.id.snackbar_text));
                if(lango.equals("en")){
                    snackbarTV.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    snackbarTV.setGravity(Gravity.LEFT);
                }else{
                    snackbarTV.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
                    snackbarTV.setGravity(Gravity.RIGHT);
                }
                snackbar.show();
            }
        }
    }
}
