/*
 * Shows a settings screen with help and personal-data links and a disconnect action. Once the
 * layout is inflated, onViewCreated binds the text views, sets the logo, turns the configured URLs
 * into clickable links, sets tracking config and attaches the logout click. Both view models are
 * created lazily through factories on first access, so they need the fragment attached to a
 * context.
 */
package fr.telrobex.login.app.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import fr.telrobex.login.app.R
import fr.telrobex.login.app.common.extension.getHtmlTextFrom
import fr.telrobex.login.app.common.extension.initLogo
import fr.telrobex.login.app.di.LoginEventViewModelFactory
import fr.telrobex.login.app.di.MyAccountViewModelFactory
import fr.telrobex.login.app.view.ui.event.LoginEventViewModel
import fr.telrobex.login.core.LoginManager

class LoginMySettingsFragment : Fragment() {

    private lateinit var helpLinkTextView: TextView
    private lateinit var personalDataTextView: TextView
    private lateinit var disconnectTextView: TextView

    /**
     * The factory lambda runs on first access, which happens inside onViewCreated through
     * setLinkText, when requireContext is valid.
     */
    private val myAccountViewModel: MyAccountViewModel by viewModels { createMyAccountViewModelFactory() }
    private val loginEventViewModel: LoginEventViewModel by viewModels { createLoginEventViewModelFactory() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ftv_login_fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These lateinit fields must be assigned here before setLinkText or the click listener
        // touch them, or access throws.
        helpLinkTextView = view.findViewById(R.id.ftv_login_helpLink)
        personalDataTextView = view.findViewById(R.id.ftv_login_myPersonalDataLink)
        disconnectTextView = view.findViewById(R.id.ftv_login_deconnect)

        initLogo()

        val helpUrl = LoginManager.config.environment.helpUrl
        val personalDataUrl = LoginManager.config.environment.personalDataUrl
        setLinkText(helpLinkTextView, helpUrl, getString(R.string.ftv_login_help_label))
        setLinkText(personalDataTextView, personalDataUrl, getString(R.string.ftv_login_my_personal_data_label))

        // Passes false as the single tracking flag.
        myAccountViewModel.initTrackingConfig(false)

        setDisconnectClickListener()
    }

    private fun setLinkText(textView: TextView, url: String, label: String) {
        // Wraps the label in an anchor whose href is the configured URL, then renders it as HTML
        // through the view extension.
        textView.text = textView.getHtmlTextFrom("<a href=$url>" + label + "</a>")
        // Without this movement method, taps on the link span would not be handled.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val linkCursor = URLSpanNoUnderline(url, myAccountViewModel)
        linkCursor.stripUnderlines(textView)
    }

    private fun setDisconnectClickListener() {
        disconnectTextView.setOnClickListener {
            loginEventViewModel.logOutUserToken()
        }
    }

    private fun createLoginEventViewModelFactory(): LoginEventViewModelFactory {
        // Uses the application context, while the account factory below gets the fragment's own
        // context.
        return LoginEventViewModelFactory(this, requireContext().applicationContext)
    }

    private fun createMyAccountViewModelFactory(): MyAccountViewModelFactory {
        return MyAccountViewModelFactory(this, requireContext())
    }
}
