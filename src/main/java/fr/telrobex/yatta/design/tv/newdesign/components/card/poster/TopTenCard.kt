/*
 * Lays out a top-ten entry as a top-aligned row, capped at the rounded card shape's maximum
 * height: an optional rank image followed by a poster card. The poster state is derived from the
 * top-ten state, while the click callback and interaction source pass straight through to the
 * poster.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

@Composable
fun TopTenCard(
    uiState: TopTenUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Rebuilt only when cardUiState changes, so recompositions driven by other state reuse the
    // same poster state.
    val poster = remember(uiState.cardUiState) { CardPosterUiState(uiState.cardUiState.cardUi, uiState.cardUiState.type) }
    Row(modifier
        .height(CardShape.Rounded.maxHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        // Nothing is drawn when type or its rank is null; for the first TopTenType constant
        // (ordinal 0) the description reads "Top 1".
        uiState.type?.rank?.let { rank -> Image(
            painter = painterResource(id = rank),
            "Top ${uiState.type.ordinal+1}",
            modifier = Modifier
                .padding(top = FtvTheme.spacings.aroundComp2xl))
        }
        // The negative x offset shifts the poster left, closer to the rank image.
        CardPoster(
            poster,
            onClick,
            Modifier.offset(x = (-4).dp.tvDs),
            source)
    }
}
