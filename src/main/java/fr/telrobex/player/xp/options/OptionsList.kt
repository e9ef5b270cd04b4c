/*
 * Shows a list as a lazy vertical column with 8dp between items and 18dp of bottom padding,
 * drawing each item through content with its index.
 */
package fr.telrobex.player.xp.options

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun <T> OptionsList(
    modifier: Modifier = Modifier,
    state: LazyListState? = null,
    list: List<T>?,
    content: @Composable (Int, T) -> Unit
) {
    // A null list draws nothing, not even an empty column, while an empty list gives an empty
    // column.
    if (list != null) {
        // A caller-given state lets the caller drive or read the scroll position; otherwise one is
        // remembered here across recompositions.
        val scrollState = state ?: rememberLazyListState()
        LazyColumn(
            modifier = modifier,
            state = scrollState,
            contentPadding = PaddingValues(
                bottom = 18.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            itemsIndexed(list) { index, item ->
                content(index, item)
            }
        }
    }
}
