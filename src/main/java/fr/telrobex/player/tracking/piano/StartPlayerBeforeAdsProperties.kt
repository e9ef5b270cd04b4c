package fr.telrobex.player.tracking.piano

import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent

/**
 * Builds the start properties for playback that begins before ads, using the same builders as the
 * after-ads case except the start preferences and the live options.
 */
private class StartPlayerBeforeAdsProperties(
    private val event: FtvPlayerTrackEvent.PlayerStartEvent,
    private val tracker: PianoTracker,
    private val name: String,
) : Function0<Map<String, Any>> {
    /**
     * The media must be an AbstractFtvMedia or the cast throws; a key found in more than one map
     * takes the value from the rightmost map.
     */
    override fun invoke(): Map<String, Any> =
        tracker.buildSpecificProperties(name, event, null, PianoHelper.getPlayOriginKey((event.media as AbstractFtvMedia).playOrigin)) +
                PianoHelper.buildProvenanceProperties(event) +
                PianoHelper.buildCategoriesProperties(event) +
                PianoHelper.buildVideoAdditionalProperties(event) +
                PianoHelper.buildLoggedStatusAndZoneProperties(event, tracker.loginRequired) +
                PianoHelper.buildPrerollAdsProperties(event) +
                PianoHelper.buildAutoStartProperties(tracker.attributes)
}
