/*
 * Sign-in variant of the code-login screen model, which hands the shared LoginWithCodeViewModel
 * parent its two sign-in QR-code drawables, the manual-sign-in visibility flag and every injected
 * repository and dispatcher. It adds only the sign-in specifics on top. The visibility flag is
 * read once at construction from the saved-state key "showManualSignIn" and falls back to true
 * when the key is missing or holds null. A manual sign-in click sends its tracking event first and
 * then navigates.
 */
package fr.telrobex.login.tv.view.wall.login.signin

import androidx.lifecycle.SavedStateHandle

import com.telrobex.login.tv.R

import fr.telrobex.login.core.data.loginwithcode.LoginWithCodeRepository
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.tv.navigation.LoginNavigation
import fr.telrobex.login.tv.utils.ResourcesProvider
import fr.telrobex.login.tv.view.wall.login.LoginWithCodeViewModel
import fr.telrobex.tracking.models.PianoLoginEventKeys

import kotlinx.coroutines.CoroutineDispatcher

class SignInViewModel(
    savedStateHandle: SavedStateHandle,
    trackingRepository: TrackingRepository,
    loginWithCodeRepository: LoginWithCodeRepository,
    userRepository: UserRepository,
    userLocalRepository: UserLocalRepository,
    tokenRepository: TokenRepository,
    publicIdServiceBuilder: PublicIdRepository,
    eventRepository: EventRepository,
    resourcesProvider: ResourcesProvider,
    ioDispatcher: CoroutineDispatcher,
    defaultDispatcher: CoroutineDispatcher,
    private val navigation: LoginNavigation
) : LoginWithCodeViewModel(
    trackingRepository,
    R.drawable.qr_code_sign_in_preprod,
    R.drawable.qr_code_sign_in,
    savedStateHandle.get<Boolean>("showManualSignIn") ?: true,
    loginWithCodeRepository,
    userRepository,
    userLocalRepository,
    tokenRepository,
    publicIdServiceBuilder,
    eventRepository,
    resourcesProvider,
    ioDispatcher,
    defaultDispatcher
) {
    fun sendManualSignInEvent() {
        // The manual sign-in event is sent with both extra arguments set to null, so it carries no
        // additional data.
        sendPianoEvent(PianoLoginEventKeys.SIGN_IN_MANUAL, null, null)
    }

    fun onManualSignInButtonClick() {
        sendManualSignInEvent()
        // The true argument is passed through unchanged; what it selects on the connect screen is
        // decided inside LoginNavigation.
        navigation.goToConnect(true)
    }

    /**
     * Overrides the parent hook so this screen reports the sign-in choice template page rather
     * than any other template.
     */
    override fun sendTemplatePage() {
        sendPianoTemplatePage(PianoLoginTemplatePage.SignInChoice)
    }
}
