package net.selsatix.selsatix.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.net.URL
import org.ksoap2.serialization.SoapObject

class DetailsRFragmentK : BaseFragment() {

    lateinit var mPageName: String
    private lateinit var wRecyclerView: RecyclerView
    private lateinit var db: CSPageDBOpenHelper

    /**
     * Returns false when the list is null or empty. Otherwise it returns only the result of the
     * last delete.
     */
    fun DeletePageADSImages(
        context: Context,
        db: CSPageDBOpenHelper,
        pagename: String,
        region: Int
    ): Boolean {
        val mADSIMAGESList: ArrayList<String>? = db.GetPageADSImages(pagename, region)
        var success: Boolean
        if (mADSIMAGESList != null) {
            val sizevl: Int = mADSIMAGESList.size
            success = false
            val sizev: Int = mADSIMAGESList.size
            var filenamevl = "Error"
            // each stored image is deleted by the file name after the last '/'
            for (k in 0 until sizev) {
                // An "Error" entry keeps the previous file name, which starts as "Error".
                if (mADSIMAGESList[k] != "Error") {
                    filenamevl = mADSIMAGESList[k].substring(mADSIMAGESList[k].lastIndexOf('/') + 1)
                }
                success = deleteBitmapFromSDCardImage(context, filenamevl)
            }
        } else {
            success = false
        }
        return success
    }


    fun MyADSNetworkTaskK(
        csdetailsadsListv: ArrayList<CSDetailsPageADS>,
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        regionv: Int,
        onLineURLsv: ArrayList<URL>
    ) {
        lateinit var csdetailsadslistm: ArrayList<CSDetailsPageADS>
        lateinit var dbm: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        lateinit var bmpDownloadLength: LongArray
        var region = 0

        executeAsyncTask(
            lifecycleScope, {
                region = regionv
                dbm = dbv
                pasedcontextm = pasedcontextv
            }, {
                // downloads the ad bitmaps and keeps the length of each download
                csdetailsadslistm = csdetailsadsListv
                bmpDownloadLength = LongArray(onLineURLsv.size)
                val bitmaps = ArrayList<Bitmap?>()
                for (k in onLineURLsv.indices) {
                    var bitmapvillm: Bitmap? = null
                    try {
                        val connection = onLineURLsv[k].openConnection()
                        // contentLength is -1 when the server does not report a length; that value
                        // is stored as is and passed on when saving.
                        bmpDownloadLength[k] = connection.contentLength.toLong()
                        connection.getInputStream().use { input ->
                            bitmapvillm = BitmapFactory.decodeStream(input)
                        }
                    } catch (e: Exception) {
                        bitmapvillm = null
                    }
                    // A null is added on any failure, so the list always has one entry per URL and
                    // keeps indices aligned with bmpDownloadLength.
                    bitmaps.add(bitmapvillm)
                }
                bitmaps
            }, {
                // Old image files and rows are removed before the new ones are written. Every ad
                // is rewritten below, even when its download failed.
                DeletePageADSImages(pasedcontextm, dbm, pagename, region)
                dbm.DeleteOldCSDetailsADS(pagename, region)
                for (i in csdetailsadslistm.indices) {
                    val img: CSDetailsPageADS = csdetailsadslistm[i]
                    // Each position in it lines up with the same position in the ad list and in
                    // bmpDownloadLength, so the ad list must be at least as long as the URL list.
                    val bm: Bitmap? = it[i]
                    if (bm != null) {
                        val bmpath = saveBitmapIntoSDCardImage(pasedcontextm, bm, bmpDownloadLength[i])
                        if (bmpath != null) {
                            // The previous path moves to the thumb field and the new local file
                            // path takes its place.
                            img.ADVThumbImagePath = img.ADVImagePath
                            img.ADVImagePath = bmpath.absolutePath
                        } else {
                            img.ADVThumbImagePath = img.ADVImagePath
                            // An empty path marks an ad whose image could not be saved locally.
                            img.ADVImagePath = ""
                        }
                    } else {
                        img.ADVThumbImagePath = img.ADVImagePath
                        img.ADVImagePath = ""
                    }
                    dbm.UpdateCSDetailsADSTable(img, region)
                }
                BindADSToADSDetailsObj(mPageName, db, pasedcontextm, regionv)
                advwait.visibility = View.GONE
                if (swipeContainer.isRefreshing) {
                    swipeContainer.isRefreshing = false
                }

            }
        ) { _: Int -> }

    }


    fun CallCHCSDetailsADSTaskK(
        dba: CSPageDBOpenHelper,
        parsedcontexta: Context,
        pagenamea: String,
        childcategorya: String,
        regionstra: String
    ) {
        lateinit var pasedcontextm: Context
        lateinit var wSDL: CHDetailsADSLoader
        lateinit var dbv: CSPageDBOpenHelper


        executeAsyncTask(
            lifecycleScope, {
                pasedcontextm = parsedcontexta
                wSDL = CHDetailsADSLoader()
                dbv = dba
                // Resetting to "START" first keeps a result from an earlier run from being
                // deserialized again.
                CSPageDBOpenHelper.dadsrslt = "START"
            }, {
                wSDL.GetCHDetailsADS(pagenamea, childcategorya, regionstra)
            }, {
                try {
                    val deserial = DeserializationK()
                    // The result is read from the shared dadsrslt field, not from the task result.
                    // If it still holds the "START" string, the cast throws and the catch below
                    // stops the refresh spinner.
                    var detailsPageADSLISTm: java.util.ArrayList<CSDetailsPageADS> = deserial.SoapDeserializeArray(
                        CSDetailsPageADS::class.java,
                        CSPageDBOpenHelper.dadsrslt as SoapObject
                    )
                    // A non-numeric region string makes toInt() throw, and that ends in the catch
                    // block.
                    getContactBitmapFromURIs(detailsPageADSLISTm, dbv, pasedcontextm, regionstra.toInt())
                } catch (e: Exception) {
                    swipeContainer.isRefreshing = false
                }

            }
        ) { _: Int -> }

    }

    fun CallCSDetailsADSTaskK(
        dbv: CSPageDBOpenHelper,
        parsedcontextv: Context,
        pagenamev: String,
        categoryv: String,
        regionstrv: String
    ) {

        lateinit var pasedcontextm: Context
        lateinit var dadsr: DetailsADSLoader


        executeAsyncTask(
            lifecycleScope, {
                pasedcontextm = parsedcontextv
                dadsr = DetailsADSLoader()

                CSPageDBOpenHelper.dadsrslt = "START"
            }, {
                dadsr.GetDetailsADS(pagenamev, categoryv, regionstrv)
            }, {
                try {
                    val deserial = DeserializationK()
                    var detailsPageADSLISTm: java.util.ArrayList<CSDetailsPageADS> = deserial.SoapDeserializeArray(
                        CSDetailsPageADS::class.java,
                        it as SoapObject
                    )


                    getContactBitmapFromURIs(detailsPageADSLISTm, dbv, pasedcontextm, regionstrv.toInt())
                } catch (e: Exception) {
                }

            }
        ) { _: Int -> }

    }

    fun CallCSDetailsWAGTaskK(
        dbv: CSPageDBOpenHelper,
        pasedcontextv: Context,
        pagenamev: String,
        regionstr: String
    ) {


        lateinit var pasedcontextm: Context
        lateinit var dwagr: DetailsWAGLoader

        executeAsyncTask(
            lifecycleScope, {
                pasedcontextm = pasedcontextv
                dwagr = DetailsWAGLoader()

                CSPageDBOpenHelper.dwagrslt = "START"
            }, {
                dwagr.GetDetailsWAG(pagenamev, regionstr)
            }, {
                try {
                    val deserial = DeserializationK()
                    var detailsPageWAGLISTm: java.util.ArrayList<CSDetailsPageWAG> = deserial.SoapDeserializeArray(
                        CSDetailsPageWAG::class.java,
                        it as SoapObject
                    )

                    // Old rows for this page and region are cleared first, so the table holds only
                    // the latest response.
                    dbv.DeleteOldCSDetailsWAGS(pagenamev, regionstr.toInt())
                    for (i in detailsPageWAGLISTm.indices) {
                        val l = detailsPageWAGLISTm
                        val wag: CSDetailsPageWAG = l[i]
                        dbv.UpdateCSDetailsWAGTable(wag, regionstr.toInt())
                    }


                    // The list is rebuilt from the database, not from the response, so it shows
                    // what was actually stored.
                    BindWAGToWAGDetailsObj(
                        pagenamev,
                        dbv,
                        pasedcontextm,
                        regionstr.toInt()
                    )
                } catch (e: Exception) {
                    swipeContainer.isRefreshing = false

                }

            }
        ) { _: Int -> }

    }

    fun BindWAGToWAGDetailsObj(PageNamev: String, dba: CSPageDBOpenHelper, ctxm: Context, aregion: Int) {
        // A null or empty result hides the list instead of showing an empty one.
        val adsRslt: ArrayList<CSDetailsPageWAG>? = dba.FrontCSDetailsWAGS(PageNamev, aregion)
        if (adsRslt != null) {
            if (adsRslt.size < 1) {
                wRecyclerView.visibility = View.GONE

            } else {

                wRecyclerView.visibility = View.VISIBLE
                mWAGPagerAdapter =
                    CSWAGRecyclerViewDataAdapter(this, adsRslt, mLang)
                // Setting the adapter data into the RecyclerView
                wRecyclerView.adapter = mWAGPagerAdapter
                wRecyclerView.measure(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

            }
        } else {
            wRecyclerView.visibility = View.GONE

        }
    }

}
