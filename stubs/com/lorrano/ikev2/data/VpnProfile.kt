/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.ikev2.data

/** One IKEv2 server to try. */
class VpnProfile {
    var id = 0
    var flags = 0
    var type: VpnType? = null
    var username: String? = null
    var password: String? = null
    var certificate: String? = null
    var name: String? = null
    var server: String? = null
    var port: Int? = null
}
