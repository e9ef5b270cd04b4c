package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.Borders
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Copies the FtvTheme border radius and width tokens that the login module's Borders type has, so login screens take their corner and stroke sizes from the app theme. It is read once,
 * when first initialised.
 */
val loginBorders = Borders(
    radiusMd = FtvTheme.borders.radiusMd,
    radiusXl = FtvTheme.borders.radiusXl,
    radius2xl = FtvTheme.borders.radius2xl,
    width5xs = FtvTheme.borders.width5xs,
    width4xs = FtvTheme.borders.width4xs,
    width2xl = FtvTheme.borders.width2xl,
)
