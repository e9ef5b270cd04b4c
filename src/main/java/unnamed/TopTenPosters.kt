/*
 * Draws Top 10 posters, each a rank image beside a poster card, plus two previews.
 * Top10PostersPreview fills a lazy row from TopTenSource through addTopTenItems, which turns each
 * source pair into a TopTenItem. TopTenPreview renders one poster for each Rank that
 * PreviewItemProvider supplies.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

@Composable
@Preview(group = "Card-poster v.1.3.0", name = "Top10Slider")
fun Top10PostersPreview() {
    LazyRow(modifier = Modifier.background(Color.White), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        addTopTenItems()
    }
}

/**
 * Ajoute à la liste un poster Top 10 pour chaque élément de la source.
 */
private fun LazyListScope.addTopTenItems() {
    // Read once, when the row content is declared; in each pair, first is the card state and
    // second is the rank.
    val data = TopTenSource.instance.getTopTenItems()
    // items(count) composes by index on demand, so only the posters in view call TopTenPoster.
    items(data.size) {
        with(data[it]) {
            TopTenPoster(
                TopTenItem(
                    type = PosterItem.Poster(cardUiState = first),
                    rank = second,
                ),
            )
        }
    }
}

@Composable
fun TopTenPoster(
    state: TopTenItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The rank image is decorative and has no description; the 16dp top padding shifts it down
        // from the row's top, where the card starts.
        Image(
            painter = painterResource(id = state.rank.imageRes),
            contentDescription = null,
            modifier = Modifier.padding(top = 16.dp),
        )
        // The card carries the rank's description, since the image has none, and receives onClick
        // unchanged.
        state.type.PosterCard(
            onClick,
            null,
            contentDescription = state.rank.contentDescription,
        )
    }
}

@Composable
@Preview(group = "Card-poster v.1.3.0", name = "Top10")
fun TopTenPreview(
    @PreviewParameter(PreviewItemProvider::class) topTenType: Rank,
) {
    // The fixed title is sample text that shows a two-line title in the preview.
    TopTenPoster(
        TopTenItem(
            type = PosterItem.Poster(cardUiState = CardUiState(title = "Titre de la video sur 2 lignes max")),
            rank = topTenType,
        ),
    )
}
