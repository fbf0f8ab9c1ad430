/*
 * Stand-in for the OpenVPN engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.openvpn.OpenVpn only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.openvpn.core

import org.json.JSONObject

/** One remote of a profile; the timeout is in seconds. */
class Connection {
    var mServerName: String? = null
    var mServerPort: String? = null
    var mUseUdp = true
    var mConnectTimeout = 0

    fun toJson(): JSONObject = JSONObject()
        .put("server", mServerName)
        .put("port", mServerPort)
        .put("udp", mUseUdp)
        .put("timeout", mConnectTimeout)

    companion object {
        fun fromJson(json: JSONObject) = Connection().also {
            it.mServerName = json.optString("server")
            it.mServerPort = json.optString("port")
            it.mUseUdp = json.optBoolean("udp", true)
            it.mConnectTimeout = json.optInt("timeout")
        }
    }
}
