/*
 * Holds one measured grid item, its position and its horizontal offset within its row.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

internal class MeasuredItem(
    val index: Int,
    val placeable: Placeable,
    val offset: Int,
)
