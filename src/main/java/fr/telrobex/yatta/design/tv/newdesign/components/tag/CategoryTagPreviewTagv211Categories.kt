/*
 * Builds one Showkase browser entry per TagSize from TagSizeProvider, each rendering
 * CategoryTagPreview at that size as "Categories" in group "Tag v.2.1.1".
 */
package fr.telrobex.yatta.design.tv.newdesign.components.tag

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val categoryTagPreviewTagv211Categories =
    TagSizeProvider().values.iterator().asSequence().mapIndexed { i, previewParam ->
        createCategoryTagComponent(
            i,
            previewParam
        )
    }.toList()

/**
 * The key ends with the index i, so reordering TagSizeProvider's values changes which key each
 * size receives.
 */
private fun createCategoryTagComponent(
    i: Int,
    previewParam: TagSize
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.tv.newdesign.components.tag_CategoryTagPreview_null_Tagv.2.1.1_Categories_0_null_$i",
        group = "Tag v.2.1.1",
        componentName = "Categories",
        componentKDoc = "",
        component = {
            CategoryTagPreview(
                previewParam
            )
        },
        isDefaultStyle = false
    )
