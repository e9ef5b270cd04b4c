/*
 * Pairs a drawable resource id with its accessibility content description.
 */
package fr.telrobex.login.tv.design.model

import androidx.annotation.DrawableRes

data class Icon(@DrawableRes val iconRes : Int, val contentDescription: String)
