/*
 * Wraps a network result so a debug log message is built only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.network.NetworkResult

internal class ChatRoomMembershipsProcessResultLog(private val processResult: NetworkResult) :
    Function0<Any> {
    override fun invoke(): Any {
        return "Process Result: $processResult"
    }
}
