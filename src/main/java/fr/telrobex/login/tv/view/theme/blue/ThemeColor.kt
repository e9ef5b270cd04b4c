/*
 * Blue colour scheme that overrides only primary and error text, keeping the other
 * LoginColorScheme defaults.
 */
package fr.telrobex.login.tv.view.theme.blue

import fr.telrobex.login.tv.view.theme.properties.ColorTokens
import fr.telrobex.login.tv.view.theme.properties.LoginColorScheme

val blueColorScheme = LoginColorScheme(
    textColorPrimary = ColorTokens.white,
    textColorError = ColorTokens.boxError,
)
