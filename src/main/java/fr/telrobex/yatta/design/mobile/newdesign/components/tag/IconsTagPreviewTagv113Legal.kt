package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entries for IconsTagPreview, one per TagSizeProvider value.
*/
public val iconsTagPreviewTagv113Legal: List<ShowkaseBrowserComponent>
    get() = legalComponents

//CHECKSTYLE:OFF
private val legalComponents: List<ShowkaseBrowserComponent> = TagSizeProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed<TagSize, ShowkaseBrowserComponent> { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.tag_IconsTagPreview_null_Tagv.1.1.3_Legal_0_null_$index",
            "Tag v.1.1.3", "Legal", "",
            { IconsTagPreview(previewParam) }
        )
    }
    .toList<ShowkaseBrowserComponent>()
//CHECKSTYLE:ON
