/*
 * Draws the pause-roll play button: a pill-shaped Box with a reversed background wraps a Row
 * holding a play icon and a label, and tapping anywhere on the box calls onPlay. Colors come from
 * the PlayerColors tokens. The label's text style is read from the enclosing MaterialTheme, so
 * inside PlayerTheme it follows the phone or tablet typography.
 */
package fr.telrobex.player.ui.pauseroll.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors

@Composable
fun PauserollPlayButton(
    modifier: Modifier = Modifier,
    onPlay: () -> Unit
) {
    // Modifier order matters here: the caller's modifier is applied first, then the 24 dp rounded
    // background, and clickable comes last. Because the padding sits on the inner Row, the tap
    // target covers the whole pill, padding included.
    Box(
        modifier = modifier
            .background(
                color = PlayerColors.Background.primaryReverse,
                shape = RoundedCornerShape(24.dp)
            )
            .wrapContentSize()
            .clickable(onClick = onPlay),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon carries the accessibility description, and the visible label comes from a
            // separate string resource.
            Icon(
                painter = painterResource(R.drawable.ftv_player_ic_play),
                contentDescription = stringResource(R.string.ftv_player_desc_pause_roll_play),
                modifier = Modifier.size(20.dp),
                tint = PlayerColors.Foreground.primaryReverse
            )
            Spacer(Modifier.width(4.dp))
            // The Row aligns its children to the top, so the label overrides that to centre itself
            // against the 20 dp icon.
            Text(
                text = stringResource(R.string.ftv_player_pause_roll_play_button),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = PlayerColors.Foreground.primaryReverse,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
