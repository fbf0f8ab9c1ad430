/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package com.lorrano.ikev2.data

enum class VpnType {
    IKEV2_EAP
}
