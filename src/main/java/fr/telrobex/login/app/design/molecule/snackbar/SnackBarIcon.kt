/*
 * Sealed type that supplies the snackbar icon drawable; DefaultSnackBarIcon returns
 * R.drawable.fvcomponents_cross.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import fr.telrobex.login.app.R

sealed class SnackBarIcon {
    abstract fun getIconRes() : Int

    object DefaultSnackBarIcon : SnackBarIcon() {
        private val iconRes = R.drawable.fvcomponents_cross

        override fun getIconRes(): Int {
            return iconRes
        }

    }
}
