/*
 * Adapts the Didomi consent SDK to the CmpWrapper interface. It answers per-vendor consent
 * questions and exposes a combined consent flag as a StateFlow. Every call fetches the SDK
 * instance again through didomiProvider, and when that yields no Didomi the call returns false or
 * EXEMPT or does nothing. One EventListener forwards SDK consent-changed and hide-preferences
 * events to two in-memory callback lists. initialize must run first so that the state-refresh
 * callback sits in those lists and the listener is attached. The AT Internet opt-out is a separate
 * boolean kept in shared preferences and checked before any SDK consent.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity

import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.exceptions.DidomiNotReadyException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class DidomiWrapper(
    private val didomiProvider: DidomiProvider,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val platform: DeviceType,
    private val dispatcherProvider: DispatcherProvider
) : CmpWrapper {
    /**
     * Run in insertion order on each consent-changed event. Filled by registerListeners and
     * registerConsentListener, and never cleared.
     */
    private val consentListeners = mutableListOf<() -> Unit>()
    /**
     * Run when the SDK hides its preferences screen. Only registerListeners adds to this list.
     */
    private val hideListeners = mutableListOf<() -> Unit>()

    private val eventListener: EventListener

    /**
     * True only when Spideo is opted in and targeted advertising is enabled. Stays false until
     * updateConsentState first runs.
     */
    private val consentState = MutableStateFlow(false)
    override val consentFlow: StateFlow<Boolean> = consentState.asStateFlow()

    init {
        // Built once here and attached to the SDK in initialize. Listeners passed to addListener
        // are attached separately and do not go through these lists.
        eventListener = object : EventListener() {
            override fun consentChanged(event: ConsentChangedEvent) {
                super.consentChanged(event)
                LOG.debug("consentChanged")
                for (block in consentListeners) {
                    block()
                }
            }

            override fun hidePreferences(event: HidePreferencesEvent) {
                super.hidePreferences(event)
                LOG.debug("hidePreferences")
                for (block in hideListeners) {
                    block()
                }
            }
        }
    }

    /**
     * Callbacks are registered even when no SDK instance exists. Each further call adds
     * updateConsentState to both lists again and attaches the listener again.
     */
    override fun initialize() {
        LOG.info("init cmp Wrapper")
        registerListeners()
        val didomi = getDidomi()
        if (didomi != null) {
            didomi.addEventListener(eventListener)
            updateConsentState()
        }
    }

    /**
     * Written synchronously under the key that isOptedOutAtInternet reads, so the next AT Internet
     * lookup sees the new value.
     */
    override fun setOptOutAtInternet(isOptOut: Boolean) {
        sharedPreferencesManager.storeBooleanSync(
            "OPT_OUT_AT_INTERNET",
            isOptOut
        )
    }

    /**
     * Only AT Internet can yield OPT_OUT. Any other vendor gives OPT_IN when granted and EXEMPT
     * otherwise, including when the SDK is missing.
     */
    override fun getConsentStatus(vendor: AdjustVendor): ConsentStatus {
        if (vendor == AdjustVendor.ATInternet) return resolveAtInternetConsent()

        return if (isVendorConsentGranted(vendor)) ConsentStatus.OPT_IN
        else ConsentStatus.EXEMPT
    }

    override fun showPreferences(activity: FragmentActivity) {
        getDidomi()?.showPreferences(activity)
    }

    override fun isSpideoOptedIn(): Boolean {
        return getDidomi() != null && getConsentStatus(AdjustVendor.Spideo) == ConsentStatus.OPT_IN
    }

    override fun isOptedOutAtInternet(): Boolean {
        return sharedPreferencesManager.getBooleanSync(
            "OPT_OUT_AT_INTERNET",
            false
        )
    }

    /**
     * Runs the same check as isVendorConsentGranted, but on dispatcherProvider's IO dispatcher.
     */
    override suspend fun isConsentGrantedSuspend(vendor: AdjustVendor): Boolean = withContext(dispatcherProvider.io) {
        isVendorConsentGranted(vendor)
    }

    override fun isVendorConsentGranted(vendor: AdjustVendor): Boolean {
        // Any exception from VendorFactory or the SDK is logged and treated as not granted.
        return try {
            if (getDidomi() != null) {
                isConsentGranted(VendorFactory.create(vendor, platform))
            } else {
                false
            }
        } catch (e: Exception) {
            LOG.error(e, "isConsentGranted")
            false
        }
    }

    override fun addListener(listener: Any) {
        // Listeners of other types are dropped silently, and so is every listener when no SDK
        // instance is available.
        if (listener is EventListener) {
            getDidomi()?.let { didomi ->
                didomi.addEventListener(listener)
            }
        }
    }

    override fun setupUI(activity: FragmentActivity) {
        getDidomi()?.setupUI(activity)
    }

    override fun registerConsentListener(listener: () -> Unit): Boolean {
        // The listener is kept even without an SDK. It fires at once if the SDK already has a
        // status, again on SDK error, and on later consent changes. The return value only reports
        // whether an SDK was found.
        consentListeners.add(listener)

        getDidomi()?.let { didomi ->
            if (didomi.hasAnyStatus) listener()
        }

        getDidomi()?.onError { listener() }
        return getDidomi() != null
    }

    override fun setPublicId(publicId: String) {
        LOG.debug("setPublicId: $publicId")
        if (getDidomi() != null) {
            onReady(publicId)
        }
    }

    override fun isTargetedAdvertisingEnabled(): Boolean {
        val currentUser = getDidomi()?.currentUserStatus
        val vendorId = PurposeType.TARGETED_ADVERTISING.id
        // A missing SDK, user status or purpose entry each give false.
        val targetedAds = currentUser?.purposes?.get(vendorId)
        return targetedAds?.enabled ?: false
    }

    @VisibleForTesting
    fun onReady(publicId: String) {
        LOG.debug("onready")

        getDidomi()?.let { didomi ->
            // Switches to the given user while carrying over the current consent choices
            val success = try {
                val userStatus = didomi.userStatus
                didomi.reset()
                didomi.setUser(publicId)
                val updated = didomi.setUserStatus(
                    userStatus.purposes.consent.enabled,
                    userStatus.purposes.consent.disabled,
                    userStatus.purposes.legitimateInterest.enabled,
                    userStatus.purposes.legitimateInterest.disabled,
                    userStatus.vendors.consent.enabled,
                    userStatus.vendors.consent.disabled,
                    userStatus.vendors.legitimateInterest.enabled,
                    userStatus.vendors.legitimateInterest.disabled
                )
                LOG.debug("setPublicId success? $updated")
                updated
            } catch (e: DidomiNotReadyException) {
                LOG.warn(e, "setPublicId failed")
                true
            }

            if (success) {
                updateConsentState()
            }
        }
    }

    private fun getDidomi(): Didomi? {
        return didomiProvider.getInstance() as? Didomi
    }

    private fun isConsentGranted(vendor: AnalyticsVendor): Boolean {
        getDidomi()?.let { didomi ->
            val vendorIds = didomi.userStatus.vendors.globalConsent.enabled
            val isConsentGranted = vendorIds.contains(vendor.vendorId)
            LOG.debug("isConsentGranted $isConsentGranted for vendor: ${vendor.vendorId}")
            return isConsentGranted
        } ?: return false
    }

    private fun registerListeners() {
        consentListeners.add(::updateConsentState)
        hideListeners.add(::updateConsentState)
    }

    private fun updateConsentState() {
        // Example: Spideo OPT_IN with targeted advertising disabled gives false.
        consentState.value = isSpideoOptedIn() && isTargetedAdvertisingEnabled()
    }

    private fun resolveAtInternetConsent(): ConsentStatus {
        // The stored opt-out wins. With OPT_OUT_AT_INTERNET true the result is OPT_OUT even when
        // the SDK grants consent.
        if (isOptedOutAtInternet()) return ConsentStatus.OPT_OUT
        return try {
            if (getDidomi() != null) {
                val consent = isConsentGranted(VendorFactory.create(AdjustVendor.ATInternet, platform))

                if (consent) ConsentStatus.OPT_IN
                else ConsentStatus.EXEMPT
            } else ConsentStatus.EXEMPT
        } catch (e: Exception) {
            LOG.error(e, "getConsentForATInternet")
            ConsentStatus.EXEMPT
        }
    }

    companion object {
        private val LOG = AppLoggerInstance.getLogger("Didomi")
    }
}
