/*
 * Builds event-page responses in two steps. fetchPage reads the page from the repository and
 * returns it with every Link section turned into a Loader. loadLinks resolves a page's collections
 * through the link loader and returns the result. Both steps pass sections through filterSections
 * before wrapping them in Success.
 */
package fr.telrobex.androidtv.event.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.event.domain.EventPageResponse.Empty
import fr.telrobex.androidtv.event.domain.EventPageResponse.Error
import fr.telrobex.androidtv.event.domain.EventPageResponse.Success
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.EventRepository

class ObserveEventPageUseCase(
    private val playlistProgressMapper: PlaylistProgressMapper,
    private val filterVideosItemUseCase: FilterVideosItemUseCase,
    private val repository: EventRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
) {

    suspend fun fetchPage(path: String): EventPageResponse {
        val page = repository.getEventPage(
            eventId = path
        ) ?: return Error

        // A page that exists but has no collections is Empty, not Error.
        if (page.collections.isEmpty()) return Empty

        return page.toResponse()
    }

    suspend fun loadLinks(page: Page.EventPage): EventPageResponse {
        val sections = loadSectionLinkUseCase.loadLinks(page.collections)
            .filterSections()

        // Emptiness is checked after filterSections, so it reflects what the link loader and the
        // progress mapper return.
        return if (sections.isEmpty()) Empty
        else Success(
            page = page.copy(collections = sections)
        )
    }

    /**
     * Turns every [Section.Link] into a [Section.Loader] so that the section is shown as loading.
     */
    fun handleCollectionLinks(page: Page.EventPage): List<Section> = page.collections.map { section ->
        when (section) {
            is Section.Link -> Section.Loader(section)
            else -> section
        }
    }

    /**
     * Unlike loadLinks, this always returns Success, even if filtering leaves nothing.
     */
    private fun Page.EventPage.toResponse(): EventPageResponse = handleCollectionLinks(this).filterSections().let {
        Success(copy(collections = it))
    }

    /**
     * Keeps each section in place and filters only playlist items. For example, a playlist of 3
     * items where 1 fails the filter keeps its section with 2 items. The list then goes through
     * the progress mapper with resumableVideos set to null.
     */
    private fun List<Section>.filterSections(): List<Section> = map { section ->
        when (section) {
            is Section.Playlist -> {
                val filteredItems: List<Item> = section.items.filter { item ->
                    filterVideosItemUseCase(item)
                }
                section.copy(items = filteredItems)
            }
            else -> section
        }
    }.let { section ->
        playlistProgressMapper.map(
            items = section,
            resumableVideos = null
        )
    }
}
