/*
 * Supplies two video card samples for Compose previews. The first is a complete card with an icon,
 * a badge, broadcast info and a small progress indicator at 0.5f. The second is sparse, with an
 * empty title and no icon, badge or progress.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * Preview tooling renders the annotated composable once for each entry in this list, in list
 * order.
 */
internal class VideoItemPreviewProvider : CollectionPreviewParameterProvider<PreviewParam>(
    listOf(
        PreviewParam(
            card = CardItem(
                title = "Titre de la vidéo sur 2 lignes max",
                subtitle = "Sous-titre de la vidéo sur 2 lignes max",
                icon = Icon(
                    drawable = DrawableIds.icon,
                    contentDescription = "icon description"
                ),
                imageUrl = "https://via.placeholder.com/300",
                isEnabled = true,
            ),
            uiCard = HorizontalCardUi(
                CardInfo(
                    badge = BadgeModel.LabelText("Label"),
                    broadcastDate = "Diffusé le 22/12/24",
                    duration = "1 h 32 min"
                ),
            ),
            type = CardHorizontalType.Standard,
            cardShape = CardShape.Rectangle,
            cardProgress = CardProgress(
                0.5f,
                ProgressTrack.Default,
                IndicatorSize.Small
            )
        ),
        PreviewParam(
            card = CardItem(
                title = "",
                subtitle = "Sous-titre de la vidéo sur 2 lignes max",
                imageUrl = "https://via.placeholder.com/300",
            ),
            uiCard = HorizontalCardUi(
                CardInfo(
                    broadcastDate = "Diffusé le 22/12/24",
                    duration = "1 h 32min"
                ),
            ),
            type = CardHorizontalType.Standard,
            cardShape = CardShape.Rectangle,
        ),
    )
)
