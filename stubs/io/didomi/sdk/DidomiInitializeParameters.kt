// Consent-service stand-in for Didomi's DidomiInitializeParameters (io.didomi.sdk, not served by Maven Central).
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val providerId: String? = null,
    val languageCode: String? = null,
    val usePersonalizedTemplate: Boolean? = null,
    val isUpToDate: Boolean = false,
    val androidTvEnabled: Boolean = false,
    val contextualMode: Boolean = false,
)
