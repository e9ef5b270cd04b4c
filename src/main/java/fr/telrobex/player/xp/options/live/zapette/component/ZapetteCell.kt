/*
 * Draws one selectable row of the live zapette list: a fixed-size channel icon loaded
 * asynchronously, then a column of one or two single-line texts. The caller owns the selection
 * state and passes it in as selected; the row only tints itself from that flag and forwards every
 * click to onSelected without changing anything itself.
 */
package fr.telrobex.player.xp.options.live.zapette.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.R

/**
 * One zapette row, as the highlight and tunnel rows beside it: the channel's icon, the title and an
 * optional subtitle; the whole row selects the item, and the playing item is tinted.
 */
@Composable
internal fun ZapetteCell(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    iconUrl: String,
    iconContentDescription: String?,
    selected: Boolean,
    onSelected: () -> Unit,
) {
    // The background is applied before the padding, so both the tint and the click area cover the
    // whole padded row. When selected, the tint is white at 10% alpha; otherwise it is
    // transparent.
    Row(
        modifier = modifier
            .background(if (selected) Color.White.copy(alpha = 0.1f) else Color.Transparent, RoundedCornerShape(8.dp))
            .clickable(onClick = onSelected)
            .padding(vertical = 6.dp, horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon box is fixed at 64×32 dp, and ContentScale.Fit keeps the logo's aspect ratio
        // inside it, so rows line up whatever the logo's size. The same fallback drawable is used
        // as placeholder and as error image, so the slot shows it both while loading and when the
        // URL fails to load.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(iconUrl)
                .crossfade(true)
                .build(),
            contentDescription = iconContentDescription,
            modifier = Modifier
                .width(64.dp)
                .height(32.dp),
            placeholder = painterResource(R.drawable.ftv_player_ic_zapette_item_fallback),
            error = painterResource(R.drawable.ftv_player_ic_zapette_item_fallback),
            contentScale = ContentScale.Fit,
        )
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Title and subtitle are each capped at one line with an ellipsis, so long names do
            // not change the row's height.
            Text(
                text = title,
                style = MaterialTheme.typography.subtitle2,
                color = PlayerColors.Foreground.quartenary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // A null subtitle leaves out the second Text, so that row is one line shorter. An
            // empty string still takes a line.
            subtitle?.let {
                Text(
                    text = it,
                    style = MaterialTheme.typography.body2,
                    color = PlayerColors.Foreground.quinary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
