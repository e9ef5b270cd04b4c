/*
 * Draws one selectable row of a highlights list: a small thumbnail loaded from iconUrl, a one-line
 * title and, when a date is given, a one-line time caption. The cell holds no state of its own.
 * isSelected comes from the caller, and a tap only calls onSelectItem, so the caller must update
 * isSelected for the tint to move to this row.
 */
package fr.telrobex.player.xp.options.live.highlights.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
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
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.xp.options.live.highlights.HighlightUtils
import java.util.Date

@Composable
fun HighlightCell(
    modifier: Modifier= Modifier,
    title: String,
    date: Date?,
    iconUrl: String,
    isSelected: Boolean,
    onSelectItem: () -> Unit
) {
    // Background and clickable come before padding, so the selection tint and the touch area both
    // cover the 6dp/12dp padding as well as the content.
    Row(
        modifier = modifier
            .background(if (isSelected) Color.White.copy(alpha = 0.1f) else Color.Transparent)
            .clickable(onClick = onSelectItem)
            .padding(vertical = 6.dp, horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Fixed 64x32dp box with ContentScale.Fit, so an image of any aspect ratio fits inside
        // without cropping. The same placeholder shows while loading and if the load fails, and
        // crossfade fades the loaded image in.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(iconUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .width(64.dp)
                .height(32.dp),
            placeholder = painterResource(id = R.drawable.ftv_player_tile_placeholder),
            error = painterResource(id = R.drawable.ftv_player_tile_placeholder),
            contentScale = ContentScale.Fit
        )
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.subtitle2,
                color = PlayerColors.Foreground.quartenary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // When date is null the caption is left out and only the title shows; otherwise the
            // value from HighlightUtils sits between the "à" prefix and the "min" suffix.
            date?.let { date ->
                Text(
                    text = "à ${HighlightUtils.formatDateHighlight(date)} min",
                    style = MaterialTheme.typography.body2,
                    color = PlayerColors.Foreground.quinary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
