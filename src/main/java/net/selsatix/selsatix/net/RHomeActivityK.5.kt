package net.selsatix.selsatix.net

import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import com.google.android.material.snackbar.Snackbar
import java.io.IOException

/**
 * Besides the callbacks shown, this activity implements every listener interface declared above.
 * The category, detail, delivery and map callbacks all navigate by replacing pager page 0.
 */
class RHomeActivityK : AppCompatActivity(), QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener,
  RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener,
  MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener,
  MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener,
  FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener,
  EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener,
  CommunicationsFragment.OnCommunicationsFragmentListener,
  BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener,
  EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener,
  ExchangeFragmentK.OnExchangeFragmentListener,
  ClothesCategoriesFragment.OnClothesCategoriesFragmentListener,
  ComputerCategoriesFragment.OnComputerCategoriesFragmentListener,
  OtherCategoriesFragment.OnOtherCategoriesFragmentListener,
  CategoriesFragment.OnCategoriesFragmentListener,
  CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
  DetailsRFragmentK.OnFragmentSMapListener,
  DetailsRFragmentK.OnFragmentDeliveryListener,
  CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
  CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
  RequestFragment.OnItemsRFragmentErListener,
  RequestFragment.OnSMSVLDListener,
  CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
  CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
  CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{
    private var mediaserviceplayer: RingtoneMediaPlayerService? = null
    private var categoryopened = false
    // stream feeds the ExoPlayer path in onResume. streamfm feeds the MediaPlayer path.
    private var stream = "https://203.0.113.10:8190/stream"
    private var streamfm = "https://203.0.113.11:6624/stream"
    private var serviceBound = false
    private var started = false;
    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    lateinit var startActivityForResultZoom: ActivityResultLauncher<Intent>

    override fun onMedicalCategoriesFragmentListener(categorynamearg: String?, chcategorynamearg:String?, langarg: String?) {
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        // Every navigation callback reuses page 0 of the pager. The new fragment is stored in the
        // shared MyPagerAdapter.mFragmentAtPos first, then createFragment(0) and
        // notifyItemChanged(0) make the pager rebind that page, so this order must be kept.
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onFreshMeatCategoriesFragmentListener(categorynamearg: String?, chcategorynamearg:String?, langarg: String?) {
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onEntertainmentCategoriesFragmentListener(
      categorynamearg: String?,
      chcategorynamearg:String?,
      langarg: String?
    ) {
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onCommunicationsFragmentListener(categorynamearg: String?, chcategorynamearg:String?, langarg: String?) {
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onBuildingMaterialsCategoriesFragmentListener(
      categorynamearg: String?,
      chcategorynamearg:String?,
      langarg: String?
    ) {
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onFragmentDeliveryListener(
      pagename: String?,
      lang: String?,
      categorya: String?,
      chcategorya: String?,
      region: Int
    ) {
        val nfragment: Fragment = RequestFragment.newInstance(pagename, lang, categorya, chcategorya, region)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onFragmentSMapListener(
      pagename: String?,
      lang: String?,
      category: String?,
      childcategory: String?,
      region: Int
    ) {
        // The progress layout is made visible before the map page is swapped in.
        progresslayout!!.setVisibility(View.VISIBLE)
        val nfragment: Fragment =
          SMapFragment.newInstance(pagename, lang, category, childcategory, region)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onCategoriesFragmentListener(categorynamearg: String?) {
        // This is set before the page is swapped, even when the fragment creation below throws.
        categoryopened = true
        val nfragment: Fragment?
        if ("transportation" == categorynamearg) nfragment =
          TransportCategoriesFragment.newInstance(lango)
        else if ("telecommunication" == categorynamearg) nfragment =
          CommunicationsFragment.newInstance(lango)
        else if ("equipment" == categorynamearg) nfragment =
          EquipmentCategoriesFragment.newInstance(lango)
        else if ("clothes" == categorynamearg) nfragment =
          ClothesCategoriesFragment.newInstance(lango)
        else if ("entertainment" == categorynamearg) nfragment =
          EntertainmentCategoriesFragment.newInstance(lango)
        else if ("medicalstructures" == categorynamearg) nfragment =
          MedicalCategoriesFragment.newInstance(lango)
        else if ("carrepair" == categorynamearg) nfragment =
          RepairCarsCategoriesFragment.newInstance(lango)
        else if ("money" == categorynamearg) nfragment =
          MoneyCategoriesFragment.newInstance(lango)
        else if ("freshmeat" == categorynamearg) nfragment =
          FreshMeatCategoriesFragment.newInstance(lango)
        else if ("buildingmaterials" == categorynamearg) nfragment =
          BuildingMaterialsCategoriesFragment.newInstance(lango)
        else if ("computer" == categorynamearg) nfragment =
          ComputerCategoriesFragment.newInstance(lango)
        else if ("othercategories" == categorynamearg) nfragment =
          OtherCategoriesFragment.newInstance(lango)
        else if ("sightseeing" == categorynamearg) nfragment =
          SightseeingFragment.newInstance(lango)
        else nfragment = CategoryPagesRFragmentK.newInstance(categorynamearg!!, lango!!)
        // A null categorynamearg matches none of the names above and reaches the default branch,
        // where categorynamearg!! throws. A null lango also throws in that branch.
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?

        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment!!)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onResume()
    {

        try {
            // When the service is bound, its radio is paused before any stream is restarted.
            if (serviceBound) {

                if (mediaserviceplayer != null) mediaserviceplayer!!.pauseradio()
                Log.println(Log.INFO, "Tester Check Player", "onResume line 1739")
            }
            if (started) {
                Log.println(Log.INFO, "Tester Check Player", "onResume line 1743")
                try {


                    // When the switch is checked, streamfm goes through mediaPlayer. Otherwise
                    // stream goes through a new ExoPlayer.
                    if (swRadio!!.isChecked) {

                        if (mediaserviceplayer != null) {

                            // MediaPlayer accepts setDataSource only in the idle state, so reset()
                            // has to come first when the player was already used. prepareAsync()
                            // returns at once and does not wait for preparation.
                            mediaPlayer!!.reset()
                            mediaPlayer!!.setDataSource(streamfm)
                            mediaPlayer!!.prepareAsync()
                        }
                    } else {


                        // Any earlier ExoPlayer is released before a fresh one is built, so only
                        // one instance holds the stream at a time.
                        if(exoPlayer!=null) exoPlayer!!.release()
                        exoPlayer = ExoPlayer.Builder(this).build()
                        PrepareEXOPlayer(exoPlayer!!, stream)
                        Log.println(Log.INFO, "Tester Check Player", "onResume line 1758")


                    }
                    // The radio button stays hidden and the progress indicator stays shown from
                    // here on. Nothing in this method switches them back.
                    btnRadio!!.setVisibility(View.GONE)
                    radioProgress!!.setVisibility(View.VISIBLE)
                } catch (e: IOException) {
                    val snackbar = Snackbar.make(
                      findViewById(R.id.notecontainer),
                      getString(R.string.radiofailedsec),
                      Snackbar.LENGTH_SHORT
                    )
                    snackbar.show()
                }
            }
        }
        catch(e:Exception)
        {
            val snackbar = Snackbar.make(
              findViewById(R.id.notecontainer),
              getString(R.string.radiofailedsec),
              Snackbar.LENGTH_SHORT
            )
            snackbar.show()
        }

        super.onResume()
    }
    fun applyDisplayCutouts() {
        // Keep the main layout clear of the system bars and the display cutout.
        try {
            ViewCompat.setOnApplyWindowInsetsListener(
                    findViewById(R.id.maincorlayout)
            ) { v, windowInsets ->
                val insets = windowInsets.getInsets(
                        WindowInsetsCompat.Type.systemBars()
                                or WindowInsetsCompat.Type.displayCutout()
                )
                // The cast assumes the parent of maincorlayout gives it margin layout params.
                // Otherwise it throws ClassCastException.
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
                // The margins take the combined system bar and display cutout insets. For example,
                // a 24px status bar and a 48px navigation bar give topMargin 24 and bottomMargin
                // 48.
                mlp.leftMargin = insets.left
                mlp.bottomMargin = insets.bottom
                mlp.rightMargin = insets.right
                mlp.topMargin = insets.top
                v.layoutParams = mlp

                // Return CONSUMED if you don't want the window insets to keep being
                // passed down to descendant views.
                WindowInsetsCompat.CONSUMED
            }
        } catch (e: Exception) {
            // Only the message of the caught exception is carried into the new Exception.
            throw Exception(e.message)
        }
    }
}
