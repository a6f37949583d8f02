package net.selsatix.selsatix.net

import android.location.Location

import java.util.Comparator

// Orders pages by their distance from the fragment's current location; both list fragments sort with it.
class CHCategoryPagesRFragmentKLocationComparator(private val clatitude: () -> Double, private val clongitude: () -> Double) : Comparator<CSPage>{
  constructor(fragment: CHCategoryPagesRFragmentK) : this({ fragment.clatitude }, { fragment.clongitude })
  constructor(fragment: CategoryPagesRFragmentK) : this({ fragment.clatitude }, { fragment.clongitude })

  /**
   * Distances are recomputed on every comparison, and the current coordinates are read each time.
   */
  override fun compare(p1: CSPage, p2: CSPage):Int {
    val distance1 = FloatArray(1)
    val distance2 = FloatArray(1)
    Location.distanceBetween(
      p1.Latitude,
      p1.Longitude,
      clatitude(),
      clongitude(),
      distance1)
    Location.distanceBetween(
    p2.Latitude,
    p2.Longitude,
    clatitude(),
    clongitude(),
    distance2)
    // distanceBetween gives metres, so nearer pages sort first. Changing the coordinates mid-sort
    // makes the order inconsistent.
    return distance1[0].compareTo(distance2[0])

  }

}
