/*
 * Holds an optional FreeWheel consent string and its opt-in or opt-out switch.
 */
package fr.telrobex.player.tracking.consent

data class FreeWheelConsent(
    val consentString: String?,
    val consentSwitch: FtvConsent.ConsentSwitch,
)
