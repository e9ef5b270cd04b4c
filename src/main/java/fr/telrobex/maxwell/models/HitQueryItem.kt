/*
 * Turns a keyed value into a query pair, encoding booleans as 1 or 0, dates through QueryHelper
 * and anything else as slugified text.
 */
package fr.telrobex.maxwell.models

import fr.telrobex.maxwell.helpers.QueryHelper
import fr.telrobex.maxwell.helpers.SlugHelper
import java.util.Date

interface HitQueryItem<T> {

    val key: String
    val value: T

    fun convertedValue(): String {
        // A local copy lets the when branches smart-cast the interface property.
        val value = this.value
        return when (value) {
            is Boolean -> if (value) "1" else "0"
            is Date -> QueryHelper.formatDate(value)
            else -> SlugHelper.slugify(value.toString())
        }
    }

    fun toPair() = key to convertedValue()
}
