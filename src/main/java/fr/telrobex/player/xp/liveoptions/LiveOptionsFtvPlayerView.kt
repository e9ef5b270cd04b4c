/*
 * Places an existing Android player view and a live options panel (zapette tabs, highlights,
 * livechat) in one ConstraintLayout: side by side in landscape, stacked in portrait. Player
 * LiveData values are observed as Compose state. The player box's end or bottom edge moves to the
 * expanded panel when the panel is shown open. Panel callbacks change local state and forward
 * events to the player's listener. On every AndroidView update, updateBottomMargins moves the seek
 * bar and ads spacers so they clear the collapsed menu in fullscreen.
 */
package fr.telrobex.player.xp.liveoptions

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import fr.telrobex.player.core.init.FtvPlayerSession
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.ui.R as UiR
import fr.telrobex.player.xp.XpFtvPlayerImpl
import fr.telrobex.player.xp.XpFtvPlayerView
import fr.telrobex.player.xp.XpFtvPlayerViewType
import fr.telrobex.player.xp.liveoptions.component.KeyboardOverlay
import fr.telrobex.player.xp.zapette.ZapetteItem
import fr.telrobex.player.xp.zapette.ZapetteUiData

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LiveOptionsFtvPlayerView(
    modifier: Modifier = Modifier,
    playerView: XpFtvPlayerView,
    zapetteUiData: ZapetteUiData? = null,
    onGetNewPlayerSession: (ZapetteItem) -> FtvPlayerSession,
) {
    val configuration = LocalConfiguration.current
    val isKeyboardOpen = WindowInsets.isImeVisible
    // The cast requires the view's player to be an XpFtvPlayerImpl; any other type throws
    // ClassCastException during composition.
    val player = playerView.player as XpFtvPlayerImpl

    // Keyed on orientation, so the flag is recomputed after each rotation instead of keeping the
    // first value.
    var isLandscape by remember(configuration.orientation) {
        mutableStateOf(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }
    // Starts collapsed; only the panel's expand and collapse callbacks change it.
    var isLiveOptionsExpanded by remember { mutableStateOf(false) }
    // Stays false until onLiveOptionsUpdated first runs, so portrait layouts pass noBottomPadding
    // = true to the margin update until then.
    var shouldAddBottomPadding by remember { mutableStateOf(false) }

    // observeAsState without an initial value yields null until each LiveData emits, which is why
    // the checks below compare with true or false explicitly.
    val mediaId by player.mediaId.observeAsState()
    val isInPipMode by player.isInPipMode.observeAsState()
    val displayMode by player.displayMode.observeAsState()
    val canDisplayLiveOptions by player.canDisplayLiveOptions.observeAsState()
    val canDisplayLiveOptionsMenu by player.canDisplayLiveOptionsMenu.observeAsState()
    val viewType by player.viewType.observeAsState()
    val isLiveOptionsClickable by player.isLiveOptionsClickable.observeAsState()
    val liveOptionsMenuExitAnimationDuration by player.liveOptionsMenuExitAnimationDuration.observeAsState()
    val liveDataHighlights by player.liveDataHighlights.observeAsState()

    // Runs again on each keyboard visibility change but notifies only when the keyboard opens, not
    // when it closes.
    LaunchedEffect(isKeyboardOpen) {
        if (isKeyboardOpen) {
            player.listener?.onKeyboardShowed()
        }
    }

    ConstraintLayout(
        modifier = modifier
            .background(PlayerColors.Background.septenary)
    ) {
        val (playerRef, liveOptionsMenuRef, liveOptionsExpandedRef) = createRefs()
        Box(
            modifier = Modifier
                .constrainAs(playerRef) {
                    if (isLandscape) {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        // Here a null PiP flag and a null permission count as "not in PiP" and
                        // "allowed", so the player box shrinks as soon as the user expands.
                        if (isInPipMode != true && canDisplayLiveOptions != false && isLiveOptionsExpanded) {
                            end.linkTo(liveOptionsExpandedRef.start)
                        } else {
                            end.linkTo(parent.end)
                        }
                        bottom.linkTo(parent.bottom)
                    } else {
                        start.linkTo(parent.start)
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                        if (isInPipMode != true && canDisplayLiveOptions != false && isLiveOptionsExpanded) {
                            bottom.linkTo(liveOptionsExpandedRef.top)
                        } else {
                            bottom.linkTo(parent.bottom)
                        }
                    }
                    // preferredWrapContent lets the box wrap its content while staying within the
                    // linked edges.
                    width = Dimension.preferredWrapContent
                    height = Dimension.preferredWrapContent
                },
        ) {
            // The factory hands back the existing view instance; update reruns on recomposition
            // when the states it reads change.
            AndroidView(
                factory = { playerView },
                modifier = Modifier.fillMaxSize(),
                update = {
                    val localViewType = viewType
                    val localDisplayMode = displayMode
                    if (localViewType != null && localDisplayMode != null) {
                        // Example: in landscape, noBottomPadding is always true. In portrait it is
                        // true only while shouldAddBottomPadding is false.
                        updateBottomMargins(
                            it,
                            canDisplayLiveOptionsMenu == true,
                            localViewType,
                            localDisplayMode,
                            isLandscape || !shouldAddBottomPadding,
                        )
                    }
                },
            )
            // The keyboard overlay is drawn over the player only in fullscreen, the same mode in
            // which the panel exists.
            if (displayMode == DisplayMode.Fullscreen) {
                KeyboardOverlay(modifier = Modifier.fillMaxSize())
            }
        }

        // Outside fullscreen no live options are composed, so their expand state keeps its value
        // but has no effect on layout.
        if (displayMode == DisplayMode.Fullscreen) {
            LiveOptions(
                livechatOptionsModifier = Modifier.constrainAs(liveOptionsMenuRef) {
                    // Landscape pins the menu to the right edge across the full height; portrait
                    // pins it to the bottom across the full width, beside or above the expanded
                    // panel.
                    if (isLandscape) {
                        top.linkTo(parent.top)
                        if (isLiveOptionsExpanded) {
                            end.linkTo(liveOptionsExpandedRef.start)
                        } else {
                            end.linkTo(parent.end)
                        }
                        bottom.linkTo(parent.bottom)
                    } else {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        if (isLiveOptionsExpanded) {
                            bottom.linkTo(liveOptionsExpandedRef.top)
                        } else {
                            bottom.linkTo(parent.bottom)
                        }
                    }
                },
                livechatExpandedModifier = Modifier
                    .constrainAs(liveOptionsExpandedRef) {
                        if (isLandscape) {
                            end.linkTo(parent.end)
                        } else {
                            bottom.linkTo(parent.bottom)
                        }
                    }
                    .imePadding(),
                state = if (
                    isInPipMode == false && canDisplayLiveOptions == true && canDisplayLiveOptionsMenu == true
                ) {
                    LiveOptionsMenuState.VISIBLE
                } else {
                    // Falls back to 200 ms while the exit animation duration has not been emitted.
                    LiveOptionsMenuState.HIDDEN(liveOptionsMenuExitAnimationDuration ?: 200L)
                },
                isLiveOptionsExpanded = isInPipMode == false && canDisplayLiveOptions == true && isLiveOptionsExpanded,
                isLandscape = isLandscape,
                isLivechatEnabled = player.playerSession?.livechatEnabled == true && viewType != XpFtvPlayerViewType.ERROR,
                isLiveOptionsClickable = isLiveOptionsClickable == true,
                zapetteUiData = zapetteUiData?.copy(mediaId = mediaId),
                highlights = if (viewType == XpFtvPlayerViewType.CONTROLLER) liveDataHighlights else null,
                mediaId = mediaId,
                onExpandLiveOptions = {
                    isLiveOptionsExpanded = true
                    player.listener?.onLiveOptionsExpanded()
                },
                onCollapseLiveOptions = {
                    isLiveOptionsExpanded = false
                    player.listener?.onLiveOptionsCollapsed()
                },
                onLiveOptionsUpdated = { hasNewElements ->
                    player.listener?.onLiveOptionsUpdated(
                        // Number of zapette tabs holding items
                        when {
                            // Example: empty first tab gives 0 even if the second has items; first
                            // filled and second empty gives 1; both filled gives 2. Null zapette
                            // data gives 0.
                            zapetteUiData?.firstTabItems.isNullOrEmpty() -> 0
                            zapetteUiData?.secondTabItems.isNullOrEmpty() -> 1
                            else -> 2
                        },
                        hasNewElements,
                    )
                    shouldAddBottomPadding = if (zapetteUiData == null && !hasNewElements) {
                        !liveDataHighlights.isNullOrEmpty()
                    } else {
                        true
                    }
                },
                onScroll = { tabPosition, zapettePosition ->
                    player.listener?.onScrollZapette(tabPosition, zapettePosition)
                },
                onSelectItem = { tabPosition, selectedZapetteItem ->
                    player.listener?.onSelectZapetteItem(tabPosition, onGetNewPlayerSession(selectedZapetteItem))
                },
                onDisplayZapette = { tabPosition, zapettePosition, containsEpisode ->
                    player.listener?.onDisplayZapette(tabPosition, zapettePosition, containsEpisode)
                },
                onDisplayLiveDataHighlights = { player.listener?.onDisplayHighlight() },
                onSelectLiveDataHighlight = { highlight -> player.listener?.onSelectHighlight(highlight) },
                onLivechatWelcomeDisplay = { player.listener?.onDisplayLivechatWelcome() },
                onLivechatWelcomeClick = { player.listener?.onClickOnCtaLivechatWelcome() },
                onLivechatDisplay = { player.listener?.onDisplayLivechat() },
                onLivechatSendMessage = { player.listener?.onSendLivechatMessage() },
                onLivechatTimelineDisplay = { player.listener?.onDisplayLivechatTimeline() },
                onLivechatTimelineInteraction = { player.listener?.onInteractWithLivechatTimeline() },
            )
        }
    }
}

/**
 * Sets the same bottom margin on the seek bar spacer and the ads bottom spacer, or leaves both
 * unchanged.
 */
private fun updateBottomMargins(
    ftvPlayerView: XpFtvPlayerView,
    canDisplayLiveOptionsMenu: Boolean,
    viewType: XpFtvPlayerViewType,
    displayMode: DisplayMode,
    noBottomPadding: Boolean,
) {
    // Example: fullscreen, CONTROLLER, menu displayable, padding wanted gives the live options
    // space height. Inline mode or noBottomPadding true gives 0.
    val bottomMargin = when {
        canDisplayLiveOptionsMenu &&
                !noBottomPadding &&
                displayMode == DisplayMode.Fullscreen &&
                (viewType == XpFtvPlayerViewType.CONTROLLER || viewType == XpFtvPlayerViewType.ADS_CONTROLLER) -> {
            ftvPlayerView.resources.getDimensionPixelSize(R.dimen.ftv_player_live_options_space_height)
        }

        // Reached only after the first case failed, for example when the view type is neither
        // controller; margins stay as they were rather than being reset.
        displayMode != DisplayMode.InLine && !noBottomPadding -> {
            // Keep the current margins
            return
        }

        else -> 0
    }

    // Update seek bar position
    ftvPlayerView.widgetsFrameLayout
        .findViewById<View>(UiR.id.ftv_player_seek_bar_space)
        ?.let {
            // The spacer's parent must supply MarginLayoutParams, or this cast throws.
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                bottomMargin,
            )
            // Reassigning layoutParams triggers a new layout pass, so the changed margin takes
            // effect.
            it.layoutParams = layoutParams
        }

    // Update ads cta position
    ftvPlayerView.adsWidgetsFrameLayout
        .findViewById<View>(UiR.id.ftv_ads_bottom_space)
        ?.let {
            // Same margin as the seek bar, so ads call-to-action controls sit at the same height
            // above the menu.
            val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                bottomMargin,
            )
            it.layoutParams = layoutParams
        }
}
