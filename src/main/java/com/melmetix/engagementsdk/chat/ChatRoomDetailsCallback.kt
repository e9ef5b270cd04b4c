/*
 * Bridges a two-argument room-or-error callback to a suspended coroutine, resuming it with the
 * room or with an Exception wrapping the error text.
 */
package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ChatRoomDetailsCallback(private val cont: Continuation<ChatRoom>) :
    Function2<ChatRoom?, String?, Unit> {
    override fun invoke(room: ChatRoom?, error: String?) {
        room?.let { cont.resume(it) }
        error?.let { cont.resumeWithException(Exception(it)) }
    }
}
