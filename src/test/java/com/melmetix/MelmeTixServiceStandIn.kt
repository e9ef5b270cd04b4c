/*
 * Serves a minimal HTTP API on a free local port through a single catch-all context. route() first
 * answers the paths that need no token: application configuration, anonymous profile creation, one
 * leaderboard and chat-room events. Every other request must carry a Bearer token found in tokens,
 * and the resolved profile id is stamped onto what it creates. State shared across requests is the
 * token map, the nicknames, the reactions by id, the messages per room and one counter that
 * numbers all new ids. Each stored or removed item is also published with the realtime client.
 */
package com.melmetix

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * A local stand-in of the SDK's service on 127.0.0.1: one reaction space whose user reactions are
 * kept per id, chat rooms whose messages are kept in order (and served as events since a time,
 * to the polling client), and one leaderboard. What it stores it also announces on the realtime
 * channel of the space or room, through the pubnub stand-in's bus.
 */
class MelmeTixServiceStandIn(
    tokens: Map<String, String>,
    val pubnubKey: String
) : AutoCloseable {
    /**
     * Maps an access token to its profile id. It is seeded from the constructor and gains one
     * entry per anonymous profile creation.
     */
    private val tokens = ConcurrentHashMap(tokens)
    private val nicknames = ConcurrentHashMap<String, String>()
    /**
     * Port 0 picks a free port. baseUrl reads it, so server has to be initialized before baseUrl
     * and every URL built from it.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"
    private val gson = Gson()
    /**
     * One counter for profiles, reactions and messages, so ids never repeat across kinds. For
     * example, the first created profile is profile-1 and a reaction posted next is ur-2.
     */
    private val ids = AtomicInteger()
    /**
     * Stored reactions keyed by their "ur-N" id; the DELETE route removes entries from here.
     */
    private val userReactions = ConcurrentHashMap<String, JsonObject>()
    /**
     * Room id to that room's messages in posting order; both the count route and the events route
     * read it.
     */
    private val chatMessages = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /**
     * How many times the chat room events were asked for.
     */
    val eventPolls = AtomicInteger()
    /**
     * Only the subscribe key is set here. announce() uses this client to publish on space and room
     * channels.
     */
    private val realtime = PubNub(PNConfiguration(UserId("service")).apply { subscribeKey = pubnubKey })

    /**
     * The single reaction space, rs-1. Its target_group_id "live-42" is also what the
     * user-reactions filter compares a target_group_id query against.
     */
    val reactionSpace = JsonObject().apply {
        addProperty("id", "rs-1")
        addProperty("target_group_id", "live-42")
        add("reaction_pack_ids", gson.toJsonTree(listOf("pack-1")))
        addProperty("reaction_space_channel", "reaction-space.rs-1")
        addProperty("user_reactions_url", "$baseUrl/reaction-spaces/rs-1/user-reactions/")
        addProperty("user_reactions_count_url", "$baseUrl/reaction-spaces/rs-1/user-reactions/count/")
        addProperty("user_reaction_detail_url_template", "$baseUrl/user-reactions/{user_reaction_id}/")
    }

    /**
     * The detail templates point at routes below. For example, the program template with id
     * live-42 becomes /programs/live-42/, which the program route answers.
     */
    fun configurationJson() = JsonObject().apply {
        addProperty("client_id", "client-1")
        addProperty("profile_url", "$baseUrl/profiles/")
        addProperty("reaction_spaces_url", "$baseUrl/reaction-spaces/")
        addProperty("reaction_space_detail_url_template", "$baseUrl/reaction-spaces/{reaction_space_id}/")
        addProperty("reaction_packs_url", "$baseUrl/reaction-packs/")
        addProperty("reaction_pack_detail_url_template", "$baseUrl/reaction-packs/{reaction_pack_id}/")
        addProperty("chat_room_detail_url_template", "$baseUrl/chat-rooms/{chat_room_id}/")
        addProperty("program_detail_url_template", "$baseUrl/programs/{program_id}/")
        addProperty("leaderboard_detail_url_template", "$baseUrl/leaderboards/{leaderboard_id}/")
        addProperty("pubnub_subscribe_key", pubnubKey)
    }

    /**
     * Profiles that may read a room but not post in it.
     */
    val mutedProfiles: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The room's chat channel "chat.<id>" is the same channel that posting a message announces on.
     */
    private fun chatRoom(id: String) = JsonObject().apply {
        addProperty("id", id)
        add("channels", JsonObject().apply { addProperty("chat", "chat.$id") })
        addProperty("chatroom_messages_url", "$baseUrl/chat-rooms/$id/messages/")
        addProperty("chatroom_messages_count_url", "$baseUrl/chat-rooms/$id/messages/count/")
        addProperty("upload_url", "$baseUrl/chat-rooms/$id/images/")
    }

    /**
     * Any exception from route, such as a malformed body or a missing query parameter, is answered
     * as a 500 with the exception message as detail.
     */
    init {
        server.createContext("/") { exchange ->
            try {
                route(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, """{"detail":"${e.message}"}""")
            }
        }
        server.start()
    }

    /**
     * Each branch of the first when returns after answering. Only requests matching none of them
     * go on to the token check.
     */
    private fun route(exchange: HttpExchange) {
        when {
            exchange.requestMethod == "GET" && exchange.requestURI.path == "/api/v1/applications/client-1/" ->
                return respond(exchange, 200, configurationJson().toString())

            // A POST to /profiles/ that carries an Authorization header skips this branch and,
            // having no authenticated POST route, ends up as 404.
            exchange.requestMethod == "POST" && exchange.requestURI.path == "/profiles/" &&
                exchange.requestHeaders.getFirst("Authorization") == null -> {
                // Id and token come from the shared counter: a counter value of 3 gives profile-3
                // with token token-profile-3. Registering the token lets later Bearer requests
                // resolve to the new profile.
                val id = "profile-${ids.incrementAndGet()}"
                val token = "token-$id"
                tokens[token] = id
                return respond(exchange, 201, profile(id, token).toString())
            }

            exchange.requestMethod == "GET" && exchange.requestURI.path == "/leaderboards/lb-1/" ->
                return respond(exchange, 200, JsonObject().apply {
                    addProperty("id", "lb-1")
                    addProperty("name", "Pronostics")
                    add("reward_item", JsonObject().apply {
                        addProperty("id", "ri-1")
                        addProperty("name", "points")
                    })
                    addProperty("entries_url", "$baseUrl/leaderboards/lb-1/entries/")
                    addProperty("entry_detail_url_template", "$baseUrl/leaderboards/lb-1/entries/{profile_id}/")
                }.toString())

            // rawQuery is split without a null check, and since is read with getValue, so a
            // request lacking either fails and is answered 500 by the init handler.
            exchange.requestMethod == "GET" && exchange.requestURI.path == "/chat-room-events/" -> {
                val query = exchange.requestURI.rawQuery.split("&")
                    .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
                // Parsed as OffsetDateTime so a since with any offset is accepted; it is compared
                // as an Instant.
                val since = OffsetDateTime.parse(query.getValue("since")).toInstant()
                // A message is kept when its created_at is at or after since, so the bound is
                // inclusive. Each message is deep-copied before message_event is added, leaving
                // the stored message unchanged.
                val events = chatMessages[query["chat_room_id"]].orEmpty()
                    .filter { !Instant.parse(it["created_at"].asString).isBefore(since) }
                    .map { message ->
                        JsonObject().apply {
                            addProperty("category", "chat")
                            add("payload", message.deepCopy().apply { addProperty("message_event", "message-created") })
                        }
                    }
                // Counted only when a poll succeeds and is about to be answered.
                eventPolls.incrementAndGet()
                return respond(exchange, 200, gson.toJson(mapOf("count" to events.size, "results" to events)))
            }
        }
        // The token is the Authorization value with a leading "Bearer " removed. A token not in
        // tokens gets 401.
        val profileId = tokens[exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")]
            ?: return respond(exchange, 401, """{"detail":"Invalid token"}""")
        val path = exchange.requestURI.path
        // Pairs rather than a map, so a repeated key is kept. An empty or absent query gives an
        // empty list.
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.isNotEmpty() }
            .map { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        // Read for every route, though only the POST and PATCH routes parse it.
        val body = exchange.requestBody.readBytes().decodeToString()
        when {
            exchange.requestMethod == "GET" && path == "/reaction-spaces/rs-1/" ->
                respond(exchange, 200, reactionSpace.toString())

            exchange.requestMethod == "POST" && path == "/reaction-spaces/rs-1/user-reactions/" -> {
                // addProperty replaces any id or reacted_by_id the client sent, so the server
                // always assigns them.
                val reaction = JsonParser.parseString(body).asJsonObject.apply {
                    addProperty("id", "ur-${ids.incrementAndGet()}")
                    addProperty("reacted_by_id", profileId)
                }
                userReactions[reaction["id"].asString] = reaction
                // The reaction is stored before the announcement and before the reply, so a
                // listener reacting to the event can already find it through GET.
                announce("reaction-space.rs-1", "user-reaction-created", reaction)
                respond(exchange, 201, reaction.toString())
            }

            exchange.requestMethod == "GET" && path == "/reaction-spaces/rs-1/user-reactions/" -> {
                // A reaction is kept only if every query pair matches. client_id is ignored, and
                // target_group_id is checked against the space. Any other key is compared with the
                // reaction field of the same name, so a reaction lacking that field is dropped.
                // For example, ?reacted_by_id=profile-1 keeps only that profile's reactions.
                val results = userReactions.values.filter { reaction ->
                    query.all { (key, value) ->
                        when (key) {
                            "client_id" -> true
                            "target_group_id" -> value == reactionSpace["target_group_id"].asString
                            else -> reaction[key]?.asString == value
                        }
                    }
                }
                respond(exchange, 200, gson.toJson(mapOf("count" to results.size, "results" to results)))
            }

            exchange.requestMethod == "DELETE" && path.startsWith("/user-reactions/") -> {
                // The id is the path after /user-reactions/ with the trailing slash trimmed, so
                // /user-reactions/ur-4/ removes ur-4.
                val reaction = userReactions.remove(path.removePrefix("/user-reactions/").trimEnd('/'))
                    ?: return respond(exchange, 404, """{"detail":"Not found."}""")
                announce("reaction-space.rs-1", "user-reaction-removed", reaction)
                // An empty body makes respond send length -1, the no-body form that a 204 needs.
                respond(exchange, 204, "")
            }

            // The path starts with "/", so split gives ["", "programs", id, ""] and index 2 is the
            // id. Program live-42 gets the default room "room-of-live-42".
            exchange.requestMethod == "GET" && path.matches(Regex("/programs/[\\w-]+/")) ->
                respond(exchange, 200, JsonObject().apply {
                    addProperty("id", path.split("/")[2])
                    add("default_chat_room", chatRoom("room-of-${path.split("/")[2]}"))
                }.toString())

            exchange.requestMethod == "GET" && path.matches(Regex("/chat-rooms/[\\w-]+/")) ->
                respond(exchange, 200, chatRoom(path.split("/")[2]).toString())

            exchange.requestMethod == "POST" && path.matches(Regex("/chat-rooms/[\\w-]+/messages/")) -> {
                // A muted profile is refused before anything is stored or announced.
                if (profileId in mutedProfiles) return respond(exchange, 403, """{"detail":"Profile is muted."}""")
                val roomId = path.split("/")[2]
                val message = JsonParser.parseString(body).asJsonObject.apply {
                    addProperty("id", "msg-${ids.incrementAndGet()}")
                    addProperty("sender_id", profileId)
                    addProperty("chat_room_id", roomId)
                    // Instant.toString gives an ISO-8601 UTC time, which the events route reads
                    // back with Instant.parse.
                    addProperty("created_at", Instant.now().toString())
                }
                // getOrPut creates the room's list on its first message, so a room exists here
                // only once something was posted in it.
                chatMessages.getOrPut(roomId) { mutableListOf() }.add(message)
                announce("chat.$roomId", "message-created", message)
                respond(exchange, 201, message.toString())
            }

            // The body is a bare number rather than a JSON object; a room with no messages gives
            // 0.
            exchange.requestMethod == "GET" && path.matches(Regex("/chat-rooms/[\\w-]+/messages/count/")) ->
                respond(exchange, 200, chatMessages[path.split("/")[2]].orEmpty().size.toString())

            // Always one entry, for the caller, at rank 1 with score 30, whatever the query.
            exchange.requestMethod == "GET" && path == "/leaderboards/lb-1/entries/" ->
                respond(exchange, 200, gson.toJson(mapOf("count" to 1, "results" to listOf(JsonObject().apply {
                    addProperty("profile_id", profileId)
                    addProperty("rank", 1)
                    addProperty("score", 30)
                }))))

            exchange.requestMethod == "GET" && path == "/profiles/" ->
                respond(exchange, 200, profile(profileId, null).toString())

            exchange.requestMethod == "PATCH" && path == "/profiles/" -> {
                // Throws if the body has no string nickname, which the catch in init turns into a
                // 500.
                nicknames[profileId] = JsonParser.parseString(body).asJsonObject["nickname"].asString
                respond(exchange, 200, profile(profileId, null).toString())
            }

            else -> respond(exchange, 404, """{"detail":"Not found."}""")
        }
    }

    /**
     * access_token is included only when a token is passed, which only profile creation does.
     * nickname stays unset until a PATCH stores one.
     */
    private fun profile(id: String, token: String?) = JsonObject().apply {
        addProperty("id", id)
        token?.let { addProperty("access_token", it) }
        addProperty("nickname", nicknames[id])
        addProperty("subscribe_channel", "profile.$id")
        addProperty("blocked_profile_ids_url", "$baseUrl/profiles/$id/blocked-ids/")
        addProperty("block_profile_list_template", "$baseUrl/profiles/$id/blocks/?blocked_profile_id={blocked_profile_id}")
        addProperty("block_profile_url", "$baseUrl/profiles/$id/blocks/")
    }

    /**
     * Wraps the payload as {event, payload}. sync() blocks until the publish call returns, so the
     * announcement is done before the HTTP reply is written.
     */
    private fun announce(channel: String, event: String, payload: JsonObject) {
        realtime.publish(channel, JsonObject().apply {
            addProperty("event", event)
            add("payload", payload)
        }).sync()
    }

    /**
     * The length given is the byte count, so non-ASCII bodies are framed correctly. An empty body
     * is sent with -1, meaning no body at all.
     */
    private fun respond(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * Stops the server with no delay for exchanges still in progress.
     */
    override fun close() {
        realtime.destroy()
        server.stop(0)
    }
}
