/*
 * Describes the icon button's visual variants: each subtype pairs an icon with ViewState color
 * sets for background, icon, inner border and outer border, while sizing lives in ButtonIconSize.
 * The color sets come from top-level values and a factory function at the end, so variants that
 * reference the same value share one instance. Most ViewState values here are built from five
 * positional colors.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.button.icon

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

import fr.telrobex.yatta.design.tv.model.ImageAccess
import fr.telrobex.yatta.design.tv.model.ViewState
import fr.telrobex.yatta.design.tv.theme.FtvTheme
import fr.telrobex.yatta.design.okooSecondary

/**
 * Background and inner border states are nullable, and Tertiary and Placeholder leave them null.
 */
sealed class ButtonIconType(
    val icon: ImageAccess
) {
    abstract val backgroundColorState: ViewState<Color>?
    abstract val iconColorState: ViewState<Color>
    abstract val innerBorderColorState: ViewState<Color>?
    abstract val outerBorderColorState: ViewState<Color>?
    val shape: Shape = RoundedCornerShape(size = FtvTheme.borders.radiusRound)

    /**
     * Only the icon color can be changed per instance; the background and borders are fixed.
     */
    class Secondary(
        icon: ImageAccess,
        iconColor: ViewState<Color> = buttonIconColorState
    ) : ButtonIconType(icon) {
        override val iconColorState: ViewState<Color> = iconColor
        override val backgroundColorState = buttonBackgroundColorState
        override val innerBorderColorState =
            buttonInnerBorderColorState(FtvTheme.colors.innerBorderNeutralStrongestEnabled)
        override val outerBorderColorState = buttonOuterBorderColorState
    }

    /**
     * Passing null to buttonInnerBorderColorState leaves the inner border colored only in the
     * third and fifth positions.
     */
    class Tertiary(
        icon: ImageAccess,
        iconColor: ViewState<Color> = buttonIconColorState
    ) : ButtonIconType(icon) {
        override val backgroundColorState: ViewState<Color>? = null
        override val iconColorState: ViewState<Color> = iconColor
        override val innerBorderColorState =
            buttonInnerBorderColorState(null)
        override val outerBorderColorState = buttonOuterBorderColorState
    }

    /**
     * Okoo has the same borders as Secondary, but its background is okooSecondary in every
     * position and its default icon color is Color.Unspecified.
     */
    class Okoo(
        icon: ImageAccess,
        iconColor: ViewState<Color> = okooIconColorState
    ) : ButtonIconType(icon) {
        override val iconColorState: ViewState<Color> = iconColor
        override val backgroundColorState = okooBackgroundColorState
        override val innerBorderColorState =
            buttonInnerBorderColorState(FtvTheme.colors.innerBorderNeutralStrongestEnabled)
        override val outerBorderColorState = buttonOuterBorderColorState
    }

    /**
     * Placeholder has a transparent icon with no background or inner border, and keeps only the
     * shared outer border state.
     */
    data object Placeholder : ButtonIconType(ImageAccess.Url("")) {
        override val backgroundColorState: ViewState<Color>? = null
        override val iconColorState = ViewState(Color.Transparent)
        override val innerBorderColorState: ViewState<Color>? = null
        override val outerBorderColorState = buttonOuterBorderColorState
    }
}

 /**
  * The first and fourth positions use the Enabled token, the second and fifth the Focus token, and
  * the third the Activated one; buttonIconColorState follows the same layout.
  */
 val buttonBackgroundColorState = ViewState(

     FtvTheme.colors.bgNeutralStrongEnabled,
     FtvTheme.colors.bgNeutralStrongFocus,
     FtvTheme.colors.bgNeutralStrongActivated,
     FtvTheme.colors.bgNeutralStrongEnabled,
     FtvTheme.colors.bgNeutralStrongFocus

 )

 val buttonIconColorState = ViewState(

     FtvTheme.colors.fgNeutralStrongestEnabled,
     FtvTheme.colors.fgNeutralStrongestFocus,
     FtvTheme.colors.fgNeutralStrongestActivated,
     FtvTheme.colors.fgNeutralStrongestEnabled,
     FtvTheme.colors.fgNeutralStrongestFocus

 )

 /**
  * Only the second and fifth positions hold a color, the same focus token, and the rest are null.
  */
 val buttonOuterBorderColorState = ViewState(

     null,
     FtvTheme.colors.outerBorderInteractionStrongerFocus,
     null,
     null,
     FtvTheme.colors.outerBorderInteractionStrongerFocus

 )

 val okooBackgroundColorState =

     ViewState(

         okooSecondary,
         okooSecondary,
         okooSecondary,
         okooSecondary,
         okooSecondary

     )

 val okooIconColorState =

     ViewState(

         Color.Unspecified,
         Color.Unspecified,
         Color.Unspecified,
         Color.Unspecified,
         Color.Unspecified

     )

 /**
  * A non-null outline fills positions one and four and switches position two to the focus token.
  * For example, Secondary's innerBorderNeutralStrongestEnabled gives outline, StrongestFocus,
  * Activated, outline, Activated. Positions three and five always use the activated token, even
  * when outline is null.
  */
 fun buttonInnerBorderColorState(outline: Color?): ViewState<Color> {
     val focused = if (outline != null) {
         FtvTheme.colors.innerBorderNeutralStrongestFocus
     } else {
         null
     }
     return ViewState(

         outline,
         focused,
         FtvTheme.colors.innerBorderInteractionStrongActivated,
         outline,
         FtvTheme.colors.innerBorderInteractionStrongActivated

     )
 }
