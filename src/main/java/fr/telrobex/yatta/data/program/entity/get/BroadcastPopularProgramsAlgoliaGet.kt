package fr.telrobex.yatta.data.program.entity.get

import fr.telrobex.yatta.data.internal.dto.algolia.ProgramAlgoliaDto
import kotlinx.serialization.Serializable

/**
 * The default lets a payload with no "results" key still decode, leaving it null.
 */
@Serializable
/**
 * Data class that represents a Broadcast.
 */
data class BroadcastPopularProgramsAlgoliaGet(val results: List<ProgramAlgoliaDto>? = null)
