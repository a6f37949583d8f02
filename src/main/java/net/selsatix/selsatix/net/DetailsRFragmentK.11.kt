package net.selsatix.selsatix.net

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import java.io.File
import java.net.URL
import java.util.TimerTask

/**
 * This fragment saves downloaded ad pictures to storage and records their paths in the ads table.
 */
class DetailsRFragmentK : BaseFragment() {

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var errListener: OnDetailsRFragmentKErrListener
    private lateinit var db: CSPageDBOpenHelper

    fun ADsSliderTimerK(vactivity: Activity): TimerTask {
        return object : TimerTask() {
            override fun run() {
            }
        }

    }

    fun CallCHUpdateSingleADVPicTaskK(csdadsv: CSDetailsPageADS, detailsRFragmentv: DetailsRFragmentK, mregion: Int, onlineurlv: URL) {
        // These are set in the pre-execute block. Reading one before that block has run throws
        // UninitializedPropertyAccessException.
        lateinit var csdadsm: CSDetailsPageADS
        lateinit var detailsRFragmentm: DetailsRFragmentK

        executeAsyncTask(lifecycleScope,

            /* on pre execute = */ {
                csdadsm = csdadsv
                detailsRFragmentm = detailsRFragmentv
            },

            /* do in background = */ {
                cHUpdateSingleADVPicTask(detailsRFragmentm, onlineurlv, this)
            },

            /* on post execute = */ {
                if (it != null) {

                    //Save ADV picture into SDCard...
                    val mimage = saveBitmapIntoSDCardImage(detailsRFragmentm.requireContext(), it)
                    // This only changes the in-memory ad. It is persisted by the
                    // UpdateCSDetailsADSTable call below.
                    csdadsm.ADVImagePath = mimage.absolutePath
                }
                else{
                    //Promise the image loading failed to Load!
                    errListener.onDetailsRFragmentKErrListener(resources.getString(R.string.listadvpictureempty))
                }

                // This runs whether or not a picture was loaded. On failure, ADVImagePath keeps
                // its earlier value and that is written back.
                detailsRFragmentm.db.UpdateCSDetailsADSTable(csdadsm, mregion)

                detailsRFragmentm.requireActivity().runOnUiThread(Runnable {
                    advwait.visibility = View.GONE
                })

                // The current page is saved before notifyDataSetChanged and set back afterwards,
                // so the refresh keeps the same ad on screen.
                val currentItem = detailsRFragmentm.adsviewpager.currentItem

                detailsRFragmentm.mADVPagerAdapter.notifyDataSetChanged()

                detailsRFragmentm.adsviewpager.currentItem = currentItem
            },
            /* On Progress Update = */ {
                retValue -> retValue
            }
        )
    }

    fun CallUpdateSingleADVPicTaskK(cssdadsv: CSDetailsPageADS, detailsRFragmentv: DetailsRFragmentK, mregion: Int, onlineurlv: URL
    ) {
        lateinit var detailsfrag: DetailsRFragmentK
        lateinit var cssdads: CSDetailsPageADS

        executeAsyncTask(lifecycleScope,

            /* on pre execute = */ {
                detailsfrag = detailsRFragmentv
                cssdads = cssdadsv
            },

            /* do in background = */ {
                updateADVPicTask(detailsfrag, onlineurlv, this)
            },

            /* on post execute = */ {
                if (it != null) {
                    //Save ADV picture into SDCard. ................................................
                    val mimage = saveBitmapIntoSDCardImage(detailsfrag.requireContext(), it)
                    cssdads.ADVImagePath = mimage.absolutePath
                }
                else{
                    //Promise the image loading failed to Load!
                    errListener.onDetailsRFragmentKErrListener(resources.getString(R.string.listpictureempty))
                }


                // This must run before the table update below, because it looks up the stored path
                // in the database. Run afterwards, it would find the new path and delete the file
                // just saved.
                DeleteSinglePageADSImage(requireContext(), db, cssdads.ADVName, mregion)

                //Update to Database................
                detailsfrag.db.UpdateCSDetailsADSTable(cssdads, mregion)

                detailsfrag.requireActivity().runOnUiThread(Runnable {
                    advwait.visibility = View.GONE
                })

                val currentItem = detailsfrag.adsviewpager.currentItem

                detailsfrag.mADVPagerAdapter.notifyDataSetChanged()

                detailsfrag.adsviewpager.currentItem = currentItem
            },
            /* On Progress Update = */ {
                    retValue -> retValue
            }
        )
    }

    // Removes the stored picture file of the given ad from storage
    fun DeleteSinglePageADSImage(context: Context, db: CSPageDBOpenHelper, advname: String, region: Int) {
        val prevADSImagePath = db.GetPageADSSingleImage(advname, region)

        // "Error" is the lookup's marker for no stored path, and then nothing is deleted.
        if (prevADSImagePath != "Error") {
            // Only the text after the last '/' is passed on. Without a '/', lastIndexOf gives -1,
            // so the whole string is used.
            val filename = prevADSImagePath.substring(
                prevADSImagePath.lastIndexOf(
                    '/'
                ) + 1
            )
            deleteBitmapFromSDCardImage(context, filename)
        }
    }


    interface OnFragmentDeliveryListener {
        fun onFragmentDeliveryListener(pagenamea: String, langa: String, categorya: String, chcategorya: String, region: Int)
    }

    interface OnFragmentSMapListener {
        fun onFragmentSMapListener(pagenamea: String, langa: String, categoryName: String, childCategoryName: String, region: Int)
    }

    interface OnDetailsRFragmentKZoomListener {
        fun onDetailsRFragmentKZoomListener(f: File)
    }


    /**
     * These are two overloads, one carrying an error message and one without.
     */
    interface OnDetailsRFragmentKErrListener {
        fun onDetailsRFragmentKErrListener(messagea:String)
        fun onDetailsRFragmentKErrListener()
    }

    companion object {

        /**
         * As a companion property, this one value is shared by every instance of the fragment.
         */
        var pgvrslt = ""

        private val ARG_PARAM1 = "lang"
        private val ARG_PARAM2 = "pageName"
        private val ARG_PARAM3 = "Category"
        private val ARG_PARAM4 = "ChildCategoryName"
        private val ARG_PARAM5 = "CallCPHistory"
        private val ARG_PARAM6 = "BackNavigationID"
        private val ARG_PARAM7 = "AdsNavigationID"


        @JvmStatic
        fun newInstance(param1: String?, param2: String?, param3: String?, param4: String?, param5: String?): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            args.putString(ARG_PARAM3, param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5, param5)
            fragment.arguments = args

            return fragment
        }

        @JvmStatic
        fun newInstance(param1: String?, param2: Boolean, param3: String?, param4: String?, param5: String?): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()

            args.putString(ARG_PARAM1,param1)
            args.putBoolean(ARG_PARAM6,param2)
            args.putString(ARG_PARAM3,param4)
            args.putString(ARG_PARAM4,param5)
            args.putString(ARG_PARAM5,param3)

            fragment.arguments = args

            return fragment
        }

        @JvmStatic
        fun newInstance(param1: String?, param2: Boolean, param3: String?, param4: String?, param5: String?, param6:Int): DetailsRFragmentK {
            val fragment = DetailsRFragmentK()
            val args = Bundle()

            args.putString(ARG_PARAM1,param1)
            args.putBoolean(ARG_PARAM6,param2)
            args.putString(ARG_PARAM3,param4)
            args.putString(ARG_PARAM4,param5)
            args.putString(ARG_PARAM5,param3)
            args.putInt(ARG_PARAM7, param6)

            fragment.arguments = args

            return fragment
        }

        @JvmStatic
        fun newInstance(param1: String?, param5: String?, param3: String?, param4: String?): DetailsRFragmentK{
            val fragment = DetailsRFragmentK()
            val args = Bundle()

            args.putString(ARG_PARAM1,param1)
            args.putString(ARG_PARAM3,param3)
            args.putString(ARG_PARAM4, param4)
            args.putString(ARG_PARAM5,param5)

            fragment.arguments = args

            return fragment
        }
    }
}
