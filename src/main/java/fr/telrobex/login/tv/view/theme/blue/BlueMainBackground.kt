/*
 * Gives the blue theme a main background made only of the dark grey color token.
 */
package fr.telrobex.login.tv.view.theme.blue

import fr.telrobex.login.tv.view.theme.properties.ColorTokens
import fr.telrobex.login.tv.view.theme.properties.LoginMainBackground

internal val blueMainBackground = LoginMainBackground(
    color = ColorTokens.darkGrey,
)
