/*
 * User interest data: the interests page, the items of a taxonomy, a user's taxonomies, and the
 * interest categories at a link; the last two also take a token and a user id.
 */
package fr.telrobex.common.domain.repositories

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.Page
import fr.telrobex.common.domain.TaxonomiesResponse

interface InterestsRepository {

    suspend fun getInterestsPage(): Page.InterestsPage?

    suspend fun getUserTaxonomy(taxonomy: String): List<Item>?

    suspend fun getUserInterests(token: String, userId: String): TaxonomiesResponse?

    suspend fun getUserInterestsCategories(
        link: String,
        token: String,
        userId: String
    ): Page.CategoriesInterestsPage?
}
