package net.selsatix.selsatix.net

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.io.File

/**
 * Shows one details page: localized title, hours, address and description, a map tile, and call
 * and WhatsApp buttons for the page's numbers.
 */
class DetailsRFragmentK : BaseFragment()
{

    /**
     * The live map is held here so snapshot callbacks can hide it once its bitmap has replaced it.
     */
    private var mapFragment: SupportMapFragment? = null
    private lateinit var db: CSPageDBOpenHelper
    var gmaps1: CSGPSMap? = null
    var gmapinner: GoogleMap? = null
    /**
     * Manager used to attach and hide the map fragment. Some paths set it to childFragmentManager
     * when it is still null.
     */
    var gmfm: FragmentManager? = null
    lateinit var gmapwait: ProgressBar
    private lateinit var onmapreadycallbacko: OnMapReadyCallback

    private lateinit var errListener: OnDetailsRFragmentKErrListener

    /**
     * 0.0 until bound. That fails the positive-coordinate test, so no marker is placed before
     * binding.
     */
    private var longitudev = 0.0
    private var latitudev = 0.0
    private lateinit var maplistener: OnFragmentSMapListener  //Listener

    /**
     * Launchers for the CALL_PHONE request, one for each call button. They must be set before
     * either button is tapped.
     */
    private var getPermissionForCallPhone: ActivityResultLauncher<String>? = null
    private var getPermissionForCallMobile: ActivityResultLauncher<String>? = null


    //Views filled from the details page
    lateinit var tvTitle: TextView
    lateinit var tvOpenHours: TextView
    lateinit var tvAddress: TextView
    lateinit var tvDesc: TextView
    lateinit var openhourscont: LinearLayout
    lateinit var addresscont: LinearLayout
    lateinit var phonecallcontainer: LinearLayout
    lateinit var mobilecontainer: LinearLayout
    lateinit var tvPhone: TextView
    lateinit var tvMobile: TextView
    lateinit var phonecallicon: ImageView
    lateinit var phonecallicon1: ImageView
    lateinit var whatsappicon: ImageView

    /**
     * Error callbacks. The no-argument form is used for a missing connection, and the String form
     * carries a message to show.
     */
    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener()

        fun onDetailsRFragmentKErrListener(messagea: String)
    }

    /**
     * Asks the host to open the full map for a page with its language, category, child category
     * and region.
     */
    interface OnFragmentSMapListener {
        fun onFragmentSMapListener(
            pagenamea: String,
            langa: String,
            categoryName: String,
            childCategoryName: String,
            region: Int
        )
    }

    // Fills the detail views from a details page and sets up the map tile
    // and the call and WhatsApp buttons.
    private fun BindControlsToDetailsObj(
        detailso: CSDetailsPage,
        gmapv: CSGPSMap?,
        dba: CSPageDBOpenHelper,
        ctxm: Context,
        region: Int,
    ) {
        // Any language other than "en" takes the Ar fields.
        val mlangm=GetCurrentLanguage()
        if (mlangm=="en") {
            tvTitle.text = detailso.PageEnTitle
            val openHours = detailso.EnOpenHours
            // Empty fields hide their whole container. Only tvDesc is set back to VISIBLE when
            // text is present; the other containers are not shown again here.
            if (openHours.isEmpty()) {
                openhourscont.visibility = View.GONE;
            } else
                tvOpenHours.text = openHours
            val address = detailso.EnAddress
            if (address.isEmpty()) {
                addresscont.visibility = View.GONE;
            } else
                tvAddress.text = address
            val details = detailso.EnDescription
            if (details.isEmpty()) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.visibility = View.VISIBLE;
                tvDesc.text = details
            }
        } else {
            tvTitle.text = detailso.PageArTitle;
            val openHours = detailso.ArOpenHours
            if (openHours.isEmpty()) {
                openhourscont.visibility = View.GONE;
            } else
                tvOpenHours.text = openHours
            val address = detailso.ArAddress
            if (address.isEmpty()) {
                addresscont.visibility = View.GONE;
            } else
                tvAddress.text = address

            val details = detailso.ArDescription
            if (details.isEmpty()) {
                tvDesc.visibility = View.GONE;
            } else {
                tvDesc.visibility = View.VISIBLE;
                tvDesc.text = details
            }
        }
        // Both coordinates are kept in fields because the map callbacks below read them later, not
        // at bind time.
        longitudev = detailso.Longitude.toDouble()
        latitudev = detailso.Latitude.toDouble()

        // Before any snapshot, tapping the tile opens the full map unless there is no connection.
        // Offline, the swipe refresh is stopped and the error listener is called.
        imgvGMapTile.setOnClickListener {

            if (!DetectConnection.checkInternetConnection(it.context)) {
                swipeContainer.isRefreshing = false
                errListener.onDetailsRFragmentKErrListener()
                return@setOnClickListener
            }
            maplistener.onFragmentSMapListener(mPageName, mlangm, mCategory, mChildCategory, region)
        }
        // Shared callback for the no-record path. It places a marker at zoom 14 once the map is
        // ready. When the map has loaded, it takes a snapshot, stores it as the page's map image
        // and swaps the live map for that bitmap.
        onmapreadycallbacko = OnMapReadyCallback { googleMap ->
            if (latitudev > 0 && longitudev > 0) {
                val latLng1 = LatLng(latitudev, longitudev)
                var entitle = ""
                // Looks up the record by detailso.Region, not by the region argument.
                gmaps1 = db.FrontCSGPSMap(mPageName, detailso.Region)
                if (gmaps1 != null) {
                    // The marker title follows mLang, while the text fields above follow
                    // GetCurrentLanguage().
                    if (mLang == "en") {
                        entitle = gmaps1!!.entitle
                    } else {
                        entitle = gmaps1!!.artitle
                    }
                }

                gmapinner = googleMap;
                gmapinner!!.addMarker(
                    MarkerOptions().position(latLng1).title(entitle)
                );
                gmapinner!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(latLng1, 14f)
                );
                try {

                    //ADD LISTENER TO UPDATE THE BITMAP WHEN ONLY THE MAP IS LOADED
                    gmapinner!!.setOnMapLoadedCallback {

                        // Skips the snapshot while the app as a whole is not in the foreground.
                        // The tile then keeps whatever it showed before.
                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            return@setOnMapLoadedCallback
                        }

                        gmapinner!!.snapshot {

                            // This runs before the null check, so the live map is hidden even when
                            // no bitmap came back. gmfm is non-null here because this map fragment
                            // is only attached through it.
                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                            if (it == null) {
                                setChecksnapshotbitmap("Snapshot bitmap is null")
                                return@snapshot
                            }

                            var outputr: File? = null
                            // A failed save leaves outputr null. The stored record is then left
                            // alone, but the bitmap is still shown in the tile below.
                            try {
                                outputr = saveBitmapIntoSDCardImage(requireActivity(), it)
                            } catch (ex: Exception) {

                            }

                            // The record is read again here rather than reusing the one fetched
                            // for the marker title. It is given the new path, then
                            // DeletePageMapImage runs, then the row is written.
                            if (outputr != null) {
                                gmaps1 = db.FrontCSGPSMap(mPageName, detailso.Region)
                                if (gmaps1 != null) {

                                    gmaps1!!.setGPSFileName(outputr.absolutePath)
                                    DeletePageMapImage(requireContext(), db, mPageName, detailso.Region)
                                    db.UpdateCSDetailsGPSTable(gmaps1, detailso.Region)

                                }
                            }

                            // -1, -1 are MATCH_PARENT for width and height, so the snapshot fills
                            // the tile's frame.
                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                            imgvGMapTile.setImageBitmap(it)


                            // After a snapshot exists, tapping the tile opens the full map through
                            // maplistener instead of taking another snapshot.
                            imgvGMapTile.setOnClickListener {

                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                    swipeContainer.isRefreshing = false
                                    errListener.onDetailsRFragmentKErrListener()
                                    return@setOnClickListener
                                }
                                maplistener.onFragmentSMapListener(
                                    mPageName,
                                    mlangm, mCategory, mChildCategory, region
                                )
                            }
                            gmapwait.visibility = View.GONE
                        }
                    }

                    // The spinner is hidden as soon as the load callback is registered, before the
                    // snapshot callback runs. The snapshot callback hides it again.
                    gmapwait.visibility = View.GONE
                    return@OnMapReadyCallback
                } catch (e: Exception) {
                    val iconBitr =
                        BitmapFactory.decodeResource(requireActivity().getResources(), R.drawable.refresh)
                    // The fallback icon is always scaled to a fixed 250 by 250, whatever the
                    // tile's size.
                    val ishotScalede = 250
                    val iwidtOfShote = 250
                    imgvGMapTile.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            iconBitr,
                            iwidtOfShote,
                            ishotScalede,
                            true
                        )
                    );
                    imgvGMapTile.setOnClickListener {

                        if (!DetectConnection.checkInternetConnection(it.context)) {
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }
                        gmapwait.visibility = View.VISIBLE
                        // gmapinner is null until a map has become ready at least once. A tap
                        // before that only reports the error.
                        if (gmapinner == null) {
                            errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                            gmapwait.visibility = View.GONE
                            return@setOnClickListener
                        }

                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            return@setOnClickListener
                        }

                        gmapinner!!.snapshot {

                            // A region below 1 means none was passed in, so the "region"
                            // preference is used. Here it is read as a String and parsed. parseInt
                            // throws NumberFormatException for non-numeric text.
                            val mregion = if (region < 1) {
                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                Integer.parseInt(prefs.getString("region", "1")!!)
                            } else
                                region

                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                            if (it == null) {
                                setChecksnapshotbitmap("Snapshot bitmap is null")
                                return@snapshot
                            }

                            var output: File? = null
                            try {
                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                            } catch (ex: Exception) {

                            }

                            if (output != null) {
                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                if (gmaps1 != null) {
                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                    DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                    db.UpdateCSDetailsGPSTable(gmaps1, detailso.Region)

                                }
                            }


                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                            imgvGMapTile.setImageBitmap(it)
                            imgvGMapTile.setOnClickListener {

                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                    swipeContainer.isRefreshing = false
                                    errListener.onDetailsRFragmentKErrListener()
                                    return@setOnClickListener
                                }
                                maplistener.onFragmentSMapListener(
                                    mPageName, mlangm, mCategory, mChildCategory, region
                                )
                            }
                            gmapwait.visibility = View.GONE
                        }
                    }
                    return@OnMapReadyCallback
                }

            } else {
                // Coordinates that are not both positive give no marker or camera move. The tile
                // shows the refresh icon, and a tap snapshots whatever gmapinner currently holds.
                val iconBitr = BitmapFactory.decodeResource(
                    requireActivity().getResources(),
                    R.drawable.refresh
                )
                val ishotScalede = 250
                val iwidtOfShote = 250
                imgvGMapTile.setImageBitmap(
                    Bitmap.createScaledBitmap(iconBitr, iwidtOfShote, ishotScalede, true)
                );
                imgvGMapTile.setOnClickListener {

                    if (!DetectConnection.checkInternetConnection(it.context)) {
                        errListener.onDetailsRFragmentKErrListener()
                        return@setOnClickListener
                    }

                    gmapwait.visibility = View.VISIBLE
                    if (gmapinner == null) {
                        errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                        gmapwait.visibility = View.GONE
                        return@setOnClickListener
                    }

                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                        return@setOnClickListener
                    }

                    gmapinner!!.snapshot {

                        val mregion = if (region < 1) {
                            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                            Integer.parseInt(prefs.getString("region", "1")!!)
                        } else
                            region

                        gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                        if (it == null) {
                            setChecksnapshotbitmap("Snapshot bitmap is null")
                            return@snapshot
                        }

                        var output: File? = null
                        try {
                            output = saveBitmapIntoSDCardImage(requireActivity(), it)
                        } catch (ex: Exception) {

                        }
                        if (output != null) {
                            gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                            if (gmaps1 != null) {
                                gmaps1!!.setGPSFileName(output.absolutePath)

                                DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                            }
                        }

                        imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                        imgvGMapTile.setImageBitmap(it)
                        imgvGMapTile.setOnClickListener {

                            if (!DetectConnection.checkInternetConnection(it.context)) {
                                swipeContainer.isRefreshing = false
                                errListener.onDetailsRFragmentKErrListener()
                                return@setOnClickListener
                            }
                            maplistener.onFragmentSMapListener(
                                mPageName,
                                mlangm, mCategory, mChildCategory, region
                            )
                        }
                        gmapwait.visibility = View.GONE
                    }
                }
                return@OnMapReadyCallback
            }
        }
        // There are three map states. With no stored record (gmapv null), a row is created and a
        // live map is loaded right away. With a record but an empty GPSFileName, a refresh icon is
        // shown and the map loads on tap. With a stored file name, the saved snapshot is decoded
        // and shown.
        if (gmapv != null) {
            if (gmapv.GPSFileName.length == 0) {
                if (mapFragment == null) {

                    val iconBitr = BitmapFactory.decodeResource(
                        activity!!.getResources(),
                        R.drawable.refresh
                    )
                    val ishotScalede = 250
                    val iwidtOfShote = 250
                    imgvGMapTile.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            iconBitr,
                            iwidtOfShote,
                            ishotScalede,
                            true
                        )
                    );
                    imgvGMapTile.setOnClickListener { view ->


                        if (region < 1) {
                            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.context)
                            Integer.parseInt(prefs.getString("region", "1")!!)
                        }
                        if (!DetectConnection.checkInternetConnection(view.context)) {
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }

                        gmapwait.visibility = View.VISIBLE

                        // Each tap creates a new SupportMapFragment. It replaces whatever is in
                        // R.id.map, so only one live map is kept.
                        mapFragment = SupportMapFragment.newInstance()
                        mapFragment!!.getMapAsync { googleMap ->

                            if (latitudev > 0 && longitudev > 0) {
                                val latLng1 = LatLng(latitudev, longitudev)
                                var entitle = ""
                                gmaps1 = db.FrontCSGPSMap(mPageName, region)
                                if (gmaps1 != null) {
                                    if (mLang == "en") {
                                        entitle = gmaps1!!.entitle
                                    } else {
                                        entitle = gmaps1!!.artitle
                                    }
                                }

                                gmapinner = googleMap;
                                if (gmapinner == null) {
                                    errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                    gmapwait.visibility = View.GONE
                                    return@getMapAsync
                                }
                                gmapinner!!.addMarker(
                                    MarkerOptions().position(latLng1).title(entitle)
                                );
                                // The tap paths zoom to 16, closer than the 14 used by
                                // onmapreadycallbacko.
                                gmapinner!!.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(latLng1, 16f)
                                );
                                try {
                                    gmapinner!!.setOnMapLoadedCallback {

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnMapLoadedCallback
                                        }

                                        gmapinner!!.snapshot {

                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                // Here the "region" preference is read with getInt.
                                                // Other branches read the same key with getString.
                                                prefs.getInt("region", 1)
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                                            // A null snapshot is reported through
                                            // setChecksnapshotbitmap. The tile keeps the refresh
                                            // icon and its current click action.
                                            if (it == null) {
                                                setChecksnapshotbitmap("Snapshot bitmap is null")
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                                    DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            // Puts the snapshot tile above its siblings so it
                                            // covers the hidden map container.
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener {

                                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }

                                    return@getMapAsync
                                } catch (e: Exception) {
                                    val iconBitr =
                                        BitmapFactory.decodeResource(activity!!.getResources(), R.drawable.refresh)
                                    val ishotScalede = 250
                                    val iwidtOfShote = 250
                                    imgvGMapTile.setImageBitmap(
                                        Bitmap.createScaledBitmap(
                                            iconBitr,
                                            iwidtOfShote,
                                            ishotScalede,
                                            true
                                        )
                                    );
                                    imgvGMapTile.setOnClickListener {
                                        if (gmapinner == null) {
                                            errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                            gmapwait.visibility = View.GONE
                                            return@setOnClickListener
                                        }

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnClickListener
                                        }

                                        gmapinner!!.snapshot {

                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                Integer.parseInt(prefs.getInt("region", 1).toString())
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()


                                            if (it == null) {
                                                setChecksnapshotbitmap("Snapshot bitmap is null")
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                                    DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener { view ->

                                                if (!DetectConnection.checkInternetConnection(view.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }
                                    return@getMapAsync
                                }

                            } else {
                                val iconBitr = BitmapFactory.decodeResource(
                                    activity!!.getResources(),
                                    R.drawable.refresh
                                )
                                val ishotScalede = 250
                                val iwidtOfShote = 250
                                imgvGMapTile.setImageBitmap(
                                    Bitmap.createScaledBitmap(iconBitr, iwidtOfShote, ishotScalede, true)
                                );
                                imgvGMapTile.setOnClickListener {

                                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                        return@setOnClickListener
                                    }
                                    gmapinner!!.snapshot {

                                        val mregion = if (region < 1) {
                                            val prefs: SharedPreferences =
                                                context!!.let { PreferenceManager.getDefaultSharedPreferences(it) }
                                            Integer.parseInt(prefs.getInt("region", 1).toString())
                                        } else
                                            region


                                        // gmfm may still be unset on this path, so the child
                                        // manager is taken before hiding the map.
                                        if (gmfm == null) {
                                            gmfm = childFragmentManager
                                        }
                                        gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                                        if (it == null) {
                                            setChecksnapshotbitmap("Snapshot bitmap is null")
                                            return@snapshot
                                        }


                                        var output: File? = null
                                        try {
                                            output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                        } catch (ex: Exception) {

                                        }
                                        if (output != null) {
                                            gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                            if (gmaps1 != null) {
                                                gmaps1!!.setGPSFileName(output.absolutePath)

                                                DeletePageMapImage(requireContext(), db, mPageName, mregion)
                                                db.UpdateCSDetailsGPSTable(gmaps1, mregion)

                                            }
                                        }


                                        imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                        imgvGMapTile.setImageBitmap(it)
                                        imgvGMapTile.bringToFront();
                                        imgvGMapTile.setOnClickListener { view ->

                                            if (!DetectConnection.checkInternetConnection(view.context)) {
                                                swipeContainer.isRefreshing = false
                                                errListener.onDetailsRFragmentKErrListener()
                                                return@setOnClickListener
                                            }
                                            maplistener.onFragmentSMapListener(
                                                mPageName, mlangm, mCategory, mChildCategory, region
                                            )
                                        }
                                        gmapwait.visibility = View.GONE
                                    }
                                }
                            }
                        }


                        // The child manager keeps the map fragment tied to this fragment's
                        // lifecycle. The null check after it cannot fail once this assignment has
                        // run.
                        if (gmfm == null) {
                            gmfm = childFragmentManager
                        }
                        if (gmfm != null) {
                            gmfm!!.beginTransaction().replace(R.id.map, mapFragment!!).commit();
                        }

                        return@setOnClickListener
                    }
                }
            } else {

                // decodeFile returns null when the stored file is missing or cannot be decoded.
                // That case falls back to the refresh icon and a tap builds a new snapshot, the
                // same as an empty file name.
                val filenamem = BitmapFactory.decodeFile(gmapv.GPSFileName)
                if (filenamem != null) {

                    imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                    imgvGMapTile.setImageBitmap(filenamem)

                    // A valid stored snapshot is shown straight away. Tapping it opens the full
                    // map, and nothing is loaded here.
                    imgvGMapTile.setOnClickListener { view ->

                        if (!DetectConnection.checkInternetConnection(view.context)) {
                            swipeContainer.isRefreshing = false
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }
                        maplistener.onFragmentSMapListener(
                            mPageName, mlangm, mCategory, mChildCategory, region
                        )

                        maplistener.onFragmentSMapListener(
                            mPageName, mlangm, mCategory, mChildCategory, region
                        )
                    }
                } else {
                    val iconBitr = BitmapFactory.decodeResource(
                        requireActivity().getResources(),
                        R.drawable.refresh
                    )
                    val ishotScalede = 250
                    val iwidtOfShote = 250
                    imgvGMapTile.setImageBitmap(
                        Bitmap.createScaledBitmap(
                            iconBitr,
                            iwidtOfShote,
                            ishotScalede,
                            true
                        )
                    );
                    imgvGMapTile.setOnClickListener { view ->

                        if (region < 1) {
                            val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.context)
                            Integer.parseInt(prefs.getString("region", "1")!!)
                        }
                        if (!DetectConnection.checkInternetConnection(view.context)) {
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }

                        gmapwait.visibility = View.VISIBLE

                        // Same flow as the empty-file-name branch. The new snapshot replaces the
                        // unreadable file through DeletePageMapImage and the record update.
                        mapFragment = SupportMapFragment.newInstance()
                        mapFragment!!.getMapAsync { googleMap ->

                            if (latitudev > 0 && longitudev > 0) {
                                val latLng1 = LatLng(latitudev, longitudev)
                                var entitle = ""
                                gmaps1 = db.FrontCSGPSMap(mPageName, region)
                                if (gmaps1 != null) {
                                    if (mLang == "en") {
                                        entitle = gmaps1!!.entitle
                                    } else {
                                        entitle = gmaps1!!.artitle
                                    }
                                }

                                gmapinner = googleMap;
                                if (gmapinner == null) {
                                    errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                    gmapwait.visibility = View.GONE
                                    return@getMapAsync
                                }
                                gmapinner!!.addMarker(
                                    MarkerOptions().position(latLng1).title(entitle)
                                );
                                gmapinner!!.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(latLng1, 16f)
                                );
                                try {
                                    gmapinner!!.setOnMapLoadedCallback {

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnMapLoadedCallback
                                        }

                                        gmapinner!!.snapshot {

                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                prefs.getInt("region", 1)
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                                            if (it == null) {
                                                setChecksnapshotbitmap("Snapshot bitmap is null")
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)
                                                    DeletePageMapImage(requireContext(),db, mPageName,mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener {

                                                if (!DetectConnection.checkInternetConnection(it.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }

                                    return@getMapAsync
                                } catch (e: Exception) {
                                    val iconBitr =
                                        BitmapFactory.decodeResource(activity!!.getResources(), R.drawable.refresh)
                                    val ishotScalede = 250
                                    val iwidtOfShote = 250
                                    imgvGMapTile.setImageBitmap(
                                        Bitmap.createScaledBitmap(
                                            iconBitr,
                                            iwidtOfShote,
                                            ishotScalede,
                                            true
                                        )
                                    );
                                    imgvGMapTile.setOnClickListener { view ->
                                        if (gmapinner == null) {
                                            errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                                            gmapwait.visibility = View.GONE
                                            return@setOnClickListener
                                        }

                                        if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                            return@setOnClickListener
                                        }

                                        gmapinner!!.snapshot {
                                            val mregion = if (region < 1) {
                                                val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
                                                Integer.parseInt(prefs.getInt("region", 1).toString())
                                            } else
                                                region

                                            gmfm!!.beginTransaction().hide(mapFragment!!).commit()


                                            if (it == null) {
                                                setChecksnapshotbitmap("Snapshot bitmap is null")
                                                return@snapshot
                                            }


                                            var output: File? = null
                                            try {
                                                output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                            } catch (ex: Exception) {

                                            }
                                            if (output != null) {
                                                gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                                if (gmaps1 != null) {
                                                    gmaps1!!.setGPSFileName(output.absolutePath)

                                                    DeletePageMapImage(requireContext(),db, mPageName,mregion)
                                                    db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                                                }
                                            }


                                            imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                            imgvGMapTile.setImageBitmap(it)
                                            imgvGMapTile.bringToFront();
                                            imgvGMapTile.setOnClickListener { view ->

                                                if (!DetectConnection.checkInternetConnection(view.context)) {
                                                    swipeContainer.isRefreshing = false
                                                    errListener.onDetailsRFragmentKErrListener()
                                                    return@setOnClickListener
                                                }
                                                maplistener.onFragmentSMapListener(
                                                    mPageName, mlangm, mCategory, mChildCategory, region
                                                )
                                            }
                                            gmapwait.visibility = View.GONE
                                        }
                                    }
                                    return@getMapAsync
                                }

                            } else {
                                val iconBitr = BitmapFactory.decodeResource(
                                    activity!!.getResources(),
                                    R.drawable.refresh
                                )
                                val ishotScalede = 250
                                val iwidtOfShote = 250
                                imgvGMapTile.setImageBitmap(
                                    Bitmap.createScaledBitmap(iconBitr, iwidtOfShote, ishotScalede, true)
                                );
                                imgvGMapTile.setOnClickListener {

                                    if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                                        return@setOnClickListener
                                    }

                                    gmapinner!!.snapshot {

                                        val mregion = if (region < 1) {
                                            val prefs: SharedPreferences = context!!.let { PreferenceManager.getDefaultSharedPreferences(it) }
                                            Integer.parseInt(prefs.getInt("region", 1).toString())
                                        } else
                                            region


                                        if (gmfm == null) {
                                            gmfm = childFragmentManager
                                        }
                                        gmfm!!.beginTransaction().hide(mapFragment!!).commit()


                                        if (it == null) {
                                            setChecksnapshotbitmap("Snapshot bitmap is null")
                                            return@snapshot
                                        }


                                        var output: File? = null
                                        try {
                                            output = saveBitmapIntoSDCardImage(requireActivity(), it)
                                        } catch (ex: Exception) {

                                        }
                                        if (output != null) {
                                            gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                                            if (gmaps1 != null) {
                                                gmaps1!!.setGPSFileName(output.absolutePath)

                                                DeletePageMapImage(requireContext(),db, mPageName,mregion)
                                                db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                                            }
                                        }


                                        imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                                        imgvGMapTile.setImageBitmap(it)
                                        imgvGMapTile.bringToFront();
                                        imgvGMapTile.setOnClickListener { view ->

                                            if (!DetectConnection.checkInternetConnection(view.context)) {
                                                swipeContainer.isRefreshing = false
                                                errListener.onDetailsRFragmentKErrListener()
                                                return@setOnClickListener
                                            }
                                            maplistener.onFragmentSMapListener(
                                                mPageName, mlangm, mCategory, mChildCategory, region
                                            )
                                        }
                                        gmapwait.visibility = View.GONE
                                    }
                                }
                            }
                        }


                        if (gmfm == null) {
                            gmfm = childFragmentManager
                        }
                        if (gmfm != null) {
                            gmfm!!.beginTransaction().replace(R.id.map, mapFragment!!).commit();
                        }
                    }
                }
            }

        } else {

            val iconBitr = BitmapFactory.decodeResource(
                activity!!.getResources(),
                R.drawable.refresh
            )
            val ishotScalede = 250
            val iwidtOfShote = 250
            imgvGMapTile.setImageBitmap(
                Bitmap.createScaledBitmap(
                    iconBitr,
                    iwidtOfShote,
                    ishotScalede,
                    true
                )
            );
            // Until onmapreadycallbacko has run, gmapinner is null and a tap only reports the
            // error. After that, a tap snapshots the live map.
            imgvGMapTile.setOnClickListener { view ->

                if (gmapinner == null) {
                    gmapwait.visibility = View.GONE
                    errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
                    return@setOnClickListener
                }

                if (!ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    return@setOnClickListener
                }

                gmapinner!!.snapshot {

                    // As in the other tap paths, a region below 1 falls back to the "region"
                    // preference, read here as a String.
                    val mregion = if (region < 1) {
                        val prefs: SharedPreferences =
                            context!!.let { PreferenceManager.getDefaultSharedPreferences(it) }
                        Integer.parseInt(prefs.getString("region", "1")!!)
                    } else
                        region


                    if (gmfm == null) {
                        gmfm = childFragmentManager
                    }
                    gmfm!!.beginTransaction().hide(mapFragment!!).commit()

                    if (it == null) {
                        setChecksnapshotbitmap("Snapshot bitmap is null")
                        return@snapshot
                    }


                    var output: File? = null
                    try {
                        output = saveBitmapIntoSDCardImage(requireActivity(), it)
                    } catch (ex: Exception) {

                    }
                    if (output != null) {
                        gmaps1 = db.FrontCSGPSMap(mPageName, mregion)
                        if (gmaps1 != null) {
                            gmaps1!!.setGPSFileName(output.absolutePath)

                            DeletePageMapImage(requireContext(),db, mPageName,mregion)
                            db.UpdateCSDetailsGPSTable(gmaps1,mregion)

                        }
                    }


                    imgvGMapTile.layoutParams = FrameLayout.LayoutParams(-1, -1);
                    imgvGMapTile.setImageBitmap(it)
                    imgvGMapTile.bringToFront();
                    imgvGMapTile.setOnClickListener {

                        if (!DetectConnection.checkInternetConnection(it.context)) {
                            swipeContainer.isRefreshing = false
                            errListener.onDetailsRFragmentKErrListener()
                            return@setOnClickListener
                        }
                        maplistener.onFragmentSMapListener(
                            mPageName, mlangm, mCategory, mChildCategory, region
                        )
                    }
                    gmapwait.visibility = View.GONE
                }
            }
            // The new record is stored with an empty GPSFileName. The length check above treats
            // that as "no snapshot yet" until a snapshot path is written over it.
            gmaps1 = CSGPSMap(
                mPageName,
                detailso.PageArTitle,
                detailso.PageEnTitle,
                longitudev,
                latitudev,
                ""
            )

            // Runs before the map is requested, so a row for this page and region exists when the
            // snapshot callback reads it back with FrontCSGPSMap.
            DeletePageMapImage(requireContext(),dba,mPageName,region)
            dba.UpdateCSDetailsGPSTable(gmaps1,region)

            mapFragment = SupportMapFragment.newInstance()
            mapFragment!!.getMapAsync(onmapreadycallbacko)
            // The map fragment is only attached when gmfm is already set. Unlike the tap paths,
            // this branch does not fall back to childFragmentManager.
            if (gmfm != null) {
                gmfm!!.beginTransaction().replace(R.id.map, mapFragment!!).commit();
            }
        }

        // An empty phone hides the container, the number and its call icon. Otherwise all three
        // are shown and the icon places a call.
        val phoneN = detailso.Phone
        if (phoneN.isEmpty()) {
            phonecallcontainer.visibility = View.GONE;
            tvPhone.visibility = View.GONE;
            phonecallicon1.visibility = View.GONE;
        } else {
            phonecallcontainer.visibility = View.VISIBLE;
            tvPhone.text = phoneN
            phonecallicon1.visibility = View.VISIBLE;
            phonecallicon1.setOnClickListener { view ->


                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:$phoneN")

                // Without CALL_PHONE this tap only launches the permission request and ends. No
                // call is placed from this tap even if the user grants the permission.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The launch happens before the try block, so a missing permission never
                    // reaches startActivity.
                    getPermissionForCallPhone!!.launch(Manifest.permission.CALL_PHONE)
                    return@setOnClickListener
                }
                // ACTION_CALL can still be refused at start time. A SecurityException is turned
                // into an error message instead of reaching the caller.
                try {
                    startActivity(intent)
                } catch (e: SecurityException) {
                    errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
                    return@setOnClickListener
                }
            }
        }

        val mobileN = detailso.Mobile
        // An empty mobile hides the whole container, including the WhatsApp and call icons inside
        // it.
        if (mobileN.isEmpty()) {
            mobilecontainer.visibility = View.GONE;
        } else {
            mobilecontainer.visibility = View.VISIBLE;
            // Only the shown text is shortened. A value starting with "00" loses its first five
            // characters, so "00123456789" shows "456789". The call button below still dials the
            // full mobileN.
            val tel: String = if (mobileN.startsWith("00")) {
                mobileN.substring(5)
            } else {
                mobileN
            }
            tvMobile.text = tel
            whatsappicon.visibility = View.VISIBLE;
            phonecallicon.visibility = View.VISIBLE;
            // The call icon beside the mobile number has its own permission launcher, separate
            // from the phone button's.
            phonecallicon.setOnClickListener { view ->

                val intent = Intent(Intent.ACTION_CALL)
                // Dials the raw mobileN, not the shortened text shown in tvMobile.
                intent.data = Uri.parse("tel:$mobileN")

                if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    getPermissionForCallMobile!!.launch(Manifest.permission.CALL_PHONE)
                    return@setOnClickListener
                }
                try {
                    startActivity(intent)
                } catch (e: SecurityException) {
                    errListener.onDetailsRFragmentKErrListener(getString(R.string.itemerror1))
                    return@setOnClickListener
                }
            }

            // WhatsApp needs a bare international number. Spaces, "+" and separators are removed,
            // and a "00" prefix is reduced to the digits after it.
            whatsappicon.setOnClickListener { view ->
                try {
                    var tel = mobileN
                    // Worked example: "00967 1234" skips the prefix step, turns into "967 1234",
                    // then into "9671234". "771234" gets the prefix and becomes "967771234". Any
                    // value that starts with neither "967" nor "00967" gets "967" put in front, so
                    // "+44..." becomes "967+44..." and then "96744...". replace() changes every
                    // "00967" in the string, not only a leading one.
                    if (!mobileN.startsWith("967") && !mobileN.startsWith("00967")) {
                        tel = "967$mobileN"
                    }
                    if (mobileN.startsWith("00967")) {
                        tel = mobileN.replace("00967", "967")
                    }
                    // Spaces and "+" are removed first. stripSeparators then drops any remaining
                    // dialing separators.
                    tel = tel.replace(" ", "")
                    tel = tel.replace("+", "")
                    // The digits plus "@s.whatsapp.net" go in the "jid" extra. The intent names
                    // the WhatsApp conversation activity directly. Any exception while building or
                    // starting it, such as the app not being installed, is swallowed, so the tap
                    // does nothing.
                    val toNumber: String = PhoneNumberUtils.stripSeparators(tel) + "@s.whatsapp.net"

                    val sendIntent = Intent(Intent.ACTION_MAIN)
                    sendIntent.putExtra(
                        "jid",
                        toNumber
                    )
                    sendIntent.component =
                        ComponentName("com.whatsapp", "com.whatsapp.Conversation")
                    view.context.startActivity(sendIntent)
                } catch (no: Exception) {
                }
            }

        }

        // Ends the pull-to-refresh spinner once all views are bound. The map work above keeps
        // running asynchronously after this.
        swipeContainer.isRefreshing = false

    }



}
