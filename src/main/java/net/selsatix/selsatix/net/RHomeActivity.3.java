package net.selsatix.selsatix.net;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.snackbar.Snackbar;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Single activity whose ViewPager2 pages are replaced in place by the fragment and adapter
 * callbacks it implements. Each callback builds a fragment and stores it in
 * MyPagerAdapter.mFragmentAtPos.
 */
public class RHomeActivity extends AppCompatActivity implements QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragment.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, MyRequestsFragment.OnMyRequestsFragmentErrListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {
    // Static, so the value is shared by every instance of this activity within the process.
    static boolean categoryopened;
    CustomMediaPlayer mediaPlayer;
    boolean started = false;
    RingtoneMediaPlayerService mediaserviceplayer;
    boolean serviceBound = false;
    ViewPager2 mViewPager;
    Switch swRadio;
    ImageView btnRadio;
    ProgressBar RadioProgress;
    ExoPlayer exoPlayer;
    RelativeLayout progresslayout;
    String lango = "";
    String stream = "http://203.0.113.10:8190/stream";
    String streamfm = "http://203.0.113.11:6624/stream";

    @Override
    public void onCSPageRecyclerViewDataAdapterListener2(Fragment fragment, CSPage
            csPage, String
                                                                 category, String s) {

        // A non-empty s requires fragment to be a CHCategoryPagesRFragmentK, otherwise a
        // CategoryPagesRFragmentK. Passing the other type fails with ClassCastException.
        if (s != null && !s.isEmpty()) {
            CHCategoryPagesRFragmentK fragobj = ((CHCategoryPagesRFragmentK) fragment);
            URL picURL = null;
            try {
                // A malformed image path leaves picURL null, and the update still runs with that
                // null.
                picURL = new URL(csPage.WPageImagePath);
            } catch (MalformedURLException e) {
                picURL = null;
            }
            // The refresh indicator is turned on before the single-page update starts.
            fragobj.swipeContainer.setRefreshing(true);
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

    // Unlike the other handlers, this one replaces position 3, not 0. s and message reach
    // RequestFragment.newInstance in the opposite order.
    @Override
    public void onCSRequestRecyclerViewDataAdapterListener(int s, String message) {
        final RequestFragment RightFrag = RequestFragment.newInstance(message, s);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        // Every page swap keeps this order: write the new fragment into the static slot, then call
        // createFragment and notifyItemChanged for that same position.
        MyPagerAdapter.mFragmentAtPos.setValueAt(3, RightFrag);
        adapterViewPager.createFragment(3);
        adapterViewPager.notifyItemChanged(3);
    }

    @Override
    public void onCSPageRecyclerViewDataAdapterListener(String category, String category_id, String link, String title) {
        // The shared static newspfarray is reset to 0 before the details page takes slot 0.
        MyPagerAdapter.newspfarray = 0;
        final DetailsRFragmentK fragment = DetailsRFragmentK.newInstance(category, category_id, link, title, lango);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragment);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onOtherCategoriesFragmentListener(String category, String lang, String category_id) {

        // Each subcategory handler opens that category's pages in slot 0, using the lang passed by
        // the calling fragment rather than lango.
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onClothesCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    @Override
    public void onComputerCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onEquipmentCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onTransportCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onSightseeingFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onRepairCarsCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onMoneyCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onMedicalCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onFreshMeatCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onEntertainmentCategoriesFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onCommunicationsFragmentListener(String category, String lang, String category_id) {

        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onBuildingMaterialsCategoriesFragmentListener(String category, String lang, String category_id) {
        final CHCategoryPagesRFragmentK RightFrag = CHCategoryPagesRFragmentK.newInstance(category, lang, category_id);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onFragmentDeliveryListener(String cat_post_title, String category_id, String wpostId, String wpostTitle, int distance) {
        final RequestFragment RightFrag = RequestFragment.newInstance(cat_post_title, category_id, wpostId, wpostTitle, distance);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);
    }

    @Override
    public void onFragmentSMapListener(String cat_title, String Latitude, String Longitude, String title, int distance) {
        // The progress overlay is shown before the map fragment is built and placed in slot 0.
        progresslayout.setVisibility(View.VISIBLE);
        final SMapFragment RightFrag = SMapFragment.newInstance(cat_title, Latitude, Longitude, title, distance);
        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, RightFrag);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);

    }

    @Override
    public void onCategoriesFragmentListener(String position) {
        Fragment fragment;
        // This is set for every key, including those that fall through to the default branch.
        categoryopened = true;

        // Keys must match exactly and case-sensitively. A null position throws
        // NullPointerException at the switch.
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

        final MyPagerAdapter adapterViewPager = (MyPagerAdapter) mViewPager.getAdapter();
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragment);
        adapterViewPager.createFragment(0);
        adapterViewPager.notifyItemChanged(0);


    }


    @Override
    protected void onResume() {
        // This runs outside the try, so an exception here gets no snackbar and stops onResume
        // before super.onResume.
        ReactivatePrayerAlarm();
        try {

            // The bound service's radio is paused before the in-activity player is restarted.
            if (serviceBound) {
                mediaserviceplayer.pauseradio();
                Log.println(4, "Tester Check Player", "onResume line 1739");
            }
            // The in-activity stream is restarted only when started is true.
            if (started) {
                Log.println(4, "Tester Check Player", "onResume line 1743");
                try {
                    // Checked uses MediaPlayer with streamfm; unchecked uses ExoPlayer with
                    // stream.
                    if (swRadio.isChecked()) {
                        // MediaPlayer accepts setDataSource only in its idle state, so reset comes
                        // first. prepareAsync returns at once and preparation finishes later.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(streamfm);
                        mediaPlayer.prepareAsync();
                    } else {
                        // A released ExoPlayer cannot be reused, so a fresh instance is built
                        // before the stream is prepared again.
                        exoPlayer.release();
                        exoPlayer = new ExoPlayer.Builder(this).build();
                        PrepareEXOPlayer(exoPlayer, stream);
                        Log.println(4, "Tester Check Player", "onResume line 1758");
                    }
                    // The play button stays hidden and the progress bar shown while the stream
                    // prepares.
                    btnRadio.setVisibility(View.GONE);
                    RadioProgress.setVisibility(View.VISIBLE);

                } catch (IOException e) {
                    Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
                }


            }
        } catch (Exception ex) {
            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT).show();
        }
        // super.onResume runs last and outside the try, so it is still reached when restarting the
        // radio fails. Android throws if an activity's onResume skips the super call.
        super.onResume();
    }
}
