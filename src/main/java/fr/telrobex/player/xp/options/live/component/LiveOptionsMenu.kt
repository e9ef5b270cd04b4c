/*
 * Shows a bar of live-player option buttons for the zapette, highlights and live chat, each
 * included only when its flag is set. The three possible items are built once in a shared
 * composable lambda and then placed either in a Column or in a Row, depending on the orientation
 * flag. Selection is not stored here: the caller passes the selected type and receives clicks
 * through the callback. Each item is marked selected only when its type equals that value.
 */
package fr.telrobex.player.xp.options.live.component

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

/**
 * A null selectedMenuItem leaves every shown item unselected. If all three display flags are
 * false, the clipped, coloured container is still emitted, with no children.
 */
@Composable
fun LiveOptionsMenu(
    modifier: Modifier = Modifier,
    isOrientationHorizontal: Boolean,
    selectedMenuItem: OptionsMenuType?,
    shouldDisplayZapetteIcon: Boolean,
    shouldDisplayHighlightsIcon: Boolean,
    shouldDisplayLiveChatIcon: Boolean,
    onMenuItemClicked: (OptionsMenuType) -> Unit
) {
    // Defining the items once keeps their order (zapette, highlights, live chat) identical in both
    // layouts.
    val content: @Composable () -> Unit = {
        if (shouldDisplayZapetteIcon) {
            // Both the on and off labels and icons are passed along with the selection state, so
            // OptionsMenu picks which pair to show.
            OptionsMenu(
                onMenuIconName = R.string.ftv_player_a11y_live_options_hide_zapette,
                offMenuIconName = R.string.ftv_player_a11y_live_options_display_zapette,
                onMenuIconRes = R.drawable.ftv_player_ic_zapette_selected,
                offMenuIconRes = R.drawable.ftv_player_ic_zapette,
                isSelected = selectedMenuItem == OptionsMenuType.ZAPETTE,
                optionsMenuType = OptionsMenuType.ZAPETTE,
                onMenuItemClicked = { onMenuItemClicked(it) },
            )
        }

        if (shouldDisplayHighlightsIcon) {
            OptionsMenu(
                onMenuIconName = R.string.ftv_player_a11y_live_options_hide_highlights,
                offMenuIconName = R.string.ftv_player_a11y_live_options_display_highlights,
                onMenuIconRes = R.drawable.ftv_player_ic_highlight_selected,
                offMenuIconRes = R.drawable.ftv_player_ic_highlight,
                isSelected = selectedMenuItem == OptionsMenuType.HIGHLIGHT,
                optionsMenuType = OptionsMenuType.HIGHLIGHT,
                onMenuItemClicked = { onMenuItemClicked(it) },
            )
        }

        if (shouldDisplayLiveChatIcon) {
            OptionsMenu(
                onMenuIconName = R.string.ftv_player_a11y_live_options_hide_livechat,
                offMenuIconName = R.string.ftv_player_a11y_live_options_display_livechat,
                onMenuIconRes = R.drawable.ftv_player_ic_livechat_selected,
                offMenuIconRes = R.drawable.ftv_player_ic_livechat,
                isSelected = selectedMenuItem == OptionsMenuType.LIVECHAT,
                optionsMenuType = OptionsMenuType.LIVECHAT,
                onMenuItemClicked = { onMenuItemClicked(it) },
            )
        }
    }

    // True places the items top to bottom in a Column; false lays them left to right in a Row.
    if (isOrientationHorizontal) {
        // Clip runs before background, so the fill is drawn inside the 8 dp rounded corners.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .background(PlayerColors.Background.senary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            content()
        }
    } else {
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(8.dp))
                .background(PlayerColors.Background.senary),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            content()
        }
    }
}
