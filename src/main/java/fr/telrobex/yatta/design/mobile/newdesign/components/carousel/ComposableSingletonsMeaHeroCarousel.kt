/*
 * Supplies one shared composable value that renders a carousel item as a CardMeaHero.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.carousel

import androidx.compose.runtime.Composable
import fr.telrobex.yatta.design.mobile.newdesign.components.card.mea.hero.CardMeaHero
import fr.telrobex.yatta.design.mobile.newdesign.components.model.CardMeaHeroUIState
import java.util.UUID

@Composable
private fun renderMeaHeroCard(carouselMeaUiState: CarouselItem<out CardMeaHeroUIState>, uuid: UUID) {
    // The item's own action becomes the click handler, and false is always passed as the second
    // argument.
    CardMeaHero(carouselMeaUiState.content, false, onClick = carouselMeaUiState.action)
}

internal val meaHeroCarouselCardContent: @Composable (CarouselItem<out CardMeaHeroUIState>, UUID) -> Unit =
    { carouselMeaUiState, uuid -> renderMeaHeroCard(carouselMeaUiState, uuid) }
