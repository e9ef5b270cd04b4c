/*
 * Holds a shared, no-argument composable value that renders PreviewCarousel, under the TabletSmall
 * name.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewCarouselTabletSmall() {
    PreviewCarousel()
}

internal val previewCarouselTabletSmallContent: @Composable () -> Unit =
    { renderPreviewCarouselTabletSmall() }
