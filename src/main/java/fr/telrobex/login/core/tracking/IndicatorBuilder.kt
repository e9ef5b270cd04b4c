/*
 * Picks the F1, F2 and F3 indicator values for a tracking hit. The defaults change only in opt-in
 * visitor mode, and only for RegisterSuccess and SignInSuccess events.
 */
package fr.telrobex.login.core.tracking

import fr.telrobex.login.core.LoginManager
import fr.telrobex.login.core.VisitorMode

class IndicatorBuilder {

    /**
     * Reads LoginManager.config on every call, so a mode change takes effect from the next hit.
     */
    private fun isOptInMode() = LoginManager.config.visitorMode == VisitorMode.OPT_IN

    /**
     * For an opt-in RegisterSuccess, this returns program, which may be null; otherwise it returns
     * indicatorValue.
     */
    fun getF1Parameter(hit: ATInternetEvent, indicatorValue: String, program: String?) = when {
        isOptInMode() && hit is ATInternetEventPage.RegisterSuccess -> program
        else -> indicatorValue
    }

    /**
     * In opt-in mode, RegisterSuccess moves indicatorValue here and SignInSuccess puts program
     * here; all other cases return null.
     */
    fun getF2Parameter(hit: ATInternetEvent, indicatorValue: String, program: String?) = when {
        isOptInMode() && hit is ATInternetEventPage.RegisterSuccess -> indicatorValue
        isOptInMode() && hit is ATInternetEventPage.SignInSuccess -> program
        else -> null
    }

    fun getF3Parameter(hit: ATInternetEvent, event: String?) = when {
        isOptInMode() && (hit is ATInternetEventPage.RegisterSuccess || hit is ATInternetEventPage.SignInSuccess) -> event
        else -> null
    }
}
