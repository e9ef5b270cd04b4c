/*
 * Builds one preview entry per value from CardMeaPreviewParameterProvider, each rendering
 * CardMeaType with that value.
 */
package unnamed

val previews: List<PreviewItem> = CardMeaPreviewParameterProvider().values.iterator().asSequence().mapIndexed { index, previewParam ->
    createPreview(index, previewParam)
}.toList()

/**
 * The index suffix keeps ids distinct; the third value's id ends in _2.
 */
private fun createPreview(index: Int, previewParam: MeaItem) = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.mea_CardMeaTypePreview_null_CardMeav.1.5.0_CardMeaType_0_null_$index",
    group = "Card Mea v.1.5.0",
    name = "CardMeaType",
    description = "",
    content = {
        CardMeaType(previewParam)
    },
    isDefaultStyle = false,
)
