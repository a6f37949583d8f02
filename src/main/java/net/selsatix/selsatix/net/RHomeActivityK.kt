package net.selsatix.selsatix.net

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.IBinder
import android.util.LruCache
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.util.Locale

/**
 * Fragments and adapters report clicks, errors and zoom requests back through these interfaces.
 * Removing one breaks any caller that casts its host activity to that listener.
 */
class RHomeActivityK : AppCompatActivity()
    , QiblaFragment.OnQiblaFragmentListener
    , CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener
    , CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener
    , SMapFragment.OnSMapFragmentErrListener
    , ADVPagerAdapter.OnADVPagerAdapterErrListener
    , ADVPagerAdapter.OnADVPagerAdapterListener
    , PrayersFragment.OnPrayersFragmentListener
    , CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener
    , DetailsRFragmentK.OnDetailsRFragmentKErrListener
    , DetailsRFragmentK.OnDetailsRFragmentKZoomListener
    , CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener
    , CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener
    , TransportCategoriesFragment.OnTransportCategoriesFragmentListener
    , SightseeingFragment.OnSightseeingFragmentListener
    , RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener
    , MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener
    , MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener
    , FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener
    , EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener
    , CommunicationsFragment.OnCommunicationsFragmentListener
    , BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener
    , EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener
    , ExchangeFragmentK.OnExchangeFragmentListener
    , ClothesCategoriesFragment.OnClothesCategoriesFragmentListener
    , ComputerCategoriesFragment.OnComputerCategoriesFragmentListener
    , OtherCategoriesFragment.OnOtherCategoriesFragmentListener
    , CategoriesFragment.OnCategoriesFragmentListener
    , CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener
    , CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2
    , CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3
    , DetailsRFragmentK.OnFragmentSMapListener
    , DetailsRFragmentK.OnFragmentDeliveryListener
    , CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener
    , CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener
    , RequestFragment.OnItemsRFragmentErListener
    , RequestFragment.OnSMSVLDListener
    , CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener
    , CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener
    , CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{
    lateinit var btnRadio: ImageView
    lateinit var RadioProgress: ProgressBar
    lateinit var SRadioSWln: LinearLayout
    lateinit var SRadioln: LinearLayout
    lateinit var mViewPager: ViewPager2
    lateinit var rhPrefs: SharedPreferences
    lateinit var rhEditor: SharedPreferences.Editor
    // started and prepared both begin false. They track playback state across callbacks.
    var started: Boolean = false
    var prepared: Boolean = false
    var firstbackclicked: Boolean = false
    lateinit var progressbar: ProgressBar
    lateinit var progresstext: TextView
    lateinit var notecontainer: LinearLayout
    lateinit var maincorlayout: CoordinatorLayout
    lateinit var progresslayout: RelativeLayout
    lateinit var imgSeason: ImageView
    lateinit var mainscroller: LockableNestedScrollView
    lateinit var lastnewsval: TextView
    lateinit var lastnewsvaltwo: TextView
    lateinit var lastcarsnewsval: TextView
    lateinit var lastbikesnewsval: TextView
    lateinit var bornval: TextView
    lateinit var visitstxt: TextView
    lateinit var visitsval: TextView
    lateinit var visitsln: LinearLayout
    lateinit var lnlastnews: CardView
    lateinit var lnlastnewstwo: CardView
    lateinit var lnborn: CardView
    lateinit var lnlastcarsnews: CardView
    lateinit var lnlastbikesnews: CardView
    lateinit var middlecontfs: CardView
    lateinit var middlecontfv: CardView
    lateinit var middleradiocont: CardView
    lateinit var closingsnackbar: Snackbar
    lateinit var myLocale: Locale
    lateinit var lango: String
    lateinit var cPrefs: SharedPreferences
    lateinit var cEditor: SharedPreferences.Editor
    lateinit var sradiowebview: WebView
    lateinit var btnMClean: ImageView
    lateinit var mediaPlayer: CustomMediaPlayer
    lateinit var prPrefs: SharedPreferences
    lateinit var prEditor: SharedPreferences.Editor
    lateinit var fm: FragmentManager
    lateinit var flparcontainer: FrameLayout
    lateinit var tabLayout: TabLayout
    lateinit var exoPlayer: ExoPlayer
    lateinit var swRadio: Switch
    var adapterViewPager: MyPagerAdapter? = null
    var mediaserviceplayer: RingtoneMediaPlayerService? = null
    private var serviceBound: Boolean = false
    private var mMemoryCache: LruCache<String, Bitmap>? = null
    // This starts true, so the first pass can be told apart from later ones.
    var isfirsttime: Boolean = true
    public var stream : String = "https://203.0.113.10:8190/stream"
    // This is the second stream URL, kept next to stream so either one can be chosen at playback
    // time.
    public var streamfm : String = "https://203.0.113.11:6624/stream"
    private var TAG = "PhoneActivityTAG"
    private var SENT: String = "SMS_SENT"
    private var DELIVERED: String = "SMS_DELIVERED"
    private var sentPI: PendingIntent? = null
    private var deliveredPI: PendingIntent? = null
    private var smsSentReceiver: BroadcastReceiver? = null
    private var smsDeliveredReceiver: BroadcastReceiver? = null

    // Keeps a reference to the bound radio playback service
    private val serviceConnection:ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast only works for a LocalBinder handed out by the same process. Any other
            // binder throws ClassCastException here.
            val binder = service as RingtoneMediaPlayerService.LocalBinder
            // This is a direct reference to the running service. It stays valid only while the
            // binding holds.
            mediaserviceplayer = binder.service

            // The system can call onServiceConnected again after it restarts a dead service. Each
            // reconnect therefore shows this toast again.
            Toast.makeText(this@RHomeActivityK, getString(R.string.radiotoback), Toast.LENGTH_SHORT).show()
        }

        // Android calls this only when the service's process dies or the binding is lost, not
        // after a normal unbind. Clearing the field means any code using mediaserviceplayer has to
        // handle null.
        override fun onServiceDisconnected(name: ComponentName) {
            mediaserviceplayer = null
        }

    }

    // These fields belong to the class, not to one activity instance. They are shared by every
    // instance and keep their values when the activity is recreated, for as long as the process
    // lives.
    companion object {
        private var categoryopened : Boolean = false
        private var notfirsttime : Boolean = false
        private var sstrslt: Any? = null
        private var vitrslt: Any? = null
        private const val Broadcast_PLAY_NEW_AUDIO = "net.selsatix.selsatix.net.PlayNewAudio"
        private const val REQUEST_CHECK_SETTINGS = 121212

    }

    // Hides the progress overlay once the launched screen returns
    private var startActivityForResultZoom: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        progresstext!!.text = "100%"
        // This callback runs for every result code, so a cancelled screen also hides the overlay.
        // It reads the lateinit views, which must already be set up before the launcher is used.
        progresslayout!!.visibility = View.GONE
    }
}
