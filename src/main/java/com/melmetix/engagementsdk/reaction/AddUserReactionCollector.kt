/*
 * Decodes realtime messages announcing new user reactions and pushes them into a producer's
 * channel; every other event type is logged as an error and dropped.
 */
package com.melmetix.engagementsdk.reaction

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.reaction.models.UserReaction
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class AddUserReactionCollector(
    private val producerScope: ProducerScope<UserReaction>,
    private val scope: CoroutineScope,
) : FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(value: RealTimeClientMessage) {
        // The raw event name is mapped to a chat event type; only USER_REACTION_CREATED yields an
        // item.
        when (value.event.toPubnubChatEventType()) {
            PubnubChatEventType.USER_REACTION_CREATED -> {
                // send suspends while the channel is full, so upstream collection waits for
                // downstream consumers.
                producerScope.send(
                    gson.fromJson(value.payload, object : TypeToken<UserReaction>() {}.type)
                )
            }

            else -> {
                log<CoroutineScope>(LogLevel.Error) { AddUserReactionEventNotRequiredLog }
            }
        }
    }
}
