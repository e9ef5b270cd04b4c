package io.didomi.sdk

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.ErrorType
import io.didomi.sdk.events.Event
import io.didomi.sdk.models.UserStatus

/**
 * ViewModel for the consent web view.
 */
open class ConsentWebViewModel(
    private val configurationRepository: ConfigurationRepository,
    private val contextHelper: ContextHelper,
    private val userRepository: UserRepository,
    private val consentRepository: ConsentRepository,
    private val eventsRepository: EventsRepository,
    private val languagesHelper: LanguagesHelper,
    private val logoProvider: LogoProvider,
    private val navigationManager: NavigationManager,
    private val uiProvider: UiProvider,
    private val sharedPreferences: SharedPreferences,
    private val organizationUserRepository: OrganizationUserRepository
) : ViewModel() {

    /**
     * Built on first use, so a base URL that changes afterwards is not reflected.
     */
    private val webSdkUrl: String by lazy {
        contextHelper.getSdkBaseUrl() +
            "sdk/97bcaad51b97301d5cdc2dfbb97c09375ccc9705/modern/sdk.97bcaad51b97301d5cdc2dfbb97c09375ccc9705.js"
    }

    private val gson = Gson()

    // ==================== State Management ====================

    var isSdkReady = false

    var isPreferencesVisible = false

    private var vendorsVisible = false

    // WebView used to run JavaScript
    private var webView: ConsentWebView? = null

    // Check if any dialog is visible
    private val isAnyDialogVisible: Boolean
        get() = isSdkReady || isPreferencesVisible || vendorsVisible

    fun hidePreferences() {
        webView?.executeJavaScript("hidePreferences();")
        isPreferencesVisible = false
    }

    private fun hideVendors() {
        webView?.executeJavaScript("hideVendors();")
        vendorsVisible = false
    }

    /**
     * Clearing webView turns later hidePreferences and hideVendors calls into state-only updates
     * with no script run.
     */
    fun dismissUi() {
        navigationManager.handleBack()
        navigationManager.reset()
        webView = null
    }

    // ==================== Error tracking ====================

    private var errorReported = false

    // ==================== UI lifecycle callbacks ====================

    /**
     * Handles the back press event while the web view is displayed.
     * Hides the vendors view when it is visible. For a full screen UI, delegates back handling
     * to the navigation manager when the consent UI should be shown. Otherwise hides the
     * preferences view when it is visible.
     */
    fun handleBackPress() {
        // Order matters: vendors are hidden first. In full screen, back never hides preferences,
        // and it does nothing when the consent UI should not be shown.
        when {
            vendorsVisible -> {
                hideVendors()
            }
            (uiProvider as? ConsentUiProvider)?.isFullScreen == true -> {
                if (shouldShowConsentUi) {
                    navigationManager.handleBack()
                }
            }
            isPreferencesVisible -> {
                hidePreferences()
            }
        }
    }

    private val shouldShowConsentUi: Boolean
        get() = configurationRepository.config.notice.enabled || !consentRepository.hasConsentChoice

    // ==================== SharedPreferences for caching ====================

    /**
     * Returns true when the Web SDK has been set in the WebView cache earlier.
     */
    fun isWebSdkCached(): Boolean {
        return sharedPreferences.getBoolean("Didomi_WebSdk_Cached", false)
    }

    fun markWebSdkCached() {
        // The flag is written only once; apply() saves asynchronously.
        if (!isWebSdkCached()) {
            Log.d("Didomi Web SDK was successfully set in WebView cache")
            val editor = sharedPreferences.edit()
            editor.putBoolean("Didomi_WebSdk_Cached", true)
            editor.apply()
        }
    }

    // ==================== State updates from Fragment ====================

    fun setVendorsVisible(visible: Boolean) {
        vendorsVisible = visible
    }

    /**
     * Sets the WebView used to run JavaScript.
     */
    fun setWebView(webView: ConsentWebView?) {
        this.webView = webView
    }

    // ==================== User status ====================

    /**
     * Parses the user status JSON and saves it as a consent update.
     */
    fun saveUserStatus(statusStr: String) {
        val userStatus = gson.fromJson(statusStr, UserStatus::class.java)

        // Arguments are positional: purposes before vendors, consent before legitimate interest,
        // enabled before disabled.
        val consentUpdate = ConsentUpdate(
            userStatus.purposes.consent.enabled,
            userStatus.purposes.consent.disabled,
            userStatus.purposes.legitimateInterest.enabled,
            userStatus.purposes.legitimateInterest.disabled,
            userStatus.vendors.consent.enabled,
            userStatus.vendors.consent.disabled,
            userStatus.vendors.legitimateInterest.enabled,
            userStatus.vendors.legitimateInterest.disabled,
            true,
            "click"
        )

        consentRepository.saveConsent(consentUpdate)
    }

    // ==================== Error handling ====================

    /**
     * Handles resource loading errors reported by the JavaScript bridge.
     * Dismisses the UI when no dialog is visible and reports an error event on the first occurrence only.
     */
    fun onWebViewError(errorJson: String) {
        val errorInfo = gson.fromJson(errorJson, ErrorPayload::class.java)

        // Only this exact description is handled; any other error payload is ignored.
        if (errorInfo.description == "Resource failed to load") {
            var errorMessage = "There was an error while loading a resource: ${errorInfo.resourceUrl}. " +
                "This could be due to a connection issue or cached files no longer available."
            // Dismissal can happen on every such error, but the event below is sent only once per
            // ViewModel.
            if (!isAnyDialogVisible) {
                errorMessage += " The UI will be dismissed."
                dismissUi()
            }
            if (errorReported) {
                Log.e("Error not triggered as an error event was already triggered. $errorMessage")
                return
            }
            errorReported = true
            sendEvent(ErrorEvent(errorMessage, ErrorType.ERROR_LOADING_UI_RESOURCE))
        }
    }

    fun buildInitScript(deepLinkView: Int?): String {
        // API key, organization ID and user hash go in unquoted, so they must already be valid
        // script literals. The URL and language are quoted.
        val initScript = StringBuilder("initSdk(")
            .append("${configurationRepository.getApiKey()},")
            .append("${configurationRepository.getOrganizationId()},")
            .append("\"$webSdkUrl\",")
            .append("\"${languagesHelper.getLanguage()}\",")
            .append("${organizationUserRepository.getUserHash()}")
            .append(");")
            .toString()

        val consentString = ConsentStringBuilder.build(
            consentRepository.getConsentState(),
            contextHelper.getContextInfo(),
            userRepository.getUserState()
        )

        // With deepLinkView 2 the script ends in openNotice(<consent>, { deepLinkView: 2 });
        return StringBuilder()
            .append(initScript)
            .append(
                if (deepLinkView == null) {
                    "openNotice($consentString);"
                } else {
                    "openNotice($consentString, { deepLinkView: $deepLinkView });"
                }
            ).toString()
    }

    // ==================== Data ====================

    fun sendEvent(event: Event) {
        eventsRepository.publish(event)
    }

    /**
     * Checks if a URL starts with the SDK base URL.
     */
    fun isSdkUrl(url: String): Boolean {
        // This is a plain prefix match on the string.
        return url.startsWith(contextHelper.getSdkBaseUrl())
    }

    companion object
}
