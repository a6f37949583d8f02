package net.selsatix.selsatix.net

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.io.File
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import org.ksoap2.serialization.SoapObject

class CHCategoryPagesRFragmentK : Fragment() {
    lateinit var locationCallback: LocationCallback
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
    )
    /**
     * mregion stays at 1 unless changed. It is passed on as the region for image handling.
     */
    private var mregion = 1
    lateinit var chkNearest: CheckBox
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * The interface that the activity must implement to handle the ersult response from fragment
     */
    interface OnCHCategoryPagesRFragmentErListener {
        fun onCHCategoryPagesRFragmentErListener(message: String)
        fun onCHCategoryPagesRFragmentErListener()
    }

    /**
     * The interface that the activity must implement to handle the ersult response from fragment
     */
    interface OnCHCategoryPagesRFragmentCleanListener {
        fun onCHCategoryPagesRFragmentCleanListener(
            fragchcatpagesa: CHCategoryPagesRFragmentK, categoryname: String, chcategoryname: String)
    }

    private fun findNearestPlace() {
        // Before API 23, location permissions are granted at install, so the settings check can
        // run straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LoadStartGPS23()
        } else {
            LoadStartGPS()
        }
    }
    private fun LoadStartGPS23() {
        val permissionCheck: Int = ActivityCompat.checkSelfPermission(
            requireActivity(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only after an earlier denial. Declining it unchecks the
            // nearest box so it does not claim an active location filter.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                val ad1 = androidx.appcompat.app.AlertDialog.Builder(requireActivity())
                ad1.setTitle(getString(R.string.missinglpermission))
                ad1.setMessage(getString(R.string.missinglpermissionrequired))
                ad1.setPositiveButton(getString(R.string.yes)){dialog, which ->
                    askPermissions(multiplePermissionLauncher)
                }
                ad1.setNeutralButton(getString(R.string.no)){dialog, which ->
                    chkNearest!!.isChecked = false
                }
                ad1.create().show()
            } else {
                askPermissions(multiplePermissionLauncher)
            }
        } else {
            permittedlocationrequest()
        }
    }
    private fun permittedlocationrequest() {
        // locationRequest must be set before this runs, or the !! throws.
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest!!)
        val client =
            LocationServices.getSettingsClient(requireActivity())
        val task = client.checkLocationSettings(builder.build())
        task.addOnCompleteListener { task ->
            try {
                // getResult rethrows an ApiException when the device's location settings do not
                // satisfy the request, which routes control to the catch below.
                val response = task.getResult(
                    ApiException::class.java
                )
                //startloading location code if granted and api high enough
                for (i in PERMISSIONS) {
                    if (ActivityCompat.checkSelfPermission(
                            activity!!,
                            i
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        multiplePermissionLauncher!!.launch(PERMISSIONS)
                        Log.d(
                            "PERMISSIONS",
                            "Permission is not granted: $i"
                        )
                    } else {
                        Log.d(
                            "PERMISSIONS",
                            "Permission already granted: $i"
                        )
                    }
                }
                // Updates are delivered on the main looper, so locationCallback can touch views
                // directly.
                mFusedLocationClient!!.requestLocationUpdates(
                    locationRequest!!, locationCallback!!, Looper.getMainLooper()
                )
                swipeContainer.isRefreshing = true
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    ConnectionResult.SUCCESS -> {}
                    // The resolution dialog's outcome arrives through
                    // locationsettingsdialogresultlauncher, which must be registered before this
                    // point.
                    ConnectionResult.RESOLUTION_REQUIRED ->
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable =
                                exception as ResolvableApiException
                            val intentSenderRequest =
                                IntentSenderRequest.Builder(resolvable.resolution).build()
                            locationsettingsdialogresultlauncher!!.launch(intentSenderRequest)
                        } catch (e: Exception) {
                            chkNearest.isChecked = false
                            mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetnogps))
                        }
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // Location settings are not satisfied. However, we have no way
                        // to fix the settings so we won't show the dialog.
                        chkNearest.isChecked = false
                        mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.locsetnogps))
                    }
                    else -> {}
                }
            }
        }
    }
    private fun LoadStartGPS() {
        permittedlocationrequest()
    }
    private fun buildAlertMessageNoGps() {
        val builder =
            AlertDialog.Builder(requireContext())
        builder.setMessage(getString(R.string.wantenablegps))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.yes)
            ) { _, _ -> startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }
            .setNegativeButton(getString(R.string.no)
            ) { dialog, _ -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each listener is assigned only when the host implements its interface. Otherwise the
        // property stays unset and later calls through it fail.
        if (context is OnCHCategoryPagesRFragmentErListener) {
            mListener = context
        }
        if (context is OnCHCategoryPagesRFragmentCleanListener) {
            cListener = context

        }
    }
    override fun onPause() {
        super.onPause()
    }
    override fun onDetach() {
        super.onDetach()
    }

    fun fetchTimelineAsync(page: Int) {
        // Without a connection, the full-screen refresh is shown and the spinner is stopped before
        // returning, so no load is started.
        if (!DetectConnection.checkInternetConnection(context)) { // check internet
            showrefreshwhole(mRecyclerView, imgwholerefresh)
            mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.nointernetconnection))
            swipeContainer.isRefreshing = false
            return
        }
        // The region is stored as a string preference that defaults to "1". A non-numeric value
        // makes toInt throw.
        val reg = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("region", "1")!!
        val regi = reg.toInt()
        lateinit var params: Array<String>
        // Only regions 1 to 9 assign params. Any other value leaves the local lateinit unset, and
        // reading it at the call below throws.
        when (regi) {
            1 -> {
                params = db.GetCSPageParams(flang, categoryname, childcategoryname)
            }

            2 -> {
                params = db.GetMCSPageParams(flang, categoryname, childcategoryname)
            }

            3 -> {
                params = db.GetGHCSPageParams(flang, categoryname, childcategoryname)
            }

            4 -> {
                params = db.GetTCSPageParams(flang, categoryname, childcategoryname)
            }

            5 -> {
                params = db.GetMDCSPageParams(flang, categoryname, childcategoryname)
            }

            6 -> {
                params = db.GetSLCSPageParams(flang, categoryname, childcategoryname)
            }

            7 -> {
                params = db.GetTACSPageParams(flang, categoryname, childcategoryname)
            }

            8 -> {
                params = db.GetBRCSPageParams(flang, categoryname, childcategoryname)
            }

            9 -> {
                params = db.GetSHCSPageParams(flang, categoryname, childcategoryname)
            }
            else -> {}
        }
        CallCSPageTaskK(db, requireContext(), false, params)
    }


    fun getContactBitmapFromURIs(
        cspageList: ArrayList<CSPage>,
        aregion: Int,
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        downa: Boolean
    ) {


        // Each array has eight slots, one per page, so cspageList must hold at most eight pages.
        // Slots past the end of the list stay null.
        val uris = arrayOfNulls<String>(8)
        var cc = 0
        while (cc < cspageList.size) {
            uris[cc] = cspageList[cc].PageImagePath
            cc++
        }
        val inputStreams = arrayOfNulls<URL>(8)
        // All eight slots are always tried, so the downloader always receives an array of length
        // eight whatever the list size.
        for (i in 0..7) {
            try {
                val url = URL(uris[i])
                inputStreams[i] = url
            } catch (e: MalformedURLException) {
                // missing or invalid image paths leave their slot empty
            }
        }
        // Apply bitmap download

        MyNetworkTaskK(cspageList, aregion, dbv, pasedcontextv, downa, inputStreams)
    }
    fun deleteBitmapFromSDCardImage(context: Context, filename: String?): Boolean {
        // Both the save and delete methods use filesDir/Dirdata, so a name returned by the save
        // method can be passed here. A null filename throws, and a missing file returns false.
        val directory = File(context.filesDir, "Dirdata")
        val flowerpath = File(directory, filename!!)
        return flowerpath.delete()
    }
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {
        val directory = File(context.filesDir, "Dirdata")
        if (!directory.exists()) {
            // mkdir creates only the last level, which is enough because filesDir already exists.
            directory.mkdir()
        }
        // A random UUID name keeps saved images from overwriting each other, for example
        // 3f2a…e1.jpg.
        val appendImageName = UUID.randomUUID().toString()
        val appendWithimgFormat = "$appendImageName.jpg"
        val flowerpath = File(directory, appendWithimgFormat)
        try {
            val fileOutputStream = FileOutputStream(flowerpath)
            // JPEG at quality 100 keeps the most detail but gives larger files.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The file is returned even when writing failed, so it may be missing or partial.
        return flowerpath
    }
    fun CallCSPageTaskK(db: CSPageDBOpenHelper, pasedcontextv: Context, down: Boolean, params: Array<String>) {
        lateinit var pasedcontextm: Context
        lateinit var taskm: CHCSPageLoader
        lateinit var dbv: CSPageDBOpenHelper
        var downa = false
        // The shared result flag is reset before the task starts and again in onPreExecute.
        CSPageDBOpenHelper.chcsprslt = "START"


        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            pasedcontextm  = pasedcontextv
            taskm = CHCSPageLoader()
            dbv =  db
            downa = down
            CSPageDBOpenHelper.chcsprslt = "START"

        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            taskm.run2(params.joinToString() )

        }, onPostExecute = {
            try {
                // The whole-screen refresh image is hidden before parsing. The catch restores it
                // only on the weak-internet path.
                imgwholerefresh.visibility = View.GONE
                val ds = DeserializationK()
                val cspageList = ds.SoapDeserializeArray(CSPage::class.java, it as SoapObject)
                // An empty result is treated like a weak connection: the exception message picks
                // the branch in the catch below.
                if(cspageList.size == 0) {
                    throw Exception("weakinternet")
                } else {
                    // A single page whose name contains "nopagesyet" is a marker meaning the
                    // category has no pages. It is not shown as a page.
                    if (cspageList.size == 1) {
                        if (cspageList[0].PageName.contains("nopagesyet")) {
                            throw Exception("nopagesyet")
                        }
                    }
                }
                // Apply downloading Image into Local sd card
                getContactBitmapFromURIs(
                    cspageList,
                    mregion,
                    dbv,
                    pasedcontextm, downa
                )
            } catch (e: Exception) {
                swipeContainer.isRefreshing = false
                // The messages thrown above select the branch here. Any other exception, such as
                // the SoapObject cast failing, falls into the weak-internet branch.
                if (e.message.equals("nopagesyet")) {
                    imgwholerefresh.visibility = View.GONE
                    mListener.onCHCategoryPagesRFragmentErListener()
                } else {
                    showrefreshwhole(mRecyclerView, imgwholerefresh)
                    mListener.onCHCategoryPagesRFragmentErListener(getString(R.string.weakinternet))
                    mListener.onCHCategoryPagesRFragmentErListener(requireActivity().getString(R.string.weakinternet))
                }
            }
          }, onProgressUpdate = {
            // ... runs in main Thread
            val percent = it
            }
        )
    }

    fun MyNetworkTaskK(cspageListv: ArrayList<CSPage>, regiona: Int, dba: CSPageDBOpenHelper, pasedcontexta: Context, downa: Boolean, urls: Array<URL?>) {
        lateinit var cspageList: ArrayList<CSPage>
        var region = 0
        lateinit var db: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        var down = false
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            cspageList = cspageListv
            region= regiona
            db = dba
            pasedcontextm = pasedcontexta
            down = downa

        }, doInBackground = {
            // ... runs in Worker(Background) Thread
            val bitmaps = ArrayList<Bitmap?>()
            for (url in urls) {
                var bitmap: Bitmap? = null
                if (url != null) {
                    try {
                        // use closes the stream even when decoding throws. decodeStream returns
                        // null for data it cannot decode.
                        bitmap = url.openStream().use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // A bitmap is added for every URL, null when the slot is empty or the download
                // fails. This keeps bitmaps index-aligned with urls and so with cspageList.
                bitmaps.add(bitmap)
            }
            bitmaps
        }, onPostExecute = {
           onImagesDownloaded(cspageList, region, pasedcontextm, db, mregion, down, it)
        }, onProgressUpdate = {
            val percent = it
        }
        )
    }

    private var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>? = null


}
