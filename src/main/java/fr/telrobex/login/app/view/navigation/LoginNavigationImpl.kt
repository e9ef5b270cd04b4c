/*
 * Carries out login navigation by swapping fragments into a single container view. Each goTo
 * method creates its target screen and fills the arguments through defineArgument from this
 * navigator's state plus any mail passed in the call. It then hands the screen to replaceFragment,
 * which sets animations, shared elements and the back-stack entry before it replaces the container
 * content. navigateUp undoes the latest recorded transaction.
 */
package fr.telrobex.login.app.view.navigation

import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.fragmentTag
import fr.telrobex.login.app.view.MyAccountFragment
import fr.telrobex.login.app.view.ui.blocked.BlockedAccountFragment
import fr.telrobex.login.app.view.ui.catchupform.CatchUpFormFragment
import fr.telrobex.login.app.view.ui.landing.LandingFragment
import fr.telrobex.login.app.view.ui.reset.mail.ResetPasswordStepMailFragment
import fr.telrobex.login.app.view.ui.reset.password.ResetPasswordStepPasswordFragment
import fr.telrobex.login.app.view.ui.signin.ConnectFragment
import fr.telrobex.login.app.view.ui.signup.RegisterFragment
import fr.telrobex.login.core.domain.Token

/**
 * fragmentManager and layoutId decide where screens go. The other constructor values are copied
 * into the arguments of every screen it opens.
 */
class LoginNavigationImpl(
    val fragmentManager: FragmentManager,
    override val isDisplayToolbar: Boolean,
    override val userMail: String,
    override val passwordResetToken: String,
    val layoutId: Int,
    @DrawableRes val toolbarImageResId: Int
) : LoginNavigation {

    private fun replaceFragment(
        newFragment: Fragment,
        logo: View? = null,
        back: View? = null,
        addToBackStack: Boolean = true
    ) {
        // The transaction is skipped once the manager is destroyed, so any navigation requested
        // after that is silently dropped.
        if (fragmentManager.isDestroyed) return
        fragmentManager.commit {

            // The new fragment's flag comes from defineArgument, which copies this navigator's
            // isDisplayToolbar, so slides happen only for navigators that show the toolbar. The
            // four animations are enter, exit, pop-enter and pop-exit.
            if (newFragment.isDisplayToolbar) {
                setCustomAnimations(
                    R.anim.ftv_login_slide_in_right,
                    R.anim.ftv_login_slide_out_left,
                    R.anim.ftv_login_slide_in_left,
                    android.R.anim.slide_out_right
                )
            }

            logo?.let {
                // The view's own transitionName is reused as the target name, so the incoming
                // screen needs a view with the same transition name.
                addSharedElement(it, it.transitionName)
            }
            back?.let {
                addSharedElement(it, it.transitionName)
            }

            if (addToBackStack) {
                // The entry is named after the fragment's tag, which makes it reachable by name as
                // well as by navigateUp.
                addToBackStack(newFragment.fragmentTag)
            }
            // Whatever the layoutId container held is removed, and the new fragment is tagged so
            // it can be found again.
            replace(layoutId, newFragment, newFragment.fragmentTag)
        }
    }

    override fun goToLanding(
        logo: View?,
        back: View?
    ) {
        val fragment = LandingFragment().apply {
            // No mail is passed, so the screen receives the navigator's current mail.
            arguments = defineArgument()
        }
        replaceFragment(newFragment = fragment, logo = logo, back = back)
    }

    override fun goToConnect(
        userMail: String,
        logo: View?,
        back: View?,
        addToBackStack: Boolean
    ) {
        val fragment = ConnectFragment().apply {
            // The caller's mail replaces the navigator's mail for this screen, and for any
            // navigator later built from it with newNavigation.
            arguments = defineArgument(userMail = userMail)
        }
        replaceFragment(
            newFragment = fragment,
            logo = logo,
            back = back,
            addToBackStack = addToBackStack
        )
    }

    override fun goToForgetPasswordReset(
        logo: View?,
        back: View?,
        addToBackStack: Boolean
    ) {
        val fragment = ResetPasswordStepPasswordFragment().apply {
            arguments = defineArgument()
        }
        replaceFragment(fragment, logo = logo, back = back, addToBackStack = addToBackStack)
    }

    override fun goToForgottenPasswordMail(
        userMail: String,
        logo: View?,
        back: View?,
        addToBackStack: Boolean
    ) {
        val fragment = ResetPasswordStepMailFragment().apply {
            arguments = defineArgument(userMail = userMail)
        }
        replaceFragment(
            newFragment = fragment,
            logo = logo,
            back = back,
            addToBackStack = addToBackStack
        )
    }

    override fun goToRegister(
        userMail: String,
        logo: View?,
        back: View?
    ) {
        val fragment = RegisterFragment().apply {
            arguments = defineArgument(userMail = userMail)
        }
        replaceFragment(newFragment = fragment, logo = logo, back = back)
    }

    override fun navigateUp() {
        // Only the most recent recorded transaction is reversed; screens opened with
        // addToBackStack false left no entry to undo.
        fragmentManager.popBackStack()
    }

    override fun goToUpdateUser(
        logo: View?,
        back: View?
    ) {
        val fragment = MyAccountFragment().apply {
            arguments = defineArgument()
        }
        replaceFragment(newFragment = fragment, logo = logo, back = back)
    }

    override fun goToBlockedAccount(
        userMail: String,
        logo: View?,
        back: View?
    ) {
        val fragment = BlockedAccountFragment().apply {
            // The account-blocked screen is always added to the back stack, because this call
            // relies on the replaceFragment default.
            arguments = defineArgument(userMail = userMail)
        }
        replaceFragment(
            newFragment = fragment,
            logo = logo,
            back = back
        )
    }

    override fun goToCatchUpForm(token: Token, logo: View?) {
        val fragment = CatchUpFormFragment.newInstance(token = token).apply {
            // The factory's current arguments are passed as the base bundle, so their entries are
            // kept and the navigator keys are added to that same bundle.
            arguments = defineArgument(args = arguments)
        }
        // No back view is animated, and no back-stack entry is recorded, so navigateUp cannot
        // return to this form.
        replaceFragment(newFragment = fragment, logo = logo, addToBackStack = false)
    }
}
