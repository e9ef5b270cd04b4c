/*
 * Per-client settings applied by createClient; a null header value leaves that header out, and
 * both timeouts default to 10,000 ms.
 */
package fr.telrobex.common.network

data class OkHttpConfig(
    val connectTimeoutMs: Long = 10_000L,
    val readTimeoutMs: Long = 10_000L,
    val cacheEnabled: Boolean = true,
    val userAgent: String? = null,
    val apiVersionHeader: String? = null,
    val acceptVersionHeader: String? = null,
    val algoliaAppId: String? = null,
    val algoliaApiKey: String? = null,
    val retryOnConnectionFailure: Boolean = true
)
