/*
 * Shows the blocked-account screen, choosing at view creation between a Compose layout and a
 * legacy view layout from the theme's Compose flag. Both live in one inflated layout: the unused
 * container is hidden, and only the legacy path wires toolbar images, the OK button and the
 * snackbar theme. The Compose close button goes back, while the legacy button finishes the host
 * activity.
 */
package unnamed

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
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.components.OkButton

internal class BlockedAccountFragment : Fragment() {

    /**
     * Created lazily on first access, here the onScreenDisplayed call, and scoped to this
     * fragment; its factory comes from bindFragment.
     */
    private val viewModel: BlockedAccountViewModel by viewModels(
        factoryProducer = { bindFragment(this) }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext())
                .inflateTransition(R.transition.shared_element_transition)
        allowReturnTransitionOverlap = true
        allowEnterTransitionOverlap = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_blocked_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val content: View = view.findViewById(R.id.legacy_container)
        val contentComposeView: ComposeView = view.findViewById(R.id.compose_view)

        // Both containers come from the same layout, so exactly one is made visible; skipping
        // either visibility change would show both or neither.
        if (LoginTracking.theme.isComposeEnabled()) {
            content.visibility = View.GONE
            contentComposeView.visibility = View.VISIBLE
            contentComposeView.setContent { BlockedAccountContent(contentComposeView) }
        } else {
            content.visibility = View.VISIBLE
            contentComposeView.visibility = View.GONE
            setUpLegacyScreen(this)
            // HeaderImages hands the logo over as the left icon and the back arrow as the right
            // icon before bindNavigation applies the toolbar flag and standard style.
            HeaderImages(view.findViewById(R.id.back_arrow), view.findViewById(R.id.app_logo))
                .bindNavigation(isDisplayToolbar(), ToolbarStyles.standard())
            val appButton: OkButton = view.findViewById(R.id.ok_button)
            appButton.showSecondaryWithText()
            // Unlike the Compose close button, this ends the whole host activity instead of going
            // back.
            appButton.setSecondaryAction { finishHostActivity() }
            view.findViewById<SnackBarComponent>(R.id.snack_bar)
                .setTheme(LoginTracking.theme.snackBarTheme())
        }

        // Runs on every view creation in either branch, so a recreated view reports the screen
        // again.
        viewModel.onScreenDisplayed()
    }

    @Composable
    private fun BlockedAccountContent(view: ComposeView) {
        BlockedAccountScreen(
            onCloseButton = {
                navigateBack(view)
            }
        )
    }

    /**
     * Uses the ComposeView's context to find the activity; with no activity, the back stack is
     * popped instead of the back press.
     */
    private fun navigateBack(view: ComposeView) {
        view.context?.findActivity()?.onBackPressed()
            ?: parentFragmentManager.popBackStack()
    }

    private fun finishHostActivity() {
        requireActivity().finish()
    }


    inner class HeaderImages(
        private val backArrow: ImageView,
        private val appLogo: ImageView
    ) : ToolbarViews {
        override fun getLeftIcon(): ImageView = appLogo

        override fun getRightIcon(): ImageView? = backArrow
    }
}
