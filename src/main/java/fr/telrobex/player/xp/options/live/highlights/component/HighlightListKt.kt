/*
 * Shows highlights in a lazily composed vertical list of full-width cells, marks any cell equal to
 * the current highlight as selected, and reports taps through the callback.
 */
package fr.telrobex.player.xp.options.live.highlights.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.player.webservice.model.highlights.Highlight

@Composable
internal fun HighlightList(
    highlights : List<Highlight>,
    currentHighlight: Highlight?,
    onSelectHighlight : (Highlight) -> Unit
) {

    LazyColumn() {
        // Selection uses ==, so every item equal to currentHighlight is marked, and a null
        // currentHighlight marks none.
        itemsIndexed(highlights) { index, highlight ->
            HighlightCell(
                modifier = Modifier.fillMaxWidth(),
                title = highlight.title.orEmpty(),
                date = highlight.highlightedAt,
                iconUrl = highlight.imageUrl.orEmpty(),
                isSelected = currentHighlight == highlights[index],
            ) {
                // Passes the tapped cell's own highlight, not the current one.
                onSelectHighlight(highlight)
            }
        }
    }
}
