/*
 * Configures the login library. initialize installs a LoginConfig built from the current
 * environment at once, then on an io coroutine replaces it with one that carries the advertising
 * id and starts the library. updateConsent writes the consent choice as a visitorMode onto
 * whichever config is current. It and the coroutine both lock on this instance, so copying the old
 * visitorMode and installing the new config cannot interleave with a consent write.
 */
package fr.telrobex.yatta.data.analytics.trackers

import android.content.Context

import fr.telrobex.cmp.Consent
import fr.telrobex.common.data.utils.LoginLibErrorLog
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.LoginTheme
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.VisitorMode
import fr.telrobex.yatta.commonfeatures.environment.domain.GetCurrentEnvironmentUseCase
import fr.telrobex.yatta.domain.user.UserUtils
import fr.telrobex.yatta.presentation.view.environment.Environment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class LoginUtils(
    private val environmentUseCase: GetCurrentEnvironmentUseCase<Environment>,
    private val context: Context,
    dispatcherProvider: DispatcherProvider
) {
    /**
     * With the SupervisorJob, a failure in one launched coroutine does not cancel the scope for
     * later launches. All work runs on the io dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcherProvider.io)
    private val product: Product = Product.FRANCE_TV

    fun getAdvertisingId(): String {
        return UserUtils.getAdvertisingId(context)
    }

    fun initialize() {
        val currentEnvironment = environmentUseCase()
        val loginEnvironment = environmentUseCase.loginEnvironment()
        // This config is assigned synchronously, so LoginManager.config already holds it when
        // initialize returns. An updateConsent call made before the coroutine finishes writes to
        // this object.
        LoginManager.config =
            LoginConfig(
                "",
                false,
                loginEnvironment,
                product,
                false,
                publicId = null,
                pianoDomain = currentEnvironment.pianoDomain,
                pianoSiteId = currentEnvironment.pianoSiteId
            )
        // The advertising id is resolved off the main thread before the login library is initialised
        scope.launch {
            // This installs a new LoginConfig object in place of the one set above. A visitorMode
            // that updateConsent wrote to the earlier object is carried over.
            val advertisingId = getAdvertisingId()
            // This is the same lock that updateConsent takes via this.
            synchronized(this@LoginUtils) {
                LoginManager.config =
                    LoginConfig(
                        advertisingId,
                        false,
                        loginEnvironment,
                        product,
                        false,
                        publicId = null,
                        pianoDomain = currentEnvironment.pianoDomain,
                        pianoSiteId = currentEnvironment.pianoSiteId
                    ).apply { visitorMode = LoginManager.config.visitorMode }
            }
            // This runs outside the lock and only after the config holding the advertising id has
            // been installed.
            LoginManager.initWith(LoginLibErrorLog, theme = LoginTheme())
        }
    }

    /**
     * Each Consent value maps to the VisitorMode of the same name and is written onto the current
     * config object.
     */
    fun updateConsent(consent: Consent) {
        synchronized(this) {
            when(consent) {
                Consent.OPT_IN -> LoginManager.config.visitorMode = VisitorMode.OPT_IN
                Consent.OPT_OUT -> LoginManager.config.visitorMode = VisitorMode.OPT_OUT
                Consent.EXEMPT -> LoginManager.config.visitorMode = VisitorMode.EXEMPT
            }
        }
    }
}
