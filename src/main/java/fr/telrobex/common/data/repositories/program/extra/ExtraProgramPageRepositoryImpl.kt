/*
 * Loads extra program pages through CacheHandler. The handler gets the page id and a loader block.
 * The block fetches the page from the API, logs and drops failures, and keeps only results the
 * transformer turns into a ProgramPage.
 */
package fr.telrobex.common.data.repositories.program.extra

import fr.telrobex.common.data.helper.CacheHandler
import fr.telrobex.common.data.transformers.JsonPageTransformer
import fr.telrobex.common.domain.Page.ProgramPage
import fr.telrobex.common.domain.models.Either
import fr.telrobex.common.domain.repositories.ExtraProgramPageRepository
import timber.log.Timber

class ExtraProgramPageRepositoryImpl(
    private val api: ExtraProgramPageApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheHandler: CacheHandler<ProgramPage>
) : ExtraProgramPageRepository {

    override suspend fun getProgramPage(pageId: String): ProgramPage? {
        // Whether this block runs or a cached page is returned is decided by CacheHandler; a null
        // from the block means no page.
        return cacheHandler.get(pageId) {
            val result = api.getPage(pageId)
            val page = when (result) {
                is Either.Success -> result.value
                is Either.Failure -> {
                    Timber.e(result.throwable)
                    null
                }
            }

            page?.let {
                // A page of any other type becomes null rather than an error.
                when (val page = pageTransformer.getPage(it)) {
                    is ProgramPage -> page
                    else -> null
                }
            }
        }
    }
}
