// Part of the stand-in server (see StandInServer.kt): the content proxy the apps read pages from
// (home, lives, channels and EPG, categories, programs and seasons, collections, events, regions,
// partners and sections, articles, deep pages, search, deep-link look-ups, TV menu, next episodes).
package fr.telrobex.stubserver

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.Normalizer
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset

/** The phone app sends this platform; every other value is one of the TV providers'. */
private const val PHONE_PLATFORM = "apps"

internal fun contentRoutes(server: StandInServer) = with(server) {
    fun ok(element: JsonElement?) = Response.json(element)

    route("GET", "/generic/homepage") { ok(data.get("pages/home/${if (it.platform == PHONE_PLATFORM) "apps" else "tv"}")) }
    route("GET", "/apps/page/_") { ok(data.get("pages/home/${if (it.platform == PHONE_PLATFORM) "apps" else "tv"}")) }

    // lives and channels
    route("GET", "/generic/directs") { ok(data.get("pages/lives")) }
    route("GET", "/generic/hub/directs") { ok(data.get("pages/hub-lives")) }
    route("GET", "/apps/channels") { ok(data.get("pages/channels-and-events")) }
    route("GET", "/generic/channels") { request ->
        val partners = if (request["with-partners"] == "true") data.entries("items/partners").map { it.second } else emptyList()
        ok(jsonArray(data.entries("items/channels").map { it.second } + partners))
    }
    route("GET", "/apps/channels/{channel}") { ok(page("channel", it["channel"])) }
    route("GET", "/apps/directs/{channel}") { ok(page("live", it["channel"])) }
    route("GET", "/apps/directs/{channel}/player") { ok(page("live", it["channel"]) ?: liveOf(it["channel"])?.let(::playerPage)) }
    route("GET", "/apps/contents/{id}/player") { ok(video(it["id"])?.let(::playerPage)) }
    route("GET", "/generic/{id}/epg") { ok(epg(it["id"], it["date"], it["size"])) }
    route("GET", "/generic/taxonomy/{id}/epg") { ok(epg(it["id"], it["date"], it["size"])) }
    route("GET", "/generic/epg/externe") { ok(epg("externe", it["date"], it["size"])) }
    route("GET", "/generic/events/epg/{event}/dates") { ok(data.get("epg/event-days/${eventPath(it["event"])}")) }

    // categories, programs, seasons, collections
    route("GET", "/generic/categories") { ok(data.get("pages/categories")) }
    route("GET", "/{source}/categories/{category}") { ok(page("category", it["category"])) }
    route("GET", "/apps/sub-categories/{id}") { ok(page("subcategory", it["id"])) }
    route("GET", "/apps/program/{program}") { ok(page("program", it["program"])) }
    route("GET", "/{source}/program/{program}") { ok(page("program", it["program"])) }
    route("GET", "/apps/program/seasons/{program}") { request ->
        ok(programPath(request["program"])?.let { data.get("pages/seasons/$it") }?.asJsonArray?.let { limit(it, request["size"]) })
    }
    route("GET", "/generic/season/{season}") { request ->
        // season ids are "<program path>-<number>", e.g. "planete-bleue-1"
        val program = request["season"].substringBeforeLast('-')
        val number = request["season"].substringAfterLast('-').toIntOrNull()
        val season = number?.let { data.get("pages/seasons/${programPath(program)}/${it - 1}") }?.asJsonObject
        ok(season?.let { jsonObject("label" to it["label"], "item" to it["item"], "items" to it["items"], "cursor" to jsonObject("next" to null)) })
    }
    // The phone asks for "collection_<id>" (GetCollectionUseCase prefixes the id).
    route("GET", "/apps/collections/{collection}") { ok(page("collection", it["collection"].removePrefix("collection_"))) }
    route("GET", "/generic/collections/{collection}") { ok(page("collection", it["collection"])) }

    // events, regions, partners, tags, articles
    route("GET", "/apps/events/{event}") { ok(page("event", it["event"])) }
    route("GET", "/apps/events/{event}/directs") { request ->
        ok(page("event", request["event"])?.let { jsonObject("label" to it["label"], "items" to jsonArray(listOfNotNull(it["live"]) + data.entries("items/lives").map { e -> e.second }.filter { live -> live["id"] != it["live"]?.asJsonObject?.get("id") })) })
    }
    route("GET", "/generic/taxonomy/{event}/tags") { ok(data.get("pages/event-tags/${eventPath(it["event"])}")) }
    route("GET", "/apps/regions/{location}") { request ->
        ok(data.get("pages/playlists/regions")?.takeIf { request["location"] in setOf("carrefour", "regions", "outre-mer") || page("region", request["location"]) != null })
    }
    route("GET", "/apps/regions/{region}/{location}") { ok(page("region", it["location"]) ?: page("region", it["region"])) }
    route("GET", "/apps/partners/{partner}") { ok(page("partner", it["partner"])) }
    route("GET", "/generic/sections/{section}") { ok(page("section", it["section"])) }
    route("GET", "/apps/tags/{tag}") { ok(page("tag", it["tag"])) }
    route("GET", "/generic/articles/{id}") { request ->
        // the article service's answer (JsonArticleResponse): the page label, the article and its playlists
        ok(item("articles", request["id"])?.let { article ->
            val others = data.entries("items/articles").map { it.second }.filter { it["id"] != article["id"] }
            val sameEvent = others.filter { it["event"]?.asJsonObject?.get("id") == article["event"]?.asJsonObject?.get("id") }
            jsonObject(
                "label" to article["title"], "item" to article,
                "collections" to jsonArray(listOf(jsonObject("type" to "playlist_article", "label" to "À lire aussi", "items" to jsonArray(sameEvent.ifEmpty { others })))),
            )
        })
    }
    route("GET", "/generic/taxonomy/{event}/articles") { request ->
        val event = eventOf(request["event"])
        ok(event?.let { e -> jsonObject("label" to e["label"], "type" to "playlist_article", "items" to jsonArray(data.entries("items/articles").map { it.second }.filter { it["event"]?.asJsonObject?.get("id") == e["id"] })) })
    }

    // contents and what follows them
    route("GET", "/generic/contents/{id}") { ok(video(it["id"])) }
    route("GET", "/generic/contents/{id}/related") { request ->
        ok(video(request["id"])?.let { v -> jsonObject("label" to "Dans le même programme", "item" to v, "items" to jsonArray(sameProgram(v).filter { it["id"] != v["id"] })) })
    }
    route("GET", "/apps/contents/{id}/next-episodes") { request ->
        ok(video(request["id"])?.let { v -> jsonObject("type" to "playlist_video", "label" to "Épisodes suivants", "is_tunnel" to true, "items" to limit(jsonArray(after(v)), request["size"])) })
    }
    route("GET", "/apps/watch-next/{program}/{id}") { request ->
        ok(video(request["id"])?.takeIf { programPath(request["program"]) == it["program"]?.asJsonObject?.str("path") }?.let { after(it).firstOrNull() })
    }
    route("GET", "/generic/taxonomy/{id}/programs") { request ->
        ok(taxonomy(request["id"])?.let { (_, t) -> jsonObject("label" to t.label(), "items" to jsonArray(data.entries("items/programs").map { it.second }.filter { it["category"]?.asJsonObject?.get("id") == t["id"] })) })
    }
    route("GET", "/generic/taxonomy/{id}/contents") { request ->
        ok(taxonomy(request["id"])?.let { (_, t) -> jsonObject("label" to t.label(), "items" to jsonArray(videos().filter { v -> listOf("program", "category", "channel").any { v[it]?.asJsonObject?.get("id") == t["id"] } })) })
    }
    route("GET", "/generic/taxonomy/{id}") { ok(taxonomy(it["id"])?.let { (kind, t) -> deeplinkInfo(kind, t) }) }
    route("GET", "/generic/taxonomy/{id}/mea") { request ->
        ok(taxonomy(request["id"])?.let { (_, t) -> jsonObject("type" to "mise_en_avant", "label" to t.label(), "items" to jsonArray(videos().filter { it["category"]?.asJsonObject?.get("id") == t["id"] })) })
    }
    route("GET", "/generic/playlists/{id}") { ok(data.get("pages/playlists/${it["id"]}")) }
    route("GET", "/generic/headline/{id}") { request ->
        ok(data.entries("pages/playlists").map { it.second }.firstOrNull { it.str("id") == request["id"] })
    }
    route("GET", "/apps/deep/{id}") { ok(page("deep", it["id"])) }
    route("GET", "/generic/page/{path}") { ok(data.get("pages/generic-page/${it["path"]}")) }
    route("GET", "/smarttv_okoo/age_selection") { ok(data.get("pages/age-selection")) }
    route("GET", "/generic/enfants/{age}/programs") { request ->
        val age = request["age"].toIntOrNull()
        ok(age?.let { a -> jsonObject("type" to "playlist_program", "label" to "Pour les $a ans", "items" to limit(jsonArray(data.entries("items/programs").map { it.second }.filter { p -> p["minAge"]?.asInt?.let { it <= a } == true }), request["size"])) })
    }
    route("GET", "/generic/interests") { ok(data.get("pages/interests")) }
    route("GET", "/{menu}/menu") { ok(data.get("pages/menu/${it["menu"]}")) }

    // search
    route("GET", "/apps/page/search/home") { ok(data.get("pages/search-home")) }
    route("GET", "/apps/search") { request ->
        val found = search(request["term"])
        ok(jsonObject("label" to "Résultats pour « ${request["term"]} »", "item" to jsonObject("marker" to JsonObject()), "collections" to jsonArray(listOfNotNull(
            found.programs.takeIf { it.isNotEmpty() }?.let { jsonObject("type" to "playlist_program", "label" to "Programmes", "items" to jsonArray(it)) },
            found.videos.takeIf { it.isNotEmpty() }?.let { jsonObject("type" to "playlist_video", "label" to "Vidéos", "items" to jsonArray(it)) },
            found.collections.takeIf { it.isNotEmpty() && request["filters"].contains("collection") }?.let { jsonObject("type" to "playlist_collection", "label" to "Collections", "items" to jsonArray(it)) },
        ))))
    }
    route("GET", "/generic/search") { request ->
        val found = search(request["term"])
        ok(jsonObject("contents" to jsonArray(found.videos), "programs" to jsonArray(found.programs),
            "collections" to jsonArray(if (request["filters"].contains("collection")) found.collections else emptyList())))
    }
    route("GET", "/generic/search/kids") { request ->
        val found = search(request["term"])
        val kids = found.programs.filter { it.has("minAge") }
        ok(jsonObject("contents" to jsonArray(found.videos.filter { v -> kids.any { it["id"] == v["program"]?.asJsonObject?.get("id") } }), "programs" to jsonArray(kids),
            "collections" to jsonArray(if (request["types"].contains("collection")) found.collections.filter { c -> kids.any { it["category"] == c["category"] } } else emptyList())))
    }
}

private fun StandInServer.page(kind: String, key: String): JsonObject? = data.entries("pages/$kind").firstOrNull { (name, page) ->
    name == key || (page["item"] as? JsonObject)?.let { it.str("id") == key || it.str("path") == key || it.str("url_complete") == key } == true
}?.second

private fun StandInServer.item(kind: String, key: String): JsonObject? =
    data.entries("items/$kind").firstOrNull { (id, item) -> id == key || item.str("siId") == key || item.str("path") == key }?.second

private fun StandInServer.videos() = data.entries("items/videos").map { it.second }

private fun StandInServer.video(key: String) = item("videos", key) ?: item("lives", key)

/** A channel's live, by channel path or live id. */
private fun StandInServer.liveOf(key: String) = item("lives", key)
    ?: data.entries("items/lives").map { it.second }.firstOrNull { it["channel"]?.asJsonObject?.str("channel_path") == key }

private fun StandInServer.programPath(key: String) =
    data.entries("items/programs").map { it.second }.firstOrNull { it.str("path") == key || it.str("id") == key }?.str("path")

private fun StandInServer.eventOf(key: String) =
    data.entries("items/events").map { it.second }.firstOrNull { it.str("path") == key || it.str("id") == key }

private fun StandInServer.eventPath(key: String) = eventOf(key)?.str("path") ?: key

private fun StandInServer.sameProgram(video: JsonObject) =
    videos().filter { it["program"]?.asJsonObject?.get("id") == video["program"]?.asJsonObject?.get("id") }

/** The episodes of the same program that come after [video], by season then episode. */
private fun StandInServer.after(video: JsonObject): List<JsonObject> {
    fun rank(v: JsonObject) = (v.str("seasonNumber")?.toIntOrNull() ?: 0) * 1000 + (v.str("episode")?.toIntOrNull() ?: 0)
    return sameProgram(video).filter { rank(it) > rank(video) }.sortedBy(::rank)
}

/**
 * The player page of a content: the episodes that follow it (the player's tunnel), what the same program or channel
 * offers, and the link to the recommendations.
 */
private fun StandInServer.playerPage(video: JsonObject) = jsonObject(
    "label" to (video.str("title") ?: ""), "item" to video,
    "collections" to jsonArray(listOfNotNull(
        after(video).takeIf { it.isNotEmpty() }?.let { jsonObject("type" to "playlist_video", "label" to "Épisodes suivants", "items" to jsonArray(it)) },
        jsonObject("type" to "related_content", "label" to "À suivre", "items" to jsonArray(after(video).ifEmpty { videos().filter { it["id"] != video["id"] } })),
        data.get("pages/playlists/recommandations"))),
)

/** Look-up of any item by id or path, across kinds. */
private fun StandInServer.taxonomy(key: String): Pair<String, JsonObject>? = data.allItems().firstOrNull { (_, item) ->
    listOf("id", "path", "url_complete", "channel_path", "region_path", "partner_path", "tag_path", "collection_path", "section_path").any { item.str(it) == key }
}

private fun JsonObject.label() = str("label") ?: str("title") ?: ""

private fun deeplinkInfo(kind: String, item: JsonObject) = jsonObject(
    "id" to item["id"].asString,
    "type" to (item.str("type") ?: kind.removeSuffix("s")),
    "url_complete" to (item.str("url_complete") ?: item.str("path") ?: item.str("channel_path") ?: item.str("collection_path") ?: item.str("tag_path")),
    "program_path" to (if (kind == "programs") item.str("path") else (item["program"] as? JsonObject)?.str("path")),
    "region_path" to item.str("region_path"),
    "saison" to (item.str("seasonNumber")),
)

/**
 * A day of a channel's or event's schedule: the data's times of day placed on [date] (UTC); a slot with no time
 * of day is a live's own broadcast, on air at the server's now, so it is on today's schedule only.
 */
private fun StandInServer.epg(key: String, date: String, size: String): JsonObject? {
    val day = runCatching { LocalDate.parse(date) }.getOrNull() ?: LocalDate.now(ZoneOffset.UTC).takeIf { date.isEmpty() } ?: return null
    val path = data.entries("items/channels").map { it.second }.firstOrNull { it.str("id") == key }?.str("channel_path") ?: eventPath(key)
    val slots = data.get("epg/schedule/$path")?.asJsonArray ?: return null
    val items = slots.map { it.asJsonObject }.mapNotNull { slot ->
        val video = slot["video"].asJsonObject
        val at = slot.str("at") ?: return@mapNotNull video.takeIf { day == LocalDate.now(ZoneOffset.UTC) }
        val begin = day.atTime(LocalTime.parse(at)).toEpochSecond(ZoneOffset.UTC)
        val length = video.str("duration")?.toLongOrNull()
            ?: ((video.str("broadcastEndDate")?.toLong() ?: 0) - (video.str("broadcastBeginDate")?.toLong() ?: 0))
        video.deepCopy().apply {
            addProperty("broadcastBeginDate", begin.toString())
            addProperty("broadcastEndDate", (begin + length).toString())
        }
    }.sortedBy { it.str("broadcastBeginDate")?.toLong() }
    return jsonObject("items" to limit(jsonArray(items), size))
}

private fun limit(array: JsonArray, size: String) =
    size.toIntOrNull()?.takeIf { it >= 0 && it < array.size() }?.let { n -> jsonArray(array.take(n)) } ?: array

private class Found(val programs: List<JsonObject>, val videos: List<JsonObject>, val collections: List<JsonObject>)

/** The programs, contents and collections whose title, label or description holds every word of [term]. */
private fun StandInServer.search(term: String): Found {
    fun fold(text: String) = Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()
    val words = fold(term).split(Regex("\\s+")).filter { it.isNotEmpty() }
    fun matches(item: JsonObject): Boolean {
        if (words.isEmpty()) return false
        val text = fold(listOf("title", "label", "headlineTitle", "description").mapNotNull { item.str(it) }.joinToString(" "))
        return words.all { text.contains(it) }
    }
    return Found(
        data.entries("items/programs").map { it.second }.filter(::matches),
        (videos() + data.entries("items/lives").map { it.second }).filter(::matches),
        data.entries("items/collections").map { it.second }.filter(::matches),
    )
}
