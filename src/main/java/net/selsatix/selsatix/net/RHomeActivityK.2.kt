package net.selsatix.selsatix.net

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.app.ActivityManager
import android.net.Uri
import android.os.Build
import android.telephony.SmsManager
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.viewpager2.widget.ViewPager2

/**
 * This activity is the single listener that the fragments and adapters report navigation, errors
 * and SMS requests to.
 */
@Suppress("SameParameterValue")
class RHomeActivityK : AppCompatActivity(), QiblaFragment.OnQiblaFragmentListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentCleanListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentCleanListener, SMapFragment.OnSMapFragmentErrListener, ADVPagerAdapter.OnADVPagerAdapterErrListener, ADVPagerAdapter.OnADVPagerAdapterListener, PrayersFragment.OnPrayersFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterErrListener, DetailsRFragmentK.OnDetailsRFragmentKErrListener, DetailsRFragmentK.OnDetailsRFragmentKZoomListener, CategoryPagesRFragmentK.OnCategoryPagesFragmentErrListener, CHCategoryPagesRFragmentK.OnCHCategoryPagesRFragmentErListener, TransportCategoriesFragment.OnTransportCategoriesFragmentListener, SightseeingFragment.OnSightseeingFragmentListener, RepairCarsCategoriesFragment.OnRepairCarsCategoriesFragmentListener, MoneyCategoriesFragment.OnMoneyCategoriesFragmentListener, MedicalCategoriesFragment.OnMedicalCategoriesFragmentListener, FreshMeatCategoriesFragment.OnFreshMeatCategoriesFragmentListener, EntertainmentCategoriesFragment.OnEntertainmentCategoriesFragmentListener, CommunicationsFragment.OnCommunicationsFragmentListener, BuildingMaterialsCategoriesFragment.OnBuildingMaterialsCategoriesFragmentListener, EquipmentCategoriesFragment.OnEquipmentCategoriesFragmentListener, ExchangeFragmentK.OnExchangeFragmentListener, ClothesCategoriesFragment.OnClothesCategoriesFragmentListener, ComputerCategoriesFragment.OnComputerCategoriesFragmentListener, OtherCategoriesFragment.OnOtherCategoriesFragmentListener, CategoriesFragment.OnCategoriesFragmentListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener2, CSPageRecyclerViewDataAdapter.OnCSPageRecyclerViewDataAdapterListener3, DetailsRFragmentK.OnFragmentSMapListener, DetailsRFragmentK.OnFragmentDeliveryListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestItemsRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, RequestFragment.OnItemsRFragmentErListener, RequestFragment.OnSMSVLDListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterListener, CSRequestRecyclerViewDataAdapter.OnCSRequestRecyclerViewDataAdapterErrListener, CSWAGRecyclerViewDataAdapter.OnCSWAGRecyclerViewDataAdapterListener {

    lateinit var mViewPager: ViewPager2

    lateinit var fm: FragmentManager
    lateinit var mainscroller: LockableNestedScrollView
    lateinit var notecontainer: LinearLayout
    lateinit var btnMClean: ImageView
    lateinit var imgSeason: ImageView
    lateinit var lnborn: CardView
    lateinit var bornval: TextView
    lateinit var middlecontfs: CardView
    lateinit var middlecontfv: CardView
    lateinit var visitsval: TextView
    lateinit var lnlastnewstwo: CardView
    lateinit var lastnewsvaltwo: TextView
    lateinit var visitsln: LinearLayout
    lateinit var lnlastnews: CardView
    lateinit var lastnewsval: TextView
    lateinit var lnlastcarsnews: CardView
    lateinit var lastcarsnewsval: TextView
    lateinit var lnlastbikesnews: CardView
    lateinit var lastbikesnewsval: TextView
    var mediaserviceplayer: RingtoneMediaPlayerService? = null
    // Chooses between starting and binding the service or resuming it directly in playAudio.
    var serviceBound = false
    var TAG = "PhoneActivityTAG"
    var SENT = "SMS_SENT"
    var DELIVERED = "SMS_DELIVERED"
    var sentPI: PendingIntent? = null
    var deliveredPI: PendingIntent? = null
    var smsSentReceiver: BroadcastReceiver? = null
    var smsDeliveredReceiver: BroadcastReceiver? = null

    private fun PrepareEXOPlayer(vexoplayer: ExoPlayer, streamv: String?) {
        // streamv must be non-null; the assertion throws on null.
        val mediaItem = MediaItem.fromUri(streamv!!)
        vexoplayer.setMediaItem(mediaItem)
        vexoplayer.prepare()
        vexoplayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Only the start of playback updates the views. A pause or stop leaves them as
                // they are.
                if (isPlaying) {
                    started = true
                    radioProgress.visibility = View.GONE
                    btnRadio.visibility = View.VISIBLE
                    btnRadio.setImageResource(R.drawable.pause)
                }
            }
        })


        vexoplayer.play()
    }

    private fun IsServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE puts no cap on the list size. From Android O on, this list holds only the
        // caller's own services.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    private fun playAudio(media: String, isexo: Boolean = false) {
        // Check if service is bound
        if (!serviceBound) {
            val playerIntent = Intent(this, RingtoneMediaPlayerService::class.java)
            playerIntent.putExtra("media", media)
            playerIntent.putExtra("isexo", isexo)
            // From Android O on, a background start must use startForegroundService, and the
            // service then has to call startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(playerIntent)
            } else {
                startService(playerIntent)
            }
            // serviceBound takes bindService's result. If binding fails it stays false, and the
            // next call starts the service again with the new media.
            serviceBound = bindService(playerIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            // Once bound, the running service is reused. mediaserviceplayer must already be set by
            // serviceConnection, or the non-null assertion throws.
            mediaserviceplayer!!.resumeradio(media, isexo)
            Log.println(4, "Tarek Check Player", "playAudio line 399")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // First clear any existing menu that may have been defined and associated with
        // this activity.
        menu.clear()
        // Retrieve the menu inflater and inflate the options menu.
        val inflater = menuInflater
        inflater.inflate(R.menu.options, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.mnuContactUs -> {
                // The pager is moved to page 0 first, since that is the page being replaced.
                mViewPager.currentItem = 0
                val mQuranPageFragment = ContactusFragment.newInstance(lango) as Fragment
                val mPagerAdapter = mViewPager.adapter as MyPagerAdapter?
                val pos = 0
                // Swaps the fragment stored for page 0, then notifies the adapter so ViewPager2
                // rebinds that page with the contact fragment.
                MyPagerAdapter.mFragmentAtPos.setValueAt(pos, mQuranPageFragment)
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
        // If no installed app in the target package handles the link, nothing happens, and
        // startActivity is never reached, so ActivityNotFoundException cannot occur.
        if (viewIntent.resolveActivity(packageManager) != null){
            startActivity(viewIntent)
        }
    }

    override fun onSMSVLDListener(requestfragmenta: Fragment) {
        val requestfragment = requestfragmenta as RequestFragment
        smsSentReceiver = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context?, arg1: Intent?) {
                // resultCode is the code the broadcast sender set. Codes not listed below are
                // ignored, and the receivers stay registered.
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(
                            baseContext, "ğŸ‘ğŸ‘ğŸ‘" +
                                    "\n\n" +
                                    "Sent ... " +
                                    "\n" +
                                    "Ø´ÙƒØ±Ø§ Ù„Ù„Ø·Ù„Ø¨\nÙ„Ù‚Ø¯ ØªÙ… Ø§Ø³ØªÙ„Ø§Ù… Ø¨ÙŠØ§Ù†Ø§Øª Ø¹Ù…ÙŠÙ„ Ø¬Ø¯ÙŠØ¯\nØ³ÙˆØ§Ù Ø§Ù„ØªÙˆØ§ØµÙ„ Ù…Ø¹Ùƒ",
                            Toast.LENGTH_SHORT
                        ).show()
                        requestfragment.clearitems()
                        // Any handled outcome drops both receivers, so the next request registers
                        // a fresh pair.
                        unregisterReceiver(smsSentReceiver)
                        unregisterReceiver(smsDeliveredReceiver)
                    }

                    // Every listed radio or PDU failure is reported to the fragment as the same
                    // "Unknown_Error".
                    SmsManager.RESULT_ERROR_GENERIC_FAILURE, SmsManager.RESULT_ERROR_NO_SERVICE, SmsManager.RESULT_ERROR_NULL_PDU, SmsManager.RESULT_ERROR_RADIO_OFF -> {
                        requestfragment.sendRequesterror("Unknown_Error")
                        unregisterReceiver(smsSentReceiver)
                        unregisterReceiver(smsDeliveredReceiver)
                    }
                }
            }
        }

        smsDeliveredReceiver = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context?, arg1: Intent?) {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        Toast.makeText(
                            baseContext, "âœŒâœŒâœŒ \n\n SMS reached to delivery ... \n Ø´ÙƒØ±Ù‹Ø§ Ù„Ù…Ù‚Ø¯Ø§Ø±Ù’ \n[\"${requestfragment.shoppingcartrequestorprofileView?.name?.text}\"] \n Ù„Ù„Ø·Ù„Ø¨ \n Ù„Ù‚Ø¯ ØªÙ… Ø§Ø³ØªÙ„Ø§Ù… Ø¨ÙŠØ§Ù†Ø§Øª Ø¹Ù…ÙŠÙ„ Ø¬Ø¯ÙŠØ¯ \\n\\n Ø³ÙˆØ§Ù Ø§Ù„ØªÙˆØ§ØµÙ„ Ù…Ø¹Ùƒ",
                            Toast.LENGTH_SHORT
                        ).show()
                        unregisterReceiver(smsSentReceiver)
                        unregisterReceiver(smsDeliveredReceiver)
                    }

                    // A cancelled delivery report counts as a failed request, just like a send
                    // failure.
                    Activity.RESULT_CANCELED -> {
                        requestfragment.sendRequesterror("Unknown_Error")
                        unregisterReceiver(smsSentReceiver)
                        unregisterReceiver(smsDeliveredReceiver)
                    }
                }
            }
        }

        // Both receivers are registered before sendSMSAskForCode runs, so a sent or delivery
        // result that arrives right after sending still finds a receiver. The filters match only
        // the SENT and DELIVERED action strings.
        registerReceiver(smsSentReceiver, IntentFilter(SENT))
        registerReceiver(smsDeliveredReceiver, IntentFilter(DELIVERED))
        requestfragment.sendSMSAskForCode()
    }


}
