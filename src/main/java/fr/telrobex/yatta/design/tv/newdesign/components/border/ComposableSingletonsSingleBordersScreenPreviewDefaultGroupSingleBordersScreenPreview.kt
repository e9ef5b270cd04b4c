/*
 * Wraps SingleBordersScreenPreview in one stored composable lambda that can be passed around as
 * content.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import androidx.compose.runtime.Composable

internal object ComposableSingletonsSingleBordersScreenPreviewDefaultGroupSingleBordersScreenPreview {
    @JvmField
    val singleBordersPreviewContent: @Composable () -> Unit = {
        SingleBordersScreenPreview()
    }
}
