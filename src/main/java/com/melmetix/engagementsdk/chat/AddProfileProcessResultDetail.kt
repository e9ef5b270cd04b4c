/*
 * Lazy debug message: invoking it builds a string naming the ChatRoomMembership class alongside
 * the raw network result.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoomMembership
import com.melmetix.network.NetworkResult

class AddProfileProcessResultDetail(
    val networkResult: NetworkResult
) :
    () -> Any {
    override fun invoke(): Any {
        return "Type: ${ChatRoomMembership::class} , network Result: $networkResult "
    }
}
