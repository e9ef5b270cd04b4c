/*
 * Builds the user's followed programs from bookmarks. Bookmarks in the program category are read
 * from saved content and the remote source fetches their programs. Each entity is then mapped to a
 * Program whose bookmark flag comes from setBookmarked, and the whole call runs on the default
 * dispatcher.
 */
package fr.telrobex.yatta.data.program

import androidx.annotation.VisibleForTesting
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.program.factory.ProgramDataSource
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import fr.telrobex.yatta.domain.program.Program
import fr.telrobex.yatta.domain.program.mapper.ProgramEntityDataMapper
import fr.telrobex.yatta.domain.program.repository.ProgramRepository
import fr.telrobex.yatta.domain.savedcontent.repository.SavedContentRepository
import kotlinx.coroutines.withContext

class ProgramDataRepository(
    private val remoteProgramDataSource: ProgramDataSource,
    private val programEntityDataMapper: ProgramEntityDataMapper,
    private val savedContentRepository: SavedContentRepository,
    private val dispatcherProvider: DispatcherProvider
) : ProgramRepository {

    companion object {
        const val TYPE_SEASON = "saison"
        private const val CATEGORY_PROGRAM = "program"
    }

    private val defaultDispatcher = dispatcherProvider.default

    /**
     * True only for the exact string "saison"; null or any other value gives false.
     */
    @VisibleForTesting
    fun filter(type: String?): Boolean =
        type == TYPE_SEASON

    override suspend fun followedPrograms(): List<Program> = withContext(defaultDispatcher) {
        val bookmarks = savedContentRepository.getBookmarks(true, CATEGORY_PROGRAM)
        // With no bookmarks the remote source is never called.
        if (bookmarks.isEmpty()) {
            return@withContext emptyList()
        }

        remoteProgramDataSource.followedPrograms(bookmarks).map { programEntity ->
            programEntityDataMapper.transform(programEntity).apply {
                isBookmarked = setBookmarked(programEntity.id, bookmarks)
            }
        }
    }

    @VisibleForTesting
    fun setBookmarked(id: Int, bookmarks: List<Bookmark>): Boolean {
        bookmarks.forEach { bookmark ->
            if (id.toString() == bookmark.contentId && bookmark.category == CATEGORY_PROGRAM) {
                return true
            }
        }
        return false
    }
}
