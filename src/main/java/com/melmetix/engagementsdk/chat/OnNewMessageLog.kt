/*
 * Builds a log line on demand from an index and the session's message count.
 */
package com.melmetix.engagementsdk.chat

internal class OnNewMessageLog(val index: Int, val session: ChatSession) : () -> Any {
    override fun invoke() = "proxy onNewMessage:${index} , ${session.messages.size}"
}
