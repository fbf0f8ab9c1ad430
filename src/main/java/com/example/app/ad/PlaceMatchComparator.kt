/*
 * Orders ads at the given place before all others; matching ads tie.
 */
package com.example.app.ad

class PlaceMatchComparator(private val place: String) : Comparator<AdOBJ> {
    override fun compare(a: AdOBJ, b: AdOBJ): Int {
        val aPlaceMatch = a.place == place
        val bPlaceMatch = b.place == place
        return compareValues(bPlaceMatch, aPlaceMatch)
    }
}
