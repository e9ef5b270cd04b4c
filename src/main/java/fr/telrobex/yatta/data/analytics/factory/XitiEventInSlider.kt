/*
 * Slider tracking for events, reported under chapter "evenement" with the slugified event label as
 * the name.
 */
package fr.telrobex.yatta.data.analytics.factory

import com.atinternet.tracker.Tracker

import fr.telrobex.yatta.domain.event.DisplayableEvent
import fr.telrobex.yatta.domain.internal.utils.FtvTextUtils

class XitiEventInSlider(
    tracker: Tracker,
    transformer: XitiScreenTransformer,
) : XitiContentInSlider(tracker, transformer) {

    override val chapter2: String
        get() = "evenement"

    /**
     * Must be assigned before name() runs, or the lateinit access throws.
     */
    lateinit var event: DisplayableEvent

    override fun name(): String {
        return FtvTextUtils.slugify(event.label)
    }
}
