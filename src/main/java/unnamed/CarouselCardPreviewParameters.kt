/*
 * Supplies two sample regular redirect cards, both in video style, as Compose preview parameters,
 * so a preview that takes this provider renders once per entry.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The first sample sets every decoration field: event label, Minus10Item symbol, channel logo and
 * displayDecoration true. The second gives only the three text lines and leaves the rest to
 * defaults, so previews show the card with and without decoration.
 */
class CarouselCardPreviewParameters :
    CollectionPreviewParameterProvider<CardRedirectPreviewData.Regular>(
        listOf(
            CardRedirectPreviewData.Regular(
                cardItem = CardItem(
                    supTitle = "Titre de la vidéo sur 2 lignes max",
                    title = "Sous-titre de la vidéo sur 2 lignes max",
                    subtitle = "Diffusé le 03/03/24 | 1 h 32 min",
                    eventLabel = LabelText("Label"),
                    symbolItem = Minus10Item,
                    progress = null,
                    channelLogo = ChannelBrand.FRANCE2.logoRes,
                    displayDecoration = true
                ),
                display = CardStyle.VideoStyle()
            ), CardRedirectPreviewData.Regular(
                cardItem = CardItem(
                    supTitle = "Titre de la vidéo sur 2 lignes max",
                    title = "Sous-titre de la vidéo sur 2 lignes max",
                    subtitle = "Diffusé le 03/03/24 | 1 h 32 min",
                    progress = null,
                ),
                display = CardStyle.VideoStyle()
            )
        )
    )
