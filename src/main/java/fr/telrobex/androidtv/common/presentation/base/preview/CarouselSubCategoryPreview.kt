/*
 * Builds sub-category carousel states for previews: one fixed sports carousel, and a function that
 * makes placeholder carousels of any length. Both wrap each CategoryUiState in a CarouselItem with
 * its own random UUID and freeze the list with toImmutableList.
 */
package fr.telrobex.androidtv.common.presentation.base.preview

import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategorySize
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * This is initialized once, so its UUIDs stay the same on every read. The ten labels keep their
 * listed order as carousel items.
 */
val carouselSubCategory = CarouselUiState.SubCategory(
    uuid = UUID.randomUUID().toString(),
    title = "Section",
    originType = "playList",
    size = ButtonSubCategorySize.Small,
    items = listOf(
        CategoryUiState(CategoryType.Sport, "Rugby"),
        CategoryUiState(CategoryType.Sport, "Cyclisme"),
        CategoryUiState(CategoryType.Sport, "Tennis"),
        CategoryUiState(CategoryType.Sport, "Football"),
        CategoryUiState(CategoryType.Sport, "Athlétisme"),
        CategoryUiState(CategoryType.Sport, "Natation"),
        CategoryUiState(CategoryType.Sport, "Basket"),
        CategoryUiState(CategoryType.Sport, "Sports d'hiver"),
        CategoryUiState(CategoryType.Sport, "Handisport"),
        CategoryUiState(CategoryType.Sport, "Autres sports"),
    ).map { uiState ->
        CarouselItem(UUID.randomUUID().toString(), uiState)
    }.toImmutableList(),
)

/**
 * Each call makes fresh UUIDs. nb = 0 gives an empty item list, and a negative nb throws because
 * List(size) rejects it.
 */
fun carouselSubCategoryPlaceholder(nb: Int = 6) = CarouselUiState.SubCategory(
    uuid = UUID.randomUUID().toString(),
    title = null,
    originType = null,
    size = ButtonSubCategorySize.Small,
    items = List(nb) {
        CarouselItem(
            UUID.randomUUID().toString(),
            CategoryUiState(CategoryType.Placeholder, ""),
        )
    }.toImmutableList(),
)
