/*
 * Hosts a chat view, inflated from an Android layout, inside Compose and bound to the given chat
 * session. The view is configured once, in the AndroidView factory. Later recompositions only
 * rebind it when a different session arrives. On leaving composition the keyboard is hidden, the
 * view's session is cleared and the reference is dropped.
 */
package fr.telrobex.player.xp.livechat.component

import android.view.LayoutInflater
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import com.melmetix.engagementsdk.chat.ChatView
import com.melmetix.engagementsdk.chat.MelmeTixChatSession
import fr.telrobex.player.xp.R

@Composable
fun LiveChat(
    chatSession: MelmeTixChatSession,
    onSendLivechatMessage: () -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Remember keeps one inflated view across recompositions, and the null root leaves it
    // unattached to any parent at inflation.
    val chatUiRef = remember {
        mutableStateOf<ChatView?>(
            LayoutInflater.from(context).inflate(R.layout.inflate_ftv_player_melmetix_chat, null) as ChatView
        )
    }
    // Tracks the session last set on the view, so update can compare it with the incoming
    // parameter.
    val session = remember {
        mutableStateOf(chatSession)
    }

    // Keyed on Unit, so cleanup runs once when LiveChat leaves composition, not on each
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            keyboardController?.hide()
            chatUiRef.value?.dismissKeyboard()
            chatUiRef.value?.clearSession()
            chatUiRef.value = null
        }
    }

    chatUiRef.value?.let { chatUi ->
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = {
                chatUi.apply {
                    setAllowMediaFromKeyboard(false)
                    setEnableQuoteMessage(true)
                    setSession(session.value)
                    setSupportImagePicker(false)
                    // Only messages the chat marks as sent by this user trigger the callback.
                    setSentMessageListener { chatMessage ->
                        if (chatMessage.isFromMe) {
                            onSendLivechatMessage()
                        }
                    }
                }
            },
            update = {
                // Rebind the view when a different session is passed in
                if (session.value != chatSession) {
                    session.value = chatSession
                    it.clearSession()
                    it.setSession(session.value)
                }
            }
        )
    }
}
