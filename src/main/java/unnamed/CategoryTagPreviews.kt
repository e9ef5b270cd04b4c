/*
 * Builds one PreviewEntry per TagSize supplied by TabStatePreviewProvider. Each entry renders
 * CategoryTagPreview at that size under a fixed id ending in its index.
 */
package unnamed

val categoryTagPreviews: List<PreviewEntry> = TabStatePreviewProvider().values
    .iterator()
    .asSequence()
    .mapIndexed { index, tagSize ->
        createPreview(index = index, tagSize = tagSize)
    }
    .toList()

private fun createPreview(
    index: Int,
    tagSize: TagSize
): PreviewEntry {
    // The index suffix keeps the ids distinct across entries: the third size gets an id ending in
    // _2.
    val id = "fr.telrobex.yatta.design.mobile.newdesign.components.tag_CategoryTagPreview_null_Tagv.1.1.3_Categories_0_null_$index"

    return PreviewEntry(
        id,
        "Tag v.1.1.3",
        "Categories",
        "",
        {
            CategoryTagPreview(tagSize)
        },
        isDefaultStyle = false
    )
}
