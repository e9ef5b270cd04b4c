/*
 * Builds the screens of the login flow as fragments for a host app to show. Each factory creates
 * its fragment, packs its options into an arguments Bundle under the key constants declared at the
 * bottom, and then stores the result of newNavigation as SingletonNavigation.loginNavigation. All
 * factories write that same field, so the fragment from the most recent factory call is the one
 * the shared login navigation is bound to. The public key constants let other code read the same
 * extras back by name.
 */
package fr.telrobex.login.app.view.ui

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import fr.telrobex.login.app.view.MyAccountFragment
import fr.telrobex.login.app.view.UITestFragment
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.navigation.newNavigation
import fr.telrobex.login.app.view.ui.landing.LandingFragment
import fr.telrobex.login.app.view.ui.reset.mail.ResetPasswordStepMailFragment
import fr.telrobex.login.app.view.ui.reset.password.ResetPasswordStepPasswordFragment
import fr.telrobex.login.app.view.ui.signin.ConnectFragment
import fr.telrobex.login.app.view.ui.signup.RegisterFragment
import org.intellij.lang.annotations.Identifier

/**
 * Holds no instance state: every member lives in the companion, so callers use it as
 * LoginMainFragment.newConnect(...) and never instantiate it.
 */
class LoginMainFragment {
    companion object {

        /**
         * The required logoHeaderResId follows parameters that have defaults, so callers either
         * name it (logoHeaderResId = R.drawable.x) or pass every earlier argument by position.
         * This is the only factory that also takes a custom register action.
         */
        fun newConnect(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int,
            isDisplayToolbar: Boolean = true,
            pageProvenance: String? = null,
            @Identifier logoHeaderResId: Int,
            customRegisterNavigationAction: (() -> Unit)? = null,
            program: String? = null,
            event: String? = null,
        ): ConnectFragment {
            val fragment = ConnectFragment()
            val extras = Bundle().apply {
                putString(SCREEN_NAME_EXTRA, "connect")
                putBoolean(DISPLAY_TOOLBAR_EXTRA,isDisplayToolbar)
                putInt(TOOLBAR_RES_ID_EXTRA, logoHeaderResId)
                // A null pageProvenance is still stored under its key, so reading
                // PAGE_PROVENANCE_EXTRA back returns null rather than a missing-key default.
                putString(PAGE_PROVENANCE_EXTRA, pageProvenance)
                putString(PROGRAM_EXTRA, program)
                putString(EVENT_EXTRA, event)
            }
            // Arguments are set before newNavigation runs, so whatever newNavigation reads from
            // the fragment already finds the extras in place.
            fragment.arguments = extras
            // Overwrites any navigation left by an earlier factory call, so building a second
            // screen rebinds the shared navigation to the new fragment and container.
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)
            // Runs after navigation is set up. Passing null, the default, hands the fragment no
            // custom action.
            fragment.setCustomRegisterNavigationAction(customRegisterNavigationAction)
            return fragment
        }

        fun newLanding(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int,
            isDisplayToolbar: Boolean = true,
            pageProvenance: String? = null,
            @Identifier logoHeaderResId: Int,
        ): LandingFragment {
            val fragment = LandingFragment()
            val extras = Bundle().apply {
                // Writes the same screen-name value as newRegister, and unlike newConnect it puts
                // no program or event extras.
                putString(SCREEN_NAME_EXTRA, "register")
                putBoolean(DISPLAY_TOOLBAR_EXTRA,isDisplayToolbar)
                putInt(TOOLBAR_RES_ID_EXTRA, logoHeaderResId)
                putString(PAGE_PROVENANCE_EXTRA, pageProvenance)
            }
            fragment.arguments = extras
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)
            return fragment
        }

        fun newMyAccount(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int,
            isDisplayToolbar: Boolean = true,
            pageProvenance: String? = null,
            @Identifier logoHeaderResId: Int,
        ): MyAccountFragment {
            // Takes the same toolbar and provenance inputs as newLanding, but tags the bundle with
            // the "my_account" screen name.
            val fragment = MyAccountFragment()
            val extras = Bundle().apply {
                putString(SCREEN_NAME_EXTRA, "my_account")
                putBoolean(DISPLAY_TOOLBAR_EXTRA,isDisplayToolbar)
                putInt(TOOLBAR_RES_ID_EXTRA, logoHeaderResId)
                putString(PAGE_PROVENANCE_EXTRA, pageProvenance)
            }
            fragment.arguments = extras
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)

            return fragment
        }

        /**
         * No Bundle is built here, so UITestFragment gets no arguments from this factory and only
         * the shared navigation is wired.
         */
        fun newParagraphFragment(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int
        ): UITestFragment {
            val fragment = UITestFragment()
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)
            return fragment
        }

        fun newRegister(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int,
            isDisplayToolbar: Boolean = true,
            pageProvenance: String? = null,
            @Identifier logoHeaderResId: Int,
            program: String? = null,
            event: String? = null,
        ): RegisterFragment {
            val fragment = RegisterFragment()
            val extras = Bundle().apply {
                putString(SCREEN_NAME_EXTRA, "register")
                putBoolean(DISPLAY_TOOLBAR_EXTRA,isDisplayToolbar)
                putInt(TOOLBAR_RES_ID_EXTRA, logoHeaderResId)
                putString(PAGE_PROVENANCE_EXTRA, pageProvenance)
                putString(PROGRAM_EXTRA, program)
                putString(EVENT_EXTRA, event)
            }
            fragment.arguments = extras
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)

            return fragment
        }

        /**
         * The token is a required non-null String stored under RESET_PASSWORD_TOKEN_EXTRA. Unlike
         * the other factories with extras, this one has no pageProvenance parameter, so
         * PAGE_PROVENANCE_EXTRA is absent from its bundle.
         */
        fun newResetPasswordFromDeeplink(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int,
            deepLinkId: String,
            isDisplayToolbar: Boolean = true,
            @Identifier logoHeaderResId: Int,
        ): ResetPasswordStepPasswordFragment {
            val fragment = ResetPasswordStepPasswordFragment()
            val extras = Bundle().apply {
                putString(SCREEN_NAME_EXTRA, "screen_name_reset_password")
                putBoolean(DISPLAY_TOOLBAR_EXTRA,isDisplayToolbar)
                putInt(TOOLBAR_RES_ID_EXTRA, logoHeaderResId)
                putString(RESET_PASSWORD_TOKEN_EXTRA, deepLinkId)
            }
            fragment.arguments = extras
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)
            return fragment
        }

        fun newResetPasswordFromMail(
            fragmentManager: FragmentManager,
            fragmentContainerViewId: Int,
            isDisplayToolbar: Boolean = true,
            pageProvenance: String? = null,
            @Identifier logoHeaderResId: Int,
        ): ResetPasswordStepMailFragment {
            // Covers the mail step of the reset flow, while newResetPasswordFromDeeplink opens the
            // password step directly with a token.
            val fragment = ResetPasswordStepMailFragment()
            val extras = Bundle().apply {
                putString(SCREEN_NAME_EXTRA, "screen_reset_password_from_mail")
                putBoolean(DISPLAY_TOOLBAR_EXTRA,isDisplayToolbar)
                putInt(TOOLBAR_RES_ID_EXTRA, logoHeaderResId)
                putString(PAGE_PROVENANCE_EXTRA, pageProvenance)
            }
            fragment.arguments = extras
            SingletonNavigation.loginNavigation =
                fragment.newNavigation(fragmentManager, fragmentContainerViewId)
            return fragment
        }

        /**
         * Kept private because only these factories write the screen name. The other keys are
         * public so code outside this class can use the same strings.
         */
        private const val SCREEN_NAME_EXTRA = "screenNameExtra"
        const val PAGE_PROVENANCE_EXTRA = "pageProvenanceExtra"
        const val USER_MAIL_EXTRA = "userMailExtra"
        const val RESET_PASSWORD_TOKEN_EXTRA = "passwordResetTokenExtra"
        /**
         * Holds the logoHeaderResId passed to each factory under a key named for the toolbar
         * image. putInt stores it as given, with no check that it is a valid resource id.
         */
        const val TOOLBAR_RES_ID_EXTRA = "toolbarImageResIdExtra"
        const val DISPLAY_TOOLBAR_EXTRA = "isDisplayToolbarExtra"
        const val PROGRAM_EXTRA = "programExtra"
        const val EVENT_EXTRA = "eventExtra"
    }
}
