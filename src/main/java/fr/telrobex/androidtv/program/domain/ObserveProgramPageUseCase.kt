/*
 * Loads a program page by path and turns it into an Error, Empty or Success response. Only
 * fetchPage is public. For a successful page, each playlist's items are first filtered through the
 * video filter use case. Integral items whose ids the progress repository lists as finished are
 * then flagged as watched. Finally the sections go, with one resumable-video snapshot, to the
 * playlist progress mapper.
 */
package fr.telrobex.androidtv.program.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.repositories.ProgramProgressRepository
import kotlinx.coroutines.flow.firstOrNull

class ObserveProgramPageUseCase(
    private val repository: ProgramRepository,
    private val programProgressRepository: ProgramProgressRepository,
    private val resumableVideoDataStore: ResumableVideoDataStore,
    private val playlistProgressMapper: PlaylistProgressMapper,
    private val filterVideosItemUseCase: FilterVideosItemUseCase,
) {

    suspend fun fetchPage(programPath: String): ProgramResponse {
        val page = repository.getPageProgram(programPath)

        return when {
            // A null page maps to Error and a page with no collections maps to Empty, so only
            // pages with at least one collection reach the progress work.
            page == null -> ProgramResponse.Error
            page.collections.isEmpty() -> ProgramResponse.Empty
            else -> buildProgramResponse(page)
        }
    }

    private suspend fun buildProgramResponse(page: Page.ProgramPage): ProgramResponse.Success {
        val sections = mergeSectionsWithProgress(page.collections, page.program.id)
        return ProgramResponse.Success(
            items = sections,
            itemProgram = page.program,
            ctaActions = page.ctaActions,
            markerPiano = page.markerPiano,
        )
    }

    private suspend fun mergeSectionsWithProgress(
        sections: List<Section>,
        programId: Int,
    ): List<Section> {
        // Fetched once and shared by every section; a null result becomes an empty list, so
        // nothing gets marked.
        val watchedVideoIds = fetchWatchedVideoIds(programId)

        // Filtering runs before marking, so items dropped by the video filter are never flagged.
        val processedSections = sections.map { section ->
            val processedSection = deleteNotTelroBexBroadcastItem(section)
            processedSection.markWatchedItems(watchedVideoIds)
        }

        // Only the first emission is read, or null if the stream completes without one.
        val resumableVideos = resumableVideoDataStore.observeResumableVideos().firstOrNull()

        return playlistProgressMapper.map(processedSections, resumableVideos)
    }

    private suspend fun fetchWatchedVideoIds(programId: Int): List<Int> =
        programProgressRepository.getFinishedVideoIds(programId).orEmpty()

    /**
     * Sets the flag on the existing item objects and returns the same section; non-playlist
     * sections and non-integral items pass through unchanged.
     */
    private fun Section.markWatchedItems(watchedVideoIds: List<Int>): Section =
        if (this is Section.Playlist) {
            apply {
                items.forEach { item ->
                    if (item is Item.Integral && watchedVideoIds.contains(item.id)) {
                        item.isWatched = true
                    }
                }
            }
        } else {
            this
        }

    private fun deleteNotTelroBexBroadcastItem(section: Section): Section {
        return if (section is Section.Playlist) {
            // Keeps only items the filter accepts; the copy leaves the playlist's other properties
            // as they were.
            section.copy(items = section.items.filter {
                filterVideosItemUseCase(it)
            })
        } else {
            section
        }

    }
}
