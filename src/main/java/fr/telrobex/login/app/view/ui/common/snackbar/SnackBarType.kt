/*
 * Describes the visual presets of a snackbar as a closed hierarchy. Each subclass picks default
 * icons, colors and text style and passes them to the base constructor, which exposes them as
 * read-only properties. Anything a subclass does not pass falls back to the base defaults, so
 * Warning and Info end up with a null right icon and tint. The corner radius comes from the theme
 * through a composable getter, so it can only be read during composition.
 */
package fr.telrobex.login.app.view.ui.common.snackbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.newFtv.FtvTheme
import fr.telrobex.login.app.design.newFtv.TextStyles
import fr.telrobex.login.app.design.newFtv.Color as FtvColor

/**
 * Sealed, so a when over the four variants is exhaustive without an else branch.
 */
sealed class SnackBarType(
    val iconLeftResId: Int? = null,
    val iconRightResId: Int? = null,
    val iconRightTintColor: Color? = null,
    val backgroundColor: Color = FtvColor.bgNeutralWeakStatic,
    val textStyle: TextStyle = TextStyles.bodyLargeRegular,
    val secondaryButtonBorderColor: Color = FtvColor.innerBorderWarningStrongerEnabled
) {
    /**
     * The getter is composable because it reads FtvTheme, so callers outside a composable cannot
     * use it.
     */
    val radius: Dp
        @Composable @JvmName("getRadius") get() = FtvTheme.borders.radiusMd

    /**
     * Shows a close icon on the right by default; passing null for iconRight removes it, and the
     * text style stays the regular base default.
     */
    class Error(
        iconLeftResId: Int = R.drawable.ic_error_alert,
        iconRight: Int? = R.drawable.ic_close,
        iconRightTintColor: Color = FtvColor.fgNeutralStrongestStatic,
        backgroundColor: Color = FtvColor.bgNeutralWeakStatic
    ) : SnackBarType(
        iconLeftResId = iconLeftResId,
        iconRightResId = iconRight,
        iconRightTintColor = iconRightTintColor,
        backgroundColor = backgroundColor
    )

    /**
     * Never passes a right icon, so iconRightResId and iconRightTintColor stay null and text is
     * bold.
     */
    class Warning(
        iconLeft: Int = R.drawable.ic_warning,
        backgroundColor: Color = FtvColor.bgMessageBoxWarning,
        textStyle: TextStyle = TextStyles.bodyLargeBold
    ) : SnackBarType(
        iconLeftResId = iconLeft,
        backgroundColor = backgroundColor,
        textStyle = textStyle
    )

    /**
     * Same shape as Error, differing only in its default left icon.
     */
    class Success(
        iconLeft: Int = R.drawable.ic_login_check,
        iconRight: Int? = R.drawable.ic_close,
        iconRightTintColor: Color = FtvColor.fgNeutralStrongestStatic,
        backgroundColor: Color = FtvColor.bgNeutralWeakStatic
    ) : SnackBarType(
        iconLeftResId = iconLeft,
        iconRightResId = iconRight,
        iconRightTintColor = iconRightTintColor,
        backgroundColor = backgroundColor
    )

    /**
     * Only variant that replaces the base secondary-button border color.
     */
    class Info(
        iconLeft: Int = R.drawable.ic_info,
        backgroundColor: Color = FtvColor.bgInfoWeakerStatic,
        textStyle: TextStyle = TextStyles.bodyLargeBold,
        secondaryButtonBorderColor: Color = FtvColor.innerBorderNeutralStrongerDisabled
    ) : SnackBarType(
        iconLeftResId = iconLeft,
        backgroundColor = backgroundColor,
        textStyle = textStyle,
        secondaryButtonBorderColor = secondaryButtonBorderColor
    )
}
