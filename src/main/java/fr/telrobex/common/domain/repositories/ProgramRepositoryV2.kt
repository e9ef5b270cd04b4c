/*
 * Suspending program page fetch by program id, plus a non-suspending cache check keyed by program
 * URL.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface ProgramRepositoryV2 {
    suspend fun getProgramPage(programId: String): Page.ProgramPage?
    fun isCacheValid(programUrl: String): Boolean
}
