/*
 * Sends a live-video recommendation event to the recommendation repository, running the call on
 * the injected dispatcher instead of the caller's context.
 */
package fr.telrobex.common.domain.player

import fr.telrobex.common.domain.RecommendationRepository
import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RecoLiveEventUseCase @Inject constructor(
    private val recommendationRepository: RecommendationRepository,
    private val defaultDispatcher: CoroutineDispatcher,
){
    suspend fun sendRecoLiveEvent(
        event: RecommendationLiveVideoEvent
    ) {
        // withContext suspends the caller until the send returns, so any exception from the
        // repository reaches the caller.
        withContext(defaultDispatcher) {
            recommendationRepository.sendRecoLiveEvent(event)
        }
    }
}
