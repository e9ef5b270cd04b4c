/*
 * Loads a single content item by id from the API for the configured platform, returning either a
 * domain Item or a map of custom variables. getContent moves to the provider's default dispatcher,
 * then converts the JSON item through the section transformer. getContentCustomVariable stays on
 * the caller's context and reads the raw JSON video directly. Both log an Either Failure and treat
 * it as missing content.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.VideoContentRepository
import fr.telrobex.common.provider.DispatcherProvider
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implementation for [VideoContentRepository]
 */
class VideoContentRepositoryImpl(private val api: VideoContentApiService,
                                 private val sectionTransformer: JsonSectionTransformer,
                                 private val platform: String,
                                 dispatcherProvider: DispatcherProvider
) : VideoContentRepository
{
    // The dispatcher is read once at construction, and every getContent call runs its fetch and
    // transformation on it.
    private val dispatcher = dispatcherProvider.default

    override suspend fun getContent(id: Int): Item?
    {
        return withContext(dispatcher) {
            val item: JsonItem? = when (val data = api.getContent(id, platform)) {
                is Either.Success -> data.value
                is Either.Failure -> {
                    Timber.e(data.throwable)
                    null
                }
            }
            item?.run {
                sectionTransformer.extractItem(this)
            }
        }
    }

    // Any Exception thrown while fetching or reading is logged and gives null, but an Either
    // Failure still yields a map holding only the path entry.
    override suspend fun getContentCustomVariable(id: Int): Map<String, String>?
    {
        try
        {
            val item = when (val data = api.getContent(id, platform)) {
                is Either.Success -> data.value
                is Either.Failure -> {
                    Timber.e(data.throwable)
                    null
                }
            }
            // A non-video item or a missing category gives an empty path.
            val path = (item as? JsonItem.JsonVideo)?.category?.path ?: ""
            // Map.plus adds the path pair last, replacing any existing path key in the custom
            // variables. For example, variables {a=1} with category path x give {a=1, path=x}.
            return (item as? JsonItem.JsonVideo)?.marker?.customVariables?.plus(Pair(PATH, path)) ?: mapOf(Pair(PATH, path))
        }
        catch (exception: Exception)
        {
            Timber.e(exception)
            return null
        }
    }

    companion object
    {
        // Key under which the category path is stored in the returned map.
        private const val PATH = "path"
    }
}
