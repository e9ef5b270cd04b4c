/*
 * Holds user context that TemplatePage merges into the page's contextual properties.
 */
package fr.telrobex.tracking.models

data class PianoUserContextualProperties(
    val site: Int,
    val userId: String?,
    val visitorLoginStatus: String,
    val sfrSupplierId: String? = null
)
