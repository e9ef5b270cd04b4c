/*
 * Defines what a consent management platform adapter must provide. It covers per-vendor consent
 * lookups, initialisation and a public identifier. It also covers an AT Internet opt-out flag,
 * recommendation and ad-targeting permissions, consent and preferences pop-ups, and change
 * listeners. consentState publishes consent as a StateFlow whose value may be null.
 */
package fr.telrobex.cmp

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.exceptions.DidomiNotReadyException
import kotlinx.coroutines.flow.StateFlow

/**
 * Base interface for supported Consent Management Platforms (CMP).
 */
public interface CmpWrapper {

    public val wrapperConsentString: String

    public val consentState: StateFlow<Boolean?>

    public fun getConsentForVendors(vendor: Vendors): Consent

    public fun isConsentGranted(vendor: Vendors): Boolean

    public fun initCmpWrapper()

    public fun setPublicId(publicId: String)

    public fun unsetPublicId()

    public fun isATInternetOptOutConsent(): Boolean

    public fun setATInternetOptOutConsent(isOptOut: Boolean)

    public fun isRecommendationAllowed(): Boolean

    public fun isAdTargetingAllowed(): Boolean

    public fun showConsentPopUp(activity: FragmentActivity)

    public fun showPreferencesPopUp(activity: FragmentActivity)

    public fun removePreferencesPopupEventListener(runnable: () -> Unit)

    public fun addPreferencesPopupEventListener(
        onHidePreferences: () -> Unit,
        callback: (Boolean) -> Unit
    )

    @Throws(DidomiNotReadyException::class)
    public fun shouldConsentBeCollected(): Boolean

    @Throws(DidomiNotReadyException::class)
    public fun showPreferencesPopUp(activity: AppCompatActivity, trackPreferencesPopUp: () -> Unit)

    public fun addConsentChangeListener(listener: () -> Unit): Boolean

    public fun addAnalyticsListener(listener: Any)

    public fun removeConsentChangeListener(listener: () -> Unit)

    public companion object {

        // Compile-time key naming the AT Internet opt-out consent, shared by every implementation.
        public const val OPT_OUT_AT_INTERNET_CONSENT: String = "OPT_OUT_AT_INTERNET"
    }
}
