package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entries for ReverseTagPreview, one per TagSizeProvider value.
*/
public val reverseTagPreviewTagv113Reverse: List<ShowkaseBrowserComponent>
    get() = reverseComponents

//CHECKSTYLE:OFF
private val reverseComponents: List<ShowkaseBrowserComponent> = TagSizeProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed<TagSize, ShowkaseBrowserComponent> { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.tag_ReverseTagPreview_null_Tagv.1.1.3_Reverse_0_null_$index",
            "Tag v.1.1.3", "Reverse", "",
            { ReverseTagPreview(previewParam) }
        )
    }
    .toList<ShowkaseBrowserComponent>()
//CHECKSTYLE:ON
