/*
 * Turns a carousel state into a composable slot that draws a labelled button for the horizontal
 * carousel's bottom item and reports that item's id and section type to onItemClick when tapped.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.newdesign.components.buttonlabel.ButtonLabel
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselUiState

internal class BottomButtonContent(
    private val carouselUiState: CarouselUiState<*>,
    private val onItemClick: (Int, String) -> Unit
) : @Composable () -> Unit {

    @Composable
    fun drawBottomButton() {
        // Only shown for horizontal card carousels that have a bottom item
        (carouselUiState as CarouselUiState.CardHorizontal).bottomItem?.let { carouselItem ->
            ButtonLabel(
                content = carouselItem.content,
                onClick = { onItemClick(carouselItem.id, carouselItem.sectionType) }
            )
        }
    }

    @Composable
    override fun invoke() {
        drawBottomButton()
    }
}
