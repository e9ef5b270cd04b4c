/*
 * Draws a right-aligned "more info" link: a small icon and a one-line label, and a tap on it calls
 * onClickedThrough. After the label is measured, a label that overflows flips showIconOnly. In
 * that mode the row's content turns transparent, and a round icon button with a ripple is drawn
 * over the row's end. Both clickables share one interaction source, but the row's own click is
 * ignored while the button is shown.
 */
package fr.telrobex.player.ui.component.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors

@Composable
fun ClickThrough(
    modifier: Modifier = Modifier,
    shouldAddLabelEndPadding: Boolean = false,
    onClickedThrough: () -> Unit
) {
    // Both clickables report presses to this one source. Only the button has an indication, so the
    // row gives no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    // Starts false, so the first layout measures the full label. onTextLayout then decides the
    // mode and re-sets it on every later text layout.
    var showIconOnly by remember { mutableStateOf(false) }

    // CenterEnd puts the overlay button over the end of the row, where the label would have ended.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.CenterEnd
    ) {
        // "showIconOnly" rendering (button)
        if (showIconOnly) {
            // The button is sized from the controller icon dimension and clipped to a circle, so
            // its ripple stays round.
            Box(
                modifier = Modifier
                    // Above the full-width row below, which would otherwise take the button's taps.
                    .zIndex(1f)
                    .size(dimensionResource(R.dimen.ftv_player_controller_icon_size))
                    .clip(CircleShape)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = { onClickedThrough() }
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(R.drawable.ftv_player_ic_external_link),
                    contentDescription = stringResource(R.string.ftv_player_desc_more_info),
                    modifier = Modifier.fillMaxSize(),
                    tint = PlayerColors.Foreground.primary
                )
            }
        }

        // Padding comes before clickable, so the 24dp side insets are outside the tap area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    end = if (shouldAddLabelEndPadding) 24.dp else 0.dp
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = {
                        if (!showIconOnly) {
                            // Without this check, taps on the invisible row would still fire in
                            // icon-only mode, outside the button.
                            onClickedThrough()
                        }
                    }
                ),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is made transparent instead of removed. The row's size and the label's
            // available width then stay the same in both modes, so the overflow result that chose
            // the mode does not change because of the switch.
            Icon(
                painter = painterResource(R.drawable.ftv_player_ic_external_link_small),
                contentDescription = stringResource(R.string.ftv_player_desc_more_info),
                modifier = Modifier.size(16.dp),
                tint = if (showIconOnly) Color.Transparent else PlayerColors.Foreground.primary
            )

            // With maxLines 1 and an ellipsis, a label too wide for the row reports
            // hasVisualOverflow. For example, a label needing 180dp in a 120dp slot gives true and
            // the icon-only button.
            Text(
                text = stringResource(R.string.ftv_player_ads_more_info),
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 2.dp),
                color = if (showIconOnly) Color.Transparent else PlayerColors.Foreground.primary,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                // Switch to the icon-only button when the label does not fit
                onTextLayout = { showIconOnly = it.hasVisualOverflow },
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
