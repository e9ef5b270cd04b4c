package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.Borders
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Copies every FtvTheme border radius and width token one-to-one into the login module's Borders
 * type, so login screens take their corner and stroke sizes from the app theme. It is read once,
 * when first initialised.
 */
val loginBorders = Borders(
    radiusNone = FtvTheme.borders.radiusNone,
    radius2xs = FtvTheme.borders.radius2xs,
    radiusXs = FtvTheme.borders.radiusXs,
    radiusSm = FtvTheme.borders.radiusSm,
    radiusMd = FtvTheme.borders.radiusMd,
    radiusLg = FtvTheme.borders.radiusLg,
    radiusXl = FtvTheme.borders.radiusXl,
    radius2xl = FtvTheme.borders.radius2xl,
    radius3xl = FtvTheme.borders.radius3xl,
    radius4xl = FtvTheme.borders.radius4xl,
    radius5xl = FtvTheme.borders.radius5xl,
    radius6xl = FtvTheme.borders.radius6xl,
    radius7xl = FtvTheme.borders.radius7xl,
    radius8xl = FtvTheme.borders.radius8xl,
    radius9xl = FtvTheme.borders.radius9xl,
    radiusRound = FtvTheme.borders.radiusRound,
    widthNone = FtvTheme.borders.widthNone,
    width5xs = FtvTheme.borders.width5xs,
    width4xs = FtvTheme.borders.width4xs,
    width3xs = FtvTheme.borders.width3xs,
    width2xs = FtvTheme.borders.width2xs,
    widthXs = FtvTheme.borders.widthXs,
    widthSm = FtvTheme.borders.widthSm,
    widthMd = FtvTheme.borders.widthMd,
    widthLg = FtvTheme.borders.widthLg,
    widthXl = FtvTheme.borders.widthXl,
    width2xl = FtvTheme.borders.width2xl,
    width3xl = FtvTheme.borders.width3xl,
    width4xl = FtvTheme.borders.width4xl,
    width5xl = FtvTheme.borders.width5xl
)
