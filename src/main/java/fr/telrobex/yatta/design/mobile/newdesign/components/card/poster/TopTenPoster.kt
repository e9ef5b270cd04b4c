/*
 * Draws a ranked poster: a rank image chosen by its TopTenType, placed beside a Card. Two previews
 * show it, one as a scrolling row of example posters and one for each TopTenType value.
 * TopTenUiState carries both the card content and the type, so the rank image and the card's
 * description prefix always come from the same type.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardUi
import fr.telrobex.yatta.newdesign.TopTenType

@Preview(group = "Card-poster v.1.3.0", name = "Top10Slider")
@Composable
fun Top10PostersPreview() {
    LazyRow(
        modifier = Modifier.background(Color.White),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Each example pair supplies the card content first and its TopTenType second.
        items(CardPosterUiExp.example3) {
            TopTenPoster(
                state = TopTenUiState(CardUiState.Poster(it.first), it.second),
            )
        }
    }
}

/**
 * The modifier is applied to the outer Row only. onClick is passed on to the card and does nothing
 * by default.
 */
@Composable
fun TopTenPoster(
    state: TopTenUiState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        // The type's rank value is used as a drawable resource id, so every TopTenType must name a
        // drawable resource.
        val image = painterResource(id = state.type.rank)
        // The image is marked decorative with no content description. Because the Row aligns
        // children at the top, the 16 dp top padding sets the rank image lower than the card.
        Image(
            painter = image,
            contentDescription = null,
            modifier = Modifier.padding(top = 16.dp),
        )
        // The type supplies the prefix resource for the card's content description.
        Card(
            state.cardUiState,
            onClick,
            null,
            contentDescriptionPrefixRes = state.type.contentDescription,
        )
    }
}

@Preview(group = "Card-poster v.1.3.0", name = "Top10")
@Composable
fun TopTenPreview(
    @PreviewParameter(TopTenTypeProvider::class) topTenType: TopTenType,
) {
    // This preview is rendered once for each value that TopTenTypeProvider yields.
    TopTenPoster(
        state = TopTenUiState(
            CardUiState.Poster(
                CardUi(
                    contentTitle = "Titre de la video sur 2 lignes max",
                ),
            ),
            topTenType,
        ),
    )
}
