/*
 * Builds one PreviewItem for each IntegerPreviewProvider value when the file loads; each renders
 * CardPreview with that value, and getPreviews exposes the list.
 */
package unnamed

/**
 * The sequence index is appended to the id so that each item gets a different id.
 */
private val previews = IntegerPreviewProvider().values.asSequence().mapIndexed { i, preview ->
    PreviewItem(
        id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_CardPreview_null_DefaultGroup_CardPreview-3-TabletLarge_2_null_$i",
        group = "Default Group",
        displayName = "CardPreview - 3 - Tablet Large",
        methodName = "",
        previewFun = {
            CardPreview(preview)
        },
        showBackground = false
    )
}.toList()

val getPreviews: List<PreviewItem>
    get() = previews
