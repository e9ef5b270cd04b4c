/*
 * Moves navigator state into a fragment's argument bundle and reads it back from there.
 * defineArgument writes the toolbar flag, mail, reset token, toolbar image and an optional token.
 * The Fragment getters read those values so that newNavigation can build a navigator that carries
 * them forward from the current screen.
 */
package fr.telrobex.login.app.view.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.telrobex.login.app.R
import fr.telrobex.login.core.domain.Token

/**
 * Defines the arguments to use for a specified screen
 */
fun LoginNavigationImpl.defineArgument(
    args: Bundle? = null,
    userMail: String? = null,
    passwordResetToken: String? = null,
    token: Token? = null
): Bundle {

    // Reusing a bundle the caller passes in keeps the entries already in it and overwrites only
    // these keys.
    val arguments = args ?: Bundle()

    with(arguments) {
        putBoolean(IS_DISPLAY_TOOLBAR_EXTRA, isDisplayToolbar)
        // A null mail falls back to the navigator's own mail, so it passes from screen to screen;
        // any non-null value replaces it.
        putString(USER_MAIL_EXTRA, userMail ?: this@defineArgument.userMail)
        putString(
            PASSWORD_RESET_TOKEN_EXTRA,
            passwordResetToken ?: this@defineArgument.passwordResetToken
        )
        putInt(TOOLBAR_IMAGE_RES_ID_EXTRA, toolbarImageResId)
        // The token entry is written only when a token is given, so other screens get no token
        // key.
        token?.let { putParcelable("extra_token", it) }
    }
    return arguments
}

private const val USER_MAIL_EXTRA = "userMailExtra"
private const val PASSWORD_RESET_TOKEN_EXTRA = "passwordResetTokenExtra"
private const val IS_DISPLAY_TOOLBAR_EXTRA = "isDisplayToolbarExtra"
private const val TOOLBAR_IMAGE_RES_ID_EXTRA = "toolbarImageResIdExtra"
private const val PAGE_PROVENANCE_EXTRA = "pageProvenanceExtra"

val Fragment.userMail
    get() = arguments?.getString(USER_MAIL_EXTRA) ?: ""

val Fragment.passwordResetToken
    get() = arguments?.getString(PASSWORD_RESET_TOKEN_EXTRA) ?: ""

val Fragment.isDisplayToolbar
    @JvmName("getIsDisplayToolbar")
    get() = arguments?.getBoolean(IS_DISPLAY_TOOLBAR_EXTRA) ?: false

val Fragment.toolbarImageRes
    get() = arguments?.getInt(TOOLBAR_IMAGE_RES_ID_EXTRA) ?: R.drawable.ftv_login_ic_logo_app

val Fragment.pageProvenance
    get() = arguments?.getString(PAGE_PROVENANCE_EXTRA)

/**
 * The new navigator inherits this fragment's argument values and puts its screens into the
 * container with the given id.
 */
fun Fragment.newNavigation(fragmentManager: FragmentManager, id: Int) =
    LoginNavigationImpl(
        fragmentManager = fragmentManager,
        isDisplayToolbar = isDisplayToolbar,
        userMail = userMail,
        passwordResetToken = passwordResetToken,
        layoutId = id,
        toolbarImageResId = toolbarImageRes
    )
