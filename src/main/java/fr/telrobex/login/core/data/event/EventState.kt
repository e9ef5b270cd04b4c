/*
 * The login and token-expiry states that an event row's currentState can take.
 */
package fr.telrobex.login.core.data.event

enum class EventState {
    UNWANTED_LOGIN,
    NOT_AUTHENTICATED,
    NOT_AUTHENTICATED_REGISTER_LATER,
    AUTHENTICATED,
    TOKEN_EXPIRED_REDIRECT_NOW,
    TOKEN_EXPIRED_REDIRECT_LATER,
    AUTHENTICATED_AT_REASSUREMENT,
    AUTHENTICATED_AT_KEEP_ME_LOOGED
}
