/*
 * Builds the properties for a recommendation that was shown, merging the recommendation data with
 * the tracker's fields.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent

private class RecommendationShownProperties(
    private val recommendationMap: Map<String, String>,
    private val tracker: PianoTracker,
    private val name: String,
    private val event: FtvPlayerTrackEvent.RecommendationEvent,
) : Function0<Map<String, Any>> {
    /**
     * Map plus gives precedence to the tracker's map on duplicate keys; the subtype is
     * reco_affichee and no interaction is passed.
     */
    override fun invoke(): Map<String, Any> =
        recommendationMap + tracker.buildSpecificProperties(name, event, null, "reco_affichee")
}
