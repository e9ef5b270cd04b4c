/*
 * Decoded shape of one category entry: images, synopsis, tracking markers and an optional parent
 * category.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing type key decodes to UNKNOWN, while marker has no default, so decoding fails without
 * it.
 */
@Serializable
data class JsonCategoryItem(
    val images: List<JsonImage>?,
    val type: JsonAction.JsonActionType = JsonAction.JsonActionType.UNKNOWN,
    val synopsis: String?,
    val marker: JsonMarker,
    @SerialName("marker_piano")
    val markerPiano: JsonMarkerPiano?,
    val parent: JsonItem.JsonCategory?
)
