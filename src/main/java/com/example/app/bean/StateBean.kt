/*
 * Describes one server by country, address, name, delay and model, with a list of per-port
 * entries.
 */
package com.example.app.bean

data class StateBean(
    val country: String,
    val delay: Int,
    val model: Int,
    val portsInf: List<PortsInf>,
    val serverip: String,
    val servername: String
) {
    data class PortsInf(
        val code: Int,
        val port: String,
        val time: Int,
        val type: Int
    )
}
