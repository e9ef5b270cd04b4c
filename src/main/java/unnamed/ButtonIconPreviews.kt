/*
 * Builds one preview entry for each IconSize value supplied by StylePreviewProvider. Each entry
 * renders ButtonIconTypeWarningPrimaryPreview with that size.
 */
package unnamed

val previews: List<PreviewItem> =
    StylePreviewProvider().values.iterator().asSequence().mapIndexed { index, parameter ->
        createPreview(
            index = index,
            previewParam = parameter
        )
    }.toList()

/**
 * Only the trailing index in the name changes from one entry to the next, which keeps the names
 * distinct.
 */
private fun createPreview(index: Int, previewParam: IconSize): PreviewItem =
    PreviewItem(
        name = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeWarningPrimaryPreview_null_Button-iconv.1.3.2_Warning_0_null_$index",
        version = "Button-icon v.1.3.2",
        size = "Warning",
        type = "",
        composable = { ButtonIconTypeWarningPrimaryPreview(previewParam) },
        isDefault = false
    )
