/*
 * Builds the Showkase browser entries for the Live progress bar. It makes one entry for each type
 * from ProgressBarLiveProvider, and each entry renders LiveProgressBarPreview with that type.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val liveProgressBarPreviewProgressbarv110Live: List<ShowkaseBrowserComponent> =
    ProgressBarLiveProvider().values.iterator().asSequence().mapIndexed(::createLiveComponent).toList()

/**
 * The index i ends the first string, so HalfSquare gets suffix 0 and Round gets suffix 1, which
 * keeps the entries distinct.
 */
private fun createLiveComponent(i: Int, previewParam: ProgressBarType) =
    ShowkaseBrowserComponent(
        "fr.telrobex.yatta.design.tv.newdesign.components.progressbar_LiveProgressBarPreview_null_Progress-barv.1.1.0_Live_0_null_$i",
        "Progress-bar v.1.1.0",
        "Live",
        "",
        {
            LiveProgressBarPreview(
                type = previewParam
            )
        },
        null,
        false,
        300
    )
