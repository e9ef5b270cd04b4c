/*
 * Models a page view hit; getQueryItems lists the PAGE type, the page, then any extra parameters.
 */
package fr.telrobex.maxwell.models.hit

import fr.telrobex.maxwell.models.HitQueryItem
import fr.telrobex.maxwell.models.Nomenclature
import fr.telrobex.maxwell.models.Signalization

data class PageHit private constructor(
        val page: Signalization.Page,
        val params: List<HitQueryItem<*>>
) : Hit() {

    constructor(page: Signalization.Page, vararg params: HitQueryItem<*>) : this(page, params.asList())

    /**
     * Type item leads, so the hit kind comes before the page.
     */
    override fun getQueryItems(): List<HitQueryItem<*>> {
        return listOfNotNull(type, page) + params
    }

    internal override val type: Nomenclature.Type
        get() = Nomenclature.Type.PAGE
}
