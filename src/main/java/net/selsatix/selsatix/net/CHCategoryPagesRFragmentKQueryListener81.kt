/*
 * Applies the typed search text to the fragment adapter's filter on each change.
 */
package net.selsatix.selsatix.net

import androidx.appcompat.widget.SearchView

class CHCategoryPagesRFragmentKQueryListener81(private val fragment: CHCategoryPagesRFragmentK) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String): Boolean {
        fragment.mAdapter!!.filter.filter(query)
        return false
    }

    /**
     * Returning false leaves submit to SearchView's default handling.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

}
