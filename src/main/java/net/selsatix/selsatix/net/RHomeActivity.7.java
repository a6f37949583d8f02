package net.selsatix.selsatix.net;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RHomeActivity extends AppCompatActivity implements QiblaFragment.OnQiblaFragmentListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
        SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener,
        PrayersFragment.OnPrayersFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener,
        DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener,
        SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener,
        MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener,
        FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener,
        CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener,
        EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragment.OnExchangeFragmentListener,
        ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener,
        OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,
        CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, MyRequestsFragment.OnMyRequestsFragmentErrListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{
    public SharedPreferences.Editor prEditor,rhEditor;
    public SharedPreferences prPrefs;

    CustomMediaPlayer mediaPlayer;

    String lango="";



    RingtoneMediaPlayerService mediaserviceplayer;
    boolean serviceBound=false;

    // The service is unbound before stopSelf, and serviceBound is reset so a repeated call does
    // not unbind twice. Any failure here only shows a snackbar.
    @Override protected void onDestroy()
    {

        super.onDestroy();
        try {
            if (serviceBound) {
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

    // Shows the page at position 0, then swaps the fragment held for slot 0 in the shared static
    // mFragmentAtPos. notifyItemChanged makes ViewPager2 rebind it.
    public void OpenLastNewsDetails(String id) {
        mViewPager.setCurrentItem(0);
        ContactusFragment pikfr=ContactusFragment.newInstance(id);
        MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0,pikfr);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    public void OpenLastNewsDetails(String newsID,String newsTitle,String newsTelnum,int selectedsection) {
        mViewPager.setCurrentItem(0);
        DetailsRFragmentK pikfr;
        // With a connection, the variant taking true is used; without one, a fragment is built
        // from the arguments alone.
        if (DetectConnection.checkInternetConnection(RHomeActivity.this)) {//whenever theres a network connection we want to update data
            pikfr = DetailsRFragmentK.newInstance(newsTitle,true, newsID,newsTelnum,"");
        } else {
            pikfr = DetailsRFragmentK.newInstance(newsTitle,newsID,newsTelnum,"");
        }
        MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        // Sections 1 to 4 map to newspfarray 14 to 17. Any other value leaves newspfarray
        // unchanged.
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

    public void OpenLastNewsDetails(String newsID,String newsTitle,String newsTelnum,int officecode,int selectedsection) {
        mViewPager.setCurrentItem(0);
        // This overload always builds the connected variant, whatever the network state.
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

    ViewPager2 mViewPager;
    ImageView imgSeason;
    private LruCache<String, Bitmap> mMemoryCache;
    String stream = "http://203.0.113.10:8190/stream";
    CardView middlecontfv, middlecontfs, lnlastnews, lnlastnewstwo, lnlastcarsnews, lnlastbikesnews;
    LinearLayout notecontainer;

    // Writes into the app-private "Dirdata" directory under a random UUID name, so every call
    // creates a new file. The File is returned even when writing failed, so it may be missing or
    // partial.
    public File saveBitmapIntoSDCardImage(Context mContext, Bitmap finalBitmap){
        File extStore = mContext.getDir("Dirdata", 0);
        String myImgUrl= UUID.randomUUID().toString()+".jpg";
        File myFile = new File(extStore, myImgUrl);
        try {
            FileOutputStream out = new FileOutputStream(myFile);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myFile;
    }

    // The first bitmap stored under a key wins, and later ones for that key are ignored. LruCache
    // rejects null keys and values.
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    // Downloads the season image off the main thread, caches it as PNG, then shows it and saves
    // its titles.
    private void SeasonPicTaskReplace(CSSiteStatics seasonObjNetwork,URL urlnetwork) {
        final CSSiteStatics seasonObjNetwork2 = seasonObjNetwork;
        final URL urlnetwork2 = urlnetwork;
        // A one-element array lets the worker and main-thread runnables share the result, since
        // anonymous classes capture only effectively final locals.
        final Bitmap[] bitmap = {null};

        ExecutorService executor = Executors.newSingleThreadExecutor();

        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // decodeStream returns null for data it cannot decode. The compress call then
                    // throws, so undecodable images take the same hide path as network failures.
                    bitmap[0] = BitmapFactory.decodeStream(urlnetwork2.openConnection().getInputStream());

                    File outputDir = getBaseContext().getCacheDir();
                    // A fixed name in the cache dir, so each successful download overwrites the
                    // previous season picture.
                    File outputFile = new File(outputDir, "seasonpic");

                    FileOutputStream outStream = new FileOutputStream(outputFile);
                    bitmap[0].compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                }
                catch(Exception ex) {
                    bitmap[0] = null;
                }

                // Views may only be changed on the main thread, so the result is posted there
                // whether or not the download succeeded.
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
                            rhEditor.putString("SeasonTitle",seasonObjNetwork2.SeasonTitle).commit();
                            rhEditor.putString("SeasonArTitle",seasonObjNetwork2.SeasonArTitle).commit();
                            imgSeason.setImageBitmap(bitmap[0]);
                            imgSeason.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only "en" shows SeasonTitle. Any other value, including the
                                    // empty default, shows SeasonArTitle.
                                    if(lango.equals("en"))
                                        Snackbar.make(findViewById(R.id.notecontainer),seasonObjNetwork2.SeasonTitle, Snackbar.LENGTH_SHORT).show();
                                    else
                                        Snackbar.make(findViewById(R.id.notecontainer),seasonObjNetwork2.SeasonArTitle, Snackbar.LENGTH_SHORT).show();
                                }
                            });
                        }
                        else {
                            // On any failure only this card is hidden, and the other cards keep
                            // their current visibility.
                            middlecontfs.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    // Holds hours and minutes exactly as given, with no range check.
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

    // Re-arms the single prayer alarm from stored preferences and the current prayer times. Only
    // the next prayer is scheduled, under request code 12.
    private void ReactivatePrayerAlarm() {
        try {
            String[] prayerTiems = getPrayerTimes();
            prPrefs = getSharedPreferences("alarmvs", MODE_PRIVATE);
            prEditor = prPrefs.edit();

            boolean alarmvs = prPrefs.getBoolean("alarmvs", false);

            // The "alarmvs" flag gates everything, so while it is false no alarm is scheduled or
            // cancelled.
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
                    // Without the exact-alarm permission on Android 12 and later, the dialog only
                    // offers the settings screen. This run still falls through to the cancel
                    // branch below.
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
                    // Before Android 12, exact alarms need no separate grant.
                    canScheduleExactAlarms = true;
                }
            }
            String substring;
            String text;
            Time24O time24;
            boolean isfajer;

            if (alarmvs) {
                // alarmTime yields "<time>;<label>", or an empty string when there is nothing to
                // schedule. A non-empty value without ';' makes indexOf return -1, so substring(0,
                // -1) throws and the catch below reports it.
                substring = alarmTime(prayerTiems);
                text = prPrefs.getString("isfajer", "false");
                isfajer = Boolean.parseBoolean(text);

                if (!substring.isEmpty() && canScheduleExactAlarms) {
                    text = substring.substring(0, substring.indexOf(";"));
                    substring = substring.substring(substring.indexOf(";") + 1);
                    time24 = Convertto24Time(text);

                    Calendar c = Calendar.getInstance();
                    text = prPrefs.getString("nextdayfajer", "");
                    // A non-empty "nextdayfajer" overrides the time parsed above. The alarm moves
                    // to tomorrow at that time, and "isfajer" is stored so the next run also takes
                    // the fajer path.
                    if (!text.isEmpty()) {
                        //means that there is no more prayer for the day so we need to set an item to call the rest in the morning
                        c.add(Calendar.DATE, 1);
                        time24 = Convertto24Time(text);
                        prEditor.putString("isfajer", "true").commit();
                        substring = "fajer";
                        isfajer = true;
                    }

                    // Calendar.set with five fields keeps the current seconds and milliseconds. At
                    // 10:15:42 with a target of 13:05, the alarm is set for 13:05:42.
                    c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), time24.getHours(), time24.getMinutes());

                    if (isfajer) {
                        // Extras are removed before being put so the receiver never sees values
                        // from an earlier pass.
                        alarmIntent.removeExtra("extra");
                        alarmIntent.removeExtra("isfajer");
                        alarmIntent.putExtra("extra", "alarm on f");
                        alarmIntent.putExtra("isfajer", 1);
                    } else {
                        alarmIntent.removeExtra("extra");
                        alarmIntent.removeExtra("isfajer");
                        // The label's first character becomes the tag, so "fajer" would give
                        // "alarm on f". An empty label makes substring(0, 1) throw.
                        alarmIntent.putExtra("extra", "alarm on " + substring.substring(0, 1));
                        alarmIntent.putExtra("isfajer", 0);
                    }

                    PendingIntent pendingIntent;

                    // Request code 12 with FLAG_UPDATE_CURRENT reuses one PendingIntent identity,
                    // so each call replaces the earlier alarm instead of adding another. From
                    // Android 12 a mutability flag must be given.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // From API 23 setAlarmClock is used, and the same PendingIntent also serves as
                    // the alarm clock's show intent. Older versions use setExact with RTC_WAKEUP.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(c.getTimeInMillis(), pendingIntent), pendingIntent);
                    else
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pendingIntent);
                    prEditor.putBoolean("alarmvs", true).commit();
                } else {
                    // The PendingIntent is built before the extras change. That still works
                    // because cancel matches by request code and Intent.filterEquals, which
                    // ignores extras, so it finds the alarm scheduled with code 12.
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    else
                        pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 12, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                    alarmIntent.removeExtra("extra");
                    alarmIntent.removeExtra("isfajer");
                    alarmIntent.putExtra("extra", "alarm off o");
                    alarmIntent.putExtra("isfajer", 0);

                    // Both the scheduled alarm and the PendingIntent token are cancelled before
                    // the receiver is told the alarm is off.
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();

                    // tells the receiver that the alarm is off
                    sendBroadcast(alarmIntent);
                    // Storing false here makes the next call return early at the "alarmvs" check.
                    prEditor.putBoolean("alarmvs", false).commit();

                    onPrayersFragmentErrListener(getString(R.string.setalarmfailed));
                }
            } else {
                prEditor.putBoolean("alarmvs", false).commit();
            }
        }catch(Exception ex) {
            // getMessage() can be null, and it is passed on as is.
            onPrayersFragmentErrListener(ex.getMessage());
        }
    }

}
