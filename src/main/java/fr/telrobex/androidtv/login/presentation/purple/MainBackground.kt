/*
 * Sets the login background to a fixed FtvTheme colour plus a drawable image, read once at
 * initialisation.
 */
package fr.telrobex.androidtv.login.presentation.purple

import fr.telrobex.androidtv.R
import fr.telrobex.login.tv.view.theme.properties.LoginMainBackground
import fr.telrobex.yatta.design.tv.theme.FtvTheme

val loginMainBackground = LoginMainBackground(
    color = FtvTheme.colors.bgNeutralWeakerStatic,
    img = R.drawable.background_purple
)
