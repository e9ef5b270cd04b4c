package fr.telrobex.yatta.data.category.entity

import fr.telrobex.yatta.data.content.entity.ContentEntity

/**
 * A category of the publish API as `CategoryEntityBroadcastMapper` fills it and
 * `CategoryEntityDataMapper` reads it; image fields are paths relative to the image base URL.
 */
class CategoryEntity : ContentEntity() {
    var label: String? = null
    var url: String? = null
    var categoryCode: String? = null
    var type: String? = null
    var visible = false
    var isHeadline = false
    var image: String? = null
    var imageLarge16x9: String? = null
    var imageXLarge16x9: String? = null
    var subCategoryEntities: List<CategoryEntity>? = null
}
