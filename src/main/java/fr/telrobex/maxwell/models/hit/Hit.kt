package fr.telrobex.maxwell.models.hit

import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Nomenclature

/**
 * A hit sent to the Maxwell collector: its type and the query items it carries.
 */
abstract class Hit {
    abstract fun getQueryItems(): List<HitQueryItem<*>>

    internal abstract val type: Nomenclature.Type
}
