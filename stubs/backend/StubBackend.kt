/*
 * Stand-in for the app's backend https://api.backend.example (not reachable here): a small working
 * HTTP server on this machine's loopback that speaks the app's own exchange (EncryptionInterceptor,
 * job 21). A request body is gzip(FooTools.method01(json + "||" + base64 signature)); the reply is
 * gzip(FooTools.method01(ResultData json)). It answers POST /yu/conf with a config, /yu/vps with a
 * server list whose servers are the given stand-in VPN endpoint ports, and stores /yu/state reports
 * and /good/feedback messages. Point the app at it with -Dapp.backend.url=<url> (see StubServers).
 */
package backend

import com.goodl.aes.FooTools
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/** One request as the backend read it: the path, the JSON body the app sent, and its signature. */
data class Received(val path: String, val body: JsonObject, val signature: String)

class StubBackend(private val vpnHost: String, private val vpnPorts: List<Int>, private val port: Int = 0) : Closeable {

    private lateinit var server: HttpServer

    /** Every request read, in arrival order. */
    val received = CopyOnWriteArrayList<Received>()

    /** The code /yu/conf answers with; anything but 200 answers without data. */
    @Volatile
    var confCode = 200

    /** The config /yu/conf serves. */
    @Volatile
    var conf: JsonObject = defaultConf()

    /** The servers /yu/vps serves (the list's "freeServer"). */
    @Volatile
    var servers: JsonArray = defaultServers()

    /** The base URL to hand to the app (app.backend.url). */
    val url: String
        get() = "http://${hostText()}:${server.address.port}/"

    fun start(): StubBackend {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    /** The bodies posted to one path, e.g. "/yu/state" or "/good/feedback". */
    fun bodies(path: String): List<JsonObject> = received.filter { it.path == path }.map { it.body }

    override fun close() {
        server.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST") {
            exchange.sendResponseHeaders(405, -1)
            return
        }
        val path = exchange.requestURI.path
        val request = try {
            val plain = FooTools.method02(String(gunzip(exchange.requestBody.readBytes()), Charsets.UTF_8))
            val cut = plain.lastIndexOf("||")
            Received(path, JsonParser().parse(plain.substring(0, cut)).asJsonObject, plain.substring(cut + 2))
        } catch (e: Exception) {
            exchange.sendResponseHeaders(400, -1)
            return
        }
        val reply = when (path) {
            "/yu/conf" -> result(confCode, if (confCode == 200) conf else JsonNull.INSTANCE)
            "/yu/vps" -> result(200, vps())
            "/yu/state", "/good/feedback" -> result(200, JsonNull.INSTANCE)
            else -> null
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1)
            return
        }
        received.add(request)
        val bytes = gzip(FooTools.method01(reply.toString()).toByteArray(Charsets.UTF_8))
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun result(code: Int, data: com.google.gson.JsonElement) = JsonObject().apply {
        addProperty("code", code)
        addProperty("status", code)
        add("data", data)
        addProperty("message", if (code == 200) "ok" else "unavailable")
    }

    private fun vps() = JsonObject().apply {
        addProperty("certurl", "")
        addProperty("certver", 0)
        add("freeServer", servers)
        add("limitConf", JsonObject().apply {
            addProperty("cpuLimit", 90)
            addProperty("loadLimit", 90)
            addProperty("vpsLimit", 100)
        })
        add("payServer", JsonArray())
    }

    private fun hostText(): String {
        val host = server.address.address.hostAddress
        return if (host.contains(':')) "[$host]" else host
    }

    /** Servers in three groups, all on the stand-in VPN endpoint: TCP on the first port, UDP on the last. */
    private fun defaultServers(): JsonArray {
        val list = JsonArray()
        list.add(server("US-1", "US", "United States", vpnHost, vpnPorts))
        list.add(server("US-2", "US", "United States", vpnHost, vpnPorts))
        list.add(server("JP-1", "JP", "Japan", vpnHost, vpnPorts))
        list.add(server("DE-1", "DE", "Germany", vpnHost, vpnPorts))
        return list
    }

    companion object {
        /** One server entry as /yu/vps lists it (FreeServer), grouped by its country. */
        fun server(name: String, code: String, country: String, host: String, ports: List<Int>) = JsonObject().apply {
            addProperty("city", "")
            addProperty("country_short", code)
            addProperty("countryname", country)
            addProperty("encryptPort", "")
            addProperty("groupname", country)
            addProperty("icon", code)
            addProperty("ikevport", "udp:${ports.last()}")
            addProperty("overload", 0)
            addProperty("passWord", "")
            addProperty("serverip", host)
            addProperty("servername", name)
            addProperty("tcpport", "tcp:${ports.first()},udp:${ports.last()}")
            addProperty("userName", "")
            addProperty("weight", 1)
        }

        fun defaultConf(): JsonObject = JsonParser().parse(
            """{"adconfigsss":[
                 {"isopen":true,"loc":"start","adContent":[{"adtype":"start","btsize":0,"height":0,"id":"stub-start"}]},
                 {"isopen":true,"loc":"finish","adContent":[{"adtype":"int","btsize":0,"height":0,"id":"stub-int"}]},
                 {"isopen":true,"loc":"home","adContent":[{"adtype":"nav","btsize":0,"height":0,"id":"stub-nav"}]},
                 {"isopen":true,"loc":"report","adContent":[{"adtype":"nav","btsize":0,"height":0,"id":"stub-nav"}]},
                 {"isopen":true,"loc":"ssbanner","adContent":[{"adtype":"ssbanner","btsize":0,"height":0,"id":"stub-banner"}]}],
               "boost_ad_off":true,
               "connectWays":[{"ways":1,"config":[{"outtimeout":15,"type":2}]},{"ways":1,"config":[{"outtimeout":15,"type":1}]},{"ways":2,"config":[{"outtimeout":15,"type":1}]}],
               "first_start_open":false,"global_get_shijian":30,"nativead_clicks":3,"noVpnPackage":"",
               "position_enter_ad":true,"position_return_ad":true,"report_whether_fanhui":true,"start_time_open":6,
               "updialog":{"startver":0,"endver":0,"upcontent":"","upforce":false,"uptitle":"","newpkg":""},
               "vpn_youxian_guojia":"US","vpn_zuida_liuliang":10,"vpn_zuida_shichang":60,"vps_whether_fanhui":true}"""
        ).asJsonObject

        fun gzip(data: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            GZIPOutputStream(out).use { it.write(data) }
            return out.toByteArray()
        }

        fun gunzip(data: ByteArray): ByteArray = GZIPInputStream(data.inputStream()).use { it.readBytes() }
    }
}
