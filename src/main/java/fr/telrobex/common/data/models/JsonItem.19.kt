/*
 * Declares kotlinx-serializable JSON models: a sealed item type with a field-less video subtype,
 * plus a nested sub-category record.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonItem() {

    @Serializable
    class JsonVideo : JsonItem()

    /**
     * Not a JsonItem subtype; urlComplete is read from the JSON key url_complete and may be null.
     */
    @Serializable
    data class SubCategories(
        val id: Int,
        val label: String,
        @SerialName("url_complete")
        val urlComplete: String?,
    )
}
