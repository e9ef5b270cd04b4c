package fr.telrobex.player.xp.options.live.livechat.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.OptionsContentHeader
import fr.telrobex.player.xp.options.live.component.LiveOptionsTab
import fr.telrobex.player.xp.options.live.livechat.MelmeTixManager
import fr.telrobex.player.xp.options.live.livechat.MelmeTixUtils

/**
 * The live chat panel of the live options drawer: a header with the program's sponsor, then the
 * chat and the widgets timeline as two tabs. Without a stored access token the onboarding covers
 * the tabs until its button is pressed, which starts the SDK with a new token. Each sent message
 * starts the manager's flood-control countdown. This version's manager gets no pinned message, so
 * the chat shows none.
 */
@Composable
internal fun LiveChatContent(
    modifier: Modifier = Modifier,
    melmeTixManager: MelmeTixManager,
    @DrawableRes closeIcon: Int?,
    onCloseLiveChat: () -> Unit,
    onDisplayWelcomeMessage: () -> Unit,
    onClickOnWelcomeCallToAction: () -> Unit,
    onDisplayLiveChat: () -> Unit,
    onSdkInitialized: () -> Unit,
    onSendMessage: () -> Unit,
    onDisplayTimeline: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    var shouldDisplayOnboarding by remember { mutableStateOf(false) }
    var hasDismissedPinMessage by remember { mutableStateOf(false) }
    val contentSession = melmeTixManager.contentSession
    val throttleSeconds = melmeTixManager.throttleSeconds

    LaunchedEffect(Unit) {
        shouldDisplayOnboarding = MelmeTixUtils.getAccessToken(context).isNullOrEmpty()
        if (shouldDisplayOnboarding) {
            onDisplayWelcomeMessage()
        } else {
            onDisplayLiveChat()
        }
    }

    // The flood-control delay of the program's chat room is polled while the chat is shown.
    LaunchedEffect(melmeTixManager.roomId) {
        melmeTixManager.startPollingThrottle()
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> melmeTixManager.onResume()
                Lifecycle.Event.ON_PAUSE -> melmeTixManager.onPause()
                Lifecycle.Event.ON_DESTROY -> melmeTixManager.onDestroy()
                else -> Unit
            }
        }
        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    Box(
        modifier = modifier.background(PlayerColors.Background.senary),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OptionsContentHeader(
                title = stringResource(R.string.ftv_player_live_options_header),
                a11yHideIconLabel = R.string.ftv_player_a11y_live_options_hide_livechat,
                sponsor = melmeTixManager.sponsor,
                closeIcon = closeIcon,
                onClose = onCloseLiveChat,
            )
            // Widget polling runs only while the timeline tab is shown.
            LiveOptionsTab(
                modifier = Modifier.background(PlayerColors.Background.senary),
                firstTabTitle = stringResource(R.string.ftv_player_live_options_chat),
                secondTabTitle = stringResource(R.string.ftv_player_live_options_timeline),
                isFirstTabSelected = !melmeTixManager.isTimelineDisplayed,
                firstListContent = {
                    contentSession?.chatSession?.let { chatSession ->
                        LiveChat(
                            chatSession = chatSession,
                            pinMessage = "",
                            hasDismissedPinMessage = hasDismissedPinMessage,
                            isThrottleActive = melmeTixManager.isThrottleActive,
                            throttleProgress = throttleSeconds?.takeIf { it > 0 }
                                ?.let { melmeTixManager.countThrottle.toFloat() / it },
                            onSendLivechatMessage = {
                                onSendMessage()
                                melmeTixManager.startThrottleCountdown()
                            },
                            onDismissPinMessage = { hasDismissedPinMessage = true },
                        )
                    }
                },
                secondListContent = {
                    contentSession?.let { session ->
                        LiveWidgetsTimeline(melmeTixManager, session)
                    }
                },
                onTabChanged = { isChat ->
                    melmeTixManager.isTimelineDisplayed = !isChat
                    if (isChat) {
                        onDisplayLiveChat()
                        melmeTixManager.stopPollingWidgets()
                    } else {
                        onDisplayTimeline()
                        melmeTixManager.startPollingWidgets()
                    }
                },
            )
        }
        if (shouldDisplayOnboarding) {
            LiveChatOnboarding(
                onClickOnCta = {
                    onClickOnWelcomeCallToAction()
                    onDisplayLiveChat()
                    shouldDisplayOnboarding = false
                    melmeTixManager.init(true, onSdkInitialized)
                },
            )
        }
    }
}
