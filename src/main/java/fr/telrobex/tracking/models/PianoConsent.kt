/*
 * Consent modes, whose mode strings PianoAnalyticsBuilder passes to the privacy include and
 * exclude calls.
 */
package fr.telrobex.tracking.models

enum class PianoConsent(val mode: String) {
    OPT_IN("optin"),
    OPT_OUT("optout"),
    EXEMPT("exempt"),
}
