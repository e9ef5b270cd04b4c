/*
 * Supplies two sizes, Medium then ExtraLarge, that parameterize the button-icon previews and their
 * Showkase entries.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import androidx.compose.ui.tooling.preview.datasource.CollectionPreviewParameterProvider

 class ButtonSizeProvider :
         CollectionPreviewParameterProvider<ButtonIconSize>(listOf(ButtonIconSize.Medium, ButtonIconSize.ExtraLarge))
