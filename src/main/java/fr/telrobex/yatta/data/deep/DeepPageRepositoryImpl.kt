package fr.telrobex.yatta.data.deep

import fr.telrobex.common.data.models.JsonContentPage
import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Url
import unnamed.AppLogger
import unnamed.CacheHandler
import unnamed.DeepPageRepository
import unnamed.DispatcherProvider
import unnamed.PageResult2
import unnamed.Section

class DeepPageRepositoryImpl(
    private val api: DeepContentApiService,
    private val sectionTransformer: JsonSectionTransformer,
    private val cacheHandler: CacheHandler<PageResult2.ContentPage>,
    dispatcherProvider: DispatcherProvider
) : DeepPageRepository {

    private val defaultDispatcher = dispatcherProvider.default
    private var sectionsById = mutableMapOf<Any, Section>()

    override fun getSection(id: Any): Section? = sectionsById[id]

    // Sections are keyed by their index, or by their key when the index is 0
    override fun putSection(section: Section) {
        // If the index is 0 and the key is null, the section is not stored and getSection cannot
        // find it.
        val key = section.index.takeIf { it != 0 } ?: section.key
        key?.let { sectionsById[it] = section }
    }

    override suspend fun getRemoteDeepPageContent(url: String): PageResult2.ContentPage? {
        // The lambda is the loader handed to the cache for this url; it returns null on a failed
        // call or failed transform.
        return cacheHandler.get(url) {
            // The network call and the JSON-to-domain transform both run on the default
            // dispatcher, off the caller's thread.
            withContext(defaultDispatcher) {
                val pageResult = api.getDeepContent(url)
                when (pageResult) {
                    is Either.Success -> pageResult.value
                    is Either.Failure -> {
                        // A failure is only logged and turned into null, so callers get null
                        // instead of an exception.
                        AppLogger.d(pageResult.throwable)
                        null
                    }
                }?.let {
                    sectionTransformer.getContentPage(it)
                }
            }
        }
    }

    /**
     * The caller passes the full request URL. A relative value is resolved against the Retrofit
     * base URL.
     */
    interface DeepContentApiService {
        @GET
        suspend fun getDeepContent(@Url url: String): Either<JsonContentPage>
    }
}
