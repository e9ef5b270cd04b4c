/*
 * Builds the start properties for playback without ads. It matches the after-ads set, but the
 * tracker call also receives the cause from getStartNoAdsCause.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.core.init.AbstractFtvMedia
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.tracking.tracker.StartPlayerAction

private class StartPlayerWithoutAdsProperties(
    private val event: FtvPlayerTrackEvent.PlayerStartEvent,
    private val tracker: PianoTracker,
    private val name: String,
) : Function0<Map<String, Any>> {
    /**
     * Both casts require an AbstractFtvMedia media and a WITHOUT_ADS action, or they throw; the
     * play origin key is the subtype, the fifth argument is false, and on duplicate keys the later
     * maps win.
     */
    override fun invoke(): Map<String, Any> =
        tracker.buildSpecificProperties(
            name,
            event,
            null,
            PianoHelper.getPlayOriginKey((event.media as AbstractFtvMedia).playOrigin),
            false,
            PianoHelper.getStartNoAdsCause(event)
        ) +
                PianoHelper.buildProvenanceProperties(event) +
                PianoHelper.buildCategoriesProperties(event) +
                PianoHelper.buildStartPrefsProperties(tracker.context, event) +
                PianoHelper.buildVideoAdditionalProperties(event) +
                PianoHelper.buildLoggedStatusAndZoneProperties(event, tracker.loginRequired) +
                PianoHelper.buildPrerollAdsProperties(event) +
                PianoHelper.buildAutoStartProperties(tracker.attributes) +
                PianoHelper.buildLiveOptionsProperties(
                    zapetteTabsCount = (event.startPlayerAction as StartPlayerAction.WITHOUT_ADS).zapetteTabsCount,
                    commentsEnabled = (event.startPlayerAction as StartPlayerAction.WITHOUT_ADS).isChatEnabled,
                    highlightEnabled = event.media?.hasHighlights() ?: false
                )
}
