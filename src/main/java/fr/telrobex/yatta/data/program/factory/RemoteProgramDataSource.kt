/*
 * Loads followed programs from the remote API. Bookmark content ids are joined into one
 * comma-separated string and sent in a single getMultiPrograms request on the default dispatcher.
 * The returned DTOs are then filtered and converted by ProgramEntityBroadcastMapper. A failed or
 * missing response gives an empty list instead of an error.
 */
package fr.telrobex.yatta.data.program.factory

import androidx.annotation.VisibleForTesting
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.extensions.runLogging
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.data.internal.api.RetrofitApiService
import fr.telrobex.yatta.data.program.entity.ProgramEntity
import fr.telrobex.yatta.data.program.mapper.ProgramEntityBroadcastMapper
import fr.telrobex.yatta.data.program.mapper.ProgramEntityBroadcastMapper.Companion.PARENT_CLASS_PROGRAM
import fr.telrobex.yatta.data.savedcontent.entity.Bookmark
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber

class RemoteProgramDataSource(
    private val retrofitApiService: RetrofitApiService,
    private val programEntityBroadcastMapper: ProgramEntityBroadcastMapper,
    dispatcherProvider: DispatcherProvider
) : ProgramDataSource {

    /**
     * Taken once from the provider at construction, so every call runs on this same dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = dispatcherProvider.default

    override suspend fun followedPrograms(bookmarks: List<Bookmark>): List<ProgramEntity> {
        return withContext(dispatcher) {
            runLogging {
                val either = retrofitApiService.getMultiPrograms(joinFavoritesVideoIds(bookmarks))
                // A Failure is logged and turned into null, so it reaches the same empty-list exit
                // as a response with no result.
                val programDtos = when (either) {
                    is Either.Success -> either.value
                    is Either.Failure -> {
                        Timber.e(either.throwable)
                        null
                    }
                }?.result ?: return@runLogging emptyList()
                // Only entries whose class is "program" are mapped, each marked as bookmarked
                programDtos.filter { it.clazz == PARENT_CLASS_PROGRAM }
                    .map { programEntityBroadcastMapper.transform(it).apply { isBookmarked = true } }
                    .toList()
            }
        }
    }

    @VisibleForTesting
    fun joinFavoritesVideoIds(bookmarks: List<Bookmark>): String {
        // Bookmarks with an empty contentId are skipped so no blank entry enters the list; for ids
        // "12", "" and "34" the result is "12,34".
        return bookmarks.filter { it.contentId.isNotEmpty() }.joinToString(separator = ",") { it.contentId }
    }
}
