/*
 * Wraps the PreviewUserPersonalSection composable in one shared, no-argument composable value.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewUserPersonalSection() {
    PreviewUserPersonalSection()
}

internal val previewUserPersonalSectionV110Content: @Composable () -> Unit =
    { renderPreviewUserPersonalSection() }
