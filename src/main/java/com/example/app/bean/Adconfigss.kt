/*
 * Groups a list of AdContent entries with an isopen flag and a loc string.
 */
package com.example.app.bean

data class Adconfigss(
    val adContent: List<AdContent>,
    val isopen: Boolean,
    val loc: String
)
