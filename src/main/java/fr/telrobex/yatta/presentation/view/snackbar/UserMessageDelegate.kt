/*
 * Routes user messages from any caller to whoever collects event, across the whole app.
 */
package fr.telrobex.yatta.presentation.view.snackbar

import fr.telrobex.yatta.design.mobile.newdesign.components.dialog.MessageState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

object UserMessageDelegate {
    /**
     * With the default rendezvous capacity, show suspends until a collector takes the message.
     */
    private val messageChannel = Channel<MessageState>()
    val event = messageChannel.receiveAsFlow()

    suspend fun show(messageState: MessageState) {
        messageChannel.send(messageState)
    }
}
