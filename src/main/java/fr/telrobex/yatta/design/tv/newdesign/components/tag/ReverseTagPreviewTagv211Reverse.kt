/*
 * Builds one Showkase browser entry per TagSize from TagSizeProvider, each rendering
 * ReverseTagPreview at that size as "Reverse" in group "Tag v.2.1.1".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val reverseTagPreviewTagv211Reverse =
    TagSizeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
        createReverseTagComponent(
            i,
            previewParam
        )
    }.toList()

/**
 * Appends the provider index i to the key, since every other field is the same for each size.
 */
private fun createReverseTagComponent(
    i: Int,
    previewParam: TagSize
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.tag_ReverseTagPreview_null_Tagv.2.1.1_Reverse_0_null_$i",
        group = "Tag v.2.1.1",
        componentName = "Reverse",
        componentKDoc = "",
        component = {
            ReverseTagPreview(
                previewParam
            )
        },
        isDefaultStyle = false
    )
