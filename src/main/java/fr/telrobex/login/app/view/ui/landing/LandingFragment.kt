/*
 * Shows the login landing screen, whose text and close button depend on whether the login
 * configuration makes login mandatory. Register and connect taps go through the shared navigation
 * object and pass both logo views along as shared elements for the transition set up in onCreate.
 * Close taps do not navigate. They post an UNWANTED_LOGIN event to a view model scoped to the host
 * activity, so any observer sharing that activity can react.
 */
package fr.telrobex.login.app.view.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.transition.TransitionInflater
import com.google.android.material.button.MaterialButton
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.view.navigation.SingletonNavigation
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.data.event.EventDisplayState
import fr.telrobex.login.core.data.event.EventState

class LandingFragment : Fragment() {

    /**
     * activityViewModels ties this model to the host activity rather than this fragment, so the
     * event posted on close reaches the activity's other observers; the factory is given the
     * application context.
     */
    private val viewModel: LoginEventViewModel by activityViewModels { LoginEventViewModelFactory(this, requireContext().applicationContext) }

    private lateinit var descriptionTextView: TextView
    private lateinit var closeButton: Button
    private lateinit var appLogo: ImageView
    private lateinit var appLogo2: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This shared-element transition animates the logos that connect and register hand to
        // navigation, so those views must keep their transition setup in the layout.
        sharedElementEnterTransition = TransitionInflater.from(requireContext()).inflateTransition(R.transition.shared_transition_details)
        allowReturnTransitionOverlap = true
        allowEnterTransitionOverlap = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ftv_login_fragment_funnel_landing, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        descriptionTextView = view.findViewById(R.id.ftv_login_description)
        closeButton = view.findViewById(R.id.ftv_login_button_close)
        appLogo = view.findViewById(R.id.ftv_login_appLogo)
        appLogo2 = view.findViewById(R.id.ftv_login_appLogo2)
        // initLogo runs only after both logo fields are bound; moving it earlier would read
        // uninitialised lateinit fields and throw.
        initLogo()

        val config = LoginManager.config
        // When login is mandatory, GONE removes the close button and its layout space, leaving
        // register and connect as the only ways forward.
        if (config.isMandatoryLogin) {
            descriptionTextView.text = getString(R.string.ftv_login_login_landing_description_mandatory)
            closeButton.visibility = View.GONE
        } else {
            descriptionTextView.text = getString(R.string.ftv_login_login_landing_description_optional)
            closeButton.visibility = View.VISIBLE
        }
        view.findViewById<MaterialButton>(R.id.ftv_login_button_register).setOnClickListener(this::onRegisterClicked)
        view.findViewById<MaterialButton>(R.id.ftv_login_button_connect).setOnClickListener(this::onConnectClicked)
        closeButton.setOnClickListener(this::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        // Closing only emits a state through the shared view model; leaving the screen is up to
        // whoever observes it.
        viewModel.createNextEvent(EventDisplayState(currentState = EventState.UNWANTED_LOGIN))
    }

    private fun onConnectClicked(view: View) {
        // If loginNavigation is null the tap does nothing; the empty string is passed as the first
        // argument, and both logos are passed as shared elements.
        SingletonNavigation.loginNavigation?.goToConnect("", appLogo, appLogo2)
    }

    private fun onRegisterClicked(view: View) {
        SingletonNavigation.loginNavigation?.goToRegister("", appLogo, appLogo2)
    }

}
