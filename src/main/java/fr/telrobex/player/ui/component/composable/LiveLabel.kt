/*
 * Draws a pill-shaped live badge: a row with the live background colour holding a small round dot
 * and a bold one-line label, with text sized larger when isTablet() reports a tablet.
 */
package fr.telrobex.player.ui.component.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.telrobex.player.ui.R
import fr.telrobex.player.ui.theme.PlayerColors
import fr.telrobex.player.ui.theme.PlayerTheme
import fr.telrobex.player.ui.theme.isTablet
import fr.telrobex.player.ui.theme.PlayerShapes

/**
 * Composable displaying a live label
 */
@Composable
fun LiveLabel(modifier: Modifier = Modifier) {
    // The background is chained after the caller's modifier, so any padding the caller passes sits
    // outside the coloured pill rather than inside it.
    Row(
        modifier = modifier
            .background(
                color = PlayerColors.Functional.live,
                shape = PlayerShapes.large
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // Padding comes before size, so this dot takes 12dp of width (8dp inset plus 4dp circle),
        // and only the 4dp circle is painted.
        Box(
            modifier = Modifier
                .padding(start = 8.dp)
                .size(4.dp)
                .background(
                    color = PlayerColors.Foreground.senary,
                    shape = CircleShape
                )
        )

        // The 8dp end padding mirrors the dot's 8dp start inset, keeping the pill symmetric; the
        // explicit fontSize takes precedence over the size in body2.
        Text(
            modifier = Modifier
                .padding(
                    start = 3.dp,
                    top = 4.dp,
                    end = 8.dp,
                    bottom = 4.dp
                ),
            text = stringResource(id = R.string.ftv_player_live),
            color = PlayerColors.Foreground.senary,
            fontSize = if (isTablet()) 16.sp else 12.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * The preview wraps the badge in PlayerTheme so it renders with the theme applied.
 */
@Composable
@Preview
private fun LiveLabelPreview() = PlayerTheme {
    LiveLabel()
}
