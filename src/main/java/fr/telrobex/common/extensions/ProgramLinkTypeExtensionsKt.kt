/*
 * Maps a nullable ProgramLinkType onto ProgramType, where UNKNOWN and null both become INVALID, so
 * callers always get a non-null type.
 */
package fr.telrobex.common.extensions

import fr.telrobex.common.data.models.ProgramLinkType
import fr.telrobex.common.domain.ProgramType

fun ProgramLinkType?.transformProgramType(): ProgramType {
    return when (this) {
        ProgramLinkType.PROGRAM_EXTRA -> ProgramType.EXTRA
        ProgramLinkType.PROGRAM -> ProgramType.PROGRAM
        ProgramLinkType.UNKNOWN -> ProgramType.INVALID
        null -> ProgramType.INVALID
    }
}
