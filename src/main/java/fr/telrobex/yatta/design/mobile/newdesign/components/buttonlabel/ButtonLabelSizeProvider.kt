/*
 * Supplies the four button-label sizes, Small through XLarge, as preview parameters.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

/**
 * The list order sets each size's index in the Showkase component keys.
 */
class ButtonLabelSizeProvider : CollectionPreviewParameterProvider<ButtonLabelSize>(
    listOf(
        ButtonLabelSize.Small,
        ButtonLabelSize.Medium,
        ButtonLabelSize.Large,
        ButtonLabelSize.XLarge
    )
)
