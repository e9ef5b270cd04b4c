/*
 * Registers one error-primary Button-icon preview per size from StylePreviewProvider, all in one
 * group, each rendering ButtonIconErrorPrimaryPreview at its size.
 */
package unnamed

import androidx.compose.runtime.Composable

/**
 * Preview entries for the error-primary Button-icon, one per value of [StylePreviewProvider].
 */
val previews: List<PreviewItem> =
    StylePreviewProvider().values.mapIndexed { index, size ->
        buildPreview(index, size)
    }.toList()

/**
 * The index is appended to the id so each size gets a distinct id; the third size, for example,
 * ends in _2.
 */
private fun buildPreview(index: Int, size: IconSize): PreviewItem = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon_ButtonIconTypeErrorPrimaryPreview_null_Button-iconv.1.3.2_Error_0_null_$index",
    group = "Button-icon v.1.3.2",
    name = "Error",
    params = "",
    content = {
        previewContent(size)
    },
    isDefaultStyle = false
)

@Composable
private fun previewContent(size: IconSize) {
    ButtonIconErrorPrimaryPreview(size = size)
}
