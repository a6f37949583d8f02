package net.selsatix.selsatix.net

import android.Manifest
import android.content.SharedPreferences
import android.location.LocationManager
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import kotlin.jvm.JvmStatic

class CHCategoryPagesRFragmentK : Fragment() {
    /**
     * Reading any lateinit property below before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mParam1: String
    lateinit var mParam2: String
    lateinit var sv: SearchView
    lateinit var chkHasADS: AppCompatCheckBox
    lateinit var chkHasWAGS: AppCompatCheckBox
    lateinit var chkNearest: CheckBox
    lateinit var txtNearestNote: TextView

    lateinit var mRecyclerView: RecyclerView
    lateinit var btnClean: LinearLayout
    lateinit var btnCleanContainer: CardView

    lateinit var mAdapter: CSPageRecyclerViewDataAdapter
    lateinit var mLayoutManager: LinearLayoutManager

    lateinit var db: CSPageDBOpenHelper
    lateinit var categoryname: String
    lateinit var childcategoryname: String
    lateinit var mPrefs: SharedPreferences
    lateinit var mEditor: SharedPreferences.Editor
    var mregion: Int = 1
    private var isDataLoaded: Boolean = false
    private var hasADS = false
    private var nearestchecked = false
    private var onlyhasadschecked = false
    lateinit var flang: String
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var nsrecont: NestedScrollView
    var blMyAsyncTask = false
    var cancelTask = false

    // GPS FUSED
    var clongitude = 0.0
    /**
     * Both coordinates hold 0.0 until a location is assigned to them.
     */
    var clatitude = 0.0
    var lm: LocationManager? = null
    lateinit var cListener: OnCHCategoryPagesRFragmentCleanListener
    lateinit var mListener: OnCHCategoryPagesRFragmentErListener

    lateinit var lnTools: LinearLayout
    lateinit var lnSearchTool: LinearLayout

    lateinit var imgwholerefresh: ImageView
    lateinit var tvRegion: TextView
    private var pastVisiblesItems: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    private var loading = true

    /**
     * Coarse and fine location are requested together as one array, so the user sees a single
     * prompt and may grant either level.
     */
    val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
    lateinit var multiplePermissionsContract: ActivityResultContracts.RequestMultiplePermissions
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var locationRequest : LocationRequest
    lateinit var locationCallback: LocationCallback
    private var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    companion object {
        private const val ARG_PARAM1 = "category"
        private const val ARG_PARAM2 = "childcategory"
        private const val ARG_PARAM3 = "lang"
        /**
         * These request codes must stay distinct so each result can be told apart.
         */
        private const val REQUEST_LOCATION = 123
        private const val REQUEST_CHECK_SETTINGS: Int = 121212

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @param param3 Parameter 3.
         * @return A new instance of fragment CHCategoryPagesRFragmentK.
         */
        @JvmStatic
        fun newInstance(param1: String?, param2: String?, param3: String?) =
                CHCategoryPagesRFragmentK().apply {
                    // Values go in the arguments bundle rather than constructor fields, because
                    // the framework rebuilds the fragment with the no-argument constructor and
                    // restores only this bundle. Null parameters are stored as null entries under
                    // these keys.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                        putString(ARG_PARAM3, param3)
                    }
                }
    }
    /**
     * The host receives this fragment instance together with both category names.
     */
    interface OnCHCategoryPagesRFragmentCleanListener{
        fun onCHCategoryPagesRFragmentCleanListener(fragchcatpagesa: CHCategoryPagesRFragmentK, categoryname: String, chcategoryname: String)
        }
    /**
     * Two overloads let the host be told of an error with or without a message text.
     */
    interface OnCHCategoryPagesRFragmentErListener{
        fun onCHCategoryPagesRFragmentErListener()
        fun onCHCategoryPagesRFragmentErListener(message: String)
        }
}
