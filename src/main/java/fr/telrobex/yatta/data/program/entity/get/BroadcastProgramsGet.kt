/*
 * Holds decoded programs under result; with no default value, decoding fails if result is absent.
 */
package fr.telrobex.yatta.data.program.entity.get

import fr.telrobex.yatta.data.internal.dto.ProgramDto
import kotlinx.serialization.Serializable

@Serializable
data class BroadcastProgramsGet(
    val result: List<ProgramDto>
)
