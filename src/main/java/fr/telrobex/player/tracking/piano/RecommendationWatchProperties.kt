/*
 * Builds the properties for watching a recommendation, merging the origin data with the tracker's
 * fields.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent

private class RecommendationWatchProperties(
    private val originMap: Map<String, String>,
    private val tracker: PianoTracker,
    private val name: String,
    private val event: FtvPlayerTrackEvent.RecommendationEvent,
) : Function0<Map<String, Any>> {
    /**
     * On a duplicate key the tracker's value replaces the originMap value; the subtype is regarder
     * and the interaction is null.
     */
    override fun invoke(): Map<String, Any> =
        originMap + tracker.buildSpecificProperties(name, event, null, "regarder")
}
