/*
 * Converts API category and taxonomy DTOs into CategoryEntity objects. Category DTOs are mapped
 * recursively through their subcategories and carry a visibility flag. Taxonomy DTOs have no
 * children but pick up image URLs from their media patterns.
 */
package fr.telrobex.yatta.data.category.mapper

import androidx.annotation.VisibleForTesting
import fr.telrobex.yatta.data.category.entity.CategoryEntity
import fr.telrobex.yatta.data.internal.dto.CategoryDto
import fr.telrobex.yatta.data.internal.dto.MediaImageDto
import fr.telrobex.yatta.data.internal.dto.TaxonomyDto
import fr.telrobex.yatta.data.internal.utils.ApiUtils

class CategoryEntityBroadcastMapper {

    private fun applyMediaImages(
        categoryEntity: CategoryEntity,
        mediaImageDto: MediaImageDto?
    ) {
        // Each image uses the first pattern of the matching type; a missing mediaImage, pattern or
        // size leaves the field null.
        categoryEntity.image = mediaImageDto?.patterns?.find { it.type == "carre" }?.urls?.small
        categoryEntity.imageLarge16x9 =
            mediaImageDto?.patterns?.find { it.type == "vignette_16x9" }?.urls?.large
        categoryEntity.imageXLarge16x9 =
            mediaImageDto?.patterns?.find { it.type == "vignette_16x9" }?.urls?.xLarge
    }

    @VisibleForTesting
    fun addSubCategories(categoryEntity: CategoryEntity, categoryDto: CategoryDto) {
        // Recurses through transform for every nested level; a null subCategories list stays null
        // rather than becoming empty.
        categoryEntity.subCategoryEntities =
            categoryDto.subCategories?.map { transform(it) }
    }

    fun transform(categoryDto: CategoryDto): CategoryEntity =
        CategoryEntity().apply {
            this.label = categoryDto.label
            this.url = categoryDto.url
            this.categoryCode = ApiUtils.replaceApiDelimiter(categoryDto.urlComplete)
            addSubCategories(this, categoryDto)
            // A missing isVisible flag counts as hidden.
            this.visible = categoryDto.isVisible ?: false
            this.type = categoryDto.type
        }

    /**
     * Taxonomies leave subCategoryEntities and visible untouched, keeping whatever
     * CategoryEntity() sets by default.
     */
    fun transform(taxonomyDto: TaxonomyDto): CategoryEntity =
        CategoryEntity().apply {
            this.label = taxonomyDto.label
            this.url = taxonomyDto.url
            this.categoryCode = ApiUtils.replaceApiDelimiter(taxonomyDto.urlComplete)
            this.type = taxonomyDto.type
            applyMediaImages(this, taxonomyDto.mediaImage)
        }
}
