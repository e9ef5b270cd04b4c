package com.melmetix.realtime.internal

import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.melmetix.network.NetworkApiClient
import com.melmetix.network.NetworkResult
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.serialization.gson
import com.melmetix.utils.MelmeTixException
import com.melmetix.utils.LogLevel
import com.melmetix.utils.PaginationResponse
import com.melmetix.utils.isoDateTimeFormat
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.shareIn
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Calendar

/**
 * This implementation of [RealTimeMessagingClient] is updating chatroom contents by polling api.
 * @param melmeTixMessagingClientParam : calls for messaging client params
 * @param networkApiClient : network client to call apis
 * @param chatRoomId : where chat messages from
 * @param scope : scope to cancel flow in certain scenarios(can be session)
 */
internal class MelmeTixMessagingClient(
    private val melmeTixMessagingClientParam: MelmeTixMessagingClientParam,
    private val networkApiClient: NetworkApiClient,
    private val chatRoomId: StateFlow<String?>,
    scope: CoroutineScope
) : RealTimeMessagingClient {

    /**
     * Null means the next poll starts fresh from the events URL with "since" set to [since].
     * Otherwise the server's next-page URL is followed as is.
     */
    private var nextEventUrl: String? = null

    /**
     * The room that [nextEventUrl] belongs to.
     */
    private var nextEventRoomId: String? = null

    /**
     * "since" of a fresh start: when the room was first polled, then when the last page was asked
     * for, so events posted during the polling delay are still fetched.
     */
    private var since = 0L

    /**
     * Shared with WhileSubscribed, so one polling loop serves all collectors and runs only while
     * at least one is collecting.
     */
    override val messageClientFlow: Flow<RealTimeClientMessage> =
        channelFlow {
            log(ProducerScope::class.java, LogLevel.Debug) {
                "melmetix messsaing run ,looping:${melmeTixMessagingClientParam.apiPollingInterval}"
            }
            while (true) {
                if (isClosedForSend) {
                    log(ProducerScope::class.java, LogLevel.Debug) { "melmetix messsaing stops" }
                    return@channelFlow
                }
                // The room is read once so every step of this poll uses the same id.
                val localChatRoomId = chatRoomId.value
                localChatRoomId?.let { roomId ->
                    val param = mutableListOf<Pair<String, String>>()
                    val requestTime = Calendar.getInstance().timeInMillis
                    // Room id and "since" are sent only on a fresh start, because the next-page
                    // URL already carries its own query.
                    if (nextEventUrl == null || nextEventRoomId != roomId) {
                        if (nextEventRoomId != roomId) since = requestTime
                        nextEventUrl = null
                        param.add("chat_room_id" to roomId)
                        param.add("since" to ZonedDateTime.ofInstant(
                            Instant.ofEpochMilli(since),
                            ZoneId.of("UTC")
                        ).isoDateTimeFormat())
                    }
                    val url = nextEventUrl ?: melmeTixMessagingClientParam.chatRoomEventsUrl
                    val networkResult =
                        networkApiClient.get(url = url, queryParameters = param)
                    log(NetworkResult::class.java, LogLevel.Debug) { "Process Result: $networkResult" }
                    // Decode the paginated events, rethrowing network errors
                    val paginatedMessages: PaginationResponse<JsonObject> = withContext(Dispatchers.IO) {
                        log(CoroutineScope::class.java, LogLevel.Debug) {
                            "Type: ${PaginationResponse::class} , network Result: $networkResult "
                        }
                        when (networkResult) {
                            is NetworkResult.Success -> {
                                // An empty body is parsed as "{}" so gson returns an object rather
                                // than null.
                                val data = networkResult.data.let { if (it.isEmpty()) "{}" else it }
                                gson.fromJson<PaginationResponse<JsonObject>>(
                                    data,
                                    object : TypeToken<PaginationResponse<JsonObject>>() {}.type
                                )
                            }
                            is NetworkResult.Error -> throw when (networkResult) {
                                is NetworkResult.Error.HttpError -> MelmeTixException(
                                    networkResult.errorBody ?: "Some Error has Occurred"
                                )
                                is NetworkResult.Error.NetworkError -> networkResult.exception
                                is NetworkResult.Error.UnknownError -> networkResult.exception
                            }
                            else -> throw MelmeTixException("Unknown Error has occurred")
                        }
                    }
                    // A null next page puts the loop back to a fresh start, since the time this
                    // page was asked for.
                    nextEventUrl = paginatedMessages.next
                    nextEventRoomId = roomId
                    if (nextEventUrl == null) since = requestTime
                    paginatedMessages.results.map {
                        val payload = it.getAsJsonObject("payload")
                        RealTimeClientMessage(
                            payload.get("message_event").asString,
                            payload,
                            payload.get("pubnub_timetoken")?.let { pubTimeToken ->
                                if (pubTimeToken is JsonNull) {
                                    // A missing or JSON-null timetoken both become 0.
                                    0L
                                } else {
                                    pubTimeToken.asLong
                                }
                            } ?: 0L,
                            it.get("category").asString,
                            ""
                        )
                    }
                }?.let {
                    // send suspends while the channel buffer is full, so a slow collector delays
                    // the next poll.
                    it.forEach { message ->
                        send(message)
                    }
                } ?: log(ProducerScope::class.java, LogLevel.Error) {
                    "Trying to fetch events but no active chatRoom found"
                }
                // The interval is in seconds. For example, 5 gives a 5000 ms delay. The delay also
                // applies when no room is set.
                delay(melmeTixMessagingClientParam.apiPollingInterval * 1000L)
            }
        }.retryWhen { cause, _ ->
            // A thrown error is printed, not rethrown, and polling starts again after one interval.
            cause.printStackTrace()
            delay(melmeTixMessagingClientParam.apiPollingInterval * 1000L)
            true
        }.shareIn(scope,SharingStarted.WhileSubscribed())

    /**
     * Polling yields no message actions, so this flow is empty.
     */
    override val messageActionFlow: Flow<RealTimeClientMessage> = flowOf()

    override suspend fun removeMessageAction(
        channel: String,
        messageTimeToken: Long,
        pubnubActionToken: Long
    ) {}

    /**
     * Lifecycle and subscription calls do nothing here. Polling follows the collectors and the
     * scope instead.
     */
    override fun destroy() {}

    override fun start() {}

    override fun stop() {}

    override fun subscribe(channels: List<String>) {}

    override fun unsubscribe(channels: List<String>) {}

    override fun unsubscribeAll() {}
}
