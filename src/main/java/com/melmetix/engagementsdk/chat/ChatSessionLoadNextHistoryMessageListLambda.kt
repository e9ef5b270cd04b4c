/*
 * Builds a log line with the count of loaded history messages only when invoked.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

internal class ChatSessionLoadNextHistoryMessageListLambda(
    private val list: List<MelmeTixChatMessage>
) : () -> String {
    override fun invoke() = "Chat History: ${list.size}"
}
