// Part of the stand-in server (see StandInServer.kt): the video analytics' service, which answers a
// session's configuration (GET /npaw/data: itself as the host the data go to, a session token, the
// ping and session times) and keeps each request the analytics then send (init, start, joinTime,
// ping, pause, stop, infinity/...) with its parameters.
package fr.telrobex.stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.concurrent.CopyOnWriteArrayList

/** What the apps' analytics sent the server, in the order it came; kept in memory only. */
class AnalyticsLog {
    /** The video analytics' requests: the service's path under `npaw/` and the request's parameters. */
    val video: MutableList<Pair<String, Map<String, String>>> = CopyOnWriteArrayList()

    /** The DMP's activities, as their bodies came to its intake. */
    val dmpActivities: MutableList<JsonElement> = CopyOnWriteArrayList()
}

internal fun analyticsRoutes(server: StandInServer) = with(server) {
    var sessions = 0
    route("GET", "/npaw/data") {
        Response.json(jsonObject("q" to jsonObject(
            "h" to baseUrl.substringAfter("://") + "npaw",
            "c" to "standin${++sessions}",
            "pt" to 5,
            "st" to 300,
        )))
    }
    // services of one to four segments ("start", "infinity/session/event/stop"); a GET carries the
    // parameters in its query, a POST (data kept while offline) in a JSON object
    for (method in listOf("GET", "POST")) for (depth in 1..4) {
        route(method, "/npaw" + (1..depth).joinToString("") { "/{s$it}" }) { request ->
            val params = if (method == "GET") request.query else (request.body as? JsonObject)?.entrySet()
                ?.associate { (key, value) -> key to if (value.isJsonPrimitive) value.asString else value.toString() }.orEmpty()
            analytics.video += request.segments.drop(1).joinToString("/") to params
            Response.empty()
        }
    }
}
