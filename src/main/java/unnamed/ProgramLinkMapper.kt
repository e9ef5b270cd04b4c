package unnamed

import fr.telrobex.common.data.models.ProgramLinkType
import fr.telrobex.common.domain.ProgramType

/**
 * Maps a program's JSON link type onto the program type: a "playlist" link leads to the extras
 * (EXTRA), a "tab" link to the program itself (PROGRAM); anything else, or no link, is INVALID.
 */
object ProgramLinkMapper {
    fun map(type: ProgramLinkType?): ProgramType = when (type) {
        ProgramLinkType.PROGRAM_EXTRA -> ProgramType.EXTRA
        ProgramLinkType.PROGRAM -> ProgramType.PROGRAM
        ProgramLinkType.UNKNOWN, null -> ProgramType.INVALID
    }
}
