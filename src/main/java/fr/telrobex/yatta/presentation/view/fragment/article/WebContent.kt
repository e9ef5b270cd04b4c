/*
 * Describes what to load: a URL with optional extra HTTP headers, or raw data with an optional
 * base URL.
 */
package fr.telrobex.yatta.presentation.view.fragment.article

sealed class WebContent {

    data class Url(
        val url: String,
        val additionalHttpHeaders: Map<String, String> = emptyMap(),
    ) : WebContent()

    data class Data(
        val data: String,
        val baseUrl: String? = null,
    ) : WebContent()

}
