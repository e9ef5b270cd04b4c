/*
 * Draws one selectable highlight row: a 64×32 dp thumbnail loaded by Coil, a one-line title and,
 * only when a date is given, a one-line formatted time. Selection only changes the background
 * tint. A tap anywhere in the row calls onSelectItem, and the caller decides what selection means.
 */
package fr.telrobex.player.xp.highlights.component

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
import fr.telrobex.player.ui.theme.PlayerColors.Foreground
import fr.telrobex.player.xp.utils.LiveOptionsUtils

import java.util.Date

@Composable
internal fun HighlightCell(
    modifier: Modifier = Modifier,
    title: String,
    date: Date?,
    iconUrl: String,
    isSelected: Boolean,
    onSelectItem: () -> Unit,
){
    // Selected rows get a 10% white overlay. Unselected rows stay transparent so the parent
    // background shows through.
    val backgroundColor = if(isSelected) Color.White.copy(alpha = 0.1f) else Color.Transparent
    // Background and clickable come before padding, so the tint and the touch area also cover the
    // padded edges. Putting padding first would shrink both to the content.
    Row(modifier = modifier
        .background(backgroundColor)
        .clickable(onClick = onSelectItem)
        .padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ){
        // The same placeholder appears while loading and on error, so an empty iconUrl still shows
        // a tile. Fit keeps the whole image uncropped inside the box.
        AsyncImage(
            modifier = Modifier
                .width(64.dp)
                .height(32.dp),
            model = ImageRequest
                .Builder(LocalContext.current)
                .data(iconUrl)
                .crossfade(true)
                .build(),
            placeholder = painterResource(R.drawable.ftv_player_tile_placeholder),
            error = painterResource(R.drawable.ftv_player_tile_placeholder),
            contentDescription = null,
            contentScale = ContentScale.Fit
        )
        Column(modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // Turning off soft wrap and allowing one line keeps the row one line tall and ends a
            // long title with an ellipsis.
            Text(modifier = Modifier,
                text = title,
                color = Foreground.quartenary,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle2
            )
            // A null date drops the second line entirely, which makes the row shorter.
            if(date != null) {
                Text(
                    modifier = Modifier,
                    text = "à ${LiveOptionsUtils.formatDateHighlight(date)} min",
                    color = Foreground.quinary,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
