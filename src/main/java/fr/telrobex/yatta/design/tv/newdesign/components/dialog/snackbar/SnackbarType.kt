/*
 * Pairs each snackbar kind with an icon drawable and a tint colour taken from FtvTheme. Two kinds
 * exist here, Check and Info, and the Snackbar composable reads both values from whichever kind it
 * is given.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.dialog.snackbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

import fr.telrobex.yatta.design.tv.R
import fr.telrobex.yatta.design.tv.theme.FtvTheme

sealed class SnackbarType(@DrawableRes val iconRes: Int, val color: Color) {
    data object Check :
        SnackbarType(R.drawable.ic_snack_check, FtvTheme.colors.fgSuccessStrongStatic)

    data object Info :
        SnackbarType(R.drawable.ic_snackbar_info_tv, FtvTheme.colors.fgInfoStrongestStatic)
}
