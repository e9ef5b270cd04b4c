package com.melmetix.engagementsdk.chat

import com.melmetix.realtime.RealTimeMessagingClient
import kotlinx.coroutines.CoroutineScope

/**
 * Uses the message flow of [realTimeMessagingClient] as a source of messages, filters them using
 * [ChatEventFilterFlow] and collects them with [ChatMessageCollector].
 */
internal suspend fun CoroutineScope.collectChatRoomMessages(
    realTimeMessagingClient: RealTimeMessagingClient,
    chatClient: InternalMelmeTixChatClient
) {
    // Suspends for as long as messageClientFlow emits. The enclosing scope is handed to
    // ChatMessageCollector.
    ChatEventFilterFlow(realTimeMessagingClient.messageClientFlow)
        .collect(ChatMessageCollector(chatClient, this))
}
