/*
 * Shows the replay options as a rounded, tinted bar of up to two toggle buttons, one for
 * recommendations and one for the tunnel, each drawn only when its display flag is set. Both
 * buttons come from one shared content lambda, so they are identical whichever layout is used.
 * Each button is highlighted when it matches selectedMenuItem, and its clicks are passed on to
 * onMenuItemClicked.
 */
package fr.telrobex.player.xp.options.replay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.options.OptionsMenu
import fr.telrobex.player.xp.options.OptionsMenuType

@Composable
internal fun ReplayOptionsMenu(
    modifier: Modifier = Modifier,
    isLandscape: Boolean,
    selectedMenuItem: OptionsMenuType?,
    shouldDisplayRecommendationIcon: Boolean,
    shouldDisplayTunnelIcon: Boolean,
    onMenuItemClicked: (menuItem: OptionsMenuType) -> Unit,
) {
    // Clipping comes before the background so the fill is cut to the rounded corners; in the
    // reverse order the background would paint square corners.
    val menuModifier = modifier
        .clip(RoundedCornerShape(8.dp))
        .background(PlayerColors.Background.senary)

    // If both flags are false, this lambda emits nothing, and the container is drawn empty with
    // only its modifier.
    val menuContent: @Composable (() -> Unit) = {
        if (shouldDisplayRecommendationIcon) {
            // Selection is tested by comparing selectedMenuItem with each button's own type, so at
            // most one button is active, and a null value leaves both inactive.
            OptionsMenu(
                R.string.ftv_player_a11y_replay_options_hide_reco, // Active content description
                R.string.ftv_player_a11y_replay_options_display_reco, // Inactive content description
                R.drawable.ftv_player_ic_heart_selected, // Active drawable
                R.drawable.ftv_player_ic_heart, // Inactive drawable
                selectedMenuItem == OptionsMenuType.RECOMMENDATION,
                OptionsMenuType.RECOMMENDATION, // Menu item type
                { onMenuItemClicked(it) }
            )
        }
        if (shouldDisplayTunnelIcon) {
            OptionsMenu(
                R.string.ftv_player_a11y_replay_options_hide_tunnel, // Active content description
                R.string.ftv_player_a11y_replay_options_display_tunnel, // Inactive content description
                R.drawable.ftv_player_ic_playlist_selected, // Active drawable
                R.drawable.ftv_player_ic_playlist, // Inactive drawable
                isSelected = selectedMenuItem == OptionsMenuType.TUNNEL,
                OptionsMenuType.TUNNEL, // Menu item type
                { onMenuItemClicked(it) }
            )
        }
    }

    // Landscape stacks the buttons vertically from the top, while portrait lines them up
    // horizontally from the start.
    if (isLandscape) {
        Column(
            modifier = menuModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            menuContent()
        }
    } else {
        Row(
            modifier = menuModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            menuContent()
        }
    }
}
