/*
 * Builds the properties for a settings change, with a subtype built from the old and new values.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent

private class SettingsEventProperties(
    private val event: FtvPlayerTrackEvent.SettingsEvent,
    private val tracker: PianoTracker,
    private val name: String,
) : Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> {
        // For example, a currentValue of 1 and a selectedValue of 2 give the subtype 1_2.
        val subType = "${event.currentValue}_${event.selectedValue}"
        return tracker.buildSpecificProperties(name, event, null, subType, false)
    }
}
