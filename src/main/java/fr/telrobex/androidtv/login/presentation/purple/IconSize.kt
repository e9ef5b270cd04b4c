/*
 * Sets the dimensions of the login icon buttons: a 36 dp button drawing a 20 dp icon, with
 * theme-defined padding and border widths, and 4 dp of inner padding for the outer border.
 */
package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.theme.FtvTheme

val loginButtonIconSize =
    ButtonIconSize(
        size = 36.dp,
        iconSize = 20.dp,
        padding = PaddingValues(FtvTheme.spacings.aroundCompSm),
        innerBorderWidth = FtvTheme.borders.width4xs,
        outerBorderWidth = FtvTheme.borders.width3xs,
        outerBorderInnerPadding = 4.dp,
    )
