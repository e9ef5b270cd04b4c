/*
 * Serializable enum whose SerialName annotations map each JSON rating string to a constant.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonCsaCode {
    @SerialName("TP")
    TOUS_PUBLIC,

    @SerialName("10")
    CODE_1O,

    @SerialName("12")
    CODE_12,

    @SerialName("16")
    CODE_16,

    @SerialName("18")
    CODE_18,
}
