/*
 * Displays the blocked-account screen in one of two forms, chosen by
 * LoginManager.loginTheme.isFtvApp: a Compose screen, or the classic inflated layout with logo,
 * toolbar, OK button and snackbar. onCreate prepares the shared element enter transition,
 * onCreateView inflates a layout that holds both containers, and onViewCreated shows one container
 * and hides the other. Whichever form is shown, the view model's sendTemplatePage is called
 * afterwards.
 */
package fr.telrobex.login.app.view.ui.blocked

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.transition.TransitionInflater
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getActivityWorking
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.featured.MayHaveToolbar
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.newViewModelFactoryInstance
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.navigation.isDisplayToolbar
import fr.telrobex.login.core.LoginManager

class BlockedAccountFragment : Fragment() {
    /**
     * Created lazily on first access and scoped to this fragment, using the factory from
     * newViewModelFactoryInstance.
     */
    private val viewModel: BlockedAccountViewModel by viewModels { newViewModelFactoryInstance() }

    @Composable
    private fun renderContent(composeView: ComposeView) {
        // The back action forwards a back press to the activity when the context resolves,
        // otherwise it pops this fragment from the parent manager.
        BlockedAccountScreen({
            composeView.context?.getActivityWorking()?.onBackPressed()
                ?: parentFragmentManager.popBackStack()
        })
    }

    /**
     * Adapts the close and logo image views to MayHaveToolbar so shouldDisplayToolbar can be
     * applied to them.
     */
    inner class BlockedView(
        override val backArrow: ImageView,
        override val appLogo: ImageView
    ) : MayHaveToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before any view exists, so the transition is in place when the fragment
        // enters; the overlap flags let its enter and return transitions run alongside the other
        // fragment's.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_transition_details)
        allowReturnTransitionOverlap = true
        allowEnterTransitionOverlap = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ftv_login_fragment_blocked_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultLayout = view.findViewById<View>(R.id.default_container)
        val composeView = view.findViewById<ComposeView>(R.id.composeView)
        // Both containers come from the same inflated layout, and exactly one of them ends up
        // visible.
        if (LoginManager.loginTheme.isFtvApp) {
            defaultLayout.visibility = View.GONE
            composeView.visibility = View.VISIBLE

            composeView.setContent {
                renderContent(composeView)
            }
        } else {
            defaultLayout.visibility = View.VISIBLE
            composeView.visibility = View.GONE

            //load logo for app
            initLogo()

            BlockedView(view.findViewById(R.id.ftv_login_close),
                view.findViewById(R.id.ftv_login_appLogo)).shouldDisplayToolbar(isDisplayToolbar,
                SingletonNavigation.loginNavigation)

            val button = view.findViewById<OkButton>(R.id.ftv_login_blocked_okbutton)
            button.showSecondary()
            // The secondary action finishes the whole activity, unlike the Compose back action,
            // which goes back or pops only this fragment.
            button.setSecondaryAction {
                requireActivity().finish()
            }
            val snackBar = view.findViewById<SnackBarComponent>(R.id.ftv_login_snackbar)
            snackBar.setTheme(LoginManager.loginTheme.isSnackBarDark)
        }
        // Runs in both branches each time the view is created, so recreating the view sends it
        // again.
        viewModel.sendTemplatePage()
    }
}
