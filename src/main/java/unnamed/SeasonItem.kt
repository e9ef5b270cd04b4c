/*
 * Renders a season label as clickable text. Its colour comes from the item's colour style, its
 * style switches to bold title when selected, and clicks pass the item back.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SeasonItem(
    item : SeasonItemModel,
    onClick: (item: SeasonItemModel) -> Unit,
    modifier : Modifier = Modifier,
    selected : Boolean = false,
) {

    val textColor = item.colorStyle.contentColor(selected)

    val textStyle = if (selected) AppTheme.typography.titleBold else AppTheme.typography.title


    Text(
        item.label,
        modifier = modifier.clickable(onClick = { onClick(item) }),
        color = textColor,
        style = textStyle
    )
}
