/*
 * Lazy debug message: invoking it builds a string naming the ChatRoom class alongside the raw
 * network result.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.network.NetworkResult

class CreateUpdateChatRoomProcessResultDetail(
    val networkResult: NetworkResult
) : () -> Any {
    override fun invoke(): Any {
        return "Type: ${ChatRoom::class} , network Result: $networkResult "
    }
}
