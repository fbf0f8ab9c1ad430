/*
 * Top-level configuration that nests Adconfigss lists, ConnectWay lists and an Updialog alongside
 * flags and numeric settings.
 */
package com.example.app.bean

/**
 * Every property is nullable, so an instance can exist with any key absent, and readers must
 * handle null for each value.
 */
data class Conf(
    val adconfigsss: List<Adconfigss>?,
    val boost_ad_off: Boolean?,
    val connectWays: List<ConnectWay>?,
    val first_start_open: Boolean?,
    val global_get_shijian: Int?,
    val nativead_clicks: Int?,
    val noVpnPackage: String?,
    val position_enter_ad: Boolean?,
    val position_return_ad: Boolean?,
    val report_whether_fanhui: Boolean?,
    val start_time_open: Int?,
    val updialog: Updialog?,
    val vpn_youxian_guojia: String?,
    val vpn_zuida_liuliang: Int?,
    val vpn_zuida_shichang: Int?,
    val vps_whether_fanhui: Boolean?
)
