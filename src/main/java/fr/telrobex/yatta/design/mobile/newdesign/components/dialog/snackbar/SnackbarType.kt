/*
 * Lists the four snackbar kinds, each pairing a drawable icon with a FtvTheme tint; Snackbar reads
 * iconRes for its painter and color for the icon tint.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.dialog.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

/**
 * Being sealed lets a when over SnackbarType be exhaustive without an else branch.
 */
sealed class SnackbarType(
    @DrawableRes val iconRes: Int,
    val color: Color
) {
    data object Check : SnackbarType(
        R.drawable.ic_snack_check,
        FtvTheme.colors.fgSuccessStrongStatic
    )

    data object Warning : SnackbarType(
        R.drawable.ic_snack_warning,
        FtvTheme.colors.fgWarningStrongStatic
    )

    data object Error : SnackbarType(
        R.drawable.ic_snack_error,
        FtvTheme.colors.fgErrorStrongStatic
    )

    data object Info : SnackbarType(
        R.drawable.ic_snack_info,
        FtvTheme.colors.fgInfoStrongestStatic
    )
}
