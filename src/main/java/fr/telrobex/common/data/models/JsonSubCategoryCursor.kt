package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Json subcategory Cursor
 * @property current Id of the current category
 * @property next Id of the next category
 * @property last Id of the last category
 * @property count Category num
 * @property total Total num of categories
 */
@Serializable
internal data class JsonSubCategoryCursor(
    val current: Int?,
    val next: Int?,
    val last: Int?,
    val count: Int?,
    @SerialName("total_count")
    val total: Int?,
)
