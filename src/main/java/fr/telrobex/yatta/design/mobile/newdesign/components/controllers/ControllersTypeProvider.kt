/*
 * Supplies both ControllersType variants as preview parameters, Neutral900 first, then
 * Neutral1000.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.controllers

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class ControllersTypeProvider : CollectionPreviewParameterProvider<ControllersType>(
    listOf(
        ControllersType.Neutral900,
        ControllersType.Neutral1000
    )
)
