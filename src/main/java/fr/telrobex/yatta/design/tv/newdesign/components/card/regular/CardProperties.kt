/*
 * Bundles a card's size together with the UI state shown inside it.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.regular

import fr.telrobex.yatta.design.tv.newdesign.components.card.CardSize

data class CardProperties(
    val cardSize: CardSize,
    val cardUi: CardRegularUiState,
)
