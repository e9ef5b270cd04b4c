/*
 * Maps a search response: JSON "contents" fills videos, "programs" fills items (entries may be
 * null), and "collections" keeps its name.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonSearchResult(
    @SerialName("contents") val videos: List<JsonItem.JsonVideo>?,
    @SerialName("programs") val items: List<JsonItem?>?,
    val collections: List<JsonItem.JsonCollection>?
)
