/*
 * Declares a module-internal PageRepository built from a composite API service, a JSON page
 * transformer and a platform string.
 */
package unnamed

import fr.telrobex.common.data.repositories.CompositeApiService
import fr.telrobex.common.data.transformers.JsonPageTransformer

internal class ApiPageRepository(
    private val api: CompositeApiService,
    private val pageTransformer: JsonPageTransformer,
    private val platform: String,
) : PageRepository
