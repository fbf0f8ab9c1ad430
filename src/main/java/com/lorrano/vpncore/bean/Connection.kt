package com.lorrano.vpncore.bean

/**
 * One server address to try: its name, host, port, whether it is UDP, and the timeout in seconds.
 */
data class Connection(
    val name: String?,
    val server: String?,
    val port: String,
    val isUseUdp: Boolean,
    val timeout: Int
)
