/*
 * Builds one preview entry per tab state from the provider. Each tag ends with the state's index,
 * which keeps the entries apart.
 */
package unnamed

val iconsTagPreviews: List<PreviewItem> = TabStatePreviewProvider().values
    .iterator()
    .asSequence()
    .mapIndexed(::createPreview)
    .toList()

private fun createPreview(index: Int, param: TabState): PreviewItem = PreviewItem(
    tag = "fr.telrobex.yatta.design.mobile.newdesign.components.tag_IconsTagPreview_null_Tagv.1.1.3_Legal_0_null_$index",
    description = "Tag v.1.1.3",
    group = "Legal",
    summary = "",
    content = { PreviewTag(param) },
    isDefault = false,
)
