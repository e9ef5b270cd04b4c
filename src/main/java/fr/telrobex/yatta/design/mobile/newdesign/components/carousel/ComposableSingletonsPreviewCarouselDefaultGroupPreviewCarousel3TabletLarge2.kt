/*
 * Holds a shared, no-argument composable value that renders PreviewCarousel, under the TabletLarge
 * name.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewCarouselTabletLarge() {
    PreviewCarousel()
}

internal val previewCarouselTabletLargeContent: @Composable () -> Unit =
    { renderPreviewCarouselTabletLarge() }
