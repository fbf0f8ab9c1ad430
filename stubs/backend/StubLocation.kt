/*
 * Stand-in for the location service http://ip-api.com/json (not reachable here): a small HTTP
 * server on this machine's loopback that answers every GET with Loc JSON for the caller: its
 * address as "query", the machine's locale country and time zone (a loopback caller has no
 * geographic location). Point the app at it with -Dapp.location.url=<url> (see StubServers).
 */
package backend

import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Locale
import java.util.TimeZone

class StubLocation(private val port: Int = 0) : Closeable {

    private lateinit var server: HttpServer

    /** The URL to hand to the app (app.location.url). */
    val url: String
        get() {
            val host = server.address.address.hostAddress
            return "http://${if (host.contains(':')) "[$host]" else host}:${server.address.port}/json"
        }

    fun start(): StubLocation {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange ->
            exchange.use {
                if (it.requestMethod != "GET") {
                    it.sendResponseHeaders(405, -1)
                    return@use
                }
                val locale = Locale.getDefault()
                val loc = JsonObject().apply {
                    addProperty("as", "AS0 Loopback")
                    addProperty("city", "Localhost")
                    addProperty("country", locale.getDisplayCountry(Locale.ENGLISH).ifEmpty { "Unknown" })
                    addProperty("countryCode", locale.country)
                    addProperty("isp", "Loopback")
                    addProperty("lat", 0.0)
                    addProperty("lon", 0.0)
                    addProperty("org", "Loopback")
                    addProperty("query", it.remoteAddress.address.hostAddress)
                    addProperty("region", "")
                    addProperty("regionName", "")
                    addProperty("status", "success")
                    addProperty("timezone", TimeZone.getDefault().id)
                    addProperty("zip", "")
                }
                val bytes = loc.toString().toByteArray(Charsets.UTF_8)
                it.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                it.sendResponseHeaders(200, bytes.size.toLong())
                it.responseBody.write(bytes)
            }
        }
        server.start()
        return this
    }

    override fun close() {
        server.stop(0)
    }
}
