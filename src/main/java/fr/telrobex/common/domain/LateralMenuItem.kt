/*
 * Describes one lateral menu entry, with nullable label, slug, image and URL fields, an optional
 * Type and string tracking properties.
 */
package fr.telrobex.common.domain

data class LateralMenuItem(
    val label: String?,
    val type: Type?,
    val slug: String?,
    val defaultImage: String?,
    val activatedImage: String?,
    val urlComplete: String?,
    val trackingProperties: Map<String, String>,
) {
    /**
     * The item's type field is nullable, so an entry may have none of these thirteen kinds.
     */
    enum class Type {
        EVENT,
        HOME,
        CHANNELS,
        CATEGORY,
        SEARCH,
        MY_SPACE,
        FRANCE_TV,
        OKOO,
        CHANGE_AGE,
        EXIT_APP,
        COLLECTION,
        PARTNER,
        LIVES,
    }
}
