/*
 * Declares the login flow's screen transitions. Each one can take logo and back views that become
 * shared-element transitions, and some take a mail to pass on or a flag that controls whether a
 * back-stack entry is recorded.
 */
package fr.telrobex.login.app.view.navigation

import android.view.View
import fr.telrobex.login.core.domain.Token

interface LoginNavigation {
    val userMail: String
    val passwordResetToken: String
    val isDisplayToolbar: Boolean

    fun goToLanding(logo: View? = null, back: View? = null)

    /**
     * Connect records a back-stack entry by default, while both reset-password steps do not.
     */
    fun goToConnect(
        userMail: String = EMPTY,
        logo: View? = null,
        back: View? = null,
        addToBackStack: Boolean = true
    )

    fun goToForgetPasswordReset(
        logo: View? = null,
        back: View? = null,
        addToBackStack: Boolean = false
    )

    fun goToForgottenPasswordMail(
        userMail: String = EMPTY,
        logo: View? = null,
        back: View? = null,
        addToBackStack: Boolean = false
    )

    fun goToRegister(
        userMail: String = EMPTY,
        logo: View? = null,
        back: View? = null
    )

    fun navigateUp()

    fun goToUpdateUser(logo: View? = null, back: View? = null)

    fun goToBlockedAccount(
        userMail: String = EMPTY,
        logo: View? = null,
        back: View? = null
    )

    fun goToCatchUpForm(token: Token, logo: View?)

    companion object {
        private const val EMPTY = ""
    }
}
