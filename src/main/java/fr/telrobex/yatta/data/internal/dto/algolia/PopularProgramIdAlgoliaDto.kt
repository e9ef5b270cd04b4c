/*
 * Decodes one id from the JSON key "hit"; a missing key leaves the declared default.
 */
package fr.telrobex.yatta.data.internal.dto.algolia

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PopularProgramIdAlgoliaDto(
    @SerialName("hit") val id: String = "",
)
