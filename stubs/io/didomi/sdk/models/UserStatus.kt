// Consent-service stand-in for Didomi's user status models (io.didomi.sdk.models, not served by Maven Central):
// the purpose and vendor ids the user enabled or disabled.
package io.didomi.sdk.models

class UserStatus(val purposes: Purposes, val vendors: Vendors) {
    class Ids(val enabled: Set<String> = emptySet(), val disabled: Set<String> = emptySet())

    class Purposes(val consent: Ids, val legitimateInterest: Ids)

    class Vendors(val consent: Ids, val legitimateInterest: Ids) {
        /** Vendors enabled by consent and not disabled by legitimate interest. */
        val globalConsent: Ids
            get() = Ids(consent.enabled - legitimateInterest.disabled, consent.disabled + legitimateInterest.disabled)
    }
}

/** Each purpose id with whether the user enabled it. */
class CurrentUserStatus(val purposes: Map<String, PurposeStatus>) {
    class PurposeStatus(val id: String, val enabled: Boolean)
}
