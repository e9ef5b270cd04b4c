/*
 * Common contract that lets each analytics backend receive the same tracking events.
 */
package fr.telrobex.yatta.data.analytics.trackers

import fr.telrobex.yatta.domain.analytics.TrackingEvent

interface AnalyticsTracker {

    fun sendEvent(event: TrackingEvent)
}
