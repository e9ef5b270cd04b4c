/*
 * Builds playback progress entries for the primary user: it fetches a page of playback content
 * with that user's token, converts it to a content page, and keeps each Integral and Unitaire
 * item's id and percentage. With no primary user or a failed call it returns an empty list.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.interactors.program.UserContextInfoProvider
import fr.telrobex.common.data.repositories.user.AuthTokenProvider
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.PlaybackVideoRepository
import timber.log.Timber

class ContentPagePlaybackRepositoryImpl(
    private val api: ContentPageApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
    private val userContextInfoProvider: UserContextInfoProvider,
    private val tokenProvider: AuthTokenProvider
)  : PlaybackVideoRepository {

    override suspend fun getPlaybackVideos(pageNumber: Int): List<Pair<Int, Int>> {
        val userId = userContextInfoProvider.getPrimaryUserId() ?: return listOf()
        // tokenProvider is invoked with the same user id that is sent with the request.
        val dto = when(val either = api.getPlaybackContentPage(tokenProvider(userId), userId, pageNumber, platform)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        } ?: return listOf()
        val contentPage = transformer.getContentPage(dto)
        // Integral pairs come first, then Unitaire pairs; other item types are dropped.
        val items = contentPage
            .items
            .filterIsInstance<Item.Integral>()
            .map { it.id to it.percentage }
            .plus(
                contentPage
                    .items
                    .filterIsInstance<Item.Unitaire>()
                    .map { it.id to it.percentage }
            )
            .map {
                // A missing percentage becomes 0, so (id, null) gives (id, 0).
                Pair(it.first, it.second ?: 0)
            }
        return items
    }
}
