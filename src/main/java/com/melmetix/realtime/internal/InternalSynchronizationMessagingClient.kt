/*
 * Wraps a real-time messaging client so that its messages are released in step with a supplied
 * clock rather than when they arrive. Messages timed ahead of the clock are held in per-channel
 * priority queues ordered by program date-time. Messages older than the buffer window are logged
 * and dropped, and all others are emitted at once. A polling loop drains each channel's queue from
 * the head until it reaches a message that is not yet due. Subscription and lifecycle calls go
 * straight to the wrapped client, and the combined flow is shared in the session scope while it
 * has subscribers.
 */
package com.melmetix.realtime.internal

import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.utils.CoreEpochTime
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import java.util.Queue
import java.util.concurrent.PriorityBlockingQueue
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/**
 * validEventBufferMs is how far behind timeSource a message may fall and still be published;
 * timeSource is a var, so the clock can be replaced while the flow is running.
 */
internal class InternalSynchronizationMessagingClient(
    internal val messagingClient: RealTimeMessagingClient,
    var timeSource: () -> CoreEpochTime,
    private val validEventBufferMs: Long,
    private val dispatcher: CoroutineDispatcher,
    sessionScope: CoroutineScope
) : RealTimeMessagingClient {

    companion object {
        /**
         * Polling interval in milliseconds, used once at least one channel queue exists.
         */
        private const val SYNC_TIME_FIDELITY = 500L
        /**
         * Initial capacity of each PriorityBlockingQueue, which grows beyond this as needed.
         */
        private const val DEFAULT_QUEUE_CAPACITY = 20
    }

    /**
     * Keyed by message channel; the polling loop reads these queues and addMessageToQueue fills
     * them.
     */
    internal val queueMap = mutableMapOf<String, Queue<RealTimeClientMessage>>()
    /**
     * Orders messages by programDateTime so that peek returns the earliest; for example, a message
     * at 1000 comes before one at 2000, and equal times compare as 0.
     */
    private val messageComparator = Comparator<RealTimeClientMessage> { first, second ->
        // Sorted Ascending
        val messageZero = CoreEpochTime(first.programDateTime)
        val messageOne = CoreEpochTime(second.programDateTime)
        when {
            messageZero.timeSinceEpochInMs > messageOne.timeSinceEpochInMs -> 1
            messageOne.timeSinceEpochInMs > messageZero.timeSinceEpochInMs -> -1
            else -> 0
        }
    }

    override val messageClientFlow: Flow<RealTimeClientMessage> =
        callbackFlow {
            // A separate scope on the given dispatcher lets awaitClose cancel the polling and
            // collecting coroutines together.
            val childJobScope = CoroutineScope(dispatcher)
            childJobScope.launch {
                launch {
                    while (true) {
                        // Waits 2500 ms while no channel has a queue yet.
                        delay(if (queueMap.isEmpty()) 2500L else SYNC_TIME_FIDELITY)
                        // Go through each channel and drain till event isn't valid
                        for (channelId in queueMap.keys) {
                            log(CoroutineScope::class.java, LogLevel.Debug) {
                                "while loop queue size:" + queueMap[channelId]?.size
                            }
                            queueMap[channelId]?.let { queue ->
                                var event = queue.peek()
                                // Because the queue is ordered by time, the loop stops at the
                                // first message that is neither due nor stale; for example, with
                                // the clock at 5000 and a queue of [4000, 6000], 4000 is published
                                // and 6000 stays queued.
                                while (event != null) {
                                    if (shouldPublishEvent(event)) {
                                        trySendBlocking(event)
                                    } else if (shouldDismissEvent(event)) {
                                        logDismissedEvent(event)
                                    } else {
                                        // Leaves the held message in the queue for the next poll.
                                        break
                                    }
                                    // Reached only after a publish or a dismissal, so each handled
                                    // message leaves the queue.
                                    queue.remove(event)
                                    event = queue.peek()
                                }
                            }
                        }
                    }
                }

                launch {
                    log(CoroutineScope::class.java, LogLevel.Debug) { "sync message flow" }
                    // Each live message is sent on at once, dropped as too old, or queued until
                    // the clock reaches it.
                    messagingClient.messageClientFlow.collect { event ->
                        log(CoroutineScope::class.java, LogLevel.Debug) {
                            "sync client message: " + shouldPublishEvent(event) + ": message:" + event.payload["message"]
                        }
                        if (shouldPublishEvent(event)) {
                            trySendBlocking(event)
                        } else {
                            if (shouldDismissEvent(event)) {
                                logDismissedEvent(event)
                            } else {
                                addMessageToQueue(event)
                            }
                        }
                    }
                }
            }
            // Runs when the shared flow loses its collector, which stops both coroutines.
            awaitClose {
                // Callback flow has been cancelled/closed
                childJobScope.cancel()
                log(ProducerScope::class.java, LogLevel.Debug) { "Sync callback flow closed" }
            }
        }.shareIn(
            sessionScope,
            SharingStarted.WhileSubscribed()
        )

    /**
     * Action messages pass through without any time synchronization.
     */
    override val messageActionFlow: Flow<RealTimeClientMessage> = messagingClient.messageActionFlow

    internal fun addMessageToQueue(event: RealTimeClientMessage) {
        // A channel seen for the first time gets a new queue, which the put at the end of the
        // method stores.
        val queue = queueMap[event.channel] ?: PriorityBlockingQueue(
            DEFAULT_QUEUE_CAPACITY,
            messageComparator
        )
        val messageId = event.payload.get("id")?.asString
        // A message whose payload id matches a queued one is not added again; a message with no id
        // is always added.
        val foundMsg = queue.find {
            val foundMsgId = it.payload.get("id")?.asString
            foundMsgId != null && messageId != null && foundMsgId == messageId
        }
        log(InternalSynchronizationMessagingClient::class.java, LogLevel.Debug) {
            "add msg to queue1 > foundMsg:" + foundMsg?.payload?.get("message") +
                ", message:" + event.payload["message"] + " queue:${queue.size}"
        }
        if (foundMsg == null) {
            queue.add(event)
        }
        log(InternalSynchronizationMessagingClient::class.java, LogLevel.Debug) {
            "add msg to queue2 > foundMsg:" + foundMsg?.payload?.get("message") +
                ", message:" + event.payload["message"] + " queue:${queue.size}"
        }
        queueMap.put(event.channel, queue)
    }

    internal fun logDismissedEvent(event: RealTimeClientMessage) {
        val eventTime = CoreEpochTime(event.programDateTime)
        log(InternalSynchronizationMessagingClient::class.java, LogLevel.Verbose) {
            "Dismissed Client Message: ${event.payload} -- the message was too old! eventTime${eventTime.timeSinceEpochInMs} : timeSourceTime${timeSource().timeSinceEpochInMs}"
        }
    }

    /**
     * Only positive timestamps can be dismissed; for example, with the clock at 10000 and a buffer
     * of 3000, a message at 6000 is dismissed and one at 8000 is not.
     */
    internal fun shouldDismissEvent(event: RealTimeClientMessage) =
        CoreEpochTime(event.programDateTime).let {
            if (it > CoreEpochTime(0L)) {
                it < timeSource() - validEventBufferMs
            } else {
                false
            }
        }

    // Publish Event Logic
    internal fun shouldPublishEvent(event: RealTimeClientMessage) =
        timeSource().let { currentTime ->
            CoreEpochTime(event.programDateTime).let { messageTime ->
                log(InternalSynchronizationMessagingClient::class.java, LogLevel.Debug) {
                    "shouldPublishEvent:" + currentTime.timeSinceEpochInMs + ", event:" + messageTime.timeSinceEpochInMs
                }
                when {
                    // A clock at or below zero releases every message as soon as it arrives.
                    currentTime <= CoreEpochTime(0L) -> true // TimeSource invalid -- Dump Everything!
                    // A message without a positive timestamp cannot be scheduled, so it is
                    // published immediately.
                    messageTime <= CoreEpochTime(0L) -> true // Message invalid -- Dump Everything!
                    // A future message returns false here, and the collector then queues it.
                    messageTime > currentTime -> false // Message not ready yet.
                    // Stale messages return false here; shouldDismissEvent applies the same bound,
                    // so callers drop them.
                    messageTime < currentTime - validEventBufferMs -> false // Message older than buffer time!
                    else -> true
                }
            }
        }

    /**
     * This and the following overrides pass straight through to the wrapped client.
     */
    override fun subscribe(channels: List<String>) {
        messagingClient.subscribe(channels)
    }

    override fun unsubscribe(channels: List<String>) {
        messagingClient.unsubscribe(channels)
    }

    override fun unsubscribeAll() {
        messagingClient.unsubscribeAll()
    }

    override fun start() {
        messagingClient.start()
    }

    override fun stop() {
        messagingClient.stop()
    }

    override fun destroy() {
        messagingClient.destroy()
    }

    override suspend fun removeMessageAction(channel: String, messageTimeToken: Long, pubnubActionToken: Long) {
        messagingClient.removeMessageAction(channel, messageTimeToken, pubnubActionToken)
    }
}

/**
 * Wraps this client in an [InternalSynchronizationMessagingClient] synchronized to [timeSource].
 * @param timeSource source of current time
 */
internal fun RealTimeMessagingClient.syncTo(
    timeSource: () -> CoreEpochTime,
    validEventBufferMs: Long = Long.MAX_VALUE,
    dispatcher: CoroutineDispatcher,
    sessionScope: CoroutineScope
): RealTimeMessagingClient = InternalSynchronizationMessagingClient(
    this,
    timeSource,
    validEventBufferMs,
    dispatcher,
    sessionScope
)
