/*
 * Certificate URL and version, free and paid server lists, plus limit settings.
 */
package com.example.app.bean

data class Vps(
    val certurl: String,
    val certver: Int,
    val freeServer: List<FreeServer>,
    val limitConf: LimitConf,
    val payServer: List<Any>
)
