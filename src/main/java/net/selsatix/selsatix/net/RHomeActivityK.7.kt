package net.selsatix.selsatix.net

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.preference.PreferenceManager
import com.google.android.material.snackbar.Snackbar
import java.io.File
import java.util.Locale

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
    var mediaPlayer: CustomMediaPlayer? = null
    var exoPlayer: ExoPlayer? = null
    private var stream = "https://203.0.113.10:8190/stream"
    var btnRadio: ImageView? = null
    var swRadio: Switch? = null
    var notecontainer: LinearLayout? = null
    private var streamfm = "https://203.0.113.11:6624/stream"

    // Deletes the files in "Dirdata" that no pages, details, ads or maps table refers to
    // and returns how many were deleted.
    fun deleteoldBitmapFromSDCardImage(context: Context, dbo: CSPageDBOpenHelper): Int {
        var dcounter = 0
        val filesDir: File = File(context.filesDir, "Dirdata")
        // list() gives null when "Dirdata" is missing or cannot be read. Nothing is then deleted
        // and 0 is returned.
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
                // The details, ads and maps tables are each checked with indices 1 to 9, stopping
                // within a group at the first hit. All four groups run for every file, even one
                // already found in the pages tables.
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
                // A file is kept if any of the four groups refers to it. dcounter counts every
                // unreferenced file whatever delete() returns.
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
            // A checked switch means the MediaPlayer is on streamfm. Otherwise the ExoPlayer is on
            // stream. Each branch acts only while its player is playing.
            if (swRadio!!.isChecked()) {
                if (mediaPlayer!!.isPlaying()) {
                    mediaPlayer!!.pause()
                    mediaPlayer!!.reset()
                    radioProgress!!.setVisibility(View.GONE)
                    btnRadio!!.setVisibility(View.VISIBLE)
                    btnRadio!!.setImageResource(R.drawable.play)
                    mediaPlayer!!.setDataSource(streamfm)
                    playAudio(streamfm, false)
                }
            } else {
                Log.println(Log.INFO, "Karim Check Player", "onPause line 3444")
                if (exoPlayer!!.isPlaying()) {
                    exoPlayer!!.pause()
                    // A released ExoPlayer cannot be played again, so whatever playAudio does
                    // afterwards must not reuse this instance.
                    exoPlayer!!.release()
                    Log.println(Log.INFO, "Karim Check Player", "onPause line 3457")
                    radioProgress!!.setVisibility(View.GONE)
                    btnRadio!!.setVisibility(View.VISIBLE)
                    btnRadio!!.setImageResource(R.drawable.play)
                    Log.println(Log.INFO, "Karim Check Player", "onPause line 3457")
                    playAudio(stream, true)
                }
            }
        } catch (e: Exception) {
            Log.println(Log.INFO, "Karim Check Player", "onPause line 3457")
            val snackbar =
                Snackbar.make(this.findViewById(R.id.notecontainer), getString(R.string.radiofailedsec), Snackbar.LENGTH_SHORT)
            snackbar.show()
        }
        // super.onPause runs after the try, so it is reached whether or not the radio handling
        // failed.
        super.onPause()
    }

    // This runs before onCreate, so every resource lookup in this activity already uses the stored
    // language.
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(updateBaseContextLocale(base))
    }

    private fun updateBaseContextLocale(context: Context): Context {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        // If "firstlang" has never been saved, Arabic is used.
        val language = sharedPreferences.getString("firstlang", "ar") // Get the chosen language from shared preferences

        val locale = Locale(language) // Create locale based on the language
        // This replaces the process-wide default locale, so default-locale formatting and case
        // mapping elsewhere, capitalizefirst included, follow the chosen language.
        Locale.setDefault(locale)

        // From API 24 a new context carries the locale. Older versions change the shared Resources
        // in place and keep the same context.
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

    private fun IncreaseVisitsTaskK() {
        var IVResult: Any? = null
        var result: Any? = null

        // IVResult is set in onPreExecute, and doInBackground only reads it. A null IVResult
        // yields "false", anything else yields "START".
        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                IVResult = IncreaseVisitsLoader()
                result = "START"
            },
            doInBackground = {
                if (IVResult == null) "false" else result.toString()
            },
            onPostExecute = {
                try {
                    // A "false" result is turned into an exception so that the failure snackbar
                    // below is shown.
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
                    // English text is aligned to the left and every other language to the right,
                    // matching the reading direction.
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
            { }
        )
    }

    private fun capitalizefirst(word: String): String {
        // An empty word throws StringIndexOutOfBoundsException at substring(0, 1). Case is mapped
        // with the default locale that updateBaseContextLocale installs, so "selsatix" becomes
        // "Selsatix", while under a Turkish default a leading "i" becomes a dotted capital I.
        return word.substring(0, 1).toUpperCase(Locale.getDefault()) + word.substring(1)
    }

}
