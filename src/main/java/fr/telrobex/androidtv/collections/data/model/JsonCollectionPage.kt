/*
 * Gives the serialized shape of a collection page: a label, one collection item, and the list of
 * sections read from the JSON key "collections" into jsonPlaylists.
 */
package fr.telrobex.androidtv.collections.data.model

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonCollectionPage(
    @SerialName("label")
    val label: String,
    @SerialName("item")
    val item: JsonItem.JsonCollection,
    @SerialName("collections")
    val jsonPlaylists: List<JsonSection>
)
