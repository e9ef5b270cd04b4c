/*
 * Loads a program page from a program URL; the result is nullable.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface ExtraProgramPageRepository {
    suspend fun getProgramPage(programUrl: String): Page.ProgramPage?
}
