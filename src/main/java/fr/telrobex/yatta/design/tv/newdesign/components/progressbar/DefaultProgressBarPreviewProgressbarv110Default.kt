/*
 * Builds the Showkase browser entries for the Default progress bar. It makes one entry for each
 * type from ProgressBarDefaultProvider, and each entry renders DefaultProgressBarPreview with that
 * type.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val defaultProgressBarPreviewProgressbarv110Default: List<ShowkaseBrowserComponent> =
    ProgressBarDefaultProvider().values.iterator().asSequence().mapIndexed(::createDefaultComponent).toList()

/**
 * The index i is appended to the first string, so HalfSquare gets suffix 0 and Round gets suffix
 * 1, which keeps the two entries distinct.
 */
private fun createDefaultComponent(i: Int, previewParam: ProgressBarType) =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.progressbar_DefaultProgressBarPreview_null_Progress-barv.1.1.0_Default_0_null_$i",
        "Progress-bar v.1.1.0",
        "Default",
        "",
        {
            DefaultProgressBarPreview(
                type = previewParam
            )
        },
        null,
        false,
        300
    )
