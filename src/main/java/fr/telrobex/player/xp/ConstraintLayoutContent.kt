package fr.telrobex.player.xp

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.displayCutoutPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintLayoutScope

import fr.telrobex.player.FtvPlayerFrameLayout
import fr.telrobex.player.FtvPlayerView
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.xp.options.OptionsMenuState
import fr.telrobex.player.xp.options.live.LiveOptions
import fr.telrobex.player.xp.options.live.component.KeyboardOverlay
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData
import fr.telrobex.player.xp.options.replay.ReplayOptions
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

/**
 * Content of the player's ConstraintLayout. It lays out the player, the options menu and the
 * expanded content. All three references are recreated on every composition.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLandscapeDelegate: MutableState<Boolean>,
    private val drawerState: DrawerState,
    private val density: Density,
    private val layoutDirection: LayoutDirection,
    private val player: XpFtvPlayerImpl,
    private val zapetteUiData: ZapetteUiData?,
    private val closeIcon: Int?,
    private val tunnelUiData: TunnelUiData?,
    private val recommendationUiData: RecommendationUiData?,
    private val playerFrameLayout: FtvPlayerFrameLayout,
    private val displayModeDelegate: State<DisplayMode>,
    private val isLiveDelegate: State<Boolean?>,
    private val isInPipModeDelegate: State<Boolean?>,
    private val canDisplayOptionsDelegate: State<Boolean?>,
    private val canDisplayOptionsMenuDelegate: State<Boolean?>,
    private val liveOptionsMenuExitAnimationDurationDelegate: State<Long?>,
    private val viewTypeDelegate: State<XpFtvPlayerViewType?>,
    private val isLiveOptionsClickableDelegate: State<Boolean?>,
    private val mediaIdDelegate: State<String>,
    private val highlightsDelegate: State<List<HighlightUiState>?>,
    private val isMenuItemSelectedDelegate: MutableState<Boolean>,
    private val recommendationCanDisplayViaCuePointDelegate: State<Boolean?>,
    private val replayEndReachedDelegate: State<Boolean?>,
    private val playerHasSelectedMenuItemDelegate: MutableState<Boolean>
) {

    @NonRestartableComposable
    @Composable
    operator fun invoke() {
        val contentTracker = contentTracker
        val scope = scope
        val onHelpersChanged = onHelpersChanged
        // Written on every composition so that readers of the tracker learn the content ran again
        // and constraints may have changed.
        contentTracker.value = Unit
        // Captured before reset() so the end of composition can compare it and detect changed
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Must run before createRefs() so the references are handed out again in the same order
        // each time and keep matching earlier layouts.
        scope.reset()
        val createRefs = scope.createRefs()
        val playerRef = createRefs.component1()
        val optionsMenuRef = createRefs.component2()
        val expandedContentRef = createRefs.component3()
        // A bare Modifier used as the base of every chain below and as the "no extra padding"
        // branch.
        val modifierRef = Modifier

        val modifier = with(scope) {
            modifierRef.constrainAs(
                playerRef,
                remember(isLandscapeDelegate, drawerState, expandedContentRef) {
                    // Remembered on its inputs so the constrainAs modifier stays equal across
                    // recompositions unless the drawer, orientation or reference changes.
                    PlayerConstrainBlock(drawerState, expandedContentRef, isLandscapeDelegate)
                }
            )
        }

        Box(
            modifier = modifier
        ) {
            FtvPlayerView(
                Modifier.fillMaxSize(),
                playerFrameLayout,
                player
            )

            // The keyboard overlay sits above the player only in fullscreen.
            if (displayModeDelegate.value == DisplayMode.Fullscreen) {
                KeyboardOverlay(
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // The options menu and the expanded content exist only in fullscreen, so their references
        // get no constraints in other modes.
        if (displayModeDelegate.value == DisplayMode.Fullscreen) {
            val bottomSheetState = drawerState

            val expandedContentModifier = with(scope) {
                modifierRef.constrainAs(
                    expandedContentRef,
                    remember(isLandscapeDelegate) {
                        ExpandedContentConstrainBlock(isLandscapeDelegate)
                    }
                )
            }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = ExpandedContentClick
                )
                .imePadding()
                .then(
                    if (bottomSheetState.isOpen
                            && WindowInsets.displayCutout.getRight(
                                density, layoutDirection
                            ) > 0
                    ) {
                        modifierRef.displayCutoutPadding()
                    } else modifierRef
                )

            val optionsMenuModifier =
                with(scope) {
                    modifierRef.constrainAs(
                        optionsMenuRef,
                        remember(isLandscapeDelegate, drawerState, expandedContentRef) {
                            OptionMenuConstrainBlock(drawerState, expandedContentRef, isLandscapeDelegate)
                        }
                    )
                }
                    .then(
                        if (!bottomSheetState.isOpen) {
                            modifierRef.displayCutoutPadding()
                        } else modifierRef
                    )

            // A null live flag falls into the replay branch.
            if (isLiveDelegate.value == true) {
                val highlights =
                    if (viewTypeDelegate.value == XpFtvPlayerViewType.CONTROLLER) {
                        highlightsDelegate.value
                    } else {
                        null
                    }
                LiveOptions(
                    optionsMenuModifier,
                    expandedContentModifier,
                    if (
                        isInPipModeDelegate.value == false
                        && canDisplayOptionsDelegate.value == true
                        && canDisplayOptionsMenuDelegate.value == true
                    ) {
                        OptionsMenuState.VISIBLE
                    } else {
                        OptionsMenuState.HIDDEN(
                            liveOptionsMenuExitAnimationDurationDelegate.value
                                ?: 200L
                        )
                    },
                    bottomSheetState.isOpen,
                    isLandscapeDelegate.value,
                    player.playerSession
                        ?.livechatEnabled == true
                            && viewTypeDelegate.value != XpFtvPlayerViewType.ERROR,
                    isLiveOptionsClickableDelegate.value == true,
                    zapetteUiData?.copy(currentMediaId = mediaIdDelegate.value),
                    highlights,
                    mediaIdDelegate.value,
                    closeIcon,
                    remember {
                        // Remembered without keys, so the same callback instance is kept for the
                        // life of this composition.
                        LiveMenuItemSelected(
                            isMenuItemSelectedDelegate = isMenuItemSelectedDelegate
                        )
                    },
                    remember {
                        LiveMenuItemDismissed(
                            isMenuItemSelectedDelegate = isMenuItemSelectedDelegate
                        )
                    },
                    LiveZapetteItemClick(
                        player = player,
                        zapetteUiData = zapetteUiData
                    ),
                    LiveSpatialAudioSelected(
                        player = player
                    ),
                    LiveSpatialVideoSelected(
                        player = player
                    ),
                    LiveSubtitlesSelected(
                        player = player
                    ),
                    LiveHdrSelected(
                        player = player
                    ),
                    LiveDebugSelected(
                        player = player
                    ),
                    LiveStatsSelected(
                        player = player
                    ),
                    LiveQualitySelected(
                        player = player
                    ),
                    LiveSubtitlesSettingsSelected(
                        player = player
                    ),
                    LiveChatChanged(
                        player = player
                    ),
                    LiveHighlightItemClicked(
                        player = player
                    ),
                    LiveSeekToLive(
                        player = player
                    )
                )
            } else {
                val isExpanded = bottomSheetState.isOpen
                ReplayOptions(
                    optionsMenuModifier,
                    expandedContentModifier,
                    isExpanded,
                    isLandscapeDelegate.value,
                    if (
                        isInPipModeDelegate.value == false
                        && canDisplayOptionsDelegate.value == true
                        && canDisplayOptionsMenuDelegate.value == true
                    ) {
                        OptionsMenuState.VISIBLE
                    } else {
                        OptionsMenuState.HIDDEN(
                            liveOptionsMenuExitAnimationDurationDelegate.value
                                ?: 200L
                        )
                    },
                    recommendationCanDisplayViaCuePointDelegate.value == true
                            || replayEndReachedDelegate.value == true,
                    remember {
                        ReplayMenuItemSelected(
                            isMenuItemSelectedDelegate = isMenuItemSelectedDelegate,
                            playerHasSelectedMenuItemDelegate = playerHasSelectedMenuItemDelegate
                        )
                    },
                    ReplayMenuItemPicked(
                        player = player,
                        isMenuItemSelectedDelegate = isMenuItemSelectedDelegate,
                        recommendationCanDisplayViaCuePointDelegate = recommendationCanDisplayViaCuePointDelegate,
                        playerHasSelectedMenuItemDelegate = playerHasSelectedMenuItemDelegate
                    ),
                    closeIcon,
                    ReplayRecommendation(
                        player = player,
                        recommendationUiData = recommendationUiData,
                        tunnelUiData = tunnelUiData
                    ),
                    recommendationUiData,
                    tunnelUiData?.copy(mediaId = mediaIdDelegate.value),
                    ReplayCallback(
                        recommendationUiData = recommendationUiData,
                        player = player
                    ),
                    ReplayDismissed(
                        player = player,
                        isMenuItemSelectedDelegate = isMenuItemSelectedDelegate
                    ),
                    ReplayCallbackPlain(
                        player = player
                    ),
                    ReplayCallbackPlainTwo(
                        player = player
                    )
                )
            }
        }
        // Notify when the constraint helpers changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
