/*
 * Suspending fetch of a program's seasons by path; the whole list may be null.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Section

interface ProgramSeasonRepository {
    suspend fun getProgramSeasons(path: String): List<Section.Season>?
}
