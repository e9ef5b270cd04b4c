/*
 * Wraps a RealTimeClientMessage flow so that collecting it yields pairs of event type and
 * PinMessageInfo, the shape ChatRoomPinEventCollector accepts. An unmapped event type makes
 * collection fail.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.common.model.PubnubChatEventType
import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.realtime.RealTimeClientMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** map Pin json to PinMessageInfo */
internal class PinEventMapFlow(
    private val upstream: Flow<RealTimeClientMessage>,
) : Flow<Pair<PubnubChatEventType, PinMessageInfo>> {

    override suspend fun collect(collector: FlowCollector<Pair<PubnubChatEventType, PinMessageInfo>>) {
        upstream.collect(PinEventMapCollector(collector))
    }
}
