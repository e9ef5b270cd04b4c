/*
 * Defines what a regular-card carousel can hold: either a regular card or a redirect card, each
 * wrapping its own UI state.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.regular

import fr.telrobex.yatta.design.tv.newdesign.components.card.redirect.CardRedirectState
import fr.telrobex.yatta.design.tv.newdesign.components.card.regular.CardRegularUiState

/**
 * Being sealed, a `when` over an item must cover both `ItemCard` and `Redirect`.
 */
sealed interface CarouselCardRegularItem {
    data class ItemCard(val content: CardRegularUiState) : CarouselCardRegularItem
    data class Redirect(val content: CardRedirectState) : CarouselCardRegularItem
}
