/*
 * Holds a shared, no-argument composable value that renders PreviewUserPersonalSection, under the
 * TabletSmall name.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable

@Composable
private fun renderPreviewUserPersonalSectionTabletSmall() {
    PreviewUserPersonalSection()
}

internal val previewUserPersonalSectionTabletSmallContent: @Composable () -> Unit =
    { renderPreviewUserPersonalSectionTabletSmall() }
