/*
 * Holds a deeplink's id and type, with season null unless given.
 */
package fr.telrobex.common.domain

data class DeeplinkInfo(
    val id: String,
    val type: DeeplinkType,
    val season: Int? = null,
)
