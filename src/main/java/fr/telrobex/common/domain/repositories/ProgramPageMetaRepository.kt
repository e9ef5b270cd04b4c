/*
 * Suspending, any-thread lookup of a program's tabs and metadata by program path.
 */
package fr.telrobex.common.domain.repositories

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.PageWithTabs

interface ProgramPageMetaRepository {
    @AnyThread
    suspend fun getProgramTabs(programPath: String): PageWithTabs.ProgramWithMeta?
}
