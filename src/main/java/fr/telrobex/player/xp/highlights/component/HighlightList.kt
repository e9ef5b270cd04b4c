/*
 * Shows the highlights in a lazily composed vertical list, one cell per entry, and passes a tapped
 * entry to onSelectHighlight. The caller holds the selected highlight and passes it back in.
 */
package fr.telrobex.player.xp.highlights.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import fr.telrobex.player.webservice.model.highlights.Highlight

@Composable
internal fun HighlightList(
    highlights: List<Highlight>,
    highlight: Highlight?,
    onSelectHighlight: (Highlight) -> Unit,
) {
        LazyColumn{
            // Every entry equal (==) to highlight is tinted, and a null highlight tints none. A
            // null title or imageUrl becomes an empty string.
            itemsIndexed(highlights) { index, item ->
                HighlightCell(
                    modifier = Modifier.fillMaxWidth(),
                    title = item.title ?: "",
                    date = item.highlightedAt,
                    iconUrl = item.imageUrl ?: "",
                    isSelected = highlight == highlights[index],
                    onSelectItem = {onSelectHighlight(item)}
                )
            }
        }
}
