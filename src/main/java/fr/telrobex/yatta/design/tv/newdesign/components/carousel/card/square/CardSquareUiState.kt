/*
 * Holds a square carousel card's UI state: a background image that may be null.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.carousel.card.square

import fr.telrobex.yatta.design.tv.model.ImageAccess

data class CardSquareUiState(
    val background: ImageAccess?
)
