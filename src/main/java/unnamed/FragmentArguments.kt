/*
 * Carries auth navigation settings through a Fragment's arguments Bundle under fixed string keys.
 * putArguments writes a navigator's settings into a Bundle, the getters read them back with
 * fallbacks, and toNavigationParams rebuilds an AuthFragmentNavigator from them plus a given
 * fragment manager and id. Writer and readers must use identical keys.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.telrobex.login.core.domain.Token

fun Fragment.getIsDisplayToolbar(): Boolean =
    arguments?.getBoolean("isDisplayToolbarExtra") ?: false

fun Fragment.getUserMail(): String =
    arguments?.getString("userMailExtra") ?: ""

fun Fragment.getPasswordResetToken(): String =
    arguments?.getString("passwordResetTokenExtra") ?: ""

/**
 * The default drawable applies only when arguments is null; a Bundle lacking this key yields 0.
 */
fun Fragment.getToolbarImageResId(): Int =
    arguments?.getInt("toolbarImageResIdExtra") ?: DrawableIds.defaultToolbarImage

/**
 * A passed Bundle is filled in place and returned, not copied.
 */
fun AuthFragmentNavigator.putArguments(
    arguments: Bundle? = null,
    userMail: String? = null,
    passwordResetToken: String? = null,
    token: Token? = null
): Bundle =
    (arguments ?: Bundle()).apply {
        putBoolean("isDisplayToolbarExtra", isDisplayToolbar)
        // An explicit argument wins over the navigator's own value; the qualifier is needed
        // because the parameter shadows the property.
        putString("userMailExtra", userMail ?: this@putArguments.userMail)
        putString("passwordResetTokenExtra", passwordResetToken ?: this@putArguments.passwordResetToken)
        putInt("toolbarImageResIdExtra", toolbarImageResId)
        // The token is written only when given, so an entry already in a passed Bundle is left as
        // it was.
        token?.let { putParcelable("extra_token", it) }
    }

fun Fragment.toNavigationParams(
    fragmentManager: FragmentManager,
    id: Int
): AuthFragmentNavigator = AuthFragmentNavigator(
    fragmentManager,
    getIsDisplayToolbar(),
    getUserMail(),
    getPasswordResetToken(),
    id,
    getToolbarImageResId()
)
