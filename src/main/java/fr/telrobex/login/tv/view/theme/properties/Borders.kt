package fr.telrobex.login.tv.view.theme.properties

import androidx.compose.ui.unit.Dp

/**
 * Every border defaults to the token of the same name.
 */
class Borders(
    val radiusMd: Dp = BorderTokens.RadiusMd,
    val radiusXl: Dp = BorderTokens.RadiusXl,
    val radius2xl: Dp = BorderTokens.Radius2xl,
    val width5xs: Dp = BorderTokens.Width5xs,
    val width4xs: Dp = BorderTokens.Width4xs,
    val width2xl: Dp = BorderTokens.Width2xl,
)
