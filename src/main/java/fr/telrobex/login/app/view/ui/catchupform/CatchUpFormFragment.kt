/*
 * Shows a form to the user in one of two renderings, chosen by the login theme: a Compose screen,
 * or a classic view layout (gender, zip code, username, birthdate). In both cases, the fragment
 * takes the Token from its arguments and asks the view model to fetch the user. It then collects
 * the view model's fieldsDisplayState while the view is started. In Compose mode, each state goes
 * back to the view model; in classic mode, it drives the loader, the fields, the snackbar and the
 * reload button. A back press first logs the user out silently through the view model, then lets
 * the normal back handling continue.
 */
package fr.telrobex.login.app.view.ui.catchupform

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getActivityWorking
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.common.extension.initTransitionWithLogoAndBack
import fr.telrobex.login.app.design.molecule.form.ParagraphLayout
import fr.telrobex.login.app.design.molecule.input.DateLoginInput
import fr.telrobex.login.app.design.molecule.input.GenderRadioGroupInput
import fr.telrobex.login.app.design.molecule.input.LoginTextInput
import fr.telrobex.login.app.design.molecule.loader.FtvLoaderLightView
import fr.telrobex.login.app.design.molecule.snackbar.SnackBarComponent
import fr.telrobex.login.app.di.newViewModelFactoryInstance
import fr.telrobex.login.app.view.components.AgeIndicationsComponent
import fr.telrobex.login.app.view.components.OkButton
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.domain.Token
import kotlinx.coroutines.launch

class CatchUpFormFragment : Fragment() {

    /**
     * Set only in the classic branch of onViewCreated; the Compose branch never initializes it.
     */
    private lateinit var snackBar: SnackBarComponent

    /**
     * Initialized only in the classic branch, so showSuccess and showError must not run before
     * that branch has built it, or the lateinit access throws.
     */
    private lateinit var catchUpFormView: CatchUpFormView

    /**
     * The factory lambda runs only when the view model is first created, and the same instance is
     * reused for the fragment's lifetime.
     */
    private val viewModel: CatchUpViewModel by viewModels { createViewModelFactory() }

    companion object {
        private const val extraTokenKey = "extra_token"
        /**
         * Stores the token as a Parcelable under extraTokenKey; onViewCreated reads it back from
         * the same key.
         */
        fun newInstance(token: Token) = CatchUpFormFragment().apply {
            arguments = Bundle().apply {
                putParcelable(extraTokenKey, token)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cloning the inflater with a theme wrapper makes the inflated views use AppThemeLogin,
        // whatever theme the host activity has.
        val localInflater =
            inflater.cloneInContext(ContextThemeWrapper(activity, R.style.AppThemeLogin))
        return localInflater.inflate(R.layout.ftv_login_fragment_catch_up_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val defaultContainer: View = view.findViewById(R.id.default_container)
        val compose: ComposeView = view.findViewById(R.id.composeView)

        if (LoginManager.loginTheme.isFtvApp) {
            defaultContainer.visibility = View.GONE
            compose.visibility = View.VISIBLE
            // Null when the fragment was created without newInstance or without the argument; the
            // null is passed to fetchUser unchanged.
            val token = arguments?.getParcelable<Token>(extraTokenKey)
            viewModel.fetchUser(token)

            compose.setContent {
                CatchUpFormScreen(
                    viewModel,
                    { onCloseClick(compose, this@CatchUpFormFragment) }
                )
            }
            // flowWithLifecycle stops collection when the view drops below STARTED and starts it
            // again on return. This means a collector never runs against a stopped view.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.fieldsDisplayState
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect { state ->
                        when (state) {
                            CatchUpState.Loading -> viewModel.onLoading()
                            is CatchUpState.Success -> viewModel.onSuccess(state)
                            is CatchUpState.Error -> viewModel.onError(state)
                            // Null means no state has been emitted yet, so nothing is shown.
                            null -> Unit
                        }
                    }
            }
        } else {
            defaultContainer.visibility = View.VISIBLE
            compose.visibility = View.GONE
            initLogo()
            snackBar = view.findViewById(R.id.ftv_login_catch_up_snackbar)
            snackBar.setTheme(LoginManager.loginTheme.isSnackBarDark)

            val okButton: OkButton = view.findViewById(R.id.ftv_login_catch_up_ok_button)
            val logo: ImageView = view.findViewById(R.id.ftv_login_appLogo)
            val closeButton: ImageView = view.findViewById(R.id.ftv_login_close)
            val gender: GenderRadioGroupInput = view.findViewById(R.id.ftv_login_catch_up_gender)
            val zipCode: LoginTextInput = view.findViewById(R.id.ftv_login_catch_up_zipcode)
            val username: LoginTextInput = view.findViewById(R.id.ftv_login_catch_up_username)
            val birthdate: DateLoginInput = view.findViewById(R.id.ftv_login_catch_up_birthdate)
            val reloadButton: MaterialButton = view.findViewById(R.id.ftv_login_catch_up_reload_button)
            val reloadLayout: FrameLayout = view.findViewById(R.id.ftv_login_catch_up_reload_layout)
            val loader: FtvLoaderLightView = view.findViewById(R.id.ftv_login_catch_up_loader)
            val ageIndicationComponent: AgeIndicationsComponent =
                view.findViewById(R.id.ftv_login_age_indicator)
            val paragraphLayout: ParagraphLayout =
                view.findViewById(R.id.ftv_login_cgu_catch_up_paragraph)
            val legalMentions = view.findViewById<TextView>(R.id.ftv_login_legals_mentions)

            // All views must be looked up before this point, because the form view receives them
            // all at construction.
            catchUpFormView =
                CatchUpFormView(
                    okButton,
                    logo,
                    closeButton,
                    gender,
                    zipCode,
                    username,
                    birthdate,
                    snackBar,
                    reloadButton,
                    reloadLayout,
                    loader,
                    ageIndicationComponent,
                    paragraphLayout,
                    legalMentions
                )

            val token = arguments?.getParcelable<Token>(extraTokenKey)
            viewModel.fetchUser(token)
            // Runs after fetchUser, so the view model already has a load in progress when the
            // close button and input events are wired.
            catchUpFormView.initCross(SingletonNavigation.loginNavigation, viewModel)
            catchUpFormView.initViewEvent(viewModel, token)

            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.fieldsDisplayState
                    .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                    .collect { state ->
                        when (state) {
                            // Only Loading shows the page loader; showSuccess and showError both
                            // hide it first.
                            CatchUpState.Loading -> catchUpFormView.displayPageLoader(true)
                            is CatchUpState.Success -> showSuccess(state)
                            is CatchUpState.Error -> showError(state)
                            null -> Unit
                        }
                    }
            }
        }
        // Runs once per view creation, in both the Compose and the classic branch.
        viewModel.sendTemplatePage()
    }

    internal fun showSuccess(state: CatchUpState.Success) {
        // The page loader is hidden before the fields are filled. The snackbar is then hidden
        // without delay, so a warning from an earlier error does not stay over the loaded form.
        catchUpFormView.displayPageLoader(false)
        catchUpFormView.setFields(state)
        catchUpFormView.makeLoaderDisappear()
        catchUpFormView.loginSnackBar.hideWithNoDelay()
    }

    internal fun showError(state: CatchUpState.Error) {
        // The reload button is shown last, after the loaders are gone and the warning is
        // displayed.
        catchUpFormView.displayPageLoader(false)
        catchUpFormView.makeLoaderDisappear()
        catchUpFormView.snackBarWarning(state)
        catchUpFormView.displayReloadButton()
    }

    /**
     * Close triggers the host activity's back handling, or pops this fragment from the parent
     * back stack when no host activity is found.
     */
    private fun onCloseClick(view: ComposeView, fragment: CatchUpFormFragment) {
        // If getActivityWorking returns null, the let yields null and the elvis pops the parent
        // back stack. A null context also leads to the pop. When an activity is found,
        // onBackPressed returns Unit and no pop happens.
        view.context?.let {
            it.getActivityWorking()?.onBackPressed()
        } ?: fragment.parentFragmentManager.popBackStack()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory =
        newViewModelFactoryInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initTransitionWithLogoAndBack()

        // The callback is bound to this fragment as lifecycle owner, so it is active only while
        // the fragment is started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.silentLogOutUser()
                // The callback disables itself before re-dispatching. Without this, the
                // onBackPressed call below would reach this same callback again and loop. Once
                // disabled, the press falls through to the next enabled callback or the activity's
                // default handling.
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        })
    }
}
