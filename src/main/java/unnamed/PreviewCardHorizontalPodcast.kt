/*
 * Builds one PreviewItem per value of PodcastCardPreviewProvider, in provider order. createPreview
 * appends the value's index to the identifier, so each entry's id is distinct while every entry
 * keeps the same group and title.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Preview entries for the horizontal podcast card, one for each value of [PodcastCardPreviewProvider].
 */
val CardHorizontalPodcastPreview: List<PreviewItem> =
    PodcastCardPreviewProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
        createPreview(index, previewParam)
    }.toList()

private fun createPreview(
    index: Int,
    previewParam: PreviewParam,
) = PreviewItem(
    "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalPodcast_null_Card-horizontalv.1.3.0_CardHorizontalPodcast_0_null_$index",
    "Card-horizontal v.1.3.0",
    "CardHorizontal Podcast",
    "",
    @Composable { previewPodcast(previewParam) },
    isDefaultStyle = false,
)
