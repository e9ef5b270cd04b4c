/*
 * Holds image URLs for several widths, decoded with kotlinx.serialization from a JSON object whose
 * keys are "w:" followed by the width, such as "w:150".
 */
package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every width is nullable and defaults to null, so JSON that leaves some widths out still decodes.
 */
@Serializable
data class JsonUrls(
    @SerialName("w:150")
    val w150: String? = null,
    @SerialName("w:265")
    val w265: String? = null,
    @SerialName("w:300")
    val w300: String? = null,
    @SerialName("w:400")
    val w400: String? = null,
    @SerialName("w:450")
    val w450: String? = null,
    @SerialName("w:800")
    val w800: String? = null,
    @SerialName("w:1024")
    val w1024: String? = null,
    @SerialName("w:1080")
    val w1080: String? = null,
    @SerialName("w:2500")
    val w2500: String? = null
)
