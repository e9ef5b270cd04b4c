/*
 * Models an event hit; its query items are the EVENT type, the event type, then extra parameters
 * in call order.
 */
package fr.telrobex.maxwell.models.hit

import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Nomenclature
import fr.telrobex.maxwell.models.Signalization

data class EventHit private constructor(
        val eventType: Signalization.EventType,
        val params: List<HitQueryItem<*>>
) : Hit() {

    constructor(eventType: Signalization.EventType, vararg params: HitQueryItem<*>) : this(eventType, params.asList())

    override fun getQueryItems(): List<HitQueryItem<*>> {
        return listOfNotNull(type, eventType) + params
    }

    /**
     * Derived, not a constructor property, so data class equality and copy ignore it.
     */
    internal override val type: Nomenclature.Type
        get() = Nomenclature.Type.EVENT
}
