/*
 * Picks fallback playlists for search. In Okoo mode they come from the kids search page for the
 * currently selected age. Otherwise they come from the general search home page. The kids path
 * splits one playlist into chunks of four items.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.AgeSelectionRepository
import fr.telrobex.common.domain.repositories.SearchHomeRepository
import fr.telrobex.common.domain.utils.playlists
import kotlinx.coroutines.flow.firstOrNull

class GetSearchFallbackPlaylistUseCase(
    private val searchHomeRepository: SearchHomeRepository,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    private val ageSelectionRepository: AgeSelectionRepository,
) {
    /**
     * forEmptyResult only matters in Okoo mode, because the general path ignores it.
     */
    suspend operator fun invoke(
        forEmptyResult: Boolean = false,
    ): List<Section.Playlist>? =
        if (isInOkooModeUseCase()) {
            fetchKidsPlaylists(
                forEmptyResult = forEmptyResult,
            )
        } else {
            fetchFallbackPage()
        }

    private suspend fun fetchFallbackPage(): List<Section.Playlist>? =
        searchHomeRepository.getSearchHomePage(true)?.collections?.playlists()

    /**
     * Only the first emitted age is read. The result is null if the flow completes without
     * emitting, the age is null, or the kids page is null. Example: 9 items split into 4, 4 and 1,
     * and forEmptyResult keeps only the first chunk.
     */
    private suspend fun fetchKidsPlaylists(
        forEmptyResult: Boolean,
    ): List<Section.Playlist>? =
        ageSelectionRepository
            .getCurrentAge()
            .firstOrNull()
            ?.age
            ?.let { searchHomeRepository.getSearchHomePageForKids(it) }
            ?.chunkPlaylistItems(4)
            ?.let { if (forEmptyResult) it.take(1) else it }
}
