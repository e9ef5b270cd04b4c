/*
 * Wraps the PreviewCarouselCardMea composable in a single shared, no-argument composable value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewCarouselCardMea() {
    PreviewCarouselCardMea()
}

internal val previewCarouselCardMeaV110Content: @Composable () -> Unit =
    { renderPreviewCarouselCardMea() }
