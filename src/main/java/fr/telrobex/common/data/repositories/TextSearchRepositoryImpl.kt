/*
 * Runs a text search against one of two endpoints, chosen on each call by whether kids mode is
 * active, and turns the JSON reply into domain videos, items and collections. search asks the
 * kids-mode use case first. searchWithKidsMode then picks the endpoint and filter set, unwraps the
 * Either and logs any failure. search maps each list through the section transformer and drops
 * anything it can't convert. A failed call or another exception gives null, while cancellation
 * gives SearchCancelled.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.models.JsonItem
import fr.telrobex.common.data.models.JsonSearchResult
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.IsInOkooModeUseCase
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.SearchResult
import fr.telrobex.common.domain.repositories.TextSearchRepository
import timber.log.Timber
import java.util.concurrent.CancellationException

class TextSearchRepositoryImpl(
    private val api: TextSearchApiService,
    private val transformer: JsonSectionTransformer,
    private val isInOkooModeUseCase: IsInOkooModeUseCase,
    private val platform: String
) : TextSearchRepository {

    override suspend fun search(query: String): SearchResult? {
        return try {
            // The API to use depends on kids mode
            val isKidsMode = isInOkooModeUseCase()

            // A null here means the API call failed, so search returns null outright rather than
            // an empty Result.
            val jsonSearchResult = searchWithKidsMode(query, isKidsMode) ?: return null

            val videos = jsonSearchResult.videos?.mapNotNull { jsonVideo ->
                    transformer.extractVideo(jsonVideo)
                } ?: emptyList()


            // Only programs and events are kept; any other JsonItem subtype, and any item the
            // transformer returns null for, is dropped.
            val itemList: List<Item> = jsonSearchResult.items.orEmpty()
                .mapNotNull { item ->
                    when (item) {
                        is JsonItem.JsonProgram -> transformer.extractProgram(item)
                        is JsonItem.JsonEvent -> transformer.extractEvent(item)
                        else -> null
                    }
                }

            val itemCollection = jsonSearchResult.collections
                ?.mapNotNull { jsonItemCollection ->
                    transformer.extractCollection(jsonItemCollection)
                } ?: emptyList()

            SearchResult.Result(videos,itemList, itemCollection)
        } catch (ex: Exception) {
            // Cancellation becomes SearchCancelled so callers can tell it apart from a failure,
            // which is logged and gives null.
            if(ex is CancellationException)
                SearchResult.SearchCancelled
            else {
                Timber.e(ex)
                null
            }
        }
    }

    /**
     * Both branches pass podcast = true and differ only in endpoint and filter set, so a failure
     * in either mode reaches search as null.
     */
    private suspend fun searchWithKidsMode(query: String, isKidsMode: Boolean) : JsonSearchResult? {
        return if (isKidsMode) {
            // The kids response has the same JsonSearchResult shape, so search handles both modes
            // alike.
            when (val either = api.searchForKids(query, platform, KIDS_FILTERS, podcast = true)) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            }
        } else {
            when (val either = api.search(query, platform, SEARCH_FILTERS, podcast = true)) {
                is Either.Success -> either.value
                is Either.Failure -> {
                    Timber.e(either.throwable)
                    null
                }
            }
        }

    }

    companion object {
        private const val SEARCH_FILTERS = "only-replay,without-extracts,with-collections"
        private const val KIDS_FILTERS = "taxonomy,collection"
    }
}
