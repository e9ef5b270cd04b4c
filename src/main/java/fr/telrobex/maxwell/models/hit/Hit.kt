package fr.telrobex.maxwell.models.hit

import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Nomenclature

/**
 * One hit the tracker sends: its type and the query items that carry it.
 */
abstract class Hit {
    internal abstract val type: Nomenclature.Type

    abstract fun getQueryItems(): List<HitQueryItem<*>>
}
