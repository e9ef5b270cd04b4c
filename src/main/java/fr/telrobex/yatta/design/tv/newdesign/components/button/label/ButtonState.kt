/*
 * Describes the styling of a label button for each variant: subclasses supply the background and
 * inner-border colors as enabled and focused pairs, while the shape, width, border widths, text
 * color and padding are shared in the base class. The shared values come from FtvTheme and are
 * read once, when each object is first initialized.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.label

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.newdesign.components.tvDs
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class ButtonState(
    val backgroundColorState: ViewState<Color>,
    val innerBorderColorState: ViewState<Color>,
) {

    val shape: Shape = RoundedCornerShape(FtvTheme.borders.radiusRound)
    val minWidth: Dp = 310.dp.tvDs

    val innerBorderWidth: Dp = FtvTheme.borders.width2xs

    /**
     * Transparent when enabled, so the outer ring shows only on focus, and it is the same for
     * every variant.
     */
    val outerBorderColorState: ViewState<Color> = ViewState(
        enabled = Color.Transparent,
        focused = FtvTheme.colors.outerBorderInteractionStrongerFocus,
    )
    val outerBorderWidth: Dp = FtvTheme.borders.width3xs
    /**
     * A fixed 2dp which, unlike minWidth, is not passed through tvDs.
     */
    val gapBetweenBorder: Dp = 2.dp

    val textColorState: ViewState<Color> = ViewState(
        enabled = FtvTheme.colors.fgNeutralStrongestEnabled,
        focused = FtvTheme.colors.fgNeutralStrongestFocus,
    )
    val padding: PaddingValues = PaddingValues(
        horizontal = FtvTheme.spacings.aroundComp3xl,
        vertical = FtvTheme.spacings.aroundCompMd,
    )

    data object Secondary : ButtonState(
        backgroundColorState = ViewState(
            enabled = FtvTheme.colors.bgNeutralStrongEnabled,
            focused = FtvTheme.colors.bgNeutralStrongFocus,
        ),
        innerBorderColorState = ViewState(
            enabled = Color.Transparent,
            focused = FtvTheme.colors.innerBorderNeutralStrongestFocus,
        ),
    )

    /**
     * Fully transparent in both states, so only the text and the outer focus ring are visible.
     */
    data object Tertiary : ButtonState(
        backgroundColorState = ViewState(
            enabled = Color.Transparent,
            focused = Color.Transparent,
        ),
        innerBorderColorState = ViewState(
            enabled = Color.Transparent,
            focused = Color.Transparent,
        ),
    )

    /**
     * Only enabled values are given, so the focused value falls to ViewState's default;
     * Placeholder holds the same values and differs only by type.
     */
    data object Disabled : ButtonState(
        backgroundColorState = ViewState(
            enabled = Color.DarkGray,
        ),
        innerBorderColorState = ViewState(
            enabled = Color.Transparent,
        ),
    )

    data object Placeholder : ButtonState(
        backgroundColorState = ViewState(
            enabled = Color.DarkGray,
        ),
        innerBorderColorState = ViewState(
            enabled = Color.Transparent,
        ),
    )

}
