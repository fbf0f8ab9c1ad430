/*
 * Puts ads at the given place first; two matches or two misses tie.
 */
package com.example.app.ad

class HomePlaceMatchComparator(private val place: String) : Comparator<AdOBJ> {
    override fun compare(a: AdOBJ, b: AdOBJ): Int {
        val aPlaceMatch = a.place == place
        val bPlaceMatch = b.place == place
        return compareValues(bPlaceMatch, aPlaceMatch)
    }
}
