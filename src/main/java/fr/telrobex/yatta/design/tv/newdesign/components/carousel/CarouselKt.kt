/*
 * Draws a horizontally scrolling row of items under an optional title and remembers which item had
 * focus for TV navigation. Each item registers a focus key with the shared FocusMapController.
 * Each item also gets a FocusChangedHandler, which writes its key and index into saveable state
 * tied to the carousel uuid. Entering the row asks the controller for the requester under the
 * saved key, a launched effect scrolls to the saved index, and leaving composition removes this
 * carousel's keys from the controller.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.helper.getFocusKey
import fr.telrobex.yatta.design.tv.helper.registerFocusable
import fr.telrobex.yatta.design.tv.helper.scrollToItemIfNotVisible
import fr.telrobex.yatta.design.tv.helper.tryRequestFocus
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.CarouselTitle
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.CarouselTitlePlaceholder
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * Focus restore, scrolling and accessibility info depend on the modifier passed to rowItemContent,
 * so the item content must apply it. The default title slots pad with contentPadding so the title
 * lines up with the first item.
 */
@Composable
public fun <CONTENT> Carousel(
    state: CarouselUiState<CONTENT>,
    onFocusChanged: (index: Int, CarouselItem<CONTENT>) -> Unit,
    rowItemContent: @Composable (index: Int, item: CarouselItem<CONTENT>, Modifier) -> Unit,
    itemSpacing: Dp,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    titleSpacing: Dp = FtvTheme.spacings.betweenCompLg,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    titleSlot: @Composable (String) -> Unit = {
        CarouselTitle(
            text = it,
            modifier = Modifier.padding(contentPadding).fillMaxWidth()
        )
    },
    titlePlaceholderSlot: @Composable (String) -> Unit = {
        CarouselTitlePlaceholder(
            text = it,
            modifier = Modifier.padding(contentPadding)
        )
    },
    verticalAlignment: Alignment.Vertical = Alignment.Top,
) {

    // Saveable and keyed on state.uuid, so the value survives recreation but resets to null when a
    // different carousel is shown. Null means no item has been focused yet.
    val focusedKey = rememberSaveable(state.uuid) { mutableStateOf<String?>(null) }
    // Kept alongside focusedKey because scrolling needs a position, while focus restore needs the
    // key.
    val focusedIndex = rememberSaveable(state.uuid) { mutableStateOf<Int?>(null) }
    val listState = rememberLazyListState()

    // Animating the size lets the height change smoothly when the title appears or switches
    // between placeholder and real slot.
    Column(
        modifier = modifier.animateContentSize(animationSpec = spring()),
        verticalArrangement = Arrangement.spacedBy(titleSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // The title needs both displayTitle and a non-null title, otherwise only the row is shown.
        if (state.displayTitle) {
            state.title?.let { title ->
                if (state.isPlaceholder) {
                    titlePlaceholderSlot(title)
                } else {
                    titleSlot(title)
                }
            }
        }

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .focusGroup()
                .focusProperties {
                    // Entering the row gives focus back to the last focused item
                    onEnter = {
                        val focusRequester = focusMapController.get(focusedKey.value)
                        if (focusRequester != null) {
                            // If the controller has no requester for the saved key, including
                            // before any item was focused, nothing is redirected and focus entry
                            // keeps its default behavior.
                            focusRequester.tryRequestFocus()
                        }
                    }
                }
                .semantics(mergeDescendants = false) {
                    // Describes the row to accessibility services as a one-row grid. For example,
                    // 5 items give 1 row by 5 columns, matching the column index each item
                    // reports.
                    collectionInfo = CollectionInfo(
                        rowCount = 1,
                        columnCount = state.items.size
                    )
                },
            state = listState,

            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(itemSpacing),
            verticalAlignment = verticalAlignment
        ) {
            // item.uuid is the lazy key, so uuids must be unique within a carousel, since lazy
            // lists reject duplicate keys.
            itemsIndexed(
                items = state.items,
                key = { _, item -> item.uuid },
                contentType = { _, item -> item.contentType }
            ) { index, item ->

                val key = getFocusKey(sliderUuid = state.uuid, itemUuid = item.uuid)

                // The key comes from the carousel and item uuids, so the key registered here is
                // the same one FocusChangedHandler stores and onEnter looks up.
                val semantics =
                    Modifier
                        .registerFocusable(key, focusMapController)
                        .fillMaxWidth()
                        .semantics(mergeDescendants = false) {
                            // apply puts the CollectionItemSemantics instance in scope, so its
                            // member extension can run on this semantics receiver.
                            CollectionItemSemantics(index).apply {
                                collectionItemInfo()
                            }
                        }

                rowItemContent(
                    index,
                    item,
                    semantics.onFocusChanged(
                        FocusChangedHandler(
                            focusedKey,
                            key,
                            focusedIndex,
                            index,
                            onFocusChanged,
                            item
                        )
                    )
                )

            }
        }
    }

    // Brings the saved focused index into view, or item 0 when nothing was focused. The effect
    // restarts only when the focusedIndex holder changes, which happens when state.uuid changes.
    LaunchedEffect(focusedIndex) {
        listState.scrollToItemIfNotVisible(index = focusedIndex.value ?: 0)
    }

    DisposableEffect(Unit) {
        onDispose {
            // Drops this carousel's registered keys from the shared controller so they do not
            // outlive the row.
            focusMapController.clearSliderKeys(state.uuid)
        }
    }
}
