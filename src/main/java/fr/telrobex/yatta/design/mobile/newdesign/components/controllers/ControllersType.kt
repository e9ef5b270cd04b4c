/*
 * Defines the closed set of controller variants, each of which fixes the FtvTheme background
 * colour the controller is drawn with.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.controllers

import androidx.compose.ui.graphics.Color
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

sealed class ControllersType {
    abstract val backgroundColor: Color

    data object Neutral1000 : ControllersType() {
        override val backgroundColor: Color = FtvTheme.colors.bgNeutralWeakerStatic
    }

    data object Neutral900 : ControllersType() {
        override val backgroundColor: Color = FtvTheme.colors.bgNeutralWeakStatic
    }
}
