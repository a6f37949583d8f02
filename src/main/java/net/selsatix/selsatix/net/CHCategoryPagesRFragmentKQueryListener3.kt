/*
 * Filters the fragment's adapter as the search text changes; submitting adds nothing.
 */
package net.selsatix.selsatix.net

import androidx.appcompat.widget.SearchView

class CHCategoryPagesRFragmentKQueryListener3(
  private val fragment: CHCategoryPagesRFragmentK) : SearchView.OnQueryTextListener {
  override fun onQueryTextChange(query: String): Boolean {
    // Throws if the adapter is still null.
    fragment.mAdapter!!.filter.filter(query)
    return false
  }


    override fun onQueryTextSubmit(query: String): Boolean {
  return false
    }

}
