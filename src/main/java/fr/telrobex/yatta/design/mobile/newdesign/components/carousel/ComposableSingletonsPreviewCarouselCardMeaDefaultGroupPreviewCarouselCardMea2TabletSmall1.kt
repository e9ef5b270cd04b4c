/*
 * Holds another shared, no-argument composable value that renders the same PreviewCarouselCardMea;
 * only the value's name differs.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewCarouselCardMeaTabletSmall() {
    PreviewCarouselCardMea()
}

internal val previewCarouselCardMeaTabletSmallContent: @Composable () -> Unit =
    { renderPreviewCarouselCardMeaTabletSmall() }
