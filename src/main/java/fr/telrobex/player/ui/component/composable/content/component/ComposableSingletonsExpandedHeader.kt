/*
 * Holds three stored composable lambdas, each drawing an ExpandedHeader at full width on the
 * primary player background colour. They differ only in which icons and click handlers they pass,
 * share no state and can be invoked in any order from a composition.
 */
package fr.telrobex.player.ui.component.composable.content.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * Passes only a left icon, the close drawable without padding, with an empty click handler and a
 * null right handler.
 */
internal val lambda1: @Composable (() -> Unit) =
    @Composable {
        ExpandedHeader(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = PlayerColors.Background.primary
                ),
            leftIcon = R.drawable.ftv_player_ic_close_no_padding,
            onLeftClick = {},
            onRightClick = null
        )
    }

/**
 * Passes no icons and null for both handlers, so ExpandedHeader's own default icon values apply.
 */
internal val lambda2: @Composable (() -> Unit) =
    @Composable {
        ExpandedHeader(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = PlayerColors.Background.primary
                ),
            onLeftClick = null,
            onRightClick = null
        )
    }

/**
 * Pairs the backward and forward 30 drawables with empty click handlers on both sides.
 */
internal val lambda3: @Composable (() -> Unit) =
    @Composable {
        ExpandedHeader(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = PlayerColors.Background.primary
                ),
            leftIcon = R.drawable.ftv_player_ic_backward_with_time_30,
            rightIcon = R.drawable.ftv_player_ic_forward_with_time_30,
            onLeftClick = {},
            onRightClick = {}
        )
    }
