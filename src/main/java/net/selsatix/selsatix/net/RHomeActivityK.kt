/*
 * Runs the main screen: a four-page ViewPager2 whose page contents are swapped by writing a new
 * fragment into the shared MyPagerAdapter.mFragmentAtPos slot for that page, then calling
 * createFragment to refresh the page's item id in fpiarray and notifyItemChanged so the pager
 * rebuilds it. Most listener methods either show a Snackbar aligned left for English and right
 * otherwise, or perform such a swap, and the back callback walks the same slots back toward the
 * categories list before a second press there finishes the activity. A radio plays through
 * ExoPlayer when swRadio is off and through a MediaPlayer when it is on. onPause hands a playing
 * stream to RingtoneVMediaPlayerService through playAudio, and onResume pauses the service and
 * restarts playback here while started is true. On an online start the site statistics fill the
 * news, newborn and visit cards, and the visit count and both stream addresses are cached in the
 * "VisitsCount" preferences for the next start.
 */
package net.selsatix.selsatix.net

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.ActivityManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.util.LruCache
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.collection.SparseArrayCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import net.selsatix.selsatix.net.RHomeActivityK.MyPagerAdapter.Companion.mFragmentAtPos
import net.selsatix.selsatix.net.RHomeActivityK.MyPagerAdapter.Companion.newspfarray
import org.ksoap2.serialization.SoapObject

/**
 * The single callback target for the listed fragment and adapter interfaces. A navigation callback
 * replaces one page's entry in MyPagerAdapter.mFragmentAtPos. createFragment(position) then
 * recomputes that page's item id from the new fragment's class, and notifyItemChanged(position)
 * lets the pager compare ids and swap the page. A swap only shows when the new id differs from the
 * old one. For example, categories (id 0) to a child category list (id 14) on page 0.
 */
@Suppress("SameParameterValue", "DEPRECATION")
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
    , RequestFragmentK.OnItemsRFragmentErListener
    , RequestFragmentK.OnSMSVLDListener
    , MyRequestsFragment.OnMyRequestsFragmentErrListener
    , CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener
    , CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener
    , CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener
{
    // Play/pause button of the radio card. It is hidden while RadioProgress shows buffering, and
    // its drawable switches between pause, once a player reports playing, and play, after a stop
    // or onPause.
    lateinit var btnRadio: ImageView
    // Buffering indicator shown between a play request and the player's first playing state. It is
    // assigned only on the online path of onCreate.
    lateinit var RadioProgress: ProgressBar
    lateinit var SRadioSWln: LinearLayout
    lateinit var SRadioln: LinearLayout
    // The four-page pager; page 0 hosts the directory screens, 1 prayers or Qibla, 2 exchange, 3
    // my requests or a single request.
    lateinit var mViewPager: ViewPager2
    // Private "VisitsCount" preference file holding the keys VisitsCount, RadioAM, RadioFM,
    // SeasonTitle and SeasonArTitle. An empty VisitsCount is what makes onCreate run
    // IncreaseVisitsTaskK on the next online start.
    lateinit var rhPrefs: SharedPreferences
    lateinit var rhEditor: SharedPreferences.Editor
    // True once either player reports playing, through the ExoPlayer listener or the MediaPlayer
    // prepared listener. The started branch of btnRadio clears it. onPause leaves it set, so
    // onResume restarts the stream in the activity.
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
    // The "press back again" note. Whether it is still shown when back is pressed decides between
    // showing it and closing the app.
    lateinit var closingsnackbar: Snackbar
    lateinit var myLocale: Locale
    // Language code from the "firstlang" preference, default "ar". Only "en" selects English
    // texts, left-aligned snackbars and LTR layout; any other value takes the Arabic texts, right
    // alignment and RTL.
    lateinit var lango: String
    // Private "themecolor" preference file whose "themecolor" key holds the style resource id
    // picked from pref_theme. The tab listeners and MyPagerAdapter's tab views compare against it
    // to choose icon sets and colors.
    lateinit var cPrefs: SharedPreferences
    lateinit var cEditor: SharedPreferences.Editor
    lateinit var sradiowebview: WebView
    lateinit var btnMClean: ImageView
    // Player for the swRadio-on path, fed from streamfm. Its prepared listener starts playback, so
    // every play request on this path is a prepareAsync after a data source was set.
    lateinit var mediaPlayer: CustomMediaPlayer
    lateinit var prPrefs: SharedPreferences
    lateinit var prEditor: SharedPreferences.Editor
    lateinit var fm: FragmentManager
    lateinit var flparcontainer: FrameLayout
    lateinit var tabLayout: TabLayout
    // Null until onCreate builds it with a connection; an offline start never does.
    var exoPlayer: ExoPlayer? = null
    lateinit var swRadio: Switch
    // The adapter built in onCreate; the tab listeners read its icon arrays and the mediator asks
    // it for custom tab views.
    var adapterViewPager: MyPagerAdapter? = null
    // Bound service instance. onServiceConnected fills it some time after bindService returns, and
    // onServiceDisconnected clears it. onResume uses it to pause background playback, and the
    // closing back press and onDestroy stop it.
    var mediaserviceplayer: RingtoneVMediaPlayerService? = null
    // Set from bindService's return value in playAudio and cleared when unbinding. While true,
    // playAudio reuses the service through resumeradio instead of starting and binding again.
    private var serviceBound: Boolean = false
    // Made here, because addBitmapToMemoryCache and getBitmapFromMemCache both dereference it
    // with !!; one entry is enough for the season picture.
    private var mMemoryCache: LruCache<String, Bitmap>? = LruCache(1)
    // Cleared by the MediaPlayer prepared listener. btnRadio checks it when playback is not
    // started.
    var isfirsttime: Boolean = true
    // Default stream address, replaced when the site statistics return a non-empty RadioAM value.
    // stream feeds the ExoPlayer path in onResume. streamfm feeds the MediaPlayer path.
    public var stream : String = "https://203.0.113.10:8190/stream"
    // Default stream address, replaced when the site statistics return a non-empty RadioFM value.
    // This is the second stream URL, kept next to stream so either one can be chosen at playback
    // time.
    public var streamfm : String = "https://203.0.113.11:6624/stream"
    private var TAG = "PhoneActivityTAG"
    // Intent actions used as the IntentFilters for the SMS sent and delivered receivers registered
    // in onSMSVLDListener.
    private var SENT: String = "SMS_SENT"
    private var DELIVERED: String = "SMS_DELIVERED"
    private var sentPI: PendingIntent? = null
    private var deliveredPI: PendingIntent? = null
    // Non-null means both SMS receivers are registered. onSMSVLDListener and onDestroy test only
    // this one field before unregistering the pair.
    private var smsSentReceiver: BroadcastReceiver? = null
    private var smsDeliveredReceiver: BroadcastReceiver? = null

    // Keeps a reference to the bound radio playback service
    private val serviceConnection:ServiceConnection = object : ServiceConnection {
        // The cast to LocalBinder only succeeds for a binder returned by the service in this
        // process. The toast tells the user the radio now continues in the background.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as RingtoneVMediaPlayerService.LocalBinder
            mediaserviceplayer = binder.service

            Toast.makeText(this@RHomeActivityK, getString(R.string.radiotoback), Toast.LENGTH_SHORT).show()
        }

        // Called only when the connection is lost unexpectedly, not on unbindService. serviceBound
        // keeps its value here.
        override fun onServiceDisconnected(name: ComponentName) {
            mediaserviceplayer = null
        }

    }

    // Companion state is shared by every instance of the activity and outlives a recreated
    // activity within the same process.
    companion object {
        private var categoryopened : Boolean = false
        private var notfirsttime : Boolean = false
        // Public: CSSiteStaticsLoader (Java) and CallSiteStaticsTaskKCoroutine write and read it.
        var sstrslt: Any? = null
        private var vitrslt: Any? = null
        private const val Broadcast_PLAY_NEW_AUDIO = "net.selsatix.selsatix.net.PlayNewAudio"
        private const val REQUEST_CHECK_SETTINGS = 121212
        /**
         * Typed Any? because it holds the "START" marker first and then whatever the site-statistics
         * request returns, which may be a SoapObject or something else.
         */
        private var siteStaticsStatus: Any? = null

    }

    // Hides the progress overlay once the launched screen returns
    // Used only to open the zoom viewer for a shared image.
    private var startActivityForResultZoom: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        progresstext!!.text = "100%"
        // Runs for any result code, so both a normal return and a cancel from the viewer hide the
        // overlay. The zoom listeners show the overlay at 0% just before launching.
        progresslayout!!.visibility = View.GONE
    }

    // Loads streamv into the given player, prepares it, attaches a listener and starts playback.
    // The listener only reacts to isPlaying turning true: it sets started, hides RadioProgress and
    // shows the pause icon. It never resets them when playback stops. Callers pass a freshly built
    // player each time, so one listener is attached per player. A null streamv throws
    // NullPointerException at the !! before anything is set.
    private fun PrepareEXOPlayer(vexoplayer: ExoPlayer, streamv: String?) {
        val mediaItem = MediaItem.fromUri(streamv!!)
        vexoplayer.setMediaItem(mediaItem)
        vexoplayer.prepare()
        vexoplayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    started = true
                    RadioProgress.visibility = View.GONE
                    btnRadio.visibility = View.VISIBLE
                    btnRadio.setImageResource(R.drawable.pause)
                }
            }
        })


        vexoplayer.play()
    }

    // Scans the running services reported by ActivityManager and compares class names. Since
    // Android 8.0, getRunningServices reports only the calling app's own services, which is enough
    // for a service of this app.
    private fun IsServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    // The first call, while not bound, starts RingtoneVMediaPlayerService with the stream and the
    // isexo flag as extras, as a foreground service on Android 8.0 and later. It then binds to it.
    // Later calls while bound pass the stream to resumeradio. For example, onPause with the switch
    // off calls playAudio(stream, true), which starts and binds the service with isexo true.
    private fun playAudio(media: String, isexo: Boolean = false) {
        // Check if service is bound
        if (!serviceBound) {
            val playerIntent = Intent(this, RingtoneVMediaPlayerService::class.java)
            playerIntent.putExtra("media", media)
            playerIntent.putExtra("isexo", isexo)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent)
            } else {
                startService(playerIntent)
            }
            // If bindService returns false, serviceBound stays false, and the next call starts the
            // service again instead of using resumeradio.
            serviceBound = bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            // mediaserviceplayer is filled asynchronously by onServiceConnected, so this branch
            // needs the connection to have completed after the earlier bindService.
            mediaserviceplayer!!.resumeradio(media, isexo)
            Log.println(4, "Tarek Check Player", "playAudio line 399")
        }
    }

    // Clearing first keeps the inflated items from being added a second time when the menu is
    // rebuilt.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // First clear any existing menu that may have been defined and associated with
        // this activity.
        menu.clear()
        // Retrieve the menu inflater and inflate the options menu.
        val inflater = menuInflater
        inflater.inflate(R.menu.options, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Contact us puts page 0 in front and replaces it with ContactusFragment. Settings opens
    // SettingsActivity, and other items go to the superclass.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuContactUs -> {
                mViewPager.currentItem = 0
                val contactusFragment = ContactusFragment.newInstance(lango)
                val mPagerAdapter = mViewPager.adapter as MyPagerAdapter?
                val pos = 0
                // setValueAt addresses the array slot by index, and the code uses the page
                // position as that index throughout.
                MyPagerAdapter.mFragmentAtPos.setValueAt(pos, contactusFragment)
                // createFragment is called directly so fpiarray[0] becomes 11 for
                // ContactusFragment. The pager then sees a different item id on notifyItemChanged
                // and replaces the old page fragment.
                mPagerAdapter!!.createFragment(pos)
                mPagerAdapter.notifyItemChanged(pos)
                true
            }

            R.id.mnuSettings -> {
                val intent = Intent(this, SettingsActivity::class.java)
                startActivity(intent)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCSWAGRecyclerViewDataAdapterListener(waglink: String) {
        var mwaglink = waglink
        if (!mwaglink.startsWith("https://") && !mwaglink.startsWith("http://")) {
            mwaglink = "http://$mwaglink"
        }

        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(mwaglink))
        viewIntent.setPackage("com.whatsapp")
        if (viewIntent.resolveActivity(packageManager) != null){
            startActivity(viewIntent)
        }
    }

    // Throws ClassCastException unless the fragment is a RequestFragmentK.
    override fun onSMSVLDListener(requestfragmenta: Fragment?) {
        val requestfragment = requestfragmenta as RequestFragmentK
        // The receivers of an earlier request are dropped, so one toast answers each broadcast.
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver)
            unregisterReceiver(smsDeliveredReceiver)
        }
        // The receivers switch the fragment between mobile-number and activation-code entry.
        smsSentReceiver = SMSVLDSentReceiver(requestfragment, this)
        smsDeliveredReceiver = SMSVLDDeliveredReceiver(requestfragment, this)

        registerReceiver(smsSentReceiver, IntentFilter(SENT))
        registerReceiver(smsDeliveredReceiver, IntentFilter(DELIVERED))
        // The SMS is sent only after both receivers are registered, so the sent and delivered
        // broadcasts for this message are not missed.
        requestfragment.sendSMSAskForCode()
    }


    /**
     * when no internet connection.
     */
    override fun onItemsRFragmentErListener() {
        val snackNointernet = Snackbar.make(findViewById(R.id.notecontainer), getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG)
        val snackbarTextId = R.id.snackbar_text
        val textView = snackNointernet.view.findViewById<TextView>(snackbarTextId)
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
        // message!! throws NullPointerException for a null message, so no snackbar is shown in
        // that case.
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
    // The My requests tab reports as the order screen does.
    override fun onMyRequestsFragmentErrListener() = onItemsRFragmentErListener()
    // errcode is shown as the snackbar text itself, through the order screen's message overload.
    override fun onMyRequestsFragmentErrListener(errcode: String?) = onItemsRFragmentErListener(errcode)

    /**
     * when no internet connection.
     */
    override fun onCSRequestRecyclerViewDataAdapterErrListener() {
        // Same no-connection snackbar for the request list adapter, shown for the long duration
        // with language-based alignment.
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
        // The timer belongs to the details fragment's ads pager. A null timer is skipped, and a
        // java.util.Timer cannot be scheduled again after cancel.
        val internaltimer = detailsFr.adsviewpager.internaltimer
        internaltimer?.cancel()

    }
    /**
     * Opens the image in a zoom viewer.
     */
    override fun onADVPagerAdapterZoomListener(f: File?) {
        // A null file does nothing. Otherwise the overlay is shown at 0% until the viewer returns,
        // and startActivityForResultZoom hides it again.
        if(f != null){
            progresslayout.visibility = View.VISIBLE
            progresstext.text = ("0%")
            val openzoom = Intent()
            openzoom.action = Intent.ACTION_VIEW
            // Assigning flags replaces any others, leaving only the read grant. That grant lets
            // the viewer open the content Uri.
            openzoom.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            // The authority must match the FileProvider declared for the app, and the file must
            // lie inside one of that provider's configured paths, or getUriForFile throws
            // IllegalArgumentException.
            val contentUri: Uri = FileProvider.getUriForFile(this, "net.selsatix.selsatix.net.provider",f)
            openzoom.setDataAndType(contentUri,"image/*")
            startActivityForResultZoom.launch(openzoom)
        }
    }
    // Moves to page 1 and puts QiblaFragment there. createFragment gives it item id 31 instead of
    // the prayers id 1, so the pager replaces the page. Back on page 1 turns it back into
    // PrayersFragment.
    override fun onPrayersFragmentQiblaListener() {
        mViewPager!!.setCurrentItem(1)
        val qiblaf :QiblaFragment = QiblaFragment.newInstance(lango)
        val adapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(1, qiblaf)
        adapter!!.createFragment(1)
        adapter.notifyItemChanged(1)
    }
    /**
     * Shows the Qibla fragment's error message.
     */
    override fun onQiblaFragmentErrListener(message: String?) {
        // The Qibla screen's own message; a null message throws at the !! before a snackbar is
        // made.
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
        // Shown when the map screen reports no connection, using the nointernetconnection string
        // resource directly.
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
        // The ads pager's message, long duration; a null text throws at the !!.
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
        // The prayers screen's message, long duration, aligned by language; a null message throws
        // at the !!.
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
        // Unlike the other error snackbars, this one is shown before styling and gets no language
        // alignment. Only the typeface of the text and of the action view is reset to the default.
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
        // No-connection snackbar for the page list adapter.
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
        // No-connection snackbar for the details screen.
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
        // The details screen's message; the !! throws on null.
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
    // Same steps as the ads zoom: a null file does nothing, otherwise the overlay shows 0% and the
    // image opens read-only through the FileProvider Uri.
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
        // Child category error text shown for the short duration, unlike the long one used by most
        // other screens.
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
        // The no-argument variant shows the nopagesyet string rather than a connection error.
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
    override fun onCategoryPagesFragmentErrListener(categoryname: String?) {
        // categoryname is not used; the same nopagesyet text is shown for any category.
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
        // Asks before the page list is compared with the server. Only the positive button starts
        // the work, and there is no negative button, so dismissing by back or outside does
        // nothing. On confirm, the "region" preference (default "1") is parsed as an Int, and a
        // non-numeric value throws NumberFormatException. The pull-to-refresh spinner is switched
        // on before the comparison task starts.
        if(lango == "ar"){
            val k = this
            val alert = AlertDialog.Builder(this, R.style.MyAlignedDialog)
            alert.setTitle("تنبيه")
            alert.setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
            alert.setPositiveButton("موافق") { _: DialogInterface?, _: Int ->
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(k)
                val region = sharedPref.getString("region","1")!!.toInt()
                fragcatpages.swipeContainer.isRefreshing = true
                fragcatpages.CallOPageNamesToCompareTaskK(fragcatpages, categoryname, region.toString())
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
                fragcatpages.swipeContainer.isRefreshing = true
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
        // Same confirmation flow as the category version. Only chcategoryname and the region
        // string are passed to the comparison task, while categoryname is not used here.
        if(lango == "ar"){
            val k = this
            val alert = AlertDialog.Builder(this, R.style.MyAlignedDialog)
            alert.setTitle("تنبيه")
            alert.setMessage("سيتم حذف الصفحات التي لم تعد موجوده في الموقع")
            alert.setPositiveButton("موافق") { _: DialogInterface?, _: Int ->
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(k)
                val region = sharedPref.getString("region","1")!!.toInt()
                fragchcatpages.swipeContainer.isRefreshing = true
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

   override fun onCategoryPagesFragmentItemErrListener(message: String?) {
       val coordinatorLayout: View = findViewById<View>(R.id.notecontainer)
       // Error text from a category page item, long duration; !! throws on a null message.
       val snackbar: Snackbar = Snackbar.make(coordinatorLayout, message!!, Snackbar.LENGTH_LONG)
       val sView: View = snackbar.view
       val tv = sView.findViewById(R.id.snackbar_text) as TextView
       if (lango.equals("en")) {
           tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
           tv.gravity = Gravity.LEFT
       } else {
           tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY
           tv.gravity = Gravity.RIGHT
       }
       snackbar.show()
   }
   override fun onExchangeFragmentListener(lang: String) {
       // Opens ContactusFragment in the language passed in, which may differ from lango, on page
       // 0, which is brought to the front first.
       mViewPager.currentItem = 0
       val fragpages: Fragment = ContactusFragment.newInstance(lang)
       val adap: MyPagerAdapter =
           mViewPager.adapter as MyPagerAdapter
       mFragmentAtPos.setValueAt(0, fragpages)
       adap.createFragment(0)
       adap.notifyItemChanged(0)
   }
   override fun onExchangeFragmentListener(lang: String, apagename: String, acategoryname: String) {
       mViewPager.currentItem = 0
       val fragpages: Fragment
       // Online, the details fragment is created through the overload with the true flag. Offline,
       // the four-argument overload without the flag is used. The child category is passed as
       // empty text.
       fragpages = if (DetectConnection.checkInternetConnection(this@RHomeActivityK)) {
           DetailsRFragmentK.newInstance(
               apagename,
               true,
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
       // Same choice as the overload above, with the child category passed through.
       fragpages = if (DetectConnection.checkInternetConnection(this@RHomeActivityK)) {
           DetailsRFragmentK.newInstance(
               apagename,
               true,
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
       // The region text is turned into an enum constant name by capitalizing its first letter, so
       // "abc" looks up "Abc". An unknown name throws IllegalArgumentException from valueOf. An
       // empty text throws in capitalizefirst.
       val regionint: Int = CSPage.RegionEnum.valueOf(capitalizefirst(aregion)).value
       // Here both connection states use the same overload, and only the boolean changes, true
       // online and false offline.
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
       // Re-downloads one page of a list. A non-empty child category means the calling fragment is
       // a child category list, otherwise a category list. A mismatch throws ClassCastException at
       // the cast. The region preference is parsed as an Int, default 1, and passed on as text.
       val bag = PreferenceManager.getDefaultSharedPreferences(this)
       val region =
           Integer.parseInt(bag.getString("region", "1")!!)
       if (!achildcategory.equals("")) {
           val f: CHCategoryPagesRFragmentK =
               fragpages as CHCategoryPagesRFragmentK
           f.swipeContainer.isRefreshing = true
           f.CallCHSingleCSPageTaskK(apagename, "" + region, position, f, acategoryname, achildcategory)
       } else {
           val f: CategoryPagesRFragmentK =
               fragpages as CategoryPagesRFragmentK
           f.swipeContainer.isRefreshing = true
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
       // A thumbnail path that is not a valid URL ends the method silently, without a task or a
       // message.
       url = try {
           URL(adso.ADVThumbImagePath)
       } catch (e: MalformedURLException) {
           return
       }
       // A non-null, non-empty child category name picks the child category update task; null or
       // empty picks the plain one.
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
       if ((achildcategory != null) && achildcategory!="") {
           val f: CHCategoryPagesRFragmentK =
               fragpages as CHCategoryPagesRFragmentK
           val WPage_imageURL = arrayOfNulls<URL>(1)
           try {
               val imagePath: String = pageo.WPageImagePath
               // An empty path is turned into the same MalformedURLException as an invalid one, so
               // a single catch handles both.
               if (imagePath.length == 0) throw MalformedURLException("path is null")
               WPage_imageURL[0] = URL(pageo.WPageImagePath)
           } catch (eq: MalformedURLException) {
               // On an empty or malformed path the user sees itemerror1 and the method returns, so
               // the refresh indicator is never started and no task runs.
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
           f.swipeContainer.isRefreshing = true
           // acategoryname!! requires a category name on this path and throws NullPointerException
           // without one.
           f.CallUpdateSingleCHPicTaskK(pageo, f, acategoryname!!, achildcategory, false, WPage_imageURL[0]!!)
       } else {
           val f: CategoryPagesRFragmentK =
               fragpages as CategoryPagesRFragmentK
           val WPage_imageURL = arrayOfNulls<URL>(1)
           try {
               val imagePath: String = pageo.WPageImagePath
               if (imagePath.length == 0) throw MalformedURLException("path is null")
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
           f.swipeContainer.isRefreshing = true
           // Plain category path: the same URL check, spinner and single-picture update, without a
           // child category.
           f.CallUpdateSinglePicTaskK(pageo, f, acategoryname!!, false, WPage_imageURL[0]!!)
       }
   }
   @SuppressLint("ResourceType")
   override fun onCSRequestRecyclerViewDataAdapterListener(
       requestid: Int,
       lang: String?
   ) {
       // Puts the selected request on page 3. createFragment gives RequestFragmentK id 32 instead
       // of 3, so the pager swaps the list out. The current page is not changed here.
       val fragpages: Fragment =
           RequestFragmentK.newInstance(lang, requestid)
       val adap: MyPagerAdapter? =
           mViewPager!!.adapter as MyPagerAdapter?
       mFragmentAtPos.setValueAt(3, fragpages)
       adap!!.createFragment(3)
       adap.notifyItemChanged(3)
   }
   override fun onCSPageRecyclerViewDataAdapterListener(
       pagename: String?,
       arModifiedDate: String?,
       acategoryname: String?,
       achcategoryname: String?
   ) {
       // Resets the news offset so this details page gets item id 0 + 15 = 15 in createFragment. A
       // page opened from news slider 1 would get 14 + 15 = 29.
       newspfarray = 0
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

   override fun onOtherCategoriesFragmentListener(
       categorynamearg: String?,
       chcategorynamearg: String?,
       langarg: String?
   ) {
       // Opens the chosen child category list on page 0, item id 14. Back later maps its child
       // name to the parent group screen.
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
       // Clothes group: the child category list it opens maps back to ClothesCategoriesFragment on
       // back.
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
       // Computer group: its child lists return to ComputerCategoriesFragment on back.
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
       // Equipment group: its child lists return to EquipmentCategoriesFragment on back.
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
       // Transport group: its child lists return to TransportCategoriesFragment on back.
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
       // Sightseeing group: its child lists return to SightseeingFragment on back.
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
       // Car repair group: its child lists return to RepairCarsCategoriesFragment on back.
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
       // Money group: both the exchange shop and bank child lists return to
       // MoneyCategoriesFragment on back.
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

    override fun onMedicalCategoriesFragmentListener(categorynamearg: String?, chcategorynamearg:String?, langarg: String?) {
        // Medical group: its child lists return to MedicalCategoriesFragment on back.
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onFreshMeatCategoriesFragmentListener(categorynamearg: String?, chcategorynamearg:String?, langarg: String?) {
        // Fresh meat group: its child lists return to FreshMeatCategoriesFragment on back.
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
        // Entertainment group: its child lists return to EntertainmentCategoriesFragment on back.
        val nfragment: Fragment =
          CHCategoryPagesRFragmentK.newInstance(categorynamearg, chcategorynamearg, langarg)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onCommunicationsFragmentListener(categorynamearg: String?, chcategorynamearg:String?, langarg: String?) {
        // Communications group: its child lists return to CommunicationsFragment on back.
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
        // Building materials group: its child lists return to BuildingMaterialsCategoriesFragment
        // on back.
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
        // A request started from a details page lives on page 0 with item id 10, not on page 3.
        // Back turns it into the details page again from the names it keeps.
        val nfragment: Fragment = RequestFragmentK.newInstance(pagename, lang, categorya, chcategorya, region)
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
        // Only this method shows the progress overlay before the map opens; nothing here hides it.
        progresslayout!!.setVisibility(View.VISIBLE)
        val nfragment: Fragment =
          SMapFragment.newInstance(pagename, lang, category, childcategory, region)
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?
        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onCategoriesFragmentListener(categorynamearg: String?) {
        // Each known group name opens that group's screen. Any other name opens a plain category
        // page list, and a null name throws at the !!.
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
        // The adapter is looked up after the fragment is chosen. The cast to the nullable type
        // tolerates a missing adapter only until the !! below.
        val fragmentadapter = mViewPager!!.adapter as MyPagerAdapter?

        MyPagerAdapter.mFragmentAtPos.setValueAt(0, nfragment!!)
        fragmentadapter!!.createFragment(0)
        fragmentadapter.notifyItemChanged(0)
    }

    override fun onResume()
    {

        try {
            // When the service holds the radio, it is paused first so the stream is not played
            // twice once the activity restarts it.
            if (serviceBound) {

                if (mediaserviceplayer != null) mediaserviceplayer!!.pauseradio()
                Log.println(Log.INFO, "Tester Check Player", "onResume line 1739")
            }
            // started survives onPause, so a stream that was playing when the activity left is
            // rebuilt here. For example, an ExoPlayer stream: onPause released the player and
            // handed stream to the service, this block pauses the service and plays stream again
            // in a new ExoPlayer.
            if (started) {
                Log.println(Log.INFO, "Tester Check Player", "onResume line 1743")
                try {


                    if (swRadio!!.isChecked) {

                        // On the MediaPlayer path, the stream is reprepared only when a service
                        // instance is known. The prepared listener set in onCreate then starts it.
                        if (mediaserviceplayer != null) {

                            mediaPlayer!!.reset()
                            mediaPlayer!!.setDataSource(streamfm)
                            mediaPlayer!!.prepareAsync()
                        }
                    } else {


                        // The old ExoPlayer is released before a new one is built, because a
                        // released player cannot be prepared again.
                        if(exoPlayer!=null) exoPlayer!!.release()
                        exoPlayer = ExoPlayer.Builder(this).build()
                        PrepareEXOPlayer(exoPlayer!!, stream)
                        Log.println(Log.INFO, "Tester Check Player", "onResume line 1758")


                    }
                    // Shows buffering until a player reports playing and swaps the button back.
                    btnRadio!!.setVisibility(View.GONE)
                    RadioProgress!!.setVisibility(View.VISIBLE)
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
            // Any other exception during the handover shows the same radiofailedsec snackbar
            // instead of leaving onResume.
            val snackbar = Snackbar.make(
              findViewById(R.id.notecontainer),
              getString(R.string.radiofailedsec),
              Snackbar.LENGTH_SHORT
            )
            snackbar.show()
        }

        // super.onResume still runs after either catch.
        super.onResume()
    }
    // Sets the main layout's margins to the combined system-bar and cutout insets each time insets
    // are dispatched. This matters because enableEdgeToEdge lets the window draw behind those
    // areas. A failure while installing the listener is rethrown as a plain Exception carrying
    // only the message.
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
                val mlp = v.layoutParams as ViewGroup.MarginLayoutParams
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
            throw Exception(e.message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before super.onCreate, which is why applyDisplayCutouts must add
        // margins later.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // Enabled from the start, so system back always reaches this handler. The activity closes
        // only through the finish call below.
        val callback = object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                val position = mViewPager.currentItem
                // On pages 1 to 3, back first undoes a swapped-in page: Qibla becomes prayers
                // again, and a single request becomes the request list. Otherwise it moves one
                // page left, so page 2 goes to 1.
                if (position > 0) {
                    when (position) {
                        1 -> {
                            val adptr = mViewPager.adapter as MyPagerAdapter?
                            if(MyPagerAdapter.mFragmentAtPos.valueAt(1) is QiblaFragment) {
                                // PrayersFragment gets item id 1 again in createFragment,
                                // different from Qibla's 31, so the pager restores the prayers
                                // page.
                                MyPagerAdapter.mFragmentAtPos.setValueAt(1, PrayersFragment.newInstance(lango))
                                adptr!!.createFragment(1)
                                adptr.notifyItemChanged(1)
                            }else
                                mViewPager.setCurrentItem(position - 1)
                        }
                        3 -> {
                            val adptr = mViewPager.adapter as MyPagerAdapter?
                            if(MyPagerAdapter.mFragmentAtPos.valueAt(3) is RequestFragmentK) {
                                // MyRequestsFragment brings page 3 back to item id 3 from the
                                // single request's 32.
                                MyPagerAdapter.mFragmentAtPos.setValueAt(3, MyRequestsFragment.newInstance())
                                adptr!!.createFragment(3)
                                adptr.notifyItemChanged(3)
                            }else
                                mViewPager.setCurrentItem(position - 1)
                        }
                        else -> mViewPager.setCurrentItem(position - 1)
                    }
                }
                if (position == 0) {
                    // On page 0, back leads from the current screen to its parent: a child list to
                    // its group, details to its list, a request to its details, the map to
                    // details, and other screens to the categories list.
                    val adptr = mViewPager.adapter as MyPagerAdapter?
                    if (MyPagerAdapter.mFragmentAtPos.valueAt(0) is CategoriesFragment) {
                        // A second back press while the closing note is shown closes the app
                        if (!closingsnackbar.isShown) {
                            // The first press on the categories list only shows the note. A press
                            // while it is still shown closes the app.
                            closingsnackbar.show()
                        } else {
                            // Clearing the cached visit count means the next online start counts a
                            // new visit. The cached season picture is deleted too.
                            rhEditor.putString("VisitsCount", "").commit()
                            File(baseContext.cacheDir, "seasonpic").delete()
                            if (serviceBound) {
                                unbindService(serviceConnection)
                                serviceBound = false
                                // The service is unbound first, then stopped through the instance
                                // kept from the connection.
                                mediaserviceplayer!!.stopSelf()
                            }
                            finish()
                        }
                    }else if(MyPagerAdapter.mFragmentAtPos.valueAt(0) is CHCategoryPagesRFragmentK) {
                        try {
                            val fragment = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as CHCategoryPagesRFragmentK)
                            // Each child category name maps to the group screen that lists it. A
                            // name not listed here changes nothing, so back stays on the child
                            // list.
                            when (fragment.childcategoryname) {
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
                            // Any exception while mapping back, such as a failed cast, shows
                            // itemerror1 and keeps the current screen.
                            Snackbar.make(notecontainer, getString(R.string.itemerror1),Snackbar.LENGTH_LONG).show()
                        }
                    }else if(MyPagerAdapter.mFragmentAtPos.valueAt(0) is DetailsRFragmentK){
                        // The details fragment's "Category" and "ChildCategory" arguments decide
                        // where back goes. No child category leads to the category list, otherwise
                        // the child category list. A missing category throws at pg1!!.
                        val pg1 = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as DetailsRFragmentK).arguments!!.getString("Category")
                        val pg2 = (MyPagerAdapter.mFragmentAtPos.valueAt(0) as DetailsRFragmentK).arguments!!.getString("ChildCategory")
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
                        // A plain category page list returns to the categories list.
                        MyPagerAdapter.mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(lango))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    } else if (MyPagerAdapter.mFragmentAtPos.valueAt(0) is RequestFragmentK) {
                        // Rebuilds the details page from the page, category and child category
                        // names the request fragment kept.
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
                        if (regv > 0) {
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pname, false, lango, CatName, ChildCatName, regv))
                        } else
                            MyPagerAdapter.mFragmentAtPos.setValueAt(0, DetailsRFragmentK.newInstance(pname, lango, CatName, ChildCatName))
                        adptr!!.createFragment(0)
                        adptr.notifyItemChanged(0)
                    }else {
                        // Any other screen on page 0 returns to the categories list.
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
        // Read before setContentView so texts, layout direction and tab titles below follow the
        // same language.
        lango = PreferenceManager.getDefaultSharedPreferences(mcontext).getString("firstlang", "ar")!!
        // pref_theme is stored as text and parsed as an Int: 2 blue, 3 red, 4 black, anything else
        // the default theme. The chosen style resource id is written to "themecolor". apply writes
        // asynchronously but updates the in-memory map at once, so the getInt just below already
        // sees the new id.
        val themegetkey = PreferenceManager.getDefaultSharedPreferences(mcontext).getString("pref_theme", "1")!!.toInt()
        when (themegetkey) {
            2 -> cEditor.putInt("themecolor", R.style.AppBlueTheme).apply()
            3 -> cEditor.putInt("themecolor", R.style.AppRedTheme).apply()
            4 -> cEditor.putInt("themecolor", R.style.AppBlackTheme).apply()
            else -> cEditor.putInt("themecolor", R.style.AppTheme).apply()
        }

        // setTheme must come before setContentView for the inflated views to use the theme.
        setTheme(cPrefs.getInt("themecolor", R.style.AppTheme))
        setContentView(R.layout.activity_rhome_k)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val toolbar = findViewById<View>(R.id.my_toolbar) as Toolbar

        when (themegetkey) {
            // The title color follows the same theme key as setTheme above.
            2 -> toolbar.setTitleTextColor(resources.getColor(R.color.bluewhite))
            3 -> toolbar.setTitleTextColor(resources.getColor(R.color.pinkwhite))
            4 -> toolbar.setTitleTextColor(resources.getColor(R.color.black))
            else -> toolbar.setTitleTextColor(resources.getColor(R.color.sand))
        }
        setSupportActionBar(toolbar)

        mainscroller = findViewById(R.id.mainscroller)
        mViewPager = findViewById(R.id.pager)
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
        // The four createFragment calls fill mFragmentAtPos and fpiarray for every page before the
        // pager is attached. The initial item ids are 0, 1, 2 and 3.
        adapterViewPager = MyPagerAdapter(this,mcontext, tabLayout)
        adapterViewPager!!.createFragment(0) // Create Fragments we use
        adapterViewPager!!.createFragment(1)
        adapterViewPager!!.createFragment(2)
        adapterViewPager!!.createFragment(3)
        mViewPager.adapter = adapterViewPager
        // Pages change only through the tabs and the code's setCurrentItem calls.
        mViewPager.isUserInputEnabled = false // Disable swipe between fragments
        if(lango == "en"){
            // Titles are set before TabLayoutMediator attaches, because its configure callback
            // reads tabTitles.
            MyPagerAdapter.setTabTitles("Directory", "Prayer", "Exchange", "Request")
            mViewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
            tabLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        else{
            MyPagerAdapter.setTabTitles("دليل", "الصلاة", "الصرف", "طلباتي")
            mViewPager.layoutDirection = View.LAYOUT_DIRECTION_RTL
            tabLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        }
        // A selected tab gets the ics_ icon set and the darker color for the theme stored in
        // cPrefs. An unselected tab gets the ic_ set and the light color. Tabs without a custom
        // view are left unchanged.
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
        // The mediator builds each tab when it attaches. The tab selected at that moment gets the
        // selected-style view and the others the normal one, after which the listener above keeps
        // them in step.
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
        // A TextView marquee scrolls only while the view is selected, so the news and newborn
        // lines are selected once here.
        lastnewsval.isSelected = true
        lastnewsvaltwo.isSelected = true
        bornval.isSelected = true
        lastcarsnewsval.isSelected = true
        lastbikesnewsval.isSelected = true

        try {
            // Switches the stream between ExoPlayer (off) and MediaPlayer (on). While playing, the
            // active player is stopped and the other one starts buffering. While not playing, the
            // chosen player is only primed, and btnRadio later starts it. Offline, only a snackbar
            // is shown, and the switch keeps its new position.
            swRadio.setOnCheckedChangeListener { _buttonView: CompoundButton?, isChecked: Boolean ->
                if (!DetectConnection.checkInternetConnection(this)) {
                    Snackbar.make(notecontainer, getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show()
                    return@setOnCheckedChangeListener
                }
                if (started) {
                    try {
                        btnRadio.visibility = View.GONE
                        RadioProgress.visibility = View.VISIBLE
                        // The ExoPlayer is released and the MediaPlayer is reset, given streamfm
                        // and prepared. Its prepared listener from onCreate starts playback.
                        if (isChecked) {
                            if (exoPlayer != null) exoPlayer!!.release()
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(streamfm)
                            mediaPlayer.prepareAsync()
                        } else {
                            // The MediaPlayer is stopped and given streamfm again, ready for a
                            // later prepareAsync, and a new ExoPlayer starts on stream.
                            mediaPlayer.pause()
                            mediaPlayer.reset()
                            mediaPlayer.setDataSource(streamfm)
                            if (exoPlayer != null) exoPlayer!!.release()
                            exoPlayer = ExoPlayer.Builder(this).build()
                            PrepareEXOPlayer(exoPlayer!!, stream)
                        }
                    } catch (ex: IOException) {
                        val snackbar = Snackbar.make(notecontainer, getString(R.string.radiofailed), Snackbar.LENGTH_LONG)
                        snackbar.show()
                    }
                } else {
                    try {
                        // Not playing: the MediaPlayer gets its data source now so btnRadio can
                        // call prepareAsync directly.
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
        val visitsValPref = rhPrefs.getString("VisitsCount", "")!!
        val RadioAMValPref = rhPrefs.getString("RadioAM", "")!!
        val RadioFMValPref = rhPrefs.getString("RadioFM", "")!!

        // Stream addresses saved from an earlier statistics reply replace the built-in defaults
        // before any player is prepared.
        if (RadioAMValPref.isNotEmpty())
            stream = RadioAMValPref
        if (RadioFMValPref.isNotEmpty())
            streamfm = RadioFMValPref
        val directory = baseContext.cacheDir
        // The season picture cached from an earlier run is shown straight away. A missing file or
        // a file BitmapFactory cannot decode (null) hides the card.
        val file = File(directory, "seasonpic")
        var bitmapseasonpic: Bitmap? = null
        try {
            val fis = FileInputStream(file)
            bitmapseasonpic = fis.use { BitmapFactory.decodeStream(it) }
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

        // toInt throws NumberFormatException if the cached value is not a whole number.
        if (visitsValPref.isNotEmpty()) {
            middlecontfv.visibility = View.VISIBLE
            visitsval.text = String.format("%d", visitsValPref.toInt())
        }

        if(DetectConnection.checkInternetConnection(mcontext)) {
            // An empty cached count means no visit was counted since the last exit or offline
            // start, so one is counted now.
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
            // RadioProgress, mediaPlayer and exoPlayer are assigned only on this online path. The
            // radio listeners return early when offline.
            RadioProgress = findViewById<View>(R.id.RadioProgress) as ProgressBar
            mediaPlayer = CustomMediaPlayer()
            exoPlayer = ExoPlayer.Builder(this).build()
            mediaPlayer.setAudioAttributes(
                AudioAttributes
                    .Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            try {
                // If the switch is already on, the MediaPlayer gets its data source here so the
                // first prepareAsync from btnRadio has one.
                if (swRadio.isChecked) {
                    mediaPlayer.reset()
                    mediaPlayer.setDataSource(streamfm)
                }
                // Runs after each prepareAsync completes. It starts playback and flips the UI to
                // the pause icon.
                mediaPlayer.setOnPreparedListener {
                    // A partial wake lock keeps the CPU running while the screen is off during
                    // playback. It needs the WAKE_LOCK permission.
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
        btnRadio.setOnClickListener {
            // Offline, a press only shows the no-connection snackbar and changes nothing.
            if (!DetectConnection.checkInternetConnection(this)) {
                Snackbar.make(notecontainer, getString(R.string.nointernetconnection), Snackbar.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Not playing: the switch decides the player. The MediaPlayer is prepared from its
            // stored data source, while ExoPlayer is rebuilt on stream. Both cases then show
            // buffering until a player reports playing.
            if (!started) {
                if (isfirsttime) {
                    try {
                        if (swRadio.isChecked) {
                            mediaPlayer.prepareAsync()
                        } else {
                            // The player from the start or from the last stop is released first.
                            if (exoPlayer != null) exoPlayer!!.release()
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
                            // The player from the start or from the last stop is released first.
                            if (exoPlayer != null) exoPlayer!!.release()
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
                // Playing: the MediaPlayer is paused, reset and given streamfm again so the next
                // press can prepare it. ExoPlayer is only paused and gets rebuilt on the next
                // press.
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
                // The UI returns to the play icon even when the stop threw and the snackbar was
                // shown.
                started = false
                RadioProgress.visibility = View.GONE
                btnRadio.visibility = View.VISIBLE
                btnRadio.setImageResource(R.drawable.play)
            }
        }
        // Offline start: the statistics cards and radio are hidden. The cached count, season
        // titles and season picture are cleared, so the next online start counts a visit and
        // fetches fresh values.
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

        // Installs the inset handling once the layout and its views exist.
        applyDisplayCutouts()
    }

    // Deletes the files in "Dirdata" that no pages, details, ads or maps table refers to
    // and returns how many were deleted.
    fun deleteoldBitmapFromSDCardImage(context: Context, dbo: CSPageDBOpenHelper): Int {
        // Each file in filesDir/Dirdata is kept if any of the nine page tables refers to it. It is
        // also kept if the details, ads or maps tables refer to it under any of the indices 1 to
        // 9. All four groups are queried for each file, and within a group the lookups stop at the
        // first hit.
        var dcounter = 0
        val filesDir: File = File(context.filesDir, "Dirdata")
        // list() returns null when the directory does not exist, and then the method returns 0.
        val files: Array<String>? = filesDir.list()
        if (files != null) {
            for (file in files) {
                var found = dbo.checkInPagesTable(file)
                if (!found) {
                    found = dbo.checkInMPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInGHPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInTPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInMDPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInSLPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInTAPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInBRPagesTable(file)
                }
                if (!found) {
                    found = dbo.checkInSHPagesTable(file)
                }
                var found2 = dbo.checkInDetailsTable(file, 1)
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 2)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 3)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 4)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 5)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 6)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 7)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 8)
                }
                if (!found2) {
                    found2 = dbo.checkInDetailsTable(file, 9)
                }
                var found3 = dbo.checkInADSTable(file, 1)
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 2)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 3)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 4)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 5)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 6)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 7)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 8)
                }
                if (!found3) {
                    found3 = dbo.checkInADSTable(file, 9)
                }
                var found4 = dbo.checkInMapsTable(file, 1)
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 2)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 3)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 4)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 5)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 6)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 7)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 8)
                }
                if (!found4) {
                    found4 = dbo.checkInMapsTable(file, 9)
                }
                val myFile: File = File(filesDir, file)
                // Only a file found in none of the four groups is deleted. For example, a file
                // referenced only by the ads table under index 3 stays.
                if (!found && !found3 && !found4 && !found2) {
                    myFile.delete()
                    dcounter++
                }
            }
        }
        return dcounter
    }

    override fun onPause() {
        try {
            // Hands a playing stream to the background service before the activity pauses. The
            // player here is stopped, the button goes back to play, and the same address goes to
            // playAudio with isexo telling the service which kind of player to use. Nothing is
            // handed over when nothing is playing.
            if (swRadio!!.isChecked()) {
                if (mediaPlayer!!.isPlaying()) {
                    mediaPlayer!!.pause()
                    mediaPlayer!!.reset()
                    RadioProgress!!.setVisibility(View.GONE)
                    btnRadio!!.setVisibility(View.VISIBLE)
                    btnRadio!!.setImageResource(R.drawable.play)
                    // The MediaPlayer is given streamfm again so it can be prepared when the
                    // activity plays it again.
                    mediaPlayer!!.setDataSource(streamfm)
                    playAudio(streamfm, false)
                }
            } else {
                Log.println(Log.INFO, "Karim Check Player", "onPause line 3444")
                if (exoPlayer!!.isPlaying()) {
                    exoPlayer!!.pause()
                    // The ExoPlayer is released here, and onResume builds a new one when started
                    // is still true.
                    exoPlayer!!.release()
                    Log.println(Log.INFO, "Karim Check Player", "onPause line 3457")
                    RadioProgress!!.setVisibility(View.GONE)
                    btnRadio!!.setVisibility(View.VISIBLE)
                    btnRadio!!.setImageResource(R.drawable.play)
                    Log.println(Log.INFO, "Karim Check Player", "onPause line 3457")
                    playAudio(stream, true)
                }
            }
        } catch (e: Exception) {
            // Any exception here, including a player that was never created, ends in the
            // radiofailedsec snackbar, and super.onPause still runs.
            Log.println(Log.INFO, "Karim Check Player", "onPause line 3457")
            val snackbar =
                Snackbar.make(this.findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
        super.onPause()
    }

    // Runs before onCreate, so resources already use the "firstlang" locale when lango is read
    // from the same preference.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(updateBaseContextLocale(base))
    }

    private fun updateBaseContextLocale(context: Context): Context {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val language = sharedPreferences.getString("firstlang", "ar") // Get the chosen language from shared preferences

        // A null preference value falls through to the default "ar" already in getString.
        val locale = Locale(language) // Create locale based on the language
        // Changes the process-wide default locale. capitalizefirst uses it for case mapping.
        Locale.setDefault(locale)

        // From Android 7.0, a configuration context is returned. Older versions update the
        // existing resources in place and return the same context.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else {
            updateResourcesLocaleLegacy(context, locale)
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration: Configuration = context.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLocaleLegacy(context: Context, locale: Locale): Context {
        val resources: Resources = context.resources
        val configuration: Configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    // Counts one visit on the server. The loader is created in the pre-execute step and handed to
    // the coroutine task in the background step. The result reaches the post-execute step.
    private fun IncreaseVisitsTaskK() {
        var IVResult: Any? = null

        // IVResult is set in onPreExecute; doInBackground starts it through
        // IncreaseVisitsTaskKCoroutine and waits for the reply.
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                IVResult = IncreaseVisitsLoader()
            },
            doInBackground = {
                val task = IncreaseVisitsTaskKCoroutine()
                task.ivtl = IVResult as IncreaseVisitsLoader
                task(it)
            },
            onPostExecute = {
                try {
                    // Only a result whose text is "false" counts as failure and shows
                    // increasevfailed. Any other result, including null, shows nothing.
                    if (it.toString() == "false") {
                        throw Exception("failed")
                    }
                } catch (e: Exception) {
                    val snackbar = Snackbar.make(
                        findViewById(R.id.notecontainer),
                        (getString(R.string.increasevfailed)),
                        Snackbar.LENGTH_LONG
                    )
                    val view = snackbar.getView()
                    val tv: TextView = view.findViewById(R.id.snackbar_text)
                    if (lango == "en") {
                        tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY;
                        tv.gravity = Gravity.LEFT;
                    } else {
                        tv.textAlignment = View.TEXT_ALIGNMENT_GRAVITY;
                        tv.gravity = Gravity.RIGHT;
                    }
                    snackbar.show()
                }
            },
            { _: Int -> }
        )
    }

    private fun capitalizefirst(word: String): String {
        // An empty word throws StringIndexOutOfBoundsException at substring(0, 1). Case is mapped
        // with the default locale that updateBaseContextLocale installs, so "selsatix" becomes
        // "Selsatix", while under a Turkish default a leading "i" becomes a dotted capital I.
        return word.substring(0, 1).uppercase(Locale.getDefault()) + word.substring(1)
    }


    // Loads the site statistics, fills the visit count, the latest news, cars, bikes and newborn
    // views, wires their click handlers and saves the radio streams.
    fun CallSiteStaticsTaskK() {
        // Assigned in the first block and read in the second, so this relies on executeAsyncTask
        // running the pre-execute block before the background block.
        lateinit var loader: CSSiteStaticsLoader

        lifecycleScope.executeAsyncTask({
            loader = CSSiteStaticsLoader()
            siteStaticsStatus = "START"
        }, {
            // The value returned here is both stored in siteStaticsStatus and passed on as the
            // result to the next block.
            // CallSiteStaticsTaskKCoroutine starts the loader and waits for the reply it leaves in
            // sstrslt.
            val task = CallSiteStaticsTaskKCoroutine()
            task.sstl = loader
            siteStaticsStatus = task(it)
            siteStaticsStatus
        }, { result ->
                if(result is SoapObject) {
                    // Only a SoapObject reply fills the cards. Any other reply, such as an error
                    // value, hides every statistics card.
                    try {
                        // Copies the SOAP fields into CSSiteStatics. A failure here or in the
                        // later steps is caught below and hides every card.
                        var deserialization = Deserialization()
                        val cssiteStatics = CSSiteStatics()
                        deserialization.SoapDeserialize(cssiteStatics,result)
                        // VisitsCount must parse as an Int, otherwise NumberFormatException
                        // reaches the catch and the cards are hidden.
                        visitsval.text = String.format("%d",Integer.parseInt(cssiteStatics.VisitsCount))
                        lnlastnews.visibility = View.VISIBLE
                        lnlastnewstwo.visibility = View.VISIBLE
                        lnlastcarsnews.visibility = View.VISIBLE
                        lnlastbikesnews.visibility = View.VISIBLE
                        lnborn.visibility = View.VISIBLE
                        // English uses the English titles and links with the "pages/en/" path
                        // prefix. Other languages use the Arabic fields and "pages/ar/". The
                        // slider numbers 1 to 4 passed to OpenLastNewsDetails are news 1, news 2,
                        // cars and bikes.
                        if(lango == "en") {
                            lastnewsval.text = cssiteStatics.LastNews
                            val link = cssiteStatics.LastNewsLink
                            // Links on the news site open inside the app. A link outside that site
                            // opens in an external viewer through ACTION_VIEW.
                            lnlastnews.setOnClickListener {
                                if(link.contains("newsportal.example")) {
                                    if(!link.contains("newsportal.example/pages/")) {
                                        if(link.contains("newsportal.example/")) {
                                            // Without "/pages/", the host prefix, ".aspx" and
                                            // "pages/en/" are removed, and the rest is split on
                                            // "/", with trailing empty parts dropped. For example,
                                            // "abc/shops/tyres/page1.aspx" after the host gives
                                            // [abc, shops, tyres, page1]: region "Abc", category
                                            // "shops", child "tyres", page "page1".
                                            var scode = link.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            // Four parts: region, category, child category, page.
                                            // Three parts: region, category, page. Any other count
                                            // does nothing on click.
                                            if(parsedString.size == 4) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,1)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,1)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link)
                                            startActivity(intent)
                                        }
                                    } else {
                                        // With "/pages/", only the prefix up to "pages/en/" and
                                        // ".aspx" are removed, and region 1 is used. Three parts
                                        // are category, child category and page. Two parts are
                                        // category and page. A single part opens
                                        // ContactusFragment.
                                        var scode = link.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,1)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,1)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link)
                                    startActivity(intent)
                                }
                            }
                            // The second news card parses its link the same way, with slider
                            // number 2.
                            lastnewsvaltwo.text = cssiteStatics.LastNews2
                            val link2 = cssiteStatics.LastNewsLink2
                            lnlastnewstwo.setOnClickListener {
                                if(link2.contains("newsportal.example")) {
                                    if(!link2.contains("newsportal.example/pages/")) {
                                        if(link2.contains("newsportal.example/")) {
                                            var scode = link2.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,2)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,2)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link2)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = link2.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,2)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,2)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link2)
                                    startActivity(intent)
                                }
                            }
                            // The newborn line is text only, with no click handler.
                            bornval.text = cssiteStatics.EnglishNewBorn
                            lastcarsnewsval.text = cssiteStatics.LastCarNews
                            // The cars card uses slider number 3, with the same link rules.
                            val linkcars = cssiteStatics.LastCarNewsLink
                            lnlastcarsnews.setOnClickListener {
                                if(linkcars.contains("newsportal.example")) {
                                    if(!linkcars.contains("newsportal.example/pages/")) {
                                        if(linkcars.contains("newsportal.example/")) {
                                            var scode = linkcars.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,3)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,3)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkcars)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = linkcars.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,3)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,3)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkcars)
                                    startActivity(intent)
                                }
                            }
                            lastbikesnewsval.text = cssiteStatics.LastBikeNews
                            // The bikes card uses slider number 4, with the same link rules.
                            val linkbikes = cssiteStatics.LastBikeNewsLink
                            lnlastbikesnews.setOnClickListener {
                                if(linkbikes.contains("newsportal.example")) {
                                    if(!linkbikes.contains("newsportal.example/pages/")) {
                                        if(linkbikes.contains("newsportal.example/")) {
                                            var scode = linkbikes.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/en/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en", parsedString[3], parsedString[1],parsedString[2],regionstr,4)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("en",parsedString[2], parsedString[1], regionstr,4)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkbikes)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = linkbikes.replace("https://www.newsportal.example/pages/en/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("en", parsedString[2], parsedString[0], parsedString[1],1,4)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("en",parsedString[1], parsedString[0], 1,4)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("en")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkbikes)
                                    startActivity(intent)
                                }
                            }
                        } else {
                            // Arabic fields; the parsing matches the English branch but strips
                            // "pages/ar/".
                            lastnewsval.text = cssiteStatics.LastNewsAr
                            val link = cssiteStatics.LastNewsArLink
                            lnlastnews.setOnClickListener {
                                if(link.contains("newsportal.example")) {
                                    if(!link.contains("newsportal.example/pages/")) {
                                        if(link.contains("newsportal.example/")) {
                                            // Example: "abc/shops/page1.aspx" after the host gives
                                            // three parts: region "Abc", category "shops", page
                                            // "page1".
                                            var scode = link.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,1)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,1)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link)
                                            startActivity(intent)
                                        }
                                    } else {
                                        if(link.contains("newsportal.example")) {
                                            var scode = link.replace("https://www.newsportal.example/pages/ar/","")
                                                .replace(".aspx","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 3) {
                                                OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,1)
                                            } else if(parsedString.size == 2) {
                                                OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,1)
                                            } else if(parsedString.size == 1) {
                                                OpenLastNewsDetails("ar")
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link)
                                            startActivity(intent)
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link)
                                    startActivity(intent)
                                }
                            }
                            lastnewsvaltwo.text = cssiteStatics.LastNewsAr2
                            val link2 = cssiteStatics.LastNewsArLink2
                            lnlastnewstwo.setOnClickListener {
                                if(link2.contains("newsportal.example")) {
                                    if(!link2.contains("newsportal.example/pages/")) {
                                        if(link2.contains("newsportal.example/")) {
                                            var scode = link2.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,2)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,2)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(link2)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = link2.replace("https://www.newsportal.example/pages/ar/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,2)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,2)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("ar")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(link2)
                                    startActivity(intent)
                                }
                            }
                            lastcarsnewsval.text = cssiteStatics.LastCarNewsAr
                            val linkcars = cssiteStatics.LastCarNewsArLink
                            lnlastcarsnews.setOnClickListener {
                                if(linkcars.contains("newsportal.example")) {
                                    if(!linkcars.contains("newsportal.example/pages/")) {
                                        if(linkcars.contains("newsportal.example/")) {
                                            var scode = linkcars.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,3)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,3)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkcars)
                                            startActivity(intent)
                                        }
                                    } else {
                                        if(linkcars.contains("newsportal.example")) {
                                            var scode = linkcars.replace("https://www.newsportal.example/pages/ar/","")
                                                .replace(".aspx","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 3) {
                                                OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,3)
                                            } else if(parsedString.size == 2) {
                                                OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,3)
                                            } else if(parsedString.size == 1) {
                                                OpenLastNewsDetails("ar")
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkcars)
                                            startActivity(intent)
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkcars)
                                    startActivity(intent)
                                }
                            }
                            lastbikesnewsval.text = cssiteStatics.LastBikeNewsAr
                            val linkbikes = cssiteStatics.LastBikeNewsArLink
                            lnlastbikesnews.setOnClickListener {
                                if(linkbikes.contains("newsportal.example")) {
                                    if(!linkbikes.contains("newsportal.example/pages/")) {
                                        if(linkbikes.contains("newsportal.example/")) {
                                            var scode = linkbikes.replace("https://www.newsportal.example/","")
                                                .replace(".aspx","").replace("pages/ar/","")
                                            val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                                .toTypedArray()
                                            if(parsedString.size == 4) {
                                                val regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar", parsedString[3], parsedString[1],parsedString[2],regionstr,4)
                                            } else if(parsedString.size == 3) {
                                                var regionstr = CSPage.RegionEnum.valueOf(capitalizefirst(parsedString[0])).value
                                                OpenLastNewsDetails("ar",parsedString[2], parsedString[1], regionstr,4)
                                            }
                                        } else {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse(linkbikes)
                                            startActivity(intent)
                                        }
                                    } else {
                                        var scode = linkbikes.replace("https://www.newsportal.example/pages/ar/","")
                                            .replace(".aspx","")
                                        val parsedString = scode.split("/".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        if(parsedString.size == 3) {
                                            OpenLastNewsDetails("ar", parsedString[2], parsedString[0], parsedString[1],1,4)
                                        } else if(parsedString.size == 2) {
                                            OpenLastNewsDetails("ar",parsedString[1], parsedString[0], 1,4)
                                        } else if(parsedString.size == 1) {
                                            OpenLastNewsDetails("ar")
                                        }
                                    }
                                } else {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse(linkbikes)
                                    startActivity(intent)
                                }
                            }
                            bornval.text = cssiteStatics.ArabicNewBorn
                        }
                        // Saving the count means the next online start skips IncreaseVisitsTaskK
                        // until the count is cleared again.
                        rhEditor.putString("VisitsCount",cssiteStatics.VisitsCount.toString()).commit()
                        val radiofm = cssiteStatics.RadioAM
                        // An empty RadioAM leaves stream and the saved value unchanged. A new
                        // address applies from the next prepare; a playing stream is not
                        // restarted.
                        if(radiofm.length != 0) {
                            stream = radiofm
                            rhEditor.putString("RadioAM",radiofm).commit()
                        }
                        val radiofm2 = cssiteStatics.RadioFM
                        // Same rule for RadioFM and streamfm.
                        if(radiofm2.length != 0) {
                            streamfm = radiofm2
                            rhEditor.putString("RadioFM",radiofm2).commit()
                        }
                        try {
                            // The season card loads only when the server sets ShowSeason;
                            // otherwise it is hidden.
                            if (cssiteStatics.ShowSeason) {
                                SeasonPicTaskK(cssiteStatics,URL("https://www.newsportal.example/style%20library/portal/mobileimages/seasonpic.png"))
                            } else {
                                middlecontfs.visibility = View.GONE
                            }
                        } catch (e : MalformedURLException) {
                            middlecontfs.visibility = View.GONE
                        }
                        // Shown together once all fields are set, so a failure earlier in the
                        // block leaves them hidden by the catch.
                        middlecontfv.visibility = View.VISIBLE
                        lnlastnews.visibility = View.VISIBLE
                        lnlastnewstwo.visibility = View.VISIBLE
                        lnlastcarsnews.visibility = View.VISIBLE
                        lnlastbikesnews.visibility = View.VISIBLE
                        lnborn.visibility = View.VISIBLE
                    } catch (e : Exception) {
                        middlecontfv.visibility = View.GONE
                        middlecontfs.visibility = View.GONE
                        lnlastnews.visibility = View.GONE
                        lnlastnewstwo.visibility = View.GONE
                        lnlastcarsnews.visibility = View.GONE
                        lnlastbikesnews.visibility = View.GONE
                        lnborn.visibility = View.GONE
                    }
                } else {
                    middlecontfv.visibility = View.GONE
                    middlecontfs.visibility = View.GONE
                    lnlastnews.visibility = View.GONE
                    lnlastnewstwo.visibility = View.GONE
                    lnlastcarsnews.visibility = View.GONE
                    lnlastbikesnews.visibility = View.GONE
                    lnborn.visibility = View.GONE
                }
        }, { _: Int -> })
    }

    // Writes the bitmap as JPEG at quality 100 into filesDir/Dirdata, the directory that
    // deleteoldBitmapFromSDCardImage cleans. A random UUID name means repeated saves never
    // overwrite each other. If writing fails, the exception is only printed and the same File is
    // still returned, so it may be missing or incomplete.
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {

        // The Dirdata folder is created on demand. mkdir creates only that last level, under
        // filesDir.
        val root = File(context.filesDir, "Dirdata")
        if (!root.exists()) root.mkdir()

        val fname = UUID.randomUUID().toString() + ".jpg"
        val myDir = File(root, fname)

        try {
            val out = FileOutputStream(myDir)
            // Quality 100 keeps the most detail JPEG allows. Any alpha channel in the bitmap is
            // lost, since JPEG has none.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)

            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return myDir
    }



    fun addBitmapToMemoryCache(key: String?, bitmap: Bitmap) {
        // An existing entry for the key is kept rather than replaced. With capacity 1, putting a
        // new key evicts the previous bitmap.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache!!.put(key, bitmap)
        }
    }

    fun getBitmapFromMemCache(key: String?): Bitmap? {
        return mMemoryCache!!.get(key)
    }


    // Loads the season picture and shows it with its titles. The cache key is the URL's last path
    // segment, "seasonpic.png" for the URL used above. A cached bitmap is reused only while it is
    // not recycled; otherwise the image is downloaded and decoded in the background.
    fun SeasonPicTaskK(sitestatica: CSSiteStatics, urla: URL) {
        lifecycleScope.executeAsyncTask(
            onPreExecute = {

            },
            doInBackground = {
                try {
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
                    else urla.openConnection().getInputStream().use { BitmapFactory.decodeStream(it, null, null) }
                } catch (e: IOException) {
                    // An IOException during download yields null, which hides the season card.
                    // Other exceptions are not caught here.
                    e.printStackTrace()
                    null
                }
            },
            onPostExecute = { result ->
                if (result != null) {
                    // A picture was found, so the statistics cards and the season card are shown
                    // together.
                    middlecontfv.visibility = View.VISIBLE
                    middlecontfs.visibility = View.VISIBLE
                    lnlastnews.visibility = View.VISIBLE
                    lnlastnewstwo.visibility = View.VISIBLE
                    lnlastcarsnews.visibility = View.VISIBLE
                    lnlastbikesnews.visibility = View.VISIBLE

                    // The titles are saved with commit, which writes synchronously on the calling
                    // thread.
                    rhEditor.putString(
                        "SeasonTitle",
                        sitestatica.SeasonTitle
                    ).commit()
                    rhEditor.putString(
                        "SeasonArTitle",
                        sitestatica.SeasonArTitle
                    ).commit()

                    imgSeason.setImageBitmap(result)

                    // A tap shows the title in the current language: SeasonTitle for "en",
                    // SeasonArTitle otherwise.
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
                    middlecontfs.visibility = View.GONE
                }
            }, onProgressUpdate = { _: Int ->
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both SMS receivers were registered together, so both are unregistered when the sent
        // receiver exists.
        if (smsSentReceiver != null) {
            unregisterReceiver(smsSentReceiver)
            unregisterReceiver(smsDeliveredReceiver)
        }
        try {

            // The service is unbound before it is stopped, and the flag is cleared so nothing else
            // tries to unbind again.
            if (serviceBound) {
                unbindService(serviceConnection)
                serviceBound = false
                mediaserviceplayer!!.stopSelf()

            }

            if (mediaPlayer != null) {
                mediaPlayer.release()
            }
        } catch(e: Exception) {
            val snackbar : Snackbar = Snackbar
                .make(findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }

    }

    // Opens ContactusFragment on page 0 in the given language; both language branches take the
    // same steps.
    fun OpenLastNewsDetails(lang: String) {
        if (lang == "en") {
            mViewPager.setCurrentItem(0);
            val fragmentnew = ContactusFragment.newInstance(lang)
            val adapter: MyPagerAdapter = mViewPager.getAdapter() as MyPagerAdapter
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

    fun OpenLastNewsDetails(lang: String, apagename: String, acategoryname: String, newssliderno: Int) {
        if (lang == "en") {
            mViewPager.setCurrentItem(0);
            // Online, the flag overload of the details fragment is used. Offline, the
            // four-argument overload without the flag is used.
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
            // Slider 1 to 4 sets the news offset to 14 to 17, and other numbers leave it
            // unchanged. createFragment adds 15, so slider 2 gives item id 30 on page 0.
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

    // Same as the overload above, with a child category passed to the details fragment.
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

    // Region overload: always uses the true-flag details variant and does not check the
    // connection.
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

    // Child category plus region. Offline, fragmentnew is null and the !! throws. The catch then
    // shows the no-connection snackbar, after the page and news offset were already changed.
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
    // Four fixed pages. Each page's fragment is cached in the shared mFragmentAtPos, and a numeric
    // code for the fragment kind is written to fpiarray at the same index. This is a nested class,
    // not an inner one, so it holds no activity reference and takes its context through the
    // constructor.
    class MyPagerAdapter(fa: FragmentActivity, context: Context, mtabLayout: TabLayout?) :
        SmartFragmentStatePagerAdapter(fa) {
        /**
         * Must be the RHomeActivityK itself, because the tab views cast it to read cPrefs. Another
         * Context type throws ClassCastException there.
         */
        private var context: Context
        private val mtabLayout: TabLayout?
        var imageResId = intArrayOf(
            R.drawable.ic_pages,
            R.drawable.ic_prayers,
            R.drawable.ic_exchange,
            R.drawable.ic_myrequests
        )
        /**
         * Selected-tab icons, in the same page order as imageResId.
         */
        var imageSResId = intArrayOf(
            R.drawable.ics_pages,
            R.drawable.ics_prayers,
            R.drawable.ics_exchange,
            R.drawable.ics_myrequests
        )

        /**
         * Black theme icons for unselected tabs.
         */
        var imageResIdBL = intArrayOf(
            R.drawable.ic_pagesbl,
            R.drawable.ic_prayersbl,
            R.drawable.ic_exchangebl,
            R.drawable.ic_myrequestsbl
        )
        var imageSResIdBL = intArrayOf(
            R.drawable.ics_pagesbl,
            R.drawable.ics_prayersbl,
            R.drawable.ics_exchangebl,
            R.drawable.ics_myrequestsbl
        )

        /**
         * Blue theme icons for unselected tabs.
         */
        var imageResIdB = intArrayOf(
            R.drawable.ic_pagesb,
            R.drawable.ic_prayersb,
            R.drawable.ic_exchangeb,
            R.drawable.ic_myrequestsb
        )
        var imageSResIdB = intArrayOf(
            R.drawable.ics_pagesb,
            R.drawable.ics_prayersb,
            R.drawable.ics_exchangeb,
            R.drawable.ics_myrequestsb
        )

        /**
         * Red theme icons for unselected tabs.
         */
        var imageResIdR = intArrayOf(
            R.drawable.ic_pagesr,
            R.drawable.ic_prayersr,
            R.drawable.ic_exchanger,
            R.drawable.ic_myrequestsr
        )
        var imageSResIdR = intArrayOf(
            R.drawable.ics_pagesr,
            R.drawable.ics_prayersr,
            R.drawable.ics_exchanger,
            R.drawable.ics_myrequestsr
        )

        private var fmforadb: FragmentManager? = null

        companion object {
            private const val langad = ""

            /**
             * Placeholders until setTabTitles runs. The index is the page position, and the
             * private setter leaves setTabTitles as the only writer.
             */
            var tabTitles = arrayOf("Tab1", "Tab2", "Tab3", "Tab4")
                private set

            fun setTabTitles(tab1: String, tab2: String, tab3: String, tab4: String) {
                tabTitles = arrayOf(tab1, tab2, tab3, tab4)
            }

            /**
             * "lang" preferences holding the names createFragment uses to rebuild page 0 after a
             * language change.
             */
            fun getSharedPreferences(ctxt: Context): SharedPreferences {
                return ctxt.getSharedPreferences("lang", Context.MODE_PRIVATE)
            }

            /**
             * Lives in the companion so the activity's callbacks reach it as
             * MyPagerAdapter.mFragmentAtPos. Each adapter construction replaces it with an empty
             * array.
             */
            lateinit var mFragmentAtPos: SparseArrayCompat<Fragment>

            /**
             * One item id per page. getItemId returns it and containsItem searches it.
             */
            lateinit var fpiarray : LongArray

            /**
             * News slider offset set to 14 to 17 by OpenLastNewsDetails and reset to 0 for
             * list-opened pages. Page 0 details get newspfarray + 15 as their item id.
             */
            var newspfarray: Int = 0

            private const val NUM_ITEMS = 4
        }

        /**
         * Creating a second adapter drops the fragments and ids of the first, because both
         * companion arrays are replaced.
         */
        init {
            this.context = context
            this.mtabLayout = mtabLayout

            mFragmentAtPos = SparseArrayCompat<Fragment>()
            fpiarray = LongArray(NUM_ITEMS)
            this.context = context

        }

        // Tab view with the icon and text color of the current theme
        fun getTabView(position: Int): View {
            // Inflated without a parent; the caller assigns it as the tab's custom view.
            val v = LayoutInflater.from(context).inflate(net.selsatix.selsatix.net.R.layout.custom_tab, null)
            val tv = v.findViewById(net.selsatix.selsatix.net.R.id.tab) as TextView
            tv.text = tabTitles[position]
            // The stored theme selects the icon set and text color: white for black, bluewhite for
            // blue, pinkwhite for red, sand for the default theme.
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
            // Selected style: black, blue, red or brown text with the matching ics_ icon set.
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
         * Returns the id stored for the page's current fragment kind rather than the position, so
         * the id changes when the kind changes.
         */
        override fun getItemId(position: Int): Long {
            return fpiarray[position]
        }

        /**
         * Linear scan of the four stored ids. An id that no page holds any more reports false, and
         * its fragment can be dropped.
         */
        override fun containsItem(itemId: Long): Boolean {
            val len = fpiarray.size
            for (i in 0 until len) {
                if (fpiarray[i] == itemId) return true
            }
            return false
        }

        // Returns the fragment to display for that page
        override fun createFragment(position: Int): Fragment {
            // The app language and the names saved in the "lang" preferences are read on every
            // call, including calls that only refresh an id.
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
            when (position) {
                0 -> {
                    // Page 0: an empty slot gets the categories list. For any other kind, the
                    // fragment is rebuilt only when the saved currentfragmentlang differs from
                    // firstlang. Each kind then gets its fixed item id.
                    val curFragInst: Fragment? = mFragmentAtPos.valueAt(0)
                    if (curFragInst == null) {
                        mFragmentAtPos.setValueAt(0, CategoriesFragment.newInstance(firstlang)!!)
                        fpiarray[0] = 0
                    } else if (curFragInst is CategoriesFragment) {
                        // The categories list keeps id 0 in every case.
                        fpiarray[0] = 0
                    } else {
                        // Rebuild the current page when the language has changed
                        when (curFragInst.javaClass.simpleName) {
                            "EquipmentCategoriesFragment" -> {
                                // Rebuilds in firstlang only on a language change; the id stays 24
                                // either way.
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
                                // A plain Fragment instance is always replaced by the categories
                                // list. A class name missing from this list keeps the fragment and
                                // leaves fpiarray[0] unchanged.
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
                                // A child category list is rebuilt from the saved category and
                                // child names, keeping id 14.
                                if (currentfragmentlang != firstlang) {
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
                            "RequestFragmentK" -> {
                                // A page-0 request is rebuilt from the saved page and category
                                // names, keeping id 10.
                                if (currentfragmentlang != firstlang) {
                                    mFragmentAtPos.setValueAt(
                                        0,
                                        RequestFragmentK.newInstance(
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
                                // The map is rebuilt from the saved names with region 1, keeping
                                // id 12.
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
                                // Details rebuilt after a language change fall back to the
                                // categories list when no category name is saved. Otherwise they
                                // use the saved page, modified date and names.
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
                                // Examples: newspfarray 0 gives id 15; slider 1 set it to 14,
                                // giving 29.
                                fpiarray[0] = (newspfarray + 15).toLong()
                            }
                        }
                    }
                    return mFragmentAtPos.valueAt(0)
                }
                1 -> {
                    // Page 1: prayers is created when the slot is empty. Any fragment that is not
                    // QiblaFragment gets id 1, and Qibla gets 31.
                    val pryOsNF: Fragment? = mFragmentAtPos.valueAt(1)
                    if (pryOsNF == null) {
                        mFragmentAtPos.setValueAt(1, PrayersFragment.newInstance(firstlang))
                        fpiarray[1] = 1
                    } else if (pryOsNF !is QiblaFragment) {
                        fpiarray[1] = 1
                    } else fpiarray[1] = 31
                    return mFragmentAtPos.valueAt(1)
                }
                2 -> {
                    // Page 2 is created once, and its id is always 2.
                    if (mFragmentAtPos.valueAt(2) == null) {
                        mFragmentAtPos.setValueAt(2, ExchangeFragmentK.Companion.newInstance(firstlang))
                    }
                    fpiarray[2] = 2
                    return mFragmentAtPos.valueAt(2)
                }
                3 -> {
                    // Page 3 starts as the request list when its slot is empty.
                    if (mFragmentAtPos.valueAt(3) == null) {
                        mFragmentAtPos.setValueAt(3, MyRequestsFragment.newInstance())
                    }
                    // A request opened from the list is a page kind of its own (32), so that the
                    // pager swaps it in, and swaps the list back later.
                    fpiarray[3] = if (mFragmentAtPos.valueAt(3) is RequestFragmentK) 32 else 3
                    return mFragmentAtPos.valueAt(3)
                }
                else -> throw Exception("NO Fragment Returned")
            }
        }

        /**
         * Always four pages, matching the four tab titles and icon entries.
         */
        override fun getItemCount(): Int {
            return NUM_ITEMS
        }
    }

}
