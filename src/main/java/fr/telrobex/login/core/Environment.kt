package fr.telrobex.login.core

/**
 * The login service environments. The service's address is a setting, the system property
 * `telrobex.login.baseUrl` (it must end in "/"); the account web pages are on the same host.
 */
enum class Environment {
    PROD,
    PREPROD;

    val baseUrl: String
        get() = System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL)

    val helpUrl: String
        get() = "${baseUrl}help"

    val personalDataUrl: String
        get() = "${baseUrl}personal-data"

    val subscriptionUrl: String
        get() = "${baseUrl}subscription"

    companion object {
        const val BASE_URL_SETTING = "telrobex.login.baseUrl"
        private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"
    }
}
