package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entries for ChannelTagPreview, one per TagSizeProvider value.
*/
public val channelTagPreviewTagv113Channels: List<ShowkaseBrowserComponent>
    get() = channelComponents

//CHECKSTYLE:OFF
private val channelComponents: List<ShowkaseBrowserComponent> = TagSizeProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed<TagSize, ShowkaseBrowserComponent> { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.tag_ChannelTagPreview_null_Tagv.1.1.3_Channels_0_null_$index",
            "Tag v.1.1.3", "Channels", "",
            { ChannelTagPreview(previewParam) }
        )
    }
    .toList<ShowkaseBrowserComponent>()
//CHECKSTYLE:ON
