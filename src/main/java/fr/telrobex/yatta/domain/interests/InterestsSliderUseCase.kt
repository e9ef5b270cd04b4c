/*
 * Wraps InterestsRepository calls for the interests slider. It turns a missing categories page
 * into the InterestsException marker, so callers branch on one sealed type instead of checking for
 * null.
 */
package fr.telrobex.yatta.domain.interests

import fr.telrobex.common.domain.Item
import fr.telrobex.common.domain.repositories.InterestsRepository
import fr.telrobex.yatta.domain.interests.InterestsSliderPageResponse.InterestsException
import fr.telrobex.yatta.domain.interests.InterestsSliderPageResponse.InterestsResponse

class InterestsSliderUseCase(private val interestsRepository: InterestsRepository) {

    suspend fun getUserInterestsCategories(
        link: String,
        token: String,
        userId: String
    ): InterestsSliderPageResponse {
        val page = interestsRepository.getUserInterestsCategories(link, token, userId)
        // A null page from the repository becomes InterestsException, so InterestsResponse.data
        // built here is never null.
        return page?.let { InterestsResponse(page) } ?: InterestsException
    }

    /**
     * Passes the repository's nullable list through unchanged.
     */
    suspend fun getUserTaxonomy(taxonomy: String): List<Item>? {
        return interestsRepository.getUserTaxonomy(taxonomy)
    }

}
