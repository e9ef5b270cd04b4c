/*
 * Lays out the player screen inside a ConstraintLayout scope: a player box whose constraints come
 * from LiveOptionsConstraints and, in fullscreen only, an options menu and an expanded-content
 * area whose constraint objects are remembered per drawer and orientation state. Each composition
 * reads the State delegates held by the constructor, so a change in display mode, live flag, PiP
 * mode or media id recomposes this content. Live media goes to LiveOptions, and anything else,
 * including a null live flag, goes to ReplayOptions. Both receive the two modifiers, a computed
 * menu visibility and handler objects built around the shared player and the MutableState
 * selection flags.
 */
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
import fr.telrobex.player.webservice.model.highlights.Highlight
import fr.telrobex.player.xp.options.replay.ReplayOptions
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData

/**
 * The State fields are read inside invoke rather than copied at construction, so the caller must
 * pass the same State objects it writes to. The MutableState selection flags are handed to the
 * handler objects created in invoke, so those objects and this class share one set of flags.
 */
internal class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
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
    private val displayModeDelegate: State<DisplayMode?>,
    private val isLiveDelegate: State<Boolean?>,
    private val isInPipModeDelegate: State<Boolean?>,
    private val canDisplayOptionsDelegate: State<Boolean?>,
    private val canDisplayOptionsMenuDelegate: State<Boolean?>,
    private val liveOptionsMenuExitAnimationDurationDelegate: State<Long?>,
    private val viewTypeDelegate: State<XpFtvPlayerViewType?>,
    private val isLiveOptionsClickableDelegate: State<Boolean?>,
    private val mediaIdDelegate: State<String?>,
    private val highlightsDelegate: State<List<Highlight>?>,
    private val isMenuItemSelectedDelegate: MutableState<Boolean>,
    private val recommendationCanDisplayViaCuePointDelegate: State<Boolean?>,
    private val replayEndReachedDelegate: State<Boolean?>,
    private val playerHasSelectedMenuItemDelegate: MutableState<Boolean>
) {

    /**
     * Marked non-restartable, so it gets no recomposition scope of its own, and reading a delegate
     * here recomposes the caller that invokes it.
     */
    @NonRestartableComposable
    @Composable
    operator fun invoke() {
        // The ConstraintLayout hosting this content resets the scope before each composition, so
        // the references are handed out again in the same order each time.
        val scope = scope
        // The expanded-content reference is created even outside fullscreen because the player and
        // options-menu constraint objects are given it whether or not that area is composed.
        val (playerRef, optionsMenuRef, expandedContentRef) = scope.createRefs()
        // Plain Modifier used to start every chain below and as the do-nothing branch of the
        // conditional then() calls.
        val modifierRef = Modifier

        val modifier = with(scope) {
            // Keying remember on the orientation state, the drawer state and the reference keeps
            // the same constraint object across recompositions while all three stay the same.
            modifierRef.constrainAs(
                playerRef,
                remember(isLandscapeDelegate, drawerState, expandedContentRef) {
                    LiveOptionsConstraints(drawerState, expandedContentRef, isLandscapeDelegate)
                }
            )
        }

        Box(
            modifier = modifier
        ) {
            // The player view fills the constrained box; the keyboard overlay is a later Box
            // child, so when present it is drawn above the player.
            FtvPlayerView(
                Modifier.fillMaxSize(),
                playerFrameLayout,
                player
            )

            if (displayModeDelegate.value == DisplayMode.Fullscreen) {
                KeyboardOverlay(
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // The menu and the expanded content exist only in fullscreen; in any other mode, or when
        // the mode is null, only the player box is laid out.
        if (displayModeDelegate.value == DisplayMode.Fullscreen) {
            val bottomSheetState = drawerState

            // The click handler uses a null indication, so taps on the expanded area show no
            // ripple, and imePadding keeps that area above the soft keyboard.
            val expandedContentModifier = with(scope) {
                modifierRef.constrainAs(
                    expandedContentRef,
                    remember(isLandscapeDelegate) {
                        ExpandedContentConstraintAction(isLandscapeDelegate)
                    }
                )
            }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = ExpandedContentNoOpAction
                )
                .imePadding()
                .then(
                    if (bottomSheetState.isOpen
                            && WindowInsets.displayCutout.getRight(
                                density, layoutDirection
                            ) > 0
                    ) {
                        // Cutout padding is added only when the drawer is open and the cutout has
                        // a non-zero right inset. For example, a right inset of 24 px with the
                        // drawer open pads this area, while an inset of 0 falls to the plain
                        // Modifier and adds nothing.
                        modifierRef.displayCutoutPadding()
                    } else modifierRef
                )

            val optionsMenuModifier =
                with(scope) {
                    modifierRef.constrainAs(
                        optionsMenuRef,
                        remember(isLandscapeDelegate, drawerState, expandedContentRef) {
                            OptionMenuConstraintAction(drawerState, expandedContentRef, isLandscapeDelegate)
                        }
                    )
                }
                    .then(
                        if (!bottomSheetState.isOpen) {
                            // This is the opposite test to the expanded content: the menu is
                            // padded only while the drawer is closed, so at most one of the two
                            // areas takes cutout padding at a time.
                            modifierRef.displayCutoutPadding()
                        } else modifierRef
                    )

            // Only an explicit true selects the live branch; false or null goes to ReplayOptions.
            if (isLiveDelegate.value == true) {
                // Highlights are passed only while the controller view is shown; any other view
                // type, including null, passes null.
                val highlights =
                    if (viewTypeDelegate.value == XpFtvPlayerViewType.CONTROLLER) {
                        highlightsDelegate.value
                    } else {
                        null
                    }
                // Live chat is on only when a session exists with livechatEnabled true and the
                // view is not ERROR, so a null session gives false. Zapette data is copied with
                // the current media id as its selected item, or stays null when none was given.
                LiveOptions(
                    optionsMenuModifier,
                    expandedContentModifier,
                    if (
                        isInPipModeDelegate.value == false
                        && canDisplayOptionsDelegate.value == true
                        && canDisplayOptionsMenuDelegate.value == true
                    ) {
                        // Visible only when PiP is explicitly false and both display flags are
                        // explicitly true, so null counts as no.
                        OptionsMenuState.VISIBLE
                    } else {
                        // The exit duration falls back to 200 when its State holds null.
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
                    zapetteUiData?.copy(selectedItemId = mediaIdDelegate.value),
                    highlights,
                    mediaIdDelegate.value,
                    closeIcon,
                    remember {
                        // Remembered without keys, so the first instance is reused; if a different
                        // selection MutableState were passed in later, this object would keep the
                        // first one.
                        ShowMenuItemAction(
                            menuItemSelected = isMenuItemSelectedDelegate
                        )
                    },
                    remember {
                        // Same keyless remember as the show action, on the same selection flag.
                        // The handler objects after it are not remembered and are built again on
                        // every recomposition.
                        HideMenuItemAction(
                            menuItemSelected = isMenuItemSelectedDelegate
                        )
                    },
                    LiveOptionsUpdateAction(
                        player = player,
                        zapetteUiData = zapetteUiData
                    ),
                    ScrollZapetteAction(
                        player = player
                    ),
                    ZapetteItemSelectedAction(
                        player = player
                    ),
                    DisplayZapetteAction(
                        player = player
                    ),
                    DisplayHighlightAction(
                        player = player
                    ),
                    HighlightSelectedHandler(
                        player = player
                    ),
                    LivechatWelcomeDisplayHandler(
                        player = player
                    ),
                    LivechatWelcomeCtaHandler(
                        player = player
                    ),
                    LivechatDisplayHandler(
                        player = player
                    ),
                    LivechatSendMessageHandler(
                        player = player
                    ),
                    LivechatTimelineDisplayHandler(
                        player = player
                    ),
                    LivechatTimelineInteractionHandler(
                        player = player
                    )
                )
            } else {
                // The expanded flag reflects the drawer's open state at this composition.
                val isExpanded = bottomSheetState.isOpen
                // Uses the same visibility rule and 200 fallback as the live branch.
                // Recommendations are allowed when either the cue-point flag or the end-reached
                // flag is true, and tunnel data is copied with the current media id selected.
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
                        // Remembered without keys and holding both selection flags, while
                        // MenuItemClosedHandler below is rebuilt on each recomposition and also
                        // receives the cue-point State.
                        MenuItemSelectedHandler(
                            isMenuItemSelected = isMenuItemSelectedDelegate,
                            playerHasSelectedMenuItem = playerHasSelectedMenuItemDelegate
                        )
                    },
                    MenuItemClosedHandler(
                        player = player,
                        isMenuItemSelected = isMenuItemSelectedDelegate,
                        recommendationCanDisplayViaCuePoint = recommendationCanDisplayViaCuePointDelegate,
                        playerHasSelectedMenuItem = playerHasSelectedMenuItemDelegate
                    ),
                    closeIcon,
                    ReplayOptionsUpdateHandler(
                        player = player,
                        recommendationUiData = recommendationUiData,
                        tunnelUiData = tunnelUiData
                    ),
                    recommendationUiData,
                    tunnelUiData?.copy(selectedItemId = mediaIdDelegate.value),
                    RecommendationDisplayHandler(
                        recommendationUiData = recommendationUiData,
                        player = player
                    ),
                    RecommendationClickHandler(
                        player = player,
                        isMenuItemSelected = isMenuItemSelectedDelegate
                    ),
                    TunnelDisplayedAction(
                        player = player
                    ),
                    TunnelItemSelectedAction(
                        player = player
                    )
                )
            }
        }
    }
}
