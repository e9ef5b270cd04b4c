/*
 * Shows the catch-up form either as a Compose screen or as legacy views, depending on
 * LoginTracking.theme.isCatchUpEnabled. In both modes the token given to newInstance is read back
 * from the arguments and passed to viewModel.fetchUser. The fragment then collects
 * viewModel.mainStateFlowPublic while the view lifecycle is at least STARTED. The Compose mode
 * forwards each state back into the view model, while the legacy mode drives a CatchUpViewHolder
 * directly. Pressing back logs the user out silently before the normal back navigation runs.
 */
package unnamed

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.loader.FtvLoaderLightView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.core.domain.Token
import kotlinx.coroutines.launch

public class CatchUpFormFragment : Fragment() {
    /**
     * Built with viewModelFactory() and scoped to this fragment, so it outlives view recreation
     * and configuration changes.
     */
    private val viewModel: CatchUpFormViewModel by viewModels { viewModelFactory() }

    /**
     * Set only in the legacy branch of onViewCreated; bindState and showError use it, so they may
     * only run from that branch's collector.
     */
    private lateinit var catchUpFormView: CatchUpViewHolder
    private lateinit var snackBar: SnackBarComponent

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracking starts in every mode; the legacy branch stops it again in onViewCreated.
        ScreenTracking.start(this)

        // The callback is registered against this fragment's lifecycle, so it is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.silentLogOutUser()
                    // Disabling first is required: while enabled, this callback would catch the
                    // re-dispatched back press again instead of letting the activity or back stack
                    // handle it.
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            })

    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating through a cloned inflater with this wrapper applies catchUpFormTheme to the
        // form's views without changing the activity's theme.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.catchUpFormTheme)
        return inflater
            .cloneInContext(contextThemeWrapper)
            .inflate(R.layout.fragment_catch_up_form, container, false)
    }

    /**
     * Displays the Catch up form screen
     * Uses a ViewHolder for the legacy views
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val legacyContent = view.findViewById<View>(R.id.legacyContent)
        val composeView = view.findViewById<ComposeView>(R.id.composeView)

        // The layout holds both the Compose view and the legacy container, and only one of them is
        // made visible.
        if (LoginTracking.theme.isCatchUpEnabled) {
            legacyContent.isVisible = false
            composeView.isVisible = true
            // The token is null if the fragment was created without newInstance, and that null is
            // still passed to fetchUser.
            val token = arguments?.getParcelable<Token>(EXTRA_TOKEN)

            viewModel.fetchUser(token)

            composeView.setContent {
                // After submission, back is triggered on the activity found from the view's
                // context; only if no activity is found does the fragment pop the parent back
                // stack.
                CatchUpFormScreen(viewModel = viewModel, onSubmitted = {
                    composeView.context?.findActivity()?.onBackPressed()
                        ?: parentFragmentManager.popBackStack()
                })
            }

            // Collection is bound to the view lifecycle: it pauses below STARTED and ends when the
            // view is destroyed. In this mode each state is only handed back to the view model.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.mainStateFlowPublic.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect {
                        when (it) {
                            MainUiState.LoadingState -> {
                                viewModel.showLoading()
                            }

                            is MainUiState.PrefilledState -> {
                                viewModel.onFormPrefilled(it)
                            }

                            is MainUiState.ErrorState -> {
                                viewModel.onErrorMessageChanged(it)
                            }

                            // A null state renders nothing, so the screen waits until the view
                            // model emits a real state.
                            null -> {}
                        }
                    }
            }

        } else {
            legacyContent.isVisible = true
            composeView.isVisible = false
            // Legacy views are not tracked, so the tracking started in onCreate is stopped right
            // away.
            ScreenTracking.stop(this)

            snackBar = view.findViewById(R.id.snackBar)
            snackBar.setTheme(LoginTracking.theme.snackBarTheme)
            val okButton = view.findViewById<OkButton>(R.id.okButton)
            val cross = view.findViewById<ImageView>(R.id.cross)
            val logo = view.findViewById<ImageView>(R.id.logo)
            val genderInput = view.findViewById<GenderRadioGroupInput>(R.id.genderInput)
            val zipCodeInput = view.findViewById<LoginTextInput>(R.id.zipCodeInput)
            val usernameInput = view.findViewById<LoginTextInput>(R.id.usernameInput)
            val birthdateInput = view.findViewById<DateLoginInput>(R.id.birthdateInput)
            val catchUpReload = view.findViewById<MaterialButton>(R.id.catchUpReloadButton)
            val loaderCatchUp = view.findViewById<FrameLayout>(R.id.catchUpLoaderContainer)
            val cathcUpLoaderView = view.findViewById<FtvLoaderLightView>(R.id.catchUpLoader)
            val ageIndicationsComponent = view.findViewById<AgeIndicationsComponent>(R.id.conditionAge)
            val cguParagraph = view.findViewById<ParagraphLayout>(R.id.cguParagraph)
            val legalMentions = view.findViewById<TextView>(R.id.legalMentions)

            catchUpFormView = CatchUpViewHolder(
                okButton,
                cross,
                logo,
                genderInput,
                zipCodeInput,
                usernameInput,
                birthdateInput,
                snackBar,
                catchUpReload,
                loaderCatchUp,
                cathcUpLoaderView,
                ageIndicationsComponent,
                cguParagraph,
                legalMentions
            )
            // This is the same token read as in the Compose branch, and it is also used for the
            // token login below.
            val token = arguments?.getParcelable<Token>(EXTRA_TOKEN)

            viewModel.fetchUser(token)

            // Click and login handling are bound before any state is collected, so the views react
            // as soon as the first state arrives.
            catchUpFormView.bindCrossClick(NavigationHolder.navigator(), viewModel)
            catchUpFormView.loginWithToken(viewModel, token)

            // A PrefilledState is handled by showError and an ErrorState by bindState. Both hide
            // the loader first.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.mainStateFlowPublic.flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect {
                        when (it) {
                            MainUiState.LoadingState -> {
                                catchUpFormView.setLoaderVisible(true)
                            }

                            is MainUiState.PrefilledState -> {
                                showError(it)
                            }

                            is MainUiState.ErrorState -> {
                                bindState(it)
                            }

                            null -> {}
                        }
                    }
            }
        }

        // This runs after either branch has set up its collector, each time the view is created,
        // including when it is recreated after returning from the back stack.
        viewModel.openFinalizeProfile()
    }

    /**
     * Hides the loader, resets the form, shows the connection error carried by the state and
     * reveals the reload button.
     */
    private fun bindState(state: MainUiState.ErrorState) {
        catchUpFormView.setLoaderVisible(false)
        catchUpFormView.onReset()
        catchUpFormView.showConnectError(state)
        catchUpFormView.showCatchUpReload()
    }

    /**
     * Renders the prefilled values, calls onReset after rendering and dismisses the snackbar,
     * after hiding the loader.
     */
    private fun showError(state: MainUiState.PrefilledState) {
        catchUpFormView.setLoaderVisible(false)
        catchUpFormView.renderState(state)
        catchUpFormView.onReset()
        catchUpFormView.snackBar.dismiss()
    }

    public companion object {
        /**
         * Bundle key shared by newInstance and onViewCreated for the login token.
         */
        private const val EXTRA_TOKEN = "extra_token"

        /**
         * The token is stored as a Parcelable argument, so the fragment gets it back after it is
         * recreated.
         */
        public fun newInstance(token: Token): CatchUpFormFragment {
            val fragment = CatchUpFormFragment()
            val args = Bundle()
            args.putParcelable(EXTRA_TOKEN, token)
            fragment.arguments = args
            return fragment
        }
    }
}
