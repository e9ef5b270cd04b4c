/*
 * Draws one age item by index: a loading placeholder while isLoading, otherwise the item screen,
 * whose focus callback writes its index into the shared focusedIndex. focusEnabled is shared by
 * all items, so focus is requested only once.
 */
package fr.telrobex.androidtv.ageselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class IndexedItemContent(
    private val items: List<AgeSelectionUIItem>,
    private val isLoading: Boolean,
    private val focusRequesters: List<FocusRequester>,
    private val focusedIndex: MutableIntState,
    private val focusEnabled: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // items and focusRequesters are indexed alike, so both need an entry for every index the
        // list asks for.
        val value = items[index]
        if (!isLoading) {
            val focusRequester = focusRequesters[index]
            val selectedIndex = focusedIndex.intValue
            val onGetFocus: (Int) -> Unit = { focusedIndex.intValue = index }
            AgeSelectionUIItemScreen(value, focusRequester, index, selectedIndex, onGetFocus)
        } else {
            AgeSelectionLoadingUIItemScreen(focusRequesters[index])
        }

        // Request focus on the selected item once.
        if (index == focusedIndex.intValue && !focusEnabled.value) {
            LaunchedEffect(Unit) {
                // The flag is set before focus is requested, so later recompositions skip the
                // request.
                focusEnabled.value = true
                focusRequesters.getOrNull(focusedIndex.intValue)?.requestFocus()
            }
        }
    }
}
