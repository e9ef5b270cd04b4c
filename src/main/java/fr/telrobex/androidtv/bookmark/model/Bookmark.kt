/*
 * Serializable record pairing a content id with its category string.
 */
package fr.telrobex.androidtv.bookmark.model

import kotlinx.serialization.Serializable

@Serializable
data class Bookmark(
    val contentId: String,
    val category: String
)
