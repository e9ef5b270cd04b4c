package fr.telrobex.androidtv.common.presentation.base.preview

import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * Nine items, each with a distinct CategoryType, so each of these category styles appears once.
 * Every item gets its own random UUID.
 */
fun carouselCategory() = CarouselUiState.Category(
    uuid = UUID.randomUUID().toString(),
    title = "Section",
    category = "playList",
    itemsUi = listOf(
        CategoryUiState(
            type = CategoryType.SeriesAndFictions,
            label = "series and fictions"
        ),
        CategoryUiState(
            type = CategoryType.Documentaries,
            label = "documentaries"
        ),
        CategoryUiState(
            type = CategoryType.Cinema,
            label = "cinema"
        ),
        CategoryUiState(
            type = CategoryType.Society,
            label = "societe"
        ),
        CategoryUiState(
            type = CategoryType.Info,
            label = "info"
        ),
        CategoryUiState(
            type = CategoryType.ArtShow,
            label = "art show"
        ),
        CategoryUiState(
            type = CategoryType.Entertainment,
            label = "entertainment"
        ),
        CategoryUiState(
            type = CategoryType.Sport,
            label = "sport"
        ),
        CategoryUiState(
            type = CategoryType.Kid,
            label = "kid"
        )
    ).map { CarouselItem(uuid = UUID.randomUUID().toString(), value = it) }.toImmutableList()
)

/**
 * Sets isPlaceholder = true and fills nb items of CategoryType.Placeholder. nb = 0 yields an empty
 * list, and a negative nb makes List throw.
 */
fun carouselCategoryPlaceholder(
    title: String? = null,
    nb: Int = 6
) = CarouselUiState.Category(
    uuid = UUID.randomUUID().toString(),
    isPlaceholder = true,
    title = title,
    category = null,
    itemsUi = List(nb) {
        // All placeholder items have the same content, so the random UUID is what tells them
        // apart.
        CategoryUiState(
            type = CategoryType.Placeholder,
            label = ""
        ).let { CarouselItem(uuid = UUID.randomUUID().toString(), value = it) }
    }.toImmutableList()
)
