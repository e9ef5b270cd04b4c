/*
 * Converts a category entity tree into domain Category objects. transform copies the scalar
 * fields, hands tracking to the injected mapper and prefixes the image path with the injected base
 * url. getSubCategories calls transform on each child, so nesting is mapped recursively to any
 * depth.
 */
package fr.telrobex.yatta.domain.category.mapper

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.data.category.entity.CategoryEntity
import fr.telrobex.yatta.domain.category.Category
import fr.telrobex.yatta.domain.tracking.mapper.TrackingEntityDataMapper
import fr.telrobex.yatta.presentation.internal.di.modules.environment.ImageBaseUrl
import fr.telrobex.yatta.presentation.view.common.ViewType

class CategoryEntityDataMapper(
    @ImageBaseUrl private val url: String,
    private val trackingEntityDataMapper: TrackingEntityDataMapper
) {

    /**
     * A null sub-category list maps to an empty list, so subCategories on the result is never
     * null.
     */
    @VisibleForTesting
    fun getSubCategories(categoryEntity: CategoryEntity): List<Category> = categoryEntity.subCategoryEntities?.map { subCategory ->
        transform(subCategory)
    } ?: emptyList()

    fun transform(categoryEntity: CategoryEntity): Category {
        val category = Category()
        // Headline entities are shown as CONTENT_IN_MEA and all others as CATEGORY.
        category.categoryViewType = if (categoryEntity.isHeadline) ViewType.CONTENT_IN_MEA else ViewType.CATEGORY
        category.label = categoryEntity.label
        // The entity url becomes the category id.
        category.id = categoryEntity.url
        category.categoryCode = categoryEntity.categoryCode
        category.subCategories = getSubCategories(categoryEntity)
        category.tracking = trackingEntityDataMapper.transform(categoryEntity.trackingEntity)
        category.visible = categoryEntity.visible
        category.type = categoryEntity.type
        // Image paths are relative to the image base url
        category.image = categoryEntity.image?.let { url + it }
        return category
    }
}
