/*
 * Builds a single label button style for the login screens and assigns it to all four slots of
 * loginButtonLabelTypes. Each ViewState pairs a colour ending in Enabled, or Transparent, with a
 * theme colour ending in Focus. Scale is left null.
 */
package fr.telrobex.androidtv.login.presentation.purple

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import fr.telrobex.login.tv.design.label.ButtonLabelType
import fr.telrobex.login.tv.design.label.ButtonLabelTypes
import fr.telrobex.login.tv.design.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Inner and outer borders stay transparent until focus. minWidth keeps each button at least 185 dp
 * wide whatever its text.
 */
private val buttonLabelType =
    ButtonLabelType(
        shape = RoundedCornerShape(FtvTheme.borders.radiusRound),
        minWidth = 185.dp,
        backgroundColorState = ViewState(
            FtvTheme.colors.bgNeutralStrongEnabled,
            FtvTheme.colors.bgNeutralStrongFocus,
        ),
        innerBorderWidth = FtvTheme.borders.width2xs,
        innerBorderColorState = ViewState(Color.Transparent, FtvTheme.colors.innerBorderNeutralStrongestFocus),
        outerBorderColorState = ViewState(Color.Transparent, FtvTheme.colors.outerBorderInteractionStrongerFocus),
        outerBorderWidth = FtvTheme.borders.width3xs,
        gapBetweenBorders = 2.dp,
        textColorState = ViewState(
            FtvTheme.colors.fgNeutralStrongestEnabled,
            FtvTheme.colors.fgNeutralStrongestFocus,
        ),
        padding = PaddingValues(
            horizontal = FtvTheme.spacings.aroundComp3xl,
            vertical = FtvTheme.spacings.aroundCompMd,
        ),
        scale = null,
    )

/**
 * All four slots share one instance, so any edit to buttonLabelType restyles every slot at once.
 */
val loginButtonLabelTypes = ButtonLabelTypes(
    primary = buttonLabelType,
    secondary = buttonLabelType,
    tertiary = buttonLabelType,
    quaternary = buttonLabelType,
)
