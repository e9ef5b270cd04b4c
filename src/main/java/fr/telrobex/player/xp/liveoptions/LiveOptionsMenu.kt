/*
 * Draws a rounded, tinted panel of up to three toggle icons (zapette, highlights, live chat) for
 * the live player options. Each icon appears only when its display flag is true. When its item
 * equals selectedMenuItem, it switches to the selected drawable and a "hide" label. A tap reports
 * that icon's own item through onMenuItemSelected. The function keeps no state: the caller owns
 * the selection and must pass the new value back for an icon to change. The same icon block goes
 * into a Column when isOrientationHorizontal is true and into a Row otherwise.
 */
package fr.telrobex.player.xp.liveoptions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsMenuItem

/**
 * A null selectedMenuItem shows every visible icon unselected. Tapping an already selected icon
 * sends the same item again, so whether that closes it is left to the caller.
 */
@Composable
fun LiveOptionsMenu(
    modifier: Modifier = Modifier,
    isOrientationHorizontal: Boolean,
    selectedMenuItem: LiveOptionsMenuItem?,
    shouldDisplayZapetteIcon: Boolean,
    shouldDisplayHighlightsIcon: Boolean,
    shouldDisplayLiveChatIcon: Boolean,
    onMenuItemSelected: (LiveOptionsMenuItem) -> Unit,
) {
    // With the 12.dp padding applied inside this size, the drawn icon gets 48 - 2 × 12 = 24.dp
    // while the touch area stays 48.dp.
    val iconButtonSize = 48.dp

    // Clipping before the background keeps the fill inside the 8.dp rounded corners; reversing the
    // order would paint square corners.
    val mainModifier = modifier
        .clip(RoundedCornerShape(8.dp))
        .background(PlayerColors.Background.senary)

    // Same icons for both orientations, only the container changes
    val content: @Composable () -> Unit = {
        val iconModifier = { a11yLabel: String, onClick: () -> Unit ->
            Modifier
                .size(iconButtonSize)
                .semantics {
                    // This sets only the click label announced by accessibility services. With a
                    // null action, the click action comes from the clickable that follows.
                    onClick(label = a11yLabel, action = null)
                }
                .clickable {
                    // This calls the remembered lambda passed in, keyed on onMenuItemSelected, so
                    // each icon's handler is rebuilt only when the caller supplies a new callback.
                    onClick()
                }
                .padding(12.dp)
        }

        if (shouldDisplayZapetteIcon)
            Icon(
                modifier = iconModifier(
                    if(selectedMenuItem == LiveOptionsMenuItem.ZAPETTE) {
                        // The label describes what a tap will do: hide the zapette when it is the
                        // selected item, display it otherwise.
                        stringResource(R.string.ftv_player_a11y_live_options_hide_zapette)
                    } else {
                        stringResource(R.string.ftv_player_a11y_live_options_display_zapette)
                    },
                    remember(onMenuItemSelected) {
                        { onMenuItemSelected(LiveOptionsMenuItem.ZAPETTE) }
                    }
                ),
                painter = painterResource(
                    if (selectedMenuItem == LiveOptionsMenuItem.ZAPETTE) R.drawable.ftv_player_ic_zapette_selected else R.drawable.ftv_player_ic_zapette
                ),
                contentDescription = if(selectedMenuItem == LiveOptionsMenuItem.ZAPETTE) {
                    // The content description repeats the click label's choice, so the icon and
                    // its action are announced with the same text.
                    stringResource(R.string.ftv_player_a11y_live_options_hide_zapette)
                } else {
                    stringResource(R.string.ftv_player_a11y_live_options_display_zapette)
                },
                tint = Color.White
            )
        if (shouldDisplayHighlightsIcon)
            Icon(
                modifier = iconModifier(
                    if(selectedMenuItem == LiveOptionsMenuItem.HIGHLIGHT) {
                        // The highlights icon follows the same pattern as the zapette, keyed on
                        // LiveOptionsMenuItem.HIGHLIGHT.
                        stringResource(R.string.ftv_player_a11y_live_options_hide_highlights)
                    } else {
                        stringResource(R.string.ftv_player_a11y_live_options_display_highlights)
                    },
                    remember(onMenuItemSelected) {
                        { onMenuItemSelected(LiveOptionsMenuItem.HIGHLIGHT) }
                    }
                ),
                painter = painterResource(
                    if (selectedMenuItem == LiveOptionsMenuItem.HIGHLIGHT) R.drawable.ftv_player_ic_highlight_selected else R.drawable.ftv_player_ic_highlight
                ),
                contentDescription = if(selectedMenuItem == LiveOptionsMenuItem.HIGHLIGHT) {
                    stringResource(R.string.ftv_player_a11y_live_options_hide_highlights)
                } else {
                    stringResource(R.string.ftv_player_a11y_live_options_display_highlights)
                },
                tint = Color.White
            )
        if (shouldDisplayLiveChatIcon)
            Icon(
                modifier = iconModifier(
                    if(selectedMenuItem == LiveOptionsMenuItem.LIVECHAT) {
                        // The live chat icon follows the same pattern, keyed on
                        // LiveOptionsMenuItem.LIVECHAT.
                        stringResource(R.string.ftv_player_a11y_live_options_hide_livechat)
                    } else {
                        stringResource(R.string.ftv_player_a11y_live_options_display_livechat)
                    },
                    remember(onMenuItemSelected) {
                        { onMenuItemSelected(LiveOptionsMenuItem.LIVECHAT) }
                    }
                ),
                painter = painterResource(
                    if (selectedMenuItem == LiveOptionsMenuItem.LIVECHAT) R.drawable.ftv_player_ic_livechat_selected else R.drawable.ftv_player_ic_livechat
                ),
                contentDescription = if(selectedMenuItem == LiveOptionsMenuItem.LIVECHAT) {
                    stringResource(R.string.ftv_player_a11y_live_options_hide_livechat)
                } else {
                    stringResource(R.string.ftv_player_a11y_live_options_display_livechat)
                },
                tint = Color.White
            )
    }

    // A horizontal orientation stacks the icons vertically in a Column; otherwise they line up
    // side by side in a Row, both starting at the top-start corner.
    if (isOrientationHorizontal) {
        Column(
            modifier = mainModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Icons are emitted in the fixed order zapette, highlights, live chat, and a hidden
            // icon leaves no gap.
            content()
        }
    } else {
        Row(
            modifier = mainModifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Row reuses the same content lambda, so both layouts always show identical icons
            // and labels.
            content()
        }
    }
}
