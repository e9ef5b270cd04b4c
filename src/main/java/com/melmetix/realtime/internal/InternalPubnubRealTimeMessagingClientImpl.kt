/*
 * Wraps one PubNub instance behind RealTimeMessagingClient, building its PNConfiguration from the
 * supplied config when the object is constructed. Two shared flows each register their own
 * SubscribeCallback while collected. One turns incoming messages into RealTimeClientMessage with
 * category "chat-message"; the other turns message actions into "chat-message-reaction" messages
 * with a JSON payload built here. subscribe, unsubscribe and unsubscribeAll keep a local channel
 * set in step with what was passed to PubNub, so a repeated subscribe only forwards new channels.
 * removeMessageAction turns PubNub's async callback into a suspend call.
 */
package com.melmetix.realtime.internal

import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.realtime.RealTimeMessagingClientConfig
import com.melmetix.serialization.extractStringOrEmpty
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import com.pubnub.api.PNConfiguration
import com.pubnub.api.PubNub
import com.pubnub.api.UserId
import com.pubnub.api.callbacks.SubscribeCallback
import com.pubnub.api.enums.PNReconnectionPolicy
import com.pubnub.api.models.consumer.PNStatus
import com.pubnub.api.models.consumer.pubsub.PNMessageResult
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class InternalPubnubRealTimeMessagingClientImpl(
    realTimeMessagingClientConfig: RealTimeMessagingClientConfig,
    scope: CoroutineScope
) : RealTimeMessagingClient {

    /**
     * Tracks channels this class has passed to pubnub.subscribe; subscribe filters against it,
     * while unsubscribe and unsubscribeAll remove from it, and start or stop leave it unchanged.
     */
    private val subscribedChannels = mutableSetOf<String>()
    private val pubnubConfiguration: PNConfiguration = PNConfiguration(UserId(realTimeMessagingClientConfig.uuid)).apply {

        authKey = realTimeMessagingClientConfig.authKey
        // publishKey and origin are only assigned when present, so a null in the config keeps
        // PNConfiguration's own default.
        realTimeMessagingClientConfig.publishKey?.let {
            publishKey = it
        }
        realTimeMessagingClientConfig.origin?.let {
            origin = it
        }
        // On connection loss PubNub retries with growing delays rather than giving up.
        reconnectionPolicy = PNReconnectionPolicy.EXPONENTIAL
        subscribeKey = realTimeMessagingClientConfig.subscriberKey
        heartbeatInterval = realTimeMessagingClientConfig.pubnubHeartbeatInterval
        presenceTimeout = realTimeMessagingClientConfig.pubnubPresenceTimeout
    }

    private var pubnub: PubNub = PubNub(config = pubnubConfiguration).apply {
        log(InternalPubnubRealTimeMessagingClientImpl::class.java, LogLevel.Debug) { "PubNub is being initialized!" }
    }

    /**
     * start and stop only reconnect or disconnect the existing instance and do not touch
     * subscribedChannels, so the tracked set survives a stop/start cycle.
     */
    override fun start() {
        pubnub.reconnect()
    }

    override fun stop() {
        pubnub.disconnect()
    }

    /**
     * shareIn with WhileSubscribed adds the listener when the first collector arrives and runs
     * awaitClose when the last one leaves; with the default replay of zero, a late collector
     * misses earlier messages.
     */
    override val messageClientFlow: Flow<RealTimeClientMessage> =
        callbackFlow {
            val messageListener = object : SubscribeCallback() {
                override fun status(pubnub: PubNub, pnStatus: PNStatus) {
                    log(this::class.java, LogLevel.Debug) { "Pubnub Status:$pnStatus" }

                }

                // Runs on PubNub's callback thread, which is why a blocking send is used instead
                // of a suspending one.
                override fun message(pubnub: PubNub, pnMessageResult: PNMessageResult) {
                    super.message(pubnub, pnMessageResult)
                    log(this::class.java, LogLevel.Debug) { "Pubnub message:${pnMessageResult.message.asJsonObject}" }
                    // A missing "event" field gives an empty event name. A missing "payload" gives
                    // an empty messageObject.
                    val eventType = pnMessageResult.message.asJsonObject.extractStringOrEmpty("event")
                    val messageObject = pnMessageResult.message.asJsonObject.getAsJsonObject("payload") ?: JsonObject()
                    // A missing timetoken is reported as 0.
                    val messageTimeToken = pnMessageResult.timetoken ?: 0L
                    val channel = pnMessageResult.channel
                    // Blocks the PubNub thread while the callbackFlow buffer is full instead of
                    // dropping the message; it fails only once the channel is closed, and then the
                    // message is logged and lost.
                    trySendBlocking(
                        RealTimeClientMessage(
                            event = eventType,
                            payload = messageObject,
                            timeToken = messageTimeToken,
                            category = "chat-message",
                            channel = channel
                        )
                    ).onSuccess {
                        log(this::class.java, LogLevel.Debug) { "pubnub event flow send" }
                    }.onFailure {
                        log(this::class.java, LogLevel.Error) { "pubnub event flow send error: ${it?.message}" }
                    }
                }
            }
            pubnub.addListener(messageListener)
            log(ProducerScope::class.java, LogLevel.Debug) { "Real Time Add Listener" }
            // Suspends the producer until collection stops; removing the listener here keeps the
            // longer-lived PubNub instance from holding callbacks for a flow that is gone.
            awaitClose {
                pubnub.removeListener(messageListener)
                log(ProducerScope::class.java, LogLevel.Debug) { "Real Time Remove Listener" }
            }
        }.shareIn(scope, SharingStarted.WhileSubscribed())

    /**
     * Built the same way as messageClientFlow but overrides messageAction instead of message, so
     * each flow receives only its own kind of event.
     */
    override val messageActionFlow: Flow<RealTimeClientMessage> =
        callbackFlow {
            val messageListener = object : SubscribeCallback() {
                override fun status(pubnub: PubNub, pnStatus: PNStatus) {
                    log(this::class.java, LogLevel.Debug) { "Pubnub Status:$pnStatus" }
                }

                override fun messageAction(pubnub: PubNub, pnMessageActionResult: PNMessageActionResult) {
                    super.messageAction(pubnub, pnMessageActionResult)
                    log(this::class.java, LogLevel.Debug) { "Pubnub messageAction: ${pnMessageActionResult.messageAction}" }

                    val eventType = pnMessageActionResult.event
                    val messageObject = JsonObject().apply {
                        // A null action uuid maps to null, which never equals the configured
                        // userId, so isOwnReaction becomes false.
                        addProperty(
                            "isOwnReaction",
                            pubnub.configuration.userId == pnMessageActionResult.messageAction.uuid?.let { UserId(it) }
                        )
                        addProperty("actionPubnubToken", pnMessageActionResult.messageAction.actionTimetoken)
                        addProperty("messagePubnubToken", pnMessageActionResult.messageAction.messageTimetoken)
                        addProperty("emojiId", pnMessageActionResult.messageAction.value)
                        addProperty("userId", pnMessageActionResult.messageAction.uuid)
                    }
                    // As with messages, a missing timetoken becomes 0.
                    val messageTimeToken = pnMessageActionResult.timetoken ?: 0L
                    val channel = pnMessageActionResult.channel
                    trySendBlocking(
                        RealTimeClientMessage(
                            event = eventType,
                            payload = messageObject,
                            timeToken = messageTimeToken,
                            category = "chat-message-reaction",
                            channel = channel
                        )
                    ).onSuccess {
                        log(this::class.java, LogLevel.Debug) { "pubnub event flow send" }
                    }.onFailure {
                        log(this::class.java, LogLevel.Error) { it?.message }
                    }
                }
            }
            pubnub.addListener(messageListener)
            awaitClose {
                pubnub.removeListener(messageListener)
            }
        }.shareIn(
            scope,
            SharingStarted.WhileSubscribed()
        )

    /**
     * Example: with {a} already tracked, subscribe([a, b]) sends only [b] and adds b to the set;
     * if every channel is already tracked, pubnub.subscribe is still called with an empty list.
     */
    override fun subscribe(channels: List<String>) {
        log(InternalPubnubRealTimeMessagingClientImpl::class.java, LogLevel.Debug) { "Real Time Subscribe:${channels.size}" }
        val channelList = mutableListOf<String>()
        channels.forEach {
            if (!subscribedChannels.contains(it)) {
                channelList.add(it)
            }
        }
        pubnub.subscribe(channelList)
        // The set is updated after the PubNub call, so it records only channels that reached
        // pubnub.subscribe.
        subscribedChannels.addAll(channelList)
    }

    /**
     * Every given channel is passed to PubNub, tracked or not, and then removed from the set;
     * removing an untracked channel has no effect on the set.
     */
    override fun unsubscribe(channels: List<String>) {
        log(InternalPubnubRealTimeMessagingClientImpl::class.java, LogLevel.Debug) { "Real Time UnSubscribe:${channels.size}" }
        pubnub.unsubscribe(channels = channels)
        channels.forEach {
            subscribedChannels.remove(element = it)
        }
    }

    override fun unsubscribeAll() {
        log(InternalPubnubRealTimeMessagingClientImpl::class.java, LogLevel.Debug) { "Real Time UnSubscribeAll" }
        pubnub.unsubscribeAll()
        subscribedChannels.clear()
    }

    /**
     * unsubscribeAll runs first so PubNub leaves every channel and the set is cleared before the
     * instance is destroyed.
     */
    override fun destroy() {
        unsubscribeAll()
        pubnub.destroy()
    }

    override suspend fun removeMessageAction(channel: String, messageTimeToken: Long, pubnubActionToken: Long) {
        // suspendCoroutine does not react to cancellation, so the caller stays suspended until
        // PubNub invokes the callback, which resumes exactly once per outcome.
        suspendCoroutine<Unit> { cont ->
            pubnub.removeMessageAction(channel, messageTimeToken, pubnubActionToken).async { _, status ->
                if (!status.error) {
                    log(InternalPubnubRealTimeMessagingClientImpl::class.java, LogLevel.Debug) { "own message action removed" }
                    cont.resume(Unit)
                } else {
                    status.exception?.printStackTrace()
                    // When the status carries no exception, a generic Exception is thrown to the
                    // caller so that failure is never reported as success.
                    cont.resumeWithException(status.exception ?: Exception("Error Removing Pubnub Action"))
                }
            }
        }
    }
}
