/*
 * Supplies two sample article poster cards to Compose previews, each a PosterItem.Regular drawn
 * with CardStyle2.ArticleStyle and no image URL.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The first entry carries a text label, the standard label preset and a channel id, while the
 * second has only title and subtitle, so the card is previewed both with and without a tag.
 */
internal class ArticlePreviewProvider : CollectionPreviewParameterProvider<PosterItem.Regular>(
    listOf(
        PosterItem.Regular(
            CardItem(
                title = "Titre de l\u2019article sur 4 lignes max. Titre de l\u2019article sur 4 lignes max. Titre de l\u2019article sur 4 lignes max.",
                subtitle = "Diffus\u00e9 le 03/03/24 | 1 h 32 min",
                label = CardTag.Text("Label"),
                labelStyle = CardTag.Preset.Standard,
                imageUrl = null,
                channelId = Channel.FRANCE2.id,
            ),
            CardStyle2.ArticleStyle,
        ),
        PosterItem.Regular(
            CardItem(
                title = "Titre de l\u2019article sur 4 lignes max. Titre de l\u2019article sur 4 lignes max. Titre de l\u2019article sur 4 lignes max.",
                subtitle = "Diffus\u00e9 le 03/03/24 | 1 h 32 min",
                imageUrl = null,
            ),
            CardStyle2.ArticleStyle,
        )
    )
)
