/*
 * Builds the start properties for playback that begins after ads. It joins the tracker's specific
 * fields with the provenance, category, start-preference, video, login, preroll, autostart and
 * live-option maps.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.StartPlayerAction

private class StartPlayerAfterAdsProperties(
    private val event: FtvPlayerTrackEvent.PlayerStartEvent,
    private val tracker: PianoTracker,
    private val name: String,
) : Function0<Map<String, Any>> {
    /**
     * Requires the media to be an AbstractFtvMedia and the action to be AFTER_ADS, or a cast
     * throws; because map plus keeps the right-hand value, a key set by a later builder replaces
     * the same key from an earlier one; the play origin key is the subtype.
     */
    override fun invoke(): Map<String, Any> =
        tracker.buildSpecificProperties(name, event, null, PianoHelper.getPlayOriginKey((event.media as AbstractFtvMedia).playOrigin)) +
                PianoHelper.buildProvenanceProperties(event) +
                PianoHelper.buildCategoriesProperties(event) +
                PianoHelper.buildStartPrefsProperties(tracker.context, event) +
                PianoHelper.buildVideoAdditionalProperties(event) +
                PianoHelper.buildLoggedStatusAndZoneProperties(event, tracker.loginRequired) +
                PianoHelper.buildPrerollAdsProperties(event) +
                PianoHelper.buildAutoStartProperties(tracker.attributes) +
                PianoHelper.buildLiveOptionsProperties(
                    zapetteTabsCount = (event.startPlayerAction as StartPlayerAction.AFTER_ADS).zapetteTabsCount,
                    commentsEnabled = (event.startPlayerAction as StartPlayerAction.AFTER_ADS).isChatEnabled,
                    highlightEnabled = event.media?.hasHighlights() ?: false
                )
}
