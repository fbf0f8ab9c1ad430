/*
 * Update prompt fields; all are nullable, so readers must handle missing values.
 */
package com.example.app.bean

data class Updialog(
    val endver: Int?,
    val startver: Int?,
    val upcontent: String?,
    val upforce: Boolean?,
    val uptitle: String?,
    val newpkg:String?

)
