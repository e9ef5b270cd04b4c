/*
 * Renders a list-valued query item by slugifying each element's string form and joining the
 * results with the separator.
 */
package fr.telrobex.maxwell.models

import fr.telrobex.maxwell.helpers.SlugHelper

interface ComposedHitQueryItem<T: Any> : HitQueryItem<List<T>> {
    val separator: String
    override fun convertedValue(): String = value.joinToString(separator) { SlugHelper.slugify(it.toString()) }
}
