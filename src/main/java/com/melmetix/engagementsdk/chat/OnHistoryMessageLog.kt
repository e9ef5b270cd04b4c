/*
 * Builds log text on demand that compares the session's stored message count with the incoming
 * batch size and shows both listeners.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

internal class OnHistoryMessageLog(private val session: ChatSession, private val messages: List<MelmeTixChatMessage>) : () -> Any? {
    override fun invoke() = "proxy onHistoryMessage: ${session.messages.size} ," +
        "new Messages:${messages.size} msgLister:${session.msgListener} ," +
        "reactionListenr:${session.messageWithReactionListener}"
}
