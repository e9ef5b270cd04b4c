/*
 * Wraps TwoBordersScreenPreview in one stored composable lambda that can be passed around as
 * content.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.border

import androidx.compose.runtime.Composable

internal object ComposableSingletonsTwoBordersScreenPreviewDefaultGroupTwoBordersScreenPreview {
    @JvmField
    val twoBordersPreviewContent: @Composable () -> Unit = {
        TwoBordersScreenPreview()
    }
}
