/*
 * Wraps BigIconButton for a playback control: the icon comes from the PlaybackButtonState, and the
 * content description is resolved from the state's string resource id. Enabled, tint, modifier and
 * the click handler pass through unchanged.
 */
package fr.telrobex.player.xp.audio.component

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import fr.telrobex.player.ui.theme.PlayerTheme

@Composable
internal fun VideoControllerIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    state: PlaybackButtonState,
    tint: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit
) {
    BigIconButton(
        modifier = modifier,
        enabled = enabled,
        icon = state.icon,
        contentDescription = stringResource(id = state.contentDescription),
        tint = tint,
        onClick = onClick
    )
}

@Preview
@Composable
private fun VideoControllerIconButtonPreview() {
    PlayerTheme {}
}
