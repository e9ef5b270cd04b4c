/*
 * Builds a log line with the history URL and chat room id only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom

internal class ChatSessionLoadNextHistoryLambda(
    private val url: String,
    private val chatRoom: ChatRoom
) : () -> String {
    override fun invoke() = "History: $url \nroom:${chatRoom.id}\n"
}
