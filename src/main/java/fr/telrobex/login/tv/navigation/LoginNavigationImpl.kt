/*
 * Moves between TV login screens by swapping the fragment in one container through a
 * FragmentManager. Each destination calls showFragment, which clears the current focus and reports
 * true to transactionCallback. It then commits a replace that uses the fragment class name as both
 * tag and back-stack name. Last, it arms a resume listener that reports false 300 ms after a
 * fragment resumes. Those class-name back-stack names are later looked up to pop back to a screen.
 */
package fr.telrobex.login.tv.navigation

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import fr.telrobex.login.core.navigation.NavigatorItem
import fr.telrobex.login.tv.view.connect.ConnectFragment
import fr.telrobex.login.tv.view.landing.LandingFragment
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import fr.telrobex.login.tv.view.resetPassword.ResetPasswordFragment
import fr.telrobex.login.tv.view.resetPassword.mailsent.MailSentFragment
import fr.telrobex.login.tv.view.wall.SignInWithCodeFragment
import fr.telrobex.login.tv.view.wall.SignUpWithCodeFragment
import fr.telrobex.login.tv.view.wall.WallFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class LoginNavigationImpl(
    private val fragmentManager: FragmentManager,
    private val layoutId: Int,
    private val transactionCallback: (Boolean) -> Unit = { _ -> }
) : LoginNavigation {

    private val itemFlow = MutableSharedFlow<NavigatorItem>()

    private fun fragmentClassName(fragment: Fragment): String = fragment.javaClass.name

    private val resumeCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
            super.onFragmentResumed(fm, f)
            Handler(Looper.getMainLooper()).postDelayed({ transactionCallback(false) }, 300)
        }
    }

    private fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        fragmentManager.fragments.lastOrNull()?.let {
            it.requireActivity().currentFocus?.clearFocus()
        }
        transactionCallback(true)
        val ft = fragmentManager.beginTransaction()
        if (addToBackStack) {
            ft.addToBackStack(fragmentClassName(fragment))
        }
        ft.replace(layoutId, fragment, fragmentClassName(fragment))
        ft.commit()
        // Unregistering first keeps one registration of this callbacks object, so repeated
        // navigations do not report false several times per resume. Passing false limits the
        // callbacks to fragments of this manager, not their children.
        fragmentManager.unregisterFragmentLifecycleCallbacks(resumeCallbacks)
        fragmentManager.registerFragmentLifecycleCallbacks(resumeCallbacks, false)
    }

    override fun getBackStackEntryCountIdForFragment(fragmentName: String): Int {
        val position =
            (0 until fragmentManager.backStackEntryCount).firstOrNull {
                fragmentManager.getBackStackEntryAt(it).name == fragmentName
            } ?: 0
        return fragmentManager.getBackStackEntryAt(position).id
    }

    override val item: SharedFlow<NavigatorItem>
        get() = itemFlow

    override fun goToConnect(addToBackStack: Boolean) =
        showFragment(ConnectFragment(), addToBackStack)

    override fun goToConnectAndPopAll(addToBackStack: Boolean) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued ahead of
        // the replace committed next, so ConnectFragment lands on an empty back stack.
        fragmentManager.popBackStack(null, POP_BACK_STACK_INCLUSIVE)
        showFragment(ConnectFragment(), addToBackStack)
    }

    override fun goToConnectAndRemoveMailSent() {
        // Pops the ResetPasswordFragment entry and every entry above it, such as MailSentFragment,
        // back to the screen shown before reset-password. No new fragment is committed here.
        fragmentManager.popBackStack(getBackStackEntryCountIdForFragment(ResetPasswordFragment::class.java.getName()), POP_BACK_STACK_INCLUSIVE)
    }

    override fun goToLanding() = showFragment(LandingFragment(), false)

    override fun goToMailSent(mail: String) = showFragment(MailSentFragment.newInstance(mail), true)

    override fun goToResetPassword() = showFragment(ResetPasswordFragment(), true)

    override fun goToSignIn(showManualSignIn: Boolean) = showFragment(SignInWithCodeFragment.getInstance(showManualSignIn), true)

    override fun goToSignUp() = showFragment(SignUpWithCodeFragment(), true)

    override fun goToWall(showManualSignIn: Boolean) = showFragment(WallFragment.getInstance(showManualSignIn), false)

    override fun goTo(screen: LoginTvNavigationScreen, options: NavigatorItem.Item.Options?) {
    }
}
