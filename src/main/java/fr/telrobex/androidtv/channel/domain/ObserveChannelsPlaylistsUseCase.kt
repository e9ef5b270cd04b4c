/*
 * Supplies the channel playlists to the shared playlist-observing base class, which gets the
 * mapper, item filter, link lookup and the provider's default dispatcher. Its own work is only
 * fetch, which returns the repository's channel playlists or null.
 */
package fr.telrobex.androidtv.channel.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePlaylistsUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.repositories.ChannelsRepository
import fr.telrobex.common.provider.DispatcherProvider

class ObserveChannelsPlaylistsUseCase(
    dispatcherProvider: DispatcherProvider,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    getSectionLinkUseCase: GetSectionLinkUseCase,
    private val repository: ChannelsRepository,
) : AbstractObservePlaylistsUseCase(
    null,
    playlistProgressMapper = playlistProgressMapper,
    filterVideosItemUseCase = filterVideosItemUseCase,
    getSectionLinkUseCase = getSectionLinkUseCase,
    defaultDispatcher = dispatcherProvider.default
) {
    /**
     * A null from the repository is passed on unchanged to the base class.
     */
    override suspend fun fetch(): List<Section.Playlist>? {
        return repository.getChannels()
    }
}
