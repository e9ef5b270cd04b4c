/*
 * Defines one PreviewItem for CardSquarePreview in "Default Group", with empty params, not
 * default, supplied by CardSquarePreviewComposables.preview.
 */
package unnamed

val cardSquarePreview = PreviewItem(
    id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_CardSquarePreview_null_DefaultGroup_CardSquarePreview_0_null",
    group = "Default Group",
    name = "CardSquarePreview",
    params = "",
    provider = CardSquarePreviewComposables.preview,
    isDefault = false,
)
