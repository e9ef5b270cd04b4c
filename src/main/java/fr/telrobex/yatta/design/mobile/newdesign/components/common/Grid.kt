/*
 * Lays out items in a fixed number of equal-width columns. The list is split into rows of length
 * columns, and each row is drawn as a Row inside one Column. Each cell has weight 1f, so the cells
 * share a row's width evenly.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import kotlinx.collections.immutable.ImmutableList

/**
 * columns must be positive because chunked throws on a size of zero or less. With 5 items and 2
 * columns, the rows are [a,b], [c,d] and [e]. The last row then gets e plus one weighted Spacer,
 * so e stays half width instead of stretching.
 */
@Composable
fun <T> Grid(
    columns: Int,
    items: ImmutableList<T>,
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    content: @Composable (T) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        items.chunked(columns).forEach { rowItems ->
            Row(
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = Alignment.Top,
            ) {
                // Loops over columns rather than rowItems so that every row has the same number of
                // weighted slots.
                for (i in 0 until columns) {
                    val item = rowItems.getOrNull(i)
                    // A null element stored in items also lands here and is drawn as an empty
                    // cell, because getOrNull returns null for it too.
                    if (item == null) {
                        // Celda vacía -> mantiene grid perfecto
                        Spacer(modifier = Modifier.weight(1f))
                    } else {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart,
                        ) { content(item) }
                    }
                }
            }
        }
    }
}
