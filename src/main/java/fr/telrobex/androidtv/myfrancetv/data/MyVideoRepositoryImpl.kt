/*
 * Fetches a user's video page and turns its playlists into domain sections. Both methods call the
 * API with the injected platform, log the throwable and return null on failure, then pass the
 * page's playlists to the transformer. The second method also resolves link sections into
 * playlists through LinkRepository.
 */
package fr.telrobex.androidtv.myfrancetv.data

import fr.telrobex.androidtv.myfrancetv.domain.MyVideoRepository
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Section
import fr.telrobex.common.domain.links.LinkRepository
import fr.telrobex.common.domain.models.Either
import timber.log.Timber

class MyVideoRepositoryImpl(
    val api: MyVideoApiService,
    val linkRepository: LinkRepository,
    val transformer: JsonSectionTransformer,
    val platform: String
) : MyVideoRepository {

    /**
     * Returns null only when the request fails; otherwise the transformer's list, with
     * filterSectionLink passed through unchanged.
     */
    override suspend fun getMyVideoPlaylist(
        userId: String,
        filterSectionLink: Boolean
    ): List<Section>? {
        val response = api.getMyVideoPage(userId, platform)
        val jsonMyVideoPage = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }
        return jsonMyVideoPage?.let {
            transformer.getSectionList(it.jsonPlaylists, filterSectionLink = filterSectionLink)
        }
    }

    /**
     * Links are fetched one at a time in list order; a link whose result is not a Playlist is
     * dropped, as is any section that is neither Link nor Playlist.
     */
    override suspend fun getMyVideoPlaylistWithLinks(userId: String): List<Section.Playlist>? {
        val response = api.getMyVideoPage(userId, platform)
        val jsonMyVideoPage = when (response) {
            is Either.Success -> response.value
            is Either.Failure -> {
                Timber.e(response.throwable)
                null
            }
        }
        return jsonMyVideoPage?.let { page ->
            val sections = transformer.getSectionList(page.jsonPlaylists, filterSectionLink = false)

            sections.mapNotNull { section ->
                when (section) {
                    is Section.Link -> {
                        linkRepository.fetch(section) as? Section.Playlist
                    }
                    is Section.Playlist -> section
                    else -> null
                }
            }
        }
    }
}
