/*
 * Builds the Showkase browser entries for LiveProgressBarPreview, one for each size from
 * ProgressBarSizeProvider, in the same ProgressBar v.1.1.0 group as the Default entries. The list
 * is built once at file initialization, and the getter hands back that cached list.
 */
@file:JvmName("LiveProgressBarPreviewProgressBarv110LiveKt")

package fr.telrobex.yatta.design.mobile.newdesign.components.progressbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val liveComponents =
    ProgressBarSizeProvider().values.mapIndexed(::createComponent).toList()

val liveProgressBarPreviewProgressBarv110Live
    get() = liveComponents

/**
 * The key differs from the Default entries by the Live name, and within this file by the index
 * suffix, 0 for Small and 1 for Medium.
 */
private fun createComponent(
    index: Int,
    previewParam: ProgressBarSize
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.progressbar_LiveProgressBarPreview_null_ProgressBarv.1.1.0_Live_0_null_${index}",
        group = "ProgressBar v.1.1.0",
        componentName = "Live",
        componentKDoc = "",
        component = @Composable {
            LiveProgressBarPreview(
                previewParam
            )
        },
        isDefaultStyle = false,
        widthDp = 300
    )
