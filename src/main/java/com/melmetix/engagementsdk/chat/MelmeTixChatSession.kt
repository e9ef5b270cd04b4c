package com.melmetix.engagementsdk.chat

import com.melmetix.engagementsdk.chat.data.remote.ChatRoom
import com.melmetix.engagementsdk.publicapis.MelmeTixChatMessage
import kotlinx.coroutines.flow.StateFlow

/**
 * A viewer's chat: the room it is connected to, the messages received, and sending.
 */
interface MelmeTixChatSession {
    val currentChatRoomFlow: StateFlow<ChatRoom?>

    fun connectToChatRoom(chatRoomId: String, callback: ((Unit?, String?) -> Unit)? = null)

    fun setMessageListener(messageListener: MessageListener?)

    /**
     * preCallback hears of the message as soon as it is built; callback once the service has it.
     */
    fun sendChatMessage(
        message: String?,
        imageUrl: String? = null,
        imageWidth: Int? = null,
        imageHeight: Int? = null,
        preCallback: (MelmeTixChatMessage?, String?) -> Unit = { _, _ -> },
        callback: (MelmeTixChatMessage?, String?) -> Unit
    )

    fun getMessages(): List<MelmeTixChatMessage>

    fun close()
}
