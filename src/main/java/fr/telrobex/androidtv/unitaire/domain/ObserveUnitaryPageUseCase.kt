/*
 * Fetches a unitary page by id and turns it into a UnitaryResponse in two steps: fetchPage builds
 * a Success from the page's sections, and loadLinks later resolves the link sections held in that
 * Success. In Okoo mode the sections are dropped, and recommendation links become loaders until
 * loadLinks runs. Both steps pass their sections through filterPlaylists, which filters playlist
 * items and attaches resumable progress, so playlists that arrive later are treated the same as
 * the first ones.
 */
package fr.telrobex.androidtv.unitaire.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.LinkType
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.provider.DispatcherProvider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class ObserveUnitaryPageUseCase(
    dispatcherProvider: DispatcherProvider,
    private val resumableVideoDataStore: ResumableVideoDataStore,
    private val playlistProgressMapper: PlaylistProgressMapper,
    private val filterVideosItemUseCase: FilterVideosItemUseCase,
    private val repository: UnitaryRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
) {

    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    /**
     * The repository lookup and section building both run on the default dispatcher. A null page
     * gives Error, so this method returns only Error or Success.
     */
    suspend fun fetchPage(id: Int): UnitaryResponse = withContext(dispatcher) {
        val unitaryPage = repository.getPage(id)
        if (unitaryPage == null) {
            UnitaryResponse.Error
        } else {
            loadUnitaryResponse(unitaryPage)
        }
    }

    private fun buildSections(page: Page.UnitaryPage): List<Section> {
        return page.collections.mapNotNull { section ->
            when {
                // Okoo mode: no section is kept
                isInOkooModeUseCase() -> null
                // Recommendation links are shown as loaders until they are loaded
                section is Section.Link && section.type == LinkType.RECOMMENDATIONS -> {
                    Section.Loader(section)
                }
                else -> section
            }
        }
    }

    private suspend fun loadUnitaryResponse(page: Page.UnitaryPage): UnitaryResponse =
        UnitaryResponse.Success(
            items = buildSections(page).filterPlaylists(),
            itemUnitaire = page.item,
            markerPiano = page.markerPiano
        )

    /**
     * Expects the Success returned by fetchPage. The result is always a copy of it with only items
     * replaced.
     */
    suspend fun loadLinks(unitaryPage: UnitaryResponse.Success): UnitaryResponse {
        return unitaryPage.copy(
            items = loadSectionLinkUseCase.loadLinks(unitaryPage.items).filterPlaylists()
        )
    }

    /**
     * Playlist items for which filterVideosItemUseCase returns false are removed. Sections of any
     * other type pass through unchanged.
     */
    private suspend fun List<Section>.filterPlaylists(): List<Section> {
        val sections = this.map { section ->
            if (section is Section.Playlist) {
                section.copy(
                    items = section.items.filter { item ->
                        filterVideosItemUseCase(item)
                    }
                )
            } else {
                section
            }
        }
        // Only the first emitted value is read, so progress is a snapshot taken at call time. It
        // is null when the flow ends without emitting.
        val resumableVideos = resumableVideoDataStore.observeResumableVideos().firstOrNull()
        return playlistProgressMapper.map(sections, resumableVideos)
    }
}
