/*
 * Supplies the long value of each DiffusionLogos entry, in declaration order, as preview
 * parameters.
 */
package fr.telrobex.yatta.newdesign

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class LongLogoProvider : CollectionPreviewParameterProvider<Int>(
    DiffusionLogos.entries.map { it.long }
)
