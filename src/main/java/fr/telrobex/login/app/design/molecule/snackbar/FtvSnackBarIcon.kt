/*
 * A closed set of snackbar icons, each holding the drawable resource id that
 * snackBarRoundedGeneric loads into the icon view.
 */
package fr.telrobex.login.app.design.molecule.snackbar

import fr.telrobex.login.app.R

sealed class FtvSnackBarIcon {
    abstract val iconResId: Int

    object IconError : FtvSnackBarIcon() {
        override val iconResId: Int = R.drawable.ftv_login_ic_snackbar_alerte
    }

    object IconValid : FtvSnackBarIcon() {
        override val iconResId: Int = R.drawable.ftv_login_ic_snackbar_validation
    }

    object IconWarning : FtvSnackBarIcon() {
        override val iconResId: Int = R.drawable.ftv_login_ic_snackbar_information
    }

    object iconKey : FtvSnackBarIcon() {
        override val iconResId: Int = R.drawable.ftv_login_ic_snackbar_action
    }

    /**
     * Wraps a drawable id given by the caller; as a data class, two instances with the same id are
     * equal.
     */
    data class IconCustom(override val iconResId: Int = 0) : FtvSnackBarIcon()

}
