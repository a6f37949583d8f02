package net.selsatix.selsatix.net

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

class RHomeActivityK : AppCompatActivity(), QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragmentK.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {
    public class MyPagerAdapter : SmartFragmentStatePagerAdapter {
        // Context object
        private lateinit var context: Context

        /**
         * Icon arrays are indexed by tab position. The unsuffixed set is for getTabView and the S
         * set for getSTabView. BL pairs with the black theme, B with blue, R with red, and no
         * suffix with any other theme. Each must hold at least as many entries as tabTitles and be
         * assigned before a tab view is built, or access throws.
         */
        private lateinit var imageResId: IntArray
        lateinit var imageSResId: IntArray
        lateinit var imageResIdBL: IntArray
        lateinit var imageSResIdBL: IntArray
        lateinit var imageResIdB: IntArray
        lateinit var imageSResIdB: IntArray
        lateinit var imageResIdR: IntArray
        lateinit var imageSResIdR: IntArray

        // Page titles
        private var tabTitles = arrayOf("Tab1", "Tab2", "Tab3", "Tab4")


        // Tab view with the icon and text color of the current theme
        fun getTabView(position: Int): View {
            // With a null parent, the inflated root gets no layout params from the XML; the tab
            // layout supplies its own when the view is added.
            val v = LayoutInflater.from(context).inflate(net.selsatix.selsatix.net.R.layout.custom_tab, null)
            val tv = v.findViewById(net.selsatix.selsatix.net.R.id.tab) as TextView
            // position must lie in 0..3, the size of tabTitles, or this throws
            // ArrayIndexOutOfBoundsException.
            tv.text = tabTitles[position]
            // context must be an RHomeActivityK, or this cast throws ClassCastException. A missing
            // "themecolor" value reads as AppTheme, so unset or unrecognised themes fall through
            // to the final branch.
            if ((context as RHomeActivityK).cPrefs.getInt(
                    "themecolor",
                    net.selsatix.selsatix.net.R.style.AppTheme
                ) == net.selsatix.selsatix.net.R.style.AppBlackTheme
            ) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResIdBL[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.white))
            } else if ((context as RHomeActivityK).cPrefs.getInt(
                    "themecolor",
                    net.selsatix.selsatix.net.R.style.AppTheme
                ) == net.selsatix.selsatix.net.R.style.AppBlueTheme
            ) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResIdB[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.bluewhite))
            } else if ((context as RHomeActivityK).cPrefs.getInt(
                    "themecolor",
                    net.selsatix.selsatix.net.R.style.AppTheme
                ) == net.selsatix.selsatix.net.R.style.AppRedTheme
            ) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResIdR[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.pinkwhite))
            } else {
                // The default theme pairs the plain icons with sand text.
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageResId[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.sand))
            }
            return v!!
        }

        // Same as getTabView, with the "S" icon set and darker text colors
        fun getSTabView(position: Int): View {
            val v = LayoutInflater.from(context).inflate(net.selsatix.selsatix.net.R.layout.custom_tab, null)
            val tv = v.findViewById(net.selsatix.selsatix.net.R.id.tab) as TextView
            tv.text = tabTitles[position]
            // Same theme lookup and fallback as getTabView, so both views of a tab always follow
            // the same theme.
            if ((context as RHomeActivityK).cPrefs.getInt(
                    "themecolor",
                    net.selsatix.selsatix.net.R.style.AppTheme
                ) == net.selsatix.selsatix.net.R.style.AppBlackTheme
            ) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResIdBL[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.black))
            } else if ((context as RHomeActivityK).cPrefs.getInt(
                    "themecolor",
                    net.selsatix.selsatix.net.R.style.AppTheme
                ) == net.selsatix.selsatix.net.R.style.AppBlueTheme
            ) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResIdB[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.blue))
            } else if ((context as RHomeActivityK).cPrefs.getInt(
                    "themecolor",
                    net.selsatix.selsatix.net.R.style.AppTheme
                ) == net.selsatix.selsatix.net.R.style.AppRedTheme
            ) {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResIdR[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.red))
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(0, imageSResId[position], 0, 0)
                tv.setTextColor(ContextCompat.getColor(context, net.selsatix.selsatix.net.R.color.brown))
            }
            return v!!
        }

        /**
         * The id for a page is whatever fpiarray holds at that position. A position outside
         * fpiarray throws.
         */
        override fun getItemId(position: Int): Long {
            return fpiarray[position]
        }

        /**
         * Linear scan of the same array getItemId reads, so every id getItemId returns is reported
         * as present. An empty array makes every lookup false. Duplicate ids still match.
         */
        override fun containsItem(itemId: Long): Boolean {
            val len = fpiarray.size
            for (i in 0 until len) {
                if (fpiarray[i] == itemId) return true
            }
            return false
        }
    }
}
