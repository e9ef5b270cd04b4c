/*
 * Sends tracking events through the analytics repository: the general event call is cut off after
 * eight seconds and the timeout is logged, while the Piano event and template-page calls pass
 * straight through with no time limit.
 */
package fr.telrobex.yatta.domain.analytics.interactor

import fr.telrobex.tracking.models.EventPage
import fr.telrobex.tracking.models.TemplatePage
import fr.telrobex.yatta.domain.analytics.AnalyticsRepository
import fr.telrobex.yatta.domain.analytics.TrackingEvent

import java.util.concurrent.CancellationException

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import timber.log.Timber

class SendEventUseCase(private val analyticsRepository: AnalyticsRepository) {

    companion object {
        private const val timeoutMillis = 8000L
    }

    suspend fun execute(event: TrackingEvent) {
        try {
            withTimeout(timeoutMillis) {
                analyticsRepository.sendEvent(event)
            }
        } catch (e: TimeoutCancellationException) {
            Timber.e(e)
            // Swaps the timeout exception for a plain cancellation so the calling coroutine is
            // treated as cancelled, not failed.
            throw CancellationException("timeout")
        }
    }

    suspend fun sendPianoEvent(event: EventPage) {
        analyticsRepository.sendPianoEvent(event)
    }

    suspend fun sendPianoTemplatePage(templatePage: TemplatePage) {
        analyticsRepository.sendPianoTemplatePage(templatePage)
    }
}
