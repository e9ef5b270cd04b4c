/*
 * Answers consent questions for app vendors by mapping each Vendors value to a consent-model
 * vendor and asking ResolveConsentUseCase, and keeps an AT Internet opt-out flag in shared
 * preferences that overrides that answer. getConsentForVendors is the main path, and
 * isRecommendationAllowed reuses it for Spideo, while isAdTargetingAllowed goes straight to the
 * purpose check. The pop-up, listener and public-id methods do nothing here.
 */
package fr.telrobex.cmp.bouygues

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.telrobex.manager.SharedPreferencesManager
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.Vendors
import fr.telrobex.cmp.bouygues.data.model.toVendor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timber.log.Timber

class BouyguesCmpWrapper(
    private val resolveConsentUseCase: ResolveConsentUseCase,
    private val sharedPreferencesManager: SharedPreferencesManager
) : CmpWrapper {

    private val mutableConsentState = MutableStateFlow(true)
    override val consentState: StateFlow<Boolean> = mutableConsentState.asStateFlow()

    override val wrapperConsentString: String
        get() = resolveConsentUseCase.consentString

    override fun initCmpWrapper() = Unit

    /**
     * Calls the listener once, right away, and keeps no reference to it, then returns true for
     * every listener.
     */
    override fun addConsentChangeListener(listener: () -> Unit): Boolean {
        listener()
        return true
    }

    override fun removeConsentChangeListener(listener: () -> Unit) = Unit

    override fun addAnalyticsListener(listener: Any) = Unit

    /**
     * The opt-out check comes first, so a stored opt-out gives OPT_OUT for ATInternet even when
     * consent would resolve true. A false result from run, including the false it returns after
     * catching its own exception, gives EXEMPT rather than a refusal value.
     */
    override fun getConsentForVendors(vendor: Vendors): Consent {
        return try {
            when {
                vendor == Vendors.ATInternet && isATInternetOptOutConsent() -> Consent.OPT_OUT
                resolveConsentUseCase.run(vendor.toVendor()) -> Consent.OPT_IN
                else -> Consent.EXEMPT
            }
        } catch (e: Exception) {
            // Covers the error() thrown by toVendor for Lorrovia and Youbora, which then report
            // EXEMPT.
            Timber.e(e)
            Consent.EXEMPT
        }
    }

    override fun isConsentGranted(vendor: Vendors): Boolean {
        return false
    }

    /**
     * Defaults to false, so an unset flag means no opt-out.
     */
    override fun isATInternetOptOutConsent(): Boolean {
        return sharedPreferencesManager.getBoolean(SP_OPT_OUT_AT_INTERNET, false)
    }

    override fun setATInternetOptOutConsent(isOptOut: Boolean) {
        sharedPreferencesManager.storeBoolean(SP_OPT_OUT_AT_INTERNET, isOptOut)
    }

    override fun showConsentPopUp(activity: FragmentActivity) = Unit

    override fun showPreferencesPopUp(activity: FragmentActivity) = Unit

    override fun showPreferencesPopUp(activity: AppCompatActivity, trackPreferencesPopUp: () -> Unit) = Unit

    override fun addPreferencesPopupEventListener(onHidePreferences: () -> Unit, callback: (Boolean) -> Unit) = Unit

    override fun removePreferencesPopupEventListener(runnable: () -> Unit) {}

    override fun isAdTargetingAllowed(): Boolean {
        // Checks only the IAB purposes of BytelVendor.Ads. The TelroBexGroup and vendor consents
        // are not consulted here.
        return resolveConsentUseCase.fetchPurposeConsents(Vendors.Bouygues.toVendor())
    }

    override fun isRecommendationAllowed(): Boolean {
        // Passes only when run approves BytelVendor.Spideo: the TelroBexGroup consent, Spideo's
        // vendor consent and its single StoreInformationOnDevice purpose.
        return getConsentForVendors(Vendors.Spideo) == Consent.OPT_IN
    }

    override fun shouldConsentBeCollected(): Boolean {
        return false
    }

    override fun setPublicId(publicId: String) = Unit

    override fun unsetPublicId() = Unit

    companion object {
        private const val SP_OPT_OUT_AT_INTERNET = "OPT_OUT_AT_INTERNET"
    }
}
