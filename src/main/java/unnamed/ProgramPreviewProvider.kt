/*
 * Supplies two preview parameter sets for composable previews of a horizontal program card. Both
 * use the title type and the rectangle shape. The first adds an icon, a brand id and two tags,
 * while the second leaves them out, so the card can be seen with and without these extras.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The list comes from a companion function because it is built while the superclass arguments are
 * evaluated, before any instance state exists.
 */
class ProgramPreviewProvider : CollectionPreviewParameterProvider<PreviewParam>(
    previews()
) {
    companion object {

        private fun previews(): List<PreviewParam> {
            val title = CardHorizontalType.Title
            val horizontalBaseCardUi = CardItem(
                title = "Titre du programme sur 2 lignes max",
                subtitle = "Titre de la vidéo sur 2 lignes max",
                icon = Icon(DrawableIds.previewIcon, "icon description"),
                imageUrl = "https://via.placeholder.com/300",
                brand = Brand.FRANCE2.id,
            )
            val horizontalCardUi = HorizontalCardUi(
                info = CardInfo(
                    duration = "1 h 32 min",
                    types = listOf(
                        CardHorizontalType.Tag.Secondary,
                        CardHorizontalType.Tag.Primary
                    ),
                ),
            )
            val shape = CardShape.Rectangle

            val preview = PreviewParam(
                baseCard = horizontalBaseCardUi,
                horizontalCardUi = horizontalCardUi,
                isTitle = title,
                shape = shape,
            )
            // Icon, brand and tag types are omitted here, so the constructors fall back to their
            // defaults for the bare-card preview.
            val preview2 = PreviewParam(
                baseCard = CardItem(
                    title = "Titre du programme sur 2 lignes max",
                    subtitle = "Titre de la vidéo sur 2 lignes max",
                    imageUrl = "https://via.placeholder.com/300",
                ),
                horizontalCardUi = HorizontalCardUi(
                    info = CardInfo(
                        duration = "1 h 32 min",
                    ),
                ),
                isTitle = title,
                shape = shape,
            )

            // The previews are listed in the order they appear.
            return listOf(
                preview,
                preview2,
            )
        }
    }
}
