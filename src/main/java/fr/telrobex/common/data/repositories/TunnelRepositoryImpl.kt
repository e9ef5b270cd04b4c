/*
 * Fetches the tunnel playlist for an id and maps its entries to domain videos. getTunnelVideos
 * requests TUNNEL_SIZE entries for the platform, logs a failed call and returns null, and converts
 * each entry through the section transformer.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.TunnelRepository
import timber.log.Timber

class TunnelRepositoryImpl(
    private val api: TunnelApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : TunnelRepository {

    override suspend fun getTunnelVideos(id: String): List<Item>? {
        val playlist = when (val either = api.getTunnelVideo(id, platform, TUNNEL_SIZE, podcast = true)) {
            is Either.Success -> either.value
            is Either.Failure -> {
                Timber.e(either.throwable)
                null
            }
        }
        // A null playlist or a null items list gives null rather than an empty list, and entries
        // the transformer can't extract are dropped.
        return playlist?.items
            ?.mapNotNull { jsonItem ->
                transformer.extractVideo(jsonItem as JsonItem.JsonVideo)
            }
    }

    private companion object {
        /** Following episodes asked for, as many as the TV's rows keep (AndroidTvItemMapper.MAX_ITEMS). */
        const val TUNNEL_SIZE = 20
    }
}
