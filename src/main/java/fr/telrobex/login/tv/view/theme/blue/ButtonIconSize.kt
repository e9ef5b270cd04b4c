/*
 * Fixes the blue icon button's dimensions: a 36dp button holding a 20dp icon, with padding and
 * both border widths taken from the shared spacing and border tokens, and no padding inside the
 * outer border.
 */
package fr.telrobex.login.tv.view.theme.blue

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.icon.ButtonIconSize
import fr.telrobex.login.tv.view.theme.properties.BorderTokens
import fr.telrobex.login.tv.view.theme.properties.SpacingTokens

internal val blueButtonIconSize: ButtonIconSize = ButtonIconSize(
        size = 36.dp,
        iconSize = 20.dp,
        padding = PaddingValues(SpacingTokens.aroundCompSm),
        innerBorderWidth = BorderTokens.Width4xs,
        outerBorderWidth = BorderTokens.Width3xs,
        outerBorderInnerPadding = 0.dp
    )
