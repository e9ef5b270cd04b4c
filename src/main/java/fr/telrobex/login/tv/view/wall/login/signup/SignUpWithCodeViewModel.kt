/*
 * Adapts the shared code-login view model for sign-up. Every repository, the resources provider
 * and both dispatchers are passed straight through to LoginWithCodeViewModel. This class fixes
 * only the sign-up specifics: the preprod and prod sign-up QR drawables, and manual sign-in
 * hidden. Its only own behaviour is the template page it reports.
 */
package fr.telrobex.login.tv.view.wall.login.signup

import com.telrobex.login.tv.R
import fr.telrobex.login.core.data.loginwithcode.LoginWithCodeRepository
import fr.telrobex.login.core.data.model.PianoLoginTemplatePage
import fr.telrobex.login.core.data.register.local.EventRepository
import fr.telrobex.login.core.data.register.local.TokenRepository
import fr.telrobex.login.core.data.register.local.UserLocalRepository
import fr.telrobex.login.core.data.register.web.UserRepository
import fr.telrobex.login.core.service.PublicIdRepository
import fr.telrobex.login.core.tracking.TrackingRepository
import fr.telrobex.login.tv.utils.ResourcesProvider
import fr.telrobex.login.tv.view.wall.login.LoginWithCodeViewModel
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Both QR drawables are supplied here, and any choice between them is left to the parent class.
 */
class SignUpWithCodeViewModel(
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
) : LoginWithCodeViewModel(
    trackingRepository = trackingRepository,
    qrCodePreprod = R.drawable.qr_code_sign_up_preprod,
    qrCodeProd = R.drawable.qr_code_sign_up,
    isManualSignInVisible = false,
    loginWithCodeRepository = loginWithCodeRepository,
    userRepository = userRepository,
    userLocalRepository = userLocalRepository,
    tokenRepository = tokenRepository,
    publicIdServiceBuilder = publicIdServiceBuilder,
    eventRepository = eventRepository,
    resourcesProvider = resourcesProvider,
    ioDispatcher = ioDispatcher,
    defaultDispatcher = defaultDispatcher,
) {
    override fun sendTemplatePage() {
        // SignUpScreen calls this once per entry into composition, so the SignUp page is reported
        // from there and not on each code refresh triggered by ON_RESUME.
        sendPianoTemplatePage(PianoLoginTemplatePage.SignUp)
    }
}
