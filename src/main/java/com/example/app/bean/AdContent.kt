/*
 * Holds one ad entry: its adtype, btsize, height and id, all non-null.
 */
package com.example.app.bean

data class AdContent(
    val adtype: String,
    val btsize: Int,
    val height: Int,
    val id: String
)
