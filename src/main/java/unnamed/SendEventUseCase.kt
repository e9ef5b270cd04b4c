/*
 * A thin wrapper that sends analytics through EventTracker; only screen tracking has a time limit.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class SendEventUseCase(private val analyticsRepository: EventTracker) {

    suspend fun execute(screen: Screen?) {
        try {
            // Screen tracking gets 8,000 ms. On expiry, the timeout is logged and rethrown as a
            // plain CancellationException.
            withTimeout(8_000) {
                analyticsRepository.trackEvent(screen)
            }
        } catch (ex: TimeoutCancellationException) {
            Logger2.d(ex)
            throw CancellationException("timeout")
        }
    }

    /**
     * Page events and template pages have no timeout.
     */
    suspend fun sendEvent(event: PageEvent) {
        analyticsRepository.trackPageEvent(event)
    }

    suspend fun sendTemplatePage(templatePage: TemplatePage) {
        analyticsRepository.trackTemplatePage(templatePage)
    }

    companion object
}
