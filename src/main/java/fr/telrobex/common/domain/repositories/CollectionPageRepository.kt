/*
 * Contract for loading one numbered page of a collection, possibly returning null.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Contents

interface CollectionPageRepository {
    suspend fun getCollectionPage(collectionId: String, page: Int): Contents.CollectionPage?
}
