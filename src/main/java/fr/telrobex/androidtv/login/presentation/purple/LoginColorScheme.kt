/*
 * Fills the login module's colour scheme from FtvTheme colour tokens, so login text, the TV-code
 * block and the divider follow the app theme; values are read once, at initialisation.
 */
package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.login.tv.view.theme.properties.LoginColorScheme
import fr.telrobex.yatta.design.tv.theme.FtvTheme

val loginColorScheme = LoginColorScheme(
    textColorPrimary = FtvTheme.colors.fgNeutralStrongestStatic,
    tvCodeTextColor = FtvTheme.colors.fgAccentNeutralStrongerStatic,
    tvCodeBackgroundColor = FtvTheme.colors.bgAccentNeutralStrongestStatic,
    textColorError = FtvTheme.colors.fgErrorStrongStatic,
    verticalDividerColor = FtvTheme.colors.innerBorderAccentNeutralStrongestStatic
)
