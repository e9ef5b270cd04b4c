/*
 * Shows the live options panel: a header, then chat and timeline tabs, with an onboarding overlay
 * on top while no access token is stored. Session and sponsor come from the manager each time the
 * panel recomposes. Host lifecycle events are forwarded to the manager, and switching tabs starts
 * or stops widget polling. In this file only the onboarding call to action calls manager.init.
 */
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
 * The callback parameters only report what the panel shows or does. onDisplayLiveChat is reported
 * at startup when a token exists, on each switch to the chat tab, and after the onboarding call to
 * action.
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
    val manager = melmeTixManager
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // This starts as false, so the overlay stays hidden until the token check below sets it.
    // remember keeps the value across recompositions but not after the panel leaves composition.
    var shouldDisplayOnboarding by remember { mutableStateOf(false) }

    // Both are null until the manager sets them. Until then the tabs show nothing: the chat needs a
    // content session with a chat session, and the timeline needs a content session.
    val contentSession = manager.contentSession
    val sponsor = manager.sponsor

    // Without a stored access token the onboarding is shown first
    LaunchedEffect(Unit) {
        // The Unit key runs this once each time the panel enters composition. Re-entering repeats
        // the token check and fires the welcome or chat callback again. A null or empty token both
        // count as missing.
        val accessToken = MelmeTixUtils.getAccessToken(context)
        shouldDisplayOnboarding = accessToken.isNullOrEmpty()
        if (shouldDisplayOnboarding) {
            onDisplayWelcomeMessage()
        } else {
            onDisplayLiveChat()
        }
    }

    // Keyed on the owner: if the owner changes, the observer is removed from the old lifecycle and
    // added to the new one. Removing it in onDispose stops events reaching the manager after the
    // panel leaves. A newly added observer receives the events up to the current state, so a
    // resumed host calls manager.onResume at once.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> manager.onResume()
                Lifecycle.Event.ON_PAUSE -> manager.onPause()
                Lifecycle.Event.ON_DESTROY -> manager.onDestroy()
                else -> Unit
            }
        }

        val lifecycle = lifecycleOwner.lifecycle
        lifecycle.addObserver(observer)

        onDispose {
            lifecycle.removeObserver(observer)
        }
    }

    // In a Box, later children are drawn over earlier ones, so the onboarding below covers the
    // header and tabs.
    Box(
        modifier = modifier.background(PlayerColors.Background.senary),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OptionsContentHeader(
                title = stringResource(R.string.ftv_player_live_options_header),
                a11yHideIconLabel = R.string.ftv_player_a11y_live_options_hide_livechat,
                sponsor = sponsor,
                closeIcon = closeIcon,
                onClose = onCloseLiveChat,
            )

            // The chat tab is always selected first, so polling begins only after a switch to the
            // timeline. isTimelineDisplayed is set before the callbacks run. The throttle progress
            // is countThrottle divided by throttleSeconds: 4 of 10 gives 0.4. A null or zero
            // throttleSeconds gives null, which avoids dividing by zero.
            LiveOptionsTab(
                Modifier.background(PlayerColors.Background.senary),
                firstTabTitle = stringResource(R.string.ftv_player_live_options_chat),
                secondTabTitle = stringResource(R.string.ftv_player_live_options_timeline),
                isFirstTabSelected = true,
                onTabChanged = { isChat ->
                    manager.isTimelineDisplayed = !isChat
                    if (isChat) {
                        onDisplayLiveChat()
                        manager.stopPollingWidgets()
                    } else {
                        onDisplayTimeline()
                        manager.startPollingWidgets()
                    }
                },
                firstListContent = {
                    contentSession?.chatSession?.let { chatSession ->
                        // This manager has no pinned-message source; a sent message starts its
                        // flood-control countdown.
                        LiveChat(
                            chatSession = chatSession,
                            pinMessage = "",
                            hasDismissedPinMessage = false,
                            isThrottleActive = manager.isThrottleActive,
                            throttleProgress = manager.throttleSeconds?.takeIf { it > 0 }
                                ?.let { manager.countThrottle.toFloat() / it },
                            onSendLivechatMessage = {
                                onSendMessage()
                                manager.startThrottleCountdown()
                            },
                            onDismissPinMessage = {},
                        )
                    }
                },
                secondListContent = {
                    contentSession?.let { contentSession ->
                        LiveWidgetsTimeline(
                            manager,
                            contentSession
                        )
                    }
                }
            )
        }
        // The call to action hides the overlay and reports the chat as displayed. It then calls
        // manager.init with onSdkInitialized, so the callback goes to the manager rather than
        // being called here.
        if (shouldDisplayOnboarding) {
            LiveChatOnboarding(
                onClickOnCta = {
                    onClickOnWelcomeCallToAction()
                    onDisplayLiveChat()
                    shouldDisplayOnboarding = false
                    manager.init(true, onSdkInitialized)
                },
            )
        }
    }
}
