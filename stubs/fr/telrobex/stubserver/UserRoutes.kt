// Part of the stand-in server (see StandInServer.kt): what is kept per user (bookmarks, resume
// positions, likes, interests, "my videos") and the recommendation service.
package fr.telrobex.stubserver

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.UUID

internal fun userRoutes(server: StandInServer) = with(server) {
    fun withUser(request: Request, name: String = "user", answer: (UserStore.User) -> Response) =
        users.find(request[name])?.let(answer) ?: Response.error(404, "Unknown user ${request[name]}")

    fun content(id: String): JsonElement? = data.get("items/videos/$id") ?: data.get("items/programs/$id")

    fun contentPage(label: String, ids: Collection<String>) =
        jsonObject("label" to label, "items" to jsonArray(ids.mapNotNull { content(it) }))

    // the user's started contents, each with its transaction: the fraction played, as the resume position keeps it
    fun started(user: UserStore.User) = user.seeks.mapNotNull { (id, seek) ->
        content(id)?.asJsonObject?.apply { add("transaction", jsonObject("percentage" to (seek["percentage"]?.takeIf { it.isJsonPrimitive }?.asFloat ?: 0f))) }
    }

    // bookmarks (transaction service, paths from its base URL)
    route("GET", "/bookmarks/{user}/{category}") { request ->
        withUser(request) { user ->
            Response.json(jsonArray(user.bookmarks[request["category"]].orEmpty().map { jsonObject("contentId" to it, "category" to request["category"]) }))
        }
    }
    route("PUT", "/bookmarks/{user}/{category}") { request ->
        withUser(request) { user ->
            val id = request.bodyString("contentId") ?: return@withUser Response.error(400, "contentId is missing")
            if (content(id) == null) return@withUser Response.error(404, "Unknown content $id")
            user.bookmarks.getOrPut(request["category"]) { LinkedHashSet() } += id
            Response.empty()
        }
    }
    route("DELETE", "/bookmarks/{user}/{category}/{content}") { request ->
        withUser(request) { user ->
            if (user.bookmarks[request["category"]]?.remove(request["content"]) == true) Response.empty()
            else Response.error(404, "No bookmark ${request["content"]}")
        }
    }

    // resume positions
    route("GET", "/seeks/{user}") { request -> withUser(request) { Response.json(jsonArray(it.seeks.values)) } }
    route("PUT", "/seeks/{user}") { request ->
        withUser(request) { user ->
            val seek = request.body as? JsonObject ?: return@withUser Response.error(400, "Body is missing")
            val id = seek.str("videoId") ?: return@withUser Response.error(400, "videoId is missing")
            user.seeks.remove(id)
            user.seeks[id] = seek
            Response.empty()
        }
    }
    route("DELETE", "/seeks/{user}/multi/{ids}") { request ->
        withUser(request) { user ->
            val removed = request["ids"].split(',').count { user.seeks.remove(it.trim()) != null }
            if (removed > 0) Response.empty() else Response.error(404, "No resume position for ${request["ids"]}")
        }
    }

    // likes
    route("GET", "/ratings/{user}") { request -> withUser(request) { Response.json(jsonArray(it.ratings.values)) } }
    route("PUT", "/ratings/{user}") { request ->
        withUser(request) { user ->
            val rating = request.body as? JsonObject ?: return@withUser Response.error(400, "Body is missing")
            val id = rating.str("content") ?: return@withUser Response.error(400, "content is missing")
            if (rating.str("rating") == "0") user.ratings.remove(id) else user.ratings[id] = rating
            Response.empty()
        }
    }

    // interests
    route("GET", "/interests/{user}") { request -> withUser(request) { Response.json(jsonObject("taxonomies" to jsonArray(it.interests.map { id -> JsonPrimitive(id) }))) } }
    route("PUT", "/interests/{user}") { request ->
        withUser(request) { user ->
            val ids = (request.body as? JsonObject)?.getAsJsonArray("taxonomies") ?: return@withUser Response.error(400, "taxonomies is missing")
            user.interests.clear()
            user.interests += ids.map { it.asInt }
            Response.json(jsonObject("taxonomies" to ids))
        }
    }

    // my videos, as pages of the proxy
    route("GET", "/apps/mes-videos/{user}") { request ->
        withUser(request) { user ->
            Response.json(jsonObject("label" to "Mes vidéos", "item" to jsonObject("marker" to JsonObject()), "collections" to jsonArray(listOf(
                jsonObject("type" to "seeks", "label" to "Reprendre la lecture", "items" to jsonArray(started(user))),
                jsonObject("type" to "bookmarks_program", "label" to "Mes programmes", "items" to jsonArray(user.bookmarks["program"].orEmpty().mapNotNull { content(it) })),
                jsonObject("type" to "bookmarks_video", "label" to "Mes vidéos", "items" to jsonArray(user.bookmarks["video"].orEmpty().mapNotNull { content(it) })),
            ))))
        }
    }
    route("GET", "/apps/transactions/{user}/bookmarks/program") { request -> withUser(request) { Response.json(contentPage("Mes programmes", it.bookmarks["program"].orEmpty())) } }
    route("GET", "/apps/transactions/{user}/bookmarks/video") { request -> withUser(request) { Response.json(contentPage("Mes vidéos", it.bookmarks["video"].orEmpty())) } }
    route("GET", "/apps/transactions/{user}/seeks") { request ->
        withUser(request) { Response.json(jsonObject("label" to "Reprendre la lecture", "items" to jsonArray(started(it)))) }
    }
    route("GET", "/apps/transactions/{user}/history/{program}") { request ->
        withUser(request) { user ->
            val episodes = data.entries("items/videos").map { it.second }
                .filter { it["program"]?.asJsonObject?.let { p -> p.str("id") == request["program"] || p.str("path") == request["program"] } == true }
                .sortedBy { (it.str("seasonNumber")?.toIntOrNull() ?: 0) * 1000 + (it.str("episode")?.toIntOrNull() ?: 0) }
            if (episodes.isEmpty()) return@withUser Response.error(404, "Unknown program ${request["program"]}")
            fun percentage(video: JsonObject) = user.seeks[video.str("id")]?.get("percentage")?.asFloat
            val watched = episodes.filter { (percentage(it) ?: 0f) >= WATCHED_PERCENTAGE }
            val next = episodes.firstOrNull { (percentage(it) ?: 0f) < WATCHED_PERCENTAGE }
            Response.json(jsonObject("watched" to jsonArray(watched.map { JsonPrimitive(it.str("id")) }), "watchNext" to next?.let {
                val seek = user.seeks[it.str("id")]
                val duration = it.str("duration")?.toIntOrNull() ?: 0
                jsonObject("id" to it["id"].asInt, "episode" to it.str("episode")?.toIntOrNull(), "episode_title" to it.str("title"), "season" to it.str("seasonNumber")?.toIntOrNull(),
                    "percentageViewed" to (percentage(it) ?: 0f), "remaining_duration" to duration - (seek?.get("progress")?.asInt ?: 0))
            }))
        }
    }

    // recommendations: contents the user has neither watched, disliked nor banned
    fun recommendations(user: UserStore.User?) = jsonObject("type" to "recommendations", "label" to "Recommandé pour vous",
        "items" to jsonArray(data.entries("items/videos").map { it.second }.filter { v ->
            val id = v.str("id")
            user == null || (id !in user.seeks && id !in user.bans && user.ratings[id]?.str("rating") != "-1")
        }))
    route("GET", "/apps/recommendations") { request -> Response.json(recommendations(request.query["user"]?.let { users.find(it) })) }
    route("GET", "/apps/recommendations/{user}") { request -> withUser(request) { Response.json(recommendations(it)) } }
    // the recommendation service's accounts (users.json "recommendationAccounts") sign in for a token, which
    // its ratings and live events carry ("Authorization: Bearer <token>")
    route("POST", "/v1/auth/login") { request ->
        val account = data.get("users/recommendationAccounts")?.asJsonArray?.map { it.asJsonObject }?.firstOrNull {
            it.str("username") == request.bodyString("username") && it.str("password") == request.bodyString("password")
        }
        if (account == null) Response.error(401, "Bad credentials") else Response.json(recoToken(account.str("username")!!, "refresh_token"))
    }
    route("POST", "/v1/auth/refresh") { request ->
        // the refresh token comes as {"token": ...}
        val account = request.bodyString("token")?.let { users.recoRefresh[it] }
        if (account == null) Response.error(401, "Unknown refresh token") else Response.json(recoToken(account, "refreshToken"))
    }
    fun withRecoToken(request: Request, answer: () -> Response) =
        if (request.headers["authorization"]?.removePrefix("Bearer ") in users.recoTokens) answer() else Response.error(401, "Missing or unknown token")
    route("POST", "/v1/recommendations/users/{user}/ratings/{content}") { request ->
        withRecoToken(request) { withUser(request) { user ->
            val value = (request.body as? JsonObject)?.entrySet()?.firstOrNull()?.value?.asInt ?: return@withUser Response.error(400, "Rating is missing")
            user.ratings[request["content"]] = jsonObject("content" to request["content"], "rating" to value)
            Response.empty()
        } }
    }
    route("DELETE", "/v1/recommendations/users/{user}/ratings/{content}") { request ->
        withRecoToken(request) { withUser(request) { user -> if (user.ratings.remove(request["content"]) != null) Response.empty() else Response.error(404, "No rating") } }
    }
    route("POST", "/v1/recommendations/bans/{user}/{content}") { request -> withUser(request) { it.bans += request["content"]; Response.empty() } }
    route("POST", "/v1/events") { request -> recordEvent(request) }
    route("POST", "/v1/events/live") { request -> withRecoToken(request) { recordEvent(request) } }
}

/** The fraction played from which an episode counts as watched. */
private const val WATCHED_PERCENTAGE = 0.9f

private fun StandInServer.recoToken(account: String, refreshName: String): JsonObject {
    val refresh = UUID.randomUUID().toString()
    users.recoRefresh[refresh] = account
    val token = UUID.randomUUID().toString().also { users.recoTokens += it }
    return jsonObject("token" to token, refreshName to refresh, "maxAge" to 3600)
}

/** Recommendation events are taken in (nothing reads them back); a body is required. */
private fun recordEvent(request: Request): Response =
    if (request.body is JsonObject) Response.empty() else Response.error(400, "Event body is missing")
