/*
 * Builds one Showkase browser entry per TagSize from TagSizeProvider, each rendering
 * ChannelIconsTagPreview at that size as "Channel icons" in group "Tag v.2.1.1".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val channelIconsTagPreviewTagv211Channelicons =
    TagSizeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
        createChannelIconsTagComponent(
            i,
            previewParam
        )
    }.toList()

/**
 * The trailing index keeps keys distinct, since the group and name are identical for every size in
 * this list.
 */
private fun createChannelIconsTagComponent(
    i: Int,
    previewParam: TagSize
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.tag_ChannelIconsTagPreview_null_Tagv.2.1.1_Channelicons_0_null_$i",
        group = "Tag v.2.1.1",
        componentName = "Channel icons",
        componentKDoc = "",
        component = {
            ChannelIconsTagPreview(
                previewParam
            )
        },
        isDefaultStyle = false
    )
