/*
 * Background colour with an optional drawable resource id, null by default.
 */
package fr.telrobex.login.tv.view.theme.properties

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

data class LoginMainBackground(
    val color: Color,
    @DrawableRes val img: Int? = null
)
