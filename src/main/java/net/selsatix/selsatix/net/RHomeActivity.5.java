package net.selsatix.selsatix.net;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A single activity acts as the listener for many fragments and adapters. It also applies the
 * saved app language to its context.
 */
@SuppressLint("ResourceType")
public class RHomeActivity extends AppCompatActivity  implements QiblaFragment.OnQiblaFragmentListener,
        CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
        CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
        SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener,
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
        RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener,
        MyRequestsFragment.OnMyRequestsFragmentErrListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{

    LinearLayout notecontainer;
    public  static Object vitrslt;
    Switch swRadio;
    ImageView btnRadio;
    ProgressBar RadioProgress;
    CustomMediaPlayer mediaPlayer;
    ExoPlayer exoPlayer;
    // stream is used on the ExoPlayer path and streamfm on the MediaPlayer path in onPause.
    String stream = "http://203.0.113.10:8190/stream";
    String streamfm = "http://203.0.113.11:6624/stream";
    String lango = "";

    // Deletes cached files in "Dirdata" that no table references any more; returns how many were deleted.
    public int deleteoldBitmapFromSDCardImage(Context context, CSPageDBOpenHelper mPagesdb) {
        // list() returns null when the folder is missing or cannot be read. The method then
        // returns 0 without deleting anything.
        File folder= new File(context.getFilesDir(),"Dirdata");
        String[] fileNames =folder.list();
        int tmpint=0;
        if(fileNames!=null) {
            for (int i = 0; i < fileNames.length; i++) {
                // Within each group the lookups stop at the first hit. All four groups (page
                // tables, details, ads, maps) are still queried for every file.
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
                // Details, ads and maps are each checked for ids 1 to 9. A file referenced only
                // under any other id is treated as unreferenced and deleted.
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

                // A file is deleted only when no group references it. The count goes up even if
                // delete() returns false, so it counts attempts rather than confirmed removals.
                if (!checkInTable && !checkAdvTable && !checkMaptab && !checkDetTable) {
                    File filetodel = new File(folder, fileNames[i]);
                    filetodel.delete();
                    tmpint = tmpint + 1;
                }
            }
            return tmpint;
        }else {
            return tmpint;
        }
    }

    @Override
    public void onPause() {
        // The radio switch picks the player. When checked, the MediaPlayer plays streamfm;
        // otherwise the ExoPlayer plays stream. Only a player that is currently playing is stopped
        // and its button reset to the play icon. playAudio is then called again with the same
        // stream.
        try{
            if (swRadio.isChecked()) {
            if(mediaPlayer!=null &&mediaPlayer.isPlaying()){
                mediaPlayer.pause();
                mediaPlayer.reset();
                RadioProgress.setVisibility(View.GONE);
                btnRadio.setVisibility(View.VISIBLE);
                btnRadio.setImageResource(R.drawable.play);
                mediaPlayer.setDataSource(streamfm);
                playAudio(streamfm,false);
            }}else {
                Log.println(Log.INFO, "Radio Player Check", "onPause line 3444");
                if (exoPlayer !=null && exoPlayer.isPlaying()) {
                    exoPlayer.pause();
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
            Log.println(Log.INFO, "Radio Player Check", "onPause line 3457");
            Snackbar.make(findViewById(R.id.notecontainer),
                    getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
        }
        // super.onPause sits outside the try, so it runs even when stopping the radio fails.
        super.onPause();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale has to be applied before the base context is attached, so that resources load
        // in the chosen language from the start.
        super.attachBaseContext(updateBaseContextLocale(newBase));
    }

    private Context updateBaseContextLocale(Context context) {
        // "ar" is used when no "firstlang" preference has been saved.
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("firstlang", "ar");
        Locale locale = new Locale(language);
        // This changes the default locale for the whole process, including string case conversion
        // and number formatting.
        Locale.setDefault(locale);

        // From API 24 a new configuration context is returned. Older versions change the shared
        // Resources in place and return the same context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        }

        return updateResourcesLocaleLegacy(context, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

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

    private void IncreaseVisitsTaskReplace()
    {
        final IncreaseVisitsLoader loader = new IncreaseVisitsLoader();
        // The marker must be set before the executor runs, or the wait loop below would end at
        // once. vitrslt is static, so every instance of this activity shares it.
        vitrslt="START";
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    loader.join();
                    loader.start();
                } catch (InterruptedException e) {
                    // Clearing the marker on interrupt lets the wait loop end instead of spinning.
                    vitrslt="";
                }
                // Wait until the loader replaces the "START" marker with its result.
                while (vitrslt=="START")
                {
                    try {
                        Thread.sleep(5);
                    } catch (Exception e) {
                        vitrslt="";
                    }
                }
                // The Snackbar is built and shown on the main looper, because views may only be
                // touched from the UI thread.
                handler.post(new Runnable() {
                    @SuppressLint("RtlHardcoded")
                    @Override
                    public void run() {
                        try {
                            // Only the exact string "false" counts as failure. Null, an empty
                            // string or any other value shows nothing. The throw only routes
                            // control into the catch block.
                            if (vitrslt!=null && vitrslt.toString().equals("false"))
                            {
                                throw new Exception("failed");
                            }
                        } catch (Exception e) {
                            Snackbar snackbar = Snackbar.make(findViewById(R.id.notecontainer),
                                    getString(R.string.increasevfailed),
                                    Snackbar.LENGTH_LONG);
                            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);

                            // Any value other than "en", including the initial empty string, gets
                            // right-aligned text.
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
}
