/*
 * Submits a user's selected interest ids with token, public id and user id, and yields a nullable
 * taxonomies response.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.TaxonomiesResponse

interface UserInterestsRepository {
    suspend fun setUserInterests(token: String, publicId: String, userId: String, selectedIds: List<Int>): TaxonomiesResponse?
}
