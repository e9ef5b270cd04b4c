/*
 * Serves deep-screen content from two sources: sections that callers save in an in-memory map and
 * read back by id, and remote pages fetched by URL. Remote reads go through the cache handler, run
 * the Retrofit call and the JSON-to-page conversion on the default dispatcher, and turn any
 * failure into null after logging it.
 */
package fr.telrobex.yatta.data.deep

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Url
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.deep.DeepPageRepository
import fr.telrobex.yatta.domain.section.Section
import timber.log.Timber

class DeepPageRepositoryImpl(
    private val deepPageApiService: DeepContentApiService,
    private val jsonSectionTransformer: JsonSectionTransformer,
    private val cacheHandler: CacheHandler<Contents.ContentPage>,
    dispatcherProvider: DispatcherProvider
) : DeepPageRepository {

    private val defaultDispatcher = dispatcherProvider.default
    /**
     * Lookups use equals on the boxed key, so an id passed as the String "12" misses a section
     * stored under the number 12.
     */
    private var sectionsById = mutableMapOf<Any, Section>()

    override fun getLocalDeepPageContent(id: Any): Section? = sectionsById[id]

    // Sections are keyed by their headline id, the slider id the deep screen is opened with
    override fun saveLocalDeepPageContent(section: Section) {
        // If the headline id is 0, the section is not stored and getLocalDeepPageContent cannot
        // find it.
        section.headlineId.takeIf { it != 0 }?.let { sectionsById[it] = section }
    }

    override suspend fun getRemoteDeepPageContent(url: String): Contents.ContentPage? {
        // The page URL is the key handed to the cache handler, and the block below is what
        // produces the page for that key.
        return cacheHandler.get(url) {
            withContext(defaultDispatcher) {
                val pageResult = deepPageApiService.getDeepContent(url)
                when (pageResult) {
                    is Either.Success -> pageResult.value
                    is Either.Failure -> {
                        // Failures are only logged at debug level; the null skips the transformer
                        // and is what the caller receives.
                        Timber.d(pageResult.throwable)
                        null
                    }
                }?.let {
                    jsonSectionTransformer.getContentPage(it)
                }
            }
        }
    }

    interface DeepContentApiService {
        @GET
        suspend fun getDeepContent(@Url url: String): Either<JsonContentPage>
    }
}
