/*
 * Provides a View subclass that plugs XpFtvPlayerImpl into FtvPlayerView, and the Compose screen
 * for that player. The composable turns the player's LiveData into Compose state and derives
 * whether the options drawer should be open. Effects form a chain: reaching a recommendation point
 * sets isMenuItemSelected, that flag feeds shouldOpenDrawer, that value opens or closes
 * drawerState, and the drawer's isOpen runs drawerOptionsEffect. All of these State holders are
 * handed to ConstraintLayoutContent, which draws the layout and can read or change them.
 */
package fr.telrobex.player.xp

import android.content.Context
import android.util.AttributeSet
import fr.telrobex.player.FtvPlayer
import fr.telrobex.player.FtvPlayerView
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import fr.telrobex.player.FtvPlayerFrameLayout
import fr.telrobex.player.ui.display.DisplayMode
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerCustomColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.core.video.NoRecommendationCause
import fr.telrobex.player.xp.options.live.zapette.ZapetteUiData
import fr.telrobex.player.xp.options.replay.reco.RecommendationUiData
import fr.telrobex.player.xp.options.replay.tunnel.TunnelUiData
import androidx.constraintlayout.compose.ConstraintLayout

open class XpFtvPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FtvPlayerView(context, attrs, defStyleAttr) {

    override fun instantiateFtvPlayer(): FtvPlayer = XpFtvPlayerImpl(context, false)
}

/**
 * The opt-in is needed because WindowInsets.isImeVisible is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun XpFtvPlayerView(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    player: XpFtvPlayerImpl,
    playerFrameLayout: FtvPlayerFrameLayout,
    @DrawableRes closeIcon: Int?,
    zapetteUiData: ZapetteUiData? = null,
    recommendationUiData: RecommendationUiData? = null,
    tunnelUiData: TunnelUiData? = null,
    customColors: PlayerCustomColors? = null
) {
    PlayerTheme(customColors) {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        val isOpened = WindowInsets.isImeVisible
        // Keyed on orientation, so a rotation creates a fresh state holding the new landscape
        // flag.
        val isLandscape = remember(configuration.orientation) {
            mutableStateOf(configuration.orientation == ORIENTATION_LANDSCAPE)
        }
        // Starts false. The recommendation effect below sets it to true, and the layout content
        // receives it to change as well.
        val isMenuItemSelected = remember { mutableStateOf(value = false) }
        val isMenuOpened = remember { mutableStateOf(value = false) }
        val drawerState = rememberDrawerState(DrawerValue.Closed)

        // observeAsState yields null until the LiveData has a value. That is why later checks
        // compare with true or with a specific mode rather than using the value directly.
        val mediaId = player.mediaId.observeAsState()
        val isLive = player.isLive.observeAsState()
        val isInPipMode = player.isInPipMode.observeAsState()
        val displayMode = player.displayMode.observeAsState()
        val canDisplayOptions = player.canDisplayOptions.observeAsState()
        val canDisplayOptionsMenu = player.canDisplayOptionsMenu.observeAsState()
        val recommendationCanDisplayViaCuePoint = player.recommendationCanDisplayViaCuePoint.observeAsState()
        val replayEndReached = player.replayEndReached.observeAsState()
        val viewType = player.viewType.observeAsState()
        val isLiveOptionsClickable = player.isLiveOptionsClickable.observeAsState()
        val liveOptionsMenuExitAnimationDuration = player.liveOptionsMenuExitAnimationDuration.observeAsState()
        val liveDataHighlights = player.liveDataHighlights.observeAsState()

        // The options drawer follows the menu selection, in fullscreen and outside picture-in-picture only
        val shouldOpenDrawer = remember {
            // Example: PiP null or false, mode Fullscreen, canDisplayOptions true and an item
            // selected gives true. A null canDisplayOptions gives false.
            derivedStateOf {
                isInPipMode.value != true &&
                        displayMode.value == DisplayMode.Fullscreen &&
                        canDisplayOptions.value == true &&
                        isMenuItemSelected.value
            }
        }

        // Re-runs whenever either flag changes. It selects the menu only for the last video of a
        // tunnel, or when there is no tunnel, and only once a cue point or the replay end has been
        // reached.
        LaunchedEffect(recommendationCanDisplayViaCuePoint.value, replayEndReached.value) {
            if (player.isLastVideoInTunnelOrNoTunnel()
                && (recommendationCanDisplayViaCuePoint.value == true || replayEndReached.value == true)) {
                // This is set even outside fullscreen, so the drawer opens later if the mode
                // switches to Fullscreen.
                isMenuItemSelected.value = true
                if (displayMode.value == DisplayMode.Fullscreen) {
                    // The report is made only when the items list exists and is empty. If
                    // recommendationUiData or its items are null, nothing is reported.
                    if (recommendationUiData?.items?.isEmpty() == true) {
                        player.onRecommendationNotDisplayed(
                            NoRecommendationCause.NO_DATA_RECEIVED,
                            recommendationUiData.items
                        )
                    }
                } else {
                    // In any mode other than Fullscreen the drawer cannot open, so the cause is
                    // always FULLSCREEN_DISABLED, with whatever items exist.
                    player.onRecommendationNotDisplayed(
                        NoRecommendationCause.FULLSCREEN_DISABLED,
                        recommendationUiData?.items
                    )
                }
            }
        }
        LaunchedEffect(isOpened) { keyboardShownEffect(isOpened, player) }
        // Keyed on the derived boolean, so it runs only when that value flips. A new flip cancels
        // an open or close animation that is still running.
        LaunchedEffect(shouldOpenDrawer.value) {
            if (shouldOpenDrawer.value) {
                drawerState.open()
            } else {
                drawerState.close()
            }
        }
        // Runs each time the drawer switches between open and not open, including when the user
        // drags it.
        LaunchedEffect(drawerState.isOpen) { drawerOptionsEffect(drawerState, player) }
        LaunchedEffect(configuration.orientation) { configurationChangedEffect(player) }

        // Scaling to 0f collapses the player to zero size without removing it from composition.
        val rootModifier = modifier
            .fillMaxSize(if (isVisible) 1f else 0f)
            .background(PlayerColors.Background.septenary)

        ConstraintLayout(modifier = rootModifier) {
            // The State holders themselves are passed rather than their values, so the content can
            // write the mutable ones. The returned content is then invoked at once with ().
            ConstraintLayoutContent(
                this, isLandscape, drawerState, density, layoutDirection, player, zapetteUiData, closeIcon,
                tunnelUiData, recommendationUiData, playerFrameLayout, displayMode, isLive, isInPipMode,
                canDisplayOptions, canDisplayOptionsMenu, liveOptionsMenuExitAnimationDuration, viewType,
                isLiveOptionsClickable, mediaId, liveDataHighlights, isMenuItemSelected,
                recommendationCanDisplayViaCuePoint, replayEndReached, isMenuOpened,
            )()
        }
    }
}
