/*
 * Models a serialized payload whose result key, required because it has no default, carries a list
 * of content DTOs.
 */
package fr.telrobex.yatta.data.video.entity.get

import fr.telrobex.yatta.data.internal.dto.ContentDto
import kotlinx.serialization.Serializable

@Serializable
data class BroadcastContentsGet(
	val result: List<ContentDto>,
)
