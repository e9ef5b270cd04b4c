package fr.telrobex.login.core

import fr.telrobex.login.core.utils.tracking.LoginTracking
import fr.telrobex.login.core.utils.tracking.LoginTrackingError

/**
 * Holds the login library's configuration (environment, product, consent) and theme, and passes
 * its tracking and error events on to the listeners the app registers with [initWith].
 */
object LoginManager {

    lateinit var config: LoginConfig

    var loginTheme: LoginTheme = LoginTheme()
        private set

    private var errorListener: ErrorListener? = null
    private var analyticsEventConsumer: Consumer? = null

    interface ErrorListener {
        fun onEvent(trackingName: String, moreData: String)
    }

    interface Consumer {
        fun onEvent(tracking: String)
    }

    fun initWith(
        errorListener: ErrorListener? = null,
        theme: LoginTheme = loginTheme,
        analyticsEventConsumer: Consumer? = null
    ) {
        this.errorListener = errorListener
        this.loginTheme = theme
        this.analyticsEventConsumer = analyticsEventConsumer
    }

    internal fun sentTracking(tracking: LoginTracking) {
        analyticsEventConsumer?.onEvent(tracking.name)
    }

    fun sentErrorTracking(error: LoginTrackingError) {
        errorListener?.onEvent(error.name, error.moreInfo)
    }
}
