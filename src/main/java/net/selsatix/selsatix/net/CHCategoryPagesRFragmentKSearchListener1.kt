/*
 * Narrows the fragment adapter's contents to the search text whenever it changes.
 */
package net.selsatix.selsatix.net

import androidx.appcompat.widget.SearchView

class CHCategoryPagesRFragmentKSearchListener1(private val fragment: CHCategoryPagesRFragmentK) : SearchView.OnQueryTextListener  {
  override fun onQueryTextChange(query: String): Boolean {
    // Throws if mAdapter has not been assigned.
    fragment.mAdapter!!.filter.filter(query)
    return false
  }


  override fun onQueryTextSubmit(query: String): Boolean {
    return false
  }


}
