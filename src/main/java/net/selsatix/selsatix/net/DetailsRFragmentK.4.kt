package net.selsatix.selsatix.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import java.io.File
import java.util.Date
import net.selsatix.selsatix.R

/**
 * Fragment shows detailed preview of selected items
 */
class DetailsRFragmentK : BaseFragment() {
    /**
     * Held in the companion object, so one status value is shared by every instance of this
     * fragment.
     */
    companion object {
        private var pageviewsStatus = ""
    }

    private var mCallInternet = false

    private var region:Int = 0
    private var detailspage: CSDetailsPage? = null
    private var rarmodified: Date? = null
    private var r2modified: Date? = null
    private var mArModified: String? = null
    private lateinit var db: CSPageDBOpenHelper
    private var mListener: OnDetailsRFragmentKZoomListener? = null
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    private var maplistener: OnFragmentSMapListener? = null

    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea:String)
        fun onDetailsRFragmentKErrListener()
    }

    /**
     * Each listener is set only when the host implements its interface. errListener is lateinit,
     * so a host that does not implement OnDetailsRFragmentKErrListener makes any later error
     * callback throw UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentSMapListener) {
            maplistener = context
        }
        if(context is OnDetailsRFragmentKZoomListener){
        this.mListener = context
        }
        if(context is OnDetailsRFragmentKErrListener){
            this.errListener =context
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    interface OnDetailsRFragmentKZoomListener  {
        fun onDetailsRFragmentKZoomListener(f: File)
    }

    private fun LoadDetailsData(regionArg:Int) {
        // This local shadows the region property, which stays unchanged here; fetchTimelineAsync
        // reads the property.
        var region = regionArg
        db = CSPageDBOpenHelper(context)
        detailspage = if (region > 0){
            db.FrontCSDetails(mPageName,region)
        } else {
            val sharedPref_2 = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val mRegion = sharedPref_2.getString("region", "1")
            // A stored value that is not numeric makes toInt throw NumberFormatException. When no
            // value is stored, the default "1" is used.
            region=mRegion!!.toInt()
            db.FrontCSDetails(mPageName,region)
        }
        if (detailspage != null)
        {
            r2modified = detailspage!!.PageArModified
            if (mArModified != null)
            {
                mEditor.putString("modifieddate",mArModified).commit()
            }
            // With no remote modified date, the network is only called when mCallInternet is set;
            // otherwise the cached page is bound.
            if(rarmodified == null){
                if(mCallInternet) {
                    swipeContainer.isRefreshing = true
                    CallCSDetailsTaskK(this, db, requireContext() ,mPageName,mChildCategory, region.toString())
                }
                else{
                    val map: CSGPSMap? = db.FrontCSGPSMap(mPageName,region!!)
                    BindControlsToDetailsObj(detailspage!!,map, db, requireContext(),region!!)
                    BindPictureToDetailsObj(detailspage!!, db, requireContext())
                    // Only a positive ADID shows the ad container; zero or negative hides it.
                    if (detailspage!!.ADID > 0){
                        fladvContainer.visibility = View.VISIBLE
                        BindADSToADSDetailsObj(mPageName,db,requireContext(),region!!)
                    }else {
                        fladvContainer.visibility = View.GONE
                    }
                    if (detailspage!!.WAGID > 0) {
                        BindWAGToWAGDetailsObj(mPageName,db,requireContext(),region!!)
                    }
                    swipeContainer.isRefreshing = false
                    val addisobj: CSDetailsPageAddi? = db.FrontCSAdditionals(mPageName,region)
                    BindPVSControlsToPVSObj(addisobj,false)
                }
            }
            else{
                // A remote date newer than the cached PageArModified means the stored page is
                // stale, so it is fetched again instead of bound.
                if (rarmodified!!.after(r2modified)) {
                    swipeContainer.isRefreshing = true
                    CallCSDetailsTaskK(this, db, requireContext() ,mPageName,mChildCategory, region.toString())
                } else {
                    val map: CSGPSMap? = db.FrontCSGPSMap(mPageName,region!!)
                    BindControlsToDetailsObj(detailspage!!,map, db, requireContext(),region!!)
                    BindPictureToDetailsObj(detailspage!!, db, requireContext())
                    if (detailspage!!.ADID > 0){
                        fladvContainer.visibility = View.VISIBLE
                        BindADSToADSDetailsObj(mPageName,db,requireContext(),region!!)
                    }else {
                        fladvContainer.visibility = View.GONE
                    }
                    if (detailspage!!.WAGID > 0) {
                        BindWAGToWAGDetailsObj(mPageName,db,requireContext(),region!!)
                    }
                    swipeContainer.isRefreshing = false
                    val addisobj: CSDetailsPageAddi? = db.FrontCSAdditionals(mPageName,region)
                    BindPVSControlsToPVSObj(addisobj,false)
                }
            }
        }
        else{
            // Without a cached page and without a connection, the refresh image is shown and an
            // error is reported. The fetch below still runs.
            if (!DetectConnection.checkInternetConnection(context) ) {
                // this will show refresh icon while there is no internet.
                getAvailableActivity { activity ->
                    val bitmap = BitmapFactory.decodeResource(activity.resources,R.drawable.refreshwholepage)
                    // Only images already visible get the refresh bitmap, scaled to 250x250 or
                    // 280x280.
                    if (imgadvemptyrefresh!= null && imgadvemptyrefresh!!.visibility == View.VISIBLE) {
                        imgadvemptyrefresh!!.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                    }
                    if (imgvPicture != null && imgvPicture!!.visibility == View.VISIBLE) {
                        imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(bitmap,280,280,true))
                    }
                    if (imgvGMapTile != null && imgvGMapTile!!.visibility == View.VISIBLE) {
                        imgvGMapTile!!.setImageBitmap(Bitmap.createScaledBitmap(bitmap,280,280,true))
                    }
                    errListener.onDetailsRFragmentKErrListener(requireContext().resources.getString(R.string.firsttimeinternet))
                }
            }
            // Runs whenever no cached page exists, whether or not a connection was found.
            swipeContainer.isRefreshing = true
            CallCSDetailsTaskK(this, db, requireContext(), mPageName, mChildCategory, region.toString())
        }
    }

    interface OnFragmentSMapListener {
        fun onFragmentSMapListener(
            pagenamea: String,
            langa: String,
            categoryName: String,
            childCategoryName: String,
            region: Int
        )
    }

    fun fetchTimelineAsync(page: Int) {
        val checkInternetConnection =  DetectConnection.checkInternetConnection(context)
        if(!checkInternetConnection)
        {
            swipeContainer.isRefreshing = false
            errListener.onDetailsRFragmentKErrListener()
            return
        }
        swipeContainer.isRefreshing = true
        // A region below 1 means none was set yet, so the stored preference is used, defaulting to
        // 1.
        if (region < 1) {
            val sharedPref_2 = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val mRegion = sharedPref_2.getString("region", "1")
            region = mRegion!!.toInt()
        }
        // db is assigned in LoadDetailsData; calling this before that throws
        // UninitializedPropertyAccessException.
        CallCSDetailsTaskK(this, db, requireContext(), mPageName, mChildCategory, region.toString())
    }

    // this Loader updates the page views in the DetailsPageAddi of the fragment.
    fun CallPageViewsOnlyK(
        db: CSPageDBOpenHelper,
        pasedcontextv: Context,
        pagenamev: String,
        regionstrv: String
    ) {
        lateinit var pasedcontextm: Context
        lateinit var pageviewsLoader: PageviewsLoader
        lateinit var dbv: CSPageDBOpenHelper
        var regionInt = 0
        lateinit var mpagename: String
        // The lateinit locals are assigned in onPreExecute, before doInBackground and
        // onPostExecute read them.
        lifecycleScope.executeAsyncTask(onPreExecute = {
            pasedcontextm = pasedcontextv
            pageviewsLoader = PageviewsLoader()
            dbv = db
            pageviewsStatus = "START"
            regionInt = regionstrv.toInt()
            mpagename = pagenamev
        }, doInBackground = {
            pageviewsLoader.runWork(mpagename, regionInt)
        }, onPostExecute = {
            try {
                // An empty result is ignored. A non-numeric result throws inside toInt and is
                // reported through the catch below.
                if (it.isNotEmpty()) {
                    val pvp = it.toInt()
                    // Negative counts are never stored; zero is stored.
                    if (pvp > -1) {
                        // Only the page-view count is set; the other fields are passed as 0 and
                        // "".
                        val addisobj = CSDetailsPageAddi(mpagename, pvp, 0, "")
                        dbv.UpdateCSDetailsAddiTable(addisobj,regionInt)
                        BindPVSControlsToPVSObj(dbv.FrontCSAdditionals(mPageName,regionInt),true)
                    }
                }
            } catch (e: Exception) {
                // Stops the refresh indicator so a failed update does not leave it spinning.
                swipeContainer.isRefreshing = false
                errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.itemerror1))
            }
        },{ _: Int ->
            return@executeAsyncTask Unit
        })
    }
}
