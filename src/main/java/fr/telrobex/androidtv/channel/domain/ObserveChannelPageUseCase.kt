/*
 * Fetches a channel page and turns it into a ChannelPageResponse, filtering playlist items and
 * applying playlist progress before wrapping the page. fetchPage gives Error for a null page,
 * Empty for a page with no collections, and otherwise a Success in which each link section is
 * swapped for a loader placeholder. loadLinks resolves a page's sections through the link loader
 * and runs the same filtering, falling back to Empty when no section is left.
 */
package fr.telrobex.androidtv.channel.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LoadSectionLinkUseCase
import fr.telrobex.common.domain.repositories.ChannelRepository

class ObserveChannelPageUseCase(
    private val repository: ChannelRepository,
    private val loadSectionLinkUseCase: LoadSectionLinkUseCase,
    private val playlistProgressMapper: PlaylistProgressMapper,
    private val filterVideosItemUseCase: FilterVideosItemUseCase,
) {
    suspend fun fetchPage(path: String): ChannelPageResponse {
        requireNotNull(path) { "path cannot be null" }
        val fetchedChannelPage = repository.getChannelPage(path)
        return when {
            fetchedChannelPage == null -> {
                ChannelPageResponse.Error
            }

            // A successful fetch with zero collections is reported as Empty, not as a Success with
            // nothing in it.
            fetchedChannelPage.collections.isEmpty() -> {
                ChannelPageResponse.Empty
            }

            else -> {
                fetchedChannelPage.toSuccessResponse()
            }
        }
    }

    fun handleCollectionLinks(page: Page.DynamicPage): List<Section> {
        return page.collections.map { section ->
            if (section is Section.Link) Section.Loader(section)
            else section
        }
    }

    suspend fun loadLinks(channelPage: Page.DynamicPage): ChannelPageResponse {
        val collections = channelPage.collections

        // Filtering runs after link loading, so sections produced from links are filtered too; an
        // empty result list becomes Empty rather than a Success.
        return filterPlaylistItems(loadSectionLinkUseCase.loadLinks(collections))
            .takeIf { it.isNotEmpty() }
            ?.let { ChannelPageResponse.Success(channelPage.copy(collections = it)) }
            ?: ChannelPageResponse.Empty
    }

    private fun filterPlaylistItems(collections: List<Section>): List<Section> {
        return collections
            .map { section ->
                if (section is Section.Playlist) {
                    val filteredItems = section.items.filter { item ->
                        filterVideosItemUseCase(item)
                    }
                    // Only the rejected items are removed, so a playlist whose items are all
                    // filtered out still stays in the list with no items.
                    section.copy(items = filteredItems)
                } else {
                    section
                }
            }
            .let { playlistProgressMapper.map(it, null) }
    }

    private fun Page.DynamicPage.toSuccessResponse(): ChannelPageResponse {
        val filteredCollections = filterPlaylistItems(handleCollectionLinks(this))

        return ChannelPageResponse.Success(copy(collections = filteredCollections))
    }
}
