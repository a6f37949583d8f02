package net.selsatix.selsatix.net

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import java.net.URL
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import net.selsatix.selsatix.R

class DetailsRFragmentK : BaseFragment() {

    private var region: Int = 0
    private lateinit var db: CSPageDBOpenHelper
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    private var isDataLoaded: Boolean = false
    private var rarmodified: Date? = null
    private var r2modified: Date? = null
    private var mArModified: String? = null
    private lateinit var wRecyclerView: RecyclerView

    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea: String?)
        fun onDetailsRFragmentKErrListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            //Inflate the layout for this fragment
            val view = inflater.inflate(R.layout.fragment_details_r_k, container, false)

            gmfm = childFragmentManager

            btnPVRefresh = view.findViewById(R.id.btnPVRefresh)

            tvPageviews = view.findViewById(R.id.tvPageviews)
            tvPageviewsDate = view.findViewById(R.id.tvPageviewsDate)

            imgtrefresh = view.findViewById(R.id.imgtrefresh)
            imgadvemptyrefresh = view.findViewById(R.id.imgadvemptyrefresh)

            fladvContainer = view.findViewById(R.id.advContainer)
            flMapContainer = view.findViewById(R.id.flMapContainer)

            //Google Maps
            imgvGMapTile = view.findViewById(R.id.imgvGMapTile)

            adsviewpager = view.findViewById(R.id.adsviewpager)
            // The host must be an RHomeActivityK. Any other host makes the cast throw, and view
            // creation fails through the outer catch.
            adsviewpager.SetParentPager((activity as RHomeActivityK).mViewPager)

            swipeContainer = view.findViewById(R.id.swipeContainer)
            phonecallcontainer = view.findViewById(R.id.phonecallcontainer)
            mobilecontainer = view.findViewById(R.id.mobilecontainer)
            this.adsviewpager.SetParentSwapper(swipeContainer)

            leftNav = view.findViewById(R.id.left_nav)
            rightNav = view.findViewById(R.id.right_nav)

            picwait = view.findViewById(R.id.picwait)
            advwait = view.findViewById(R.id.advwait)
            gmapwait = view.findViewById(R.id.gmapwait)

            tvRegion = view.findViewById(R.id.tvRegion)

            nsview = view.findViewById(R.id.nsview)

            // region below 1 means no region has been chosen yet, so fall back to the stored
            // "region" preference (default "1"). A non-numeric stored value makes toInt throw,
            // which the outer catch reports as an error with no view returned.
            if (region < 1) {
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(this.requireContext())
                val strregion = sharedPref.getString("region", "1")!!.toInt()
                region = strregion
            }

            //Get all regions from string resources: regions
            val regions = resources.getStringArray(R.array.regions)

            // Regions are numbered from 1, so region 1 shows regions[0]. A region past the end of
            // the array throws here and ends in the outer catch.
            tvRegion.text = regions[region - 1]

            this.adsviewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                /**
                 * This method will be invoked when the current page is scrolled, either as part
                 * of a programmatically initiated smooth scroll or a user initiated touch scroll.
                 * @param position Position index of the first page currently being displayed.
                 * Page position+1 will be visible if positionOffset is nonzero.
                 * @param positionOffset Value from [0, 1) indicating the offset from the page at position.
                 * @param positionOffsetPixels Value in pixels indicating the offset from position.
                 */
                override fun onPageScrolled(
                    position: Int, positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                /**
                 * This method will be invoked when a new page becomes selected. Animation is not
                 * necessarily complete.
                 * @param position Position index of the new selected page.
                 */
                @SuppressLint("LogConditional")
                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        leftNav.visibility = View.GONE
                    } else {
                        leftNav.visibility = View.VISIBLE
                    }

                    val adsadapter = this@DetailsRFragmentK.adsviewpager.adapter
                    // The adapter must be set before any page is selected, or the !! throws. With
                    // 5 pages, selecting page 4 hides the right arrow, just as page 0 hides the
                    // left one.
                    if (position == adsadapter!!.count - 1) {
                        rightNav.visibility = View.GONE
                    } else {
                        rightNav.visibility = View.VISIBLE
                    }
                }

                /**
                 * Called when the scroll state changes. Useful for discovering when the user
                 * begins dragging, when the pager is automatically settling to the current page,
                 * or when it is fully stopped/idle.
                 * @param state The new scroll state.
                 * @see ViewPager.SCROLL_STATE_IDLE
                 * @see ViewPager.SCROLL_STATE_DRAGGING
                 * @see ViewPager.SCROLL_STATE_SETTLING
                 */
                override fun onPageScrollStateChanged(state: Int) {
                }

            })

            imgadvemptyrefresh.setOnClickListener {


                // The same region fallback as in onCreateView. It runs before the connectivity
                // check, so a bad stored value throws even when offline.
                if (region < 1) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(it.context)
                    val strregion = sharedPref.getString("region", "1")
                    region = strregion!!.toInt()
                }

                val checkInternet = DetectConnection.checkInternetConnection(it.context)

                // When offline, stop the refresh spinner before reporting so it is not left
                // spinning.
                if (!checkInternet) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }

                swipeContainer.isRefreshing = true

                // An empty child category loads adverts by parent category. Otherwise the child
                // category is used.
                if (mChildCategory.isEmpty())
                    this.CallCSDetailsADSTaskK(db, it.context, mPageName, mCategory, region.toString())
                else
                    this.CallCHCSDetailsADSTaskK(db, it.context, mPageName, mChildCategory, region.toString())

            }

            btnPVRefresh.setOnClickListener {
                if (region < 1) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(it.context)
                    val strregion = sharedPref.getString("region", "1")
                    region = strregion!!.toInt()
                }

                val checkInternet = DetectConnection.checkInternetConnection(it.context)
                if (!checkInternet) {
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }

                this.CallPageViewsOnlyK(db, it.context, mPageName, region.toString())
            }

            imgtrefresh.setOnClickListener {
                val checkInternet = DetectConnection.checkInternetConnection(it.context)

                // Here the connectivity check comes before the region fallback, so no preference
                // is read when offline.
                if (!checkInternet) {
                    swipeContainer.isRefreshing = false
                    errListener.onDetailsRFragmentKErrListener()
                    return@setOnClickListener
                }

                swipeContainer.isRefreshing = true

                if (region < 1) {
                    val sharedPref = PreferenceManager.getDefaultSharedPreferences(it.context)
                    val strregion = sharedPref.getString("region", "1")
                    region = strregion!!.toInt()
                }

                this.CallCSDetailsTaskK(this@DetailsRFragmentK, db, it.context, mPageName, mChildCategory, region.toString())

            }

            wRecyclerView = view.findViewById(R.id.wag_recycler_view)
            this.wLayoutManager = LinearLayoutManager(view.context)
            this.wRecyclerView.layoutManager = this.wLayoutManager

            mPrefs = requireContext().getSharedPreferences("lang", Context.MODE_PRIVATE)
            mEditor = mPrefs.edit()

            // Each commit() writes at once and synchronously, so all four keys are stored before
            // the view is returned.
            mEditor.putString("currentfragmentlang", mLang).commit()
            mEditor.putString("categoryname", mCategory).commit()
            mEditor.putString("childcategoryname", mChildCategory).commit()
            mEditor.putString("pagename", mPageName).commit()

            // When no modified date is known, the previously stored "modifieddate" is kept.
            if (mArModified != null)
                mEditor.putString("modifieddate", mArModified).commit()

            //Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener {
                fetchTimelineAsync(0)
            }

            //Views
            tvTitle = view.findViewById(R.id.tvTitle)
            imgvPicture = view.findViewById(R.id.imgvPicture)
            imgvPictureR = view.findViewById(R.id.imgvPictureR)
            imgvPictureCon = view.findViewById(R.id.imgvPictureCon)

            tvOpenHours = view.findViewById(R.id.tvOpenHours)
            openhourscont = view.findViewById(R.id.openhourscont)

            tvAddress = view.findViewById(R.id.tvAddress)
            addresscont = view.findViewById(R.id.addresscont)

            tvPhone = view.findViewById(R.id.tvPhone)
            tvMobile = view.findViewById(R.id.tvMobile)
            phonecallicon = view.findViewById(R.id.phonecallicon)
            phonecallicon1 = view.findViewById(R.id.phonecallicon1)
            whatsappicon = view.findViewById(R.id.whatsappicon)

            @SuppressLint("SimpleDateFormat") var format: DateFormat? = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK)

            @SuppressLint("SimpleDateFormat") dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.UK)

            // Only on API 23 (M) is the US locale used. Every other level keeps the UK locale with
            // the same 24-hour pattern.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                dateFormat = SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)

            tvDesc = view.findViewById(R.id.tvDesc)

            r2modified = null
            // A null or unparseable mArModified leaves rarmodified null instead of failing view
            // creation.
            try {
                rarmodified = dateFormat.parse(mArModified)
            }
            catch (ex: Exception)
            {
                rarmodified = null
            }

            LoadDetailsData(region)

            // This is set only after LoadDetailsData returns without throwing.
            isDataLoaded = true
            return view

        }
        catch (ex: Exception)
        {
            // errListener must be assigned before onCreateView runs. Every failure above ends here
            // with a null view.
            errListener.onDetailsRFragmentKErrListener(ex.message)
            return null
        }
    }

    /**
     * GetDetailsPageImage returns the "Error" marker when there is no stored image, and this
     * method then returns false. Only the file name after the last '/' is passed on, e.g.
     * "a/b/pic.png" gives "pic.png". A path with no '/' is used whole.
     */
    private fun DeleteDetailsPageImage(context: Context, dbv: CSPageDBOpenHelper, pagename: String, region: Int): Boolean {
        val imagefile = dbv.GetDetailsPageImage(pagename, region)
        if (imagefile != "Error") {
            val stimagefile = imagefile!!.substring(imagefile.lastIndexOf('/') + 1)
            return deleteBitmapFromSDCardImage(context, stimagefile)
        }
        return false
    }

    /**
     * A null object leaves both views untouched. The date line changes only when objupdated is
     * true, and it shows the device's current time in the default locale format.
     */
    private fun BindPVSControlsToPVSObj(detailsaddio: CSDetailsPageAddi?, objupdated: Boolean) {
        if (detailsaddio != null) {
            // The count is grouped in the default locale, e.g. 12345 may show as "12,345".
            tvPageviews.text = NumberFormat.getInstance().format(detailsaddio.PageViews)
            if (objupdated) {
                val c = Calendar.getInstance()
                val dateutil: Date = c.time
                val df = DateFormat.getDateTimeInstance()
                val formattedDate = df.format(dateutil)
                tvPageviewsDate.text = formattedDate
            }
        }
    }

    /**
     * A null, empty or malformed image path leaves donLineURL null. In that case nothing is
     * downloaded and the wait indicator stays hidden.
     */
    fun getContactBitmapFromURIs(detailspagev: CSDetailsPage, dbv: CSPageDBOpenHelper, pasedcontextv: Context) {
        var donLineURL: URL? = null
        try {
            //download Online file
            if (detailspagev != null && detailspagev.PageImagePath != null)
            {
                if (detailspagev.PageImagePath!!.isEmpty())
                    throw Exception("url is empty")
                donLineURL = URL(detailspagev.PageImagePath)
            }
            else
                throw Exception("url is empty")

        } catch (ex: Exception) {
            donLineURL = null
        }

        if (donLineURL != null) {

            // The wait indicator is shown only when a download is actually started.
            picwait.visibility = View.VISIBLE

            MyNetworkTaskK(this, detailspagev, dbv, pasedcontextv, false, donLineURL)
        }
    }

}
