/*
 * Serves program pages with a ten-minute in-memory cache. getProgramPage first asks
 * CacheExpirationHelper whether the id's entry is still fresh and, if so, reads from
 * ProgramPageLocalDataSource. Otherwise it fetches JSON from the API and transforms it. Only a
 * ProgramPage result gets its save time recorded and is stored. The timestamp and the stored page
 * must be written together, or the freshness check and the map disagree.
 */
package fr.telrobex.common.data.repositories.program

import fr.telrobex.common.data.helper.CacheExpirationHelper
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page.ProgramPage
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ProgramRepositoryV2
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ProgramRepositoryImpl(
    private val api: ProgramApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheExpirationHelper: CacheExpirationHelper,
    private val localDataSource: ProgramPageLocalDataSource,
    private val platform: String
) : ProgramRepositoryV2 {

    override suspend fun getProgramPage(programId: String): ProgramPage? {
        if (isCacheValid(programId)) {
            // A fresh timestamp with no stored page returns null here without refetching.
            return localDataSource.items.value[programId]
        }

        val page = when (val result = api.getProgram(programId, platform)) {
            is Either.Success -> result.value
            is Either.Failure -> {
                Timber.e(result.throwable)
                // A failed call is logged and yields null, so nothing is cached and the next call
                // tries the API again.
                null
            }
        }

        // Any other page type becomes null through the safe cast; the save time is recorded before
        // the page is stored.
        return (page?.let { pageTransformer.getPage(it) } as? ProgramPage)?.apply {
            cacheExpirationHelper.saveCache(key = programId)
            localDataSource.update(programId, this)
        }
    }

    override fun isCacheValid(programUrl: String): Boolean {
        return !cacheExpirationHelper.isExpired(CACHE_DURATION, programUrl)
    }

    companion object {
        /**
         * Ten minutes, or 600,000 ms.
         */
        private val CACHE_DURATION = TimeUnit.MINUTES.toMillis(10)
    }
}
