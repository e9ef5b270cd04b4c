/*
 * Wraps the optional list of popular program id hits; when the hits field is missing, it decodes
 * to null.
 */
package fr.telrobex.yatta.data.program.entity.get

import fr.telrobex.yatta.data.internal.dto.algolia.PopularProgramIdAlgoliaDto
import kotlinx.serialization.Serializable

@Serializable
/**
 * Data class that represents a Broadcast.
 */
data class BroadcastPopularProgramIdsAlgoliaGet(val hits: List<PopularProgramIdAlgoliaDto>? = null)
