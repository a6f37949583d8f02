package net.selsatix.selsatix.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

class DetailsRFragmentK : BaseFragment() {
    private var detailspage: CSDetailsPage? = null
    /**
     * Must be assigned before any task result arrives, otherwise the error branches throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    lateinit var mPageName: String

    /**
     * The overload with a message reports a picture problem. The no-argument overload is used when
     * there is no internet connection.
     */
    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea: String)
        fun onDetailsRFragmentKErrListener()
    }

    /**
     * Downloads the picture at donLineURLv, saves it and writes the resulting paths into the
     * details record. It then re-reads that record and either shows the picture (piconlyv true) or
     * binds the whole page. It calls itself again from the retry click listeners, always with
     * piconlyv true.
     */
    fun MyNetworkTaskK(detailsfragmentv: DetailsRFragmentK, detailspagev: CSDetailsPage, dbv: CSPageDBOpenHelper, pasedcontextv: Context, piconlyv: Boolean, donLineURLv: URL?) {
        lateinit var detailsPagenoi: CSDetailsPage
        lateinit var dbm: CSPageDBOpenHelper
        lateinit var pasedcontextm: Context
        lateinit var detailsfragment: DetailsRFragmentK
        var picOnly: Boolean = false
        // Sample size chosen in the background, also passed on when saving the picture
        var flag = 0
        lateinit var errm: String

        // The fragment handed back to MyNetworkTaskK when a retry click starts a new download.
        val refInput: DetailsRFragmentK = this
        executeAsyncTask(
            lifecycleScope,
            {  //onPreExecute()
                detailsPagenoi = detailspagev
                dbm = dbv
                pasedcontextm = pasedcontextv
                detailsfragment = detailsfragmentv
                picOnly = piconlyv
            },
            {  //doInBackground()
                var istr: InputStream? = null
                try {
                    // A null URL throws here; the catch below turns it into a null result like any
                    // other failure.
                    val conn = donLineURLv!!.openConnection()
                    val httpConn = conn as HttpURLConnection
                    httpConn.readTimeout = 5000
                    httpConn.connectTimeout = 5000

                    conn.connect()
                    istr = conn.getInputStream()
                    // This is -1 when the server sends no length. Then -1 < 1000000, so the first
                    // decode branch applies whenever the width is under 1500.
                    val fileLength: Int = conn.getContentLength()

                    istr = conn.getInputStream()
                    // Read only the image bounds first
                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    options.inSampleSize = 1
                    // With inJustDecodeBounds this returns no bitmap and only fills outWidth. If
                    // the bounds can't be read, outWidth is -1 and takes the first range, so flag
                    // becomes 8.
                    BitmapFactory.decodeStream(istr, null, options)

                    // Choose a sample size from the image width
                    if (options.outWidth <= 144) {
                        flag = 8
                    } else if (options.outWidth in 145..220) {
                        flag = 7
                    } else if (options.outWidth in 221..381) {
                        flag = 6
                    } else if (options.outWidth in 382..766) {
                        flag = 5
                    } else if (options.outWidth in 767..1150) {
                        flag = 4
                    } else if (options.outWidth in 1151..1535) {
                        flag = 3
                    } else if (options.outWidth in 1536..1999) {
                        flag = 2
                    } else if (options.outWidth >= 2000) {
                        flag = 1
                    }

                    options.inSampleSize = flag
                    options.inJustDecodeBounds = false

                    val bitmap: Bitmap?

                    // Decode directly or with the sample size, depending on file size and width
                    if (fileLength < 1000000 && options.outWidth < 1500) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr)
                    } else if (fileLength in 1000000..3499999 && options.outWidth in 1000..1499) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr)
                    } else if (fileLength in 3500000..4499999 && options.outWidth in 1500..1999) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr)
                    } else if (fileLength in 4500000..7499999 && options.outWidth in 2000..2499) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 7500000..9999999 && options.outWidth in 2500..2999) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 10000000..12999999 && options.outWidth in 3000..3499) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if(fileLength in 13000000..15999999 && options.outWidth in 3500..3999) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 16000000..19999999 && options.outWidth in 4000..4499) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength in 20000000..24999999 && options.outWidth in 4500..4999) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    } else if (fileLength >= 25000000 && options.outWidth >= 5000) {
                        istr = conn.getInputStream()
                        bitmap = BitmapFactory.decodeStream(istr, null, options)
                    }
                    else
                        bitmap = null

                    return@executeAsyncTask bitmap
                } catch (e: Exception) {
                    if (!e.message.isNullOrEmpty()) errm = e.message.toString()
                }
                // Reached only after an exception, so onPostExecute gets null. errm is set only
                // when the exception has a non-empty message.
                null
            },
            { bitmap: Bitmap? ->  //onPostExecute()
                var NewFName: File? = null

                if (bitmap != null) {
                    NewFName = saveBitmapIntoSDCardImage(pasedcontextm, bitmap, flag)
                    if (NewFName != null) {
                        // Only an https address is kept as the web source in WPageImagePath before
                        // PageImagePath is pointed at the saved local file.
                        if (!detailsPagenoi.PageImagePath.isNullOrEmpty() && detailsPagenoi.PageImagePath!!.startsWith("https")) {
                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath
                        }
                        detailsPagenoi.PageImagePath = NewFName.absolutePath
                    }
                    else {
                        // When saving or downloading fails outside picOnly mode, the https address
                        // moves to WPageImagePath and PageImagePath is emptied. The display code
                        // then sees no local file but a URL to retry. In picOnly mode the paths
                        // stay unchanged.
                        if (picOnly == false) {
                            if (!detailsPagenoi.PageImagePath.isNullOrEmpty() && detailsPagenoi.PageImagePath!!.startsWith("https")) {
                                detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath
                                detailsPagenoi.PageImagePath = ""
                            }
                        }
                    }
                }
                else {
                    if (picOnly == false) {
                        if (!detailsPagenoi.PageImagePath.isNullOrEmpty() && detailsPagenoi.PageImagePath!!.startsWith("https")) {
                            detailsPagenoi.WPageImagePath = detailsPagenoi.PageImagePath
                            detailsPagenoi.PageImagePath = ""
                        }
                    }
                }

                // mPageName must be set before the task finishes. Otherwise this line throws
                // UninitializedPropertyAccessException.
                DeleteDetailsPageImage(pasedcontextm, dbm, mPageName, detailsPagenoi.Region)
                // The record is written and then read back, so the display below works from the
                // stored state rather than the in-memory copy.
                dbm.UpdateCSDetailsTable(detailsPagenoi)
                detailspage =
                    dbm.FrontCSDetails(mPageName, (detailsPagenoi.Region))

                // Display rules: a readable local file is shown. With no usable file, a non-empty
                // web path shows the refresh icon that retries the download on click. An empty or
                // null web path shows the whole-page refresh icon and reports picturedatawrong.
                if (picOnly == true) {
                    var pageImagePath = ""
                    if (detailspage!!.PageImagePath != null) pageImagePath = detailspage!!.PageImagePath
                    if (pageImagePath.length==0) {
                        if (detailspage!!.WPageImagePath != null) {
                            if (detailspage!!.WPageImagePath!!.length==0) {
                                getAvailableActivity { activity ->
                                    val myIcon: Bitmap = BitmapFactory.decodeResource(detailsfragment.requireActivity().getResources(), R.drawable.refreshwholepage)
                                    // Fallback icons are scaled to 250 x 250 pixels.
                                    imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                    errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                                }
                            }
                            else {
                                getAvailableActivity { activity ->
                                    val myIcon: Bitmap = BitmapFactory.decodeResource(detailsfragment.requireActivity().getResources(), R.drawable.refresh)
                                    imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                    imgvPicture!!.setOnClickListener(View.OnClickListener {
                                        var myurl: URL? = null
                                        try {
                                            myurl = URL(detailspage!!.WPageImagePath)
                                        } catch (ex: MalformedURLException) {
                                            errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                        }

                                        if (myurl == null) errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                        else {
                                            // Without a connection no download starts. The spinner
                                            // is hidden and the no-argument listener is called.
                                            val connected: Boolean = DetectConnection.checkInternetConnection(it.context)
                                            if (connected==false) {
                                                picwait!!.setVisibility(View.GONE)
                                                errListener.onDetailsRFragmentKErrListener()
                                            } else {
                                                picwait!!.setVisibility(View.GONE)
                                                // Retries with picOnly true, so the result is shown
                                                // in imgvPicture instead of rebinding the whole
                                                // page.
                                                MyNetworkTaskK(
                                                    refInput,
                                                    detailspage!!,
                                                    dbm,
                                                    pasedcontextm,
                                                    true,
                                                    myurl
                                                )
                                            }
                                        }
                                    })
                                }
                            }
                        }
                        else {
                            getAvailableActivity { activity ->
                                val myIcon: Bitmap = BitmapFactory.decodeResource(detailsfragment.requireActivity().getResources(), R.drawable.refreshwholepage)
                                imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                            }
                        }
                        picwait!!.setVisibility(View.GONE)
                    }
                    else {
                        val picFile = File(pageImagePath)
                        try {
                            // A missing file throws FileNotFoundException and lands in the
                            // fallback below. A file that decodes to null does not throw and just
                            // clears the image.
                            val picBitmap: Bitmap? = BitmapFactory.decodeStream(FileInputStream(picFile))
                            imgvPicture!!.setImageBitmap(picBitmap)
                            picwait!!.setVisibility(View.GONE)
                            imgvPicture!!.setVisibility(View.VISIBLE)
                            // A shown picture replaces imgvPictureR.
                            imgvPictureR!!.setVisibility(View.GONE)
                        } catch (e: Exception) {
                            if (detailspage!!.WPageImagePath != null) {
                                if (detailspage!!.WPageImagePath!!.length==0) {
                                    getAvailableActivity { activity ->
                                        val myIcon: Bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refreshwholepage)
                                        imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                        errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                                    }
                                }
                                else {
                                    getAvailableActivity { activity ->
                                        val myIcon: Bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refresh)
                                        imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                        imgvPicture!!.setOnClickListener(View.OnClickListener {
                                            var myurl: URL? = null
                                            try {
                                                myurl = URL(detailspage!!.WPageImagePath)
                                            } catch (ex: MalformedURLException) {
                                                errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                            }

                                            if (myurl == null) errListener.onDetailsRFragmentKErrListener(it.context.getString(R.string.nopicyet))
                                            else {
                                                val connected: Boolean = DetectConnection.checkInternetConnection(it.context)
                                                if (connected==false) {
                                                    picwait!!.setVisibility(View.GONE)
                                                    errListener.onDetailsRFragmentKErrListener()
                                                } else {
                                                    picwait!!.setVisibility(View.GONE)
                                                    MyNetworkTaskK(
                                                        refInput,
                                                        detailspage!!,
                                                        dbm,
                                                        pasedcontextm,
                                                        true,
                                                        myurl
                                                    )
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                            else {
                                getAvailableActivity { activity ->
                                    val myIcon: Bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.refreshwholepage)
                                    imgvPicture!!.setImageBitmap(Bitmap.createScaledBitmap(myIcon, 250, 250, true))
                                    errListener.onDetailsRFragmentKErrListener(pasedcontextm.getString(R.string.picturedatawrong))
                                }
                            }
                        }
                    }
                    // Ends here so picOnly mode never reaches BindPictureToDetailsObj.
                    return@executeAsyncTask
                }
                else {
                    // Outside picOnly mode the freshly read record is bound in full, whether or
                    // not the picture was saved.
                    BindPictureToDetailsObj(detailspage, dbm, pasedcontextm)
                }
            },
            { i: Int ->  //onProgressUpdate(int progress)
            }
        )
    }
}
