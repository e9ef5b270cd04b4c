/*
 * Holds a label as a literal string or a string resource id.
 */
package fr.telrobex.yatta.design.tv.model

import androidx.annotation.StringRes
import fr.telrobex.yatta.design.tv.helper.ResourcesProvider

data class LabelValue(
    @StringRes val res: Int? = null,
    val value: String? = null,
)

fun LabelValue.value(resourcesProvider: ResourcesProvider): String? {
    /**
     * The literal wins; the resource is read only when the literal is null.
     */
    return value ?: res?.let { resourcesProvider.getString(it) }
}
