/*
 * Builds one Showkase browser entry per TagSize from TagSizeProvider, each rendering
 * DefaultTagPreview at that size as "Default" in group "Tag v.2.1.1".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val defaultTagPreviewTagv211Default =
    TagSizeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
        createDefaultTagComponent(
            i,
            previewParam
        )
    }.toList()

/**
 * Unlike its sibling Tag entries, this one supplies a French KDoc stating that the Tag component
 * categorises content by keywords or icons.
 */
private fun createDefaultTagComponent(
    i: Int,
    previewParam: TagSize
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.tag_DefaultTagPreview_null_Tagv.2.1.1_Default_0_null_$i",
        group = "Tag v.2.1.1",
        componentName = "Default",
        componentKDoc = "Le composant “Tag” permet de catégoriser, classifier ou organiser des contenus en utilisant des mots-clés ou des icons.",
        component = {
            DefaultTagPreview(
                previewParam
            )
        },
        isDefaultStyle = false
    )
