/*
 * Runs each change of the search text through the fragment adapter's filter and ignores submit.
 */
package net.selsatix.selsatix.net

import androidx.appcompat.widget.SearchView

class CHCategoryPagesRFragmentKQueryListener71(private val fragment: CHCategoryPagesRFragmentK) : SearchView.OnQueryTextListener{
    override fun onQueryTextChange(query: String): Boolean {
        fragment.mAdapter!!.filter.filter(query)
        // Returning false lets SearchView still show any suggestions.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

}
