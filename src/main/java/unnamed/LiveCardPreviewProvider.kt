/*
 * Supplies two fixed parameter sets for previews of live horizontal cards.
 * CollectionPreviewParameterProvider yields each list entry as its own preview, in list order.
 * Both entries share the long title that shows line wrapping, the sample icon with its
 * description, the placeholder image, the live badge with its time-range text, size G and the
 * default corner shape. They differ only in brand and in progress.
 */
package unnamed

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The first entry has the ARTE brand and a small default progress bar at 0.5, so it renders half
 * filled. The second has FRANCE2 and omits progress, so it uses the parameter's default.
 */
internal class LiveCardPreviewProvider :
    CollectionPreviewParameterProvider<PreviewParam>(
        listOf(
            PreviewParam(
                CardItem(
                    id = "",
                    title = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes",
                    icon = CardIcon(DesignIcons.sample, "icon description"),
                    imageUrl = "https://via.placeholder.com/300",
                    brand = Brand.ARTE.id()
                ),
                HorizontalCardUi(
                    info = CardInfo(
                        badge = BadgeModel.LiveItem,
                        textInfo = "De 00h00 à 00h00"
                    )
                ),
                size = CardHorizontalType.G,
                shape = CornerShape.Default,
                progress = CardProgress(progression = 0.5f, ProgressStyle.Default, ProgressSize.Small)
            ),
            PreviewParam(
                CardItem(
                    id = "",
                    title = "Titre de la vidéo sur 3 lignes max Titre de la vidéo sur 3 lignes",
                    icon = CardIcon(DesignIcons.sample, "icon description"),
                    imageUrl = "https://via.placeholder.com/300",
                    brand = Brand.FRANCE2.id()
                ),
                HorizontalCardUi(
                    info = CardInfo(
                        badge = BadgeModel.LiveItem,
                        textInfo = "De 00h00 à 00h00"
                    )
                ),
                size = CardHorizontalType.G,
                shape = CornerShape.Default,
            )
        )
    )
