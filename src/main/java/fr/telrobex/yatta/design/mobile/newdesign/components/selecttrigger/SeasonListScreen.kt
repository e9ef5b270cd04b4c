/*
 * Shows a full-screen list of seasons to pick from, with a close button pinned at the bottom. The
 * screen owns a selected-index state and passes it to seasonItems, which reads it to mark one row
 * and writes it when a row is tapped, before calling onSeasonSelected. After the first
 * composition, an effect finds the current season in items, stores its index and scrolls the list
 * to it.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.mobile.R
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabelType
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

import kotlinx.collections.immutable.ImmutableList

@Composable
fun SeasonListScreen(
    seasonUiState: SeasonUiState,
    items: ImmutableList<SeasonUiState>,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    onSeasonSelected: (SeasonUiState) -> Unit = {},
) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    // Starts at -1, so no row is marked until the effect below finds the current season; a tap
    // then overwrites it.
    val selectedIndex = remember { mutableStateOf(-1) }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(FtvTheme.colors.bgNeutralWeakStatic),
        contentAlignment = Alignment.TopStart,
    ) {
        // The 80.dp bottom padding keeps the centered rows clear of the close button, which is
        // drawn over the same Box.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .padding(bottom = 80.dp),
            state = listState,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            seasonItems(
                items = items,
                onSeasonSelected = onSeasonSelected,
                selectedIndex = selectedIndex,
            )
        }
        ButtonLabel(
            modifier = Modifier
                .align(alignment = Alignment.BottomCenter)
                .padding(FtvTheme.spacings.aroundCompXl)
                .heightIn(min = 56.dp)
                .fillMaxWidth()
                .focusable(enabled = false)
                .semantics(mergeDescendants = false) {
                    // Reads the label string through the context because this semantics block is
                    // not composable, so stringResource cannot be called here.
                    contentDescription = context.getString(R.string.button_season_list_close)
                },
            type = ButtonLabelType.Regular.Secondary(text = stringResource(R.string.button_season_list_close)),
            onClick = onClose,
        )
    }
    // Keyed on Unit, so this runs once when the screen enters composition, not when seasonUiState
    // or items change. For example, if the current season is third in items, index 2 is stored and
    // the list scrolls to it. If indexOf finds no equal entry, it returns -1, so nothing is marked
    // and no scroll happens.
    LaunchedEffect(Unit) {
        selectedIndex.value = items.indexOf(seasonUiState)
        if (selectedIndex.value >= 0) listState.scrollToItem(selectedIndex.value)
    }
}

private fun LazyListScope.seasonItems(
    items: ImmutableList<SeasonUiState>,
    onSeasonSelected: (SeasonUiState) -> Unit,
    selectedIndex: MutableState<Int>,
) {
    // Each row compares its own index with selectedIndex. A tap on index 4 sets it to 4, so only
    // that row recomposes as selected.
    itemsIndexed(items) { index, item ->
        val isSelected = selectedIndex.value == index
        SeasonItem(item, {
            selectedIndex.value = index
            onSeasonSelected(item)
        }, Modifier.clearAndSetSemantics {
            contentDescription = item.name
            role = Role.Button
        }, isSelected)
        // Added after every row, including the last, so the list ends with one trailing gap.
        Spacer(
            modifier = Modifier.height(FtvTheme.spacings.betweenComp4xl),
        )
    }
}
