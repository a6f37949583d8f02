package net.selsatix.selsatix.net

import android.location.Location

import java.util.Comparator

// Orders pages by their distance from the fragment's current location.
class CHCategoryPagesRFragmentKLocationComparator(private val fragment: CHCategoryPagesRFragmentK) : Comparator<CSPage>{
  // CategoryPagesRFragmentK sorts with it too: its coordinates, stored just before, are copied into a
  // detached fragment that serves as the one the primary constructor reads.
  constructor(fragment: CategoryPagesRFragmentK) : this(CHCategoryPagesRFragmentK().also { it.clatitude = fragment.clatitude; it.clongitude = fragment.clongitude })
  /**
   * Distances are recomputed on every comparison, and the current coordinates are read each time.
   */
  override fun compare(p1: CSPage, p2: CSPage):Int {
    val distance1 = FloatArray(1)
    val distance2 = FloatArray(1)
    Location.distanceBetween(
      p1.Latitude,
      p1.Longitude,
      fragment.clatitude,
      fragment.clongitude,
      distance1)
    Location.distanceBetween(
    p2.Latitude,
    p2.Longitude,
    fragment.clatitude,
    fragment.clongitude,
    distance2)
    // distanceBetween gives metres, so nearer pages sort first. Changing the coordinates mid-sort
    // makes the order inconsistent.
    return distance1[0].compareTo(distance2[0])

  }

}
