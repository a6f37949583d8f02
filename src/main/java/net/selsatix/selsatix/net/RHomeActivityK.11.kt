package net.selsatix.selsatix.net

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.SparseArrayCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager

/**
 * Implements the listener interfaces of the fragments and adapters listed here; the four-page
 * adapter it uses is the nested MyPagerAdapter.
 */
class RHomeActivityK : AppCompatActivity(), QiblaFragment.OnQiblaFragmentListener,
    CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
    CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
    SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener,
    ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener,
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
    DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener,
    CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
    RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, 
    CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {

    // Four fixed pages. Each page's fragment is cached in the shared mFragmentAtPos, and a numeric
    // code for the fragment kind is written to fpiarray at the same index. This is a nested class,
    // not an inner one, so it holds no activity reference and takes its context through the
    // constructor.
    class MyPagerAdapter : SmartFragmentStatePagerAdapter {

        constructor(fa: FragmentActivity, ctxt: Context) : super(fa) {
            context = ctxt
            // The cache lives in the companion, so building a new adapter discards the fragments
            // cached by any earlier adapter.
            mFragmentAtPos = SparseArrayCompat()
        }

        // Returns the fragment to display for that page
        override fun createFragment(position: Int): Fragment {
            // The language comes from the default preferences and falls back to "ar" when unset.
            // The page state below is read from the separate "lang" file instead.
            val firstlang = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("firstlang", "ar")!!
            val categoryname = getSharedPreferences(this.context).getString("categoryname", "")!!
            val currentfragmentlang = getSharedPreferences(this.context).getString("currentfragmentlang", "")!!
            val childcategoryname = getSharedPreferences(this.context).getString("childcategoryname", "")!!
            val pagename = getSharedPreferences(this.context).getString("pagename", "")!!
            val modifieddate = getSharedPreferences(this.context).getString("modifieddate", "")!!
            getSharedPreferences(this.context).getInt("requestid", 0)
            getSharedPreferences(this.context).getString("repagename", "")!!
            getSharedPreferences(this.context).getString("remodifieddate", "")!!
            // The branches must cover exactly the positions 0 until getItemCount(). Any other
            // position throws.
            when (position) {
                0 -> {
                    // Page 0 can hold any of several fragment kinds. It is rebuilt only when the
                    // language the current fragment was built with differs from firstlang;
                    // otherwise the cached instance is returned as it is.
                    val curFragInst: Fragment? = mFragmentAtPos.valueAt(0)
                    if (curFragInst == null) {
                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(firstlang)!!)
                        // fpiarray must be assigned, with at least four slots, before the first
                        // call. Otherwise the lateinit read throws
                        // UninitializedPropertyAccessException.
                        fpiarray[0] = 0
                    } else if (curFragInst is CategoriesFragment) {
                        fpiarray[0] = 0
                    } else {
                        // Rebuild the current page when the language has changed
                        when (curFragInst.javaClass.simpleName) {
                            "EquipmentCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, EquipmentCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 24
                            }
                            "ContactusFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, ContactusFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 11
                            }
                            "Fragment" -> {
                                // A plain Fragment is always replaced by the categories page,
                                // whether or not the language changed.
                                mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(firstlang)!!)
                                fpiarray[0] = 0
                            }
                            "RepairCarsCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, RepairCarsCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 22
                            }
                            "MoneyCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, MoneyCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 25
                            }
                            "ComputerCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, ComputerCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 20
                            }
                            "MedicalCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, MedicalCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 23
                            }
                            "CHCategoryPagesRFragmentK" -> {
                                if (currentfragmentlang != firstlang) {
                                    // The child-category page is rebuilt from the category and
                                    // child-category names last saved in the "lang" preferences.
                                    mFragmentAtPos.setValueAt(
                                        0,
                                        CHCategoryPagesRFragmentK.Companion.newInstance(
                                            categoryname,
                                            childcategoryname,
                                            firstlang
                                        )
                                    )
                                }
                                fpiarray[0] = 14
                            }
                            "RequestFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    // Rebuilding needs the saved page name together with both
                                    // category names, so those keys must be kept up to date while
                                    // navigating.
                                    mFragmentAtPos.setValueAt(
                                        0,
                                        RequestFragment.newInstance(
                                            pagename,
                                            firstlang,
                                            categoryname,
                                            childcategoryname
                                        )
                                    )
                                }
                                fpiarray[0] = 10
                            }
                            "ClothesCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, ClothesCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 19
                            }
                            "OtherCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, OtherCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 28
                            }
                            "SightseeingFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, SightseeingFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 26
                            }
                            "BuildingMaterialsCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, BuildingMaterialsCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 27
                            }
                            "TransportCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, TransportCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 17
                            }
                            "CommunicationsFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, CommunicationsFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 16
                            }
                            "SMapFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(
                                        0,
                                        SMapFragment.newInstance(
                                            pagename,
                                            firstlang,
                                            categoryname,
                                            childcategoryname,
                                            1
                                        )
                                    )
                                }
                                fpiarray[0] = 12
                            }
                            "CategoryPagesRFragmentK" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(
                                        0,
                                        CategoryPagesRFragmentK.Companion.newInstance(categoryname, firstlang)
                                    )
                                }
                                fpiarray[0] = 13
                            }
                            "EntertainmentCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, EntertainmentCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 21
                            }
                            "FreshMeatCategoriesFragment" -> {
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(0, FreshMeatCategoriesFragment.newInstance(firstlang))
                                }
                                fpiarray[0] = 18
                            }
                            "DetailsRFragmentK" -> {
                                if (currentfragmentlang != firstlang) {
                                    if (categoryname == null) {
                                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(firstlang))
                                    } else if (categoryname == "") {
                                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(firstlang))
                                    } else {
                                        mFragmentAtPos.setValueAt(
                                            0,
                                            DetailsRFragmentK.Companion.newInstance(
                                                pagename,
                                                modifieddate,
                                                categoryname,
                                                childcategoryname,
                                                firstlang
                                            )
                                        )
                                    }
                                }
                                // The code for the details page is offset by newspfarray. For
                                // example, newspfarray = 0 gives 15 and newspfarray = 3 gives 18.
                                fpiarray[0] = (newspfarray + 15).toLong()
                            }
                        }
                    }
                    return mFragmentAtPos.valueAt(0)
                }
                1 -> {
                    val pryOsNF: Fragment? = mFragmentAtPos.valueAt(1)
                    // Page 1 shows prayers by default. An existing Qibla page is kept and tagged
                    // 31, and anything else on this page is tagged 1. This page is never rebuilt
                    // when the language changes.
                    if (pryOsNF == null) {
                        mFragmentAtPos.setValueAt(1, PrayersFragment.newInstance(firstlang))
                        fpiarray[1] = 1
                    } else if (pryOsNF !is QiblaFragment) {
                        fpiarray[1] = 1
                    } else fpiarray[1] = 31
                    return mFragmentAtPos.valueAt(1)
                }
                2 -> {
                    // The exchange page is created once with the language current at that moment.
                    // Later language changes do not recreate it here.
                    if (mFragmentAtPos.valueAt(2) == null) {
                        mFragmentAtPos.setValueAt(2, ExchangeFragmentK.Companion.newInstance(firstlang))
                    }
                    fpiarray[2] = 2
                    return mFragmentAtPos.valueAt(2)
                }
                3 -> {
                    // The requests page takes no language argument and is created only once.
                    if (mFragmentAtPos.valueAt(3) == null) {
                        mFragmentAtPos.setValueAt(3, MyRequestsFragmentK.newInstance())
                    }
                    fpiarray[3] = 3
                    return mFragmentAtPos.valueAt(3)
                }
                else -> throw Exception("NO Fragment Returned")
            }
        }

        override fun getItemCount(): Int {
            // Must match the positions handled in createFragment.
            return 4
        }

        private lateinit var context: Context

        companion object Companion{
            /**
             * Shared by every adapter instance and by any code that reads the current page
             * fragments. It is reassigned each time an adapter is constructed.
             */
            lateinit var mFragmentAtPos: SparseArrayCompat<Fragment>

            /**
             * Placeholder titles for the four pages until setTabTitles supplies real ones.
             */
            var tabTitles = arrayOf("Tab1", "Tab2", "Tab3", "Tab4")
                private set

            /**
             * Replaces all four titles at once, in page order.
             */
            fun setTabTitles(tab1: String, tab2: String, tab3: String, tab4: String) {
                tabTitles = arrayOf(tab1, tab2, tab3, tab4)
            }

            fun getSharedPreferences(ctxt: Context): SharedPreferences {
                // Every page-state key read in createFragment lives in this private "lang" file,
                // apart from firstlang.
                return ctxt.getSharedPreferences("lang", Context.MODE_PRIVATE)
            }
            /**
             * One code per page, indexed by position, recording which fragment kind is currently
             * on that page: for example 0 for categories, 1 for prayers and 31 for Qibla.
             */
            lateinit var fpiarray: LongArray
            /**
             * Offset added to 15 to form the details-page code in fpiarray[0].
             */
            var newspfarray=0

        }

        }
    }
