package net.selsatix.selsatix.net

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

// Covers the callback that refreshes the page list after loading, and the task that compares
// the stored pages with the online page names and cleans the ones no longer listed.
class CHCategoryPagesRFragmentK : Fragment() {

    interface OnCHCategoryPagesRFragmentErListener { 
        fun onCHCategoryPagesRFragmentErListener(message: String)
        fun onCHCategoryPagesRFragmentErListener()


    }

    lateinit var db: CSPageDBOpenHelper
    private var visibleItemCount: Int = 0
    private var pastVisiblesItems: Int = 0
    private var loading: Boolean = true
    
    var mListener: OnCHCategoryPagesRFragmentErListener? = null

    /**
     * Writes each loaded page back to its region table and rebuilds the list. outlinems is read by
     * the same index as the pages, so it needs at least as many entries as there are pages.
     */
    private fun MyNetworkTaskKLambda19(
        notfiltered_CS_Pages: kotlin.jvm.internal.Ref.ObjectRef<java.util.ArrayList<net.selsatix.selsatix.net.CSPage>?>,
        `$onCHCategoryPagesRFragmentListener`: net.selsatix.selsatix.net.CHCategoryPagesRFragmentK,
        rcontext: kotlin.jvm.internal.Ref.ObjectRef<android.content.Context?>,
        db: kotlin.jvm.internal.Ref.ObjectRef<net.selsatix.selsatix.net.CSPageDBOpenHelper?>,
        enumval: kotlin.jvm.internal.Ref.IntRef,
        recycleToOldPosition: kotlin.jvm.internal.Ref.BooleanRef,
        outlinems: kotlin.collections.ArrayList<android.graphics.Bitmap?>,
    ) {
        notfiltered_CS_Pages.element!!.forEachIndexed { index, csPage ->
            val outlmbmp = outlinems[index]
            // A loaded bitmap is saved to a local file. The old path moves to WPageImagePath and
            // PageImagePath points at the new file.
            if (outlmbmp != null)
            {
                val filimgpath = `$onCHCategoryPagesRFragmentListener`.saveBitmapIntoSDCardImage(rcontext.element!!, outlmbmp)
                csPage.WPageImagePath = csPage.PageImagePath
                csPage.PageImagePath = filimgpath.absolutePath
            }
            else if (csPage.PageImagePath.isNotEmpty() &&
                csPage.PageImagePath.startsWith("https"))
            {
                // With no bitmap, an https path is kept in WPageImagePath and PageImagePath is
                // cleared.
                csPage.WPageImagePath = csPage.PageImagePath
                csPage.PageImagePath = ""
            }
            // This runs for every page, whether or not a new image was saved above.
            `$onCHCategoryPagesRFragmentListener`.DeletePageImage(rcontext.element!!, db.element!!, csPage.PageName, csPage.Region)
            // Each region has its own table. The category and child category names go with every
            // update.
            when (csPage.Region) {
                CSPage.RegionEnum.USA -> db.element!!.UpdateCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.MEXICO -> db.element!!.UpdateMCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.GULFARAB -> db.element!!.UpdateGHCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.TURKEY -> db.element!!.UpdateTCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.MED -> db.element!!.UpdateMDCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.SAHEL -> db.element!!.UpdateSLCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.TARGETA -> db.element!!.UpdateTACSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.BR -> db.element!!.UpdateBRCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
                CSPage.RegionEnum.SH -> db.element!!.UpdateSHCSPageTable(csPage, `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname)
            }
        }
        // rebuild the adapter from the pages of the selected region
        when (enumval.element) {
            // Values 1 to 9 follow the same region order as the updates above. Any other value
            // keeps the previous mAdapter.
            1 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            2 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontMCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            3 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontGHCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            4 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontTCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            5 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontMDCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            6 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontSLCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            7 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontTACSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            8 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontBRCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
            9 -> {`$onCHCategoryPagesRFragmentListener`.mAdapter = CSPageRecyclerViewDataAdapter(`$onCHCategoryPagesRFragmentListener`, `$onCHCategoryPagesRFragmentListener`.db.FrontSHCSPages(`$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname), `$onCHCategoryPagesRFragmentListener`.categoryname, `$onCHCategoryPagesRFragmentListener`.childcategoryname, `$onCHCategoryPagesRFragmentListener`.flang)}
        }
        // The tools and search bar show only with two or more pages. With zero or one page they
        // are hidden.
        if (`$onCHCategoryPagesRFragmentListener`.mAdapter.itemCount > 1)
        {
            `$onCHCategoryPagesRFragmentListener`.lnTools.visibility = View.VISIBLE
            `$onCHCategoryPagesRFragmentListener`.lnSearchTool.visibility = View.VISIBLE
            `$onCHCategoryPagesRFragmentListener`.btnCleanContainer.visibility = View.VISIBLE
        }
        else
        {
            `$onCHCategoryPagesRFragmentListener`.lnTools.visibility = View.GONE
            `$onCHCategoryPagesRFragmentListener`.lnSearchTool.visibility = View.GONE
        }
        `$onCHCategoryPagesRFragmentListener`.mRecyclerView.adapter = `$onCHCategoryPagesRFragmentListener`.mAdapter
        // Scrolls back to the old spot. For example, pastVisiblesItems 10 plus visibleItemCount 5
        // gives position 15. loading is set first.
        if (recycleToOldPosition.element == true)
        {
            `$onCHCategoryPagesRFragmentListener`.loading = true
            `$onCHCategoryPagesRFragmentListener`.mRecyclerView.scrollToPosition(`$onCHCategoryPagesRFragmentListener`.pastVisiblesItems + `$onCHCategoryPagesRFragmentListener`.visibleItemCount)
        }
        // A new query listener is attached to sv after every rebuild.
        MyNetworkTaskK3Listener(`$onCHCategoryPagesRFragmentListener`).apply {
            `$onCHCategoryPagesRFragmentListener`.sv.setOnQueryTextListener(this)
        }
        // The refresh indicator stops only after the list and listeners are in place.
        `$onCHCategoryPagesRFragmentListener`.swipeContainer.isRefreshing = false
    }

    /**
     * Loads the online page names for one category and region. Every listed page whose name is not
     * among them is removed from the database, its image and the list.
     */
    fun CallCHOPageNamesToCompareTaskK(CHCategoryPagesRFragmentv: CHCategoryPagesRFragmentK, chcategorynamev: String, regionv: String)
    {
        val rcontext = Ref.ObjectRef<Context>()
        val mOnlineCHPageNamesLoaderTask = Ref.ObjectRef<OnlineCHPageNamesLoader>()
        val onCHCategoryPagesCompareRFragmentListener = Ref.ObjectRef<CHCategoryPagesRFragmentK>()
        val chcategory = Ref.ObjectRef<String>()
        // regionv must be an integer string, because it is parsed with toInt() before loading
        // starts.
        executeAsyncTask(lifecycleScope,
            onPreExecute = {
                rcontext.element = CHCategoryPagesRFragmentv.requireContext()
                mOnlineCHPageNamesLoaderTask.element = OnlineCHPageNamesLoader()
                onCHCategoryPagesCompareRFragmentListener.element = CHCategoryPagesRFragmentv
                CSPageDBOpenHelper.opnrslt = "START"
                chcategory.element = chcategorynamev
                mOnlineCHPageNamesLoaderTask.element!!.region = regionv.toInt()
                mOnlineCHPageNamesLoaderTask.element!!.chcategoryname = chcategory.element!!
            },
            doInBackground = CallCHOPageNamesToCompareTaskK2(mOnlineCHPageNamesLoaderTask, onCHCategoryPagesCompareRFragmentListener),
            onPostExecute = {
                try {
                    // A null result becomes an empty string. Then every page with a non-empty name
                    // counts as missing and is removed.
                    val alreadyloadedPageNames = it?.toString() ?: ""
                    // The adapter must be a CSPageRecyclerViewDataAdapter. Otherwise the cast
                    // throws and the catch reports the clean as failed.
                    val rv = onCHCategoryPagesCompareRFragmentListener.element!!.mRecyclerView.adapter as CSPageRecyclerViewDataAdapter
                    var removedcount = 0
                    // Walks backwards so that removeAt(i) never shifts an index that is still to
                    // be visited.
                    for (i in rv.cspageItemList.size - 1 downTo 0) {
                        // This is a substring test, not an exact match. "Page1" in the result also
                        // keeps a page named "Page".
                        if (!alreadyloadedPageNames.contains(rv.cspageItemList[i].PageName))
                        {
                            //remove the page from both the DB & the recycler's list
                            val rgn = rv.cspageItemList[i].Region.value
                            // The page image is deleted before its table rows.
                            DeletePageImage(rcontext.element!!, db, rv.cspageItemList[i].PageName, rv.cspageItemList[i].Region)
                            when (rv.cspageItemList[i].Region) {
                                // rgn holds the numeric region value passed to the region's clean
                                // call.
                                CSPage.RegionEnum.USA -> {db.CleanTables(rv.cspageItemList[i].PageName, rgn)}
                                CSPage.RegionEnum.MEXICO -> {
                                    db.CleanMTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.GULFARAB -> {
                                    db.CleanGHTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.TURKEY -> {
                                    db.CleanTTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.MED -> {
                                    db.CleanMDTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.SAHEL -> {
                                    db.CleanSLTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.TARGETA -> {
                                    db.CleanTATables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.BR -> {
                                    db.CleanBRTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                CSPage.RegionEnum.SH -> {
                                    db.CleanSHTables(rv.cspageItemList[i].PageName, rgn)
                                }
                                else -> throw Exception("Error while cleaning table")
                            }
                            // The page leaves the list only after its image and rows are gone. An
                            // exception in those steps keeps it listed.
                            rv.cspageItemList.removeAt(i)
                            // Each removal is announced at its own index. Earlier removals do not
                            // disturb it, because they all came from higher indexes.
                            onCHCategoryPagesCompareRFragmentListener.element!!.mRecyclerView.adapter!!.notifyItemRemoved(i)
                            removedcount++
                        }
                    }
                    // A full refresh follows once all removals are done.
                    onCHCategoryPagesCompareRFragmentListener.element!!.mRecyclerView.adapter!!.notifyDataSetChanged()
                    onCHCategoryPagesCompareRFragmentListener.element!!.swipeContainer.isRefreshing = false
                    // The message puts the count first, so 3 removals give "3 " followed by the
                    // cleaned string.
                    if (removedcount > 0)
                        // A null mListener throws here and is handled in the catch.
                        mListener!!.onCHCategoryPagesRFragmentErListener(removedcount.toString() + " " + this.resources.getString(R.string.cleaned))
                    else
                        mListener!!.onCHCategoryPagesRFragmentErListener(this.resources.getString(R.string.noneedtoclean))
                } catch (ex: Exception) {
                    // Stops the refresh indicator whenever the fragment reference was set, however
                    // far the cleaning got. Pages cleaned before the failure stay removed.
                    if (onCHCategoryPagesCompareRFragmentListener.element != null)
                    {
                        onCHCategoryPagesCompareRFragmentListener.element!!.swipeContainer.isRefreshing = false
                    }
                    // The failure message is shown only when a listener is attached.
                    if (mListener != null)
                    {
                        onCHCategoryPagesCompareRFragmentListener.element!!.swipeContainer.isRefreshing = false
                        mListener!!.onCHCategoryPagesRFragmentErListener(this.resources.getString(R.string.cleanfailed))
                    }
                }
            },
            doInUI = {})
    }

}
