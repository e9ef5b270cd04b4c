/*
 * Supplies the Live HalfSquare and Round types as preview parameters. Their order here sets the
 * Showkase suffixes 0 and 1.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class ProgressBarLiveProvider : CollectionPreviewParameterProvider<ProgressBarType>(
    listOf(
        ProgressBarType.Live.HalfSquare,
        ProgressBarType.Live.Round,
    )
)
