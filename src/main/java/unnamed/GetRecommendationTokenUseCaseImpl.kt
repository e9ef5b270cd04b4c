/*
 * Fetches a recommendation token and, when one comes back, stores it before returning it; a null
 * fetch skips storing.
 */
package unnamed

import fr.telrobex.common.domain.models.RecoToken

class GetRecommendationTokenUseCaseImpl(
    private val recommendationRepository: RecommendationRepository,
    private val recommendationTokenRepository: RecommendationTokenRepository
) : GetRecommendationTokenUseCase {
    override suspend operator fun invoke(): RecoToken? {
        return recommendationRepository.getToken()?.let {
            recommendationTokenRepository.storeToken(it)
            // Returns the fetched token, not storeToken's result.
            it
        }
    }
}
