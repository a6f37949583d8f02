package net.selsatix.selsatix.net

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.os.Bundle
import android.os.PowerManager
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.media3.exoplayer.ExoPlayer
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

@Suppress("DEPRECATION")
class RHomeActivityK : AppCompatActivity(),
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
    ExchangeFragmentK.OnExchangeFragmentListener,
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
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
    CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {
    private var started = false
    var adapterViewPager: MyPagerAdapter? = null
    lateinit var maincorlayout: CoordinatorLayout
    lateinit var swRadio: Switch
    lateinit var lango : String
    var exoPlayer: ExoPlayer? = null
    private var isfirsttime = true
    private var stream = "https://203.0.113.10:8190/stream"
    private var streamfm = "https://203.0.113.11:6624/stream"
    lateinit var mediaPlayer: CustomMediaPlayer
    lateinit var closingsnackbar : Snackbar
    lateinit var mViewPager : ViewPager2
    lateinit var mainscroller : LockableNestedScrollView
    lateinit var RadioProgress: ProgressBar
    lateinit var SRadioSWln: LinearLayout
    lateinit var SRadioln: LinearLayout
    lateinit var bornval: TextView
    lateinit var btnRadio: ImageView
    lateinit var imgSeason: ImageView
    lateinit var lastbikesnewsval: TextView
    lateinit var lastcarsnewsval: TextView
    lateinit var lastnewsval: TextView
    lateinit var lastnewsvaltwo: TextView
    lateinit var lnborn: CardView
    lateinit var lnlastbikesnews: CardView
    lateinit var lnlastcarsnews: CardView
    lateinit var lnlastnews: CardView
    lateinit var lnlastnewstwo: CardView
    var mediaserviceplayer: RingtoneMediaPlayerService? = null
    lateinit var middlecontfs: CardView
    lateinit var middlecontfv: CardView
    lateinit var middleradiocont: CardView
    lateinit var notecontainer: LinearLayout
    lateinit var rhEditor: SharedPreferences.Editor
    lateinit var visitsln: LinearLayout
    lateinit var visitstxt: TextView
    lateinit var visitsval: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The back callback is always enabled, so system back never closes the activity by itself.
        // Pages 1 and 3 first put their root fragment back in place of a swapped-in one before
        // stepping to the previous page. Other pages above 0 step back one page. Page 0 climbs
        // from details, to the list, to the category group, to CategoriesFragment.
        val callback = object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                val position = mViewPager.currentItem
                if (position > 0) {
                    when (position) {
                        1 -> {
                            val adptr = mViewPager.adapter as MyPagerAdapter?
                            if(MyPagerAdapter.mFragmentAtPos.valueAt(1) is QiblaFragment) {
                                // Every in-place page swap runs the same three steps: store the
                                // new fragment in mFragmentAtPos, call createFragment for that
                                // position, then notifyItemChanged so ViewPager2 rebinds the page.
                                // The page index does not change.
                                MyPagerAdapter.mFragmentAtPos.setValueAt(1, PrayersFragment.newInstance(lango))
                                adptr!!.createFragment(1)
                                adptr.notifyItemChanged(1)
                            }else
                                mViewPager.setCurrentItem(position - 1)
                        }
                        3 -> {
                            val adptr = mViewPager.adapter as MyPagerAdapter?
                            if(MyPagerAdapter.mFragmentAtPos.valueAt(3) is RequestFragment) {
                                MyPagerAdapter.mFragmentAtPos.setValueAt(3, MyRequestsFragmentK.newInstance())
                                adptr!!.createFragment(3)
                                adptr.notifyItemChanged(3)
                            }else
                                mViewPager.setCurrentItem(position - 1)
                        }
                        else -> mViewPager.setCurrentItem(position - 1)
                    }
                }
                // position is read once at the top, so a press that moved from page 1 to page 0 is
                // not handled a second time here.
                if (position == 0) {
                    val adptr = mViewPager.adapter as MyPagerAdapter?
                    if (MyPagerAdapter.mFragmentAtPos.valueAt(0) is CategoriesFragment) {
                        // A second back press while the closing note is shown closes the app
                        if (!closingsnackbar.isShown) {
                            closingsnackbar.show()
                        } else {
                            // VisitsCount is cleared with commit so the write is done before
                            // finish. The next launch finds it empty and counts a new visit.
                            rhEditor.putString("VisitsCount", "").commit()
                            // With the file gone, the next onCreate gets FileNotFoundException and
                            // hides middlecontfs.
                            File(baseContext.cacheDir, "seasonpic").delete()
                            // serviceBound guards unbindService, which throws
                            // IllegalArgumentException for a connection that is not bound. The
                            // flag is cleared so a repeat press does not unbind twice.
                            if (serviceBound) {
                                unbindService(serviceConnection)
                                serviceBound = false
                                mediaserviceplayer!!.stopSelf()
                            }
                            finish()
                        }
                    }else if(MyPagerAdapter.mFragmentAtPos.valueAt(0) is CHCategoryPagesRFragmentK) {
                        try {
                            val fragment = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as CHCategoryPagesRFragmentK)
                            // Maps the child category back to the group fragment that lists it.
                            // "exchangeshop" and "bank" both lead to MoneyCategoriesFragment. A
                            // name not listed here leaves page 0 unchanged, since this when has no
                            // else branch.
                            when (fragment.getChildcategoryname()) {
                                "tyresbatteries", "caraccessory", "carspareparts", "carworkshop", "punctureshop" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "computersellfix", "computerprint" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ComputerCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "publicpark", "privatepark", "sportscenter", "fbground", "internetcenter" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "gypsumworkshop", "aluminiumw", "bmseller", "woodworkshop", "metalworkshop" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "laboratories", "clinic", "hospital", "medicalcentercomplex" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "clothesshoes", "clotheswomen", "clothesmen", "clothessports",  "glasses", "sewing", "clothesbabies" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "exchangeshop" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MoneyCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "outdoorkitchen", "fish", "butcher" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, FreshMeatCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "mobileshop", "commservices" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, CommunicationsFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "taxipark", "airplaneonly", "transportoffice" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, TransportCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "medicalequipment", "desalination", "industrialequipments" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, EquipmentCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "tourismplaces", "hotel" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, SightseeingFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "perfumes", "keycutting", "gifts", "maoon", "nutsspices" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                                "bank" -> {
                                    MyPagerAdapter.mFragmentAtPos.setValueAt(0, MoneyCategoriesFragment.newInstance(lango))
                                    adptr!!.createFragment(0)
                                    adptr.notifyItemChanged(0)
                                }
                            }
                        }catch(e: Exception) {
                            Snackbar.make(notecontainer, getString(R.string.itemerror1),Snackbar.LENGTH_LONG).show()
                        }
                    }else if(MyPagerAdapter.mFragmentAtPos.valueAt(0) is DetailsRFragmentK){
                        // arguments!! throws if the details fragment was made without arguments.
                        val pg1 = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as DetailsRFragmentK).arguments!!.getString("Category")
                        val pg2 = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as DetailsRFragmentK).arguments!!.getString("ChildCategory")
                        // A missing or empty ChildCategory means details was opened from a
                        // top-level category list, so it returns there. pg1 must then be non-null.
                        if (pg2 == null || pg2 == "")
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoryPagesRFragmentK.newInstance(pg1!!, lango))
                        else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, CHCategoryPagesRFragmentK.newInstance(pg1, pg2, lango))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    }else if(MyPagerAdapter.mFragmentAtPos.valueAt(0) is ContactusFragment){
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    } else if (MyPagerAdapter.mFragmentAtPos.valueAt(0) is CategoryPagesRFragmentK) {
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    } else if (MyPagerAdapter.mFragmentAtPos.valueAt(0) is RequestFragmentK) {
                        // A request page returns to the details page of the same page name,
                        // category and child category.
                        val fragment = MyPagerAdapter.mFragmentAtPos.valueAt(0) as RequestFragmentK
                        val pageName = fragment.mpagename
                        val mCHCatName = fragment.mchcategoryname
                        val mCatName = fragment.mcategoryname
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pageName, lango, mCatName, mCHCatName))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    }else if(MyPagerAdapter.mFragmentAtPos.valueAt(0) is SMapFragment) {
                        val fragment = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as SMapFragment)
                        val pname = fragment.pagenamev
                        val ChildCatName = fragment.childcategoryv
                        val CatName = fragment.categoryv
                        val regv = fragment.regionv
                        // A positive regionv picks the overload that takes the region. Zero or a
                        // negative value uses the plain overload.
                        if (regv > 0) {
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pname, false, lango, CatName, ChildCatName, regv))
                        } else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pname, lango, CatName, ChildCatName))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    }else {
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    }
                }
                firstbackclicked=false
            }
        }

        onBackPressedDispatcher.addCallback(this,callback)
        cPrefs = getSharedPreferences("themecolor", Context.MODE_PRIVATE)
        cEditor= cPrefs.edit()
        rhPrefs = getSharedPreferences("VisitsCount", Context.MODE_PRIVATE)
        rhEditor = rhPrefs.edit()
        val mcontext :Context  = this
        // Any language other than "en" gets the Arabic titles, messages and RTL layout direction.
        lango = PreferenceManager.getDefaultSharedPreferences(mcontext).getString("firstlang", "ar")!!
        // pref_theme is stored as a string. A value that is not a number makes toInt throw during
        // onCreate. 2 is blue, 3 red, 4 black, and anything else is the default theme.
        val themegetkey = PreferenceManager.getDefaultSharedPreferences(mcontext).getString("pref_theme", "1")!!.toInt()
        when (themegetkey) {
            // The chosen style id is kept in the "themecolor" prefs, because the tab listeners
            // read it later to pick icons and colours.
            2 -> cEditor.putInt("themecolor", R.style.AppBlueTheme).apply()
            3 -> cEditor.putInt("themecolor", R.style.AppRedTheme).apply()
            4 -> cEditor.putInt("themecolor", R.style.AppBlackTheme).apply()
            else -> cEditor.putInt("themecolor", R.style.AppTheme).apply()
        }

        // setTheme must run before setContentView, or the layout inflates with the manifest theme.
        setTheme(cPrefs.getInt("themecolor", R.style.AppTheme))
        setContentView(R.layout.activity_rhome_k)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val toolbar = findViewById<View>(R.id.my_toolbar) as Toolbar

        when (themegetkey) {
            2 -> toolbar.setTitleTextColor(resources.getColor(R.color.bluewhite))
            3 -> toolbar.setTitleTextColor(resources.getColor(R.color.pinkwhite))
            4 -> toolbar.setTitleTextColor(resources.getColor(R.color.black))
            else -> toolbar.setTitleTextColor(resources.getColor(R.color.sand))
        }
        setSupportActionBar(toolbar)

        mainscroller = findViewById(R.id.mainscroller)
        mViewPager = findViewById(R.id.pager)
        // Built once and reused, so isShown stays true for LENGTH_LONG after the first back press
        // at the root. That is the window for the second press.
        closingsnackbar = if(lango == "en")
            Snackbar.make(findViewById<View>(R.id.notecontainer), "If you click back again the app will close", Snackbar.LENGTH_LONG)
        else
            Snackbar.make(findViewById<View>(R.id.notecontainer), "إذا ضغطت زر الرجوع مرة أخرى سيغلق التطبيق", Snackbar.LENGTH_LONG)
        maincorlayout = findViewById(R.id.maincorlayout)
        progresslayout = findViewById(R.id.progress_layout)
        progressbar = findViewById(R.id.progress_bar)
        progresstext = findViewById(R.id.progress_text)
        visitstxt = findViewById(R.id.visitstxt)
        SRadioln = findViewById(R.id.SRadioln)
        SRadioSWln = findViewById(R.id.SRadioSWln)
        swRadio = findViewById(R.id.swRadio)
        middleradiocont = findViewById(R.id.middleradiocont)
        imgSeason = findViewById(R.id.imgSeason)
        tabLayout = findViewById<View>(R.id.sliding_tabs) as TabLayout
        adapterViewPager = MyPagerAdapter(this,mcontext, tabLayout)
        // All four pages are built before the adapter is attached, because the back handler reads
        // positions 0 to 3 through mFragmentAtPos.
        adapterViewPager!!.createFragment(0) // Create Fragments we use
        adapterViewPager!!.createFragment(1)
        adapterViewPager!!.createFragment(2)
        adapterViewPager!!.createFragment(3)
        mViewPager.adapter = adapterViewPager
        // Pages change only through the tabs and the back handler.
        mViewPager.isUserInputEnabled = false // Disable swipe between fragments
        if(lango == "en"){
            MyPagerAdapter.setTabTitles("Directory", "Prayer", "Exchange", "Request")
            mViewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
            tabLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        else{
            MyPagerAdapter.setTabTitles("دليل", "الصلاة", "الصرف", "طلباتي")
            mViewPager.layoutDirection = View.LAYOUT_DIRECTION_RTL
            tabLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        // Selected and unselected tabs swap the icon set and text colour for the stored theme. A
        // stored style id that matches none of the four cases leaves the tab unchanged. The !!
        // throws if the icon map has no entry for the tab position.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView
                val tabid = tab.position
                if (view != null) {
                    val tabText = view.findViewById<TextView>(R.id.tab)
                    tabText.text = MyPagerAdapter.tabTitles[tabid]
                    when (cPrefs.getInt("themecolor", R.style.AppTheme)) {
                        R.style.AppTheme -> {
                            val imagethemedSResId: Int = adapterViewPager!!.imageSResId[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedSResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.brown))
                        }
                        R.style.AppRedTheme -> {
                            val imagethemedSResId: Int = adapterViewPager!!.imageSResIdR[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedSResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.red))
                        }
                        R.style.AppBlueTheme -> {
                            val imagethemedSResId: Int = adapterViewPager!!.imageSResIdB[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedSResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.blue))
                        }
                        R.style.AppBlackTheme -> {
                            val imagethemedSResId: Int = adapterViewPager!!.imageSResIdBL[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedSResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.black))
                        }
                    }
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView
                val tabid = tab.position
                if (view != null) {
                    val tabText = view.findViewById<TextView>(R.id.tab)
                    tabText.text = MyPagerAdapter.tabTitles[tabid]
                    when (cPrefs.getInt("themecolor", R.style.AppTheme)) {
                        R.style.AppTheme -> {
                            val imagethemedResId :Int = adapterViewPager!!.imageResId[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.sand))
                        }
                        R.style.AppRedTheme -> {
                            val imagethemedResId :Int = adapterViewPager!!.imageResIdR[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.pinkwhite))
                        }
                        R.style.AppBlueTheme -> {
                            val imagethemedResId :Int = adapterViewPager!!.imageResIdB[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.bluewhite))
                        }
                        R.style.AppBlackTheme -> {
                            val imagethemedResId :Int = adapterViewPager!!.imageResIdBL[tabid]!!
                            tabText.setCompoundDrawablesWithIntrinsicBounds(0, imagethemedResId, 0, 0)
                            tabText.setTextColor(ContextCompat.getColor(mViewPager.context, R.color.white))
                        }
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // This picks the selected or plain tab view only once, at attach. Later changes come from
        // the listener above.
        TabLayoutMediator(tabLayout, mViewPager) { tab, position ->
            tab.text = MyPagerAdapter.tabTitles[position]
            if (tab.isSelected) {
                tab.customView = adapterViewPager!!.getSTabView(position)
            } else {
                tab.customView = adapterViewPager!!.getTabView(position)
            }
        }.attach()
        visitsln = findViewById(R.id.visitsln)
        lnlastnews = findViewById(R.id.lnlastnews)
        lnlastnewstwo = findViewById(R.id.lnlastnewstwo)
        visitsval = findViewById(R.id.visitsval)
        middlecontfv = findViewById(R.id.middlecontfv)
        middlecontfs = findViewById(R.id.middlecontfs)
        bornval = findViewById(R.id.bornval)
        lnlastcarsnews = findViewById(R.id.lnlastcarsnews)
        lnlastbikesnews = findViewById(R.id.lnlastbikesnews)
        notecontainer = findViewById(R.id.notecontainer)
        lastnewsval = findViewById(R.id.lastnewsval)
        lastnewsvaltwo = findViewById(R.id.lastnewsvaltwo)
        lastcarsnewsval = findViewById(R.id.lastcarsnewsval)
        lastbikesnewsval = findViewById(R.id.lastbikesnewsval)
        lnborn = findViewById(R.id.lnborn)
        // A TextView marquee scrolls only while the view is selected. These flags let the
        // single-line news values scroll if their layout uses marquee ellipsizing.
        lastnewsval.isSelected = true
        lastnewsvaltwo.isSelected = true
        bornval.isSelected = true
        lastcarsnewsval.isSelected = true
        lastbikesnewsval.isSelected = true

        try {
            // Checked means the FM source, streamfm, played by the MediaPlayer. Unchecked means
            // stream, played by ExoPlayer. While playing, a toggle releases the ExoPlayer and
            // starts preparing the chosen source. When stopped, the MediaPlayer is only reset with
            // the FM source, or the ExoPlayer released, and the next btnRadio press prepares it.
            swRadio.setOnCheckedChangeListener { _buttonView: CompoundButton?, isChecked: Boolean ->
                if (!DetectConnection.checkInternetConnection(this)) {
                    Snackbar.make(notecontainer, getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show()
                    return@setOnCheckedChangeListener
                }
                if (started) {
                    try {
                        btnRadio.visibility = View.GONE
                        RadioProgress.visibility = View.VISIBLE
                        if (isChecked) {
                            if (exoPlayer != null) exoPlayer!!.release()
                            // setDataSource is only valid in the Idle state, so reset comes first.
                            // The result of prepareAsync arrives in the OnPreparedListener below.
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(streamfm)
                            mediaPlayer.prepareAsync()
                        } else {
                            mediaPlayer.pause()
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(streamfm)
                            if (exoPlayer != null) exoPlayer!!.release()
                            // A released ExoPlayer cannot be reused, so a new one is built for
                            // stream.
                            exoPlayer = ExoPlayer.Builder(this).build()
                            PrepareEXOPlayer(exoPlayer!!, stream)
                        }
                    } catch (ex: IOException) {
                        val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                        snackbar.show()
                    }
                } else {
                    try {
                        if (isChecked) {
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(streamfm)
                        } else {
                            if (exoPlayer != null) {
                                exoPlayer!!.release()
                            }
                        }
                    } catch (ex: IOException) {
                        val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                        snackbar.show()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.d("cityguide.example", "Error in tabs " + ex.message)
        }
        // All three values are strings. An empty string means none is stored.
        val visitsValPref = rhPrefs.getString("VisitsCount", "")!!
        val RadioAMValPref = rhPrefs.getString("RadioAM", "")!!
        val RadioFMValPref = rhPrefs.getString("RadioFM", "")!!

        // Stored radio URLs replace the built-in streams only when they are non-empty.
        if (RadioAMValPref.isNotEmpty())
            stream = RadioAMValPref
        if (RadioFMValPref.isNotEmpty())
            streamfm = RadioFMValPref
        val directory = baseContext.cacheDir
        val file = File(directory, "seasonpic")
        var bitmapseasonpic: Bitmap? = null
        try {
            // A missing file hides the season card. decodeStream returns null for data it cannot
            // decode, and the null check below then hides the card as well.
            val fis = FileInputStream(file)
            bitmapseasonpic = BitmapFactory.decodeStream(fis)
        }catch (e: FileNotFoundException) {middlecontfs.visibility = View.GONE}

        if(bitmapseasonpic != null) {
            middlecontfs.visibility = View.VISIBLE
            imgSeason?.setImageBitmap(bitmapseasonpic);
            imgSeason.setOnClickListener {
                if (lango == "en"){
                    Snackbar.make(notecontainer, "", Snackbar.LENGTH_SHORT).show()
                }else{
                    Snackbar.make(notecontainer, "", Snackbar.LENGTH_SHORT).show()
                }
            }
        } else {middlecontfs.visibility = View.GONE}

        if (visitsValPref.isNotEmpty()) {
            middlecontfv.visibility = View.VISIBLE
            // toInt throws if the stored count is not a number. String.format("%d") shows it
            // without a thousands separator.
            visitsval.text = String.format("%d", visitsValPref.toInt())
        }

        if(DetectConnection.checkInternetConnection(mcontext)) {
            // A visit is counted only when no count is stored. The count is cleared on exit and on
            // an offline start, so it is counted once per session.
            if (visitsValPref.isEmpty())
                IncreaseVisitsTaskK()
            val timer = Timer()
            val task = object : TimerTask() {
                override fun run() {
                    CallSiteStaticsTaskK()
                }
            }
            // Call CallSiteStaticsTask Instantly
            CallSiteStaticsTaskK()
        }

        btnRadio = findViewById<View>(R.id.btnRadio) as ImageView
        if(DetectConnection.checkInternetConnection(mcontext)) {
            middlecontfv.visibility = View.VISIBLE
            lnlastnews.visibility = View.VISIBLE
            lnlastnewstwo.visibility = View.VISIBLE
            lnlastcarsnews.visibility = View.VISIBLE
            lnlastbikesnews.visibility = View.VISIBLE
            val c = Calendar.getInstance()
            val thour = c[Calendar.HOUR_OF_DAY]
            // The radio views and players are set up only when a connection is present at start.
            RadioProgress = findViewById<View>(R.id.RadioProgress) as ProgressBar
            mediaPlayer = CustomMediaPlayer()
            exoPlayer = ExoPlayer.Builder(this).build()
            // Marks the stream as music for audio focus and volume routing.
            mediaPlayer.setAudioAttributes(
                AudioAttributes
                    .Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            try {
                if (swRadio.isChecked) {
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(streamfm)
                }
                // On prepare, the partial wake lock keeps the CPU running for playback with the
                // screen off, which needs the WAKE_LOCK permission. From here on started is true,
                // isfirsttime is false, and the button shows pause.
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
                    mediaPlayer.start()
                    isfirsttime = false
                    started = true
                    RadioProgress.visibility = View.GONE
                    btnRadio.visibility = View.VISIBLE
                    btnRadio.setImageResource(R.drawable.pause)
                }
            } catch (ex: IOException) {
                val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                snackbar.show()
            }
        }
        // The radio button checks the connection first. When stopped, it prepares the source
        // chosen by swRadio and shows progress until onPrepared. When playing, it stops and shows
        // play again.
        btnRadio.setOnClickListener {
            if (!DetectConnection.checkInternetConnection(this)) {
                Snackbar.make(notecontainer, getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (!started) {
                if (isfirsttime) {
                    try {
                        if (swRadio.isChecked) {
                            mediaPlayer.prepareAsync()
                        } else {
                            exoPlayer = ExoPlayer.Builder(this).build()
                            PrepareEXOPlayer(exoPlayer!!, stream)
                        }
                        RadioProgress.visibility = View.VISIBLE
                        btnRadio.visibility = View.GONE
                    } catch (ex: Exception) {
                        val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                        snackbar.show()
                    }
                    return@setOnClickListener
                } else {
                    try {
                        if (swRadio.isChecked) {
                            mediaPlayer.prepareAsync()
                        } else {
                            exoPlayer = ExoPlayer.Builder(this).build()
                            PrepareEXOPlayer(exoPlayer!!, stream)
                        }
                        btnRadio.visibility = View.GONE
                        RadioProgress.visibility = View.VISIBLE
                    } catch (ex: Exception) {
                        val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                        snackbar.show()
                    }
                    return@setOnClickListener
                }
            } else if (started) {
                // The MediaPlayer is reset and given the FM source again, so a later prepareAsync
                // finds it initialised. The ExoPlayer is only paused.
                try {
                    if (swRadio.isChecked) {
                        mediaPlayer.pause()
                        mediaPlayer.reset()
                        mediaPlayer.setDataSource(streamfm)
                    } else {
                        exoPlayer!!.pause()
                    }
                } catch (ex: IOException) {
                    val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                    snackbar.show()
                }
                // started is cleared right away, without waiting for any player callback.
                started = false
                RadioProgress.visibility = View.GONE
                btnRadio.visibility = View.VISIBLE
                btnRadio.setImageResource(R.drawable.play)
            }
        }
        // An offline start hides every network-fed card and clears the cached visit count, season
        // titles and season picture. Nothing from an earlier online session is shown, and the next
        // online start counts a visit.
        if (!DetectConnection.checkInternetConnection(mcontext)) {
            middlecontfv.visibility = View.GONE
            middlecontfs.visibility = View.GONE
            lnlastnews.visibility = View.GONE
            lnlastnewstwo.visibility = View.GONE
            lnlastcarsnews.visibility = View.GONE
            lnlastbikesnews.visibility = View.GONE
            lnborn.visibility = View.GONE
            middleradiocont.visibility = View.GONE

            rhEditor.putString("VisitsCount", "").commit()
            rhEditor.putString("SeasonTitle", "").commit()
            rhEditor.putString("SeasonArTitle", "").commit()
            val directory = baseContext.cacheDir
            val file = File(directory, "seasonpic")
            file.delete()
        }

        // Runs last, after the layout is set and all views are found. enableEdgeToEdge at the top
        // lets content draw behind the system bars.
        applyDisplayCutouts()
    }
}
