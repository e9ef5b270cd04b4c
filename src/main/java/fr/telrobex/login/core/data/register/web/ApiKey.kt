package fr.telrobex.login.core.data.register.web

/**
 * Keys of the login service's error bodies: {"errorCode": ..., "details": {"email": {...}, ...}}.
 */
enum class ApiKey(val value: String) {
    KEY_ERROR_CODE("errorCode"),
    KEY_DETAILS("details"),
    KEY_DESCRIPTION("description"),
    KEY_EMAIL("email"),
    KEY_PASSWORD("password"),
    KEY_USERNAME("username"),
    KEY_ZIPCODE("zipCode"),
}
