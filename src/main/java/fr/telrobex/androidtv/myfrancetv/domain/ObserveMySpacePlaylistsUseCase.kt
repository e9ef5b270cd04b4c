/*
 * Supplies the playlists for the logged-in user's space, passing the progress store, progress
 * mapper, video filter, section-link use case and default dispatcher to the shared
 * playlist-observing base. fetch reads the login user's id, asks the repository for playlists with
 * links, and removes recommendation playlists unless consent allows them. It yields null when
 * there is no user id or no repository data.
 */
package fr.telrobex.androidtv.myfrancetv.domain

import fr.telrobex.androidtv.common.domain.mappers.PlaylistProgressMapper
import fr.telrobex.androidtv.common.domain.usecases.AbstractObservePlaylistsUseCase
import fr.telrobex.androidtv.common.domain.usecases.FilterVideosItemUseCase
import fr.telrobex.androidtv.player.domain.usecases.DisplayLocation
import fr.telrobex.androidtv.resumablevideos.core.ResumableVideoDataStore
import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.domain.PlaylistType
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.GetSectionLinkUseCase
import fr.telrobex.common.domain.repositories.LoginRepository
import fr.telrobex.common.provider.DispatcherProvider

class ObserveMySpacePlaylistsUseCase(
    private val repository: MyVideoRepository,
    private val cmpWrapper : CmpWrapper,
    private val loginRepository: LoginRepository,
    playlistProgressMapper: PlaylistProgressMapper,
    filterVideosItemUseCase: FilterVideosItemUseCase,
    getSectionLinkUseCase: GetSectionLinkUseCase,
    resumableVideoDataStore: ResumableVideoDataStore?,
    dispatcherProvider: DispatcherProvider
) :
    AbstractObservePlaylistsUseCase(
        resumableVideoDataStore,
        playlistProgressMapper,
        filterVideosItemUseCase,
        getSectionLinkUseCase,
        dispatcherProvider.default
    ) {
    override val displayLocation: DisplayLocation = DisplayLocation.MON_TV

    override suspend fun fetch(): List<Section>? {
        // A user without an id gets null rather than an empty list, and the repository is never
        // called.
        val userId = loginRepository.getLoginUserAsync().userId ?: return null
        // Null from the repository passes through unchanged, and every non-recommendation playlist
        // is kept whatever the consent.
        return repository.getMyVideoPlaylistWithLinks(userId)?.filter { playlist ->
            // Recommendations are only kept when the user's consent allows them.
            playlist.type != PlaylistType.RECOMMENDATIONS || cmpWrapper.isRecommendationAllowed()
        }
    }
}
