// Part of the stand-in server (see StandInServer.kt): the feedback SDK's campaign server, which answers
// an app's event with the form of the campaign it triggers (data: surveys.json), and the DMP's
// segments of a user (by account or advertising id; data: dmp.json) and its activity intake (each
// activity kept in the server's analytics log).
package fr.telrobex.stubserver

internal fun surveyRoutes(server: StandInServer) = with(server) {
    route("POST", "/lorrovia/events") { request ->
        val form = request.bodyString("event")?.let { data.get("surveys/campaigns/$it") }
        if (form == null) Response.empty() else Response.json(jsonObject("form" to form))
    }

    fun segments(userId: String) = Response.json(jsonObject(
        "status" to "ok",
        "count" to (data.get("dmp/segments/$userId")?.asJsonArray?.size() ?: 0),
        "data" to jsonArray(data.get("dmp/segments/$userId")?.asJsonArray?.map {
            jsonObject("segment_id" to it.asString, "creation_ts" to 0, "last_modified_ts" to 0)
        }.orEmpty()),
    ))
    route("GET", "/v1/datamarts/{datamart}/user_segments/{agent}") { segments(it["agent"].substringAfter("user_agent_id=")) }
    route("GET", "/v1/datamarts/{datamart}/user_segments/{compartment}/{account}") { segments(it["account"].substringAfter("user_account_id=")) }
    route("POST", "/v1/datamarts/{datamart}/user_activities") { request ->
        request.body?.let { analytics.dmpActivities += it }
        Response.json(jsonObject("status" to "ok", "data" to true))
    }
}
