/*
 * Renders one row of a TV screen by picking a carousel component from the runtime type of its
 * CarouselUiState and wiring that component's two item callbacks to the helper functions below.
 * For every variant, one callback reports focus upward as a FocusedItem built from the item's
 * position, the row's carouselIndex and the item's uuid. The other callback runs the item's own
 * action lambda. The modifier, padding and FocusMapController are forwarded unchanged to whichever
 * component is chosen, though each component names those parameters differently. The helpers come
 * in one notify/invoke pair per variant, hold no state and can be called in any order.
 */
package fr.telrobex.androidtv.common.presentation.base.carousel

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.androidtv.common.presentation.base.FocusedItem
import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.category.CarouselCategory
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.subcategory.CarouselSubCategory
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.button.territory.CarouselTerritory
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.mea.CarouselCardMea
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.poster.CarouselCardPoster
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular.CarouselCardRegular
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square.immersive.CarouselSquareImmersive
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.top10.CarouselTopTen
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * carouselIndex only tags focus reports so the listener knows which row the item belongs to. The
 * default for values reads horizontal spacing from the theme. The default for controller is a new
 * FocusMapController, so a caller that needs focus tied to a known controller must pass it in.
 */
@Composable
fun Carousel(
    state: CarouselUiState<*>,
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(horizontal = FtvTheme.spacings.aroundSectionXs),
    controller: FocusMapController = FocusMapController(),
) {
    // Each branch smart-casts state, so the component receives the concrete subtype it expects.
    // For Mea, the callback named onAction carries the focus report and onSecondaryAction runs the
    // action. Territory uses itemCarouselFirstCallback for focus, and TopTen uses onFirstItemEvent
    // for focus and onSecondItemEvent for the action. Swapping any of these lambdas would make
    // focus trigger navigation or actions trigger focus reports.
    when (state) {
        is CarouselUiState.Mea -> CarouselCardMea(
            state = state,
            focusMapController = controller,
            modifier = modifier,
            contentPadding = values,
            onAction = { index, item ->
                notifyMeaItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onSecondaryAction = { index, item ->
                invokeMeaItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.SquareImmersive -> CarouselSquareImmersive(
            state = state,
            focusMapController = controller,
            modifier = modifier,
            padding = values,
            onItemFocus = { index, item ->
                notifySquareImmersiveItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onItemClick = { index, item ->
                invokeSquareImmersiveItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.Poster -> CarouselCardPoster(
            state = state,
            focusMapController = controller,
            modifier = modifier,
            values = values,
            onItemFocus = { index, item ->
                notifyPosterItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onItemClick = { index, item ->
                invokePosterItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.Regular -> CarouselCardRegular(
            state = state,
            focusMapController = controller,
            modifier = modifier,
            values = values,
            onItemFocus = { index, item ->
                notifyRegularItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onClick = { index, item ->
                invokeRegularItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.Category -> CarouselCategory(
            modifier = modifier,
            state = state,
            focusMapController = controller,
            values = values,
            onFocusChanged = { index, item ->
                notifyCategoryItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onItemSelect = { index, item ->
                invokeCategoryItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.SubCategory -> CarouselSubCategory(
            modifier = modifier,
            state = state,
            focusMapController = controller,
            values = values,
            onItemFocus = { index, item ->
                notifySubCategoryItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onItemClick = { index, item ->
                invokeSubCategoryItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.Territory -> CarouselTerritory(
            modifier = modifier,
            state = state,
            focusMapController = controller,
            contentPadding = values,
            itemCarouselFirstCallback = { index, item ->
                notifyTerritoryItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onItemClick = { index, item ->
                invokeTerritoryItemAction(
                    index,
                    item
                )
            }
        )

        is CarouselUiState.TopTen -> CarouselTopTen(
            state = state,
            focusMapController = controller,
            modifier = modifier,
            contentPadding = values,
            onFirstItemEvent = { index, item ->
                notifyTopTenItemFocused(
                    onFocusChanged,
                    carouselIndex,
                    index,
                    item
                )
            },
            onSecondItemEvent = { index, item ->
                invokeTopTenItemAction(
                    index,
                    item
                )
            }
        )
    }
}

/**
 * Builds the report positionally, so the argument order (item index, carousel index, uuid) must
 * match FocusedItem's constructor. For example, focusing item 3 of carousel 2 sends FocusedItem(3,
 * 2, item.uuid).
 */
fun notifyMeaItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * Takes (index, item) so it fits the component callback shape directly; the result depends only on
 * the item.
 */
fun invokeMeaItemAction(index: Int, item: CarouselItem<*>) {
    // The safe call makes an item without an action a no-op when activated rather than an error.
    item.action?.invoke()
}

/**
 * Same body as the Mea version; the order of arguments passed to FocusedItem is shared by every
 * notify helper here.
 */
fun notifySquareImmersiveItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

fun invokeSquareImmersiveItemAction(index: Int, item: CarouselItem<*>) {
    // A null action is skipped silently, just as for the other variants.
    item.action?.invoke()
}

/**
 * Poster rows report focus exactly like the other rows; only carouselIndex tells the listener
 * which row it came from.
 */
fun notifyPosterItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * The position is not used to choose the action; the item's own lambda decides what happens.
 */
fun invokePosterItemAction(index: Int, item: CarouselItem<*>) {
    item.action?.invoke()
}

/**
 * Regular cards use the same focus payload, so listeners cannot tell card styles apart from the
 * FocusedItem alone.
 */
fun notifyRegularItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * Called from the component's onClick callback.
 */
fun invokeRegularItemAction(index: Int, item: CarouselItem<*>) {
    item.action?.invoke()
}

/**
 * Category buttons forward their onFocusChanged events here; the helper adds the row index the
 * component does not know.
 */
fun notifyCategoryItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * Category selection runs the item's action; any navigation it causes lives in that lambda.
 */
fun invokeCategoryItemAction(index: Int, item: CarouselItem<*>) {
    item.action?.invoke()
}

/**
 * Sub-category rows share the focus contract of the other rows.
 */
fun notifySubCategoryItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * Called from onItemClick; a null action does nothing.
 */
fun invokeSubCategoryItemAction(index: Int, item: CarouselItem<*>) {
    item.action?.invoke()
}

/**
 * Receives the Territory component's first callback, which Carousel treats as the focus event.
 */
fun notifyTerritoryItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * Receives the Territory click callback and runs the item's action when it is set.
 */
fun invokeTerritoryItemAction(index: Int, item: CarouselItem<*>) {
    item.action?.invoke()
}

/**
 * Receives TopTen's first event; as elsewhere, the reported index is the item's position within
 * this row.
 */
fun notifyTopTenItemFocused(
    onFocusChanged: (FocusedItem) -> Unit,
    carouselIndex: Int,
    index: Int,
    item: CarouselItem<*>
) = onFocusChanged(FocusedItem(index, carouselIndex, item.uuid))

/**
 * Receives TopTen's second event.
 */
fun invokeTopTenItemAction(index: Int, item: CarouselItem<*>) {
    // Runs synchronously on the calling thread, so the action runs inside the component's event
    // handler.
    item.action?.invoke()
}
