/*
 * Maps the image kind strings used in JSON onto enum constants through their SerialName values.
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class JsonImageType {
    @SerialName("vignette_3x1")
    VIGNETTE_3_1,

    @SerialName("vignette_3x4")
    VIGNETTE_3_4,

    @SerialName("vignette_16x9")
    VIGNETTE_16_9,

    @SerialName("background_16x9")
    BACKGROUND_16_9,

    @SerialName("carre")
    SQUARE,

    @SerialName("logo")
    LOGO,

    @SerialName("hero")
    HERO,

    /**
     * Only an empty string decodes here; with default decoder settings, any other unlisted name
     * fails decoding.
     */
    @SerialName("")
    UNKNOWN
}
