/*
 * Models a statistics hit whose query items are the STAT type, the statistic data, then any extra
 * parameters.
 */
package fr.telrobex.maxwell.models.hit

import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Nomenclature
import fr.telrobex.maxwell.models.Signalization

/**
 * Primary constructor is private, so callers pass parameters as varargs rather than a list.
 */
data class StatHit private constructor(
        val statisticData: Signalization.StatisticData,
        val params: List<HitQueryItem<*>>
) : Hit() {

    constructor(statisticData: Signalization.StatisticData, vararg params: HitQueryItem<*>) : this(statisticData, params.asList())

    override fun getQueryItems(): List<HitQueryItem<*>> {
        return listOfNotNull(type, statisticData) + params
    }

    internal override val type: Nomenclature.Type
        get() = Nomenclature.Type.STAT
}
