package net.selsatix.selsatix.net

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import net.selsatix.selsatix.R
import org.ksoap2.serialization.SoapObject

class CHCategoryPagesRFragmentK : Fragment() {

    lateinit var childcategoryname: String
    lateinit var db: CSPageDBOpenHelper
    private var mregion: Int = 1

    /**
     * Looks up the stored image path for the page in the given region's table and deletes that
     * file by name. A result of "Error" from the lookup means there is nothing to delete, so the
     * method returns false. Regions without a case also return false.
     */
    private fun DeletePageImage(context: Context, db: CSPageDBOpenHelper, pagename: String, r: CSPage.RegionEnum): Boolean {
        // deleting also the image for it
        // Get the file name after the last "/"
        return when(r) {
            CSPage.RegionEnum.SelsatixCity -> {
                val pImagePath: String = db.GetPageImage(pagename)
                if (pImagePath != "Error") {
                    // Keeps only the part after the last "/". With no "/", lastIndexOf gives -1,
                    // so the whole path is used, e.g. "a/b/c.png" gives "c.png" and "c.png" stays
                    // "c.png".
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }

            }
            CSPage.RegionEnum.Mariamah -> {
                val pImagePath: String = db.GetMPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Alghurfa -> {
                val pImagePath: String = db.GetGHPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Taris -> {
                val pImagePath: String = db.GetTPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }

            }
            CSPage.RegionEnum.Maduda -> {
                val pImagePath: String = db.GetMDPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Salilah -> {
                val pImagePath: String = db.GetSLPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Taribah -> {
                val pImagePath: String = db.GetTAPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Bowr -> {
                val pImagePath: String = db.GetBRPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            CSPage.RegionEnum.Shuhooh -> {
                val pImagePath: String = db.GetSHPageImage(pagename)
                if (pImagePath != "Error") {
                    val filename = pImagePath.substring(pImagePath.lastIndexOf("/") + 1);
                    deleteBitmapFromSDCardImage(context, filename)
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /* To call the custom Async task for Single CSPage
    *
    * */
    fun CallCHSingleCSPageTaskK(pagenamev: String, regionv: String, aposition: Int, CHCategoryPagesRFragmentv: CHCategoryPagesRFragmentK, categorynamev: String, childcategoryv: String) {
        var iLoader: CHCSPageSingleLoader? = null
        var fragment: CHCategoryPagesRFragmentK? = null
        var category = ""
        var childcatego = ""

        lateinit var context: Context

        var arg: Int = -1

        executeAsyncTask(onPreExecute = {
            context = CHCategoryPagesRFragmentv.requireContext()
            iLoader = CHCSPageSingleLoader()
            fragment = CHCategoryPagesRFragmentv
            CSPageDBOpenHelper.scsprslt = "START"
            category = categorynamev
            childcatego = childcategoryv
            arg = aposition
            iLoader?.pagename = pagenamev
            iLoader?.childcategoryname = childcatego
            mregion = regionv.toInt()
            iLoader?.region = mregion
        }, doInBackground = {
            // here we call the server to get some data
            iLoader?.run()
        }, onPostExecute = {
            // here you can update the ui
            try {
                val csp = CSPage()
                val SD = DeserializationK()
                // If the loader result is not a SoapObject, this cast throws and the catch block
                // reports an error instead of updating.
                SD.SoapDeserialize(csp, it as SoapObject)
                // Update the page in the local database
                val r = CSPage.RegionEnum.valueOf(mregion)
                // also delete the old image file
                DeletePageImage(context, fragment!!.db, csp.PageName, r!!)
                // The server's image path is copied into WPageImagePath before the page is saved.
                csp.WPageImagePath = csp.PageImagePath
                when (r) {
                    CSPage.RegionEnum.SelsatixCity -> {
                        fragment!!.db.UpdateCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Mariamah -> {
                        fragment!!.db.UpdateMCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Alghurfa -> {
                        fragment!!.db.UpdateGHCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Taris -> {
                        fragment!!.db.UpdateTCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Maduda -> {
                        fragment!!.db.UpdateMDCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Salilah -> {
                        fragment!!.db.UpdateSLCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Taribah -> {
                        fragment!!.db.UpdateTACSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Bowr -> {
                        fragment!!.db.UpdateBRCSPageTable(csp, category, childcatego)
                    }
                    CSPage.RegionEnum.Shuhooh -> {
                        fragment!!.db.UpdateSHCSPageTable(csp, category, childcatego)
                    }
                    else -> throw Exception("No region specified!")
                }
                // Replace the item in the list and refresh it
                fragment!!.mAdapter.cspageItemList[arg] = csp
                fragment!!.mAdapter.notifyDataSetChanged()

                if (fragment != null) fragment!!.swipeContainer!!.isRefreshing = false

                // The success message uses the English title when flang is "en" and the Arabic
                // title for any other value.
                if (flang == "en") {
                    mListener?.onCHCategoryPagesRFragmentErListener(resources.getString(R.string.successfulitemupdate) + csp.PageEnTitle)
                } else {
                    mListener?.onCHCategoryPagesRFragmentErListener(resources.getString(R.string.successfulitemupdate) + csp.PageArTitle)
                }
            }
            catch (e: Exception) {
                // Stops the refresh spinner on failure too, so it never stays spinning.
                if (fragment != null) fragment!!.swipeContainer!!.isRefreshing = false

                if (mListener != null) mListener!!.onCHCategoryPagesRFragmentErListener(getString(R.string.itemerror1))
            }
        }, onProgressUpdate = {
            val p = (it as Int)
            // here the arg should be value or percentage
        }, mLifeCycle = this.lifecycleScope // This will make it to has a lifecycle
        )
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnCHCategoryPagesRFragmentErListener {
        fun onCHCategoryPagesRFragmentErListener(mses: String?)
    }
}
