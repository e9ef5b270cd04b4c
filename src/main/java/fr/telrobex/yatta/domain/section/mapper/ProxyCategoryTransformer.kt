/*
 * Converts a category Item into a Category, copying its id as a string, its label, URL, headline
 * title and marker.
 */
package fr.telrobex.yatta.domain.section.mapper

import fr.telrobex.common.domain.Item
import fr.telrobex.yatta.domain.category.Category

class ProxyCategoryTransformer() {

    fun transformCategories(proxyCategory: Item): Category {
        // Any other Item kind yields a default Category rather than null, so callers always get an
        // object.
        return when(proxyCategory) {
            is Item.Category -> Category().apply {
                id = proxyCategory.id.toString()
                label = proxyCategory.label
                categoryCode = proxyCategory.urlComplete
                headlineTitle = proxyCategory.headlineTitle
                markerPiano = proxyCategory.markerPiano
            }
            else -> Category()
        }
    }
}
