package net.selsatix.selsatix.net

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class DetailsRFragmentK : BaseFragment() {
    lateinit var mPageName: String
    lateinit var mCategory: String
    lateinit var mChildCategory: String
    private var detailspage: CSDetailsPage? = null
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    private lateinit var wRecyclerView: RecyclerView


    fun CallCSDetailsTaskK(detailsfragmenta: DetailsRFragmentK,dba: CSPageDBOpenHelper, paredcontexta: Context, apagename: String, achildcategoryname: String, aregion: String) {
        var db: CSPageDBOpenHelper? = null
        var parsedContext: Context? = null
        var loader: DetailsLoader? = null
        var pageName: String? = null
        var childCategory:String? =null
        var region: Int = 0

        // drslt is static and set to "START" on the main thread before the background load
        // replaces it.
        lifecycleScope.executeAsyncTask(onPreExecute = {
            // ... runs in Main Thread
            db = dba
            parsedContext = paredcontexta
            loader = DetailsLoader()
            CSPageDBOpenHelper.drslt="START"
        }, doInBackground = {
            // ... runs in Background Thread
            pageName= apagename
            childCategory= achildcategoryname
            region= aregion.toInt()
            CSPageDBOpenHelper.drslt = loader!!.loadDetails(apagename, achildcategoryname, aregion)
        }, onPostExecute = {
            // ... runs in Main Thread
            try {
                // An empty result means the load failed. The refresh image replaces only the views
                // that are currently visible.
                if (CSPageDBOpenHelper.drslt!!.isEmpty()) {
                    getAvailableActivity {
                        swipeContainer.isRefreshing = false
                        val mBitmapzoomedbm = BitmapFactory.decodeResource(it.resources, R.drawable.refreshwholepage)
                        if (imgadvemptyrefresh != null && imgadvemptyrefresh.visibility == View.VISIBLE) {
                            imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 250, 250, true))
                        }
                        if (imgvPicture != null && imgvPicture.visibility == View.VISIBLE) {
                            imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280 , 280, true))
                        }
                        if(imgvGMapTile != null && imgvGMapTile.visibility == View.VISIBLE) {
                            imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280, 280, true))
                        }
                        phonecallcontainer.visibility = View.GONE
                        mobilecontainer.visibility = View.GONE
                        errListener.onDetailsRFragmentKErrListener(context!!.getString(R.string.detailserror1))
                    }
                } else {
                    // Fields are read up to index 19. A record with fewer fields throws, and the
                    // catch below reports the same error as an empty result.
                    val datainfo = CSPageDBOpenHelper.drslt!!.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (datainfo.size > 4) {
                        var mmformat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.UK)
                        // Only API 23 (M) parses with Locale.US; every other version uses
                        // Locale.UK with the same pattern.
                        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                            mmformat = SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US)
                        // Fields 14 and 13 must match the date pattern, or parse throws into the
                        // catch. Field 17 is true only for "true", ignoring case.
                        detailspage = CSDetailsPage(mPageName,
                            datainfo[1],
                            datainfo[0],
                            datainfo[12],
                            "",
                            mmformat.parse(datainfo[14]),
                            mmformat.parse(datainfo[13]),
                            datainfo[5],
                            datainfo[4],
                            datainfo[7],
                            datainfo[6],
                            datainfo[9],
                            datainfo[8],
                            datainfo[3],
                            datainfo[2],
                            datainfo[10],
                            datainfo[11],
                            Integer.decode(datainfo[15]),
                            Integer.decode(datainfo[19]),
                            datainfo[17].toBoolean(),
                            Integer.decode(datainfo[18])
                        )
                        Integer.decode(datainfo[18])

                        // This runs before UpdateCSDetailsTable, while the stored record still
                        // describes the old page.
                        DeleteDetailsPageImage(parsedContext!!, db!!, mPageName!!, detailspage!!.Region)
                        //=========INSERT CS DETAILS================
                        db!!.UpdateCSDetailsTable(detailspage)
                        //=========NEW CS DETAILS ADDI================
                        val numadi =  Integer.decode(datainfo[16])
                        // Field 16 is the content flag stored with the additional record.
                        val contentflag:Int = numadi
                        //==========================
                        val detailspageaddi = CSDetailsPageAddi(mPageName, contentflag, 0, "")
                        //=========INSERT CS DETAILS ADDI================
                        db!!.UpdateCSDetailsAddiTable(detailspageaddi, detailspage!!.Region)
                        //========Get back the new Added Single Record===============
                        detailspage = db!!.FrontCSDetails(mPageName, detailspage!!.Region)
                        val detailsaddio = db!!.FrontCSAdditionals(mPageName, detailspage!!.Region)
                        //========Bind the new Added Single Record to controls===============
                        val mm: CSGPSMap? = null
                        BindControlsToDetailsObj(detailspage!!,mm, db!!, parsedContext!!,detailspage!!.Region)
                        BindPVSControlsToPVSObj(detailsaddio, true)

                        // Load the web-at-a-glance list and the adverts, if the page has any
                        if(detailspage!!.WAGID > 0) {
                            wRecyclerView.visibility = View.VISIBLE
                            CallCSDetailsWAGTaskK(db!!, parsedContext!!, mPageName, detailspage!!.Region.toString())
                        }
                        if (detailspage!!.ADID> 0) {
                            fladvContainer.visibility = View.VISIBLE
                            imgadvemptyrefresh.visibility = View.GONE
                            // Pages without a child category load adverts by category, the others by child category
                            if(mChildCategory.isEmpty())
                                CallCSDetailsADSTaskK(db!!, parsedContext!!,mPageName,mCategory,detailspage!!.Region.toString())
                            else
                                CallCHCSDetailsADSTaskK(db!!, parsedContext!!,mPageName,mChildCategory,detailspage!!.Region.toString())
                        } else {
                            fladvContainer.visibility = View.GONE
                        }
                        getContactBitmapFromURIs(detailspage!!, db!!, parsedContext!!)
                    } else {
                        getAvailableActivity {
                            swipeContainer.isRefreshing = false
                            val mBitmapzoomedbm = BitmapFactory.decodeResource(it.resources, R.drawable.refreshwholepage)
                            if (imgadvemptyrefresh != null && imgadvemptyrefresh.visibility == View.VISIBLE) {
                                imgadvemptyrefresh.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 250, 250, true))
                            }
                            if (imgvPicture != null && imgvPicture.visibility == View.VISIBLE) {
                                imgvPicture.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280, 280, true))
                            }
                            if(imgvGMapTile != null && imgvGMapTile.visibility == View.VISIBLE) {
                                imgvGMapTile.setImageBitmap(Bitmap.createScaledBitmap(mBitmapzoomedbm, 280, 280, true))
                            }
                            phonecallcontainer.visibility = View.GONE
                            mobilecontainer.visibility = View.GONE
                            errListener.onDetailsRFragmentKErrListener(context!!.getString(R.string.detailserror1))
                        }
                    }
                }
            } catch (ex: Exception) {
                // Reached on parse, decode or index failures in the result, as well as on binding
                // errors.
                swipeContainer.isRefreshing = false
                errListener.onDetailsRFragmentKErrListener(getString(R.string.detailserror1))
            }
        }, onProgressUpdate = { _: Int ->
        })
    }

    fun deleteBitmapFromSDCardImage(context: Context, filename: String): Boolean {
        val dir = File(context.filesDir, "Dirdata")
        val file = File(dir, filename)
        // Returns false when the file is not there or cannot be deleted.
        return file.delete()
    }

    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap): File {
        val dir = File(context.filesDir, "Dirdata")
        if (!dir.exists()) {
            dir.mkdir()
        }

        // A random UUID name means a save never overwrites an earlier image.
        val fname = UUID.randomUUID().toString() + ".jpg"
        val file = File(dir, fname)
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The file is returned even when compressing or writing failed, so it may be empty or
        // missing.
        return file
    }

    /**
     * Returns null instead of a file when the image fails the size check or writing fails.
     */
    fun saveBitmapIntoSDCardImage(context: Context, finalBitmap: Bitmap, downloadlength:Long) : File? {
        var downloadcompleted = true
        val dir = File(context.filesDir, "Dirdata")
        if (!dir.exists()) {
            dir.mkdir()
        }

        val fname = UUID.randomUUID().toString() + ".jpg"
        val file = File(dir, fname)
        try {
            val out = FileOutputStream(file)
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            // Reject images whose re-encoded size suggests the download was cut short
            val jpegBytes = file.length()
            // Downloads of 50000 bytes or less skip the size check and are always kept if the
            // compress succeeds.
            if(downloadlength > 50000) {
                // The threshold is 2L - (L/2 + L/10), about 1.4 times the downloaded length. For a
                // 100000-byte download, 200000 - (50000 + 10000) = 140000, so a re-encoded JPEG
                // under 140000 bytes is deleted and the method returns null.
                if (jpegBytes < ((downloadlength * 2) - ((downloadlength / 2) + (downloadlength / 10)))) {
                    out.close()
                    file.delete()
                    throw Exception("incomplete image download!")
                }
            }
            out.close()
        } catch (e: Exception) {
            // Every exception, including the size rejection above, ends here, so callers get null
            // rather than a file.
            downloadcompleted = false
        }

        if(!downloadcompleted) {
            return null
        } else {
            return file
        }
    }

    private fun DeletePageMapImage(context: Context, db: CSPageDBOpenHelper, pagename: String, region: Int): Boolean {
        var deletedContact : Boolean
        val gmappath: String = db.GetPageMapImage(pagename, region)
        // "Error" from GetPageMapImage means there is no stored path, and then nothing is deleted.
        if (gmappath != "Error") {
            // Only the file name is kept, and it is resolved under filesDir/Dirdata. A path with
            // no '/' is used whole.
            val filename = gmappath.substring(gmappath.lastIndexOf('/') + 1)
            deletedContact = deleteBitmapFromSDCardImage(context, filename)
        } else {
            deletedContact = false
        }

        return deletedContact
    }

    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener()
        fun onDetailsRFragmentKErrListener(messagea: String)
    }
}
