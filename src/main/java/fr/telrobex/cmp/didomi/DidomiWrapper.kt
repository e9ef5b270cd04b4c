/*
 * Adapts the Didomi consent SDK to the CmpWrapper interface. Every query and action goes through
 * findReadyDidomi, and when it yields null the methods fall back to false, EXEMPT or doing
 * nothing. One SDK EventListener fans out consent-changed and hide-preferences events to two
 * callback lists. initCmpWrapper puts updateConsentState in both lists, so consentState is
 * recomputed from recommendation and ad-targeting permission after each event. AT Internet consent
 * also depends on an opt-out flag kept in shared preferences, and public-ID changes copy the user
 * status across an SDK reset.
 */
package fr.telrobex.cmp.didomi

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.telrobex.manager.SharedPreferencesManager

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.cmp.Consent
import fr.telrobex.cmp.DidomiProvider
import fr.telrobex.cmp.Platform
import fr.telrobex.cmp.Purposes
import fr.telrobex.cmp.Vendors
import fr.telrobex.cmp.didomi.model.DidomiVendors
import fr.telrobex.cmp.didomi.model.mapVendor

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import timber.log.Timber

class DidomiWrapper(
    private val didomiProvider: DidomiProvider,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val platform: Platform,
) : CmpWrapper {

    /**
     * Callbacks run in insertion order and duplicates are kept. Removal matches by equality, so
     * callers must pass the same lambda instance they added.
     */
    private val consentChangeListeners: MutableList<(() -> Unit)> = mutableListOf()
    private val preferencesPopupListeners: MutableList<() -> Unit> = mutableListOf()

    /**
     * This listener reaches the SDK only through initCmpWrapper, and only if Didomi is ready at
     * that moment. Without it, neither callback list is ever triggered by SDK events.
     */
    private val eventListener: EventListener =
        object : EventListener() {
            override fun consentChanged(event: ConsentChangedEvent) {
                super.consentChanged(event)
                logger.d("consentChanged")
                consentChangeListeners.forEach { invokeCallback(it) }
            }

            override fun hidePreferences(event: HidePreferencesEvent) {
                super.hidePreferences(event)
                logger.d("hidePreferences")
                preferencesPopupListeners.forEach { invokeCallback(it) }
            }
        }

    /**
     * Starts false and stays false until a ready Didomi reports both permissions.
     */
    private val mutableConsentState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val consentState: StateFlow<Boolean> = mutableConsentState.asStateFlow()

    /**
     * Callbacks are registered even when Didomi is not ready. Calling this twice adds
     * updateConsentState twice and attaches the event listener again.
     */
    override fun initCmpWrapper() {
        logger.i("init cmp Wrapper")
        registerCallbacks()
        findReadyDidomi()?.apply {
            addEventListener(eventListener)
            updateConsentState()
        }
    }

    private fun registerCallbacks() {
        consentChangeListeners.add(::updateConsentState)
        preferencesPopupListeners.add(::updateConsentState)
    }

    internal fun updateConsentState() {
        // For example, Spideo OPT_IN with targeted advertising enabled gives true. If either is
        // missing or refused, the result is false.
        mutableConsentState.value = isRecommendationAllowed() && isAdTargetingAllowed()
    }

    /**
     * Reads the stored TCF string and returns an empty string when the key is absent or stored as
     * null.
     */
    override val wrapperConsentString: String
        get() = sharedPreferencesManager.getString("IABTCF_TCString", "") ?: ""

    /**
     * Only OPT_IN counts. Spideo can never be OPT_OUT here, because non-AT Internet vendors map
     * refusal to EXEMPT.
     */
    override fun isRecommendationAllowed(): Boolean =
        findReadyDidomi() != null &&
            getConsentForVendors(Vendors.Spideo) == Consent.OPT_IN

    /**
     * The listener is stored even when Didomi is not ready. When it is ready, the listener is
     * invoked at once and also handed to the SDK's onError. The return value reports readiness.
     */
    override fun addConsentChangeListener(listener: () -> Unit): Boolean {
        this.consentChangeListeners.add(listener)
        if (didomiProvider.getReadyDidomi() != null) {
            invokeCallback(listener)
        }
        findReadyDidomi()?.apply {
            onError { invokeCallback(listener) }
        }
        return findReadyDidomi() != null
    }

    override fun removeConsentChangeListener(listener: () -> Unit) {
        this.consentChangeListeners.remove(listener)
    }

    /**
     * The readiness callback runs only when Didomi is ready. The hide listener is stored either
     * way.
     */
    override fun addPreferencesPopupEventListener(
        onHidePreferences: () -> Unit,
        callback: (didomiIsReady: Boolean) -> Unit
    ) {
        preferencesPopupListeners.add(onHidePreferences)
        findReadyDidomi()?.apply {
            callback.invoke(isReady())
        }
    }

    /**
     * Arguments that are not a Didomi EventListener are silently ignored, as is every argument
     * while Didomi is not ready.
     */
    override fun addAnalyticsListener(listener: Any) {
        (listener as? EventListener)?.let { eventListener ->
            findReadyDidomi()?.apply { addEventListener(eventListener) }
        }
    }

    override fun removePreferencesPopupEventListener(runnable: () -> Unit) {
        this.preferencesPopupListeners.remove(runnable)
    }

    /**
     * Looks up the targeted-advertising purpose in the current user status. A missing purpose or a
     * null enabled flag gives false.
     */
    override fun isAdTargetingAllowed(): Boolean =
        findReadyDidomi()?.run {
            getCurrentUserStatus().purposes[Purposes.TARGETED_ADVERTISING.id]?.enabled
        } ?: false

    /**
     * Any exception from vendor mapping or the SDK is logged and treated as no consent.
     */
    override fun isConsentGranted(vendor: Vendors): Boolean =
        try {
            if (findReadyDidomi() != null) {
                isVendorConsentGranted(mapVendor(vendor, platform))
            } else false
        } catch (e: Exception) {
            logger.e(e, "isConsentGranted")
            false
        }

    /**
     * AT Internet is the only vendor that can resolve to OPT_OUT.
     */
    override fun getConsentForVendors(vendor: Vendors): Consent = when (vendor) {
        Vendors.ATInternet -> resolveATInternetConsent()
        else -> if (isConsentGranted(vendor)) Consent.OPT_IN else Consent.EXEMPT
    }

    override fun isATInternetOptOutConsent(): Boolean =
        sharedPreferencesManager.getBoolean("OPT_OUT_AT_INTERNET", false)

    override fun setATInternetOptOutConsent(isOptOut: Boolean) {
        sharedPreferencesManager.storeBoolean("OPT_OUT_AT_INTERNET", isOptOut)
    }

    /**
     * The tracking callback fires before the popup is shown, and neither runs when Didomi is not
     * ready.
     */
    override fun showPreferencesPopUp(
        activity: AppCompatActivity,
        trackPreferencesPopUp: () -> Unit
    ) {
        findReadyDidomi()?.apply {
            trackPreferencesPopUp.invoke()
            showPreferences(activity)
        }
    }

    override fun showPreferencesPopUp(activity: FragmentActivity) {
        findReadyDidomi()?.showPreferences(activity)
    }

    override fun showConsentPopUp(activity: FragmentActivity) {
        findReadyDidomi()?.apply {
            setupUI(activity)
        }
    }

    /**
     * The locally stored opt-out overrides whatever the SDK records for AT Internet.
     */
    private fun resolveATInternetConsent(): Consent {
        if (isATInternetOptOutConsent()) {
            return Consent.OPT_OUT
        }

        return try {
            if (findReadyDidomi() != null) {
                if (isVendorConsentGranted(mapVendor(Vendors.ATInternet, platform))) {
                    Consent.OPT_IN
                } else Consent.EXEMPT
            } else Consent.EXEMPT
        } catch (e: Exception) {
            logger.e(e, "getConsentForATInternet")
            Consent.EXEMPT
        }
    }

    /**
     * Does nothing while Didomi is not ready, so the ID is not kept for later.
     */
    override fun setPublicId(publicId: String) {
        logger.d("setPublicId: $publicId")
        if (findReadyDidomi() != null) {
            setPublicIdWhenDidomiIsReady(publicId)
        }
    }

    // Switches the Didomi user while carrying over the current consent choices.
    @VisibleForTesting
    fun setPublicIdWhenDidomiIsReady(publicId: String) {
        logger.d("onready")
        findReadyDidomi()?.apply {
            // The status must be read before reset, or the choices would be lost. setUser then
            // switches the identity, and all eight purpose and vendor lists are written back. A
            // DidomiNotReadyException still counts as success, so consentState is recomputed
            // anyway.
            val success = try {
                val userStatus = this.getUserStatus()

                this.reset()

                this.setUser(publicId)

                setUserStatus(
                    userStatus.purposes.consent.enabled,
                    userStatus.purposes.consent.disabled,
                    userStatus.purposes.legitimateInterest.enabled,
                    userStatus.purposes.legitimateInterest.disabled,
                    userStatus.vendors.consent.enabled,
                    userStatus.vendors.consent.disabled,
                    userStatus.vendors.legitimateInterest.enabled,
                    userStatus.vendors.legitimateInterest.disabled
                ).also {
                    logger.d("setPublicId success? $it")
                }
            } catch (e: DidomiNotReadyException) {
                logger.w(e, "setPublicId failed")
                true
            }

            // When setUserStatus returns false, consentState is left as it was.
            if (success) {
                updateConsentState()
            }
        }
    }

    /**
     * Returns false whenever Didomi is not ready.
     */
    override fun shouldConsentBeCollected(): Boolean =
        findReadyDidomi()?.shouldUserStatusBeCollected() ?: false

    /**
     * Keeps the choices across reset, as in setPublicIdWhenDidomiIsReady but without setUser. A
     * not-ready failure is swallowed, and consentState is not recomputed here.
     */
    override fun unsetPublicId() {
        findReadyDidomi()?.apply {
            try {
                val userStatus = this.getUserStatus()
                this.reset()
                setUserStatus(
                    userStatus.purposes.consent.enabled,
                    userStatus.purposes.consent.disabled,
                    userStatus.purposes.legitimateInterest.enabled,
                    userStatus.purposes.legitimateInterest.disabled,
                    userStatus.vendors.consent.enabled,
                    userStatus.vendors.consent.disabled,
                    userStatus.vendors.legitimateInterest.enabled,
                    userStatus.vendors.legitimateInterest.disabled
                )
            } catch (e: DidomiNotReadyException) {
                Unit
            }
        }
    }

    private fun findReadyDidomi(): Didomi? {
        val didomi = didomiProvider.getReadyDidomi()
        // The provider's result is used only if it is an actual Didomi instance; any other value
        // counts as not ready.
        return if (didomi is Didomi) didomi else null
    }

    private fun isVendorConsentGranted(vendor: DidomiVendors): Boolean {
        return findReadyDidomi()?.run {
            // Consent means the vendor ID appears in the global consent enabled set. Legitimate
            // interest alone does not count.
            getUserStatus().vendors.globalConsent.enabled.contains(vendor.vendorId).also {
                logger.d("isConsentGranted $it for vendor: ${vendor.vendorId}")
            }
        } ?: false
    }

    companion object {
        private val logger = Timber.Forest.tag("Didomi")

        private fun invokeCallback(function: () -> Unit) {
            function.invoke()
        }
    }
}
