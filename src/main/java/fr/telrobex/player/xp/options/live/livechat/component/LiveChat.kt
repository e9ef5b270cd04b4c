/*
 * Embeds the chat SDK's ChatView inside Compose and wires it to a chat session. On top of it sit a
 * dismissible pinned message and a progress bar shown while sending is throttled. The view is
 * inflated once, configured in the AndroidView factory, and given a new session in update whenever
 * a different chatSession argument arrives. The factory also stores the send button, which the
 * throttle effect disables and tints. When the composable leaves composition, the keyboard is
 * hidden, the session is cleared and the view reference is dropped.
 */
package fr.telrobex.player.xp.options.live.livechat.component

import android.view.LayoutInflater
import android.widget.ImageButton
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.melmetix.engagementsdk.chat.ChatView
import com.melmetix.engagementsdk.chat.MelmeTixChatSession
import fr.telrobex.player.extensions.isVisible
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R

/**
 * The caller owns the pin-dismissal and throttle state and receives changes through the two
 * callbacks. A null throttleProgress hides the progress bar even while throttling is active.
 */
@Composable
fun LiveChat(
    chatSession: MelmeTixChatSession,
    pinMessage: String,
    hasDismissedPinMessage: Boolean,
    isThrottleActive: Boolean,
    throttleProgress: Float?,
    onSendLivechatMessage: () -> Unit,
    onDismissPinMessage: () -> Unit,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // This source is shared by the banner row and its close icon. Both use it with no indication,
    // so neither shows a ripple.
    val pinMessageInteractionSource = remember { MutableInteractionSource() }

    // The view is inflated a single time and remembered. It is nullable so onDispose can drop it,
    // after which the chatView?.let block below renders nothing.
    var chatView by remember {
        mutableStateOf<ChatView?>(
            LayoutInflater.from(context).inflate(R.layout.inflate_ftv_player_melmetix_chat, null) as ChatView
        )
    }
    // This holds the session last applied to the view. Update compares it with the incoming
    // argument to detect a change.
    var currentChatSession by remember { mutableStateOf(chatSession) }
    // This stays null until the factory finds the SDK's send button. Because it is state,
    // assigning it lets the progress-bar check below read the button.
    var sendButton by remember { mutableStateOf<ImageButton?>(null) }

    // The Unit key means this is set up once and disposed only when the composable leaves
    // composition.
    DisposableEffect(Unit) {
        onDispose {
            keyboardController?.hide()
            chatView?.dismissKeyboard()
            // The session is cleared while the view reference is still available, then the
            // reference is released.
            chatView?.clearSession()
            chatView = null
        }
    }

    // Sync with isThrottleActive flag
    LaunchedEffect(isThrottleActive) {
        // Taps on the send button are blocked for as long as the throttle flag is true.
        sendButton?.isClickable = !isThrottleActive
        if (isThrottleActive) {
            // SrcIn keeps the icon's shape but paints it entirely in the quartenary color, so it
            // looks disabled.
            val color = ColorFilter.tint(PlayerColors.Background.quartenary, BlendMode.SrcIn).asAndroidColorFilter()
            sendButton?.setColorFilter(color)
        } else {
            sendButton?.clearColorFilter()
        }
    }

    chatView?.let { currentChatView ->
        Box(modifier = Modifier.fillMaxSize()) {
            // The factory runs once for the view. Everything configured here applies to the
            // remembered instance.
            AndroidView(factory = {
                currentChatView.apply {
                    setAllowMediaFromKeyboard(false)
                    setHideDeletedMessage(true)
                    setEnableQuoteMessage(true)
                    setSession(currentChatSession)
                    setSupportImagePicker(false)
                    // Only messages the user sent report back to the caller. Incoming messages are
                    // ignored.
                    setSentMessageListener { message ->
                        if (message.isFromMe) {
                            onSendLivechatMessage()
                        }
                    }
                    // The button is looked up by the SDK's own view id inside the inflated layout.
                    sendButton = findViewById(com.melmetix.engagementsdk.R.id.button_chat_send)
                }
            }, modifier = Modifier.fillMaxSize(), update = { chatViewInstance ->
                // Swap the session on the view when a new one is passed in
                if (currentChatSession != chatSession) {
                    // Example: if session A is shown and B arrives, A != B, so B is stored first.
                    // The old session is then cleared before B is attached, and later updates with
                    // B do nothing.
                    currentChatSession = chatSession
                    chatViewInstance.clearSession()
                    chatViewInstance.setSession(currentChatSession)
                }
            })
            // Display pin message
            if (pinMessage.isNotEmpty() && !hasDismissedPinMessage) {
                // The empty clickable consumes taps on the banner. The row is aligned to the top
                // of the Box, over the chat view.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(PlayerColors.Background.primaryReverse)
                        .padding(16.dp)
                        .align(Alignment.TopCenter)
                        .clickable(pinMessageInteractionSource, indication = null, onClick = {}),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ftv_player_ic_pin),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(end = 8.dp)
                            .size(24.dp),
                    )
                    // With weight 1f the text takes the width between the two icons and is cut
                    // with an ellipsis after two lines.
                    Text(
                        text = pinMessage,
                        modifier = Modifier.weight(1f),
                        color = PlayerColors.Foreground.primaryReverse,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = MaterialTheme.typography.body2,
                    )
                    // This close icon is the only part of the banner that acts on a tap, by asking
                    // the caller to mark the pin as dismissed.
                    Icon(
                        painter = painterResource(fr.telrobex.player.ui.R.drawable.ftv_player_ic_cross),
                        contentDescription = stringResource(R.string.ftv_player_a11y_live_options_hide_livechat_pin_message),
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .size(24.dp)
                            .clickable(
                                pinMessageInteractionSource,
                                indication = null,
                                onClick = { onDismissPinMessage() },
                            ),
                    )
                }
            }

            // Display message flood control progress
            val isVisible = sendButton?.isVisible
            // isVisible is a nullable Boolean, so comparing it with true treats a missing button
            // as hidden. For example, with throttling active and progress 0.4, a 2 dp bar is drawn
            // 40% full at the bottom.
            if (isVisible == true && isThrottleActive && throttleProgress != null) {
                LinearProgressIndicator(
                    progress = throttleProgress,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .align(Alignment.BottomCenter),
                    color = PlayerColors.Functional.replay,
                    backgroundColor = PlayerColors.Background.eleven,
                )
            }
        }
    }
}
