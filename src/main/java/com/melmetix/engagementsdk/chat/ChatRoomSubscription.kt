package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.MelmeTixProfile
import com.melmetix.realtime.RealTimeMessagingClient

/**
 * Subscribes [realTimeMessagingClient] to the subscribe channel of the current profile.
 */
internal suspend fun InternalMelmeTixChatClient.subscribeToChatRoomChannel(realTimeMessagingClient: RealTimeMessagingClient) {
    // Only the profile half of the pair is used, and exactly one channel is subscribed.
    val profile: MelmeTixProfile = configurationProfilePairOnce().first
    realTimeMessagingClient.subscribe(listOf(profile.subscribeChannel))
}
