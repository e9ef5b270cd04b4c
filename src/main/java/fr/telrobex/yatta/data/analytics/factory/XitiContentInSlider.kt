/*
 * Builds and sends a XiTi navigation gesture for a content tile clicked in a slider. Subclasses
 * supply the name, chapter2 and optional extra variables, and send adds page, zone and position
 * from the slider event.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.common.domain.CustomVariable
import fr.telrobex.yatta.domain.analytics.TrackingEvent
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

abstract class XitiContentInSlider(
    private val tracker: Tracker,
    private val transformer: XitiScreenTransformer
) {

    abstract fun name(): String
    abstract val chapter2: String
    open fun contentSpecificEntries(): Map<String, String> = emptyMap()

    fun send(slider: TrackingEvent.Slider) {
        // The cast throws ClassCastException if slider.screen is not a TrackingEvent.Screen.
        val screen = transformer.transform(slider.screen as TrackingEvent.Screen)

        // Example: with a null zoneProvenance and a name that slugifies to "selection", the zone
        // becomes "mise_en_avant".
        val zoneProvenance = slider.zoneProvenance
            ?: FtvTextUtils.slugify(slider.name)
                .takeIf { it != "selection" }
                ?: "mise_en_avant"

        val gesture = tracker.Gestures().add(name(), "vignette", chapter2)
        // On equal keys, contentSpecificEntries overrides these values, since Map plus keeps the
        // right-hand value.
        val variables = mutableMapOf(
            CustomVariable.PAGE_PROVENANCE.value to screen.name,
            CustomVariable.ZONE_PROVENANCE.value to zoneProvenance,
        )

        // A value of -1 or below means no position; index 0 is sent as "vignette_1".
        if (slider.contentClickedPosition > -1) {
            variables[CustomVariable.POSITION.value] =
                "vignette_${slider.contentClickedPosition.humanReadablePosition()}"
        }
        // Empty values are not sent
        gesture
            .CustomObjects()
            .add((variables + contentSpecificEntries()).filterValues { it.isNotEmpty() })

        gesture.level2 = screen.level2
        gesture.sendNavigation()
    }

    private fun Int.humanReadablePosition() = this + 1
}
