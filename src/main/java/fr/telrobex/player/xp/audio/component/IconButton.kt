/*
 * Draws clickable drawable icons in three fixed sizes. Each sized variant only chooses an outer
 * size and an icon size, then passes everything to the shared IconButton wrapper around Material's
 * IconButton. The wrapper loads the drawable and tints it. Small and Medium share the touch-target
 * size from PlayerDimens. Big uses a fixed 60.dp area that the icon fills.
 */
package fr.telrobex.player.xp.audio.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.player.R
import fr.telrobex.player.ui.theme.PlayerDimens
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.isTablet

@Composable
fun SmallIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int,
    contentDescription: String?,
    tint: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
) {
    // The icon is 36.dp when isTablet() is true and 24.dp otherwise. The caller's modifier comes
    // before size(), and an earlier size in a chain takes precedence, so a size set by the caller
    // overrides PlayerDimens.iconButtonSize.
    IconButton(
        modifier = modifier.size(PlayerDimens.iconButtonSize),
        iconModifier = Modifier.size(if (isTablet()) 36.dp else 24.dp),
        enabled = enabled,
        icon = icon,
        contentDescription = contentDescription,
        tint = tint,
        onClick = onClick,
    )
}

@Composable
fun MediumIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int,
    contentDescription: String?,
    tint: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
) {
    // The touch area matches SmallIconButton, but the icon is always 40.dp, whatever the device.
    IconButton(
        modifier = modifier.size(PlayerDimens.iconButtonSize),
        iconModifier = Modifier.size(40.dp),
        enabled = enabled,
        icon = icon,
        contentDescription = contentDescription,
        tint = tint,
        onClick = onClick,
    )
}

@Composable
fun BigIconButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int,
    contentDescription: String?,
    tint: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
) {
    // fillMaxSize lets the icon stretch to whatever constraints the 60.dp button gives its
    // content, rather than to a set dp value.
    IconButton(
        modifier = modifier.size(60.dp),
        iconModifier = Modifier.fillMaxSize(),
        enabled = enabled,
        icon = icon,
        contentDescription = contentDescription,
        tint = tint,
        onClick = onClick,
    )
}

@Composable
fun IconButton(
    modifier: Modifier = Modifier,
    iconModifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes icon: Int,
    contentDescription: String?,
    tint: Color = MaterialTheme.colors.onSurface,
    onClick: () -> Unit,
) {
    // The fully qualified name is needed because this function is also named IconButton; an
    // unqualified call would resolve to itself and recurse.
    androidx.compose.material.IconButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
    ) {
        // tint recolours the whole drawable with a single colour, and the default is the theme's
        // onSurface.
        Icon(
            painter = painterResource(icon),
            contentDescription = contentDescription,
            modifier = iconModifier,
            tint = tint,
        )
    }
}

@Preview
@Composable
private fun IconButtonPreview() {
    // PlayerTheme supplies the colours that the default tint reads from MaterialTheme.
    PlayerTheme {
        Column {
            Row {
                BigIconButton(icon = R.drawable.ic_audio_session_close, contentDescription = "") {}
                SmallIconButton(icon = R.drawable.ic_lock, contentDescription = "") {}
                MediumIconButton(icon = R.drawable.ic_rs_play, contentDescription = "") {}
            }
        }
    }
}
