/*
 * Keeps the last slider event or lives-page live click and turns it into player analytics context
 * when asked. Before any such event arrives, getAnalyticsForPlayer returns null.
 */
package fr.telrobex.yatta.data.analytics.factory

import fr.telrobex.yatta.domain.analytics.TrackingEvent

class PlayerLastEventRepository constructor(private val xitiScreenTransformer: XitiScreenTransformer) {

    private var event: TrackingEvent? = null

    /**
     * Other event types are dropped, so they never replace or clear the stored event.
     */
    fun sendEvent(event: TrackingEvent) {
        when (event) {
            is TrackingEvent.Slider, is TrackingEvent.Click.LiveInLivesPage -> this.event = event
            else -> Unit
        }
    }

    fun getAnalyticsForPlayer(): AnalyticsForPlayer? {
        return when (event) {
            is TrackingEvent.Slider -> {
                // The screen must be a TrackingEvent.Screen or the cast throws. A clicked position
                // of 3 becomes "3".
                AnalyticsForPlayer(
                    provenancePage = xitiScreenTransformer.transform((event as TrackingEvent.Slider).screen as TrackingEvent.Screen).name,
                    provenanceZone = (event as TrackingEvent.Slider).name,
                    vignettePosition = (event as TrackingEvent.Slider).contentClickedPosition.toString()
                )
            }
            is TrackingEvent.Click.LiveInLivesPage -> {
                // A live click carries only the page, so zone and position stay null.
                AnalyticsForPlayer(
                    provenancePage = XitiScreen.Lives.name,
                    provenanceZone = null,
                    vignettePosition = null
                )

            }
            else -> null
        }
    }

}
