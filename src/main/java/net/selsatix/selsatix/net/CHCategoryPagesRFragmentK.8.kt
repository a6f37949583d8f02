package net.selsatix.selsatix.net

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.jvm.JvmStatic

class CHCategoryPagesRFragmentK() : Fragment() {

    lateinit var db: CSPageDBOpenHelper
    lateinit var mFusedLocationClient: FusedLocationProviderClient
    lateinit var locationCallback: LocationCallback
    lateinit var multiplePermissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Downloads the page picture from urlv, stores it for the page and updates the page
     * in the table of its region.
     */
    fun CallUpdateSingleCHPicTaskK(
        pagev: CSPage,
        CHCategoryPagesRFragmentv: CHCategoryPagesRFragmentK,
        categorynamev: String,
        childcategoryv: String,
        wholeitemv: Boolean,
        urlv: URL
    ) {

        // These locals are assigned in onPreExecute and read in onPostExecute. They rely on
        // onPreExecute running first, because reading a lateinit before assignment throws
        // UninitializedPropertyAccessException.
        lateinit var categoryname:String
        lateinit var childcategoryname:String
        lateinit var chcategoryfrag: CHCategoryPagesRFragmentK
        lateinit var pasedcontextm: Context
        var wholeitem:Boolean = false
        lateinit var cspagem: CSPage
        var connection: HttpURLConnection? = null

        lifecycleScope.executeAsyncTask(
            onPreExecute = {
                // ... runs in Main Thread
                chcategoryfrag = CHCategoryPagesRFragmentv
                pasedcontextm = chcategoryfrag.requireContext()
                categoryname = categorynamev
                childcategoryname = childcategoryv
                wholeitem = wholeitemv
                cspagem = pagev
            },
            doInBackground = {
                // ... runs in Background Thread
                // fetch the bitmap from urlv
                val bitmap = try {
                    // Both a failed request and an undecodable stream end as a null bitmap,
                    // because BitmapFactory.decodeStream returns null for data it cannot decode.
                    // Only IOException is caught here; any other exception thrown in this block is
                    // not.
                    connection = urlv.openConnection() as HttpURLConnection
                    connection!!.doInput=true
                    connection!!.connect()
                    val input =  connection!!.inputStream
                    BitmapFactory.decodeStream(input)

                }catch (e:IOException) {
                    null
                }
                bitmap
            },
            onPostExecute = {
                // ... runs in Main Thread
                val bitmap: Bitmap? = it
                when {
                    // Branches are tried in order and only the first match runs. The two path
                    // checks below are reached only when no bitmap was obtained, so a successful
                    // download always overwrites PageImagePath with the saved file's absolute
                    // path.
                    bitmap != null -> {

                        val mImgPth =  saveBitmapIntoSDCardImage(pasedcontextm, bitmap)
                        val mImagePath = mImgPth.absolutePath
                        cspagem.PageImagePath = mImagePath
                    }
                    cspagem.PageImagePath.isEmpty() -> {
                        val istringId: Int = R.string.listpictureempty
                        mListener.onCHCategoryPagesRFragmentErListener(resources.getString(istringId))
                    }
                    // When the download failed and the stored path is a web address, that address
                    // moves to WPageImagePath and PageImagePath is cleared. A non-empty path that
                    // is not https is left unchanged.
                    cspagem.PageImagePath.startsWith("https") -> {
                        // keep the web address in WPageImagePath and clear the local path
                        cspagem.WPageImagePath = cspagem.PageImagePath
                        cspagem.PageImagePath = ""
                    }
                }

                // update the page in the table of its region
                when (cspagem.Region) {
                    // Each region is written to its own table through a region-specific update
                    // call. A region not listed here gets no update and only reports itemerror1.
                    CSPage.RegionEnum.SelsatixCity -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Mariamah -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateMCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Alghurfa -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateGHCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Taris -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateTCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Maduda -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateMDCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Salilah -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateSLCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Taribah -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateTACSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Bowr -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateBRCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    CSPage.RegionEnum.Shuhooh -> {
                        val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                        val dba: CSPageDBOpenHelper = fragcatcspagera.db
                        val categorynamea = categoryname
                        val childcategorynamea = childcategoryname
                        dba.UpdateSHCSPageTable(cspagem,categorynamea, childcategorynamea)
                    }
                    else ->
                        mListener.onCHCategoryPagesRFragmentErListener(resources.getString(R.string.itemerror1))
                }
                val fragcatcspagera:CHCategoryPagesRFragmentK = chcategoryfrag
                fragcatcspagera.mAdapter.notifyDataSetChanged()
                chcategoryfrag.swipeContainer.isRefreshing = false
            },
            onProgressUpdate = {
                // ... runs in Main Thread
                val progress: Int = it
            }
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Location updates are removed only while both location permissions are still granted.
        if (mFusedLocationClient != null && hasPermissions(PERMISSIONS))
            mFusedLocationClient!!.removeLocationUpdates(locationCallback!!)
    }



    interface OnCHCategoryPagesRFragmentErListener {
        fun onCHCategoryPagesRFragmentErListener()
        fun onCHCategoryPagesRFragmentErListener(message: String)
    }

    interface OnCHCategoryPagesRFragmentCleanListener {
        fun onCHCategoryPagesRFragmentCleanListener(
            fragchcatpagesa: CHCategoryPagesRFragmentK, categoryname: String, chcategoryname: String)
    }

    companion object {
        /**
         * newInstance stores its three params under these keys, so the keys must be assigned
         * before it is called.
         */
        private lateinit var ARG_PARAM1: String
        private lateinit var ARG_PARAM2: String
        private lateinit var ARG_PARAM3: String

        /**
         * Creates a new instance of this fragment with the given arguments.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @param param3 Parameter 3.
         * @return A new instance of fragment CHCategoryPagesRFragmentK.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, param3: String): CHCategoryPagesRFragmentK =
                CHCategoryPagesRFragmentK().apply {
                    // The arguments are set inside apply, so the Bundle is attached before the
                    // fragment instance is returned.
                    val mArgs = Bundle()
                    mArgs.putString(ARG_PARAM1, param1)
                    mArgs.putString(ARG_PARAM2, param2)
                    mArgs.putString(ARG_PARAM3, param3)
                    arguments = mArgs
                }

    }


    fun CHCategoryPagesRFragment() {

    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    }

    // shows imga when rcva has no items, hides it otherwise
    private fun showrefreshwhole(rcva: RecyclerView?, imga: ImageView?) {
        // A null RecyclerView, a missing adapter and an adapter with zero items all count as empty
        // and show imga. imga must be non-null on every path, or the !! throws.
        if(rcva == null)
        {
            imga!!.visibility = View.VISIBLE
        }
        else{
            if(rcva.adapter == null)
            {
                imga!!.visibility = View.VISIBLE
            }
            else
            {
                if(rcva.adapter!!.itemCount < 1)
                {
                    imga!!.visibility = View.VISIBLE
                }
                else
                {
                    imga!!.visibility = View.GONE
                }
            }
        }
    }

    // need permission ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION on android manifest
    private fun askPermissions(multiplePermissionLauncher: ActivityResultLauncher<Array<String>>) {
        // If any permission is missing, every permission in PERMISSIONS is requested together and
        // permittedlocationrequest is not called here. If all are already granted, the location
        // request starts at once.
        if (!hasPermissions(PERMISSIONS)) {
            Log.d("PERMISSIONS", "Launching multiple contract permission launcher for ALL required permissions")
            multiplePermissionLauncher.launch(PERMISSIONS)
        } else {
            permittedlocationrequest()
            Log.d("PERMISSIONS", "All permissions are already granted")
        }
    }

    // required permission for this class
    private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Convenience method to check if the given permissions have been granted to this app.
     *
     * @param permissions String array of permissions.
     * @return true if all given permissions are granted to this app, otherwise false.
     */
    private fun hasPermissions(permissions: Array<String>?): Boolean {
        // A null array counts as not granted and returns false. An empty array returns true, since
        // there is nothing to check.
        if (permissions != null) {
            for (permission in permissions) {
                // The check stops at the first permission that is not granted, so later
                // permissions are neither checked nor logged.
                if (ActivityCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    Log.d("PERMISSIONS", "Permission is not granted: $permission")
                    return false
                }
                Log.d("PERMISSIONS", "Permission already granted: $permission")
            }
            return true
        }
        return false
    }

}
