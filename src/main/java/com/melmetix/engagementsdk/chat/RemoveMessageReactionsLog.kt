/*
 * Builds log text on demand from a message and its per-emoji profile reaction map.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

internal class RemoveMessageReactionsLog(private val message: MelmeTixChatMessage) : () -> Any {
    override fun invoke() = "Message: $message, reaction:${message.profileReactionListForEmojiMap}"
}
