package net.selsatix.selsatix.net

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import java.io.File

// Activity that hosts the pages and handles the error, zoom and clean callbacks
// from its fragments and adapters.
class RHomeActivityK : AppCompatActivity(),QiblaFragment.OnQiblaFragmentListener,
    CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener,
    CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener,
    SMapFragment.OnSMapFragmentErrListener,ADVPagerAdapter.OnADVPagerAdapterErrListener,
    ADVPagerAdapter.OnADVPagerAdapterListener,PrayersFragment.OnPrayersFragmentListener,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener,
    DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener,
    CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener,CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener,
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
    ExchangeFragmentK.OnExchangeFragmentListener,ClothesCategoriesFragment.OnClothesCategoriesFragmentListener,
    ComputerCategoriesFragment.OnComputerCategoriesFragmentListener,
    OtherCategoriesFragment.OnOtherCategoriesFragmentListener,
    CategoriesFragment.OnCategoriesFragmentListener,CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2,
    CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3,
    DetailsRFragmentK.OnFragmentSMapListener,DetailsRFragmentK.OnFragmentDeliveryListener,
    CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
    RequestFragment.OnItemsRFragmentErListener,RequestFragment.OnSMSVLDListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener,
    CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener,
    CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener{
    // Shown by the zoom handlers with "0%"; it must be assigned before either handler runs.
    lateinit var progresslayout: RelativeLayout

    // Holds the percentage text of the progress overlay; it is also lateinit.
    lateinit var progresstext: TextView

    // Used only to open the zoom viewer for a shared image.
    private lateinit var startActivityForResultZoom: ActivityResultLauncher<Intent>

    /**
     * when no internet connection.
     */
    override fun onItemsRFragmentErListener() {
        // Snackbar.make needs R.id.notecontainer to be present in the current layout, as in every
        // handler below.
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        // Only "en" aligns left; any other value, including null, aligns right.
        // TEXT_ALIGNMENT_GRAVITY is set so the gravity takes effect.
        if(lango == "en"){
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity =  Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity =  Gravity.RIGHT
        }
        snackNointernet.show()
    }
    /**
     * Shows the given error message.
     */
    override fun onItemsRFragmentErListener(message: String?) {
        // A null message throws NullPointerException here, and no snackbar is shown.
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), message!!, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackNointernet.show()
    }
    /**
     * when no internet connection.
     */
    override fun onCSRequestRecyclerViewDataAdapterErrListener() {
        // This uses a resource id where some handlers pass a String, but the alignment steps are
        // the same.
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),R.string.nointernetconnection, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackbar.show()
    }
    /**
     * Cancels the ads pager timer of the given details fragment.
     */
    override fun onADVPagerAdapterTimerListener(detailsFr: DetailsRFragmentK) {
        // The pager may have no timer; cancel runs only when one exists.
        val internaltimer = detailsFr.adsviewpager.internaltimer
        internaltimer?.cancel()

    }
    /**
     * Opens the image in a zoom viewer.
     */
    override fun onADVPagerAdapterZoomListener(f: File?) {
        // A null file does nothing: no overlay and no viewer.
        if(f != null){
            // The progress overlay starts at 0% before the viewer launches. It is never hidden
            // here, so whatever handles the zoom result must hide it.
            progresslayout.visibility = View.VISIBLE
            progresstext.text = ("0%")
            val openzoom = Intent()
            openzoom.action = Intent.ACTION_VIEW
            // Plain assignment replaces all flags. The viewer gets read access only to this
            // content URI, and only while its activity runs.
            openzoom.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority must equal the one declared for the FileProvider in the manifest.
            // getUriForFile throws IllegalArgumentException if the file lies outside the
            // provider's configured paths.
            val contentUri: Uri = FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider",f)
            openzoom.setDataAndType(contentUri,"image/*")
            // startActivityForResultZoom is lateinit. Launching before it is assigned throws
            // UninitializedPropertyAccessException.
            startActivityForResultZoom.launch(openzoom)
        }
    }
    override fun onPrayersFragmentQiblaListener() {
        // Index 1 is the page selected, the slot replaced and the item notified. All three must
        // stay the same. mViewPager!! throws if the pager is null.
        mViewPager!!.setCurrentItem(1)
        val qiblaf :QiblaFragment = QiblaFragment.newInstance(lango)
        // A non-null adapter of another type throws ClassCastException. A null adapter passes the
        // cast but fails at adapter!! below.
        val adapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(1, qiblaf)
        adapter!!.createFragment(1)
        // The entry at 1 is replaced before notifyItemChanged(1), so the rebind sees the new
        // QiblaFragment.
        adapter.notifyItemChanged(1)
    }
    /**
     * Shows the Qibla fragment's error message.
     */
    override fun onQiblaFragmentErrListener(message: String?) {
        // A null message throws, as in the other message handlers.
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), message!!, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackNointernet.show()
    }
    /**
     * when no internet connection.
     */
    override fun onSMapFragmentErrListener() {
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),R.string.nointernetconnection, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackbar.show()
    }
    /**
     * Shows the ads pager's error message.
     */
    override fun onADVPagerAdapterErrListener(errMessage: String?) {
        // errMessage!! throws when the adapter passes null.
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),errMessage!!, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackbar.show()
    }

    override fun onPrayersFragmentErrListener(errMessage: String?) {
        // Same alignment rule as the other handlers; errMessage must be non-null.
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),errMessage!!, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackbar.show()
    }
    /**
     * Shows the exchange fragment's error message.
     */
    override fun onExchangeFragmentErrListener(errMessage: String) {
        // Unlike the other handlers, this one sets no left/right alignment. It shows first, then
        // resets the message and action text to Typeface.DEFAULT.
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),errMessage, Snackbar.LENGTH_LONG)
        snackbar.show()
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        textView.setTypeface(Typeface.DEFAULT)
        val snackbarActionTextId = R.id.snackbar_action
        val actionTextView = snackbar.view.findViewById<TextView>(snackbarActionTextId)
        actionTextView.setTypeface(Typeface.DEFAULT)
    }
    /**
     * when no internet connection.
     */
    override fun onCSPageRecyclerViewDataAdapterErrListener() {
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),R.string.nointernetconnection, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackbar.show()
    }
    /**
     * when no internet connection.
     */
    override fun onDetailsRFragmentKErrListener() {
        val snackbar = Snackbar.make(findViewById(R.id.notecontainer),R.string.nointernetconnection, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackbar.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackbar.show()
    }
    /**
     * Shows the details fragment's error message.
     */
    override fun onDetailsRFragmentKErrListener(message: String?) {
        // This overload shows the given text; the one without arguments shows
        // nointernetconnection.
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), message!!, Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackNointernet.show()
    }
    // Same steps as onADVPagerAdapterZoomListener; keep the authority and MIME type the same in
    // both.
    override fun onDetailsRFragmentKZoomListener(f: File?) {
        if(f != null){
            progresslayout.visibility = View.VISIBLE
            progresstext.text = ("0%")
            val openzoom = Intent()
            openzoom.action = Intent.ACTION_VIEW
            openzoom.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val contentUri: Uri = FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider",f)
            openzoom.setDataAndType(contentUri,"image/*" )
            startActivityForResultZoom.launch(openzoom)
        }
    }
    /**
     * Shows the child category pages error message.
     */
    override fun onCHCategoryPagesRFragmentErListener(message: String?) {
        // Category page messages use LENGTH_SHORT; the other handlers use LENGTH_LONG.
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), message!!, Snackbar.LENGTH_SHORT)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackNointernet.show()

    }
    override fun onCHCategoryPagesRFragmentErListener() {
        // This is the same nopagesyet message as the category pages handler, and it takes no
        // argument.
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), R.string.nopagesyet, Snackbar.LENGTH_SHORT)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackNointernet.show()
    }
    // categoryname is not used; every category gets the same nopagesyet message.
    override fun onCategoryPagesFragmentErrListener(categoryname: String?) {
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), R.string.nopagesyet, Snackbar.LENGTH_SHORT)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
        if(lango == "en") {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.LEFT
        }else {
            textView.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
            textView.gravity = Gravity.RIGHT
        }
        snackNointernet.show()
    }
    /**
    * we need to call OPageNames again just to clean items that aren't exist in the WebSelsatix anymore.
    * it's ask user permission first.
    */
    override fun onCategoryPagesFragmentCleanListener(categoryname: String, fragcatpages: CategoryPagesRFragmentK) {
        // Only "ar" selects the Arabic dialog; any other value gets English. The snackbars test
        // for "en" instead, so a value that is neither gets English text here but right-aligned
        // snackbars.
        if(lango == "ar"){
            // k is the activity; the click handler uses it to read the default preferences.
            val k = this
            val alert = AlertDialog.Builder(this, R.style.MyAlignedDialog)
            alert.setTitle("تنبيه")
            alert.setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
            alert.setPositiveButton("موافق") { _: DialogInterface?, _: Int ->
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(k)
                // The region is stored as a string and defaults to "1". toInt throws
                // NumberFormatException on a non-numeric value. The round trip normalises it, so
                // "07" becomes 7 and is passed on as "7".
                val region = sharedPref.getString("region","1")!!.toInt()
                // The refresh indicator is turned on before the compare task starts, and only
                // after the user confirms.
                fragcatpages.swipeContainer.isRefreshing = true
                fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, region.toString())
            }
            // Cancelling starts nothing and leaves the refresh indicator as it was. There is no
            // negative button, so back or an outside tap is the only way to decline.
            alert.setOnCancelListener { }
            alert.show()
        }else{
            val k = this
            val alert = AlertDialog.Builder(this, R.style.MyAlignedDialog)
            alert.setTitle("Attention")
            alert.setMessage("Pages that don't exist in the website anymore will be deleted.Continue?")
            alert.setPositiveButton("Yes") { _: DialogInterface?, _: Int ->
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(k)
                val region = sharedPref.getString("region","1")!!.toInt()
                fragcatpages.swipeContainer.isRefreshing = true
                // The category name goes to the task together with the region string; only the
                // positive button gets here.
                fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, region.toString())
            }
            alert.setOnCancelListener { }
            alert.show()
        }
    }

    /**
     * we need to call CHOPageNames again just to clean items that aren't exist in the WebSelsatix anymore.
     * it's ask user permission first.
     */
    override fun onCHCategoryPagesRFragmentCleanListener(fragchcatpages: CHCategoryPagesRFragmentK, categoryname: String, chcategoryname: String) {
        if(lango == "ar"){
            val k = this
            val alert = AlertDialog.Builder(this, R.style.MyAlignedDialog)
            alert.setTitle("تنبيه")
            alert.setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
            alert.setPositiveButton("موافق") { _: DialogInterface?, _: Int ->
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(k)
                val region = sharedPref.getString("region","1")!!.toInt()
                fragchcatpages.swipeContainer.isRefreshing = true
                // Only chcategoryname is passed to the task; categoryname is not used on either
                // branch.
                fragchcatpages.CallCHOPageNamesToCompareTaskK(fragchcatpages, chcategoryname, region.toString())
            }
            alert.setOnCancelListener { }
            alert.show()
        }else{
            val k = this
            val alert = AlertDialog.Builder(this, R.style.MyAlignedDialog)
            alert.setTitle("Attention")
            alert.setMessage("Pages that don't exist in the website anymore will be deleted.Continue?")
            alert.setPositiveButton("Yes") { _: DialogInterface?, _: Int ->
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(k)
                val region = sharedPref.getString("region","1")!!.toInt()
                fragchcatpages.swipeContainer.isRefreshing = true
                fragchcatpages.CallCHOPageNamesToCompareTaskK(fragchcatpages, chcategoryname, region.toString())
            }
            alert.setOnCancelListener { }
            alert.show()
        }
    }
}
