/*
 * Builds one preview entry for each parameter that DatePreviewProvider supplies, rendering
 * DatePickerPreview with that parameter.
 */
package unnamed

object DatePickerPreviews2  {
    val previews: List<PreviewItem> = DatePreviewProvider().values.mapIndexed { index, parameter ->
        createPreview(index, parameter)
    }.toList()
    
    private fun createPreview(index: Int, previewParam: PreviewParam): PreviewItem {
        // The list index is appended to the id, so entries that share the same group and name
        // still get distinct ids.
        return PreviewItem(
            id = "fr.telrobex.yatta.design.mobile.newdesign.components.datepicker_DatePickerPreview_null_DefaultGroup_DatePickerPreview-1-Phone_0_null_$index",
            group = "Default Group",
            name = "DatePickerPreview - 1 - Phone",
            description = "",
            content = { DatePickerPreview(previewParam) },
            isDefault = false
        )
    }
}
