/*
 * Eagerly builds one PreviewItem per value from TagExampleTextLengthPreviews, in iteration order,
 * each rendering TagTextLengthPreview with that value. The value's index is appended to a fixed
 * id, so the third value's id ends in _2 and ids stay distinct within the list.
 */
package unnamed

val tagTextLengthPreviews: List<PreviewItem> =
    TagExampleTextLengthPreviews().values.iterator().asSequence()
        .mapIndexed { index, item -> createPreview(index, item) }
        .toList()

private fun createPreview(
    index: Int,
    previewParam: String
): PreviewItem {
    val id = "fr.telrobex.yatta.design.mobile.newdesign.components.tag_TagTextLengthPreview_null_Tagv.1.1.3_Textlengths_0_null_$index"
    return PreviewItem(
        previewId = id,
        ds = "Tag v.1.1.3",
        component = "Text lengths",
        theme = "",
        previewBody = { TagTextLengthPreview(previewParam) },
        showComposable = false
    )
}
