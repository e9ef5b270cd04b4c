/*
 * Builds the grid renderer for the search screen in Okoo mode when no search result is shown.
 * customSearchGridContent flattens every Regular carousel of a Success state into one list and
 * returns a lambda, or null. The caller invokes that lambda with a count, an item and a
 * FocusMapController. searchGridLayout draws the grid only when the count is 1, and searchGridItem
 * hands each grid index to GridItemCard. Each card registers a key derived from its index, reports
 * focus gains and runs its item's action on click.
 */
package fr.telrobex.androidtv.search.presentation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.androidtv.common.presentation.base.TvUiState
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirect
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegular
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegularItem
import fr.telrobex.yatta.design.tv.newdesign.components.grid.CustomLazyGridLayout
import fr.telrobex.yatta.design.tv.theme.FtvTheme

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun customSearchGridContent(
    state: SearchUiState,
): (@Composable (Int, TvUiState.Success.SuccessItem, FocusMapController) -> Unit)? {
    // Both flags are required, so isOkooMode true with isSearchResult true still yields null.
    return if (state.isOkooMode && !state.isSearchResult) {
    // These values are captured by the returned lambda and passed unchanged to searchGridLayout on
    // every call.
    val columnCount = 4
    val contentPadding = PaddingValues(0.dp)
    val horizontalArrangement = FtvTheme.spacings.betweenCompLg
    val verticalArrangement = FtvTheme.spacings.betweenCompXs

    // Items of all regular carousels, flattened into a single grid list.
    // Cached on tvUiState so it is recomputed only when the data changes, not on every recomposition.
        val finalItems =
            remember(state.tvUiState) {
        val uiState = state.tvUiState
        // Any non-Success state gives an empty list. Within Success, items that are not carousels,
        // and carousels whose item is not CarouselUiState.Regular, are dropped.
        if (uiState is TvUiState.Success) {
            uiState.items
                .filterIsInstance<TvUiState.Success.SuccessItem.Carousel>()
                .mapNotNull { (it.item as? CarouselUiState.Regular) }
                .flatMap { regular -> regular.items }
                .toImmutableList()
        } else {
            persistentListOf<CarouselItem<CarouselCardRegularItem>>()
        }
    }
        // An empty list also yields null, for example a Success state that holds only non-Regular
        // carousels.
        if (finalItems.isEmpty()) {
            null
        } else {
            { itemsCount, item, focusMapController ->
                searchGridLayout(finalItems, contentPadding, horizontalArrangement, verticalArrangement, columnCount, itemsCount, item, focusMapController)
            }
        }
    } else {
        null
    }
}

@Composable
fun GridItemCard(item: CarouselItem<CarouselCardRegularItem>, idx: Int, focusMapController: FocusMapController) {
    // The key depends only on position, so the card at index 3 uses searchGrid_3 whatever its
    // content.
    val key = "searchGrid_$idx"
    // The focus lambda is remembered per controller and key, so recomposition reuses the same
    // listener instead of creating a new one.
    val modifier =
        Modifier
            .registerFocusable(key = key, focusRequesters = focusMapController)
            .onFocusChanged(remember(focusMapController, key) { { focusState -> onGridItemFocusChanged(focusMapController = focusMapController, key = key, focusState = focusState) } })

    // The two content kinds pick different cards but share the same focus modifier.
    when (val inner = item.content) {
        is CarouselCardRegularItem.ItemCard ->
            CardRegular(
                uiState = inner.content,
                modifier = modifier,
                onClick = remember(item) { { onItemCardClick(item) } }, // Cached onClick action
            )

        is CarouselCardRegularItem.Redirect ->
            CardRedirect(
                state = inner.content,
                modifier = modifier,
                onClick = remember(item) { { onRedirectCardClick(item) } }, // Cached onClick action
            )
    }
}

fun onGridItemFocusChanged(focusMapController: FocusMapController, key: String, focusState: FocusState) {
    // Only gaining focus records the key. Losing focus leaves the stored key untouched, so the
    // controller keeps the most recently focused card.
    if (focusState.hasFocus) {
        focusMapController.updateLastFocusedKey(key)
    }
}

fun onItemCardClick(item: CarouselItem<CarouselCardRegularItem>) {
    // A null action makes the click a no-op.
    item.action?.invoke()
}

fun onRedirectCardClick(item: CarouselItem<CarouselCardRegularItem>) {
    item.action?.invoke()
}

@Composable
fun searchGridLayout(
    finalItems: ImmutableList<CarouselItem<CarouselCardRegularItem>>,
    contentPadding: PaddingValues,
    horizontalArrangement: Dp,
    verticalArrangement: Dp,
    columnCount: Int,
    itemsCount: Int,
    item: TvUiState.Success.SuccessItem,
    focusMapController: FocusMapController,
) {
    // The grid is rendered only once, for the entry at position 1
    if (itemsCount == 1) {
        // itemCount is the size of the flattened list, not itemsCount, so this single grid covers
        // every card from all carousels.
        CustomLazyGridLayout(
            contentPadding = contentPadding,
            horizontalArrangementSpacing = horizontalArrangement,
            verticalArrangementSpacing = verticalArrangement,
            itemCount = finalItems.size,
            columns = columnCount,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = FtvTheme.spacings.aroundSectionXs, vertical = 0.dp),
        ) { index ->
            searchGridItem(
                finalItems = finalItems,
                focusMapController = focusMapController,
                index = index,
            )
        }
    }
}

@Composable
fun searchGridItem(
    finalItems: ImmutableList<CarouselItem<CarouselCardRegularItem>>,
    focusMapController: FocusMapController,
    index: Int,
) {
    // The index supplied by the grid is used directly and must be within finalItems, or the lookup
    // throws.
    val gridItem = finalItems[index]
    GridItemCard(item = gridItem, idx = index, focusMapController = focusMapController)
}
