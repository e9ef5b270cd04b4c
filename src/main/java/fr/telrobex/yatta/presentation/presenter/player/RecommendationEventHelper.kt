/*
 * Builds parameters for a player recommendation event from the current video, or returns null when
 * no video is given or it is live.
 */
package fr.telrobex.yatta.presentation.presenter.player

import fr.telrobex.yatta.domain.content.Video
import fr.telrobex.yatta.domain.recommendation.interactor.PlayerRecommendationEventUseCase

class RecommendationEventHelper {

    // Live videos yield no event; a completed video reports its full duration as position.
    internal fun getRecommendationEvent(
        eventName: String,
        position: Long,
        currentVideo: Video?,
        recommendationId: String?,
        isVideoCompleted: Boolean = false
    ): PlayerRecommendationEventUseCase.UseCaseParams? =
        currentVideo?.takeIf { !it.isLive }?.let {
            // Example: for a completed 300-second video the position is 300, whatever position was
            // passed; otherwise the position passes through unchanged.
            PlayerRecommendationEventUseCase.UseCaseParams(
                eventName,
                it.id,
                recommendationId,
                if (isVideoCompleted) it.durationInSec.toLong() else position,
                it.durationInSec
            )
        }
}
