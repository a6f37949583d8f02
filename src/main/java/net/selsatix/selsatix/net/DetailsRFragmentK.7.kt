package net.selsatix.selsatix.net

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer

class DetailsRFragmentK : BaseFragment() {


    private var detailspage: CSDetailsPage? = null
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    fun BindPictureToDetailsObj(
        detailso: CSDetailsPage?,
        dba: CSPageDBOpenHelper,
        ctxm: Context
    ) {
        // Both `detailso` and the `detailspage` field must be non-null here, or `!!` throws. With
        // no local path and no web path, there is nothing to load or retry, so the whole-page
        // refresh image is shown and the error is reported.
        if (detailso!!.PageImagePath.isEmpty() && (detailspage!!.WPageImagePath == null || detailspage!!.WPageImagePath.isEmpty())) {
            picwait.visibility = View.GONE
            val bitmap = BitmapFactory.decodeResource(ctxm.resources, R.drawable.refreshwholepage)
            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
           errListener.onDetailsRFragmentKErrListener(ctxm.getString(R.string.picturedatawrong))
        } else if (detailso.PageImagePath.isEmpty()) {
            //then try get from online
            getAvailableActivity { activity ->
                val bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refresh)
                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                imgvPicture.setOnClickListener {
                    val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                    if (checkInternetConnection) {
                        var detaildeU: URL ? = null
                        try {
                            detaildeU = URL(detailspage!!.WPageImagePath)
                        } catch (_: MalformedURLException) {
                            errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                        }
                        if (null != detaildeU) {
                            picwait.visibility = View.VISIBLE
                            MyNetworkTaskK(
                                this@DetailsRFragmentK,
                                detailspage!!,
                                dba,
                                ctxm,
                                true,
                                detaildeU
                            )
                        } else
                            errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                    } else {
                        picwait.visibility = View.GONE
                        // The no-argument listener call is the one used in this class when the
                        // device is offline. Calls that carry a message report bad or missing
                        // picture data.
                        errListener.onDetailsRFragmentKErrListener()
                    }
                }
                picwait.visibility = View.GONE
            }
        } else {
            // A missing file makes `FileInputStream` throw, and an undecodable file makes
            // `decodeStream` return null. Both end in the catch below, which falls back to a web
            // address.
            val file = File(detailso.PageImagePath)
            try {
                // Both image views stay hidden while decoding, so only the spinner shows until a
                // bitmap is ready.
                imgvPictureR.visibility = View.GONE
                imgvPicture.visibility = View.GONE
                picwait.visibility = View.VISIBLE
                val inputStream: InputStream = FileInputStream(file)
                val bitmap = BitmapFactory.decodeStream(inputStream)
                if (bitmap == null)
                    throw Exception("Couldn't find picture file in mobile!")
                picwait.visibility = View.GONE
                imgvPictureR.visibility = View.GONE
                imgvPicture.visibility = View.VISIBLE
                imgvPicture.setImageBitmap(bitmap)
            } catch (_: Exception) {
                picwait.visibility = View.GONE
                // The fallback depends on `WPageImagePath`. When it is empty, `PageImagePath` is
                // retried if it is an https address. When it is non-empty, a tap downloads it into
                // `imgvPictureR`. When it is null, it is handled like the empty case.
                if (detailspage!!.WPageImagePath != null) {
                    if (detailspage!!.WPageImagePath.isEmpty()) {
                        // no online fallback path, so retry the page image itself when it is a web address
                        if (detailspage!!.PageImagePath.startsWith("https")) {
                            val bitmap = BitmapFactory.decodeResource(requireActivity().resources, R.drawable.refresh)
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                            imgvPicture.setOnClickListener {
                                val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                                if (checkInternetConnection) {
                                    var detaildeU: URL ? = null
                                    try {
                                        detaildeU = URL(detailspage!!.PageImagePath)
                                    } catch (_: MalformedURLException) {
                                    }
                                    if (null != detaildeU) {
                                        picwait.visibility = View.VISIBLE
                                        MyNetworkTaskK(
                                            this@DetailsRFragmentK,
                                            detailspage!!,
                                            dba,
                                            ctxm,
                                            true,
                                            detaildeU
                                        )
                                    } else
                                        errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                } else {
                                    errListener.onDetailsRFragmentKErrListener()
                                }
                            }
                        }
                        else{
                            picwait.visibility = View.GONE
                            val bitmap =
                                BitmapFactory.decodeResource(ctxm.resources, R.drawable.refreshwholepage)
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                            errListener.onDetailsRFragmentKErrListener( ctxm.getString(R.string.picturedatawrong))
                        }
                    } else {
                        // This path swaps to `imgvPictureR`, so `imgvPicture` is hidden to keep
                        // only one image view visible.
                        imgvPicture.visibility = View.GONE
                        imgvPictureR.visibility = View.VISIBLE

                        val bitmap =
                            BitmapFactory.decodeResource(requireActivity().resources, R.drawable.refresh)
                        imgvPictureR.setImageBitmap(
                            Bitmap.createScaledBitmap(
                                bitmap,
                                250,
                                250,
                                true
                            )
                        )

                        imgvPictureR.setOnClickListener {
                            val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                            if (checkInternetConnection) {
                                var detaildeU: URL ? = null
                                try {
                                    detaildeU = URL(detailspage!!.WPageImagePath)
                                } catch (_: MalformedURLException) {
                                }
                                if (null != detaildeU) {
                                    picwait.visibility = View.VISIBLE
                                    MyNetworkTaskK(
                                        this@DetailsRFragmentK,
                                        detailspage!!,
                                        dba,
                                        ctxm,
                                        true,
                                        detaildeU
                                    )
                                }else
                                    errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                            } else {
                                errListener.onDetailsRFragmentKErrListener()
                            }
                        }
                    }

                } else {
                    // Only addresses starting with "https" are retried, so a plain "http" path
                    // gets the whole-page placeholder instead.
                    if(detailspage!!.PageImagePath.startsWith("https")) {
                        val bitmap = BitmapFactory.decodeResource(requireActivity().resources, R.drawable.refresh)
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                        imgvPicture.setOnClickListener {
                            val checkInternetConnection: Boolean = DetectConnection.checkInternetConnection(it.context)
                            if (checkInternetConnection) {
                                var detaildeU: URL ? = null
                                try {
                                    detaildeU = URL(detailspage!!.PageImagePath)
                                } catch (_: MalformedURLException) {
                                }
                                if (null != detaildeU) {
                                    picwait.visibility = View.VISIBLE
                                    MyNetworkTaskK(
                                        this@DetailsRFragmentK,
                                        detailspage!!,
                                        dba,
                                        ctxm,
                                        true,
                                        detaildeU
                                    )
                                } else
                                    errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                            } else {
                                picwait.visibility = View.GONE
                                errListener.onDetailsRFragmentKErrListener()
                            }
                        }
                    }
                    else{
                        picwait.visibility = View.GONE
                        val bitmap =
                            BitmapFactory.decodeResource(ctxm.resources, R.drawable.refreshwholepage)
                        imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 250, 250, true))
                        errListener.onDetailsRFragmentKErrListener( ctxm.getString(R.string.picturedatawrong))
                    }
                }
            }
        }
    }

    /**
     * Entries whose `ADVImagePath` is not a valid URL are dropped silently. So `uRLs` can be
     * shorter than `csdetailsadsList`, and its positions need not match the list's.
     */
    fun getContactBitmapFromURIs(
        csdetailsadsList: ArrayList<CSDetailsPageADS>,
        dbv: CSPageDBOpenHelper, pasedcontextv: Context, aregion: Int
    ) {
        val validURIS: ArrayList<String> = ArrayList<String>()
        csdetailsadsList.forEach { validURIS.add(it.ADVImagePath) }

        val uRLs: ArrayList<URL> = ArrayList<URL>()
        validURIS.forEach {
            try {
                uRLs.add(URL(it))
            } catch (_: MalformedURLException) {
            }
        }
        advwait.visibility = View.VISIBLE
        MyADSNetworkTaskK(csdetailsadsList, dbv, pasedcontextv, aregion, uRLs)
    }


    /**
     * Does nothing when the view's layout params carry no margins. Values are in pixels.
     */
    private fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }

    private fun setadspagernavigation(
        aactivity: Activity,
        adsviewpagerv: SelsatixADVPagerControl,
        leftNavv: ImageButton,
        rightNavv: ImageButton
    ) {
        // The adapter must already be set, or `!!` throws. With fewer than two pages, both buttons
        // are hidden and no auto-slide timer is started.
        if (adsviewpagerv.adapter!!.count < 2) {
            //hide navigation
            leftNavv.visibility = View.GONE
            rightNavv.visibility = View.GONE
        } else {
            leftNavv.visibility = View.VISIBLE
            rightNavv.visibility = View.VISIBLE
            // A cancelled `Timer` cannot be rescheduled, so a new one is made on every call. The
            // first slide comes after 4000 ms, then one every 6000 ms.
            adsslidetimer = Timer()
            adsslidetimer.schedule(ADsSliderTimerK(aactivity), 4000, 6000)
            adsviewpager.SetSliderTimer(adsslidetimer)
        }
        // The first page has nothing to its left.
        if (adsviewpagerv.currentItem == 0)
            leftNavv.visibility = View.GONE
        else
            leftNavv.visibility = View.VISIBLE
        leftNavv.setOnClickListener {
            // Any manual tap stops auto-sliding for good; only another call to this method starts
            // a new timer.
            adsslidetimer.cancel()
            var num = adsviewpagerv.currentItem
            if (num > 0) {
                num--
                adsviewpagerv.currentItem = num

            } else if (num == 0) {

                adsviewpagerv.currentItem = num
            }
            if (adsviewpagerv.currentItem == 0) {
                it.visibility = View.GONE
                rightNavv.visibility = View.VISIBLE
            } else {
                it.visibility = View.VISIBLE
            }

        }

        // After stepping forward, the right button is hidden once the last page (`count - 1`) is
        // shown. For example, with 3 pages that is index 2.
        rightNavv.setOnClickListener {
            adsslidetimer.cancel()
            adsviewpagerv.currentItem = adsviewpagerv.currentItem + 1
            if (adsviewpagerv.currentItem == adsviewpagerv.adapter!!.count - 1) {
                it.visibility = View.GONE
                leftNavv.visibility = View.VISIBLE
            } else {
                it.visibility = View.VISIBLE
            }

        }
    }

    fun BindADSToADSDetailsObj(
        PageNamev: String,
        dba: CSPageDBOpenHelper,
        ctxm: Context,
        aregion: Int
    ) {
        // A null list and an empty list are treated alike: the empty-refresh image is shown and no
        // adapter is set.
        val list = dba.FrontCSDetailsADS(PageNamev, aregion)
        if (list != null) {
            if (list.size < 1) {
                imgadvemptyrefresh.visibility = View.VISIBLE
                //empty
            } else {
                imgadvemptyrefresh.visibility = View.GONE
                mADVPagerAdapter =
                    ADVPagerAdapter(this@DetailsRFragmentK, ctxm, list, PageNamev, mCategory, mChildCategory,
                        mLang
                    )
                adsviewpager.adapter = mADVPagerAdapter
                adsviewpager.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Only the first ad decides whether titles are shown. When it does, both nav
                // buttons move 90 px down.
                val itemdataselected = list[0]
                if (itemdataselected.ShowADTitle) {
                    setMargins(leftNav, 0, 90, 0, 0) //setmargin(start, top, end, bottom);
                    setMargins(rightNav, 0, 90, 0, 0) //setmargin(start, top, end, bottom);
                }

                // The hosting activity must be an `RHomeActivityK`, or this cast throws.
                setadspagernavigation(activity as RHomeActivityK, adsviewpager, leftNav, rightNav)
                // The outer pager is linked only when there is more than one ad to swipe through.
                if (list.size > 1) {
                    val mViewPager = (activity as RHomeActivityK?)!!.mViewPager
                    adsviewpager.SetParentPager(mViewPager)
                }
            }
        } else {
            imgadvemptyrefresh.visibility = View.VISIBLE
            //empty
        }


    }

    /**
     * Callers must implement both forms: one with a message, and the argument-less one used here
     * when there is no connection.
     */
    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea: String)
        fun onDetailsRFragmentKErrListener()
    }



}
