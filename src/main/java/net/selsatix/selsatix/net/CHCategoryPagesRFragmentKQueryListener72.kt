/*
 * Feeds every edit of the search text into the fragment adapter's filter and leaves submit alone.
 */
package net.selsatix.selsatix.net

import androidx.appcompat.widget.SearchView

class CHCategoryPagesRFragmentKQueryListener72(private val fragment: CHCategoryPagesRFragmentK) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(query: String): Boolean {
        // Android filters run asynchronously and publish their results later.
        fragment.mAdapter!!.filter.filter(query)
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

}
