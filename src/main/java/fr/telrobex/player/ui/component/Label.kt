/*
 * Draws a single line of bold text on a shaped background, using the player theme's reverse
 * colors; longer text is cut with an ellipsis.
 */
package fr.telrobex.player.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerFontSizes
import fr.telrobex.player.ui.theme.PlayerShapes

@Composable
internal fun Label(
    modifier: Modifier = Modifier,
    text: String,
) {
    Box(
        modifier = modifier
            .background(
                color = PlayerColors.Background.primaryReverse,
                shape = PlayerShapes.large,
            )
    ) {
        // Vertical padding is uneven, 7dp on top and 4dp below. It sits inside the Box that draws
        // the background, so the padding is part of the colored area.
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 7.dp, end = 8.dp, bottom = 4.dp),
            text = text,
            color = PlayerColors.Foreground.primaryReverse,
            fontSize = PlayerFontSizes.label,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2,
        )
    }
}
