/*
 * Supplies two preview parameter sets for Compose tooling. They share the same card text,
 * placeholder background image, default horizontal type and rectangular mask. Only the first adds
 * an editorial badge labelled "Label" in the top slot, so the previews show the card with and
 * without that badge.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The parameter type is nullable, though both entries given here are non-null.
 */
class CardPreviewProvider : CollectionPreviewParameterProvider<PreviewParam?>(
    listOf(
        PreviewParam(
            card = CardItem(
                contentTitle = "",
                headlineTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes",
                backgroundUrl = "https://via.placeholder.com/300"
            ),
            config = HorizontalCardUi(
                topSlot = CardInfo(
                    editorial = BadgeModel.ReverseItem("Label")
                ),
            ),
            meaUiProperties = CardHorizontalType.Default,
            bgMaskType = CardShape.Rectangle,
        ),
        PreviewParam(
            card = CardItem(
                contentTitle = "",
                headlineTitle = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes",
                backgroundUrl = "https://via.placeholder.com/300"
            ),
            config = HorizontalCardUi(),
            meaUiProperties = CardHorizontalType.Default,
            bgMaskType = CardShape.Rectangle,
        ),
    )
)
