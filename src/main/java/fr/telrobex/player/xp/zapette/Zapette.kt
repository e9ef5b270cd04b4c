/*
 * Shows a list of ZapetteItem entries and highlights the one whose id equals selectedItemId. If
 * the second list is null or empty, it shows one list; otherwise it shows two tabs through
 * LiveOptionsTab, each holding a ZapetteList. A local displayFirstTab flag decides which tab is
 * shown and which tab's position is computed. Every scroll and selection callback passes that
 * flag, so the caller knows which tab the event came from.
 */
package fr.telrobex.player.xp.zapette

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import fr.telrobex.player.xp.liveoptions.component.LiveOptionsTab
import fr.telrobex.player.xp.zapette.component.ZapetteList

/**
 * Composable zapette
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
    onScrollList: (Boolean) -> Unit,
    onTabChanged: (Boolean) -> Unit,
    onSelectItem: (Boolean, ZapetteItem) -> Unit,
) {
    // Keyed on isFirstTabSelected, so a new value from the caller replaces the local choice.
    // Between such changes, onDisplayFirstTab below flips the flag locally, and the tabs follow a
    // click straight away.
    val displayFirstTab = remember(isFirstTabSelected) { mutableStateOf(isFirstTabSelected) }

    // set the current position of the selected item for list 1
    val firstTabCurrentPosition =
        remember(displayFirstTab.value, selectedItemId, firstTabItems) {
            // -1 means no item to show as current: the tab is hidden, nothing is selected, or
            // indexOfFirst finds no matching id. It is recomputed when the tab, the selection or
            // the list changes.
            if (!displayFirstTab.value || selectedItemId == null) mutableIntStateOf(-1)
            else mutableIntStateOf(firstTabItems.indexOfFirst { it.id == selectedItemId })
        }
    // set the current position of the selected item for list 2
    val secondTabCurrentPosition =
        remember(displayFirstTab.value, selectedItemId, secondTabItems) {
            // Mirrors the first-tab rule in reverse. For example, if the first tab is shown and
            // the id matches the third item of the second list, the result is still -1, so that
            // list highlights nothing.
            if (displayFirstTab.value || selectedItemId == null) mutableIntStateOf(-1)
            else if (secondTabItems == null || secondTabItems.isEmpty()) mutableIntStateOf(-1)
            else mutableIntStateOf(secondTabItems.indexOfFirst { it.id == selectedItemId })
        }
    // Without a second list the tabs are skipped, and secondTabTitle is not used.
    if (secondTabItems.isNullOrEmpty()) {
        // The position here ignores displayFirstTab. With isFirstTabSelected false and the id at
        // index 2, the list still gets 2, while the callbacks receive false.
        ZapetteList(
            modifier = modifier,
            items = firstTabItems,
            currentPosition = if (selectedItemId == null) -1 else firstTabItems.indexOfFirst { it.id == selectedItemId },
            onScroll = { onScrollList(displayFirstTab.value) },
            onItemSelected = { onSelectItem(displayFirstTab.value, it) },
        )
    } else {
        // In onDisplayFirstTab, the caller is told first and the flag changes after. Later scroll
        // or selection events then read the tab that was just chosen.
        LiveOptionsTab(
            modifier = modifier,
            firstTabTitle = firstTabTitle,
            secondTabTitle = secondTabTitle.orEmpty(),
            displayFirstTab = displayFirstTab.value,
            firstTabContent = {
                ZapetteList(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(), // Explicitement rempli en largeur
                    items = firstTabItems,
                    currentPosition = firstTabCurrentPosition.intValue,
                    onScroll = { onScrollList(displayFirstTab.value) },
                    onItemSelected = { onSelectItem(displayFirstTab.value, it) },
                )
            },
            secondTabContent = {
                ZapetteList(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(), // Explicitement rempli en largeur
                    items = secondTabItems,
                    currentPosition = secondTabCurrentPosition.intValue,
                    onScroll = { onScrollList(displayFirstTab.value) },
                    onItemSelected = { onSelectItem(displayFirstTab.value, it) },
                )
            },
            onDisplayFirstTab = {
                onTabChanged(it)
                displayFirstTab.value = it
            },
        )
    }
}
