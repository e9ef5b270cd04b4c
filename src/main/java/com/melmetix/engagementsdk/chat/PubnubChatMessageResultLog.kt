/*
 * Builds a log message naming the PubnubChatMessage type and the network result, only when
 * invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.PubnubChatMessage
import com.melmetix.network.NetworkResult

internal class PubnubChatMessageResultLog(val networkResult: NetworkResult) : () -> Any {
    override fun invoke() = "Type: ${PubnubChatMessage::class} , network Result: $networkResult "
}
