/*
 * Routes between authentication screens using fragment transactions. Each show method builds a
 * fragment and gives it a Bundle from putArguments, then passes it to replaceFragment.
 * replaceFragment picks the animations, registers shared elements, optionally records a back stack
 * entry, and swaps the fragment into the layoutId container. navigateBack undoes the most recent
 * recorded entry, so only screens shown with addPreviousFragment true can be backed out of.
 */
package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fr.telrobex.login.core.domain.Token

class AuthFragmentNavigator(
    private val fragmentManager: FragmentManager,
    override val isDisplayToolbar: Boolean,
    override val userMail: String,
    override val passwordResetToken: String,
    private val layoutId: Int,
    val toolbarImageResId: Int,
) : AuthNavigation {

    /**
     * Shows BlockedAccountFragment for the given mail and always records a back stack entry, so
     * back returns to the caller's screen.
     */
    override fun showEmailScreen(
        userMail: String,
        sharedElement: View?,
        sharedOtherElement: View?,
    ) {
        replaceFragment(
            newFragment = BlockedAccountFragment().apply {
                arguments =
                    this@AuthFragmentNavigator.putArguments(
                        userMail = userMail,
                    )
            },
            sharedElement = sharedElement,
            sharedOtherElement = sharedOtherElement,
            addPreviousFragment = true
        )
    }

    /**
     * The caller chooses through addPreviousFragment whether back returns to the current screen or
     * skips it.
     */
    override fun showPasswordScreen(
        userMail: String,
        sharedElement: View?,
        sharedOtherElement: View?,
        addPreviousFragment: Boolean
    ) {
        replaceFragment(
            newFragment = ConnectFragment().apply {
                arguments = this@AuthFragmentNavigator.putArguments(
                    userMail = userMail
                )
            },
            sharedElement = sharedElement,
            sharedOtherElement = sharedOtherElement,
            addPreviousFragment = addPreviousFragment
        )
    }

    override fun showResetScreen(
        userMail: String,
        sharedElement: View?,
        sharedOtherElement: View?,
        addPreviousFragment: Boolean
    ) {
        replaceFragment(
            newFragment = ResetPasswordStepMailFragment().apply {
                arguments = this@AuthFragmentNavigator.putArguments(
                    userMail = userMail
                )
            },
            sharedElement = sharedElement,
            sharedOtherElement = sharedOtherElement,
            addPreviousFragment = addPreviousFragment
        )
    }

    override fun showAccountScreen(
        userMail: String,
        sharedElement: View?,
        sharedOtherElement: View?,
    ) {
        replaceFragment(
            newFragment = RegisterFragment().apply {
                arguments = this@AuthFragmentNavigator.putArguments(userMail = userMail)
            },
            sharedElement = sharedElement,
            sharedOtherElement = sharedOtherElement,
            addPreviousFragment = true
        )
    }

    /**
     * The Bundle from newInstance(token) is passed to putArguments as oldBundle, so its contents
     * reach the new arguments. No back stack entry is recorded, and only one shared element can be
     * given.
     */
    override fun showTokenScreen(
        token: Token,
        sharedElement: View?,
    ) {
        replaceFragment(
            newFragment = CatchUpFormFragment.newInstance(token).apply {
                arguments = this@AuthFragmentNavigator.putArguments(
                    oldBundle = arguments
                )
            },
            addPreviousFragment = false,
            sharedElement = sharedElement
        )
    }

    /**
     * Pops the last recorded transaction asynchronously; with an empty back stack nothing changes.
     */
    override fun navigateBack() {
        fragmentManager.popBackStack()
    }

    private fun replaceFragment(
        newFragment: Fragment,
        sharedElement: View? = null,
        sharedOtherElement: View? = null,
        addPreviousFragment: Boolean = true
    ) {
        // Committing on a destroyed FragmentManager throws, so the request is dropped instead.
        if (fragmentManager.isDestroyed) return
        val transition = fragmentManager.beginTransaction().apply {
            // setCustomAnimations only affects operations added after it, so it must come before
            // replace. When isDisplayToolbar() is false, the default transitions are used.
            if (newFragment.isDisplayToolbar()) {
                setCustomAnimations(
                    TransitionAnimations.enter,
                    TransitionAnimations.exit,
                    TransitionAnimations.popEnter,
                    android.R.anim.slide_out_right
                )
            }
            // The view's own transitionName is the target name, so the matching view in the new
            // fragment must carry the same name.
            if (sharedElement != null) {
                addSharedElement(sharedElement, sharedElement.transitionName)
            }
            if (sharedOtherElement != null) {
                addSharedElement(sharedOtherElement, sharedOtherElement.transitionName)
            }
            if (addPreviousFragment) {
                addToBackStack(newFragment.tagOf())
            }
            // The same tag names the fragment and its back stack entry, so both can be looked up
            // by it.
            replace(layoutId, newFragment, newFragment.tagOf())
        }
        // commit is asynchronous and throws if called after the host saved its state.
        transition.commit()
    }
}
