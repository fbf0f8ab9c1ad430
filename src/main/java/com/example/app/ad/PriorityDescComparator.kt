/*
 * Orders ads by height, largest first; equal heights tie.
 */
package com.example.app.ad

class PriorityDescComparator : Comparator<AdOBJ> {
    override fun compare(a: AdOBJ, b: AdOBJ): Int {
        return compareValues(b.height, a.height)
    }
}
