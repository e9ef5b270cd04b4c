/*
 * Turns a pin or unpin message into a pair of its event type and a PinMessageInfo. The payload is
 * parsed as PubnubPinMessageInfo with gson and converted before it is emitted downstream.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.common.model.toPubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.chat.data.remote.PubnubPinMessageInfo
import com.melmetix.engagementsdk.chat.data.remote.toPinMessageInfo
import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import kotlinx.coroutines.flow.FlowCollector

/** map Pin json to PinMessageInfo */
internal class PinEventMapCollector<T>(
    private val downstream: FlowCollector<Pair<PubnubChatEventType, PinMessageInfo>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val realTimeClientMessage = value as RealTimeClientMessage
        // This step depends on the upstream flow passing only events that have a known type.
        // Otherwise the !! throws NullPointerException, and collection ends.
        val type = realTimeClientMessage.event.toPubnubChatEventType()!!
        val pin = gson.fromJson<PubnubPinMessageInfo>(realTimeClientMessage.payload, PubnubPinMessageInfo::class.java)
        downstream.emit(type to pin.toPinMessageInfo())
    }
}
