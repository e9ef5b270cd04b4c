/*
 * Supplies Small and then Medium as preview parameters, and that order sets the index suffix in
 * the Showkase keys.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.progressbar

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class ProgressBarSizeProvider : CollectionPreviewParameterProvider<ProgressBarSize>(
    listOf(ProgressBarSize.Small, ProgressBarSize.Medium)
)
