/*
 * Holds what a ranked poster needs to draw itself.
 */
package fr.telrobex.yatta.design.mobile.newdesign.components.card.poster

import fr.telrobex.yatta.newdesign.TopTenType

/**
 * The type sets both the rank image and the description prefix.
 */
data class TopTenUiState(
    val cardUiState: CardUiState,
    val type: TopTenType,
)
