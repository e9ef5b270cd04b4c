/*
 * Declares a content page data source that holds an API service, a JSON section transformer and a
 * platform string.
 */
package unnamed

import fr.telrobex.common.data.repositories.ContentPageApiService
import fr.telrobex.common.data.transformers.JsonSectionTransformer

class ContentPageRepository(
    private val api: ContentPageApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String,
) : ContentPageDataSource
