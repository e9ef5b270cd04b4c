/*
 * Builds a deferred debug log line naming the TransferRewardItem class alongside the network
 * result it wraps.
 */
package com.melmetix.engagementsdk.gamification

import com.melmetix.network.NetworkResult

public class ProcessResultTypeMessage(
    private val networkResult: NetworkResult
) : () -> String {
    override fun invoke(): String {
        val type = TransferRewardItem::class
        return "Type: $type , network Result: $networkResult "
    }
}
