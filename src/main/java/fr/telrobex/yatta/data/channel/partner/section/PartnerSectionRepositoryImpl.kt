/*
 * Loads a partner section page by path for the configured platform and turns the JSON collection
 * page into a domain Page with JsonPageTransformer. The fetch and the transform sit inside a
 * lambda handed to cacheHandler under the path key, and they run on the default dispatcher. An API
 * failure is logged and yields null instead of throwing.
 */
package fr.telrobex.yatta.data.channel.partner.section

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either
import kotlinx.coroutines.withContext
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.domain.Page
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.channel.partner.section.PartnerSectionRepository
import timber.log.Timber

class PartnerSectionRepositoryImpl(
    private val api: PartnerSectionApiService,
    private val jsonPageTransformer: JsonPageTransformer,
    private val cacheHandler: CacheHandler<Page>,
    private val platform: String,
    dispatcherProvider: DispatcherProvider
) : PartnerSectionRepository {
    /**
     * The dispatcher is read once, when the repository is constructed.
     */
    private val defaultDispatcher = dispatcherProvider.default

    override suspend fun getPartnerSectionContent(partnerSectionPath: String): Page? {
        return cacheHandler.get(partnerSectionPath) {
            withContext(defaultDispatcher) {
                // On Failure the throwable is logged at debug level and page becomes null, so the
                // transformer is skipped.
                val page = when (val result = api.getPartnerSectionContent(partnerSectionPath, platform)) {
                    is Either.Success -> result.value
                    is Either.Failure -> {
                        Timber.d(result.throwable)
                        null
                    }
                }
                page?.let {
                    jsonPageTransformer.getPage(it)
                }
            }
        }
    }

    interface PartnerSectionApiService {
        /**
         * Retrofit puts path into the URL and adds platform as a query parameter. For example,
         * path "x" with platform "android" requests generic/sections/x?platform=android.
         */
        @GET("generic/sections/{path}")
        suspend fun getPartnerSectionContent(@Path("path") path: String, @Query("platform") platform: String): Either<JsonPage.JsonCollectionPage>
    }
}
