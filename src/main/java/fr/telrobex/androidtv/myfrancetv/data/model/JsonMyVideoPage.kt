/*
 * Deserializes a page's JSON, reading its "collections" array into a list of JsonSection entries.
 */
package fr.telrobex.androidtv.myfrancetv.data.model

import fr.telrobex.common.data.models.JsonSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonMyVideoPage(
    @SerialName("collections")
    val jsonPlaylists: List<JsonSection>
)
