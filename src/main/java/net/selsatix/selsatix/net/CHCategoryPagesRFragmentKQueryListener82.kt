/*
 * Keeps the fragment's adapter filtered by the current search text, while submit changes nothing
 * here.
 */
package net.selsatix.selsatix.net

import androidx.appcompat.widget.SearchView

class CHCategoryPagesRFragmentKQueryListener82(private val fragment: CHCategoryPagesRFragmentK) : SearchView.OnQueryTextListener{
    override fun onQueryTextChange(query: String): Boolean {
        // An empty query is passed on to the filter as well.
        fragment.mAdapter!!.filter.filter(query)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

}
