package com.melmetix.realtime.internal

import com.melmetix.realtime.RealTimeMessagingClient
import com.melmetix.utils.CoreEpochTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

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
