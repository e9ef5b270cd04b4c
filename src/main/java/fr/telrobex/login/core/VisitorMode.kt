/*
 * Three visitor modes, each pairing a label with a consent flag; only OPT_IN carries 1.
 */
package fr.telrobex.login.core

enum class VisitorMode(val label: String, val visitorConsent: Int) {
    OPT_IN(label = "optin", visitorConsent = 1),
    OPT_OUT(label = "optout", visitorConsent = 0),
    EXEMPT(label = "exempt", visitorConsent = 0),
    ;
}
