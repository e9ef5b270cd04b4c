/*
 * Serves as a composable carousel slot that draws one horizontal card per item. It hands the card
 * the item's content, click action and download action. It also passes the download state whose
 * contentId equals the card's id, chosen from the list given at construction.
 */
package fr.telrobex.yatta.presentation.view.compose.common

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.HorizontalCard
import fr.telrobex.yatta.design.mobile.newdesign.components.card.horizontal.CardHorizontalUiState
import fr.telrobex.yatta.design.mobile.newdesign.components.carousel.CarouselItem
import fr.telrobex.yatta.design.mobile.newdesign.components.common.metadata.DownloadUiState
import kotlinx.collections.immutable.ImmutableList
import java.util.UUID

internal class CardHorizontalSlot(
    private val items: ImmutableList<DownloadUiState>
) : @Composable (CarouselItem<out CardHorizontalUiState>, UUID) -> Unit {

    @Composable
    fun drawHorizontalCard(
        cardHorizontalUiState: CarouselItem<out CardHorizontalUiState>,
        carouselItemId: UUID
    ) {
        HorizontalCard(
            uiState = cardHorizontalUiState.content,
            onClickAction = cardHorizontalUiState.action,
            // Falls back to an empty download state when the content has none
            downloadUiState = items
                .firstOrNull { it.contentId == cardHorizontalUiState.content.cardUi.id } ?: DownloadUiState(),
            onDownloadClick = cardHorizontalUiState.downloadAction
        )
    }

    /**
     * Forwarding invoke lets an instance be passed wherever a composable two-argument item lambda
     * is expected.
     */
    @Composable
    override fun invoke(
        p1: CarouselItem<out CardHorizontalUiState>,
        p2: UUID
    ) {
        drawHorizontalCard(p1, p2)
    }
}
