/*
 * Orders ads by descending height; equal heights compare as ties.
 */
package com.example.app.ad

class PriorityDescHomeComparator : Comparator<AdOBJ> {
    override fun compare(a: AdOBJ, b: AdOBJ): Int {
        return compareValues(b.height, a.height)
    }
}
