/*
 * Wraps an optional "web" date range; a missing "web" key decodes to null.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RangeDateAlgoliaDto(
    @SerialName("web")
    val webDate: RangeWebDateAlgoliaDto? = null
)
