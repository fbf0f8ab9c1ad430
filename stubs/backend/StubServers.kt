/*
 * Starts the stand-ins the app talks to over the network, all on this machine's loopback: a
 * stand-in VPN endpoint (endpoint.VpnEndpoint), the backend (StubBackend) listing servers on that
 * endpoint, and the location service (StubLocation). start() also sets the settings that point
 * the app at them: the system properties app.backend.url and app.location.url.
 */
package backend

import endpoint.VpnEndpoint
import java.io.Closeable

class StubServers private constructor(
    val endpoint: VpnEndpoint,
    val backend: StubBackend,
    val location: StubLocation,
) : Closeable {

    override fun close() {
        backend.close()
        location.close()
        endpoint.close()
        System.clearProperty(BACKEND_URL)
        System.clearProperty(LOCATION_URL)
    }

    companion object {
        const val BACKEND_URL = "app.backend.url"
        const val LOCATION_URL = "app.location.url"

        /** Starts all three on the given ports (0: any free port) and sets the two properties. */
        @JvmStatic
        @JvmOverloads
        fun start(backendPort: Int = 0, locationPort: Int = 0, vpnPorts: IntArray = intArrayOf(0, 0)): StubServers {
            val endpoint = VpnEndpoint(*vpnPorts).start()
            val backend = StubBackend(endpoint.host, endpoint.ports, backendPort).start()
            val location = StubLocation(locationPort).start()
            System.setProperty(BACKEND_URL, backend.url)
            System.setProperty(LOCATION_URL, location.url)
            return StubServers(endpoint, backend, location)
        }

        /**
         * Runs the servers until the process ends. Ports from -Dstub.backend.port and
         * -Dstub.location.port (0 or unset: free ones) and -Dstub.vpn.ports (comma-separated; by
         * default 21194,24500, the ports of the bundled server list in assets/vps, whose servers
         * are "localhost").
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val vpn = System.getProperty("stub.vpn.ports", "21194,24500").split(",").map { it.trim().toInt() }.toIntArray()
            val servers = start(
                Integer.getInteger("stub.backend.port", 0),
                Integer.getInteger("stub.location.port", 0),
                vpn,
            )
            println("VPN endpoint: ${servers.endpoint.host} ports ${servers.endpoint.ports}")
            println("-D$BACKEND_URL=${servers.backend.url} -D$LOCATION_URL=${servers.location.url}")
            Thread.currentThread().join()
        }
    }
}
