package net.selsatix.selsatix.net;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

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
        DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        RequestFragment.OnItemsRFragmentErListener,
        RequestFragment.OnSMSVLDListener,
        MyRequestsFragment.OnMyRequestsFragmentErrListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
        CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
        CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {

    // This is shared by all instances. "START" marks a result still pending, and any other value
    // is the loader's result.
    public static Object sstrslt;

    public static class MyPagerAdapter extends SmartFragmentStatePagerAdapter {
        /**
         * These are static, so every adapter and activity instance shares the same fragments and
         * ids.
         */
        public static SparseArrayCompat<Fragment> mFragmentAtPos;
        private static Context context;
        public static long[] fpiarray;
        static int newspfarray = 0;

        @Override
        public long getItemId(int position) {
            // The id for each position comes from fpiarray, so createFragment must set
            // fpiarray[position] before the adapter asks for that id. Giving a position a new id
            // makes the adapter treat it as a new item and drop the old fragment.
            return fpiarray[position];
        }

        @Override
        public boolean containsItem(long itemId) {
            // This must agree with getItemId. An id that is no longer anywhere in fpiarray counts
            // as removed.
            for (int i = 0; i < fpiarray.length; i++)
                if (fpiarray[i] == itemId) return true;
            return false;
        }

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
                            // A fragment is rebuilt only when the language it was saved with
                            // differs from lango. An empty stored language never equals lango, so
                            // it also forces a rebuild.
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, ContactusFragment.newInstance(lango));
                            // Each fragment kind has its own fixed id: tab 0 uses 0 and 10 to 28,
                            // and tab 1 uses 1 and 31. Tabs 2 and 3 use 2 and 3. Because
                            // containsItem scans the whole array, an id reused at another position
                            // would still count as present.
                            fpiarray[0] = 11L;
                        } else if (simpleName.equals("Fragment")) {
                            CategoriesFragment categoriesFragment = CategoriesFragment.newInstance(lango);
                            mFragmentAtPos.setValueAt(0, categoriesFragment);
                            fpiarray[0] = 0L;
                        } else if (simpleName.equals("CHCategoryPagesRFragmentK")) {
                            if (currentfragmentlanguage != null)
                                if (!currentfragmentlanguage.equals(lango))
                                    mFragmentAtPos.setValueAt(0, CHCategoryPagesRFragmentK.newInstance(categoryname, childcategoryname, lango));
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
                                    // With no category name, whether null or empty, the details
                                    // page cannot be rebuilt, so the slot falls back to
                                    // CategoriesFragment.
                                    if (categoryname == null) {
                                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                                    } else if (categoryname != null && !categoryname.isEmpty()) {
                                        mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pagename, modifieddate, categoryname, childcategoryname, lango));
                                    } else {
                                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango));
                                    }
                                }
                            // This id is the only one that depends on newspfarray. With
                            // newspfarray at 0 it is 15.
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
                    // This may be the old instance when the language is unchanged, or a fragment
                    // of a kind matched above by none of the names.
                    return mFragmentAtPos.valueAt(0);
                case 1:
                    //Returning the current tabs
                    final Fragment tabFragmentPR = (mFragmentAtPos.valueAt(1));
                    if (tabFragmentPR == null) {
                        PrayersFragment fragment = PrayersFragment.newInstance(lango);
                        mFragmentAtPos.setValueAt(1, fragment);
                        fpiarray[1] = 1;
                    } else {
                        // Qibla and prayers share tab 1 but use different ids (31 and 1), so
                        // switching between them changes the id and replaces the page.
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
                    // Tabs 2 and 3 always report the same id, so these pages are never replaced
                    // through an id change.
                    fpiarray[2] = 2;
                    return mFragmentAtPos.valueAt(2);
                case 3:
                    //Returning the current tabs
                    final Fragment tabFragmentCARF = (mFragmentAtPos.valueAt(3));
                    if (tabFragmentCARF == null) {
                        MyRequestsFragment fragment = MyRequestsFragment.newInstance();
                        mFragmentAtPos.setValueAt(3, fragment);
                    }
                    fpiarray[3] = 3;
                    return mFragmentAtPos.valueAt(3);
            }
            // Positions outside 0 to 3 get no fragment.
            return null;
        }
    }

    boolean isfirsttime = true;

    private class CallSiteStaticsTask extends AsyncTask<Void, Void, Object> {

        CSSiteStaticsLoader sstl = new CSSiteStaticsLoader();

        public CallSiteStaticsTask() {
            // The marker is set before the task runs so that the wait loop cannot see an old
            // result and return at once.
            sstrslt = "START";
        }

        @Override
        protected Object doInBackground(Void... params) {

            try {
                // An interrupt here ends the task with null instead of a result.
                sstl.join();
                sstl.start();
            } catch (InterruptedException e) {
                return null;
            }

            // Wait for the result to get back
            while (sstrslt == "START") {
                try {
                    // The loop compares references, so it ends only when sstrslt is given a
                    // different object, or when the sleep throws. The "START" set above is the
                    // same literal object, so it keeps the loop waiting. Each poll waits 5 ms.
                    Thread.sleep(5);
                } catch (Exception e) {
                    // An empty string ends the wait and becomes the task's result.
                    sstrslt = "";
                }
            }
            return sstrslt;
        }//doInBackground

    }//CallSiteStaticsTask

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
                // Only the first URL is used. If the stream cannot be decoded, ImageOne is null
                // and compress throws. The catch below then turns that into a null result.
                Bitmap ImageOne = BitmapFactory.decodeStream(params[0].openConnection().getInputStream());
                //Write ImageOne in the cache dir
                File cacheFile;
                // The cache file has a fixed name, so each run overwrites the previous picture.
                cacheFile = new File(getBaseContext().getCacheDir(), "seasonpic");
                FileOutputStream fos = new FileOutputStream(cacheFile);
                // PNG is lossless, so the quality value of 100 has no effect.
                ImageOne.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                return ImageOne;
            } catch (Exception e) {
                // Any failure, whether network, decode or file, yields null. onPostExecute then
                // hides the card.
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The season cards are shown, and the titles are saved, only when a picture actually
            // arrived.
            if (result != null) {
                middlecontfv.setVisibility(View.VISIBLE);
                lnlastnews.setVisibility(View.VISIBLE);
                lnlastnewstwo.setVisibility(View.VISIBLE);
                lnlastcarsnews.setVisibility(View.VISIBLE);
                lnlastbikesnews.setVisibility(View.VISIBLE);
                // commit writes synchronously on the UI thread. Each title is written in its own
                // commit.
                rhEditor.putString("SeasonTitle", msitestatics.SeasonTitle).commit();
                rhEditor.putString("SeasonArTitle", msitestatics.SeasonArTitle).commit();
                imgSeason.setImageBitmap(result);
                imgSeason.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only "en" shows SeasonTitle; any other language shows SeasonArTitle.
                        if (lango.equals("en")) {
                            Snackbar.make(findViewById(R.id.notecontainer), msitestatics.SeasonTitle, Snackbar.LENGTH_SHORT).show();
                        } else {
                            Snackbar.make(findViewById(R.id.notecontainer), msitestatics.SeasonArTitle, Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // On failure only middlecontfs is hidden; the other cards keep their current
                // visibility.
                middlecontfs.setVisibility(View.GONE);
            }
        }
    }//SeasonPicTask

    // This holds hours and minutes as given, with no range checks.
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
    }//Time24O

    LinearLayout notecontainer;
    CustomMediaPlayer mediaPlayer;
    public SharedPreferences.Editor rhEditor;
    String lango = "";
    String stream = "http://203.0.113.10:8190/stream";
    ImageView btnRadio, imgSeason;
    CardView middlecontfv, middlecontfs, lnlastnews, lnlastnewstwo, lnlastcarsnews, lnlastbikesnews;
    ProgressBar RadioProgress;
    boolean started = false;
    boolean prepared = false;

    private class PlayTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {

            try {
                // setDataSource is legal only on an idle player. Running this task again on the
                // same player without a reset throws, and that is reported as false.
                mediaPlayer.setDataSource(strings[0]);
                // The listener is set before prepareAsync so it is in place when preparation
                // finishes.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // On the first preparation the player only shows the play button and does
                        // not start. Later preparations start playback at once.
                        if (isfirsttime) {
                            btnRadio.setVisibility(View.VISIBLE);
                            RadioProgress.setVisibility(View.GONE);
                            btnRadio.setImageResource(R.drawable.play);
                        } else {
                            // A partial wake lock keeps the CPU running while the screen is off.
                            // It needs the WAKE_LOCK permission.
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
                // True means preparation was started, not that it finished. Errors raised after
                // prepareAsync returns do not reach this catch.
                prepared = true;

            } catch (Exception e) {
                prepared = false;
            }

            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Only a failure to start preparation is shown to the user here.
            if (!aBoolean) {
                Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailed), Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
