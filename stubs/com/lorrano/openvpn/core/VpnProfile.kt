/*
 * Stand-in for the OpenVPN engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.openvpn.OpenVpn only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.openvpn.core

import android.content.Context
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * An OpenVPN profile: its remotes and credentials. [parse] reads the "remote", "proto" and
 * "connect-timeout" lines of a configuration text.
 */
class VpnProfile(val uuid: UUID = UUID.randomUUID()) {

    var mName: String? = null
    var mConnections: Array<Connection> = emptyArray()
    var mUsername: String? = null
    var mPassword: String? = null
    var mAuthenticationType = 0
    var mCheckRemoteCN = true

    /** The intent that starts this profile in the engine service. */
    fun getStartServiceIntent(context: Context): Intent =
        Intent(context, OpenVPNService::class.java).putExtra(EXTRA_PROFILE_UUID, uuid.toString())

    fun toJson(): String = JSONObject()
        .put("uuid", uuid.toString())
        .put("name", mName)
        .put("username", mUsername)
        .put("password", mPassword)
        .put("authenticationType", mAuthenticationType)
        .put("checkRemoteCN", mCheckRemoteCN)
        .put("connections", JSONArray(mConnections.map { it.toJson() }))
        .toString()

    companion object {
        const val EXTRA_PROFILE_UUID = "com.lorrano.openvpn.profileUUID"

        fun fromJson(text: String): VpnProfile {
            val json = JSONObject(text)
            return VpnProfile(UUID.fromString(json.getString("uuid"))).apply {
                mName = json.optString("name", null)
                mUsername = json.optString("username", null)
                mPassword = json.optString("password", null)
                mAuthenticationType = json.optInt("authenticationType")
                mCheckRemoteCN = json.optBoolean("checkRemoteCN", true)
                val array = json.getJSONArray("connections")
                mConnections = Array(array.length()) { Connection.fromJson(array.getJSONObject(it)) }
            }
        }

        /** Throws IllegalArgumentException when the text names no remote. */
        @JvmStatic
        fun parse(config: String): VpnProfile {
            val lines = config.lines().map { it.trim().split(Regex("\\s+")) }
            val udp = lines.lastOrNull { it[0] == "proto" }?.getOrNull(1)?.startsWith("tcp") != true
            val timeout = lines.lastOrNull { it[0] == "connect-timeout" }?.getOrNull(1)?.toIntOrNull() ?: 0
            val remotes = lines.filter { it[0] == "remote" && it.size > 1 }.map { words ->
                Connection().apply {
                    mServerName = words[1]
                    mServerPort = words.getOrNull(2) ?: "1194"
                    mUseUdp = words.getOrNull(3)?.let { !it.startsWith("tcp") } ?: udp
                    mConnectTimeout = timeout
                }
            }
            require(remotes.isNotEmpty()) { "no remote in the profile" }
            return VpnProfile().apply {
                mName = remotes[0].mServerName
                mConnections = remotes.toTypedArray()
            }
        }
    }
}
