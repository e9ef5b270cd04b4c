/*
 * Supplies a log line naming the ChatRoomInvitation class, followed by the network result's string
 * form.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.ChatRoomInvitation
import com.melmetix.network.NetworkResult

class UpdateInviteStatusResultTypeLog(private val networkResult: NetworkResult) : () -> String {
    override fun invoke() = "Type: ${ChatRoomInvitation::class} , network Result: $networkResult "
}
