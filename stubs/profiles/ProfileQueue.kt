/*
 * Stand-in for the IKEv2 engine (a device VPN engine, not available here), written from the
 * callers in com.lorrano.ikev2.Ikev2 only. See com.lorrano.tunnel.Link for what it does.
 */
package profiles

import com.lorrano.ikev2.data.VpnProfile

/** The IKEv2 profiles of the next connect, tried in order through [iterator]. */
object ProfileQueue {
    val profiles = ArrayList<VpnProfile>()

    @Volatile
    var iterator: Iterator<VpnProfile>? = null
}
