/*
 * Declares suspending lookups, by collection path, for a collection item and for its page, both
 * nullable, on top of the generic page repository.
 */
package fr.telrobex.androidtv.collections.domain

import androidx.annotation.AnyThread
import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.repositories.PageRepository

interface CollectionRepository : PageRepository<Page.CollectionPage> {
    @AnyThread
    suspend fun getCollection(collectionPath: String): Item.Collection?
    @AnyThread
    suspend fun getCollectionPage(collectionPath: String): Page.CollectionPage?
}
