/*
 * Outcome of loading a program: Success carries the mapped program, its page and valid sections,
 * and Error carries a message.
 */
package fr.telrobex.yatta.domain.program

import fr.telrobex.common.domain.Page
import fr.telrobex.yatta.domain.section.Section

sealed class ProgramResult {

    data class Success(
            val content: Program,
            val page: Page.ProgramPage,
            val collections: List<Section>,
    ) : ProgramResult()

    data class Error(val msg: String) : ProgramResult()

}
