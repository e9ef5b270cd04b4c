/*
 * Composable for the live player's options: a menu of up to three options (zapette, highlights,
 * livechat) and a drawer showing the content of the selected one. The selection lives in the local
 * `selectedMenuItem` state. Menu taps, each content's close callback and the auto-open effect
 * write it, and the drawer reads it together with each option's availability flag. A livechat
 * manager is created per `videoId` in an effect and destroyed when the video changes or the
 * composable leaves. Its chat session decides whether livechat is offered, while `isOpen` stays
 * owned by the caller, who learns of changes through the callbacks.
 */
package fr.telrobex.player.xp.options.live

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope

import fr.telrobex.player.injection.FtvDispatchers
import fr.telrobex.player.util.AccessibilityUtils
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.xp.options.OptionsDrawer
import fr.telrobex.player.xp.options.OptionsMenuState
import fr.telrobex.player.xp.options.OptionsMenuType
import fr.telrobex.player.xp.options.live.component.LiveOptionsMenu
import fr.telrobex.player.xp.options.live.highlights.HighlightContent
import fr.telrobex.player.xp.options.live.livechat.MelmeTixManager
import fr.telrobex.player.xp.options.live.livechat.component.LiveChatContent
import fr.telrobex.player.xp.options.live.livechat.data.service.MelmeTixService
import fr.telrobex.player.xp.options.live.zapette.ZapetteContent
import fr.telrobex.player.xp.options.live.zapette.ZapetteItem
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData

/**
 * Fade duration in milliseconds, used for the menu's enter animation and as the exit duration when
 * the state is not HIDDEN or carries no duration.
 */
private const val MENU_EXIT_ANIMATION_DEFAULT_DURATION = 200

@Composable
internal fun LiveOptions(
    modifier: Modifier = Modifier,
    expandedContentModifier: Modifier = Modifier,
    menuState: OptionsMenuState,
    isOpen: Boolean,
    isLandscape: Boolean,
    isLivechatEnabled: Boolean,
    isLiveOptionsClickable: Boolean,
    zapetteUiData: ZapetteUiData?,
    highlights: List<Highlight>?,
    videoId: String?,
    @DrawableRes closeIcon: Int?,
    onMenuItemSelected: () -> Unit,
    onMenuItemUnselected: () -> Unit,
    onLiveOptionsUpdated: (Boolean) -> Unit,
    onScrollZapette: (currentChannelTitle: String, incrementIfUserScrollReachesHalfItem: Boolean) -> Unit,
    onSelectZapetteItem: (contentType: String, zapetteItem: ZapetteItem) -> Unit,
    onDisplayZapette: (currentChannelTitle: String, firstDisplay: Boolean, shouldTrack: Boolean) -> Unit,
    onDisplayHighlight: () -> Unit,
    onSelectHighlight: (Highlight) -> Unit,
    onDisplayLivechatWelcome: () -> Unit,
    onClickOnLivechatWelcomeCta: () -> Unit,
    onDisplayLivechat: () -> Unit,
    onSendLivechatMessage: () -> Unit,
    onDisplayLivechatTimeline: () -> Unit,
    onInteractWithLivechatTimeline: () -> Unit,
) {
    val context = LocalContext.current
    val owner = LocalLifecycleOwner.current
    // Null means nothing is selected; the value survives recomposition but resets if this
    // composable leaves and re-enters composition.
    val selectedMenuItem = remember { mutableStateOf<OptionsMenuType?>(null) }
    // Null while livechat is off, while there is no `videoId`, or between destroying one manager
    // and building the next.
    val melmeTixManager = remember { mutableStateOf<MelmeTixManager?>(null) }

    val shouldDisplayZapette = zapetteUiData != null
    // Livechat is never started while accessibility is enabled, whatever the caller passes in
    // `isLivechatEnabled`.
    val shouldInitLiveChat = isLivechatEnabled && !AccessibilityUtils.isAccessibilityEnabled(context)
    // Recomputed only when the chat session reference changes; a change of `shouldInitLiveChat`
    // alone keeps the previous value until the session changes too.
    val shouldDisplayLiveChat = remember(melmeTixManager.value?.contentSession?.chatSession) {
        mutableStateOf(
            shouldInitLiveChat && melmeTixManager.value?.contentSession?.chatSession != null,
        )
    }
    val shouldDisplayHighlights = !highlights.isNullOrEmpty()

    // Remembered per callback so `init` and `LiveChatContent` get the same lambda. It reads
    // `melmeTixManager.value` when invoked, so the observer goes to whichever manager is current
    // then.
    val onSdkInitialized = remember<() -> Unit>(onInteractWithLivechatTimeline) {
        {
            // Reads the manager at call time, so the observer is set on whichever manager is
            // current when the SDK reports ready, not the one captured at remember time.
            melmeTixManager.value?.setEventObserver(onInteractWithLivechatTimeline)
        }
    }

    // On leaving composition the parent is told nothing is selected and the manager is destroyed;
    // `.value` is read at dispose time, so the latest manager is the one torn down.
    DisposableEffect(Unit) {
        onDispose {
            onMenuItemUnselected()
            melmeTixManager.value?.onDestroy()
        }
    }

    // Give info to encapsulating composable that live options have been updated
    LaunchedEffect(
        shouldDisplayZapette,
        shouldDisplayLiveChat.value,
        shouldDisplayHighlights,
    ) {
        // Keyed on all three flags so the parent hears about any availability change, although
        // only the livechat flag is passed along.
        onLiveOptionsUpdated(shouldDisplayLiveChat.value)
    }

    // Report the Zapette display when it is the selected menu
    LaunchedEffect(key1 = Unit) {
        if (selectedMenuItem.value == OptionsMenuType.ZAPETTE) {
            zapetteUiData?.firstTabTitle?.let { onDisplayZapette(it, true, true) }
        }
    }

    // Open Livechat at opening by default
    LaunchedEffect(shouldDisplayLiveChat.value) {
        // Selects livechat only when options are clickable, nothing is selected yet and the chat
        // has become available; an existing selection is never overridden.
        if (isLiveOptionsClickable) {
            if (selectedMenuItem.value == null && shouldDisplayLiveChat.value) {
                selectedMenuItem.value = OptionsMenuType.LIVECHAT
                onMenuItemSelected()
            }
        }
    }

    // Runs on each `videoId` change; the old manager is destroyed and cleared before a new one is
    // built, so with a null `videoId` or livechat disabled this ends with no manager and the
    // livechat option disappears.
    LaunchedEffect(videoId) {
        // Stop current livechat
        melmeTixManager.value?.onDestroy()
        melmeTixManager.value = null

        // Start livechat
        if (shouldInitLiveChat) {
            videoId?.let {
                // Built with the application context and the lifecycle owner's scope; `init` gets
                // the same `onSdkInitialized` lambda that `LiveChatContent` receives.
                melmeTixManager.value = MelmeTixManager(
                    context = context.applicationContext,
                    videoId = it,
                    coroutineScope = owner.lifecycleScope,
                    dispatchers = FtvDispatchers(),
                    service = MelmeTixService.getService(context.applicationContext),
                ).apply { init(false, onSdkInitialized) }
            }
        }
    }

    // Closed landscape gets 16dp end padding, open landscape 8dp end, and portrait 16dp bottom
    // whether open or not; the traversal group keeps the menu's items together for accessibility
    // traversal.
    val optionsModifier = (
        if (!isOpen && isLandscape) {
            modifier.padding(end = 16.dp)
        } else if (isLandscape) {
            modifier.padding(end = 8.dp)
        } else {
            modifier.padding(bottom = 16.dp)
        }
    ).semantics { isTraversalGroup = true }

    // A HIDDEN state carrying, say, 350 fades out over 350 ms; any other state, or HIDDEN without
    // a duration, uses 200 ms.
    AnimatedVisibility(
        visible = menuState == OptionsMenuState.VISIBLE,
        modifier = optionsModifier,
        enter = fadeIn(animationSpec = tween(MENU_EXIT_ANIMATION_DEFAULT_DURATION)),
        exit = fadeOut(
            animationSpec = tween((menuState as? OptionsMenuState.HIDDEN)?.exitAnimationDuration?.toInt() ?: MENU_EXIT_ANIMATION_DEFAULT_DURATION),
        ),
    ) {
        // The highlighted item is shown only while the drawer is open, though the selection itself
        // is kept while closed.
        LiveOptionsMenu(
            isOrientationHorizontal = isLandscape,
            selectedMenuItem = if (isOpen) selectedMenuItem.value else null,
            shouldDisplayZapetteIcon = shouldDisplayZapette,
            shouldDisplayHighlightsIcon = shouldDisplayHighlights,
            shouldDisplayLiveChatIcon = shouldDisplayLiveChat.value,
        ) {
            // Trace: open on LIVECHAT and tap LIVECHAT closes it; open on LIVECHAT and tap ZAPETTE
            // switches without notifying; closed and tap any item opens the drawer on that item.
            if (isLiveOptionsClickable) {
                // Same item while open closes the drawer. Any item while closed opens it.
                // Any other item only switches the selection without calling `onMenuItemSelected`.
                when {
                    // If same selection and : open -> close // close -> open
                    selectedMenuItem.value == it && isOpen -> {
                        onMenuItemUnselected()
                        selectedMenuItem.value = null
                    }

                    !isOpen -> {
                        onMenuItemSelected()
                        selectedMenuItem.value = it
                    }

                    else -> selectedMenuItem.value = it
                }
            }
        }
    }

    OptionsDrawer(
        modifier = expandedContentModifier.semantics { isTraversalGroup = true },
        visible = isOpen,
        isLandscape = isLandscape,
    ) {
        // Each branch needs both its availability flag and the selection, so a remembered
        // selection whose option has gone away shows an empty drawer. The `!!` below rely on these
        // flags: the zapette flag is true only when `zapetteUiData` is non-null.
        when {
            shouldDisplayZapette && selectedMenuItem.value == OptionsMenuType.ZAPETTE -> {
                ZapetteContent(
                    modifier = it,
                    zapetteUiData = zapetteUiData!!,
                    closeIcon = closeIcon,
                    onScrollZapette = onScrollZapette,
                    onSelectZapetteItem = onSelectZapetteItem,
                    onDisplayZapette = onDisplayZapette,
                    onClose = {
                        onMenuItemUnselected()
                        selectedMenuItem.value = null
                    },
                )
            }

            shouldDisplayHighlights && selectedMenuItem.value == OptionsMenuType.HIGHLIGHT -> {
                HighlightContent(
                    modifier = it,
                    highlights = highlights,
                    closeIcon = closeIcon,
                    onDisplayHighlight = onDisplayHighlight,
                    onSelectHighlight = onSelectHighlight,
                    onClose = {
                        onMenuItemUnselected()
                        selectedMenuItem.value = null
                    },
                )
            }

            // The livechat flag was computed true only when a manager with a chat session existed,
            // and the `!!` on the manager below depends on that.
            shouldDisplayLiveChat.value && selectedMenuItem.value == OptionsMenuType.LIVECHAT -> {
                LiveChatContent(
                    modifier = it,
                    melmeTixManager = melmeTixManager.value!!,
                    closeIcon = closeIcon,
                    onCloseLiveChat = {
                        onMenuItemUnselected()
                        selectedMenuItem.value = null
                    },
                    onDisplayWelcomeMessage = onDisplayLivechatWelcome,
                    onClickOnWelcomeCallToAction = onClickOnLivechatWelcomeCta,
                    onDisplayLiveChat = onDisplayLivechat,
                    onSdkInitialized = onSdkInitialized,
                    onSendMessage = onSendLivechatMessage,
                    onDisplayTimeline = onDisplayLivechatTimeline,
                )
            }
        }
    }
}
