/*
 * Decodes realtime messages carrying reaction space updates into ReactionSpace objects and sends
 * them to a producer's channel; any other event type is logged as an error and ignored.
 */
package com.melmetix.engagementsdk.reaction

import com.google.gson.reflect.TypeToken
import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.reaction.models.ReactionSpace
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector

internal class ReactionSpaceCollector(
    private val producerScope: ProducerScope<ReactionSpace>,
    private val scope: CoroutineScope,
) : FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(value: RealTimeClientMessage) {
        // Only REACTION_SPACE_UPDATED is decoded; Gson parses the payload into the ReactionSpace
        // type.
        when (value.event.toPubnubChatEventType()) {
            // send suspends when the channel is full, slowing collection of the message flow.
            PubnubChatEventType.REACTION_SPACE_UPDATED -> producerScope.send(
                gson.fromJson(value.payload, object : TypeToken<ReactionSpace>() {}.type)
            )

            else -> {
                log<CoroutineScope>(LogLevel.Error) { ReactionSpaceEventNotRequiredLog }
            }
        }
    }
}
