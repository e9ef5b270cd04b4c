/*
 * Builds the Showkase browser entries for DefaultProgressBarPreview, one for each size from
 * ProgressBarSizeProvider, in the ProgressBar v.1.1.0 group and drawn 300 dp wide. The list is
 * built once, when the file's top-level values are initialized, and the public property returns
 * that same list on every read.
 */
@file:JvmName("DefaultProgressBarPreviewProgressBarv110DefaultKt")

package fr.telrobex.yatta.design.mobile.newdesign.components.progressbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val defaultComponents =
    ProgressBarSizeProvider().values.mapIndexed(::createComponent).toList()

val defaultProgressBarPreviewProgressBarv110Default
    get() = defaultComponents

/**
 * The index keeps the component keys distinct: Small gets suffix 0 and Medium gets suffix 1.
 */
private fun createComponent(
    index: Int,
    previewParam: ProgressBarSize
): ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "fr.telrobex.yatta.design.mobile.newdesign.components.progressbar_DefaultProgressBarPreview_null_ProgressBarv.1.1.0_Default_0_null_${index}",
        group = "ProgressBar v.1.1.0",
        componentName = "Default",
        componentKDoc = "",
        component = @Composable {
            DefaultProgressBarPreview(
                previewParam
            )
        },
        isDefaultStyle = false,
        widthDp = 300
    )
