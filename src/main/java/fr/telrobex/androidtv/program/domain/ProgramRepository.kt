/*
 * Adds program-specific queries on top of the generic page repository for program pages. Every
 * query is suspending, annotated as callable from any thread, and has a nullable result; the page
 * use case maps a null page to an error.
 */
package fr.telrobex.androidtv.program.domain

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.PageRepository

interface ProgramRepository : PageRepository<Page.ProgramPage> {
    @AnyThread
    suspend fun getProgram(programPath: String): Item.Program?

    @AnyThread
    suspend fun getProgramPlaylists(programPath: String): List<Section.Playlist>?

    @AnyThread
    suspend fun getProgramCategories(program: String): List<Item.Category>?

    @AnyThread
    suspend fun getIntegralFromProgramFirstAction(programPath: String): Item.Integral?

    @AnyThread
    suspend fun getPageProgram(programPath: String): Page.ProgramPage?
}
