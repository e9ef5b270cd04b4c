/*
 * Wraps the PreviewCarousel composable in one shared, no-argument composable value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewCarousel() {
    PreviewCarousel()
}

internal val previewCarouselV110Content: @Composable () -> Unit =
    { renderPreviewCarousel() }
