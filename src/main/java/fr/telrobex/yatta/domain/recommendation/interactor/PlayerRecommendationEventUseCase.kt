/*
 * Sends a player recommendation event to the video repository on the IO dispatcher, but only when
 * the consent wrapper allows recommendations. A timeout raised inside the call is logged and
 * rethrown as a plain cancellation.
 */
package fr.telrobex.yatta.domain.recommendation.interactor

import fr.telrobex.cmp.CmpWrapper
import fr.telrobex.common.provider.DispatcherProvider
import fr.telrobex.yatta.domain.video.repository.VideoRepository

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

import timber.log.Timber

class PlayerRecommendationEventUseCase(
    private val repository: VideoRepository,
    private val cmpWrapper: CmpWrapper,
    dispatcherProvider: DispatcherProvider
) {

    private val dispatcher = dispatcherProvider.io

    suspend operator fun invoke(vararg params: UseCaseParams) {
        withContext(dispatcher) {
            try {
                if (cmpWrapper.isRecommendationAllowed()) {
                    // At least one argument is required, since indexing an empty vararg throws;
                    // any entries after the first are ignored.
                    params[0]?.let {
                        repository.recoEvent(it.eventName, it.videoId, it.recommendationId, it.position, it.duration)
                    }
                }
            } catch (e: TimeoutCancellationException) {
                Timber.e(e)
                // Callers see an ordinary cancellation rather than a timeout.
                throw CancellationException()
            }
        }
    }

    class UseCaseParams(
        var eventName: String,
        var videoId: Int,
        var recommendationId: String?,
        var position: Long,
        var duration: Long
    )
}
