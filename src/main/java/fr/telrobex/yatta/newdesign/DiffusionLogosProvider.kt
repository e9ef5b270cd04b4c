/*
 * Supplies each DiffusionLogos entry, in declaration order, as a preview parameter.
 */
package fr.telrobex.yatta.newdesign

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class DiffusionLogosProvider : CollectionPreviewParameterProvider<DiffusionLogos>(
    DiffusionLogos.entries
)
