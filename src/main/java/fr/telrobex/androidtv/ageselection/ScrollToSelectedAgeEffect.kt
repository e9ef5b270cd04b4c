/*
 * Makes the current age index the first visible item of the row, jumping there without animation
 * rather than scrolling smoothly.
 */
package fr.telrobex.androidtv.ageselection

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

private suspend fun ScrollToSelectedAgeEffect(
    lazyListState: LazyListState,
    currentAgeIndexState: MutableIntState
) {
    lazyListState.requestScrollToItem(currentAgeIndexState.intValue)
}
