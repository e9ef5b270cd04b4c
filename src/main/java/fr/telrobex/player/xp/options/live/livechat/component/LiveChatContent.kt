package fr.telrobex.player.xp.livechat.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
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
import fr.telrobex.player.xp.livechat.MelmeTixManager
import fr.telrobex.player.xp.livechat.MelmeTixUtils
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsContentHeader
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsTab

@Composable
internal fun LiveChatContent(
    modifier: Modifier = Modifier,
    manager: MelmeTixManager,
    onClose: () -> Unit,
    onDisplayWelcome: () -> Unit,
    onClickOnWelcomeCta: () -> Unit,
    onDisplayLivechat: () -> Unit,
    onSdkInitialized: () -> Unit,
    onSendLivechatMessage: () -> Unit,
    onDisplayLivechatTimeline: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Starts false so the onboarding does not flash before the token check below decides.
    var shouldDisplayOnboarding by remember { mutableStateOf(false) }

    // Both are null until the LiveData emits. Until then the tabs show nothing: the chat needs a
    // content session with a chat session, and the timeline needs a content session.
    val contentSession by manager.contentSession.observeAsState()
    val sponsor by manager.sponsor.observeAsState()

    // Without a stored access token the onboarding is shown first
    LaunchedEffect(Unit) {
        val accessToken = MelmeTixUtils.getAccessToken(context)
        // A null token and an empty token both count as missing.
        shouldDisplayOnboarding = accessToken.isNullOrEmpty()
        if (shouldDisplayOnboarding) {
            onDisplayWelcome()
        } else {
            onDisplayLivechat()
        }
    }

    // Keyed on the lifecycle owner, so a new owner drops the old observer and registers a new one.
    // Leaving the composition removes the observer, so this screen makes no further lifecycle
    // calls on the manager.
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

    Box(
        modifier = modifier.background(PlayerColors.Background.senary),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LiveOptionsContentHeader(
                title = stringResource(R.string.ftv_player_live_options_header),
                hideA11yLabel = R.string.ftv_player_a11y_live_options_hide_livechat,
                sponsor = sponsor,
                onCloseClick = onClose,
            )

            // Widget polling runs only while the timeline tab is selected. Choosing the chat tab
            // stops it again.
            LiveOptionsTab(
                Modifier.background(PlayerColors.Background.senary),
                tabTitle1 = stringResource(R.string.ftv_player_live_options_chat),
                tabTitle2 = stringResource(R.string.ftv_player_live_options_timeline),
                true,
                onTabClicked = { isChat ->
                    manager.isTimelineDisplayed().postValue(!isChat)
                    if (isChat) {
                        onDisplayLivechat()
                        manager.stopPollingWidgets()
                    } else {
                        onDisplayLivechatTimeline()
                        manager.startPollingWidgets()
                    }
                },
                tab1Content = {
                    contentSession?.chatSession?.let { chatSession ->
                        LiveChat(
                            chatSession = chatSession,
                            onSendLivechatMessage = onSendLivechatMessage
                        )
                    }
                },
                tab2Content = {
                    contentSession?.let { contentSession ->
                        LiveWidgetsTimeline(
                            manager,
                            contentSession
                        )
                    }
                }
            )
        }
        // Drawn after the Column so it overlays the tabs inside the Box. It stays until the
        // primary button is pressed, and only that click calls manager.init here.
        if (shouldDisplayOnboarding) {
            LiveChatOnboarding(
                onPrimaryClick = {
                    onClickOnWelcomeCta()
                    onDisplayLivechat()
                    shouldDisplayOnboarding = false
                    manager.init(true, onSdkInitialized)
                },
            )
        }
    }
}
