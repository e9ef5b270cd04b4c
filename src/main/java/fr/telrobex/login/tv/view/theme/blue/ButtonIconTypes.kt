/*
 * Describes how the blue round icon button colors its background, icon and two borders in each
 * view state, and reuses that single style for both the secondary and tertiary icon button types.
 */
package fr.telrobex.login.tv.view.theme.blue

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import fr.telrobex.login.tv.design.icon.ButtonIconType
import fr.telrobex.login.tv.design.icon.ButtonIconTypes
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.login.tv.view.theme.properties.BorderTokens
import fr.telrobex.login.tv.view.theme.properties.ColorTokens

    /**
     * When activated the button inverts: the background fills white and the icon takes the dark
     * primary color, whether focused or not; focus alone only adds a translucent grey fill, a
     * white icon and a white outer border.
     */
    private val blueButtonIconType: ButtonIconType = ButtonIconType(
            backgroundColorState = ViewState(
                enabled = Color.Transparent,
                focused = ColorTokens.greyWithOpacity,
                activated = ColorTokens.white,
                activatedAndFocus = ColorTokens.white,
            ),
            iconColorState = ViewState(
                enabled = ColorTokens.greyWithOpacity,
                focused = ColorTokens.white,
                activated = ColorTokens.loginColorPrimaryDark,
                activatedAndFocus = ColorTokens.loginColorPrimaryDark,
            ),
            innerBorderColorState = ViewState(
                enabled = ColorTokens.greyWithOpacity,
                focused = ColorTokens.greyWithOpacity,
                activated = ColorTokens.white,
                activatedAndFocus = ColorTokens.white,
            ),
            outerBorderColorState = ViewState(
                enabled = Color.Transparent,
                focused = ColorTokens.white,
                activated = ColorTokens.white,
                activatedAndFocus = ColorTokens.white,
            ),
            shape = RoundedCornerShape(BorderTokens.RadiusRound)
        )

/**
 * Both entries reference the same instance, so a change to blueButtonIconType restyles secondary
 * and tertiary icon buttons alike.
 */
internal val blueButtonIconTypes = ButtonIconTypes(secondary = blueButtonIconType,
                                                   tertiary = blueButtonIconType,)
