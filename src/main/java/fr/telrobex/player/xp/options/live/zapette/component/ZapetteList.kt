/*
 * Shows the zapette items in an OptionsList and highlights the cell whose index equals
 * currentPosition, passing taps to onSelectItem. On first composition it jumps to that cell when
 * the index exists. Any scroll reaching the list calls onScrollList without taking any of the
 * movement.
 */
package fr.telrobex.player.xp.options.live.zapette.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import fr.telrobex.player.xp.options.OptionsList
import fr.telrobex.player.xp.options.live.zapette.ZapetteItem

@Composable
internal fun ZapetteList(
    modifier: Modifier = Modifier,
    items: List<ZapetteItem>,
    currentPosition: Int,
    onScrollList: () -> Unit,
    onSelectItem: (item: ZapetteItem) -> Unit,
) {
    val state = rememberLazyListState()
    // With no keys, remember keeps the connection, and so the onScrollList captured on the first
    // composition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Runs before the list scrolls, once per scroll delta. Returning Offset.Zero consumes
             * nothing, so the list still scrolls the full amount.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                onScrollList()
                return Offset.Zero
            }
        }
    }

    // Keyed on Unit, this runs once per entry into composition, so later changes to
    // currentPosition never scroll again. With three items, a position of 5 or -1 gives null from
    // getOrNull and skips the scroll.
    LaunchedEffect(Unit) {
        items.getOrNull(currentPosition)?.let {
            state.scrollToItem(currentPosition)
        }
    }

    OptionsList(
        modifier = modifier.nestedScroll(nestedScrollConnection),
        list = items,
        state = state
    ) { index, item ->
        ZapetteCell(
            modifier = Modifier.fillMaxWidth(),
            title = item.title,
            subtitle = item.subtitle,
            iconUrl = item.iconUrl,
            iconContentDescription = item.iconContentDescription,
            selected = currentPosition == index,
            onSelected = { onSelectItem(item) }
        )
    }
}
