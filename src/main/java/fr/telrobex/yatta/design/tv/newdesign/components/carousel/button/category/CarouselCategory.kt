/*
 * Shows a row of category buttons: CarouselCategory hands its state to CarouselButtons and builds
 * each item as a ButtonCategory whose click reports that item's index and carousel item to
 * onItemSelect. Focus changes go straight to onFocusChanged, and both callbacks do nothing by
 * default. The VERSION constant tags the composable and names the preview group. The preview
 * renders nine sample categories inside PreviewTheme.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.category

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
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.ButtonCategory
import fr.telrobex.yatta.design.tv.newdesign.components.button.category.CategoryUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.CarouselButtons
import fr.telrobex.yatta.design.tv.theme.PreviewTheme

import java.util.UUID

import kotlinx.collections.immutable.persistentListOf

/**
 * Version takes the file's VERSION constant, so changing that constant also renames the preview
 * group built from it.
 */
@Version(VERSION)
@Composable
fun CarouselCategory(
    state: CarouselUiState.Category,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    onFocusChanged: (Int, CarouselItem<CategoryUiState>) -> Unit = { _, _ -> },
    onItemSelect: (Int, CarouselItem<CategoryUiState>) -> Unit = { _, _ -> },
) {
    // The itemModifier given for each item is passed to ButtonCategory, so the modifier the
    // carousel builds for that item applies to the button itself.
    CarouselButtons(
        state = state,
        onFocusChanged = onFocusChanged,
        rowItemContent = { index, item, itemModifier ->
            ButtonCategory(
                state = item.content,
                onClick = { onItemSelect(index, item) },
                modifier = itemModifier
            )
        },
        focusMapController = focusMapController,
        modifier = modifier,
        values = values
    )
}

// MARK - Default Value
const val VERSION = "1.0.0"
/**
 * With VERSION at 1.0.0 this reads "Carousel v.1.0.0"; being const, it can serve as the Preview
 * annotation's group argument.
 */
const val CAROUSEL_GROUP_NAME = "Carousel v.$VERSION"

// MARK - Default preview
@Composable
@Preview(
    group = CAROUSEL_GROUP_NAME,
    name = "Category"
)
fun CarouselCategoryPreview() {
    // remember keeps the same list, and so the same random UUIDs, across recompositions of the
    // preview.
    val list = remember {
        persistentListOf(
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.SeriesAndFictions, "series and fictions")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Documentaries, "documentaries")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Cinema, "cinema")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Society, "societe")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Info, "info")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.ArtShow, "art show")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Entertainment, "entertainment")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Sport, "sport")
            ),
            CarouselItem(
                UUID.randomUUID().toString(),
                CategoryUiState(CategoryType.Kid, "kid")
            ),
        )
    }
    PreviewTheme {
        // Unlike the remembered items, the section state gets a fresh random uuid and a new
        // FocusMapController is created whenever this block recomposes.
        CarouselCategory(
            state = CarouselUiState.Category(
                uuid = UUID.randomUUID().toString(),
                title = "Section",
                originType = "playlist_mixed",
                items = list
            ),
            focusMapController = FocusMapController()
        )
    }
}
