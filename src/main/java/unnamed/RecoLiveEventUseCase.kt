/*
 * Sends a recommendation live-video event through the repository on the injected dispatcher; the
 * caller suspends until the send finishes.
 */
package unnamed

import fr.telrobex.common.domain.models.RecommendationLiveVideoEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

public class RecoLiveEventUseCase(
    private val recommendationRepository: RecommendationRepository, private val defaultDispatcher: CoroutineDispatcher
) {

    public suspend fun sendRecoLiveEvent(event: RecommendationLiveVideoEvent) {
        withContext(defaultDispatcher) {
            recommendationRepository.sendRecoLiveEvent(event)
        }
    }

}
