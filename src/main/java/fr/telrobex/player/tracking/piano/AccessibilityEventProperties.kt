/*
 * Builds the properties for a subtitle-choice accessibility event under the name
 * choix_sous_titres, with the tracker supplying the shared fields.
 */
package fr.telrobex.player.tracking.piano

import fr.telrobex.player.tracking.tracker.AccessibilityAction
import fr.telrobex.player.tracking.tracker.FtvPlayerTrackEvent
import fr.telrobex.player.util.AnalyticsUtil

private class AccessibilityEventProperties(
    private val event: FtvPlayerTrackEvent.AccessibilityEvent,
    private val tracker: PianoTracker,
) : Function0<Map<String, Any>> {
    override fun invoke(): Map<String, Any> {
        // Precondition: the action must be SUBTITLE, or this cast throws ClassCastException.
        val subtitleAction = event.action as AccessibilityAction.SUBTITLE
        // A chosen track gives a slug of its language and tracking name; a null track falls back
        // to the fixed off slug.
        val value = subtitleAction.track?.let {
            AnalyticsUtil.slugify(it.lang, with(PianoHelper) { it.getTrackingName() }) //toggle on
        } ?: AnalyticsUtil.slugify("null", "aucun") //toggle off
        val interaction = tracker.getInteraction(subtitleAction.actionOrigin)
        return tracker.buildSpecificProperties("choix_sous_titres", event, interaction, value, false)
    }
}
