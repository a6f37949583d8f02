package net.selsatix.selsatix.net

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.location.LocationCallback
import java.util.ArrayList
import net.selsatix.selsatix.R

class CHCategoryPagesRFragmentK : Fragment() {

    lateinit var mListener: OnCHCategoryPagesRFragmentErListener
    lateinit var mRecyclerView: RecyclerView
    lateinit var mAdapter: CSPageRecyclerViewDataAdapter
    lateinit var db: CSPageDBOpenHelper
    lateinit var swipeContainer: SwipeRefreshLayout
    lateinit var locationCallback: LocationCallback

    var locationsettingsdialogresultlauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var visibleItemCount = 0
    var totalItemCount = 0
    var pastVisiblesItems = 0

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three argument keys must be present. Each !! throws if a string is missing.
        arguments?.let {
            mParam1 = requireArguments().getString(ARG_PARAM1)!!
            mParam2 = requireArguments().getString(ARG_PARAM2)!!
            flang = requireArguments().getString(ARG_PARAM3)!!
        }
    }

    /**
     * Returns true only when the adapter already holds items. In that case it reattaches the
     * adapter so the list redraws.
     */
    private fun realisDataLoaded(): Boolean {
        if (mAdapter != null) {
            if ((mAdapter as CSPageRecyclerViewDataAdapter).itemCount > 0) {
                mRecyclerView!!.adapter = mAdapter
                (mAdapter as CSPageRecyclerViewDataAdapter).notifyDataSetChanged()
                return true
            }
        }
        return false
    }

    // region selects which regional page table is read and refreshed
    private fun LoadCHCategoryPagesData(region: Int) {

        imgwholerefresh!!.visibility = View.GONE

        db = CSPageDBOpenHelper(context)

        var myDataset: ArrayList<CSPage>?

        try {

            // region must be 1 to 9, each picking one regional table. Any other value throws here,
            // is caught below, and leaves no dataset to show.
            myDataset = when (region) {
                1 -> db!!.FrontCSPages(categoryname, childcategoryname)
                2 -> db!!.FrontMCSPages(categoryname, childcategoryname)
                3 -> db!!.FrontGHCSPages(categoryname, childcategoryname)
                4 -> db!!.FrontTCSPages(categoryname, childcategoryname)
                5 -> db!!.FrontMDCSPages(categoryname, childcategoryname)
                6 -> db!!.FrontSLCSPages(categoryname, childcategoryname)
                7 -> db!!.FrontTACSPages(categoryname, childcategoryname)
                8 -> db!!.FrontBRCSPages(categoryname, childcategoryname)
                9 -> db!!.FrontSHCSPages(categoryname, childcategoryname)
                else -> throw Exception("Region not determined")
            }

        } catch (e: Exception) {

            lnTools!!.visibility = View.GONE

            lnSearchTool!!.visibility = View.GONE

            btnCleanContainer!!.visibility = View.GONE

            // The full-screen refresh and the listener message happen only when offline. When
            // online, a failed read just falls through to the network fetch further down.
            if (!DetectConnection.checkInternetConnection(context)) {
                showrefreshwhole(mRecyclerView!!, imgwholerefresh!!)
                (mListener!!).onCHCategoryPagesRFragmentErListener(
                    resources.getString(
                        R.string.nointernetconnection
                    )
                )
            }

            myDataset = null

        }

        if (myDataset != null) {

            if (myDataset.size > 0) {

                mAdapter = CSPageRecyclerViewDataAdapter(
                    this,
                    myDataset,
                    categoryname,
                    childcategoryname,
                    flang
                )

                mRecyclerView!!.adapter = mAdapter

                btnCleanContainer!!.visibility = View.VISIBLE

                sv!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                    override fun onQueryTextSubmit(query: String): Boolean {
                        return false
                    }

                    // Every keystroke re-runs the adapter's filter. Returning false leaves the
                    // SearchView's default handling in place.
                    override fun onQueryTextChange(query: String): Boolean {
                        mAdapter!!.filter.filter(query)
                        return false
                    }

                })

                // Tools and search appear only with two or more items. With exactly one, only the
                // clean button (shown above) stays visible.
                if (mRecyclerView!!.adapter!!.itemCount > 1) {

                    lnTools!!.visibility = View.VISIBLE

                    lnSearchTool!!.visibility = View.VISIBLE

                    btnCleanContainer!!.visibility = View.VISIBLE

                }

            } else {

                lnTools!!.visibility = View.GONE

                lnSearchTool!!.visibility = View.GONE

                btnCleanContainer!!.visibility = View.GONE

                if (!DetectConnection.checkInternetConnection(context)) {
                    showrefreshwhole(mRecyclerView!!, imgwholerefresh!!)
                    mListener!!.onCHCategoryPagesRFragmentErListener(
                        resources.getString(
                            R.string.nointernetconnection
                        )
                    )
                }

            }

        }

        // The fetch runs whenever there is a connection, even after cached rows were shown. Stored
        // pages appear first, then the spinner runs while fresh data loads.
        if (DetectConnection.checkInternetConnection(context)) {

            swipeContainer!!.isRefreshing = true

            lateinit var params: Array<String>
            when (region) {
                1 -> params = db!!.GetCSPageParams(flang, categoryname, childcategoryname)
                2 -> params = db!!.GetMCSPageParams(flang, categoryname, childcategoryname)
                3 -> params = db!!.GetGHCSPageParams(flang, categoryname, childcategoryname)
                4 -> params = db!!.GetTCSPageParams(flang, categoryname, childcategoryname)
                5 -> params = db!!.GetMDCSPageParams(flang, categoryname, childcategoryname)
                6 -> params = db!!.GetSLCSPageParams(flang, categoryname, childcategoryname)
                7 -> params = db!!.GetTACSPageParams(flang, categoryname, childcategoryname)
                8 -> params = db!!.GetBRCSPageParams(flang, categoryname, childcategoryname)
                9 -> params = db!!.GetSHCSPageParams(flang, categoryname, childcategoryname)
            }

            CallCSPageTaskK(db, requireContext(), false, params)

        }

    }

    interface OnCHCategoryPagesRFragmentErListener {
        fun onCHCategoryPagesRFragmentErListener()
        /**
         * This overload carries the text shown to the user, such as the no-connection message.
         */
        fun onCHCategoryPagesRFragmentErListener(message: String?)
    }

    companion object {

        /**
         * These keys must be assigned before onCreate reads the arguments, or the lateinit access
         * throws.
         */
        private lateinit var ARG_PARAM1: String
        private lateinit var ARG_PARAM2: String
        private lateinit var ARG_PARAM3: String

    }

}
