/*
 * Backs the mail-sent screen: it reads the email passed as a navigation argument, formats it into
 * the description text, sends the user back to the connect screen and reports the reset-password
 * page through the inherited tracking helper.
 */
package fr.telrobex.login.tv.view.resetPassword.mailsent

import androidx.lifecycle.SavedStateHandle
import com.telrobex.login.tv.R
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.core.tracking.TrackingViewModel
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.utils.ResourcesProvider
import fr.telrobex.login.tv.view.navigation.LoginTvNavigationScreen
import kotlinx.coroutines.CoroutineDispatcher

class MailSentViewModel(savedStateHandle: SavedStateHandle, resourcesProvider: ResourcesProvider, trackingRepository: TrackingRepository, defaultDispatcher: CoroutineDispatcher, private val loginNavigation: LoginNavigation,
) : TrackingViewModel(trackingRepository, defaultDispatcher) {

    /**
     * Resolved once, on first access; a missing argument falls back to an empty string instead of
     * null.
     */
    private val email: String by lazy(LazyThreadSafetyMode.NONE) {
        savedStateHandle.get<String>(LoginTvNavigationScreen.MailSent.NAV_ARG_EMAIL.name) ?: ""
    }

    /**
     * First access also triggers the email lookup, whose value fills the string's single format
     * argument.
     */
    val description: String by lazy(LazyThreadSafetyMode.NONE) {
        resourcesProvider.getString(R.string.mail_sent_description, listOf(email))
    }

    fun onGoBackToConnectButtonClick() {
        loginNavigation.goToConnectAndRemoveMailSent()
    }

    fun sendTemplatePage() {
        sendPianoTemplatePage(PianoLoginTemplatePage.ResetPassword)
    }
}
