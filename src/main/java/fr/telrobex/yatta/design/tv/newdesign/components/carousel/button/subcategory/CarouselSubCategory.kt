/*
 * Renders a carousel of subcategory buttons by passing a CarouselUiState.SubCategory to the shared
 * CarouselButtons and supplying ButtonSubCategory as the content of each item. The size in the
 * state applies to every button in the carousel. Each item's index and the item itself are passed
 * to the click and focus callbacks, so callers know which entry was acted on. Focus is coordinated
 * through the FocusMapController the caller passes in. The preview draws the carousel twice, at
 * Small and Medium sizes, over one shared list of sport subcategories.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.subcategory

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.telrobex.composeannotator.Version
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.model.CategoryType
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategory
import fr.telrobex.yatta.design.tv.newdesign.components.button.subcategory.ButtonSubCategorySize
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.CarouselButtons
import fr.telrobex.yatta.design.tv.theme.PreviewTheme
import java.util.UUID
import kotlinx.collections.immutable.persistentListOf

internal const val version = "1.0.0"
/**
 * Produces "Carousel v.1.0.0", the same group string used in this preview's Showkase entry.
 */
internal const val group = "Carousel v.$version"

@Composable
@Preview(
    group = group,
    name = "SubCategory",
)
fun CarouselSubCategoryPreview() {
    // remember keeps the list and its random UUIDs stable across recompositions; without it, each
    // recomposition would build a new list with fresh ids.
    val items = remember {
        persistentListOf(
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Rugby")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Cyclisme")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Tennis")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Football")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Athl\u00e9tisme")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Natation")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Basket")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Sports d'hiver")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Handisport")),
            CarouselItem(UUID.randomUUID().toString(), CategoryUiState(CategoryType.Sport, "Autres sports")),
        )
    }
    // Both carousels read the same items list, but each one gets its own FocusMapController
    // instance rather than sharing one.
    PreviewTheme {
        CarouselSubCategory(
            CarouselUiState.SubCategory(
                uuid = UUID.randomUUID().toString(),
                title = "Section",
                originType = "playlist_mixed",
                size = ButtonSubCategorySize.Small,
                items = items,
            ),
            focusMapController = FocusMapController(),
        )
        CarouselSubCategory(
            CarouselUiState.SubCategory(
                uuid = UUID.randomUUID().toString(),
                title = "Section",
                originType = "playlist_mixed",
                size = ButtonSubCategorySize.Medium,
                items = items,
            ),
            focusMapController = FocusMapController(),
        )
    }
}

/**
 * By default, clicks and focus changes do nothing and no padding is added, so a caller only needs
 * to pass the state and a FocusMapController.
 */
@Composable
@Version(version)
internal fun CarouselSubCategory(
    state: CarouselUiState.SubCategory,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    onItemClick: (Int, CarouselItem<CategoryUiState>) -> Unit = { _, _ -> },
    onItemFocus: (Int, CarouselItem<CategoryUiState>) -> Unit = { _, _ -> },
) {
    // CarouselButtons handles layout and focus, and this function only supplies the item content.
    // onItemFocus is passed through unchanged, while onClick captures the index and item given to
    // rowItemContent. itemModifier comes from CarouselButtons and must stay on the button.
    CarouselButtons(
        state = state,
        onFocusChanged = onItemFocus,
        rowItemContent = { index, item, itemModifier ->
            ButtonSubCategory(
                state = item.content,
                size = state.size,
                onClick = { onItemClick(index, item) },
                modifier = itemModifier,
            )
        },
        focusMapController = focusMapController,
        modifier = modifier,
        values = values,
    )
}
