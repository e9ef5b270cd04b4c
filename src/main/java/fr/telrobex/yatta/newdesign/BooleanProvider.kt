/*
 * Supplies previews with true and then false as parameters.
 */
package fr.telrobex.yatta.newdesign

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class BooleanProvider : CollectionPreviewParameterProvider<Boolean>(
    listOf(true, false)
)
