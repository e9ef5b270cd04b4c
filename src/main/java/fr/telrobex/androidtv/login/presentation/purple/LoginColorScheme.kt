package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.LoginColorScheme
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Each login colour role is taken from an FtvTheme neutral, accent or error token.
 */
val loginColorScheme = LoginColorScheme(
    fgDefaultPurple = FtvTheme.colors.fgNeutralStrongestStatic,
    fgPrimaryPurple = FtvTheme.colors.fgAccentNeutralStrongerStatic,
    bgPrimaryPurple = FtvTheme.colors.bgAccentNeutralStrongestStatic,
    fgError = FtvTheme.colors.fgErrorStrongStatic,
    focusAdultPurple = FtvTheme.colors.innerBorderAccentNeutralStrongestStatic
)
