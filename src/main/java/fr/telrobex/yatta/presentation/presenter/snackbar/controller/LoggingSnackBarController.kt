/*
 * Shows a logout information snackbar with two buttons. The cancel button hides it after a delay.
 * The sign-in button opens LoginActivity for a result and hides it at once.
 */
package fr.telrobex.yatta.presentation.presenter.snackbar.controller

import android.app.Activity
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.design.molecule.snackbar.snackbarInformation
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.activity.LoginActivity

class LoggingSnackBarController constructor() {

    fun displayLogOutSnackBar(snackBarComponent: SnackBarComponent) {
        snackBarComponent.snackbarInformation(R.string.generic_logout_title, R.string.generic_logout_cancel_title, R.drawable
            .ftv_login_ic_snackbar_alerte,
                R.string.generic_logout_valid_title, {
                    snackBarComponent.hideWithDelay()
                }) {
            // If the component has no context, the sign-in button does nothing, not even hide the
            // snackbar.
            snackBarComponent.context?.let {
                // If the context is not an Activity, no login screen starts, but the snackbar is
                // still hidden below.
                val activity = it as? Activity
                // 5495: request code of the login result
                activity?.startActivityForResult(
                    LoginActivity.newIntent(
                        it,
                        LoginActivity.Companion.LoginDestination.SIGN_IN,
                        "deconnexion_snackbar::se_connecter"
                    ), 5495
                )
                // Hides the snackbar without delay because the screen is switching to login.
                snackBarComponent.hideWithNoDelay()
            }
        }
    }
}
