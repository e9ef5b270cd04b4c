package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage

/**
 * Told of a chat room's messages: new ones, loaded history, pins, and messages that failed to send.
 */
interface MessageListener {
    fun onNewMessage(message: MelmeTixChatMessage)
    fun onHistoryMessage(messages: List<MelmeTixChatMessage>)
    fun onPinMessage(message: PinMessageInfo)
    fun onUnPinMessage(pinMessageId: String)
    fun onErrorMessage(error: String, clientMessageId: String?)
}

/**
 * Also told when a reaction is taken off a message.
 */
interface MessageWithReactionListener : MessageListener {
    fun removeMessageReaction(messagePubnubToken: Long?, messageId: String?, emojiId: String, userId: String?)
}
