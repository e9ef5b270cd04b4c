/*
 * Declares a single preview entry that puts the channel header preview composable in the default
 * group, unselected and with an empty description.
 */
package unnamed

val sampleGroup: PreviewEntry = PreviewEntry(
    key = "fr.telrobex.yatta.design.mobile.newdesign.components.channel_ChannelHeaderPreview_null_DefaultGroup_ChannelHeaderPreview_0_null",
    groupName = "Default Group",
    displayName = "ChannelHeaderPreview",
    description = "",
    content = ChannelHeaderPreviewComposables.preview,
    isSelected = false,
)
