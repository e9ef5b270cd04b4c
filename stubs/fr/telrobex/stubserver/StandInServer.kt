// Stand-in for the apps' remote services (content proxy, transactions, recommendations, login,
// player gateway/token/geo, analytics), which can't be reached here: one HTTP server on 127.0.0.1 that answers
// their requests from the JSON data set under stubs/data. Settings: stub.server.port (default 8080,
// 0 picks a free port) and stub.server.data (default stubs/data).
package fr.telrobex.stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class StandInServer(
    port: Int = System.getProperty(PORT_SETTING)?.toInt() ?: DEFAULT_PORT,
    dataDir: File = File(System.getProperty(DATA_SETTING) ?: DEFAULT_DATA),
) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = mutableListOf<Route>()

    val port: Int get() = server.address.port

    /** Base URL of every service: the apps' environments, login and player URLs point here. */
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    val data = DataSet(dataDir) { baseUrl }
    val users = UserStore(data)

    /** What the apps' analytics (video analytics, DMP) sent. */
    val analytics = AnalyticsLog()

    init {
        contentRoutes(this)
        userRoutes(this)
        loginRoutes(this)
        playerRoutes(this)
        surveyRoutes(this)
        analyticsRoutes(this)
        // one request at a time: the per-user data is kept in plain collections
        server.executor = Executors.newSingleThreadExecutor()
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
    }

    fun start(): StandInServer = apply { server.start() }

    fun stop() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    /** Adds a route; [pattern] segments in braces are path variables, e.g. "/apps/program/{id}". */
    fun route(method: String, pattern: String, handler: (Request) -> Response) {
        routes += Route(method, pattern.trim('/').split('/').filter { it.isNotEmpty() }, handler)
    }

    private fun handle(exchange: HttpExchange) {
        val uri = exchange.requestURI
        val segments = uri.rawPath.trim('/').split('/').filter { it.isNotEmpty() }.map { decode(it) }
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            decode(it.substringBefore('=')) to decode(it.substringAfter('=', ""))
        }
        val bodyText = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val body = bodyText.takeIf { it.isNotBlank() }?.let {
            runCatching { JsonParser.parseString(it) }.getOrNull()
        }
        val method = exchange.requestMethod.uppercase()
        val headers = exchange.requestHeaders.mapKeys { it.key.lowercase() }.mapValues { it.value.first() }
        val response = try {
            routes.firstNotNullOfOrNull { route ->
                route.match(method, segments)?.let { vars -> route.handler(Request(method, segments, vars, query, headers, body)) }
            } ?: Response.error(404, "No service at ${exchange.requestMethod} ${uri.rawPath}")
        } catch (e: RuntimeException) {
            // a body or parameter of the wrong kind (Gson's conversions throw these)
            val badInput = e is IllegalStateException || e is NumberFormatException || e is UnsupportedOperationException
            Response.error(if (badInput) 400 else 500, e.message ?: e.toString())
        }
        val bytes = response.bytes
        exchange.responseHeaders.add("Content-Type", response.contentType)
        if (bytes.isEmpty()) {
            exchange.sendResponseHeaders(response.status, -1)
        } else {
            exchange.sendResponseHeaders(response.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    private fun decode(text: String) = URLDecoder.decode(text.replace("+", "%2B"), "UTF-8")

    private class Route(val method: String, val pattern: List<String>, val handler: (Request) -> Response) {
        fun match(method: String, segments: List<String>): Map<String, String>? {
            if (method != this.method || segments.size != pattern.size) return null
            val vars = mutableMapOf<String, String>()
            pattern.zip(segments).forEach { (p, s) ->
                if (p.startsWith("{")) vars[p.trim('{', '}')] = s else if (p != s) return null
            }
            return vars
        }
    }

    companion object {
        const val PORT_SETTING = "stub.server.port"
        const val DATA_SETTING = "stub.server.data"
        const val DEFAULT_PORT = 8080
        const val DEFAULT_DATA = "stubs/data"

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer().start()
            println("Stand-in server on ${server.baseUrl} (data: ${System.getProperty(DATA_SETTING) ?: DEFAULT_DATA})")
        }
    }
}

class Request(
    val method: String,
    val segments: List<String>,
    val vars: Map<String, String>,
    val query: Map<String, String>,
    /** Header names in lower case. */
    val headers: Map<String, String>,
    val body: JsonElement?,
) {
    operator fun get(name: String): String = vars[name] ?: query[name].orEmpty()

    fun bodyString(name: String): String? =
        (body as? JsonObject)?.get(name)?.takeIf { it.isJsonPrimitive }?.asString

    val platform: String get() = query["platform"].orEmpty()
}

class Response(val status: Int, val bytes: ByteArray, val contentType: String = JSON) {
    companion object {
        const val JSON = "application/json; charset=utf-8"

        fun json(element: JsonElement?, status: Int = 200) =
            if (element == null) error(404, "Not found") else Response(status, element.toString().toByteArray())

        fun empty(status: Int = 204) = Response(status, ByteArray(0))

        /** Error body in the shape the apps read: message, errorCode, statusCode and details. */
        fun error(status: Int, message: String, errorCode: String? = null, details: JsonObject? = null) = Response(
            status,
            JsonObject().apply {
                addProperty("message", message)
                addProperty("errorCode", errorCode ?: status.toString())
                addProperty("statusCode", status)
                details?.let { add("details", it) }
            }.toString().toByteArray(),
        )
    }
}
