/*
 * Fetches a new-collection page by collection id, with a nullable result.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Page

interface NewCollectionRepository {
    suspend fun getCollection(collectionId: String): Page.NewCollectionPage?
}
