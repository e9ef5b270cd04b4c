/*
 * Serializable holder for a list of headlines.
 */
package fr.telrobex.yatta.data.video.entity.get

import fr.telrobex.yatta.data.internal.dto.HeadlineDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BroadcastHeadlinesGet(
    @SerialName("headline_has_contents")
    var headlines: List<HeadlineDto>? = null,
)
