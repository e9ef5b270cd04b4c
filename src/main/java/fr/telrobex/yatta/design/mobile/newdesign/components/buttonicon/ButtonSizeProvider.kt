/*
 * Supplies Small, Medium, Large and ExtraLarge, in that order, as preview parameters, and this
 * order sets the index in every Showkase entry's key.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.buttonicon

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

class ButtonSizeProvider : CollectionPreviewParameterProvider<ButtonIconSize>(
    listOf(
        ButtonIconSize.Small,
        ButtonIconSize.Medium,
        ButtonIconSize.Large,
        ButtonIconSize.ExtraLarge,
    )
)
