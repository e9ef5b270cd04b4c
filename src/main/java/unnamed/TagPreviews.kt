/*
 * Builds one preview entry for each value that TabStatePreviewProvider yields. The value's index
 * is appended to the name, so the entries stay distinct. Each entry renders ChannelTagPreview with
 * that value.
 */
package unnamed

object TagPreviews {

    /**
     * Built once, when the object is first accessed.
     */
    val previews: List<PreviewItem> = TabStatePreviewProvider()
        .values
        .iterator()
        .asSequence()
        .mapIndexed(::createPreview)
        .toList()

    private fun createPreview(index: Int, previewParam: TagSize) = PreviewItem(
        name = "fr.telrobex.yatta.design.mobile.newdesign.components.tag_ChannelTagPreview_null_Tagv.1.1.3_Channels_0_null_$index",
        group = "Tag v.1.1.3",
        apiLevel = "Channels",
        theme = "",
        content = {
            ChannelTagPreview(previewParam)
        },
        isDefault = false,
    )
}
