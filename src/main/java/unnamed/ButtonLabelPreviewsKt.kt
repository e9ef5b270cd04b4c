/*
 * Builds one ButtonLabel preview entry for each value of ButtonLabelSizeProvider. All entries
 * share the same name and description. Each entry's click renders ButtonLabelSizePreview for its
 * size.
 */
package unnamed

/**
 * The provider's order sets the index, so the first size gets id suffix 0 and the second gets 1,
 * which keeps the ids unique.
 */
internal val previews: List<PreviewItem> =
    ButtonLabelSizeProvider().values.iterator().asSequence()
        .mapIndexed { index, size -> createPreview(index, size) }
        .toList()

/**
 * Builds the preview entry of the ButtonLabel component for one [ButtonLabelSize] value.
 */
private fun createPreview(
    index: Int,
    previewParam: ButtonLabelSize,
) = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel_ButtonLabelSizePreview_null_Button-labelv.1.1.0_Size_0_null_$index",
    name = "Button-label v.1.1.0",
    description = "Size",
    documentation = "",
    onClick = { ButtonLabelSizePreview(previewParam) },
    isDefault = false,
)
