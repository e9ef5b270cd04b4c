/*
 * Serializable widget entry that SportsData lists.
 */
package fr.telrobex.yatta.data.sportsresults.entities

import kotlinx.serialization.Serializable

/**
 * It holds a url, type and html, each nullable.
 */
@Serializable
data class Widget(
    val url: String?, // URL
    val type: String?,
    val html: String?
)
