/*
 * Builds sample category carousel states for previews: a filled one listing nine category types
 * with short text labels, and a placeholder one with a chosen number of items. Each item is
 * wrapped in a CarouselItem with a fresh random UUID, so ids change on every call.
 */
package fr.telrobex.androidtv.common.presentation.base.preview

import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import kotlinx.collections.immutable.toImmutableList
import java.util.UUID

/**
 * Gives nine items in the order listed. Their texts are hard-coded strings, not resources.
 */
fun carouselCategory() = CarouselUiState.Category(
    uuid = UUID.randomUUID().toString(),
    title = "Section",
    originType = "playList",
    items = listOf(
        CategoryUiState(
            type = CategoryType.SeriesAndFictions,
            text = "series and fictions"
        ),
        CategoryUiState(
            type = CategoryType.Documentaries,
            text = "documentaries"
        ),
        CategoryUiState(
            type = CategoryType.Cinema,
            text = "cinema"
        ),
        CategoryUiState(
            type = CategoryType.Society,
            text = "societe"
        ),
        CategoryUiState(
            type = CategoryType.Info,
            text = "info"
        ),
        CategoryUiState(
            type = CategoryType.ArtShow,
            text = "art show"
        ),
        CategoryUiState(
            type = CategoryType.Entertainment,
            text = "entertainment"
        ),
        CategoryUiState(
            type = CategoryType.Sport,
            text = "sport"
        ),
        CategoryUiState(
            type = CategoryType.Kid,
            text = "kid"
        )
    ).map { CarouselItem(uuid = UUID.randomUUID().toString(), content = it) }.toImmutableList()
)

/**
 * Unlike the filled builder, this sets isPlaceholder and leaves originType null. The parameters
 * come as title then nb, the reverse of carouselCardPosterPlaceholder, so positional calls differ.
 * nb (6 by default) sets the item count: 0 gives an empty list, and a negative value makes List
 * throw.
 */
fun carouselCategoryPlaceholder(
    title: String? = null,
    nb: Int = 6
) = CarouselUiState.Category(
    uuid = UUID.randomUUID().toString(),
    isPlaceholder = true,
    title = title,
    originType = null,
    items = List(nb) {
        // Each placeholder has empty text, so only its type identifies it.
        CategoryUiState(
            type = CategoryType.Placeholder,
            text = ""
        ).let { CarouselItem(uuid = UUID.randomUUID().toString(), content = it) }
    }.toImmutableList()
)
