package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.icon.ButtonIconSize
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Fixed 36×20 dp icon box; padding and border widths come from theme tokens.
 */
val loginButtonIconSize =
    ButtonIconSize(
        width = 36.dp,
        height = 20.dp,
        padding = PaddingValues(FtvTheme.spacings.aroundCompSm),
        innerBorderWidth = FtvTheme.borders.width4xs,
        hoverBorderWidth = FtvTheme.borders.width3xs,
        spaceBetweenIconAndLabel = 4.dp,
    )
