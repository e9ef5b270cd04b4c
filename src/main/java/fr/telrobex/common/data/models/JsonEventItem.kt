/*
 * Decodes one event item from JSON with kotlinx.serialization, mapping snake_case keys such as
 * url_complete, begin_date and label_edito onto properties and reading both dates through
 * DateSerializer.
 */
package fr.telrobex.common.data.models

import java.util.Date
import unnamed.DateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * beginDate, endDate and offer default to null when their keys are absent, while id, path and
 * marker are non-nullable, so a null value for any of them fails decoding.
 */
@Serializable
public data class JsonEventItem(
    val id: Int,
    @SerialName("url_complete")
    val path: String,
    val category: JsonItem.JsonCategory?,
    val images: List<JsonImage>?,
    @SerialName("begin_date")
    @Serializable(DateSerializer::class)
    val beginDate: Date? = null,
    @SerialName("end_date")
    @Serializable(DateSerializer::class)
    val endDate: Date? = null,
    val description: String?,
    val type: JsonItemType?,
    val marker: JsonMarker,
    @SerialName("marker_piano")
    val markerPiano: JsonMarkerPiano?,
    @SerialName("label_edito")
    val labelEdito: String?,
    val parent: JsonItem.JsonCategory?,
    val offer: String? = null,
)
