/*
 * Sets the login SDK's global config and keeps its visitor mode in step with consent. initialize
 * installs a config at once, then on the IO dispatcher fetches the advertising id, swaps in a
 * config that carries it and only then starts the SDK. updateConsent changes visitorMode on
 * whatever config is current, and both paths lock on this object.
 */
package fr.telrobex.yatta.data.analytics.factory

import android.content.Context
import fr.telrobex.cmp.Consent
import fr.telrobex.login.core.Environment
import fr.telrobex.login.core.LoginConfig
import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.LoginTheme
import fr.telrobex.login.core.Product
import fr.telrobex.login.core.VisitorMode
import fr.telrobex.yatta.domain.user.UserUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object LoginUtils {
    private const val siteId = 634563
    private const val site = "logs1238.xiti.com"
    private val appProduct = Product.FRANCE_TV
    private val appEnvironment = Environment.PROD
    /**
     * This is set only inside the background job in initialize, so reading it before that job
     * finishes throws.
     */
    lateinit var advertisingId: String

    fun initialize(context: Context) {
        // A config is installed right away so that updateConsent has one to change before the
        // advertising id arrives.
        LoginManager.config = LoginConfig("", false, appEnvironment, appProduct, false, null, siteId, site)
        CoroutineScope(Dispatchers.IO).launch {
            advertisingId = UserUtils.getAdvertisingId(context)
            // The visitor mode is copied from the current config under the same lock as
            // updateConsent, so a consent choice made while the id was being fetched survives the
            // replacement.
            synchronized(this@LoginUtils) {
                val config = LoginConfig(advertisingId, false, appEnvironment, appProduct, false, null, siteId, site)
                config.visitorMode = LoginManager.config.visitorMode
                LoginManager.config = config
            }
            // Runs only after the config with the advertising id has been assigned.
            LoginManager.initWith(theme = LoginTheme(true))
        }
    }

    // Keeps the login SDK's visitor tracking mode in line with the user's consent.
    fun updateConsent(consent: Consent) {
        // Consent values other than the three listed leave the current visitor mode unchanged.
        synchronized(this) {
            when (consent) {
                Consent.OPT_IN -> {
                    LoginManager.config.visitorMode = VisitorMode.OPT_IN
                }

                Consent.OPT_OUT -> {
                    LoginManager.config.visitorMode = VisitorMode.OPT_OUT
                }

                Consent.EXEMPT -> {
                    LoginManager.config.visitorMode = VisitorMode.EXEMPT
                }

                else -> {}
            }
        }
    }
}
