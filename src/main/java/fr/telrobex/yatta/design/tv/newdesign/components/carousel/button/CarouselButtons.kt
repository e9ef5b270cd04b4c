/*
 * Wraps the shared Carousel with fixed settings for rows of buttons: the theme's spacing between
 * items and top vertical alignment. The state, focus callback, item content and focus controller
 * pass straight through to it.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.telrobex.yatta.design.tv.helper.FocusMapController
import fr.telrobex.yatta.design.tv.model.CarouselItem
import fr.telrobex.yatta.design.tv.model.CarouselUiState
import fr.telrobex.yatta.design.tv.newdesign.components.carousel.Carousel
import fr.telrobex.yatta.design.tv.theme.FtvTheme

/**
 * A carousel of buttons
 */
@Composable
fun <CONTENT> CarouselButtons(
    state: CarouselUiState<CONTENT>,
    onFocusChanged: (Int, CarouselItem<CONTENT>) -> Unit,
    rowItemContent: @Composable (Int, CarouselItem<CONTENT>, Modifier) -> Unit,
    focusMapController: FocusMapController,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(0.dp)
) {
    // The values padding is handed on as contentPadding, so callers set the space around the row,
    // not between items; that spacing always comes from FtvTheme.spacings.betweenCompMd.
    Carousel(
        state = state,
        onFocusChanged = onFocusChanged,
        rowItemContent = rowItemContent,
        itemSpacing = FtvTheme.spacings.betweenCompMd,
        focusMapController = focusMapController,
        modifier = modifier,
        contentPadding = values,
        verticalAlignment = Alignment.Top
    )
}
