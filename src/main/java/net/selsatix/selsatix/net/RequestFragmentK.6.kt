package net.selsatix.selsatix.net

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.CountDownTimer
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.jvm.internal.Ref

class RequestFragmentK : Fragment() {
    interface OnItemsRFragmentErListener {
        fun onItemsRFragmentErListener()
        fun onItemsRFragmentErListener(messagea: String)
    }

    interface OnSMSVLDListener {
        fun onSMSVLDListener(fragmenta: Fragment)
    }

    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var rcvRequestItemsrdo: RecyclerView
    lateinit var cvChoosedLocDataContainer: CardView
    lateinit var tvchoosedlocvals: TextView
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var db: CSPageDBOpenHelper
    lateinit var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>

    lateinit var locationCallback: LocationCallback
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>
    lateinit var errListener: OnItemsRFragmentErListener
    lateinit var rlMapReadOnly: RelativeLayout

    var mapFragment: Fragment? = null

    private var mLatitude = 0.0
    private var mLongitude = 0.0
    private val PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    private var mregion = 0

    private fun LoadCurrentLocation() {
        permittedlocationrequest()
    }

    private fun permittedlocationrequest() {
        val builder =
            LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
        val task =
            LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(builder.build())
        // getResult throws ApiException when the location settings check fails, so permissions and
        // updates below are reached only after the settings are satisfied.
        task.addOnCompleteListener { task_ ->
            try {
                // Throws here, not on a later line, so a settings failure goes straight to the
                // status-code handling below.
                task_.getResult(ApiException::class.java)
                // All location settings are satisfied. The client can initialize location requests here.
                for (PERM in PERMISSIONS) {
                    // Both coarse and fine location are checked, and a missing one asks for the
                    // whole PERMISSIONS set through the launcher.
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            PERM
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        multiplePermissionLauncher.launch(PERMISSIONS)
                        Log.d("PERMISSIONS", "Permission is not granted: $PERM")
                    }
                    Log.d("PERMISSIONS", "Permission already granted: $PERM")
                }
                //Request location updates
                mFusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.getMainLooper()
                )
                // The refresh spinner stays on from here. Stopping it is left to whatever handles
                // the location result.
                swipeContainer.isRefreshing = true
            } catch (exception: ApiException) {
                when (exception.statusCode) {
                    // The resolution is started through locationsettingsdialogresultlauncher, so
                    // the user's answer comes back to that launcher's callback, not to this
                    // listener.
                    LocationSettingsStatusCodes.RESOLUTION_REQUIRED ->                             // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Cast to a resolvable exception.
                            val resolvable =
                                exception as ResolvableApiException
                            // Show the settings dialog through the result launcher.
                            val apilocationIntentSenderRequest =
                                IntentSenderRequest.Builder(resolvable.resolution).build()
                            locationsettingsdialogresultlauncher.launch(apilocationIntentSenderRequest)
                        } catch (e: Exception) {
                            // The dialog could not be shown; report it.
                            errListener.onItemsRFragmentErListener(
                                getString(R.string.locsetnogps)
                            )
                        }
                    // Nothing can fix this state, so the user only sees the locsetnogps message.
                    LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        errListener.onItemsRFragmentErListener(getString(R.string.locsetnogps))
                    }

                    else -> {}
                }
            }
        }
    }

    fun signInWithPhoneAuthCredential(authcode: String) {
        authNewUserTaskK(authcode)
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Pads one-digit values for timer text, e.g. 0 -> "00", 7 -> "07", 12 -> "12".
     */
    internal fun twoDigitString(number: Long): String {
        if (number == 0L) {
            return "00"
        }
        return if (number / 10 == 0L) {
            "0$number"
        } else number.toString()
    }


    /**
     * The host activity must implement OnItemsRFragmentErListener. errListener is lateinit and is
     * used on every error path, so it has to be assigned here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnItemsRFragmentErListener) {
            errListener = context
        }
        if (context is OnSMSVLDListener) {
            smsListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }


    private fun LoadRequest(contextpass: Context, mpagename: String): CSSentRequest {
        // Each call replaces db with a new helper, and later calls such as LoadCSItemsData use
        // whichever one was made last.
        db = CSPageDBOpenHelper(contextpass)
        return db.FrontCSSentRequest(mpagename)
    }

    internal fun LoadSItemsData(contextpass: Context, requestid: Int) {
        db = CSPageDBOpenHelper(contextpass)
        var sri: MutableList<SRequestItem>? = null
        try {
            // A failed query is swallowed and leaves sri null. Then, as with an empty list, the
            // list keeps its previous adapter.
            sri = db.FrontSRequestItems(requestid) as MutableList<SRequestItem>?
        } catch (ignored: Exception) {
        }
        if (sri != null) if (sri.size > 0) {
            //Set adapter for recycleview
            iAdapterrdo = SRequestItemsRecyclerViewDataAdapter(sri, mpagename, arlang, mregion)
            rcvRequestItemsrdo.layoutManager = LinearLayoutManager(contextpass)
            rcvRequestItemsrdo.adapter = iAdapterrdo
        }
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    fun showMapDialog(activity: Activity?, msg: String?) {
        val dialog = Dialog(activity!!, R.style.MapDialog)
        dialog.setTitle(getString(R.string.chooselocation))
        // The dialog can't be cancelled by back or an outside touch. It closes only through
        // btncancel or a map tap.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialogmaplocation)
        try {
            // mapFragment is shared with both showrdomap overloads. Once any of them has set it,
            // the map setup in this block is skipped.
            if (mapFragment == null) {
                mapFragment =
                    requireActivity().supportFragmentManager.findFragmentById(R.id.map)!!
                (mapFragment as SupportMapFragment).getMapAsync(OnMapReadyCallback { googleMap ->
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(15.94608245, 48.77996132),
                            15.0f
                        )
                    )
                    // A tap stores the point and writes it as "latitude,longitude". The
                    // no-argument showrdomap() parses that exact format back.
                    googleMap.setOnMapClickListener { latLng ->
                        mLatitude = latLng.latitude
                        mLongitude = latLng.longitude
                        cvChoosedLocDataContainer.visibility = View.VISIBLE
                        tvchoosedlocvals.text =
                            mLatitude.toString() + "," + mLongitude
                        showrdomap()
                        dialog.dismiss()
                    }
                })
            }
        } catch (ignored: Exception) {
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة")
        }
        val btncancel = dialog.findViewById<LinearLayout>(R.id.btncancel)
        btncancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Note the argument order: longitude comes first, then latitude.
     */
    private fun showrdomap(longitude: String, latitude: String) {
        try {
            rlMapReadOnly.visibility = View.VISIBLE
            if (mapFragment == null) {
                mapFragment =
                    childFragmentManager.findFragmentById(R.id.maprdo)!!
                (mapFragment as SupportMapFragment).getMapAsync(OnMapReadyCallback { googleMap ->
                    val myLat = latitude.toDouble()
                    val myLng = longitude.toDouble()
                    val myLattLng = LatLng(myLat, myLng)
                    googleMap.addMarker(MarkerOptions().position(myLattLng).title(""))
                    googleMap.animateCamera(
                        CameraUpdateFactory
                            .newLatLngZoom(myLattLng, 15f)
                    )
                })
                // Makes the map preview display-only so it doesn't react to taps.
                mapFragment!!.requireView().isClickable = false
            }
        } catch (ignored: Exception) {
            rlMapReadOnly.visibility = View.GONE
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة")
        }
    }

    private fun showrdomap() {
        try {
            rlMapReadOnly.visibility = View.VISIBLE
            if (mapFragment == null) {
                mapFragment =
                    requireActivity().supportFragmentManager.findFragmentById(R.id.maprdo)!!
                (mapFragment as SupportMapFragment).getMapAsync(OnMapReadyCallback { googleMap ->
                    // The chosen location is shown as "latitude,longitude"
                    val xyloc =
                        if (tvchoosedlocvals.text != null) tvchoosedlocvals.text.toString() else ""
                    // Splits on the first comma, e.g. "15.5,48.7" gives index 4, so latitude is
                    // 15.5 and longitude is 48.7.
                    val devider = xyloc.indexOf(',')
                    val myLat = xyloc.substring(0, devider).toDouble()
                    val myLng = xyloc.substring(devider + 1).toDouble()
                    val myLattLng = LatLng(myLat, myLng)
                    googleMap.addMarker(MarkerOptions().position(myLattLng).title(xyloc))
                    googleMap.animateCamera(
                        CameraUpdateFactory
                            .newLatLngZoom(myLattLng, 15f)
                    )
                })
                mapFragment!!.requireView().isClickable = false
            }
        } catch (ignored: Exception) {
            rlMapReadOnly.visibility = View.GONE
            errListener.onItemsRFragmentErListener("خطأ في تشغيل الخريطة")
        }
    }


    internal fun LoadCSItemsData(contextpass: Context, pagename: String, region: Int) {
        // Without a connection, every form and status panel is hidden and only the error message
        // is shown.
        if (DetectConnection.checkInternetConnection(contextpass)) {
            swipeContainer.isRefreshing = true
            // region goes to the request as its decimal string, e.g. 3 -> "3".
            CallCSRequestItemsTaskK(db, contextpass, pagename, region.toString())
        } else {
            //No Connection
            tvNoItems.visibility = View.GONE
            lnCancelled.visibility = View.GONE
            rlMinCost.visibility = View.GONE
            rdoFormLayout.visibility = View.GONE
            editFormLayout.visibility = View.GONE
            errListener.onItemsRFragmentErListener(getString(R.string.nointernetconnection))
        }
    }



    fun sendSMSAskForCodeTaskK(visitormobile: String) {
        // The holder lets the setup lambda and the send lambda share the same
        // RequestSendSMSAskCode instance.
        val outS: Ref.ObjectRef<RequestSendSMSAskCode?> = Ref.ObjectRef<RequestSendSMSAskCode?>()
        executeAsyncTask(
            this.lifecycleScope,
            {
                outS.element = RequestSendSMSAskCode()
                // The shared status marker is set to "START" before the send, in the same step
                // that creates the sender.
                CSPageDBOpenHelper.requestsmsaskcoderslt = "START"
            },
            {
                outS.element!!.sendSMSAskCode(visitormobile)
            },
            {
                // A true result calls the no-argument listener before switching to code entry. A
                // false result reports smsnotsent and starts the block timer.
                if (it) {
                    this.errListener.onItemsRFragmentErListener()
                    this.phoneCodeSent()
                } else {
                    this.errListener.onItemsRFragmentErListener(this.getString(R.string.smsnotsent))
                    this.phoneSMSFailed()
                }
            },
            { _: Int -> }
        )
    }

    fun phoneSMSFailed() { //add time
        swipeContainer.isRefreshing = false
        lnEnterActivation.visibility = View.GONE
        lnEntermobileno.visibility = View.GONE
        tvmobilenotimercont.visibility = View.VISIBLE
        // Each call adds 240000 ms to the stored block time, so it grows across calls: 0 -> 240000
        // -> 480000. phoneCodeSent adds to the same key.
        val milliseconds = mPrefs.getLong("blockmiliseconds", 0) + 240000
        // commit() writes synchronously, so the new total is stored before the timer starts.
        mEditor.putLong("blockmiliseconds", milliseconds).commit()
        // The timer runs for the whole accumulated total, not just the 240000 ms added here.
        // onTick does nothing, and only onFinish brings the mobile-number entry back.
        blocktimer = object : CountDownTimer(milliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                tvmobilenotimercont.visibility = View.GONE
                lnEntermobileno.visibility = View.VISIBLE
            }
        }
        blocktimer!!.start()
        // Clears the stored number so the next attempt starts without it.
        simmobile = ""
        Toast.makeText(activity, "SMS not delivered", Toast.LENGTH_SHORT).show()
    }

    fun phoneCodeSent() {
        //add time
        val milliseconds = mPrefs.getLong("blockmiliseconds", 0) + 240000
        mEditor.putLong("blockmiliseconds", milliseconds).commit()
        tvnosmstimercont.visibility = View.VISIBLE
        failedsigntimer = object : CountDownTimer(milliseconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                tvnosmstimercont.visibility = View.GONE
            }
        }
        failedsigntimer!!.start()
        swipeContainer.isRefreshing = false
        lnEnterActivation.visibility = View.VISIBLE
        lnEntermobileno.visibility = View.GONE
    }


}
