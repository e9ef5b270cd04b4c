/*
 * Contract for turning bookmarks into followed ProgramEntity values through a suspending call
 * allowed on any thread.
 */
package fr.telrobex.yatta.data.program.factory

import androidx.annotation.AnyThread
import fr.telrobex.yatta.data.program.entity.ProgramEntity
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark

interface ProgramDataSource {

    @AnyThread
    suspend fun followedPrograms(bookmarks: List<Bookmark>): List<ProgramEntity>
}
