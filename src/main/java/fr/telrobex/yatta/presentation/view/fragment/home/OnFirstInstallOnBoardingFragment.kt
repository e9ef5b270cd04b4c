/*
 * First-install onboarding screen. It passes the connection flag to its onboarding view and routes
 * that view's callbacks to the view model's tracking calls and to navigation in MainActivity.
 * Sign-up opens the login screen at its sign-up destination and then shows home, while ignore
 * shows home directly.
 */
package fr.telrobex.yatta.presentation.view.fragment.home

import fr.telrobex.yatta.presentation.view.activity.showHome
import android.view.View
import androidx.core.os.bundleOf
import fr.telrobex.yatta.R
import fr.telrobex.yatta.presentation.view.activity.LoginActivity
import fr.telrobex.yatta.presentation.view.activity.MainActivity
import fr.telrobex.yatta.presentation.view.views.home.OnFirstInstallOnBoardingView

class OnFirstInstallOnBoardingFragment : OnBoardingFragment(), OnBoardingFragment.OnBoardingListener {

    /**
     * This throws only when no arguments were set, since a bundle without the key yields false.
     * Build instances with newInstance, which writes this same key.
     */
    private val isUserConnected by lazy { arguments?.getBoolean("EXTRA_IS_USER_CONNECTED") ?: throw IllegalArgumentException("Argument isUserConnected must not be null") }

    override val layoutRes: Int
        get() = R.layout.fragment_on_first_install_on_boarding

    override fun initView(view: View) {
        // Nothing to do
    }

    override fun registerListeners() {
        // The view is looked up through the container, so nothing is wired when the container is
        // null or does not hold onBoardingView.
        container?.findViewById<OnFirstInstallOnBoardingView>(R.id.onBoardingView)?.let {
            it.onBoardingListener =
                fr.telrobex.yatta.presentation.view.views.home.OnBoardingListener { page -> onOnBoardingPageChange(page) }
            it.userConnected = isUserConnected
            it.onSignUpClick = { onSignUpClick() }
            it.onIgnoreClick = { onIgnoreClick() }
        }
    }

    override fun onOnBoardingPageChange(pageNumber: Int) {
        onBoardingViewModel.sendPageTemplate(pageNumber)
    }

    private fun onSignUpClick() {
        onBoardingViewModel.sendPianoEvent(false)
        activity?.let {
            // The host must be a MainActivity. Otherwise the cast below fails after the login
            // activity has already been started.
            it.startActivityForResult(LoginActivity.newIntent(it, LoginActivity.Companion.LoginDestination.SIGN_UP), 5495)
            (it as MainActivity).showHome()
        }
    }

    private fun onIgnoreClick() {
        onBoardingViewModel.sendPianoEvent(true)
        (activity as MainActivity).showHome()
    }

    companion object {
        fun newInstance(isUserConnected: Boolean) = OnFirstInstallOnBoardingFragment().apply {
            arguments = bundleOf("EXTRA_IS_USER_CONNECTED" to isUserConnected)
        }
    }
}
