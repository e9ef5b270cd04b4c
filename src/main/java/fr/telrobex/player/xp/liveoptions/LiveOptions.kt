/*
 * Shows a row of live options (zapette, highlights, livechat) for the player and, when the caller
 * marks it expanded, a sliding panel with the content of the selected option. The selected item
 * and the livechat manager live in remembered state. A manager is built each time videoId changes,
 * and its observed content session decides whether livechat is offered at all. The flags for which
 * icons to show feed both the menu and the panel, and changes to them are reported through
 * onLiveOptionsUpdated. Taps and the panel's close buttons change the local selection and ask the
 * caller to expand or close through onExpand and onClose.
 */
package fr.telrobex.player.xp.liveoptions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope
import fr.telrobex.player.injection.FtvDispatcher
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.xp.data.service.MelmeTixService
import fr.telrobex.player.xp.highlights.HighlightContent
import fr.telrobex.player.xp.livechat.MelmeTixManager
import fr.telrobex.player.xp.livechat.component.LiveChatContent
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsMenuItem
import fr.telrobex.player.xp.zapette.ZapetteContent
import fr.telrobex.player.xp.zapette.ZapetteItem
import fr.telrobex.player.xp.zapette.ZapetteUiData

/**
 * isExpanded belongs to the caller: this composable never flips it itself and only asks for a
 * change through onExpand and onClose, so selectedMenuItem can hold a value while the panel is
 * collapsed.
 */
@Composable
fun LiveOptions(
    modifier: Modifier = Modifier,
    expandedContentModifier: Modifier = Modifier,
    menuState: LiveOptionsMenuState,
    isExpanded: Boolean,
    isLandscape: Boolean,
    isLivechatEnabled: Boolean,
    isLiveOptionsClickable: Boolean,
    zapetteUiData: ZapetteUiData?,
    highlightList: List<Highlight>?,
    videoId: String?,
    onExpand: () -> Unit,
    onClose: () -> Unit,
    onLiveOptionsUpdated: (Boolean) -> Unit,
    onScrollZapette: (String, Boolean) -> Unit,
    onSelectZapetteItem: (String, ZapetteItem) -> Unit,
    onDisplayZapette: (String, Boolean, Boolean) -> Unit,
    onDisplayHighlight: () -> Unit,
    onSelectHighlight: (Highlight) -> Unit,
    onDisplayLivechatWelcome: () -> Unit,
    onClickOnLivechatWelcomeCta: () -> Unit,
    onDisplayLivechat: () -> Unit,
    onSendLivechatMessage: () -> Unit,
    onDisplayLivechatTimeline: () -> Unit,
    onInteractWithLivechatTimeline: () -> Unit
) {

    // All state and effects sit inside PlayerTheme, so the menu and the panel content share that
    // theme.
    PlayerTheme {
        //Variables
        var selectedMenuItem: LiveOptionsMenuItem? by remember { mutableStateOf(null) }
        // Stays null until the videoId effect builds a manager, and is also null whenever livechat
        // is not allowed or videoId is null.
        var melmeTixManager: MelmeTixManager? by remember { mutableStateOf(null) }
        val context = LocalContext.current
        val configuration = LocalConfiguration.current
        val lifecycleOwner = LocalLifecycleOwner.current

        //State
        val contentSessionState = melmeTixManager?.contentSession?.observeAsState()

        //Logic
        val shouldDisplayZapetteIcon = zapetteUiData != null
        // Livechat is hidden whenever AccessibilityUtils reports accessibility as enabled, even if
        // the caller enabled it.
        val shouldDisplayLiveChatIcon = isLivechatEnabled && !AccessibilityUtils.isAccessibilityEnabled(context)
        // Needs a chat session from the observed content session, so this is false until a manager
        // exists and its LiveData carries a session.
        val shouldDisplayLiveChatSession = shouldDisplayLiveChatIcon && contentSessionState?.value?.chatSession != null
        // A null list and an empty list both hide the highlights icon.
        val shouldDisplayHighlightsIcon = highlightList?.isNotEmpty() == true

        // Once the SDK is ready, forward timeline interactions to the caller
        val onSdkInitialized: () -> Unit = remember(onInteractWithLivechatTimeline) {
            {
                // The lambda reads melmeTixManager when it is invoked, so the observer goes to
                // whichever manager is current then.
                melmeTixManager?.setEventObserver(onInteractWithLivechatTimeline)
            }
        }

        //Side effects
        DisposableEffect(Unit) {
            // The dispose lambda reads the state variable when it runs, so it destroys whichever
            // manager is current when LiveOptions leaves composition.
            onDispose {
                melmeTixManager?.onDestroy()
            }
        }

        // Keyed on all three flags but reports only the livechat one, so the caller is called
        // again when only the zapette or highlights flag changes, and once on first composition.
        LaunchedEffect(shouldDisplayZapetteIcon, shouldDisplayLiveChatSession, shouldDisplayHighlightsIcon) {
            onLiveOptionsUpdated(shouldDisplayLiveChatSession)
        }

        // Opens livechat by itself the first time a session appears, but only if nothing is
        // selected yet. isLiveOptionsClickable is not a key, so it is read only when the session
        // flag changes.
        LaunchedEffect(shouldDisplayLiveChatSession) {
            if (isLiveOptionsClickable) {
                if (selectedMenuItem == null && shouldDisplayLiveChatSession) {
                    selectedMenuItem = LiveOptionsMenuItem.LIVECHAT
                    onExpand()
                }
            }
        }

        // Runs again only when videoId changes. The previous manager is destroyed and cleared
        // first, and a new one is built only if livechat is allowed and videoId is non-null.
        LaunchedEffect(videoId) {
            // shouldDisplayLiveChatIcon is read here, so toggling isLivechatEnabled or
            // accessibility without a new videoId neither builds nor destroys a manager.
            melmeTixManager?.onDestroy()
            melmeTixManager = null
            if (shouldDisplayLiveChatIcon && videoId != null) {
                // The manager gets the application context rather than the composition's context,
                // plus the lifecycle owner's coroutine scope.
                melmeTixManager = MelmeTixManager(
                    context = context.applicationContext,
                    videoId = videoId,
                    lifecycleScope = lifecycleOwner.lifecycleScope,
                    coroutineDispatcher = FtvDispatcher(),
                    service = MelmeTixService.getService(context.applicationContext)
                ).apply {
                    // onSdkInitialized is handed in so the event observer is set on this manager
                    // once its SDK reports it is ready.
                    init(isPreload = false, onSdkInitialized)
                }
            }
        }

        // Collapsed landscape gets 16dp at the end, expanded landscape 8dp at the end, and
        // portrait gets 16dp at the bottom whether expanded or not.
        val optionsMenuPadding = when {
            !isExpanded && isLandscape -> {
                modifier.padding(end = 16.dp)
            }

            isLandscape -> {
                modifier.padding(end = 8.dp)
            }

            else -> {
                modifier.padding(bottom = 16.dp)
            }
        }

        // The menu is shown only in the VISIBLE state. It fades in over 200ms and fades out over
        // the HIDDEN state's own exitAnimationDuration, or over 200ms for any other state.
        AnimatedVisibility(
            visible = menuState == LiveOptionsMenuState.VISIBLE,
            modifier = optionsMenuPadding.semantics {
                isTraversalGroup = true
            },
            enter = fadeIn(
                animationSpec = tween(200)
            ),
            exit = fadeOut(
                animationSpec = tween(
                    when (menuState) {
                        is LiveOptionsMenuState.HIDDEN -> menuState.exitAnimationDuration.toInt()
                        else -> 200
                    }
                )
            ),
        ) {
            // Passing null while collapsed keeps the menu from highlighting an item even though
            // selectedMenuItem may still hold one.
            LiveOptionsMenu(
                isLandscape = isLandscape,
                selectedMenuItem = if (isExpanded) selectedMenuItem else null,
                shouldDisplayZapetteIcon = shouldDisplayZapetteIcon,
                shouldDisplayHighlightIcon = shouldDisplayHighlightsIcon,
                shouldDisplayLivechatIcon = shouldDisplayLiveChatSession
            ) { newMenuItem ->
                if (isLiveOptionsClickable) {
                    // Tapping the selected item while expanded closes the panel and clears the
                    // selection. Tapping any item while collapsed, or with nothing selected, expands.
                    // Any other item is switched to without calling onExpand.
                    selectedMenuItem = when {
                        // Example: with LIVECHAT selected and the panel expanded, tapping LIVECHAT
                        // calls onClose and clears the selection.
                        selectedMenuItem == newMenuItem && isExpanded -> {
                            onClose()
                            null
                        }

                        // Example: with LIVECHAT kept from before while collapsed, tapping
                        // HIGHLIGHT calls onExpand and selects HIGHLIGHT. The selection changes at
                        // once, before the caller updates isExpanded.
                        selectedMenuItem == newMenuItem || selectedMenuItem == null || !isExpanded -> {
                            if (!isExpanded) {
                                onExpand()
                            }
                            newMenuItem
                        }

                        else -> {
                            // Example: with ZAPETTE selected and the panel expanded, tapping
                            // HIGHLIGHT swaps the panel content without any callback.
                            newMenuItem
                        }
                    }
                }
            }
        }

        // The panel slides in and out across its full width from the end in landscape, or across
        // its full height from the bottom in portrait.
        AnimatedVisibility(
            visible = isExpanded,
            modifier = expandedContentModifier.semantics {
                isTraversalGroup = true
            },
            enter = when {
                isLandscape -> slideInHorizontally(initialOffsetX = { it })
                else -> slideInVertically(initialOffsetY = { it })
            },
            exit = when {
                isLandscape -> slideOutHorizontally(targetOffsetX = { it })
                else -> slideOutVertically(targetOffsetY = { it })
            },
        ) {
            val size = when {
                isLandscape -> {
                    // Landscape width is 40% of the screen on phones and 30% on tablets, with a
                    // floor of 320dp. Example: a 700dp-wide phone gives 280dp, which is raised to
                    // 320dp.
                    val widthPercentage = if (DeviceUtil.isTabletDevice(context)) 0.3f else 0.4f
                    Modifier
                        .fillMaxHeight()
                        .width((configuration.screenWidthDp.dp * widthPercentage).coerceAtLeast(320.dp))
                }

                else -> {
                    // Portrait height is 47% of the screen on phones and 35% on tablets, with no
                    // floor. Example: an 800dp-tall phone gives 376dp.
                    val heightPercentage = if (DeviceUtil.isTabletDevice(context)) 0.35f else 0.47f
                    Modifier
                        .fillMaxWidth()
                        .height(configuration.screenHeightDp.dp * heightPercentage)
                }
            }

            // Runs once each time the panel content enters composition. Switching to zapette while
            // already expanded does not report the display again, and nothing is reported if there
            // is no first tab title.
            LaunchedEffect(Unit) {
                if (selectedMenuItem == LiveOptionsMenuItem.ZAPETTE) {
                    zapetteUiData?.firstTabTitle?.let { firstTabTitle ->
                        onDisplayZapette(firstTabTitle, true, true)
                    }
                }
            }

            when {
                // The `!!` relies on shouldDisplayZapetteIcon being true only when zapetteUiData
                // is non-null.
                shouldDisplayZapetteIcon && selectedMenuItem == LiveOptionsMenuItem.ZAPETTE -> {
                    ZapetteContent(
                        modifier = size,
                        data = zapetteUiData!!,
                        onScroll = onScrollZapette,
                        onSelectZapetteItem = onSelectZapetteItem,
                        onDisplayZapette = onDisplayZapette,
                        onClose = {
                            onClose()
                            selectedMenuItem = null
                        }
                    )
                }

                // If the selected item's flag has turned false, no branch matches and the expanded
                // panel stays open with nothing in it.
                shouldDisplayHighlightsIcon && selectedMenuItem == LiveOptionsMenuItem.HIGHLIGHT -> {
                    HighlightContent(
                        modifier = size,
                        highlightList = highlightList,
                        onDisplayHighlight = onDisplayHighlight,
                        onSelectHighlight = onSelectHighlight,
                        onClose = {
                            onClose()
                            selectedMenuItem = null
                        }
                    )
                }

                // The `!!` relies on shouldDisplayLiveChatSession being true only when
                // contentSessionState is non-null, and that state exists only once melmeTixManager
                // is set.
                shouldDisplayLiveChatSession && selectedMenuItem == LiveOptionsMenuItem.LIVECHAT -> {
                    // onInteractWithTimeline gets onSdkInitialized, so each call registers
                    // onInteractWithLivechatTimeline as the event observer on the current manager
                    // again.
                    LiveChatContent(
                        modifier = size,
                        melmeTixManager = melmeTixManager!!,
                        onClose = {
                            onClose()
                            selectedMenuItem = null
                        },
                        onDisplayLivechatWelcome = onDisplayLivechatWelcome,
                        onClickOnWelcomeCta = onClickOnLivechatWelcomeCta,
                        onDisplayLivechat = onDisplayLivechat,
                        onSendChatMessage = onSendLivechatMessage,
                        onResumeTimeline = onDisplayLivechatTimeline,
                        onInteractWithTimeline = onSdkInitialized
                    )
                }
            }
        }
    }
}
