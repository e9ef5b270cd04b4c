/*
 * Picks reaction removals out of the session's realtime messages, decodes each payload from JSON
 * into a UserReaction and pushes it into the producer channel.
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

internal class RemoveReactionMessageCollector(
    private val channel: ProducerScope<UserReaction>,
    private val coroutineScope: CoroutineScope
) : FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(value: RealTimeClientMessage) {
        // The event string is mapped to a PubnubChatEventType so that only USER_REACTION_REMOVED
        // is decoded.
        when (value.event.toPubnubChatEventType()) {
            PubnubChatEventType.USER_REACTION_REMOVED -> {
                // send suspends while the channel cannot accept the reaction, which also pauses
                // collection of the message flow.
                channel.send(
                    gson.fromJson<UserReaction>(
                        value.payload,
                        object : TypeToken<UserReaction>() {}.type
                    )
                )
            }

            else -> {
                // Any other event is logged as an error and dropped, with nothing sent.
                log(CoroutineScope::class.java, LogLevel.Error) { "Event not required here" }
            }
        }
    }
}
