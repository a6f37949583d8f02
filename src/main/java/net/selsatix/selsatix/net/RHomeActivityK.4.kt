package net.selsatix.selsatix.net

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import java.net.MalformedURLException
import java.net.URL
import net.selsatix.selsatix.net.RHomeActivityK.MyPagerAdapter.Companion.mFragmentAtPos
import net.selsatix.selsatix.net.RHomeActivityK.MyPagerAdapter.Companion.newspfarray

// The listener callbacks build a fragment from the received values and place it into the home pager.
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
RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener,
CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener{
   // message is asserted non-null, so a null error message throws NullPointerException before any
   // snackbar is shown.
   override fun onCategoryPagesFragmentItemErrListener(message: String?) {
       val coordinatorLayout: View = findViewById<View>(R.id.notecontainer)
       val snackbar: Snackbar = Snackbar.make(coordinatorLayout, message!!, Snackbar.LENGTH_LONG)
       val sView: View = snackbar.view
       val tv = sView.findViewById(R.id.snackbar_text) as TextView
       // Only "en" gets left-aligned text; any other language value, including null, is
       // right-aligned.
       if (lango.equals("en")) {
           // TEXT_ALIGNMENT_GRAVITY makes the view follow the gravity set next, so the alignment
           // choice takes effect.
           tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
           tv.gravity = Gravity.LEFT
       } else {
           tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
           tv.gravity = Gravity.RIGHT
       }
       snackbar.show()
   }
   override fun onExchangeFragmentListener(lang: String) {
       // The pager moves to page 0 before the swap, so the replaced fragment is the one on screen.
       mViewPager.currentItem = 0
       val fragpages: Fragment = ContactusFragment.newInstance(lang)
       val adap: MyPagerAdapter =
           mViewPager.adapter as MyPagerAdapter
       // Page 0's slot in the shared fragment table is replaced first, so createFragment and
       // notifyItemChanged rebuild position 0 with the new fragment rather than the old one.
       mFragmentAtPos.setValueAt(0, fragpages)
       adap.createFragment(0)
       adap.notifyItemChanged(0)
   }
   override fun onExchangeFragmentListener(lang: String, apagename: String, acategoryname: String) {
       mViewPager.currentItem = 0
       val fragpages: Fragment
       // The connection check picks the overload. The offline overload takes no hasinternet
       // argument.
       fragpages = if (DetectConnection.checkInternetConnection(this@RHomeActivityK)) {
           DetailsRFragmentK.newInstance(
               apagename,
               hasinternet = true,
               lang,
               acategoryname,
               ""
           )
       } else {
           DetailsRFragmentK.newInstance(apagename, lang, acategoryname, "")
       }
       val adap: MyPagerAdapter =
           mViewPager.adapter as MyPagerAdapter
       mFragmentAtPos.setValueAt(0, fragpages)
       adap.createFragment(0)
       adap.notifyItemChanged(0)
   }
   override fun onExchangeFragmentListener(
       lang: String,
       apagename: String,
       acategoryname: String,
       achildcategory: String
   ) {
       mViewPager.currentItem = 0
       var fragpages: Fragment? = null
       fragpages = if (DetectConnection.checkInternetConnection(this@RHomeActivityK)) {
           DetailsRFragmentK.newInstance(
               apagename,
               hasinternet = true,
               lang,
               acategoryname,
               achildcategory
           )
       } else {
           DetailsRFragmentK.newInstance(
               apagename,
               lang,
               acategoryname,
               achildcategory
           )
       }

       // The adapter is cast as nullable, so a pager with no adapter fails at the !! below rather
       // than at the cast.
       val adap: MyPagerAdapter? =
           mViewPager.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }
       override fun onExchangeFragmentListener(
       lang: String,
       apagename: String,
       acategoryname: String,
       achildcategory: String,
       aregion: String
   ) {
       mViewPager.currentItem = 0
       val fragpages: Fragment
       // The region name must match a RegionEnum constant after capitalizefirst, or valueOf throws
       // IllegalArgumentException and no page opens. Its numeric value, not the name, is passed to
       // the details fragment.
       val regionint: Int = CSPage.RegionEnum.valueOf(capitalizefirst(aregion)).value
       // Unlike the other overloads, both branches call the same newInstance and differ only in
       // the connection flag.
       fragpages =
           if (DetectConnection.checkInternetConnection(this@RHomeActivityK)) DetailsRFragmentK.newInstance(
               apagename,
               true,
               lang,
               acategoryname,
               achildcategory,
               regionint
           ) else DetailsRFragmentK.newInstance(
               apagename,
               false,
               lang,
               acategoryname,
               achildcategory,
               regionint
           )

       val adap: MyPagerAdapter =
           mViewPager.adapter as MyPagerAdapter
       mFragmentAtPos.setValueAt(0, fragpages)
       adap.createFragment(0)
       adap.notifyItemChanged(0)
   }
   override fun onCSPageRecyclerViewDataAdapterListener3(
       position: Int,
       fragpages: Fragment,
       apagename: String,
       acategoryname: String,
       achildcategory: String
   ) {
       val bag = PreferenceManager.getDefaultSharedPreferences(this)
       // The region is stored as a string preference and defaults to "1" when unset. A non-numeric
       // value throws NumberFormatException here, so the string handed to the task below is always
       // numeric.
       val region =
           Integer.parseInt(bag.getString("region", "1")!!)
       // An empty child category means the list came from CategoryPagesRFragmentK; any other value
       // means CHCategoryPagesRFragmentK. If the caller passes a fragment of the other type, the
       // cast throws ClassCastException.
       if (!achildcategory.equals("")) {
           val f: CHCategoryPagesRFragmentK =
               fragpages as CHCategoryPagesRFragmentK
           // The refresh indicator is switched on before the task starts, so it shows while the
           // page reloads.
           f.getSwipeContainer().setRefreshing(true)
           f.CallCHSingleCSPageTaskK(apagename, "" + region, position, f, acategoryname, achildcategory)
       } else {
           val f: CategoryPagesRFragmentK =
               fragpages as CategoryPagesRFragmentK
           f.getSwipeContainer().setRefreshing(true)
           f.CallSingleCSPageTaskK(apagename, "" + region, position, f, acategoryname)
       }
   }

   override fun onADVPagerAdapterListener(
       detailsFr: DetailsRFragmentK,
       adso: CSDetailsPageADS,
       apagename: String?,
       acategoryname: String?,
       achildcategoryname: String?,
       region: Int
   ) {
       val url: URL
       url = try {
           // A malformed thumbnail path ends the callback silently, with no picture update and no
           // message.
           URL(adso.ADVThumbImagePath)
       } catch (e: MalformedURLException) {
           return
       }
       // The child-category variant is used only for a non-null, non-empty name. Null and "" both
       // fall through to the plain category update.
       if ((achildcategoryname != null) && achildcategoryname!="") detailsFr.CallCHUpdateSingleADVPicTaskK(
           adso,
           detailsFr,
           region,
           url
       ) else detailsFr.CallUpdateSingleADVPicTaskK(adso, detailsFr, region, url)
   }
   @SuppressLint("ResourceType")
   override fun onCSPageRecyclerViewDataAdapterListener2(
       fragpages: Fragment,
       pageo: CSPage,
       acategoryname: String?,
       achildcategory: String?
   ) {
       // A non-null, non-empty child category selects the CH fragment and its picture task.
       // Otherwise the fragment must be a CategoryPagesRFragmentK.
       if ((achildcategory != null) && achildcategory!="") {
           val f: CHCategoryPagesRFragmentK =
               fragpages as CHCategoryPagesRFragmentK
           val WPage_imageURL = arrayOfNulls<URL>(1)
           try {
               val imagePath: String = pageo.WPageImagePath
               if (imagePath.length == 0) throw Exception("path is null")
               WPage_imageURL[0] = URL(pageo.WPageImagePath)
           } catch (eq: MalformedURLException) {
               // On a malformed path the user sees itemerror1 and the method returns, so the
               // refresh indicator is never started and no task runs.
               WPage_imageURL[0] = null
               val snackbar: Snackbar = Snackbar.make(
                   findViewById<View>(R.id.notecontainer),
                   R.string.itemerror1,
                   Snackbar.LENGTH_SHORT
               )
               val tv = snackbar.view.findViewById(R.id.snackbar_text) as TextView
               if (lango.equals("en")) {
                   tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                   tv.gravity = Gravity.LEFT
               } else {
                   tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                   tv.gravity = Gravity.RIGHT
               }
               snackbar.show()
               return
           }
           // The URL is set by the time this line runs, so the non-null assertion below holds on
           // this path.
           f.getSwipeContainer().setRefreshing(true)
           f.CallUpdateSingleCHPicTaskK(pageo, f, acategoryname!!, achildcategory, false, WPage_imageURL[0]!!)
       } else {
           val f: CategoryPagesRFragmentK =
               fragpages as CategoryPagesRFragmentK
           val WPage_imageURL = arrayOfNulls<URL>(1)
           try {
               val imagePath: String = pageo.WPageImagePath
               if (imagePath.length == 0) throw Exception("path is null")
               WPage_imageURL[0] = URL(pageo.WPageImagePath)
           } catch (eq: MalformedURLException) {
               WPage_imageURL[0] = null
               val snackbar: Snackbar = Snackbar.make(
                   findViewById<View>(R.id.notecontainer),
                   R.string.itemerror1,
                   Snackbar.LENGTH_SHORT
               )
               val tv = snackbar.view.findViewById(R.id.snackbar_text) as TextView
               if (lango.equals("en")) {
                   tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                   tv.gravity = Gravity.LEFT
               } else {
                   tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
                   tv.gravity = Gravity.RIGHT
               }
               snackbar.show()
               return
           }
           f.getSwipeContainer().setRefreshing(true)
           f.CallUpdateSinglePicTaskK(pageo, f, acategoryname!!, false, WPage_imageURL[0]!!)
       }
   }
   @SuppressLint("ResourceType")
   override fun onCSRequestRecyclerViewDataAdapterListener(
       requestid: Int,
       lang: String?
   ) {
       val fragpages: Fragment =
           RequestFragment.newInstance(lang, requestid)
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(3, fragpages)
       // Requests go into slot 3, not 0. The current page is left unchanged, so the user sees the
       // request only on moving to page 3.
       adap!!.createFragment(3)
       adap.notifyItemChanged(3)
   }
   override fun onCSPageRecyclerViewDataAdapterListener(
       pagename: String?,
       arModifiedDate: String?,
       acategoryname: String?,
       achcategoryname: String?
   ) {
       // newspfarray is reset to 0 each time a details page is opened from the list, before the
       // new fragment is built.
       newspfarray = 0
       // lango, the activity's current language, is used here rather than a value passed in by the
       // adapter.
       val fragpages: Fragment = DetailsRFragmentK.newInstance(
           pagename,
           arModifiedDate,
           acategoryname,
           achcategoryname,
           lango)
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   // Every category listener below does the same thing. It builds a CHCategoryPagesRFragmentK for
   // the category and child category and puts it into page 0, without changing the current page.
   override fun onOtherCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   override fun onClothesCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   override fun onComputerCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   override fun onEquipmentCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   override fun onTransportCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   override fun onSightseeingFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }

   override fun onRepairCarsCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }
   override fun onMoneyCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       val fragpages: Fragment = CHCategoryPagesRFragmentK.newInstance(
           categorynamearg,
           chcategorynamearg, langarg
       )
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(0, fragpages)
       adap!!.createFragment(0)
       adap.notifyItemChanged(0)
   }
   companion object
}
