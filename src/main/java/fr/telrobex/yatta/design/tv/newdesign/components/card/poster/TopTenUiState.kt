/*
 * Pairs a poster card's state with an optional top-ten rank.
 */
package fr.telrobex.yatta.design.tv.newdesign.components.card.poster

import fr.telrobex.yatta.newdesign.TopTenType

data class TopTenUiState(
    val cardUiState: CardPosterUiState,
    val type : TopTenType? = null
)
