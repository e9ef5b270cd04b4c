/*
 * Holds an API service, a JSON page transformer and a program-page cache as a data source for
 * extra program pages.
 */
package unnamed

import fr.telrobex.common.data.repositories.program.extra.ExtraProgramPageApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer

class ExtraProgramPageRepository(
    private val api: ExtraProgramPageApiService,
    private val pageTransformer: JsonPageTransformer,
    private val cacheHandler: CacheHandler<Page.ProgramPage>
) : ExtraProgramPageDataSource {

}
