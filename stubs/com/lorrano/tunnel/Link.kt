/*
 * Stand-in for the data channel of the device VPN engines (OpenVPN, IKEv2): no tunnel, only the
 * reachability of the server's port and a small keepalive exchange whose bytes count as traffic.
 */
package com.lorrano.tunnel

import java.io.Closeable
import java.io.DataInputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.Socket

/**
 * A link to host:port. TCP: a connect within the timeout; UDP: a datagram that is answered within
 * the timeout. [open] reports whether the server was reached; [exchange] sends one keepalive and
 * reads its echo, returning the bytes sent and received, or null when the server stopped answering.
 */
class Link(
    private val host: String,
    private val port: Int,
    private val udp: Boolean,
    private val timeoutMillis: Int
) : Closeable {

    @Volatile
    private var socket: Socket? = null

    @Volatile
    private var datagram: DatagramSocket? = null

    private val keepalive = "keepalive".toByteArray()

    fun open(): Boolean = try {
        if (udp) {
            val s = DatagramSocket()
            datagram = s
            s.soTimeout = timeoutMillis
            s.connect(InetSocketAddress(host, port))
            exchange() != null
        } else {
            val s = Socket()
            socket = s
            s.connect(InetSocketAddress(host, port), timeoutMillis)
            s.soTimeout = timeoutMillis
            true
        }
    } catch (e: Exception) {
        close()
        false
    }

    fun exchange(): Pair<Long, Long>? = try {
        val d = datagram
        val s = socket
        if (d != null) {
            d.send(DatagramPacket(keepalive, keepalive.size))
            val reply = DatagramPacket(ByteArray(1500), 1500)
            d.receive(reply)
            keepalive.size.toLong() to reply.length.toLong()
        } else if (s != null) {
            s.getOutputStream().write(keepalive)
            s.getOutputStream().flush()
            DataInputStream(s.getInputStream()).readFully(ByteArray(keepalive.size))
            keepalive.size.toLong() to keepalive.size.toLong()
        } else {
            null
        }
    } catch (e: Exception) {
        null
    }

    override fun close() {
        try { socket?.close() } catch (e: Exception) { }
        try { datagram?.close() } catch (e: Exception) { }
    }
}
