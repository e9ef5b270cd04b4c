/*
 * Collects realtime messages and hands each reward item transfer received event, parsed as a
 * TransferRewardItem, to the listener registered on Rewards.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.realtime.RealTimeClientMessage
import com.melmetix.serialization.gson
import com.melmetix.utils.LogLevel
import com.melmetix.utils.log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class RewardEventsCollector<T>(private val rewards: Rewards, private val scope: CoroutineScope) :
    FlowCollector<RealTimeClientMessage> {
    override suspend fun emit(message: RealTimeClientMessage) {
        // Without a listener the message is dropped unparsed.
        rewards.rewardEventsListener?.let {
            // The callback gets a transaction or an error message: a transaction goes to
            // onReceiveNewRewardItemTransfer, an error is only logged.
            rewards.safeCallBack({ rewardTransaction, error ->
                rewardTransaction?.let { nonNullRewardTransaction ->
                    it.onReceiveNewRewardItemTransfer(nonNullRewardTransaction)
                }
                error?.let { msg ->
                    log(CoroutineScope::class.java, LogLevel.Error) { msg }
                }
            }) {
                val eventType = message.event
                val payloadJson = message.payload
                // Any other event type throws, with its type and payload in the message.
                if (eventType == RewardEvent.REWARD_ITEM_TRANSFER_RECEIVED.key) {
                    gson.fromJson(payloadJson.toString(), TransferRewardItem::class.java)
                } else {
                    throw Exception("Event Type received on different observer:$eventType,payload:$payloadJson")
                }
            }
        }
    }
}
