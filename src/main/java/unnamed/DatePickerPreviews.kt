/*
 * Builds one preview entry for each parameter that DatePreviewProvider yields, each rendering
 * PreviewDatePickerShowkase with its parameter. The list is computed once, and getPreviews returns
 * it unchanged.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Manages the List<[PreviewItem]>.
 */
private val PREVIEWS: List<PreviewItem> = DatePreviewProvider().values
    .iterator()
    .asSequence()
    .mapIndexed { index, previewParam -> createPreview(index, previewParam) }
    .toList()

public fun getPreviews(): List<PreviewItem> = PREVIEWS

/**
 * The index is appended to the id, so entries from the same provider get distinct ids; for
 * example, the third parameter's id ends in _2.
 */
private fun createPreview(index: Int, previewParam: PreviewParam):
        PreviewItem = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker_PreviewDatePickerShowkase_null_Carousel-date-selectv.1.1.0_DatePickerPreview_0_null_$index",
    group = "Carousel-date-select v.1.1.0",
    name = "DatePickerPreview",
    key = "",
    previewContent = { PreviewContent(previewParam) },
    isDefaultStyle = false,
)

@Composable
private fun PreviewContent(previewParam: PreviewParam) {
    PreviewDatePickerShowkase(previewParam)
}
