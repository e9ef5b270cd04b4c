/*
 * Reports a recommendation event on a dispatcher given by DispatcherProvider, but only while
 * CmpWrapper reports consent.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext

class PlayerRecommendationEventUseCase(
    private val videoRepository: VideoEventReporter,
    private val cmpWrapper: CmpWrapper,
    dispatcherProvider: DispatcherProvider
) {
    private val dispatcher = dispatcherProvider.dispatcher()

    suspend fun recordEvent(vararg params: RecommendationEventData?) {
        withContext(dispatcher) {
            try {
                // Without consent, the method returns without reporting anything.
                if (cmpWrapper.hasConsent()) {
                    // Only the first argument is used, and any further ones are ignored. If the
                    // first argument is null, nothing is reported.
                    params[0]?.let { eventParam ->
                        videoRepository.reportEvent(
                            eventName = eventParam.eventName,
                            videoId = eventParam.videoId,
                            origin = eventParam.recommendationId,
                            position = eventParam.position,
                            absolutePosition = eventParam.duration
                        )
                    }
                }
            } catch (ex: TimeoutCancellationException) {
                Logger.d(ex)
                throw CancellationException()
            }
        }
    }

    class RecommendationEventData(
        val eventName: String,
        val videoId: Int,
        val recommendationId: String?,
        val position: Long,
        val duration: Long
    )
}
