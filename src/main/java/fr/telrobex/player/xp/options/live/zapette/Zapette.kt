/*
 * Shows a selectable item list, split into two tabs only when the second list has items, and marks
 * the item whose id matches selectedItemId. The tab on screen is local state seeded from
 * isFirstTabSelected and reset whenever that parameter changes. A tab switch is reported to the
 * caller first and then applied locally. Every scroll and selection callback passes the locally
 * displayed tab, which can differ from the parameter.
 */
package fr.telrobex.player.xp.options.live.zapette

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.telrobex.player.xp.options.live.component.LiveOptionsTab
import fr.telrobex.player.xp.options.live.zapette.component.ZapetteList

/**
 * When the tabs are shown, a null secondTabTitle is displayed as an empty string.
 */
@Composable
fun Zapette(
    modifier: Modifier = Modifier,
    firstTabTitle: String,
    firstTabItems: List<ZapetteItem>,
    secondTabTitle: String?,
    secondTabItems: List<ZapetteItem>?,
    isFirstTabSelected: Boolean,
    selectedItemId: String?,
    onScrollList: (firstTabSelected: Boolean) -> Unit,
    onTabChanged: (firstTabSelected: Boolean) -> Unit,
    onSelectItem: (firstTabSelected: Boolean, item: ZapetteItem) -> Unit,
) {
    // The displayed tab and the positions are kept locally; each position is recomputed when the displayed tab, the selected item or its list changes
    var displayFirstTab by remember(isFirstTabSelected) { mutableStateOf(isFirstTabSelected) }
    val firstTabCurrentPosition = remember(displayFirstTab, selectedItemId, firstTabItems) {
        // Example: with first-tab ids a, b, c and selectedItemId "b", this gives 1. It gives -1 if
        // the second tab is displayed or no id matches, so the hidden list marks nothing.
        mutableIntStateOf(if (displayFirstTab && selectedItemId != null) firstTabItems.indexOfFirst { it.id == selectedItemId } else -1)
    }
    val secondTabCurrentPosition = remember(displayFirstTab, selectedItemId, secondTabItems) {
        // The isNullOrEmpty check also lets indexOfFirst be called on secondTabItems without a
        // null check.
        mutableIntStateOf(
            if (!displayFirstTab && selectedItemId != null && !secondTabItems.isNullOrEmpty()) secondTabItems.indexOfFirst {
                it.id == selectedItemId
            } else -1
        )
    }

    // Only the second list's contents choose the layout, so a title with an empty second list
    // still yields one list. That list computes its position on each recomposition, whatever tab
    // is displayed.
    if (!secondTabItems.isNullOrEmpty()) {
        // The horizontal padding is added only in this branch; the single list gets the caller's
        // modifier as is.
        LiveOptionsTab(
            modifier = modifier.padding(horizontal = 18.dp),
            firstTabTitle = firstTabTitle,
            secondTabTitle = secondTabTitle.orEmpty(),
            isFirstTabSelected = displayFirstTab,
            firstListContent = {
                ZapetteList(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    items = firstTabItems,
                    currentPosition = firstTabCurrentPosition.intValue,
                    onScrollList = { onScrollList(displayFirstTab) },
                    onSelectItem = { item -> onSelectItem(displayFirstTab, item) },
                )
            },
            secondListContent = {
                ZapetteList(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    items = secondTabItems,
                    currentPosition = secondTabCurrentPosition.intValue,
                    onScrollList = { onScrollList(displayFirstTab) },
                    onSelectItem = { item -> onSelectItem(displayFirstTab, item) },
                )
            },
            onTabChanged = {
                onTabChanged(it)
                displayFirstTab = it
            },
        )
    } else {
        // The second list is null or empty here, so only the first list is shown, whatever the tab.
        ZapetteList(
            modifier = modifier,
            items = firstTabItems,
            currentPosition = if (selectedItemId == null) -1 else firstTabItems.indexOfFirst { it.id == selectedItemId },
            onScrollList = { onScrollList(displayFirstTab) },
            onSelectItem = { item -> onSelectItem(displayFirstTab, item) },
        )
    }
}
