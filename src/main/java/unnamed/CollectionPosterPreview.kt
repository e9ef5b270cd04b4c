/*
 * Registers a poster card preview in the Card-poster group, drawing shared content without a
 * background.
 */
package unnamed

val collectionPostersPreview = PreviewEntry(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.poster_CollectionPostersPreview_null_Card-posterv.1.3.0_Collection_0_null",
    group = "Card-poster v.1.3.0",
    name = "Collection",
    description = "",
    content = PosterPreviewSingletons.content,
    showBackground = false
)
