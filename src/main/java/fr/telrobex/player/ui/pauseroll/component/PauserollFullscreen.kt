/*
 * Draws a round, clickable fullscreen button that calls onClickedFullScreen when tapped, with a
 * ripple clipped to the circle. The isInline flag picks both the icon and the accessibility label:
 * true gives the _in icon with the fullscreen description, false gives the _out icon with the
 * deactivate-fullscreen description. When isVisible is false nothing is composed, so the button
 * takes no layout space and receives no clicks.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors

@Composable
fun PauserollFullscreen(
    modifier: Modifier = Modifier,
    isInline: Boolean = false,
    isVisible: Boolean = true,
    onClickedFullScreen: () -> Unit
) {
    if (isVisible) {
        // Remembered so the same source survives recomposition and the ripple state isn't reset.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = modifier
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = onClickedFullScreen
                ),
            contentAlignment = Alignment.Center
        ) {
            // Tinted with the theme's primary foreground whatever the drawable's own colors are.
            Icon(
                painter = painterResource(
                    id = if (isInline) R.drawable.ftv_player_ic_fullscreen_in
                    else R.drawable.ftv_player_ic_fullscreen_out
                ),
                contentDescription = stringResource(
                    id = if (isInline) R.string.ftv_player_desc_fullscreen
                    else R.string.ftv_player_desc_deactivate_fullscreen
                ),
                tint = PlayerColors.Foreground.primary
            )
        }
    }
}
