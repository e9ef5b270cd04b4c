/*
 * Fulfils DeleteRecoTokenUseCase by forwarding each invoke to the repository's
 * deleteStoredRecoToken, adding no checks; failures reach the caller unchanged.
 */
package fr.telrobex.common.domain

import fr.telrobex.common.domain.repositories.RecommendationTokenRepository

class DeleteRecoTokenUseCaseImpl(private val recommendationTokenRepository: RecommendationTokenRepository) :
    DeleteRecoTokenUseCase {
    override suspend fun invoke() {
        recommendationTokenRepository.deleteStoredRecoToken()
    }
}
