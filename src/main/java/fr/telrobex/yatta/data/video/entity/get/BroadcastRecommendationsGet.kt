package fr.telrobex.yatta.data.video.entity.get

import fr.telrobex.yatta.data.internal.dto.ContentDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either key may be absent from the payload; each missing field decodes as null.
 */
@Serializable
data class BroadcastRecommendationsGet(
    var metadata: MetadataDto? = null,
    @SerialName("recommendations") var result: List<ContentDto>? = null,
)
