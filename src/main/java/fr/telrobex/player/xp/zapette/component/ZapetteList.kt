/*
 * Shows a vertical list of ZapetteItem rows as ZapetteCell entries and highlights the row whose
 * index equals currentPosition. On first composition it jumps to that row. Each scroll delta
 * offered to the list first calls onScrollList. Tapping a row passes its item to onSelectItem.
 */
package fr.telrobex.player.xp.zapette.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll

import fr.telrobex.player.xp.zapette.ZapetteItem

@Composable
fun ZapetteList(
    modifier: Modifier = Modifier,
    items: List<ZapetteItem>,
    currentPosition: Int,
    onScrollList: () -> Unit,
    onSelectItem: (ZapetteItem) -> Unit,
) {
    val state = rememberLazyListState()
    // Remembered so that one connection object is kept across recompositions.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Runs for every scroll delta, so it can fire many times during one gesture.
                // Returning Offset.Zero consumes nothing, so the list still scrolls by the full
                // amount.
                onScrollList()
                return Offset.Zero
            }
        }
    }

    // Initialize current index
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs only once. Later changes to currentPosition do not scroll
        // again. getOrNull skips positions out of range: with 3 items, a position of 5 or -1
        // leaves the list at the top.
        if (items.getOrNull(currentPosition) != null) {
            state.scrollToItem(index = currentPosition)
        }
    }

    LazyColumn(
        modifier = modifier
            .nestedScroll(nestedScrollConnection),

        state = state
    ) {
        itemsIndexed(
            items = items
        ) { index, item ->
            ZapetteCell(
                modifier = Modifier.fillMaxWidth(),
                title = item.title,
                subtitle = item.subtitle,
                iconUrl = item.iconUrl,
                iconContentDescription = item.iconContentDescription,
                isSelected = currentPosition == index,
                onSelected = {
                    onSelectItem(item)
                }
            )
        }
    }
}
