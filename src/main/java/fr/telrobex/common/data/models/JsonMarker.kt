/*
 * Holds one tracking marker decoded from JSON; level2, label and isRelated fall back to defaults
 * when their keys are absent, while the two maps have no default.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JsonMarker(
    @SerialName("level_2") val level2: Int = 0,
    @SerialName("page") val label: String = "",
    val indicators: Map<Int, String>?,
    @SerialName("is_related") val isRelated: Boolean = false,
    @SerialName("custom_variables") val customVariables: Map<String, String>?
)
