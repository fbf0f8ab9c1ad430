/*
 * Stand-in for a VPN server, for runs and tests on this machine: on each given port a loopback TCP
 * listener that echoes what it receives and a UDP socket that echoes each datagram. The engine
 * stand-ins count a server as reached when its port answers.
 */
package endpoint

import java.io.Closeable
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException

/**
 * Usage: `val ep = VpnEndpoint(0, 0).start()`; `ep.host`, `ep.ports` (0 asks for a free port);
 * `ep.close()`.
 */
class VpnEndpoint(private vararg val requested: Int) : Closeable {

    val host: String = InetAddress.getLoopbackAddress().hostAddress!!

    private val servers = ArrayList<ServerSocket>()
    private val datagrams = ArrayList<DatagramSocket>()
    private val clients = ArrayList<Socket>()

    /** The bound ports, in the order they were asked for. */
    val ports = ArrayList<Int>()

    fun start(): VpnEndpoint {
        for (wanted in requested) {
            val server = ServerSocket()
            server.reuseAddress = true
            server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), wanted))
            val port = server.localPort
            val datagram = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
            servers.add(server)
            datagrams.add(datagram)
            ports.add(port)
            thread("vpn-endpoint-tcp-$port") { acceptLoop(server) }
            thread("vpn-endpoint-udp-$port") { echoLoop(datagram) }
        }
        return this
    }

    private fun acceptLoop(server: ServerSocket) {
        while (!server.isClosed) {
            val client = try { server.accept() } catch (e: SocketException) { return }
            synchronized(clients) { clients.add(client) }
            thread("vpn-endpoint-client") {
                client.use {
                    val buffer = ByteArray(4096)
                    val input = it.getInputStream()
                    val output = it.getOutputStream()
                    while (true) {
                        val n = try { input.read(buffer) } catch (e: SocketException) { -1 }
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        output.flush()
                    }
                }
            }
        }
    }

    private fun echoLoop(socket: DatagramSocket) {
        val buffer = ByteArray(2048)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(packet)
                socket.send(DatagramPacket(packet.data, packet.length, packet.socketAddress))
            } catch (e: Exception) {
                if (socket.isClosed) return
            }
        }
    }

    private fun thread(name: String, body: () -> Unit) {
        Thread(body, name).apply { isDaemon = true }.start()
    }

    override fun close() {
        servers.forEach { it.close() }
        datagrams.forEach { it.close() }
        synchronized(clients) { clients.forEach { try { it.close() } catch (e: Exception) { } } }
    }
}
