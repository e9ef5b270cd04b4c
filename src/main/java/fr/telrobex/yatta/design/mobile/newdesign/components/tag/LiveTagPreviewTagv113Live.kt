package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entries for LiveTagPreview, one per TagSizeProvider value.
*/
public val liveTagPreviewTagv113Live: List<ShowkaseBrowserComponent>
    get() = liveComponents

//CHECKSTYLE:OFF
private val liveComponents: List<ShowkaseBrowserComponent> = TagSizeProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed<TagSize, ShowkaseBrowserComponent> { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.tag_LiveTagPreview_null_Tagv.1.1.3_Live_0_null_$index",
            "Tag v.1.1.3", "Live", "",
            { LiveTagPreview(previewParam) }
        )
    }
    .toList<ShowkaseBrowserComponent>()
//CHECKSTYLE:ON
