/*
 * Holds shared constants for HTTP header names and values, timeouts, cache setup and JSON keys
 * used by the network layer.
 */
package fr.telrobex.common.network

object NetworkConstants {
    const val CACHE_CONTROL = "Cache-Control"
    const val X_ACCEPT_VERSION = "x-accept-version"
    const val MEDIA_TYPE_JSON = "application/json"

    const val API_VERSION_VALUE = "1"

    const val READ_WRITE_TIMEOUT = 10000L
    const val CONNECTION_TIMEOUT = 10000L

    const val USER_AGENT_LABEL = "User-Agent"
    const val API_VERSION_LABEL = "X_API_VERSION"

    const val X_ALGOLIA_API_KEY = "x-algolia-api-key"
    const val X_ALGOLIA_APPLICATION_ID = "x-algolia-application-id"

    const val YATTA_CACHE_DIR = "YattaHttpCache"
    /**
     * Evaluates to 10,485,760.
     */
    const val CACHE_SIZE_DEFAULT: Int = 10 * 1024 * 1024 /*10MB*/
    const val CACHE_DURATION_MINUTES: Int = 5

    /**
     * JsonItemSerializer decodes any item object carrying this key as a partner, whatever its
     * type.
     */
    const val PARTNER_PATH = "partner_path"
}
