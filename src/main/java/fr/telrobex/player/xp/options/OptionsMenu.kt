/*
 * Draws one options-menu entry as a white toggle icon, choosing the icon and its spoken label from
 * the selected or unselected resource pair, and passes its own menu type back when tapped.
 */
package fr.telrobex.player.xp.options

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
internal fun OptionsMenu(
    @StringRes onMenuIconName: Int,
    @StringRes offMenuIconName: Int,
    @DrawableRes onMenuIconRes: Int,
    @DrawableRes offMenuIconRes: Int,
    isSelected: Boolean,
    optionsMenuType: OptionsMenuType,
    onMenuItemClicked: (OptionsMenuType) -> Unit,
) {
    // One label serves as both the content description and the click-action label, so screen
    // readers announce the text for the current state.
    val a11yLabel = if (isSelected) {
        stringResource(onMenuIconName)
    } else {
        stringResource(offMenuIconName)
    }

    // Because the 48dp size and clickable come before the 12dp padding, the whole 48dp box takes
    // taps while the glyph draws in the inner 24dp.
    Icon(
        painter = painterResource(
            id = if (isSelected) {
                onMenuIconRes
            } else {
                offMenuIconRes
            }
        ),
        contentDescription = a11yLabel,
        modifier = Modifier
            .size(48.dp)
            .semantics { onClick(label = a11yLabel, action = null) }
            .clickable { onMenuItemClicked(optionsMenuType) }
            .padding(12.dp),
        tint = Color.White
    )
}
