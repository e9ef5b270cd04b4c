/*
 * Renders one season name as clickable text whose colour and text style depend on whether it is
 * selected, and passes the item itself back to the caller on click.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.selecttrigger

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import fr.telrobex.yatta.design.mobile.newdesign.components.model.rememberValue
import fr.telrobex.yatta.design.mobile.theme.FtvTheme

@Composable
fun SeasonItem(
    item: SeasonUiState,
    onClick: (SeasonUiState) -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    // The selection flag becomes the active flag, so a selected item takes the active colour of
    // its ViewState.
    val textColor = item.itemColorState.rememberValue(isActive = selected)
    // Selected items use the headline title style, and all others the regular large label.
    val style =
        if (selected) {
            FtvTheme.typography.headlineTitle3
        } else {
            FtvTheme.typography.labelLargeRegular
        }
    return Text(
        modifier =
            modifier.clickable(
                onClick = {
                    onClick(item)
                },
            ),
        color = textColor,
        text = item.name,
        style = style,
    )
}
