package fr.telrobex.yatta.design.mobile.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/*
Showkase browser entries for DefaultTagPreview, one per TagSizeProvider value.
*/
public val defaultTagPreviewTagv113Default: List<ShowkaseBrowserComponent>
    get() = defaultComponents

//CHECKSTYLE:OFF
private val defaultComponents: List<ShowkaseBrowserComponent> = TagSizeProvider()
    .values
    .iterator()
    .asSequence()
    .mapIndexed<TagSize, ShowkaseBrowserComponent> { index, previewParam ->
        ShowkaseBrowserComponent(
            "fr.telrobex.yatta.design.mobile.newdesign.components.tag_DefaultTagPreview_null_Tagv.1.1.3_Default_0_null_$index",
            "Tag v.1.1.3", "Default", "Le composant “Tag” permet de catégoriser, classifier ou organiser des contenus en utilisant des mots-clés ou des icons.",
            { DefaultTagPreview(previewParam) }
        )
    }
    .toList<ShowkaseBrowserComponent>()
//CHECKSTYLE:ON
