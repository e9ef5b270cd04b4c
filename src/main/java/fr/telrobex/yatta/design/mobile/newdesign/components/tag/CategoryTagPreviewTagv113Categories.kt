package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entries for CategoryTagPreview, one per TagSizeProvider value.
*/
public val categoryTagPreviewTagv113Categories: List<ShowkaseBrowserComponent>
    get() = categoryComponents

//CHECKSTYLE:OFF
private val categoryComponents: List<ShowkaseBrowserComponent> = TagSizeProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed<TagSize, ShowkaseBrowserComponent> { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.tag_CategoryTagPreview_null_Tagv.1.1.3_Categories_0_null_$index",
            "Tag v.1.1.3", "Categories", "",
            { CategoryTagPreview(previewParam) }
        )
    }
    .toList<ShowkaseBrowserComponent>()
//CHECKSTYLE:ON
