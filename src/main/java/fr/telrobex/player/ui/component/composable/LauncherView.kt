/*
 * Draws a full-size launcher overlay for the player: a play button centred in a ConstraintLayout,
 * plus an optional fullscreen toggle at the bottom end and an optional back arrow at the top
 * start, each shown according to flags read from the LauncherState. Every click is turned into an
 * FtvPlayerControllerButton value and passed to the UiManager.Listener. The one exception is the
 * play button, which calls onClickListener instead when one is supplied. The fullscreen on/off
 * value is kept locally and is only seeded from the state.
 */
package fr.telrobex.player.ui.component.composable

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import fr.telrobex.player.ui.FtvPlayerControllerButton
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.UiManager

@Composable
fun LauncherScreen(
    state: State<LauncherState>,
    listener: UiManager.Listener?,
    onClickListener: (() -> Unit)?
) {
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        // remember has no keys, so this reads isInFullscreenMode only on first composition; later
        // changes in state do not reset it, and only the toggle below flips it.
        val isFullscreen = remember { mutableStateOf(state.value.isInFullscreenMode) }

        val (playRef, fullscreenRef, backRef) = createRefs()

        IconButton(
            onClick = {
                if (onClickListener != null) {
                    // When a custom click handler is given, the listener gets no Play event.
                    onClickListener()
                } else {
                    listener?.onItemClick(FtvPlayerControllerButton.Play)
                }
            },
            modifier = Modifier.constrainAs(playRef) {
                // Linking all four sides to the parent centres the button.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            Icon(
                painter = painterResource(R.drawable.ftv_player_ic_play_circle),
                contentDescription = stringResource(R.string.ftv_player_desc_see_content),
                tint = MaterialTheme.colors.onBackground,
            )
        }

        if (state.value.hasFullscreenBtn) {
            // The margin is applied only when fullscreen and a live option button are both on: not
            // fullscreen gives 0.dp, while fullscreen with a live option button gives
            // state.bottomMargin.
            val bottomMargin =
                if (isFullscreen.value.not() || !state.value.hasLiveOptionBtn) {
                    0.dp
                } else {
                    state.value.bottomMargin
                }
            // The listener receives the target value before the local flip: from false it sends
            // Fullscreen(true), then sets true, which swaps the icon and margin on recomposition.
            IconButton(
                onClick = {
                    listener?.onItemClick(FtvPlayerControllerButton.Fullscreen(isFullscreen.value.not()))
                    isFullscreen.value = isFullscreen.value.not()
                },
                modifier = Modifier.constrainAs(fullscreenRef) {
                    bottom.linkTo(parent.bottom, margin = bottomMargin)
                    end.linkTo(parent.end)
                }
            ) {
                Icon(
                    painter = painterResource(
                        if (isFullscreen.value.not()) {
                            R.drawable.ftv_player_ic_fullscreen_in
                        } else {
                            R.drawable.ftv_player_ic_fullscreen_out
                        }
                    ),
                    contentDescription = stringResource(R.string.ftv_player_desc_deactivate_fullscreen),
                    tint = MaterialTheme.colors.onBackground,
                )
            }
        }

        if (state.value.hasBackArrowBtn) {
            // With a null listener this button does nothing.
            IconButton(
                onClick = {
                    listener?.onItemClick(FtvPlayerControllerButton.BackArrow)
                },
                modifier = Modifier.constrainAs(backRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            ) {
                Icon(
                    painter = painterResource(R.drawable.ftv_player_ic_back_arrow),
                    contentDescription = stringResource(R.string.ftv_player_exit_ui),
                    tint = MaterialTheme.colors.onBackground,
                )
            }
        }
    }
}
