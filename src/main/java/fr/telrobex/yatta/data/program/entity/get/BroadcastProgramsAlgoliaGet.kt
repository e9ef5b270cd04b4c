/*
 * Holds program hits decoded from an Algolia response; an absent hits field stays null.
 */
package fr.telrobex.yatta.data.program.entity.get

import fr.telrobex.yatta.data.internal.dto.algolia.ProgramAlgoliaDto
import kotlinx.serialization.Serializable

@Serializable
data class BroadcastProgramsAlgoliaGet (
    @JvmField val hits:List<ProgramAlgoliaDto>? = null
)
