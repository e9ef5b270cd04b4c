/*
 * Draws one entry of the playback tunnel as a horizontal card: a thumbnail loaded from the item's
 * image URL, an optional csa icon over it, and a title with an optional subtitle beside it. One
 * interaction source is shared by the hover and click modifiers. The press and focus states it
 * reports set the card's background and border colors, so all visual feedback comes from those
 * colors rather than a ripple. Tapping the card only calls onSelectItem, and the caller decides
 * selection through isSelected.
 */
package fr.telrobex.player.xp.options.replay.tunnel.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import fr.telrobex.player.xp.options.replay.tunnel.TunnelItem

/**
 * Composant affichant un élément du tunne de lecture sous forme de carte
 *
 * @param modifier Les éventuels [Modifier] à appliquer au composant
 * @param item L'élément de tunnel à afficher
 * @param imageShape La taille de l'image
 * @param isSelected `true` si l'élément est sélectionné, `false` sinon
 * @param onSelectItem Le callback renvoyé lorsqu'un élément est cliqué
 */
@Composable
internal fun TunnelCell(
    modifier: Modifier = Modifier,
    item: TunnelItem,
    imageShape: ImageShape,
    isSelected: Boolean,
    onSelectItem: () -> Unit,
) {
    // Remembered so the same source survives recompositions; a new source on each recomposition
    // would lose the press and focus states collected below.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val hasFocus by interactionSource.collectIsFocusedAsState()
    // A pressed card uses twelve, while focused and idle cards both use secondary, so pressing is
    // the only state that changes the fill.
    val background = when {
        isPressed -> PlayerColors.Background.twelve
        hasFocus -> PlayerColors.Background.secondary
        else -> PlayerColors.Background.secondary
    }
    // Focus wins over selection: a card that is both focused and selected gets septenary, a
    // selected but unfocused card gets twelve, and any other card gets a transparent border.
    val border = when {
        hasFocus -> PlayerColors.Foreground.septenary
        isSelected -> PlayerColors.Background.twelve
        else -> Color.Transparent
    }

    // Modifier order matters: the background and border come before the padding, so they cover the
    // whole card including its 8dp inner margin. clickable receives the shared source with
    // indication disabled, so the colors above are the only press feedback.
    Row(
        modifier = modifier
            .hoverable(interactionSource)
            .background(background, RoundedCornerShape(8.dp))
            .border(2.dp, color = border, shape = RoundedCornerShape(8.dp))
            .clickable(interactionSource,
                indication = null,
                onClick = { onSelectItem() }
            )
            .padding(horizontal = 8.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The thumbnail is sized by imageShape and cropped to fill it. The same fallback
            // drawable shows while loading and when the request fails, and the loaded image
            // crossfades in.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(item.imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .width(imageShape.width)
                    .height(imageShape.height)
                    .background(
                        Color.Transparent,
                        RoundedCornerShape(8.dp)
                    ),
                placeholder = painterResource(R.drawable.ftv_player_ic_zapette_item_fallback),
                error = painterResource(R.drawable.ftv_player_ic_zapette_item_fallback),
                contentScale = ContentScale.Crop,
            )
            // The csa badge is drawn only when the item has one, as an 8dp icon pinned to the
            // bottom-end corner of the thumbnail's Box.
            item.csa?.let { csa ->
                Image(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(2.dp)
                        .size(8.dp),
                    painter = painterResource(csa.icon),
                    contentDescription = csa.contentDescription
                )
            }
        }
        // The text column starts 12dp after the thumbnail, with 4dp between the title and the
        // subtitle.
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is cut to a single line with an ellipsis, so a long title never makes the
            // card taller.
            Text(
                text = item.title,
                color = PlayerColors.Foreground.quartenary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle2
            )
            // Null and empty subtitles are both skipped, so no blank line or extra 4dp gap
            // appears; a subtitle that is present may wrap to two lines before it is ellipsized.
            if (!item.subtitle.isNullOrEmpty()) {
                Text(
                    text = item.subtitle,
                    color = PlayerColors.Foreground.quinary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
