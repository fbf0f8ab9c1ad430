/*
 * Stand-in for the OpenVPN engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.openvpn.OpenVpn only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.openvpn.core

/** Engine levels, which OpenVpn.updateState maps to VPN states. */
enum class ConnectionStatus {
    LEVEL_CONNECTED,
    LEVEL_VPNPAUSED,
    LEVEL_CONNECTING_SERVER_REPLIED,
    LEVEL_CONNECTING_NO_SERVER_REPLY_YET,
    LEVEL_NONETWORK,
    LEVEL_NOTCONNECTED,
    LEVEL_START,
    LEVEL_AUTH_FAILED
}
