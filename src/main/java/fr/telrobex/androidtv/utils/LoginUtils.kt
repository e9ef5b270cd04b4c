/*
 * Configures the global LoginManager for this app in two steps. It first sets a config
 * synchronously with an empty advertising id. It then rebuilds the config on the io dispatcher
 * with the real id, and only after that initialises LoginManager. Consent changes write straight
 * to the visitor mode of whatever config LoginManager currently holds. So a consent applied
 * between the two steps survives the rebuild.
 */
package fr.telrobex.androidtv.utils

import fr.telrobex.androidtv.analytics.UserUtils
import fr.telrobex.androidtv.main.environment.Environment
import fr.telrobex.cmp.Consent
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.VisitorMode
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class LoginUtils(
    private val getCurrentEnvironmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val userUtils: UserUtils,
    dispatcherProvider: DispatcherProvider
) {

    /**
     * With a SupervisorJob, a failure in one launched block does not cancel the scope or other
     * blocks launched in it.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)

    fun getAdvertisingId() = userUtils.advertisingId

    fun initialise() {
        val environment = getCurrentEnvironmentUseCase()
        val loginEnvironment = getCurrentEnvironmentUseCase.loginEnvironment()
        // This config is set before any background work, so the login config always holds this
        // environment and the Piano values even before the advertising id is read.
        LoginManager.config = LoginConfig(
            advertisingId = "",
            false,
            environment = loginEnvironment,
            Product.FRANCE_TV_ANDROID_TV,
            false,
            pianoSiteId = environment.pianoSiteId,
            pianoDomain = environment.pianoDomain,
        )
        // The advertising id is read on the io dispatcher, then the config is set again with it
        coroutineScope.launch {
            LoginManager.config = LoginConfig(
                advertisingId = getAdvertisingId(),
                false,
                environment = loginEnvironment,
                Product.FRANCE_TV_ANDROID_TV,
                false,
                pianoSiteId = environment.pianoSiteId,
                pianoDomain = environment.pianoDomain,
            ).also { it.visitorMode = LoginManager.config.visitorMode }
            // Initialisation runs only after the config with the advertising id is in place. Both
            // listeners only log through Timber at error level, including plain analytics events.
            LoginManager.initWith(
                errorListener = object : LoginManager.ErrorListener {
                    override fun onEvent(trackingName: String, moreData: String) {
                        Timber.e(trackingName)
                    }
                },
                analyticsEventConsumer = object : LoginManager.Consumer {
                    override fun onEvent(tracking: String) {
                        Timber.e(tracking)
                    }
                }
            )
        }
    }

    /**
     * Mutates the current config; a mode set before the background block runs is copied into the
     * config built there.
     */
    fun updateConsent(consent: Consent) {
        // The when covers all three consent values, and each maps to the visitor mode of the same
        // name.
        when(consent) {
            Consent.OPT_IN -> LoginManager.config.visitorMode = VisitorMode.OPT_IN
            Consent.OPT_OUT -> LoginManager.config.visitorMode = VisitorMode.OPT_OUT
            Consent.EXEMPT -> LoginManager.config.visitorMode = VisitorMode.EXEMPT
        }
    }
}
