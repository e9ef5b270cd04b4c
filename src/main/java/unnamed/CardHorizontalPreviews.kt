/*
 * Wraps every value from PreviewItemProvider in a PreviewItem with a shared name and group, and
 * exposes the resulting list.
 */
package unnamed

object CardHorizontalPreviews {
    /**
     * The list is built once, when the object is first used. The index suffix keeps each id
     * distinct; for example, the third value gets suffix 2.
     */
    private val previews = PreviewItemProvider().values.iterator().asSequence()
        .mapIndexed { index, previewParam ->
            PreviewItem(
                id = "fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal_PreviewCardHorizontalGroup_null_Card-horizontalv.1.3.0_CardHorizontalGroup_0_null_$index",
                name = "Card-horizontal v.1.3.0",
                group = "CardHorizontal Group",
                description = "",
                content = {
                    previewGroup(previewParam)
                },
                isDefaultStyle = false
            )
        }
        .toList()

    fun getPreviews(): List<PreviewItem> = previews
}
