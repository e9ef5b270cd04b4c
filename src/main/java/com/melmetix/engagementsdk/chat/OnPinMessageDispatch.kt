/*
 * Sends pin information to the session's message listener and then to its reaction listener,
 * skipping any that is null.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.PinMessageInfo

internal class OnPinMessageDispatch(private val session: ChatSession, private val message: PinMessageInfo) {
    operator fun invoke() {
        session.msgListener?.onPinMessage(message)
        session.messageWithReactionListener?.onPinMessage(message)
    }
}
