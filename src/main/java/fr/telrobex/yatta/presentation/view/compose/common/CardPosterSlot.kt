/*
 * Serves as a composable carousel slot that draws a poster card for each item. It passes the
 * item's content, its click action and the whole download state list from construction, rather
 * than one pre-matched entry as the horizontal slot does.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.newdesign.components.card.Card
import fr.telrobex.yatta.design.mobile.newdesign.components.card.poster.CardUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import kotlinx.collections.immutable.ImmutableList
import java.util.UUID

internal class CardPosterSlot(
    private val items: ImmutableList<DownloadUiState>
) : @Composable (CarouselItem<out CardUiState>, UUID) -> Unit {

    @Composable
    fun drawCardPoster(carouselCardPosterUiState: CarouselItem<out CardUiState>, itemId: UUID) {
        Card(
            carouselCardPosterUiState.content,
            carouselCardPosterUiState.action,
            items
        )
    }

    /**
     * Forwarding invoke lets an instance be used directly as the composable item lambda.
     */
    @Composable
    override fun invoke(
        p1: CarouselItem<out CardUiState>,
        p2: UUID
    ) {
        drawCardPoster(p1, p2)
    }
}
