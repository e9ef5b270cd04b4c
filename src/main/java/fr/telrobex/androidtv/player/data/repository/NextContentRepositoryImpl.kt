/*
 * Fetches the content that follows a video from the watch-next API, always sending the platform
 * given at construction. A successful JSON video is converted into a domain item.
 */
package fr.telrobex.androidtv.player.data.repository

import fr.telrobex.androidtv.player.core.NextContentRepository
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.models.Either
import timber.log.Timber

class NextContentRepositoryImpl(
    private val apiService: NextContentApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : NextContentRepository {

    override suspend fun getNextContent(programPath: String, videoId: String): Item? =
        when (val response =
            apiService.getNextContent(programPath = programPath, videoId = videoId, platform = platform)) {
            is Either.Failure -> {
                // A failed call is logged with its throwable and turned into null, so callers see
                // no exception.
                Timber.e(response.throwable)
                null
            }
            is Either.Success -> transformer.extractVideo(response.value)
        }
}
