/*
 * Builds the consent object handed to the player from the answers held by the CMP wrapper, working
 * on the IO dispatcher. It combines the raw consent string and the ad-targeting switch into a
 * FreeWheel consent. It then adds a separate state for each of three measurement vendors.
 */
package fr.telrobex.androidtv.player.presentation.helpers

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.player.tracking.consent.FreeWheelConsent
import fr.telrobex.player.tracking.consent.FtvConsent

import kotlinx.coroutines.withContext

import timber.log.Timber

class PlayerVideoHelper(
    private val cmpWrapper: CmpWrapper,
    dispatcherProvider: DispatcherProvider,
) {
    private val ioDispatcher = dispatcherProvider.io

    /**
     * Each message carries a fixed prefix so these log lines can be filtered. With no argument,
     * only the prefix is logged.
     */
    fun logMessage(message: String = "") {
        Timber.d("ConsentDetailProviderImpl PlayerVideoHelper $message")
    }

    suspend fun getConsent(): FtvConsent = withContext(ioDispatcher) {
        val result = cmpWrapper.wrapperConsentString
        // The raw consent string is written to the debug log before it is wrapped.
        logMessage(result)
        // The ad-targeting answer becomes an opt-in or opt-out switch alongside the consent
        // string, for example a refusal gives OPT_OUT.
        val consent = FreeWheelConsent(
            result,
            if (cmpWrapper.isAdTargetingAllowed()) FtvConsent.ConsentSwitch.OPT_IN else FtvConsent.ConsentSwitch.OPT_OUT,
        )

        // The when covers every Consent value, so an exempted answer gives EXEMPTED rather than
        // DISABLED.
        val atInternetState =
            when (cmpWrapper.getConsentForVendors(Vendors.ATInternet)) {
                Consent.OPT_IN -> FtvConsent.ConsentState.ENABLED
                Consent.OPT_OUT -> FtvConsent.ConsentState.DISABLED
                Consent.EXEMPT -> FtvConsent.ConsentState.EXEMPTED
            }

        // Youbora and Evdevio never get DISABLED here: without consent they are marked
        // EXEMPTED, while AT Internet maps all three CMP answers.
        val youboraState: FtvConsent.ConsentState =
            if (cmpWrapper.isConsentGranted(Vendors.Youbora)) {
                FtvConsent.ConsentState.ENABLED
            } else {
                FtvConsent.ConsentState.EXEMPTED
            }
        val evdevioState: FtvConsent.ConsentState =
            if (cmpWrapper.isConsentGranted(Vendors.Evdevio)) {
                FtvConsent.ConsentState.ENABLED
            } else {
                FtvConsent.ConsentState.EXEMPTED
            }
        // Evdevio comes before Youbora in this constructor, which is the reverse of the order
        // computed above.
        FtvConsent(consent, atInternetState, evdevioState, youboraState)
    }
}
