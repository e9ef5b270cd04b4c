/*
 * Serves program pages through a ten-minute cache. While the entry is fresh, the page comes from
 * the local store. Otherwise it is fetched from the API, transformed, timestamped and stored. A
 * failed call, or a page that is not a program page, yields null.
 */
package unnamed

import fr.telrobex.common.data.models.JsonPage
import fr.telrobex.common.data.repositories.program.ProgramApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.models.Either
import java.util.concurrent.TimeUnit

internal class ProgramPageRepository(
    private val api: ProgramApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheExpirationHelper: CacheExpirationHelper,
    private val localDataSource: TextFieldSettings,
    private val platform: String
) : ProgramRepository {
    override suspend fun getProgramPage(programId: String): Page.ProgramPage? {
        // A fresh cache can still return null when no page is stored under this id.
        if (!isCacheStale(programId)) {
            return localDataSource.programPages.value[programId]
        }
        val jsonResult = when (val result = api.getProgram(programId, platform)) {
            is Either.Success -> {
                result.value
            }
            is Either.Failure -> {
                Logger.d(result.throwable)
                // A logged failure becomes null, which the next line turns into a null return.
                null
            }
        }
        val jsonPage = jsonResult as JsonPage.JsonProgramPage? ?: return null
        return (pageTransformer.getPage(jsonPage) as? Page.ProgramPage)
            ?.apply {
                // Stamping the key makes isCacheStale return false for this id over the next ten
                // minutes.
                cacheExpirationHelper.set(key = programId)
                localDataSource[programId] = this
            }
    }

    fun isCacheStale(programUrl: String): Boolean {
        // The ten-minute window is 600000 ms.
        return !cacheExpirationHelper.isValid(TimeUnit.MINUTES.toMillis(10), programUrl)
    }
}
