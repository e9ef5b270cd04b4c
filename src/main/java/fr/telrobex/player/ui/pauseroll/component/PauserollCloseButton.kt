/*
 * Renders the close control for the pause-roll in one of two forms, chosen by isTv. On TV it draws
 * a rounded pill holding a cross icon and a text label. The pill is outlined only when the caller
 * passes isFocused, and the padded box is clickable. Elsewhere it shows a Material IconButton with
 * the standard close icon. Both forms call onClose when activated and share the same content
 * description.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors

/**
 * isFocused is read only in the TV branch, and the outline follows this flag alone, so the caller
 * must supply the focus state.
 */
@Composable
internal fun PauserollCloseButton(
    modifier: Modifier = Modifier,
    isTv: Boolean = false,
    isFocused: Boolean = false,
    onClose: () -> Unit,
) {
    if (isTv) {
        // Modifier order matters: the border wraps the box before the 4dp padding, leaving a gap
        // between outline and pill. clickable comes after the padding, so it covers the inset
        // area.
        Box(
            modifier = modifier
                .then(
                    if (isFocused) Modifier.border(
                        width = 2.dp,
                        color = PlayerColors.Foreground.septenary,
                        shape = RoundedCornerShape(24.dp)
                    )
                    else Modifier
                )
                .padding(4.dp)
                .clickable { onClose() },
            contentAlignment = Alignment.CenterEnd
        ) {
            // The background is applied before the inner padding, so the pill colour also fills
            // the padded space around the icon and label.
            Row(
                modifier = Modifier
                    .background(
                        color = PlayerColors.Background.primaryReverse,
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(horizontal = 16.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ftv_player_ic_cross),
                    contentDescription = stringResource(R.string.ftv_player_desc_pause_roll_close),
                    modifier = Modifier.size(20.dp),
                    tint = PlayerColors.Foreground.primaryReverse,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    style = MaterialTheme.typography.labelSmall,
                    color = PlayerColors.Foreground.primaryReverse,
                    text = stringResource(R.string.ftv_player_pause_roll_close_button)
                )
            }
        }
    } else {
        // The caller's modifier goes straight to IconButton, and onClose is its click handler.
        IconButton(
            onClick = onClose,
            modifier = modifier,
        ) {
            Icon(
                Icons.Default.Close,
                contentDescription = stringResource(R.string.ftv_player_desc_pause_roll_close),
            )
        }
    }
}
