/*
 * Supplies the Default HalfSquare and Round types as preview parameters. This list order sets
 * their indices 0 and 1 in the Showkase list.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.progressbar

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class ProgressBarDefaultProvider : CollectionPreviewParameterProvider<ProgressBarType>(
    listOf(
        ProgressBarType.Default.HalfSquare,
        ProgressBarType.Default.Round,
    )
)
