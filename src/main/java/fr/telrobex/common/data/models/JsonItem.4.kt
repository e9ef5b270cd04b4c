package fr.telrobex.common.data.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JsonItem {

    /**
     * With default Json settings, only images, offer and type may be omitted; other keys must
     * appear, possibly null.
     */
    @Serializable
    data class JsonChannel(
        val id: Int,
        val images: List<JsonImage> = emptyList(),
        @SerialName("si_id") val siId: String?,
        @SerialName("channel_path") val channelPath: String,
        @SerialName("channel_url") val channelUrl: String?,
        val label: String?,
        val synopsis: String?,
        val offer: String? = null,
        val type: String? = null,
    ) : JsonItem()

}
