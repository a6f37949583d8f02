package net.selsatix.selsatix.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.LruCache
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.util.UUID

// This file shows part of the RHomeActivityK class: the bitmap cache, saving a picture to storage,
// the season picture task, cleanup on destroy, the last-news detail openers and a nested pager adapter.
// Members used here that are declared elsewhere in the class:
// private val serviceConnection: ServiceConnection
// val lango: String
// val rhEditor: SharedPreferences.Editor
// val imgSeason: ImageView
// val lnlastnews: CardView
// val lnlastnewstwo: CardView
// val lnlastcarsnews: CardView
// val lnlastbikesnews: CardView
// val middlecontfv: CardView
// val middlecontfs: CardView
class RHomeActivityK :
    AppCompatActivity(),
    PrayersFragment.OnPrayersFragmentListener,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener,
    CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
    CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
    SMapFragment.OnSMapFragmentErrListener,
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
    ADVPagerAdapter.OnADVPagerAdapterErrListener,
    ADVPagerAdapter.OnADVPagerAdapterListener,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
    DetailsRFragmentK.OnFragmentSMapListener,
    DetailsRFragmentK.OnFragmentDeliveryListener,
    CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
    RequestFragment.OnItemsRFragmentErListener,
    QiblaFragment.OnQiblaFragmentListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
    CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener,
    RequestFragment.OnSMSVLDListener {

    companion object {
        val Broadcast_PLAY_NEW_AUDIO =
            ""
        val REQUEST_CHECK_SETTINGS = 0

        /**
         * Companion vars live for the whole process, so they keep their values across activity
         * recreation.
         */
        var notfirsttime : Boolean = false
        var vitrslt: Any? = null
        var sstrslt: Any? = null

        var categoryopened = false
    }

    // Must be assigned before addBitmapToMemoryCache or getBitmapFromMemCache run, because both
    // dereference it with !!.
    private var mMemoryCache: LruCache<String, Bitmap>? = null

    lateinit var mViewPager: ViewPager2



    lateinit var mediaPlayer: CustomMediaPlayer
    private var mediaserviceplayer: RingtoneMediaPlayerService? = null
    private var serviceBound = false

    lateinit var notecontainer: LinearLayout

    private var stream : String = "https://203.0.113.10:8190/stream"

    // Writes the bitmap as JPEG at quality 100 into the app-private "Dirdata" directory. A random
    // UUID name means repeated saves never overwrite each other. If writing fails, the exception
    // is only printed and the same File is still returned, so it may be missing or incomplete.
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {

        val root = context.getDir("Dirdata", Context.MODE_PRIVATE)

        val fname = UUID.randomUUID().toString() + ".jpg"
        val myDir = File(root, fname)

        try {
            val out = FileOutputStream(myDir)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)

            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return myDir
    }



    // Stores the bitmap only when the key has no entry yet, so an existing bitmap for that key is
    // kept and the new one is dropped. android.util.LruCache rejects a null key with
    // NullPointerException in both get and put.
    fun addBitmapToMemoryCache(key: String?, bitmap: Bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache!!.put(key, bitmap)
        }
    }

    fun getBitmapFromMemCache(key: String?): Bitmap? {
        return mMemoryCache!!.get(key)
    }


    fun SeasonPicTaskK(sitestatica: CSSiteStatics, urla: URL) {
        executeAsyncTask(lifecycleScope,
            onPreExecute = {

            },
            doInBackground = {
                try {
                    // A cached bitmap is reused only when it exists and is not recycled. A miss
                    // gives null, null?.isRecycled == false is false, so a miss also falls through
                    // to a fresh download.
                    if (getBitmapFromMemCache(
                            urla.toString().split("/").toTypedArray()[urla.toString().split(
                                "/"
                            ).toTypedArray().size - 1])
                        ?.isRecycled == false
                        )
                    getBitmapFromMemCache(
                        urla.toString().split("/").toTypedArray()[urla.toString().split(
                            "/"
                        ).toTypedArray().size - 1])
                    else BitmapFactory.decodeStream(
                        urla.openConnection().getInputStream(),
                        null,
                        null
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A failed download yields null, which onPostExecute treats as "no picture".
                    null
                }
            },
            onPostExecute = { result ->
                if (result != null) {
                    // The news and middle containers are made visible only after a picture
                    // arrived.
                    middlecontfv.visibility = View.VISIBLE
                    middlecontfs.visibility = View.VISIBLE
                    lnlastnews.visibility = View.VISIBLE
                    lnlastnewstwo.visibility = View.VISIBLE
                    lnlastcarsnews.visibility = View.VISIBLE
                    lnlastbikesnews.visibility = View.VISIBLE

                    // Both titles are stored so they can be read later; commit() writes them
                    // synchronously on this thread.
                    rhEditor.putString(
                        "SeasonTitle",
                        sitestatica.SeasonTitle
                    ).commit()
                    rhEditor.putString(
                        "SeasonArTitle",
                        sitestatica.SeasonArTitle
                    ).commit()

                    imgSeason.setImageBitmap(result)

                    // The tap shows the English title only when lango is exactly "en"; every other
                    // language gets the Arabic title.
                    imgSeason.setOnClickListener({
                        if (lango == "en") Snackbar.make(
                            findViewById(R.id.notecontainer),
                            sitestatica.SeasonTitle,
                            Snackbar.LENGTH_SHORT
                        ).show() else Snackbar.make(
                            findViewById(R.id.notecontainer),
                            sitestatica.SeasonArTitle,
                            Snackbar.LENGTH_SHORT
                        ).show()
                    })

                } else {
                    // Only middlecontfs is hidden on failure; the other containers keep whatever
                    // visibility they had.
                    middlecontfs.visibility = View.GONE
                }
            }, onErorrTask = { errorno ->
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {

            // Unbinding happens before stopSelf, and serviceBound is cleared first so a second
            // pass does not unbind again. mediaserviceplayer must be non-null whenever
            // serviceBound is true.
            if (serviceBound) {
                unbindService(serviceConnection)
                serviceBound = false
                mediaserviceplayer!!.stopSelf()

            }

            if (mediaPlayer != null) {
                mediaPlayer.release()
            }
        } catch(e: Exception) {
            // Any failure while unbinding or releasing the player is reported as a short snackbar
            // instead of propagating out of onDestroy.
            val snackbar : Snackbar = Snackbar
                .make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

    }

    // Both branches are identical; lang only reaches the new fragment. Replaces the page at index
    // 0 with a ContactusFragment.
    fun OpenLastNewsDetails(lang: String) {
        if (lang == "en") {
            mViewPager.setCurrentItem(0);
            val fragmentnew = ContactusFragment.newInstance(lang)
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            // setValueAt works by index, not key, so mFragmentAtPos must already hold an entry at
            // index 0. The fragment is stored before createFragment(0) and notifyItemChanged(0) so
            // that position 0 is rebuilt from it.
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);
        } else {
            mViewPager.setCurrentItem(0);
            val fragmentnew = ContactusFragment.newInstance(lang)
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);
        }
    }

    // With a connection the five-argument DetailsRFragmentK overload (with true) is used; offline
    // the four-argument one is used. An empty string is passed as the child category.
    fun OpenLastNewsDetails(lang: String, apagename: String, acategoryname: String, newssliderno: Int) {
        if (lang == "en") {
            mViewPager.setCurrentItem(0);
            val fragmentnew = if(DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
                apagename,
                true,
                lang,
                acategoryname,
                ""
            ) else DetailsRFragmentK.newInstance(
                apagename,
                lang,
                acategoryname,
                ""
            )
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            // newssliderno 1 to 4 maps to newspfarray 14 to 17 (value plus 13). Any other number
            // leaves newspfarray at its previous value.
            when (newssliderno) {
                1 -> MyPagerAdapter.newspfarray = 14
                2 -> MyPagerAdapter.newspfarray = 15
                3 -> MyPagerAdapter.newspfarray = 16
                4 -> MyPagerAdapter.newspfarray = 17
                else -> {
                }
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);

        } else {
            mViewPager.setCurrentItem(0);
            val fragmentnew = if(DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
                apagename,
                true,
                lang,
                acategoryname,
                ""
            ) else DetailsRFragmentK.newInstance(
                apagename,
                lang,
                acategoryname,
                ""
            )
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            when (newssliderno) {
                1 -> MyPagerAdapter.newspfarray = 14
                2 -> MyPagerAdapter.newspfarray = 15
                3 -> MyPagerAdapter.newspfarray = 16
                4 -> MyPagerAdapter.newspfarray = 17
                else -> {
                }
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);

        }
    }

    fun OpenLastNewsDetails(lang: String, apagename: String, acategoryname: String, achildcategory: String, newssliderno: Int) {
        if (lang == "en") {
            mViewPager.setCurrentItem(0);
            val fragmentnew = if(DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
                apagename,
                true,
                lang,
                acategoryname,
                achildcategory
            ) else DetailsRFragmentK.newInstance(
                apagename,
                lang,
                acategoryname,
                achildcategory
            )
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            when (newssliderno) {
                1 -> MyPagerAdapter.newspfarray = 14
                2 -> MyPagerAdapter.newspfarray = 15
                3 -> MyPagerAdapter.newspfarray = 16
                4 -> MyPagerAdapter.newspfarray = 17
                else -> {
                }
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);

        } else {
            mViewPager.setCurrentItem(0);
            val fragmentnew = if(DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
                apagename,
                true,
                lang,
                acategoryname,
                achildcategory
            ) else DetailsRFragmentK.newInstance(
                apagename,
                lang,
                acategoryname,
                achildcategory
            )
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            when (newssliderno) {
                1 -> MyPagerAdapter.newspfarray = 14
                2 -> MyPagerAdapter.newspfarray = 15
                3 -> MyPagerAdapter.newspfarray = 16
                4 -> MyPagerAdapter.newspfarray = 17
                else -> {
                }
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);

        }
    }

    // This overload skips the connectivity check and always builds the online variant with the
    // region.
    fun OpenLastNewsDetails(lang: String, apagename: String, acategoryname: String, region: Int, newssliderno: Int) {
        if (lang == "en") {
            mViewPager.setCurrentItem(0);
            val fragmentnew = DetailsRFragmentK.newInstance(
                apagename,
                true,
                lang,
                acategoryname,
                "",
                region
            )
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            when (newssliderno) {
                1 -> MyPagerAdapter.newspfarray = 14
                2 -> MyPagerAdapter.newspfarray = 15
                3 -> MyPagerAdapter.newspfarray = 16
                4 -> MyPagerAdapter.newspfarray = 17
                else -> {
                }
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);

        } else {
            mViewPager.setCurrentItem(0);
            val fragmentnew = DetailsRFragmentK.newInstance(
                apagename,
                true,
                lang,
                acategoryname,
                "",
                region
            )
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
            when (newssliderno) {
                1 -> MyPagerAdapter.newspfarray = 14
                2 -> MyPagerAdapter.newspfarray = 15
                3 -> MyPagerAdapter.newspfarray = 16
                4 -> MyPagerAdapter.newspfarray = 17
                else -> {
                }
            }
            MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew)
            adapter.createFragment(0)
            adapter.notifyItemChanged(0);

        }
    }

    // Offline, fragmentnew is null and the !! below throws. The catch then shows the no-connection
    // snackbar, so the page at index 0 stays unchanged.
    fun OpenLastNewsDetails(lang: String, apagename: String, acategoryname: String, achildcategory: String, region: Int, newssliderno: Int) {
        try {
            if (lang == "en") {
                mViewPager.setCurrentItem(0);
                val fragmentnew = if(DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
                    apagename,
                    true,
                    lang,
                    acategoryname,
                    achildcategory,
                    region
                ) else null
                val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
                // newspfarray is set before the !! check, so it changes even when no connection is
                // found.
                when (newssliderno) {
                    1 -> MyPagerAdapter.newspfarray = 14
                    2 -> MyPagerAdapter.newspfarray = 15
                    3 -> MyPagerAdapter.newspfarray = 16
                    4 -> MyPagerAdapter.newspfarray = 17
                    else -> {
                    }
                }
                MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew!!)
                adapter.createFragment(0)
                adapter.notifyItemChanged(0);

            } else {
                mViewPager.setCurrentItem(0);
                val fragmentnew = if(DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
                    apagename,
                    true,
                    lang,
                    acategoryname,
                    achildcategory,
                    region
                ) else null
                val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
                when (newssliderno) {
                    1 -> MyPagerAdapter.newspfarray = 14
                    2 -> MyPagerAdapter.newspfarray = 15
                    3 -> MyPagerAdapter.newspfarray = 16
                    4 -> MyPagerAdapter.newspfarray = 17
                    else -> {
                    }
                }
                MyPagerAdapter.mFragmentAtPos.setValueAt(0, fragmentnew!!)
                adapter.createFragment(0)
                adapter.notifyItemChanged(0);

            }
        } catch(e: Exception) {
            Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show()
        }
    }
    override fun onCSRequestRecyclerViewDataAdapterListener(
        fragreqItems: Fragment,
        pagename: String
    ) {
    }

    fun setLocale(lang: String?) {
    }

    // Pager with four pages; every icon array is indexed by page position in the same order:
    // pages, prayers, exchange, my requests. Each colour variant (none, BL, B, R) has a normal set
    // and an ics_ set.
    class MyPagerAdapter(fa: FragmentActivity, context: Context, mtabLayout: TabLayout?) :
        SmartFragmentStatePagerAdapter(fa) {
        private var context: Context
        private val mtabLayout: TabLayout?
        var imageResId = intArrayOf(
            R.drawable.ic_pages,
            R.drawable.ic_prayers,
            R.drawable.ic_exchange,
            R.drawable.ic_myrequests
        )
        var imageSResId = intArrayOf(
            R.drawable.ics_pages,
            R.drawable.ics_prayers,
            R.drawable.ics_exchange,
            R.drawable.ics_myrequests
        )

        private var imageResIdBL = intArrayOf(
            R.drawable.ic_pagesbl,
            R.drawable.ic_prayersbl,
            R.drawable.ic_exchangebl,
            R.drawable.ic_myrequestsbl
        )
        private var imageSResIdBL = intArrayOf(
            R.drawable.ics_pagesbl,
            R.drawable.ics_prayersbl,
            R.drawable.ics_exchangebl,
            R.drawable.ics_myrequestsbl
        )

        private var imageResIdB = intArrayOf(
            R.drawable.ic_pagesb,
            R.drawable.ic_prayersb,
            R.drawable.ic_exchangeb,
            R.drawable.ic_myrequestsb
        )
        private var imageSResIdB = intArrayOf(
            R.drawable.ics_pagesb,
            R.drawable.ics_prayersb,
            R.drawable.ics_exchangeb,
            R.drawable.ics_myrequestsb
        )

        private var imageResIdR = intArrayOf(
            R.drawable.ic_pagesr,
            R.drawable.ic_prayersr,
            R.drawable.ic_exchanger,
            R.drawable.ic_myrequestsr
        )
        private var imageSResIdR = intArrayOf(
            R.drawable.ics_pagesr,
            R.drawable.ics_prayersr,
            R.drawable.ics_exchanger,
            R.drawable.ics_myrequestsr
        )

        private var fmforadb: FragmentManager? = null

        companion object {
            private const val langad = ""

            private var tabTitles = arrayOf("Tab1", "Tab2", "Tab3", "Tab4")

            /**
             * Shared by every adapter instance. The OpenLastNewsDetails methods replace index 0
             * here. Reading it before any adapter is constructed throws
             * UninitializedPropertyAccessException.
             */
            lateinit var mFragmentAtPos: SparseArrayCompat<Fragment>

            lateinit var fpiarray : LongArray

            /**
             * Set to 14 to 17 by the OpenLastNewsDetails methods according to the news slider
             * number.
             */
            var newspfarray: Int = 0

            private const val NUM_ITEMS = 4
        }

        /**
         * The companion fields are reset on each construction, so building a new adapter drops
         * fragments and ids stored through an earlier one.
         */
        init {
            this.context = context
            this.mtabLayout = mtabLayout

            mFragmentAtPos = SparseArrayCompat<Fragment>()
            // Four slots, matching NUM_ITEMS and the four icon arrays.
            fpiarray = LongArray(4)
            this.context = context

        }
    }

}
