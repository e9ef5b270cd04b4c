package fr.telrobex.common.data.models

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.DateSerializer

// This file holds part of the JsonItem class: its composite and event variants and their fields.
// Used here, declared in other parts:
//   class JsonCategory : JsonItem
@Serializable
abstract class JsonItem {

    /**
     * Keys match the property names as written. Under default Json settings, category, type and
     * description have no default, so their keys must appear, though the values may be null.
     */
    @Serializable
    data class JsonEvent(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String,
        val category: JsonCategory?,
        val path: String,
        val type: JsonItemType?,
        @Serializable(DateSerializer::class) val beginDate: Date? = null,
        @Serializable(DateSerializer::class) val endDate: Date? = null,
        val description: String?,
        val headlineTitle: String? = null,
        val isSponsored: Boolean? = false,
        val integralCounter: Int? = null,
        val marker: JsonMarker? = null,
        val markerPiano: JsonMarkerPiano? = null,
        val action: String? = null,
        val actionUrl: String? = null,
        val labelEdito: String? = null,
        val parent: JsonCategory? = null,
        val offer: String? = null
    ) : JsonItem()

    /**
     * Keys here are snake_case, and path is read from "url_complete". id, label, path and type
     * have no default, so a missing key fails decoding; absent dates stay null.
     */
    @Serializable
    data class JsonComposite(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        val label: String,
        @SerialName("url_complete") val path: String,
        val type: String?,
        @SerialName("begin_date") @Serializable(DateSerializer::class) val beginDate: Date? = null,
        @SerialName("end_date") @Serializable(DateSerializer::class) val endDate: Date? = null
    ) : JsonItem()
}
