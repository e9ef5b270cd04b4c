/*
 * Builds the preview list for the horizontal video card: one PreviewItem per value from
 * VideoItemPreviewProvider, each with a fixed family and name and an id ending in the value's
 * index so ids stay distinct.
 */
package unnamed

val previewItems =
    VideoItemPreviewProvider().values.mapIndexed { index, item ->
        PreviewItem(
            id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalVideo_null_Card-horizontalv.1.3.0_CardHorizontalVideo_0_null_$index",
            family = "Card-horizontal v.1.3.0",
            name = "CardHorizontal Video",
            group = "",
            content = { PreviewCardHorizontalVideo(video = item) },
            isDefault = false,
        )
    }.asSequence().toList()
