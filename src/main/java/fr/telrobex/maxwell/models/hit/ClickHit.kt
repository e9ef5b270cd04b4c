/*
 * Models a click hit as an ordered list of query items: the CLICK type, then the click zone, then
 * extra parameters as passed.
 */
package fr.telrobex.maxwell.models.hit

import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Nomenclature
import fr.telrobex.maxwell.models.Signalization

/**
 * ClickHit is solely constructed with click zone
 */
data class ClickHit private constructor(
        val clickZone: Signalization.ClickZone,
        val params: List<HitQueryItem<*>>
) : Hit() {

    /**
     * Only public constructor; the vararg array becomes the params list.
     */
    constructor(clickZone: Signalization.ClickZone, vararg params: HitQueryItem<*>) : this(clickZone, params.asList())

    override fun getQueryItems(): List<HitQueryItem<*>> {
        return listOfNotNull(type, clickZone) + params
    }

    internal override val type: Nomenclature.Type
        get() = Nomenclature.Type.CLICK
}
