/*
 * Builds the properties for a recommendation that was not shown, adding an optional cause to the
 * recommendation data.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent

private class RecommendationNotShownProperties(
    private val recommendationMap: Map<String, String>,
    private val tracker: PianoTracker,
    private val name: String,
    private val event: FtvPlayerTrackEvent.RecommendationEvent,
    private val cause: String?,
) : Function0<Map<String, Any>> {
    /**
     * Map plus lets the tracker's keys override same-named keys in recommendationMap; the
     * interaction is null and the subtype is reco_non_affichee.
     */
    override fun invoke(): Map<String, Any> =
        recommendationMap + tracker.buildSpecificProperties(
            name,
            event,
            null,
            "reco_non_affichee",
            cause = cause
        )
}
