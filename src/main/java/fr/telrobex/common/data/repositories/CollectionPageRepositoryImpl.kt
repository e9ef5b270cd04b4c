/*
 * Fetches one page of a collection by id and converts it into a domain CollectionPage, logging any
 * exception and returning null in its place.
 */
package fr.telrobex.common.data.repositories

import fr.telrobex.common.data.transformers.JsonSectionTransformer
import fr.telrobex.common.data.utils.logException
import fr.telrobex.common.domain.Contents
import fr.telrobex.common.domain.repositories.CollectionPageRepository

class CollectionPageRepositoryImpl(
    private val api: CollectionPageApiService,
    private val transformer: JsonSectionTransformer,
    private val platform: String
): CollectionPageRepository {

    override suspend fun getCollectionPage(collectionId: String, page: Int): Contents.CollectionPage? {
        try {
            // The page index is forwarded unchanged, so its numbering follows the API's own, while
            // the last argument is fixed at 200 for every call.
            return transformer.getCollectionPage(api.getCollectionPage(collectionId, page, platform, 200))
        } catch (e: Exception) {
            logException(e)
            return null
        }
    }

    companion object
}
