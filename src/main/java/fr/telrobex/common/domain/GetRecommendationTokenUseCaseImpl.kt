/*
 * Fetches the authenticated recommendation token and, when one comes back, saves it through the
 * token repository before returning it. A null result skips the save and is returned as is.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.models.RecoToken
import fr.telrobex.common.domain.repositories.RecommendationTokenRepository

class GetRecommendationTokenUseCaseImpl(
    private val recommendationRepository: RecommendationRepository,
    private val recommendationTokenRepository: RecommendationTokenRepository,
) : GetRecommendationTokenUseCase {
    override suspend operator fun invoke(): RecoToken? =
        recommendationRepository.getAuthRecoToken()?.also {
            recommendationTokenRepository.saveRecoToken(it)
        }
}
